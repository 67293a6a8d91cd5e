/*
 * Downloads a URL to a file path on a background thread and reports the result on the main thread.
 * doInBackground streams the response body to the destination and returns the file. On failure it
 * records an error text and a status kind and returns null. onPostExecute then calls onTaskDone or
 * onTaskError depending on whether the file is null. The error fields are written on the worker
 * thread and read afterwards, an order that AsyncTask guarantees.
 */
package com.galnelix.inhouse.requests;

import android.os.AsyncTask;

import com.galnelix.requests.ServerResponseStatus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileLoaderTask extends AsyncTask<Void, Void, File> {

    private String mUrl;
    private String mDestinationPath;
    private FileRequestCallback mCallback;
    private String mError;
    private ServerResponseStatus mStatus;

    public FileLoaderTask(String url, String destinationPath, FileRequestCallback callback) {
        mUrl = url;
        mDestinationPath = destinationPath;
        mCallback = callback;
    }

    @Override
    protected File doInBackground(Void... params) {
        File file = new File(mDestinationPath);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(mUrl).openConnection();
            try {
                int statusCode = connection.getResponseCode();
                // Any status outside 200 to 299, such as 304 or 404, counts as an HTTP error, and
                // the method returns before the file is opened.
                if (statusCode < 200 || statusCode >= 300) {
                    mStatus = ServerResponseStatus.HTTP_ERROR;
                    mError = String.format("Fail to load %s: %s %s", mUrl, statusCode, connection.getResponseMessage());
                    return null;
                }
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[4096];
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                } finally {
                    out.close();
                    in.close();
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            // An I/O failure can leave a partly written file, so it is removed before the
            // connection error is reported.
            file.delete();
            mStatus = ServerResponseStatus.CONNECTION_ERROR;
            mError = String.format("Fail to load %s: %s", mUrl, e);
            return null;
        }
        return file;
    }

    @Override
    protected void onPostExecute(File file) {
        if (file != null) {
            mCallback.onTaskDone(file);
        } else {
            mCallback.onTaskError(mError, mStatus);
        }
    }
}
