/*
 * Declares what the launcher needs from a theme: page layouts, widgets, and a set of layout,
 * colour and behaviour values, plus a setTheme call that receives the running ColorProvider.
 * ClockUtils reaches the current theme through Launcher.screen to refresh its widgets.
 * ColorProvider reads the theme's font and colours while it is being built.
 */
package com.alvaria.classylauncher2.utils;

import android.widget.RelativeLayout;

import com.alvaria.classylauncher2.widgets.base.BaseWidgetView;
import com.alvaria.classylauncher2.widgets.battery.BatteryWidget;
import com.alvaria.classylauncher2.widgets.clock.ClockWidgetBase;
import com.alvaria.classylauncher2.widgets.disc.DiscWidget;
import com.alvaria.classylauncher2.widgets.footer.FooterWidget;
import com.alvaria.classylauncher2.widgets.header.HeaderOverlayWidget;
import com.alvaria.classylauncher2.widgets.search.SearchWidget;
import com.alvaria.classylauncher2.widgets.toolbar.ToolbarWidget;

import java.util.List;

/**
 * A home-screen theme: it builds the launcher's pages and tells the launcher how to show them.
 */
public abstract class BaseScreen {
    /**
     * Each create method is passed the layout to build into and returns a RelativeLayout for that
     * page.
     */
    public abstract RelativeLayout createMainScreen(RelativeLayout layout);
    public abstract void onPageUnselected();
    public abstract void onPageReset();
    /**
     * ColorProvider copies the accent and text colours once, at construction, so later changes
     * here do not reach it.
     */
    public abstract String getAccentColor();
    public abstract boolean isFullScreen();
    public abstract boolean isScrollable();
    public abstract HeaderOverlayWidget getHeaderOverlay();
    public abstract boolean isInteractive();
    public abstract int getColumnCount();
    public abstract RelativeLayout createOverlay(RelativeLayout layout);
    public abstract boolean hasShadow();
    public abstract FooterWidget getFooter();
    public abstract int getSpacing();
    public abstract String getThemeColor();
    public abstract String getSubtitle();
    public abstract int getOrientation();
    public abstract boolean hasBottomBar();
    public abstract int getDefaultPage();
    public abstract int getStartPage();
    public abstract List<BaseWidgetView> getItems();
    public abstract boolean hasNotifications();
    public abstract void onScrolled(int scrollX);
    /**
     * Hands over the ColorProvider built from this screen, whose panels the pages lay out.
     */
    public abstract void setTheme(ColorProvider colorProvider);
    public abstract boolean hasTitle();
    public abstract int getPadding();
    public abstract boolean isPagingEnabled();
    /**
     * The receiver in ClockUtils.prepareClock fetches the battery, clock and disc widgets afresh
     * on every broadcast and calls refresh() on them without a null check. They must therefore be
     * non-null whenever this screen is Launcher.screen.
     */
    public abstract BatteryWidget getBatteryWidget();
    public abstract boolean isLoading();
    public abstract SearchWidget getToolbar();
    public abstract ClockWidgetBase getClockWidget();
    public abstract DiscWidget getDiscWidget();
    public abstract int getLayoutMode();
    public abstract String getTextColor();
    /**
     * A path inside the app's assets, passed to Typeface.createFromAsset when ColorProvider is
     * built.
     */
    public abstract String getFontPath();
    public abstract int getAnimationStyle();
    public abstract int getTitleSize();
    public abstract int getIconSize();
    public abstract String getBackgroundImage();
    public abstract int getItemSize();
    public abstract int getAccentAlpha();
    public abstract int getFontSize();
    public abstract String getPackageName();
    public abstract int getPreviewWidth();
    public abstract int getPreviewHeight();
    public abstract String getAppListType();
    public abstract ToolbarWidget getSearchBar();
    public abstract boolean isClockVisible();
    public abstract RelativeLayout createNotesScreen(RelativeLayout layout);
    public abstract RelativeLayout createQuotesScreen(RelativeLayout layout);
}
