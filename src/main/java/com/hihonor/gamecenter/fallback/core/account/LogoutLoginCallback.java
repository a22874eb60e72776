/*
 * An empty Callback implementation that LogoutReceiver passes to LoginInfoHandler.logout.
 */
package com.hihonor.gamecenter.fallback.core.account;

import com.hihonor.gamecenter.fallback.core.bean.GetLoginHostOutBean;

public final class LogoutLoginCallback implements LoginInfoHandler.Callback<GetLoginHostOutBean> {
}
