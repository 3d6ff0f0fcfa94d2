/*
 * Puts the two video routes into the inherited routerBeanMap: the player page with no interceptors
 * and the recording page behind CameraPermissionInterceptor. getHost returns "video", the prefix
 * of both keys.
 */
package com.xiaojinzi.component.impl;

import com.teltavia.basecomponet.routerinterceptor.CameraPermissionInterceptor;
import com.teltavia.videocomponet.activity.NormalPlayerActivity;
import com.teltavia.videocomponet.activity.VideoRecordActivity;
import com.xiaojinzi.component.bean.PageInterceptorBean;
import com.xiaojinzi.component.bean.RouterBean;

import java.util.ArrayList;

/**
 * Route table for the "video" host.
 */
public final class VideoRouterGenerated extends ModuleRouterImpl {

  public VideoRouterGenerated(){
  }

  @Override
  public void initMap() {
    super.initMap();
    RouterBean bean0 =  new RouterBean();
    bean0.setDesc("视频播放页面");
    bean0.setTargetClass(NormalPlayerActivity.class);
    bean0.setPageInterceptors(new ArrayList<PageInterceptorBean>(0));
    routerBeanMap.put("video/video.normalplayeractivity",bean0);
    RouterBean bean1 =  new RouterBean();
    bean1.setDesc("录制视频页面");
    bean1.setTargetClass(VideoRecordActivity.class);
    bean1.setPageInterceptors(new ArrayList<PageInterceptorBean>(1));
    // Navigation to VideoRecordActivity passes through the camera permission interceptor before
    // the page opens. The list was sized for this single entry.
    bean1.getPageInterceptors().add(new PageInterceptorBean(0, CameraPermissionInterceptor.class));
    routerBeanMap.put("video/video.record.activity",bean1);
  }

  @Override
  public String getHost() {
    return "video";
  }
}
