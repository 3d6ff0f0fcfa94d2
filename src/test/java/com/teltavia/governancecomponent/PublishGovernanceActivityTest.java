/*
 * Publishes a question through the "governance.publish" route. Without a signed-in user, the
 * publish page never starts. With one, the test picks a label, area and location, fills in the
 * title and text, commits, and then finds the new question first in "my questions" with a pending
 * status. Editing question 3, which has two pictures, opens an album that allows the rest of nine.
 * click and route are shared with the other governance tests.
 */
package com.teltavia.governancecomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.teltavia.basecomponet.base.XHLBaseProviderMultiAdapter;
import com.teltavia.basecomponet.entity.NewsEntity;
import com.teltavia.governancecomponent.activity.GovernanceLocationListActivity;
import com.teltavia.governancecomponent.activity.GovernanceRankActivity;
import com.teltavia.governancecomponent.activity.MyAskGovernanceActivity;
import com.teltavia.governancecomponent.activity.PublishGovernanceActivity;
import com.teltavia.governancecomponent.customview.SendImageVideo;
import com.teltavia.governancecomponent.customview.XCFlowLayout;
import com.huantansheng.easyphotos.builder.AlbumActivity;
import com.xiaojinzi.component.impl.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Publishing a question from the route, as the ask buttons do. */
@RunWith(RobolectricTestRunner.class)
public class PublishGovernanceActivityTest {

    /**
     * Lays the list out up to 20000 pixels so the holder at this position exists, then taps its
     * row.
     */
    static void click(RecyclerView rc, int position) {
        rc.measure(0, 0);
        rc.layout(0, 0, 1080, 20000);
        rc.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Opens the route from a screen and returns the page it started, or null. */
    static Intent route(String path) {
        // Each call starts from a fresh rank activity, so getNextStartedActivity sees only this
        // route's start.
        GovernanceRankActivity from = Robolectric.setupActivity(GovernanceRankActivity.class);
        Router.with(from).host("governance").path(path).forward();
        // Lets the router and its interceptors finish before the started page is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void theLoginInterceptorStopsPublishWithoutAUser() throws Throwable {
        Gov.signIn(null);
        Intent next = route("governance.publish");
        // Passes if nothing started, or if any page other than publish started.
        assertTrue(next == null || !next.getComponent().getClassName().equals(PublishGovernanceActivity.class.getName()));
    }

    @Test
    public void aPublishedQuestionIsSeenInMyQuestions() throws Throwable {
        Gov.signIn("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        PublishGovernanceActivity publish = Robolectric.buildActivity(PublishGovernanceActivity.class, route("governance.publish"))
                .setup().get();

        XCFlowLayout labels = publish.findViewById(R.id.xcflowlayout);
        // Waits until all five labels have loaded.
        Gov.await(() -> labels.getChildCount() == 5);
        labels.getChildAt(1).performClick();
        // The click is repeated on each check, because the area popup can appear only after the
        // areas arrive.
        Gov.await(() -> {
            publish.findViewById(R.id.areaOptionBg).performClick();
            PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return pop != null && pop.isShowing();
        });
        // Picks the first area, which replaces the placeholder text.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.mainRc), 0);
        assertNotEquals("选择区域", ((TextView) publish.findViewById(R.id.areaOptionTv)).getText().toString());

        // the location list offers the places the backend knows; the one picked comes back
        publish.findViewById(R.id.locationContainer).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The location list is started for a result, and this request is kept to match the result.
        Intent pick = shadowOf(publish).getNextStartedActivityForResult().intent;
        GovernanceLocationListActivity places = Robolectric.buildActivity(GovernanceLocationListActivity.class, pick).setup().get();
        RecyclerView placeRc = places.findViewById(R.id.mainRc);
        // Three places are loaded; the one at position 1 is picked and its result is handed back.
        Gov.await(() -> placeRc.getAdapter().getItemCount() == 3);
        click(placeRc, 1);
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, shadowOf(places).getResultIntent());
        assertEquals("滨江路", ((TextView) publish.findViewById(R.id.locationTv)).getText().toString());

        ((EditText) publish.findViewById(R.id.politics_issue_et_tg)).setText("河堤护栏松动");
        ((EditText) publish.findViewById(R.id.contentDesEt)).setText("滨江路河堤护栏有几处松动。");
        publish.findViewById(R.id.commitTv).performClick();
        // The page finishes once the submit has succeeded.
        Gov.await(publish::isFinishing);

        MyAskGovernanceActivity mine = Robolectric.buildActivity(MyAskGovernanceActivity.class, route("governance.myaskactivity"))
                .setup().get();
        RecyclerView rc = mine.findViewById(R.id.mainRc);
        Gov.await(() -> rc.getAdapter().getItemCount() > 0);
        // The newest question is expected at position 0.
        NewsEntity first = (NewsEntity) ((XHLBaseProviderMultiAdapter<?>) rc.getAdapter()).getData().get(0);
        assertEquals("河堤护栏松动 待审核", first.title + " " + first.status);
    }

    @Test
    public void theAlbumOffersWhatIsLeftOfNinePictures() throws Throwable {
        Gov.signIn("13800000001");
        // Only the id is set; the page loads the rest of question 3.
        NewsEntity three = new NewsEntity();
        three.id = "3"; // two pictures
        PublishGovernanceActivity edit = Robolectric.buildActivity(PublishGovernanceActivity.class,
                route("governance.publish").putExtra("type", 1).putExtra("politicsHomeVo", three)).setup().get();
        LinearLayout row = edit.<SendImageVideo>findViewById(R.id.sendImageVideo).llScrollview;
        // Two pictures plus the add tile make three children.
        Gov.await(() -> row.getChildCount() == 3);
        row.getChildAt(2).performClick(); // the add tile
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, shadowOf(edit).getNextStartedActivity()).setup().get();
        // The album's top bar is the first child of the content view's first child, and its button
        // is at index 1.
        LinearLayout bar = (LinearLayout) ((LinearLayout) ((android.view.ViewGroup) album.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // Two of nine pictures are already used, so 9 − 2 = 7 can be picked, starting from 0
        // selected.
        assertEquals("完成(0/7)", ((Button) bar.getChildAt(1)).getText().toString());
    }
}
