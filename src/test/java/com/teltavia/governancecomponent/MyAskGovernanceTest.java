/*
 * Opens the "my questions" list from its route as a signed-in user and changes questions through
 * row buttons. A delete is confirmed in a dialog fragment, and a grade is given in a star dialog.
 * Edits and follow-ups go through the publish page, which is built from the intent the list
 * started for a result. open must run first, because it clears earlier starts. publishPage only
 * peeks at the pending start, and submit takes that start and hands the publish page's result back
 * to the list.
 */
package com.teltavia.governancecomponent;

import static com.teltavia.governancecomponent.PublishGovernanceActivityTest.route;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavia.governancecomponent.activity.MyAskGovernanceActivity;
import com.teltavia.governancecomponent.activity.PublishGovernanceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** My questions: grade, delete, edit and follow-up change what the list shows. */
@RunWith(RobolectricTestRunner.class)
public class MyAskGovernanceTest {

    /**
     * Set by open and read by status, publishPage and submit.
     */
    private MyAskGovernanceActivity mine;
    private RecyclerView rc;

    private void open(String phone, String password) throws Throwable {
        Gov.signIn(phone, password);
        // Granted before any page starts, so that screen and the publish pages it opens can use
        // storage and the camera under Robolectric.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Started from the intent the router produced, so it carries what the route puts in.
        mine = Robolectric.buildActivity(MyAskGovernanceActivity.class, route("governance.myaskactivity")).setup().get();
        rc = mine.findViewById(R.id.mainRc);
        Gov.await(() -> rc.getAdapter().getItemCount() > 0);
        Thread.sleep(500); // the page may load its first list twice: let the second reply land too
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // forget the route's start, so that the next started activity is the one a tap opens
        shadowOf(mine).clearNextStartedActivities();
    }

    /**
     * Fails if no row with this id is shown.
     */
    private String status(String id) {
        return ((TextView) Gov.row(rc, id).findViewById(R.id.plitics_home_status)).getText().toString();
    }

    /** Submits the publish page that the last tap opened and hands its result back to the list. */
    private PublishGovernanceActivity publishPage() {
        // Lets the tap's start reach the shadow before it is peeked at.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Peeking leaves the request queued for submit to take.
        return Robolectric.buildActivity(PublishGovernanceActivity.class,
                shadowOf(mine).peekNextStartedActivityForResult().intent).setup().get();
    }

    private void submit(PublishGovernanceActivity publish) throws Throwable {
        publish.findViewById(R.id.commitTv).performClick();
        Gov.await(publish::isFinishing);
        // Takes the request the list made, so the result is matched to it.
        Intent asked = shadowOf(mine).getNextStartedActivityForResult().intent;
        // Delivers the publish page's result as the system would on return; without it the list
        // never hears of the change.
        shadowOf(mine).receiveResult(asked, Activity.RESULT_OK, shadowOf(publish).getResultIntent());
    }

    @Test
    public void gradeDeleteAndEditChangeTheList() throws Throwable {
        open("13800000001", "123456");

        Gov.row(rc, "13").findViewById(R.id.politics_delete).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Confirms in every dialog fragment currently shown.
        for (Fragment f : mine.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) ((DialogFragment) f).getDialog().findViewById(R.id.tvNewsNoteOk).performClick();
        }
        Gov.await(() -> Gov.row(rc, "13") == null);

        Gov.row(rc, "3").findViewById(R.id.politics_grade).performClick();
        Dialog stars = ShadowDialog.getLatestDialog();
        // Four stars are chosen before finishing.
        stars.findViewById(R.id.img4).performClick();
        stars.findViewById(R.id.bt_finish).performClick();
        // 0 is View.VISIBLE, so this waits until the grade button is hidden or gone.
        Gov.await(() -> Gov.row(rc, "3").findViewById(R.id.politics_grade).getVisibility() != 0); // closed: no more grading

        Gov.row(rc, "14").findViewById(R.id.politics_update).performClick();
        // The edit page is started only after the list has the question's data, so the test waits
        // for the start request.
        Gov.await(() -> shadowOf(mine).peekNextStartedActivityForResult() != null);
        PublishGovernanceActivity edit = publishPage();
        EditText title = edit.findViewById(R.id.politics_issue_et_tg);
        // The title field is filled from the existing question before it is extended.
        Gov.await(() -> title.length() > 0);
        title.append("（补充）");
        LinearLayout fields = edit.findViewById(R.id.linear_subUserInfo);
        // Each row of that container is a LinearLayout whose second child is the input, and every
        // input gets a value.
        for (int i = 0; i < fields.getChildCount(); i++) {
            ((EditText) ((LinearLayout) fields.getChildAt(i)).getChildAt(1)).setText("张三");
        }
        // Kept so that the list row can be compared with what was submitted.
        String edited = title.getText().toString();
        submit(edit);
        Gov.await(() -> status("14").equals("待审核"));
        assertEquals(edited, ((TextView) Gov.row(rc, "14").findViewById(R.id.politics_home_title)).getText().toString());
    }

    @Test
    public void aFollowUpReopensTheQuestionAndTheNextGradingStartsWithNoStars() throws Throwable {
        open("13800000002", "abc123");
        Gov.row(rc, "2").findViewById(R.id.politics_grade).performClick();
        Dialog stars = ShadowDialog.getLatestDialog();
        stars.findViewById(R.id.img3).performClick();
        stars.findViewById(R.id.bt_finish).performClick();
        // As with user one, a grade hides the button once it is saved.
        Gov.await(() -> Gov.row(rc, "2").findViewById(R.id.politics_grade).getVisibility() != 0);
        Gov.row(rc, "7").findViewById(R.id.politics_grade).performClick();
        // The same dialog object serves row 7; since no star was picked for it, finish sends
        // nothing and the dialog stays open.
        stars.findViewById(R.id.bt_finish).performClick(); // no star tapped: nothing is sent
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(stars.isShowing());
        stars.dismiss();

        // The follow-up button is used on a question that has been answered.
        assertEquals("已回复", status("11"));
        Gov.row(rc, "11").findViewById(R.id.politics_zhuiwen).performClick();
        PublishGovernanceActivity ask = publishPage();
        ((EditText) ask.findViewById(R.id.contentDesEt)).setText("什么时候能修好？");
        submit(ask);
        // The follow-up moves the question out of its answered status.
        Gov.await(() -> status("11").equals("已受理"));
    }
}
