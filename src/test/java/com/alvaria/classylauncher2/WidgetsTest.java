/*
 * Checks the home page widgets with native graphics. It covers what the header clock, date disc,
 * battery gauge and temperature views draw as the time, zone, battery and stored temperature
 * change, and what each tap, drag and long press starts. Drawing goes through DrawLog, which also
 * sets each widget's touch area. Changes reach the launcher by broadcast or by a pause and resume,
 * each followed by a settle. The default time zone is saved when the test is built and put back
 * after each test, since several tests change it.
 */
package com.alvaria.classylauncher2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.os.BatteryManager;
import android.provider.AlarmClock;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.alvaria.classylauncher2.clock.AnalogClock;
import com.alvaria.classylauncher2.clock.GaugeView2;
import com.alvaria.classylauncher2.clock.TemperatureGauge;
import com.alvaria.classylauncher2.clock.TemperatureView;
import com.alvaria.classylauncher2.spinner.DotOrbitView;
import com.alvaria.classylauncher2.utils.ClockUtils;
import com.alvaria.classylauncher2.utils.Constants;
import com.alvaria.classylauncher2.widgets.clockface.ClockFaceView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {
    private final TimeZone timeZone = TimeZone.getDefault();
    private ActivityController<Launcher> controller;
    private Launcher launcher;

    @Before
    public void start() {
        Device.registerApps("Alarm", "Browser", "Calculator", "Camera", "Docs");
        controller = Device.start();
        launcher = controller.get();
    }

    @After
    public void restoreTimeZone() {
        TimeZone.setDefault(timeZone);
    }

    @Test
    public void headerClockShowsTheTimeAndChangesOnATick() {
        View clock = Launcher.screen.getClockWidget();
        // One text is drawn: the time in 12-hour form, with spaces round the colon.
        assertEquals(Collections.singletonList(now("hh : mm a")), DrawLog.of(clock).texts);

        // The 24-hour setting and the new zone take effect on the next minute tick.
        Settings.System.putString(launcher.getContentResolver(), Settings.System.TIME_12_24, "24");
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:30"));
        broadcast(new Intent(Intent.ACTION_TIME_TICK));
        assertEquals(Collections.singletonList(now("HH : mm")), DrawLog.of(clock).texts);
    }

    @Test
    public void discShowsTodayAndFollowsADateChange() {
        // Fourteen hours ahead and twelve behind are never on the same day.
        for (String zone : new String[]{"Etc/GMT+12", "Etc/GMT-14"}) {
            TimeZone.setDefault(TimeZone.getTimeZone(zone));
            // The zone-change broadcast makes the disc redraw for the new day.
            broadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
            View disc = Launcher.screen.getDiscWidget();
            DrawLog log = DrawLog.of(disc);
            Calendar today = Calendar.getInstance();
            assertTrue(log.texts.contains(now("MMMM")));
            assertTrue(log.texts.contains(now("yyyy")));
            assertTrue(log.texts.contains(String.valueOf(today.get(Calendar.DAY_OF_MONTH))));
            // The weekday bubbles run from Sunday at 180 degrees, 17 degrees apart; today's is filled.
            int accent = Color.parseColor("#80" + Constants.colorProvider.getAccentColor());
            int bubbles = 0;
            for (int[] circle : log.discs) {
                if (circle[2] == accent) {
                    double angle = Math.toDegrees(Math.atan2(circle[1] - disc.getHeight() / 2, circle[0] - disc.getWidth() / 2));
                    // Angles grow clockwise because screen y points down, so (180 - angle) / 17
                    // counts days from Sunday; Tuesday, day 3, gives index 2 at 146 degrees.
                    assertEquals(today.get(Calendar.DAY_OF_WEEK) - 1, Math.round((180 - angle) / 17));
                    bubbles++;
                }
            }
            assertEquals(1, bubbles);
        }
    }

    @Test
    public void batteryGaugeFollowsTheBattery() {
        battery(40, BatteryManager.BATTERY_STATUS_CHARGING);
        DrawLog log = DrawLog.of(Launcher.screen.getBatteryWidget());
        assertTrue(log.texts.contains("40%"));
        // Each percent is 2.7 degrees, so 100% sweeps 270 and 40% sweeps 108 degrees from 180.
        assertTrue(log.hasArc(180, 40 * 2.7f));
        assertEquals(Color.parseColor("#43a047"), centre(log));

        battery(15, BatteryManager.BATTERY_STATUS_DISCHARGING);
        log = DrawLog.of(Launcher.screen.getBatteryWidget());
        assertTrue(log.texts.contains("15%"));
        assertTrue(log.hasArc(180, 15 * 2.7f));
        // At 15% and discharging, the arc sweeps 40.5 degrees and the icon turns red instead of
        // green.
        assertEquals(Color.parseColor("#e53935"), centre(log));
    }

    @Test
    public void storedTemperatureShowsInTheChosenUnit() {
        ClockUtils.getPreferences(launcher).edit().putInt(Constants.TEMPERATURE_KEY, 21)
                .putString(Constants.TEMPERATURE_UNIT_KEY, "C").commit();
        // Pause and resume make the launcher read the stored temperature again.
        controller.pause().resume();
        Device.settle();
        assertEquals(Collections.singletonList("21°C"), DrawLog.of(Device.findOne(launcher, TemperatureView.class)).texts);
        DrawLog gauge = DrawLog.of(Device.findOne(launcher, TemperatureGauge.class));
        // 21 degrees C sweeps 21 * 3.125 = 65.625 degrees back from 45; the Celsius scale labels
        // include -40 but not 160.
        assertTrue(gauge.hasArc(45, -21 * 3.125f));
        assertTrue(gauge.texts.contains("-40"));
        assertFalse(gauge.texts.contains("160"));

        ClockUtils.getPreferences(launcher).edit().putString(Constants.TEMPERATURE_UNIT_KEY, "F").commit();
        controller.pause().resume();
        Device.settle();
        // The same stored 21 is 69.8 in Fahrenheit, shown rounded as 70.
        assertEquals(Collections.singletonList("70°F"), DrawLog.of(Device.findOne(launcher, TemperatureView.class)).texts);
        gauge = DrawLog.of(Device.findOne(launcher, TemperatureGauge.class));
        // In Fahrenheit each degree sweeps 0.781, so 70 gives about 54.7 degrees, and 160 is among
        // the labels.
        assertTrue(gauge.hasArc(45, -70 * 0.781f));
        assertTrue(gauge.texts.contains("160"));
    }

    @Test
    public void eachTapOpensWhatItNames() {
        tap(Launcher.screen.getClockWidget(), AlarmClock.ACTION_SHOW_ALARMS);
        tap(headerClock(), AlarmClock.ACTION_SHOW_ALARMS);
        // The disc's first child opens the system settings.
        tap(((ViewGroup) Launcher.screen.getDiscWidget()).getChildAt(0), Settings.ACTION_SETTINGS);
        ViewGroup header = (ViewGroup) Device.findOne(launcher, GaugeView2.class).getParent();
        // The DotOrbitView sits beside the header gauge, and its first child also opens settings.
        tap(((ViewGroup) Device.find(header, DotOrbitView.class).get(0)).getChildAt(0), Settings.ACTION_SETTINGS);
        View disc = Launcher.screen.getDiscWidget();
        // As in tap, the disc is drawn before the touch; a touch a fifth of the way across, at mid
        // height, opens the calendar app.
        DrawLog.of(disc);
        Device.touch(disc, disc.getWidth() / 5f, disc.getHeight() / 2f, 0, 0, 50);
        assertTrue(Device.nextStarted().getSelector().hasCategory(Intent.CATEGORY_APP_CALENDAR));
        tap(Launcher.screen.getBatteryWidget(), Intent.ACTION_POWER_USAGE_SUMMARY);

        Device.tap(Device.appBar(1));
        View gauge = Device.findOne(launcher, TemperatureGauge.class);
        assertTrue(gauge.isShown());
        for (View weather : new View[]{gauge, Device.findOne(launcher, TemperatureView.class)}) {
            Device.tap(weather);
            assertTrue(Device.nextStarted().getSelector().hasCategory(Intent.CATEGORY_APP_WEATHER));
        }
        ((View) gauge.getParent()).performClick();
        assertTrue(Device.nextStarted().getSelector().hasCategory(Intent.CATEGORY_APP_WEATHER));
    }

    @Test
    public void aDragIsNotATapAndALongPressOffersTheWallpapersInstead() {
        View[] widgets = {Launcher.screen.getClockWidget(), headerClock(), Launcher.screen.getDiscWidget(),
                Launcher.screen.getBatteryWidget(), Device.findOne(launcher, TemperatureGauge.class),
                Device.findOne(launcher, TemperatureView.class)};
        for (View widget : widgets) {
            DrawLog.of(widget);
            float x = widget.getWidth() / 5f;
            float y = widget.getHeight() / 2f;
            // A 201 px drag starts nothing; it is one pixel past the tap limit checked at the end.
            Device.touch(widget, x, y, 201, 0, 50);
            assertNull(Device.nextStarted());
            // A one-second hold starts only a wallpaper chooser; the null check after it proves
            // that nothing else was started.
            Device.touch(widget, x, y, 0, 0, 1000);
            Intent chooser = Device.nextStarted();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals(Intent.ACTION_SET_WALLPAPER, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
            assertNull(Device.nextStarted());
        }
        // Up to 200 px on each axis is still a tap.
        Device.touch(Launcher.screen.getBatteryWidget(), 10, 10, 200, 200, 50);
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, Device.nextStarted().getAction());
    }

    private View headerClock() {
        for (AnalogClock clock : Device.find(launcher.getWindow().getDecorView(), AnalogClock.class)) {
            if (!(clock instanceof ClockFaceView)) {
                return clock;
            }
        }
        // Null when every clock in the window is the weather centre's ClockFaceView.
        return null;
    }

    private static void tap(View view, String action) {
        // A widget takes its touch area from its last drawing, as on the screen.
        DrawLog.of(view);
        Device.tap(view);
        assertEquals(action, Device.nextStarted().getAction());
    }

    private void broadcast(Intent intent) {
        launcher.sendBroadcast(intent);
        // Settle runs the receivers, and any redraw they ask for, on the main looper.
        Device.settle();
    }

    private void battery(int level, int status) {
        // A sticky broadcast stays in place, so receivers registered later still get the last
        // battery state.
        launcher.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, status));
        Device.settle();
    }

    // The colour at the middle of the battery icon that the gauge draws.
    private static int centre(DrawLog log) {
        // The gauge must draw exactly one bitmap, the battery icon, and its middle pixel gives the
        // fill colour.
        assertEquals(1, log.bitmaps.size());
        return log.bitmaps.get(0).getPixel(log.bitmaps.get(0).getWidth() / 2, log.bitmaps.get(0).getHeight() / 2);
    }

    private static String now(String pattern) {
        // Formats the current time in the default locale and time zone, which the tests change.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
}
