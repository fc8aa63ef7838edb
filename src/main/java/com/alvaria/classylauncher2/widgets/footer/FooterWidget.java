package com.alvaria.classylauncher2.widgets.footer;

/**
 * A theme part that this theme does not use: HomePage returns null for it.
 */
public interface FooterWidget {
}
