package com.teltavia.hechuan.fragement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.teltavia.hechuan.dataclass.NewListItemDataClass;

/**
 * The politics list page (POLITICS_PLF). While it exists, its receiver of the view-count
 * broadcast (Configs.POLITICS_VIEW_DETAIL, registered by the web screen) counts a browse of the
 * item named by "politicsId" when "politicsFlag" is "BrowseVolume".
 */
public class NewPoliticsPlfFragment extends ColumnPageFragment {
    public static NewPoliticsPlfFragment instance;
    public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!"BrowseVolume".equals(intent.getStringExtra("politicsFlag"))) return;
            for (NewListItemDataClass.NewListInfo info : mList) {
                if (info.id != null && info.id.equals(intent.getStringExtra("politicsId"))) {
                    info.setViewCount(String.valueOf(parse(info.viewCount) + 1));
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    };

    public NewPoliticsPlfFragment() {
        templetCode = "POLITICS_PLF";
    }

    private static int parse(String count) {
        try {
            return Integer.parseInt(count);
        } catch (NumberFormatException e) {
            return 0;
        }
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
