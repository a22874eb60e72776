/*
 * Loads the activities configuration for a logged-in session and keeps the union activities that
 * pass per-user display rules. It then opens one dialog for each activity that remains. Control
 * runs from showActivities through fetchActivitiesConfig to handleActivitiesConfig, which calls
 * checkAndRecordActivity (built on isDayLimitReached and isTimesOut) for each activity, then
 * showActivityDialogs, then deleteOutOfDateRecords. Display counts are kept as
 * UnionActivityInfoDao records keyed by activity id, display name, package name and issue country
 * code, and the checks insert and update those records, so filtering is not read-only. The
 * LoadCallback given to the constructor receives errors and a true/false result, and it is also
 * handed to every dialog.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business;

import com.hihonor.gamecenter.fallback.core.bean.ActivitiesConfig;
import com.hihonor.gamecenter.fallback.core.bean.GetActivitiesConfigResp;
import com.hihonor.gamecenter.fallback.core.bean.UnionActivities;
import com.hihonor.gamecenter.fallback.core.bean.UnionActivityInfoEntity;
import com.hihonor.gamecenter.fallback.core.common.utils.DateUtil;
import com.hihonor.gamecenter.fallback.core.language.DeviceInfo;
import com.hihonor.gamecenter.fallback.core.config.ResultListener;
import com.hihonor.gamecenter.fallback.core.database.UnionActivityInfoDao;
import com.hihonor.gamecenter.fallback.core.dialog.callback.LoadCallback;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.fallback.core.utils.cookie.SessionCookieManager;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * Activity Dialog 配置拉取和展示的封装
 * 使用方式：showActivities
 */
public final class ActivityDialogHelper {
    /**
     * Holds no members and only exists so the class exposes a static Companion instance.
     */
    @NotNull
    public static final Companion Companion = new Companion(null);
    /**
     * Shared by every dialog this helper opens; it also receives onError when the request fails
     * and onResult after a configuration is handled.
     */
    @NotNull
    private final LoadCallback floatDialogListener;
    /**
     * Replaced on every handleActivitiesConfig call, and set to null when the response is null.
     */
    @Nullable
    private ActivitiesConfig activitiesConfig;

    public ActivityDialogHelper(@NotNull LoadCallback mOnFloatDialogListener) {
        Intrinsics.checkNotNullParameter(mOnFloatDialogListener, "mOnFloatDialogListener");
        this.floatDialogListener = mOnFloatDialogListener;
    }

    /**
     * Used for activities with content type 2; isLast tells the dialog whether it is the final
     * entry in the list being shown.
     */
    private final void showUnionDialog(
            Session session, UnionActivities activities, boolean isLast) {
        new LegacyWebViewDialog.LegacyWebViewDialogFactory(session, isLast, activities, this.floatDialogListener).show(session);
    }

    /**
     * When the account is not bound, this only logs and returns, so the listener gets neither
     * onError nor onResult for this call.
     */
    private final void fetchActivitiesConfig(Session session) {
        if (!session.getAccountBound()) {
            SDKLog.INSTANCE.e("ADialogHelper", "getActivitiesConfig fail  Account hasnot login");
            return;
        }
        session.getDataRequest().getActivitiesConfig(new ResultListener<GetActivitiesConfigResp>() {
            @Override
            public void onSuccess(@NotNull GetActivitiesConfigResp t) {
                Intrinsics.checkNotNullParameter(t, "t");
                handleActivitiesConfig(t, session);
            }

            @Override
            public void onFailure(int i, @NotNull String message) {
                Intrinsics.checkNotNullParameter(message, "message");
                SDKLog.INSTANCE.e("ADialogHelper", "floatingConfig onFail -> code:" + i + ",message:" + message);
                // Failures are reported to the tracker under "activity" before the code and
                // message are forwarded to the listener.
                session.getTracker().reportFailure(String.valueOf(i), "activity", message);
                floatDialogListener.onError(i, message);
            }
        });

    }

    @NotNull
    public final LoadCallback getFloatDialogListener() {
        return floatDialogListener;
    }

    /**
     * Static bridge that lets the separate IsShowActivitiesCallback class reach the private check;
     * it has the same record-writing side effects.
     */
    public static final boolean isActivityAvailable(
            ActivityDialogHelper this$0, int shieldLogic, UnionActivities activities, Session session) {
        return this$0.checkAndRecordActivity(shieldLogic, activities, session);
    }

