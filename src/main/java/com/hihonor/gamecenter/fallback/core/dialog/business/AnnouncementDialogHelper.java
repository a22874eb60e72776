/*
 * Fetches the announcement configuration for a session, keeps the announcements of content type 3
 * or 4 that pass a per-announcement display-frequency rule, and queues one dialog task for each of
 * them. loadAnnouncements starts an asynchronous request; on success handleAnnouncementConfig
 * filters the list with shouldShow, hands the result to dispatchDialogs and then prunes old stored
 * records, while failure is reported and forwarded to the callback. Frequency state lives in
 * AnnouncementStore, keyed by announcement id, game package and issue country code. The
 * LoadCallback given to the constructor is shared by this class and by every dialog it creates.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business;

import com.hihonor.gamecenter.fallback.core.bean.AnnouncementsConfig;
import com.hihonor.gamecenter.fallback.core.bean.GetAnnouncementConfigResp;
import com.hihonor.gamecenter.fallback.core.bean.UnionAnnouncementInfoEntity;
import com.hihonor.gamecenter.fallback.core.bean.UnionAnnouncements;
import com.hihonor.gamecenter.fallback.core.language.DeviceInfo;
import com.hihonor.gamecenter.fallback.core.common.utils.DateUtil;
import com.hihonor.gamecenter.fallback.core.config.ResultListener;
import com.hihonor.gamecenter.fallback.core.dialog.DialogTask;
import com.hihonor.gamecenter.fallback.core.dialog.callback.LoadCallback;
import com.hihonor.gamecenter.fallback.core.storage.AnnouncementStore;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.util.ArrayList;

/**
 * 公告弹窗工具类
 * 请求公告配置、公告弹窗任务生成
 * 公告数据查询存储
 */
public final class AnnouncementDialogHelper {

    /**
     * Single shared instance of the nested Companion class, which holds no members of its own.
     */
    public static final Companion Companion = new Companion();

    /**
     * Receives onResult or onError from this class and is also passed to each dialog builder
     * created in dispatchDialogs.
     */
    private final LoadCallback floatDialogListener;
    /**
     * Overwritten on every handleAnnouncementConfig call, and set to null when the response is
     * null.
     */
    private AnnouncementsConfig announcementsConfig;

    /**
     * 构造公告弹窗辅助类
     *
     * @param floatDialogListener 队列回调
     */
    public AnnouncementDialogHelper(LoadCallback floatDialogListener) {
        this.floatDialogListener = floatDialogListener;
    }


    private void requestAnnouncements(final Session session) {
        // The result arrives through the listener, so handleAnnouncementConfig runs after the
        // request completes rather than inside this call.
        session.getDataRequest().getAnnouncementConfig(new ResultListener<GetAnnouncementConfigResp>() {
            @Override
            public void onSuccess(GetAnnouncementConfigResp t) {
                handleAnnouncementConfig(t, session);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                // The failure is reported to the tracker under the "announcement" tag before the
                // callback is told, so it is recorded even if the callback throws.
                session.getTracker().reportFailure(String.valueOf(errorCode),
                        "announcement", message);
                getFloatDialogListener().onError(errorCode, message);
            }
        });
    }

    /**
     * 清除当前时间之前的数据
     */
    private void deleteOutOfDate() {
        // The cutoff is the current time in whole seconds, obtained by dividing the millisecond
        // clock by 1000.
        new AnnouncementStore().deleteBefore(System.currentTimeMillis() / 1000);
        SDKLog.INSTANCE.d("AnnouncementDialogHelper", "deleteOutOfDate");
    }

	/**
     * 开始拉取并处理公告数据
     *
     * @param session 会话
     */
    public void loadAnnouncements(Session session) {
        requestAnnouncements(session);
    }

    /**
     * 处理联运公告配置数据
     *
     * @param announcementConfigResp 公告配置响应
     * @param session 会话
     */
    public void handleAnnouncementConfig(GetAnnouncementConfigResp announcementConfigResp, Session session) {
        // A null response is treated like an empty configuration.
        announcementsConfig = announcementConfigResp != null ? announcementConfigResp.getData() : null;

        ArrayList<UnionAnnouncements> afterConfig = new ArrayList<>();
        // With no announcements, dispatch and cleanup are skipped and the callback later receives
        // false.
        if (announcementsConfig != null && announcementsConfig.getAnnouncements() != null
                && !announcementsConfig.getAnnouncements().isEmpty()) {
            ArrayList<UnionAnnouncements> unionAnnouncementsArrayList = announcementsConfig.getAnnouncements();
            for (UnionAnnouncements announcements : unionAnnouncementsArrayList) {
                // The frequency rule is evaluated before the content type, so it runs for every
                // announcement in the list.
                boolean isNeed = shouldShow(announcements.getShieldLogic(), announcements, session);
                if (isNeed && (
                        (announcements.getContentType() != null && announcements.getContentType() == 3)
                        || (announcements.getContentType() != null && announcements.getContentType() == 4)
                        )) {
                    afterConfig.add(announcements);
                }
            }

            dispatchDialogs(afterConfig, session);
            // Runs after the dialogs are queued and only when the configuration held at least one
            // announcement.
            deleteOutOfDate();
        }
        // The callback gets true when at least one dialog was queued, false otherwise.
        if (afterConfig.size() <= 0) {
            floatDialogListener.onResult(false);
        } else {
            floatDialogListener.onResult(true);
        }
    }

