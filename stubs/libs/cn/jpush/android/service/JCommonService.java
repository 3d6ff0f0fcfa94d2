package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for JPush/JCore's JCommonService, which is not served here: the service the push
 * core runs in. With no push server it does nothing; it can be started, and binding yields null.
 */
public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
