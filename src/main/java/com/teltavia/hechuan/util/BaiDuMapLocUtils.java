/*
 * Wraps one shared Baidu LocationClient that takes a high-accuracy, single-shot fix with address,
 * description and POI data. getInstance builds the client once from the application context and
 * installs the caller's Handler on every call. startLocation then asks for a fix. The listener
 * turns the fix into a JSONObject, posts it to the current Handler and stops the client, so each
 * further fix needs another startLocation call.
 */
package com.teltavia.hechuan.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaiDuMapLocUtils {

    private LocationClient mLocationClient = null;
    private LocationClientOption option;
    private String mapLocation = null;
    private Handler handler = null;
    private Context context;
    private  static BaiDuMapLocUtils baiDuMapLocUtils;
    /**
     * The listener is registered and the options applied here, before any caller can reach
     * startLocation.
     */
    private BaiDuMapLocUtils(Context context,Handler handler){
        this.context = context.getApplicationContext();
        this.handler = handler;
        mLocationClient = new LocationClient(context.getApplicationContext());
        // The listener is an inner class, so at each fix it reads the handler field as it stands
        // then, not the handler passed here.
        mLocationClient.registerLocationListener(new MyLocationListener());
        initLocation();
    }

    /**
     * The application context is kept, not the caller. Each call's handler replaces the one before,
     * so the fixes go to the latest caller and an earlier screen's handler is let go.
     */
    public static BaiDuMapLocUtils getInstance(Context context,Handler handler){
        if(baiDuMapLocUtils == null){
            synchronized (BaiDuMapLocUtils.class){
                if(baiDuMapLocUtils == null){
                    baiDuMapLocUtils = new BaiDuMapLocUtils(context,handler);
                }
            }
        }
        // Runs on every call, outside the lock. Only the first call's context is used; later calls
        // change just the handler. A null handler here makes the next fix throw when the listener
        // posts to it.
        baiDuMapLocUtils.handler = handler;
        return baiDuMapLocUtils;
    }

    /**
     * 初始化数据
     */
    private void initLocation(){
        option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系
        int span=0;
        option.setScanSpan(span);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        option.setOpenGps(true);//可选，默认false,设置是否使用gps
        option.setLocationNotify(true);//可选，默认false，设置是否当gps有效时按照1S1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);//可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
        option.setIsNeedLocationPoiList(true);//可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);//可选，默认true，定位SDK内部是一个service，并放到了独立进程。设置是否在stop的时候杀死这个进程，默认杀死
        option.SetIgnoreCacheException(false);//可选，默认false，设置是否收集CRASH信息，默认收集
        option.setEnableSimulateGps(false);//可选，默认false，设置是否需要过滤GPS仿真结果，默认需要
        mLocationClient.setLocOption(option);

    }
    /**
     * 开始定位
     */
    public void startLocation(){
        // Once the listener has posted a result it stops the client, so call this again for each
        // new fix.
        mLocationClient.start();
    }

    /**
     * 停止定位
     */
    public void stopLocation(){
        // Also called by the listener right after it posts a result.
        mLocationClient.stop();
    }

    class MyLocationListener implements BDLocationListener {

        /**
         * Called for each fix. The result goes to the handler from the latest getInstance call as
         * message 0x124, with the JSONObject in obj.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {

            /*
             * 将定位结果整理成 JSON 交给 handler，然后停止定位。
             * 定位类型：61 GPS定位结果，161 网络定位结果，66 离线定位结果
             */
            JSONObject jsonObject = new JSONObject();
            // org.json rejects NaN or infinite doubles, so a fix holding one throws here. The keys
            // not yet put are skipped, but the partial object is still sent.
            try {
                jsonObject.put("time",location.getTime());
                jsonObject.put("code",location.getLocType());
                jsonObject.put("latitude",location.getLatitude());
                // Keys keep their spelling as written: handler code must read "lontitude", and
                // "operationers" below, by these exact names.
                jsonObject.put("lontitude",location.getLongitude());
                jsonObject.put("radius",location.getRadius());
                // Only GPS and network fixes add address and direction keys. Offline and the three
                // error types add just a describe text, and any other type adds none of these.
                if(location.getLocType() == BDLocation.TypeGpsLocation){
                    jsonObject.put("speed",location.getSpeed());
                    jsonObject.put("satellite",location.getSatelliteNumber());
                    jsonObject.put("height",location.getAltitude());
                    jsonObject.put("direction",location.getDirection());
                    jsonObject.put("addr",location.getAddrStr());
                    jsonObject.put("describe","gps定位成功");
                }else if(location.getLocType() == BDLocation.TypeNetWorkLocation){
                    jsonObject.put("operationers",location.getOperators());
                    jsonObject.put("direction",location.getDirection());
                    jsonObject.put("addr",location.getAddrStr());
                    jsonObject.put("describe","网络定位成功");
                }else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
                    jsonObject.put("describe","离线定位成功，离线定位结果也是有效的");

                } else if (location.getLocType() == BDLocation.TypeServerError) {
                    jsonObject.put("describe","服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");

                } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                    jsonObject.put("describe","网络不同导致定位失败，请检查网络是否通畅");

                } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                    jsonObject.put("describe","无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");

                }
                // Put for every location type, after the branch, as is the POI list.
                jsonObject.put("locationdescribe",location.getLocationDescribe());
                List<Poi> plist = location.getPoiList();
                JSONArray jsonArray = new JSONArray();
                // A null POI list still yields "poilist" as an empty array, so readers can rely on
                // the key being present.
                if(plist != null){
                    for (Poi p:plist
                         ) {
                        JSONObject j = new JSONObject();
                        j.put("poiId",p.getId());
                        j.put("poiName",p.getName());
                        j.put("poiRank",p.getRank());
                        jsonArray.put(j);
                    }
                }
                jsonObject.put("poilist",jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.i("BaiduLocationApiDem", jsonObject.toString());
            // Receivers tell this message apart by what = 0x124 and cast obj to JSONObject.
            Message msg = new Message();
            msg.what = 0x124;
            msg.obj = jsonObject;
            // The message is delivered on the Handler's own thread, so the receiving code runs
            // there.
            handler.sendMessage(msg);
            stopLocation();

        }

    }
}
