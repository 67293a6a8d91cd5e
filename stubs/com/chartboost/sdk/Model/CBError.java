// Stand-in for the Chartboost SDK's CBError: the impression error the stand-in reports.
package com.chartboost.sdk.Model;

public class CBError {

    public enum CBImpressionError {
        SESSION_NOT_STARTED
    }
}
