/*
 * Sends protocol requests to the payment server over HTTP and delivers the answers on the main
 * thread. sendRequest() calls onStart(), then a background thread runs send(). send() posts the
 * request JSON via post(), parses the answer into the request's own response type, and saves any
 * "config" entries into ConfigStore. The result comes back through a main-looper Handler.
 * Connection and parse failures become responses with codes -1 and -2 built by failure(), so
 * callers get a response object instead of an exception for those cases.
 */
package com.fentenix.pay.mobile.iapppaysecservice.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bf.HLDouDiZhu.R;
import com.fentenix.pay.mobile.iapppaysecservice.callback.RequestCallback;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ConfigStore;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.protocol.request.BaseRequest;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

/**
 * 与支付服务器通信：把请求的 JSON POST 到 <server_url>/<command>，在主线程交回应答
 */
public class ServiceManager
{
    private static final String TAG = "ServiceManager";

    private static ServiceManager instance;

    /**
     * Lazily creates the single shared instance; synchronized so concurrent first calls get the
     * same one.
     */
    public static synchronized ServiceManager getInstance()
    {
        if (instance == null) {
            instance = new ServiceManager();
        }
        return instance;
    }

    /**
     * 发送请求。context 通常是发起请求的 Activity，只用来读写配置；任何 Context 都可以。
     * 应答不会为 null：连接失败时结果码为 -1，应答无法解析时为 -2。
     */
    public void sendRequest(Context context, final BaseRequest request, final RequestCallback callback)
    {
        // Runs on the calling thread before the worker starts, so a callback can show a dialog
        // from it.
        callback.onStart();
        // The store and URL are prepared on the caller's thread and captured by the worker thread.
        final ConfigStore configStore = new ConfigStore(context);
        final String url = getServerUrl(context) + "/" + request.getCommand();
        // Each request gets its own thread, so concurrent requests are not ordered against each
        // other.
        new Thread() {
            @Override
            public void run()
            {
                final BaseResponse response = send(configStore, url, request);
                // Posting to the main looper lets callbacks touch views.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run()
                    {
                        callback.onResponse(response);
                    }
                });
            }
        }.start();
    }

    /** 支付服务器地址：配置项 server_url，缺省为资源 pay_server_url */
    public static String getServerUrl(Context context)
    {
        // A saved server_url overrides the resource value. Because send() stores every config key,
        // a server answer can change this address for later requests.
        return new ConfigStore(context).getString("server_url", context.getString(R.string.pay_server_url));
    }

    private static BaseResponse send(ConfigStore configStore, String url, BaseRequest request)
    {
        String answer;
        try {
            answer = post(url, request.toJson().toString());
        } catch (Exception e) {
            Logger.log(TAG, "send()", url + " failed: " + e);
            // Any exception while posting, including a non-200 status or a timeout, becomes code
            // -1.
            return failure(request, -1, "网络连接失败");
        }
        try {
            JSONObject json = new JSONObject(answer);
            // The response object comes from the request, so the caller can cast it to the
            // matching type.
            BaseResponse response = request.newResponse();
            response.fromJson(json);
            JSONObject config = json.optJSONObject("config");
            if (config != null) {
                for (Iterator<String> keys = config.keys(); keys.hasNext();) {
                    String key = keys.next();
                    // Each value is read as a string and stored under its own key; keys absent
                    // from the answer keep their old values.
                    configStore.putString(key, config.getString(key));
                }
            }
            return response;
        } catch (JSONException e) {
            Logger.log(TAG, "send()", url + " unreadable answer: " + answer);
            // Unparseable JSON becomes code -2; config entries stored before the error stay saved.
            return failure(request, -2, "服务器应答无法解析");
        }
    }

    private static String post(String url, String body) throws IOException
    {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Connect timeout of 10 s and read timeout of 20 s, so a stalled server ends in an
            // IOException and code -1.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            // Only status 200 is accepted; any other status, even another 2xx, is turned into an
            // IOException.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            // The body is read in 4096-byte chunks until end of stream and decoded as UTF-8 only
            // once complete, so multi-byte characters split across chunks still decode correctly.
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            in.close();
            return buffer.toString("UTF-8");
        } finally {
            // Disconnect runs on every path, success or exception.
            conn.disconnect();
        }
    }

    // 失败也用请求期望的应答类表示，调用方按结果码判断后可直接转换类型
    private static BaseResponse failure(BaseRequest request, int code, String message)
    {
        // Failures use the same response class as success, so callers check the code before
        // reading other fields.
        BaseResponse response = request.newResponse();
        try {
            // Builds the failure by feeding fromJson() a two-key JSON object, the same path a real
            // answer takes.
            response.fromJson(new JSONObject().put("code", code).put("message", message));
        } catch (JSONException e) {
            // 不会发生：上面的 JSON 总带 code
        }
        return response;
    }
}
