/*
 * Opens the comment tabs from the "governance.comment" route inside a rank activity and checks
 * what the sent list shows as it changes. The tab fragments are told apart by their "type"
 * argument. The test waits for both lists to load, deletes the first sent comment and refreshes,
 * then opens a picture on the large-picture page. It ends by deleting twice in quick succession.
 * The texts helper lays the list out before reading rows, because view holders exist only for
 * laid-out positions.
 */
package com.teltavia.governancecomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.teltavia.basecomponet.customview.refreshlayout.XHLSmartRefreshLayout;
import com.teltavia.governancecomponent.activity.GovernanceRankActivity;
import com.teltavia.governancecomponent.fragment.GovernanceSendAndReceiveCommentFragment;
import com.xiaojinzi.component.impl.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My comments, sent and received (the second tab of my questions). */
@RunWith(RobolectricTestRunner.class)
public class GovernanceCommentTest {

    /**
     * Joins each row's comment text with a trailing '|': rows "a" and "b" give "a|b|", and an
     * empty list gives "".
     */
    private static String texts(RecyclerView rc) {
        rc.measure(0, 0);
        // The 50000-pixel height binds every row, so no position used below returns a null holder.
        rc.layout(0, 0, 1080, 50000);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < rc.getAdapter().getItemCount(); i++) {
            s.append(((TextView) rc.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_myComment)).getText()).append('|');
        }
        return s.toString();
    }

    @Test
    public void listsSentAndReceivedCommentsDeletesOneAndShowsAPicture() throws Throwable {
        Gov.signIn("13800000001");
        GovernanceRankActivity host = Robolectric.setupActivity(GovernanceRankActivity.class);
        Fragment tabs = Router.with("governance.comment").navigate();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tabs).commitNow();
        // Runs posted main-thread work so the child tab fragments exist and have views before the
        // loop reads them.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        GovernanceSendAndReceiveCommentFragment sent = null;
        RecyclerView sentRc = null, receivedRc = null;
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            RecyclerView rc = f.getView().findViewById(R.id.mainRc);
            // A type argument of "1" marks the sent list; any other value is taken as the received
            // list.
            if ("1".equals(f.getArguments().getString("type"))) {
                sent = (GovernanceSendAndReceiveCommentFragment) f;
                sentRc = rc;
            } else {
                receivedRc = rc;
            }
        }
        // Copies into locals that are never reassigned, so the lambdas below can capture them.
        RecyclerView s = sentRc, r = receivedRc;
        Gov.await(() -> s.getAdapter().getItemCount() == 4 && r.getAdapter().getItemCount() == 5);
        assertEquals("同问。|我家附近也有这个问题。|已经修好了，点赞。|谢谢支持。|", texts(s));

        s.measure(0, 0);
        s.layout(0, 0, 1080, 50000);
        // Lays out again first, since the list has changed since texts last ran.
        s.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_delete).performClick();
        Gov.await(() -> s.getAdapter().getItemCount() == 3);
        // Reloads the list, so the texts checked next come from a fresh load rather than only from
        // the local removal.
        sent.onRefresh(sent.requireView().<XHLSmartRefreshLayout>findViewById(R.id.mainSwp));
        Gov.await(() -> texts(s).equals("我家附近也有这个问题。|已经修好了，点赞。|谢谢支持。|"));

        // After the delete, position 1 is the second of the three remaining comments.
        s.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.llSeePicture).performClick();
        android.content.Intent big = org.robolectric.Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(com.teltavia.hechuan.activity.BigPicActivity2.class.getName(), big.getComponent().getClassName());
        assertTrue(big.getStringExtra("strImage").endsWith("/files/green.png"));

        // two deletes in a row: the second is sent before the first reply is handled
        s.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_delete).performClick();
        Thread.sleep(500);
        // The list has not yet changed from the first reply, so position 1 is still another
        // comment; with three rows and both deleted, only the last remains.
        s.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_delete).performClick();
        Gov.await(() -> s.getAdapter().getItemCount() == 1);
        assertEquals("谢谢支持。|", texts(s));
    }
}
