/*
 * Holds the ordered interceptor list from its Builder and starts it by handing the first
 * interceptor an InitChainStep at index 0. Further steps advance only through that step's proceed.
 */
package com.hihonor.gamecenter.fallback.core.init.intercept;

import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 责任链，按添加顺序执行
 */
public final class InterceptChain {

    private final List<InitInterceptor> interceptors;

    public InterceptChain(final Builder builder) {
        // Shares the builder's list object rather than copying it, so interceptors added to the
        // builder after build also appear here.
        interceptors = builder.getInterceptors();
    }

    public final List<InitInterceptor> getInterceptors() {
        return interceptors;
    }

    /**
     * 从第一个拦截器开始执行
     */
    public final void execute(final Session session) {
        try {
            final InitChainStep realInterceptorChain = new InitChainStep(this, 0, session);
            SDKLog.INSTANCE.i("sdkInit", "StepChain 0");
            // Needs at least one interceptor, since an empty list makes get(0) throw
            // IndexOutOfBoundsException.
            interceptors.get(0)
                    .intercept(realInterceptorChain);
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    // 原样抛出受检异常，不做包装
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(final Throwable throwable) throws E {
        throw (E) throwable;
    }

    /**
     * 按顺序收集拦截器并为其编号
     */
    public static final class Builder {
        private int index;
        private final List<InitInterceptor> interceptors = new ArrayList<>();

        public final List<InitInterceptor> getInterceptors() {
            return interceptors;
        }

        public final InterceptChain build() {
            return new InterceptChain(this);
        }

        public final Builder addInterceptor(final InitInterceptor intercept) {
            // The post-increment numbers interceptors 0, 1, 2 and on in the order they are added.
            intercept.setIndex(index++);
            interceptors.add(intercept);
            return this;
        }
    }
}
