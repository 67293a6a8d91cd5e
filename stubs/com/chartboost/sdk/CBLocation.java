// Stand-in for the Chartboost SDK's CBLocation: the names of the two locations GameMachine uses.
package com.chartboost.sdk;

public class CBLocation {
    public static final String LOCATION_DEFAULT = "Default";
    public static final String LOCATION_MAIN_MENU = "Main Menu";
}
