/*
 * Covers the centre panel, which the app bar swaps between the player disc, the weather panel and
 * the music panel, and the music panel's controls. PLAYER, WEATHER and MUSIC name the three
 * states, and assertShows checks that only the chosen one is visible. Each test calls start itself
 * rather than in @Before, so a test can write preferences first or start a second launcher to see
 * what a new build keeps.
 */
package com.alvaria.classylauncher2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alvaria.classylauncher2.clock.TemperatureGauge;
import com.alvaria.classylauncher2.clock.TemperatureView;
import com.alvaria.classylauncher2.clock.TickDialView;
import com.alvaria.classylauncher2.home.design.views.MusicDiscView;
import com.alvaria.classylauncher2.home.design.views.RotatingRingView;
import com.alvaria.classylauncher2.panels.MusicPanel;
import com.alvaria.classylauncher2.utils.ClockUtils;
import com.alvaria.classylauncher2.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PanelsTest {
    private static final int PLAYER = 0, WEATHER = 1, MUSIC = 2;
    private ActivityController<Launcher> controller;
    private Launcher launcher;

    @Before
    public void installApps() {
        Device.registerApps("Alarm", "Browser", "Calculator", "Camera", "Docs");
    }

    private void start() {
        controller = Device.start();
        launcher = controller.get();
    }

    @Test
    public void weatherAndMusicButtonsSwapTheCentrePanel() {
        start();
        assertShows(PLAYER);
        Device.tap(Device.appBar(1));
        assertShows(WEATHER);
        assertTrue(Device.findOne(launcher, TemperatureView.class).isShown());
        // The radar ring turns once every 20 seconds, without end.
        Animation turn = Device.findOne(launcher, RotatingRingView.class).getAnimation();
        assertEquals(20000, turn.getDuration());
        assertEquals(Animation.INFINITE, turn.getRepeatCount());
        // The open panel's button shows the home icon, which closes that panel; the other button
        // keeps its own icon.
        assertIcons(R.drawable.home, R.drawable.music);
        Device.tap(Device.appBar(1));
        assertShows(PLAYER);
        assertIcons(R.drawable.weather_icon_white, R.drawable.music);

        Device.tap(Device.appBar(2));
        assertShows(MUSIC);
        assertTrue(Device.findOne(launcher, TickDialView.class).isShown());
        assertTrue(Constants.colorProvider.getMusicPanel().getPlayButtonView().isShown());
        assertIcons(R.drawable.weather_icon_white, R.drawable.home);
        // Tapping weather while music is open switches straight to weather.
        Device.tap(Device.appBar(1));
        assertShows(WEATHER);
        assertIcons(R.drawable.home, R.drawable.music);
        Device.tap(Device.appBar(2));
        assertShows(MUSIC);
        // Tapping the open panel's button again returns to the player.
        Device.tap(Device.appBar(2));
        assertShows(PLAYER);
        assertIcons(R.drawable.weather_icon_white, R.drawable.music);
    }

    @Test
    public void radarRingStandsStillWhenItsAnimationIsOff() {
        // commit writes at once, so the setting is in place before the launcher reads it at start.
        ClockUtils.getPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(Constants.PREF_ROTATE_ANIMATION, false).commit();
        start();
        // With the rotate setting off, no animation is set on the ring.
        assertNull(Device.findOne(launcher, RotatingRingView.class).getAnimation());
    }

    @Test
    public void musicControlsReachThePlayerAndTheMusicApp() {
        start();
        Device.tap(Device.appBar(2));
        MusicPanel panel = Constants.colorProvider.getMusicPanel();
        AudioManager audio = (AudioManager) launcher.getSystemService(Context.AUDIO_SERVICE);
        Device.tap(panel.getPlayButtonView());
        Device.tap(panel.getNextButtonView());
        Device.tap(panel.getPreviousButtonView());
        List<String> keys = new ArrayList<>();
        for (KeyEvent key : shadowOf(audio).getDispatchedMediaKeyEvents()) {
            keys.add(key.getAction() + " " + key.getKeyCode());
        }
        // Each button sends a pair of media key events through AudioManager, down (action 0) then
        // up (action 1), in the order the buttons were tapped.
        assertEquals(Arrays.asList(
                "0 " + KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, "1 " + KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,
                "0 " + KeyEvent.KEYCODE_MEDIA_NEXT, "1 " + KeyEvent.KEYCODE_MEDIA_NEXT,
                "0 " + KeyEvent.KEYCODE_MEDIA_PREVIOUS, "1 " + KeyEvent.KEYCODE_MEDIA_PREVIOUS), keys);

        Device.tap(panel.getSongsListButtonView());
        // The song list button starts an intent whose selector asks for the music app category,
        // which leaves the choice of player to the system.
        assertTrue(Device.nextStarted().getSelector().hasCategory(Intent.CATEGORY_APP_MUSIC));
    }

    @Test
    public void shuffleAndRepeatFlipTheirTintAndKeepItOnTheNextBuild() {
        start();
        Device.tap(Device.appBar(2));
        MusicPanel panel = Constants.colorProvider.getMusicPanel();
        // White means off; a toggle that is on takes the accent colour.
        assertTint(Color.WHITE, panel.getShuffleButtonView());
        assertTint(Color.WHITE, panel.getRepeatButtonView());
        Device.tap(panel.getShuffleButtonView());
        assertTint(accent(), panel.getShuffleButtonView());
        assertTint(Color.WHITE, panel.getRepeatButtonView());
        Device.tap(panel.getRepeatButtonView());
        // Each toggle flips only itself: repeat goes on and shuffle goes back off.
        Device.tap(panel.getShuffleButtonView());
        assertTint(Color.WHITE, panel.getShuffleButtonView());
        assertTint(accent(), panel.getRepeatButtonView());

        // A second start builds a new launcher, and Constants.colorProvider then returns the new
        // panel, which must keep both states.
        start();
        panel = Constants.colorProvider.getMusicPanel();
        assertTint(Color.WHITE, panel.getShuffleButtonView());
        assertTint(accent(), panel.getRepeatButtonView());
    }

    @Test
    public void leavingThePageOrGoingHomeBringsThePlayerBack() {
        start();
        // Button 1 opens weather and button 2 opens music; each must give way to the player on a
        // page change and on home.
        for (int button = 1; button <= 2; button++) {
            Device.tap(Device.appBar(button));
            Device.swipeTo(2);
            Device.swipeTo(1);
            assertShows(PLAYER);
            Device.tap(Device.appBar(button));
            Device.home(controller);
            assertShows(PLAYER);
        }
        Device.swipeTo(0);
        Device.home(controller);
        // Home from page 0 also goes back to page 1.
        assertEquals(1, Constants.colorProvider.getViewPager().getCurrentItem());
    }

    @Test
    public void anOpenSongListKeepsTheMusicPanelOnAPageChangeButNotOnHome() {
        start();
        Device.tap(Device.appBar(2));
        // Showing the song list's back view marks the song list as open.
        Constants.colorProvider.getMusicPanel().getMusicSongListBackView().setVisibility(View.VISIBLE);
        Device.swipeTo(2);
        Device.swipeTo(1);
        assertShows(MUSIC);
        Device.home(controller);
        assertShows(PLAYER);
    }

    private void assertShows(int panel) {
        // Only one of the three may show, so a panel left open behind another makes the check
        // fail.
        assertEquals(panel == PLAYER, Launcher.screen.getDiscWidget().isShown());
        assertEquals(panel == WEATHER, Device.findOne(launcher, TemperatureGauge.class).isShown());
        assertEquals(panel == MUSIC, Device.findOne(launcher, MusicDiscView.class).isShown());
    }

    private static void assertIcons(int weather, int music) {
        // Compares the resource that each icon was created from, read through its shadow.
        assertEquals(weather, shadowOf(((ImageView) Device.appBar(1)).getDrawable()).getCreatedFromResId());
        assertEquals(music, shadowOf(((ImageView) Device.appBar(2)).getDrawable()).getCreatedFromResId());
    }

    private static int accent() {
        return Color.parseColor("#" + Constants.colorProvider.getAccentColor());
    }

    private static void assertTint(int color, RelativeLayout button) {
        ImageView icon = (ImageView) button.getChildAt(0);
        // PorterDuffColorFilter compares by colour and mode, so an equal filter means the icon is
        // tinted that colour with SRC_ATOP.
        assertEquals(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP), icon.getColorFilter());
    }
}
