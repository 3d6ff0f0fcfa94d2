/*
 * A compound view for attaching either up to nine pictures or one video to a post. At construction
 * it inflates its layout into itself and wires the add-photo and add-video rows. As thumbnails are
 * added through the EasyPhotos album or restored from a comma-separated string, and removed by
 * their close buttons, it keeps imagePathList, allImageCount and the shared chooseMore tile in
 * step. A video picked from the album or recorded through a routed activity is uploaded with
 * UploadFileUtils; on success mVideoUrl holds the returned address and refreshUI swaps the add
 * rows for a video preview. Hosts read getImagePathList and the public mVideoUrl and videoPic
 * fields to build the post.
 */
package com.teltavia.governancecomponent.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.teltavia.basecomponet.config.GlideEngine;
import com.teltavia.basecomponet.entity.NewsEntity;
import com.teltavia.basecomponet.interfacer.FileUpLoadListener;
import com.teltavia.basecomponet.utils.BaseTools;
import com.teltavia.basecomponet.utils.KtExtKt;
import com.teltavia.basecomponet.utils.UploadFileUtils;
import com.teltavia.governancecomponent.R;
import com.xiaojinzi.component.impl.BiCallback;
import com.xiaojinzi.component.impl.Router;
import com.xiaojinzi.component.impl.RouterResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述:发布图片或者视频
 */

public class SendImageVideo extends LinearLayout implements View.OnClickListener {

    private static final int CAMER_REQUEST_CODE = 102;
    private static final int MCAMER_REQUEST_CODE = 101;
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 100;

    private Context context;
    private View mView;

    /**
     * Row inside the horizontal scroll that holds the picture thumbnails, followed by the
     * chooseMore tile while fewer than nine pictures are attached.
     */
    public LinearLayout llScrollview;
    private HorizontalScrollView mPoliticsIssueScroll;
    /**
     * 服务器地址
     */
    public String mVideoUrl;
    /**
     * 视频第一帧
     */
    public String videoPic;
    /**
     * 视频本地路径
     */
    private String fileUrl;
    /**
     * The file and path are set by takePhoto, and the camera writes the captured picture there.
     */
    private File vFile;
    private String mCamerPath = "";
    /**
     * Paths from the most recent album selection only; the full list is kept in imagePathList.
     */
    private ArrayList<String> mSelectPath;
    private ImageView iv_deletepicture;
    private Bitmap bitmap;
    private int screeWidth;
    private int screeHeight;
    /**
     * A single "add more" tile shared by every refresh of the row; a view can have only one
     * parent, so the code removes it before each addView.
     */
    private View chooseMore;
    /**
     * setImageViewInScrollView removes this view from the row before it restores thumbnails.
     */
    private View ivAdd;
    /**
     * Path of each thumbnail in the row, in insertion order; each thumbnail view carries its path
     * as its tag, so its close button removes the matching entry with remove(Object).
     */
    private List<String> imagePathList = new ArrayList<>();
    /**
     * Number of pictures counted against cutsomeIamgeCount; pickImage asks the album for the
     * difference, e.g. 9 - 4 = 5 more.
     */
    private int allImageCount;
    private FrameLayout flShowVideo;
    private ImageView ivShowVideo;
    private Dialog dialog;
    private LinearLayout ll_send_image_video;
    private LinearLayout ll_photo_add;
    private LinearLayout ll_video_add;
    /**
     * Upper limit on attached pictures.
     */
    private int cutsomeIamgeCount = 9;
    private final int REQUESTCODE_BT_ALBUM = 291;

    /**
     * Request code passed to the camera by takePhoto.
     */
    private final int REQUESTCODE_BT_TAKE_PHOTPO = 292;

