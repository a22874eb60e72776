/*
 * Holds exit-related data as mutable properties, each tagged with @FieldFlags and a @Labeled name
 * identical to its property name.
 */
package com.hihonor.gamecenter.fallback.core.bean.exit

import dravetia.annotation.FieldFlags
import dravetia.annotation.Labeled

/**
 * Every parameter has a default, so a no-argument construction works: strings start empty, numbers
 * at zero, buttons null, todayReminderIsOpen true and the other flags false. Because this is a
 * data class with var properties, equals and hashCode follow current values, so changing a field
 * after storing an instance in a hash-based set or map can make it unfindable.
 */
data class ExitDataBean(

    @Labeled(name = "backgroundImage")
    @FieldFlags
    var backgroundImage:String="",

    @Labeled(name = "link")
    @FieldFlags
    var link:String="",

    @Labeled(name = "id")
    @FieldFlags
    var id:String="",

    @Labeled(name = "exposeCount")
    @FieldFlags
    var exposeCount:Int=0,

    @Labeled(name = "version")
    @FieldFlags
    var version:String="",

    @Labeled(name = "buttons")
    @FieldFlags
    var buttons:List<ExitButtonBean?>?=null,

    @Labeled(name = "todayReminderIsOpen")
    @FieldFlags
    var todayReminderIsOpen:Boolean=true,

    @Labeled(name = "jumpType")
    @FieldFlags
    var jumpType:Int=0,

    @Labeled(name = "isLogin")
    @FieldFlags
    var isLogin : Boolean=false,

    @Labeled(name = "gameCenterDownloadUrl")
    @FieldFlags
    var gameCenterDownloadUrl : String="",

    @Labeled(name = "isCheckBoxChecked")
    @FieldFlags
    var isCheckBoxChecked :Boolean=false,

    @Labeled(name = "exitDialogLastShowTime")
    @FieldFlags
    var exitDialogLastShowTime:Long=0L,

    @Labeled(name = "validTime")
    @FieldFlags
    var validTime:Long=0,

    @Labeled(name = "remainCount")
    @FieldFlags
    var remainCount:Int=0,

    @Labeled(name = "extendData")
    @FieldFlags
    var extendData:String = ""

)
