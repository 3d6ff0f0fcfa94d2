package stubserver;

import static stubserver.StubServer.str;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Place search, SMS codes, phone change and real-name authentication, for StubServer.
 * No SMS leaves this server: the code sent to a phone is kept, and sms/outbox.html stands in for
 * the handset that receives it.
 */
final class Account {

    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private final StubServer s;
    /** phone -> the last code sent to it, until used. */
    private final Map<String, String> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    Account(StubServer s) {
        this.s = s;
        s.route("place/search.html", r -> s.all("places", p -> str(p, "name").contains(r.get("keyword"))
                || str(p, "address").contains(r.get("keyword"))));
        s.route("sms/send.html", this::send);
        s.route("sms/outbox.html", r -> Collections.singletonMap("code", codes.get(r.get("phone"))));
        s.route("user/changePhone.html", this::changePhone);
        s.route("user/authenticate.html", this::authenticate);
        s.route("user/resetPassword.html", this::resetPassword);
    }

    private static void check(boolean ok, String reason) {
        if (!ok) throw new StubServer.Fail(1, reason);
    }

    /** sms/send.html: phone (a mainland mobile number). Sends a new 6-digit code. Data: null. */
    private Object send(StubServer.Req r) {
        String phone = r.get("phone");
        check(phone.matches("1[3-9][0-9]{9}"), "手机号格式不正确");
        codes.put(phone, String.format("%06d", random.nextInt(1000000)));
        r.msg = "验证码已发送";
        return null;
    }

    /** 6 to 20 characters with letters and digits. */
    static boolean strong(String password) {
        return password.matches("(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{6,20}");
    }

    /** user/resetPassword.html: phone (a user's), code (the last sent to it), password (strong). Data: null. */
    private Object resetPassword(StubServer.Req r) {
        String phone = r.get("phone");
        JsonObject u = s.find("users", "phone", phone);
        check(u != null, "该手机号未注册");
        check(!r.get("code").isEmpty() && r.get("code").equals(codes.get(phone)), "验证码错误");
        check(strong(r.get("password")), "密码须为6-20位字母和数字");
        codes.remove(phone);
        u.addProperty("password", r.get("password"));
        r.msg = "密码已重置";
        return null;
    }

    /** user/changePhone.html, token: phone (new, not another user's), code (the last sent to it). Data: {telephone}. */
    private Object changePhone(StubServer.Req r) {
        JsonObject u = s.actor(r);
        String phone = r.get("phone");
        check(!r.get("code").isEmpty() && r.get("code").equals(codes.get(phone)), "验证码错误");
        JsonObject owner = s.find("users", "phone", phone);
        check(owner == null || owner == u, "该手机号已被其他账号使用");
        codes.remove(phone);
        u.addProperty("phone", phone);
        r.msg = "手机号修改成功";
        return Collections.singletonMap("telephone", phone);
    }

    /**
     * user/authenticate.html, token: realName, idCard (18 characters, GB 11643 check digit).
     * Marks the user authenticated once. Data: {realName, idCard with the middle masked}.
     */
    private Object authenticate(StubServer.Req r) {
        JsonObject u = s.actor(r);
        check(str(u, "realName").isEmpty(), "您已完成实名认证");
        String name = r.need("realName", "姓名");
        String id = r.get("idCard").toUpperCase();
        check(id.matches("[0-9]{17}[0-9X]"), "身份证号格式不正确");
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        check("10X98765432".charAt(sum % 11) == id.charAt(17), "身份证号校验失败");
        u.addProperty("realName", name);
        u.addProperty("idCard", id);
        r.msg = "认证成功";
        Map<String, String> d = new HashMap<>();
        d.put("realName", name);
        d.put("idCard", id.substring(0, 4) + "**********" + id.substring(14));
        return d;
    }
}
