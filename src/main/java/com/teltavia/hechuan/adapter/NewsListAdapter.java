/*
 * Binds a list of news items to six ListView row layouts: no picture, one picture, big picture,
 * three pictures, a big-picture live list, and short text jokes. getItemViewType picks a layout
 * from the column name, the template code and each item's source and view-type fields. getView
 * then reuses or inflates a tagged view holder for that layout, fills it, and sends row taps to
 * JumpEvent, except for joke rows, which open their own detail screen. Live and video items
 * replace the comment row with a status badge: resetdirectSeedingStatus clears it, then one of the
 * two setdirectSeedingStatus helpers styles it. Checkbox taps store favorite IDs and positions in
 * two shared lists, which callers read through getIdsList and clear through setIdsList.
 */
package com.teltavia.hechuan.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltavia.basecomponet.entity.NewsEntity;
import com.teltavia.dyvideobusiness.activity.TikTokDetailActivity;
import com.teltavia.hechuan.R;
import com.teltavia.hechuan.activity.BaseActivity;
import com.teltavia.hechuan.activity.NewDetailZhuanTiActivity_AndroidCreate;
import com.teltavia.hechuan.activity.SatinDetailActivity;
import com.teltavia.hechuan.dao.SettingDao;
import com.teltavia.hechuan.dataclass.NewListItemDataClass;
import com.teltavia.hechuan.dataclass.SatinDataClass;
import com.teltavia.hechuan.fragement.NewListFragement;
import com.teltavia.hechuan.util.SPreferencesmyy;
import com.teltavia.hechuan.util.ScreenUtils;
import com.teltavia.hechuan.webview.model.IntentManager;
import com.teltavia.hechuan.webview.model.WebViewIntentParam;

import java.util.ArrayList;

/**
 * The adapter keeps the caller's item list by reference, a screen width measured once for sizing
 * images, and two selection lists that the checkbox listeners in getView change. No field is reset
 * between binds, so every per-row visual state must be set again during each getView call.
 */
public class NewsListAdapter extends BaseAdapter {
    /**
     * Request code passed to startActivityForResult when JumpEvent opens the topic detail screen.
     * It is public, so the hosting activity can recognise the result coming back with the value
     * 291.
     */
    public static final int BACKSUCCEED = 291;
    /**
     * The six TYPE_ITEM values 0 to 5 are also the view-type IDs returned to ListView. They must
     * stay contiguous from zero and below the count of 6 returned by getViewTypeCount.
     */
    private final int TYPE_ITEM0 = 0;//无图
    private final int TYPE_ITEM1 = 1;//单图
    private final int TYPE_ITEM2 = 2;//大图
    private final int TYPE_ITEM3 = 3;//三图
    private final int TYPE_ITEM4 = 4;//无顶部评论直播列表
    private final int TYPE_ITEM5 = 5;//段子
    private boolean onePicFlag = true;
    /**
     * Used to inflate rows, read preferences, load resources and start screens. JumpEvent casts it
     * to Activity on the topic-screen route, so passing a non-Activity context would throw
     * ClassCastException there.
     */
    private Context mContext;
    /**
     * Stored by reference, not copied. Edits the caller makes and edits made here (a view count
     * bump in JumpEvent, a check state set by a checkbox tap) are visible on both sides. JumpEvent
     * also places this same list object in a static field of NewListFragement.
     */
    private ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInfo;
    /**
     * Only two values are tested: "MyCollection" and "NewsSearchActivity". Either one switches
     * getItemViewType to rules based on source type, and "MyCollection" also hides the tag label
     * on big-picture rows.
     */
    private String columnitem;
    /**
     * Passed unchanged to the topic screen as the "columnsId" extra and to the web view parameters
     * through setColumnsId.
     */
    private String columnsId;
    /**
     * Measured once in the constructor. Every image and container size in getView is derived from
     * it, so a later change in screen width, such as rotation with the same adapter, is not picked
     * up.
     */
    private int screenWidth;
    /**
     * Only the value "NEWS_NORMAL_NOTOP_PLF" is tested. It sends every item with a listViewType to
     * TYPE_ITEM4, allows the picture-count badge on big-picture rows, and makes the tag label
     * invisible before the tag step runs.
     */
    private String templetCode;
    /**
     * Filled by the checkbox listeners in getView. getIdsList hands out this same object, and
     * setIdsList empties it.
     */
    private ArrayList<String> mFavoriteIdList;//收藏的ID
    /**
     * A position is appended each time a checkbox is checked and is not removed when it is
     * unchecked. setIdsList walks these positions to clear each item's check state.
     */
    private ArrayList<Integer> mFavoriteIdRecordList;// 收藏的条目位置记录
    /**
     * Null until setCommunityId is called. When it is non-empty, JumpEvent goes straight to the
     * web view and skips its other routes.
     */
    private String communityId;

    /**
     * Stores references and creates both selection lists empty. No views are built here; rows are
     * inflated lazily in getView as ListView asks for them.
     */
    public NewsListAdapter(Context mContext, ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInfo, String columnitem, String columnsId, String templetCode) {
        this.mContext = mContext;
        this.mListArticleListInfo = mListArticleListInfo;
        this.columnitem = columnitem;
        this.columnsId = columnsId;
        screenWidth = ScreenUtils.getScreenWidth(mContext);
        this.templetCode = templetCode;
        mFavoriteIdList = new ArrayList<String>();
        mFavoriteIdRecordList = new ArrayList<Integer>();
    }

    @Override
    public int getCount() {
        // The list must not be null, because size() is called on it directly. An empty list gives
        // a count of 0, so getView is never called.
        return mListArticleListInfo.size();
    }

    @Override
    public Object getItem(int position) {
        return mListArticleListInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID. IDs therefore follow the position, not the item, and
        // shift whenever the list is reordered or items are inserted.
        return position;
    }

