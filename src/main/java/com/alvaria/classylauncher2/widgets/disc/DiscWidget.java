/*
 * Base for the date disc, refreshed together with the clock on tick, time and time zone
 * broadcasts.
 */
package com.alvaria.classylauncher2.widgets.disc;

import android.content.Context;

import com.alvaria.classylauncher2.widgets.base.BaseWidgetView;

/**
 * The date disc, refreshed on each time tick.
 */
public abstract class DiscWidget extends BaseWidgetView {

    public DiscWidget(Context context) {
        super(context);
    }
}
