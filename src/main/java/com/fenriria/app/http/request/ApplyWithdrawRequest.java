/*
 * Serializable bean carrying one withdrawal request's account, amount, app and wallet type, read
 * and written through plain getters and setters.
 */
package com.fenriria.app.http.request;

import java.io.Serializable;
import java.math.BigDecimal;

public class ApplyWithdrawRequest implements Serializable {

    /**
     * 提现账户ID
     */
    private Long accountId;
    /**
     * 提现金额
     */
    private BigDecimal amount;
    /**
     * APP ID
     */
    private Long appId;
    /**
     * 钱包类型
     */
    private Integer walletType;

    public Long getAccountId() {
        return accountId;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public Long getAppId() {
        return appId;
    }

    public Integer getWalletType() {
        return walletType;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    /**
     * Stores the amount as given; nothing here checks its sign or scale, and every field stays
     * null until set.
     */
    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public void setWalletType(Integer walletType) {
        this.walletType = walletType;
    }

}
