package com.teltavia.hechuan.http;

import org.xutils.common.Callback;

/**
 * xUtils callback that hands the reply text to {@link #onMySuccess(String)}; the progress
 * reports do nothing unless overridden.
 */
public abstract class MainCallBack implements Callback.ProgressCallback<String> {

    @Override
    public void onSuccess(String result) {
        onMySuccess(result);
    }

    public abstract void onMySuccess(String str);

    @Override
    public void onWaiting() {
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
    }
}
