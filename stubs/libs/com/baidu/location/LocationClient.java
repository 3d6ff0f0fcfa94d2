package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu Location SDK's LocationClient, which is not served here. start() reports
 * one fix, on the main thread, to each registered listener: Android's newest last known location
 * (network provider, and GPS when the option opens it), or a BDLocation of type TypeServerError
 * when no provider has one or the app lacks the location permission.
 */
public class LocationClient {

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = locate();
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    /** Drops a fix that has not been reported yet. */
    public void stop() {
        started = false;
    }

    private BDLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (manager != null) {
            List<String> providers = new ArrayList<>();
            providers.add(LocationManager.NETWORK_PROVIDER);
            if (option.openGps) {
                providers.add(LocationManager.GPS_PROVIDER);
            }
            for (String provider : providers) {
                try {
                    Location fix = manager.getLastKnownLocation(provider);
                    if (fix != null && (best == null || fix.getTime() > best.getTime())) {
                        best = fix;
                    }
                } catch (SecurityException | IllegalArgumentException e) {
                    // no permission, or no such provider on this device
                }
            }
        }
        return best == null ? new BDLocation(BDLocation.TypeServerError) : new BDLocation(best);
    }
}
