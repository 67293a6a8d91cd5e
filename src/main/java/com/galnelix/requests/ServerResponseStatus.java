/*
 * Separates a non-2xx HTTP answer from a failure to connect or read.
 */
package com.galnelix.requests;

public enum ServerResponseStatus {
    HTTP_ERROR,
    CONNECTION_ERROR
}
