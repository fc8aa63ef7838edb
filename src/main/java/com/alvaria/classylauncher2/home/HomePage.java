/*
 * Builds this screen's views in code: a main page whose middle area switches between a player
 * panel (analog disc and battery), a hidden weather panel and a hidden music panel, plus a notes
 * page and a quotes page. Every size and position comes from the ColorProvider's screen width, bar
 * height and unit, so setTheme must run before any create method. Panel views owned by the theme
 * (notes, quotes, music) are resized, often emptied with removeAllViews, refilled, and detached
 * from any earlier parent on each build. The bottom-bar buttons and the page callbacks change
 * which panel is visible and then call startAnimations, which replays the entry animations of the
 * visible panel. App icons on an arc come from the static Constants.apps cache or, when it is
 * empty, from an AsyncTask that reads the app database off the main thread.
 */
package com.alvaria.classylauncher2.home;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alvaria.classylauncher2.Launcher;
import com.alvaria.classylauncher2.R;
import com.alvaria.classylauncher2.apps.AppInfo;
import com.alvaria.classylauncher2.apps.AppLoader;
import com.alvaria.classylauncher2.database.AppDatabase;
import com.alvaria.classylauncher2.home.animation.ViewAnimator;
import com.alvaria.classylauncher2.spinner.ArcRingView;
import com.alvaria.classylauncher2.spinner.DotOrbitView;
import com.alvaria.classylauncher2.clock.AnalogClock;
import com.alvaria.classylauncher2.clock.AnalogClockView;
import com.alvaria.classylauncher2.clock.BatteryView;
import com.alvaria.classylauncher2.clock.CornerFrameView;
import com.alvaria.classylauncher2.clock.FrameIconView;
import com.alvaria.classylauncher2.clock.GaugeIconView;
import com.alvaria.classylauncher2.clock.ClockView;
import com.alvaria.classylauncher2.clock.GaugeView2;
import com.alvaria.classylauncher2.home.design.views.MusicDiscView;
import com.alvaria.classylauncher2.home.design.views.RotatingRingView;
import com.alvaria.classylauncher2.clock.SliderIconView;
import com.alvaria.classylauncher2.clock.StarIconView;
import com.alvaria.classylauncher2.clock.TemperatureGauge;
import com.alvaria.classylauncher2.clock.TemperatureView;
import com.alvaria.classylauncher2.clock.TickDialView;
import com.alvaria.classylauncher2.utils.BaseScreen;
import com.alvaria.classylauncher2.utils.ButtonStyle;
import com.alvaria.classylauncher2.utils.ClockUtils;
import com.alvaria.classylauncher2.utils.ColorProvider;
import com.alvaria.classylauncher2.utils.Constants;
import com.alvaria.classylauncher2.widgets.base.BaseWidgetView;
import com.alvaria.classylauncher2.widgets.battery.BatteryWidget;
import com.alvaria.classylauncher2.widgets.clock.ClockWidgetBase;
import com.alvaria.classylauncher2.widgets.clockface.ClockFaceView;
import com.alvaria.classylauncher2.widgets.disc.DiscWidget;
import com.alvaria.classylauncher2.widgets.footer.FooterWidget;
import com.alvaria.classylauncher2.widgets.header.HeaderOverlayWidget;
import com.alvaria.classylauncher2.widgets.search.SearchWidget;
import com.alvaria.classylauncher2.widgets.toolbar.ToolbarWidget;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.List;

public class HomePage extends BaseScreen {
    /**
     * Null until setTheme is called. Nearly every method reads the screen width, bar height, unit,
     * colours, typeface and the notes, quotes and music panels from it, so building any screen
     * before setTheme throws NullPointerException.
     */
    private ColorProvider theme;
    /**
     * Made new by initRootLayout on every createMainScreen call and returned from it. showApps
     * reads this field when it runs, so icons loaded later by AppLoadTask go into whichever
     * instance is current at that moment.
     */
    private RelativeLayout rootLayout;
    /**
     * The host layout passed to createMainScreen. createAppsBar adds the Apps label and the
     * weather and music buttons here, not to rootLayout. The field is replaced only when a
     * non-null layout is passed, so the first build needs one, and later calls with null reuse the
     * earlier layout.
     */
    private RelativeLayout contentLayout;
    /**
     * The default middle panel, holding the analog disc and the battery view. It is created
     * visible, and the weather button, the music button, onPageUnselected and onPageReset switch
     * it against weatherLayout and musicLayout so that one of the three is shown at a time.
     */
    private RelativeLayout playerLayout;
    /**
     * Wraps the battery view. startAnimations replays battery_anim on it whenever playerLayout is
     * visible.
     */
    private RelativeLayout batteryLayout;
    /**
     * The weather panel, created GONE by createWeatherScreen. It holds the cloud badge, the
     * weather centre and the temperature badge.
     */
    private RelativeLayout weatherLayout;
    /**
     * The music panel, created GONE by createMusicPanel. The theme's music panel view is added
     * inside it, so this layout's visibility also decides whether the song controls can be seen.
     */
    private RelativeLayout musicLayout;
    /**
     * The MusicDiscView made by createMusicDisc. startAnimations plays center_anim on it when the
     * music panel is shown.
     */
    private RelativeLayout musicDiscLayout;
    /**
     * Set by createPlayButton to the theme's own play button view, so at build time it is the same
     * object that getPlayButtonView returns.
     */
    private RelativeLayout playButtonLayout;
    /**
     * Set by createNextButton to the theme's next button view.
     */
    private RelativeLayout nextButtonLayout;
    /**
     * Set by createPreviousButton to the theme's previous button view.
     */
    private RelativeLayout previousButtonLayout;
    /**
     * Unlike the three fields above, this holds the ring that createRepeatRing draws behind the
     * repeat button, not the theme's repeat button view.
     */
    private RelativeLayout repeatButtonLayout;
    /**
     * The square made by createWeatherCenter. Tapping it calls ClockUtils.openWeather, and
     * startAnimations and the page callbacks animate it.
     */
    private RelativeLayout clockLayout;
    /**
     * The cloud badge made by createCloudBadge. startAnimations plays date_anim on it.
     */
    private RelativeLayout cloudLayout;
    /**
     * The temperature badge made by createTemperatureBadge. startAnimations plays date_anim on it.
     */
    private RelativeLayout temperatureLayout;
    /**
     * The TickDialView ring that createShuffleRing draws behind the shuffle button.
     */
    private RelativeLayout shuffleLayout;
    /**
     * The bottom-bar music icon. It shows the home drawable while the music panel is open and the
     * music drawable otherwise.
     */
    private ImageView musicIcon;
    /**
     * The bottom-bar weather icon. It shows the home drawable while the weather panel is open and
     * the weather drawable otherwise.
     */
    private ImageView weatherIcon;
    /**
     * The ClockView made in createHeaderLayout. It stays null until then and is exposed through
     * getClockWidget.
     */
    private ClockWidgetBase dateClock = null;
    /**
     * Holds the AnalogClockView made by createDiscLayout. It stays null until then and is exposed
     * through getDiscWidget.
     */
    private DiscWidget clockView = null;
    /**
     * The BatteryView made by createBatteryView. It stays null until createMainScreen reaches the
     * battery layout.
     */
    private BatteryWidget batteryView = null;
    /**
     * This list is returned by getItems. Only the temperature gauge and the temperature badge's
     * view are added to it.
     */
    private final List<BaseWidgetView> items = new ArrayList<>();
    /**
     * Used to create every view and to look up string resources.
     */
    private final Context context;
    /**
     * Passed to AnalogClockView, ClockFaceView and ClockUtils.createAppView.
     */
    private final Activity activity;
    /**
     * Read once in the constructor. The rotate-animation flag and the shuffle and repeat tint
     * flags are read from this field while views are built, so a changed setting shows only on the
     * next build.
     */
    private SharedPreferences preferences;

    /**
     * Only stores its arguments and loads the preferences. No views exist until a create method
     * runs, and theme stays null until setTheme.
     */
    public HomePage(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        this.preferences = ClockUtils.getPreferences(context);
    }

    /**
     * Packs one app icon's geometry and the theme's colours and typeface into a ButtonStyle for
     * ClockUtils.createAppView. bitmapWidth and bitmapHeight set the size, buttonPosX and
     * buttonPosY become the offsets, unitMode becomes the text size, and unit sets both insets and
     * the corner radius. setUnit takes theme.getUnit() rather than the unit argument. showApps
     * passes unitMode 0, positions null and unit 70, so each icon gets text size 0, insets of 70
     * and a corner radius of 70.
     */
    private ButtonStyle buildButtonStyle(int bitmapWidth, int bitmapHeight,
                                         int buttonPosX, int buttonPosY, int unitMode, int[] positions, int unit) {
        ButtonStyle buttonStyle = new ButtonStyle();
        buttonStyle.setWidth(bitmapWidth);
        buttonStyle.setHeight(bitmapHeight);
        buttonStyle.setStyle("ICON_DESIGN_NORMAL_STYLE");
        buttonStyle.setUnit(theme.getUnit());
        buttonStyle.setWidthPercent(100);
        buttonStyle.setHeightPercent(100);
        buttonStyle.setInsetX(unit);
        buttonStyle.setInsetY(unit);
        buttonStyle.setColor(theme.getTextColor());
        buttonStyle.setBorderColor("FFFFFF");
        buttonStyle.setTypeface(theme.getTypeface());
        buttonStyle.setTextSize(unitMode);
        buttonStyle.setAccentColor(theme.getAccentColor());
        buttonStyle.setBorderWidth(theme.getBorderWidth());
        buttonStyle.setShadow(false);
        buttonStyle.setOffsetX(buttonPosX);
        buttonStyle.setOffsetY(buttonPosY);
        buttonStyle.setCornerRadius(unit);
        buttonStyle.setPositions(positions);
        return buttonStyle;
    }

    @Override
    public RelativeLayout createMainScreen(RelativeLayout layout) {
        // Must come first: it creates the new rootLayout that every later step, including
        // showApps, adds to.
        initRootLayout(layout);
        // Emptied before building so that getItems holds only this build's temperature gauge and
        // temperature view; without it each rebuild would append another pair.
        items.clear();
        int screenWidth = theme.getScreenWidth();
        int barHeight = theme.getBarHeight();
        String accentColor = theme.getAccentColor();
        int unit = theme.getUnit();

        // Main background layout
        RelativeLayout backgroundLayout = new RelativeLayout(this.context);
        // The transparent background covers screenWidth by barHeight. The header, the bottom
        // gauge, the player container, the weather container and the music panel are added to it
        // in that order, so later ones draw on top of earlier ones.
        RelativeLayout.LayoutParams backgroundLayoutParams = new RelativeLayout.LayoutParams(screenWidth, barHeight);
        backgroundLayout.setLayoutParams(backgroundLayoutParams);
        backgroundLayout.setBackgroundColor(Color.TRANSPARENT);
        rootLayout.addView(backgroundLayout);

        // Header and bottom gauges
        int halfWidth = screenWidth / 2;
        // With screenWidth 1080, halfWidth is 540 and headerHeight is 540 - 60 = 480.
        // createBottomGauge receives the same height.
        int headerHeight = halfWidth - screenWidth / 18;
        backgroundLayout.addView(createHeaderLayout(this.context, screenWidth, headerHeight, accentColor, unit));
        backgroundLayout.addView(createBottomGauge(this.context, screenWidth, headerHeight, accentColor));

        // discSize is 45% of barHeight and panelHeight is 5/8 of it. With barHeight 2000 they are
        // 900 and 1250, the same numbers the weather comments below use.
        int discSize = barHeight * 45 / 100;
        RelativeLayout homeContainer = new RelativeLayout(this.context);
        int panelHeight = barHeight * 5 / 8;
        RelativeLayout.LayoutParams homeContainerParams = new RelativeLayout.LayoutParams(screenWidth, panelHeight);
        homeContainer.setLayoutParams(homeContainerParams);
        homeContainerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The container is centred in the background and then moved down by screenWidth/14, which
        // is 77 px at width 1080. createWeatherScreen applies the same offset, so the weather and
        // player panels line up.
        homeContainer.setY(screenWidth / 14);
        backgroundLayout.addView(homeContainer);

        playerLayout = new RelativeLayout(this.context);
        RelativeLayout.LayoutParams playerLayoutParams = new RelativeLayout.LayoutParams(screenWidth, panelHeight);
        playerLayout.setLayoutParams(playerLayoutParams);
        homeContainer.addView(playerLayout);

        // The disc is three quarters of discSize (675 for discSize 900) and is added at index 0,
        // so the battery added at index 1 draws over it.
        playerLayout.addView(createDiscLayout(this.context, discSize * 3 / 4, barHeight / 2 - barHeight / 16,
                accentColor, unit), 0);
        // For barHeight 2000, batteryAreaHeight is 500 and batteryOffset is 62, so the battery
        // layout is 562 tall. With unit 10 its Y shift is -250 - 30 = -280 from the vertical
        // centre.
        int batteryAreaHeight = barHeight / 4;
        int batteryOffset = batteryAreaHeight / 8;
        playerLayout.addView(createBatteryLayout(this.context, halfWidth, batteryAreaHeight + batteryOffset,
                -barHeight / 8 - unit * 3, batteryOffset, accentColor, unit), 1);

        // Runs after playerLayout exists because createAppsBar reads its visibility to choose the
        // starting icons. It runs before the weather and music panels are built, which is why
        // those checks start with playerLayout.
        createAppsBar(this.context, screenWidth, theme.getAppBarHeight(), accentColor);

        // Weather Screen
        createWeatherScreen(screenWidth, barHeight, accentColor, unit, backgroundLayout, discSize, panelHeight);

        // Media Panel Screen
        backgroundLayout.addView(createMusicPanel(screenWidth, barHeight, accentColor, unit, discSize, panelHeight));

        // Runs last so that rootLayout and the panels exist. Icons appear at once when
        // Constants.apps already holds apps, and otherwise after AppLoadTask finishes.
        loadApps();

        // The caller gets rootLayout, which holds the background stack; the bottom-bar controls
        // went into contentLayout instead.
        return rootLayout;
    }

