package com.teltavia.hechuan.fragement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * The politics list page (POLITICS_PLF). While it exists, its receiver of the view-count
 * broadcast (Configs.POLITICS_VIEW_DETAIL, registered by the web screen) shows the browse of the
 * item named by "politicsId" when "politicsFlag" is "BrowseVolume".
 */
public class NewPoliticsPlfFragment extends ColumnPageFragment {
    public static NewPoliticsPlfFragment instance;
    public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!"BrowseVolume".equals(intent.getStringExtra("politicsFlag"))) return;
            // The tap on the row (NewsListAdapter.JumpEvent) has raised the count already.
            mAdapter.notifyDataSetChanged();
        }
    };

    public NewPoliticsPlfFragment() {
        templetCode = "POLITICS_PLF";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    public void onDestroy() {
        if (instance == this) instance = null;
        super.onDestroy();
    }
}
