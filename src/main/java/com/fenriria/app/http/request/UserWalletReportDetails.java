/*
 * Serializable report of four wallet balances: cash, commission, points and reward cash. Each is
 * an item with a total, an amount and an extra amount. Item amounts start at zero, but the four
 * item references start null until their setters run.
 */
package com.fenriria.app.http.request;

import java.io.Serializable;
import java.math.BigDecimal;

public class UserWalletReportDetails implements Serializable {
    /**
     * Each BigDecimal starts at BigDecimal.ZERO, so an item read before any setter reports 0, not
     * null; a setter given null replaces that zero.
     */
    public static class UserWalletReportItem implements Serializable {
        private BigDecimal totalAmount = BigDecimal.ZERO;
        private BigDecimal amount = BigDecimal.ZERO;
        private BigDecimal extraAmount = BigDecimal.ZERO;

        public BigDecimal getAmount() {
            return amount;
        }

        public BigDecimal getExtraAmount() {
            return extraAmount;
        }

        /**
         * totalAmount is stored on its own and is not computed from amount and extraAmount.
         */
        public BigDecimal getTotalAmount() {
            return totalAmount;
        }

        public void setAmount(BigDecimal amount) {
            this.amount = amount;
        }

        public void setExtraAmount(BigDecimal extraAmount) {
            this.extraAmount = extraAmount;
        }

        public void setTotalAmount(BigDecimal totalAmount) {
            this.totalAmount = totalAmount;
        }
    }

    /**
     * Unlike the item's amounts, this has no default, so getCash and the other three getters
     * return null until set.
     */
    private UserWalletReportItem cash;
    private UserWalletReportItem commission;
    private UserWalletReportItem points;
    private UserWalletReportItem rewardCash;

    public UserWalletReportItem getCash() {
        return cash;
    }

    public UserWalletReportItem getCommission() {
        return commission;
    }

    public UserWalletReportItem getPoints() {
        return points;
    }

    public UserWalletReportItem getRewardCash() {
        return rewardCash;
    }

    public void setCash(UserWalletReportItem cash) {
        this.cash = cash;
    }

    public void setCommission(UserWalletReportItem commission) {
        this.commission = commission;
    }

    public void setPoints(UserWalletReportItem points) {
        this.points = points;
    }

    public void setRewardCash(UserWalletReportItem rewardCash) {
        this.rewardCash = rewardCash;
    }

}
