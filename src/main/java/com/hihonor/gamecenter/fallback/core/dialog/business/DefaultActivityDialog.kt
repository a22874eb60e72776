package com.hihonor.gamecenter.fallback.core.dialog.business

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.hihonor.gamecenter.fallback.core.bean.UnionActivities
import com.hihonor.gamecenter.fallback.core.dialog.DialogTask
import com.hihonor.gamecenter.fallback.core.dialog.callback.LoadCallback
import com.hihonor.gamecenter.fallback.core.session.Session
import com.hihonor.gamecenter.gamesdk.sdk.aar.R
import com.hihonor.gamecenter.gamesdk.sdk.resource.ResourceUtil

/**
 * An activity popup without a custom button (customButton 0): the cover opens the activity's
 * link, the close icon and back close it.
 */
class DefaultActivityDialog(context: Context, session: Session, isLast: Boolean, activity: UnionActivities, listener: LoadCallback) :
    UnionActivityDialog(context, session, isLast, activity, listener) {

    override fun show() {
        super.show()
        hideCustomButton()
    }

    override fun onScreenSizeChanged() {
        super.onScreenSizeChanged()
        hideCustomButton()
    }

    // The button is taken out of the layout rather than hidden: the parent's layout listener
    // resizes a zero-height button on every pass, which would relayout a GONE one forever.
    private fun hideCustomButton() {
        val button = findViewById<View>(ResourceUtil.getIdId(context, "btn_custom", R.id.btn_custom)) ?: return
        (button.parent as? ViewGroup)?.removeView(button)
    }

    class DialogBuilder(session: Session,
                        private val isLast: Boolean,
                        private val activity: UnionActivities,
                        private val listener: LoadCallback
    ) : DialogTask<DefaultActivityDialog>(session, 0) {
        override fun createDialog(): DefaultActivityDialog {
            return DefaultActivityDialog(context!!, session, isLast, activity, listener)
        }
    }
}
