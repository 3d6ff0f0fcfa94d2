package com.teltavia.hechuan.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.teltavia.hechuan.R;
import com.teltavia.hechuan.activity.BaseActivity;
import com.teltavia.hechuan.net.Net;
import com.teltavia.hechuan.net.NetCall;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The points mall: the user's points and the goods (point/shop/getUserPoint.html, index.html).
 * A tap on a good opens its exchange; the points are read again when it comes back.
 */
public class MallMainActivity extends BaseActivity {

    private static final int EXCHANGE = 1;

    @ID
    private TextView tv_user_points;
    @ID
    private ListView lv_goods;
    private final List<String> goodsIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_main);
        lv_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivityForResult(new Intent(mContext, ExchangeGoodsActivity.class).putExtra("goodsId", goodsIds.get(position)), EXCHANGE);
            }
        });
        loadPoints();
        NetCall.post(this, Net.MALL_SHOP_INDEX, Collections.<String, String>emptyMap(), new NetCall.OnData() {
            @Override
            public void onData(JsonElement data, String message) {
                List<String> rows = new ArrayList<>();
                for (JsonElement e : data.getAsJsonObject().getAsJsonArray("dataList")) {
                    JsonObject goods = e.getAsJsonObject();
                    goodsIds.add(goods.get("id").getAsString());
                    rows.add(goods.get("name").getAsString() + "  " + goods.get("points").getAsInt() + "积分");
                }
                lv_goods.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, rows));
            }
        });
    }

    private void loadPoints() {
        NetCall.post(this, Net.MALL_GET_USER_POINT, Collections.<String, String>emptyMap(), new NetCall.OnData() {
            @Override
            public void onData(JsonElement data, String message) {
                tv_user_points.setText("我的积分：" + data.getAsJsonObject().get("points").getAsInt());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EXCHANGE && resultCode == RESULT_OK) {
            loadPoints();
        }
    }
}
