/*
 * Cancel handler for the request sent by ApiManager.showAddictionDialog. It only writes a debug
 * log and returns Unit, so a canceled dialog request reaches no caller and is not resent.
 */
package com.hihonor.gamecenter.gamesdk.sdk;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

final class AddictionDialogCancel extends Lambda implements Function0 {

    public static final AddictionDialogCancel INSTANCE = new AddictionDialogCancel();

    public AddictionDialogCancel() {
        super(0);
    }

    @Override
    public final Object invoke() {
        SDKLog.INSTANCE.d("ApiManager", "startShowAddictionDialog is canceled");
        return Unit.INSTANCE;
    }
}
