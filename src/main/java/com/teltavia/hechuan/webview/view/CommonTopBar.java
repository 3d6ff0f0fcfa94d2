/*
 * A title bar for the in-app web view screens. The constructor inflates the all_top layout and
 * routes clicks to onClick, and setData, setTopBarConfig, setThemeConfig and setTitle then decide
 * which buttons show and how they look. setData should run before any back or menu click, because
 * onBack and the share paths dereference the CommonWebView and list item it stores. Share data
 * reaches the single ShareDialogBean in three ways: from JS through setShareDialogBean, from a
 * detail response through setBusinessDetail or CallBack.onMySuccess, and last from list-item
 * fallbacks that are filled in when the menu opens.
 */
package com.teltavia.hechuan.webview.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.smtt.sdk.ValueCallback;
import com.teltavia.hechuan.R;
import com.teltavia.hechuan.activity.ShareDialog;
import com.teltavia.hechuan.common.ActContainer;
import com.teltavia.hechuan.config.Configs;
import com.teltavia.hechuan.dataclass.InfomationDetailDataClass;
import com.teltavia.hechuan.dataclass.NewListItemDataClass;
import com.teltavia.hechuan.dataclass.ShareDialogBean;
import com.teltavia.hechuan.dataclass.ShareItemDataClass;
import com.teltavia.hechuan.http.MainCallBack;
import com.teltavia.hechuan.interfacer.IsCollectedInterface;
import com.teltavia.hechuan.util.BaseTools;
import com.teltavia.hechuan.webview.controller.X5Fragment;
import com.teltavia.hechuan.webview.model.TopBarConfig;
import com.teltavia.hechuan.webview.model.WebViewIntentParam;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.xutils.common.Callback;

/**
 * Implements IsCollectedInterface, and openShareDialog receives this bar as its last argument.
 * callBackIsCollected updates isCollected, callBackIsPraised ignores its argument, and
 * settinglldaynighmode forwards to the X5Fragment when one is set.
 */
