/*
 * Tests the launcher's consent flow and the main screen. Each of its five bottom tabs is a
 * fragment whose view pager shows the columns of that tab's menu row. Helpers open the main screen
 * and read a tab's page classes and indicator titles. They also drive the channel editor round
 * trip: a tab's rotate icon starts ChannelActivity for result, and the test builds that activity
 * from the started intent. The test then taps entries, presses done and feeds the result back to
 * the main screen with receiveResult. Further tests cover the visit report, the daily advert and
 * the points sign-in for guests, users without a phone and signed-in users.
 */
package com.teltavia.hechuan.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.teltavia.governancecomponent.fragment.MainGovernanceFragment;
import com.teltavia.hechuan.R;
import com.teltavia.hechuan.Screens;
import com.teltavia.hechuan.StubBackend;
import com.teltavia.hechuan.activity.BindThirdAccountActivity;
import com.teltavia.hechuan.activity.ChannelActivity;
import com.teltavia.hechuan.activity.SceneryOuterLinkActivity;
import com.teltavia.hechuan.activity.SplashActivity;
import com.teltavia.hechuan.activity.firstpage.F1_firstf;
import com.teltavia.hechuan.activity.firstpage.LoginActivity;
import com.teltavia.hechuan.activity.fourpage.F4_fourf;
import com.teltavia.hechuan.activity.secondpage.F2_secondf;
import com.teltavia.hechuan.activity.threepage.F3_threef;
import com.teltavia.hechuan.config.Configs;
import com.teltavia.hechuan.dao.AdverDao;
import com.teltavia.hechuan.dao.MenuDao;
import com.teltavia.hechuan.dao.UserDao;
import com.teltavia.hechuan.dataclass.AdverDataClass;
import com.teltavia.hechuan.dataclass.GetColumnRequestDataClass.ColumnsInfo;
import com.teltavia.hechuan.dataclass.MenuClass;
import com.teltavia.hechuan.dataclass.NewListItemDataClass;
import com.teltavia.hechuan.dataclass.UserClass;
import com.teltavia.hechuan.db.DatabaseHelper;
import com.teltavia.hechuan.fragement.ActivityFragment;
import com.teltavia.hechuan.fragement.ConvenienceFragment;
import com.teltavia.hechuan.fragement.NewListFragement;
import com.teltavia.hechuan.util.SPreferencesmyy;
import com.teltavia.hechuan.view.DiaogUserIntegralSystemBindPhone;
import com.teltavia.hechuan.view.PrivacyPloicyDialog;
import com.teltavia.hechuan.view.ViewPagerIndicator;
import com.teltavia.hechuan.webview.controller.X5Activity;
import com.teltavia.hechuan.webview.controller.X5Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The launcher and the main screen with its five tabs, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class MainActicityBottomMenuTest {

    @Before
    public void backend() throws Exception {
        StubBackend.start();
    }

    private static MainActicityBottomMenu openMain() {
        return Robolectric.buildActivity(MainActicityBottomMenu.class).setup().get();
    }

    private static View adLayout(Activity main) {
        return main.findViewById(R.id.main_advertising_layout);
    }

    /** Shows tab 2 and taps its channel editor; returns the editor's intent. */
    private static Intent openTab2Editor(MainActicityBottomMenu main) {
        main.findViewById(R.id.rl_bottom_menu2).performClick();
        // Idling lets the fragment transaction for tab 2 commit, so F2_secondf.instance has a view
        // before its rotate icon is clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        F2_secondf.instance.getView().findViewById(R.id.id_rotat_imageView).performClick();
        // The intent comes from the for-result list, so the same intent can be passed to
        // receiveResult later, which matches the result to that request.
        return shadowOf(main).getNextStartedActivityForResult().intent;
    }

    /** In the editor: taps the first entry of a list (shown or hidden) so many times, then done; main gets the result. */
    private static void tapFirstAndFinish(MainActicityBottomMenu main, Intent editor, int list, int taps) {
        ChannelActivity channel = Robolectric.buildActivity(ChannelActivity.class, editor).setup().get();
        // Every tap hits position 0 again, so each one acts on whatever entry has moved up to the
        // top of that list.
        for (int i = 0; i < taps; i++) ((ListView) channel.findViewById(list)).performItemClick(null, 0, 0);
        channel.findViewById(R.id.tv_channel_done).performClick();
        // The result goes to the main activity, and the tab fragment's state is checked
        // afterwards. So the main activity must pass the result on to the fragment that opened the
        // editor.
        shadowOf(main).receiveResult(editor, Activity.RESULT_OK, shadowOf(channel).getResultIntent());
    }

    /** The pages of a tab's pager, as the adapter gives them. */
    private static List<Class<?>> pages(ViewPager pager) {
        List<Class<?>> l = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Only the classes are collected, which is enough to tell list, governance and web
            // pages apart.
            l.add(((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i).getClass());
        }
        return l;
    }

    private static List<String> titles(View tab) {
        // The indicator holds one TextView per column, in display order, so its children give the
        // titles as shown.
        ViewGroup indicator = (ViewPagerIndicator) tab.findViewById(R.id.id_indicator);
        List<String> l = new ArrayList<>();
        for (int i = 0; i < indicator.getChildCount(); i++) {
            l.add(((TextView) indicator.getChildAt(i)).getText().toString());
        }
        return l;
    }

    @Test
    public void firstStartAsksConsentThenOpensTheMainScreenWithTheMenuTabs() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // On a first start the splash shows PrivacyPloicyDialog at once. This dialog is kept for
        // the later check that a second start shows no new one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyPloicyDialog && dialog.isShowing());
        dialog.findViewById(R.id.tv_agreement_check).performClick();
        // The agreement opens in X5Activity, started through the application context, so it is
        // read from the application's shadow rather than the splash's.
        assertEquals(X5Activity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        dialog.findViewById(R.id.bt_confirm).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActicityBottomMenu.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The main screen is built from the exact intent that the splash started, so any extras it
        // carries are kept.
        MainActicityBottomMenu main = Robolectric.buildActivity(MainActicityBottomMenu.class, next).setup().get();
        int[] ids = {R.id.tv_bottom_menu1, R.id.tv_bottom_menu2, R.id.tv_bottom_menu3, R.id.tv_bottom_menu4, R.id.tv_bottom_menu5};
        // The five tab labels must equal the first five stored menu rows, in query order.
        List<MenuClass> menu = new MenuDao(main).queryForAll();
        for (int i = 0; i < 5; i++) {
            assertEquals(menu.get(i).name, ((TextView) main.findViewById(ids[i])).getText().toString());
        }
        // Consent is remembered: the next start goes straight on.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActicityBottomMenu.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // The second start shows no dialog: the latest one is still the first start's consent
        // dialog.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        // Once the day's ad is closed, the home tab offers the points sign-in.
        main.findViewById(R.id.main_advertising_close_layout).performClick();
        // Switching to tab 2 and back shows the home tab again. The await then allows for the
        // backend reply before the sign-in layout turns visible.
        main.findViewById(R.id.rl_bottom_menu2).performClick();
        main.findViewById(R.id.rl_bottom_menu1).performClick();
        Screens.await(() -> main.findViewById(R.id.main_signin_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_signin_layout).getVisibility());
    }

    @Test
    public void disagreeClosesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btDisAgree).performClick();
        // Declining finishes the splash without starting any screen, so the main screen never
        // opens.
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void consentStartsPushAndAnalyticsOnTheMainScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        // setup() runs the main screen up to resumed, and pause() then pauses it. That yields
        // exactly one onResume and one onPause line, both naming the activity.
        MainActicityBottomMenu main = Robolectric.buildActivity(MainActicityBottomMenu.class, shadowOf(splash).getNextStartedActivity())
                .setup().pause().get();
        List<String> push = new ArrayList<>();
        // The push calls are observed through their log lines under the JPushInterface tag.
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("JPushInterface")) push.add(l.msg);
        assertEquals(Arrays.asList("onResume " + MainActicityBottomMenu.class.getName(), "onPause " + MainActicityBottomMenu.class.getName()), push);
        // The KET_UMENG flag must have been written as true; the read falls back to false if it
        // was never written.
        assertTrue((boolean) SPreferencesmyy.getData(main, Configs.KET_UMENG, false));
    }

    @Test
    public void eachTabShowsTheColumnsOfItsMenuRowAsPages() {
        MainActicityBottomMenu main = openMain();
        int[] tabs = {R.id.rl_bottom_menu1, R.id.rl_bottom_menu2, R.id.rl_bottom_menu3, R.id.rl_bottom_menu4, R.id.rl_bottom_menu5};
        List<List<String>> names = Arrays.asList(Arrays.asList("头条", "图片", "时政", "综合", "全媒体"), Arrays.asList("权威发布", "问政", "专题"),
                Arrays.asList("合川新闻", "今日会客厅", "五香嘴", "有你就乐", "微课堂", "萌娃秀"),
                Arrays.asList("便民", "旅游", "美食", "住宿", "娱乐", "购物", "汽车", "楼市"), Arrays.asList("分享", "活动", "论坛"));
        List<Fragment> shown = new ArrayList<>();
        java.util.Set<Integer> pagers = new java.util.HashSet<>();
        // For each tab, exactly one fragment in the bottom container may be visible, and it must
        // not be one shown for an earlier tab. Its indicator titles must match names, and its
        // pager must have one page per title.
        for (int t = 0; t < 5; t++) {
            main.findViewById(tabs[t]).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Fragment tab = null;
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f.getId() == R.id.fl_mainbottom_content && !f.isHidden()) {
                    assertNull("one tab shows", tab);
                    tab = f;
                }
            }
            assertFalse(shown.contains(tab));
            shown.add(tab);
            assertEquals(names.get(t), titles(tab.getView()));
            // Tab 1 is F1_firstf with mViewPager. The other four tabs are cast to F2_secondf, so
            // tabs 2 to 5 must all be usable as that class, as the F3_threef and F4_fourf checks
            // below also show.
            ViewPager pager = t == 0 ? ((F1_firstf) tab).mViewPager : ((F2_secondf) tab).mViewPagerSecond;
            assertEquals(names.get(t).size(), pager.getAdapter().getCount());
            Fragment page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0);
            // The first page must be attached inside its own pager. pagers.add returns false on a
            // repeated id, so two tabs sharing one pager id fail here.
            assertTrue(page.isAdded() && page.getId() == pager.getId() && pagers.add(pager.getId()));
            if (t == 1) {
                // 问政, tab 2's second column, is backed by a governance page.
                assertEquals(MainGovernanceFragment.class, pages(pager).get(1));
            } else if (t == 2) {
                assertSame(F3_threef.instance, tab);
            } else if (t == 3) {
                // 便民, tab 4's first column, is backed by the convenience page.
                assertEquals(ConvenienceFragment.class, pages(pager).get(0));
            } else if (t == 4) {
                // Tab 5's three columns map, in order, to a news list, an activity list and a web
                // page.
                assertEquals(Arrays.asList(NewListFragement.class, ActivityFragment.class, X5Fragment.class), pages(pager));
            }
        }
    }

    @Test
    public void tab4ListsTheSpotsAndTheShopsOfItsColumns() throws Exception {
        MainActicityBottomMenu main = openMain();
        main.findViewById(R.id.rl_bottom_menu4).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        F2_secondf tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The tab is found by its F4_fourf type and then used through the pager field of
            // F2_secondf.
            if (f instanceof F4_fourf) tab = (F2_secondf) f;
        }
        android.support.v4.app.FragmentPagerAdapter pages = (android.support.v4.app.FragmentPagerAdapter) tab.mViewPagerSecond.getAdapter();
        // Pages 1 and 2 are 旅游 and 美食. Each page's root view is the list itself.
        ListView spots = (ListView) pages.getItem(1).getView();
        // The wait for more than two rows ensures that position 1 exists before it is clicked.
        // Clicking a spot opens the scenery web screen.
        Screens.await(() -> spots.getAdapter().getCount() > 2);
        spots.performItemClick(null, 1, 1);
        assertEquals(SceneryOuterLinkActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        ListView shops = (ListView) pages.getItem(2).getView();
        Screens.await(() -> shops.getAdapter().getCount() > 1);
        // The 美食 list's first item must be entry 111.
        assertEquals("111", ((NewListItemDataClass.NewListInfo) shops.getAdapter().getItem(0)).id);
    }

    @Test
    public void visitReportStoresTheNewSessionAndDropsTheOldLogin() throws Exception {
        UserClass u = new UserClass();
        // Row 1 is seeded with a session and a login token before the main screen opens.
        u.setId(1);
        u.setSessionId("gone");
        u.setToken("t1");
        u.setTelephone("13800000001");
        final UserDao dao = new UserDao(RuntimeEnvironment.getApplication());
        dao.create(u);
        openMain();
        // The visit report replaces the session with a new 32-character one. Storing it also
        // empties the token and the phone, which signs the old user out.
        Screens.await(() -> !"gone".equals(dao.queryForId(1).getSessionId()));
        UserClass stored = dao.queryForId(1);
        assertEquals(32, stored.getSessionId().length());
        assertEquals("", stored.getToken());
        assertEquals("", stored.getTelephone());
    }

    @Test
    public void homeAdvertShowsOnceADayAndItsCloseIsRemembered() throws Exception {
        MainActicityBottomMenu main = openMain();
        // On a first open no close time is stored, so the advert appears once its reply arrives.
        Screens.await(() -> adLayout(main).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, adLayout(main).getVisibility());
        main.findViewById(R.id.main_advertising_close_layout).performClick();
        assertEquals(View.GONE, adLayout(main).getVisibility());
        AdverDao dao = new AdverDao(main);
        // Closing the advert stores a close time in row 1 of the advert table.
        assertNotNull(dao.queryForId(1).getColseTime());

        MainActicityBottomMenu later = openMain();
        // The later screen is checked only after its advert reply has arrived, which replied reads
        // by reflection. Before the reply the layout is gone anyway, so checking for GONE too
        // early would prove nothing.
        Screens.await(() -> dao.queryForId(1).title != null && !later.isFinishing() && replied(later));
        assertEquals(View.GONE, adLayout(later).getVisibility());

        AdverDataClass ad = dao.queryForId(1);
        // A close time on an earlier day no longer counts as closed today, so the next start shows
        // the advert again.
        ad.setColseTime("2020-01-01 08:00:00");
        dao.update(ad);
        MainActicityBottomMenu nextDay = openMain();
        Screens.await(() -> adLayout(nextDay).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, adLayout(nextDay).getVisibility());
    }

    /** The advert reply has arrived at this main screen. */
    private static boolean replied(MainActicityBottomMenu main) {
        try {
            // adverDataClass is private, so reflection reads it. A missing field becomes a test
            // failure instead of a false answer.
            java.lang.reflect.Field f = MainActicityBottomMenu.class.getDeclaredField("adverDataClass");
            f.setAccessible(true);
            return f.get(main) != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void channelEditorResultRebuildsThePages() {
        openMain();
        F1_firstf home = F1_firstf.instance;
        // The 头条 page fragment is held to check that reordering reuses it instead of rebuilding
        // it.
        Fragment first = ((android.support.v4.app.FragmentPagerAdapter) home.mViewPager.getAdapter()).getItem(0);
        Intent result = new Intent()
                .putStringArrayListExtra("iteminformation", new ArrayList<>(Arrays.asList("综合", "头条")))
                .putStringArrayListExtra("iteminformationother", new ArrayList<>(Arrays.asList("图片", "时政", "全媒体")));
        // Calling onActivityResult on the fragment with request code 1000 skips the editor and the
        // main activity. The result keeps only 综合 and 头条, in that order.
        home.onActivityResult(1000, Activity.RESULT_OK, result);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("综合", "头条"), titles(home.getView()));
        assertEquals(2, home.mViewPager.getAdapter().getCount());
        // 头条 has moved from index 0 to index 1, and getItem(1) returns the very same instance, so
        // pages survive a reorder.
        assertSame(first, ((android.support.v4.app.FragmentPagerAdapter) home.mViewPager.getAdapter()).getItem(1));
    }

    @Test
    public void channelEditorOnALaterPageOfTab2OpensTheFirstPageAfterwards() {
        MainActicityBottomMenu main = openMain();
        main.findViewById(R.id.rl_bottom_menu2).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        F2_secondf tab = F2_secondf.instance;
        ViewGroup indicator = tab.getView().findViewById(R.id.id_indicator);
        // The third indicator entry, 专题, is selected before the editor opens. The editor then
        // hides the first shown column, 权威发布.
        indicator.getChildAt(2).performClick();
        tab.getView().findViewById(R.id.id_rotat_imageView).performClick();
        Intent editor = shadowOf(main).getNextStartedActivityForResult().intent;
        ChannelActivity channel = Robolectric.buildActivity(ChannelActivity.class, editor).setup().get();
        ((ListView) channel.findViewById(R.id.lv_channel_shown)).performItemClick(null, 0, 0);
        channel.findViewById(R.id.tv_channel_done).performClick();
        // Android hands the result back parcelled, as a copy.
        Parcel parcel = Parcel.obtain();
        // Writing the result through a Parcel and reading it back hands the main screen a copy, as
        // a real delivery does. Nothing can then depend on sharing the editor's list objects.
        shadowOf(channel).getResultIntent().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        shadowOf(main).receiveResult(editor, Activity.RESULT_OK, Intent.CREATOR.createFromParcel(parcel));
        assertEquals(Arrays.asList("问政", "专题"), titles(tab.getView()));
        // After the edit the pager is back on page 0, and the first title's colour differs from
        // the second's, which marks the first one as selected.
        assertEquals(0, tab.mViewPagerSecond.getCurrentItem());
        assertNotEquals(((TextView) indicator.getChildAt(1)).getCurrentTextColor(), ((TextView) indicator.getChildAt(0)).getCurrentTextColor());
    }

    @Test
    public void tab2TakesResultsAfterItsEditorHidAllItsColumns() {
        MainActicityBottomMenu main = openMain();
        Intent editor = openTab2Editor(main);
        F2_secondf tab = F2_secondf.instance;
        // the main screen hands the result to tab 2 as well, which now has no page
        tapFirstAndFinish(main, editor, R.id.lv_channel_shown, 3);
        assertEquals(0, tab.mViewPagerSecond.getAdapter().getCount());
    }

    @Test
    public void columnsShownByTab2sEditorGetThePagesOfItsFirstBuild() throws Exception {
        // A link column 网上办事 under parent 566 with template NOMAL_LINK is stored before the main
        // screen opens, so tab 2 builds with it in its hidden list.
        ColumnsInfo link = new ColumnsInfo();
        link.id = "594";
        link.code = "566.594";
        link.parentCode = "566";
        link.name = "网上办事";
        link.templetCode = "NOMAL_LINK";
        link.columnsUrl = "http://127.0.0.1/h5/office.html";
        DatabaseHelper.getHelper(RuntimeEnvironment.getApplication()).getDao(ColumnsInfo.class).create(link);
        // 问政 was taken out in an earlier run
        com.j256.ormlite.stmt.UpdateBuilder<ColumnsInfo, Integer> hide = DatabaseHelper.getHelper(RuntimeEnvironment.getApplication()).getDao(ColumnsInfo.class).updateBuilder();
        // Setting isSelected to 0 marks 问政 as hidden in the stored columns, so tab 2 starts
        // showing only 权威发布 and 专题.
        hide.updateColumnValue("isSelected", 0).where().eq("name", "问政");
        hide.update();
        MainActicityBottomMenu main = openMain();
        Intent editor = openTab2Editor(main);
        F2_secondf tab = F2_secondf.instance;
        // Two taps on hidden position 0 show 问政 and then 网上办事, appended after the two columns
        // already shown.
        tapFirstAndFinish(main, editor, R.id.lv_channel_hidden, 2);
        assertEquals(Arrays.asList("权威发布", "专题", "问政", "网上办事"), titles(tab.getView()));
        // The re-shown columns take their page types from their templates: a governance page for
        // 问政 and a web page for the link column.
        assertEquals(Arrays.asList(MainGovernanceFragment.class, X5Fragment.class), pages(tab.mViewPagerSecond).subList(2, 4));
    }

    @Test
    public void channelEditorResultKeepsTheShownColumns() {
        MainActicityBottomMenu main = openMain();
        // Tab 1 is shown by default, so its rotate icon can be reached without a tab click.
        F1_firstf.instance.getView().findViewById(R.id.id_rotat_imageView).performClick();
        Intent editor = shadowOf(main).getNextStartedActivityForResult().intent;
        ChannelActivity channel = Robolectric.buildActivity(ChannelActivity.class, editor).setup().get();
        ((ListView) channel.findViewById(R.id.lv_channel_shown)).performItemClick(null, 1, 1);
        channel.findViewById(R.id.tv_channel_done).performClick();
        shadowOf(main).receiveResult(editor, Activity.RESULT_OK, shadowOf(channel).getResultIntent());
        assertEquals(Arrays.asList("头条", "时政", "综合", "全媒体"), titles(F1_firstf.instance.getView()));
        assertEquals(4, F1_firstf.instance.mViewPager.getAdapter().getCount());
    }

    @Test
    public void signInIconLeadsToLoginThenPhoneBindingThenSignsInOnceADay() throws Throwable {
        final UserDao dao = new UserDao(RuntimeEnvironment.getApplication());
        MainActicityBottomMenu guest = openMain();
        // As a guest, the sign-in icon starts the phone-only login.
        guest.findViewById(R.id.iv_sign).performClick();
        Intent login = shadowOf(guest).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("isOnlyPhoneLogin", false));
        // Waiting for row 1 lets the main screen's startup write the user row before the test
        // changes it.
        Screens.await(() -> dao.queryForId(1) != null);

        UserClass user = Screens.signIn("13800000001", "123456");
        // With the phone cleared, the sign-in icon offers phone binding instead of signing in.
        user.setTelephone("");
        dao.update(user);
        MainActicityBottomMenu noPhone = openMain();
        noPhone.findViewById(R.id.iv_sign).performClick();
        Dialog bind = ShadowDialog.getLatestDialog();
        assertTrue(bind instanceof DiaogUserIntegralSystemBindPhone && bind.isShowing());
        bind.findViewById(R.id.tv_bind_phone_go).performClick();
        assertEquals(BindThirdAccountActivity.class.getName(), shadowOf(noPhone).getNextStartedActivity().getComponent().getClassName());

        user.setTelephone("13800000001");
        dao.update(user);
        MainActicityBottomMenu signedIn = openMain();
        signedIn.findViewById(R.id.iv_sign).performClick();
        // Waiting for any dialog other than the binding dialog waits for the points dialog.
        Screens.await(() -> ShadowDialog.getLatestDialog() != bind);
        ViewGroup points = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // The points dialog's second child shows the award. The same sign-in also hides the home
        // tab's sign-in layout.
        assertEquals("+5 积分", ((TextView) points.getChildAt(1)).getText().toString());
        assertEquals(View.GONE, signedIn.findViewById(R.id.main_signin_layout).getVisibility());
        // A second tap on the same day is refused, and the refusal arrives as the toast 今天已经签到过了.
        signedIn.findViewById(R.id.iv_sign).performClick();
        Screens.await(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("今天已经签到过了", ShadowToast.getTextOfLatestToast());
    }
}
