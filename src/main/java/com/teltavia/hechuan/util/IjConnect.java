/*
 * Blocking HTTP helpers over HttpURLConnection: a GET and a form POST that return the body as
 * UTF-8 text, plus wrappers that hand that text to a DataClass. Errors are printed and turned into
 * an empty string rather than thrown, so the DataClass also receives "" after a failed request.
 * Each call blocks its thread for up to the 15-second connect and read timeouts.
 */
package com.teltavia.hechuan.util;

import android.text.TextUtils;

import com.teltavia.hechuan.dataclass.DataClass;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * HTTP 请求工具类
 */
public class IjConnect {


    /**
     * This is the GET variant; the body, or "" on failure, always goes to getDataClassFromStr.
     */
    public static <T extends DataClass> void doRequest(String url, T data_class) {
        String respond_str = getRequestResult(url);
        data_class.getDataClassFromStr(respond_str);
    }

    /**
     * There is no status check here: for 4xx and 5xx codes getInputStream throws, and the catch
     * leaves result as "".
     */
    public static String getRequestResult(String strUrl){
        HttpURLConnection connection = null;
        String result = "";
        //创建获取链接
        try {
            URL url = new URL(strUrl);
            connection = (HttpURLConnection)url.openConnection();
            connection.setDoInput(true);
            connection.setReadTimeout(15000);// 设置超时时间
            connection.setConnectTimeout(15000);// 设置超时时间
            // getHeaderFields inside this call connects and reads the response headers, so the
            // request has already been sent at this point.
            getRequestHeader(connection);
            InputStream is = connection.getInputStream();
            result = InputStreamToString(is);
        }catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        if (!TextUtils.isEmpty(result)) {
            return result;
        } else {
            return "";
        }
    }


    /**
     * The List argument selects the POST overload; a non-200 response reaches the data class as
     * "".
     */
    public static <T extends DataClass> void doRequestpost(String url, T data_class,List<NameValuePair> params) {
        String respond_str = doRequest(url,params);
        data_class.getDataClassFromStr(respond_str);
    }

    /**
     * POST with a form body. Example: [(a,1),(b,2)] gives "a=1&b=2". Names are written as given,
     * values URL-encoded as UTF-8.
     */
    public static String doRequest(String strUrl,List<NameValuePair> params){
        HttpURLConnection connection = null;
        String result = "";

        //创建获取链接
        try {
            URL url = new URL(strUrl);
            connection = (HttpURLConnection)url.openConnection();
            connection.setRequestMethod("POST");
            connection.setUseCaches(false);
            connection.setInstanceFollowRedirects(true);
            connection.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
            connection.setDoInput(true);
            // setDoOutput lets getOutputStream write a body. Like every setter above, it must run
            // before the connection is made.
            connection.setDoOutput(true);
            connection.setReadTimeout(15000);// 设置超时时间
            connection.setConnectTimeout(15000);// 设置超时时间
            connection.setAllowUserInteraction(true);
            DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
            String paramsstr="";
            // Null or empty params still send a POST, with an empty body.
            if (params != null && params.size() > 0) {
                for (NameValuePair param : params) {
                    // Names are written raw. A null value makes encode throw, and the catch then
                    // leaves an empty result.
                    paramsstr += param.getName()+"="+URLEncoder.encode(param.getValue(), "UTF-8")+"&";
                }
                if (paramsstr.length() > 0) {
                    // Drops the '&' left after the last pair.
                    paramsstr = paramsstr.substring(0,paramsstr.length()-1);
                }
            }
            dos.write(paramsstr.getBytes("UTF-8"));
            dos.flush();
            // The body is closed before getResponseCode, which then reads the reply.
            dos.close();
                int responseCode = connection.getResponseCode();
                // Only a 200 response is read; any other code, even another 2xx, leaves result
                // empty.
                if(responseCode == 200){
                    InputStream is = connection.getInputStream();
                    result = InputStreamToString(is);
                }

        }catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        if (result.length() > 0) {
            return result;
        } else {
            return "";
        }
    }


    public static void getRequestHeader(HttpURLConnection connection){
        Map<String, List<String>> header = connection.getHeaderFields();
        if (header != null && header.size() > 0) {
            List<String> cookie = header.get("Set-Cookie");
            if (cookie != null && cookie.size() > 0) {
                String cookieStr = cookie.toString();
                cookieStr.indexOf("ERDSESSIONID=");
            }
        }
    }


    /**
     * Convert the InputStream data to String output
     * @param is InputStream object pointer
     * @return the String after transform
     */
    public static String InputStreamToString(InputStream is)
    {
        // Lines are rejoined with "\n", so non-empty output always ends with a newline. An
        // IOException returns "", as a failed request does, not the part read so far.
        BufferedReader reader = null;
        StringBuilder str_builder = new StringBuilder();
        String line = "";

        try{

            // Decodes the body as UTF-8, whatever charset the response declares.
            reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            while((line = reader.readLine())!=null)
            {
                str_builder.append(line);
                str_builder.append("\n");
            }
            reader.close();
        }
        catch(IOException e)
        {
            return "";
        }
        return str_builder.toString();
    }
}
