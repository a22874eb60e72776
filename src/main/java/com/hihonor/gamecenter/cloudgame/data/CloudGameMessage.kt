/*
 * Models one cloud game message: an integer code and state, a string header and body, and optional
 * BusinessParameters.
 */
package com.hihonor.gamecenter.cloudgame.data

import dravetia.annotation.FieldFlags
import dravetia.annotation.Labeled

/**
 * Only businessParameters has a default; the labels "header" and "body" differ from the property
 * names.
 */
data class CloudGameMessage(
    @field:Labeled("messageCode") @field:FieldFlags val messageCode: Int,
    @field:Labeled("state") @field:FieldFlags val state: Int,
    @field:Labeled("header") @field:FieldFlags val businessHeader: String,
    @field:Labeled("body") @field:FieldFlags val businessBody: String,
    @field:Labeled("businessParameters") @field:FieldFlags val businessParameters: BusinessParameters? = null
){
    companion object {
        /**
         * REQUEST and FAILURE_RESPONSE share the value 1, so context decides which applies.
         */
        const val REQUEST = 1
        const val SUCCESS_RESPONSE = 0
        const val FAILURE_RESPONSE = 1
    }
}
