package com.hihonor.iap.sdk.bean;

import java.io.Serializable;

/**
 * Stand-in for the vendor billing SDK's environment check result (outside code, billing).
 */
public class IsEnvReadyResult implements Serializable {
    private int envStatus;
    private String country;

    public void setEnvStatus(int envStatus) {
        this.envStatus = envStatus;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
