/*
 * Builds the player's views and wires their clicks, leaving size, position and icons to the
 * caller, who reaches each view through the getters. Everything except the song-list back view
 * goes into musicBaseView in the order created, so later views draw above earlier ones. The play,
 * next and previous buttons send a key press to the audio system. Shuffle and repeat only flip a
 * stored preference and recolour their icon.
 */
package com.alvaria.classylauncher2.panels;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alvaria.classylauncher2.utils.ClockUtils;
import com.alvaria.classylauncher2.utils.ColorProvider;
import com.alvaria.classylauncher2.utils.Constants;

/**
 * The music controls that the home page lays out over its music disc. Play, next and previous
 * reach the active media player as media keys.
 */
public class MusicPanel extends RelativeLayout {
    private final ColorProvider theme;
    private final RelativeLayout musicBaseView;
    /**
     * It starts hidden and is added after musicBaseView, so it draws over it once made visible.
     */
    private final RelativeLayout songListBackView;
    private final RelativeLayout playButtonView;
    private final RelativeLayout nextButtonView;
    private final RelativeLayout previousButtonView;
    private final RelativeLayout shuffleButtonView;
    private final RelativeLayout repeatButtonView;
    private final RelativeLayout songsListButtonView;
    private final TextView songNameView;
    private final TextView singerNameView;
    private final TextView songStartTimeView;
    private final TextView songEndTimeView;
    private final SeekBar seekBarView;

    public MusicPanel(Context context, ColorProvider theme) {
        super(context);
        this.theme = theme;
        musicBaseView = new RelativeLayout(context);
        addView(musicBaseView);
        songListBackView = new RelativeLayout(context);
        songListBackView.setVisibility(View.GONE);
        addView(songListBackView);

        // The texts and the bar go first, so that the buttons lie on top of them.
        songNameView = text();
        singerNameView = text();
        // The seek bar and the four texts get no listeners or content here.
        seekBarView = new SeekBar(context);
        musicBaseView.addView(seekBarView);
        songStartTimeView = text();
        songEndTimeView = text();
        playButtonView = button(mediaKey(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        nextButtonView = button(mediaKey(KeyEvent.KEYCODE_MEDIA_NEXT));
        previousButtonView = button(mediaKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS));
        shuffleButtonView = button(tint(Constants.PREF_SHUFFLE_TINT));
        repeatButtonView = button(tint(Constants.PREF_REPEAT_TINT));
        songsListButtonView = button(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ClockUtils.openMusic(getContext());
            }
        });
    }

    /**
     * Each button is an empty layout. The caller must add its icon, and tint reads the first child
     * as an ImageView.
     */
    private RelativeLayout button(OnClickListener listener) {
        RelativeLayout button = new RelativeLayout(getContext());
        button.setOnClickListener(listener);
        musicBaseView.addView(button);
        return button;
    }

    private TextView text() {
        TextView textView = new TextView(getContext());
        musicBaseView.addView(textView);
        return textView;
    }

    private OnClickListener mediaKey(final int keyCode) {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                // A full press needs both the down and the up event. The system routes them to the
                // app that currently receives media buttons.
                audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
                audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
            }
        };
    }

    /**
     * Flips the preference and tints the button's icon as the home page does: accent when on.
     */
    private OnClickListener tint(final String key) {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences preferences = ClockUtils.getPreferences(getContext());
                // An unset preference counts as off, so the first click turns it on.
                boolean on = !preferences.getBoolean(key, false);
                // apply writes in the background, so the new value can be read at once but may
                // reach disk later.
                preferences.edit().putBoolean(key, on).apply();
                // This throws ClassCastException or NullPointerException unless the button's first
                // child is an ImageView.
                ImageView icon = (ImageView) ((RelativeLayout) v).getChildAt(0);
                // The accent colour must be six hex digits without '#', since it gets the prefix
                // here before parsing. Off is always white.
                icon.setColorFilter(Color.parseColor(on ? "#" + theme.getAccentColor() : "#FFFFFF"));
            }
        };
    }

    public RelativeLayout getMusicBaseView() {
        return musicBaseView;
    }

    public RelativeLayout getMusicSongListBackView() {
        return songListBackView;
    }

    public RelativeLayout getPlayButtonView() {
        return playButtonView;
    }

    public RelativeLayout getNextButtonView() {
        return nextButtonView;
    }

    public RelativeLayout getPreviousButtonView() {
        return previousButtonView;
    }

    public RelativeLayout getShuffleButtonView() {
        return shuffleButtonView;
    }

    public RelativeLayout getRepeatButtonView() {
        return repeatButtonView;
    }

    public RelativeLayout getSongsListButtonView() {
        return songsListButtonView;
    }

    public TextView getSongNameView() {
        return songNameView;
    }

    public TextView getSingerNameView() {
        return singerNameView;
    }

    public TextView getSongStartTimeView() {
        return songStartTimeView;
    }

    public TextView getSongEndTimeView() {
        return songEndTimeView;
    }

    public SeekBar getSeekBarView() {
        return seekBarView;
    }
}
