/*
 * Lists the device's videos whose duration is at most the "videoTime" extra, newest first, in two
 * parallel lists: file paths for the upload and display names for the rows. A tap shows a progress
 * dialog and hands that row's path to the uploader. Success returns the row's name and the
 * uploader's result string as "fileUrl" and closes the screen. Failure shows a toast and leaves
 * the list open for another pick.
 */
package com.teltavia.hechuan.videoupload;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.teltavia.basecomponet.interfacer.FileUpLoadListener;
import com.teltavia.basecomponet.utils.UploadFileUtils;
import com.teltavia.hechuan.R;
import com.teltavia.hechuan.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the device's videos no longer than extra "videoTime" (milliseconds); a tap uploads the
 * video to the object storage and finishes with RESULT_OK and extras "fileName" and "fileUrl".
 */
public class ReadLocalVideoActivity extends BaseActivity {

    @ID
    private ListView lv_videos;
    /**
     * Filled in step with names, so index i of both lists is the same video and one list position
     * picks both.
     */
    private final List<String> paths = new ArrayList<>();
    private final List<String> names = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_local_video);
        String[] columns = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME};
        // The limit is bound as a selection argument: for videoTime 15000 only videos of 15000 ms
        // or less match, and a missing extra gives 0.
        try (Cursor c = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns,
                MediaStore.Video.Media.DURATION + "<=?", new String[]{String.valueOf(getIntent().getIntExtra("videoTime", 0))},
                MediaStore.Video.Media.DATE_ADDED + " DESC")) {
            // A null cursor skips the loop and leaves the list empty.
            while (c != null && c.moveToNext()) {
                paths.add(c.getString(0));
                names.add(c.getString(1));
            }
        }
        lv_videos.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        lv_videos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                showProgressDialog("上传中...");
                // position is final so the callbacks can still read that row's name when the
                // upload ends.
                UploadFileUtils.uploadFileToAliOss(paths.get(position), new FileUpLoadListener() {
                    @Override
                    public void onSuccess(final String result) {
                        // Both results are posted to the UI thread, so the dialog, result and
                        // finish run there whichever thread the uploader reports on.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                setResult(RESULT_OK, new Intent().putExtra("fileName", names.get(position)).putExtra("fileUrl", result));
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onFailure(final String message) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                Toast.makeText(mContext, "上传失败：" + message, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onProgress(long currentSize, long totalSize) {
                    }
                });
            }
        });
    }
}
