/*
 * Checks the launcher as a whole after a normal start: the home page with its header widgets
 * showing and the weather and music panels hidden. It also checks that two views built with an
 * explicit colour draw in the theme colour instead. A last test builds the header gauge with a
 * zero size and checks that it still draws its arc. Each test starts from the six apps that
 * installApps registers.
 */
package com.alvaria.classylauncher2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.alvaria.classylauncher2.clock.AnalogClock;
import com.alvaria.classylauncher2.clock.AnalogClockView;
import com.alvaria.classylauncher2.clock.BatteryView;
import com.alvaria.classylauncher2.clock.ClockView;
import com.alvaria.classylauncher2.clock.GaugeView2;
import com.alvaria.classylauncher2.clock.TemperatureGauge;
import com.alvaria.classylauncher2.home.design.views.MusicDiscView;
import com.alvaria.classylauncher2.shield.ShieldView;
import com.alvaria.classylauncher2.spinner.GradientRingView;
import com.alvaria.classylauncher2.utils.Constants;
import com.alvaria.classylauncher2.widgets.clockface.ClockFaceView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Before
    public void installApps() {
        Device.registerApps("Alarm", "Browser", "Calculator", "Camera", "Docs", "Email");
    }

    @Test
    public void startsOnTheHomePageWithItsWidgets() {
        Launcher launcher = Device.start().get();
        // Page 1 of the pager is home; the other tests find the notes on page 0 and the quotes on
        // page 2.
        assertEquals(1, Constants.colorProvider.getViewPager().getCurrentItem());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, launcher.getRequestedOrientation());
        assertTrue(Launcher.screen.getClockWidget() instanceof ClockView);
        assertTrue(Launcher.screen.getDiscWidget() instanceof AnalogClockView);
        assertTrue(Launcher.screen.getBatteryWidget() instanceof BatteryView);
        assertTrue(Launcher.screen.getClockWidget().isShown());
        assertTrue(Launcher.screen.getDiscWidget().isShown());
        assertTrue(Launcher.screen.getBatteryWidget().isShown());
        assertTrue(Device.findOne(launcher, GaugeView2.class).isShown());
        // The header's analog clock; the weather centre has the other one, hidden with its panel.
        List<AnalogClock> clocks = Device.find(launcher.getWindow().getDecorView(), AnalogClock.class);
        assertEquals(2, clocks.size());
        for (AnalogClock clock : clocks) {
            assertEquals(!(clock instanceof ClockFaceView), clock.isShown());
        }
        // The weather and music panels start hidden, with the player in their place.
        assertFalse(Device.findOne(launcher, TemperatureGauge.class).isShown());
        assertFalse(Device.findOne(launcher, MusicDiscView.class).isShown());
        assertTrue(Constants.colorProvider.getNotesPanel().getAddNoteStartButtonBV().isShown());
        assertTrue(Constants.colorProvider.getQuotesPanel().getQuoteDataBV().isShown());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void unplacedViewsDrawInTheThemeColour() {
        // Native graphics are needed here because draws() reads real pixels back from a bitmap.
        Launcher launcher = Device.start().get();
        // The theme colour as an int; both views are given pure red, which must not appear.
        int accent = Color.parseColor("#" + Constants.colorProvider.getColorHex());
        for (RelativeLayout view : new RelativeLayout[]{
                new GradientRingView(launcher, 300, 300, "ff0000"), new ShieldView(launcher, 300, 400, "ff0000")}) {
            assertTrue(view.getClass().getSimpleName(), draws(view, accent));
            assertFalse(view.getClass().getSimpleName(), draws(view, Color.RED));
        }
    }

    @Test
    public void headerGaugeBuiltBeforeItsSizeIsKnownStillDraws() {
        DrawLog log = DrawLog.of(new GaugeView2(RuntimeEnvironment.getApplication(), 0, 0, "4dd0c4"));
        // A start of 0 with a sweep of -180 is a half circle drawn anticlockwise over the top.
        assertTrue(log.hasArc(0, -180));
    }

    private static boolean draws(View view, int color) {
        // Exact 300 by 400 specs fix the size, so the drawing does not depend on a parent.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 400);
        // A transparent background leaves alpha only where the view itself paints, so a background
        // colour cannot give a match.
        view.setBackgroundColor(Color.TRANSPARENT);
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 400; y++) {
                int pixel = bitmap.getPixel(x, y);
                // Each channel may be off by up to 3, which allows for anti-aliasing and blending
                // at edges; fully transparent pixels are skipped.
                if (Color.alpha(pixel) > 0 && Math.abs(Color.red(pixel) - Color.red(color)) <= 3
                        && Math.abs(Color.green(pixel) - Color.green(color)) <= 3
                        && Math.abs(Color.blue(pixel) - Color.blue(color)) <= 3) {
                    return true;
                }
            }
        }
        return false;
    }
}
