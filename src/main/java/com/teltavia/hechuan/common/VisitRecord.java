/*
 * Reports a detail-page visit to visitRecord.html. It starts from the user's request parameters
 * and adds the item's id and sourceType, plus entry and exit times formatted "yyyy-MM-dd
 * HH:mm:ss". The result is ignored either way. Passing a null leave marks the entering report, and
 * passing both times marks the leaving one.
 */
package com.teltavia.hechuan.common;

import android.content.Context;

import com.teltavia.hechuan.dataclass.NewListItemDataClass;
import com.teltavia.hechuan.http.HttpCallBack;
import com.teltavia.hechuan.http.HttpHelper;
import com.teltavia.hechuan.net.Net;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Visit statistics of detail pages (visitRecord.html): entering reports the time in, leaving the
 * same time in with the time out.
 */
public class VisitRecord {

    public static void visitIntoDetailRecord(Context context, NewListItemDataClass.NewListInfo info, Date into, Date leave) {
        // With no item or no entry time, nothing is sent.
        if (info == null || into == null) {
            return;
        }
        // A new formatter is made for each call because SimpleDateFormat is not thread-safe and so
        // is not shared.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Map<String, String> params = HttpHelper.userParams(context);
        params.put("sourceId", info.id == null ? "" : info.id);
        params.put("sourceType", info.sourceType == null ? "" : info.sourceType);
        params.put("intoTime", f.format(into));
        // A null leave sends an empty leaveTime, which is what the entering report carries.
        params.put("leaveTime", leave == null ? "" : f.format(leave));
        HttpHelper.getInstance().post(null, Net.URL + "visitRecord.html", params, new HttpCallBack<Object>() {
            // Both callbacks are empty, so neither success nor failure reaches the caller.
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onFailure(String reason) {
            }
        });
    }
}
