package com.hihonor.gamecenter.gamesdk.common.framework.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a String that holds a message type: one of the server_* and client_* names listed in
 * APILevel.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface MessageType {
}
