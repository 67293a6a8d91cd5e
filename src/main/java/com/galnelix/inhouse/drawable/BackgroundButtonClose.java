/*
 * Rounded-rectangle drawable whose radius and solid fill are fixed in the constructor.
 */
package com.galnelix.inhouse.drawable;

import android.graphics.drawable.GradientDrawable;

public class BackgroundButtonClose extends GradientDrawable {

    public BackgroundButtonClose() {
        setShape(RECTANGLE);
        setCornerRadius(40);
        setColor(0xFFFFFFFF);
    }
}
