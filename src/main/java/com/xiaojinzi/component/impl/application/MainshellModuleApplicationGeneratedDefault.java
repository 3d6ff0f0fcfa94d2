/*
 * Connects the "mainshell" module to the framework's router, service, interceptor, degrade and
 * fragment centers while the application lives. onCreate runs the parent's setup and then
 * registers the host from getHost with each center. onDestroy removes that same host from all five
 * in the same order and then empties the class cache. The host string exists only in getHost, so
 * registration and removal cannot name different modules.
 */
package com.xiaojinzi.component.impl.application;

import android.app.Application;

import com.xiaojinzi.component.cache.ClassCache;
import com.xiaojinzi.component.impl.RouterCenter;
import com.xiaojinzi.component.impl.RouterDegradeCenter;
import com.xiaojinzi.component.impl.fragment.FragmentCenter;
import com.xiaojinzi.component.impl.interceptor.InterceptorCenter;
import com.xiaojinzi.component.impl.service.ServiceCenter;

/**
 * Hooks the "mainshell" host into each center on create and removes it from them on destroy.
 */
public final class MainshellModuleApplicationGeneratedDefault extends ModuleApplicationImpl {

  public MainshellModuleApplicationGeneratedDefault(){
  }

  @Override
  public void initList() {
    super.initList();
  }

  @Override
  public void onCreate(Application context) {
    super.onCreate(context);
    RouterCenter.getInstance().register(getHost());
    ServiceCenter.getInstance().register(getHost());
    InterceptorCenter.getInstance().register(getHost());
    RouterDegradeCenter.getInstance().register(getHost());
    FragmentCenter.getInstance().register(getHost());
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    RouterCenter.getInstance().unregister(getHost());
    ServiceCenter.getInstance().unregister(getHost());
    InterceptorCenter.getInstance().unregister(getHost());
    RouterDegradeCenter.getInstance().unregister(getHost());
    FragmentCenter.getInstance().unregister(getHost());
    ClassCache.clear();
  }

  @Override
  public String getHost() {
    return "mainshell";
  }
}
