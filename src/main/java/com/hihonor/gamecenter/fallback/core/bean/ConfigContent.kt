/*
 * Holds two tip texts and two image fields, each labelled with its own property name.
 */
package com.hihonor.gamecenter.fallback.core.bean

import dravetia.annotation.FieldFlags
import dravetia.annotation.Labeled

/**
 * The tip texts default to empty strings, while both image fields default to null.
 */
data class ConfigContent(

    @Labeled(name = "cancelLoginTips")
    @FieldFlags
    var cancelLoginTips: String = "",

    @Labeled(name = "cancelRealauthTips")
    @FieldFlags
    var cancelRealauthTips: String = "",

    @Labeled(name = "imageUrl")
    @FieldFlags
    var imageUrl: String? = null,

    @Labeled(name = "horizonImageURL")
    @FieldFlags
    var horizonImageURL: String? = null
)
