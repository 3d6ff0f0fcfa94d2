package com.teltavia.basecomponet.http;

/**
 * The backend's reply: {@code code} 0 for success, {@code msg} for the user, {@code data}.
 */
public class CustomResponse<T> {

    public int code;
    public String msg;
    public T data;

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
