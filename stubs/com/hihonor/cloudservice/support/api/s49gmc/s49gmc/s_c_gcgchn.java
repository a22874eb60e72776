package com.hihonor.cloudservice.support.api.s49gmc.s49gmc;

/**
 * Stand-in for the vendor account SDK's scope (outside code): a() is the scope's URI.
 */
public class s_c_gcgchn {
    public final String uri;

    public s_c_gcgchn(String uri) {
        this.uri = uri;
    }

    public String a() {
        return uri;
    }
}
