/*
 * Exercises the secondary screens against the backend that setUp starts: the channel editor, news
 * search, the personal center with its session dialog, the password reset and third-account
 * binding. StubBackend.start is idempotent, so every test may call it. Tests that need a user call
 * Screens.signIn, which writes row 1 of the user table that these screens read. The session dialog
 * is one process-wide instance, so closeDialog dismisses it after each test to keep it from
 * leaking into the next test. dialogButton waits for the dialog fragment by its tag before
 * reaching into its view.
 */
package com.teltavia.hechuan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.teltavia.hechuan.R;
import com.teltavia.hechuan.Screens;
import com.teltavia.hechuan.StubBackend;
import com.teltavia.hechuan.activity.firstpage.ForgetPasswordActivity;
import com.teltavia.hechuan.activity.firstpage.LoginActivity;
import com.teltavia.hechuan.activity.firstpage.PersonalCenterActivity;
import com.teltavia.hechuan.dao.UserDao;
import com.teltavia.hechuan.dataclass.NewListItemDataClass;
import com.teltavia.hechuan.dialog.SingletonDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** The screens the tabs open, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class ColumnScreensTest {

    @Before
    public void setUp() throws Throwable {
        StubBackend.start();
    }

    @After
    public void closeDialog() {
        if (SingletonDialog.getInstance().isShowing()) SingletonDialog.getInstance().disMiss();
    }

    @Test
    public void channelEditorHandsBackTheMovedAndOrderedColumns() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ChannelActivity.class)
                .putStringArrayListExtra("iteminformation", new ArrayList<>(Arrays.asList("头条", "图片", "时政")))
                .putStringArrayListExtra("iteminformationother", new ArrayList<>(Arrays.asList("综合")));
        ChannelActivity a = Robolectric.buildActivity(ChannelActivity.class, in).setup().get();
        ListView shown = a.findViewById(R.id.lv_channel_shown);
        ListView hidden = a.findViewById(R.id.lv_channel_hidden);
        // Shown position 1 is 图片 and hidden position 0 is 综合. The assertions show that each click
        // moves the entry to the other list and appends it there. After the two clicks, position 2
        // of the shown list is 综合, and the long press must leave the final order 头条, 综合, 时政.
        shown.performItemClick(null, 1, 1);
        hidden.performItemClick(null, 0, 0);
        shown.getOnItemLongClickListener().onItemLongClick(shown, null, 2, 2);
        a.findViewById(R.id.tv_channel_done).performClick();
        Intent out = shadowOf(a).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(Arrays.asList("头条", "综合", "时政"), out.getStringArrayListExtra("iteminformation"));
        assertEquals(Arrays.asList("图片"), out.getStringArrayListExtra("iteminformationother"));
    }

    @Test
    public void searchListsTheMatchingNews() throws Exception {
        NewsSearchActivity a = Robolectric.setupActivity(NewsSearchActivity.class);
        ((TextView) a.findViewById(R.id.et_search_keyword)).setText("钓鱼城");
        a.findViewById(R.id.btn_search).performClick();
        final ListView list = a.findViewById(R.id.lv_search_result);
        // The assertion subtracts one row that is not a result, so waiting for a count above 1
        // waits for the first match. The search for 钓鱼城 must give two matches.
        Screens.await(() -> list.getAdapter().getCount() > 1);
        assertEquals(2, list.getAdapter().getCount() - 1);
    }

    /** The session dialog's button, once the dialog is up on the screen. */
    private static TextView dialogButton(BaseActivity a) throws InterruptedException {
        // The dialog is added to the support fragment manager under the tag TDialog, so its view
        // only exists after that fragment shows up.
        Screens.await(() -> a.getSupportFragmentManager().findFragmentByTag("TDialog") != null);
        android.support.v4.app.DialogFragment d = (android.support.v4.app.DialogFragment) a.getSupportFragmentManager().findFragmentByTag("TDialog");
        return d.getView().findViewById(R.id.tvNewsNoteOk);
    }

    @Test
    public void personalCenterDeletesTheTickedFavouritesAndLogsOut() throws Throwable {
        Screens.signIn("13800000005", "555555");
        PersonalCenterActivity a = Robolectric.setupActivity(PersonalCenterActivity.class);
        final ListView list = a.findViewById(R.id.lv_collection);
        Screens.await(() -> list.getAdapter().getCount() > 1);
        // Item 0 must be favourite 104 of user 5, which proves the list was loaded for the
        // signed-in user.
        assertEquals("104", ((NewListItemDataClass.NewListInfo) list.getAdapter().getItem(0)).id);

        // user 5's password "555555" is weak: the backend says so and the dialog offers the reset
        TextView ok = dialogButton(a);
        assertEquals("立即修改", ok.getText().toString());
        // Tapping 立即修改 starts the reset screen and passes 重设密码 as extra str. The reset test below
        // shows that this extra becomes the reset screen's title.
        ok.performClick();
        Intent reset = shadowOf(a).getNextStartedActivity();
        assertEquals(ForgetPasswordActivity.class.getName(), reset.getComponent().getClassName());
        assertEquals("重设密码", reset.getStringExtra("str"));

        a.findViewById(R.id.tv_collection_edit).performClick();
        // This row view comes from getView(0, null, list) and is not the one attached to the list.
        // Ticking it only takes effect if the adapter keeps the tick itself, and the delete button
        // depends on that.
        list.getAdapter().getView(0, null, list).findViewById(R.id.cbisdelete).performClick();
        a.findViewById(R.id.btn_collection_delete).performClick();
        Screens.await(() -> list.getAdapter().getCount() == 1);
        assertEquals(1, list.getAdapter().getCount());

        // Logging out keeps row 1 but empties its token, so queryForId(1) still returns a user,
        // and the name label falls back to 未登录.
        a.findViewById(R.id.btn_login_out).performClick();
        assertEquals("未登录", ((TextView) a.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("", new UserDao(a).queryForId(1).getToken());
    }

    @Test
    public void anExpiredLoginSignsOutAndOffersTheLogin() throws Throwable {
        Screens.signIn("13800000002", "abc123");
        UserDao dao = new UserDao(RuntimeEnvironment.getApplication());
        com.teltavia.hechuan.dataclass.UserClass u = dao.queryForId(1);
        // Replacing the stored token with one the backend does not accept makes the personal
        // center's load come back as an expired session, which raises the session dialog.
        u.setToken("expired");
        dao.update(u);
        PersonalCenterActivity a = Robolectric.setupActivity(PersonalCenterActivity.class);
        TextView ok = dialogButton(a);
        // a weak-password reply while the dialog is up leaves its button on the login it offers
        SingletonDialog.getInstance().showDialog(2);
        ok.performClick();
        assertFalse(SingletonDialog.getInstance().isShowing());
        assertEquals("", dao.queryForId(1).getToken());
        Intent login = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Robolectric keeps started activities and those started for result in separate lists, so
        // this read still finds the login start that getNextStartedActivity consumed above. Its
        // request code must be 10001.
        assertEquals(10001, shadowOf(a).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Throwable {
        ForgetPasswordActivity a = Robolectric.buildActivity(ForgetPasswordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ForgetPasswordActivity.class).putExtra("str", "重设密码")).setup().get();
        // The title is taken from the str extra, the same value the personal center's dialog
        // passes.
        assertEquals("重设密码", ((TextView) a.findViewById(R.id.tv_forget_title)).getText().toString());
        ((TextView) a.findViewById(R.id.et_forget_phone)).setText("13800000006");
        a.findViewById(R.id.btn_forget_send_code).performClick();
        Screens.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The code is read back from the backend's SMS outbox for this phone. Here the phone goes
        // in the query string, while ChangPhoneNumCodeActivityTest sends it as a body parameter.
        String code = com.google.gson.JsonParser.parseString(org.xutils.x.http().postSync(new org.xutils.http.RequestParams(
                com.teltavia.hechuan.net.Net.URL + "sms/outbox.html?phone=13800000006"), String.class)).getAsJsonObject()
                .getAsJsonObject("data").get("code").getAsString();
        ((TextView) a.findViewById(R.id.et_forget_code)).setText(code);
        ((TextView) a.findViewById(R.id.et_forget_password)).setText("666666");
        // 666666 is all digits and fails the screen's rule of 6 to 20 letters and digits. Only the
        // toast changes and the screen stays open, so the second submit runs on the same screen.
        a.findViewById(R.id.btn_forget_submit).performClick();
        Screens.await(() -> "密码须为6-20位字母和数字".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) a.findViewById(R.id.et_forget_password)).setText("abc4444");
        a.findViewById(R.id.btn_forget_submit).performClick();
        Screens.await(a::isFinishing);
        assertTrue(a.isFinishing());
        // Signing in with the new password yields a non-empty token, which proves that the backend
        // stored the reset.
        Screens.signIn("13800000006", "abc4444");
        assertFalse(new UserDao(a).queryForId(1).getToken().isEmpty());
    }

    @Test
    public void bindingAThirdAccountShowsWhyItFailed() throws Exception {
        BindThirdAccountActivity a = Robolectric.setupActivity(BindThirdAccountActivity.class);
        a.findViewById(R.id.btn_bind_weixin).performClick();
        Screens.await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The expected toast joins the screen's 绑定失败： prefix with the sign-in error's message for
        // WEIXIN.
        assertEquals("绑定失败：WEIXIN sign-in service is not reachable", ShadowToast.getTextOfLatestToast());
    }
}
