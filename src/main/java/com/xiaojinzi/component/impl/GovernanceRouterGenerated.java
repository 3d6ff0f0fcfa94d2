/*
 * Fills the router's path table for the governance host. Each of four pages gets a RouterBean that
 * names its activity class, a description and a list of page interceptors. The bean is stored in
 * routerBeanMap under a path that starts with "governance/". initMap calls the superclass first,
 * and getHost returns the same host string used as that path prefix.
 */
package com.xiaojinzi.component.impl;

import com.teltavia.basecomponet.routerinterceptor.CameraPermissionInterceptor;
import com.teltavia.basecomponet.routerinterceptor.LoginInterceptor;
import com.teltavia.basecomponet.routerinterceptor.StorgePermissionInterceptor;
import com.teltavia.governancecomponent.activity.GovernanceContactInformationActivity;
import com.teltavia.governancecomponent.activity.GovernanceLocationListActivity;
import com.teltavia.governancecomponent.activity.MyAskGovernanceActivity;
import com.teltavia.governancecomponent.activity.PublishGovernanceActivity;
import com.xiaojinzi.component.bean.PageInterceptorBean;
import com.xiaojinzi.component.bean.RouterBean;

import java.util.ArrayList;

public final class GovernanceRouterGenerated extends ModuleRouterImpl {

  public GovernanceRouterGenerated(){
  }

  @Override
  public void initMap() {
    // Called before the puts below so any superclass setup of the map is done first; a later put
    // with an existing path replaces the earlier bean.
    super.initMap();
    RouterBean bean0 =  new RouterBean();
    bean0.setDesc("编辑联系方式页面");
    bean0.setTargetClass(GovernanceContactInformationActivity.class);
    // Each list's capacity equals the number of interceptors added right after it, here zero, so
    // the page gets an empty list rather than null.
    bean0.setPageInterceptors(new ArrayList<PageInterceptorBean>(0));
    routerBeanMap.put("governance/governanceconnectinfo",bean0);
    RouterBean bean1 =  new RouterBean();
    bean1.setDesc("我的问政页面");
    bean1.setTargetClass(MyAskGovernanceActivity.class);
    // Only LoginInterceptor guards this page.
    bean1.setPageInterceptors(new ArrayList<PageInterceptorBean>(1));
    bean1.getPageInterceptors().add(new PageInterceptorBean(0, LoginInterceptor.class));
    routerBeanMap.put("governance/governance.myaskactivity",bean1);
    RouterBean bean2 =  new RouterBean();
    bean2.setDesc("");
    bean2.setTargetClass(PublishGovernanceActivity.class);
    // Three interceptors are appended in this order: login, then storage permission, then camera
    // permission; all three pass the same first argument 0.
    bean2.setPageInterceptors(new ArrayList<PageInterceptorBean>(3));
    bean2.getPageInterceptors().add(new PageInterceptorBean(0, LoginInterceptor.class));
    bean2.getPageInterceptors().add(new PageInterceptorBean(0, StorgePermissionInterceptor.class));
    bean2.getPageInterceptors().add(new PageInterceptorBean(0, CameraPermissionInterceptor.class));
    routerBeanMap.put("governance/governance.publish",bean2);
    RouterBean bean3 =  new RouterBean();
    bean3.setDesc("选择位置页面");
    bean3.setTargetClass(GovernanceLocationListActivity.class);
    bean3.setPageInterceptors(new ArrayList<PageInterceptorBean>(0));
    routerBeanMap.put("governance/governance.location.list.activity",bean3);
  }

  @Override
  public String getHost() {
    // Must match the "governance/" prefix of every path key put in initMap.
    return "governance";
  }
}
