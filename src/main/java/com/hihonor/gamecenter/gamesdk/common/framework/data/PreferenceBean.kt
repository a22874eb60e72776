/*
 * Parcelable record that pairs one preference key with optional value and default slots for Long,
 * String, Int, Boolean and Float, where slots left unset stay null.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcelable
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class PreferenceBean(
    val key: String,
    val valueLong: Long? = null,
    val defaultLong: Long? = null,
    val valueString: String? = null,
    val defaultString: String? = null,
    val valueInt: Int? = null,
    val defaultInt: Int? = null,
    val valueBoolean: Boolean? = null,
    val defaultBoolean: Boolean? = null,
    val valueFloat: Float? = null,
    val defaultFloat: Float? = null
) : Parcelable {

    /**
     * Lists every field in declaration order and wraps only the key in quotes; unset slots print
     * as null, so the output shows which slots are filled.
     */
    override fun toString(): String {
        return "PreferenceBean(key='$key', valueLong=$valueLong, defaultLong=$defaultLong" +
            ", valueString=$valueString, defaultString=$defaultString, valueInt=$valueInt" +
            ", defaultInt=$defaultInt, valueBoolean=$valueBoolean, defaultBoolean=$defaultBoolean" +
            ", valueFloat=$valueFloat, defaultFloat=$defaultFloat)"
    }
}
