/*
 * Static helpers shared by the theme: one preferences file, drawable and text styling from hex
 * colour strings, and date strings in the default locale. They also take battery readings from the
 * system's last battery broadcast and launch other apps, ignoring any app that is missing.
 * createAppView builds a tappable icon row from a ButtonStyle and an AppInfo. prepareClock ties
 * the system's time and battery broadcasts to whichever screen Launcher.screen holds.
 */
package com.alvaria.classylauncher2.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.BatteryManager;
import android.provider.AlarmClock;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvaria.classylauncher2.Launcher;
import com.alvaria.classylauncher2.R;
import com.alvaria.classylauncher2.apps.AppInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers the theme and its widgets share: preferences, styling, date and battery readings, and
 * the apps that a tap opens.
 */
public class ClockUtils {
    /**
     * Every caller of getPreferences shares this one private file, including the stored quote
     * index.
     */
    private static final String PREFERENCES = "launcher";
    // The application context that the time and battery receiver is registered on.
    private static Context clockContext;

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * An oval background: fill and border are hex digits without '#', with or without alpha.
     */
    public static void styleView(View view, String fill, String border, int borderWidth) {
        view.setBackground(shape(GradientDrawable.OVAL, fill, border, borderWidth, 0));
    }

    public static void applyBackground(View view, String fill, String border, int borderWidth, int cornerRadius) {
        view.setBackground(shape(GradientDrawable.RECTANGLE, fill, border, borderWidth, cornerRadius));
    }

    /**
     * Color.parseColor accepts 6 digits (RRGGBB) or 8 (AARRGGBB) after the '#' added here, and
     * throws IllegalArgumentException on any other string. The stroke width and corner radius are
     * in pixels.
     */
    private static GradientDrawable shape(int shape, String fill, String border, int borderWidth, int cornerRadius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        drawable.setColor(Color.parseColor("#" + fill));
        drawable.setStroke(borderWidth, Color.parseColor("#" + border));
        drawable.setCornerRadius(cornerRadius);
        return drawable;
    }

