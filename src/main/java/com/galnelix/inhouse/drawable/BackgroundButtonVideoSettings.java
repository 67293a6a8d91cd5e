/*
 * Rounded-rectangle drawable with a translucent fill, configured entirely in its constructor.
 */
package com.galnelix.inhouse.drawable;

import android.graphics.drawable.GradientDrawable;

public class BackgroundButtonVideoSettings extends GradientDrawable {

    public BackgroundButtonVideoSettings() {
        setShape(RECTANGLE);
        setCornerRadius(16);
        setColor(0xCCFFFFFF);
    }
}
