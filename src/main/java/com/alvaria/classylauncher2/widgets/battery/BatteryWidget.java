/*
 * Base for the battery gauge; the receiver in ClockUtils.prepareClock calls its refresh() on the
 * main thread for each battery broadcast.
 */
package com.alvaria.classylauncher2.widgets.battery;

import android.content.Context;

import com.alvaria.classylauncher2.widgets.base.BaseWidgetView;

/**
 * The battery gauge, refreshed on each battery broadcast.
 */
public abstract class BatteryWidget extends BaseWidgetView {

    public BatteryWidget(Context context) {
        super(context);
    }
}