    /**
     * size is in sp.
     */
    public static void styleText(TextView textView, int size, String textColor, String highlightColor, Typeface typeface, int style) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        textView.setTextColor(Color.parseColor("#" + textColor));
        // The highlight colour tints selected text.
        textView.setHighlightColor(Color.parseColor("#" + highlightColor));
        // style is a Typeface style such as Typeface.BOLD, applied on top of the given typeface.
        textView.setTypeface(typeface, style);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks the platform's own dimension up by name; an id of 0 means it was not found, and
        // the height then counts as 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static String formatDate(String pattern) {
        // A new formatter is made on each call and reads the current time, so no formatter is
        // shared between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    public static String getDayOfMonth() {
        // No leading zero: the 7th gives '7'.
        return String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
    }

    /**
     * The year, shown above the month on the disc clock.
     */
    public static String getHeaderText() {
        return formatDate("yyyy");
    }

    // The last battery broadcast, which the system keeps; null before the first one.
    private static Intent batteryStatus(Context context) {
        return context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    public static boolean isCharging(Context context) {
        Intent battery = batteryStatus(context);
        int status = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery counts as charging, so a plugged-in phone at 100% still reads true; with
        // no broadcast yet, -1 matches neither status and the result is false.
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    public static int getBatteryLevel(Context context) {
        Intent battery = batteryStatus(context);
        // Multiplying before dividing keeps the percentage: level 45 on scale 50 gives 4500 / 50 =
        // 90, where 45 / 50 would truncate to 0. With no broadcast yet the result is 0.
        return battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100
                / battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
    }

    public static int celsiusToFahrenheit(int celsius) {
        // celsius * 9 stays an int until division by 5f makes it a float: 21 gives 189 / 5 + 32 =
        // 69.8, rounded to 70, and -40 gives -40.
        return Math.round(celsius * 9 / 5f + 32);
    }

    public static void openClockApp(Context context) {
        start(context, new Intent(AlarmClock.ACTION_SHOW_ALARMS));
    }

    public static void openSettings(Context context) {
        start(context, new Intent(Settings.ACTION_SETTINGS));
    }

    public static void openBatterySettings(Context context) {
        start(context, new Intent(Intent.ACTION_POWER_USAGE_SUMMARY));
    }

    public static void openWeather(Context context) {
        // makeMainSelectorActivity targets the main activity of whichever app handles the
        // category: weather here, music below.
        start(context, Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_WEATHER));
    }

    public static void openMusic(Context context) {
        start(context, Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_MUSIC));
    }

    /**
     * The disc shows the date, so a tap on it opens the calendar.
     */
    public static void handleWidgetTap(Context context, Activity activity) {
        start(activity, Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALENDAR));
    }

    // A phone may lack the app that a tap asks for; the launcher then stays as it is.
    public static void start(Context context, Intent intent) {
        try {
            // The flag lets a non-Activity context, such as the application context, start the
            // activity; addFlags changes the caller's intent itself.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            // Nothing to open.
        }
    }

    /**
     * No portraits ship: every author gets the one placeholder, named by its description.
     */
    public static void setAuthorImage(ImageView imageView, String author) {
        imageView.setImageResource(R.drawable.author);
        imageView.setContentDescription(author);
    }

    /**
     * One app: its icon and, when the style's text size is above 0, its label. A tap starts it.
     */
    public static View createAppView(Context context, final Activity activity, AppInfo app, ButtonStyle style) {
        // The row is width by height, with the icon at its left and the label after it, centred
        // vertically.
        LinearLayout appView = new LinearLayout(context);
        appView.setLayoutParams(new LinearLayout.LayoutParams(style.getWidth(), style.getHeight()));
        appView.setGravity(Gravity.CENTER_VERTICAL);
        appView.setX(style.getOffsetX());
        appView.setY(style.getOffsetY());
        // The fill '00000000' has alpha 0, so only the border shows.
        applyBackground(appView, "00000000", style.getBorderColor(), style.getBorderWidth(), style.getCornerRadius());

        ImageView icon = new ImageView(context);
        icon.setLayoutParams(new LinearLayout.LayoutParams(style.getHeight(), style.getHeight()));
        icon.setImageDrawable(app.getIcon());
        // The app's label also becomes the icon's content description, which is how AppsTest finds
        // apps.
        icon.setContentDescription(app.getLabel());
        appView.addView(icon);
        if (style.getTextSize() > 0) {
            TextView label = new TextView(context);
            label.setText(app.getLabel());
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.getTextSize());
            label.setTextColor(Color.parseColor("#" + style.getColor()));
            label.setTypeface(style.getTypeface());
            appView.addView(label);
        }
        // An explicit component, built once per view, so each tap starts exactly this app's
        // activity.
        final Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app.getPackageName(), app.getClassName());
        appView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(activity, intent);
            }
        });
        return appView;
    }

    /**
     * Registers, once for the application, a receiver that refreshes the running screen's clocks
     * on each time change and its battery gauge on each battery broadcast.
     */
    public static void prepareClock(Context context) {
        Context application = context.getApplicationContext();
        // Comparing with the application context means repeated calls register only one receiver.
        if (clockContext == application) {
            return;
        }
        clockContext = application;
        // ACTION_TIME_TICK arrives once a minute and only to receivers registered in code.
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        // Battery changes are a sticky broadcast, so the receiver gets the last one as soon as it
        // is registered.
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        application.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The screen is read on each broadcast, so the receiver follows theme changes;
                // before any screen exists it does nothing.
                BaseScreen screen = Launcher.screen;
                if (screen == null) {
                    return;
                }
                if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                    screen.getBatteryWidget().refresh();
                } else {
                    screen.getClockWidget().refresh();
                    screen.getDiscWidget().refresh();
                }
            }
        }, filter);
    }
}
