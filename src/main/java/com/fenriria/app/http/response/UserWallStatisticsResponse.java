/*
 * Serializable earnings summary with cash, commission and points groups, each holding yesterday,
 * month and total figures as BigDecimal. Unlike the report details items, these figures have no
 * zero default and stay null until set.
 */
package com.fenriria.app.http.response;

import java.io.Serializable;
import java.math.BigDecimal;

public class UserWallStatisticsResponse implements Serializable {
    /**
     * Holds three independent figures; total is stored as received and is not summed from month or
     * yesterday here.
     */
    public static class UserWallStatistics implements Serializable {
        /**
         * 本月收益
         * 本月
         */
        private BigDecimal month;
        /**
         * 总收益
         * 总计金额
         */
        private BigDecimal total;
        /**
         * 昨日收益
         * 昨日
         */
        private BigDecimal yesterday;

        public BigDecimal getMonth() {
            return month;
        }

        public BigDecimal getTotal() {
            return total;
        }

        public BigDecimal getYesterday() {
            return yesterday;
        }

        public void setMonth(BigDecimal month) {
            this.month = month;
        }

        public void setTotal(BigDecimal total) {
            this.total = total;
        }

        public void setYesterday(BigDecimal yesterday) {
            this.yesterday = yesterday;
        }
    }

    /**
     * Each group reference starts null, so callers must check it before reading its figures; there
     * is no reward cash group.
     */
    private UserWallStatistics cash;
    private UserWallStatistics commission;
    private UserWallStatistics points;

    public UserWallStatistics getCash() {
        return cash;
    }

    public UserWallStatistics getCommission() {
        return commission;
    }

    public UserWallStatistics getPoints() {
        return points;
    }

    public void setCash(UserWallStatistics cash) {
        this.cash = cash;
    }

    public void setCommission(UserWallStatistics commission) {
        this.commission = commission;
    }

    public void setPoints(UserWallStatistics points) {
        this.points = points;
    }

}
