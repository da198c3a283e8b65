/*
 * Sends a JSON body as an HTTP POST to the backend and returns the response text through a
 * callback with two methods. post builds the full address, then runs the request inline on the
 * calling thread, or on a fresh thread when called from the main looper. execute does the blocking
 * exchange. Every IOException, including a status other than 200, ends in onRequestError, and the
 * callback runs on whichever thread did the request.
 */
package com.valrera.android.xsbusi.network;

import android.os.Looper;

import com.valvavo.android.answer.AppApplication;
import com.valvavo.android.answer.utils.LogUtil;
import com.whlf.bdgk.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts JSON to the backend at &lt;backend_url&gt;&lt;action&gt; (the string resource backend_url).
 */
public class HttpRequestHelper {
    /**
     * Applied to both connecting and reading, so a stalled request fails after about ten seconds
     * in either phase.
     */
    private static final int TIMEOUT_MS = 10000;

    public interface RequestCallback {
        void onRequestOk(String result);

        void onRequestError();
    }

    /**
     * Runs on the calling thread, callback included. Android allows no network on the main thread,
     * so a call from it runs on a new thread.
     */
    public static void post(final String action, final String body, final RequestCallback callback) {
        // The action is appended directly to the resource string, with no separator added.
        final String url = AppApplication.getContext().getString(R.string.backend_url) + action;
        Runnable request = new Runnable() {
            @Override
            public void run() {
                String result;
                try {
                    result = execute(url, body);
                } catch (IOException e) {
                    LogUtil.wxz("请求失败---" + action + "---" + e);
                    callback.onRequestError();
                    return;
                }
                // Sits outside the try, so an exception thrown by the callback itself is not
                // turned into onRequestError.
                callback.onRequestOk(result);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(request).start();
        } else {
            request.run();
        }
    }

    private static String execute(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // Any status other than 200, for example 204 or 500, becomes an IOException and so
            // reaches onRequestError.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int n;
                while ((n = in.read(chunk)) != -1) {
                    buffer.write(chunk, 0, n);
                }
                return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            // Runs after both success and failure, so the connection is released either way.
            connection.disconnect();
        }
    }
}
