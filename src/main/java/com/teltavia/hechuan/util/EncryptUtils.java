/*
 * Signs a parameter map: the entries are joined in key order, Configs.key is appended, and the MD5
 * hex of that text becomes hashSign. getMD5 turns the signed result into a request URL, while
 * md5Encrypt puts hashSign back into the map itself. One lazily built instance serves all callers.
 */
package com.teltavia.hechuan.util;

import com.teltavia.hechuan.config.Configs;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Set;
import java.util.TreeMap;

import org.xutils.http.RequestParams;

/**
 * MD5加密工具类
 *
 */
public class EncryptUtils {

    /**
     * The JVM's class initialization creates the instance once, on the first getInstance call,
     * with no locking here.
     */
    private static class EncryptHolder {
        static final EncryptUtils INSTANCE = new EncryptUtils();
    }

    public static EncryptUtils getInstance() {
        return EncryptHolder.INSTANCE;
    }

    /**
     * Example with {a=1, b=2} and key K: the signed text is "a=1&b=2K", and the URL becomes url +
     * "?b=2&a=1&hashSign=<hex>". The map needs at least two entries, because with fewer there is
     * no '&' and reassociation's substring throws. Values are not URL-encoded.
     */
    public RequestParams getMD5(TreeMap<String, Object> data, String url) throws NoSuchAlgorithmException {
        String str = combinationString(data);
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.update(str.getBytes());
        String md5String = toHex(md5.digest());
        String paramsUrl = reassociation(str,md5String,data);
        return  new RequestParams(url+"?"+paramsUrl);

    }
    /**
     * Changes and returns the same map. hashSign then sorts among the other keys, so signing this
     * map again would include it.
     */
    public TreeMap<String,Object> md5Encrypt(TreeMap<String, Object> data) throws NoSuchAlgorithmException {
        String str = combinationString(data);
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.update(str.getBytes());
        String md5String = toHex(md5.digest());
        data.put("hashSign",md5String);
        return  data;
    }

    /**
     * Null values appear as "null"; an empty map gives "" with no key appended.
     */
    public String combinationString(TreeMap<String, Object> data){
        StringBuilder sb = new StringBuilder();
        Set<String> keys = data.keySet();
        int i = 0;
        for (String key : keys) {
            i++;
            if (i == data.size()) {
                sb.append(key + "=" + data.get(key) +Configs.key);
            } else {
                sb.append(key + "=" + data.get(key) + "&");
            }
        }
        return sb.toString();
    }

    private String reassociation(String str,String md5String,TreeMap<String, Object> data){
        // The last '&' is taken as the end of all but the last entry, so an '&' inside the last
        // value or the key would move this cut.
        int index = str.lastIndexOf("&");
        String substring = str.substring(0,index);
        Object lastKey = data.lastKey();
        Object value = data.lastEntry().getValue();
        substring = lastKey+"="+value+"&"+substring;
        substring = substring + "&hashSign=" +md5String;
        return substring;
    }

    /**
     * 将字节数组转换为十六进制字符串
     * @param digest
     * @return
     */
    private static String toHex(byte[] digest) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < digest.length; i++) {
            // & 0xFF 去掉符号扩展，得到 0~255 的无符号值；不足两位时补 0
            if (Integer.toHexString(0xFF & digest[i]).length() == 1) {
                buffer.append("0").append(Integer.toHexString(0xFF & digest[i]));
            } else {
                buffer.append(Integer.toHexString(0xFF & digest[i]));
            }
        }
        // The 16 digest bytes give 32 lowercase hex characters.
        return buffer.toString();
    }
}
