/*
 * Sends cloud-game messages and routes their replies to handlers keyed by business type, holding
 * outgoing messages back while the first-frame flag is false. dispatch registers the caller's
 * handler under the message's business type and sends the message, or queues it in pendingMessages
 * when the flag is off. onMessage is called by CloudGame with this object as receiver; it looks up
 * the handler for the reply's business type and runs it. PAVisibleStatusHandler is registered in
 * the constructor and never removed; it flips the flag through setFirstFrameArrived and replays
 * the queue. Sends are reported with "1" and receipts with "4", each with the business type and
 * message id.
 */
package com.hihonor.gamecenter.gamesdk.sdk.cloudgame.dispatch;

import com.hihonor.gamecenter.cloudgame.CloudGame;
import com.hihonor.gamecenter.cloudgame.data.BusinessParameters;
import com.hihonor.gamecenter.cloudgame.data.CloudGameMessage;
import com.hihonor.gamecenter.cloudgame.data.CloudGameMessageConverter;
import com.hihonor.gamecenter.gamesdk.sdk.cloudgame.CloudGameReporter;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.util.LinkedList;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 对云游戏返回的消息进行分发,处理有些消息需要缓存后处理的特殊情况.
 */
public final class MessageDispatcher implements CloudGame.Receiver {
    private final CloudGame cloudGame;
    /**
     * Messages held back while firstFrameArrival is false, oldest at the head; dispatch caps the
     * list at 100.
     */
    private final LinkedList<PendingSendMessage> pendingMessages;
    private final HandlerRegistry handlerRegistry;
    private final CloudGameMessageConverter messageConverter;
    /**
     * Starts true, so messages go straight out until a status message sets it false.
     */
    private boolean firstFrameArrival;

    public MessageDispatcher(@NotNull CloudGame cloudGame) {
        this.cloudGame = cloudGame;
        pendingMessages = new LinkedList<>();
        handlerRegistry = new HandlerRegistry();
        messageConverter = new CloudGameMessageConverter();
        firstFrameArrival = true;
        // Registering as receiver here routes every reply through onMessage from construction
        // onward, and the status handler is registered in the same constructor.
        cloudGame.setReceiver(this);
        handlerRegistry.registerHandler("message_status_first_frame_arrival",
                new PAVisibleStatusHandler(this));
    }

    /**
     * Returns the live list, not a copy; PAVisibleStatusHandler drains it through this reference.
     */
    public LinkedList<PendingSendMessage> getPendingMessages() {
        return pendingMessages;
    }

    public boolean getFirstFrameArrived() {
        return firstFrameArrival;
    }

    @Override
    public void onMessage(@NotNull String result) {
        // Replies that cannot be parsed are dropped without reaching any handler or the reporter.
        CloudGameMessage message = messageConverter.parseCloudGameMessage(result);
        if (message != null) {
            String businessType = messageConverter.convertToBusinessType(message);
            BusinessParameters businessParameters = message.getBusinessParameters();
            // A missing parameters object or message id is reported as an empty string.
            String messageId = businessParameters == null ? null : businessParameters.getMessageId();
            if (messageId == null) {
                messageId = "";
            }
            CloudGameReporter.INSTANCE.reportMessageEvent(message.getMessageCode(), businessType, messageId, "4");
            MessageHandler messageHandler = handlerRegistry.getHandler(businessType);
            SDKLog.INSTANCE.d("MessageDispatcher",
                    "onMessage messageId = " + messageId + " ;" + "businessType = " + businessType + " ;" + "messageHandler = " + messageHandler);
            if (messageHandler != null) {
                // A reply with no registered handler is ignored, but its type is still
                // unregistered below.
                messageHandler.handleMessage(result);
            }
            // 首帧状态的处理器常驻，其余处理器处理一次后注销
            if (!Intrinsics.areEqual(businessType,
                    "message_status_first_frame_arrival")) {
                // Each request handler serves a single reply: once it runs, its type is removed,
                // so a second reply of the same type finds no handler. Only the first-frame status
                // type stays registered.
                handlerRegistry.unregisterHandler(businessType);
            } else {
                SDKLog.INSTANCE.d("MessageDispatcher",
                        "deal Proxy Activity Visible Status not unregisterMessageHandler ");
            }
        }
    }

    /**
     * 云游戏开始渲染的通知.
     *
     * @param firstFrameArrived boolean 第一帧画面是否显示,在第一帧画面显示以前，消息需要进行缓存，第一帧画面显示以后，直接进行发送
     */
    public void setFirstFrameArrived(boolean firstFrameArrived) {
        this.firstFrameArrival = firstFrameArrived;
    }

    /**
     * 消息发送.
     *
     * @param msgForSend 待发送的消息
     * @param handler    消息的返回是交给哪个Handler进行处理
     */
    public void dispatch(@NotNull String msgForSend, @NotNull MessageHandler handler) {
        CloudGameMessage message = messageConverter.parseCloudGameMessage(msgForSend);
        if (message != null) {
            String businessType = messageConverter.convertToBusinessType(message);
            if (!firstFrameArrival) {
                // Drops the oldest queued message when the list is full. With 100 waiting, a 101st
                // call removes the head and appends the new message, so the size stays at 100.
                if (pendingMessages.size() >= 100) {
                    pendingMessages.poll();
                }
                // Queued messages are not yet reported or registered; both happen when they are
                // dispatched again after the flag turns true.
                pendingMessages.add(new PendingSendMessage(msgForSend, handler));
                SDKLog.INSTANCE.d("MessageDispatcher",
                        "dispatch  NoSendMessage businessType = " + businessType + " ");
            } else {
                BusinessParameters businessParameters = message.getBusinessParameters();
                String messageId = businessParameters == null ? null : businessParameters.getMessageId();
                if (messageId == null) {
                    messageId = "";
                }
                CloudGameReporter.INSTANCE.reportMessageEvent(message.getMessageCode(), businessType, messageId, "1");
                SDKLog.INSTANCE.d("MessageDispatcher", "dispatch businessType = "
                        + businessType + "  ;;handler = " + handler + "  cloudGameMessage = " + message);
                // Registration comes before sending so the handler is in place before any reply
                // can arrive through onMessage; handlers are keyed by business type alone.
                handlerRegistry.registerHandler(businessType, handler);
                cloudGame.sendMessage(msgForSend);
            }
        }
    }

    /**
     * Pairs a held-back message string with the handler that should receive its reply; equality
     * and hashCode use both fields.
     */
    public static final class PendingSendMessage {
        @NotNull
        private final String message;
        @NotNull
        private final MessageHandler handler;

        public PendingSendMessage(@NotNull String message, @NotNull MessageHandler handler) {
            this.message = message;
            this.handler = handler;
        }

        @NotNull
        public String getMessage() {
            return message;
        }

        @NotNull
        public MessageHandler getHandler() {
            return handler;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PendingSendMessage)) {
                return false;
            }
            PendingSendMessage that = (PendingSendMessage) obj;
            if (!Intrinsics.areEqual(message, that.message)) {
                return false;
            }
            if (!Intrinsics.areEqual(handler, that.handler)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = message.hashCode();
            result = 31 * result + handler.hashCode();
            return result;
        }

        @Override
        @NotNull
        public String toString() {
            return "PendingSendMessage(message=" + message + ", handler=" + handler + ")";
        }
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }

}
