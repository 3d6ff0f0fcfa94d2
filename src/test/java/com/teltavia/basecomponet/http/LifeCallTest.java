/*
 * Checks under Robolectric that requests built by RetrofitUtil and run through LifeCall reach
 * their callbacks: a good reply hands its data to onSuccess, and a refused one hands the server's
 * message to onFailed. Each callback appends one string to answers. awaitAnswer pumps the main
 * looper until a string arrives, so the two requests are checked one at a time in call order.
 */
package com.teltavia.basecomponet.http;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.teltavia.basecomponet.entity.NewsEntity;
import com.teltavia.governancecomponent.Request;
import com.teltavia.governancecomponent.entity.LabelEntity;
import com.teltavia.hechuan.StubBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/** The components' requests (RetrofitUtil, LifeCall) against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class LifeCallTest {

    private final List<String> answers = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        StubBackend.start();
    }

    private String awaitAnswer() throws InterruptedException {
        // Up to 500 rounds of idling the main looper and sleeping 10 ms give a reply about five
        // seconds. If none arrives, remove(0) on the empty list throws and the test fails.
        for (int i = 0; i < 500 && answers.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return answers.remove(0);
    }

    @Test
    public void handsOnTheDataOfAReplyAndTheMessageOfARefusal() throws Exception {
        Request request = RetrofitUtil.createRequest(Request.class);

        request.getWZLabelList().request(new HttpCallBack<CustomResponse<List<LabelEntity>>>() {
            @Override
            public void onSuccess(Response<CustomResponse<List<LabelEntity>>> response) {
                StringBuilder values = new StringBuilder();
                for (LabelEntity label : response.body().data) {
                    values.append(label.getValue()).append(' ');
                }
                // The label values are joined with single spaces and trimmed, which gives the
                // exact string asserted below.
                answers.add(values.toString().trim());
            }

            @Override
            public void onFailed(String failedMsg) {
                answers.add("failed: " + failedMsg);
            }
        }, null);
        assertEquals("交通出行 城市管理 教育医疗 环境保护 社会保障", awaitAnswer());

        // the user's own questions need a signed-in user
        request.getMyWZList("", "").request(new HttpCallBack<CustomResponse<CustomListResponse<NewsEntity>>>() {
            @Override
            public void onSuccess(Response<CustomResponse<CustomListResponse<NewsEntity>>> response) {
                answers.add("data");
            }

            @Override
            public void onFailed(String failedMsg) {
                answers.add("failed: " + failedMsg);
            }
        }, null);
        assertEquals("failed: 登录已过期，请重新登录", awaitAnswer());
    }
}
