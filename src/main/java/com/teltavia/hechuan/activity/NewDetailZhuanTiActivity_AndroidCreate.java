package com.teltavia.hechuan.activity;

import android.app.Activity;

/** Placeholder until the bridge screens are merged. */
public class NewDetailZhuanTiActivity_AndroidCreate extends Activity {
}
