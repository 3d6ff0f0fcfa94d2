package com.teltavia.hechuan.util;

import android.app.Activity;
import android.content.Intent;

import com.teltavia.basecomponet.interfacer.FileUpLoadListener;
import com.teltavia.basecomponet.utils.UploadFileUtils;
import com.teltavia.hechuan.activity.ReadLocalImageActivity;

/**
 * Picture picking for a page's upload; the host routes the result (request code 1010, 1011 for a
 * photo taken) here, which uploads each picture and hands its address to the page's callback.
 */
public class UpPictureUtils {
    public static final int CHOICE_PICTURE = 1010;

    public void choicePhoto(Activity activity, int max) {
        Intent intent = new Intent(activity, ReadLocalImageActivity.class);
        intent.putExtra("picNum", max);
        activity.startActivityForResult(intent, CHOICE_PICTURE);
    }

    /** The pictures picked in ReadLocalImageActivity. */
    public void callBackChoicePicture(Activity activity, Intent data, JavascriptInterfaceUtils jsUtils) {
        for (String path : data.getStringArrayListExtra(ReadLocalImageActivity.PATHS)) {
            upload(activity, path, jsUtils);
        }
    }

    /** The photo whose file the result's data names. */
    public void callBackTackPhoto(Activity activity, Intent data, JavascriptInterfaceUtils jsUtils) {
        upload(activity, data.getData().getPath(), jsUtils);
    }

    private void upload(final Activity activity, String path, final JavascriptInterfaceUtils jsUtils) {
        UploadFileUtils.uploadFileToAliOss(path, new FileUpLoadListener() {
            @Override
            public void onSuccess(String url) {
                jsUtils.updatePicturecallbackFn(url);
            }

            @Override
            public void onFailure(final String errorInfo) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BaseTools.getInstance().showToast(activity, "上传失败：" + errorInfo);
                    }
                });
            }

            @Override
            public void onProgress(long currentSize, long totalSize) {
            }
        });
    }
}
