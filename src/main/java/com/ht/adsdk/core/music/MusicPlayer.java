package com.ht.adsdk.core.music;

import android.app.Activity;
import android.media.MediaPlayer;

/**
 * The game's background music: the app's raw resource "ht_music", when it ships one, looped from the app
 * start, paused and resumed with the main activity and released when it is destroyed.
 */
public class MusicPlayer {
    public static final MusicPlayer instance = new MusicPlayer();

    public MediaPlayer player;

    public static MusicPlayer getInstance() {
        return instance;
    }

    public void start(Activity activity) {
        int id = activity.getResources().getIdentifier("ht_music", "raw", activity.getPackageName());
        if (player != null || id == 0) {
            return;
        }
        player = MediaPlayer.create(activity.getApplicationContext(), id);
        if (player != null) {
            player.setLooping(true);
            player.start();
        }
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void resume() {
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
