/*
 * Sets up the process once at start. It stores itself as the static instance, seeds the local
 * database and initialises xUtils, Universal Image Loader with its default configuration, and
 * utilcode. It then starts the component router and registers five module hosts with it. It also
 * keeps a list of activities that add and remove themselves.
 */
package com.teltavia.hechuan.application;

import android.app.Activity;
import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.teltavia.hechuan.db.DBInitDatas;
import com.xiaojinzi.component.Component;
import com.xiaojinzi.component.impl.application.ModuleManager;

import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * The app: seeds the local database, sets up the libraries every screen uses and registers its
 * components' hosts with the router.
 */
public class XinhualongApplication extends Application {

    /**
     * Set in onCreate, so it is null until the application has been created.
     */
    private static XinhualongApplication instance;

    /** The screens that registered themselves, oldest first. */
    private final List<Activity> activities = new ArrayList<>();

    public static XinhualongApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Application.onCreate runs before any activity, so the seeded tables exist before the
        // first screen reads them.
        new DBInitDatas(this).initDB();
        x.Ext.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        Utils.init(this);
        Component.init(this, false);
        ModuleManager.getInstance().registerArr("governance", "mainshell", "user", "video", "dyvideo4B");
    }

    /**
     * There is no duplicate check, so adding twice holds an activity twice; remove takes out only
     * its first occurrence.
     */
    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
