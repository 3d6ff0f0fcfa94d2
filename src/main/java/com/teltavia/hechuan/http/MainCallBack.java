package com.teltavia.hechuan.http;

import org.xutils.common.Callback;

/**
 * xUtils callback that hands the reply text to {@link #onMySuccess(String)}.
 */
public abstract class MainCallBack implements Callback.ProgressCallback<String> {

    @Override
    public void onSuccess(String result) {
        onMySuccess(result);
    }

    public abstract void onMySuccess(String str);
}