    /**
     * Two-argument constructor used when the view is inflated from XML; the whole child layout is
     * built here by init.
     */
    public SendImageVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * Sets the local path and the server address to the same value, so a later refreshUI sees a
     * non-empty mVideoUrl and shows the preview.
     */
    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
        mVideoUrl = fileUrl;
    }

    /**
     * Returns the live list held by this view, so later additions and removals show up in the
     * caller's reference.
     */
    public List<String> getImagePathList() {
        return imagePathList;
    }

    private void init() {
        // Inflated with no parent, so its layout params are set by hand below.
        this.mView = LayoutInflater.from(context).inflate(R.layout.send_image_video, null);
        mPoliticsIssueScroll = (HorizontalScrollView) mView.findViewById(R.id.politics_issue_scroll);
        llScrollview = (LinearLayout) mView.findViewById(R.id.scrollview_linnear);
        ivShowVideo = (ImageView) mView.findViewById(R.id.ivShowVideo);
        flShowVideo = (FrameLayout) mView.findViewById(R.id.flShowVideo);
        iv_deletepicture = (ImageView) mView.findViewById(R.id.iv_deletepicture);
        iv_deletepicture.setOnClickListener(this);
        ivShowVideo.setOnClickListener(this);

        // Screen size is read once; thumbnails and the tile are squares of 30% of the width, e.g.
        // 1080 px gives 324 px.
        this.screeWidth = ScreenUtils.getScreenWidth();
        this.screeHeight = ScreenUtils.getScreenHeight();
        this.chooseMore = LayoutInflater.from(context).inflate(R.layout.choose_image_more, null);
        this.ivAdd = LayoutInflater.from(context).inflate(R.layout.choise_image_view, null);
        ll_photo_add = (LinearLayout) mView.findViewById(R.id.ll_photo_add);
        ll_video_add = (LinearLayout) mView.findViewById(R.id.ll_video_add);
        ll_send_image_video = (LinearLayout) mView.findViewById(R.id.ll_send_image_video);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(screeWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        mView.setLayoutParams(params1);
        chooseMore.setLayoutParams(new RelativeLayout.LayoutParams((int) (screeWidth * 0.3), (int) (screeWidth * 0.3)));
        chooseMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickImage();
            }
        });

        ll_photo_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickImage();
            }
        });
        ll_video_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMyDialog(R.layout.politics_dilog_take_video);
            }
        });

        // Until this call the LinearLayout has no children; everything above only prepares mView.
        addView(mView);
    }

    /**
     * Hides the whole add row when the thumbnail row is on screen (isShown also needs every
     * ancestor visible) and already has a first child; otherwise it shows the row.
     */
    public void supportfun() {
        if (llScrollview != null && llScrollview.isShown() && llScrollview.getChildAt(0) != null) {
            //隐藏整行布局
            ll_send_image_video.setVisibility(View.GONE);
        } else {
            ll_send_image_video.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Serves this view's own preview and delete buttons and also every leaf view of the bottom
        // dialog, which dilogControlClick wires to this listener.
        int id = v.getId();
        if (id == R.id.ivShowVideo) {
            // Plays the local fileUrl through the routed player, not the uploaded mVideoUrl.
            Router.with(context).host("video").path("video.normalplayeractivity").putString("playUrl", fileUrl).forward();
        } else if (id == R.id.iv_deletepicture) {
            // Deleting the video hides the preview and restores both add buttons, then clears
            // every video field so that refreshUI and the host treat the post as having no video.
            flShowVideo.setVisibility(View.GONE);
            showPhotoVideo();
            mVideoUrl = "";
            videoPic = "";
            fileUrl = "";
        } else if (id == R.id.btn_cancel) {
            dismissMyDialog();
        } else if (id == R.id.btn_pick_video) {
            goToReadLocalVideoActivity();
            dismissMyDialog();
        } else if (id == R.id.btn_take_video) {
            // Opens the recording screen with a random request code; the callback runs only when
            // the result code matches RESULT_OK.
            Router.with(context)
                    .host("video")
                    .path("video.record.activity")
                    .requestCodeRandom()
                    .forwardForIntentAndResultCodeMatch(new BiCallback.BiCallbackAdapter<Intent>() {
                        @Override
                        public void onSuccess(RouterResult routerResult, Intent data) {
                            super.onSuccess(routerResult, data);
                            // The recorder returns the local file under the "filePath" extra.
                            fileUrl = data.getStringExtra("filePath");
                            // mVideoUrl changes only on a successful upload; on failure fileUrl
                            // stays set but the add rows stay as they are.
                            UploadFileUtils.uploadFileToAliOss(fileUrl, new FileUpLoadListener() {
                                @Override
                                public void onSuccess(String result) {
                                    mVideoUrl = result;
                                    refreshUI(true);
                                }

                                @Override
                                public void onFailure(String errorInfo) {
                                    ToastUtils.showLong("视频上传失败");
                                }

                                @Override
                                public void onProgress(long currentSize, long totalSize) {

                                }
                            });
                        }
                    }, Activity.RESULT_OK);
            // Closes the dialog at once; the recording result arrives later through the callback.
            dismissMyDialog();
        }
    }

    /**
     * 显示对话框
     *
     * @param layoutResID
     */
    private void showMyDialog(int layoutResID) {
        View dialogView = LayoutInflater.from(context).inflate(layoutResID, null);
        LinearLayout lldaynighmode = (LinearLayout) dialogView.findViewById(R.id.lldaynighmode);
        // A new Dialog is built on each call and kept in the dialog field so that dismissMyDialog
        // can close it.
        dialog = new Dialog(context, R.style.take_photo_anim);
        dialog.setContentView(dialogView);
        // Every leaf view in the dialog is wired before it is shown, so btn_cancel, btn_pick_video
        // and btn_take_video reach onClick.
        dilogControlClick((ViewGroup) dialogView);
        Window window = dialog.getWindow();
        // Bottom sheet: the RelativeLayout params only supply the MATCH_PARENT and WRAP_CONTENT
        // constants for the window width and height.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        attributes.width = layoutParams.width;
        attributes.height = layoutParams.height;
        window.setAttributes(attributes);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 递归给控件添加点击事件
     */
    private void dilogControlClick(ViewGroup viewGroup) {
        // Descends into nested groups and gives the listener only to non-group views, so a
        // container row never receives it itself.
        if (viewGroup == null)
            return;
        int count = viewGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof ViewGroup) {
                dilogControlClick((ViewGroup) view);
            } else {
                view.setOnClickListener(this);
            }
        }
    }

    private void goToReadLocalVideoActivity() {
        // A single video of at most 15 seconds, filtered to video items only.
        EasyPhotos.createAlbum(KtExtKt.getImplActivity(context), false, GlideEngine.getInstance())
                .setFileProviderAuthority(context.getPackageName() + ".fileProvider")
                .filter("video")
                .setPuzzleMenu(false)
                .setVideoMaxSecond(15)
                .setVideo(true)
                .setCleanMenu(false)
                .setCount(1)
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, ArrayList<String> paths, boolean selectedOriginal) {
                        // An empty or cancelled selection leaves every field as it was.
                        if (paths != null && paths.size() > 0) {
                            // Only the first path is used, which matches setCount(1).
                            fileUrl = paths.get(0);
                            UploadFileUtils.uploadFileToAliOss(fileUrl, new FileUpLoadListener() {
                                @Override
                                public void onSuccess(String result) {
                                    mVideoUrl = result;
                                    refreshUI(true);
                                }

                                @Override
                                public void onFailure(String errorInfo) {
                                    ToastUtils.showLong("视频上传失败");
                                }

                                @Override
                                public void onProgress(long currentSize, long totalSize) {

                                }
                            });

                        }
                    }
                });
    }

    /**
     * 移除对话框
     */
    private void dismissMyDialog() {
        // Clearing the field makes repeated calls do nothing until showMyDialog creates a new
        // dialog.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }


    /**
     * 选择图片
     */
    private void pickImage() {
        // The album offers only what is left of the nine images the post may carry.
        EasyPhotos.createAlbum(KtExtKt.getImplActivity(context), true, GlideEngine.getInstance())
                .setFileProviderAuthority(context.getPackageName() + ".fileProvider")
                .setCount(cutsomeIamgeCount - allImageCount)
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, ArrayList<String> paths, boolean selectedOriginal) {
                        if (paths != null && paths.size() > 0) {
                            // One params object is shared by every thumbnail in this batch, each
                            // sized to 30% of the screen width.
                            final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (screeWidth * 0.3), (int) (screeWidth * 0.3));
                            mSelectPath = paths;
                            // The count grows by the whole batch before the views are added, so
                            // the checks after the loop see the new total.
                            allImageCount += mSelectPath.size();
                            llScrollview.setVisibility(View.VISIBLE);
                            // Taking the tile out first makes new thumbnails follow the existing
                            // ones; it is appended again below if there is still room.
                            llScrollview.removeView(chooseMore);
                            for (int i = 0; i < mSelectPath.size(); i++) {
                                // Picking pictures clears the video address and frame, so pictures
                                // and a video are not submitted together.
                                videoPic = "";
                                mVideoUrl = "";
                                final View view = LayoutInflater.from(context).inflate(R.layout.choise_image_view, null);
                                final ImageView imageClose = (ImageView) view.findViewById(R.id.image_close);
                                imageClose.setVisibility(View.VISIBLE);
                                imageClose.bringToFront();
                                // Close handler: drops the thumbnail, its path and one from the
                                // count; at zero the tile goes and both add buttons return;
                                // otherwise the tile is moved to the end and the add buttons stay
                                // hidden, e.g. closing one of nine brings the tile back at 8.
                                imageClose.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View view2) {
                                        llScrollview.removeView(view);
                                        imagePathList.remove(view.getTag());
                                        allImageCount--;
                                        if (allImageCount == 0) {
                                            llScrollview.removeView(chooseMore);
                                            showPhotoVideo();
                                        } else if (allImageCount <= cutsomeIamgeCount) {
                                            llScrollview.removeView(chooseMore);
                                            llScrollview.addView(chooseMore);
                                            hidePhotoVideo();
                                        }
                                    }
                                });

                                ImageView imageView = (ImageView) view.findViewById(R.id.image);
                                imageView.setPadding(5, 5, 5, 5);
                                String path = mSelectPath.get(i);
                                KtExtKt.loadUrl(imageView, path, R.drawable.news_defalut_4x3, -1, PorterDuff.Mode.SRC, null);
                                view.setLayoutParams(params);
                                llScrollview.addView(view);
                                // The tag is the key the close handler uses to remove this path
                                // from imagePathList.
                                view.setTag(path);
                                imagePathList.add(path);
                            }

                            // Example: 3 existing plus 4 new makes 7, so the add buttons hide and
                            // the tile returns at the end; at 9 the tile, removed earlier, is not
                            // added again.
                            if (allImageCount == 0) {
                                showPhotoVideo();
                            } else if (allImageCount < cutsomeIamgeCount) {
                                hidePhotoVideo();
                                llScrollview.addView(chooseMore);
                            }

                            // Checks the list size rather than the count; both grow by the same
                            // batch here, so at nine the tile stays out of the row.
                            if (imagePathList.size() == 9) {
                                hidePhotoVideo();
                                llScrollview.removeView(chooseMore);
                            }
                        }
                    }
                });
    }

    /**
     * Builds a timestamped jpg path under external storage, makes its folder or deletes a file
     * already there, and starts the camera with that file as output.
     */
    private void takePhoto() {
        Intent intentPhote = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 调用照相机
        mCamerPath = Environment.getExternalStorageDirectory() + "/myimage/" + System.currentTimeMillis() + ".jpg";
        vFile = new File(mCamerPath);
        if (!vFile.exists()) {
            vFile.getParentFile().mkdirs();
        } else {
            if (vFile.exists()) {
                vFile.delete();
            }
        }
        // Android 7.0 及以上通过 MediaStore 获取输出 Uri
        Uri mCameraUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, vFile.getAbsolutePath());
            mCameraUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        } else {
            mCameraUri = Uri.fromFile(vFile);
        }
        intentPhote.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
        ((Activity) context).startActivityForResult(intentPhote, REQUESTCODE_BT_TAKE_PHOTPO);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, NewsEntity newsEntity) {
        if (resultCode == Activity.RESULT_OK) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (screeWidth * 0.3), (int) (screeWidth * 0.3));
        }
    }

    /**
     * Runs on the UI thread, so the upload callbacks can call it whatever thread they run on; the
     * flag only decides the success toast.
     */
    public void refreshUI(final boolean isShowToast) {
        KtExtKt.getImplActivity(context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isShowToast) {
                    ToastUtils.showLong("视频上传成功");
                }
                // A non-empty address shows the preview and hides both the add buttons and the
                // thumbnail row; an empty one hides the preview and shows the add buttons.
                if (!TextUtils.isEmpty(mVideoUrl)) {
                    flShowVideo.setVisibility(VISIBLE);
                    hidePhotoVideo();
                    // The preview frame is taken from fileUrl, which is a local path after an
                    // upload or equals mVideoUrl after setFileUrl.
                    BaseTools.showPositionPic(ivShowVideo, fileUrl, 1L);
                    llScrollview.setVisibility(GONE);
                } else {
                    flShowVideo.setVisibility(View.GONE);
                    showPhotoVideo();
                }
            }
        });
    }

    /**
     * 隐藏添加图片和视频的布局
     */
    private void hidePhotoVideo() {
        // Leaves the ll_send_image_video container as it is, unlike showPhotoVideo.
        ll_photo_add.setVisibility(View.GONE);
        ll_video_add.setVisibility(View.GONE);
    }

    /**
     * 隐藏添加视频
     */
    public void hideVideo() {
        // Hides only the video button; a later showPhotoVideo, e.g. after the last thumbnail is
        // closed, makes it visible again.
        ll_video_add.setVisibility(View.GONE);
    }

    /**
     * 显示添加图片和视频的布局
     */
    private void showPhotoVideo() {
        // The container is shown as well because supportfun or setImageViewInScrollView may have
        // hidden it.
        ll_send_image_video.setVisibility(View.VISIBLE);
        ll_photo_add.setVisibility(View.VISIBLE);
        ll_video_add.setVisibility(View.VISIBLE);
    }

    /**
     * 回显添加图片
     *
     * @param pathList
     */
    public void setImageViewInScrollView(String pathList) {
        // Accepts a comma-separated list of paths or URLs; null or empty input changes nothing.
        if (TextUtils.isEmpty(pathList)) {
            return;
        }
        String[] pathArray = pathList.split(",");
        // Java's split drops trailing empty strings, so an input such as "," gives a zero-length
        // array and nothing is restored.
        if (pathArray.length > 0) {
            final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (screeWidth * 0.3), (int) (screeWidth * 0.3));
            llScrollview.removeView(ivAdd);
            for (int i = 0; i < pathArray.length; i++) {
                final View view = LayoutInflater.from(context).inflate(R.layout.choise_image_view, null);
                final ImageView imageClose = (ImageView) view.findViewById(R.id.image_close);
                // Assigned rather than incremented, so after the loop the count equals the number
                // of restored paths.
                allImageCount = pathArray.length;
                imageClose.setVisibility(View.VISIBLE);
                imageClose.bringToFront();
                // Same close logic as the album thumbnails: remove the view and its tagged path,
                // then either restore the add buttons at zero or move the tile to the end.
                imageClose.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view2) {
                        llScrollview.removeView(view);
                        imagePathList.remove(view.getTag());
                        allImageCount--;
                        if (allImageCount == 0) {
                            llScrollview.removeView(chooseMore);
                            showPhotoVideo();
                        } else if (allImageCount <= cutsomeIamgeCount) {
                            llScrollview.removeView(chooseMore);
                            llScrollview.addView(chooseMore);
                            hidePhotoVideo();
                        }
                    }
                });
                ImageView imageView = (ImageView) view.findViewById(R.id.image);
                imageView.setPadding(5, 5, 5, 5);
                // Restored images are stretched to fill the square and loaded directly with Glide,
                // with no placeholder.
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                String path = pathArray[i];
                Glide.with(imageView).load(path).into(imageView);
                view.setLayoutParams(params);
                llScrollview.addView(view);
                view.setTag(path);
                imagePathList.add(path);
            }
            // With at least one restored path the whole add row is hidden, so further pictures
            // come only through the chooseMore tile.
            if (pathArray.length > 0) {
                if (ll_send_image_video != null)
                    ll_send_image_video.setVisibility(View.GONE);
            } else {
                if (ll_send_image_video != null)
                    ll_send_image_video.setVisibility(View.VISIBLE);
            }
            // Example: "a.jpg,b.jpg" sets the count to 2, so the tile is appended after the two
            // thumbnails.
            if (allImageCount < cutsomeIamgeCount) {
                llScrollview.addView(chooseMore);
            }
            // Exactly nine restored paths take the tile back out, so no more pictures can be
            // added.
            if (pathArray.length == 9) {
                llScrollview.removeView(chooseMore);
            }
        }
    }

}
