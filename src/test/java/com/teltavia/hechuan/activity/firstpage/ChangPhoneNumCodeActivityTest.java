/*
 * Changes the signed-in user's phone on the screen that the bridge opens with
 * fromWhere=pushToSignOut. The test sends a code to the new number, reads the code back from the
 * backend's SMS outbox, enters it and confirms. Success finishes the screen with RESULT_OK. It
 * also rewrites row 1 of the user table with the new phone, an empty token and is_login 0, so the
 * user has to sign in again.
 */
package com.teltavia.hechuan.activity.firstpage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonParser;
import com.teltavia.hechuan.R;
import com.teltavia.hechuan.Screens;
import com.teltavia.hechuan.dao.UserDao;
import com.teltavia.hechuan.dataclass.UserClass;
import com.teltavia.hechuan.net.Net;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.xutils.http.RequestParams;
import org.xutils.x;

@RunWith(RobolectricTestRunner.class)
public class ChangPhoneNumCodeActivityTest {

    @Test
    public void theCodeSentToTheNewPhoneChangesItAndSignsOut() throws Throwable {
        Screens.signIn("13800000004", "444444");
        // as the bridge's pushToController "PushToSignOut" starts it
        Intent intent = new Intent().putExtra("fromWhere", "pushToSignOut");
        ChangPhoneNumCodeActivity activity = Robolectric.buildActivity(ChangPhoneNumCodeActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13900000022");
        activity.findViewById(R.id.btn_send_code).performClick();
        // Any toast means the send reply has arrived, so the outbox read below finds the code.
        Screens.await(() -> ShadowToast.getLatestToast() != null);

        RequestParams outbox = new RequestParams(Net.URL + "sms/outbox.html");
        outbox.addBodyParameter("phone", "13900000022");
        String code = JsonParser.parseString(x.http().postSync(outbox, String.class)).getAsJsonObject()
                .getAsJsonObject("data").get("code").getAsString();
        ((EditText) activity.findViewById(R.id.et_code)).setText(code);
        activity.findViewById(R.id.btn_confirm).performClick();
        // Waiting for isFinishing covers the confirm's round trip to the backend. The stored user
        // is read only after that round trip ends.
        Screens.await(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        UserClass user = new UserDao(activity).queryForId(1);
        assertEquals("13900000022", user.getTelephone());
        // The token is emptied together with the phone change, so the old login is not kept for
        // the new number.
        assertEquals("", user.getToken());
        assertEquals(0, user.is_login);
    }
}
