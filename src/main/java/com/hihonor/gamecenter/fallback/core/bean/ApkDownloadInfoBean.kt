/*
 * Response bean that adds a nullable NewApkInfoBean payload to BaseRespBean.
 */
package com.hihonor.gamecenter.fallback.core.bean

data class ApkDownloadInfoBean(var data: NewApkInfoBean?):BaseRespBean()
