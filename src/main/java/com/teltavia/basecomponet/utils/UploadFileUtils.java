package com.teltavia.basecomponet.utils;

import com.teltavia.basecomponet.interfacer.FileUpLoadListener;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads files to the app's object storage (the system property {@code hechuan.server} points
 * it at another backend). The listener is called off the main thread.
 */
public class UploadFileUtils {

    private static final String STORAGE = System.getProperty("hechuan.server", "https://oss.app-host.example/") + "oss/";

    /** Puts the file at {@code localPath} into storage and hands its address to the listener. */
    public static void uploadFileToAliOss(String localPath, final FileUpLoadListener listener) {
        final File file = new File(localPath);
        final String url = STORAGE + System.currentTimeMillis() + "_" + file.getName();
        Request request = new Request.Builder().url(url)
                .put(RequestBody.create(MediaType.parse("application/octet-stream"), file)).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
                if (response.isSuccessful()) {
                    listener.onProgress(file.length(), file.length());
                    listener.onSuccess(url);
                } else {
                    listener.onFailure("HTTP " + response.code());
                }
            }
        });
    }
}
