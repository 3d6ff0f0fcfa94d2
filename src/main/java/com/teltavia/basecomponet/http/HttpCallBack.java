package com.teltavia.basecomponet.http;

import retrofit2.Response;

/**
 * The answer to a {@link LifeCall}, on the main thread.
 */
public interface HttpCallBack<T> {

    /** A reply the backend accepted. */
    void onSuccess(Response<T> response);

    /** The backend's message for a refused request, or why the request failed. */
    void onFailed(String failedMsg);
}
