/*
 * Maps the one route "dyvideo4B/dyvideo4B.dyvideodetail" to TikTokDetailActivity with an empty
 * interceptor list. initMap first calls the parent's initMap and then puts the entry into the
 * inherited routerBeanMap. getHost returns the host that the key begins with.
 */
package com.xiaojinzi.component.impl;

import com.teltavia.dyvideobusiness.activity.TikTokDetailActivity;
import com.xiaojinzi.component.bean.PageInterceptorBean;
import com.xiaojinzi.component.bean.RouterBean;

import java.util.ArrayList;

/**
 * Route table for the "dyvideo4B" host.
 */
public final class Dyvideo4BRouterGenerated extends ModuleRouterImpl {

  public Dyvideo4BRouterGenerated(){
  }

  @Override
  public void initMap() {
    super.initMap();
    RouterBean bean0 =  new RouterBean();
    bean0.setDesc("小视频详情页面");
    bean0.setTargetClass(TikTokDetailActivity.class);
    bean0.setPageInterceptors(new ArrayList<PageInterceptorBean>(0));
    routerBeanMap.put("dyvideo4B/dyvideo4B.dyvideodetail",bean0);
  }

  @Override
  public String getHost() {
    return "dyvideo4B";
  }
}
