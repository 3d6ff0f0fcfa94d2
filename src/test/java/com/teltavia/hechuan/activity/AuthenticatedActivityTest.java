/*
 * Drives the real-name screen against the backend while a user is signed in through
 * Screens.signIn. submit fills the name and ID-card fields, taps submit and runs the main looper
 * until a toast appears, so each call returns once the server's answer is on screen. The single
 * test submits three times in order for the same user. The last submission passes only because the
 * second one has already recorded the authentication on the backend.
 */
package com.teltavia.hechuan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.teltavia.hechuan.R;
import com.teltavia.hechuan.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AuthenticatedActivityTest {

    private static AuthenticatedActivity submit(String name, String idCard) throws InterruptedException {
        AuthenticatedActivity activity = Robolectric.buildActivity(AuthenticatedActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_real_name)).setText(name);
        ((EditText) activity.findViewById(R.id.et_id_card)).setText(idCard);
        // Toasts are cleared first so that the await waits for this click's reply and does not
        // return on a toast left by an earlier submission.
        ShadowToast.reset();
        activity.findViewById(R.id.btn_submit).performClick();
        Screens.await(() -> ShadowToast.getLatestToast() != null);
        return activity;
    }

    @Test
    public void aValidIdCardAuthenticatesTheUserOnce() throws Throwable {
        Screens.signIn("13800000001", "123456");
        // The two ID numbers differ only in their last digit, which is the check digit. The first
        // one is refused and leaves the screen open.
        AuthenticatedActivity wrongDigit = submit("张三", "500117199001011235");
        assertFalse(wrongDigit.isFinishing());
        assertEquals("身份证号校验失败", ShadowToast.getTextOfLatestToast());

        AuthenticatedActivity accepted = submit("张三", "500117199001011230");
        assertEquals(Activity.RESULT_OK, shadowOf(accepted).getResultCode());

        submit("张三", "500117199001011230");
        assertEquals("您已完成实名认证", ShadowToast.getTextOfLatestToast());
    }
}
