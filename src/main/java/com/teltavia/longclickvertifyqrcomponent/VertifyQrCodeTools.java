package com.teltavia.longclickvertifyqrcomponent;

import android.app.Activity;

/** Placeholder until the bridge screens are merged. */
public class VertifyQrCodeTools {
    public static VertifyQrCodeTools getInstance() {
        return new VertifyQrCodeTools();
    }

    public VertifyQrCodeTools setClickListener(QrVerfityDialogClickListener listener) {
        return this;
    }

    public void vertifyQrCode(Activity activity, String url) {
    }

    public interface QrVerfityDialogClickListener {
        void confirmClick(int status, String url);

        void cancelClick();
    }
}
