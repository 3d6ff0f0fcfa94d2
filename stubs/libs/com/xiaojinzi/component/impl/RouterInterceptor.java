package com.xiaojinzi.component.impl;

/**
 * Stand-in for the xiaojinzi Component router: a page interceptor. intercept runs on the main
 * thread; it lets the route go on with chain.proceed(chain.request()), now or later from any
 * thread, or stops it with chain.callback().onError(error). Implementations need a public no-arg
 * constructor; one instance serves every route.
 */
public interface RouterInterceptor {

    void intercept(Chain chain) throws Exception;

    interface Chain {

        RouterRequest request();

        Callback callback();

        /** Hands the request to the next interceptor, or opens the page after the last one. */
        void proceed(RouterRequest request);
    }

    interface Callback {

        /** Ends the route as done by the interceptor itself: nothing is opened. */
        void onSuccess(RouterResult result);

        /** Ends the route as failed: the caller's callback gets onError. */
        void onError(Throwable error);

        /** Whether the route ended with success or error. */
        boolean isComplete();

        /** Whether the route was dropped because its Activity or Fragment went away. */
        boolean isCanceled();

        boolean isEnd();
    }
}
