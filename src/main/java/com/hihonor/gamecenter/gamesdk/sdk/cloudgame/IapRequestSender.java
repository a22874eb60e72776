/*
 * Turns in-app-purchase SDK calls into cloud-game messages, hands them to a MessageDispatcher, and
 * returns a Task the caller can wait on. sendRequest ties a fresh TaskCompletionSource to the
 * TaskApiCall. dispatchRequest then either answers an environment check on the spot, or converts
 * the request and dispatches it with an IapResponseHandler that later completes the same call.
 * setDispatcher must be called before sendRequest, because the converted message is sent only when
 * a dispatcher is present.
 */
package com.hihonor.gamecenter.gamesdk.sdk.cloudgame;

import android.os.Bundle;

import com.hihonor.gamecenter.cloudgame.CloudGame;
import com.hihonor.gamecenter.cloudgame.data.CloudGameRequestMessageConverter;
import com.hihonor.gamecenter.gamesdk.sdk.AppContextProvider;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gamesdk.sdk.cloudgame.dispatch.IapResponseHandler;
import com.hihonor.gamecenter.gamesdk.sdk.cloudgame.dispatch.MessageDispatcher;
import com.hihonor.iap.framework.data.ApiException;
import com.hihonor.iap.sdk.Iap;
import com.hihonor.iap.sdk.bean.IsEnvReadyResult;
import com.hihonor.iap.sdk.tasks.Task;
import com.hihonor.iap.sdk.tasks.TaskCompletionSource;
import com.hihonor.iap.sdk.tasks.task.TaskApiCall;
import com.hihonor.iap.sdk.utils.CountryUtils;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 发送Iap云游戏的请求.
 */
public final class IapRequestSender {

    private final CloudGame mCloudGame;
    /**
     * Builds the outgoing message string from the event type, the request payload and the app
     * identifiers.
     */
    private final CloudGameRequestMessageConverter messageConverter;
    /**
     * Null until setDispatcher runs; while it is null, dispatchRequest builds the message but
     * sends nothing.
     */
    private MessageDispatcher dispatcher;

    public IapRequestSender(@NotNull CloudGame mCloudGame) {
        this.mCloudGame = mCloudGame;
        messageConverter = new CloudGameRequestMessageConverter();
    }

    public void setDispatcher(MessageDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * 云游戏的请求.
     *
     * @param taskApiCall 请求
     * @param <TResult>   TResult
     * @return Task
     */
    public <TResult, T> Task<TResult> sendRequest(@NotNull TaskApiCall<TResult> taskApiCall, @Nullable T dataRequest) {
        TaskCompletionSource<TResult> taskCompletionSource = new TaskCompletionSource<>();
        // The source is attached before dispatch so that whatever later calls apiCall.onResponse,
        // here or in IapResponseHandler, completes the Task returned below.
        taskApiCall.setTaskCompletionSource(taskCompletionSource);
        dispatchRequest(taskApiCall, dataRequest);
        return taskCompletionSource.getTask();
    }

    private <T> void dispatchRequest(TaskApiCall<?> apiCall, T dataRequest) {
        // Branches on the request's event type: the env-ready check never leaves the device, and
        // every other event goes through the dispatcher.
        if (Intrinsics.areEqual("msg_check_env_ready", apiCall.getRequestBody().getEventType())) {
            // 环境检查直接在本地返回结果
            Bundle responseBundle = new Bundle();
            IsEnvReadyResult result = new IsEnvReadyResult();
            // The local answer reports status 1 with the country code from CountryUtils and an
            // ApiException of code 0, so the Task completes synchronously inside sendRequest.
            result.setEnvStatus(1);
            String country = CountryUtils.INSTANCE.getGrsCountryCode();
            result.setCountry(country);
            responseBundle.putSerializable("message_body_data", result);
            apiCall.onResponse(apiCall.getContext(), new ApiException(0), responseBundle);
        } else {
            // 其他请求转换为云游戏消息后发送
            SDKLog.INSTANCE.d("ProxyApi", " IAProxyApi sendRequest " + apiCall.getRequestBody().getEventType()
                    + "  apiCall.requestBody.body = " + apiCall.getRequestBody().getBody());
            SDKLog.INSTANCE.d("ProxyApi", " IAProxyApi sendRequest " + apiCall.getRequestBody().getEventType()
                    + "  dataRequest = " + dataRequest);
            // The nanoTime string is passed as the last argument, so its value changes from call
            // to call; app id and cp id come from Iap's static fields, and the package name comes
            // from the call's context.
            String mesg = messageConverter.convertIAPSDKBeanToMessage(AppContextProvider.INSTANCE.getSAppContext(),
                    apiCall.getRequestBody().getEventType(), 1, dataRequest, Iap.sAppId, Iap.sCpId,
                    apiCall.getContext().getPackageName(), String.valueOf(System.nanoTime()));
            if (dispatcher != null) {
                // The response handler wraps the same apiCall, so the reply that the dispatcher
                // routes back completes this call's Task.
                dispatcher.dispatch(mesg, new IapResponseHandler(apiCall));
            }
        }
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }
}