    public final void showActivities(@NotNull Session session) {
        Intrinsics.checkNotNullParameter(session, "session");
        fetchActivitiesConfig(session);
    }

    /**
     * Does nothing, not even onResult, when the app info cache disallows dialogs. Only content
     * types 1 and 2 are kept, but checkAndRecordActivity has already run on every activity,
     * including ones dropped for their type.
     */
    public final void handleActivitiesConfig(@Nullable GetActivitiesConfigResp resp, @NotNull Session session) {
        Intrinsics.checkNotNullParameter(session, "session");
        this.activitiesConfig = resp != null ? resp.getData() : null;
        ArrayList activityList = new ArrayList();
        if (session.getAppInfoCache().isAllowDialog()) {
            boolean hasUnionContent = false;
            ActivitiesConfig config = this.activitiesConfig;
            if (!(config == null || config.getUnionActivities() == null || config.getUnionActivities().isEmpty())) {
                ActivitiesConfig config2 = this.activitiesConfig;
                ArrayList<UnionActivities> unionActivities = config2 != null ? config2.getUnionActivities() : null;
                Intrinsics.checkNotNull(unionActivities);
                for (UnionActivities activities : unionActivities) {
                    int shieldLogic = activities.getShieldLogic();
                    Intrinsics.checkNotNullExpressionValue(activities, "activities");
                    // The check runs before the type filter because it may insert or update the
                    // display record for this activity.
                    if (checkAndRecordActivity(shieldLogic, activities, session)) {
                        Integer contentType = activities.getContentType();
                        // Keeps type 1 or type 2 and drops any other type, including null.
                        if (contentType == null || contentType.intValue() != 1) {
                            Integer contentType2 = activities.getContentType();
                            if (contentType2 != null && contentType2.intValue() == 2) {
                                activityList.add(activities);
                            }
                        } else {
                            activityList.add(activities);
                        }
                        Integer contentType3 = activities.getContentType();
                        if (contentType3 != null && contentType3.intValue() == 2) {
                            hasUnionContent = true;
                        }
                    }
                }
                // Cookies are cleared when no qualifying activity has content type 2, which means
                // no web-view dialog opens in this pass.
                if (!hasUnionContent) {
                    SessionCookieManager.INSTANCE.clearCookies();
                }
                SDKLog.INSTANCE.d("ADialogHelper", "mConfig.size" + activityList.size());
                showActivityDialogs(activityList, session);
                // The purge runs only when the configuration held at least one union activity.
                deleteOutOfDateRecords();
            }
            // An empty list, including one left empty by a null or empty configuration, gives
            // onResult(false).
            if (activityList.size() <= 0) {
                this.floatDialogListener.onResult(false);
            } else {
                this.floatDialogListener.onResult(true);
            }
        }
    }

    /**
     * Passes the current time in epoch seconds; for example, 5_000 ms becomes 5.
     */
    private final void deleteOutOfDateRecords() {
        new UnionActivityInfoDao().deleteOutOfDate(System.currentTimeMillis() / 1000);
        SDKLog.INSTANCE.d("ADialogHelper", "deleteOutOfDate");
    }

    /**
     * The result starts false and becomes whatever IsShowActivitiesCallback has written into
     * showRef by the time getActivitiesConfig returns. Any throwable from the cache or the request
     * is logged, and the current value is returned.
     */
    public final boolean isShowActivities(@NotNull Session session) {
        Intrinsics.checkNotNullParameter(session, "session");
        final Ref.BooleanRef showRef = new Ref.BooleanRef();
        Throwable failure = null;
        try {
            boolean isAllowDialog = session.getAppInfoCache().isAllowDialog();
            SDKLog.INSTANCE.d("ADialogHelper", "isShowActivities isAllowDialog ->" + isAllowDialog);
            if (isAllowDialog) {
                session.getDataRequest().getActivitiesConfig(new IsShowActivitiesCallback(showRef, this, session));
            }
        } catch (Throwable th) {
            failure = th;
        }
        if (failure != null) {
            SDKLog.INSTANCE.e("ADialogHelper", Intrinsics.stringPlus("isShowActivities fail ", failure.getMessage()));
        }
        return showRef.element;
    }

