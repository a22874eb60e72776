/*
 * A one-shot layout callback that copies the title's line count into the dialog. For a wrapped
 * title in landscape on a device that is not a compatible fold device, it resizes the scroll view
 * from the title's measured height.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business

import android.content.res.Configuration
import android.view.ViewTreeObserver
import android.widget.TextView
import com.hihonor.gamecenter.fallback.core.utils.HonorDeviceUtils as DeviceUtils

internal class TitleLineCountListener(
    private val view: TextView,
    private val dialog: CnPrivacyUpdateDialog,
) : ViewTreeObserver.OnGlobalLayoutListener{
    override fun onGlobalLayout() {
        // The listener removes itself first, so it handles only the first layout after
        // registration and ignores later passes.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        dialog.mTitleLineCount = view.lineCount
        /*
         竖屏转为横屏时，由于横屏剩余宽度不够，title会换行显示，
         导致最大高度计算偏差的问题处理
       */
        if (dialog.mTitleLineCount >= 2 &&
            dialog.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE &&
            !DeviceUtils.isCompatibleFoldDevice
        ) {
            dialog.setScrollViewMaxHeight(view.measuredHeight.toFloat())
        }
    }

}
