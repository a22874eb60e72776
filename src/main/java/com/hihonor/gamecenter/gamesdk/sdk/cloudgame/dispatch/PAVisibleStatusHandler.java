/*
 * Reads activity-status messages from the cloud game and uses them to switch MessageDispatcher
 * between holding and sending outgoing messages. On a state-0 reply it decodes ExtraParameters
 * from the body and stores its cloud-game source on CloudGameReporter. It then maps the activity
 * status: "onStop" turns sending off, "firstFrameArrival" turns it on and replays every queued
 * message, and any other value turns it on. Every other outcome, including a null status, a failed
 * state or an unparseable message, also turns sending on, so only an explicit "onStop" makes
 * dispatch queue messages.
 */
package com.hihonor.gamecenter.gamesdk.sdk.cloudgame.dispatch;

import com.hihonor.gamecenter.cloudgame.data.CloudGameMessage;
import com.hihonor.gamecenter.cloudgame.data.CloudGameMessageConverter;
import com.hihonor.gamecenter.cloudgame.data.ExtraParameters;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.JsonUtil;
import com.hihonor.gamecenter.gamesdk.sdk.cloudgame.CloudGameReporter;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 监听云游活动的状态.
 */
public final class PAVisibleStatusHandler implements MessageHandler {
    /**
     * The dispatcher whose flag and queue this handler controls; that same dispatcher keeps this
     * handler registered permanently.
     */
    private final MessageDispatcher messageDispatcher;
    private final String logTag;
    private final CloudGameMessageConverter messageConverter;

    public PAVisibleStatusHandler(@NotNull MessageDispatcher messageDispatcher) {
        this.messageDispatcher = messageDispatcher;
        logTag = "PAVisibleStatusMH";
        messageConverter = new CloudGameMessageConverter();
    }

    @Override
    public void handleMessage(@NotNull String result) {
        CloudGameMessage message;
        SDKLog.INSTANCE.d(logTag, "ActivityVisibleStatus result:" + result);
        message = messageConverter.parseCloudGameMessage(result);
        if (message != null) {
            int state = message.getState();
            if (state == 0) {
                String data = message.getBusinessBody();
                ExtraParameters extraParameters = JsonUtil.INSTANCE.parse(data, ExtraParameters.class);
                SDKLog.INSTANCE.d(logTag, "ActivityVisibleStatus success bean:" + extraParameters);
                String cloudGameSource = extraParameters == null
                        ? null : extraParameters.getCloudGameSource();
                // A missing body or source is stored as an empty string, so the reporter's source
                // is overwritten on every state-0 status message.
                CloudGameReporter.INSTANCE.setCloudGameSource(cloudGameSource == null ? "" : cloudGameSource);
                String activeTab = extraParameters == null
                        ? null : extraParameters.getActivityVisibleStatus();
                if (activeTab != null) {
                    switch (activeTab) {
                        case "onStop":
                            // The only case that sets the flag false; afterwards dispatch queues
                            // messages instead of sending them.
                            messageDispatcher.setFirstFrameArrived(false);
                            break;
                        case "cloud_game_sdk_init":
                            messageDispatcher.setFirstFrameArrived(true);
                            break;
                        case "firstFrameArrival":
                            // The flag is set before the replay so that dispatch below sends each
                            // message instead of queueing it again.
                            messageDispatcher.setFirstFrameArrived(true);
                            List<MessageDispatcher.PendingSendMessage> pendingSendMessageList = new ArrayList<>();
                            // The queue is copied and then cleared before the replay, so the
                            // messages leave the dispatcher's list and are sent in their original
                            // order, oldest first.
                            pendingSendMessageList.addAll(messageDispatcher.getPendingMessages());
                            messageDispatcher.getPendingMessages().clear();
                            Iterator<MessageDispatcher.PendingSendMessage> iterator = pendingSendMessageList.iterator();
                            while (iterator.hasNext()) {
                                MessageDispatcher.PendingSendMessage pendingSendMessage = iterator.next();
                                // Each replay goes through the full dispatch path, so its handler
                                // is registered and the send is reported at this point, not when
                                // the message was first queued.
                                messageDispatcher.dispatch(pendingSendMessage.getMessage(), pendingSendMessage.getHandler());
                                iterator.remove();
                            }
                            break;
                        default:
                            messageDispatcher.setFirstFrameArrived(true);
                            break;
                    }
                } else {
                    // A status-0 body without a status value also turns sending on.
                    messageDispatcher.setFirstFrameArrived(true);
                }
                SDKLog.INSTANCE.d(logTag, "ActivityVisibleStatus  messageDispatcher.statusFirstFrameArrival = "
                        + messageDispatcher.getFirstFrameArrived());
            } else if (state != 1) {
                // Any state other than 0 or 1, for example 2, also turns sending on; queued
                // messages are replayed only in the firstFrameArrival case.
                SDKLog.INSTANCE.e(logTag, "ActivityVisibleStatus state is other state = "
                        + message.getState());
                messageDispatcher.setFirstFrameArrived(true);
            } else {
                SDKLog.INSTANCE.d(logTag, "ActivityVisibleStatus result: fail ");
                messageDispatcher.setFirstFrameArrived(true);
            }
        } else {
            SDKLog.INSTANCE.e(logTag, "ActivityVisibleStatus cloudGameMessage is null");
            messageDispatcher.setFirstFrameArrived(true);
        }
    }
}
