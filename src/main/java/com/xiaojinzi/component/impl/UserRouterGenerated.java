/*
 * Maps the single route "user/user.loginactivity" to LoginActivity with an empty interceptor list.
 * initMap puts it into the inherited routerBeanMap, and the key's "user" prefix matches what
 * getHost returns.
 */
package com.xiaojinzi.component.impl;

import com.teltavia.hechuan.activity.firstpage.LoginActivity;
import com.xiaojinzi.component.bean.PageInterceptorBean;
import com.xiaojinzi.component.bean.RouterBean;

import java.util.ArrayList;

/**
 * Route table for the "user" host.
 */
public final class UserRouterGenerated extends ModuleRouterImpl {

  public UserRouterGenerated(){
  }

  @Override
  public void initMap() {
    super.initMap();
    RouterBean bean0 =  new RouterBean();
    bean0.setDesc("登录页面");
    bean0.setTargetClass(LoginActivity.class);
    bean0.setPageInterceptors(new ArrayList<PageInterceptorBean>(0));
    routerBeanMap.put("user/user.loginactivity",bean0);
  }

  @Override
  public String getHost() {
    return "user";
  }
}
