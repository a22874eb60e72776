/*
 * Receives the common dialog's events: onCancel from the close icon, onConfirm with the dialog,
 * and onDismiss otherwise.
 */
package com.hihonor.gamecenter.fallback.core.dialog.callback;

import org.jetbrains.annotations.NotNull;

import com.hihonor.gamecenter.fallback.core.dialog.business.union.UnionCommonDialog;

/**
 *  弹窗点击事件统一接口
 *
 * @see UnionCommonDialog
 */

public interface DialogClickListener {

    void onCancel();

    void onConfirm(@NotNull UnionCommonDialog unionCommonDialog);

    void onDismiss();

}
