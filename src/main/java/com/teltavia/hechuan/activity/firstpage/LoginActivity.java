package com.teltavia.hechuan.activity.firstpage;

import android.app.Activity;

/** Placeholder until the bridge screens are merged. */
public class LoginActivity extends Activity {
}
