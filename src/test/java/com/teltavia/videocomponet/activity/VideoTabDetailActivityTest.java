/*
 * Opens VideoTabDetailActivity for tab id "1" against StubBackend, then waits until the first page
 * of five items is in the adapter. One test checks the header texts and the first row. It then
 * pulls up at the list's end to load two more items, and checks that a refresh goes back to the
 * first page. The other test taps a row and feeds the started intent to TikTokDetailActivity.
 * await, ids and text are read-only probes. touch sends raw events to the refresh layout.
 */
package com.teltavia.videocomponet.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.TextView;

import com.teltavia.basecomponet.customview.refreshlayout.XHLSmartRefreshLayout;
import com.teltavia.basecomponet.entity.NewsEntity;
import com.teltavia.dyvideobusiness.activity.TikTokDetailActivity;
import com.teltavia.hechuan.StubBackend;
import com.teltavia.videocomponet.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Supplier;

/** A video tab's detail page against the backend replacement, and the short-video route from it. */
@RunWith(RobolectricTestRunner.class)
public class VideoTabDetailActivityTest {

    private VideoTabDetailActivity activity;

    @Before
    public void openTab() throws Exception {
        // Started before the activity is built, since setUp already waits for the first page the
        // activity loads.
        StubBackend.start();
        activity = Robolectric.buildActivity(VideoTabDetailActivity.class,
                new Intent().putExtra("id", "1")).setup().get();
        // The first page holds ids 208 down to 203; every test starts from this state.
        await(() -> ids().equals("208 207 206 205 203"));
    }

    private void await(Supplier<Boolean> done) throws InterruptedException {
        // Runs at most 500 rounds of idling the main looper then sleeping 10 ms, about five
        // seconds. On a timeout it returns quietly, so the assertEquals that follows reports the
        // failure.
        for (int i = 0; i < 500 && !done.get(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A last idle runs any tasks posted after the condition became true, e.g. view updates
        // from the notify that filled the list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The ids of the items the list's adapter shows. */
    private String ids() {
        StringBuilder ids = new StringBuilder();
        for (NewsEntity item : activity.getMListAdapter().getData()) {
            ids.append(item.id).append(' ');
        }
        // Trimming drops the trailing space; an empty list gives "".
        return ids.toString().trim();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void touch(XHLSmartRefreshLayout layout, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // The event is at x 10 and the given y, with meta state 0, and its down time equals its
        // event time.
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
    }

    @Test
    public void showsTheHeaderThenPagesOnAndARefreshStartsOver() throws Exception {
        await(() -> text(R.id.tvHeaderTitle).equals("合川风光"));
        assertEquals("合川风光", text(R.id.tvHeaderTitle));
        assertEquals("2232", text(R.id.tvPlayCount));
        assertEquals("更新至8集", text(R.id.tvUpdateCount));
        RecyclerView list = activity.findViewById(R.id.rvTabDetailList);
        assertEquals("二佛寺的钟声", ((TextView) list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.tvItemSynopsis)).getText().toString());

        // pull up at the end of the list
        list.scrollBy(0, 100000);
        XHLSmartRefreshLayout layout = activity.findViewById(R.id.mainSwp);
        // Moving from y 400 to 0 drags the finger up 400 pixels at the list's end, the pull-up
        // gesture that asks for the next page.
        touch(layout, MotionEvent.ACTION_DOWN, 400);
        touch(layout, MotionEvent.ACTION_MOVE, 300);
        touch(layout, MotionEvent.ACTION_MOVE, 0);
        touch(layout, MotionEvent.ACTION_UP, 0);
        // The next page appends 202 and 201 after the first five.
        await(() -> ids().equals("208 207 206 205 203 202 201"));
        assertEquals("208 207 206 205 203 202 201", ids());

        layout.autoRefresh();
        await(() -> ids().equals("208 207 206 205 203"));
        assertEquals("208 207 206 205 203", ids());
        // Six rows are five data items plus one more row at adapter position 0. That is why
        // position 1 above holds the first data item.
        assertEquals(6, list.getAdapter().getItemCount());
    }

    @Test
    public void aTapOpensTheShortVideoDetailWithTheItem() throws Exception {
        RecyclerView list = activity.findViewById(R.id.rvTabDetailList);
        // Adapter position 2, minus the row at position 0, is data index 1, which is id 207.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        NewsEntity item = (NewsEntity) started.getSerializableExtra(TikTokDetailActivity.EXTRA_NEWS_ITEM_INFO);
        assertEquals("207", item.id);
        // The intent the tap started is replayed to build the detail screen, so its title must
        // come from the passed item.
        TikTokDetailActivity detail = Robolectric.buildActivity(TikTokDetailActivity.class, started).setup().get();
        assertEquals("文峰古街的夜景", ((TextView) detail.findViewById(R.id.tvVideoTitle)).getText().toString());
    }
}