public class CommonTopBar extends LinearLayout implements View.OnClickListener,
		IsCollectedInterface {

	private Context context;
	private LinearLayout ll_back;
	private TextView tv_top_title;
	private ImageView iv_back;
	private ImageView tv_main_search;
	private TextView tv_close;
	private TextView tv_right;
	private ImageView img_top_title;
	private CommonWebView commonWebView;
	private View view;
	private TextView tv_finish;
	/**
	 * Starts empty. For a list item with sourceType "4", the menu gets items only when flag equals
	 * one of the two mode strings compared in onClick and showShareDialog.
	 */
	private String flag = "";// 我的栏目使用，区分模式
	private NewListItemDataClass.NewListInfo mNewListInfo;
	/**
	 * Created up front so setBusinessDetail and onMySuccess can write share fields into it before
	 * any click; setShareDialogBean replaces it as a whole.
	 */
	private ShareDialogBean shareDialogBean = new ShareDialogBean();
	/**
	 * Holds the latest detail response and is passed to getShareValue when the menu opens; it is
	 * null until a detail arrives.
	 */
	private InfomationDetailDataClass dc;
	/**
	 * Copied into the bean each time the menu opens; setCollect, callBackIsCollected and both
	 * detail handlers update it.
	 */
	public boolean isCollected;
	private X5Fragment x5fragment;
	private RelativeLayout lltopbar;
	/**
	 * Null or empty means outside a community; a non-empty value picks the fixed four-item
	 * community menu. setData overwrites it whenever the intent param is non-null, so call
	 * setCommunityId after setData to keep a custom value.
	 */
	private String communityId;

	public void setCommunityId(String communityId) {
		this.communityId = communityId;
	}

	/* 供js 调用，更改 样式用 */
	public void setThemeConfig(boolean isBlack){
		// Records the choice in isBlackTheme, then recolours every bar element. In both branches
		// tv_right shows a single image instead of text: an ImageSpan covers the whole
		// four-character placeholder. The black theme uses the white more icon, and the light
		// theme uses the black one.
		this.isBlackTheme = isBlack;
		if (isBlack) {
			lltopbar.setBackgroundColor(ContextCompat.getColor(context, R.color.black));
			iv_back.setImageResource(R.drawable.icon_back);
			tv_close.setTextColor(ContextCompat.getColor(context, R.color.white));
			tv_top_title.setTextColor(ContextCompat.getColor(context, R.color.white));
			tv_main_search.setImageResource(R.drawable.icon_more_white);
			tv_right.setTextColor(ContextCompat.getColor(context, R.color.white));
			// 设置图标
			Bitmap bf = BitmapFactory.decodeResource(getResources(), R.drawable.icon_more_white);
			// 创建ImageSpan
			ImageSpan imageSpan = new ImageSpan(getContext(), bf);
			// 对于文本进行替换,所以这里为一些标示性的字符
			SpannableString sbll = new SpannableString("icon");
			// The span range 0 to 4 equals the placeholder's length. A longer placeholder would
			// leave letters visible, and an end past the string's length makes setSpan throw
			// IndexOutOfBoundsException.
			sbll.setSpan(imageSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// 称文本赋值给TextView
			tv_right.setText(sbll);
		} else {
			lltopbar.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
			iv_back.setImageResource(R.drawable.icon_back_black);
			tv_close.setTextColor(ContextCompat.getColor(context, R.color.black));
			tv_top_title.setTextColor(ContextCompat.getColor(context, R.color.black));
			tv_main_search.setImageResource(R.drawable.iconc_sharecomunent);
			tv_right.setTextColor(ContextCompat.getColor(context, R.color.black));
			// 设置图标
			Bitmap bf = BitmapFactory.decodeResource(getResources(), R.drawable.icon_more_black);
			// 创建ImageSpan
			ImageSpan imageSpan = new ImageSpan(getContext(), bf);
			// 对于文本进行替换,所以这里为一些标示性的字符
			SpannableString sbll = new SpannableString("icon");
			sbll.setSpan(imageSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// 称文本赋值给TextView
			tv_right.setText(sbll);
		}
	}

	/**
	 * Used when the bar is declared in XML. init runs at once, so every child view exists before
	 * any setter or setData call.
	 */
	public CommonTopBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	private void init() {
		// Inflated with a null parent and then attached by addView, so lookups go through view.
		// Layout params on the XML root are not applied, because no parent is given at inflation.
		view = LayoutInflater.from(context).inflate(R.layout.all_top, null);
		iv_back = (ImageView) view.findViewById(R.id.iv_back);
		lltopbar = (RelativeLayout) view.findViewById(R.id.lltopbar);
		ll_back = (LinearLayout) view.findViewById(R.id.ll_back);
		ll_back.setOnClickListener(this);
		tv_close = (TextView) view.findViewById(R.id.tv_close);
		tv_close.setOnClickListener(this);
		tv_top_title = (TextView) view.findViewById(R.id.tv_top_title);
		tv_main_search = (ImageView) view.findViewById(R.id.tv_main_search);
		img_top_title = (ImageView) view.findViewById(R.id.img_top_title);
		tv_right = (TextView) view.findViewById(R.id.tv_right);
		tv_finish = (TextView) view.findViewById(R.id.tv_finish);
		tv_right.setOnClickListener(this);
		tv_main_search.setOnClickListener(this);
		tv_finish.setOnClickListener(this);
		// Starts with the white more icon, the same look as the black theme, until setThemeConfig
		// is called.
		tv_right.setText("");
		// 设置图标
		Bitmap bf = BitmapFactory.decodeResource(getResources(), R.drawable.icon_more_white);
		// 创建ImageSpan
		ImageSpan imageSpan = new ImageSpan(getContext(), bf);
		// 对于文本进行替换,所以这里为一些标示性的字符
		SpannableString sbll = new SpannableString("icon");
		sbll.setSpan(imageSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// 称文本赋值给TextView
		tv_right.setText(sbll);
		addView(view);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			onBack();
			break;
		case R.id.tv_close:
			// Removes the activity from ActContainer's list, then finishes with RESULT_OK for the
			// caller. context must be an Activity, otherwise the cast throws ClassCastException.
			ActContainer.getInstance().removeActivity((Activity) context);
			((Activity) context).setResult(Activity.RESULT_OK);
			((Activity) context).finish();
			break;
		case R.id.tv_finish:
			// Finishes every activity tracked by ActContainer, not only the current one.
			ActContainer.getInstance().finishAllActivity();
			break;
		// 处理 分享/菜单
		case R.id.tv_right:
		case R.id.tv_main_search:
			// 做逻辑判断 ，显示不同菜单
			// 考虑是资讯，还是评论
			// 1.资讯总按钮
			// 2.评论总按钮
			// 3.评论内按钮
			// 直接在这里进行判断
			String[] shareStrings = {};
			// Outside a community the checks run in order. contextType "5" wins over every
			// sourceType. Next, sourceType "4" depends on flag, and sourceType "1" gives the
			// five-item menu. Any other case leaves shareStrings empty. Example: with communityId
			// null, contextType "5" and sourceType "1", the menu gets the three items of the first
			// branch.
			if (TextUtils.isEmpty(communityId)) {
				// 随手拍，直接分享
				if (mNewListInfo != null && mNewListInfo.contextType != null
						&& mNewListInfo.contextType.equals("5")) {
					shareStrings = new String[] { "\u8d5e", "\u6536\u85cf", "\u4e3e\u62a5" };
				} else if (mNewListInfo != null && mNewListInfo.sourceType != null
						&& mNewListInfo.sourceType.equals("4")) {
					// 随手拍点赞分享 删除功能
					if ("MyShoot".equals(flag)) {
						shareStrings = new String[] { "\u8d5e", "\u4e3e\u62a5" };
					}else if ("\u6211\u7684\u968f\u624b\u62cd".equals(flag)) {
						shareStrings = new String[] { "\u5220\u9664", "\u4e3e\u62a5" };
					}
				} else if (mNewListInfo != null && mNewListInfo.sourceType != null
						  && (mNewListInfo.sourceType.equals("2") || mNewListInfo.sourceType.equals("6"))
						  // 这里有误判断，只为栏目页面也打开了 CommonWebview
						  && !TextUtils.isEmpty(communityId)) {
					// 说明是评论页面
					shareStrings = new String[] { "\u4e3e\u62a5"};
				} else if (mNewListInfo != null && mNewListInfo.sourceType != null
						&& mNewListInfo.sourceType.equals("1")) {
					shareStrings = new String[] { "\u65e0\u56fe\u6a21\u5f0f", "\u591c\u95f4\u6a21\u5f0f", "\u5b57\u4f53\u8bbe\u7f6e",
							"\u4e3e\u62a5", "\u6536\u85cf" };
				}
			}else {
				// 进到社区里面
				shareStrings = new String[] { "\u65e0\u56fe\u6a21\u5f0f", "\u591c\u95f4\u6a21\u5f0f", "\u5b57\u4f53\u8bbe\u7f6e",
						"\u4e3e\u62a5" };
			}
			// 分享会使用到的数据集
			if (shareDialogBean == null) {
				shareDialogBean = new ShareDialogBean();
			}
			// When JS supplied the bean, getShareValue is skipped so its values stay. The
			// empty-field fallbacks below still run either way.
			if (!isJsSetShareData) {
				BaseTools.getInstance().getShareValue(shareStrings, dc,
						mNewListInfo, shareDialogBean);
			}
			// Each fallback fills a field only while it is still empty, so values from JS,
			// getShareValue or a detail response take priority over the list item. mNewListInfo
			// must be non-null here, as provided by setData. Example: an empty bean image and an
			// empty item shareImgUrl give Configs.shareImageUrl.
			if (TextUtils.isEmpty(shareDialogBean.shareImageUrl)) {
				shareDialogBean.shareImageUrl = !TextUtils
						.isEmpty(mNewListInfo.shareImgUrl) ? mNewListInfo.shareImgUrl : Configs.shareImageUrl;
			}
			if (TextUtils.isEmpty(shareDialogBean.shareTitle)) {
				// The title falls back first to the item's shareTitle, then to its plain title.
				shareDialogBean.shareTitle = !TextUtils
						.isEmpty(mNewListInfo.shareTitle) ? mNewListInfo.shareTitle : mNewListInfo.title;
			}
			if (TextUtils.isEmpty(shareDialogBean.shareUrl)) {
				shareDialogBean.shareUrl = mNewListInfo.shareUrl;
			}
			if (TextUtils.isEmpty(shareDialogBean.shareContext)) {
				shareDialogBean.shareContext = mNewListInfo.synopsis;
			}
			//分享间接值
			if (TextUtils.isEmpty(shareDialogBean.newsId)) {
				shareDialogBean.newsId = mNewListInfo.id;
			}
			if (TextUtils.isEmpty(shareDialogBean.sourceType)) {
				shareDialogBean.sourceType = mNewListInfo.sourceType;
			}
			// Unlike the fields above, these flags are always overwritten, so the dialog gets the
			// latest state from the detail response or the collect callback.
			shareDialogBean.isPraised = isPraised;
			shareDialogBean.isCollected = isCollected;
			//加入社区id
			shareDialogBean.communityId = communityId;
			// Needs commonWebView from setData. The web view, menu list, bean, shareListener and
			// this bar all go to the dialog together.
			BaseTools.getInstance().openShareDialog((Activity) context,
					commonWebView.getWebview(), shareStrings, shareDialogBean,
					shareListener, 0, null, commonWebView,this);

			break;
		default:
			break;
		}
	}

	/* 返回键单独调用的方法 */
	public void onBack() {
		// 调用返回 座位逻辑
		if (mNewListInfo != null && !TextUtils.isEmpty(mNewListInfo.getType())
				&& mNewListInfo.getType().trim().equals("99")) {
			// For type "99" the page handles back itself through appReturn when the network is up.
			// Offline, the activity is removed from ActContainer and finished without asking the
			// page, and no result code is set.
			if (BaseTools.getInstance().isNetworkOK(context)) {
				// 调用js代码
				commonWebView.loadUrl("javascript:appReturn();");
			} else {
				ActContainer.getInstance().removeActivity((Activity) context);
				((Activity) context).finish();
			}

		} else {
			// Both remaining branches first ask the page whether appReturn is defined.
			// evaluateJavascript answers asynchronously, so the decision is made in the callback
			// after onBack has returned.
			if (commonWebView != null && commonWebView.canGoBack()) {
				// 在返回上个页面之前优先执行js中的appReturn()函数，检查页面是否定义了返回逻辑
				commonWebView.getWebview().evaluateJavascript(
						"javascript:typeof appReturn =='function'",
						new ValueCallback<String>() {
							@Override
							public void onReceiveValue(String result) {
								// The result is the JSON text of the expression, so a defined
								// function gives the string true. An empty result does nothing,
								// and the press is then not handled.
								if (!TextUtils.isEmpty(result)) {
									if (result.equals("true")) {
										commonWebView
												.loadUrl("javascript:appReturn()");
									} else {
										// 没返回逻辑，原生方法
										commonWebView.goBack();
										// Makes close visible once the web view has stepped back
										// through its own history.
										tv_close.setVisibility(View.VISIBLE);
									}

								}
							}
						});

			} else {
				// 在返回前调用js方法
				commonWebView.getWebview().evaluateJavascript(
						"javascript:typeof appReturn =='function'",
						new ValueCallback<String>() {
							@Override
							public void onReceiveValue(String result) {
								if (!TextUtils.isEmpty(result)) {
									if (result.equals("true")) {
										commonWebView
												.loadUrl("javascript:appReturn()");
									} else {
										// 没返回逻辑，原生方法
										findViewById(R.id.tv_close)
												.setVisibility(View.INVISIBLE);
										// With no history and no page handler, this closes the
										// screen: it hides close, pauses the web view, removes the
										// activity from ActContainer and finishes with RESULT_OK.
										// This is the same exit the close button takes.
										commonWebView.onPause();
										ActContainer.getInstance()
												.removeActivity((Activity) context);
										((Activity) context)
												.setResult(Activity.RESULT_OK);
										((Activity) context).finish();
									}

								}
							}
						});
			}
		}

	}

	/**
	 * Set only by setShareDialogBean and never cleared in this class. Once set, every later menu
	 * open skips getShareValue.
	 */
	private boolean isJsSetShareData = false;

	/* 设置分享数据的方式两种 1.bean赋值 2.js设置值 */
	public void setShareDialogBean(ShareDialogBean shareDialogBean) {
		// Replaces the shared bean. Later setBusinessDetail or onMySuccess calls write into this
		// new object.
		this.shareDialogBean = shareDialogBean;
		isJsSetShareData = true;
	}

	/* 设置是否收藏 */
	public void setCollect(Boolean b) {
		// The Boolean is auto-unboxed, so a null argument throws NullPointerException.
		isCollected = b;
	}

	public void setData(WebViewIntentParam webViewIntentParam,
			CommonWebView commonWebView,
			NewListItemDataClass.NewListInfo newinfo, X5Fragment x5fragment) {
		// Stores the web view, list item and fragment even when the intent param is null, so back
		// and menu clicks still work. All visibility and title changes below need the param.
		this.commonWebView = commonWebView;
		this.mNewListInfo = newinfo;
		this.x5fragment = x5fragment;
		if (webViewIntentParam == null) {
			return;
		}
		// 引入社区id
		communityId = webViewIntentParam.communityId;
		// 设置顶部头
		if (!TextUtils.isEmpty(webViewIntentParam.getTitleTop())) {
			tv_top_title.setText(webViewIntentParam.getTitleTop());
		}
		// 设置是否有更多按钮
		if (!webViewIntentParam.getHideTopMore()) {
			tv_right.setVisibility(View.VISIBLE);
			tv_main_search.setVisibility(View.INVISIBLE);
		} else {
			tv_right.setVisibility(View.INVISIBLE);
			tv_main_search.setVisibility(View.INVISIBLE);
		}
		// 是否隐藏关闭按钮
		if (webViewIntentParam.getIsHideClose() != null
				&& webViewIntentParam.getIsHideClose().trim().equals("0")) {
			tv_close.setVisibility(View.VISIBLE);
		}
		// 当intent中带有source 标记的时候，及展示分享按钮
		if (x5fragment.getActivity().getIntent().hasExtra("source")) {
			tv_main_search.setVisibility(View.VISIBLE);
			tv_main_search.setImageResource(R.drawable.iconc_sharecomunent1);
			tv_right.setText("");
			if (x5fragment.getActivity().getIntent().getStringExtra("source")
					.equals("finish")) {
				// 设置完成按钮
				tv_finish.setVisibility(View.VISIBLE);
				tv_main_search.setVisibility(View.INVISIBLE);
				tv_right.setVisibility(View.INVISIBLE);
			}
		}
		// 是否隐藏完成按钮
		if (!webViewIntentParam.getHideTopWanCheng()) {
			tv_finish.setVisibility(View.VISIBLE);
			tv_main_search.setVisibility(View.INVISIBLE);
			tv_right.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * A title starting with http after trimming is loaded as an image into img_top_title;
	 * otherwise it is shown as text. A title starting with https also matches the first prefix. A
	 * null title throws on trim.
	 */
	public void setTitle(String titleString) {
		if (titleString.trim().startsWith("http")
				|| titleString.trim().startsWith("https")) {
			tv_top_title.setVisibility(View.INVISIBLE);
			img_top_title.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(titleString, img_top_title);
		} else {
			tv_top_title.setVisibility(View.VISIBLE);
			img_top_title.setVisibility(View.INVISIBLE);
			tv_top_title.setText(titleString);
		}

	}

	/* 设置顶部导航栏 */
	public void setTopBarConfig(TopBarConfig config) {
		// The local WebViewIntentParam carries only the hide-top flag to onRefreshHeight, so the
		// web view can refit its height. Any value other than "0" or "1" leaves that element as it
		// was. getIsShowTop, getIsShowBackBtn and getIsShowMoreBtn must be non-null.
		WebViewIntentParam webViewIntentParam = new WebViewIntentParam();
		if (config.getIsShowTop().trim().equals("0")) {
			setVisibility(View.GONE);
			webViewIntentParam.setHideTop(true);
		} else if (config.getIsShowTop().trim().equals("1")) {
			setVisibility(View.VISIBLE);
			webViewIntentParam.setHideTop(false);
		}

		if (config.getIsShowBackBtn().trim().equals("0")) {
			ll_back.setVisibility(View.INVISIBLE);
		} else if (config.getIsShowBackBtn().trim().equals("1")) {
			ll_back.setVisibility(View.VISIBLE);
		}

		// 重新设置高度
		if (commonWebView != null) {
			commonWebView.onRefreshHeight(webViewIntentParam);
		}

		// A null title value leaves the title untouched. Unlike setTitle, the prefix check runs
		// without trimming, so leading spaces make an image URL show as text.
		if (config.getIsShowTitle() != null) {
			if (config.getIsShowTitle().startsWith("http")
					|| config.getIsShowTitle().startsWith("https")) {
				tv_top_title.setVisibility(View.INVISIBLE);
				img_top_title.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(config.getIsShowTitle(),
						img_top_title);
			} else {
				tv_top_title.setVisibility(View.VISIBLE);
				img_top_title.setVisibility(View.INVISIBLE);
				tv_top_title.setText(config.getIsShowTitle());
			}

		}

		// Showing more also hides tv_main_search, but hiding more leaves tv_main_search as it was.
		if (config.getIsShowMoreBtn().trim().equals("0")) {
			tv_right.setVisibility(View.INVISIBLE);

		} else if (config.getIsShowMoreBtn().trim().equals("1")) {
			tv_right.setVisibility(View.VISIBLE);
			tv_main_search.setVisibility(View.INVISIBLE);
		}
	}

	// html文字处理平县内容
	private Spanned getSpanned(String testString) {
		// Converts HTML to a Spanned. Html.fromHtml calls the ImageGetter once for each image tag
		// and uses the drawable it returns right away.
		Html.ImageGetter imgGetter = new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(final String source) {
				new AsyncTask<String, Float, Drawable>() {

					@Override
					protected void onPostExecute(Drawable result) {

					}

					// 耗时操作的代码应该放在这里面
					@Override
					protected Drawable doInBackground(String... params) {
						String local = params[0];
						URL myFileUrl = null;
						Drawable drawable = null;

						try {
							myFileUrl = new URL(local);
							// 开启连接
							URLConnection conn = myFileUrl.openConnection();
							// 设置超时间为50秒
							conn.setConnectTimeout(50000);
							InputStream is = conn.getInputStream();
							drawable = Drawable.createFromStream(is, "");
							// 获取封图分的宽高，用于显示比例
							int wi = drawable.getIntrinsicWidth();
							int hi = drawable.getIntrinsicHeight();
							drawable.setBounds(0, 0, wi, hi);
						} catch (Exception e) {
							e.printStackTrace();
						}
						return drawable;
					}

				}.execute(source);
				// Returns the bundled placeholder at its intrinsic size. Bounds must be set,
				// because a drawable starts with empty bounds and would draw at zero size.
				BitmapDrawable bd = new BitmapDrawable(
						BitmapFactory.decodeResource(getResources(),
								R.drawable.news_defalut_4x3));
				bd.setBounds(0, 0, bd.getIntrinsicWidth(),
						bd.getIntrinsicHeight());
				return bd;
			}
		};
		// The null tag handler makes unknown tags drop out and keep only their text.
		return Html.fromHtml(testString, imgGetter, null);
	}

	// *****************************以下为分享分分***************************************

	public boolean isPraised;
	boolean isBlackTheme = false;

	/**
	 * Callback for the detail request. Only onMySuccess acts, and as an inner class it writes
	 * straight into this bar's bean and flags.
	 */
	public class CallBack extends MainCallBack {

		@Override
		public void onWaiting() {
		}

		@Override
		public void onStarted() {
		}

		@Override
		public void onLoading(long total, long current, boolean isDownloading) {
		}

		@Override
		public void onCancelled(Callback.CancelledException cex) {
		}

		@Override
		public void onFinished() {
		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
		}

		@Override
		public void onMySuccess(String str) {
			// Server detail with data overwrites the share fields unconditionally. The click handler later
			// fills only fields still left empty.
			dc = new InfomationDetailDataClass();
			// Parses the raw response text. A missing data object returns early and leaves the
			// bean and flags unchanged.
			dc.getDataClassFromStr(str);
			if (dc.data == null) {
				return;
			}
			shareDialogBean.shareImageUrl = dc.data.shareImgUrl;
			shareDialogBean.shareUrlQQ = dc.data.shareUrlQQ;
			shareDialogBean.shareUrlQzone = dc.data.shareUrlQzone;
			shareDialogBean.shareUrlWx = dc.data.shareUrlWx;
			shareDialogBean.shareUrlWxMoments = dc.data.shareUrlWxMoments;
			shareDialogBean.shareUrlWeibo = dc.data.shareUrlWeibo;
			shareDialogBean.shareTitle = dc.data.shareTitle;
			shareDialogBean.shareContext = dc.data.shareDescription;
			//try防止 空指针
			try{
				// If mNewListInfo is still null, setPriseCount throws before the flags are
				// assigned, so isCollected and isPraised keep their old values.
				if (dc.data!=null) {
					// 赋值数据
					mNewListInfo.setPriseCount(dc.data.praiseCount);	
					isCollected = dc.data.isCollected;// 是否收藏
					isPraised = dc.data.isPraised;//是否点赞
				}
			}catch (Exception e) {
				e.printStackTrace();
			}


		}

	}

	/**
	 * Matches the tapped item's name against the same escaped labels used to build the menus. Only
	 * the second label with shareFlag true changes state: it sets the list item's isPraised string
	 * to "1", while this bar's isPraised stays as it was.
	 */
	ShareDialog.MyDialogListener shareListener = new ShareDialog.MyDialogListener() {
		@Override
		public void onClick(ShareItemDataClass shareItem, Boolean shareFlag,
				int flag) {
			if ("\u5220\u9664".equals(shareItem.getShareName())) {
			} else if ("\u8d5e".equals(shareItem.getShareName())) {
				if (shareFlag) {
					mNewListInfo.isPraised = "1";
				}
			}
		}
	};
	@Override
	public void callBackIsCollected(Boolean isCollect) {
		// Auto-unboxing makes a null argument throw NullPointerException.
		isCollected = isCollect;
	}
	@Override
	public void callBackIsPraised(Boolean isPraised) {
		
	}

	/* 权限管理 */
	private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 101;

	@Override
	public void settinglldaynighmode() {
		// Does nothing before setData has supplied a fragment.
		if (x5fragment != null) {
			x5fragment.settinglldaynighmode();
		}

	}

	private void showShare() {
		// Asks for storage write permission before sharing; if it is already granted, the dialog
		// opens at once. Otherwise the answer comes back with code 101 through
		// onRequestPermissionsResult. A view is not called by the system for this, so the host
		// activity or fragment must forward the answer.
		if (ContextCompat.checkSelfPermission(context,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

			// 未获得分享权限
			ActivityCompat.requestPermissions((Activity) context,
					new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
					WRITE_EXTERNAL_STORAGE_REQUEST_CODE);

		} else {
			showShareDialog();
		}
	}

	private void showShareDialog() {
		// Uses the same menu choice and fallback filling as onClick, with two differences. The
		// article menu's last item uses a different label, and the synopsis fallback goes into
		// shareDescription rather than shareContext.
		String[] shareStrings = {};
		if (TextUtils.isEmpty(communityId)) {
			if (mNewListInfo != null && mNewListInfo.contextType != null
					&& mNewListInfo.contextType.equals("5")) {
				shareStrings = new String[] { "\u8d5e", "\u6536\u85cf", "\u4e3e\u62a5" };
			} else if (mNewListInfo != null && mNewListInfo.sourceType != null
					&& mNewListInfo.sourceType.equals("4")) {
				if ("MyShoot".equals(flag)) {
					shareStrings = new String[] { "\u8d5e", "\u4e3e\u62a5" };
				}else if ("\u6211\u7684\u968f\u624b\u62cd".equals(flag)) {
					shareStrings = new String[] { "\u5220\u9664", "\u4e3e\u62a5" };
				}

			} else if (mNewListInfo != null && mNewListInfo.sourceType != null
					  && (mNewListInfo.sourceType.equals("2") || mNewListInfo.sourceType.equals("6"))
					  // 这里有误判断，只为栏目页面也打开了 CommonWebview
					  && !TextUtils.isEmpty(communityId)) {
				// 说明是评论页面
				shareStrings = new String[] { "\u4e3e\u62a5"};
			} else if (mNewListInfo != null && mNewListInfo.sourceType != null
					&& mNewListInfo.sourceType.equals("1")) {
				shareStrings = new String[] { "\u65e0\u56fe\u6a21\u5f0f", "\u591c\u95f4\u6a21\u5f0f", "\u5b57\u4f53\u8bbe\u7f6e",
						"\u4e3e\u62a5", "\u52a0\u5165\u6536\u85cf" };
			}
		} else {
			shareStrings = new String[] { "\u65e0\u56fe\u6a21\u5f0f", "\u591c\u95f4\u6a21\u5f0f", "\u5b57\u4f53\u8bbe\u7f6e",
					"\u4e3e\u62a5" };
		}

		if (shareDialogBean == null) {
			shareDialogBean = new ShareDialogBean();
		}
		if (!isJsSetShareData) {
			BaseTools.getInstance().getShareValue(shareStrings, dc,
					mNewListInfo, shareDialogBean);
		}
		if (TextUtils.isEmpty(shareDialogBean.shareImageUrl)) {
			shareDialogBean.shareImageUrl = !TextUtils
					.isEmpty(mNewListInfo.shareImgUrl) ? mNewListInfo.shareImgUrl : Configs.shareImageUrl;
		}
		if (TextUtils.isEmpty(shareDialogBean.shareTitle)) {
			shareDialogBean.shareTitle = !TextUtils
					.isEmpty(mNewListInfo.shareTitle) ? mNewListInfo.shareTitle : mNewListInfo.title;
		}
		if (TextUtils.isEmpty(shareDialogBean.shareUrl)) {
			shareDialogBean.shareUrl = mNewListInfo.shareUrl;
		}

		if (TextUtils.isEmpty(shareDialogBean.shareDescription)) {
			shareDialogBean.shareDescription = mNewListInfo.synopsis;
		}
		//分享间接值
		if (TextUtils.isEmpty(shareDialogBean.newsId)) {
			shareDialogBean.newsId = mNewListInfo.id;
		}
		if (TextUtils.isEmpty(shareDialogBean.sourceType)) {
			shareDialogBean.sourceType = mNewListInfo.sourceType;
		}
		shareDialogBean.isPraised = isPraised;
		shareDialogBean.isCollected = isCollected;
		//加入社区id
		shareDialogBean.communityId = communityId;
		
		BaseTools.getInstance().openShareDialog((Activity) context,
				commonWebView.getWebview(), shareStrings, shareDialogBean,
				shareListener, 0, null, commonWebView,this);
	}

	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		switch (requestCode) {
		case WRITE_EXTERNAL_STORAGE_REQUEST_CODE:
			// 请求被中断时结果数组为空
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// A grant shows a toast and opens the dialog. A denial only shows a toast, so the
				// user must start sharing again.
				BaseTools.getInstance().showToast(context, "\u6388\u6743\u6210\u529f");
				showShareDialog();
			} else {
				BaseTools.getInstance().showToast(context, "\u6388\u6743\u5931\u8d25");
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Synchronous version of CallBack.onMySuccess for an already parsed detail. It overwrites the
	 * share fields unconditionally, empty values included, and writes shareDescription rather than
	 * shareContext. A null detail throws at dc.data.
	 */
	public void setBusinessDetail(InfomationDetailDataClass detail) {
		dc = detail;
		if (dc.data == null) {
			return;
		}
		shareDialogBean.shareImageUrl = dc.data.shareImgUrl;
		shareDialogBean.shareUrlQQ = dc.data.shareUrlQQ;
		shareDialogBean.shareUrlQzone = dc.data.shareUrlQzone;
		shareDialogBean.shareUrlWx = dc.data.shareUrlWx;
		shareDialogBean.shareUrlWxMoments = dc.data.shareUrlWxMoments;
		shareDialogBean.shareUrlWeibo = dc.data.shareUrlWeibo;
		shareDialogBean.shareTitle = dc.data.shareTitle;
		shareDialogBean.shareDescription = dc.data.shareDescription;
		//try防止 空指针
		try{
			if (dc.data!=null) {
				// 赋值数据
				mNewListInfo.setPriseCount(dc.data.praiseCount);	
				isCollected = dc.data.isCollected;// 是否收藏
				isPraised = dc.data.isPraised;//是否点赞
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
}
