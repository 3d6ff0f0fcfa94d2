/*
 * Checks two screens. The contact screen stays open while its field is empty. Once a phone number
 * is typed, it finishes with RESULT_OK and returns the trimmed number under "connectPhone". The
 * rank screen opens without finishing.
 */
package com.teltavia.governancecomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.teltavia.governancecomponent.activity.GovernanceContactInformationActivity;
import com.teltavia.governancecomponent.activity.GovernanceRankActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The contact information and rank screens. */
@RunWith(RobolectricTestRunner.class)
public class GovernanceScreensTest {

    @Test
    public void theContactScreenReturnsTheContactOnlyOnceOneIsTyped() {
        GovernanceContactInformationActivity contact = Robolectric.setupActivity(GovernanceContactInformationActivity.class);
        contact.findViewById(R.id.politics_contact_finish).performClick();
        // With nothing typed, the finish button leaves the activity open.
        assertFalse(contact.isFinishing());

        ((EditText) contact.findViewById(R.id.politics_issue_et_describe)).setText(" 13900000000 ");
        contact.findViewById(R.id.politics_contact_finish).performClick();
        assertTrue(contact.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(contact).getResultCode());
        assertEquals("13900000000", shadowOf(contact).getResultIntent().getStringExtra("connectPhone"));
    }

    @Test
    public void theRankScreenOpens() {
        GovernanceRankActivity rank = Robolectric.setupActivity(GovernanceRankActivity.class);
        // The content root exists once setup has run the activity up to resumed.
        assertNotNull(rank.findViewById(android.R.id.content));
        assertFalse(rank.isFinishing());
    }
}