    /**
     * 开始执行自定义弹窗，按照类型触发自定义弹窗
     *
     * @param afterConfig 需要展示的公告列表
     * @param session 会话
     */
    private void dispatchDialogs(ArrayList<UnionAnnouncements> afterConfig, Session session) {
        ArrayList<DialogTask> dialogList = new ArrayList<>();
        for (int i = 0; i < afterConfig.size(); i++) {
            // isLast is relative to the filtered list, so with three entries only index 2 is
            // marked last.
            boolean isLast = i == afterConfig.size() - 1;
            SDKLog.INSTANCE.i("AnnouncementDialogHelper",
                    "index:" + i + ",is last:" + isLast + ",content type:"
                            + afterConfig.get(i).getContentType());
            // Type 3 produces a full-screen dialog and type 4 a normal one; any other type adds
            // nothing.
            if (afterConfig.get(i).getContentType() != null && afterConfig.get(i).getContentType() == 3) {
                UnionAnnouncements currentData = afterConfig.get(i);
                LoadCallback listener = floatDialogListener;
                dialogList.add(new FullScreenAnnouncementDialog.AnnouncementDialogBuilder(session, isLast, currentData, listener));
            } else if (afterConfig.get(i).getContentType() != null && afterConfig.get(i).getContentType() == 4) {
                UnionAnnouncements currentData = afterConfig.get(i);
                LoadCallback listener = floatDialogListener;
                dialogList.add(new AnnouncementNormalDialog.Builder(session, isLast, currentData, listener));
            }
        }

        // All tasks are built first and then queued in list order, so queue order matches the
        // configuration order.
        for (DialogTask dialog : dialogList) {
            dialog.enqueue(session);
        }
    }

    /**
     * 根据后台配置的规则，按需展示弹窗
     *
     * @param shieldRule       0:不屏蔽，每次都弹
     * @param unionAnnouncements 弹窗数据
     * @param session 会话
     * @return 是否需要展示
     */
    private boolean shouldShow(int shieldRule, UnionAnnouncements unionAnnouncements, Session session) {
        // A rule of 0 or below means the announcement is shown every time without consulting the
        // store.
        if (shieldRule < 1) {
            return true;
        }
        long announcementId;
        // Without a usable id there is no key for stored state, so the announcement is always
        // shown.
        if (unionAnnouncements.getId() == null || unionAnnouncements.getId() == 0) {
            return true;
        }
        announcementId = unionAnnouncements.getId();
        try {
            AnnouncementStore announcementStore = new AnnouncementStore();
            String packageName = session.getPackageName();
            String announcementCountryCode = DeviceInfo.Companion.queryIssueCountryCode();
            ArrayList<UnionAnnouncementInfoEntity> infos = announcementStore.queryAnnouncementInfo(
                    String.valueOf(announcementId), packageName, announcementCountryCode);
            // First sighting: a record with lastCheckDay "0" is stored and the announcement is
            // shown.
            if (infos == null || infos.isEmpty()) {
                saveAnnouncementInfo(announcementStore, shieldRule, unionAnnouncements, session);
                return true;
            }
            // A stored lastCheckDay of "0" or an empty value skips this check and falls through to
            // showing the announcement.
            if (infos.size() != 0 &&
                    (infos.get(0).getLastCheckDay() != null
                            && infos.get(0).getLastCheckDay().length() != 0
                            && Long.parseLong(infos.get(0).getLastCheckDay()) != 0L)) {
                return isCheckDayExceeded(Long.parseLong(infos.get(0).getLastCheckDay()), shieldRule);
            }
        } catch (Exception e) {
            SDKLog.INSTANCE.i("AnnouncementDialogHelper",
                    "queryIsNeedShow------e:" + e);
        }
        return true;
    }

    private void saveAnnouncementInfo(AnnouncementStore announcementStore, int shieldRule,
                                      UnionAnnouncements unionAnnouncements, Session session) {
        // The record uses the same id, package name and country code that shouldShow queries with,
        // so the next call finds it.
        UnionAnnouncementInfoEntity unionAnnouncementInfoEntity = new UnionAnnouncementInfoEntity();
        unionAnnouncementInfoEntity.setId(String.valueOf(unionAnnouncements.getId()));
        unionAnnouncementInfoEntity.setCountryCode(DeviceInfo.Companion.queryIssueCountryCode());
        unionAnnouncementInfoEntity.setGamePackageName(session.getPackageName());
        unionAnnouncementInfoEntity.setShieldLogic(shieldRule);
        unionAnnouncementInfoEntity.setEndTime(unionAnnouncements.getEndTime());
        unionAnnouncementInfoEntity.setLastCheckDay("0");
        announcementStore.saveEntity(unionAnnouncementInfoEntity);
    }

    private boolean isCheckDayExceeded(long lastCheckDay, int shieldLogic) {
        // With a rule of 3, an interval of 5 gives true and an interval of 2 gives false; equality
        // also counts as exceeded.
        long interval = DateUtil.INSTANCE.daysSince(lastCheckDay);

        return shieldLogic <= interval;
    }

    public final LoadCallback getFloatDialogListener() {
        return floatDialogListener;
    }

	public static final class Companion {
        private Companion() {
        }
    }
}
