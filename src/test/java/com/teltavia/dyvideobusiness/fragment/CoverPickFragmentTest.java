/*
 * Drives CoverPickFragment in a bare BaseActivity whose "filePath" extra names a video faked
 * through Robolectric's media retriever shadow. The test waits until the frame strip has three
 * rows, taps the third and checks that the preview shows that frame. It then confirms and expects
 * RESULT_OK with a "coverImgPath" pointing at a non-empty PNG file.
 */
package com.teltavia.dyvideobusiness.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.teltavia.basecomponet.base.BaseActivity;
import com.teltavia.videocomponet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;

/** Picking a video's cover from its frames, in an activity started with the video's "filePath". */
@RunWith(RobolectricTestRunner.class)
public class CoverPickFragmentTest {

    @Test
    public void confirmSavesTheChosenFrameAsAPng() throws Exception {
        String video = "/sdcard/DCIM/clip.mp4";
        // Frame times are given in microseconds, so s * 1000000L places the three frames at 0, 1
        // and 2 seconds of the 3500 ms clip.
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_DURATION, "3500");
        // the frame at s seconds is 10 + s pixels wide
        for (int s = 0; s < 3; s++) {
            ShadowMediaMetadataRetriever.addFrame(video, s * 1000000L, Bitmap.createBitmap(10 + s, 9, Bitmap.Config.ARGB_8888));
        }
        ActivityController<BaseActivity> controller =
                Robolectric.buildActivity(BaseActivity.class, new Intent().putExtra("filePath", video));
        BaseActivity host = controller.get();
        // The theme is set before setup because an AppCompat activity needs an AppCompat theme
        // when it builds its views.
        host.setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        controller.setup();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CoverPickFragment()).commitNow();

        RecyclerView strip = host.findViewById(R.id.imageRc);
        // The loop idles the looper up to 500 times, with 10 ms sleeps, until the adapter is set
        // and three rows are laid out.
        for (int i = 0; i < 500 && (strip.getAdapter() == null || strip.getChildCount() < 3); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        strip.getChildAt(2).performClick();
        ImageView preview = host.findViewById(R.id.selectCoverImg);
        // Row 2 is the frame at 2 seconds, 10 + 2 = 12 pixels wide, so this width shows that the
        // preview took the tapped frame.
        assertEquals(12, ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth());

        host.findViewById(R.id.confirmTv).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
        String path = shadowOf(host).getResultIntent().getStringExtra("coverImgPath");
        assertTrue(path, path.endsWith(".png") && new File(path).length() > 0);
    }
}
