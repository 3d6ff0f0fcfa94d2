/*
 * Drives CaptureActivity the way it is started with no extras. The test expects it to first start
 * an ACTION_PICK activity. It then feeds back, as the pick result, a PNG that qrImage builds with
 * ZXing. It checks that the activity finishes with RESULT_OK, the decoded text under
 * "codedContent" and a bitmap under "codedBitmap". qrImage is public static so other tests, such
 * as the long-press verification test, can build the same kind of image.
 */
package com.teltavia.qrcomponent.google.zxing.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    /** A PNG file holding a QR code of the text. */
    public static File qrImage(String text) throws Exception {
        // Encodes the text as a 200 by 200 bit matrix whose size matches the bitmap below, so each
        // pixel maps to one matrix cell.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                // A set cell becomes black and an unset one white, giving a dark-on-light code a
                // decoder can read.
                bitmap.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // A temp file gives each call its own path, which the tests pass on as a file URI.
        File file = File.createTempFile("qr-", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect and the code's pixels
            // stay exact.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void aFrameWithACodeComesBackAsCodedContent() throws Exception {
        // as the bridge's getTwoDimensionalCode starts it, with no extras
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers the pick with RESULT_OK and the image's file URI as the data, as a gallery would
        // return a chosen picture.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(qrImage("https://h5.example/pay?id=7"))));

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("https://h5.example/pay?id=7", shadowOf(activity).getResultIntent().getStringExtra("codedContent"));
        assertNotNull(shadowOf(activity).getResultIntent().getParcelableExtra("codedBitmap"));
    }
}
