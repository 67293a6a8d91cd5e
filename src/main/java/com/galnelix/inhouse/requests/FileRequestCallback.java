/*
 * Result of a file download: the written file on success, or an error text with its status kind.
 */
package com.galnelix.inhouse.requests;

import com.galnelix.requests.ServerResponseStatus;

import java.io.File;

public interface FileRequestCallback {

    void onTaskDone(File file);

    void onTaskError(String error, ServerResponseStatus serverResponseStatus);
}
