package com.teltavia.hechuan;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teltavia.hechuan.config.Configs;
import com.teltavia.hechuan.dao.UserDao;
import com.teltavia.hechuan.dataclass.UserClass;
import com.teltavia.hechuan.net.Net;

import org.robolectric.RuntimeEnvironment;
import org.xutils.x;

import java.util.TreeMap;
import java.util.function.BooleanSupplier;

/** Test helpers for screens that call the backend: waiting for replies, a signed-in user. */
public final class Screens {

    private Screens() {
    }

    /** Runs the main looper until done holds (replies arrive on other threads), at most 10 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in through Net.login and stores the user as row 1, as LoginActivity does. */
    public static UserClass signIn(String phone, String password) throws Throwable {
        StubBackend.start();
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("appId", Configs.appId);
        map.put("sessionId", "");
        map.put("phone", phone);
        map.put("password", password);
        JsonObject reply = JsonParser.parseString(x.http().postSync(Net.login(map), String.class)).getAsJsonObject();
        UserClass user = new Gson().fromJson(reply.get("data"), UserClass.class);
        UserDao dao = new UserDao(RuntimeEnvironment.getApplication());
        if (dao.queryForId(1) == null) {
            dao.create(user);
        } else {
            dao.update(user);
        }
        return user;
    }
}
