/*
 * Holds one activity entry as a mutable data class whose fields describe its display (titles,
 * images, red point, custom button), its begin and end times and its total and daily limits. Every
 * constructor parameter except isCheck carries @FieldFlags and a @Labeled name equal to its
 * property name, so isCheck alone stays outside that labeled set.
 */
package com.hihonor.gamecenter.fallback.core.bean

import dravetia.annotation.FieldFlags
import dravetia.annotation.Labeled

/**
 * Every parameter has a default, so an empty constructor call works: shieldLogic starts at 1; the
 * limits, contentType, customButton and jumpType start at 0; beginTime and endTime start at 0L; id
 * is an empty string; the text and URL fields are null. As a data class, its equals and copy also
 * cover isCheck.
 */
data class UnionActivities(
    @FieldFlags @Labeled(name = "shieldLogic") var shieldLogic: Int = 1,
    @FieldFlags @Labeled(name = "totalLimit") var totalLimit: Int = 0,
    @FieldFlags @Labeled(name = "dailyLimit") var dailyLimit: Int = 0,
    @FieldFlags @Labeled(name = "authCheck") var authCheck: Boolean? = false,
    /**
     * 生效开始时间
     */
    @FieldFlags @Labeled(name = "beginTime") var beginTime: Long? = 0L,
    /**
     * 活动内容标题
     */
    @FieldFlags @Labeled(name = "contentName") var contentName: String? = null,
    @FieldFlags @Labeled(name = "contentType") var contentType: Int? = 0,
    /**
     * 是否显示红点
     */
    @FieldFlags @Labeled(name = "displayRedPoint") var displayRedPoint: Boolean? = false,
    /**
     * 生效结束时间
     */
    @FieldFlags @Labeled(name = "endTime") var endTime: Long? = 0L,
    @FieldFlags @Labeled(name = "id") var id: String? = "",
    /**
     * 图片地址
     */
    @FieldFlags @Labeled(name = "imageURL") var imageURL: String? = null,
    /**
     * 图文链接
     */
    @FieldFlags @Labeled(name = "linkURL") var linkURL: String? = null,
    /**
     * 管理页图标的URL
     */
    @FieldFlags @Labeled(name = "managerSmallImageUrl") var managerSmallImageUrl: String? = null,
    /**
     * 副标题
     */
    @FieldFlags @Labeled(name = "subTitle") var subTitle: String? = null,
    @FieldFlags @Labeled(name = "customButton") var customButton: Int = 0,
    /**
     * 自定义按钮对应的跳转链接
     */
    @FieldFlags @Labeled(name = "customButtonLinkUrl") var customButtonLinkUrl: String? = null,
    /**
     * 自定义按钮名称
     */
    @FieldFlags @Labeled(name = "customButtonName") var customButtonName: String? = null,
    /**
     * 横屏图片地址
     */
    @FieldFlags @Labeled(name = "horizonImageURL") var horizonImageURL: String? = null,
    @FieldFlags @Labeled(name = "jumpType") var jumpType: Int = 0,
    var isCheck: Boolean = false
)
