package com.soltevik.toolify.entity.request;

/**
 * Google sign-in result handed to the backend: the ID token and the account's e-mail.
 */
public class LoginParams {
    private final String idToken;
    private final String email;

    public LoginParams(String idToken, String email) {
        this.idToken = idToken;
        this.email = email;
    }
}
