/*
 * Holds the appId, cpId and packageName strings as one immutable, Java-serializable value.
 */
package com.hihonor.gamecenter.cloudgame.data

import dravetia.annotation.FieldFlags
import dravetia.annotation.Labeled
import java.io.Serializable

/**
 * Each label repeats its property name, and the generated equality compares all three fields.
 */
data class IAPHeader(
    @FieldFlags
    @Labeled(name = "appId")
    val appId: String,
    @FieldFlags
    @Labeled(name = "cpId")
    val cpId: String,
    @FieldFlags
    @Labeled(name = "packageName")
    val packageName: String
): Serializable
