/*
 * Bundles identity values (openid, token, unionId, sessionId) with the client's package and
 * version strings and the game SDK version strings into one immutable, Java-serializable value.
 */
package com.hihonor.gamecenter.cloudgame.data

import dravetia.annotation.FieldFlags
import dravetia.annotation.Labeled
import java.io.Serializable

/**
 * All nine fields are non-null Strings, version codes included; each carries a label equal to its
 * property name, and the generated equals and hashCode compare all nine.
 */
data class GameHeader(
    @Labeled(name = "openid")
    @FieldFlags
    val openid: String,
    @Labeled(name = "token")
    @FieldFlags
    val token: String,
    @Labeled(name = "unionId")
    @FieldFlags
    val unionId: String,
    @Labeled(name = "sessionId")
    @FieldFlags
    val sessionId: String,
    @Labeled(name = "clientPackageName")
    @FieldFlags
    val clientPackageName: String,
    @Labeled(name = "clientVersionName")
    @FieldFlags
    val clientVersionName: String,
    @Labeled(name = "clientVersionCode")
    @FieldFlags
    val clientVersionCode: String,
    @Labeled(name = "gameSdkVersionName")
    @FieldFlags
    val gameSdkVersionName: String,
    @Labeled(name = "gameSdkVersionCode")
    @FieldFlags
    val gameSdkVersionCode: String
) : Serializable
