package com.teltavia.basecomponet.http;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.teltavia.basecomponet.utils.KtExtKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A backend request that ends with the screen that made it: when that screen is destroyed the
 * request is cancelled and its callback is not called.
 */
public class LifeCall<T> {

    private final Call<T> call;

    public LifeCall(Call<T> call) {
        this.call = call;
    }

    public void request(HttpCallBack<T> callback) {
        request(callback, null);
    }

    /**
     * Sends the request. A reply whose {@code code} is not 0 is handed on as the backend's
     * message through {@link HttpCallBack#onFailed}.
     *
     * @param context the screen the request belongs to, or null
     */
    public void request(final HttpCallBack<T> callback, Context context) {
        Activity activity = context == null ? null : KtExtKt.getImplActivity(context);
        final Lifecycle lifecycle = activity instanceof LifecycleOwner ? ((LifecycleOwner) activity).getLifecycle() : null;
        if (lifecycle != null && lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        final LifecycleObserver observer = new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                call.cancel();
            }
        };
        if (lifecycle != null) {
            lifecycle.addObserver(observer);
        }
        final Handler main = new Handler(Looper.getMainLooper());
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, final Response<T> response) {
                main.post(() -> answer(call, response));
            }

            private void answer(Call<T> call, Response<T> response) {
                if (lifecycle != null) {
                    lifecycle.removeObserver(observer);
                }
                T body = response.body();
                if (!response.isSuccessful() || body == null) {
                    callback.onFailed("HTTP " + response.code());
                } else if (body instanceof CustomResponse && ((CustomResponse<?>) body).code != 0) {
                    callback.onFailed(((CustomResponse<?>) body).msg);
                } else {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onFailure(Call<T> call, final Throwable t) {
                main.post(() -> fail(call, t));
            }

            private void fail(Call<T> call, Throwable t) {
                if (lifecycle != null) {
                    lifecycle.removeObserver(observer);
                }
                if (!call.isCanceled()) {
                    callback.onFailed(t.getMessage());
                }
            }
        });
    }
}
