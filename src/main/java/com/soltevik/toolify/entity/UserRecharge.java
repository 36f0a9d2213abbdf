package com.soltevik.toolify.entity;

/**
 * One Google order already reported from this device (greenDAO entity of USER_RECHARGE).
 */
public class UserRecharge {
    public Long searchId;
    public String googleOrderId;

    public UserRecharge() {
    }

    public UserRecharge(Long searchId, String googleOrderId) {
        this.searchId = searchId;
        this.googleOrderId = googleOrderId;
    }
}
