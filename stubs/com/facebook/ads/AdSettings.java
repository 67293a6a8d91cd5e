// Stand-in for the Facebook Audience Network SDK's AdSettings: the test devices it is told of.
package com.facebook.ads;

import java.util.HashSet;
import java.util.Set;

public class AdSettings {

    public static final Set<String> testDevices = new HashSet<>();

    public static void addTestDevice(String deviceIdHash) {
        testDevices.add(deviceIdHash);
    }
}
