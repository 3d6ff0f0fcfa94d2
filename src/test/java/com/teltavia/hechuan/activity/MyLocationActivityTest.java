/*
 * Opens the place picker the way the web bridge does, with no extras, and waits for the four
 * places the backend lists. A search for 钓鱼城 then narrows the list to one place, and the test taps
 * it. The pick comes back as a RESULT_OK intent that carries the place name plus a JSON string
 * with the address and coordinates.
 */
package com.teltavia.hechuan.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teltavia.hechuan.R;
import com.teltavia.hechuan.Screens;
import com.teltavia.hechuan.StubBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyLocationActivityTest {

    @Test
    public void thePickedPlaceComesBackAsNameAndJson() throws Exception {
        StubBackend.start();
        // as the bridge's getPosition starts it, with no extras
        MyLocationActivity activity = Robolectric.buildActivity(MyLocationActivity.class).setup().get();
        ListView places = activity.findViewById(R.id.lv_places);
        // Waiting for exactly 4 and then exactly 1 keeps the search result from being confused
        // with the initial list, which also contains the place.
        Screens.await(() -> places.getCount() == 4);
        ((EditText) activity.findViewById(R.id.et_search)).setText("钓鱼城");
        activity.findViewById(R.id.btn_search).performClick();
        Screens.await(() -> places.getCount() == 1);
        places.performItemClick(null, 0, 0);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("钓鱼城景区", result.getStringExtra("location"));
        JsonObject json = JsonParser.parseString(result.getStringExtra("locationJsonString")).getAsJsonObject();
        assertEquals("重庆市合川区钓鱼城街道钓鱼城路", json.get("address").getAsString());
        // lat is compared as text, so the backend's 30.00 must reach the JSON with its two
        // decimals intact.
        assertEquals("30.00", json.get("lat").getAsString());
    }
}
