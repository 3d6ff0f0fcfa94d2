package com.teltavia.governancecomponent;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teltavia.hechuan.Screens;
import com.teltavia.hechuan.StubBackend;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

/**
 * For the governance tests: the backend replacement, a user signed in there and kept by the app's
 * shell, and waiting for replies.
 */
final class Gov {

    static void signIn(String phone) throws Throwable {
        signIn(phone, "123456");
    }

    /** Signs in the backend user of this phone and keeps it where the shell reads it; null: nobody. */
    static void signIn(String phone, String password) throws Throwable {
        StubBackend.start();
        if (phone != null) {
            Screens.signIn(phone, password);
        }
    }

    static JsonObject post(String path, String form) throws Throwable {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("hechuan.server") + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The list row of the question with this id, laid out; null when the list does not hold it. */
    static android.view.View row(android.support.v7.widget.RecyclerView rc, String id) {
        java.util.List<?> rows = ((com.teltavia.basecomponet.base.XHLBaseProviderMultiAdapter<?>) rc.getAdapter()).getData();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) instanceof com.teltavia.basecomponet.entity.NewsEntity
                    && ((com.teltavia.basecomponet.entity.NewsEntity) rows.get(i)).id.equals(id)) {
                rc.measure(0, 0);
                rc.layout(0, 0, 1080, 50000);
                return rc.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (replies come from the backend's thread). */
    static void await(Callable<Boolean> done) throws Throwable {
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (done.call()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}
