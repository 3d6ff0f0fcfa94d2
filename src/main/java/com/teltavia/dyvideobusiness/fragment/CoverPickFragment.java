/*
 * Lets the user pick a cover image for the video whose path or URL arrives in the hosting
 * activity's "filePath" extra. initView wires the buttons and calls initPlayer, which plays the
 * video muted and pauses it once prepared. At that point initRc reads the duration and starts a
 * worker thread that extracts frames. mHandler then fills the strip on the main thread and selects
 * the first frame, which showPreView draws into the large image. Confirm saves that image as a
 * PNG, the album button returns a picked photo instead, and both hand the path back under
 * "coverImgPath".
 */
package com.teltavia.dyvideobusiness.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.teltavia.basecomponet.base.BaseFragment;
import com.teltavia.basecomponet.config.GlideEngine;
import com.teltavia.videocomponet.R;
import com.teltavia.videocomponet.adapter.CoverImgAdapter;
import com.teltavia.videocomponet.customview.XHLVideoView;
import com.teltavia.videocomponet.entity.CoverImgBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择封面页
 */
public class CoverPickFragment extends BaseFragment {

    CoverImgAdapter mAdapter;
    /**
     * Beans behind the frame strip. They are changed only on the main thread, in initRc, the item
     * click listener and mHandler; the worker thread fills a list of its own.
     */
    List<CoverImgBean> data = new ArrayList<>();

