/*
 * Runs the launcher's only activity. onCreate builds the screen object, shares its colour provider
 * and new note and quote lists through Constants, then stacks a three-page pager over the app bar
 * inside a sliding panel that holds the app list. The static fields let static callers and other
 * classes reach the live instance, and onDestroy clears them only if no newer instance has taken
 * over. The pager's pages are built once and reused, the app list is rebuilt whenever the panel
 * starts to leave its collapsed state, and widgets refresh on every resume.
 */
package com.alvaria.classylauncher2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.alvaria.classylauncher2.apps.AppInfo;
import com.alvaria.classylauncher2.home.HomePage;
import com.alvaria.classylauncher2.panels.Quote;
import com.alvaria.classylauncher2.utils.BaseScreen;
import com.alvaria.classylauncher2.utils.ButtonStyle;
import com.alvaria.classylauncher2.utils.ClockUtils;
import com.alvaria.classylauncher2.utils.ColorProvider;
import com.alvaria.classylauncher2.utils.Constants;
import com.alvaria.classylauncher2.widgets.base.BaseWidgetView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;

/**
 * The home activity. It shows the screen's three pages in a pager above the app bar: notes, home
 * and quotes. The apps panel slides up over them with every app.
 */
public class Launcher extends Activity {
    public static SlidingUpPanelLayout appsPanel;
    // The running screen, whose widgets the time and battery receiver refreshes.
    public static BaseScreen screen;
    private static Launcher running;
    private ColorProvider theme;
    private ViewPager viewPager;
    private RelativeLayout quotesPage;
    private LinearLayout appList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        running = this;
        // The screen must exist before the orientation, theme and pages below, which all read from
        // it.
        screen = new HomePage(this, this);
        setRequestedOrientation(screen.getOrientation());
        viewPager = new ViewPager(this);
        theme = new ColorProvider(this, screen, viewPager);
        screen.setTheme(theme);
        Constants.colorProvider = theme;
        Constants.noteColors = theme;
        // These are new lists on every create, so notes and quotes held here earlier do not
        // survive the activity being recreated.
        Constants.notes = new ArrayList<>();
        Constants.quotes = new ArrayList<>();
        String[] quotes = getResources().getStringArray(R.array.quotes);
        String[] authors = getResources().getStringArray(R.array.quote_authors);
        // Quotes and authors pair by index, so the author array needs at least as many entries as
        // the quote array, or this loop throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < quotes.length; i++) {
            Constants.quotes.add(new Quote(quotes[i], authors[i]));
        }

        RelativeLayout appBar = new RelativeLayout(this);
        appBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, theme.getAppBarHeight()));
        quotesPage = new RelativeLayout(this);
        // Index 0 is notes, 1 the main screen and 2 quotes, and getStartPage returns an index in
        // this order. quotesPage is only a holder that showQuotes refills.
        final View[] pages = {screen.createNotesScreen(null), screen.createMainScreen(appBar), quotesPage};
        // This must come after quotesPage and screen are created, since showQuotes uses both.
        showQuotes();
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page view is created once and reused, so destroyItem has to detach it
                // before it can be added again, because a view can have only one parent.
                container.addView(pages[position]);
                return pages[position];
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.setCurrentItem(screen.getStartPage());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Any page change, in either direction, calls the screen's onPageUnselected, and
                // the position is ignored.
                screen.onPageUnselected();
            }
        });

        LinearLayout main = new LinearLayout(this);
        main.setOrientation(LinearLayout.VERTICAL);
        main.addView(viewPager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, theme.getBarHeight()));
        main.addView(appBar);

        ScrollView appScroll = new ScrollView(this);
        // Translucent black, so the home screen shows dimly behind the app list.
        appScroll.setBackgroundColor(Color.parseColor("#E6000000"));
        appList = new LinearLayout(this);
        appList.setOrientation(LinearLayout.VERTICAL);
        appScroll.addView(appList);

        appsPanel = new SlidingUpPanelLayout(this);
        // Nothing of the panel shows until "Apps" expands it.
        appsPanel.setPanelHeight(0);
        appsPanel.setShadowHeight(0);
        // SlidingUpPanelLayout takes its first child as the main content and its second as the
        // sliding panel, so this order matters.
        appsPanel.addView(main);
        appsPanel.addView(appScroll);
        appsPanel.addPanelSlideListener(new SlidingUpPanelLayout.SimplePanelSlideListener() {
            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState,
                                            SlidingUpPanelLayout.PanelState newState) {
                // This fires as soon as the panel leaves the collapsed state, so the list is
                // rebuilt before the panel has fully opened.
                if (previousState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    showAppList();
                }
            }
        });
        setContentView(appsPanel);
    }

    // The apps are loaded in the background, so the list is filled each time the panel opens.
    private void showAppList() {
        appList.removeAllViews();
        if (Constants.apps == null) {
            return;
        }
        // Rows are the full screen width and a seventh of it high: a 1080-pixel-wide screen gives
        // 154-pixel rows.
        ButtonStyle style = new ButtonStyle();
        style.setWidth(theme.getScreenWidth());
        style.setHeight(theme.getScreenWidth() / 7);
        style.setTextSize(18);
        style.setTypeface(theme.getTypeface());
        style.setColor(theme.getTextColor());
        style.setBorderColor(theme.getTextColor());
        for (AppInfo app : Constants.apps) {
            appList.addView(ClockUtils.createAppView(this, this, app, style));
        }
    }

    /**
     * Builds the quotes page again, for the quote that the stored index names.
     */
    public void showQuotes() {
        quotesPage.removeAllViews();
        quotesPage.addView(screen.createQuotesScreen(null));
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (BaseWidgetView item : screen.getItems()) {
            item.refresh();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Home pressed while the launcher shows.
        screen.onPageReset();
        viewPager.setCurrentItem(screen.getStartPage());
    }

    @Override
    public void onBackPressed() {
        // Back never calls super, so it never closes the launcher. It only collapses a panel that
        // is open or sliding.
        if (appsPanel.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED) {
            appsPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer instance may already have run onCreate and replaced the statics, so only the
        // instance that still owns them clears them.
        if (running == this) {
            running = null;
            screen = null;
            appsPanel = null;
        }
    }

    /**
     * Every widget's long press: the wallpaper shows behind the home page, so it offers to change it.
     */
    public static void onWidgetLongClick() {
        // This does nothing when no instance is live. The chooser has no title and lists the apps
        // that handle setting the wallpaper.
        if (running != null) {
            running.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER), null));
        }
    }
}
