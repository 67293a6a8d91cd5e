// Stand-in for the Leadbolt SDK's AppModuleListener.
package com.apptracker.android.listener;

public interface AppModuleListener {

    void onModuleLoaded(String location);

    void onModuleFailed(String location, String error, boolean isCache);

    void onModuleClosed(String location);

    void onModuleClicked(String location);

    void onModuleCached(String location);

    void onMediaFinished(boolean finished);
}
