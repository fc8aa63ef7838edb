/*
 * Base for the header clock; the receiver in ClockUtils.prepareClock calls its refresh() on each
 * tick, time change or time zone change.
 */
package com.alvaria.classylauncher2.widgets.clock;

import android.content.Context;

import com.alvaria.classylauncher2.widgets.base.BaseWidgetView;

/**
 * The header's clock, refreshed on each time tick.
 */
public abstract class ClockWidgetBase extends BaseWidgetView {

    public ClockWidgetBase(Context context) {
        super(context);
    }
}
