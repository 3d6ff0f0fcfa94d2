package com.teltavia.governancecomponent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.teltavia.basecomponet.base.XHLBaseProviderMultiAdapter;
import com.teltavia.basecomponet.customview.refreshlayout.XHLSmartRefreshLayout;
import com.teltavia.basecomponet.entity.NewsEntity;
import com.teltavia.governancecomponent.activity.GovernanceRankActivity;
import com.teltavia.governancecomponent.fragment.MainGovernanceFragment;
import com.teltavia.hechuan.dataclass.NewListItemDataClass;
import com.teltavia.hechuan.webview.controller.X5Activity;
import com.xiaojinzi.component.impl.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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

    @Test
    public void loadsTheBannerAndTheListPagesOnAndATapOpensTheQuestion() throws Throwable {
        Gov.signIn(null);
        GovernanceRankActivity host = Robolectric.setupActivity(GovernanceRankActivity.class);
        MainGovernanceFragment home = (MainGovernanceFragment) Router.with("governance.homefragment").navigate();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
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
}
