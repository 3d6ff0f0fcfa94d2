package com.teltavia.hechuan.mall.activity;

import android.app.Activity;

/** Placeholder until the bridge screens are merged. */
public class ExchangeGoodsActivity extends Activity {
}
