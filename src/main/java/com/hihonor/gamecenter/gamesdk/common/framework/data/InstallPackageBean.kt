package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcelable
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * A client_install_package_normal request: the APK to install, and whether it is the vendor
 * service.
 */
@Keep
@Parcelize
data class InstallPackageBean(
    val filePath: String,
    val isHonorService: Boolean
) : Parcelable
