/*
 * Serializable holder of four wallet entries, one each for points, commission, cash and reward
 * cash, each a UserWalletInfo.
 */
package com.fenriria.app.http.response;

import java.io.Serializable;

public class UserWalletResponse implements Serializable {
    /**
     * Each field starts as a new UserWalletInfo, so getters return a non-null object unless a
     * setter stored null.
     */
    private UserWalletInfo points = new UserWalletInfo();
    private UserWalletInfo commission = new UserWalletInfo();
    private UserWalletInfo cash = new UserWalletInfo();
    private UserWalletInfo rewardCash = new UserWalletInfo();

    public UserWalletInfo getCash() {
        return cash;
    }

    public UserWalletInfo getCommission() {
        return commission;
    }

    public UserWalletInfo getPoints() {
        return points;
    }

    public UserWalletInfo getRewardCash() {
        return rewardCash;
    }

    /**
     * Setters replace the stored reference with the one given.
     */
    public void setCash(UserWalletInfo cash) {
        this.cash = cash;
    }

    public void setCommission(UserWalletInfo commission) {
        this.commission = commission;
    }

    public void setPoints(UserWalletInfo points) {
        this.points = points;
    }

    public void setRewardCash(UserWalletInfo rewardCash) {
        this.rewardCash = rewardCash;
    }
}
