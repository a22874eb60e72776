package com.hihonor.cloudservice.support.account.request;

/**
 * Stand-in for the vendor account SDK's sign-in options (outside code, a sign-in service), made by
 * SignInOptionBuilder: the client id and what the sign-in asks for.
 */
public class s_c_620hnr {
    String clientId;
    String reqClientType;
    String loginChannel;
    boolean openId;
    boolean profile;
}
