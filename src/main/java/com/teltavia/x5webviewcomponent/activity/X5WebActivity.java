package com.teltavia.x5webviewcomponent.activity;

import android.content.Context;

import com.teltavia.basecomponet.service.shellcomponent.ShellService;
import com.xiaojinzi.component.impl.service.ServiceManager;

/**
 * Entry of the components to the app's web screen for a plain url; the shell service opens it.
 */
public class X5WebActivity {

    public static void gotoX5Activity(Context context, String title, String url) {
        ShellService shell = ServiceManager.get(ShellService.class);
        if (shell != null) {
            shell.openDefaultWebview(title, url);
        }
    }
}
