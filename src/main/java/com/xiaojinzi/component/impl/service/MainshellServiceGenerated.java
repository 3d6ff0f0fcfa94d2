/*
 * Binds the ShellService interface to ShellImpl in ServiceManager for the mainshell host when the
 * module is created, and removes that binding on destroy.
 */
package com.xiaojinzi.component.impl.service;

import android.app.Application;

import com.teltavia.basecomponet.service.shellcomponent.ShellService;
import com.teltavia.hechuan.component.ShellImpl;
import com.xiaojinzi.component.support.SingletonCallable;

public final class MainshellServiceGenerated extends MuduleServiceImpl {

  public MainshellServiceGenerated(){
  }

  @Override
  public void onCreate(Application context) {
    super.onCreate(context);
    // ShellImpl is constructed inside getRaw, not at registration time.
    ServiceManager.register( ShellService.class, new SingletonCallable<ShellImpl>() {
          @Override
          protected ShellImpl getRaw() {
            return new ShellImpl();
          }
        });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    ServiceManager.unregister(ShellService.class);
  }

  @Override
  public String getHost() {
    return "mainshell";
  }
}
