package com.teltavia.hechuan.videoupload;

import android.app.Activity;

/** Placeholder until the bridge screens are merged. */
public class ReadLocalVideoActivity extends Activity {
}
