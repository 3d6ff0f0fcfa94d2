/*
 * Builds a bottom sheet listing up to three map apps and a cancel entry, and shows itself from the
 * constructor, so creating it is enough. A tap dismisses the sheet and builds a deep-link URI for
 * the chosen app from the encoded address and the host's package name. It then starts that URI
 * with ACTION_VIEW; if no installed app handles it, a short toast is shown instead.
 */
package com.teltavia.hechuan.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.teltavia.hechuan.R;

import java.util.List;

/**
 * Offers the map apps to navigate to an address with: Baidu, Amap and Tencent, each shown when its
 * flag in the list is true. It shows itself when built.
 */
public class ChoiceMapDialog extends Dialog implements View.OnClickListener {

    /** The page's navigation request. */
    public static class NavigationBean {
        private String address;

        public String getAddress() {
            return address;
        }
    }

    private final Activity activity;
    private final NavigationBean bean;

    public ChoiceMapDialog(Activity activity, NavigationBean bean, List<Boolean> isMapInstallList) {
        super(activity);
        this.activity = activity;
        this.bean = bean;
        setContentView(R.layout.dialog_choice_map);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The flag list is read by index in this order: index 0 controls the first entry, 1 the
        // second and 2 the third. A list shorter than three throws IndexOutOfBoundsException.
        int[] ids = {R.id.tv_baidu_map, R.id.tv_gaode_map, R.id.tv_tencent_map};
        for (int i = 0; i < ids.length; i++) {
            findViewById(ids[i]).setVisibility(isMapInstallList.get(i) ? View.VISIBLE : View.GONE);
            findViewById(ids[i]).setOnClickListener(this);
        }
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        show();
    }

    @Override
    public void onClick(View v) {
        // Dismissed before anything else, so the sheet closes even when the cancel entry returns
        // early below.
        dismiss();
        // Encoding keeps spaces, ampersands and non-ASCII characters in the address from breaking
        // the query string.
        String address = Uri.encode(bean.getAddress());
        String uri;
        if (v.getId() == R.id.tv_baidu_map) {
            uri = "baidumap://map/geocoder?src=" + activity.getPackageName() + "&address=" + address;
        } else if (v.getId() == R.id.tv_gaode_map) {
            uri = "androidamap://keywordNavi?sourceApplication=" + activity.getPackageName() + "&keyword=" + address + "&style=2";
        } else if (v.getId() == R.id.tv_tencent_map) {
            uri = "qqmap://map/search?keyword=" + address;
        } else {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "未安装该地图", Toast.LENGTH_SHORT).show();
        }
    }
}
