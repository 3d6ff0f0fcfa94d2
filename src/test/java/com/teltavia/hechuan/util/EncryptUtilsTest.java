/*
 * Checks request signing: the parameters, sorted by key, are joined as key=value pairs with &, the
 * configured key is appended, and the MD5 of that text is the hashSign. The built URL must end
 * with hashSign as its last query parameter, and md5Encrypt must put the same value into the map
 * under hashSign.
 */
package com.teltavia.hechuan.util;

import static org.junit.Assert.assertEquals;

import com.teltavia.hechuan.config.Configs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class EncryptUtilsTest {

    private static String md5(String s) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        // BigInteger drops leading zero digits, so %032x pads the result back to 32 hex
        // characters; signum 1 keeps a digest whose top bit is set from turning negative.
        return String.format("%032x", new BigInteger(1, digest));
    }

    @Test
    public void signsSortedPairsWithKeyAndPutsHashLast() throws Exception {
        TreeMap<String, Object> data = new TreeMap<>();
        data.put("token", "t1");
        data.put("appId", 7);
        data.put("sessionId", "s9");
        String hash = md5("appId=7&sessionId=s9&token=t1" + Configs.key);

        String url = EncryptUtils.getInstance().getMD5(data, "http://host/userVisit.html").getUri();
        assertEquals("http://host/userVisit.html?token=t1&appId=7&sessionId=s9&hashSign=" + hash, url);

        assertEquals(hash, EncryptUtils.getInstance().md5Encrypt(data).get("hashSign"));
    }
}
