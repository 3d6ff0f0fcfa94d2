package com.teltavia.qrcomponent.google.zxing.android;

import android.app.Activity;

/** Placeholder until the bridge screens are merged. */
public class CaptureActivity extends Activity {
}
