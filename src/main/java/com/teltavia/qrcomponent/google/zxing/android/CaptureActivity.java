package com.teltavia.qrcomponent.google.zxing.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.InputStream;
import java.util.Collections;

/**
 * Scans a QR code and finishes with RESULT_OK and the extras "codedContent" (the text) and
 * "codedBitmap" (the frame it was read from). The camera is a device the app cannot drive here:
 * the frame comes from an image the user picks from the gallery.
 */
public class CaptureActivity extends Activity {

    private static final int PICK_FRAME = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_FRAME);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            Bitmap frame = null;
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                frame = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String content = frame == null ? null : decode(frame);
            if (content != null) {
                setResult(RESULT_OK, new Intent().putExtra("codedContent", content).putExtra("codedBitmap", frame));
            } else {
                Toast.makeText(this, "未发现二维码", Toast.LENGTH_SHORT).show();
            }
        }
        finish();
    }

    /** The text of the code in the image, or null when it holds none. */
    public static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))),
                    Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}
