package com.teltavia.hechuan.fragement;

import android.content.BroadcastReceiver;
import android.support.v4.app.Fragment;

/**
 * The politics list page. Only what the web screen uses is here now: the page that is open, and
 * its receiver of the view-count broadcast (Configs.POLITICS_VIEW_DETAIL).
 */
public class NewPoliticsPlfFragment extends Fragment {
    public static NewPoliticsPlfFragment instance;
    public BroadcastReceiver mBroadcastReceiver;
}
