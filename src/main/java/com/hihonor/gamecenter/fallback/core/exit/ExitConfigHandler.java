package com.hihonor.gamecenter.fallback.core.exit;

import android.text.format.DateUtils;

import com.hihonor.gamecenter.fallback.core.bean.UnionExitConfigInfoEntity;
import com.hihonor.gamecenter.fallback.core.bean.UnionExitReminderEntity;
import com.hihonor.gamecenter.fallback.core.bean.exit.ExitButtonBean;
import com.hihonor.gamecenter.fallback.core.bean.exit.ExitDataBean;
import com.hihonor.gamecenter.fallback.core.handler.BlockingRequestHandler;
import com.hihonor.gamecenter.fallback.core.session.RequestWithSession;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.fallback.core.utils.JsonUtil2;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ExitResultBean;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The session's exit-dialog state: the exit materials from the server config, how often each may
 * still be shown, and the player's "not today" choice. The current state goes to the game as JSON
 * (client_save_exit_dialog_data) and comes back with the game's exit request.
 */
public final class ExitConfigHandler {
    /**
     * Code for an exit answered without a dialog (the player chose not to see it again today).
     */
    private static final int EXIT_WITHOUT_DIALOG = 3;

    @NotNull
    private final List<UnionExitConfigInfoEntity> configs = new ArrayList<>();
    @Nullable
    private UnionExitReminderEntity reminder;
    private boolean todayReminder = true;

    public synchronized void setTodayReminder(boolean todayReminder) {
        this.todayReminder = todayReminder;
    }

    /**
     * Takes the exit materials (a JSON list of exit configs) and hands the game the one to show.
     */
    public void handleExitConfig(@NotNull Session session, @Nullable String materials) {
        List<ExitDataBean> beans = JsonUtil2.instance.fromJsonList(materials, ExitDataBean.class);
        synchronized (this) {
            configs.clear();
            for (int i = 0; i < beans.size(); i++) {
                ExitDataBean bean = beans.get(i);
                configs.add(new UnionExitConfigInfoEntity(i, session.getDisplayName(), session.getPackageName(),
                        bean.getValidTime(), bean));
            }
        }
        saveExitData(session);
    }

    /**
     * shown: the dialog was shown at time (one exposure less, the "not today" box starts
     * unchecked); otherwise the player set the box to checked at time.
     */
    public void recordExitDialog(@NotNull Session session, @NotNull ExitDataBean exitData, boolean shown,
                                 boolean checked, long time) {
        synchronized (this) {
            if (shown) {
                for (UnionExitConfigInfoEntity config : configs) {
                    if (config.getId().equals(exitData.getId()) && config.getRemainCount() > 0) {
                        config.setRemainCount(config.getRemainCount() - 1);
                    }
                }
            }
            reminder = new UnionExitReminderEntity(session.getDisplayName(), session.getPackageName(),
                    !shown && checked, time);
        }
        saveExitData(session);
    }

    /**
     * Shows the exit dialog for the exit data the game sent and answers with the player's choice;
     * a player who chose "not today" today is answered at once.
     */
    public void handleExit(@NotNull RequestWithSession request,
                           @NotNull BlockingRequestHandler.ResponseCallback callback) {
        Session session = request.getSession();
        ExitDataBean exitData = session.getExitData();
        if (exitData.getTodayReminderIsOpen() && exitData.isCheckBoxChecked()
                && DateUtils.isToday(exitData.getExitDialogLastShowTime())) {
            callback.onResponse(new Response(request, ApiException.Companion.getSUCCESS_RESULT(),
                    new ExitResultBean(EXIT_WITHOUT_DIALOG), null));
            return;
        }
        AtomicBoolean answered = new AtomicBoolean(false);
        session.getStorage().showExitDialog(code -> {
            SDKLog.INSTANCE.i("ExitConfigHandler", "exit dialog closed: " + code);
            if (answered.compareAndSet(false, true)) {
                callback.onResponse(new Response(request, ApiException.Companion.getSUCCESS_RESULT(),
                        new ExitResultBean(code), null));
            }
        });
    }

    private void saveExitData(@NotNull Session session) {
        ExitDataBean exitData = new ExitDataBean();
        synchronized (this) {
            UnionExitConfigInfoEntity config = currentConfig();
            if (config != null) {
                exitData.setBackgroundImage(config.getBackgroundImage());
                exitData.setLink(config.getLink());
                exitData.setId(config.getId());
                exitData.setExposeCount(config.getExposeCount());
                exitData.setVersion(config.getVersion());
                exitData.setButtons(JsonUtil2.instance.fromJsonList(config.getButtons(), ExitButtonBean.class));
                exitData.setJumpType(config.getJumpType());
                exitData.setValidTime(config.getValidTime());
                exitData.setRemainCount(config.getRemainCount());
                exitData.setExtendData(config.getExtendData());
            }
            if (reminder != null) {
                exitData.setCheckBoxChecked(reminder.isCheckBoxChecked());
                exitData.setExitDialogLastShowTime(reminder.getExitDialogLastShowTime());
            }
            exitData.setTodayReminderIsOpen(todayReminder);
        }
        exitData.setLogin(session.getAccountBound());
        exitData.setGameCenterDownloadUrl(session.getLocale());
        session.getRequestDispatcher().saveExitDialogData(JsonUtil2.instance.toJson(exitData));
    }

    /**
     * The first material still valid (validTime 0 or later than now) and not shown up.
     */
    @Nullable
    private UnionExitConfigInfoEntity currentConfig() {
        long now = System.currentTimeMillis();
        for (UnionExitConfigInfoEntity config : configs) {
            if ((config.getValidTime() == 0 || config.getValidTime() > now) && config.getRemainCount() > 0) {
                return config;
            }
        }
        return null;
    }
}
