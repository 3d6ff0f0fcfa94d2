/*
 * Lets the user enter contact details for an issue, prefilled from the "creatorPhone" extra when
 * that value is non-empty. The finish button returns the trimmed text as "connectPhone" with
 * RESULT_OK, or shows a toast if the text is empty. The back button hides the keyboard and returns
 * RESULT_OK with no data. A touch listener keeps a scrollable input from having its vertical drags
 * taken by its parent.
 */
package com.teltavia.governancecomponent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.teltavia.basecomponet.base.BaseActivity;
import com.teltavia.governancecomponent.R;

/*
* 添加联系方式*/

public class GovernanceContactInformationActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout mGovernanceActivityContactInformation;
    private LinearLayout mTitle;
    private LinearLayout mLlBack;
    private ImageView mIvBack;
    private TextView mTvClose;
    private TextView mTvTopTitle;
    private TextView mTvRight;
    private View mLine;
    private RelativeLayout mRlContactImg;
    private TextView mTextviewMarkedWords;
    private EditText mPoliticsIssueEtDescribe;
    private TextView mPoliticsContactFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.governance_activity_add_contact_information);
        initView();
        initData();
    }

    private void initData() {
        String creatorPhone = getIntent().getStringExtra("creatorPhone");
        // Null and empty values leave the field as the layout defines it.
        if(creatorPhone!=null&&!creatorPhone.equals("")){
            mPoliticsIssueEtDescribe.setText(creatorPhone);
        }
    }

    private void initView() {

        mGovernanceActivityContactInformation = (RelativeLayout) findViewById(R.id.governance_activity_contact_information);
        mTitle = (LinearLayout) findViewById(R.id.title);

        mLlBack = (LinearLayout) findViewById(R.id.ll_back);
        mLlBack.setOnClickListener(this);

        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvClose = (TextView) findViewById(R.id.tv_close);
        mTvTopTitle = (TextView) findViewById(R.id.tv_top_title);
        mTvRight = (TextView) findViewById(R.id.tv_right);
        mLine = findViewById(R.id.line);
        mRlContactImg = (RelativeLayout) findViewById(R.id.rl_contact_img);
        mTextviewMarkedWords = (TextView) findViewById(R.id.textview_marked_words);
        mPoliticsIssueEtDescribe = (EditText) findViewById(R.id.politics_issue_et_describe);
        // While the text can scroll, the parent is stopped from intercepting, so drags scroll the
        // text rather than the surrounding container; it may intercept again from ACTION_UP on.
        mPoliticsIssueEtDescribe.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.politics_issue_et_describe) {
                    //判断EditText是否有垂直滚动的需求
                    if (canVerticalScroll(GovernanceContactInformationActivity.this, mPoliticsIssueEtDescribe)) {
                        /**禁止父View拦截事件*/
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            //当手指松开时，让父View重新接管TouchEvent事件
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                // Returning false lets the EditText still receive the touch for cursor placement
                // and its own scrolling.
                return false;
            }
        });
        mPoliticsContactFinish = (TextView) findViewById(R.id.politics_contact_finish);
        mPoliticsContactFinish.setOnClickListener(this);
    }

    /**
     * 判断EditText是否有垂直滚动的行为
     */
    private boolean canVerticalScroll(BaseActivity mContext, EditText editText) {
        int scrollY = editText.getScrollY();
        // The laid-out text height is compared with the visible height inside the compound
        // padding. For example, 600 − (300 − 20 − 20) gives a difference of 340, so at scrollY 0
        // the check 0 < 339 makes it scrollable.
        int scrollRange = editText.getLayout().getHeight();
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        int scrollDifference = scrollRange - scrollExtent;

        if (scrollDifference == 0) {
            return false;
        }

        // Short text gives a negative difference, so at scrollY 0 this is false; any positive
        // scrollY counts as scrollable.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_back) {
            // The keyboard is hidden before finishing so it does not stay over the previous
            // screen.
            InputMethodManager manager=(InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
            if (manager.isActive()) {
                manager.hideSoftInputFromWindow(v.getApplicationWindowToken(),0);//隐藏键盘
            }
            // RESULT_OK is sent with no data. Only the finish button returns a "connectPhone".
            setResult(RESULT_OK);
            finish();
        } else if (id == R.id.politics_contact_finish) {
            checkIsEmplty();
        }
    }

    private void checkIsEmplty() {
        String connectPhone = mPoliticsIssueEtDescribe.getText().toString().trim();
        // Trimming makes whitespace-only input count as empty, so it shows the toast and keeps the
        // screen open.
        if(connectPhone.isEmpty()){
            ToastUtils.showLong("请输入您的联系方式");
        }else {
            Intent data=new Intent();
            data.putExtra("connectPhone",connectPhone);
            GovernanceContactInformationActivity.this.setResult(RESULT_OK,data);
            GovernanceContactInformationActivity.this.finish();
        }
    }

}
