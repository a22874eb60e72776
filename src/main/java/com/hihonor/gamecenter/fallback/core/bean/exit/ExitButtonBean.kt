/*
 * Holds one button's code, text and colour strings, each mutable and defaulting to an empty
 * string.
 */
package com.hihonor.gamecenter.fallback.core.bean.exit

import dravetia.annotation.FieldFlags
import dravetia.annotation.Labeled

data class ExitButtonBean(
    @Labeled(name = "code") @FieldFlags var code: String = "",
    @Labeled(name = "text") @FieldFlags var text: String = "",
    @Labeled(name = "buttonColor") @FieldFlags var buttonColor: String = "",
    @Labeled(name = "textColor") @FieldFlags var textColor: String = ""
)