    RecyclerView imgRc;
    ImageView pickCoverImg;
    ImageView selectFromAlbumImg;
    TextView confirmTv;
    TextView cancelTv;
    /**
     * Created on the first save as "pickCover" under the activity's cache directory, then reused
     * by later saves.
     */
    File parentDir = null;
    int resourceType = 0;
    private String videoUrl = "";
    /**
     * Duration in milliseconds, set from the player in onPrepared; while it is 0, initRc builds no
     * strip.
     */
    int videoDuriation = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.cover_pick_fragment_layout;
    }

    XHLVideoView player;

    @Override
    protected void initView() {
        imgRc = getView().findViewById(R.id.imageRc);
        pickCoverImg = getView().findViewById(R.id.selectCoverImg);
        // Enabling the drawing cache lets saveImageToLocal read back the bitmap that this view
        // currently draws.
        pickCoverImg.destroyDrawingCache();
        pickCoverImg.setDrawingCacheEnabled(true);
        selectFromAlbumImg = getView().findViewById(R.id.selectFromAlbumImg);
        selectFromAlbumImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoAlbum();
            }
        });

        confirmTv = getView().findViewById(R.id.confirmTv);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImageToLocal();
            }
        });

        cancelTv = getView().findViewById(R.id.cancelTv);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).finish();
            }
        });


        // Comes from the hosting activity's intent and may be null; only values starting with
        // "http" set resourceType to 1.
        videoUrl = ((Activity) getContext()).getIntent().getStringExtra("filePath");
        if (videoUrl != null && videoUrl.startsWith("http")) {
            resourceType = 1;
        } else {
            resourceType = 0;
        }

        initPlayer();
    }

    private void gotoAlbum() {
        // Single-photo album pick with the puzzle and clean menus off. A chosen path is returned
        // under the same "coverImgPath" key as a saved frame, so the caller treats both alike; if
        // nothing is chosen, the screen stays open.
        EasyPhotos.createAlbum(this, false, GlideEngine.getInstance())
                .setFileProviderAuthority(getContext().getPackageName() + ".fileProvider")
                .setCount(1)
                .setPuzzleMenu(false)
                .setCleanMenu(false)
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, ArrayList<String> paths, boolean isOriginal) {
                        if (paths != null && paths.size() > 0) {
                            Intent data = new Intent();
                            data.putExtra("coverImgPath", paths.get(0));
                            ((Activity) getContext()).setResult(Activity.RESULT_OK, data);
                            ((Activity) getContext()).finish();
                        }
                    }
                });
    }

    private void saveImageToLocal() {
        if (parentDir == null) {
            parentDir = new File(getActivity().getCacheDir() + File.separator + "pickCover");
        }
        if (!parentDir.exists()) {
            parentDir.mkdirs();
        }
        // The millisecond timestamp gives each save a new name, so earlier covers in the directory
        // are kept.
        File file = new File(parentDir, "pickCover_" + System.currentTimeMillis() + ".png");
        try {
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream out = new FileOutputStream(file);
            // Writes what pickCoverImg currently shows, the centre-cropped preview at view size;
            // for PNG the quality value 100 is ignored.
            pickCoverImg.getDrawingCache().compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            Intent data = new Intent();
            data.putExtra("coverImgPath", file.getAbsolutePath());
            ((Activity) getContext()).setResult(Activity.RESULT_OK, data);
            ((Activity) getContext()).finish();
        } catch (IOException e) {
            // On failure the error is only printed: no result is set and the screen stays open.
            e.printStackTrace();
        }
    }

    @Override
    protected void loadData() {


    }

    private void initRc() {
        data.clear();
        // With a duration of 0 no thread starts and no message reaches mHandler, so the loading
        // progress shown in initPlayer is not dismissed here.
        if (videoDuriation > 0) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Tries a plain path, then the path with an empty header map, then a content
                    // Uri. If all three fail, it logs and shows an empty strip. The beans go to a
                    // list of their own, which mHandler hands to the adapter on the main thread.
                    List<CoverImgBean> frames = new ArrayList<>();
                    android.media.MediaMetadataRetriever mmr = new android.media.MediaMetadataRetriever();
                    try {
                        mmr.setDataSource(videoUrl);
                    } catch (Exception e) {
                        try {
                            mmr.setDataSource(videoUrl, new HashMap<String, String>());
                        } catch (Exception e1) {
                            try {
                                mmr.setDataSource(mContext, Uri.parse(videoUrl));
                            } catch (Exception f) {
                                LogUtils.e("处理到这种地步了，还崩溃没道理：" + f.getMessage());
                                release(mmr);
                                mHandler.obtainMessage(1, frames).sendToTarget();
                                return;
                            }
                        }
                    }

                    List<Bitmap> bitmapList = new ArrayList<>();
                    // 每秒取一帧，时间单位为微秒
                    for (int j = 0; j < videoDuriation; j += 1000) {
                        // j counts milliseconds and the retriever expects microseconds. A 25300 ms
                        // video yields 26 frames, at 0, 1, …, 25 seconds.
                        Bitmap bitmap = mmr.getFrameAtTime(j * 1000L, MediaMetadataRetriever.OPTION_CLOSEST);
                        bitmapList.add(bitmap);
                    }
                    release(mmr);
                    // For 25300 ms the beans get times 2530·k for k = 0..9 and the bitmaps of
                    // seconds 0..9.
                    if (videoDuriation / 1000 >= 10) { //不少于10秒，取前10帧
                        for (int k = 0; k < 10; k++) {
                            frames.add(new CoverImgBean(videoDuriation / 10 * k, bitmapList.get(k)));
                        }
                    } else {//不足10秒，直接取每一秒钟

                        // For 4500 ms, 5 frames are extracted but 4500/1000 = 4 beans are built,
                        // with times 1000..4000 and the frames of seconds 0..3. Under 1000 ms, no
                        // beans are built and an empty list is posted.
                        for (int k = 0; k < videoDuriation / 1000; k++) {
                            frames.add(new CoverImgBean((k + 1) * 1000, bitmapList.get(k)));
                        }
                    }
                    // The beans are built off the main thread; mHandler adds them to data there.
                    mHandler.obtainMessage(1, frames).sendToTarget();
                }
            };
            // The adapter below is bound to data, which stays empty until mHandler fills it.
            new Thread(runnable).start();
            imgRc = getView().findViewById(R.id.imageRc);
            imgRc.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            mAdapter = new CoverImgAdapter(videoUrl);
            mAdapter.setPicDataList(data);
            mAdapter.setListener(new CoverImgAdapter.CoverImgItemClickListener() {
                @Override
                public void onCoverItemClick(int pos) {
                    // Ignores out-of-range positions, which covers the automatic click on item 0
                    // when no frames were built.
                    if (data == null || data.size() <= pos) return;
                    if (mAdapter.getLastFocus() == pos) return; //再次点击同一项，不做处理
                    data.get(pos).setSelected(true);
                    mAdapter.notifyItemChanged(pos);
                    // getLastFocus is -1 until the first selection, so there is no previous item
                    // to clear on the first click.
                    if (mAdapter.getLastFocus() != -1) {
                        data.get(mAdapter.getLastFocus()).setSelected(false);
                        mAdapter.notifyItemChanged(mAdapter.getLastFocus());
                    }
                    mAdapter.setLastFocus(pos);
                    showPreView(videoUrl, pos);
                }
            });
            imgRc.setAdapter(mAdapter);
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * handleMessage runs there and not on the worker thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            data.addAll((List<CoverImgBean>) msg.obj);
            mAdapter.notifyDataSetChanged();
            // Simulates a tap on the first frame, so it becomes selected and is shown in the
            // preview before the progress is dismissed.
            mAdapter.getListener().onCoverItemClick(0);
            dismissLoadingProgress();
        }
    };


    private void initPlayer() {
        player = getView().findViewById(R.id.player);
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();

        // Dismissed only in mHandler, after the frames arrive.
        showLoadingProgress();
        gsyVideoOption.setUrl(videoUrl)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        // Pausing right after preparation leaves the player on a still image, and
                        // the duration is read at this point because it is available once
                        // preparation has finished.
                        GSYVideoManager.onPause();
                        videoDuriation = player.getDuration();   //毫秒
                        initRc();
                    }
                }).build(player);
        player.startPlayLogic();
        player.isNeedMute(true);
    }

    /**
     * 显示视频截图
     */
    private void showPreView(String imagePath, int pos) {
        // The frame bitmap at pos is used as both the placeholder and the error drawable, so Glide
        // draws that frame into pickCoverImg with centerCrop.
        BitmapDrawable frameDrawable = new BitmapDrawable(pickCoverImg.getResources(), data.get(pos).getCurrentBitmap());
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(frameDrawable)
                .placeholder(frameDrawable);
        Glide.with(pickCoverImg.getContext())
                .setDefaultRequestOptions(options)
                .load("")
                .into(pickCoverImg);
    }

    /**
     * Returns the duration metadata in milliseconds. It returns 0 if opening, reading or parsing
     * fails, including when the key is absent and parseInt receives null; the retriever is
     * released on both paths.
     */
    public int getLocalVideoDuration(String filePath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return Integer.parseInt(time);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            release(retriever);
        }
        return 0;
    }

    /** Frees the retriever's native decoder; a failure to do so changes nothing for the caller. */
    private static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the players before the view hierarchy is torn down.
        GSYVideoManager.releaseAllVideos();
        super.onDestroyView();
    }
}
