package com.teltavia.hechuan.net;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teltavia.hechuan.http.HttpHelper;
import com.teltavia.hechuan.http.HttpsUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.Map;

/**
 * A form POST to an API URL with appId and the stored user's sessionId and token. The
 * reply's data goes to the listener on the main thread; a refusal or a network error is toasted.
 */
public final class NetCall {

    public interface OnData {
        void onData(JsonElement data, String message);
    }

    private NetCall() {
    }

    public static void post(final Context context, String url, Map<String, String> params, final OnData onData) {
        Map<String, String> all = HttpHelper.userParams(context);
        all.putAll(params);
        RequestParams request = new RequestParams(url);
        for (Map.Entry<String, String> e : all.entrySet()) {
            request.addBodyParameter(e.getKey(), e.getValue());
        }
        x.http().post(HttpsUtils.setXtuilsHttps(request), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JsonObject reply = JsonParser.parseString(result).getAsJsonObject();
                if (reply.get("code").getAsInt() == 0) {
                    onData.onData(reply.get("data"), reply.get("message").getAsString());
                } else {
                    Toast.makeText(context, reply.get("message").getAsString(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(context, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
