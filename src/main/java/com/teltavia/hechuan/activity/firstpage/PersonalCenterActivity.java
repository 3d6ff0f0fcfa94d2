package com.teltavia.hechuan.activity.firstpage;

import android.app.Activity;

/** Placeholder until the column pages and account screens are merged. */
public class PersonalCenterActivity extends Activity {
}
