/*
 * Drives the column list fragments under Robolectric. Each test starts StubBackend, hosts a
 * fragment in a bare FragmentActivity and waits for its ListView to fill. It then clicks rows and
 * checks the activity started, its extras or the row fields that change. Helpers build a
 * ColumnsInfo from an id and a template code and read rows back by position. Every row count
 * subtracts one for the footer view that the adapter also counts.
 */
package com.teltavia.hechuan.fragement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.teltavia.hechuan.Screens;
import com.teltavia.hechuan.StubBackend;
import com.teltavia.hechuan.activity.SatinDetailActivity;
import com.teltavia.hechuan.dataclass.GetColumnRequestDataClass;
import com.teltavia.hechuan.dataclass.NewListItemDataClass;
import com.teltavia.hechuan.dataclass.SatinDataClass;
import com.teltavia.hechuan.dataclass.SceneryContentVo;
import com.teltavia.hechuan.util.SPreferencesmyy;
import com.teltavia.hechuan.view.MyViewPagerScrollble;
import com.teltavia.hechuan.webview.controller.X5Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The column pages as the tabs make them, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class ColumnPagesTest {
    /**
     * Created fresh in setUp for each test.
     */
    private FragmentActivity host;
    /**
     * Kept so a test can pause and resume the host activity.
     */
    private ActivityController<FragmentActivity> controller;

    @Before
    public void setUp() throws Throwable {
        // Started before any fragment is added, so the backend is up when a page loads.
        StubBackend.start();
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        host = controller.get();
    }

    /**
     * Only id and templetCode are set; every other field keeps its default.
     */
    private static GetColumnRequestDataClass.ColumnsInfo column(String id, String templetCode) {
        GetColumnRequestDataClass.ColumnsInfo c = new GetColumnRequestDataClass.ColumnsInfo();
        c.id = id;
        c.templetCode = templetCode;
        return c;
    }

    /** Adds the page and waits until its list shows at least min rows (the footer is one more). */
    private ListView show(final Fragment page, final int min) throws InterruptedException {
        // commitNow attaches the page synchronously, so getView returns its ListView right after;
        // the cast requires the page's root view to be a ListView.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        final ListView list = (ListView) page.getView();
        // Screens.await waits until the row count without the footer reaches min.
        Screens.await(() -> list.getAdapter().getCount() - 1 >= min);
        return list;
    }

    private static NewListItemDataClass.NewListInfo row(ListView list, int i) {
        return (NewListItemDataClass.NewListInfo) list.getAdapter().getItem(i);
    }

    @Test
    public void newsColumnPagesRefreshesAndOpensRowsInTheWebScreen() throws Exception {
        // Column 564 with template NEWS_NOMAR; its first load shows 10 rows.
        final ListView list = show(new NewListFragement(host, column("564", "NEWS_NOMAR"), new MyViewPagerScrollble(host)), 10);
        assertEquals(10, list.getAdapter().getCount() - 1);
        // With 10 rows at positions 0 to 9, position 10 is the footer, and clicking it loads more,
        // growing the list from 10 to 12.
        list.getAdapter().getView(10, null, list).performClick();
        Screens.await(() -> list.getAdapter().getCount() - 1 == 12);
        assertEquals(12, list.getAdapter().getCount() - 1);

        // Opening row 0 must start X5Activity and record that row in
        // NewListFragement.mListArticleListInfoTemp.
        list.getAdapter().getView(0, null, list).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(X5Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(NewListFragement.mListArticleListInfoTemp.contains(row(list, 0)));
        // back on the page: the opened row is read back once
        controller.pause().resume();
        // Expects the stored ischangereplycount flag to read false once the page has resumed.
        assertEquals(false, SPreferencesmyy.getData(host, "ischangereplycount", true));
    }

    @Test
    public void shootColumnListsOnlyTheUsersOwnShoots() throws Throwable {
        // Signs in first so the shoot list belongs to this account; this page is given no view
        // pager.
        Screens.signIn("13800000002", "abc123");
        NewListFragement page = new NewListFragement(host, column("581", "FORUM_PLF"), null);
        final ListView list = show(page, 2);
        // Refreshing the shoot list with "2" cuts it from at least two rows to one, the row with
        // id 113.
        page.refreshShootList("2", null);
        Screens.await(() -> list.getAdapter().getCount() - 1 == 1);
        assertEquals("113", row(list, 0).id);
    }

    @Test
    public void politicsPageCountsABrowseOnce() throws Exception {
        // The first row starts with a view count of 5; opening it and building X5Activity from the
        // intent that click started must raise it to 6.
        ListView list = show(new NewPoliticsPlfFragment(), 1);
        assertEquals("5", row(list, 0).viewCount);
        list.getAdapter().getView(0, null, list).performClick();
        // the web screen reports the browse to the page
        Robolectric.buildActivity(X5Activity.class, shadowOf(host).getNextStartedActivity()).setup();
        // Runs the pending main-thread tasks so the page's update is applied before the count is
        // read again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("6", row(list, 0).viewCount);
    }

    @Test
    public void jokePageOpensTheJokeDetail() throws Exception {
        ListView list = show(new SatinFragment(), 1);
        list.getAdapter().getView(0, null, list).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(SatinDetailActivity.class.getName(), next.getComponent().getClassName());
        // The clicked row's SatinInfo is passed as a serializable extra under the key SatinInfo.
        assertEquals("今天下雨，我没带伞，也没带脑子。", ((SatinDataClass.SatinInfo) next.getSerializableExtra("SatinInfo")).content);
    }

    @Test
    public void templatePagesShowTheirColumnsItems() throws Exception {
        // The id of each page's first row shows which items it loaded; only BusinessInfoFragment
        // is given a column, 586 with template O2O_SHOP_PLF.
        assertEquals("106", row(show(new ConvenienceFragment(), 1), 0).id);
        assertEquals("110", row(show(new HotlineFragment(), 1), 0).id);
        assertEquals("108", row(show(new ActivityFragment(), 1), 0).id);
        assertEquals("111", row(show(new BusinessInfoFragment(column("586", "O2O_SHOP_PLF")), 1), 0).id);
    }

    @Test
    public void sceneryPageOpensTheSpotsLinkPage() throws Exception {
        ListView list = show(new SceneryFragment(column("585", "TOURISM_PLF")), 2);
        // performItemClick at position 1 runs the list's item click listener as a tap would,
        // without a real touch event.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals("com.teltavia.hechuan.activity.SceneryOuterLinkActivity", next.getComponent().getClassName());
        assertEquals("涞滩古镇", ((SceneryContentVo) next.getSerializableExtra("sceneryContentVo")).getName());
    }
}
