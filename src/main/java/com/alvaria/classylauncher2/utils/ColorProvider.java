/*
 * Computes the running theme's pixel sizes from the display once, copies the screen's colours,
 * loads its font and creates the three panels, all in the constructor. Everything after the
 * constructor is a getter. All sizes derive from the screen width: the app bar is a sixth of it
 * and the unit a sixtieth.
 */
package com.alvaria.classylauncher2.utils;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;

import com.alvaria.classylauncher2.panels.MusicPanel;
import com.alvaria.classylauncher2.panels.NotesPanel;
import com.alvaria.classylauncher2.panels.QuotesPanel;

/**
 * The running theme: the screen's sizes, colours and font, the launcher's pager and the panels
 * whose views the screen lays out.
 */
public class ColorProvider {
    private final int screenWidth;
    private final int appBarHeight;
    private final int barHeight;
    private final Typeface typeface;
    private final String accentColor;
    private final String textColor;
    private final ViewPager viewPager;
    private final MusicPanel musicPanel;
    private final NotesPanel notesPanel;
    private final QuotesPanel quotesPanel;

    public ColorProvider(Activity activity, BaseScreen screen, ViewPager viewPager) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        // On a screen 1080 pixels wide the app bar is 180 pixels. With 1920 pixels of height and a
        // 63-pixel status bar, a page is 1920 - 63 - 180 = 1677 pixels.
        appBarHeight = screenWidth / 6;
        // A page is the window less the status bar and the app bar below the pager.
        barHeight = metrics.heightPixels - ClockUtils.getStatusBarHeight(activity) - appBarHeight;
        typeface = Typeface.createFromAsset(activity.getAssets(), screen.getFontPath());
        accentColor = screen.getAccentColor();
        textColor = screen.getTextColor();
        this.viewPager = viewPager;
        // The panels come last because MusicPanel and NotesPanel get this object before the
        // constructor ends, and only the fields assigned above are set by then.
        musicPanel = new MusicPanel(activity, this);
        notesPanel = new NotesPanel(activity, this);
        quotesPanel = new QuotesPanel(activity);
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getBarHeight() {
        return barHeight;
    }

    public int getAppBarHeight() {
        return appBarHeight;
    }

    public int getUnit() {
        // 1080 / 60 = 18 pixels; integer division, so a width under 60 pixels gives 0.
        return screenWidth / 60;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public String getAccentColor() {
        return accentColor;
    }

    public String getColorHex() {
        // Returns the accent colour, as getHighlightColor does.
        return accentColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getHighlightColor() {
        return accentColor;
    }

    public int getBorderWidth() {
        // A quarter unit, truncated: 18 / 4 = 4 pixels.
        return getUnit() / 4;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public MusicPanel getMusicPanel() {
        return musicPanel;
    }

    public NotesPanel getNotesPanel() {
        return notesPanel;
    }

    public QuotesPanel getQuotesPanel() {
        return quotesPanel;
    }
}
