/*
 * Pairs an integer shieldLogic value with a mutable ArrayList of UnionActivities entries; neither
 * field has a default.
 */
package com.hihonor.gamecenter.fallback.core.bean

import dravetia.annotation.FieldFlags
import dravetia.annotation.Labeled
import java.util.ArrayList

data class ActivitiesConfig(
    @Labeled(name = "shieldLogic")
    @FieldFlags
    var shieldLogic: Int,
    var unionActivities: ArrayList<UnionActivities>
)
