package com.soltevik.toolify.entity.response;

/**
 * One entry of the wallet history: why the balance changed, by how much, and when.
 */
public class WalletDetailBean {
    private Integer reason;
    private Integer amount;
    private String vipDesc;
    private Long createTime;

    public Integer getReason() {
        return reason;
    }

    public Integer getAmount() {
        return amount;
    }

    public String getVipDesc() {
        return vipDesc;
    }

    public Long getCreateTime() {
        return createTime;
    }
}
