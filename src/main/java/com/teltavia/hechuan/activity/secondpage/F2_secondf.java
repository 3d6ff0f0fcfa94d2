/*
 * Shows one tab of column pages. It reads this tab's selected columns from the local ColumnsInfo
 * table, builds one fragment page per column according to its templet code, and binds the pages to
 * a ViewPager with a title indicator. Column state lives in parallel structures keyed by name plus
 * templet code: titles, keys in page order, a key-to-column map and a key-to-fragment cache.
 * parentCodeSecond must be read from the menu table before any column query. Reordering goes
 * through ChannelActivity, whose result rewrites the isSelected and sortid rows and rebuilds the
 * page list, reusing cached fragments. A column id stored under Configs.MEDIALSCROLL makes the tab
 * jump to that column once, either on creation or when the tab is shown again.
 */
package com.teltavia.hechuan.activity.secondpage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.teltavia.basecomponet.utils.ThemeConfigsUtilsJava;
import com.teltavia.governancecomponent.fragment.MainGovernanceFragment;
import com.teltavia.hechuan.R;
import com.teltavia.hechuan.activity.BaseActivity;
import com.teltavia.hechuan.activity.BaseFragement;
import com.teltavia.hechuan.activity.ChannelActivity;
import com.teltavia.hechuan.activity.firstpage.F1_firstf;
import com.teltavia.hechuan.activity.firstpage.PersonalCenterActivity;
import com.teltavia.hechuan.adapter.NewsFragmentPagerAdapter;
import com.teltavia.hechuan.config.Configs;
import com.teltavia.hechuan.dao.MenuDao;
import com.teltavia.hechuan.dataclass.GetColumnRequestDataClass;
import com.teltavia.hechuan.dataclass.GetColumnRequestDataClass.ColumnsInfo;
import com.teltavia.hechuan.dataclass.MenuClass;
import com.teltavia.hechuan.db.DatabaseHelper;
import com.teltavia.hechuan.fragement.ActivityFragment;
import com.teltavia.hechuan.fragement.BusinessInfoFragment;
import com.teltavia.hechuan.fragement.ConvenienceFragment;
import com.teltavia.hechuan.fragement.HotlineFragment;
import com.teltavia.hechuan.fragement.NewListFragement;
import com.teltavia.hechuan.fragement.SatinFragment;
import com.teltavia.hechuan.util.BaseTools;
import com.teltavia.hechuan.util.SPreferencesmyy;
import com.teltavia.hechuan.view.BounceScrollView;
import com.teltavia.hechuan.view.MyViewPagerScrollble;
import com.teltavia.hechuan.view.ViewPagerIndicator;
import com.teltavia.hechuan.webview.controller.X5Fragment;
import com.teltavia.hechuan.webview.model.IntentManager;
import com.xiaojinzi.component.impl.Router;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class F2_secondf extends BaseFragement implements View.OnClickListener {
    private View mViewSecond = null;
    /**
     * Request code passed to startActivityForResult when opening ChannelActivity, and checked in
     * onActivityResult before the column rows are rewritten.
     */
    private static final int SORTSOAT = 1000;
    /**
     * Static handle set when the view is first inflated in onCreateView, and cleared in onDestroy
     * only while it still refers to this object.
     */
    public static F2_secondf instance = null;
    private TextView tv_top_title;
    private BounceScrollView mScrollViewSecond;
    private ViewPagerIndicator mIndicatorSecond;
    // viewpager
    public MyViewPagerScrollble mViewPagerSecond;
    /**
     * Pages in display order, handed to the adapter. initFragment(false) rebuilds this list
     * object, and the sort result refills the same object in place.
     */
    private ArrayList<Fragment> fragmentsSecond = new ArrayList<Fragment>();
    /**
     * Keyed like mDatasFlagSecond (name followed by templet code), so a column that stays selected
     * across a reorder gets back the same fragment object.
     */
    private Map<String, Fragment> fragmentsTempSecond = new HashMap<String, Fragment>();// 临时缓存碎片集合容器
    private NewsFragmentPagerAdapter mAdapetrSecond;
    /**
     * Column data keyed by name concatenated with templet code. For example, name N with templet
     * code NOMAL_LINK gives key NNOMAL_LINK, so two columns with one name but different templates
     * stay apart.
     */
    private Map<String, GetColumnRequestDataClass.ColumnsInfo> mListColumnsInfoSecond;
    /**
     * Titles shown in the indicator, in page order. They are also sent to ChannelActivity as the
     * current selection.
     */
    private ArrayList<String> mDatasIsShowSecond;
    /**
     * Names that ChannelActivity returned as unselected; their rows in this tab get isSelected 0.
     */
    private ArrayList<String> mDatasNoSelectorSecond;
    /**
     * Keys in page order. Index i here, in mDatasIsShowSecond and in fragmentsSecond is meant to
     * refer to the same column.
     */
    private ArrayList<String> mDatasFlagSecond;
    private ArrayList<String> mDatasTempSecond;
    /**
     * Scratch object filled from the first database match when a newly selected column needs a
     * page.
     */
    private GetColumnRequestDataClass.ColumnsInfo mColumnsInfoAddSecond;
    /**
     * Scratch object that showColumnsFromDb replaces with a fresh ColumnsInfo for every row it
     * copies.
     */
    private GetColumnRequestDataClass.ColumnsInfo mColumnsInfoDbSecond;
    private ImageView newsSearchSecond;
    /**
     * Page index of the FORUM_PLF column whose shoot bar is showing. It is set to 0 whenever a
     * page of another template is selected.
     */
    private int currentLocationSecond = 0;

    /**
     * 拍照征集
     */
    private RelativeLayout rlshootSecond;
    private TextView tvmyshootSecond, tvshootSecond;
    /**
     * True when the user's own shoot list is chosen (refreshShootList with "2") and false for the
     * full list ("1"). It survives page changes and sets which button is selected when a forum
     * page comes back.
     */
    private boolean myshootsquareflagSecond = false;
    /**
     * Always written as the opposite of myshootsquareflagSecond.
     */
    private boolean shootsquareflagSecond = true;
    private LinearLayout lltitleshootSecond;

    /**
     * Selected columns in sortid order, as last read by showColumnsFromDb; jumpToColumn searches
     * this list.
     */
    private ArrayList<ColumnsInfo> mListColumns = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance, and with it mViewSecond and the column caches, across
        // configuration changes, so onCreateView can hand back the view it already built.
        setRetainInstance(true);
    }

    /**
     * Parent code that marks this tab's rows in ColumnsInfo. Every insert-free query and update in
     * this class filters on it.
     */
    private String parentCodeSecond;
    private RelativeLayout jump_to_search;

    private RelativeLayout mRotatImageViewSecond;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view and all column state are built only on the first call; later calls reuse the
        // cached view after detaching it from any old parent.
        if (mViewSecond == null) {
            mViewSecond = inflater.inflate(R.layout.f2, container, false);
            mViewSecond.setClickable(true);
            instance = this;
            iv_main_head = mViewSecond.findViewById(R.id.themeHomeUserIconImg);
            iv_main_head.setOnClickListener(this);
            jump_to_search = mViewSecond.findViewById(R.id.jump_to_search);
            jump_to_search.setOnClickListener(this);
            // 得到控件
            mViewPagerSecond = mViewSecond.findViewById(R.id.mViewPagerF2);
            mScrollViewSecond = mViewSecond.findViewById(R.id.id_scrollview);
            newsSearchSecond = mViewSecond.findViewById(R.id.tv_main_search);
            // The search image view shows the bundled head icon, and tapping it opens the personal
            // center, as handled in onClick.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_head);
            newsSearchSecond.setImageBitmap(bitmap);

            //轻拍
            rlshootSecond = mViewSecond.findViewById(R.id.rlshoot);
            tvmyshootSecond = mViewSecond.findViewById(R.id.tvmyshoot);
            tvshootSecond = mViewSecond.findViewById(R.id.tvshoot);
            tvmyshootSecond.setOnClickListener(this);
            tvshootSecond.setOnClickListener(this);

            mRotatImageViewSecond = mViewSecond.findViewById(R.id.id_rotat_imageView);
            mRotatImageViewSecond.setOnClickListener(this);
            mIndicatorSecond = mViewSecond.findViewById(R.id.id_indicator);
            lltitleshootSecond = mViewSecond.findViewById(R.id.lltitleshoot);
            // The lists and the map are created once here and then only cleared and refilled,
            // except in onActivityResult, where two lists are replaced by the ones from the
            // intent.
            mListColumnsInfoSecond = new HashMap<String, GetColumnRequestDataClass.ColumnsInfo>();
            mDatasIsShowSecond = new ArrayList<String>();
            mDatasFlagSecond = new ArrayList<String>();
            mDatasNoSelectorSecond = new ArrayList<String>();
            mDatasTempSecond = new ArrayList<String>();
            // parentCodeSecond must be set before showColumnsFromDb, because every column query
            // filters by parentCode. It is taken from the entry at index menuRow() (1 for this tab).
            List<MenuClass> menus = new MenuDao(getActivity()).queryForAll();
            // With menuRow() at 1, at least two menu rows are needed; with fewer, parentCodeSecond
            // is never assigned.
            if (menus != null && menus.size() > menuRow()) {
                parentCodeSecond = menus.get(menuRow()).parentId;
            }

            // Fills the title and key lists, the indicator and the pager adapter from the
            // database, so it needs parentCodeSecond and the views looked up above.
            showColumnsFromDb();

            // Runs after inflation because it looks up the column area view inside mViewSecond.
            setupTheme();

            //空白页
            icErrorView = mViewSecond.findViewById(R.id.icErrorView);
            // Tapping the error view retries only when the network is up. It hides itself, reloads
            // the columns from the database (rebuilding every page) and calls the inherited
            // UpDataAppMethod.
            icErrorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (noNetNote()) {
                        icErrorView.setVisibility(View.GONE);
                        mViewSecond.setVisibility(View.VISIBLE);
                        showColumnsFromDb();
                        UpDataAppMethod();
                    }
                }
            });
            // The error overlay reflects network state only at creation; the columns were already
            // loaded from the database above, whether or not the device is online.
            if (!BaseActivity.isNetworkAvailable(mContext)) {
                icErrorView.setVisibility(View.VISIBLE);
            } else {
                icErrorView.setVisibility(View.GONE);
            }

            // A pending column id is consumed: it is cleared from preferences before the jump, so
            // it is applied only once, either here or in onHiddenChanged.
            if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, Configs.MEDIALSCROLL, "").toString())) {
                String medialScrollId = SPreferencesmyy.getData(mContext, Configs.MEDIALSCROLL, "").toString();
                SPreferencesmyy.setData(mContext, Configs.MEDIALSCROLL, "");
                jumpToColumn(medialScrollId);
            }

            // The theme is applied last, after every view of the tab has been found and filled.
            ThemeConfigsUtilsJava.getInstance().changeAllView(mViewSecond);
        }
        // A retained fragment's view can still sit in the previous container, and adding a view
        // that already has a parent throws IllegalStateException, so it is detached first.
        ViewGroup parent = (ViewGroup) mViewSecond.getParent();
        if (parent != null) parent.removeView(mViewSecond);
        return mViewSecond;
    }

    /**
     * 跳转到指定栏目
     *
     * @param targetColumn 目标栏目
     */
    public void jumpToColumn(String targetColumn) {
        // The lookup is delegated to BaseTools, together with mListColumns (the list last loaded
        // by showColumnsFromDb) and the pager it should move.
        BaseTools.getInstance().jumpToColumn(targetColumn, mListColumns, mViewPagerSecond);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static handle only when no newer instance has replaced it.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the tab becomes visible again, the same consume-once jump as in onCreateView runs.
        if (!hidden) {
            if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, Configs.MEDIALSCROLL, "").toString())) {
                String medialScrollId = SPreferencesmyy.getData(mContext, Configs.MEDIALSCROLL, "").toString();
                SPreferencesmyy.setData(mContext, Configs.MEDIALSCROLL, "");
                jumpToColumn(medialScrollId);
            }
        }
    }

    /**
     * 从数据库读取已选栏目并初始化
     */
    private void showColumnsFromDb() {
        // Flag "1" selects this tab's rows with isSelected 1, sorted by sortid ascending.
        mListColumns = getCoumnsDataFromDb("1");

        // mDatasNoSelectorSecond is left alone here; the fragment lists are cleared later by
        // initFragment(false).
        mDatasIsShowSecond.clear();
        mDatasFlagSecond.clear();
        mDatasTempSecond.clear();
        mListColumnsInfoSecond.clear();
        if (mListColumns != null && mListColumns.size() > 0) {
            for (int i = 0; i < mListColumns.size(); i++) {
                // Each row is copied into a new ColumnsInfo, so the map holds objects separate
                // from those in mListColumns.
                mColumnsInfoDbSecond = new GetColumnRequestDataClass.ColumnsInfo();
                mDatasIsShowSecond.add(mListColumns.get(i).getName());
                // Stores under videoIndex the page index of a column whose name equals the escaped
                // literal; if several match, the last index wins.
                if (!TextUtils.isEmpty(mListColumns.get(i).getName()) && mListColumns.get(i).getName().equals("\u89c6\u9891")) {
                    SPreferencesmyy.setData(getActivity(), "videoIndex", i);
                }
                // Same key as the map below. For example, a row named N with templet FORUM_PLF at
                // index 2 puts NFORUM_PLF at index 2.
                mDatasFlagSecond.add(mListColumns.get(i).getName() + mListColumns.get(i).getTempletCode());
                mDatasTempSecond.add(mListColumns.get(i).getName());
                mColumnsInfoDbSecond.setCode(mListColumns.get(i).getCode());
                mColumnsInfoDbSecond.setColumnsType(mListColumns.get(i).getColumnsType());
                mColumnsInfoDbSecond.setColumnsUrl(mListColumns.get(i).getColumnsUrl());
                mColumnsInfoDbSecond.setId(mListColumns.get(i).getId());
                mColumnsInfoDbSecond.setImageUrl(mListColumns.get(i).getImageUrl());
                mColumnsInfoDbSecond.setTempletCode(mListColumns.get(i).getTempletCode());
                mColumnsInfoDbSecond.setName(mListColumns.get(i).getName());
                mColumnsInfoDbSecond.setParentCode(mListColumns.get(i).getParentCode());
                mColumnsInfoDbSecond.setSortNo(mListColumns.get(i).getSortNo());
                mColumnsInfoDbSecond.setIndex(mListColumns.get(i).getIndex());
                // A duplicate key overwrites the earlier map entry.
                mListColumnsInfoSecond.put(mListColumns.get(i).getName() + mListColumns.get(i).getTempletCode(), mColumnsInfoDbSecond);
            }
        }
        // With no selected columns, the pager, the indicator and the adapter keep whatever they
        // held before.
        if (mDatasIsShowSecond.size() > 0) {
            // 设置获取多个view
            mViewPagerSecond.setOffscreenPageLimit(2);
            // The indicator is bound before the adapter is set; initFragment(false) then creates
            // every page.
            addHeadTitleMsg();
            initFragment(false);
        }
    }

    /**
     * Receives page events that the indicator forwards from the pager.
     */
    private ViewPagerIndicator.PageChangeListener mChangeListener = new ViewPagerIndicator.PageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Closes the soft keyboard as soon as any page starts to scroll.
            BaseTools.getInstance().closeKeyBoard(mViewPagerSecond);
        }

        @Override
        public void onPageSelected(int position) {
            // onActivityResult reads mCurrentPosition to decide which page receives forwarded
            // results.
            mCurrentPosition = position;
            dismissProgressDialog();
            mViewPagerSecond.setCurrentItem(position);

            // The shoot bar shows only on a FORUM_PLF page. Which of its buttons is selected
            // follows myshootsquareflagSecond, and the choice is also written to the isMyShoot
            // preference.
            if (mListColumnsInfoSecond != null && mListColumnsInfoSecond.size() > position && mDatasFlagSecond != null && mDatasFlagSecond.size() > position
                    && !TextUtils.isEmpty(mListColumnsInfoSecond.get(mDatasFlagSecond.get(position)).getTempletCode())
                    && mListColumnsInfoSecond.get(mDatasFlagSecond.get(position)).getTempletCode().equals("FORUM_PLF")) {
                if (myshootsquareflagSecond) {
                    tvshootSecond.setSelected(false);
                    SPreferencesmyy.setData(mContext, "isMyShoot", true);
                    tvmyshootSecond.setSelected(true);
                } else {
                    tvshootSecond.setSelected(true);
                    SPreferencesmyy.setData(mContext, "isMyShoot", false);
                    tvmyshootSecond.setSelected(false);
                }
                rlshootSecond.setVisibility(View.VISIBLE);
                lltitleshootSecond.setEnabled(true);
                // Remembered so the shoot buttons in onClick refresh this page's list.
                currentLocationSecond = position;
            } else {
                rlshootSecond.setVisibility(View.GONE);
                currentLocationSecond = 0;
                lltitleshootSecond.setEnabled(false);
            }
        }
    };

    // 当前选中页
    private int mCurrentPosition = 0;

    /**
     * 放置fragment
     */
    private void initFragment(boolean isNotifi) {
        // When isNotifi is true, the existing adapter is only notified that fragmentsSecond
        // changed. Any exception, including one from an adapter not yet created, is printed and
        // ignored.
        if (isNotifi) {
            try {
                mAdapetrSecond.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A full rebuild drops every page and every cached fragment.
            fragmentsSecond.clear();
            fragmentsTempSecond.clear();
            if (mListColumnsInfoSecond != null && mListColumnsInfoSecond.size() > 0) {
                // Loops over the map's size while reading keys from mDatasFlagSecond by index, so
                // both need the same number of entries.
                for (int i = 0; i < mListColumnsInfoSecond.size(); i++) {
                    // Templet codes pick the page type in this order: HOT_PHONE_PLF, POLITICS_PLF,
                    // NOMAL_LINK or P_NOMAL_LINK, BIANMING_PLF, ACTIVITY_PLF. Any other code goes
                    // to F1_firstf.addColumnPage when menuRow() is above 1, and to a
                    // NewListFragement otherwise.
                    if (mListColumnsInfoSecond.get(mDatasFlagSecond.get(i)) != null && !TextUtils.isEmpty(mListColumnsInfoSecond.get(mDatasFlagSecond.get(i)).getTempletCode())
                            && mListColumnsInfoSecond.get(mDatasFlagSecond.get(i)).getTempletCode().equals("HOT_PHONE_PLF")) {
                        HotlineFragment hotlineFragment = new HotlineFragment();
                        fragmentsSecond.add(hotlineFragment);
                        fragmentsTempSecond.put(mDatasFlagSecond.get(i), hotlineFragment);
                    } else if (mListColumnsInfoSecond.get(mDatasFlagSecond.get(i)) != null && !TextUtils.isEmpty(mListColumnsInfoSecond.get(mDatasFlagSecond.get(i)).getTempletCode())
                            && mListColumnsInfoSecond.get(mDatasFlagSecond.get(i)).getTempletCode().equals("POLITICS_PLF")) {
                        // This page is obtained from the component router by path rather than
                        // constructed, then cast to MainGovernanceFragment.
                        MainGovernanceFragment newPoliticsFragment = (MainGovernanceFragment) Router.with("governance.homefragment").navigate();
                        fragmentsSecond.add(newPoliticsFragment);
                        fragmentsTempSecond.put(mDatasFlagSecond.get(i), newPoliticsFragment);
                    } else if (mListColumnsInfoSecond.get(mDatasFlagSecond.get(i)) != null && !TextUtils.isEmpty(mListColumnsInfoSecond.get(mDatasFlagSecond.get(i)).getTempletCode())
                            && (mListColumnsInfoSecond.get(mDatasFlagSecond.get(i)).getTempletCode().equals("NOMAL_LINK") || mListColumnsInfoSecond.get(mDatasFlagSecond.get(i)).getTempletCode().equals("P_NOMAL_LINK"))) {
                        // A web page for the column URL; the templet code is passed along with it.
                        X5Fragment x5Fragment = IntentManager.getX5Fragment(mListColumnsInfoSecond.get(mDatasFlagSecond.get(i)).getColumnsUrl(), mListColumnsInfoSecond.get(mDatasFlagSecond.get(i)).getTempletCode());
                        fragmentsSecond.add(x5Fragment);
                        fragmentsTempSecond.put(mDatasFlagSecond.get(i), x5Fragment);
                    } else if (mListColumnsInfoSecond.get(mDatasFlagSecond.get(i)) != null && !TextUtils.isEmpty(mListColumnsInfoSecond.get(mDatasFlagSecond.get(i)).getTempletCode())
                            && mListColumnsInfoSecond.get(mDatasFlagSecond.get(i)).getTempletCode().equals("BIANMING_PLF")) {
                        ConvenienceFragment convenienceFragment = new ConvenienceFragment();
                        fragmentsSecond.add(convenienceFragment);
                        fragmentsTempSecond.put(mDatasFlagSecond.get(i), convenienceFragment);
                    } else if (mListColumnsInfoSecond.get(mDatasFlagSecond.get(i)) != null && !TextUtils.isEmpty(mListColumnsInfoSecond.get(mDatasFlagSecond.get(i)).getTempletCode())
                            && mListColumnsInfoSecond.get(mDatasFlagSecond.get(i)).getTempletCode().equals("ACTIVITY_PLF")) {
                        ActivityFragment activityFragment = new ActivityFragment();
                        fragmentsSecond.add(activityFragment);
                        fragmentsTempSecond.put(mDatasFlagSecond.get(i), activityFragment);
                    } else if (menuRow() > 1) {
                        // Tabs 3 to 5 take tab 1's page for such a column (scenery, shops, jokes).
                        F1_firstf.addColumnPage(getActivity(), mListColumnsInfoSecond, mDatasFlagSecond, i, fragmentsSecond, fragmentsTempSecond, mViewPagerSecond);
                    } else {
                        // NewListFragement gets the column data and the pager itself.
                        NewListFragement fragement = new NewListFragement(getActivity(), mListColumnsInfoSecond.get(mDatasFlagSecond.get(i)), mViewPagerSecond);

                        fragmentsSecond.add(fragement);
                        fragmentsTempSecond.put(mDatasFlagSecond.get(i), fragement);
                    }
                }
            }
            // 将装有碎片的集合添加适配器
            mAdapetrSecond = new NewsFragmentPagerAdapter(getActivity().getSupportFragmentManager(),
                    fragmentsSecond);
            mViewPagerSecond.setAdapter(mAdapetrSecond);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes first to the page at mCurrentPosition, whatever the request code, before
        // the column-sort result below is handled. A tab whose columns are all hidden has no page.
        if (mCurrentPosition < fragmentsSecond.size())
            fragmentsSecond.get(mCurrentPosition).onActivityResult(requestCode, resultCode, data);
        // Only a successful ChannelActivity result rewrites the column rows and the pages.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SORTSOAT) {
                // mDatasFlagSecond is refilled later from the database, not from the intent.
                mDatasIsShowSecond.clear();
                mDatasFlagSecond.clear();
                mDatasNoSelectorSecond.clear();
                try {
                    // iteminformation carries the selected names in their new order, and
                    // iteminformationother carries the unselected names; these lists replace the
                    // ones just cleared.
                    mDatasIsShowSecond = data.getStringArrayListExtra("iteminformation");
                    mDatasNoSelectorSecond = data.getStringArrayListExtra("iteminformationother");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs one UPDATE per unselected name, matching rows by name and by this tab's
                // parent code.
                if (mDatasNoSelectorSecond.size() > 0) {
                    try {
                        UpdateBuilder<ColumnsInfo, ?> updateBuilder = DatabaseHelper.getHelper(getActivity())
                                .getDao(ColumnsInfo.class).updateBuilder();
                        for (int i = 0; i < mDatasNoSelectorSecond.size(); i++) {
                            updateBuilder.updateColumnValue("isSelected", 0);
                            updateBuilder.where().eq("name", mDatasNoSelectorSecond.get(i)).and().eq("parentCode", new SelectArg(parentCodeSecond));
                            updateBuilder.update();
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
                // Marks each returned name as selected and stores its position as sortid, so the
                // database now holds the new order.
                if (mDatasIsShowSecond.size() > 0) {
                    try {
                        UpdateBuilder<ColumnsInfo, ?> updateBuilder = DatabaseHelper.getHelper(getActivity())
                                .getDao(ColumnsInfo.class).updateBuilder();
                        for (int i = 0; i < mDatasIsShowSecond.size(); i++) {
                            updateBuilder.updateColumnValue("isSelected", 1);
                            // sortid becomes the position in the returned list, so the second name
                            // gets sortid 1. Rows are matched by name among this tab's columns
                            // (parentCodeSecond).
                            updateBuilder.updateColumnValue("sortid", i);
                            updateBuilder.where().eq("name", mDatasIsShowSecond.get(i)).and().eq("parentCode", new SelectArg(parentCodeSecond));
                            updateBuilder.update();
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }

                // Reading the selected rows back by sortid rebuilds the keys in the new order. For
                // example, if the editor returns [A, B], A gets sortid 0 and B gets 1, so the keys
                // come back as A plus its templet code, then B plus its templet code.
                try {
                    List<ColumnsInfo> selectedColumns = DatabaseHelper.getHelper(getActivity()).getDao(ColumnsInfo.class)
                            .queryBuilder().orderBy("sortid", true).where().eq("parentCode", parentCodeSecond).and()
                            .eq("isSelected", 1).query();
                    if (selectedColumns != null && selectedColumns.size() > 0) {
                        for (int i = 0; i < selectedColumns.size(); i++) {
                            mDatasFlagSecond.add(selectedColumns.get(i).getName() + selectedColumns.get(i).getTempletCode());
                        }
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                // videoIndex is reset to -1 and set again below only if the escaped literal
                // appears among the selected titles.
                SPreferencesmyy.setData(getActivity(), "videoIndex", -1);
                // Emptied in place so the adapter built earlier sees the new order on notify;
                // fragmentsTempSecond keeps its old entries.
                fragmentsSecond.clear();
                if (mDatasIsShowSecond != null && mDatasIsShowSecond.size() > 0) {
                    // Index i is used in both mDatasIsShowSecond and mDatasFlagSecond, which
                    // relies on the query order matching the returned order through the sortid
                    // values just written.
                    for (int i = 0; i < mDatasIsShowSecond.size(); i++) {
                        if (!TextUtils.isEmpty(mDatasIsShowSecond.get(i)) && mDatasIsShowSecond.get(i).equals("\u89c6\u9891")) {
                            SPreferencesmyy.setData(getActivity(), "videoIndex", i);
                        }
                        // A column whose key is already cached keeps its fragment and state. Only
                        // a newly selected column gets a fragment, built from this tab's database
                        // row with that name.
                        if (fragmentsTempSecond.get(mDatasFlagSecond.get(i)) == null) {
                            try {
                                List<ColumnsInfo> matches = DatabaseHelper.getHelper(getActivity())
                                        .getDao(ColumnsInfo.class).queryBuilder().where()
                                        .eq("name", mDatasIsShowSecond.get(i).toString()).and().eq("parentCode", new SelectArg(parentCodeSecond)).query();
                                // If no row in this tab has the name, no page is added for this
                                // title.
                                if (matches != null && matches.size() > 0) {
                                    // Only the first matching row is copied.
                                    mColumnsInfoAddSecond = new ColumnsInfo();
                                    mColumnsInfoAddSecond.setCode(matches.get(0).getCode());
                                    mColumnsInfoAddSecond.setColumnsType(matches.get(0).getColumnsType());
                                    mColumnsInfoAddSecond.setColumnsUrl(matches.get(0).getColumnsUrl());
                                    mColumnsInfoAddSecond.setId(matches.get(0).getId());
                                    mColumnsInfoAddSecond.setImageUrl(matches.get(0).getImageUrl());
                                    mColumnsInfoAddSecond.setTempletCode(matches.get(0).getTempletCode());
                                    mColumnsInfoAddSecond.setName(matches.get(0).getName());
                                    mColumnsInfoAddSecond.setParentCode(matches.get(0).getParentCode());
                                    mColumnsInfoAddSecond.setSortNo(matches.get(0).getSortNo());
                                    mColumnsInfoAddSecond.setIndex(matches.get(0).getIndex());
                                    // Stored under the key so that the page listener and the
                                    // indicator can later read this column's templet code.
                                    mListColumnsInfoSecond.put(mDatasFlagSecond.get(i), mColumnsInfoAddSecond);

                                    // This branch also handles INFORMATION_DUANZHI_PLF and
                                    // O2O_SHOP_PLF. POLITICS_PLF gets the routed
                                    // MainGovernanceFragment, as in initFragment.
                                    if (mListColumnsInfoSecond.get(mDatasFlagSecond.get(i)) != null && !TextUtils.isEmpty(mListColumnsInfoSecond.get(mDatasFlagSecond.get(i)).getTempletCode())
                                            && mListColumnsInfoSecond.get(mDatasFlagSecond.get(i)).getTempletCode().equals("INFORMATION_DUANZHI_PLF")) {
                                        SatinFragment satinFragment = new SatinFragment();
                                        fragmentsSecond.add(satinFragment);
                                        fragmentsTempSecond.put(mDatasFlagSecond.get(i), satinFragment);
                                    } else if (mListColumnsInfoSecond.get(mDatasFlagSecond.get(i)) != null && !TextUtils.isEmpty(mListColumnsInfoSecond.get(mDatasFlagSecond.get(i)).getTempletCode())
                                            && mListColumnsInfoSecond.get(mDatasFlagSecond.get(i)).getTempletCode().equals("BIANMING_PLF")) {
                                        ConvenienceFragment convenienceFragment = new ConvenienceFragment();
                                        fragmentsSecond.add(convenienceFragment);
                                        fragmentsTempSecond.put(mDatasFlagSecond.get(i), convenienceFragment);
                                    } else if (mListColumnsInfoSecond.get(mDatasFlagSecond.get(i)) != null && !TextUtils.isEmpty(mListColumnsInfoSecond.get(mDatasFlagSecond.get(i)).getTempletCode())
                                            && mListColumnsInfoSecond.get(mDatasFlagSecond.get(i)).getTempletCode().equals("HOT_PHONE_PLF")) {
                                        HotlineFragment hotlineFragment = new HotlineFragment();
                                        fragmentsSecond.add(hotlineFragment);
                                        fragmentsTempSecond.put(mDatasFlagSecond.get(i), hotlineFragment);
                                    } else if (mListColumnsInfoSecond.get(mDatasFlagSecond.get(i)) != null
                                            && !TextUtils.isEmpty(mListColumnsInfoSecond.get(mDatasFlagSecond.get(i)).getTempletCode())
                                            && mListColumnsInfoSecond.get(mDatasFlagSecond.get(i)).getTempletCode().equals("O2O_SHOP_PLF")) {
                                        // BusinessInfoFragment receives the column data through
                                        // its constructor.
                                        BusinessInfoFragment businessInfoPlf = new BusinessInfoFragment(mListColumnsInfoSecond.get(mDatasFlagSecond.get(i)));
                                        fragmentsSecond.add(businessInfoPlf);
                                        fragmentsTempSecond.put(mDatasFlagSecond.get(i), businessInfoPlf);
                                    } else if (mListColumnsInfoSecond.get(mDatasFlagSecond.get(i)) != null && !TextUtils.isEmpty(mListColumnsInfoSecond.get(mDatasFlagSecond.get(i)).getTempletCode())
                                            && mListColumnsInfoSecond.get(mDatasFlagSecond.get(i)).getTempletCode().equals("POLITICS_PLF")) {
                                        MainGovernanceFragment newPoliticsFragment = (MainGovernanceFragment) Router.with("governance.homefragment").navigate();
                                        fragmentsSecond.add(newPoliticsFragment);
                                        fragmentsTempSecond.put(mDatasFlagSecond.get(i), newPoliticsFragment);
                                    } else if (mListColumnsInfoSecond.get(mDatasFlagSecond.get(i)) != null && !TextUtils.isEmpty(mListColumnsInfoSecond.get(mDatasFlagSecond.get(i)).getTempletCode())
                                            && mListColumnsInfoSecond.get(mDatasFlagSecond.get(i)).getTempletCode().equals("ACTIVITY_PLF")) {
                                        ActivityFragment activityFragment = new ActivityFragment();
                                        fragmentsSecond.add(activityFragment);
                                        fragmentsTempSecond.put(mDatasFlagSecond.get(i), activityFragment);
                                    } else if (mListColumnsInfoSecond.get(mDatasFlagSecond.get(i)) != null && !TextUtils.isEmpty(mListColumnsInfoSecond.get(mDatasFlagSecond.get(i)).getTempletCode())
                                            && (mListColumnsInfoSecond.get(mDatasFlagSecond.get(i)).getTempletCode().equals("NOMAL_LINK") || mListColumnsInfoSecond.get(mDatasFlagSecond.get(i)).getTempletCode().equals("P_NOMAL_LINK"))) {
                                        X5Fragment x5Fragment = IntentManager.getX5Fragment(mListColumnsInfoSecond.get(mDatasFlagSecond.get(i)).getColumnsUrl(), mListColumnsInfoSecond.get(mDatasFlagSecond.get(i)).getTempletCode());
                                        fragmentsSecond.add(x5Fragment);
                                        fragmentsTempSecond.put(mDatasFlagSecond.get(i), x5Fragment);
                                    } else if (menuRow() > 1) {
                                        F1_firstf.addColumnPage(getActivity(), mListColumnsInfoSecond, mDatasFlagSecond, i, fragmentsSecond, fragmentsTempSecond, mViewPagerSecond);
                                    } else {
                                        // Built from the copy just stored in the map.
                                        NewListFragement fragement = new NewListFragement(getActivity(), mColumnsInfoAddSecond, mViewPagerSecond);
                                        fragmentsSecond.add(fragement);
                                        fragmentsTempSecond.put(mDatasFlagSecond.get(i), fragement);
                                    }
                                }
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // An unchanged column reuses its cached fragment, keeping its loaded
                            // content.
                            fragmentsSecond.add(fragmentsTempSecond.get(mDatasFlagSecond.get(i)));
                        }

                    }
                }
                // Keeps the copy of the titles in step with the new selection.
                mDatasTempSecond.clear();
                mDatasTempSecond.addAll(mDatasIsShowSecond);
                // The indicator titles are reset and the existing adapter is notified instead of
                // being replaced.
                setChangelView();
                // Scrolls the indicator strip back to its start to match the reset to page 0.
                mScrollViewSecond.scrollTo(0, 0);
            }
        }
    }

    /**
     * Used after a reorder: it refreshes the titles, then notifies the adapter without creating a
     * new one.
     */
    private void setChangelView() {
        addHeadTitleMsg();
        initFragment(true);
    }

    /**
     * Rebinds the indicator to the current titles and the pager at index 0, then shows the shoot
     * bar only when the first page is FORUM_PLF.
     */
    private void addHeadTitleMsg() {
        mIndicatorSecond.clearDisappearingChildren();
        mIndicatorSecond.setTabItemTitles(mDatasIsShowSecond);
        try {
            // Any exception from binding is printed and ignored, so the rest of the setup still
            // runs.
            mIndicatorSecond.setViewPager(mViewPagerSecond, mScrollViewSecond, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRotatImageViewSecond.setOnClickListener(this);
        mIndicatorSecond.setItemClickEvent();
        // Page events go to mChangeListener, which handles the shoot bar and the current position.
        mIndicatorSecond.setOnPageChangeListener(mChangeListener);
        // Only page 0 is checked, because the indicator was just bound starting at the first page.
        if (mListColumnsInfoSecond.size() > 0) {
            if (mListColumnsInfoSecond != null && mListColumnsInfoSecond.size() > 0 && mDatasFlagSecond != null && mDatasFlagSecond.size() > 0
                    && !TextUtils.isEmpty(mListColumnsInfoSecond.get(mDatasFlagSecond.get(0)).getTempletCode())
                    && mListColumnsInfoSecond.get(mDatasFlagSecond.get(0)).getTempletCode().equals("FORUM_PLF")) {
                rlshootSecond.setVisibility(View.VISIBLE);
                if (myshootsquareflagSecond) {
                    tvshootSecond.setSelected(false);
                    tvmyshootSecond.setSelected(true);
                    SPreferencesmyy.setData(mContext, "isMyShoot", true);
                } else {
                    tvshootSecond.setSelected(true);
                    SPreferencesmyy.setData(mContext, "isMyShoot", false);
                    tvmyshootSecond.setSelected(false);
                }
                lltitleshootSecond.setEnabled(true);
            } else {
                rlshootSecond.setVisibility(View.GONE);
                lltitleshootSecond.setEnabled(false);
            }
        }

    }

    /**
     * Public listener that only moves the pager to the index the pager reports.
     */
    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int index) {
            mViewPagerSecond.setCurrentItem(index);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Header icon that opens the personal center with a slide animation.
     */
    private ImageView iv_main_head;
    private ImageView tv_main_search;
    //空白页
    private RelativeLayout icErrorView;

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Opens the personal center, sliding in from the right.
            case com.teltavia.hechuan.R.id.themeHomeUserIconImg:
                intent = new Intent(getActivity(), PersonalCenterActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(com.teltavia.hechuan.R.anim.slide_in_right,
                        com.teltavia.hechuan.R.anim.slide_out_left);
                break;
            // Opens the same activity without a custom transition.
            case R.id.tv_main_search:
                intent = new Intent(getActivity(), PersonalCenterActivity.class);
                startActivity(intent);
                break;
            // The channel editor gets the current titles in page order and the names of this tab's
            // unselected columns (isSelected 0); its result comes back to onActivityResult under
            // SORTSOAT.
            case R.id.id_rotat_imageView:
                ArrayList<String> list = new ArrayList<>();
                ArrayList<ColumnsInfo> coumnsDataFromDbNo = getCoumnsDataFromDb("0");
                if (coumnsDataFromDbNo != null && coumnsDataFromDbNo.size() > 0) {
                    for (int i = 0; i < coumnsDataFromDbNo.size(); i++) {
                        list.add(coumnsDataFromDbNo.get(i).getName());
                    }
                }
                intent = new Intent(getActivity(), ChannelActivity.class);
                intent.putStringArrayListExtra("iteminformation", mDatasIsShowSecond);
                intent.putStringArrayListExtra("iteminformationother", list);
                startActivityForResult(intent, SORTSOAT);
                break;

            // Switches a forum page to the user's own shoot list: the flags and the isMyShoot
            // preference are updated, then the cached fragment at currentLocationSecond is
            // refreshed with type "2".
            case R.id.tvmyshoot:
                myshootsquareflagSecond = true;
                shootsquareflagSecond = false;
                SPreferencesmyy.setData(mContext, "isMyShoot", true);
                tvshootSecond.setSelected(false);
                tvmyshootSecond.setSelected(true);
                // Refreshes only when currentLocationSecond is a valid index into the current
                // titles.
                if (mDatasIsShowSecond.size() > currentLocationSecond) {
                    myshootsquareflagSecond = true;
                    shootsquareflagSecond = false;
                    ((NewListFragement) fragmentsTempSecond.get(mDatasFlagSecond.get(currentLocationSecond))).refreshShootList("2", null);
                }
                break;

            // Switches back to the full shoot list: the same steps as above, but refreshing with
            // type "1".
            case R.id.tvshoot:
                myshootsquareflagSecond = false;
                shootsquareflagSecond = true;
                tvshootSecond.setSelected(true);
                tvmyshootSecond.setSelected(false);
                SPreferencesmyy.setData(mContext, "isMyShoot", false);
                if (mDatasIsShowSecond.size() > currentLocationSecond) {
                    myshootsquareflagSecond = false;
                    shootsquareflagSecond = true;
                    ((NewListFragement) fragmentsTempSecond.get(mDatasFlagSecond.get(currentLocationSecond))).refreshShootList("1", null);
                }
                break;
        }
    }

    /**
     * Colors the column area only when the theme config has a non-empty color; Color.parseColor
     * throws IllegalArgumentException on a string it cannot parse.
     */
    private void setupTheme() {
        String themeColBgcolor = ThemeConfigsUtilsJava.getInstance().getThemeConfigEntity().getThemeColBgcolor();
        if (!TextUtils.isEmpty(themeColBgcolor)) {
            mViewSecond.findViewById(R.id.ll_secondary_column_area).setBackgroundColor(Color.parseColor(themeColBgcolor));
        }
    }

    /**
     * Returns this tab's columns whose isSelected equals flag ("1" for selected, "0" for hidden),
     * sorted by sortid. It returns null when the query throws SQLException.
     */
    private ArrayList<ColumnsInfo> getCoumnsDataFromDb(String flag) {
        List<ColumnsInfo> columns = null;
        try {
            columns = DatabaseHelper.getHelper(getActivity()).getDao(ColumnsInfo.class).queryBuilder()
                    .orderBy("sortid", true).where().eq("parentCode", parentCodeSecond).and().eq("isSelected", flag).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return (ArrayList<ColumnsInfo>) columns;
    }

    /**
     * 是否有网络
     */
    private boolean noNetNote() {
        // Shows a toast with a fixed message when offline, and returns whether the network is
        // available so the caller can stop.
        boolean isNetWork = BaseActivity.isNetworkAvailable(mContext);
        if (!isNetWork) {
            showToast("\u5f53\u524d\u7f51\u7edc\u4e0d\u4f73");
        }
        return isNetWork;
    }

    /** The menu row (0-based) whose columns this tab shows; F3_threef, F4_fourf and F5_fivef show later rows. */
    protected int menuRow() {
        // Index 1 is the second row of the menu table, so this tab reads menus.get(1).parentId.
        return 1;
    }
}
