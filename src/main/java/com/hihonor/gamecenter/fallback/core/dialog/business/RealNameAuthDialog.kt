/*
 * Shows a non-cancelable real-name authentication dialog that collects a full name and an identity
 * card number and passes them to an ActionCallback for verification. Text watchers and focus
 * listeners keep per-field flags (has text, focused, valid), and these flags drive the clear
 * icons, the underline colours and the submit button, which are all updated through
 * updateSubmitButton. Submitting checks the card format locally, locks both buttons, and hands a
 * VerifyListener to the callback so the outcome can unlock them. onSubmitResult then either closes
 * the dialog or shows a toast. The submitted flag decides whether dismiss reports progress 2, and
 * tracker events are sent on construction and on cancel, valid submit and help-link taps.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.hihonor.gamecenter.fallback.core.ApiManager
import com.hihonor.gamecenter.fallback.core.activity.WebViewActivity
import com.hihonor.gamecenter.fallback.core.dialog.DialogTask
import com.hihonor.gamecenter.fallback.core.dialog.business.union.BaseDialog
import com.hihonor.gamecenter.fallback.core.dialog.callback.ActionCallback
import com.hihonor.gamecenter.fallback.core.dialog.callback.VerifyListener
import com.hihonor.gamecenter.fallback.core.language.DeviceInfo
import com.hihonor.gamecenter.fallback.core.session.Session
import com.hihonor.gamecenter.fallback.core.utils.FontDisplayUtils
import com.hihonor.gamecenter.fallback.core.utils.HonorDeviceUtils
import com.hihonor.gamecenter.fallback.core.utils.IdCardValidator
import com.hihonor.gamecenter.fallback.core.utils.ThemeUtil
import com.hihonor.gamecenter.fallback.core.widgets.MaxHeightScrollView
import com.hihonor.gamecenter.gamesdk.common.framework.data.ToastBean
import com.hihonor.gamecenter.gamesdk.sdk.aar.R
import com.hihonor.gamecenter.gamesdk.sdk.resource.ResourceUtil
import com.hihonor.gamecenter.gamesdk.sdk.resource.ResourceUtil as resourceUtil
import com.hihonor.gamecenter.gcjointoperationsdk.layout.constraintlayout.widget.ConstraintLayout
import java.util.Locale
import java.util.regex.Pattern

@SuppressLint("UseCompatLoadingForDrawables")
class RealNameAuthDialog(context: Context, private var session: Session, private val callback: ActionCallback) : BaseDialog(context) {
    /**
     * Starts true and changes only through setCanSubmit. While it is false, both the submit button
     * and the cancel icon stay disabled whatever the inputs hold.
     */
    private var canSubmit: Boolean = true
    private var clearIdCardIcon: ImageView? = null
    private var clearNameIcon: ImageView? = null
    /**
     * Read and written only through the horizontal width overrides at the end of the class.
     */
    private var dialogWidth: Int = 484
    private var explainView: TextView? = null
    /**
     * Records only that the card field is non-empty. The card format is checked when submit is
     * tapped, not while typing.
     */
    private var idCardFilled: Boolean = false
    private var idCardFocused: Boolean = false
    private var idCardHasText: Boolean = false
    private var idCardInput: EditText? = null
    private var idCardUnderline: View? = null
    private var landscape: Boolean = false
    private var nameFocused: Boolean = false
    private var nameHasText: Boolean = false
    private var nameInput: EditText? = null
    private var nameUnderline: View? = null
    /**
     * True only when the name is non-empty and contains no ASCII letter or digit, as decided in
     * validateName.
     */
    private var nameValid: Boolean = false
    private var parentLayout: ConstraintLayout? = null
    private var remindView: TextView? = null
    private var scrollView: MaxHeightScrollView? = null
    private var submitButton: Button? = null
    /**
     * Set by the cancel tap and by a successful result, so dismiss skips the onProgress(2) report
     * in those cases.
     */
    private var submitted: Boolean = false
    private var titleView: TextView? = null
    private var cancelIcon: ImageView? = null
    /**
     * Passed with false on submit to lock both buttons. Because the same instance goes to
     * onAction, the receiver can call onVerifyResult later to set canSubmit again.
     */
    private val verifyListener: VerifyListener = object : VerifyListener {
        override fun onVerifyResult(z: Boolean) {
            setCanSubmit(z)
            updateSubmitButton()
        }
    }
    /**
     * Kept as a field rather than an inline object because truncateName must remove and re-add
     * this exact instance.
     */
    private var nameWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(inputEditable: Editable) {
            nameHasText = inputEditable.length > 0
            updateNameIcon()
            // Passes itself so truncateName can detach it while rewriting the text.
            validateName(inputEditable, this)
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    }

    init {
        // The window itself is transparent, so only the layout's own background is drawn.
        window?.setBackgroundDrawable(getContext().resources.getDrawable(ResourceUtil.getColorId(context, "game_sdk_transparent", R.color.game_sdk_transparent)))
        initView()
    }

    private fun bindCancelButton() {
        val imageView = findViewById<ImageView>(resourceUtil.getIdId(context, "iv_cancel_dialog", R.id.iv_cancel_dialog))
        this.cancelIcon = imageView
        imageView?.setOnClickListener {
            callback.onProgress(1)
            // The second tracker argument is "0" when the card field is empty and "1" otherwise.
            // The first argument is "1" here, "0" on submit and "2" on the help link.
            if (idCardInput?.text.toString().isEmpty()) {
                session.getTracker().reportRealNameClick("1", "0")
            } else {
                session.getTracker().reportRealNameClick("1", "1")
            }
            // Set before dismiss so the cancel path reports only onProgress(1) and not also
            // onProgress(2).
            submitted = true
            dismiss()
        }
    }

    private fun bindConfirmButton() {
        val button = findViewById<Button>(resourceUtil.getIdId(context, "btn_confirm", R.id.btn_confirm))
        this.submitButton = button
        button?.text = context.resources.getString(resourceUtil.getStringId(context, "game_sdk_submit_to_chinese", R.string.game_sdk_submit_to_chinese))
        // Both flags are reset and the button state refreshed, so submit starts disabled until a
        // valid name and a card number are entered.
        this.nameValid = false
        this.idCardFilled = false
        updateSubmitButton()
        this.submitButton?.setOnClickListener {
            // On failure it shows a toast and turns the underline red, and the callback is not
            // called.
            if (!IdCardValidator.INSTANCE.isValidIdCard(idCardInput?.text.toString())) {
                val string = context.resources.getString(ResourceUtil.getStringId(context, "game_sdk_idcard_input_error_chinese", R.string.game_sdk_idcard_input_error_chinese))
                showToast(string)
                setUnderlineState(idCardUnderline, "error")
            } else {
                setUnderlineState(idCardUnderline, "unchecked")
                // Locks submit and cancel before the request goes out, so a second tap cannot send
                // it twice.
                verifyListener.onVerifyResult(false)
                session.getTracker().reportRealNameClick("0", "1")
                // The card number is uppercased with Locale.ROOT so the result does not depend on
                // the device locale, and then trimmed. The name is sent exactly as typed.
                callback.onAction(nameInput?.text.toString(), idCardInput?.text.toString().uppercase(Locale.ROOT).trim(), verifyListener)
            }
        }
    }

    private fun bindIdCardInput() {
        this.idCardInput = findViewById<EditText>(resourceUtil.getIdId(context, "tv_identity_card", R.id.tv_identity_card))
        val imageView = findViewById<ImageView>(resourceUtil.getIdId(context, "iv_del_id_card_input", R.id.iv_del_id_card_input))
        this.clearIdCardIcon = imageView
        imageView?.setOnClickListener {
            updateIdCardIcon()
            idCardInput?.text?.clear()
        }
        // This watcher also refreshes the submit button, because idCardFilled is part of its
        // enable condition.
        this.idCardInput?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(inputEditable: Editable) {
                if (inputEditable.length > 0) {
                    idCardFilled = true
                    idCardHasText = true
                    updateIdCardIcon()
                } else {
                    idCardFilled = false
                    idCardHasText = false
                    updateIdCardIcon()
                }
                updateSubmitButton()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
        // A focused field gets the checked underline colour. The clear icon appears only while the
        // field is both focused and non-empty.
        this.idCardInput?.setOnFocusChangeListener { _, z ->
            if (z) {
                setUnderlineState(idCardUnderline, "checked")
                idCardFocused = true
                updateIdCardIcon()
            } else {
                setUnderlineState(idCardUnderline, "unchecked")
                idCardFocused = false
                updateIdCardIcon()
            }
        }
    }

    private fun bindNameInput() {
        val editText = findViewById<EditText>(resourceUtil.getIdId(context, "tv_name", R.id.tv_name))
        this.nameInput = editText
        editText?.hint = context.resources.getString(resourceUtil.getStringId(context, "game_sdk_input_full_name_hint", R.string.game_sdk_input_full_name_hint))
        val imageView = findViewById<ImageView>(resourceUtil.getIdId(context, "iv_del_name_input", R.id.iv_del_name_input))
        this.clearNameIcon = imageView
        imageView?.setOnClickListener {
            updateNameIcon()
            nameInput?.text?.clear()
        }
        this.nameInput?.addTextChangedListener(this.nameWatcher)
        this.nameInput?.setOnFocusChangeListener { _, z ->
            if (z) {
                setUnderlineState(nameUnderline, "checked")
                nameFocused = true
                updateNameIcon()
            } else {
                setUnderlineState(nameUnderline, "unchecked")
                nameFocused = false
                updateNameIcon()
            }
        }
    }

    /**
     * find() succeeds on any single ASCII letter or digit anywhere in the string. For example
     * "Ann" and "Li 3" return true, while an empty string or a name with no Latin letters or
     * digits returns false.
     */
    private fun containsAlphanumeric(str: String): Boolean {
        return Pattern.compile("[a-zA-Z0-9]").matcher(str).find()
    }

    private fun initView() {
        setContentView(resourceUtil.getLayoutId(context, "gcjoint_sdk_dialog_common_smrz_title", R.layout.gcjoint_sdk_dialog_common_smrz_title))
        // Landscape must be computed first, because the scroll view's max height and
        // updateBottomMargin read it.
        updateLandscape()
        // Back presses and outside taps do not close the dialog. Closing goes through the cancel
        // icon or a successful onSubmitResult.
        setCancelable(false)
        this.parentLayout = findViewById<ConstraintLayout>(resourceUtil.getIdId(context, "rl_parent_layout", R.id.rl_parent_layout))
        this.titleView = findViewById<TextView>(resourceUtil.getIdId(context, "tv_title", R.id.tv_title))
        this.remindView = findViewById<TextView>(resourceUtil.getIdId(context, "tv_message", R.id.tv_message))
        this.nameUnderline = findViewById<View>(resourceUtil.getIdId(context, "line_err_info_name", R.id.line_err_info_name))
        this.idCardUnderline = findViewById<View>(resourceUtil.getIdId(context, "line_err_info_id_card", R.id.line_err_info_id_card))
        val maxHeightScrollView = findViewById<MaxHeightScrollView>(resourceUtil.getIdId(context, "scroll_view", R.id.scroll_view))
        this.scrollView = maxHeightScrollView
        maxHeightScrollView?.updateMaxHeight(this.landscape, 0)
        bindCancelButton()
        bindConfirmButton()
        bindNameInput()
        bindIdCardInput()
        this.titleView?.text = context.resources.getString(resourceUtil.getStringId(context, "game_sdk_real_name_authentication_chinese", R.string.game_sdk_real_name_authentication_chinese))
        this.explainView = findViewById<TextView>(resourceUtil.getIdId(context, "tv_explain_message", R.id.tv_explain_message))
        setupRemindText()
        setupHelpText()
        // Reported once at construction, not on every call to show().
        this.session.getTracker().reportRealNameShow()
        updateBottomMargin()
    }

    /**
     * Only the exact string "success" closes the dialog. Any other message, including an empty
     * one, is shown as a toast and the dialog stays open. Re-enabling the buttons is left to
     * verifyListener.
     */
    fun onSubmitResult(message: String) {
        if (message == "success") {
            this.submitted = true
            dismiss()
        } else {
            showToast(message)
        }
    }

    private fun openProblemPage(str: String) {
        val string = context.resources.getString(ResourceUtil.getStringId(context, "game_sdk_honor_sdk_authentication_common_problem_chinese", R.string.game_sdk_honor_sdk_authentication_common_problem_chinese))
        // For example, a base page gets "?themeMode=dark" appended when the device is in dark mode
        // and "?themeMode=light" otherwise.
        val str2 = if (ThemeUtil.isDarkMode(context)) "dark" else "light"
        val buildUpon = Uri.parse(str).buildUpon()
        buildUpon.appendQueryParameter("themeMode", str2)
        val url = buildUpon.build().toString()
        WebViewActivity.Companion.startDialog(url, string, this.session, 0)
        if (this.idCardInput?.text.toString().isEmpty()) {
            this.session.getTracker().reportRealNameClick("2", "0")
        } else {
            this.session.getTracker().reportRealNameClick("2", "1")
        }
    }

    /**
     * A null view, or a state other than the three listed, leaves the view unchanged.
     */
    private fun setUnderlineState(view: View?, str: String) {
        when (str) {
            "unchecked" -> if (view != null) {
                view.setBackgroundColor(context.resources.getColor(ResourceUtil.getColorId(context, "game_sdk_color_underline_unchecked", R.color.game_sdk_color_underline_unchecked)))
            }
            "error" -> if (view != null) {
                view.setBackgroundColor(context.resources.getColor(ResourceUtil.getColorId(context, "game_sdk_red_error_info_color", R.color.game_sdk_red_error_info_color)))
            }
            "checked" -> if (view != null) {
                view.setBackgroundColor(context.resources.getColor(ResourceUtil.getColorId(context, "game_sdk_color_underline_checked", R.color.game_sdk_color_underline_checked)))
            }
        }
    }

    /**
     * The help phrase is inserted into the explain template and then located again. If the phrase
     * lands at index 10 with length 4, characters 10 to 14 become clickable and red.
     */
    private fun setupHelpText() {
        try {
            val string = context.resources.getString(resourceUtil.getStringId(context, "game_sdk_honor_sdk_authentication_help_chinese", R.string.game_sdk_honor_sdk_authentication_help_chinese))
            val string2 = context.resources.getString(resourceUtil.getStringId(context, "game_sdk_honor_sdk_authentication_explain_chinese", R.string.game_sdk_honor_sdk_authentication_explain_chinese), string)
            val spannableStringBuilder = SpannableStringBuilder()
            val indexOf = string2.indexOf(string)
            val spannableStringBuilder2 = SpannableStringBuilder(string2)
            val onClickListener = View.OnClickListener {
                openProblemPage(session.getUserAgent())
            }
            // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of the span
            // does not join it.
            spannableStringBuilder2.setSpan(LinkClickableSpan(onClickListener), indexOf, string.length + indexOf, 33)
            spannableStringBuilder2.setSpan(ForegroundColorSpan(context.resources.getColor(resourceUtil.getColorId(context, "game_sdk_color_red_text", R.color.game_sdk_color_red_text))), indexOf, string.length + indexOf, 33)
            spannableStringBuilder.append(spannableStringBuilder2)
            this.explainView?.text = spannableStringBuilder
            // Without LinkMovementMethod the clickable span receives no taps. The transparent
            // highlight hides the tap highlight.
            this.explainView?.movementMethod = LinkMovementMethod.getInstance()
            this.explainView?.highlightColor = context.resources.getColor(resourceUtil.getColorId(context, "game_sdk_transparent", R.color.game_sdk_transparent))
        } catch (e: Exception) {
            // Used when setting up the spans throws, for example when indexOf returns -1 and
            // setSpan rejects the negative start.
            this.explainView?.text = context.resources.getString(ResourceUtil.getStringId(context, "game_sdk_honor_sdk_authentication_explain_chinese", R.string.game_sdk_honor_sdk_authentication_explain_chinese))
        }
    }

    /**
     * Follows the same pattern as setupHelpText but only colours the inserted phrase red, with no
     * click handling.
     */
    private fun setupRemindText() {
        try {
            val str = context.resources.getString(resourceUtil.getStringId(context, "game_sdk_can_not_play_game_chinese", R.string.game_sdk_can_not_play_game_chinese))
            val string = context.resources.getString(resourceUtil.getStringId(context, "game_sdk_honor_sdk_authentication_remind_chinese", R.string.game_sdk_honor_sdk_authentication_remind_chinese), str)
            val spannableStringBuilder = SpannableStringBuilder()
            val indexOf = string.indexOf(str)
            val spannableStringBuilder2 = SpannableStringBuilder(string)
            spannableStringBuilder2.setSpan(ForegroundColorSpan(context.resources.getColor(resourceUtil.getColorId(context, "game_sdk_color_red_text", R.color.game_sdk_color_red_text))), indexOf, str.length + indexOf, 33)
            spannableStringBuilder.append(spannableStringBuilder2)
            this.remindView?.text = spannableStringBuilder
        } catch (e: Exception) {
            this.remindView?.text = context.resources.getString(ResourceUtil.getStringId(context, "game_sdk_honor_sdk_authentication_remind_chinese", R.string.game_sdk_honor_sdk_authentication_remind_chinese))
        }
    }

    private fun showToast(str: String) {
        // The completion lambda is empty, so the toast's result is ignored.
        this.session.getRequestDispatcher().showToast(ToastBean(0, null, str)) { }
    }

    private fun updateBottomMargin() {
        val constraintLayout = this.parentLayout ?: return
        // Landscape uses no bottom margin, and portrait uses 24dp converted to pixels.
        if (this.landscape) {
            val marginLayoutParams = constraintLayout.layoutParams as ViewGroup.MarginLayoutParams
            marginLayoutParams.bottomMargin = 0
            constraintLayout.layoutParams = marginLayoutParams
        } else {
            val marginLayoutParams2 = constraintLayout.layoutParams as ViewGroup.MarginLayoutParams
            marginLayoutParams2.bottomMargin = DeviceInfo.intDpToPx(24)
            constraintLayout.layoutParams = marginLayoutParams2
        }
    }

    private fun updateLandscape() {
        // Without a window manager the previous value is kept, which is false on first use.
        if (window?.windowManager != null) {
            // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE. Compatible fold devices count
            // as landscape in any orientation.
            this.landscape = getConfiguration().orientation == 2 || HonorDeviceUtils.isCompatibleFoldDevice()
        }
    }

    private fun updateNameIcon() {
        if (this.nameFocused && this.nameHasText) {
            // 0 is View.VISIBLE and 8 is View.GONE, so a hidden icon takes up no space.
            this.clearNameIcon?.visibility = 0
        } else {
            this.clearNameIcon?.visibility = 8
        }
    }

    private fun updateIdCardIcon() {
        if (this.idCardFocused && this.idCardHasText) {
            this.clearIdCardIcon?.visibility = 0
        } else {
            this.clearIdCardIcon?.visibility = 8
        }
    }

    private fun updateSubmitButton() {
        // All three flags must be true. For example, a valid name and a card number with canSubmit
        // false still leave the button disabled.
        this.submitButton?.isEnabled = this.nameValid && this.idCardFilled && this.canSubmit
        // The cancel icon follows canSubmit alone, so it stays locked while a verification is
        // pending.
        this.cancelIcon?.isEnabled = this.canSubmit
    }

    private fun validateName(editable: Editable, textWatcher: TextWatcher) {
        if (editable.length > 0) {
            // Truncation runs first, so the check applies to the capped text. A name with any
            // ASCII letter or digit is coloured red and blocks submit.
            if (containsAlphanumeric(truncateName(editable, textWatcher))) {
                this.nameInput?.setTextColor(context.resources.getColor(ResourceUtil.getColorId(context, "game_sdk_red_error_info_color", R.color.game_sdk_red_error_info_color)))
                this.nameValid = false
            } else {
                this.nameInput?.setTextColor(context.resources.getColor(ResourceUtil.getColorId(context, "game_sdk_magic_color_text_primary", R.color.game_sdk_magic_color_text_primary)))
                this.nameValid = true
            }
        } else {
            // An empty name only clears validity. The text colour keeps its last value.
            this.nameValid = false
        }
        updateSubmitButton()
    }

    override fun dismiss() {
        super.dismiss()
        // Reports progress 2 only for closes that did not come from the cancel icon or a
        // successful result.
        if (!this.submitted) {
            this.callback.onProgress(2)
        }
    }

    override fun onScreenSizeChanged() {
        // After a screen size change, the font config, the landscape flag and the bottom margin
        // are recomputed in that order, because the margin depends on the flag.
        super.onScreenSizeChanged()
        FontDisplayUtils.updateResourcesConfig(context.resources)
        updateLandscape()
        updateBottomMargin()
    }

    fun setCanSubmit(z: Boolean) {
        this.canSubmit = z
    }

    override fun show() {
        super.show()
        // The font resource config is refreshed after the window is shown.
        FontDisplayUtils.updateResourcesConfig(context.resources)
    }

    // Caps the name at 50 characters; the watcher is detached while the text is rewritten.
    private fun truncateName(editable: Editable, textWatcher: TextWatcher): String {
        val str = editable.toString()
        try {
            // Names under 50 characters are returned unchanged. A name of exactly 50 characters
            // still goes through the rewrite, with identical text.
            if (editable.length < 50) {
                return str
            }
            this.nameInput?.removeTextChangedListener(textWatcher)
            // For example, a 55-character paste is cut to its first 50 characters and the cursor
            // is placed at position 50. Without detaching the watcher, setText would run
            // afterTextChanged again from inside itself.
            val substring = editable.toString().substring(0, 50)
            try {
                this.nameInput?.setText(substring)
                val length = substring.length
                this.nameInput?.setSelection(length)
                this.nameInput?.addTextChangedListener(textWatcher)
                return substring
            } catch (e: Exception) {
                // Even if setText or setSelection throws, the capped string is still returned so
                // validation uses it.
                return substring
            }
        } catch (e: Exception) {
            return str
        }
    }

    override fun getHorizontalWidth(): Int {
        return this.dialogWidth
    }

    override fun setHorizontalWidth(i: Int) {
        this.dialogWidth = i
    }

    /**
     * Creates the dialog for DialogTask, passing along the session and callback it was built with.
     */
    class RealNameAuthDialogBuilder(session: Session, private val callback: ActionCallback) : DialogTask<RealNameAuthDialog>(session, 0) {
        override fun createDialog(): RealNameAuthDialog {
            // getContext() must return a context here, because the !! throws when it is null.
            return RealNameAuthDialog(getContext()!!, getSession(), this.callback)
        }
    }

    companion object
}
