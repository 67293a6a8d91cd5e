/*
 * Solid rounded-rectangle drawable with a smaller corner radius, fully set up when constructed.
 */
package com.galnelix.inhouse.drawable;

import android.graphics.drawable.GradientDrawable;

public class BackgroundButtonDownload extends GradientDrawable {

    public BackgroundButtonDownload() {
        setShape(RECTANGLE);
        setCornerRadius(16);
        setColor(0xFF2E7D32);
    }
}
