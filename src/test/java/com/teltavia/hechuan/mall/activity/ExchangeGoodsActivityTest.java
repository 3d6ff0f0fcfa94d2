/*
 * Checks that exchanging a mall good lowers the user's points by its price. The test reads the
 * points MallMainActivity shows, opens ExchangeGoodsActivity for goods 2 and presses exchange. It
 * then reads the points again from a newly built mall screen.
 */
package com.teltavia.hechuan.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.teltavia.hechuan.R;
import com.teltavia.hechuan.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExchangeGoodsActivityTest {

    /**
     * Builds a new mall screen on each call and waits until both points and goods have loaded.
     * Every non-digit is stripped from the label, so the label must hold exactly one number.
     */
    private static int pointsShownByTheMall() throws InterruptedException {
        MallMainActivity mall = Robolectric.buildActivity(MallMainActivity.class).setup().get();
        TextView points = mall.findViewById(R.id.tv_user_points);
        ListView goods = mall.findViewById(R.id.lv_goods);
        Screens.await(() -> points.length() > 0 && goods.getCount() > 0);
        // The catalogue must list six goods.
        assertEquals(6, goods.getCount());
        return Integer.parseInt(points.getText().toString().replaceAll("\\D", ""));
    }

    @Test
    public void exchangingOneGoodDeductsItsPoints() throws Throwable {
        Screens.signIn("13800000001", "123456");
        int before = pointsShownByTheMall();

        // as the bridge's pushToController "gotoExchangeActivity" starts it (goods 2 costs 50)
        Intent intent = new Intent().putExtra("goodsId", "2");
        ExchangeGoodsActivity exchange = Robolectric.buildActivity(ExchangeGoodsActivity.class, intent).setup().get();
        // The button becomes enabled only once the goods details have loaded.
        Screens.await(() -> exchange.findViewById(R.id.btn_exchange).isEnabled());
        assertEquals("环保购物袋", ((TextView) exchange.findViewById(R.id.tv_goods_name)).getText().toString());
        exchange.findViewById(R.id.btn_exchange).performClick();
        Screens.await(exchange::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(exchange).getResultCode());

        // The newly built screen must show the old balance minus the 50 that goods 2 costs.
        assertEquals(before - 50, pointsShownByTheMall());
    }
}
