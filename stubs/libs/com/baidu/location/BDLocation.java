package com.baidu.location;

import android.location.Location;
import android.location.LocationManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the Baidu Location SDK's BDLocation: one fix, made by the stand-in LocationClient
 * from an Android Location. Coordinates are the device's own (WGS84), not converted to bd09ll;
 * there is no reverse geocoding, so the address, city and description are null.
 */
public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private final int locType;
    private final Location fix;

    /** A failed fix of the given type. */
    BDLocation(int locType) {
        this.locType = locType;
        this.fix = null;
    }

    BDLocation(Location fix) {
        this.locType = LocationManager.GPS_PROVIDER.equals(fix.getProvider()) ? TypeGpsLocation : TypeNetWorkLocation;
        this.fix = fix;
    }

    public String getTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(fix == null ? System.currentTimeMillis() : fix.getTime()));
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return fix == null ? 0 : fix.getLatitude();
    }

    public double getLongitude() {
        return fix == null ? 0 : fix.getLongitude();
    }

    /** Accuracy radius in metres. */
    public float getRadius() {
        return fix == null ? 0 : fix.getAccuracy();
    }

    /** Speed in km/h. */
    public float getSpeed() {
        return fix == null ? 0 : fix.getSpeed() * 3.6f;
    }

    public int getSatelliteNumber() {
        return fix == null || fix.getExtras() == null ? 0 : fix.getExtras().getInt("satellites");
    }

    /** Altitude in metres. */
    public double getAltitude() {
        return fix == null ? 0 : fix.getAltitude();
    }

    /** Bearing in degrees. */
    public float getDirection() {
        return fix == null ? 0 : fix.getBearing();
    }

    public String getAddrStr() {
        return null;
    }

    /** Mobile operator; 0 (unknown). */
    public int getOperators() {
        return 0;
    }

    public String getCity() {
        return null;
    }

    public String getLocationDescribe() {
        return null;
    }
}
