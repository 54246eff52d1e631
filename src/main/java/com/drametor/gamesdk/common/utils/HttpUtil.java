/*
 * Sends one form-encoded POST per call on ThreadPoolUtil's pool and hands the outcome to the
 * listener on the main looper. The form starts with game_id, app_key and version from MemoryCache,
 * then the caller's params in insertion order, so a caller key of the same name replaces a shared
 * one. Exceptions, unreadable answers and non-zero codes all end in onFailure with whatever status
 * and code were known by then.
 */
package com.drametor.gamesdk.common.utils;

import android.os.Handler;
import android.os.Looper;

import com.drametor.gamesdk.common.cache.MemoryCache;
import com.drametor.gamesdk.common.interfaces.CallBackListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Calls to our server: a form POST to the server address plus path, with game_id, app_key and
 * version as Uwhy.init got them, run on ThreadPoolUtil's pool. The answer
 * {"code":0,"msg":"","data":{...}} is a success when code is 0; the listener hears it on the main
 * thread.
 */
public class HttpUtil {
    /**
     * In milliseconds and used for both connect and read, so each can wait up to 15 seconds.
     */
    private static final int TIMEOUT = 15000;

    public interface Parser<T> {
        T parse(JSONObject data) throws JSONException;
    }

    public static <T> void post(final String path, final Map<String, String> params, final Parser<T> parser,
                                final CallBackListener<T> listener) {
        // Bound to the main looper, so both callbacks run on the main thread whichever thread
        // called post.
        final Handler handler = new Handler(Looper.getMainLooper());
        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                // Each stays -1 until it is known: status once the server answers, returnCode once
                // the body parses with a code.
                int status = -1;
                int returnCode = -1;
                String msg;
                try {
                    MemoryCache cache = MemoryCache.getInstance();
                    Map<String, String> form = new LinkedHashMap<>();
                    form.put("game_id", cache.getGameId());
                    form.put("app_key", cache.getAppKey());
                    form.put("version", cache.getVersion());
                    form.putAll(params);
                    StringBuilder body = new StringBuilder();
                    for (Map.Entry<String, String> entry : form.entrySet()) {
                        if (body.length() > 0) {
                            body.append('&');
                        }
                        // A null value is sent as empty; URLEncoder turns spaces into + and & into
                        // %26, so "a b&c" goes out as a+b%26c.
                        String value = entry.getValue() == null ? "" : entry.getValue();
                        body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(value, "UTF-8"));
                    }

                    // The server address and the path are joined with no separator added, so the
                    // address must end where the path can follow.
                    HttpURLConnection connection = (HttpURLConnection) new URL(cache.getServerUrl() + path).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setConnectTimeout(TIMEOUT);
                    connection.setReadTimeout(TIMEOUT);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.toString().getBytes("UTF-8"));
                    }
                    status = connection.getResponseCode();
                    // From 400 up the error stream is read, so an error body's JSON is still read
                    // for code and msg; a null stream reads as empty.
                    InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                    ByteArrayOutputStream text = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; in != null && (n = in.read(buffer)) != -1; ) {
                        text.write(buffer, 0, n);
                    }
                    connection.disconnect();

                    // An empty or non-JSON body, or one without code, throws here and fails with
                    // the HTTP status but returnCode -1.
                    JSONObject answer = new JSONObject(text.toString("UTF-8"));
                    returnCode = answer.getInt("code");
                    msg = answer.optString("msg");
                    if (returnCode == 0) {
                        JSONObject data = answer.optJSONObject("data");
                        // A missing or non-object data becomes an empty object, so parsers see
                        // their defaults rather than null.
                        final T result = parser.parse(data == null ? new JSONObject() : data);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(result);
                            }
                        });
                        return;
                    }
                } catch (Exception e) {
                    // The exception's message becomes msg and may be null.
                    LogUtil.eTag("YW_Http", "%s: %s", path, e);
                    msg = e.getMessage();
                }
                final int failedStatus = status;
                final int failedCode = returnCode;
                final String failedMsg = msg;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure(failedStatus, failedCode, failedMsg);
                    }
                });
            }
        });
    }
}
