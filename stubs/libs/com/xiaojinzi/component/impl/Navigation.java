/*
 * Runs one route by taking the target activity from the route table, chaining only that route's
 * page interceptors in list order, then starting the target, through a headless ResultFragment
 * when a result is awaited. Unlike the Component router, whose chain also runs global
 * interceptors, this stub runs no global interceptors.
 */
package com.xiaojinzi.component.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.xiaojinzi.component.bean.PageInterceptorBean;
import com.xiaojinzi.component.bean.RouterBean;
import com.xiaojinzi.component.cache.ClassCache;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the xiaojinzi Component router: one forwarded route. It looks the route up, runs
 * its page interceptors as a chain in list order, then starts the target activity; for a result
 * it goes through a headless ResultFragment. It ends once (success, error or cancel) and tells
 * the caller's callback on the main thread.
 */
final class Navigation implements RouterInterceptor.Callback {

    private final RouterRequest request;
    private final Callback callback;
    private final BiCallback<Intent> biCallback;
    /** Null for forward(): no waiting for the result. */
    private final Integer expectedResultCode;
    private List<PageInterceptorBean> interceptors;
    private Class<?> target;
    private volatile boolean complete;
    private volatile boolean canceled;

    Navigation(RouterRequest request, Callback callback, BiCallback<Intent> biCallback,
               Integer expectedResultCode) {
        this.request = request;
        this.callback = callback;
        this.biCallback = biCallback;
        this.expectedResultCode = expectedResultCode;
    }

    static void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    void begin() {
        String key = request.host + "/" + request.path;
        RouterBean bean = RouterCenter.getInstance().getRoute(key);
        if (bean == null || bean.getTargetClass() == null) {
            onError(new IllegalArgumentException("no route " + key));
            return;
        }
        target = bean.getTargetClass();
        interceptors = bean.getPageInterceptors() == null
                ? Collections.<PageInterceptorBean>emptyList() : bean.getPageInterceptors();
        step(0, request);
    }

    private void step(final int index, final RouterRequest current) {
        if (ended()) {
            return;
        }
        if (index == interceptors.size()) {
            launch(current);
            return;
        }
        try {
            Class<? extends RouterInterceptor> type = interceptors.get(index).getInterceptorClass();
            RouterInterceptor interceptor = ClassCache.get(type);
            if (interceptor == null) {
                interceptor = type.getConstructor().newInstance();
                ClassCache.put(type, interceptor);
            }
            interceptor.intercept(new RouterInterceptor.Chain() {
                @Override
                public RouterRequest request() {
                    return current;
                }

                @Override
                public RouterInterceptor.Callback callback() {
                    return Navigation.this;
                }

                @Override
                public void proceed(RouterRequest next) {
                    onMain(() -> step(index + 1, next));
                }
            });
        } catch (Exception e) {
            onError(e);
        }
    }

    private void launch(RouterRequest current) {
        try {
            Intent intent = new Intent(current.getRawContext(), target).putExtras(current.bundle);
            Activity activity = current.getRawActivity();
            Integer code = current.requestCode;
            if (expectedResultCode != null) {
                if (code == null) {
                    throw new IllegalStateException("waiting for a result needs a requestCode");
                }
                android.support.v4.app.FragmentManager manager = current.fragment != null
                        ? current.fragment.getChildFragmentManager()
                        : activity instanceof FragmentActivity
                        ? ((FragmentActivity) activity).getSupportFragmentManager() : null;
                if (manager == null) {
                    throw new IllegalStateException("a result needs a FragmentActivity or a Fragment");
                }
                ResultFragment headless = new ResultFragment();
                headless.navigation = this;
                headless.request = current;
                manager.beginTransaction().add(headless, "xiaojinzi.result").commitNowAllowingStateLoss();
                headless.startActivityForResult(intent, code);
                return;
            }
            if (code != null && current.fragment != null) {
                current.fragment.startActivityForResult(intent, code);
            } else if (code != null && activity != null) {
                activity.startActivityForResult(intent, code);
            } else if (code != null) {
                throw new IllegalStateException("a requestCode needs an Activity or a Fragment");
            } else if (current.fragment != null) {
                current.fragment.startActivity(intent);
            } else {
                if (activity == null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                current.getRawContext().startActivity(intent);
            }
            complete = true;
            deliverSuccess(new RouterResult(current), null);
        } catch (Exception e) {
            complete = true;
            deliverError(e);
        }
    }

    /** The started activity answered; called once by the ResultFragment. */
    private void result(RouterRequest current, int resultCode, Intent data) {
        if (ended()) {
            return;
        }
        complete = true;
        if (resultCode == expectedResultCode) {
            deliverSuccess(new RouterResult(current), data);
        } else {
            deliverError(new IllegalStateException(
                    "result code " + resultCode + ", expected " + expectedResultCode));
        }
    }

    /** Whether the route is over; drops it (onCancel) when its Activity or Fragment went away. */
    private boolean ended() {
        if (!complete && !canceled && callerGone()) {
            canceled = true;
            if (callback != null) {
                callback.onCancel(request);
            }
            if (biCallback != null) {
                biCallback.onCancel(request);
            }
        }
        return complete || canceled;
    }

    private boolean callerGone() {
        Activity activity = request.getRawActivity();
        return (request.fragment != null && !request.fragment.isAdded())
                || (activity != null && (activity.isFinishing() || activity.isDestroyed()));
    }

    private void deliverSuccess(RouterResult result, Intent data) {
        if (callback != null) {
            callback.onSuccess(result);
        }
        if (biCallback != null && data != null) {
            biCallback.onSuccess(result, data);
        } else if (biCallback != null) {
            biCallback.onError(new RouterErrorResult(request,
                    new IllegalStateException("the route gave no result Intent")));
        }
    }

    private void deliverError(Throwable error) {
        RouterErrorResult errorResult = new RouterErrorResult(request, error);
        if (callback != null) {
            callback.onError(errorResult);
        } else if (biCallback != null) {
            biCallback.onError(errorResult);
        } else {
            Log.w("Router", "route " + request.host + "/" + request.path + " failed", error);
        }
    }

    @Override
    public void onSuccess(RouterResult result) {
        onMain(() -> {
            if (!ended()) {
                complete = true;
                deliverSuccess(result, null);
            }
        });
    }

    @Override
    public void onError(Throwable error) {
        onMain(() -> {
            if (!ended()) {
                complete = true;
                deliverError(error);
            }
        });
    }

    @Override
    public boolean isComplete() {
        return complete;
    }

    @Override
    public boolean isCanceled() {
        return canceled || (!complete && callerGone());
    }

    @Override
    public boolean isEnd() {
        return complete || isCanceled();
    }

    /**
     * Headless fragment that starts the target for a result and passes the answer back. One that
     * Android recreated after its host was destroyed has no route and only removes itself.
     */
    public static final class ResultFragment extends Fragment {

        private Navigation navigation;
        private RouterRequest request;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (navigation != null) {
                navigation.result(request, resultCode, data);
            }
        }
    }
}
