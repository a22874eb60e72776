/*
 * Holds one configuration entry: name and version default to empty strings and value to null, each
 * with a Labeled name matching the property.
 */
package com.hihonor.gamecenter.fallback.core.bean

import dravetia.annotation.FieldFlags
import dravetia.annotation.Labeled

data class UnionPluginSysConfig(
    @Labeled(name = "name")
    @FieldFlags
    var name: String = "",
    @Labeled(name = "version")
    @FieldFlags
    var version: String = "",
    @Labeled(name = "value")
    @FieldFlags
    var value: String? = null
)
