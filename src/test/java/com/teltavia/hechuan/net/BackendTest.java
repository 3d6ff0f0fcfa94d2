/*
 * Exercises the backend started by StubBackend through the app's own request code. Requests are
 * signed by EncryptUtils.getMD5 or built by Net.login, sent synchronously through xUtils, and the
 * JSON reply is parsed with Gson. The visit test shows that a visit with an empty session gets a
 * new 32-character session id, which later visits keep, while an unknown id is replaced. The login
 * test shows that a wrong password is refused, while a right one returns a token tied to the
 * session whose user decides the visit status.
 */
package com.teltavia.hechuan.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teltavia.hechuan.StubBackend;
import com.teltavia.hechuan.config.Configs;
import com.teltavia.hechuan.http.HttpsUtils;
import com.teltavia.hechuan.util.EncryptUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.TreeMap;

/** The stand-in backend through the app's own request code (EncryptUtils, Net, xUtils). */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {

    @Before
    public void startBackend() throws Exception {
        StubBackend.start();
    }

    /**
     * postSync blocks until the reply arrives and hands back its body as a String; a reply that is
     * not a JSON object makes getAsJsonObject throw.
     */
    private static JsonObject post(RequestParams params) throws Throwable {
        return JsonParser.parseString(x.http().postSync(params, String.class)).getAsJsonObject();
    }

    /** A signed visit report, built as MainActicityBottomMenu.getUserVisit builds it. */
    private static JsonObject visit(String sessionId, String token) throws Throwable {
        // A TreeMap keeps the parameters in key order.
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("appId", Configs.appId);
        map.put("sessionId", sessionId);
        map.put("token", token);
        map.put("phoneCode", "phone-1");
        map.put("place", "合川");
        map.put("lng", "106.27");
        map.put("lat", "29.98");
        // The signed parameters go to Net.URL plus userVisit.html.
        return post(HttpsUtils.setXtuilsHttps(EncryptUtils.getInstance().getMD5(map, Net.URL + "userVisit.html")));
    }

    private static JsonObject login(String sessionId, String phone, String password) throws Throwable {
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("appId", Configs.appId);
        map.put("sessionId", sessionId);
        map.put("phone", phone);
        map.put("password", password);
        return post(Net.login(map));
    }

    @Test
    public void visitReportGetsASessionThatTheNextReportKeeps() throws Throwable {
        // Net.URL must point at the loopback address, so every request stays on this machine.
        assertTrue(Net.URL.startsWith("http://127.0.0.1:"));
        // An empty session and token must get a newly issued session id with code 0.
        JsonObject first = visit("", "");
        assertEquals(0, first.get("code").getAsInt());
        JsonObject data = first.getAsJsonObject("data");
        String session = data.get("sessionId").getAsString();
        assertEquals(32, session.length());
        assertEquals("phone-1", data.get("phoneCode").getAsString());
        assertEquals(0, data.get("status").getAsInt());

        // Sending the issued id back returns it unchanged, but an id the backend never issued is
        // swapped for another.
        assertEquals(session, visit(session, "").getAsJsonObject("data").get("sessionId").getAsString());
        assertNotEquals("unknown-session", visit("unknown-session", "").getAsJsonObject("data").get("sessionId").getAsString());
    }

    @Test
    public void loginChecksThePasswordAndGivesATokenForTheSession() throws Throwable {
        String session = visit("", "").getAsJsonObject("data").get("sessionId").getAsString();

        JsonObject refused = login(session, "13800000001", "wrong");
        // A wrong password gives code 1 and this message.
        assertEquals(1, refused.get("code").getAsInt());
        assertEquals("用户名或密码错误", refused.get("message").getAsString());

        JsonObject user = login(session, "13800000001", "123456").getAsJsonObject("data");
        // The login reply repeats the visit's session id and adds a 32-character token.
        assertEquals(session, user.get("sessionId").getAsString());
        assertEquals("13800000001", user.get("telephone").getAsString());
        assertEquals("张三", user.get("nickname").getAsString());
        assertEquals(1, user.get("is_login").getAsInt());
        String token = user.get("token").getAsString();
        assertEquals(32, token.length());
        // A visit carrying this account's token reports status 0.
        assertEquals(0, visit(session, token).getAsJsonObject("data").get("status").getAsInt());

        // the token's user decides the status of a visit: this account is disabled
        String disabled = login(session, "13800000003", "111111").getAsJsonObject("data").get("token").getAsString();
        assertNotEquals(token, disabled);
        // The disabled account's token on the same session gives status 1.
        assertEquals(1, visit(session, disabled).getAsJsonObject("data").get("status").getAsInt());
    }
}
