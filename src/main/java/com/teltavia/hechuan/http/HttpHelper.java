package com.teltavia.hechuan.http;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import android.content.Context;

import com.teltavia.hechuan.config.Configs;
import com.teltavia.hechuan.dialog.SingletonDialog;
import com.teltavia.hechuan.dao.UserDao;
import com.teltavia.hechuan.dataclass.UserClass;

import java.lang.reflect.ParameterizedType;
import java.util.HashMap;
import java.util.Map;

/**
 * Form POSTs through xUtils whose reply, an envelope {code, msg, data}, is read into the
 * callback's type. A code other than 0 is reported as a failure with the backend's message.
 */
public class HttpHelper {
    private static final HttpHelper INSTANCE = new HttpHelper();

    public static HttpHelper getInstance() {
        return INSTANCE;
    }

    /** appId, and sessionId and token of user row 1 ("" when absent). */
    public static Map<String, String> userParams(Context context) {
        UserClass uc = new UserDao(context).queryForId(1);
        Map<String, String> params = new HashMap<>();
        params.put("appId", Configs.appId);
        params.put("sessionId", uc == null || uc.getSessionId() == null ? "" : uc.getSessionId());
        params.put("token", uc == null || uc.getToken() == null ? "" : uc.getToken());
        return params;
    }

    /** tag is not used. */
    public <T> void post(Object tag, String url, Map<String, String> params, final HttpCallBack<T> callBack) {
        RequestParams rp = new RequestParams(url);
        for (Map.Entry<String, String> e : params.entrySet()) {
            rp.addBodyParameter(e.getKey(), e.getValue());
        }
        Class<?> c = callBack.getClass();
        while (!(c.getGenericSuperclass() instanceof ParameterizedType)) {
            c = c.getSuperclass();
        }
        final Class<?> type = (Class<?>) ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0];
        x.http().post(rp, new Callback.CommonCallback<String>() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(String result) {
                JsonObject o = JsonParser.parseString(result).getAsJsonObject();
                int code = o.get("code").getAsInt();
                // The login has expired, or the password must be made stronger: the session dialog says so.
                if (code == Configs.WANT_LOGIN_CODE || code == Configs.WEAK_PASSWORD_CODE) {
                    SingletonDialog.getInstance().showDialog(code == Configs.WANT_LOGIN_CODE ? 1 : 2);
                }
                if (code != 0) {
                    callBack.onFailure(o.get("msg").getAsString());
                } else {
                    callBack.onSuccess((T) new Gson().fromJson(o, type));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFailure(String.valueOf(ex.getMessage()));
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
