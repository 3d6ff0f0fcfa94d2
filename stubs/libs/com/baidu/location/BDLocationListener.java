package com.baidu.location;

/**
 * Stand-in for the Baidu Location SDK's BDLocationListener: receives each fix.
 */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
