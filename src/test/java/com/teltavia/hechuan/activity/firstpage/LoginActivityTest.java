/*
 * Signs in on the phone-only login screen and checks what a successful login leaves in the user
 * table. A second test checks that the component router maps user/user.loginactivity to
 * LoginActivity. login() fills both fields, taps login and waits for the screen to finish. A
 * refused password leaves the screen open, so that call returns only after await's full wait.
 */
package com.teltavia.hechuan.activity.firstpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.teltavia.hechuan.R;
import com.teltavia.hechuan.Screens;
import com.teltavia.hechuan.StubBackend;
import com.teltavia.hechuan.dao.UserDao;
import com.teltavia.hechuan.dataclass.UserClass;
import com.xiaojinzi.component.impl.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void startBackend() throws Exception {
        StubBackend.start();
    }

    private static LoginActivity login(String phone, String password) throws InterruptedException {
        // isOnlyPhoneLogin opens the screen in its phone-and-password form. The main screen's
        // sign-in icon sets the same extra.
        Intent intent = new Intent().putExtra("isOnlyPhoneLogin", true);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        Screens.await(activity::isFinishing);
        return activity;
    }

    @Test
    public void signInStoresTheUserInRowOneAndReturnsOk() throws Exception {
        LoginActivity refused = login("13800000001", "wrong");
        assertFalse(refused.isFinishing());

        // The refused attempt above ran on its own screen, so this login starts from a fresh
        // activity with empty state.
        LoginActivity activity = login("13800000001", "123456");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        UserClass user = new UserDao(activity).queryForId(1);
        // The 32-character token, the phone and the nickname 张三 all come from the backend's reply
        // for this user. They are stored in row 1 with is_login set to 1.
        assertEquals(32, user.getToken().length());
        assertEquals("13800000001", user.getTelephone());
        assertEquals("张三", user.getNickname());
        assertEquals(1, user.is_login);
    }

    @Test
    public void theLoginRouteOpensTheLoginScreen() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The route is resolved by the router from its host and path alone, so the bare Activity
        // used as the caller needs no link to the app's screens.
        Router.with(from).hostAndPath("user/user.loginactivity").forward();
        assertEquals(LoginActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }
}
