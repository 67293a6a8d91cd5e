/*
 * Text fields every native ad exposes, whatever network served it.
 */
package com.galnelix.nativeads;

public abstract class NativeAd {

    public abstract String getTitle();

    public abstract String getDescription();

    public abstract String getCallToAction();
}
