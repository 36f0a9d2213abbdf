/*
 * Read-only holder of a user id and a nested account; callers read the id, the account and the
 * account's source, while its email has no getter.
 */
package com.soltevik.toolify.entity.response;

/**
 * The signed-in user as the backend returns it.
 */
public class UserInfo {
    private String userId;
    private Account account;

    public String getUserId() {
        return userId;
    }

    public Account getAccount() {
        return account;
    }

    public static class Account {
        private String email;
        private String source;

        public String getSource() {
            return source;
        }
    }
}
