/*
 * Counts a response as OK only when status equals "ok" exactly; a null status yields false.
 */
package com.weldaren.gamemachine.rest.response;

public class ApiResponse {
    private String status;

    public boolean isOK() {
        return "ok".equals(status);
    }
}
