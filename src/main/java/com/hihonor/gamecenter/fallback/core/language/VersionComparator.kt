package com.hihonor.gamecenter.fallback.core.language

import java.util.Calendar

/**
 * Days between a stored show time and now, counted in calendar days: 0 means the update prompt was
 * already shown today, so a non-forced one waits for another day.
 */
object VersionComparator {
    fun compare(lastShownMillis: Long): Int {
        val last = Calendar.getInstance().apply { timeInMillis = lastShownMillis }
        val now = Calendar.getInstance()
        if (last.get(Calendar.YEAR) == now.get(Calendar.YEAR)
            && last.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)
        ) {
            return 0
        }
        val days = (now.timeInMillis - lastShownMillis) / (24L * 60 * 60 * 1000)
        return if (days < 1) 1 else days.toInt()
    }
}
