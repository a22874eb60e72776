package com.hihonor.cloudservice.support.account;

/**
 * Stand-in for the vendor account SDK's signed-in account (outside code, a sign-in service): field b is
 * the open id, b() the authorization code.
 */
public final class SignInAccountInfo {
    public final String b;
    private final String authorizationCode;

    public SignInAccountInfo(String openId, String authorizationCode) {
        this.b = openId;
        this.authorizationCode = authorizationCode;
    }

    public String b() {
        return authorizationCode;
    }
}
