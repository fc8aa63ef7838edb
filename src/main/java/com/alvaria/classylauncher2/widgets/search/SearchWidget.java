package com.alvaria.classylauncher2.widgets.search;

/**
 * A theme part that this theme does not use: HomePage returns null for it.
 */
public interface SearchWidget {
}
