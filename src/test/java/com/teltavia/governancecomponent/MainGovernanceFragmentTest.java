package com.teltavia.governancecomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltavia.basecomponet.base.XHLBaseProviderMultiAdapter;
import com.teltavia.basecomponet.config.Configs;
import com.teltavia.basecomponet.customview.refreshlayout.XHLSmartRefreshLayout;
import com.teltavia.basecomponet.entity.NewsEntity;
import com.teltavia.basecomponet.entity.NewsListEntity;
import com.teltavia.basecomponet.entity.XHLMultiRcItemEntity;
import com.teltavia.basecomponet.http.RetrofitUtil;
import com.teltavia.governancecomponent.activity.GovernanceRankActivity;
import com.teltavia.governancecomponent.entity.OtherEntity;
import com.teltavia.governancecomponent.fragment.MainGovernanceFragment;
import com.teltavia.governancecomponent.rcprovider.GovernanceNoticeItemProvider;
import com.teltavia.hechuan.dataclass.NewListItemDataClass;
import com.teltavia.hechuan.webview.controller.X5Activity;
import com.xiaojinzi.component.impl.Router;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The governance home page, as the politics tab gets it from the router. */
@RunWith(RobolectricTestRunner.class)
public class MainGovernanceFragmentTest {

    private static int questions(RecyclerView rc) {
        int n = 0;
        for (Object row : ((XHLBaseProviderMultiAdapter<?>) rc.getAdapter()).getData()) {
            if (row instanceof NewsEntity) n++;
        }
        return n;
    }

    private GovernanceRankActivity host;

    private MainGovernanceFragment open() throws Throwable {
        Gov.signIn(null);
        host = Robolectric.setupActivity(GovernanceRankActivity.class);
        MainGovernanceFragment home = (MainGovernanceFragment) Router.with("governance.homefragment").navigate();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        return home;
    }

    /** The id of the first question, after the three fixed rows; "" while there is none. */
    private static String firstId(RecyclerView rc) {
        List<?> rows = ((XHLBaseProviderMultiAdapter<?>) rc.getAdapter()).getData();
        return rows.size() > 3 ? ((NewsEntity) rows.get(3)).id : "";
    }

    /** The row at this position, laid out. */
    private static View at(RecyclerView rc, int position) {
        rc.measure(0, 0);
        rc.layout(0, 0, 1080, 20000);
        return rc.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Picks the entry at this position in the popup that opened last. */
    private static void pick(int position) {
        PublishGovernanceActivityTest.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.mainRc), position);
    }

    @Test
    public void loadsTheBannerAndTheListPagesOnAndATapOpensTheQuestion() throws Throwable {
        MainGovernanceFragment home = open();
        RecyclerView rc = home.requireView().findViewById(R.id.mainRc);

        Gov.await(() -> questions(rc) == 10);
        List<?> rows = ((XHLBaseProviderMultiAdapter<?>) rc.getAdapter()).getData();
        assertEquals("12", ((NewsEntity) rows.get(3)).id); // newest public question first

        home.onLoadMore(home.requireView().<XHLSmartRefreshLayout>findViewById(R.id.mainSwp));
        Gov.await(() -> questions(rc) == 12); // 12 public questions: 待审核 and 已拒绝 stay out

        rc.measure(0, 0);
        rc.layout(0, 0, 1080, 20000);
        rc.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(X5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("12", ((NewListItemDataClass.NewListInfo) page.getSerializableExtra("newscontent")).id);
    }

    @Test
    public void theHeaderShowsEachPickOnItsOwnControlAndOffersTheLabels() throws Throwable {
        MainGovernanceFragment home = open();
        RecyclerView rc = home.requireView().findViewById(R.id.mainRc);
        View header = at(rc, 1);
        header.findViewById(R.id.sortByViewCountView).performClick(); // a search before the labels are in
        // The delayed first load then asks with the count sort too. Both replies must be in before
        // the next pick, or a late one leaves its cursor and the pick's page is added after it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Configs.autoRefreshDelay));
        Field retrofit = RetrofitUtil.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) ((Retrofit) retrofit.get(null)).callFactory()).dispatcher();
        Gov.await(() -> calls.runningCallsCount() == 0);
        Gov.await(() -> firstId(rc).equals("10")); // the least viewed first

        header.findViewById(R.id.rl_sort).performClick();
        pick(1);
        Gov.await(() -> firstId(rc).equals("1")); // oldest first, as the count sort left it ascending
        assertEquals("最新", ((TextView) header.findViewById(R.id.rl_sort)).getText().toString());
        assertEquals("类型", ((TextView) header.findViewById(R.id.typeView)).getText().toString());

        header.findViewById(R.id.typeView).performClick();
        pick(2);
        assertEquals("城市管理", ((TextView) header.findViewById(R.id.typeView)).getText().toString());
        Gov.await(() -> questions(rc) == 4); // the public questions of that label
    }

    @Test
    public void rowsShowWhatTheyAreBoundWithAgain() throws Throwable {
        MainGovernanceFragment home = open();
        RecyclerView rc = home.requireView().findViewById(R.id.mainRc);
        Gov.await(() -> questions(rc) == 10);
        rc.setItemAnimator(null); // rows are bound again in the same holder
        XHLBaseProviderMultiAdapter<XHLMultiRcItemEntity> adapter = (XHLBaseProviderMultiAdapter<XHLMultiRcItemEntity>) rc.getAdapter();

        // a banner reply without items, then one with items
        NewsListEntity<NewsEntity> banner = (NewsListEntity<NewsEntity>) adapter.getData().get(0);
        NewsListEntity<NewsEntity> none = new NewsListEntity<>();
        none.setRcItemType(14);
        none.setObject(new ArrayList<>());
        adapter.setData(0, none);
        assertEquals(View.GONE, at(rc, 0).getVisibility());
        adapter.setData(0, banner);
        assertEquals(View.VISIBLE, at(rc, 0).getVisibility());

        // new questions and replies counted, then none
        GovernanceNoticeItemProvider<?> notice = (GovernanceNoticeItemProvider<?>) adapter.getItemProvider(35);
        notice.setOtherEntity(new OtherEntity(2, 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, at(rc, 2).findViewById(R.id.linear_alert).getVisibility());
        notice.setOtherEntity(new OtherEntity(0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, at(rc, 2).findViewById(R.id.linear_alert).getVisibility());

        // question 5 has one picture; it comes back with four, a video without a cover and no count
        NewsEntity five = null;
        for (Object row : adapter.getData()) {
            if (row instanceof NewsEntity && ((NewsEntity) row).id.equals("5")) five = (NewsEntity) row;
        }
        RecyclerView pics = Gov.row(rc, "5").findViewById(R.id.picRc);
        five.images = "/files/red.png,/files/blue.png,/files/green.png,/files/red.png";
        five.videoUrl = "/files/v.mp4";
        five.viewCount = "";
        adapter.notifyItemChanged(adapter.getData().indexOf(five));
        View row = Gov.row(rc, "5");
        assertTrue(pics.getLayoutManager() instanceof GridLayoutManager);
        ImageView cover = row.findViewById(R.id.icon);
        Gov.await(() -> cover.getDrawable() != null);
        row.performClick();
        assertEquals("5", ((NewListItemDataClass.NewListInfo) shadowOf(host).getNextStartedActivity()
                .getSerializableExtra("newscontent")).id);
    }
}
