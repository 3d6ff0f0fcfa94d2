/*
 * Shows a scenery item's external web link in an embedded WebView, with a title bar, a share menu
 * and a comment bar, and answers calls from the page's JavaScript. onCreate reads the
 * SceneryContentVo extra, adds a scheme to its link if it has none, and builds mNewListInfo from
 * it. It then sets up the views and the WebView, and both of those steps read that object. Each
 * onResume reloads the stored session and token and posts a business-detail request. The response
 * updates the comment bar and isCollected, and showShare reads isCollected. Results from started
 * activities come back to onActivityResult and are routed by request code.
 */
package com.teltavia.hechuan.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;
import com.teltavia.hechuan.R;
import com.teltavia.hechuan.config.Configs;
import com.teltavia.hechuan.dao.UserDao;
import com.teltavia.hechuan.dataclass.InfomationDetailDataClass;
import com.teltavia.hechuan.dataclass.NewListItemDataClass;
import com.teltavia.hechuan.dataclass.PushToControllerDataClass;
import com.teltavia.hechuan.dataclass.SceneryContentVo;
import com.teltavia.hechuan.dataclass.ShareDialogBean;
import com.teltavia.hechuan.dataclass.ShareItemDataClass;
import com.teltavia.hechuan.dataclass.UserClass;
import com.teltavia.hechuan.http.HttpsUtils;
import com.teltavia.hechuan.http.MainCallBack;
import com.teltavia.hechuan.interfacer.CommentInterface;
import com.teltavia.hechuan.interfacer.IsCollectedInterface;
import com.teltavia.hechuan.interfacer.JsCallbackInfterface;
import com.teltavia.hechuan.interfacer.NewDetailZhuanTiInterface;
import com.teltavia.hechuan.interfacer.WeChatAuth;
import com.teltavia.hechuan.net.Net;
import com.teltavia.hechuan.util.BaseTools;
import com.teltavia.hechuan.util.JavascriptInterfaceUtils;
import com.teltavia.hechuan.util.JavascriptInterfaceUtils_New;
import com.teltavia.hechuan.util.SPreferencesmyy;
import com.teltavia.hechuan.util.UpPictureUtils;
import com.teltavia.hechuan.webview.view.CommentBottomView;

import java.io.File;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Implements the callback interfaces that the comment bar, the JavaScript bridge and the share
 * dialog call back into, so all of them act on this screen's fields.
 */
