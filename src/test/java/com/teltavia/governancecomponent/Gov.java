package com.teltavia.governancecomponent;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teltavia.basecomponet.service.shellcomponent.ShellService;
import com.teltavia.hechuan.StubBackend;
import com.xiaojinzi.component.impl.service.ServiceManager;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * For the governance tests: the backend replacement, a user signed in there (the shell, which
 * keeps the user, is stood in for by a proxy that also records the pages it is asked to open),
 * and waiting for replies.
 */
final class Gov {

    /** The newsItemJumpToH5 calls, as "webparam | news". */
    static final List<String> opened = new ArrayList<>();

    static void signIn(String phone) throws Exception {
        signIn(phone, "123456");
    }

    /** Signs in the backend user of this phone; null signs out. */
    static void signIn(String phone, String password) throws Exception {
        StubBackend.start();
        String user = phone == null ? "{}" : post("login.html", "phone=" + phone + "&password=" + password + "&sessionId=")
                .getAsJsonObject("data").toString();
        ShellService shell = (ShellService) Proxy.newProxyInstance(ShellService.class.getClassLoader(),
                new Class<?>[]{ShellService.class}, (p, m, a) -> {
                    if (m.getName().equals("getUserInfo")) return user;
                    if (m.getName().equals("newsItemJumpToH5")) opened.add(a[0] + " | " + a[1]);
                    return null;
                });
        ServiceManager.register(ShellService.class, () -> shell);
    }

    static JsonObject post(String path, String form) throws Exception {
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
    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (done.call()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}
