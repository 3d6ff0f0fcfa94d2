/*
 * Checks that VertifyQrCodeTools, given the file URI of a PNG holding a QR code of a link, shows
 * an alert dialog. Pressing that dialog's positive button must call the listener's confirmClick
 * with status 2 and the same link. Screens.await is given the condition each later step depends
 * on: first that a dialog exists, then that the callback has written its result.
 */
package com.teltavia.longclickvertifyqrcomponent;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.teltavia.hechuan.Screens;
import com.teltavia.qrcomponent.google.zxing.android.CaptureActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class VertifyQrCodeToolsTest {

    @Test
    public void aLongPressedCodeOfALinkIsConfirmedWithStatusTwo() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous listener store a result the test can read, since
        // a captured local must be effectively final.
        final String[] confirmed = new String[1];
        VertifyQrCodeTools.getInstance().setClickListener(new VertifyQrCodeTools.QrVerfityDialogClickListener() {
            @Override
            public void confirmClick(int status, String url) {
                confirmed[0] = status + " " + url;
            }

            @Override
            public void cancelClick() {
            }
        }).vertifyQrCode(activity, CaptureActivityTest.qrImage("https://h5.example/a.html").toURI().toString());
        Screens.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.await(() -> confirmed[0] != null);
        assertEquals("2 https://h5.example/a.html", confirmed[0]);
    }
}
