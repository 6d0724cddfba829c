/*
 * Serializable result of finishing an ad task: the cash and points gained, a reward flag and an
 * error message, all null until set.
 */
package com.fenriria.app.http.response;

import java.io.Serializable;
import java.math.BigDecimal;

public class AdTaskCompleteResponse implements Serializable {
    /**
     * 获得的现金
     */
    private BigDecimal cash;

    /**
     * 错误信息
     */
    private String errorMsg;
    /**
     * 是否红包奖励
     */
    private Boolean isReward;
    /**
     * 获得的积分
     */
    private BigDecimal points;

    public BigDecimal getCash() {
        return cash;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * Returns a boxed Boolean that is null when never set, so unboxing it in a condition would
     * throw NullPointerException.
     */
    public Boolean getIsReward() {
        return isReward;
    }

    public BigDecimal getPoints() {
        return points;
    }

    public void setCash(BigDecimal cash) {
        this.cash = cash;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setIsReward(Boolean isReward) {
        this.isReward = isReward;
    }

    public void setPoints(BigDecimal points) {
        this.points = points;
    }
}
