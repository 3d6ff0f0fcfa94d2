package com.teltavia.hechuan.mall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.teltavia.hechuan.R;
import com.teltavia.hechuan.activity.BaseActivity;
import com.teltavia.hechuan.net.Net;
import com.teltavia.hechuan.net.NetCall;

import java.util.HashMap;
import java.util.Map;

/**
 * Exchanges one of the goods of extra "goodsId" for points: the order is priced first
 * (point/shop/promptlyConsume.html), then confirmed to the default address (confirmConsume.html),
 * which deducts the points. Finishes with RESULT_OK once exchanged.
 */
public class ExchangeGoodsActivity extends BaseActivity implements View.OnClickListener {

    @ID
    private TextView tv_goods_name;
    @ID
    private TextView tv_goods_points;
    @ID
    private TextView tv_address;
    @ID
    private Button btn_exchange;
    private String addressId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_goods);
        btn_exchange.setOnClickListener(this);
        btn_exchange.setEnabled(false);
        NetCall.post(this, Net.MALL_PROMPTLY_CONSUME, order(), new NetCall.OnData() {
            @Override
            public void onData(JsonElement data, String message) {
                JsonObject d = data.getAsJsonObject();
                tv_goods_name.setText(d.getAsJsonObject("goods").get("name").getAsString());
                tv_goods_points.setText("所需积分：" + d.get("totalPoints").getAsInt() + "  我的积分：" + d.get("userPoints").getAsInt());
                if (d.get("address").isJsonNull()) {
                    tv_address.setText("请先添加收货地址");
                    return;
                }
                JsonObject address = d.getAsJsonObject("address");
                addressId = address.get("id").getAsString();
                tv_address.setText(address.get("name").getAsString() + " " + address.get("phone").getAsString() + " "
                        + address.get("regionName").getAsString() + address.get("address").getAsString());
                btn_exchange.setEnabled(true);
            }
        });
    }

    private Map<String, String> order() {
        Map<String, String> params = new HashMap<>();
        params.put("goodsId", getIntent().getStringExtra("goodsId"));
        params.put("count", "1");
        return params;
    }

    @Override
    public void onClick(View v) {
        Map<String, String> params = order();
        params.put("addressId", addressId);
        NetCall.post(this, Net.MALL_CONFIRM_CONSUME, params, new NetCall.OnData() {
            @Override
            public void onData(JsonElement data, String message) {
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