public class SceneryOuterLinkActivity extends BaseActivity implements
		View.OnClickListener, NewDetailZhuanTiInterface, JsCallbackInfterface,
		WeChatAuth, CommentInterface, IsCollectedInterface {

	private static final int ACCESS_COARSE_LOCATION_CODE = 100;
	/**
	 * Used by goToCommentGallery and takePhoto when storage permission is still missing; no
	 * callback for the permission result is defined in this class.
	 */
	private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 101;
	private static final int CAMER_REQUEST_CODE = 102;
	/**
	 * Request code for the local image picker opened by goToCommentGallery; no literal case in
	 * onActivityResult matches it, so its result reaches commentBottomView.onActivityResult.
	 */
	private static final int CHOOSEPICTURE = 1008;
	/**
	 * Request code for the camera intent; the captured file's location is held in mCamerPath and
	 * passed to commentBottomView with every result.
	 */
	private static final int TAKE_PICTURE = 0;

	String linkUrl;
	SceneryContentVo sceneryContentVo;
	LinearLayout llBack;
	TextView tvTitle;
	ImageView ivShare;
	WebView webView;
	WebSettings webSettings;
	private Activity activity;
	private ProgressDialog progressBar;
	private String sessionId = ""; // sessionId
	private String token = ""; // token
	/**
	 * JSON object wrapped in single quotes so it can be pasted as a string argument into a
	 * javascript: URL; built in getSessionIdAndToken and stays null if that method fails before
	 * assigning it.
	 */
	private String tokenParams;
	/**
	 * Set true when page progress reaches 100 and reset to false in onPageFinished.
	 */
	private boolean isLoadCompleteWeb;
	private UserClass user;
	private UMShareAPI mShareAPI;
	private CommentBottomView commentBottomView;
	NewListItemDataClass.NewListInfo mNewListInfo;
	private JavascriptInterfaceUtils javascriptInterfaceUtils;
	/**
	 * Absolute path of the pending camera photo, set in takePhoto and handed to commentBottomView
	 * on each activity result.
	 */
	private String mCamerPath;
	/**
	 * Collected state shown by the share dialog; updated by callBackIsCollected and by the flag 8
	 * business-detail response.
	 */
	private Boolean isCollected = false;

	// 0 显示进度框，1 隐藏进度框
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message 0 shows progressBar and 1 hides it; progressBar is only created in
			// initWebViewFireChoose, so that must run before either message is sent.
			if (!Thread.currentThread().isInterrupted()) {
				switch (msg.what) {
				case 0:
					progressBar.show();
					break;
				case 1:
					progressBar.hide();
					break;
				default:
					break;
				}
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		getSessionIdAndToken();
		getData();
		if ((boolean) SPreferencesmyy.getData(mContext, "isPhoneLogined",
				false)) {
			// The isPhoneLogined flag is cleared before the JavaScript call so the login-back
			// function runs once per login. It fires only when a function name was recorded and
			// isAppPage accepts the current URL. For example, the name f gives javascript:f(
			// '{"sessionId":...,"token":...}').
			if (!TextUtils.isEmpty(JavascriptInterfaceUtils.loginBackActionJsFunction)) {
				SPreferencesmyy.setData(mContext, "isPhoneLogined", false);
				String loadUrl = "javascript:"
						+ JavascriptInterfaceUtils.loginBackActionJsFunction
						+ "(" + tokenParams + ")";
				if (JavascriptInterfaceUtils.isAppPage(webView.getUrl()))
					webView.loadUrl(loadUrl);
			}
		}
	}

	// 获取登录信息
	private void getSessionIdAndToken() {
		try {

			// 获取用户信息
			UserDao userDao = new UserDao(getApplicationContext());
			user = userDao.queryForId(1);
			/* 用户信息 */
			if (TextUtils.isEmpty(user.getSessionId())) {
				sessionId = "";
			} else {
				sessionId = user.getSessionId();
			}
			if (TextUtils.isEmpty(user.getToken())) {
				token = "";
			} else {
				token = user.getToken();
			}
			// For example, sessionId s1 and token t1 produce  '{"sessionId":"s1","token":"t1"}'
			// with a leading space and single quotes.
			tokenParams = " '{\"sessionId\":\"" + sessionId + "\""
					+ ",\"token\":\"" + token + "\"}'";
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.scenery_out_link_activity);
		getSessionIdAndToken();
		sceneryContentVo = (SceneryContentVo) getIntent().getSerializableExtra(
				"sceneryContentVo");
		if (sceneryContentVo != null) {
			linkUrl = sceneryContentVo.getLinkUrl();
			if (!linkUrl.contains("://")) {
				linkUrl = "http://" + linkUrl;
			}
		}
		toChangeNewListInfo();
		init();
		initWebview();

	}

	private void init() {
		mShareAPI = UMShareAPI.get(mContext);
		tvTitle = (TextView) findViewById(R.id.tv_top_title);
		tvTitle.setText("");
		llBack = (LinearLayout) findViewById(R.id.ll_back);
		llBack.setOnClickListener(this);
		ivShare = (ImageView) findViewById(R.id.tv_main_search);
		ivShare.setVisibility(View.VISIBLE);
		ivShare.setOnClickListener(this);
		Bitmap bit = BitmapFactory.decodeResource(getResources(),
				R.drawable.icon_ellipse);
		ivShare.setImageBitmap(bit);
		commentBottomView = (CommentBottomView) findViewById(R.id.comment_bottom_view);
		// Copies the scenery image into mNewListInfo.images only when the info exists and has no
		// images yet.
		if (mNewListInfo != null && TextUtils.isEmpty(mNewListInfo.images)) {
			if (sceneryContentVo != null
					&& !TextUtils.isEmpty(sceneryContentVo.getImageUrl())) {
				mNewListInfo.images = sceneryContentVo.getImageUrl();
			}
		}
		commentBottomView.setData(mNewListInfo, this, null, null);
		commentBottomView.setShowcollect(true);
		commentBottomView.hideBottomZan(true);
		commentBottomView.hideBottomCollect(false);
	}

	private void initWebview() {
		webView = (WebView) findViewById(R.id.scenery_webview);
		webSettings = webView.getSettings();
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(false);
		// The application cache is capped at 1024*1024*9 = 9,437,184 bytes.
		webSettings.setAppCacheMaxSize(1024 * 1024 * 9);
		webSettings.setAllowFileAccess(true); // 设置可以访问文件
		webSettings.setAppCacheEnabled(true); // 应用可以有缓存
		webSettings.setJavaScriptEnabled(true);
		// 实例化JavascriptInterfaceUtils,准备js交互
		javascriptInterfaceUtils = new JavascriptInterfaceUtils(this, webView,
				mShareAPI, mNewListInfo, this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(
					android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
		}
		// Two bridge objects are exposed to page scripts, under the names AppJsObj and
		// New_AppJsObj.
		webView.addJavascriptInterface(javascriptInterfaceUtils, "AppJsObj");
		webView.addJavascriptInterface(new JavascriptInterfaceUtils_New(
				mContext, webView), "New_AppJsObj");
		// 开启 DOM storage API功能
		webSettings.setDomStorageEnabled(true);

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith("tel:")) {
					Intent it = new Intent(Intent.ACTION_DIAL,
							Uri.parse(url));
					startActivity(it);
					return true;
				}
				view.loadUrl(url);// 使用当前WebView处理跳转
				mNewListInfo.shareUrl = url;
				return true;// 已由当前WebView加载
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				isLoadCompleteWeb = false;
				// A tel: URL that reaches onPageFinished also opens the dialer.
				if (url.startsWith("tel:")) {
					Intent it = new Intent(Intent.ACTION_DIAL,
							Uri.parse(url));
					startActivity(it);
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

			}
		});

		// 进度条
		webView.setWebChromeClient(new MyWebChromeClient());
		// 加载
		webView.loadUrl(linkUrl);
	}

	/**
	 * Maps the scenery fields onto the list-item shape that the comment bar, the bridge and the
	 * share code expect. id and informationId get the same value, and numeric fields become
	 * strings, for example a commentType of 3 becomes "3". Without the extra, mNewListInfo stays
	 * null.
	 */
	private void toChangeNewListInfo() {
		if (sceneryContentVo != null) {
			mNewListInfo = new NewListItemDataClass.NewListInfo();
			mNewListInfo.id = String.valueOf(sceneryContentVo.getId());
			mNewListInfo.informationId = String.valueOf(sceneryContentVo
					.getId());
			mNewListInfo.title = sceneryContentVo.getName();
			mNewListInfo.shareTitle = sceneryContentVo.getName();
			mNewListInfo.content = sceneryContentVo.getSynopsis();
			mNewListInfo.sourceType = String.valueOf(sceneryContentVo
					.getSourceType());
			mNewListInfo.detailViewType = String.valueOf(sceneryContentVo.getDetailViewType());
			mNewListInfo.shareUrl = linkUrl;
			mNewListInfo.images = sceneryContentVo.getImageUrl();
			mNewListInfo.imgs = sceneryContentVo.getImageUrl();
			mNewListInfo.synopsis = sceneryContentVo.getSynopsis();
			mNewListInfo.url = sceneryContentVo.getUrl();
			mNewListInfo.commentType = sceneryContentVo.getCommentType() + "";
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			// The page is told about the back action before finish so it can react while the
			// WebView still exists.
			callBackJS();
			finish();
			break;
		case R.id.tv_main_search:
			showShare(mNewListInfo, "");
			break;
		default:
			break;
		}
	}

	/**
	 * Sends the current item id to the page's back handler, using a new JavascriptInterfaceUtils
	 * built with the two-argument constructor rather than the field instance.
	 */
	private void callBackJS() {
		JavascriptInterfaceUtils.AppBackJsParam jsData = new JavascriptInterfaceUtils.AppBackJsParam();
		jsData.id = mNewListInfo.id;
		new JavascriptInterfaceUtils(activity, webView)
				.appBackApply(jsData);
	}

	/**
	 * When the praise entry of the share dialog reports success, isPraised becomes "1", so the
	 * next showShare opens with setPraised(true).
	 */
	ShareDialog.MyDialogListener shareListener = new ShareDialog.MyDialogListener() {

		@Override
		public void onClick(ShareItemDataClass shareData, Boolean succeeded, int flag) {
			if (!"删除".equals(shareData.getShareName())) {
				if ("赞".equals(shareData.getShareName()) && succeeded) {
					mNewListInfo.isPraised = "1";
				}
			}
		}
	};

	/**
	 * The share image is the first entry of the comma-separated image list, for example
	 * a.jpg,b.jpg gives a.jpg; if the list is empty, Configs.shareImageUrl is used. The parameter
	 * hides the field of the same name, and the menu offers a single extra item.
	 */
	public void showShare(NewListItemDataClass.NewListInfo mNewListInfo, String localGameUrl) {
		String[] items = new String[] { "举报" };
		ShareDialogBean bean = new ShareDialogBean();
		String shareImageUrl = Configs.shareImageUrl;
		if (!TextUtils.isEmpty(sceneryContentVo.getImageUrl())) {
			shareImageUrl = sceneryContentVo.getImageUrl().split(",")[0];
		}
		bean.shareUrl = mNewListInfo.shareUrl;
		bean.shareImageUrl = shareImageUrl;
		bean.shareTitle = mNewListInfo.title;
		bean.shareContext = "";
		bean.newsId = mNewListInfo.id;
		bean.informationId = mNewListInfo.informationId;
		if ("1".equals(mNewListInfo.isPraised)) {
			bean.setPraised(true);
		}
		bean.sourceType = mNewListInfo.sourceType;
		bean.isCollected = isCollected;
		BaseTools.getInstance().openShareDialog(mContext, null, items, bean,
				shareListener, 0, null, null, this);
	}

	/**
	 * 说明：startActivityForResult()方法结果的处理
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result goes to the comment bar and to UMShareAPI first. The request-code switch
		// for successful results comes next, and the file-chooser callbacks are handled last.
		super.onActivityResult(requestCode, resultCode, data);
		commentBottomView.onActivityResult(requestCode, resultCode, data,
				mCamerPath);
		try {
			UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

		} catch (Exception e) {
			e.printStackTrace();
		}
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Reloads the original linkUrl only when the returning activity set freshLoad to true.
			case 1001:
				if (data != null) {
					boolean update = data.getBooleanExtra("freshLoad", false);
					if (update) {
						// 加载
						webView.loadUrl(linkUrl);
					}
				}
				break;
			case 10000:// 登录回调
				webView.loadUrl("javascript:loginCallBack()");
				break;
			case JavascriptInterfaceUtils.GET_POSITION_CODE:// 地址选择回调
				// Expects result data here; the location JSON is passed on to the page through
				// backPositionFunction.
				String locationJsonString = data
						.getStringExtra("locationJsonString");
				JavascriptInterfaceUtils.backPositionFunction(
						locationJsonString, activity, webView);
				break;
			case JavascriptInterfaceUtils.LOGIN_BACK_KEY:
				new JavascriptInterfaceUtils(mContext, webView)
						.callBackJsFunction();
				break;
			case 1011:
				// The captured photo goes to the page through the shared javascriptInterfaceUtils,
				// and then any progress dialog is dismissed.
				new UpPictureUtils().callBackTackPhoto(mContext, data,
						javascriptInterfaceUtils);
				dismissProgressDialog();
				break;
			case UpPictureUtils.CHOICE_PICTURE:
				new UpPictureUtils().callBackChoicePicture(mContext, data,
						javascriptInterfaceUtils);
				break;
			case JavascriptInterfaceUtils.WEBVIEW_RELOAD:
				JavascriptInterfaceUtils.actWebViewCallBack(data, activity, webView);
				break;
			default:
				break;
			}
		}
		// A pending chooser callback is answered even when the user cancels, with null in this
		// branch and an empty array in the next one. The field is then cleared so that callback is
		// used only once.
		if (requestCode == FILECHOOSER_RESULTCODE) {
			if (null == mUploadMessage)
				return;
			Uri result = data == null || resultCode != RESULT_OK ? null : data
					.getData();
			mUploadMessage.onReceiveValue(result);
			mUploadMessage = null;

		} else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
			if (null == mUploadMessageForAndroid5)
				return;
			Uri result = (data == null || resultCode != RESULT_OK) ? null : data
					.getData();
			if (result != null) {
				mUploadMessageForAndroid5.onReceiveValue(new Uri[] { result });
			} else {
				mUploadMessageForAndroid5.onReceiveValue(new Uri[] {});
			}
			mUploadMessageForAndroid5 = null;

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back also notifies the page and the comment bar before super handles the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			callBackJS();
			commentBottomView.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void callbackReplyComment(PushToControllerDataClass pushData) {

	}

	@Override
	public void showGradeDialog(String msg) {

	}

	@Override
	public void settinglldaynighmode() {

	}

	@Override
	public void goToCommentGallery() {
		try {
			if (ContextCompat.checkSelfPermission(mContext,
					Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(mContext, new String[]{
						Manifest.permission.WRITE_EXTERNAL_STORAGE},
						WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
			} else {
				Intent intent = new Intent(mContext,
						ReadLocalImageActivity.class);
				intent.putExtra("picNum", 1);
				startActivityForResult(intent, CHOOSEPICTURE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void takePhoto() {
		try {
			// Camera permission is checked first, together with a request for storage; storage
			// alone is requested only when the camera is already granted.
			if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(mContext, new String[]{
						Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
						CAMER_REQUEST_CODE);
			} else if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(mContext, new String[]{
						Manifest.permission.WRITE_EXTERNAL_STORAGE},
						WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
			} else {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// Path shape: external storage root + /myimage/ + current millis + .jpg, which is
				// unique per call.
				mCamerPath = Environment.getExternalStorageDirectory()+
						"/myimage/" + System.currentTimeMillis() + ".jpg";
				File file = new File(mCamerPath);
				// Creates /myimage when it is missing and deletes any old file with the same name.
				if (!file.exists()) {
					file.getParentFile().mkdirs();
				} else if (file.exists()) {
					file.delete();
				}
				Uri value;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					ContentValues contentValues = new ContentValues(1);
					contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
					value = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							contentValues);
				} else {
					value = Uri.fromFile(file);
				}

				intent.putExtra(MediaStore.EXTRA_OUTPUT, value);

				startActivityForResult(intent, TAKE_PICTURE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initWebViewFireChoose() {

		// Creates the spinner dialog that the handler shows and hides.
		progressBar = new ProgressDialog(mContext);
		progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);

	}

	@Override
	public void callBackAuthorization(String functionName) {
		if (webView != null) {
			UserDao userDao = new UserDao(mContext);
			UserClass user = userDao.queryForId(1);
			String unionId = user != null
					&& !TextUtils.isEmpty(user.getUnionId()) ? user
					.getUnionId() : "";
			String unionIdParams = " '{\"unionId\":\"" + unionId + "\"}'";
			String loadUrl = "javascript:" + functionName + "(" + unionIdParams
					+ ")";
			webView.loadUrl(loadUrl);
		}
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
		// Returns false, so flings are not consumed here.
		return false;
	}

	@Override
	public void callBackIsCollected(Boolean isCollected) {
		this.isCollected = isCollected;
	}

	@Override
	public void callBackIsPraised(Boolean isPraised) {

	}

	/**
	 * Request codes for the WebView file chooser; the two ValueCallback fields hold the pending
	 * callback until onActivityResult answers it.
	 */
	public static final int FILECHOOSER_RESULTCODE = 1;
	public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
	public ValueCallback<Uri> mUploadMessage;
	public ValueCallback<Uri[]> mUploadMessageForAndroid5;

	private class MyWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// At full progress the page counts as loaded and the progress dialog is dismissed.
			if (newProgress == 100) {
				isLoadCompleteWeb = true;
				dismissProgressDialog();
			}
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
								 final JsResult jsResult) {
			// Shows page alerts in a dialog that cannot be cancelled; returning true means the app
			// handles the alert, and the button's confirm lets the script continue.
			AlertDialog.Builder b = new AlertDialog.Builder(view.getContext())
					.setTitle("详情提示：").setMessage(message)
					.setPositiveButton("ok", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							jsResult.confirm();
						}
					});
			b.setCancelable(false);
			b.create();
			b.show();
			return true;
		}

		/**
		 * Three overloads with different argument lists all route to openFileChooserImpl.
		 */
		public void openFileChooser(ValueCallback<Uri> uploadMsg,
									String acceptType, String capture) {
			openFileChooserImpl(uploadMsg);
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			openFileChooserImpl(uploadMsg);
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg,
									String acceptType) {
			openFileChooserImpl(uploadMsg);
		}

		public boolean onShowFileChooser(android.webkit.WebView webView,
										 ValueCallback<Uri[]> filePathCallback,
										 android.webkit.WebChromeClient.FileChooserParams fileChooserParams) {
			// Returning true signals that the chooser is handled and filePathCallback will be
			// answered from onActivityResult.
			openFileChooserImplForAndroid5(filePathCallback);
			return true;
		}
	}

	private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
		// Stores the callback for onActivityResult and opens a chooser limited to openable images.
		mUploadMessage = uploadMsg;
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("image/*");
		startActivityForResult(
				Intent.createChooser(i, "File Chooser"),
				FILECHOOSER_RESULTCODE);
	}

	private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
		mUploadMessageForAndroid5 = uploadMsg;
		Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
		contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
		contentSelectionIntent.setType("image/*");

		// Wraps the image picker in an explicit chooser with its own title.
		Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
		chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
		chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");

		startActivityForResult(chooserIntent,
				FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
	}

	/**
	 * Response handler for xUtils requests; flag selects how onMySuccess reads the result, and
	 * getData passes null for all three views.
	 */
	private class CallBack extends MainCallBack {

		private int flag;
		private ImageView imageView;
		private TextView textView;
		private LinearLayout linearLayout;

		public CallBack(int flag, ImageView imageView, TextView textView,
						LinearLayout linearLayout) {
			super();
			this.flag = flag;
			this.imageView = imageView;
			this.textView = textView;
			this.linearLayout = linearLayout;
		}

		@Override
		public void onCancelled(org.xutils.common.Callback.CancelledException e) {
		}

		@Override
		public void onError(Throwable e, boolean isOnCallback) {
		}

		@Override
		public void onFinished() {

		}

		@Override
		public void onLoading(long total, long current, boolean isDownloading) {
		}

		@Override
		public void onStarted() {
		}

		@Override
		public void onWaiting() {
		}

		@Override
		public void onMySuccess(String result) {
			// Flag 8 is the business-detail response. Only code "0" updates the comment bar and
			// sets isCollected from data.isCollected, which is false when data is missing; any
			// other code leaves the earlier state in place.
			if (flag == 8) {
				InfomationDetailDataClass iddc = new InfomationDetailDataClass();
				iddc.getDataClassFromStr(result);
				if (!TextUtils.isEmpty(iddc.code) && iddc.code.equals("0")) {
					commentBottomView.setBusinessDetail(iddc);
					if(iddc.data != null && iddc.data.isCollected){
						isCollected = true;
					}else{
						isCollected = false;
					}
				}



			}
		}
	}

	/**
	 * Posts the credentials and the item's source id and type to getBusinessDetail.html;
	 * columnsType falls back to the source type when it is empty. The request is sent only when
	 * sourceType is non-empty, and any exception, such as a null mNewListInfo, is logged.
	 */
	public void getData() {
		try {
			RequestParams params = new RequestParams(Net.URL
					+ "getBusinessDetail.html");
			params.addBodyParameter("appId", Configs.appId);
			params.addBodyParameter("sessionId", sessionId);
			params.addBodyParameter("token", token);
			params.addBodyParameter("sourceId", mNewListInfo.id);
			params.addBodyParameter("sourceType", mNewListInfo.getSourceType());
			params.addBodyParameter("columnsType",
                    TextUtils.isEmpty(mNewListInfo.columnsType) ? mNewListInfo.getSourceType()
                            : mNewListInfo.columnsType);
			params = HttpsUtils.setXtuilsHttps(params);
			if (!TextUtils.isEmpty(mNewListInfo.sourceType)) {
				x.http().post(params, new CallBack(8,
						null, null, null));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
