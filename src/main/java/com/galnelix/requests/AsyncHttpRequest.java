/*
 * Sends a default HttpURLConnection request on a new thread and delivers the outcome on the main
 * thread. On a 2xx status the worker reads the body from the input stream; otherwise it reads the
 * error stream. answer then posts to the main looper and calls onSuccess or onError depending on
 * whether an error text was set.
 */
package com.galnelix.requests;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AsyncHttpRequest {

    public interface ResponseHandler {
        void onError(int statusCode, String error, String response);

        void onSuccess(int statusCode, String response);
    }

    public static void executeRequest(final String url, final ResponseHandler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays zero when the connection fails before a response code is read.
                int statusCode = 0;
                String response = null;
                String error = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try {
                        statusCode = connection.getResponseCode();
                        boolean success = statusCode >= 200 && statusCode < 300;
                        // Non-2xx replies still pass their body along, so onError also receives
                        // whatever the server sent.
                        response = readStream(success ? connection.getInputStream() : connection.getErrorStream());
                        if (!success) {
                            error = connection.getResponseMessage();
                        }
                    } finally {
                        connection.disconnect();
                    }
                } catch (IOException e) {
                    // An exception partway through keeps any status already read but leaves
                    // response null.
                    error = e.toString();
                }
                answer(handler, statusCode, error, response);
            }
        }).start();
    }

    private static void answer(final ResponseHandler handler, final int statusCode, final String error, final String response) {
        // Posting to the main looper lets handlers touch views without switching threads
        // themselves.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    handler.onSuccess(statusCode, response);
                } else {
                    handler.onError(statusCode, error, response);
                }
            }
        });
    }

    private static String readStream(InputStream in) throws IOException {
        // getErrorStream returns null when there is no error body, which becomes a null response.
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
