package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcelable
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * The reply to server_run_background_invisible; it carries nothing.
 */
@Keep
@Parcelize
class RunInvisibleResultBean : Parcelable
