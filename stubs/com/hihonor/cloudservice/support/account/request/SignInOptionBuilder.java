package com.hihonor.cloudservice.support.account.request;

/**
 * Stand-in for the vendor account SDK's options builder (outside code, a sign-in service).
 */
public class SignInOptionBuilder {
    private final s_c_620hnr params = new s_c_620hnr();

    public SignInOptionBuilder setOpenId() {
        params.openId = true;
        return this;
    }

    public SignInOptionBuilder setProfile() {
        params.profile = true;
        return this;
    }

    public SignInOptionBuilder setClientId(String clientId) {
        params.clientId = clientId;
        return this;
    }

    public SignInOptionBuilder setReqClientType(String reqClientType) {
        params.reqClientType = reqClientType;
        return this;
    }

    public SignInOptionBuilder setLoginChannel(String loginChannel) {
        params.loginChannel = loginChannel;
        return this;
    }

    public s_c_620hnr createParams() {
        return params;
    }
}