    /**
     * Rebuilds the theme's add-note start button. It is emptied first because the panel view is
     * kept across builds and would otherwise collect duplicate children. It becomes a centred
     * square 40% of screenWidth (432 px at width 1080) holding a vertical stack: the add-note
     * text, then a DotOrbitView with the add icon. Whether the button is shown is decided by
     * createNotesScreen and the page callbacks, not here.
     */
    private void createAddNoteStart(int screenWidth) {
        RelativeLayout addNotesButton = theme.getNotesPanel().getAddNoteStartButtonBV();
        addNotesButton.removeAllViews();

        RelativeLayout.LayoutParams addNotesLayoutParams = new RelativeLayout.LayoutParams(screenWidth*40/100, screenWidth*40/100);
        addNotesLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addNotesButton.setLayoutParams(addNotesLayoutParams);
        addNotesButton.setBackgroundColor(Color.TRANSPARENT);
        // Vertical layout
        LinearLayout addNotesVerticalLayout = new LinearLayout(this.context);
        // The vertical LinearLayout fills the square and centres its children, with one unit of
        // padding on each side.
        LinearLayout.LayoutParams addNotesVerticalLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        addNotesVerticalLayout.setLayoutParams(addNotesVerticalLayoutParams);
        addNotesVerticalLayout.setGravity(Gravity.CENTER);
        addNotesVerticalLayout.setPadding(theme.getUnit(), theme.getUnit(), theme.getUnit(), theme.getUnit());
        addNotesVerticalLayout.setOrientation(LinearLayout.VERTICAL);
        addNotesButton.addView(addNotesVerticalLayout);

        // Text view
        TextView addNotesTextView = new TextView(this.context);
        RelativeLayout.LayoutParams addNotesTextViewParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        addNotesTextViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addNotesTextView.setGravity(Gravity.CENTER);
        addNotesTextView.setLayoutParams(addNotesTextViewParams);
        // The text is moved up by one unit and padded by one unit at the top, so the label's
        // visible position stays about the same while it gains space above.
        addNotesTextView.setY(-theme.getUnit());
        addNotesTextView.setPadding(5, theme.getUnit(), 5, 5);
        addNotesTextView.setText(this.context.getResources().getString(R.string.addnote));
        ClockUtils.styleText(addNotesTextView, 20, theme.getTextColor(), theme.getHighlightColor(), theme.getTypeface(), Typeface.BOLD);
        addNotesVerticalLayout.addView(addNotesTextView);

        // Add icon
        RelativeLayout addIconLayout = new DotOrbitView(context, screenWidth * 12 / 100, screenWidth * 12 / 100, theme.getAccentColor());
        // The orbit is 12% of screenWidth and the icon inside it is 10% (129 and 108 px at width
        // 1080), so a thin ring shows around the icon.
        RelativeLayout.LayoutParams addIconLayoutParams = new RelativeLayout.LayoutParams(screenWidth * 12 / 100, screenWidth * 12 / 100);
        addIconLayout.setLayoutParams(addIconLayoutParams);
        addIconLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addIconLayout.setBackgroundColor(Color.TRANSPARENT);
        addNotesVerticalLayout.addView(addIconLayout);

        ImageView addIcon = new ImageView(this.context);
        RelativeLayout.LayoutParams addIconParams = new RelativeLayout.LayoutParams(screenWidth * 10 / 100, screenWidth * 10 / 100);
        addIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addIcon.setLayoutParams(addIconParams);
        addIcon.setImageResource(R.drawable.add);
        // One unit of padding on every side shrinks the drawn icon further inside its 10% box.
        addIcon.setPadding(theme.getUnit(), theme.getUnit(), theme.getUnit(), theme.getUnit());
        addIconLayout.addView(addIcon);
    }

    /**
     * Reads the pager's current item to decide what to put back. On item 0, an open add-note
     * dialog is hidden and replaced by the notes list, or by the start button when Constants.notes
     * is empty. On item 1 with the player hidden, an open weather panel, or a music panel whose
     * song list is closed, is swapped back to the player and the animations are replayed.
     */
    @Override
    public void onPageUnselected() {
        if(theme.getViewPager().getCurrentItem() == 0) {
            if(theme.getNotesPanel().getAddNotesDialogBV().getVisibility() == View.VISIBLE) {
                theme.getNotesPanel().getAddNotesDialogBV().setVisibility(View.GONE);
                if(Constants.notes.size() > 0) {
                    theme.getNotesPanel().getShowNotesBV().setVisibility(View.VISIBLE);
                } else {
                    theme.getNotesPanel().getAddNoteStartButtonBV().setVisibility(View.VISIBLE);
                }
            }
        }
        // A hidden playerLayout means the weather panel or the music panel is open.
        if(theme.getViewPager().getCurrentItem() == 1) {
            if (playerLayout.getVisibility() == View.GONE) {
                if (weatherLayout.getVisibility() == View.VISIBLE) {
                    weatherLayout.setVisibility(View.GONE);
                    ViewAnimator.fadeOut(clockLayout);
                    if (weatherIcon != null) {
                        // Two units of padding matches the padding the weather icon uses when it
                        // does not show the home drawable.
                        int unit = theme.getUnit() * 2;
                        weatherIcon.setImageResource(R.drawable.weather_icon_white);
                        weatherIcon.setPadding(unit, unit, unit, unit);
                    }
                    ViewAnimator.fadeIn(playerLayout);
                    playerLayout.setVisibility(View.VISIBLE);
                }
                // A music panel with its song list open is left as it is; only the plain control
                // view is closed.
                if (musicLayout.getVisibility() == View.VISIBLE && theme.getMusicPanel().getMusicSongListBackView().getVisibility() == View.GONE) {
                    ViewAnimator.fadeOut(musicLayout);
                    musicLayout.setVisibility(View.GONE);
                    playerLayout.setVisibility(View.VISIBLE);
                    ViewAnimator.fadeIn(playerLayout);
                    if (musicIcon != null)
                        musicIcon.setImageResource(R.drawable.music);
                }
                // Runs whenever the player was hidden, even if neither branch changed anything, so
                // the visible panel's entry animation replays.
                startAnimations();
            }
        }
    }

    /**
     * Does the same restore as onPageUnselected, with two differences: the weather and music part
     * runs on any current page, and it ignores the song list, so the music panel closes even while
     * its list is open.
     */
    @Override
    public void onPageReset() {
        if(theme.getViewPager().getCurrentItem() == 0) {
            if(theme.getNotesPanel().getAddNotesDialogBV().getVisibility() == View.VISIBLE) {
                theme.getNotesPanel().getAddNotesDialogBV().setVisibility(View.GONE);
                if(Constants.notes.size() > 0) {
                    theme.getNotesPanel().getShowNotesBV().setVisibility(View.VISIBLE);
                } else {
                    theme.getNotesPanel().getAddNoteStartButtonBV().setVisibility(View.VISIBLE);
                }
            }
        }
        // As in onPageUnselected, a hidden player means another panel is open.
        if (playerLayout.getVisibility() == View.GONE) {
            if (weatherLayout.getVisibility() == View.VISIBLE) {
                weatherLayout.setVisibility(View.GONE);
                ViewAnimator.fadeOut(clockLayout);
                if (weatherIcon != null)
                    weatherIcon.setImageResource(R.drawable.weather_icon_white);
                ViewAnimator.fadeIn(playerLayout);
                playerLayout.setVisibility(View.VISIBLE);
            }
            if (musicLayout.getVisibility() == View.VISIBLE) {
                ViewAnimator.fadeOut(musicLayout);
                musicLayout.setVisibility(View.GONE);
                playerLayout.setVisibility(View.VISIBLE);
                ViewAnimator.fadeIn(playerLayout);
                if (musicIcon != null)
                    musicIcon.setImageResource(R.drawable.music);
            }
            // Replays the entry animations of the panel that is now visible.
            startAnimations();
        }
    }

    /**
     * Apart from setTheme, getItems and the three widget getters, the overrides from here to
     * isClockVisible return fixed values that describe this screen to the host: three columns,
     * portrait orientation, paging and scrolling on, a bottom bar, no overlay, footer, toolbar or
     * title, and start page 1.
     */
    @Override
    public String getAccentColor() {
        // Delegates to getThemeColor, so both return the same six-digit hex string. It is not the
        // ColorProvider accent used for drawing views.
        return getThemeColor();
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public boolean isScrollable() {
        return true;
    }

    @Override
    public HeaderOverlayWidget getHeaderOverlay() {
        return null;
    }

    @Override
    public boolean isInteractive() {
        return true;
    }

    @Override
    public int getColumnCount() {
        return 3;
    }

    @Override
    public RelativeLayout createOverlay(RelativeLayout layout) {
        return null;
    }

    @Override
    public boolean hasShadow() {
        return true;
    }

    @Override
    public FooterWidget getFooter() {
        return null;
    }

    @Override
    public int getSpacing() {
        return 2;
    }

    @Override
    public String getThemeColor() {
        return "4fc9c1";
    }

    @Override
    public String getSubtitle() {
        return "";
    }

    @Override
    public int getOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    @Override
    public boolean hasBottomBar() {
        return true;
    }

    @Override
    public int getDefaultPage() {
        return -1;
    }

    @Override
    public int getStartPage() {
        return 1;
    }

    @Override
    public List<BaseWidgetView> getItems() {
        // Returns the same list object every time. createMainScreen clears and refills it, so a
        // caller holding an earlier reference sees it change.
        return items;
    }

    @Override
    public boolean hasNotifications() {
        return false;
    }

    @Override
    public void onScrolled(int scrollX) {
    }

    @Override
    public void setTheme(ColorProvider colorProvider) {
        // Only stores the provider. Views already built keep their old sizes and colours until the
        // next create call.
        theme = colorProvider;
    }

    @Override
    public boolean hasTitle() {
        return false;
    }

    @Override
    public int getPadding() {
        return 1;
    }

    @Override
    public boolean isPagingEnabled() {
        return true;
    }

    @Override
    public BatteryWidget getBatteryWidget() {
        // Null until createMainScreen has built the battery layout.
        return batteryView;
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public SearchWidget getToolbar() {
        return null;
    }

    @Override
    public ClockWidgetBase getClockWidget() {
        // Null until createHeaderLayout has run inside createMainScreen.
        return dateClock;
    }

    @Override
    public DiscWidget getDiscWidget() {
        // Null until createDiscLayout has run; after that it is the AnalogClockView in the player
        // panel.
        return clockView;
    }

    @Override
    public int getLayoutMode() {
        return 1;
    }

    @Override
    public String getTextColor() {
        return "FFFFFF";
    }

    @Override
    public String getFontPath() {
        return "fonts/digital.ttf";
    }

    @Override
    public int getAnimationStyle() {
        return 0;
    }

    @Override
    public int getTitleSize() {
        return 20;
    }

    @Override
    public int getIconSize() {
        return 15;
    }

    @Override
    public String getBackgroundImage() {
        return null;
    }

    @Override
    public int getItemSize() {
        return 100;
    }

    @Override
    public int getAccentAlpha() {
        return 55;
    }

    @Override
    public int getFontSize() {
        return 55;
    }

    @Override
    public String getPackageName() {
        return "com.alvaria.classylauncher2";
    }

    @Override
    public int getPreviewWidth() {
        return 100;
    }

    @Override
    public int getPreviewHeight() {
        return 100;
    }

    @Override
    public String getAppListType() {
        return "THEME_APP_LIST_TYPE_DOCK";
    }

    @Override
    public ToolbarWidget getSearchBar() {
        return null;
    }

    @Override
    public boolean isClockVisible() {
        return false;
    }

    /**
     * Builds the analog disc as a square parentLayoutWidth wide, centred in the player panel, and
     * keeps it in clockView. A transparent square one third as wide sits in its centre and opens
     * settings when tapped. With width 675 that tap target is 225 px square.
     */
    private RelativeLayout createDiscLayout(Context context, int parentLayoutWidth, int offsetY,
                                            String accentColor, int unit) {
        clockView = new AnalogClockView(context, parentLayoutWidth, parentLayoutWidth, accentColor, this.theme.getTypeface(), activity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(parentLayoutWidth, parentLayoutWidth);
        clockView.setLayoutParams(layoutParams);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        clockView.setBackgroundColor(Color.TRANSPARENT);

        RelativeLayout discLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams discLayoutParams = new RelativeLayout.LayoutParams(parentLayoutWidth / 3, parentLayoutWidth / 3);
        discLayout.setLayoutParams(discLayoutParams);
        discLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        clockView.addView(discLayout);
        // Apply clock theme
        ClockUtils.styleView(discLayout, "00000000", accentColor, 0);

        // Only the central third reacts to taps; this method gives the rest of the disc no
        // listener.
        discLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClockUtils.openSettings(context);
            }
        });

        return clockView;
    }

