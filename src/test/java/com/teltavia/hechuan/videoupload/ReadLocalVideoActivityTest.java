/*
 * Runs the local video picker against a content provider holding one temporary video, and checks
 * that a click uploads it and finishes with RESULT_OK, a fileName and a fileUrl whose download
 * matches the file byte for byte. The test writes the file, registers the provider, then starts
 * the screen with the extras the bridge passes.
 */
package com.teltavia.hechuan.videoupload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.ListView;

import com.teltavia.hechuan.R;
import com.teltavia.hechuan.Screens;
import com.teltavia.hechuan.StubBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ReadLocalVideoActivityTest {

    /**
     * Shared by the test and Media.query; it must be written before the screen queries the
     * provider.
     */
    static File video;

    /** The device's media store, holding one video. */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor takes the screen's own projection, and the row fills its first two
            // columns with the path then the name, so the screen must ask for them in that order.
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{video.getPath(), "clip.mp4"});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void thePickedVideoIsUploadedAndItsNameAndUrlComeBack() throws Exception {
        StubBackend.start();
        video = File.createTempFile("clip", ".mp4");
        // Eight bytes of content are enough for the upload and the byte comparison at the end.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // Registered under the authority media, the one MediaStore URIs use, so the screen's
        // queries reach Media.
        Robolectric.buildContentProvider(Media.class).create("media");
        // as the bridge's videoUpload starts it
        Intent intent = new Intent().putExtra("videlUploadCallback", "onVideo").putExtra("videoTime", 15000)
                .putExtra("jumpfromwhere", "jumpfromjs");
        ReadLocalVideoActivity activity = Robolectric.buildActivity(ReadLocalVideoActivity.class, intent).setup().get();
        ListView videos = activity.findViewById(R.id.lv_videos);
        // Clicking the only row starts the upload; the test then waits for the screen to finish.
        videos.performItemClick(null, 0, 0);
        Screens.await(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("clip.mp4", result.getStringExtra("fileName"));
        try (InputStream in = new URL(result.getStringExtra("fileUrl")).openStream()) {
            assertArrayEquals(Files.readAllBytes(video.toPath()), in.readAllBytes());
        }
    }
}
