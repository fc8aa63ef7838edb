/*
 * Root of every refreshable widget: a RelativeLayout whose one abstract method, refresh(), each
 * widget implements to update what it shows.
 */
package com.alvaria.classylauncher2.widgets.base;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * A home-screen widget. The launcher calls refresh() when what it shows may have changed.
 */
public abstract class BaseWidgetView extends RelativeLayout {

    public BaseWidgetView(Context context) {
        super(context);
    }

    public abstract void refresh();
}
