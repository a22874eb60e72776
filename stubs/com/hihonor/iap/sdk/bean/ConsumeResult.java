package com.hihonor.iap.sdk.bean;

import java.io.Serializable;

/**
 * Stand-in for the vendor billing SDK's result bean (outside code, billing); no member is read.
 */
public class ConsumeResult implements Serializable {
}