    /**
     * The entry at index size-1 gets isLast true. For example, in a list of 3, indices 0 and 1 get
     * false and index 2 gets true. Type 1 goes to showCustomDialog and type 2 goes to
     * showUnionDialog.
     */
    private final void showActivityDialogs(ArrayList<UnionActivities> list, Session session) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            boolean isLast;
            if (i == list.size() - 1) {
                isLast = true;
            } else {
                isLast = false;
            }
            Integer contentType = list.get(i).getContentType();
            if (contentType == null || contentType.intValue() != 1) {
                Integer contentType2 = list.get(i).getContentType();
                if (contentType2 != null && contentType2.intValue() == 2) {
                    Object obj = list.get(i);
                    Intrinsics.checkNotNullExpressionValue(obj, "mConfig[i]");
                    showUnionDialog(session, (UnionActivities) obj, isLast);
                }
            } else {
                Object obj2 = list.get(i);
                Intrinsics.checkNotNullExpressionValue(obj2, "mConfig[i]");
                showCustomDialog(session, (UnionActivities) obj2, isLast);
            }
        }
    }

    /**
     * A customButton of 0 selects DefaultActivityDialog and 1 selects UnionActivityDialog; any
     * other value shows nothing.
     */
    private final void showCustomDialog(Session session, UnionActivities activities, boolean isLast) {
        if (activities.getCustomButton() == 0) {
            new DefaultActivityDialog.DialogBuilder(session, isLast, activities, this.floatDialogListener).show(session);
        } else if (activities.getCustomButton() == 1) {
            new UnionActivityDialog.DialogBuilder(
                    session, isLast, activities, this.floatDialogListener).show(session);
        }
    }

    /**
     * Returns true when the activity may be shown. An activity with a null or empty id always
     * passes and is never recorded. With an existing record, it shows only when the day interval
     * has been reached and the count limits are not exhausted. With no record, a new record is
     * inserted that counts this display, and the method returns true. Any exception in the lookup,
     * the parse or the insert is swallowed, and the method returns true.
     */
    private final boolean checkAndRecordActivity(int shieldLogic, UnionActivities activities, Session session) {
        boolean isEmpty;
        CharSequence id = activities.getId();
        if (id == null || id.length() == 0) {
            isEmpty = true;
        } else {
            isEmpty = false;
        }
        if (isEmpty) {
            return true;
        }
        try {
            UnionActivityInfoDao store = new UnionActivityInfoDao();
            String idString = String.valueOf(activities.getId());
            String displayName = session.getDisplayName();
            String packageName = session.getPackageName();
            DeviceInfo deviceInfo = DeviceInfo.instance;
            ArrayList<UnionActivityInfoEntity> oldActivity = store.queryActivities(idString, displayName, packageName, deviceInfo.queryIssueCountryCode());
            if (oldActivity == null || oldActivity.isEmpty()) {
                isEmpty = true;
            } else {
                isEmpty = false;
            }
            boolean shouldShow = false;
            // When several records match, only the first one returned is consulted.
            if (!isEmpty && oldActivity.size() != 0) {
                Object obj = oldActivity.get(0);
                Intrinsics.checkNotNullExpressionValue(obj, "oldActivity[0]");
                UnionActivityInfoEntity unionActivityInfoEntity = (UnionActivityInfoEntity) obj;
                String lastCheckDay = ((UnionActivityInfoEntity) oldActivity.get(0)).getLastCheckDay();
                Intrinsics.checkNotNull(lastCheckDay);
                // lastCheckDay must parse as a long; a non-numeric value throws, which the catch
                // below turns into true.
                boolean isDayLimitReached = isDayLimitReached(unionActivityInfoEntity, Long.parseLong(lastCheckDay), activities.getShieldLogic());
                Object obj2 = oldActivity.get(0);
                Intrinsics.checkNotNullExpressionValue(obj2, "oldActivity[0]");
                boolean isTimesOut = isTimesOut(store, (UnionActivityInfoEntity) obj2, activities);
                SDKLog.INSTANCE.d("ADialogHelper", "dayOut=" + isDayLimitReached + " timesOut=" + isTimesOut);
                // Both conditions must hold. For example, dayOut=true with timesOut=false shows
                // the dialog, while dayOut=true with timesOut=true hides it.
                if (isDayLimitReached && !isTimesOut) {
                    shouldShow = true;
                }
                return shouldShow;
            }
            UnionActivityInfoEntity unionActivityInfoEntity2 = new UnionActivityInfoEntity();
            unionActivityInfoEntity2.setId(String.valueOf(activities.getId()));
            unionActivityInfoEntity2.setCountryCode(deviceInfo.queryIssueCountryCode());
            unionActivityInfoEntity2.setGamePackageName(session.getPackageName());
            unionActivityInfoEntity2.setOpenId(session.getDisplayName());
            unionActivityInfoEntity2.setShieldLogic(shieldLogic);
            Long endTime = activities.getEndTime();
            unionActivityInfoEntity2.setEndTime(endTime != null ? endTime.longValue() : 0L);
            // Storing "0" marks the record as having no check day, so isDayLimitReached returns
            // true for it next time.
            unionActivityInfoEntity2.setLastCheckDay("0");
            unionActivityInfoEntity2.setTotalLimit(activities.getTotalLimit());
            unionActivityInfoEntity2.setDailyLimit(activities.getDailyLimit());
            // The display being allowed now counts as the first display overall and the first
            // display today.
            unionActivityInfoEntity2.setTotalTimes(1);
            unionActivityInfoEntity2.setDailyTimes(1);
            // lastShowDay is stored in epoch milliseconds, which isTimesOut later parses for
            // daysSince.
            unionActivityInfoEntity2.setLastShowDay(String.valueOf(System.currentTimeMillis()));
            store.insert(unionActivityInfoEntity2);
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * Returns true when the record has no check day (empty or "0") or when shieldLogic is below 1.
     * Otherwise it needs at least shieldLogic days since lastCheckTime. For example, with
     * shieldLogic 3, a daysSince of 2 gives false and 3 gives true.
     */
    private final boolean isDayLimitReached(UnionActivityInfoEntity unionActivityInfoEntity, long lastCheckTime, int shieldLogic) {
        boolean noCheckRecord = true;
        CharSequence lastCheckDay = unionActivityInfoEntity.getLastCheckDay();
        if (!(lastCheckDay == null || lastCheckDay.length() == 0)) {
            String lastCheckDay2 = unionActivityInfoEntity.getLastCheckDay();
            Intrinsics.checkNotNull(lastCheckDay2);
            if (Long.parseLong(lastCheckDay2) != 0) {
                noCheckRecord = false;
            }
        }
        if (noCheckRecord) {
            return true;
        }
        if (shieldLogic < 1) {
            return true;
        }
        return DateUtil.INSTANCE.daysSince(lastCheckTime) >= shieldLogic;
    }

    /**
     * Returns true when the display is blocked. If it returns false after the counts are checked,
     * it also records this display in the database. A totalLimit or dailyLimit of 0 means no
     * blocking and no count update, and so does having both at -1.
     */
    private final boolean isTimesOut(UnionActivityInfoDao dao, UnionActivityInfoEntity unionActivityInfoEntity, UnionActivities activities) {
        boolean noId;
        CharSequence id = activities.getId();
        if (id == null || id.length() == 0) {
            noId = true;
        } else {
            noId = false;
        }
        if (noId) {
            return true;
        }
        if (activities.getTotalLimit() == 0 || activities.getDailyLimit() == 0) {
            return false;
        }
        if (activities.getTotalLimit() == -1 && activities.getDailyLimit() == -1) {
            return false;
        }
        if (activities.getTotalLimit() == -1 && activities.getDailyLimit() > 0) {
            // -1 paired with a positive value on the other limit means unlimited. The substitution
            // changes the activities object itself, so the dialogs later receive the replaced
            // value.
            activities.setTotalLimit(Integer.MAX_VALUE);
        }
        if (activities.getDailyLimit() == -1 && activities.getTotalLimit() > 0) {
            activities.setDailyLimit(Integer.MAX_VALUE);
        }
        try {
            // Any other non-positive limit left at this point blocks the display.
            if (activities.getTotalLimit() <= 0 || activities.getDailyLimit() <= 0) {
                return true;
            }
            DateUtil dateUtil = DateUtil.INSTANCE;
            String lastShowDay = unionActivityInfoEntity.getLastShowDay();
            Intrinsics.checkNotNull(lastShowDay);
            // On a new day, only the total limit is checked, and the daily count restarts at 1.
            // For example, with total 3 of 5, the record becomes total 4 and daily 1, and the
            // method returns false.
            if (dateUtil.daysSince(Long.parseLong(lastShowDay)) != 0) {
                boolean timesOut = false;
                if (unionActivityInfoEntity.getTotalTimes() >= activities.getTotalLimit()) {
                    timesOut = true;
                } else {
                    unionActivityInfoEntity.setTotalTimes(unionActivityInfoEntity.getTotalTimes() + 1);
                    unionActivityInfoEntity.setDailyTimes(1);
                    unionActivityInfoEntity.setLastShowDay(String.valueOf(System.currentTimeMillis()));
                    dao.update(unionActivityInfoEntity);
                }
                return timesOut;
            } else if (unionActivityInfoEntity.getDailyTimes() >= activities.getDailyLimit() || unionActivityInfoEntity.getTotalTimes() >= activities.getTotalLimit()) {
                return true;
            } else {
                unionActivityInfoEntity.setTotalTimes(unionActivityInfoEntity.getTotalTimes() + 1);
                unionActivityInfoEntity.setDailyTimes(unionActivityInfoEntity.getDailyTimes() + 1);
                unionActivityInfoEntity.setLastShowDay(String.valueOf(System.currentTimeMillis()));
                dao.update(unionActivityInfoEntity);
                return false;
            }
        } catch (Exception e) {
            SDKLog.INSTANCE.i("ADialogHelper", Intrinsics.stringPlus("queryIsTimesOut:", e));
            return false;
        }

    }

    /**
     * Holds no members; its synthetic constructor only delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Runs the same type 1 and type 2 filter as handleActivitiesConfig, without clearing cookies,
     * opening dialogs, purging records or calling the listener. Its only output is the shared
     * flag.
     */
    public static final class IsShowActivitiesCallback implements ResultListener<GetActivitiesConfigResp> {
        final /* synthetic */ Ref.BooleanRef $showRef;
        final /* synthetic */ ActivityDialogHelper this$0;
        final /* synthetic */ Session $session;

        public IsShowActivitiesCallback(Ref.BooleanRef booleanRef, ActivityDialogHelper this$0, Session session) {
            this.$showRef = booleanRef;
            this.this$0 = this$0;
            this.$session = session;
        }

        @Override
        public void onSuccess(@NotNull GetActivitiesConfigResp t) {
            Intrinsics.checkNotNullParameter(t, "t");
            ArrayList mConfig = new ArrayList();
            ActivitiesConfig data = t.getData();
            if (!(data == null || data.getUnionActivities() == null)) {
                ActivityDialogHelper activityDialogHelper = this.this$0;
                Session session = this.$session;
                if (!data.getUnionActivities().isEmpty()) {
                    for (UnionActivities activities : data.getUnionActivities()) {
                        int shieldLogic = activities.getShieldLogic();
                        Intrinsics.checkNotNullExpressionValue(activities, "activities");
                        // Each check can still insert or update display records, so a query
                        // through isShowActivities also counts displays.
                        if (isActivityAvailable(activityDialogHelper, shieldLogic, activities, session)) {
                            Integer contentType = activities.getContentType();
                            if (contentType == null || contentType.intValue() != 1) {
                                Integer contentType2 = activities.getContentType();
                                if (contentType2 != null && contentType2.intValue() == 2) {
                                    mConfig.add(activities);
                                }
                            } else {
                                mConfig.add(activities);
                            }
                        }
                    }
                }
            }
            SDKLog.INSTANCE.d("ADialogHelper", "isShowActivities onSuccess mConfig.size" + mConfig.size());
            // The flag is true only when at least one type 1 or type 2 activity passed its check.
            if (mConfig.size() <= 0) {
                Ref.BooleanRef showRef = this.$showRef;
                showRef.element = false;
                return;
            }
            Ref.BooleanRef showRef2 = this.$showRef;
            showRef2.element = true;
        }

        /**
         * A failed request sets the flag to false and is only logged, not passed to the listener.
         */
        @Override
        public void onFailure(int i, @NotNull String message) {
            Intrinsics.checkNotNullParameter(message, "message");
            SDKLog.INSTANCE.e("ADialogHelper", "isShowActivities onFail -> code:" + i + ",message:" + message);
            Ref.BooleanRef showRef = this.$showRef;
            showRef.element = false;
        }
    }
}
