package com.teltavia.hechuan.activity;

import android.app.Activity;

/** Placeholder until the column pages and account screens are merged. */
public class BindThirdAccountActivity extends Activity {
}
