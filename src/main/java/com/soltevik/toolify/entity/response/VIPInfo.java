package com.soltevik.toolify.entity.response;

/**
 * VIP state of the signed-in user: viping while a subscription is active, the plan it is on, and a
 * status set once a subscription was bought.
 */
public class VIPInfo {
    private boolean viping;
    private String subscriptionCode;
    private Integer vipStatus;

    public boolean isViping() {
        return viping;
    }

    public String getSubscriptionCode() {
        return subscriptionCode;
    }

    public Integer getVipStatus() {
        return vipStatus;
    }
}
