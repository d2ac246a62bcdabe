/*
 * One shared instance runs requests on a pool of two threads. Each request posts at most one
 * callback to the main looper. A 200 status calls success with the body; any other status calls
 * error with "HTTP <code>", and an IOException calls error with its text.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * GETs a url on a background thread and answers on the main thread.
 */
public class DataRequestUtil {
    private static DataRequestUtil instance;
    /**
     * Two threads, so at most two requests run at once and later ones wait in the queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface SuccessResponseListener {
        void successResponse(String response);
    }

    public interface ErrorResponseListener {
        void errorResponse(String error);
    }

    /**
     * Synchronized so concurrent first calls still share one instance; the context is not stored.
     */
    public static synchronized DataRequestUtil getInstance(Context context) {
        if (instance == null) {
            instance = new DataRequestUtil();
        }
        return instance;
    }

    public void request(final String url, final SuccessResponseListener success, final ErrorResponseListener error) {
        executor.execute(() -> {
            String body = null;
            String message;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                int code = conn.getResponseCode();
                // Only 200 reads a body; any other status, other 2xx codes included, ends as an
                // error.
                if (code == 200) {
                    body = read(conn.getInputStream());
                }
                // Set on success too, but read only when there is no body.
                message = "HTTP " + code;
                conn.disconnect();
            } catch (IOException e) {
                // Connection, status and read failures all land here.
                message = e.toString();
            }
            final String result = body;
            final String errorMessage = message;
            // Callbacks run on the main thread, so listeners may update views.
            handler.post(() -> {
                // A 200 with an empty body still counts as success and passes "".
                if (result != null && success != null) {
                    success.successResponse(result);
                } else if (result == null && error != null) {
                    error.errorResponse(errorMessage);
                }
            });
        });
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Bytes are gathered first and decoded once, so a UTF-8 character split across two
        // 4096-byte reads still decodes correctly.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
