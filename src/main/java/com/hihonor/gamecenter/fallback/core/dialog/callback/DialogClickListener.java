package com.hihonor.gamecenter.fallback.core.dialog.callback;

import o000OO0O.OooO0o_2;

import com.hihonor.gamecenter.fallback.core.dialog.business.union.UnionCommonDialog;

/**
 *  弹窗点击事件统一接口
 *
 * @see UnionCommonDialog
 */

public interface DialogClickListener {

    void onCancel();

    void onConfirm(@OooO0o_2 UnionCommonDialog unionCommonDialog);

    /**
     * Fired at most once, and only if neither confirm nor cancel came first.
     */
    void onDismiss();

}
