/*
 * Shares one instance, whose listener is set through the chained setClickListener before
 * vertifyQrCode is called. vertifyQrCode downloads and decodes the image on a new thread and runs
 * the QR decoder of CaptureActivity on it. Only when text comes back does it post an AlertDialog
 * to the main thread, whose buttons call confirmClick or cancelClick. Failures in download or
 * decoding are printed and end the check without any dialog.
 */
package com.teltavia.longclickvertifyqrcomponent;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.teltavia.qrcomponent.google.zxing.android.CaptureActivity;

import java.io.InputStream;
import java.net.URL;

/**
 * Checks a long-pressed image for a QR code. When it holds one, a dialog offers to follow it;
 * confirming hands the listener the status (2 for a web link, 1 for other text) and the text.
 */
public class VertifyQrCodeTools {

    private static final VertifyQrCodeTools INSTANCE = new VertifyQrCodeTools();
    /**
     * Shared by every caller of the singleton, so the last setClickListener applies to later
     * checks.
     */
    private QrVerfityDialogClickListener clickListener;

    public interface QrVerfityDialogClickListener {
        void confirmClick(int status, String url);

        void cancelClick();
    }

    public static VertifyQrCodeTools getInstance() {
        return INSTANCE;
    }

    public VertifyQrCodeTools setClickListener(QrVerfityDialogClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    /** Loads the image at imageUrl off the main thread; the dialog shows only if it holds a code. */
    public void vertifyQrCode(final Activity activity, final String imageUrl) {
        // Captured at call time, so a later setClickListener does not redirect the dialog of a
        // check already running. It must be non-null before the dialog's buttons are tapped.
        final QrVerfityDialogClickListener listener = clickListener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String content = null;
                // The stream is closed by try-with-resources; an image that cannot be decoded
                // yields null and no dialog.
                try (InputStream in = new URL(imageUrl).openStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    content = bitmap == null ? null : CaptureActivity.decode(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (content != null) {
                    final String text = content;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showDialog(activity, text, listener);
                        }
                    });
                }
            }
        }).start();
    }

    private void showDialog(Activity activity, final String text, final QrVerfityDialogClickListener listener) {
        new AlertDialog.Builder(activity).setTitle("识别图中二维码").setMessage(text)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.confirmClick(text.startsWith("http://") || text.startsWith("https://") ? 2 : 1, text);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.cancelClick();
                    }
                }).show();
    }
}
