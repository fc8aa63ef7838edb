/*
 * Global static state for the launcher: the running ColorProvider, the loaded app, note and quote
 * lists, and the keys of values kept in the launcher's preferences. The lists stay null until code
 * elsewhere assigns them.
 */
package com.alvaria.classylauncher2.utils;

import com.alvaria.classylauncher2.apps.AppInfo;
import com.alvaria.classylauncher2.panels.Note;
import com.alvaria.classylauncher2.panels.Quote;

import java.util.List;

/**
 * The launcher's shared state and preference keys.
 */
public class Constants {
    // The running theme; the notes page reads its colours from it too.
    public static ColorProvider colorProvider;
    public static ColorProvider noteColors;

    // Delays in ms before a widget re-reads the time, the settings or the battery.
    public static final int REFRESH_DELAY = 100;
    public static final int UPDATE_DELAY = 100;

    // The stored temperature is in Celsius; the unit only changes how it is shown.
    public static final String TEMPERATURE_KEY = "temperature";
    public static final int DEFAULT_TEMPERATURE = 0;
    public static final String TEMPERATURE_UNIT_KEY = "temperature_unit";
    public static final String DEFAULT_TEMPERATURE_UNIT = "C";

    public static final String PREF_ROTATE_ANIMATION = "rotate_animation";
    public static final String PREF_REPEAT_TINT = "repeat_tint";
    public static final String PREF_SHUFFLE_TINT = "shuffle_tint";
    /**
     * Stores an int index into quotes, defaulting to 0; QuotesPanel wraps it round the list's
     * size.
     */
    public static final String PREF_QUOTE_INDEX = "quote_index";

    public static List<AppInfo> apps;
    public static List<Note> notes;
    /**
     * QuotesPanel needs this list non-empty before its buttons are used.
     */
    public static List<Quote> quotes;
}