    /**
     * Sizes the new rootLayout to screenWidth by barHeight. contentLayout keeps its old value when
     * layout is null.
     */
    private void initRootLayout(RelativeLayout layout) {
        this.rootLayout = new RelativeLayout(this.context);
        this.rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(theme.getScreenWidth(), theme.getBarHeight()));
        if(layout != null) {
            this.contentLayout = layout;
        }
    }

    /**
     * Makes a discSize square gauge centred in its parent and adds it to items, so the host can
     * reach it through getItems. The caller inserts it at index 0 of clockLayout, so the face and
     * the ring draw over it.
     */
    private RelativeLayout createTemperatureGauge(Context context, int discSize) {
        TemperatureGauge temperatureGauge = new TemperatureGauge(context, discSize, discSize, theme.getAccentColor(), theme.getTypeface());
        RelativeLayout.LayoutParams temperatureGaugeParams = new RelativeLayout.LayoutParams(discSize, discSize);
        temperatureGauge.setLayoutParams(temperatureGaugeParams);
        temperatureGaugeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        temperatureGauge.setBackgroundColor(Color.TRANSPARENT);
        items.add(temperatureGauge);
        return temperatureGauge;
    }

    /**
     * Builds the weather centre as a centerSize square. From back to front it holds the
     * temperature gauge, a clock face half as wide and 3/8 as tall, and a ring that can rotate.
     * The whole square opens the weather screen through ClockUtils.openWeather. It is stored in
     * clockLayout for startAnimations and the page callbacks.
     */
    private RelativeLayout createWeatherCenter(Context context, int centerSize, String accentColor, int unit) {
        clockLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams clockLayoutParams = new RelativeLayout.LayoutParams(centerSize, centerSize);
        clockLayout.setLayoutParams(clockLayoutParams);
        clockLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        clockLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClockUtils.openWeather(context);
            }
        });
        clockLayout.addView(createTemperatureGauge(context, centerSize), 0);

        // Clock face
        int faceWidth = centerSize / 2;
        int faceHeight = centerSize * 3 / 8;
        // For centerSize 675 the face is 337 by 253. It is moved right by one unit and down by
        // centerSize/16, which is 42.
        RelativeLayout clockFaceLayout = new ClockFaceView(context, activity, faceWidth, faceHeight);
        RelativeLayout.LayoutParams clockFaceLayoutParams = new RelativeLayout.LayoutParams(faceWidth, faceHeight);
        clockFaceLayout.setLayoutParams(clockFaceLayoutParams);
        clockFaceLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        clockFaceLayout.setX(unit);
        clockFaceLayout.setY(centerSize / 16);
        clockFaceLayout.setBackgroundColor(Color.TRANSPARENT);
        clockLayout.addView(clockFaceLayout);

        // Rotating ring
        int ringRadius = faceWidth - centerSize / 13 - centerSize / 8 - centerSize / 18;
        // For centerSize 675, ringRadius is 337 - 51 - 84 - 37 = 165, so the ring is a 330 px
        // square centred on the weather centre.
        int ringSize = ringRadius * 2;
        RelativeLayout ringLayout = new RotatingRingView(context, ringSize, ringSize, accentColor);
        RelativeLayout.LayoutParams ringLayoutParams = new RelativeLayout.LayoutParams(ringSize, ringSize);
        ringLayout.setLayoutParams(ringLayoutParams);
        ringLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        ringLayout.setBackgroundColor(Color.TRANSPARENT);
        clockLayout.addView(ringLayout);
        // The ring spins only when the rotate preference is on, and on is the default. The
        // four-argument RotateAnimation takes its pivot in pixels, and ringRadius on both axes is
        // the centre of the ringSize square, so the ring turns in place. Linear interpolation and
        // 20000 ms per turn give a steady 18 degrees per second, repeating without end.
        if (preferences.getBoolean(Constants.PREF_ROTATE_ANIMATION, true)) {
            float pivot = ringRadius;
            RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, pivot, pivot);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setDuration(20000L);
            ringLayout.startAnimation(rotateAnimation);
        }
        return clockLayout;
    }

    /**
     * Creates the MusicDiscView as a square centred in musicLayout and keeps it in musicDiscLayout
     * for startAnimations. createMusicPanel passes discSize/10 plus 5/8 of discSize, which is 652
     * px for discSize 900.
     */
    private RelativeLayout createMusicDisc(Context context, int discSize, String accentColor, int unit) {
        musicDiscLayout = new MusicDiscView(context, discSize, discSize, accentColor);
        RelativeLayout.LayoutParams musicDiscLayoutParams = new RelativeLayout.LayoutParams(discSize, discSize);
        musicDiscLayout.setLayoutParams(musicDiscLayoutParams);
        musicDiscLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        musicDiscLayout.setBackgroundColor(Color.TRANSPARENT);
        return musicDiscLayout;
    }

    /**
     * Builds the top band. It holds a ClockView centred at the top, a full-size GaugeView2, a
     * settings button inside a DotOrbitView, and an AnalogClock with a star inside, placed by
     * angle. Children are added in that order, so each later one draws over the earlier ones.
     */
    private RelativeLayout createHeaderLayout(Context context, int screenWidth, int headerHeight, String accentColor, int unit) {
        RelativeLayout headerLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams headerLayoutParams = new RelativeLayout.LayoutParams(screenWidth, headerHeight);
        headerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        headerLayout.setLayoutParams(headerLayoutParams);
        // Clock
        dateClock = new ClockView(context, screenWidth/5, screenWidth/12, accentColor, this.theme.getTypeface());
        // One fifth of the width by one twelfth: 216 by 90 px at width 1080, lowered by one and a
        // half units.
        RelativeLayout.LayoutParams dateClockLayoutParams = new RelativeLayout.LayoutParams(screenWidth/5, screenWidth/12);
        dateClock.setLayoutParams(dateClockLayoutParams);
        dateClock.setY(3 * unit / 2);
        dateClockLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        dateClock.setBackgroundColor(Color.TRANSPARENT);
        headerLayout.addView(dateClock);

        // Header gauge
        RelativeLayout headerGauge = new GaugeView2(context, screenWidth, headerHeight, accentColor);
        headerGauge.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, headerHeight));
        headerGauge.setBackgroundColor(Color.TRANSPARENT);
        headerLayout.addView(headerGauge);

        // Settings orbit layout
        RelativeLayout settingsLayout = new DotOrbitView(context, screenWidth/9, screenWidth/9, accentColor);
        settingsLayout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth/9, screenWidth/9));
        // At width 1080 and headerHeight 480, the settings orbit is a 120 px square at x 405 and y
        // 180 plus a quarter unit; the icon inside it is a 108 px square.
        settingsLayout.setX(screenWidth*3/8);
        settingsLayout.setY(headerHeight*3/8+unit/4);
        settingsLayout.setBackgroundColor(Color.TRANSPARENT);
        headerLayout.addView(settingsLayout);

        ImageView settingsIcon = new ImageView(context);
        RelativeLayout.LayoutParams settingsIconParams = new RelativeLayout.LayoutParams(screenWidth/10, screenWidth/10);
        settingsIcon.setLayoutParams(settingsIconParams);
        settingsIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        settingsIcon.setImageResource(R.drawable.settings);
        settingsIcon.setPadding(unit, unit, unit, unit);
        settingsLayout.addView(settingsIcon);
        // The listener is on the icon rather than the orbit, so only the icon's box opens
        // settings.
        settingsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClockUtils.openSettings(context);
            }
        });

        // Analog clock
        int arcCenterY = headerHeight * 2;
        double arcRadius = arcCenterY - headerHeight / 4;
        // This places the clock centre on a circle around (screenWidth/2, 2*headerHeight) at -68
        // degrees. Negative sin moves it up and cos moves it right. For example, with screenWidth
        // 1080 and headerHeight 480, arcRadius is 840, x = 540 + 314 = 854 and y = 960 - 778 = 181.
        int clockCenterX = (int) (screenWidth / 2 + Math.cos(Math.toRadians(-68)) * arcRadius);
        int clockCenterY = (int) (arcCenterY + arcRadius * Math.sin(Math.toRadians(-68)));
        // The diameter is twice the distance from the clock centre to the right edge, less two
        // units, so the clock's right side stops two units short of the edge. Continuing the
        // example with unit 10: (1080 - 854 - 20) * 2 = 412, placed at x 854 - 206 = 648 and y 181
        // + 30 - 206 = 5.
        int clockDiameter = (screenWidth - clockCenterX - (unit * 2)) * 2;
        RelativeLayout analogClockLayout = new AnalogClock(context, clockDiameter, clockDiameter, accentColor);
        analogClockLayout.setLayoutParams(new RelativeLayout.LayoutParams(clockDiameter, clockDiameter));
        analogClockLayout.setX(clockCenterX-clockDiameter/2);
        // Like setX above, setY takes the top-left corner, so half the diameter is subtracted from
        // the centre; the extra three units lower the clock slightly below its arc point.
        analogClockLayout.setY(clockCenterY+3*unit-clockDiameter/2);
        analogClockLayout.setBackgroundColor(Color.TRANSPARENT);
        headerLayout.addView(analogClockLayout);

        // The star is six units smaller than the clock (352 px in the example) and is centred
        // inside it.
        RelativeLayout starLayout = new StarIconView(context, clockDiameter -6*unit, clockDiameter -6*unit, accentColor);
        RelativeLayout.LayoutParams starLayoutParams = new RelativeLayout.LayoutParams(clockDiameter -6*unit, clockDiameter -6*unit);
        starLayout.setLayoutParams(starLayoutParams);
        starLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        starLayout.setBackgroundColor(Color.TRANSPARENT);
        analogClockLayout.addView(starLayout);

        return headerLayout;
    }

    private RelativeLayout createBottomGauge(Context context, int screenWidth, int headerHeight, String accentColor) {
        // The bottom piece takes the lower 3/4 of the header height and sits at the bottom of the
        // background layout. The quarter that is left over is passed on as the gauge offset.
        int gaugeOffset = headerHeight / 4;
        int gaugeHeight = headerHeight - gaugeOffset;
        RelativeLayout bottomLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(screenWidth, gaugeHeight);
        bottomLayout.setLayoutParams(bottomLayoutParams);
        bottomLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLayout.setBackgroundColor(Color.TRANSPARENT);

        // GaugeIconView gets the reduced height and the leftover quarter as its offset: 360 and
        // 120 when headerHeight is 480.
        RelativeLayout bottomGauge = new GaugeIconView(context, screenWidth, gaugeHeight, accentColor, gaugeOffset);
        bottomGauge.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, gaugeHeight));
        bottomGauge.setBackgroundColor(Color.TRANSPARENT);
        bottomLayout.addView(bottomGauge);

        return bottomLayout;
    }

    /**
     * The height is 110% of the width in integer arithmetic, so width 460 gives 506. The view is
     * pinned to the bottom-right of batteryLayout and stored in batteryView for getBatteryWidget.
     */
    private RelativeLayout createBatteryView(Context context, int width) {
        int height = width * 110 / 100;
        batteryView = new BatteryView(context, width, height, theme.getAccentColor(), theme.getTypeface());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        batteryView.setLayoutParams(layoutParams);
        batteryView.setBackgroundColor(Color.TRANSPARENT);

        return batteryView;
    }

    /**
     * Builds a badgeSize square centred on (badgeX, badgeY); setX and setY take the top-left
     * corner, so half the size is subtracted. An inner square 5/8 of the size holds the cloud
     * icon, which is one unit narrower than that square. For a 150 px badge centred at (214, 437),
     * the corner is (139, 362) and the inner square is 93 px. accentColor must be six hex digits
     * without '#', or Color.parseColor throws IllegalArgumentException.
     */
    private RelativeLayout createCloudBadge(Context context, int badgeSize, int badgeX, int badgeY, String accentColor, int unit) {
        cloudLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams cloudLayoutParams = new RelativeLayout.LayoutParams(badgeSize, badgeSize);
        cloudLayout.setLayoutParams(cloudLayoutParams);
        cloudLayout.setX(badgeX-badgeSize/2);
        cloudLayout.setY(badgeY-badgeSize/2);
        // The "4d" prefix puts an alpha byte in front of the six-digit accent, giving the
        // #AARRGGBB form that Color.parseColor reads.
        cloudLayout.setBackgroundColor(Color.parseColor("#4d"+accentColor));
        ClockUtils.styleView(cloudLayout, "000000", accentColor, unit/4);

        RelativeLayout cloudIconLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams cloudIconLayoutParams = new RelativeLayout.LayoutParams(badgeSize * 5 / 8, badgeSize * 5 / 8);
        cloudIconLayout.setLayoutParams(cloudIconLayoutParams);
        cloudIconLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        cloudLayout.addView(cloudIconLayout);
        ClockUtils.styleView(cloudIconLayout, "4d"+accentColor, accentColor, unit/4);

        ImageView cloudIcon = new ImageView(context);
        RelativeLayout.LayoutParams cloudIconParams = new RelativeLayout.LayoutParams(badgeSize * 5 / 8 - unit, badgeSize * 5 / 8);
        cloudIcon.setLayoutParams(cloudIconParams);
        cloudIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        cloudIcon.setImageResource(R.drawable.cloud_white);
        cloudIcon.setPadding(unit/4, unit/4, unit/4, unit/4);
        cloudIconLayout.addView(cloudIcon);

        return cloudLayout;
    }

    /**
     * Sizes batteryLayout, centres it vertically in the player panel, and moves it by batteryY.
     * ClockUtils.prepareClock is called before the battery view is created.
     */
    private RelativeLayout createBatteryLayout(Context context, int batteryWidth, int batteryHeight,
                                               int batteryY, int offsetY, String accentColor, int unit) {
        batteryLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams batteryLayoutParams = new RelativeLayout.LayoutParams(batteryWidth, batteryHeight);
        batteryLayout.setLayoutParams(batteryLayoutParams);
        batteryLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        batteryLayout.setY(batteryY);
        batteryLayout.setBackgroundColor(Color.TRANSPARENT);

        ClockUtils.prepareClock(context);
        // The battery width is 23% of barHeight, not batteryWidth: 460 px for barHeight 2000,
        // inside a layout 540 px wide, where it sits in the bottom-right corner.
        batteryLayout.addView(createBatteryView(context, theme.getBarHeight() * 23 / 100), 0);

        return batteryLayout;
    }

    /**
     * Creates a container with the same size and downward offset as homeContainer, puts the hidden
     * weatherLayout in it, and places the cloud badge, the weather centre and the temperature
     * badge around the panel centre. Both badges use cos for x and sin for y, so negative angles
     * point above the centre. weatherHeight equals the panelHeight passed in as layoutHeight.
     */
    private void createWeatherScreen(int screenWidth, int barHeight, String accentColor, int unit, RelativeLayout backgroundLayout, int discSize, int layoutHeight) {
        RelativeLayout weatherContainer = new RelativeLayout(context);
        int weatherHeight = barHeight * 5/8;
        RelativeLayout.LayoutParams weatherContainerParams = new RelativeLayout.LayoutParams(screenWidth, weatherHeight);
        weatherContainer.setLayoutParams(weatherContainerParams);
        weatherContainerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        weatherContainer.setY(screenWidth/14);
        backgroundLayout.addView(weatherContainer);

        weatherLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams weatherLayoutParams = new RelativeLayout.LayoutParams(screenWidth, weatherHeight);
        weatherLayout.setLayoutParams(weatherLayoutParams);
        weatherLayout.setVisibility(View.GONE);
        weatherContainer.addView(weatherLayout);

        // centerSize equals the player disc size, so the weather centre takes the disc's place at
        // the same scale: 675 px for discSize 900.
        int centerSize = discSize * 3 / 4;
        int orbitRadius = centerSize / 2 - centerSize / 13;
        // The integer halves are widened to double, so the example panel centre is (540, 625).
        double centerX = screenWidth / 2;
        double centerY = layoutHeight / 2;
        // Cloud badge
        double cloudDistance = screenWidth / 12 + orbitRadius;
        // The cloud badge is centred at -150 degrees from the panel centre, which is up and
        // to the left. Its distance is orbitRadius plus screenWidth/12. For example, screenWidth
        // 1080, discSize 900 and panel height 1250 give orbitRadius 286 and distance 376, so the
        // centre is (214, 437) and the badge size is 150.
        weatherLayout.addView(createCloudBadge(context, discSize / 6,
                (int) (Math.cos(Math.toRadians(-150)) * cloudDistance + centerX),
                (int) (cloudDistance * Math.sin(Math.toRadians(-150)) + centerY), accentColor, unit));
        // Weather center
        weatherLayout.addView(createWeatherCenter(context, centerSize, accentColor, unit));
        // Temperature badge
        double temperatureDistance = orbitRadius - centerSize / 8 + (screenWidth / 4 + screenWidth / 16) / 2;
        // The temperature badge sits at -120 degrees, steeper above the centre than the cloud
        // badge. For example, with the numbers above the distance is 286 - 84 + 168 = 370, the
        // centre is (355, 304) and the size is 56 + 225 = 281.
        weatherLayout.addView(createTemperatureBadge(context, discSize / 16 + discSize / 4,
                (int) (centerX + Math.cos(Math.toRadians(-120)) * temperatureDistance),
                (int) (centerY + temperatureDistance * Math.sin(Math.toRadians(-120))), accentColor, unit));
    }

    /**
     * Builds the notes page from the theme's notes panel views. It moves the full-screen notes
     * view into a new page layout, rebuilds the start button, the add-note dialog and the list
     * heading, and then chooses which view to show from Constants.notes.
     */
    @Override
    public RelativeLayout createNotesScreen(RelativeLayout layout) {
        int barHeight = theme.getBarHeight();
        int unit = theme.getUnit();
        String accentColor = theme.getAccentColor();
        int screenWidth = theme.getScreenWidth();

        RelativeLayout notesScreenLayout = new RelativeLayout(context);
        notesScreenLayout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, barHeight));

        RelativeLayout notesLayout = theme.getNotesPanel().getNotesFullScreenBV();
        notesLayout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, barHeight));
        // A view can have only one parent, so the shared full-screen notes view is removed from
        // the previous notes page first; addView would otherwise throw IllegalStateException.
        if(theme.getNotesPanel().getNotesFullScreenBV().getParent() != null)
            ((ViewGroup)theme.getNotesPanel().getNotesFullScreenBV().getParent()).removeView(theme.getNotesPanel().getNotesFullScreenBV());
        notesScreenLayout.addView(notesLayout);

        // These builders size and fill the views but do not change their visibility; the block
        // below does that.
        createAddNoteStart(screenWidth);
        createAddNotesDialog(screenWidth);
        setupShowNotes(screenWidth);

        // With no notes the start button is shown, and otherwise the notes list is shown. When
        // Constants.notes is null neither is changed, and the view not chosen is not hidden here.
        if (Constants.notes != null) {
            if(Constants.notes.size() == 0) {
                theme.getNotesPanel().getAddNoteStartButtonBV().setVisibility(RelativeLayout.VISIBLE);
            } else {
                theme.getNotesPanel().getShowNotesBV().setVisibility(RelativeLayout.VISIBLE);
            }
        }

        return notesScreenLayout;
    }

    /**
     * Lays out the quotes page. The shared full-screen quotes view, a corner frame and the title
     * bar are added to the new page layout. The theme's header, quote, author image, previous and
     * next labels and share and copy buttons are sized and positioned but are not added here.
     */
    @Override
    public RelativeLayout createQuotesScreen(RelativeLayout layout) {
        int screenWidth = theme.getScreenWidth();
        int barHeight = theme.getBarHeight();
        String accentColor = theme.getAccentColor();
        int unit = theme.getUnit();
        Typeface typeface = theme.getTypeface();
        // Screen layout
        RelativeLayout quotesScreenLayout = new RelativeLayout(context);
        // The page layout matches its parent, while the quotes view inside it is screenWidth by
        // barHeight.
        quotesScreenLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        quotesScreenLayout.setBackgroundColor(Color.TRANSPARENT);

        // Setup quotes layout
        RelativeLayout quotesLayout = theme.getQuotesPanel().getQuotesFullScreenBV();
        quotesLayout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, barHeight));
        if(theme.getQuotesPanel().getQuotesFullScreenBV().getParent() != null)
            ((ViewGroup)theme.getQuotesPanel().getQuotesFullScreenBV().getParent()).removeView(theme.getQuotesPanel().getQuotesFullScreenBV());
        quotesScreenLayout.addView(quotesLayout);

        // With barHeight 2000, labelAreaHeight is 1000 + 250 = 1250; the previous and next labels
        // get a tenth of it, 125 px.
        int labelAreaHeight = barHeight/2 + barHeight/8;
        // Header layout
        RelativeLayout quoteHeaderLayout = theme.getQuotesPanel().getQuoteHeadingBV();
        // The header is barHeight/10 tall (200 px) and is moved down by barHeight/24 (83 px).
        RelativeLayout.LayoutParams quoteHeaderLayoutParams = new RelativeLayout.LayoutParams(screenWidth, barHeight/10);
        quoteHeaderLayout.setLayoutParams(quoteHeaderLayoutParams);
        quoteHeaderLayout.setY(barHeight/24);
        quoteHeaderLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        createQuoteViews(screenWidth, barHeight, unit);

        // Frame view
        RelativeLayout cornerFrameView = new CornerFrameView(context, screenWidth * 90 / 100, barHeight * 58 / 100, theme.getAccentColor());
        // The frame is 90% of the width by 58% of the height (972 by 1160 at 1080 by 2000),
        // centred horizontally and moved down by barHeight/8 (250).
        RelativeLayout.LayoutParams cornerFrameViewParams = new RelativeLayout.LayoutParams(screenWidth * 90 / 100, barHeight * 58 / 100);
        cornerFrameView.setBackgroundColor(Color.TRANSPARENT);
        cornerFrameViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        cornerFrameView.setY(barHeight/8);
        cornerFrameView.setLayoutParams(cornerFrameViewParams);
        quotesScreenLayout.addView(cornerFrameView);

        quotesScreenLayout.addView(createTitleBar(this.context, screenWidth, barHeight, accentColor, typeface));
        // Previous and next labels
        int labelY = barHeight - barHeight/4;
        // Each label is a third of the width and sits at three quarters of barHeight (1500). The
        // previous label starts one unit from the left. The next label starts at screenWidth -
        // screenWidth/3 - unit, which is 710 at width 1080, so it ends one unit from the right
        // edge.
        createPreviousLabel(context, screenWidth, labelAreaHeight, unit, labelY, accentColor, unit);
        createNextLabel(context, screenWidth, labelAreaHeight, screenWidth - screenWidth/3 - unit, labelY, accentColor, unit);

        // The buttons are a sixth of the width (180 px). Share goes at x 108 and copy at 1080 -
        // 135 - 108 = 837, and both are bottom-aligned by their layout rules.
        int buttonSize = screenWidth/6;
        int shareButtonX = screenWidth/10;
        int buttonY = barHeight - barHeight/6;
        // Share button
        createShareButton(this.context, buttonSize, shareButtonX, buttonY, unit, accentColor, preferences);
        // Copy button
        createCopyButton(this.context, buttonSize, screenWidth - screenWidth/8 - shareButtonX, buttonY, unit, accentColor, preferences);

        return quotesScreenLayout;
    }

    /**
     * Fills the theme's add-note dialog. It is a full-size black panel with a title row
     * barHeight/10 tall, the save button in that row's right-hand square, the title field below it
     * and the description field below that. With barHeight 2000 and width 1080, the title text is
     * 880 px wide beside the 200 px save button, the title field starts at y 200 and the
     * description at y 400.
     */
    private void createAddNotesDialog(int screenWidth) {
        // Header
        int titleHeaderHeight = theme.getBarHeight()/10, mainHeaderHeight = theme.getBarHeight()/10;
        RelativeLayout addNotesLayout = theme.getNotesPanel().getAddNotesDialogBV();
        addNotesLayout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, theme.getBarHeight()));
        addNotesLayout.setBackgroundColor(Color.BLACK);
        ClockUtils.applyBackground(addNotesLayout, "000000", theme.getAccentColor(), 2, 0);

        TextView addnoteTitle = new TextView(this.context);
        // The width leaves a titleHeaderHeight square free on the right for the save button.
        addnoteTitle.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth-titleHeaderHeight, titleHeaderHeight));
        addnoteTitle.setText(this.context.getResources().getString(R.string.addnote));
        addnoteTitle.setGravity(Gravity.CENTER_VERTICAL);
        addnoteTitle.setPadding(theme.getUnit(), theme.getUnit(), theme.getUnit(), theme.getUnit());
        // The text size is screenWidth/22 (49 at width 1080), and the colours come from the note
        // colour set rather than the theme.
        ClockUtils.styleText(addnoteTitle, screenWidth/22, Constants.noteColors.getTextColor(), Constants.noteColors.getHighlightColor(), theme.getTypeface(), Typeface.BOLD);
        addNotesLayout.addView(addnoteTitle);

        createSaveNoteButton(titleHeaderHeight);

        createTitleField(screenWidth, titleHeaderHeight, mainHeaderHeight);

        createDescriptionField(screenWidth, titleHeaderHeight, mainHeaderHeight);
    }

    /**
     * Empties and rebuilds the theme's add-note heading button as a titleHeaderHeight square on
     * the right. It holds a DotOrbitView two thirds of that size, moved two units left, and the
     * add icon fills the orbit with two units of padding. At barHeight 2000 the sizes are 200 and
     * 133 px.
     */
    private void createAddNoteHeading(int titleHeaderHeight) {
        RelativeLayout addNoteHeaderLayout = theme.getNotesPanel().getAddNoteHeadingButtonBV();
        addNoteHeaderLayout.removeAllViews();
        RelativeLayout.LayoutParams addNoteHeaderLayoutParams = new RelativeLayout.LayoutParams(titleHeaderHeight, titleHeaderHeight);
        addNoteHeaderLayout.setLayoutParams(addNoteHeaderLayoutParams);
        addNoteHeaderLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        RelativeLayout addNoteHeaderLayout2 = new DotOrbitView(this.context, titleHeaderHeight*2/3, titleHeaderHeight*2/3, theme.getAccentColor());
        RelativeLayout.LayoutParams addNoteHeaderLayout2Params = new RelativeLayout.LayoutParams(titleHeaderHeight*2/3, titleHeaderHeight*2/3);
        addNoteHeaderLayout2.setLayoutParams(addNoteHeaderLayout2Params);
        addNoteHeaderLayout2.setX(-theme.getUnit()*2);
        addNoteHeaderLayout2Params.addRule(RelativeLayout.CENTER_VERTICAL);
        addNoteHeaderLayout2Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addNoteHeaderLayout.addView(addNoteHeaderLayout2);
        addNoteHeaderLayout2.setBackgroundColor(Color.TRANSPARENT);

        ImageView imageView = new ImageView(this.context);
        RelativeLayout.LayoutParams imageViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        imageViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setLayoutParams(imageViewParams);
        imageView.setImageResource(R.drawable.add);
        imageView.setPadding(theme.getUnit()*2, theme.getUnit()*2, theme.getUnit()*2, theme.getUnit()*2);
        addNoteHeaderLayout2.addView(imageView, 0);
    }

    private void setupShowNotes(int screenWidth) {
        // Header
        int mainHeaderHeight = theme.getBarHeight()/10;
        // Sizes the notes list to the full page and gives it a transparent fill with an accent
        // border a quarter unit wide through applyBackground, then rebuilds its add-note heading
        // button.
        RelativeLayout showNotesLayout = theme.getNotesPanel().getShowNotesBV();
        showNotesLayout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, theme.getBarHeight()));
        ClockUtils.applyBackground(showNotesLayout, "00000000", theme.getAccentColor(), theme.getUnit()/4, 0);

        createAddNoteHeading(mainHeaderHeight);
    }

    /**
     * Empties and rebuilds the title row: screenWidth by mainHeaderHeight, placed at y
     * titleHeaderHeight just under the dialog title. It holds a bordered wrapper with a
     * transparent EditText filling it. The EditText is created new on each build, so text typed
     * before a rebuild is not kept.
     */
    private void createTitleField(int screenWidth, int titleHeaderHeight, int mainHeaderHeight) {
        theme.getNotesPanel().getTitleEditTextBV().removeAllViews();
        RelativeLayout titleFieldlayout = theme.getNotesPanel().getTitleEditTextBV();
        RelativeLayout.LayoutParams titleFieldLayoutParams = new RelativeLayout.LayoutParams(screenWidth, mainHeaderHeight);
        titleFieldlayout.setLayoutParams(titleFieldLayoutParams);
        titleFieldlayout.setY(titleHeaderHeight);

        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        titleFieldlayout.addView(relativeLayout, 0);
        ClockUtils.applyBackground(relativeLayout, "00000000", theme.getAccentColor(), 2, 0);

        EditText titleEditText = new EditText(this.context);
        LinearLayout.LayoutParams titleEditTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        titleEditText.setLayoutParams(titleEditTextParams);
        titleEditText.setHint(this.context.getResources().getString(R.string.title));
        titleEditText.setHintTextColor(Color.LTGRAY);
        // A quarter-unit drop, with two units of padding, places the text vertically inside the
        // bordered row.
        titleEditText.setY(theme.getUnit()/4.0f);
        titleEditText.setTypeface(theme.getTypeface());
        titleEditText.setBackgroundColor(Color.TRANSPARENT);
        titleEditText.setGravity(Gravity.CENTER_VERTICAL);
        titleEditText.setPadding(theme.getUnit()*2, theme.getUnit()*2, theme.getUnit()*2, theme.getUnit()*2);
        titleEditText.setTextColor(Color.WHITE);
        relativeLayout.addView(titleEditText, 0);
    }

    /**
     * Empties and rebuilds the description area under the title row, at y titleHeaderHeight +
     * mainHeaderHeight. Its wrapper is capped at maxEditTextHeight, and the EditText inside is at
     * least the two header heights tall.
     */
    private void createDescriptionField(int screenWidth, int titleHeaderHeight, int mainHeaderHeight) {
        theme.getNotesPanel().getDescriptionEditTextBV().removeAllViews();
        RelativeLayout descriptionFieldlayout = theme.getNotesPanel().getDescriptionEditTextBV();
        descriptionFieldlayout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, RelativeLayout.LayoutParams.MATCH_PARENT));
        descriptionFieldlayout.setY(titleHeaderHeight + mainHeaderHeight);
        descriptionFieldlayout.setMinimumHeight(titleHeaderHeight + mainHeaderHeight);
        // The cap is 71% of barHeight, minus 55% of screenWidth, minus the status bar. With
        // barHeight 2000, width 1080 and a 63 px status bar that is 1420 - 594 - 63 = 763 px.
        // setMaxHeight applies the same limit to the EditText itself.
        int maxEditTextHeight = theme.getBarHeight()*71/100 - theme.getScreenWidth()*55/100 - ClockUtils.getStatusBarHeight(context);

        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, maxEditTextHeight));
        descriptionFieldlayout.addView(relativeLayout, 0);
        relativeLayout.setBackgroundColor(Color.TRANSPARENT);

        EditText descriptionEditText = new EditText(this.context);
        RelativeLayout.LayoutParams descriptionEditTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        descriptionEditText.setLayoutParams(descriptionEditTextParams);
        descriptionEditText.setHint(this.context.getResources().getString(R.string.description));
        descriptionEditText.setTypeface(theme.getTypeface());
        descriptionEditText.setHintTextColor(Color.LTGRAY);
        descriptionEditText.setBackgroundColor(Color.TRANSPARENT);
        // START gravity puts the first line at the top-left, where a multi-line description
        // starts.
        descriptionEditText.setGravity(Gravity.START);
        descriptionEditText.setPadding(theme.getUnit() * 2, theme.getUnit() * 2, theme.getUnit() * 2, theme.getUnit() * 2);
        descriptionEditText.setTextColor(Color.WHITE);
        descriptionEditText.setMinimumHeight(titleHeaderHeight + mainHeaderHeight);
        descriptionEditText.setMaxHeight(maxEditTextHeight);
        relativeLayout.addView(descriptionEditText, 0);
        descriptionEditText.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Empties and rebuilds the quotes copy button: a square of size dimensions, bottom-aligned, at
     * x relativeXPos. It holds an ArcRingView of the same size with the copy icon inset by twice
     * the padding. The ring uses the highlightColor argument, which createQuotesScreen fills with
     * the accent.
     */
    private void createCopyButton(Context context, int dimensions, int relativeXPos, int relativeYPos, int padding, String highlightColor, SharedPreferences preferences) {
        RelativeLayout copyButton = theme.getQuotesPanel().getCopyButtonBV();
        copyButton.removeAllViews();
        RelativeLayout.LayoutParams copyButtonParams = new RelativeLayout.LayoutParams(dimensions, dimensions);
        copyButton.setLayoutParams(copyButtonParams);
        copyButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        copyButton.setBackgroundColor(Color.TRANSPARENT);
        copyButton.setX(relativeXPos);

        RelativeLayout arcRingView = new ArcRingView(context, dimensions, dimensions, highlightColor);
        RelativeLayout.LayoutParams arcRingViewParams = new RelativeLayout.LayoutParams(dimensions, dimensions);
        arcRingView.setLayoutParams(arcRingViewParams);
        arcRingView.setBackgroundColor(Color.TRANSPARENT);
        arcRingViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        copyButton.addView(arcRingView);

        ImageView copyIcon = new ImageView(context);
        copyIcon.setImageResource(R.drawable.copy);
        RelativeLayout.LayoutParams copyIconParams = new RelativeLayout.LayoutParams(dimensions, dimensions);
        copyIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        copyIcon.setLayoutParams(copyIconParams);
        copyIcon.setPadding(padding*2, padding*2, padding*2, padding*2);
        copyIcon.setBackgroundColor(Color.TRANSPARENT);

        arcRingView.addView(copyIcon);
    }

    /**
     * Empties and rebuilds the save button as a titleHeaderHeight square at the right of the
     * dialog, with a check icon inset by one unit. createAddNotesDialog narrows the title text so
     * this square stays free.
     */
    private void createSaveNoteButton(int titleHeaderHeight) {
        RelativeLayout saveNoteLayout = theme.getNotesPanel().getSaveNoteButtonBV();
        saveNoteLayout.removeAllViews();
        RelativeLayout.LayoutParams saveNoteLayoutParams = new RelativeLayout.LayoutParams(titleHeaderHeight, titleHeaderHeight);
        saveNoteLayout.setLayoutParams(saveNoteLayoutParams);
        saveNoteLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ImageView saveNoteIcon = new ImageView(this.context);
        RelativeLayout.LayoutParams saveNoteIconParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        saveNoteIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        saveNoteIcon.setLayoutParams(saveNoteIconParams);
        saveNoteIcon.setImageResource(R.drawable.right_check);
        saveNoteIcon.setPadding(theme.getUnit(), theme.getUnit(), theme.getUnit(), theme.getUnit());
        saveNoteLayout.addView(saveNoteIcon);
    }

    /**
     * Placed like the cloud badge: the arguments give the centre, which is turned into the
     * top-left corner. The inner TemperatureView is 5/8 of the badge, 175 px for a 281 px badge,
     * and is also added to items so getItems can reach it.
     */
    private RelativeLayout createTemperatureBadge(Context context, int badgeSize, int badgeX, int badgeY,
                                                  String accentColor, int unit) {
        temperatureLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams temperatureLayoutParams = new RelativeLayout.LayoutParams(badgeSize, badgeSize);
        temperatureLayout.setLayoutParams(temperatureLayoutParams);
        temperatureLayout.setX(badgeX-badgeSize/2);
        temperatureLayout.setY(badgeY-badgeSize/2);
        temperatureLayout.setBackgroundColor(Color.parseColor("#4d"+accentColor));
        ClockUtils.styleView(temperatureLayout, "000000", accentColor, unit/4);

        TemperatureView temperatureView = new TemperatureView(context, badgeSize*5/8, badgeSize*5/8, accentColor, theme.getTypeface());
        RelativeLayout.LayoutParams temperatureViewParams = new RelativeLayout.LayoutParams(badgeSize*5/8, badgeSize*5/8);
        temperatureView.setLayoutParams(temperatureViewParams);
        temperatureViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        temperatureLayout.addView(temperatureView);
        items.add(temperatureView);
        ClockUtils.styleView(temperatureView, "4d"+accentColor, accentColor, unit/4);

        return temperatureLayout;
    }

    /**
     * Builds the music panel. A full-size wrapper holds the hidden musicLayout, which gets the
     * disc, a shuffle tick ring, a repeat ring and then the theme's music panel view on top. The
     * theme's buttons, song and singer names and seek bar are then sized and positioned. The
     * shuffle button and the repeat button each use the same centre as their ring, so each button
     * sits on its ring.
     */
    private RelativeLayout createMusicPanel(int musicWidth, int musicHeight, String accentColor,
                                            int unit, int discSize, int panelHeight) {
        RelativeLayout musicPanelLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams musicPanelParams = new RelativeLayout.LayoutParams(musicWidth, musicHeight);
        musicPanelLayout.setLayoutParams(musicPanelParams);
        musicPanelLayout.setBackgroundColor(Color.TRANSPARENT);
        musicPanelParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        musicLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams musicLayoutParams = new RelativeLayout.LayoutParams(musicWidth, musicHeight);
        musicLayout.setLayoutParams(musicLayoutParams);
        musicLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        musicLayout.setVisibility(View.GONE);
        musicPanelLayout.addView(musicLayout);

        // For discSize 900 and unit 10: innerDiscSize is 562, ringRadius is 281 - 2 = 279 and
        // innerRadius is 279 - 70 = 209, with the centre at (540, 1000) in a 1080 by 2000 panel.
        int innerDiscSize = discSize * 5 / 8;
        musicLayout.addView(createMusicDisc(context, discSize / 10 + innerDiscSize, accentColor, unit));

        int ringRadius = innerDiscSize / 2 - unit / 4;
        int innerRadius = ringRadius - innerDiscSize / 8;
        int centerX = musicWidth / 2;
        int quarterWidth = musicWidth / 4;
        int centerY = musicHeight / 2;

        // Shuffle ring
        double shuffleDistance = innerRadius + (quarterWidth + musicWidth / 32) / 2;
        int buttonSize = discSize / 4;
        int shuffleSize = buttonSize + discSize / 32;
        // shuffleDistance is 209 + 303/2 = 360. At -120 degrees the centre is (360, 688), and
        // after subtracting half the size and lifting by screenWidth/12 the 253 px ring sits at
        // (234, 472).
        musicLayout.addView(createShuffleRing(context, shuffleSize,
                (int) (Math.cos(Math.toRadians(-120)) * shuffleDistance + centerX),
                (int) (centerY + Math.sin(Math.toRadians(-120)) * shuffleDistance), accentColor, unit));

        // Repeat ring
        int repeatDistanceBase = ringRadius - innerDiscSize / 16;
        int sideWidth = quarterWidth + musicWidth / 16;
        int tripleUnit = unit * 3;
        int repeatRingSize = sideWidth + tripleUnit / 2;
        // In the example, repeatDistanceBase is 279 - 35 = 244, sideWidth is 270 + 67 = 337,
        // repeatRingSize is 337 + 15 = 352, repeatDistance is 244 + 88 = 332 and repeatSize is
        // 176. At -155 degrees the centre is about (239, 859), below and to the left of the
        // shuffle ring.
        double repeatDistance = repeatDistanceBase + repeatRingSize / 4;
        int repeatSize = repeatRingSize / 2;
        musicLayout.addView(createRepeatRing(context, repeatSize,
                (int) (centerX + Math.cos(Math.toRadians(-155)) * repeatDistance),
                (int) (Math.sin(Math.toRadians(-155)) * repeatDistance + centerY), accentColor, unit));

        // Music panel controls
        RelativeLayout musicPanelView = theme.getMusicPanel();
        RelativeLayout.LayoutParams musicPanelViewParams = new RelativeLayout.LayoutParams(musicWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        musicPanelViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        musicPanelView.setLayoutParams(musicPanelViewParams);
        musicPanelView.setBackgroundColor(Color.TRANSPARENT);
        // The theme's music panel is one shared view, so it is detached from an earlier build's
        // musicLayout first; addView throws IllegalStateException for a view that already has a
        // parent.
        if (musicPanelView.getParent() != null) {
            ((ViewGroup) musicPanelView.getParent()).removeView(musicPanelView);
        }
        // Added after the rings so its buttons draw over them.
        musicLayout.addView(musicPanelView);

        RelativeLayout musicBaseView = theme.getMusicPanel().getMusicBaseView();
        RelativeLayout.LayoutParams musicBaseViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        musicBaseViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        musicBaseView.setLayoutParams(musicBaseViewParams);
        musicBaseView.setBackgroundColor(Color.TRANSPARENT);

        RelativeLayout songsListBackView = theme.getMusicPanel().getMusicSongListBackView();
        RelativeLayout.LayoutParams songsListBackViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        songsListBackViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        songsListBackView.setLayoutParams(songsListBackViewParams);

        // The song-list button is a sixth of discSize (150 px) and is centred in its parent.
        createSongsListButton(context, discSize / 6, accentColor, unit);
        // The sums are written in a different order than for the rings but give the same centres,
        // so each button lands exactly on its ring.
        createShuffleButton(context, shuffleSize,
                (int) (centerX + shuffleDistance * Math.cos(Math.toRadians(-120))),
                (int) (shuffleDistance * Math.sin(Math.toRadians(-120)) + centerY), accentColor, unit);
        createRepeatButton(context, repeatSize,
                (int) (centerX + repeatDistance * Math.cos(Math.toRadians(-155))),
                (int) (Math.sin(Math.toRadians(-155)) * repeatDistance + centerY), accentColor, unit);

        // playDistance is 209 - 7 - 56 + 135 = 281, with each term an integer before widening. At
        // 45 degrees, below and to the right of the centre, the button centre is about (738,
        // 1198), and createPlayButton places the 225 px button at (626, 996).
        double playDistance = innerRadius - tripleUnit / 4 - innerDiscSize / 10 + musicWidth / 8;
        createPlayButton(context, buttonSize,
                (int) (centerX + Math.cos(Math.toRadians(45)) * playDistance),
                (int) (playDistance * Math.sin(Math.toRadians(45)) + centerY), accentColor, unit);

        // sideOffset is 209 - 10 + 1 = 200. The next button centre is (824, 1000) and the buttons
        // are (225 + 56)/2 = 140 px. The previous button sits at (535, 1248), just left of the
        // centre and below it.
        int sideOffset = innerRadius - unit + unit / 6;
        double nextX = centerX + (sideOffset + sideWidth / 4);
        int smallButtonSize = (buttonSize + discSize / 16) / 2;
        createNextButton(context, smallButtonSize, (int) nextX, centerY, accentColor, unit);
        double previousX = centerX - unit / 2;
        double previousY = centerY + (sideOffset + sideWidth / 7);
        createPreviousButton(context, smallButtonSize, (int) previousX, (int) previousY, accentColor, unit);

        // nameWidth is 864. Both names are rotated 90 degrees; the song name is moved 412 px left
        // and the singer name 412 px right, both 50 px down.
        int nameWidth = musicWidth - musicWidth / 5;
        int doubleUnit = unit * 2;
        int nameY = unit * 5;
        // Style song name view
        createSongNameStyle(nameWidth, musicHeight, context, theme.getTypeface(), doubleUnit, nameY, -nameWidth / 2 + doubleUnit);

        // Style singer name view
        styleSingerName(nameWidth, musicHeight, context, theme.getTypeface(), doubleUnit, nameY, nameWidth / 2 - doubleUnit);

        // The seek area is two thirds of the panel width (720 px), with its centre line at 65% of
        // the height (1300).
        createSeekStyle(musicWidth * 2 / 3, musicHeight * 65 / 100, 0, theme.getUnit());

        return musicPanelLayout;
    }

    /**
     * Places the theme's seek bar and both time labels on one line at seekY. The bar is centred
     * horizontally and is seekWidth less 15 units wide; the labels are also centred and then moved
     * out to each end. With seekWidth 720, seekY 1300 and unit 10, the bar is 570 by 35 at y 1285,
     * the start label is 120 by 30 at x -305 and the end label is at x +300. Both labels are reset
     * to 00:00.
     */
    private void createSeekStyle(int seekWidth, int seekY, int seekX, int unit) {
        int timeHeight = unit * 3;
        int seekBarWidth = seekWidth - theme.getUnit() * 15;
        RelativeLayout.LayoutParams seekBarParams = new RelativeLayout.LayoutParams(seekBarWidth, unit / 2 + timeHeight);
        theme.getMusicPanel().getSeekBarView().setLayoutParams(seekBarParams);
        seekBarParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        SeekBar seekBar = theme.getMusicPanel().getSeekBarView();
        int halfTimeHeight = timeHeight / 2;
        // Half a label's height is subtracted so the bar and the labels share the same centre line
        // at seekY.
        float timeY = seekY - halfTimeHeight;
        seekBar.setY(timeY);
        theme.getMusicPanel().getSeekBarView().setX(seekX);

        int timeWidth = seekWidth / 6;
        TextView startTime = theme.getMusicPanel().getSongStartTimeView();
        RelativeLayout.LayoutParams startTimeLayoutParams = new RelativeLayout.LayoutParams(timeWidth, timeHeight);
        startTime.setLayoutParams(startTimeLayoutParams);
        startTimeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        startTime.setGravity(Gravity.CENTER);
        startTime.setText("00:00");
        startTime.setTextColor(Color.WHITE);
        startTime.setMaxLines(1);
        startTime.setEllipsize(TextUtils.TruncateAt.END);
        startTime.setTypeface(theme.getTypeface());
        startTime.setX(-seekBarWidth/2 - unit*2);
        startTime.setY(timeY);

        TextView endTime = theme.getMusicPanel().getSongEndTimeView();
        RelativeLayout.LayoutParams endTimeLayoutParams = new RelativeLayout.LayoutParams(timeWidth, timeHeight);
        endTime.setLayoutParams(endTimeLayoutParams);
        endTimeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        endTime.setGravity(Gravity.CENTER);
        endTime.setText("00:00");
        endTime.setTextColor(Color.WHITE);
        endTime.setMaxLines(1);
        endTime.setEllipsize(TextUtils.TruncateAt.END);
        endTime.setTypeface(theme.getTypeface());
        endTime.setX(seekBarWidth/2 + halfTimeHeight);
        endTime.setY(timeY);
    }

    /**
     * Empties and rebuilds the theme's play button: a square of playButtonSize centred on
     * (playButtonX, playButtonY), with an inner square 5/8 of the size holding the play icon.
     * playButtonLayout keeps the reference for startAnimations.
     */
    private void createPlayButton(Context context, int playButtonSize, int playButtonX,
                                  int playButtonY, String accentColor, int unit) {
        theme.getMusicPanel().getPlayButtonView().removeAllViews();
        playButtonLayout = theme.getMusicPanel().getPlayButtonView();
        RelativeLayout.LayoutParams playButtonLayoutParams = new RelativeLayout.LayoutParams(playButtonSize, playButtonSize);
        playButtonLayout.setLayoutParams(playButtonLayoutParams);
        playButtonLayout.setX(playButtonX-playButtonSize/2);
        // Every ring and button in the music panel is lifted by screenWidth/12 (90 px at width
        // 1080), so they keep their positions relative to one another.
        playButtonLayout.setY(playButtonY-playButtonSize/2-theme.getScreenWidth()/12);
        ClockUtils.styleView(playButtonLayout, "000000", accentColor, unit/5);

        RelativeLayout playButtonLayout2 = new RelativeLayout(context);
        RelativeLayout.LayoutParams playButtonLayout2Params = new RelativeLayout.LayoutParams(playButtonSize * 5/8, playButtonSize * 5/8);
        playButtonLayout2.setLayoutParams(playButtonLayout2Params);
        playButtonLayout2Params.addRule(RelativeLayout.CENTER_IN_PARENT);
        playButtonLayout.addView(playButtonLayout2);
        // The "80" prefix is an alpha byte in front of the six-digit accent, so the inner square
        // gets a translucent accent fill.
        ClockUtils.styleView(playButtonLayout2, "80"+accentColor, accentColor, unit/4);

        ImageView playIcon = new ImageView(context);
        RelativeLayout.LayoutParams playIconParams = new RelativeLayout.LayoutParams(playButtonSize * 5/8, playButtonSize * 5/8);
        playIcon.setLayoutParams(playIconParams);
        playIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        playIcon.setPadding(unit + unit/6, unit + unit/6, unit + unit/6, unit + unit/6);
        playIcon.setImageResource(R.drawable.play);
        playButtonLayout2.addView(playIcon);
    }

    /**
     * Empties and rebuilds the quotes "next" label: a third of the width and a tenth of areaHeight
     * tall, at (labelX, labelY). A FrameIconView inside holds centred single-line text that ends
     * in an ellipsis when it is too long, with margins of one and a half units.
     */
    private void createNextLabel(Context context, int screenWidth, int areaHeight, int labelX,
                                 int labelY, String accentColor, int unit) {
        RelativeLayout nextLabelLayout = theme.getQuotesPanel().getNextButtonBV();
        nextLabelLayout.removeAllViews();
        nextLabelLayout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth/3, areaHeight/10));
        nextLabelLayout.setY(labelY);
        nextLabelLayout.setX(labelX);

        RelativeLayout frameIconLayout = new FrameIconView(context, screenWidth/3, areaHeight/10, accentColor);
        frameIconLayout.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/3, areaHeight/10));
        frameIconLayout.setBackgroundColor(Color.TRANSPARENT);

        nextLabelLayout.addView(frameIconLayout);

        TextView textView = new TextView(context);
        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(screenWidth / 3, areaHeight / 10);
        textView.setLayoutParams(textViewParams);
        textViewParams.setMargins(3*unit/2, 0, 3*unit/2, 0);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxLines(1);
        ClockUtils.styleText(textView, 13, theme.getTextColor(), "FFFFFF", theme.getTypeface(), Typeface.NORMAL);
        textView.setText(context.getResources().getString(R.string.next));
        frameIconLayout.addView(textView);
    }

    /**
     * Mirrors createPlayButton, but the outer square also gets a translucent accent background,
     * both squares are styled with a fifth of a unit, and the icon is inset by one and a half
     * units.
     */
    private void createNextButton(Context context, int nextButtonSize, int nextButtonX,
                                  int nextButtonY, String accentColor, int unit) {
        theme.getMusicPanel().getNextButtonView().removeAllViews();
        nextButtonLayout = theme.getMusicPanel().getNextButtonView();
        RelativeLayout.LayoutParams nextButtonLayoutParams = new RelativeLayout.LayoutParams(nextButtonSize, nextButtonSize);
        nextButtonLayout.setLayoutParams(nextButtonLayoutParams);
        nextButtonLayout.setX(nextButtonX-nextButtonSize/2);
        nextButtonLayout.setY(nextButtonY-nextButtonSize/2-theme.getScreenWidth()/12);
        nextButtonLayout.setBackgroundColor(Color.parseColor("#4d"+accentColor));
        ClockUtils.styleView(nextButtonLayout, "000000", accentColor, unit/5);

        RelativeLayout nextButtonLayout2 = new RelativeLayout(context);
        RelativeLayout.LayoutParams nextButtonLayout2Params = new RelativeLayout.LayoutParams(nextButtonSize * 5/8, nextButtonSize * 5/8);
        nextButtonLayout2.setLayoutParams(nextButtonLayout2Params);
        nextButtonLayout2Params.addRule(RelativeLayout.CENTER_IN_PARENT);
        nextButtonLayout.addView(nextButtonLayout2);
        ClockUtils.styleView(nextButtonLayout2, "4D"+accentColor, accentColor, unit/5);

        ImageView nextIcon = new ImageView(context);
        RelativeLayout.LayoutParams nextIconParams = new RelativeLayout.LayoutParams(nextButtonSize * 5/8, nextButtonSize * 5/8);
        nextIcon.setLayoutParams(nextIconParams);
        nextIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        nextIcon.setPadding(unit*3/2, unit*3/2, unit*3/2, unit*3/2);
        nextIcon.setImageResource(R.drawable.next);
        nextButtonLayout2.addView(nextIcon);
    }

    /**
     * Same as createNextLabel except for the text; here the FrameIconView gets RelativeLayout
     * parameters.
     */
    private void createPreviousLabel(Context context, int screenWidth, int areaHeight, int labelX, int labelY, String accentColor, int unit) {
        RelativeLayout previousLabelLayout = theme.getQuotesPanel().getPreviousButtonBV();
        previousLabelLayout.removeAllViews();
        previousLabelLayout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth/3, areaHeight/10));
        previousLabelLayout.setY(labelY);
        previousLabelLayout.setX(labelX);

        RelativeLayout frameIconLayout = new FrameIconView(context, screenWidth/3, areaHeight/10, accentColor);
        frameIconLayout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth/3, areaHeight/10));
        frameIconLayout.setBackgroundColor(Color.TRANSPARENT);

        previousLabelLayout.addView(frameIconLayout);

        TextView textView = new TextView(context);
        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(screenWidth / 3, areaHeight / 10);
        textView.setLayoutParams(textViewParams);
        textViewParams.setMargins(3*unit/2, 0, 3*unit/2, 0);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxLines(1);
        ClockUtils.styleText(textView, 13, theme.getTextColor(), "FFFFFF", theme.getTypeface(), Typeface.NORMAL);
        textView.setText(context.getResources().getString(R.string.previous));
        frameIconLayout.addView(textView);
    }

    /**
     * Mirrors createNextButton for the previous button, including the screenWidth/12 lift and the
     * translucent accent background.
     */
    private void createPreviousButton(Context context, int previousButtonSize, int previousButtonX,
                                      int previousButtonY, String accentColor, int unit) {
        theme.getMusicPanel().getPreviousButtonView().removeAllViews();
        previousButtonLayout = theme.getMusicPanel().getPreviousButtonView();
        RelativeLayout.LayoutParams previousButtonLayoutParams = new RelativeLayout.LayoutParams(previousButtonSize, previousButtonSize);
        previousButtonLayout.setLayoutParams(previousButtonLayoutParams);
        previousButtonLayout.setX(previousButtonX-previousButtonSize/2);
        previousButtonLayout.setY(previousButtonY-previousButtonSize/2-theme.getScreenWidth()/12);
        previousButtonLayout.setBackgroundColor(Color.parseColor("#4d"+accentColor));
        ClockUtils.styleView(previousButtonLayout, "000000", accentColor, unit/5);

        RelativeLayout previousButtonLayout2 = new RelativeLayout(context);
        RelativeLayout.LayoutParams previousButtonLayout2Params = new RelativeLayout.LayoutParams(previousButtonSize * 5/8, previousButtonSize * 5/8);
        previousButtonLayout2.setLayoutParams(previousButtonLayout2Params);
        previousButtonLayout2Params.addRule(RelativeLayout.CENTER_IN_PARENT);
        previousButtonLayout.addView(previousButtonLayout2);
        ClockUtils.styleView(previousButtonLayout2, "4D"+accentColor, accentColor, unit/5);

        ImageView previousIcon = new ImageView(context);
        RelativeLayout.LayoutParams previousIconParams = new RelativeLayout.LayoutParams(previousButtonSize * 5/8, previousButtonSize * 5/8);
        previousIcon.setLayoutParams(previousIconParams);
        previousIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        previousIcon.setPadding(unit*3/2, unit*3/2, unit*3/2, unit*3/2);
        previousIcon.setImageResource(R.drawable.previous);
        previousButtonLayout2.addView(previousIcon);
    }

    /**
     * Mirrors createCopyButton with the share icon. The icon is inset by three times the padding,
     * so it is drawn smaller than the copy icon inside a ring of the same size.
     */
    private void createShareButton(Context context, int buttonSize, int buttonX, int buttonY, int padding, String accentColor, SharedPreferences preferences) {
        RelativeLayout shareButton = theme.getQuotesPanel().getShareButtonBV();
        shareButton.removeAllViews();
        RelativeLayout.LayoutParams shareButtonParams = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
        shareButton.setLayoutParams(shareButtonParams);
        shareButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        shareButton.setBackgroundColor(Color.TRANSPARENT);
        shareButton.setX(buttonX);

        RelativeLayout arcRingView = new ArcRingView(context, buttonSize, buttonSize, accentColor);
        RelativeLayout.LayoutParams arcRingViewParams = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
        arcRingView.setLayoutParams(arcRingViewParams);
        arcRingViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        arcRingView.setBackgroundColor(Color.TRANSPARENT);
        shareButton.addView(arcRingView);

        ImageView shareIcon = new ImageView(context);
        shareIcon.setImageResource(R.drawable.set_share);
        RelativeLayout.LayoutParams shareIconParams = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
        shareIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        shareIcon.setLayoutParams(shareIconParams);
        shareIcon.setPadding(padding*3, padding*3, padding*3, padding*3);
        shareIcon.setBackgroundColor(Color.TRANSPARENT);

        arcRingView.addView(shareIcon);
    }

    /**
     * Fills the theme's quote views for the saved quote index: the author image, the quote text
     * and the author name, each emptied first and given a new wrapper. Constants.quotes must have
     * an entry at that index, or get throws IndexOutOfBoundsException. With width 1080 and height
     * 2000, the image is a 216 px square at y 333 and the quote block is 925 by 360 at y 666.
     */
    private void createQuoteViews(int imageWidth, int imageHeight, int padding) {
        // Reads a new preferences handle rather than the field, so an index saved since
        // construction is used. Defaults to the first quote when none is saved.
        int currentQuoteIndex = ClockUtils.getPreferences(this.context).getInt(Constants.PREF_QUOTE_INDEX, 0);

        // Image layout
        theme.getQuotesPanel().getAuthorImageBV().removeAllViews();
        RelativeLayout imageLayout = theme.getQuotesPanel().getAuthorImageBV();
        RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(imageWidth / 5, imageWidth / 5);
        imageLayout.setLayoutParams(imageLayoutParams);
        imageLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        imageLayout.setBackgroundColor(Color.TRANSPARENT);
        imageLayout.setY(imageHeight/6);

        RelativeLayout imageLayout2 = new RelativeLayout(this.context);
        RelativeLayout.LayoutParams imageLayout2Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        imageLayout2.setBackgroundColor(Color.TRANSPARENT);
        imageLayout2.setLayoutParams(imageLayout2Params);
        imageLayout.addView(imageLayout2);

        ImageView imageView = new ImageView(this.context);
        RelativeLayout.LayoutParams imageViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        imageViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setLayoutParams(imageViewParams);
        imageView.setPadding(theme.getUnit(), theme.getUnit(), theme.getUnit(), theme.getUnit());
        imageLayout2.addView(imageView);

        // Set author image
        ClockUtils.setAuthorImage(imageView, Constants.quotes.get(currentQuoteIndex).getAuthor());

        // Quote layout
        theme.getQuotesPanel().getQuoteDataBV().removeAllViews();
        RelativeLayout quoteLayout = theme.getQuotesPanel().getQuoteDataBV();
        RelativeLayout.LayoutParams quoteLayoutParams = new RelativeLayout.LayoutParams(imageWidth*6/7, imageWidth/3);
        quoteLayout.setLayoutParams(quoteLayoutParams);
        quoteLayout.setY(imageHeight/3);
        quoteLayout.setBackgroundColor(Color.TRANSPARENT);
        quoteLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        RelativeLayout quoteLayout2 = new RelativeLayout(this.context);
        RelativeLayout.LayoutParams quoteLayout2Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imageWidth/3);
        quoteLayout2.setLayoutParams(quoteLayout2Params);
        quoteLayout.addView(quoteLayout2);

        TextView textView = new TextView(this.context);
        RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(imageWidth*6/7, imageWidth/3);
        textViewParams.setMargins(0, 0, 0, padding);
        textViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textView.setPadding(3*padding, 0, 3*padding, 0);
        textView.setLayoutParams(textViewParams);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setY(padding);
        // At most five lines of the quote are shown.
        textView.setMaxLines(5);
        textView.setBackgroundColor(Color.TRANSPARENT);
        textView.setTextColor(Color.WHITE);
        textView.setTypeface(theme.getTypeface());
        // Line spacing
        float scaledSizeInPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, this.context.getResources().getDisplayMetrics());
        // A TextView's line height is the normal height times the multiplier plus the extra, so
        // each line is 0.6 of normal plus 10 dp, converted to pixels for this display.
        textView.setLineSpacing(scaledSizeInPixels, 0.6f);
        textView.setText(Constants.quotes.get(currentQuoteIndex).getQuote());
        quoteLayout2.addView(textView);

        // Author name
        theme.getQuotesPanel().getAuthorNameBV().removeAllViews();
        RelativeLayout quoteAuthorLayout = theme.getQuotesPanel().getAuthorNameBV();
        RelativeLayout.LayoutParams quoteAuthorLayoutParams = new RelativeLayout.LayoutParams(imageWidth*6/7, imageHeight/2);
        quoteAuthorLayout.setLayoutParams(quoteAuthorLayoutParams);
        quoteAuthorLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Float division: barHeight/2.6 is about 769 for barHeight 2000.
        quoteAuthorLayout.setY(imageHeight/2.6f);

        RelativeLayout quoteAuthorLayout2 = new RelativeLayout(this.context);
        RelativeLayout.LayoutParams quoteAuthorLayout2Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        quoteAuthorLayout2.setLayoutParams(quoteAuthorLayout2Params);
        quoteAuthorLayout.addView(quoteAuthorLayout2);

        TextView authorTextView = new TextView(this.context);
        RelativeLayout.LayoutParams authorTextViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        authorTextViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        authorTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        authorTextView.setPadding(3*padding, 0, 3*padding, 0);
        authorTextView.setLayoutParams(authorTextViewParams);
        authorTextView.setText(Constants.quotes.get(currentQuoteIndex).getAuthor());
        ClockUtils.styleText(authorTextView, 13, theme.getTextColor(), theme.getAccentColor(), theme.getTypeface(), Typeface.NORMAL);
        quoteAuthorLayout2.addView(authorTextView);
    }

    /**
     * Returns a vertical LinearLayout two thirds of the width, placed barHeight/60 below the top.
     * It holds the bold single-line "today's quotes" heading above a SliderIconView. At barHeight
     * 2000 the heading is 111 px tall and the slider 66 px.
     */
    private LinearLayout createTitleBar(Context context, int screenWidth, int barHeight, String accentColor, Typeface typeface) {
        // Linear layout
        LinearLayout linearLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams linearLayoutParams = new RelativeLayout.LayoutParams(screenWidth - screenWidth / 3, RelativeLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(linearLayoutParams);
        linearLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        linearLayout.setY(barHeight/60);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(Color.TRANSPARENT);

        // HeadingTextView
        TextView textView = new TextView(context);
        RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(screenWidth - screenWidth / 3, barHeight/18);
        textView.setLayoutParams(textViewParams);
        textViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxLines(1);
        ClockUtils.styleText(textView, 14, theme.getTextColor(), "ffffff", typeface, Typeface.BOLD);
        textView.setText(context.getResources().getString(R.string.today_quotes));
        linearLayout.addView(textView);

        // Slider layout
        RelativeLayout sliderIconLayout = new SliderIconView(context, screenWidth - screenWidth / 3, barHeight/30, accentColor);
        RelativeLayout.LayoutParams sliderIconLayoutParams = new RelativeLayout.LayoutParams(screenWidth - screenWidth / 3, barHeight/30);
        sliderIconLayout.setLayoutParams(sliderIconLayoutParams);
        sliderIconLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        sliderIconLayout.setBackgroundColor(Color.TRANSPARENT);
        linearLayout.addView(sliderIconLayout);

        return linearLayout;
    }

    /**
     * Styles the theme's singer name view as a single-line marquee rotated 90 degrees and moved
     * from the right-centre of its parent. setSelected(true) is needed because a TextView runs its
     * marquee only while it is selected or focused. The text starts as the "unknown" string
     * resource.
     */
    private void styleSingerName(int layoutWidth, int layoutHeight, Context context, Typeface contentThemeTypeface, int padding, int textViewYVal, int textViewXVal) {
        TextView nowPlayingTextView = theme.getMusicPanel().getSingerNameView();
        RelativeLayout.LayoutParams nowPlayingTextViewParams = new RelativeLayout.LayoutParams(layoutWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
        nowPlayingTextView.setLayoutParams(nowPlayingTextViewParams);
        nowPlayingTextView.setPadding(padding/2, padding/2, padding*2, padding/2);
        nowPlayingTextView.setY(textViewYVal);
        nowPlayingTextView.setX(textViewXVal);
        nowPlayingTextView.setRotation(90);
        nowPlayingTextViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
        nowPlayingTextViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        nowPlayingTextView.setText(context.getResources().getString(R.string.Unknown));
        nowPlayingTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        nowPlayingTextView.setMarqueeRepeatLimit(5000);
        nowPlayingTextView.setSingleLine(true);
        nowPlayingTextView.setSelected(true);
        nowPlayingTextView.setGravity(Gravity.CENTER);
        nowPlayingTextView.setMaxLines(1);
        nowPlayingTextView.setTextColor(Color.WHITE);
        nowPlayingTextView.setTypeface(contentThemeTypeface);
    }

    /**
     * Styles the song name view the same way as the singer name, but from the vertical centre
     * without right alignment, and without setting any text.
     */
    private void createSongNameStyle(int textViewSongWidth, int layoutHeight, Context context, Typeface typeface, int padding, int textViewYVal, int textViewXVal) {
        TextView textViewSongName = theme.getMusicPanel().getSongNameView();
        RelativeLayout.LayoutParams textViewSongNameParams = new RelativeLayout.LayoutParams(textViewSongWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textViewSongName.setLayoutParams(textViewSongNameParams);
        textViewSongName.setPadding(padding/2, padding/2, padding*2, padding/2);
        textViewSongName.setY(textViewYVal);
        textViewSongName.setRotation(90);
        textViewSongName.setX(textViewXVal);
        textViewSongNameParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textViewSongName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textViewSongName.setMarqueeRepeatLimit(5000);
        textViewSongName.setSingleLine(true);
        textViewSongName.setSelected(true);
        textViewSongName.setGravity(Gravity.CENTER);
        textViewSongName.setMaxLines(1);
        textViewSongName.setTextColor(Color.WHITE);
        textViewSongName.setTypeface(typeface);
    }

    /**
     * Loads the app list off the main thread. doInBackground opens AppDatabase, reads the saved
     * apps into Constants.apps and closes it; when that gives null or an empty list, it loads the
     * apps with AppLoader instead. onPostExecute runs on the main thread and passes the list to
     * showApps. The result string is always null, because the list travels through the static
     * Constants.apps.
     */
    private final class AppLoadTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strArr) {
            AppDatabase appDatabase = new AppDatabase(HomePage.this.context);
            appDatabase.open();
            Constants.apps = appDatabase.getApps(HomePage.this.context);
            appDatabase.close();
            List<AppInfo> list = Constants.apps;
            // A null or empty database result triggers the AppLoader load; that list is not
            // written back to the database here.
            if (list == null || list.size() <= 0) {
                Constants.apps = new AppLoader().load(HomePage.this.context);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String str) {
            // onPostExecute runs on the UI thread, where views may be added to rootLayout.
            HomePage.this.showApps(Constants.apps);
        }

        @Override
        protected void onProgressUpdate(Void... voidArr) {
        }

        @Override
        protected void onPreExecute() {
        }
    }

    /**
     * Uses the cached static list when it holds any apps; otherwise it starts AppLoadTask, and the
     * icons appear when the task finishes.
     */
    private void loadApps() {
        List<AppInfo> list = Constants.apps;
        if (list != null && list.size() != 0) {
            showApps(Constants.apps);
        } else {
            new AppLoadTask().execute();
        }
    }

    /**
     * Places app icons on part of an ellipse around the screen centre. x uses sin and y uses cos,
     * so angle 0 is straight below the centre and negative angles go left; the slots run at -35,
     * -20, -5, 10 and 25 degrees. With width 1080 and barHeight 2000: icons are 120 px, gap is 40,
     * radius is 490, xRadius is 735 - 80 = 655 and yRadius is 490. The first icon's centre is
     * (164, 1401), so its offset is (104, 1341).
     */
    private void showApps(List<AppInfo> list) {
        int screenWidth = theme.getScreenWidth();
        int barHeight = theme.getBarHeight();
        int iconWidth = screenWidth / 9;
        int iconHeight = iconWidth;
        int gap = theme.getBarHeight() * 2 / 100;
        int centerX = screenWidth / 2;
        int centerY = barHeight / 2;
        int radius = centerY / 2 - gap / 4;
        // Apps are laid out on an arc, 15 degrees apart
        double angle = Math.toRadians(-35);
        for (int i = 0; i < 5 && i < list.size(); i++) {
            // The horizontal radius is one and a half times the radius less two gaps, wider than
            // the vertical one, which flattens the arc.
            double xRadius = radius * 3 / 2 - gap * 2;
            double yRadius = radius;
            ButtonStyle buttonStyle = buildButtonStyle(iconWidth, iconHeight,
                    (int) (centerX + xRadius * Math.sin(angle)) - iconWidth / 2,
                    (int) (centerY + yRadius * Math.cos(angle)) - iconHeight / 2, 0, null, 70);
            // This reads entries 0 to 4 of the list in order, one per arc slot, and stops early
            // when the list is shorter. Adding at index 0 keeps the icons beneath the other views
            // in rootLayout.
            rootLayout.addView(ClockUtils.createAppView(this.context, this.activity, list.get(i), buttonStyle), 0);
            // The angle advances once per placed icon, so a short list fills only the leftmost
            // slots.
            angle += 15.0 * Math.PI / 180.0;
        }
    }

    /**
     * Adds three controls to contentLayout: a centred "Apps" label that expands
     * Launcher.appsPanel, a weather button on the left and a music button on the right, each a
     * DotOrbitView two thirds of the bar height with an icon inside. Each icon also marks state:
     * the button for the panel now open shows the home drawable with one unit of padding, and
     * otherwise shows its own drawable with two units.
     */
    private void createAppsBar(Context context, int screenWidth, int appbarHeight, String accentColor) {
        int unit = theme.getUnit();

        // Category
        TextView appCategoryTextView = new TextView(context);
        // A quarter of the width by the full bar height, centred, with text ending in an ellipsis
        // if it does not fit on one line.
        RelativeLayout.LayoutParams appCategoryTextViewParams = new RelativeLayout.LayoutParams(screenWidth/4, appbarHeight);
        appCategoryTextView.setLayoutParams(appCategoryTextViewParams);
        appCategoryTextViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        appCategoryTextView.setPadding(0, unit / 4, 0, 0);
        appCategoryTextView.setText(context.getResources().getString(R.string.apps));
        appCategoryTextView.setEllipsize(TextUtils.TruncateAt.END);
        appCategoryTextView.setMaxLines(1);
        appCategoryTextView.setGravity(Gravity.CENTER);
        ClockUtils.styleText(appCategoryTextView, 16, theme.getTextColor(), accentColor, theme.getTypeface(), Typeface.NORMAL);
        contentLayout.addView(appCategoryTextView);
        appCategoryTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SlidingUpPanelLayout appsPanel = Launcher.appsPanel;
                // Launcher.appsPanel is a static field that may be null; a tap then does nothing.
                if(appsPanel != null) {
                    appsPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                }
            }
        });

        // Weather button
        RelativeLayout weatherButton = new DotOrbitView(context, appbarHeight*2/3, appbarHeight*2/3, accentColor);
        RelativeLayout.LayoutParams weatherButtonParams = new RelativeLayout.LayoutParams(appbarHeight*2/3, appbarHeight*2/3);
        weatherButton.setLayoutParams(weatherButtonParams);
        weatherButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        weatherButton.setBackgroundColor(Color.TRANSPARENT);
        // The weather button is centred vertically, three units from the left edge.
        weatherButton.setX(unit*3);
        contentLayout.addView(weatherButton);

        weatherIcon = new ImageView(context);
        RelativeLayout.LayoutParams weatherIconParams = new RelativeLayout.LayoutParams(appbarHeight*2/3, appbarHeight*2/3);
        weatherIcon.setLayoutParams(weatherIconParams);
        weatherIcon.setImageResource(R.drawable.weather_icon_white);
        // createMainScreen builds playerLayout visible before calling this method, so the first
        // branch is taken there. The || stops before reading musicLayout, which createMainScreen
        // builds only afterwards.
        if((playerLayout.getVisibility() == View.VISIBLE || musicLayout.getVisibility() == View.VISIBLE)) {
            weatherIcon.setImageResource(R.drawable.weather_icon_white);
            weatherIcon.setPadding(unit*2, unit*2, unit*2, unit*2);
        } else {
            weatherIcon.setImageResource(R.drawable.home);
            weatherIcon.setPadding(unit, unit, unit, unit);
        }
        weatherButton.addView(weatherIcon);
        weatherIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles the panels: player or music goes to weather, and weather goes back to
                // player. startAnimations then replays the entry animation of the new panel.
                if(playerLayout != null && weatherLayout != null && musicLayout != null) {
                    if(playerLayout.getVisibility() == View.VISIBLE) {
                        ViewAnimator.fadeOut(playerLayout);
                        playerLayout.setVisibility(View.GONE);
                        weatherLayout.setVisibility(View.VISIBLE);
                        ViewAnimator.fadeIn(weatherLayout);
                        weatherIcon.setImageResource(R.drawable.home);
                        weatherIcon.setPadding(unit, unit, unit, unit);
                        if(musicIcon != null) {
                            musicIcon.setImageResource(R.drawable.music);
                            musicIcon.setPadding(unit*2, unit*2, unit*2, unit*2);
                        }
                    } else if(musicLayout.getVisibility() == View.VISIBLE) {
                        ViewAnimator.fadeOut(musicDiscLayout);
                        musicLayout.setVisibility(View.GONE);
                        weatherLayout.setVisibility(View.VISIBLE);
                        ViewAnimator.fadeIn(weatherLayout);
                        weatherIcon.setImageResource(R.drawable.home);
                        weatherIcon.setPadding(unit, unit, unit, unit);
                        if(musicIcon != null) {
                            musicIcon.setImageResource(R.drawable.music);
                            musicIcon.setPadding(unit*2, unit*2, unit*2, unit*2);
                        }
                    } else if(weatherLayout.getVisibility() == View.VISIBLE) {
                        weatherLayout.setVisibility(View.GONE);
                        ViewAnimator.fadeOut(clockLayout);
                        weatherIcon.setImageResource(R.drawable.weather_icon_white);
                        weatherIcon.setPadding(unit*2, unit*2, unit*2, unit*2);
                        ViewAnimator.fadeIn(playerLayout);
                        playerLayout.setVisibility(View.VISIBLE);
                    }
                }
                // Start animations
                startAnimations();
            }
        });

        // Music button
        RelativeLayout musicButton = new DotOrbitView(context, appbarHeight*2/3, appbarHeight*2/3, accentColor);
        RelativeLayout.LayoutParams musicButtonParams = new RelativeLayout.LayoutParams(appbarHeight*2/3, appbarHeight*2/3);
        musicButton.setLayoutParams(musicButtonParams);
        musicButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        musicButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        musicButton.setBackgroundColor(Color.TRANSPARENT);
        // Aligned to the right edge and moved left by a sixth of the bar height.
        musicButton.setX(-(appbarHeight/6));
        contentLayout.addView(musicButton);

        musicIcon = new ImageView(context);
        RelativeLayout.LayoutParams musicIconParams = new RelativeLayout.LayoutParams(appbarHeight*2/3, appbarHeight*2/3);
        musicIcon.setLayoutParams(musicIconParams);
        musicIcon.setImageResource(R.drawable.music);
        // As with the weather icon, a visible playerLayout stops the check before weatherLayout is
        // read, and weatherLayout is not built yet on the first call.
        if((playerLayout.getVisibility() == View.VISIBLE  || weatherLayout.getVisibility() == View.VISIBLE)) {
            musicIcon.setImageResource(R.drawable.music);
            musicIcon.setPadding(unit*2, unit*2, unit*2, unit*2);
        } else {
            musicIcon.setImageResource(R.drawable.home);
            musicIcon.setPadding(unit, unit, unit, unit);
        }
        musicButton.addView(musicIcon);
        musicIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles the panels: player or weather goes to music, and music goes back to
                // player. Opening music always resets the weather icon to its own drawable.
                if(playerLayout != null && weatherLayout != null) {
                    if(playerLayout.getVisibility() == View.VISIBLE) {
                        ViewAnimator.fadeOut(playerLayout);
                        playerLayout.setVisibility(View.GONE);
                        musicLayout.setVisibility(View.VISIBLE);
                        ViewAnimator.fadeIn(musicLayout);
                        musicIcon.setImageResource(R.drawable.home);
                        musicIcon.setPadding(unit, unit, unit, unit);
                        weatherIcon.setImageResource(R.drawable.weather_icon_white);
                        weatherIcon.setPadding(unit*2, unit*2, unit*2, unit*2);
                    } else if(weatherLayout.getVisibility() == View.VISIBLE) {
                        ViewAnimator.fadeOut(weatherLayout);
                        weatherLayout.setVisibility(View.GONE);
                        musicLayout.setVisibility(View.VISIBLE);
                        ViewAnimator.fadeIn(musicLayout);
                        musicIcon.setImageResource(R.drawable.home);
                        musicIcon.setPadding(unit, unit, unit, unit);
                        weatherIcon.setImageResource(R.drawable.weather_icon_white);
                        weatherIcon.setPadding(unit*2, unit*2, unit*2, unit*2);
                    } else if(musicLayout.getVisibility() == View.VISIBLE) {
                        ViewAnimator.fadeOut(musicLayout);
                        musicLayout.setVisibility(View.GONE);
                        playerLayout.setVisibility(View.VISIBLE);
                        ViewAnimator.fadeIn(playerLayout);
                        musicIcon.setImageResource(R.drawable.music);
                        musicIcon.setPadding(unit*2, unit*2, unit*2, unit*2);
                    }
                }
                // Start animations
                startAnimations();
            }
        });
    }

    /**
     * Replays the entry animations of whichever panels are visible, giving each view its own newly
     * loaded Animation. For the player, the disc gets center_anim and the battery gets
     * battery_anim. For weather, the centre gets center_anim and both badges get date_anim. For
     * music, the disc gets center_anim, each ring and button gets date_anim, and the song-list
     * button fades out.
     */
    private void startAnimations() {
        if(playerLayout.getVisibility() == View.VISIBLE) {
            if (clockView != null) {
                Animation clockAnimation = AnimationUtils.loadAnimation(this.context, R.anim.center_anim);
                clockView.startAnimation(clockAnimation);
            }
            if (batteryLayout != null) {
                Animation batteryAnimation = AnimationUtils.loadAnimation(this.context, R.anim.battery_anim);
                batteryLayout.startAnimation(batteryAnimation);
            }
        }
        // weatherLayout and musicLayout are read without null checks, so this method may only run
        // after createMainScreen has built both.
        if(weatherLayout.getVisibility() == View.VISIBLE) {
            if (clockLayout != null) {
                Animation centerAnimation = AnimationUtils.loadAnimation(this.context, R.anim.center_anim);
                clockLayout.startAnimation(centerAnimation);
            }
            if (cloudLayout != null) {
                Animation cloudAnim = AnimationUtils.loadAnimation(context, R.anim.date_anim);
                cloudLayout.startAnimation(cloudAnim);
            }
            if (temperatureLayout != null) {
                Animation temperatureAnim = AnimationUtils.loadAnimation(context, R.anim.date_anim);
                temperatureLayout.startAnimation(temperatureAnim);
            }
        }
        if(musicLayout.getVisibility() == View.VISIBLE) {
            if (musicDiscLayout != null) {
                Animation albumAnim = AnimationUtils.loadAnimation(context, R.anim.center_anim);
                musicDiscLayout.startAnimation(albumAnim);
            }
            if (playButtonLayout != null) {
                playButtonLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.date_anim));
                // For play, next and previous, the field and the music panel getter name the same
                // view at build time; for shuffle and repeat below, the field is the ring and the
                // getter is the button, so both get animated.
                theme.getMusicPanel().getPlayButtonView().startAnimation(AnimationUtils.loadAnimation(context, R.anim.date_anim));
            }
            if (nextButtonLayout != null) {
                nextButtonLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.date_anim));
                theme.getMusicPanel().getNextButtonView().startAnimation(AnimationUtils.loadAnimation(context, R.anim.date_anim));
            }
            if (previousButtonLayout != null) {
                previousButtonLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.date_anim));
                theme.getMusicPanel().getPreviousButtonView().startAnimation(AnimationUtils.loadAnimation(context, R.anim.date_anim));
            }
            if (shuffleLayout != null) {
                shuffleLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.date_anim));
                theme.getMusicPanel().getShuffleButtonView().startAnimation(AnimationUtils.loadAnimation(context, R.anim.date_anim));
            }
            if (repeatButtonLayout != null) {
                repeatButtonLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.date_anim));
                theme.getMusicPanel().getRepeatButtonView().startAnimation(AnimationUtils.loadAnimation(context, R.anim.date_anim));
            }
            // Hiding the song-list button while the controls animate in leaves the disc centre
            // clear.
            if(theme.getMusicPanel().getSongsListButtonView() != null)
                ViewAnimator.fadeOut(theme.getMusicPanel().getSongsListButtonView());
        }
    }

    /**
     * Builds the repeat ring as a repeatSize square centred on (repeatX, repeatY) and lifted by
     * screenWidth/12, with a translucent accent background and an inner square 5/8 of the size
     * plus half a unit. The inner square has the same size as the repeat icon, so the icon fills
     * it exactly.
     */
    private RelativeLayout createRepeatRing(Context context, int repeatSize, int repeatX, int repeatY, String accentColor, int unit) {
        repeatButtonLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams repeatLayoutParams = new RelativeLayout.LayoutParams(repeatSize, repeatSize);
        repeatButtonLayout.setLayoutParams(repeatLayoutParams);
        repeatButtonLayout.setX(repeatX-repeatSize/2);
        repeatButtonLayout.setY(repeatY-repeatSize/2-theme.getScreenWidth()/12);
        repeatButtonLayout.setBackgroundColor(Color.parseColor("#4d"+accentColor));
        ClockUtils.styleView(repeatButtonLayout, "000000", accentColor, unit/5);

        RelativeLayout repeatLayout2 = new RelativeLayout(context);
        RelativeLayout.LayoutParams repeatLayout2Params = new RelativeLayout.LayoutParams(repeatSize * 5/8 + unit/2, repeatSize * 5/8 + unit/2);
        repeatLayout2.setLayoutParams(repeatLayout2Params);
        repeatLayout2Params.addRule(RelativeLayout.CENTER_IN_PARENT);
        repeatButtonLayout.addView(repeatLayout2);
        ClockUtils.styleView(repeatLayout2, "4D"+accentColor, accentColor, unit/5);

        return repeatButtonLayout;
    }

    /**
     * Empties and rebuilds the theme's repeat button at the same centre and size as its ring, with
     * the repeat icon in the middle.
     */
    private void createRepeatButton(Context context, int repeatLayoutSize, int repeatLayoutX,
                                    int repeatLayoutY, String accentColor, int unit) {
        theme.getMusicPanel().getRepeatButtonView().removeAllViews();
        RelativeLayout repeatButtonView = theme.getMusicPanel().getRepeatButtonView();
        repeatButtonView.setLayoutParams(new RelativeLayout.LayoutParams(repeatLayoutSize, repeatLayoutSize));
        repeatButtonView.setX(repeatLayoutX-repeatLayoutSize/2);
        repeatButtonView.setY(repeatLayoutY-repeatLayoutSize/2-theme.getScreenWidth()/12);
        repeatButtonView.setBackgroundColor(Color.TRANSPARENT);

        ImageView repeatKindIcon = new ImageView(context);
        RelativeLayout.LayoutParams repeatKindIconParams = new RelativeLayout.LayoutParams(repeatLayoutSize * 5/8 + unit/2, repeatLayoutSize * 5/8 + unit/2);
        repeatKindIcon.setLayoutParams(repeatKindIconParams);
        repeatKindIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        repeatKindIcon.setImageResource(R.drawable.repeate_image);
        repeatKindIcon.setPadding(unit + unit/6, unit + unit/6, unit + unit/6, unit + unit/6);
        repeatButtonView.addView(repeatKindIcon);

        // PREF_REPEAT_TINT defaults to false, which gives a white icon. When it is on, the icon is
        // tinted with the accent, which must be six hex digits for parseColor.
        if(preferences.getBoolean(Constants.PREF_REPEAT_TINT, false))
            repeatKindIcon.setColorFilter(Color.parseColor("#"+accentColor));
        else
            repeatKindIcon.setColorFilter(Color.WHITE);
    }

    /**
     * Empties and rebuilds the song-list button as a centred square holding the playlist icon
     * inset by one and a half units; at discSize 900 the square is 150 px.
     */
    private void createSongsListButton(Context context, int songsListButtonSize, String accentColor, int unit) {
        theme.getMusicPanel().getSongsListButtonView().removeAllViews();
        RelativeLayout songsListButtonLayout = theme.getMusicPanel().getSongsListButtonView();

        RelativeLayout.LayoutParams songsListButtonLayoutParams = new RelativeLayout.LayoutParams(songsListButtonSize, songsListButtonSize);
        songsListButtonLayout.setLayoutParams(songsListButtonLayoutParams);
        songsListButtonLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        songsListButtonLayout.setBackgroundColor(Color.TRANSPARENT);

        ImageView songsListIcon = new ImageView(context);
        RelativeLayout.LayoutParams songsListIconParams = new RelativeLayout.LayoutParams(songsListButtonSize, songsListButtonSize);
        songsListIcon.setLayoutParams(songsListIconParams);
        songsListIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        songsListIcon.setPadding(unit*3/2, unit*3/2, unit*3/2, unit*3/2);
        songsListIcon.setImageResource(R.drawable.playlist);
        songsListButtonLayout.addView(songsListIcon);
    }

    /**
     * Builds the TickDialView ring behind the shuffle button, centred on (shuffleX, shuffleY) and
     * lifted by screenWidth/12 like the other music controls.
     */
    private RelativeLayout createShuffleRing(Context context, int shuffleSize, int shuffleX, int shuffleY, String accentColor, int unit) {
        shuffleLayout = new TickDialView(context, shuffleSize, shuffleSize, accentColor);
        RelativeLayout.LayoutParams shuffleLayoutParams = new RelativeLayout.LayoutParams(shuffleSize, shuffleSize);
        shuffleLayout.setLayoutParams(shuffleLayoutParams);
        shuffleLayout.setX(shuffleX-shuffleSize/2);
        shuffleLayout.setY(shuffleY-shuffleSize/2-theme.getScreenWidth()/12);
        shuffleLayout.setBackgroundColor(Color.TRANSPARENT);

        return shuffleLayout;
    }

    /**
     * Empties and rebuilds the theme's shuffle button at its ring's centre and size. The icon is
     * only 3/8 of the button (94 px for 253), smaller than the 5/8 used for repeat, so more of the
     * tick ring shows.
     */
    private void createShuffleButton(Context context, int shuffleLayoutSize, int shuffleLayoutX,
                                     int shuffleLayoutY, String accentColor, int unit) {
        theme.getMusicPanel().getShuffleButtonView().removeAllViews();
        RelativeLayout shuffleButtonView = theme.getMusicPanel().getShuffleButtonView();
        shuffleButtonView.setLayoutParams(new RelativeLayout.LayoutParams(shuffleLayoutSize, shuffleLayoutSize));
        shuffleButtonView.setX(shuffleLayoutX-shuffleLayoutSize/2);
        shuffleButtonView.setY(shuffleLayoutY-shuffleLayoutSize/2-theme.getScreenWidth()/12);
        shuffleButtonView.setBackgroundColor(Color.TRANSPARENT);

        ImageView shuffleKindIcon = new ImageView(context);
        RelativeLayout.LayoutParams shuffleKindIconParams = new RelativeLayout.LayoutParams(shuffleLayoutSize * 3/8, shuffleLayoutSize * 3/8);
        shuffleKindIcon.setLayoutParams(shuffleKindIconParams);
        shuffleKindIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        shuffleKindIcon.setImageResource(R.drawable.shuffel_image);
        shuffleKindIcon.setPadding(unit, unit, unit, unit);
        shuffleButtonView.addView(shuffleKindIcon);

        // PREF_SHUFFLE_TINT defaults to false, which gives a white icon; when it is on, the accent
        // tint is used, so accentColor must be six hex digits.
        if(preferences.getBoolean(Constants.PREF_SHUFFLE_TINT, false))
            shuffleKindIcon.setColorFilter(Color.parseColor("#"+accentColor));
        else
            shuffleKindIcon.setColorFilter(Color.WHITE);
    }
}
