package com.teltavia.hechuan.http;

/**
 * Answer to an {@link HttpHelper} request, on the main thread. T is the class the reply is read
 * into; it is taken from the subclass's type argument.
 */
public abstract class HttpCallBack<T> {

    public abstract void onSuccess(T t);

    /** The backend's message for a refused request, or why the request failed. */
    public void onFailure(String reason) {
    }
}
