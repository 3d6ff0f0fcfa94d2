/*
 * Records a video through the system camera screen and keeps it as a file of the app's own.
 * onCreate asks for one recording. onActivityResult copies the returned content into a timestamped
 * .mp4 in the cache directory and finishes with its absolute path under "filePath". On a cancel, a
 * missing URI or a failed copy it finishes without calling setResult, so the caller gets the
 * default cancelled result.
 */
package com.teltavia.videocomponet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import com.teltavia.basecomponet.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 录制视频：交给系统的录像界面，录好的视频存为本地文件，以 filePath 返回
 */
public class VideoRecordActivity extends BaseActivity {

    private static final int REQUEST_RECORD = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved state means the activity is being recreated while the recorder is already open,
        // so asking again here would start a second recording.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_RECORD);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            File file = new File(getCacheDir(), "record_" + System.currentTimeMillis() + ".mp4");
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                    out.write(buffer, 0, n);
                }
                setResult(RESULT_OK, new Intent().putExtra("filePath", file.getAbsolutePath()));
            } catch (IOException e) {
                Log.e("VideoRecordActivity", "cannot keep the recording", e);
            }
        }
        finish();
    }
}
