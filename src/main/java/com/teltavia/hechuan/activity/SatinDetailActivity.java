/*
 * Shows a joke passed as "SatinInfo", with its praise label. A tap on the label posts the joke's
 * id and source type to praise.html. On success, the reply's count and the praised flag are
 * written back into the same info object and showPraise redraws the label. A failure only shows a
 * toast.
 */
package com.teltavia.hechuan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.teltavia.hechuan.R;
import com.teltavia.hechuan.dataclass.SatinDataClass;
import com.teltavia.hechuan.http.HttpCallBack;
import com.teltavia.hechuan.http.HttpHelper;
import com.teltavia.hechuan.net.Net;
import com.teltavia.hechuan.util.BaseTools;

import java.util.Map;

/** A joke ("SatinInfo" extra): its text and praises; a tap on the praise count praises it. */
public class SatinDetailActivity extends BaseActivity {
    @ID
    private TextView tv_satin_content;
    @ID
    private TextView tv_satin_praise;
    /**
     * The joke shown; it is updated in place after a praise, so showPraise reflects the server's
     * count.
     */
    private SatinDataClass.SatinInfo info;

    /** The reply of praise.html. */
    static class PraiseReply {
        Praise data;

        static class Praise {
            String praiseCount;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_satin_detail);
        info = (SatinDataClass.SatinInfo) getIntent().getSerializableExtra("SatinInfo");
        tv_satin_content.setText(info.content);
        showPraise();
        tv_satin_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> p = HttpHelper.userParams(mContext);
                p.put("sourceId", info.id);
                p.put("sourceType", info.sourceType);
                HttpHelper.getInstance().post(null, Net.URL + "praise.html", p, new HttpCallBack<PraiseReply>() {
                    @Override
                    public void onSuccess(PraiseReply reply) {
                        // Takes the count the server returns instead of adding one locally.
                        info.praiseCount = reply.data.praiseCount;
                        info.isPraised = "1";
                        showPraise();
                    }

                    @Override
                    public void onFailure(String reason) {
                        BaseTools.getInstance().showToast(mContext, reason);
                    }
                });
            }
        });
    }

    private void showPraise() {
        // The praised prefix appears only when isPraised is exactly "1", and a null count shows as
        // 0. For example, isPraised "1" with count "5" gives the praised prefix followed by 5.
        tv_satin_praise.setText(("1".equals(info.isPraised) ? "已赞 " : "赞 ") + (info.praiseCount == null ? "0" : info.praiseCount));
    }
}
