/*
 * Builds the home tab: reads the selected news columns for one parentCode from the local database,
 * shows their titles in a ViewPagerIndicator, and creates one fragment per column in a ViewPager.
 * Four structures stay in step: titles in mDatasIsShow, keys (name plus templetCode) in
 * mDatasFlag, a key-to-ColumnsInfo map, and a key-to-fragment cache. The channel editor's result
 * writes the new selection and order back to the database, then rebuilds the page list, reusing
 * cached fragments. It also posts a weather request, shows a forum-only toggle bar, and tells the
 * host activity when to show its floating ad.
 */
package com.teltavia.hechuan.activity.firstpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltavia.basecomponet.entity.ThemeConfigEntity;
import com.teltavia.basecomponet.utils.ThemeConfigsUtilsJava;
import com.teltavia.hechuan.R;
import com.teltavia.hechuan.activity.BaseActivity;
import com.teltavia.hechuan.activity.BaseFragement;
import com.teltavia.hechuan.activity.ChannelActivity;
import com.teltavia.hechuan.activity.NewsSearchActivity;
import com.teltavia.hechuan.activity.main.MainActicityBottomMenu;
import com.teltavia.hechuan.adapter.NewsFragmentPagerAdapter;
import com.teltavia.hechuan.config.Configs;
import com.teltavia.hechuan.dao.MenuDao;
import com.teltavia.hechuan.dao.UserDao;
import com.teltavia.hechuan.dataclass.GetColumnRequestDataClass.ColumnsInfo;
import com.teltavia.hechuan.dataclass.MenuClass;
import com.teltavia.hechuan.dataclass.UserClass;
import com.teltavia.hechuan.dataclass.WeatherDataClass;
import com.teltavia.hechuan.db.DatabaseHelper;
import com.teltavia.hechuan.fragement.BusinessInfoFragment;
import com.teltavia.hechuan.fragement.ConvenienceFragment;
import com.teltavia.hechuan.fragement.HotlineFragment;
import com.teltavia.hechuan.fragement.NewListFragement;
import com.teltavia.hechuan.fragement.NewPoliticsPlfFragment;
import com.teltavia.hechuan.fragement.SatinFragment;
import com.teltavia.hechuan.fragement.SceneryFragment;
import com.teltavia.hechuan.http.HttpsUtils;
import com.teltavia.hechuan.http.MainCallBack;
import com.teltavia.hechuan.net.Net;
import com.teltavia.hechuan.util.BaseTools;
import com.teltavia.hechuan.util.GlideUtils;
import com.teltavia.hechuan.util.SPreferencesmyy;
import com.teltavia.hechuan.util.UpdataAPP;
import com.teltavia.hechuan.view.BounceScrollView;
import com.teltavia.hechuan.view.MyViewPagerScrollble;
import com.teltavia.hechuan.view.ViewPagerIndicator;
import com.teltavia.hechuan.view.ViewPagerIndicator.PageChangeListener;
import com.teltavia.hechuan.webview.controller.X5Fragment;
import com.teltavia.hechuan.webview.model.IntentManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class F1_firstf extends BaseFragement implements View.OnClickListener {
    /**
     * Static handle on the live fragment; set the first time the view is inflated and cleared in
     * onDestroy only if it still points at this instance.
     */
    public static F1_firstf instance;
    private ImageView iv_main_head;
    private ViewPagerIndicator mIndicator;
    public MyViewPagerScrollble mViewPager;
    private NewsFragmentPagerAdapter mAdapetr;

    /**
     * Fragments in pager order, passed to the adapter when it is created; after the channel editor
     * returns, this same list is cleared and refilled and the adapter is only notified, not
     * recreated.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    public ImageView iv_main_weather;
    public TextView tv_main_weather;
    private View view = null;

    private BounceScrollView mScrollView;
    private LinearLayout lltitleshoot;
    private RelativeLayout mRotatImageView;

    /**
     * mDatasIsShow holds titles in display order, mDatasFlag holds the matching keys (name +
     * templetCode) at the same indices, and mDatasTemp mirrors the titles after each rebuild.
     */
    private ArrayList<String> mDatasIsShow, mDatasFlag, mDatasTemp;  //要显示的列名
    /**
     * Names the channel editor returned as not selected; each gets isSelected 0 in the database.
     */
    private ArrayList<String> mDatasNoSelector;						 // 不要显示的列名
    private RelativeLayout jump_to_search;
    /**
     * Cache of fragments by column key, so a column that stays selected across edits keeps the
     * same fragment instance instead of a new one.
     */
    private Map<String, Fragment> fragmentsTemp = new HashMap<String, Fragment>();
    /**
     * Request code for the channel editor, matched in onActivityResult.
     */
    private static final int SORTSOAT = 1000;
    /**
     * Column info by key (name + templetCode); addColumnPage reads it to choose which kind of
     * fragment to build.
     */
    private Map<String, ColumnsInfo> mListColumnsInfo;
    /**
     * Scratch objects filled field by field from database rows before being stored in
     * mListColumnsInfo.
     */
    private ColumnsInfo mColumnsInfoAdd, mColumnsInfoDb;
    private String currentFragmentTag;
    /**
     * Pager position of the forum column while it is selected, used by the two shoot buttons to
     * find the page to refresh; reset to 0 on any other page.
     */
    private int currentLocation = 0;
    /**
     * True when the "my" list of the forum bar is chosen; restored into the two buttons' selected
     * state and the "isMyShoot" preference whenever the forum page is shown.
     */
    private boolean myshootsquareflag = false;
    private boolean shootsquareflag = true;
    private RelativeLayout rlshoot;
    private TextView tvshoot, tvmyshoot;
    private ArrayList<ColumnsInfo> mListColumns = new ArrayList<ColumnsInfo>();
    private ImageView newsSearch;
    /**
     * Current pager position; 0 is the only position for which the host shows its floating ad.
     */
    public int mCurrentPosition = 0;
    private RelativeLayout icErrorView;
    /**
     * Parent code from the first menu row; every column query and update below filters on it, so
     * one tab only touches its own columns.
     */
    private String parentCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance survives configuration changes, so the cached view, lists and
        // fragment cache below carry over instead of being rebuilt.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated and wired only once; later calls reuse it along with all state
        // built here.
        if (view == null) {
            view = inflater.inflate(R.layout.f1, container, false);
            view.setClickable(true);
            // Published only after inflation starts, so callers using instance can rely on the
            // view fields below being set.
            instance = this;
            iv_main_head = (ImageView) view.findViewById(R.id.themeHomeUserIconImg);
            iv_main_head.setOnClickListener(this);
            mViewPager = (MyViewPagerScrollble) view.findViewById(R.id.mViewPager);
            mScrollView = (BounceScrollView) view.findViewById(R.id.id_scrollview);
            newsSearch = (ImageView) view.findViewById(R.id.themeHomeSearchIconImg);
            rlshoot = (RelativeLayout) view.findViewById(R.id.rlshoot);
            tvmyshoot = (TextView) view.findViewById(R.id.tvmyshoot);
            tvshoot = (TextView) view.findViewById(R.id.tvshoot);
            newsSearch.setOnClickListener(this);
            tvmyshoot.setOnClickListener(this);
            tvshoot.setOnClickListener(this);

            jump_to_search = (RelativeLayout) view.findViewById(R.id.jump_to_search);
            jump_to_search.setOnClickListener(this);
            mRotatImageView = (RelativeLayout) view.findViewById(R.id.id_rotat_imageView);
            mRotatImageView.setOnClickListener(this);
            mIndicator = (ViewPagerIndicator) view.findViewById(R.id.id_indicator);
            lltitleshoot = (LinearLayout) view.findViewById(R.id.lltitleshoot);
            mListColumnsInfo = new HashMap<String, ColumnsInfo>();
            mDatasIsShow = new ArrayList<String>();
            mDatasFlag = new ArrayList<String>();
            mDatasNoSelector = new ArrayList<String>();
            mDatasTemp = new ArrayList<String>();
            // parentCode must be read here, before showColumnsFromDb, because its queries filter
            // on it; it stays null when the menu table is empty.
            ArrayList<MenuClass>  list = (ArrayList<MenuClass>) new MenuDao(getActivity()).queryForAll();
            if (null != list && list.size() > 0) {
                parentCode = list.get(0).parentId;
            }


            iv_main_weather = (ImageView) view.findViewById(R.id.iv_main_weather);
            tv_main_weather = (TextView) view.findViewById(R.id.tv_main_weather);
            icErrorView = (RelativeLayout) view.findViewById(R.id.icErrorView);
            // consume clicks so they do not fall through the error overlay
            icErrorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // This must run before showColumnsFromDb, which hides the overlay again when cached
            // columns exist, even while offline.
            if (!BaseActivity.isNetworkAvailable(mContext)) {
                icErrorView.setVisibility(View.VISIBLE);
            } else {
                icErrorView.setVisibility(View.GONE);
            }
            // Builds titles and pages from cached columns; the theme and pending jump below need
            // the pager and indicator it sets up.
            showColumnsFromDb();
            setupTheme();

            // A pending column jump stored in preferences is read, cleared so it fires only once,
            // then run against the pages just built.
            if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, Configs.MEDIALSCROLL, "").toString())) {
                final String scrollString = SPreferencesmyy.getData(mContext, Configs.MEDIALSCROLL, "").toString();
                SPreferencesmyy.setData(mContext, Configs.MEDIALSCROLL, "");
                jumpToColumn(scrollString);
            }
            // Applied after every view above is found and set up, so the theme reaches the whole
            // inflated tree.
            ThemeConfigsUtilsJava.getInstance().changeAllView(view);
        }

        // The cached view may still be attached to an earlier container; Android refuses to add a
        // view that already has a parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // Runs on every onCreateView, including when the cached view is reused, so the weather
        // refreshes each time the tab is rebuilt.
        getWeatherData();
        return view;
    }
    
    /**
     * Applies the optional theme colour to the secondary column area and the optional add-column
     * icon; an empty value leaves the layout's own look, and Color.parseColor throws
     * IllegalArgumentException for a colour string it cannot read.
     */
    private void setupTheme() {
        ThemeConfigEntity themeConfigEntity = ThemeConfigsUtilsJava.getInstance().getThemeConfigEntity();

        String themeColBgcolor = themeConfigEntity.getThemeColBgcolor();
        if (!TextUtils.isEmpty(themeColBgcolor)) {
            view.findViewById(R.id.ll_secondary_column_area).setBackgroundColor(Color.parseColor(themeColBgcolor));
        }

        String themeColAddIconTriplex = themeConfigEntity.getThemeColAddIconTriplex();
        if (!TextUtils.isEmpty(themeColAddIconTriplex)) {
            GlideUtils.loadImage(mContext, themeColAddIconTriplex, (ImageView) view.findViewById(R.id.iv_column_selector));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // An update checker is created and run on each attach; the same object is reused when
        // request code 10088 returns OK.
        updataAPP = new UpdataAPP(getActivity());
        updataAPP.updateAPP();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Kept across configuration changes (retained); cleared once the fragment is gone.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the tab is shown again it runs any jump queued while hidden, then re-syncs the
        // floating ad with the current page.
        if (!hidden) {
            if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, Configs.MEDIALSCROLL, "").toString())) {
                final String scrollString = SPreferencesmyy.getData(mContext, Configs.MEDIALSCROLL, "").toString();
                SPreferencesmyy.setData(mContext, Configs.MEDIALSCROLL, "");
                jumpToColumn(scrollString);
            }
            isShowSignInOrAdver(mCurrentPosition == 0);
        }
    }

    public void jumpToColumn(String scrollString) {
        // Hands the target plus the current columns and pager to BaseTools, so it only works after
        // showColumnsFromDb has filled mListColumns.
        BaseTools.getInstance().jumpToColumn(scrollString, mListColumns, mViewPager);
    }

    /**
     * 读取数据库里需要的栏目数据,展示在界面上
     */
    private void showColumnsFromDb() {
        // Type "1" fetches the selected columns of this tab in ascending sortid order.
        mListColumns = getCoumnsDataFromDb("1");

        // Cached columns hide the error overlay even when the device is offline, since there is
        // content to show.
        if (mListColumns.size() > 0) {
            icErrorView.setVisibility(View.GONE);
        }

        // The lists are cleared first so repeated calls do not append duplicate titles or keys.
        mDatasIsShow.clear();
        mDatasFlag.clear();
        mDatasTemp.clear();
        mListColumnsInfo.clear();

        if (mListColumns != null && mListColumns.size() > 0) {
            for (int i = 0; i < mListColumns.size(); i++) {
                mColumnsInfoDb = new ColumnsInfo();
                mDatasIsShow.add(mListColumns.get(i).name);
                // Stores the index of the column with this exact name; for example, if it is the
                // third column, "videoIndex" becomes 2.
                if (!TextUtils.isEmpty(mListColumns.get(i).name) && mListColumns.get(i).name.equals("视频")) {
                    SPreferencesmyy.setData(getActivity(), "videoIndex", i);
                }
                // Key is name followed by templetCode, e.g. name "Local" with templetCode "NEWS"
                // gives "LocalNEWS"; the same key indexes mListColumnsInfo and fragmentsTemp.
                mDatasFlag.add(mListColumns.get(i).name + mListColumns.get(i).templetCode);
                mDatasTemp.add(mListColumns.get(i).name);
                mColumnsInfoDb.setCode(mListColumns.get(i).getCode());
                mColumnsInfoDb.setColumnsType(mListColumns.get(i).getColumnsType());
                mColumnsInfoDb.setColumnsUrl(mListColumns.get(i).getColumnsUrl());
                mColumnsInfoDb.setId(mListColumns.get(i).getId());
                mColumnsInfoDb.setImageUrl(mListColumns.get(i).getImageUrl());
                mColumnsInfoDb.setTempletCode(mListColumns.get(i).getTempletCode());
                mColumnsInfoDb.setName(mListColumns.get(i).getName());
                mColumnsInfoDb.setParentCode(mListColumns.get(i).getParentCode());
                mColumnsInfoDb.setSortNo(mListColumns.get(i).getSortNo());
                mColumnsInfoDb.setIndex(mListColumns.get(i).getIndex());
                // Two rows with the same name and templetCode share one map entry (the later row
                // wins) while mDatasFlag still holds both keys.
                mListColumnsInfo.put(mListColumns.get(i).name + mListColumns.get(i).templetCode, mColumnsInfoDb);
            }
        }
        // With no selected columns the pager and indicator are left without titles or adapter and
        // the error overlay keeps its earlier state.
        if (mDatasIsShow.size() > 0) {
            // Keeps up to two pages on each side of the current one alive, so nearby columns keep
            // their loaded content while swiping.
            mViewPager.setOffscreenPageLimit(2);
            addHeadTitleMsg();
            initFragment(false);
        }
    }

    /**
     * true only notifies the existing adapter, for when the fragment list was rebuilt elsewhere;
     * false clears both fragment collections and builds a new adapter.
     */
    private void initFragment(boolean notify) {
        if (notify) {
            try {
                mAdapetr.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            fragments.clear();
            fragmentsTemp.clear();
            if (mListColumnsInfo != null && mListColumnsInfo.size() > 0) {
                // Pages are added in mDatasFlag order, so page i matches title i in the indicator.
                for (int i = 0; i < mListColumnsInfo.size(); i++) {
                    addColumnPage(getActivity(), mListColumnsInfo, mDatasFlag, i, fragments, fragmentsTemp, mViewPager);
                }
            }


            // Syncs the floating ad before the new adapter is attached.
            isShowSignInOrAdver(mCurrentPosition == 0);
            // The adapter uses the activity's fragment manager, not this fragment's child manager.
            mAdapetr = new NewsFragmentPagerAdapter(getActivity().getSupportFragmentManager(), fragments);
            mViewPager.setAdapter(mAdapetr);
        }
    }

    /**
     * Adds the page of column i (its key is mDatasFlag.get(i)) to fragments and fragmentsTemp.
     * Tab 1 builds its pages and the channel editor's new columns with it; tabs 3 to 5 (F2_secondf)
     * use it for the columns that their own mapping shows as news lists.
     */
    public static void addColumnPage(Activity activity, Map<String, ColumnsInfo> mListColumnsInfo, List<String> mDatasFlag, int i,
                                     List<Fragment> fragments, Map<String, Fragment> fragmentsTemp, MyViewPagerScrollble mViewPager) {
        // Branches on templetCode in a fixed order and the first match wins; a missing entry,
        // empty templetCode or unlisted code (e.g. "FORUM_PLF") falls through to the news list at
        // the end. Each branch appends to fragments and caches under the same key.
        if (mListColumnsInfo.get(mDatasFlag.get(i)) != null && !TextUtils.isEmpty(mListColumnsInfo.get(mDatasFlag.get(i)).templetCode) && mListColumnsInfo.get(mDatasFlag.get(i)).templetCode.equals("INFORMATION_DUANZHI_PLF")) {
            SatinFragment mSatinFragment = new SatinFragment();
            fragments.add(mSatinFragment);
            fragmentsTemp.put(mDatasFlag.get(i), mSatinFragment);
        } else if (mListColumnsInfo.get(mDatasFlag.get(i)) != null && !TextUtils.isEmpty(mListColumnsInfo.get(mDatasFlag.get(i)).templetCode) && mListColumnsInfo.get(mDatasFlag.get(i)).templetCode.equals("BIANMING_PLF")) {
            ConvenienceFragment mConvenienceFragment = new ConvenienceFragment();
            fragments.add(mConvenienceFragment);
            fragmentsTemp.put(mDatasFlag.get(i), mConvenienceFragment);
        } else if (mListColumnsInfo.get(mDatasFlag.get(i)) != null && !TextUtils.isEmpty(mListColumnsInfo.get(mDatasFlag.get(i)).templetCode) && mListColumnsInfo.get(mDatasFlag.get(i)).templetCode.equals("HOT_PHONE_PLF")) {
            HotlineFragment mHotlineFragment = new HotlineFragment();
            fragments.add(mHotlineFragment);
            fragmentsTemp.put(mDatasFlag.get(i), mHotlineFragment);
        } else if (mListColumnsInfo.get(mDatasFlag.get(i)) != null && !TextUtils.isEmpty(mListColumnsInfo.get(mDatasFlag.get(i)).templetCode) && mListColumnsInfo.get(mDatasFlag.get(i)).templetCode.equals("O2O_SHOP_PLF")) {
            // Only the shop and tourism pages receive the column info in their constructor; the
            // four pages above take none.
            BusinessInfoFragment mBusinessInfoFragment = new BusinessInfoFragment(mListColumnsInfo.get(mDatasFlag.get(i)));
            fragments.add(mBusinessInfoFragment);
            fragmentsTemp.put(mDatasFlag.get(i), mBusinessInfoFragment);
        } else if (mListColumnsInfo.get(mDatasFlag.get(i)) != null && !TextUtils.isEmpty(mListColumnsInfo.get(mDatasFlag.get(i)).templetCode) && mListColumnsInfo.get(mDatasFlag.get(i)).templetCode.equals("POLITICS_PLF")) {
            NewPoliticsPlfFragment newPoliticsPlfFragment = new NewPoliticsPlfFragment();
            fragments.add(newPoliticsPlfFragment);
            fragmentsTemp.put(mDatasFlag.get(i), newPoliticsPlfFragment);
        } else if (mListColumnsInfo.get(mDatasFlag.get(i)) != null && !TextUtils.isEmpty(mListColumnsInfo.get(mDatasFlag.get(i)).templetCode) && mListColumnsInfo.get(mDatasFlag.get(i)).templetCode.equals("TOURISM_PLF")) {
            SceneryFragment sceneryFragment = new SceneryFragment(mListColumnsInfo.get(mDatasFlag.get(i)));
            fragments.add(sceneryFragment);
            fragmentsTemp.put(mDatasFlag.get(i), sceneryFragment);
        } else if (mListColumnsInfo.get(mDatasFlag.get(i)) != null && !TextUtils.isEmpty(mListColumnsInfo.get(mDatasFlag.get(i)).templetCode) && (mListColumnsInfo.get(mDatasFlag.get(i)).templetCode.equals("NOMAL_LINK") || mListColumnsInfo.get(mDatasFlag.get(i)).templetCode.equals("P_NOMAL_LINK"))) {
            // Both link codes become a web page that loads columnsUrl; the templetCode is passed
            // along so the two codes can be handled differently.
            X5Fragment x5Fragment = IntentManager.getX5Fragment(mListColumnsInfo.get(mDatasFlag.get(i)).columnsUrl, mListColumnsInfo.get(mDatasFlag.get(i)).templetCode);
            fragments.add(x5Fragment);
            fragmentsTemp.put(mDatasFlag.get(i), x5Fragment);
        } else {
            // The default news list gets the activity, its column info and the pager.
            NewListFragement fragement = new NewListFragement(activity, mListColumnsInfo.get(mDatasFlag.get(i)), mViewPager);
            fragments.add(fragement);
            fragmentsTemp.put(mDatasFlag.get(i), fragement);
        }
    }

    /**
     * 将标题属性传递到导航栏类中
     */
    private void addHeadTitleMsg() {
        // Sets the titles, then binds the indicator to the pager and the bounce scroll view with
        // tab 0 selected.
        mIndicator.clearDisappearingChildren();
        mIndicator.setTabItemTitles(mDatasIsShow);
        try {
            mIndicator.setViewPager(mViewPager, mScrollView, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Registers the column-editor button again each time titles are rebound.
        mRotatImageView.setOnClickListener(this);
        //添加页面切换接口
        mIndicator.setItemClickEvent();
        //添加配置监听器
        mIndicator.setOnPageChangeListener(mChangeListener);
        if (mListColumnsInfo.size() > 0) {
            // The forum toggle bar is shown only when the first column is a forum, matching the
            // pager starting at page 0; it restores the chosen side and writes it to "isMyShoot".
            if (mListColumnsInfo != null && mListColumnsInfo.size() > 0 && mDatasFlag != null
                    && mDatasFlag.size() > 0 && !TextUtils.isEmpty(mListColumnsInfo.get(mDatasFlag.get(0)).getTempletCode())
                    && mListColumnsInfo.get(mDatasFlag.get(0)).getTempletCode().equals("FORUM_PLF")) {
                rlshoot.setVisibility(View.VISIBLE);
                if (myshootsquareflag) {
                    tvshoot.setSelected(false);
                    tvmyshoot.setSelected(true);
                    SPreferencesmyy.setData(mContext, "isMyShoot", true);
                } else {
                    tvshoot.setSelected(true);
                    SPreferencesmyy.setData(mContext, "isMyShoot", false);
                    tvmyshoot.setSelected(false);
                }
                lltitleshoot.setEnabled(true);
            } else {
                rlshoot.setVisibility(View.GONE);
                lltitleshoot.setEnabled(false);
            }
        }
    }

    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        public void onPageSelected(final int position) {
            mViewPager.setCurrentItem(position);
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageScrollStateChanged(int state) {
        }
    };
    /**
     * Receives page selection from the indicator; keeps mCurrentPosition, the floating ad, the
     * pager and the forum bar in step with it.
     */
    private PageChangeListener mChangeListener = new PageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Any progress dialog from the previous page is closed on switch.
            dismissProgressDialog();
            mCurrentPosition = position;
            if (position == 0) {
                isShowSignInOrAdver(true);
            } else {
                isShowSignInOrAdver(false);
            }
            mViewPager.setCurrentItem(position);
            // Bounds are checked on both the map and the key list before reading the key; e.g. a
            // forum column at position 3 sets currentLocation to 3, and selecting position 1
            // afterwards hides the bar and resets it to 0.
            if (mListColumnsInfo != null && mListColumnsInfo.size() > position && mDatasFlag != null && mDatasFlag.size() > position && !TextUtils.isEmpty(mListColumnsInfo.get(mDatasFlag.get(position)).getTempletCode()) && mListColumnsInfo.get(mDatasFlag.get(position)).getTempletCode().equals("FORUM_PLF")) {
                if (myshootsquareflag) {
                    tvshoot.setSelected(false);
                    SPreferencesmyy.setData(mContext, "isMyShoot", true);
                    tvmyshoot.setSelected(true);
                } else {
                    tvshoot.setSelected(true);
                    SPreferencesmyy.setData(mContext, "isMyShoot", false);
                    tvmyshoot.setSelected(false);
                }
                rlshoot.setVisibility(View.VISIBLE);
                lltitleshoot.setEnabled(true);
                currentLocation = position;
            } else {
                rlshoot.setVisibility(View.GONE);
                currentLocation = 0;
                lltitleshoot.setEnabled(false);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled; a non-OK result for 10088 shows the toast in the else
        // branch.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                // Channel editor result: the old lists are replaced by the returned selected and
                // unselected names, written to the database, then keys and pages are rebuilt in
                // the new order.
                case SORTSOAT:
                    mDatasIsShow.clear();
                    mDatasFlag.clear();
                    mDatasNoSelector.clear();
                    try {
                        mDatasIsShow = data.getStringArrayListExtra("iteminformation");
                        mDatasNoSelector = data.getStringArrayListExtra("iteminformationother");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Each unselected name gets isSelected 0 within this tab's parentCode.
                    if (mDatasNoSelector.size() > 0) {
                        try {
                            UpdateBuilder columnUpdateBuilder = DatabaseHelper.getHelper(getActivity()).getDao(ColumnsInfo.class).updateBuilder();
                            for (int i = 0; i < mDatasNoSelector.size(); i++) {
                                columnUpdateBuilder.updateColumnValue("isSelected", 0);
                                columnUpdateBuilder.where().eq("name", mDatasNoSelector.get(i)).and().eq("parentCode", new SelectArg(parentCode));
                                columnUpdateBuilder.update();
                            }
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }
                    // Each selected name gets isSelected 1 and sortid equal to its index; for [A,
                    // B, C] that is sortid 0, 1 and 2, which the read below sorts by.
                    if (mDatasIsShow.size() > 0) {
                        try {
                            UpdateBuilder columnUpdateBuilder = DatabaseHelper.getHelper(getActivity()).getDao(ColumnsInfo.class).updateBuilder();
                            for (int i = 0; i < mDatasIsShow.size(); i++) {
                                columnUpdateBuilder.updateColumnValue("isSelected", 1);
                                columnUpdateBuilder.updateColumnValue("sortid", i);
                                columnUpdateBuilder.where().eq("name", mDatasIsShow.get(i)).and().eq("parentCode", new SelectArg(parentCode));
                                columnUpdateBuilder.update();
                            }
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }

                    try {
                        // Rebuilds the keys (name + templetCode) in sortid order. Because sortid
                        // was just set to each name's index, position i here lines up with
                        // mDatasIsShow.get(i) below. The updates above and this read all keep to
                        // this tab's parentCode.
                        List<ColumnsInfo> mList = (List<ColumnsInfo>) DatabaseHelper.getHelper(getActivity()).getDao(ColumnsInfo.class).queryBuilder().orderBy("sortid", true).where().eq("parentCode", parentCode).and().eq("isSelected", 1).query();

                        if (mList != null && mList.size() > 0) {
                            for (int i = 0; i < mList.size(); i++) {
                                mDatasFlag.add(mList.get(i).name + mList.get(i).templetCode);
                            }
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }

                    // Reset to -1 first, so the preference is -1 unless the loop below finds the
                    // video column by name.
                    SPreferencesmyy.setData(getActivity(), "videoIndex", -1);
                    // Only the ordered page list is rebuilt; fragmentsTemp keeps every fragment
                    // built so far, including ones for columns just deselected.
                    fragments.clear();
                    if (mDatasIsShow != null && mDatasIsShow.size() > 0) {
                        for (int i = 0; i < mDatasIsShow.size(); i++) {
                            if (!TextUtils.isEmpty(mDatasIsShow.get(i)) && mDatasIsShow.get(i).equals("视频")) {
                                SPreferencesmyy.setData(getActivity(), "videoIndex", i);
                            }

                            // Fragments are reused from fragmentsTemp by key, so a column that
                            // stays selected keeps its existing instance and state. Only newly
                            // selected columns get a fragment, built from the row of this tab whose
                            // name matches.
                            if (fragmentsTemp.get(mDatasFlag.get(i)) == null) {
                                try {
                                    List<ColumnsInfo> mList = (List<ColumnsInfo>) DatabaseHelper.getHelper(getActivity())
                                            .getDao(ColumnsInfo.class).queryBuilder().where().eq("name", mDatasIsShow.get(i).toString())
                                            .and().eq("parentCode", new SelectArg(parentCode)).query();
                                    if (mList != null && mList.size() > 0) {
                                        mColumnsInfoAdd = new ColumnsInfo();
                                        mColumnsInfoAdd.setCode(mList.get(0).getCode());
                                        mColumnsInfoAdd.setColumnsType(mList.get(0).getColumnsType());
                                        mColumnsInfoAdd.setColumnsUrl(mList.get(0).getColumnsUrl());
                                        mColumnsInfoAdd.setId(mList.get(0).getId());
                                        mColumnsInfoAdd.setImageUrl(mList.get(0).getImageUrl());
                                        mColumnsInfoAdd.setTempletCode(mList.get(0).getTempletCode());
                                        mColumnsInfoAdd.setName(mList.get(0).getName());
                                        mColumnsInfoAdd.setParentCode(mList.get(0).getParentCode());
                                        mColumnsInfoAdd.setSortNo(mList.get(0).getSortNo());
                                        mColumnsInfoAdd.setIndex(mList.get(0).getIndex());
                                        mListColumnsInfo.put(mDatasFlag.get(i), mColumnsInfoAdd);

                                        addColumnPage(getActivity(), mListColumnsInfo, mDatasFlag, i, fragments, fragmentsTemp, mViewPager);
                                    }
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                fragments.add(fragmentsTemp.get(mDatasFlag.get(i)));
                            }
                        }
                    }
                    // The title mirror is refreshed from the final selection.
                    mDatasTemp.clear();
                    mDatasTemp.addAll(mDatasIsShow);
                    // Rebinds the indicator to the new titles and notifies the adapter of the
                    // refilled list.
                    setChangelView();
                    // Scrolls the title strip back to its start and treats page 0 as current, so
                    // the floating ad state matches the first tab.
                    mScrollView.scrollTo(0, 0);
                    mCurrentPosition = 0;
                    isShowSignInOrAdver(mCurrentPosition == 0);
                    break;
                case 10088:
                    // 10088 OK runs the update step of the checker created in onAttach, if one
                    // exists.
                    if (updataAPP != null) {
                        updataAPP.update();
                    }
                    break;
            }
        } else if (requestCode == 10088) {
            // Shown when 10088 returns without RESULT_OK.
            showToast("请设置允许安装未知应用");
        }
    }

    /**
     * Used after the pages were refilled in place, so it notifies rather than recreates the
     * adapter.
     */
    private void setChangelView() {
        addHeadTitleMsg();
        initFragment(true);
    }

    @Override
    public void onClick(View clickedView) {
        switch (clickedView.getId()) {
            // Opens the channel editor with the current titles and the names of this tab's
            // unselected columns (isSelected "0") read fresh from the database.
            case R.id.id_rotat_imageView:
                ArrayList<ColumnsInfo> listNoSelectedClumn = getCoumnsDataFromDb("0");
                ArrayList<String> strListNoSelectedClumn = new ArrayList<String>();
                if (listNoSelectedClumn != null && listNoSelectedClumn.size() > 0) {
                    for (int i = 0; i < listNoSelectedClumn.size(); i++) {
                        strListNoSelectedClumn.add(listNoSelectedClumn.get(i).name);
                    }
                }
                Intent intent = new Intent(getActivity(), ChannelActivity.class);
                intent.putStringArrayListExtra("iteminformation", mDatasIsShow);
                intent.putStringArrayListExtra("iteminformationother", strListNoSelectedClumn);
                startActivityForResult(intent, SORTSOAT);
                break;
            case R.id.themeHomeUserIconImg:
                // Slides the new screen in from the right.
                startActivity(new Intent(getActivity(), PersonalCenterActivity.class));
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.tvmyshoot:
                // Selecting the "my" list sets the flag and preference, then asks the forum page
                // at currentLocation to reload with list type "2"; the forum page is a
                // NewListFragement because "FORUM_PLF" matches none of addColumnPage's special
                // codes.
                myshootsquareflag = true;
                shootsquareflag = false;
                SPreferencesmyy.setData(mContext, "isMyShoot", true);
                tvshoot.setSelected(false);
                tvmyshoot.setSelected(true);
                if (mDatasIsShow.size() > currentLocation) {
                    myshootsquareflag = true;
                    shootsquareflag = false;
                    ((NewListFragement) fragmentsTemp.get(mDatasFlag.get(currentLocation))).refreshShootList("2", tvmyshoot);
                }
                break;
            case R.id.tvshoot:
                // Mirror of the case above for the general list, reloading with list type "1".
                myshootsquareflag = false;
                shootsquareflag = true;
                tvshoot.setSelected(true);
                tvmyshoot.setSelected(false);
                SPreferencesmyy.setData(mContext, "isMyShoot", false);
                if (mDatasIsShow.size() > currentLocation) {
                    myshootsquareflag = false;
                    shootsquareflag = true;
                    ((NewListFragement) fragmentsTemp.get(mDatasFlag.get(currentLocation))).refreshShootList("1", tvshoot);
                }
                break;
            // Both search entry points open the same search screen.
            case R.id.jump_to_search:
                startActivity(new Intent(getActivity(), NewsSearchActivity.class));
                break;

            case R.id.themeHomeSearchIconImg:
                startActivity(new Intent(getActivity(), NewsSearchActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 根据栏目类型从db取值
     *
     * @param type
     * @return ArrayList<ColumnsInfo>
     */
    @SuppressWarnings("unchecked")
    private ArrayList<ColumnsInfo> getCoumnsDataFromDb(String type) {
        // Returns this tab's columns whose isSelected equals type, in ascending sortid order;
        // returns null if the query throws SQLException.
        ArrayList<ColumnsInfo> mlist = null;
        try {
            mlist = (ArrayList<ColumnsInfo>) DatabaseHelper.getHelper(getActivity()).getDao(ColumnsInfo.class).queryBuilder().orderBy("sortid", true).where().eq("parentCode", parentCode)
                    .and().eq("isSelected", type).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return mlist;
    }

    /**
     * Posts appId plus the session and token of the user row with id 1; a missing user or missing
     * value is sent as an empty string.
     */
    public void getWeatherData() {
        UserDao userDao = new UserDao(getActivity());
        UserClass user = userDao.queryForId(1);
        RequestParams params = new RequestParams(Net.URL + "weather.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", user == null || user.getSessionId() == null ? "" : user.getSessionId());
        params.addBodyParameter("token", user == null || user.getToken() == null ? "" : user.getToken());
        RequestParams httpsParams = HttpsUtils.setXtuilsHttps(params);
        x.http().post(httpsParams, new MainCallBack() {
            @Override
            public void onMySuccess(String result) {
                try {
                    WeatherDataClass wdc = new WeatherDataClass();
                    wdc.getDataClassFromStr(result);
                    // A WANT_LOGIN_CODE reply changes nothing here; code 0 shows the icon and a
                    // range such as tmpMin 12 and tmpMax 20 as "12-20°C"; any other code shows its
                    // message as a toast.
                    if (wdc.code != Configs.WANT_LOGIN_CODE) {
                        if (wdc.code == 0) {
                            if (!TextUtils.isEmpty(wdc.data.conditionIconUrl)) {
                                ImageLoader.getInstance().displayImage(wdc.data.conditionIconUrl, iv_main_weather);
                            }
                            String weatherString = wdc.data.tmpMin + "-" + wdc.data.tmpMax + "°C";
                            tv_main_weather.setText(weatherString);
                        } else {
                            BaseTools.getInstance().showToast(getActivity(), wdc.message);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Network errors, cancellation and completion all leave the current weather views as
            // they are.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 判断是否联网-不联网出提示
     *
     * @return true 已经联网
     * false 没有联网
     */
    private boolean noNetNote() {
        // Returns false and shows a toast when the device is offline, true otherwise.
        boolean flag = true;
        if (!BaseActivity.isNetworkAvailable(mContext)) {
            flag = false;
            showToast("\u5f53\u524d\u7f51\u7edc\u4e0d\u4f73");
        }
        return flag;
    }


    /**
     * Casts the host to MainActicityBottomMenu; true asks it to show the floating ad, false to
     * hide it, and callers pass true only for page 0.
     */
    public void isShowSignInOrAdver(boolean b) {
        ((MainActicityBottomMenu) getActivity()).showFloatAdver(b);
    }

    /**
     * Lets other screens read which column page is current.
     */
    public int getmCurrentPosition() {
        return mCurrentPosition;
    }
}
