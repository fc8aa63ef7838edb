package com.alvaria.classylauncher2.widgets.toolbar;

/**
 * A theme part that this theme does not use: HomePage returns null for it.
 */
public interface ToolbarWidget {
}
