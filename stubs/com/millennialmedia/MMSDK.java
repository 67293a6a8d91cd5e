// Stand-in for the Millennial Media SDK's MMSDK: remembers that it was started and the user data it was given.
package com.millennialmedia;

import android.app.Application;

public class MMSDK {

    public static Application application;
    public static UserData userData;

    public static boolean isInitialized() {
        return application != null;
    }

    public static void initialize(Application application) throws MMException {
        if (application == null) {
            throw new MMException("Unable to initialize SDK: no application");
        }
        MMSDK.application = application;
    }

    public static void setUserData(UserData userData) {
        MMSDK.userData = userData;
    }
}
