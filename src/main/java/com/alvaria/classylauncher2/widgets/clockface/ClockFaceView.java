/*
 * Draws an AnalogClock of the given width and height in the accent colour, read from
 * Constants.colorProvider at construction, so that field must be set before this view is made.
 */
package com.alvaria.classylauncher2.widgets.clockface;

import android.app.Activity;
import android.content.Context;

import com.alvaria.classylauncher2.clock.AnalogClock;
import com.alvaria.classylauncher2.utils.Constants;

/**
 * The clock face in the weather centre: an analog clock in the theme's accent colour.
 */
public class ClockFaceView extends AnalogClock {

    public ClockFaceView(Context context, Activity activity, int width, int height) {
        super(context, width, height, Constants.colorProvider.getAccentColor());
    }
}