    /**
     * Two rule sets pick the layout. For the "MyCollection" and "NewsSearchActivity" columns, when
     * sourceType is present and not "1", a sourceType of "5" gives the joke layout and any other
     * value gives three pictures. Otherwise listViewType decides: the NOTOP template forces 4, a
     * "4" in collection or search becomes 2, and any other value is parsed as a number. The result
     * is finally mapped into 0 to 5.
     */
    @Override
    public int getItemViewType(int position) {
        int type = 0;
        // A sourceType of "1" in collection or search fails the first condition, so that item
        // falls through to the listViewType rules below, like in any other column.
        if (!TextUtils.isEmpty(columnitem) && (columnitem.equals("MyCollection") || columnitem.equals("NewsSearchActivity")) //栏目类型
                && !TextUtils.isEmpty(mListArticleListInfo.get(position).sourceType) && !mListArticleListInfo.get(position).sourceType.equals("1")) {
            if (mListArticleListInfo.get(position).sourceType.equals("5")) {
                type = TYPE_ITEM5;
            } else {
                type = TYPE_ITEM3;
            }
        } else {
            // A null item or an empty listViewType leaves type at 0, so the row uses the
            // no-picture layout.
            if (mListArticleListInfo.get(position) != null && !TextUtils.isEmpty(mListArticleListInfo.get(position).listViewType)) {
                try {
                    // The template test runs first. In that template, a listViewType of "1" or "3"
                    // also becomes TYPE_ITEM4, so the live-list layout takes precedence over every
                    // other listViewType.
                    if (!TextUtils.isEmpty(templetCode) && templetCode.equals("NEWS_NORMAL_NOTOP_PLF")) {
                        type = TYPE_ITEM4;
                    } else if (!TextUtils.isEmpty(columnitem) && (columnitem.equals("MyCollection") || columnitem.equals("NewsSearchActivity")) && mListArticleListInfo.get(position).listViewType.equals("4")) {//我的收藏 按照大图显示4
                        // In collection or search lists, a listViewType of "4" is shown with the
                        // big-picture layout. The live-list layout is reached only through the
                        // template test above.
                        type = TYPE_ITEM2;
                    } else {
                        // Text that is not a number, such as "abc", throws NumberFormatException.
                        // The catch below leaves type at 0, which gives the no-picture layout.
                        type = Integer.parseInt(mListArticleListInfo.get(position).listViewType);//条目显示类型
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        // Maps the parsed value onto the six constants. A value that parses but has no branch,
        // such as "7" or "-1", ends at TYPE_ITEM0. This keeps every returned type within the range
        // that getViewTypeCount declares, as ListView's recycler requires.
        if (type == 0) {
            return TYPE_ITEM0;
        } else if (type == 1) {
            return TYPE_ITEM1;
        } else if (type == 2) {
            return TYPE_ITEM2;
        } else if (type == 3) {
            return TYPE_ITEM3;
        } else if (type == 4) {
            return TYPE_ITEM4;
        } else if (type == 5) {
            return TYPE_ITEM5;
        }
        return TYPE_ITEM0;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return, which is 0 through
        // 5. ListView keeps a separate recycle pool per type and indexes those pools by this
        // range.
        return 6;
    }

    /**
     * Works in three phases: get a holder, either from the recycled view's tag or by inflating a
     * new row; fill it for the chosen type; then attach listeners bound to this position. ListView
     * only passes back a convertView of the same view type, so the tag cast matches the type
     * computed for the current position. Each visibility that a branch toggles is set in both
     * directions, because a recycled row may still carry the previous item's state.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolderNo holderNo = null;
        ViewHolderOne holderOne = null;
        ViewHolderBig holderBig = null;
        ViewHolderthree holderThree = null;
        ViewHolderBigList holderBigList = null;
        ViewHolderSatin holderSatin = null;
        // Reuse path: the holder was attached with setTag when the row was first inflated, so no
        // findViewById-style lookup is repeated here.
        if (convertView != null) {
            if (type == TYPE_ITEM0) {
                holderNo = (ViewHolderNo) convertView.getTag();
            } else if (type == TYPE_ITEM1) {
                holderOne = (ViewHolderOne) convertView.getTag();
            } else if (type == TYPE_ITEM2) {
                holderBig = (ViewHolderBig) convertView.getTag();
            } else if (type == TYPE_ITEM3) {
                holderThree = (ViewHolderthree) convertView.getTag();
            } else if (type == TYPE_ITEM4) {
                holderBigList = (ViewHolderBigList) convertView.getTag();
            } else if (type == TYPE_ITEM5) {
                holderSatin = (ViewHolderSatin) convertView.getTag();
            } else {
                holderNo = (ViewHolderNo) convertView.getTag();
            }
        } else {
            // New-row path: the layout is inflated with a null parent, so its root layout
            // parameters are not resolved against the ListView. The holder is tagged first so that
            // a later reuse of this view finds it.
            if (type == TYPE_ITEM0) {
                holderNo = new ViewHolderNo();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_nopicture, null);
                convertView.setTag(holderNo);
                // initComponents receives the context, the new view and the empty holder. The
                // holder's view fields are read right afterwards in the binding phase below.
                BaseActivity.initComponents(mContext, convertView, holderNo);
            } else if (type == TYPE_ITEM1) {
                holderOne = new ViewHolderOne();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_onepicture, null);
                convertView.setTag(holderOne);
                BaseActivity.initComponents(mContext, convertView, holderOne);
            } else if (type == TYPE_ITEM2) {
                holderBig = new ViewHolderBig();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bigpicture, null);
                convertView.setTag(holderBig);
                BaseActivity.initComponents(mContext, convertView, holderBig);
            } else if (type == TYPE_ITEM3) {
                holderThree = new ViewHolderthree();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_threepicture, null);
                convertView.setTag(holderThree);
                BaseActivity.initComponents(mContext, convertView, holderThree);
            } else if (type == TYPE_ITEM4) {
                holderBigList = new ViewHolderBigList();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bigpicturelist, null);
                convertView.setTag(holderBigList);
                BaseActivity.initComponents(mContext, convertView, holderBigList);
            } else if (type == TYPE_ITEM5) {
                holderSatin = new ViewHolderSatin();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_satin, null);
                convertView.setTag(holderSatin);
                BaseActivity.initComponents(mContext, convertView, holderSatin);
            } else {
                holderNo = new ViewHolderNo();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_nopicture, null);
                convertView.setTag(holderNo);
                BaseActivity.initComponents(mContext, convertView, holderNo);
            }
        }

        if (type == TYPE_ITEM0) {//列表无图样式
            // An empty or null viewCount shows "0" rather than blank text. JumpEvent may have
            // raised this value in memory since the last bind, and the new number appears when the
            // row is bound again.
            if (!TextUtils.isEmpty(mListArticleListInfo.get(position).viewCount)) {
                holderNo.tvnoviewCount.setText(mListArticleListInfo.get(position).viewCount);//新闻浏览数
            } else {
                holderNo.tvnoviewCount.setText("0");
            }
            // The source text is hidden when absent and explicitly shown otherwise, because a
            // recycled row may have hidden it for an earlier item.
            if (!TextUtils.isEmpty(mListArticleListInfo.get(position).infoSource)) {
                holderNo.tvinfosource.setText(mListArticleListInfo.get(position).infoSource);//新闻来源
                holderNo.tvinfosource.setVisibility(View.VISIBLE);
            } else {
                holderNo.tvinfosource.setVisibility(View.GONE);
            }
            // Title, reply count and date are passed straight to setText, with no empty-value
            // fallback, unlike the view count above.
            holderNo.tvnopicturetitle.setText(mListArticleListInfo.get(position).title);
            holderNo.tvnopicturereplyCount.setText(mListArticleListInfo.get(position).replyCount);
            holderNo.tvnopictureonlineDate.setText(mListArticleListInfo.get(position).onlineDate);
            // Forces the row container's width to the cached screen width, for example 1080 px on
            // a display 1080 px wide, whatever width the inflated layout declared. The cast
            // requires the container's parent in this layout to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holderNo.llonepictureview.getLayoutParams();
            layoutParams.width = screenWidth;
            holderNo.llonepictureview.setLayoutParams(layoutParams);
            // Edit mode is on when the "isdeleteitem" preference equals "1": the checkbox is
            // shown. Otherwise it is unchecked and hidden. The isCheckState step further down can
            // still set a hidden box to checked. The preference is read twice per bind, once for
            // the empty test and once for the comparison.
            if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, "isdeleteitem", "").toString()) &&
                    SPreferencesmyy.getData(mContext, "isdeleteitem", "").equals("1")) {
                holderNo.cbisdelete.setVisibility(View.VISIBLE);
            } else {
                holderNo.cbisdelete.setChecked(false);
                holderNo.cbisdelete.setVisibility(View.GONE);
            }
            // Only the first non-empty tag of a comma-separated list is shown. For example,
            // ",热点,推荐" splits into "", "热点" and "推荐", and "热点" is displayed. If every piece is
            // empty, as in ",,", split drops the trailing empty pieces, the array is empty, and
            // null is passed to setText.
            if (!TextUtils.isEmpty(mListArticleListInfo.get(position).infoLabel)) {
                String infolabel = mListArticleListInfo.get(position).infoLabel;
                //取逗号分隔的第一个非空标签
                String[] list = infolabel.split(",");
                String firstnotnull = null;
                for (int i = 0; i < list.length; i++) {
                    if (!"".equals(list[i])) {
                        firstnotnull = list[i];
                        break;
                    }
                }
                holderNo.tvinfoLabel.setText(firstnotnull);
                holderNo.tvinfoLabel.setVisibility(View.VISIBLE);
            } else {
                holderNo.tvinfoLabel.setVisibility(View.GONE);
            }
            // The listener captures the final position, so it is replaced on every bind to point
            // at the item the recycled row now shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpEvent(position);
                }
            });
            // An item type of "4" marks live content: the comment row and date are hidden and the
            // live badge row and message are shown. The size check repeats the bound already
            // implied by the get(position) calls above.
            if (mListArticleListInfo != null && mListArticleListInfo.size() > position &&
                    !TextUtils.isEmpty(mListArticleListInfo.get(position).type) && mListArticleListInfo.get(position).type.equals("4")) {//直播
                holderNo.llCommentViews.setVisibility(View.GONE);
                holderNo.tvnopictureonlineDate.setVisibility(View.GONE);
                holderNo.llDirectSeedingView.setVisibility(View.VISIBLE);
                holderNo.tvdirectSeedingMsg.setVisibility(View.VISIBLE);
                // The reset runs first so that icons, background and color left by a recycled row
                // are cleared. The badge text itself is not reset, so a liveStatus other than 0,
                // 1, 2 or -1 keeps whatever text the view held before.
                resetdirectSeedingStatus(holderNo.tvDirectSeedingStatus);
                if (!TextUtils.isEmpty(mListArticleListInfo.get(position).liveStatus)) {
                    // liveType "1" uses the live icon set through setdirectSeedingStatus, and "2"
                    // uses the video set through setdirectSeedingStatusVideo. The same status code
                    // reads differently in each: "2" is "直播结束" for live and "回看" for video. Any
                    // other liveType leaves the badge in its reset style.
                    if (!TextUtils.isEmpty(mListArticleListInfo.get(position).liveType) && "1".equals(mListArticleListInfo.get(position).liveType)) {//直播
                        // Each status branch first sets the label with two trailing spaces, then
                        // styles it and clears the message text. The spaces add room between the
                        // text and the right-hand icon that the style helper attaches.
                        if (mListArticleListInfo.get(position).liveStatus.equals("0")) {
                            holderNo.tvDirectSeedingStatus.setText("直播未开始" + "  ");
                            setdirectSeedingStatus(holderNo.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                            holderNo.tvdirectSeedingMsg.setText("");
                        } else if (mListArticleListInfo.get(position).liveStatus.equals("1")) {
                            holderNo.tvDirectSeedingStatus.setText("正在直播" + "  ");
                            setdirectSeedingStatus(holderNo.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                            holderNo.tvdirectSeedingMsg.setText("");
                        } else if (mListArticleListInfo.get(position).liveStatus.equals("2")) {
                            holderNo.tvDirectSeedingStatus.setText("直播结束" + "  ");
                            setdirectSeedingStatus(holderNo.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                            holderNo.tvdirectSeedingMsg.setText("");
                        } else if (mListArticleListInfo.get(position).liveStatus.equals("-1")) {
                            holderNo.llCommentViews.setVisibility(View.VISIBLE);
                            holderNo.tvnopictureonlineDate.setVisibility(View.VISIBLE);
                            holderNo.llDirectSeedingView.setVisibility(View.GONE);
                            holderNo.tvdirectSeedingMsg.setVisibility(View.GONE);
                        }
                    } else if (!TextUtils.isEmpty(mListArticleListInfo.get(position).liveType) && "2".equals(mListArticleListInfo.get(position).liveType)) {//视频
                        // Video status "0" is labelled "预告中". The icons and colors come from the
                        // video helper's set, not from the live helper.
                        if (mListArticleListInfo.get(position).liveStatus.equals("0")) {
                            holderNo.tvDirectSeedingStatus.setText("预告中" + "  ");
                            setdirectSeedingStatusVideo(holderNo.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                            holderNo.tvdirectSeedingMsg.setText("");
                        } else if (mListArticleListInfo.get(position).liveStatus.equals("1")) {
                            holderNo.tvDirectSeedingStatus.setText("正在直播" + "  ");
                            setdirectSeedingStatusVideo(holderNo.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                            holderNo.tvdirectSeedingMsg.setText("");
                        } else if (mListArticleListInfo.get(position).liveStatus.equals("2")) {
                            holderNo.tvDirectSeedingStatus.setText("回看" + "  ");
                            setdirectSeedingStatusVideo(holderNo.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                            holderNo.tvdirectSeedingMsg.setText("");
                        } else if (mListArticleListInfo.get(position).liveStatus.equals("-1")) {
                            holderNo.llCommentViews.setVisibility(View.VISIBLE);
                            holderNo.tvnopictureonlineDate.setVisibility(View.VISIBLE);
                            holderNo.llDirectSeedingView.setVisibility(View.GONE);
                            holderNo.tvdirectSeedingMsg.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                // Non-live items get the comment row and date back and the badge hidden, since the
                // recycled view may have been bound to a live item before.
                holderNo.llCommentViews.setVisibility(View.VISIBLE);
                holderNo.tvnopictureonlineDate.setVisibility(View.VISIBLE);
                holderNo.llDirectSeedingView.setVisibility(View.GONE);
                holderNo.tvdirectSeedingMsg.setVisibility(View.GONE);
            }
            //编辑收藏
            if (!TextUtils.isEmpty(mListArticleListInfo.get(position).isCheckState) && mListArticleListInfo.get(position).isCheckState.equals("1")) {
                // The checked state is taken from the item's isCheckState field ("1" means
                // checked), not from the recycled checkbox. Each row therefore shows its own
                // item's selection after recycling.
                holderNo.cbisdelete.setChecked(true);
            } else {
                holderNo.cbisdelete.setChecked(false);
            }
            // The final copy is read inside the listener. By the time onClick runs, the CheckBox
            // has already toggled, so isChecked gives the state after the tap.
            final CheckBox mBox = holderNo.cbisdelete;
            // A click listener is used rather than a checked-change listener, so the setChecked
            // calls during binding do not run this code. Only user taps change the selection
            // lists.
            holderNo.cbisdelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mBox.isChecked()) {
                        // Checking appends the item's favoriteId (null if the item has none) and
                        // its position, then sets isCheckState to "1". Checking, unchecking and
                        // checking again appends the ID twice, and the remove on uncheck takes out
                        // only the first equal entry.
                        mFavoriteIdList.add(mListArticleListInfo.get(position).favoriteId);
                        mFavoriteIdRecordList.add(position);
                        mListArticleListInfo.get(position).setIsCheckState("1");
                    } else {
                        // Unchecking removes one equal ID and clears isCheckState. The position
                        // stays in mFavoriteIdRecordList.
                        mFavoriteIdList.remove(mListArticleListInfo.get(position).favoriteId);
                        mListArticleListInfo.get(position).setIsCheckState("");
                    }
                }
            });
        } else if (type == TYPE_ITEM1) {//列表单图样式
            // The one-picture thumbnail uses a quarter of the screen width at a 4:3 ratio. On a
            // 1080 px screen it is 1080/4 = 270 px wide and 270*3/4 = 202 px high, after integer
            // division. The cast requires the image's parent to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holderOne.ivonpictureimages.getLayoutParams();
            layoutParams.width = screenWidth / 4;
            layoutParams.height = screenWidth / 4 * 3 / 4;
            holderOne.ivonpictureimages.setLayoutParams(layoutParams);
            // Row container width is set to the full screen width, as in the no-picture layout.
            RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) holderOne.llonepictureview.getLayoutParams();
            layoutParams3.width = screenWidth;
            holderOne.llonepictureview.setLayoutParams(layoutParams3);
            if (!TextUtils.isEmpty(mListArticleListInfo.get(position).infoSource)) {
                holderOne.tvinfosource.setText(mListArticleListInfo.get(position).infoSource);//新闻来源
                holderOne.tvinfosource.setVisibility(View.VISIBLE);
            } else {
                holderOne.tvinfosource.setVisibility(View.GONE);
            }
            // Live handling matches the no-picture layout, with tvonpictureonlineDate as the date
            // view that is hidden or restored.
            if (mListArticleListInfo != null && mListArticleListInfo.size() > position &&
                    !TextUtils.isEmpty(mListArticleListInfo.get(position).type) && mListArticleListInfo.get(position).type.equals("4")) {//直播
                holderOne.llCommentViews.setVisibility(View.GONE);
                holderOne.tvonpictureonlineDate.setVisibility(View.GONE);
                holderOne.llDirectSeedingView.setVisibility(View.VISIBLE);
                holderOne.tvdirectSeedingMsg.setVisibility(View.VISIBLE);
                resetdirectSeedingStatus(holderOne.tvDirectSeedingStatus);
                if (!TextUtils.isEmpty(mListArticleListInfo.get(position).liveStatus)) {
                    if (!TextUtils.isEmpty(mListArticleListInfo.get(position).liveType) && "1".equals(mListArticleListInfo.get(position).liveType)) {//直播
                        if (mListArticleListInfo.get(position).liveStatus.equals("0")) {
                            holderOne.tvDirectSeedingStatus.setText("直播未开始" + "  ");
                            setdirectSeedingStatus(holderOne.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                            // Only in this layout: after setdirectSeedingStatus applies its color
                            // for status "0", this line replaces it with the opaque ARGB color
                            // 0xFF32CDF4.
                            holderOne.tvDirectSeedingStatus.setTextColor(0xFF32CDF4);
                            holderOne.tvdirectSeedingMsg.setText("");
                        } else if (mListArticleListInfo.get(position).liveStatus.equals("1")) {
                            holderOne.tvDirectSeedingStatus.setText("正在直播" + "  ");
                            setdirectSeedingStatus(holderOne.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                            holderOne.tvdirectSeedingMsg.setText("");
                        } else if (mListArticleListInfo.get(position).liveStatus.equals("2")) {
                            holderOne.tvDirectSeedingStatus.setText("直播结束" + "  ");
                            setdirectSeedingStatus(holderOne.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                            holderOne.tvdirectSeedingMsg.setText("");
                        } else if (mListArticleListInfo.get(position).liveStatus.equals("-1")) {
                            holderOne.llCommentViews.setVisibility(View.VISIBLE);
                            holderOne.tvonpictureonlineDate.setVisibility(View.VISIBLE);
                            holderOne.llDirectSeedingView.setVisibility(View.GONE);
                            holderOne.tvdirectSeedingMsg.setVisibility(View.GONE);
                        }
                    } else if (!TextUtils.isEmpty(mListArticleListInfo.get(position).liveType) && "2".equals(mListArticleListInfo.get(position).liveType)) {//视频
                        if (mListArticleListInfo.get(position).liveStatus.equals("0")) {
                            holderOne.tvDirectSeedingStatus.setText("预告中" + "  ");
                            setdirectSeedingStatusVideo(holderOne.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                            holderOne.tvdirectSeedingMsg.setText("");
                        } else if (mListArticleListInfo.get(position).liveStatus.equals("1")) {
                            holderOne.tvDirectSeedingStatus.setText("正在直播" + "  ");
                            setdirectSeedingStatusVideo(holderOne.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                            holderOne.tvdirectSeedingMsg.setText("");
                        } else if (mListArticleListInfo.get(position).liveStatus.equals("2")) {
                            holderOne.tvDirectSeedingStatus.setText("回看" + "  ");
                            setdirectSeedingStatusVideo(holderOne.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                            holderOne.tvdirectSeedingMsg.setText("");
                        } else if (mListArticleListInfo.get(position).liveStatus.equals("-1")) {
                            holderOne.llCommentViews.setVisibility(View.VISIBLE);
                            holderOne.tvonpictureonlineDate.setVisibility(View.VISIBLE);
                            holderOne.llDirectSeedingView.setVisibility(View.GONE);
                            holderOne.tvdirectSeedingMsg.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                holderOne.llCommentViews.setVisibility(View.VISIBLE);
                holderOne.tvonpictureonlineDate.setVisibility(View.VISIBLE);
                holderOne.llDirectSeedingView.setVisibility(View.GONE);
                holderOne.tvdirectSeedingMsg.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(mListArticleListInfo.get(position).images)) {
                ImageLoader.getInstance().displayImage("drawable://2131231479", holderOne.ivonpictureimages);
            } else {
                try {
                    // The settings row with id 1 holds the no-picture switch: 0 loads the item's
                    // image URL, and any other value shows the fixed drawable. Any exception,
                    // including one from a null row returned by queryForId, is caught and printed.
                    // In that case the image view keeps whatever the recycled row showed.
                    if (new SettingDao(mContext).queryForId(1).getIsNoPic() == 0) {
                        ImageLoader.getInstance().displayImage(mListArticleListInfo.get(position).images, holderOne.ivonpictureimages);
                    } else {
                        ImageLoader.getInstance().displayImage("drawable://2131231479", holderOne.ivonpictureimages);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Same first-non-empty tag rule as the no-picture layout, for example "热点,推荐" shows
            // "热点".
            if (!TextUtils.isEmpty(mListArticleListInfo.get(position).infoLabel)) {
                String infolabel = mListArticleListInfo.get(position).infoLabel;
                //取逗号分隔的第一个非空标签
                String[] list = infolabel.split(",");
                String firstnotnull = null;
                for (int i = 0; i < list.length; i++) {
                    if (!"".equals(list[i])) {
                        firstnotnull = list[i];
                        break;
                    }
                }
                holderOne.tvinfoLabel.setText(firstnotnull);
                holderOne.tvinfoLabel.setVisibility(View.VISIBLE);
            } else {
                holderOne.tvinfoLabel.setVisibility(View.GONE);
            }
            // An empty view count falls back to "0", as in the other layouts.
            if (!TextUtils.isEmpty(mListArticleListInfo.get(position).viewCount)) {
                holderOne.tvoneviewCount.setText(mListArticleListInfo.get(position).viewCount);//新闻浏览数
            } else {
                holderOne.tvoneviewCount.setText("0");
            }
            holderOne.tvonpicturetitle.setText(mListArticleListInfo.get(position).title);
            holderOne.tvonpicturereplyCount.setText(mListArticleListInfo.get(position).replyCount);
            holderOne.tvonpictureonlineDate.setText(mListArticleListInfo.get(position).onlineDate);
            // Same edit-mode switch from the "isdeleteitem" preference. It must run before the
            // isCheckState step so that the item's stored state can override the forced uncheck.
            if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, "isdeleteitem", "").toString()) &&
                    SPreferencesmyy.getData(mContext, "isdeleteitem", "").equals("1")) {
                holderOne.cbisdelete.setVisibility(View.VISIBLE);
            } else {
                holderOne.cbisdelete.setChecked(false);
                holderOne.cbisdelete.setVisibility(View.GONE);
            }
            // Row tap goes to JumpEvent with the captured position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpEvent(position);

                }
            });
            //编辑收藏
            if (!TextUtils.isEmpty(mListArticleListInfo.get(position).isCheckState) && mListArticleListInfo.get(position).isCheckState.equals("1")) {
                // Restores the item's own check state onto the reused checkbox.
                holderOne.cbisdelete.setChecked(true);
            } else {
                holderOne.cbisdelete.setChecked(false);
            }
            final CheckBox mBox = holderOne.cbisdelete;
            // Same selection bookkeeping as the no-picture listener: a check appends both ID and
            // position, and an uncheck removes only the ID.
            holderOne.cbisdelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mBox.isChecked()) {
                        mFavoriteIdList.add(mListArticleListInfo.get(position).favoriteId);
                        mFavoriteIdRecordList.add(position);
                        mListArticleListInfo.get(position).setIsCheckState("1");
                    } else {
                        mFavoriteIdList.remove(mListArticleListInfo.get(position).favoriteId);
                        mListArticleListInfo.get(position).setIsCheckState("");
                    }
                }
            });
        } else if (type == TYPE_ITEM2) {//列表大图样式
            // The big image is 3/7 of the screen width high: on 1080 px, 1080*3/7 = 462 px after
            // integer division. Its width is left as inflated, and the cast requires a FrameLayout
            // parent.
            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) holderBig.ivbigpicture.getLayoutParams();
            layoutParams2.height = (screenWidth) * 3 / 7;
            holderBig.ivbigpicture.setLayoutParams(layoutParams2);
            // Row container width is set to the full screen width.
            RelativeLayout.LayoutParams layoutParams6 = (RelativeLayout.LayoutParams) holderBig.llonepictureview.getLayoutParams();
            layoutParams6.width = screenWidth;
            holderBig.llonepictureview.setLayoutParams(layoutParams6);
            // The source text is shown or hidden per item, as in the other layouts.
            if (!TextUtils.isEmpty(mListArticleListInfo.get(position).infoSource)) {
                holderBig.tvinfosource.setText(mListArticleListInfo.get(position).infoSource);//新闻来源
                holderBig.tvinfosource.setVisibility(View.VISIBLE);
            } else {
                holderBig.tvinfosource.setVisibility(View.GONE);
            }
            // Shows a picture-count badge such as "6图" when the item is a picture set (contextType
            // "1") or the list uses the NOTOP template, unless the count is exactly "0".
            if (("1".equals(mListArticleListInfo.get(position).contextType) || "NEWS_NORMAL_NOTOP_PLF".equals(templetCode))
                    && !"0".equals(mListArticleListInfo.get(position).multipleImgCount)) {
                holderBig.img_num.setText(mListArticleListInfo.get(position).multipleImgCount + "图");
                holderBig.multpicture.setVisibility(View.VISIBLE);
                holderBig.img_num.setVisibility(View.VISIBLE);
            } else {
                holderBig.multpicture.setVisibility(View.GONE);
                holderBig.img_num.setVisibility(View.GONE);
            }
            // The play icon appears for contextType "5", or for contextType "2" when the title
            // contains "视频". Otherwise it is made INVISIBLE, which keeps its layout space, unlike
            // GONE.
            if ("5".equals(mListArticleListInfo.get(position).contextType)) {//视频
                holderBig.news_more_play.setVisibility(View.VISIBLE);
            } else if ("2".equals(mListArticleListInfo.get(position).contextType) && mListArticleListInfo.get(position).title.contains("视频")) {//视频，标题
                holderBig.news_more_play.setVisibility(View.VISIBLE);
            } else {
                holderBig.news_more_play.setVisibility(View.INVISIBLE);
            }

            // Live handling matches the other layouts, with tvbigtime as the date view that is
            // hidden for live items.
            if (mListArticleListInfo != null && mListArticleListInfo.size() > position &&
                    !TextUtils.isEmpty(mListArticleListInfo.get(position).type) && mListArticleListInfo.get(position).type.equals("4")) {//直播
                holderBig.llCommentViews.setVisibility(View.GONE);
                holderBig.tvbigtime.setVisibility(View.GONE);
                holderBig.llDirectSeedingView.setVisibility(View.VISIBLE);
                holderBig.tvdirectSeedingMsg.setVisibility(View.VISIBLE);
                resetdirectSeedingStatus(holderBig.tvDirectSeedingStatus);
                if (!TextUtils.isEmpty(mListArticleListInfo.get(position).liveStatus)) {
                    if (!TextUtils.isEmpty(mListArticleListInfo.get(position).liveType) && "1".equals(mListArticleListInfo.get(position).liveType)) {//直播
                        if (mListArticleListInfo.get(position).liveStatus.equals("0")) {
                            holderBig.tvDirectSeedingStatus.setText("直播未开始" + "  ");
                            setdirectSeedingStatus(holderBig.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                            holderBig.tvdirectSeedingMsg.setText("");
                        } else if (mListArticleListInfo.get(position).liveStatus.equals("1")) {
                            holderBig.tvDirectSeedingStatus.setText("正在直播" + "  ");
                            setdirectSeedingStatus(holderBig.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                            holderBig.tvdirectSeedingMsg.setText("");
                        } else if (mListArticleListInfo.get(position).liveStatus.equals("2")) {
                            holderBig.tvDirectSeedingStatus.setText("直播结束" + "  ");
                            setdirectSeedingStatus(holderBig.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                            holderBig.tvdirectSeedingMsg.setText("");
                        } else if (mListArticleListInfo.get(position).liveStatus.equals("-1")) {
                            holderBig.llCommentViews.setVisibility(View.VISIBLE);
                            holderBig.tvbigtime.setVisibility(View.VISIBLE);
                            holderBig.llDirectSeedingView.setVisibility(View.GONE);
                            holderBig.tvdirectSeedingMsg.setVisibility(View.GONE);
                        }
                    } else if (!TextUtils.isEmpty(mListArticleListInfo.get(position).liveType) && "2".equals(mListArticleListInfo.get(position).liveType)) {//视频
                        if (mListArticleListInfo.get(position).liveStatus.equals("0")) {
                            holderBig.tvDirectSeedingStatus.setText("预告中" + "  ");
                            setdirectSeedingStatusVideo(holderBig.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                            holderBig.tvdirectSeedingMsg.setText("");
                        } else if (mListArticleListInfo.get(position).liveStatus.equals("1")) {
                            holderBig.tvDirectSeedingStatus.setText("正在直播" + "  ");
                            setdirectSeedingStatusVideo(holderBig.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                            holderBig.tvdirectSeedingMsg.setText("");
                        } else if (mListArticleListInfo.get(position).liveStatus.equals("2")) {
                            holderBig.tvDirectSeedingStatus.setText("回看" + "  ");
                            setdirectSeedingStatusVideo(holderBig.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                            holderBig.tvdirectSeedingMsg.setText("");
                        } else if (mListArticleListInfo.get(position).liveStatus.equals("-1")) {
                            holderBig.llCommentViews.setVisibility(View.VISIBLE);
                            holderBig.tvbigtime.setVisibility(View.VISIBLE);
                            holderBig.llDirectSeedingView.setVisibility(View.GONE);
                            holderBig.tvdirectSeedingMsg.setVisibility(View.GONE);

                        }
                    }
                }
            } else {
                holderBig.llCommentViews.setVisibility(View.VISIBLE);
                holderBig.tvbigtime.setVisibility(View.VISIBLE);
                holderBig.llDirectSeedingView.setVisibility(View.GONE);
                holderBig.tvdirectSeedingMsg.setVisibility(View.GONE);
            }
            // In the NOTOP template the label is made invisible here. The infoLabel step below can
            // make it visible again when the item has tags and the column is not "MyCollection".
            if ("NEWS_NORMAL_NOTOP_PLF".equals(templetCode)) {
                holderBig.tvinfoLabel.setVisibility(View.INVISIBLE);
            }
            // The big layout uses a different fixed bundled drawable from the smaller layouts,
            // both when images is empty and when the no-picture switch is on.
            if (TextUtils.isEmpty(mListArticleListInfo.get(position).images)) {
                ImageLoader.getInstance().displayImage("drawable://2131231240", holderBig.ivbigpicture);
            } else {
                try {
                    if (new SettingDao(mContext).queryForId(1).getIsNoPic() == 0) {
                        // When images holds several comma-separated URLs, only the first is
                        // loaded: "a.jpg,b.jpg" shows "a.jpg". Without a comma, the whole string
                        // is used as the URL.
                        if (mListArticleListInfo.get(position).images.indexOf(",") != -1) {
                            String[] imageUrls = mListArticleListInfo.get(position).images.split(",");
                            if (imageUrls.length > 0) {
                                ImageLoader.getInstance().displayImage(imageUrls[0], holderBig.ivbigpicture);
                            }
                        } else {
                            ImageLoader.getInstance().displayImage(mListArticleListInfo.get(position).images, holderBig.ivbigpicture);
                        }
                    } else {
                        ImageLoader.getInstance().displayImage("drawable://2131231240", holderBig.ivbigpicture);
                    }
                } catch (Exception e) {
                    // A failed settings query is printed, and the image view keeps its previous
                    // content.
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(mListArticleListInfo.get(position).infoLabel)) {
                String infolabel = mListArticleListInfo.get(position).infoLabel;
                //取逗号分隔的第一个非空标签
                String[] list = infolabel.split(",");
                String firstnotnull = null;
                for (int i = 0; i < list.length; i++) {
                    if (!"".equals(list[i])) {
                        firstnotnull = list[i];
                        break;
                    }
                }

                // In "MyCollection" the tag label is hidden even when the item has tags. Search
                // and other columns show the first non-empty tag.
                if (!TextUtils.isEmpty(columnitem) && columnitem.equals("MyCollection")) {
                    holderBig.tvinfoLabel.setVisibility(View.GONE);
                } else {
                    holderBig.tvinfoLabel.setText(firstnotnull);
                    holderBig.tvinfoLabel.setVisibility(View.VISIBLE);
                }
            } else {
                holderBig.tvinfoLabel.setVisibility(View.GONE);
            }
            // An empty view count falls back to "0".
            if (!TextUtils.isEmpty(mListArticleListInfo.get(position).viewCount)) {
                holderBig.tvbigviewCount.setText(mListArticleListInfo.get(position).viewCount);//新闻浏览数
            } else {
                holderBig.tvbigviewCount.setText("0");
            }
            // Title, comment count and time are set without fallbacks.
            holderBig.tvbigtitle.setText(mListArticleListInfo.get(position).title);
            holderBig.tvbigcomment.setText(mListArticleListInfo.get(position).replyCount);
            holderBig.tvbigtime.setText(mListArticleListInfo.get(position).onlineDate);
            // Edit-mode checkbox visibility comes from the "isdeleteitem" preference, as in the
            // other layouts.
            if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, "isdeleteitem", "").toString()) &&
                    SPreferencesmyy.getData(mContext, "isdeleteitem", "").equals("1")) {
                holderBig.cbisdelete.setVisibility(View.VISIBLE);
            } else {
                holderBig.cbisdelete.setChecked(false);
                holderBig.cbisdelete.setVisibility(View.GONE);
            }
            // Tap handler captures this bind's position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpEvent(position);
                }
            });
            //编辑收藏
            if (!TextUtils.isEmpty(mListArticleListInfo.get(position).isCheckState) && mListArticleListInfo.get(position).isCheckState.equals("1")) {
                // The check state comes from isCheckState. This runs after the edit-mode step, so
                // a stored "1" wins over the forced uncheck.
                holderBig.cbisdelete.setChecked(true);
            } else {
                holderBig.cbisdelete.setChecked(false);
            }
            // Selection listener with the same add and remove rules as the other layouts.
            final CheckBox mBox = holderBig.cbisdelete;
            holderBig.cbisdelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mBox.isChecked()) {
                        mFavoriteIdList.add(mListArticleListInfo.get(position).favoriteId);
                        mFavoriteIdRecordList.add(position);
                        mListArticleListInfo.get(position).setIsCheckState("1");
                    } else {
                        mFavoriteIdList.remove(mListArticleListInfo.get(position).favoriteId);
                        mListArticleListInfo.get(position).setIsCheckState("");
                    }
                }
            });
        } else if (type == TYPE_ITEM3) {//列表三图样式
            // The three thumbnails use a 4:3 ratio. The first is sized from the full width divided
            // by three; the other two use (screenWidth - 20) / 3. On 1080 px the first is 360 x
            // 270 and the others are 353 x 264 (353*3 = 1059, divided by 4 gives 264). Despite the
            // tv prefix, these fields are ImageViews.
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) holderThree.tvthreepictureone.getLayoutParams();
            layoutParams1.height = (screenWidth / 3 * 3 / 4);
            layoutParams1.width = screenWidth / 3;
            holderThree.tvthreepictureone.setLayoutParams(layoutParams1);
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) holderThree.tvthreepicturetwo.getLayoutParams();
            layoutParams2.height = (screenWidth - 20) / 3 * 3 / 4;
            layoutParams2.width = (screenWidth - 20) / 3;
            holderThree.tvthreepicturetwo.setLayoutParams(layoutParams2);
            LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) holderThree.tvthreepicturethree.getLayoutParams();
            layoutParams3.height = (screenWidth - 20) / 3 * 3 / 4;
            layoutParams3.width = (screenWidth - 20) / 3;
            holderThree.tvthreepicturethree.setLayoutParams(layoutParams3);
            // Row container width is set to the full screen width.
            RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) holderThree.llonepictureview.getLayoutParams();
            layoutParams4.width = screenWidth;
            holderThree.llonepictureview.setLayoutParams(layoutParams4);

            // Live handling matches the other layouts, with tvthreepictureonlineDate as the date
            // view.
            if (mListArticleListInfo != null && mListArticleListInfo.size() > position &&
                    !TextUtils.isEmpty(mListArticleListInfo.get(position).type) && mListArticleListInfo.get(position).type.equals("4")) {//直播
                holderThree.llCommentViews.setVisibility(View.GONE);
                holderThree.tvthreepictureonlineDate.setVisibility(View.GONE);
                holderThree.llDirectSeedingView.setVisibility(View.VISIBLE);
                holderThree.tvdirectSeedingMsg.setVisibility(View.VISIBLE);
                resetdirectSeedingStatus(holderThree.tvDirectSeedingStatus);
                if (!TextUtils.isEmpty(mListArticleListInfo.get(position).liveStatus)) {
                    if (!TextUtils.isEmpty(mListArticleListInfo.get(position).liveType) && "1".equals(mListArticleListInfo.get(position).liveType)) {//直播
                        if (mListArticleListInfo.get(position).liveStatus.equals("0")) {
                            holderThree.tvDirectSeedingStatus.setText("直播未开始" + "  ");
                            setdirectSeedingStatus(holderThree.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                            holderThree.tvdirectSeedingMsg.setText("");
                        } else if (mListArticleListInfo.get(position).liveStatus.equals("1")) {
                            holderThree.tvDirectSeedingStatus.setText("正在直播" + "  ");
                            setdirectSeedingStatus(holderThree.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                            holderThree.tvdirectSeedingMsg.setText("");
                        } else if (mListArticleListInfo.get(position).liveStatus.equals("2")) {
                            holderThree.tvDirectSeedingStatus.setText("直播结束" + "  ");
                            setdirectSeedingStatus(holderThree.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                            holderThree.tvdirectSeedingMsg.setText("");
                        } else if (mListArticleListInfo.get(position).liveStatus.equals("-1")) {
                            holderThree.llCommentViews.setVisibility(View.VISIBLE);
                            holderThree.tvthreepictureonlineDate.setVisibility(View.VISIBLE);
                            holderThree.llDirectSeedingView.setVisibility(View.GONE);
                            holderThree.tvdirectSeedingMsg.setVisibility(View.GONE);
                        }
                    } else if (!TextUtils.isEmpty(mListArticleListInfo.get(position).liveType) && "2".equals(mListArticleListInfo.get(position).liveType)) {//视频
                        if (mListArticleListInfo.get(position).liveStatus.equals("0")) {
                            holderThree.tvDirectSeedingStatus.setText("预告中" + "  ");
                            setdirectSeedingStatusVideo(holderThree.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                            holderThree.tvdirectSeedingMsg.setText("");
                        } else if (mListArticleListInfo.get(position).liveStatus.equals("1")) {
                            holderThree.tvDirectSeedingStatus.setText("正在直播" + "  ");
                            setdirectSeedingStatusVideo(holderThree.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                            holderThree.tvdirectSeedingMsg.setText("");
                        } else if (mListArticleListInfo.get(position).liveStatus.equals("2")) {
                            holderThree.tvDirectSeedingStatus.setText("回看" + "  ");
                            setdirectSeedingStatusVideo(holderThree.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                            holderThree.tvdirectSeedingMsg.setText("");
                        } else if (mListArticleListInfo.get(position).liveStatus.equals("-1")) {
                            holderThree.llCommentViews.setVisibility(View.VISIBLE);
                            holderThree.tvthreepictureonlineDate.setVisibility(View.VISIBLE);
                            holderThree.llDirectSeedingView.setVisibility(View.GONE);
                            holderThree.tvdirectSeedingMsg.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                holderThree.llCommentViews.setVisibility(View.VISIBLE);
                holderThree.tvthreepictureonlineDate.setVisibility(View.VISIBLE);
                holderThree.llDirectSeedingView.setVisibility(View.GONE);
                holderThree.tvdirectSeedingMsg.setVisibility(View.GONE);
            }
            // Title, reply count and date are set directly. Source, view count and tag follow
            // below with their own empty fallbacks.
            holderThree.tvthreepicturetitle.setText(mListArticleListInfo.get(position).title);
            holderThree.tvthreepicturereplyCount.setText(mListArticleListInfo.get(position).replyCount);
            holderThree.tvthreepictureonlineDate.setText(mListArticleListInfo.get(position).onlineDate);
            if (!TextUtils.isEmpty(mListArticleListInfo.get(position).infoSource)) {
                holderThree.tvinfosource.setText(mListArticleListInfo.get(position).infoSource);//新闻来源
                holderThree.tvinfosource.setVisibility(View.VISIBLE);
            } else {
                holderThree.tvinfosource.setVisibility(View.GONE);
            }
            // Edit-mode checkbox visibility follows the "isdeleteitem" preference.
            if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, "isdeleteitem", "").toString())
                    && SPreferencesmyy.getData(mContext, "isdeleteitem", "").equals("1")) {
                holderThree.cbisdelete.setVisibility(View.VISIBLE);
            } else {
                holderThree.cbisdelete.setChecked(false);
                holderThree.cbisdelete.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(mListArticleListInfo.get(position).viewCount)) {
                holderThree.tvthreeviewCount.setText(mListArticleListInfo.get(position).viewCount);//新闻浏览数
            } else {
                holderThree.tvthreeviewCount.setText("0");
            }
            // Same first-non-empty tag rule as the other small layouts.
            if (!TextUtils.isEmpty(mListArticleListInfo.get(position).infoLabel)) {
                String infolabel = mListArticleListInfo.get(position).infoLabel;
                //取逗号分隔的第一个非空标签
                String[] list = infolabel.split(",");
                String firstnotnull = null;
                for (int i = 0; i < list.length; i++) {
                    if (!"".equals(list[i])) {
                        firstnotnull = list[i];
                        break;
                    }
                }
                holderThree.tvinfoLabel.setText(firstnotnull);
                holderThree.tvinfoLabel.setVisibility(View.VISIBLE);
            } else {
                holderThree.tvinfoLabel.setVisibility(View.GONE);
            }
            // imageUrls stays null when images is empty. Each branch below checks for null before
            // reading a length.
            String[] imageUrls = null;
            if (!TextUtils.isEmpty(mListArticleListInfo.get(position).images)) {
                imageUrls = mListArticleListInfo.get(position).images.split(",");
            }
            try {
                // Fills the three slots left to right from imageUrls and puts the fixed drawable
                // into missing slots. For example, "a,b" loads a and b and places the drawable in
                // the third slot. With four or more URLs, only the first three are shown. When
                // there are no URLs, or the no-picture switch is on, all three slots get the
                // drawable.
                if (new SettingDao(mContext).queryForId(1).getIsNoPic() == 0) {
                    if (imageUrls != null && imageUrls.length > 2) {
                        ImageLoader.getInstance().displayImage(imageUrls[0], holderThree.tvthreepictureone);
                        ImageLoader.getInstance().displayImage(imageUrls[1], holderThree.tvthreepicturetwo);
                        ImageLoader.getInstance().displayImage(imageUrls[2], holderThree.tvthreepicturethree);
                    } else if (imageUrls != null && imageUrls.length > 1) {
                        ImageLoader.getInstance().displayImage(imageUrls[0], holderThree.tvthreepictureone);
                        ImageLoader.getInstance().displayImage(imageUrls[1], holderThree.tvthreepicturetwo);
                        ImageLoader.getInstance().displayImage("drawable://2131231479", holderThree.tvthreepicturethree);
                    } else if (imageUrls != null && imageUrls.length > 0) {
                        ImageLoader.getInstance().displayImage(imageUrls[0], holderThree.tvthreepictureone);
                        ImageLoader.getInstance().displayImage("drawable://2131231479", holderThree.tvthreepicturetwo);
                        ImageLoader.getInstance().displayImage("drawable://2131231479", holderThree.tvthreepicturethree);
                    } else {
                        ImageLoader.getInstance().displayImage("drawable://2131231479", holderThree.tvthreepictureone);
                        ImageLoader.getInstance().displayImage("drawable://2131231479", holderThree.tvthreepicturetwo);
                        ImageLoader.getInstance().displayImage("drawable://2131231479", holderThree.tvthreepicturethree);
                    }
                } else {
                    ImageLoader.getInstance().displayImage("drawable://2131231479", holderThree.tvthreepictureone);
                    ImageLoader.getInstance().displayImage("drawable://2131231479", holderThree.tvthreepicturetwo);
                    ImageLoader.getInstance().displayImage("drawable://2131231479", holderThree.tvthreepicturethree);
                }
            } catch (Exception e) {
                // A failed settings query is printed, and the three image views keep their
                // previous content.
                e.printStackTrace();
            }
            // Row tap goes to JumpEvent with the captured position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpEvent(position);
                }
            });
            //编辑收藏
            if (!TextUtils.isEmpty(mListArticleListInfo.get(position).isCheckState) && mListArticleListInfo.get(position).isCheckState.equals("1")) {
                // The check state comes from the item field, after the edit-mode step.
                holderThree.cbisdelete.setChecked(true);
            } else {
                holderThree.cbisdelete.setChecked(false);
            }
            final CheckBox mBox = holderThree.cbisdelete;
            holderThree.cbisdelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same bookkeeping as the other layouts. In the uncheck path the state is
                    // cleared before the ID is removed, which gives the same end result.
                    if (mBox.isChecked()) {
                        mFavoriteIdList.add(mListArticleListInfo.get(position).favoriteId);
                        mFavoriteIdRecordList.add(position);
                        mListArticleListInfo.get(position).setIsCheckState("1");
                    } else {
                        mListArticleListInfo.get(position).setIsCheckState("");
                        mFavoriteIdList.remove(mListArticleListInfo.get(position).favoriteId);
                    }
                }
            });
        } else if (type == TYPE_ITEM4) {//无顶部评论直播列表
            // The live-list layout shares the big-picture sizing: image height is 3/7 of the
            // screen width and the container width is the full screen.
            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) holderBigList.ivbigpicture.getLayoutParams();
            layoutParams2.height = (screenWidth) * 3 / 7;
            holderBigList.ivbigpicture.setLayoutParams(layoutParams2);
            RelativeLayout.LayoutParams layoutParams6 = (RelativeLayout.LayoutParams) holderBigList.llonepictureview.getLayoutParams();
            layoutParams6.width = screenWidth;
            holderBigList.llonepictureview.setLayoutParams(layoutParams6);
            // Here the edit-mode switch runs before the badge and image steps, but still before
            // the isCheckState step at the end, which is the order that matters.
            if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, "isdeleteitem", "").toString()) &&
                    SPreferencesmyy.getData(mContext, "isdeleteitem", "").equals("1")) {
                holderBigList.cbisdelete.setVisibility(View.VISIBLE);
            } else {
                holderBigList.cbisdelete.setChecked(false);
                holderBigList.cbisdelete.setVisibility(View.GONE);
            }

            // Unlike the big-picture layout, only contextType "1" shows the picture count; the
            // template is not considered. A count of "0" still hides it.
            if (("1".equals(mListArticleListInfo.get(position).contextType))
                    && !"0".equals(mListArticleListInfo.get(position).multipleImgCount)) {
                holderBigList.img_num.setText(mListArticleListInfo.get(position).multipleImgCount + "图");
                holderBigList.multpicture.setVisibility(View.VISIBLE);
                holderBigList.img_num.setVisibility(View.VISIBLE);
            } else {
                holderBigList.multpicture.setVisibility(View.GONE);
                holderBigList.img_num.setVisibility(View.GONE);
            }
            // The play icon depends only on contextType "5" and is hidden with GONE rather than
            // INVISIBLE.
            if ("5".equals(mListArticleListInfo.get(position).contextType)) {//视频
                holderBigList.news_more_play.setVisibility(View.VISIBLE);
            } else {
                holderBigList.news_more_play.setVisibility(View.GONE);
            }

            // The live branch toggles only the comment row, badge row and message. This layout has
            // no date view that changes with live state.
            if (mListArticleListInfo != null && mListArticleListInfo.size() > position &&
                    !TextUtils.isEmpty(mListArticleListInfo.get(position).type) && mListArticleListInfo.get(position).type.equals("4")) {//直播
                holderBigList.llCommentViews.setVisibility(View.GONE);
                holderBigList.llDirectSeedingView.setVisibility(View.VISIBLE);
                holderBigList.tvdirectSeedingMsg.setVisibility(View.VISIBLE);
                resetdirectSeedingStatus(holderBigList.tvDirectSeedingStatus);
                if (!TextUtils.isEmpty(mListArticleListInfo.get(position).liveStatus)) {
                    if (!TextUtils.isEmpty(mListArticleListInfo.get(position).liveType) && "1".equals(mListArticleListInfo.get(position).liveType)) {//直播
                        if (mListArticleListInfo.get(position).liveStatus.equals("0")) {
                            holderBigList.tvDirectSeedingStatus.setText("直播未开始" + "  ");
                            setdirectSeedingStatus(holderBigList.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                            holderBigList.tvdirectSeedingMsg.setText("");
                        } else if (mListArticleListInfo.get(position).liveStatus.equals("1")) {
                            holderBigList.tvDirectSeedingStatus.setText("正在直播" + "  ");
                            setdirectSeedingStatus(holderBigList.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                            holderBigList.tvdirectSeedingMsg.setText("");
                        } else if (mListArticleListInfo.get(position).liveStatus.equals("2")) {
                            holderBigList.tvDirectSeedingStatus.setText("直播结束" + "  ");
                            setdirectSeedingStatus(holderBigList.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                            holderBigList.tvdirectSeedingMsg.setText("");
                        } else if (mListArticleListInfo.get(position).liveStatus.equals("-1")) {
                            holderBigList.llCommentViews.setVisibility(View.VISIBLE);
                            holderBigList.llDirectSeedingView.setVisibility(View.GONE);
                            holderBigList.tvdirectSeedingMsg.setVisibility(View.GONE);
                        }
                    } else if (!TextUtils.isEmpty(mListArticleListInfo.get(position).liveType) && "2".equals(mListArticleListInfo.get(position).liveType)) {//视频
                        if (mListArticleListInfo.get(position).liveStatus.equals("0")) {
                            holderBigList.tvDirectSeedingStatus.setText("预告中" + "  ");
                            setdirectSeedingStatusVideo(holderBigList.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                            holderBigList.tvdirectSeedingMsg.setText("");
                        } else if (mListArticleListInfo.get(position).liveStatus.equals("1")) {
                            holderBigList.tvDirectSeedingStatus.setText("正在直播" + "  ");
                            setdirectSeedingStatusVideo(holderBigList.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                            holderBigList.tvdirectSeedingMsg.setText("");
                        } else if (mListArticleListInfo.get(position).liveStatus.equals("2")) {
                            holderBigList.tvDirectSeedingStatus.setText("回看" + "  ");
                            setdirectSeedingStatusVideo(holderBigList.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                            holderBigList.tvdirectSeedingMsg.setText("");
                        } else if (mListArticleListInfo.get(position).liveStatus.equals("-1")) {
                            holderBigList.llCommentViews.setVisibility(View.VISIBLE);
                            holderBigList.llDirectSeedingView.setVisibility(View.GONE);
                            holderBigList.tvdirectSeedingMsg.setVisibility(View.GONE);

                        }
                    }
                }
            } else {
                // Non-live items restore the comment row and hide the badge.
                holderBigList.llCommentViews.setVisibility(View.VISIBLE);
                holderBigList.llDirectSeedingView.setVisibility(View.GONE);
                holderBigList.tvdirectSeedingMsg.setVisibility(View.GONE);
            }
            // The label is made invisible in the NOTOP template. The tag step below can still set
            // it visible or gone.
            if ("NEWS_NORMAL_NOTOP_PLF".equals(templetCode)) {
                holderBigList.tvinfoLabel.setVisibility(View.INVISIBLE);
            }
            // Image loading follows the big-picture rules: first URL of a comma-separated list, or
            // the larger fixed drawable.
            if (TextUtils.isEmpty(mListArticleListInfo.get(position).images)) {
                ImageLoader.getInstance().displayImage("drawable://2131231240", holderBigList.ivbigpicture);
            } else {
                try {
                    if (new SettingDao(mContext).queryForId(1).getIsNoPic() == 0) {
                        if (mListArticleListInfo.get(position).images.indexOf(",") != -1) {
                            String[] imageUrls = mListArticleListInfo.get(position).images.split(",");
                            if (imageUrls.length > 0) {
                                ImageLoader.getInstance().displayImage(imageUrls[0], holderBigList.ivbigpicture);
                            }
                        } else {
                            ImageLoader.getInstance().displayImage(mListArticleListInfo.get(position).images, holderBigList.ivbigpicture);
                        }
                    } else {
                        ImageLoader.getInstance().displayImage("drawable://2131231240", holderBigList.ivbigpicture);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(mListArticleListInfo.get(position).infoLabel)) {
                // This layout keeps every tag by removing the commas: "热点,推荐" is shown as "热点推荐",
                // and a leading comma simply disappears.
                holderBigList.tvinfoLabel.setText(mListArticleListInfo.get(position).infoLabel.replace(",", ""));
                holderBigList.tvinfoLabel.setVisibility(View.VISIBLE);
            } else {
                holderBigList.tvinfoLabel.setVisibility(View.GONE);
            }
            // An empty view count falls back to "0".
            if (!TextUtils.isEmpty(mListArticleListInfo.get(position).viewCount)) {
                holderBigList.tvbigviewCount.setText(mListArticleListInfo.get(position).viewCount);//新闻浏览数
            } else {
                holderBigList.tvbigviewCount.setText("0");
            }
            holderBigList.tvbigtitle.setText(mListArticleListInfo.get(position).title);
            holderBigList.tvbigcomment.setText(mListArticleListInfo.get(position).replyCount);
            holderBigList.tvbigtime.setText(mListArticleListInfo.get(position).onlineDate);
            // Row tap goes to JumpEvent with the captured position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpEvent(position);
                }
            });
            // The check state comes from isCheckState after the edit-mode step.
            if (!TextUtils.isEmpty(mListArticleListInfo.get(position).isCheckState) && mListArticleListInfo.get(position).isCheckState.equals("1")) {
                holderBigList.cbisdelete.setChecked(true);
            } else {
                holderBigList.cbisdelete.setChecked(false);
            }
            // Selection listener with the same add and remove rules as the other layouts.
            final CheckBox mBoxbiglist = holderBigList.cbisdelete;
            holderBigList.cbisdelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mBoxbiglist.isChecked()) {
                        mFavoriteIdList.add(mListArticleListInfo.get(position).favoriteId);
                        mFavoriteIdRecordList.add(position);
                        mListArticleListInfo.get(position).setIsCheckState("1");
                    } else {
                        mFavoriteIdList.remove(mListArticleListInfo.get(position).favoriteId);
                        mListArticleListInfo.get(position).setIsCheckState("");
                    }
                }
            });
        } else if (type == TYPE_ITEM5) {//段子样式
            // Joke rows show the synopsis as body text. The like/dislike row and thick divider are
            // hidden and the thin divider is shown for every joke row.
            holderSatin.item_satin_content.setText(mListArticleListInfo.get(position).synopsis);
            holderSatin.llZanAndCaiView.setVisibility(View.GONE);
            holderSatin.tvDivLineCrude.setVisibility(View.GONE);
            holderSatin.tvDivLineThin.setVisibility(View.VISIBLE);
            // Edit-mode checkbox visibility follows the "isdeleteitem" preference.
            if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, "isdeleteitem", "").toString()) &&
                    SPreferencesmyy.getData(mContext, "isdeleteitem", "").equals("1")) {
                holderSatin.cbisdelete.setVisibility(View.VISIBLE);
            } else {
                holderSatin.cbisdelete.setChecked(false);
                holderSatin.cbisdelete.setVisibility(View.GONE);
            }
            // The check state comes from the item field.
            if (!TextUtils.isEmpty(mListArticleListInfo.get(position).isCheckState) && mListArticleListInfo.get(position).isCheckState.equals("1")) {
                holderSatin.cbisdelete.setChecked(true);
            } else {
                holderSatin.cbisdelete.setChecked(false);
            }
            final CheckBox mBoxSatin = holderSatin.cbisdelete;
            // Selection listener with the same rules: check appends ID and position, uncheck
            // removes one ID.
            holderSatin.cbisdelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mBoxSatin.isChecked()) {
                        mFavoriteIdList.add(mListArticleListInfo.get(position).favoriteId);
                        mFavoriteIdRecordList.add(position);
                        mListArticleListInfo.get(position).setIsCheckState("1");
                    } else {
                        mFavoriteIdList.remove(mListArticleListInfo.get(position).favoriteId);
                        mListArticleListInfo.get(position).setIsCheckState("");
                    }
                }
            });
            // Joke rows do not go through JumpEvent: a tap builds a SatinInfo and opens
            // SatinDetailActivity. The view count is not raised, no preferences are written, and
            // communityId is ignored.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Copies fields one by one across differing names: priseCount goes into
                    // praiseCount, and synopsis fills both content and synopsis.
                    SatinDataClass.SatinInfo satinInfo = new SatinDataClass.SatinInfo();
                    satinInfo.id = NewsListAdapter.this.mListArticleListInfo.get(position).id;
                    satinInfo.content = NewsListAdapter.this.mListArticleListInfo.get(position).synopsis;
                    satinInfo.replyCount = NewsListAdapter.this.mListArticleListInfo.get(position).replyCount;
                    satinInfo.praiseCount = NewsListAdapter.this.mListArticleListInfo.get(position).priseCount;//赞
                    satinInfo.onlineTime = NewsListAdapter.this.mListArticleListInfo.get(position).onlineTime;
                    satinInfo.isPraised = NewsListAdapter.this.mListArticleListInfo.get(position).isPraised;
                    satinInfo.url = NewsListAdapter.this.mListArticleListInfo.get(position).url;
                    satinInfo.shareUrl = NewsListAdapter.this.mListArticleListInfo.get(position).shareUrl;
                    satinInfo.detailViewType = NewsListAdapter.this.mListArticleListInfo.get(position).detailViewType;
                    satinInfo.sourceType = NewsListAdapter.this.mListArticleListInfo.get(position).sourceType;
                    satinInfo.title = NewsListAdapter.this.mListArticleListInfo.get(position).title;
                    satinInfo.synopsis = NewsListAdapter.this.mListArticleListInfo.get(position).synopsis;
                    satinInfo.commentType = NewsListAdapter.this.mListArticleListInfo.get(position).commentType;
                    Intent intent = new Intent(mContext, SatinDetailActivity.class);
                    // The extra's key and value are both "MyCollectionActivity". It is added for
                    // every joke row, whatever columnitem holds.
                    intent.putExtra("MyCollectionActivity", "MyCollectionActivity");
                    Bundle bundle = new Bundle();
                    // SatinInfo is sent as a Serializable under the key "SatinInfo", so SatinInfo
                    // must stay serializable for this to work.
                    bundle.putSerializable("SatinInfo", satinInfo);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });

        }
        // Returns the same view that was reused or inflated, now bound to this position.
        return convertView;
    }

    //跳转到新闻详情
    private void JumpEvent(int position) {
        // Raises the item's view count in memory, then picks a destination. A count of "12"
        // becomes "13". A value that is not an integer, such as "1.2k", makes parseInt throw; the
        // exception is printed and the count is unchanged. notifyDataSetChanged is not called
        // here, so the new number shows when the row is next bound.
        if (!TextUtils.isEmpty(mListArticleListInfo.get(position).viewCount)) {
            try {
                mListArticleListInfo.get(position).setViewCount(Integer.parseInt(mListArticleListInfo.get(position).viewCount) + 1 + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Community mode opens the web view with top and bottom bars shown, then returns. The
        // preference writes and the shared list assignment below are skipped for these taps.
        if (!TextUtils.isEmpty(communityId)) {
            WebViewIntentParam entity = new WebViewIntentParam();
            entity.setHideBottom(false);
            entity.setHideTop(false);
            entity.communityId = communityId;
            IntentManager.intentToX5WebView(mContext, entity, mListArticleListInfo.get(position));
            return;
        }
        // Runs on every tap that is not in community mode, before any route: it sets the
        // "ischangereplycount" flag and saves the tapped index as "listdatatypeindex".
        SPreferencesmyy.setData(mContext, "ischangereplycount", true);
        SPreferencesmyy.setData(mContext, "listdatatypeindex", position);
        // The static field now points at this same list object, not a copy, so changes made
        // through either reference are seen by both.
        NewListFragement.mListArticleListInfoTemp = mListArticleListInfo;
        // Routes are tried in order: detailViewType "3" opens the topic screen, then videoFormat
        // "2" opens the video screen, and anything else opens the web view. An item that matches
        // both of the first two goes to the topic screen.
        if (mListArticleListInfo != null && mListArticleListInfo.size() > position && mListArticleListInfo.get(position) != null &&
                !TextUtils.isEmpty(mListArticleListInfo.get(position).detailViewType) && mListArticleListInfo.get(position).detailViewType.equals("3")) {//专题页
            // The topic screen gets the column ID as an extra and the whole item as the
            // Serializable "newscontent".
            Intent intent = new Intent(mContext, NewDetailZhuanTiActivity_AndroidCreate.class);
            intent.putExtra("columnsId", columnsId);
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("newscontent", mListArticleListInfo.get(position));
            // An item type of "2" adds isHideComment = true. For other types the key is absent,
            // not set to false.
            if ("2".equals(mListArticleListInfo.get(position).type)) {
                mBundle.putBoolean("isHideComment", true);
            }
            // The extras are attached, then the screen is started for a result with request code
            // BACKSUCCEED. The start call casts mContext to Activity.
            intent.putExtras(mBundle);
            ((Activity) mContext).startActivityForResult(intent, BACKSUCCEED);
        } else if (!ObjectUtils.isEmpty(mListArticleListInfo.get(position).getVideoFormat()) && "2".equals(mListArticleListInfo.get(position).getVideoFormat())) {//视频页
            // A Gson round trip converts the list item into NewsEntity by matching JSON field
            // names. Fields without a counterpart in NewsEntity are dropped.
            String json = GsonUtils.toJson(mListArticleListInfo.get(position));
            NewsEntity newsEntity = GsonUtils.fromJson(json, NewsEntity.class);
            TikTokDetailActivity.start(mContext, newsEntity);
        } else {//普通页
            //跳转H5页面
            WebViewIntentParam entity = new WebViewIntentParam();
            // Web route: the top bar is always shown, and the bottom bar depends on sourceType.
            entity.setHideTop(false);
            // A sourceType of exactly "27" hides the bottom bar. A null or any other sourceType
            // shows it.
            if (mListArticleListInfo != null && mListArticleListInfo.get(position).sourceType != null &&
                    mListArticleListInfo.get(position).sourceType.equals("27")) {
                entity.setHideBottom(true);
            } else {
                entity.setHideBottom(false);
            }
            // The column ID is passed along so the web view parameters carry the same column as
            // the topic route.
            entity.setColumnsId(columnsId);
            // Item types "4" and "2" set hide-top-more to false. Other types leave that flag at
            // WebViewIntentParam's own default.
            if (!TextUtils.isEmpty(mListArticleListInfo.get(position).type) && (mListArticleListInfo.get(position).type.equals("4") || mListArticleListInfo.get(position).type.equals("2"))) {
                entity.setHideTopMore(false);
            }
            // The full item is passed alongside the parameters, as in the community-mode route.
            IntentManager.intentToX5WebView(mContext, entity, mListArticleListInfo.get(position));
        }
    }

    public void intentToSpecialNewsAct() {

    }


    //三图样式条目
    public static class ViewHolderthree {
        /**
         * Holder for the three-picture row. The three tv…one/two/three fields are ImageViews, and
         * the casts in getView require their parent to be a LinearLayout and llonepictureview's
         * parent to be a RelativeLayout.
         */
        LinearLayout threepicture;
        TextView tvthreepicturetitle;
        ImageView tvthreepictureone;
        ImageView tvthreepicturetwo;
        ImageView tvthreepicturethree;
        TextView tvthreepicturereplyCount;
        TextView tvthreepictureonlineDate;
        TextView tvinfosource;//新闻来源
        LinearLayout llonepictureview;
        public CheckBox cbisdelete;
        TextView tvinfoLabel;//运营标签
        TextView tvDirectSeedingStatus;//直播状态
        TextView tvdirectSeedingMsg;//直播状态文字描述
        TextView tvthreeviewCount;//浏览数
        LinearLayout llDirectSeedingView;//直播布局
        LinearLayout llCommentViews;//评论布局
    }

    //无图样式条目
    public static class ViewHolderNo {
        /**
         * Holder for the no-picture row. Its view count is tvnoviewCount, and its date view is
         * hidden for live items.
         */
        LinearLayout nopicture;
        TextView tvnopicturetitle;
        TextView tvnopicturereplyCount;
        TextView tvnopictureonlineDate;
        LinearLayout llonepictureview;
        TextView tvinfosource;//新闻来源
        public CheckBox cbisdelete;
        TextView tvinfoLabel;
        TextView tvDirectSeedingStatus;//直播状态
        TextView tvdirectSeedingMsg;//直播状态文字描述
        TextView tvnoviewCount;//浏览数
        LinearLayout llDirectSeedingView;//直播布局
        LinearLayout llCommentViews;//评论布局

    }

    //大图无顶部评论直播列表样式条目
    public static class ViewHolderBigList {
        /**
         * Holder for the live-list row. The casts in getView require ivbigpicture's parent to be a
         * FrameLayout and llonepictureview's parent to be a RelativeLayout. The live branch for
         * this layout does not toggle tvbigtime.
         */
        LinearLayout bigpicture;
        ImageView ivbigpicture;
        TextView tvbigtitle;
        TextView tvbigtime;
        TextView tvbigcomment;
        LinearLayout llCommentViews;//评论布局
        LinearLayout llDirectSeedingView;//直播布局
        LinearLayout llonepictureview;
        TextView tvinfosource;//新闻来源
        ImageView multpicture;
        TextView img_num;
        ImageView news_more_play;//视频
        CheckBox cbisdelete;
        TextView tvinfoLabel;
        TextView tvDirectSeedingStatus;//直播状态
        TextView tvdirectSeedingMsg;//直播状态文字描述
        TextView tvbigviewCount;//浏览数
    }

    //单图样式条目
    public static class ViewHolderOne {
        /**
         * Holder for the one-picture row. The casts require ivonpictureimages to sit in a
         * LinearLayout and llonepictureview in a RelativeLayout.
         */
        LinearLayout onepicture;
        ImageView ivonpictureimages;
        TextView tvonpicturetitle;
        TextView tvoneviewCount;//浏览数
        TextView tvonpicturereplyCount;
        TextView tvonpictureonlineDate;
        LinearLayout llonepictureview;
        TextView tvinfosource;//新闻来源
        TextView tvDirectSeedingStatus;//直播状态
        TextView tvdirectSeedingMsg;//直播状态文字描述
        public CheckBox cbisdelete;
        TextView tvinfoLabel;
        LinearLayout llDirectSeedingView;//直播布局
        LinearLayout llCommentViews;//评论布局
    }

    //大图样式条目
    public static class ViewHolderBig {
        /**
         * Holder for the big-picture row. news_more_play is set VISIBLE or INVISIBLE by
         * contextType and title, and img_num holds text such as "6图".
         */
        LinearLayout bigpicture;
        ImageView ivbigpicture;
        TextView tvbigviewCount;//浏览数
        TextView tvbigtitle;
        TextView tvbigtime;
        TextView tvbigcomment;
        LinearLayout llonepictureview;
        TextView tvinfosource;//新闻来源
        ImageView multpicture;
        TextView img_num;
        public CheckBox cbisdelete;
        TextView tvinfoLabel;
        TextView tvDirectSeedingStatus;//直播状态
        TextView tvdirectSeedingMsg;//直播状态文字描述
        LinearLayout llDirectSeedingView;//直播布局
        LinearLayout llCommentViews;//评论布局
        ImageView news_more_play;
    }

    //段子样式
    public static class ViewHolderSatin {
        /**
         * Holder for joke rows. getView touches only the content text, llZanAndCaiView, the two
         * dividers and cbisdelete.
         */
        TextView item_satin_content;
        ImageView item_satin_zan;
        TextView item_satin_zan_count;
        ImageView item_satin_cai;
        TextView item_satin_cai_count;
        ImageView item_satin_comment;
        TextView item_satin_comment_count;
        LinearLayout llZanAndCaiView;
        TextView tvDivLineCrude;//分割线-粗
        TextView tvDivLineThin;//分割线-细
        public CheckBox cbisdelete;
    }

    /**
     * Puts the badge into a neutral style: base background, gray #b3b3b3 text and no side icons.
     * It runs before every status branch so a recycled row's live colors and icons do not carry
     * over.
     */
    private void resetdirectSeedingStatus(TextView tvDirectSeedingStatus) {
        tvDirectSeedingStatus.setBackgroundResource(R.drawable.shape_direct_seeding_bg);
        tvDirectSeedingStatus.setTextColor(Color.parseColor("#b3b3b3"));
        tvDirectSeedingStatus.setCompoundDrawables(null, null, null, null);
    }

    /**
     * Styles the badge for live items by status: "0" uses the trailer icons and #01c1f1, "1" the
     * now icons and #d70908, "2" the lookback icons and #999999. Each branch sets a left and a
     * right icon and the same pressed-style background. A null or unmatched status leaves the
     * reset style untouched.
     */
    private void setdirectSeedingStatus(TextView tvDirectSeedingStatus, String liveStatue) {
        if (liveStatue != null) {
            if ("0".equals(liveStatue)) {//直播未开始
                Drawable drawableNormal;
                // From API 21 the two-argument getDrawable is used with a null theme. Older
                // versions fall back to the one-argument form, which is deprecated on newer ones.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    drawableNormal = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_trailer, null);
                } else {
                    drawableNormal = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_trailer);
                }
                Drawable drawablePress;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    drawablePress = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_play_trailer, null);
                } else {
                    drawablePress = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_play_trailer);
                }
                // setCompoundDrawables draws each drawable within its current bounds, so bounds
                // are set here to each drawable's minimum size. Without this they would keep their
                // existing bounds, which may be zero, and not appear.
                drawableNormal.setBounds(0, 0, drawableNormal.getMinimumWidth(), drawableNormal.getMinimumHeight());
                drawablePress.setBounds(0, 0, drawablePress.getMinimumWidth(), drawablePress.getMinimumHeight());
                // The "play" drawable goes on the left of the text and the status drawable on the
                // right. Top and bottom stay empty.
                tvDirectSeedingStatus.setCompoundDrawables(drawablePress, null, drawableNormal, null);
                tvDirectSeedingStatus.setBackgroundResource(R.drawable.shape_direct_seeding_press_video);
                // Sets a 12 px gap between each icon and the text, since
                // setCompoundDrawablePadding takes pixels.
                tvDirectSeedingStatus.setCompoundDrawablePadding(12);
                tvDirectSeedingStatus.setTextColor(Color.parseColor("#01c1f1"));
            } else if ("1".equals(liveStatue)) {//正在直播
                Drawable drawableNormal;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    drawableNormal = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_now, null);
                } else {
                    drawableNormal = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_now);
                }
                Drawable drawablePress;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    drawablePress = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_play_now, null);
                } else {
                    drawablePress = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_play_now);
                }
                drawableNormal.setBounds(0, 0, drawableNormal.getMinimumWidth(), drawableNormal.getMinimumHeight());
                drawablePress.setBounds(0, 0, drawablePress.getMinimumWidth(), drawablePress.getMinimumHeight());
                tvDirectSeedingStatus.setCompoundDrawables(drawablePress, null, drawableNormal, null);
                tvDirectSeedingStatus.setBackgroundResource(R.drawable.shape_direct_seeding_press_video);
                tvDirectSeedingStatus.setCompoundDrawablePadding(12);
                tvDirectSeedingStatus.setTextColor(Color.parseColor("#d70908"));
            } else if ("2".equals(liveStatue)) {//直播结束
                Drawable drawableNormal;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    drawableNormal = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_lookback, null);
                } else {
                    drawableNormal = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_lookback);
                }
                Drawable drawablePress;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    drawablePress = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_play_lookback, null);
                } else {
                    drawablePress = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_play_lookback);
                }
                drawableNormal.setBounds(0, 0, drawableNormal.getMinimumWidth(), drawableNormal.getMinimumHeight());
                drawablePress.setBounds(0, 0, drawablePress.getMinimumWidth(), drawablePress.getMinimumHeight());
                tvDirectSeedingStatus.setCompoundDrawables(drawablePress, null, drawableNormal, null);
                tvDirectSeedingStatus.setBackgroundResource(R.drawable.shape_direct_seeding_press_video);
                tvDirectSeedingStatus.setCompoundDrawablePadding(12);
                tvDirectSeedingStatus.setTextColor(Color.parseColor("#999999"));
            }
        }
    }


    /**
     * Video counterpart of setdirectSeedingStatus, with the same structure, background, padding
     * and colors per status but the video icon set. Status "2" is the replay state labelled "回看"
     * by the caller.
     */
    private void setdirectSeedingStatusVideo(TextView tvDirectSeedingStatus, String liveStatue) {
        if (liveStatue != null) {
            // Status "0" uses the video trailer icons and #01c1f1, matching the live helper's
            // color for the same status.
            if ("0".equals(liveStatue)) {//直播未开始
                Drawable drawableNormal;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    drawableNormal = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_video_trailer, null);
                } else {
                    drawableNormal = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_video_trailer);
                }
                Drawable drawablePress;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    drawablePress = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_video_play_trailer, null);
                } else {
                    drawablePress = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_video_play_trailer);
                }
                drawableNormal.setBounds(0, 0, drawableNormal.getMinimumWidth(), drawableNormal.getMinimumHeight());
                drawablePress.setBounds(0, 0, drawablePress.getMinimumWidth(), drawablePress.getMinimumHeight());
                tvDirectSeedingStatus.setCompoundDrawables(drawablePress, null, drawableNormal, null); //画在右边
                tvDirectSeedingStatus.setBackgroundResource(R.drawable.shape_direct_seeding_press_video);
                tvDirectSeedingStatus.setCompoundDrawablePadding(12);
                tvDirectSeedingStatus.setTextColor(Color.parseColor("#01c1f1"));
            } else if ("1".equals(liveStatue)) {//正在直播
                Drawable drawableNormal;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    drawableNormal = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_video_now, null);
                } else {
                    drawableNormal = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_video_now);
                }
                Drawable drawablePress;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    drawablePress = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_video_play_now, null);
                } else {
                    drawablePress = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_video_play_now);
                }
                drawableNormal.setBounds(0, 0, drawableNormal.getMinimumWidth(), drawableNormal.getMinimumHeight());
                drawablePress.setBounds(0, 0, drawablePress.getMinimumWidth(), drawablePress.getMinimumHeight());
                tvDirectSeedingStatus.setCompoundDrawables(drawablePress, null, drawableNormal, null);
                tvDirectSeedingStatus.setBackgroundResource(R.drawable.shape_direct_seeding_press_video);
                tvDirectSeedingStatus.setCompoundDrawablePadding(12);
                tvDirectSeedingStatus.setTextColor(Color.parseColor("#d70908"));
            } else if ("2".equals(liveStatue)) {//直播回看
                Drawable drawableNormal;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    drawableNormal = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_video_lookback, null);
                } else {
                    drawableNormal = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_video_lookback);
                }
                Drawable drawablePress;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    drawablePress = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_video_play_lookback, null);
                } else {
                    drawablePress = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_video_play_lookback);
                }
                drawableNormal.setBounds(0, 0, drawableNormal.getMinimumWidth(), drawableNormal.getMinimumHeight());
                drawablePress.setBounds(0, 0, drawablePress.getMinimumWidth(), drawablePress.getMinimumHeight());
                tvDirectSeedingStatus.setCompoundDrawables(drawablePress, null, drawableNormal, null);
                tvDirectSeedingStatus.setBackgroundResource(R.drawable.shape_direct_seeding_press_video);
                tvDirectSeedingStatus.setCompoundDrawablePadding(12);
                tvDirectSeedingStatus.setTextColor(Color.parseColor("#999999"));
            }
        }
    }

    /**
     * Returns the adapter's own list, not a copy. Later checkbox taps and setIdsList change what
     * the caller holds, and it may contain duplicate or null IDs.
     */
    public ArrayList<String> getIdsList() {
        return mFavoriteIdList;
    }

    /**
     * Empties the ID list and clears isCheckState on every recorded position that is still inside
     * the item list, so those rows show unchecked at their next bind. The position list itself
     * keeps its entries, and notifyDataSetChanged is not called here.
     */
    public void setIdsList() {
        mFavoriteIdList.clear();
        if (mFavoriteIdRecordList != null && mFavoriteIdRecordList.size() > 0) {
            for (int i = 0; i < mFavoriteIdRecordList.size(); i++) {
                // Positions beyond the current list size are skipped. For example, a recorded 9 is
                // ignored after the list has shrunk to 5 items, so no IndexOutOfBoundsException is
                // thrown.
                if (mFavoriteIdRecordList != null && mFavoriteIdRecordList.size() > i && mFavoriteIdRecordList.get(i) != null) {
                    if (mListArticleListInfo != null && mListArticleListInfo.size() > mFavoriteIdRecordList.get(i)) {
                        mListArticleListInfo.get(mFavoriteIdRecordList.get(i)).setIsCheckState("");
                    }
                }
            }
        }
    }

    /**
     * JumpEvent reads this value on every tap, so a change applies to the next tap without
     * rebinding. Passing null or an empty string turns community mode off.
     */
    public void setCommunityId(String communityid) {
        this.communityId = communityid;
    }
}
