/*
 * One MediaPlayer and its effects are made together in onCreate on the player's audio session and
 * released together in onDestroy. The static instance is set and cleared at those same points, so
 * getInstance returns null outside that span. Playback moves through the shared playlist by
 * Constant.positionInAlbum and advances when a song completes, while a handler posts progress once
 * a second. EventBus carries status messages out and seek bar drag state in.
 */
package com.jalreria.volume.booster.mega.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;
import android.media.audiofx.LoudnessEnhancer;
import android.media.audiofx.Virtualizer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.jalreria.volume.booster.mega.constant.Constant;
import com.jalreria.volume.booster.mega.equilizer.MessageEvent;
import com.jalreria.volume.booster.mega.equilizer.SongStruct;
import com.jalreria.volume.booster.mega.equilizer.Utilities;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Plays the songs of Constant.mListSongPlaylist and keeps the sound effects (equalizer,
 * virtualizer, loudness) on its player's audio session. Screens reach the running service through
 * getInstance() and hear from it over EventBus.
 */
public class MusicPlayerService extends Service implements MediaPlayer.OnCompletionListener {
    /**
     * A static reference lets screens reach the running service without binding to it.
     */
    private static MusicPlayerService instance;
    private MediaPlayer mediaPlayer;
    private Equalizer equalizer;
    private Virtualizer virtualizer;
    private LoudnessEnhancer loudnessEnhancer;
    /**
     * The handler runs on the main looper, so the ticks run on the UI thread alongside the player
     * calls.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    // No progress is posted while the user drags the seek bar.
    private boolean changingSeekBar;

    private final Runnable updateTime = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer.isPlaying() && !changingSeekBar) {
                int current = mediaPlayer.getCurrentPosition();
                int duration = mediaPlayer.getDuration();
                // Example: 30000 of 120000 ms gives 25. The long product keeps long songs from
                // overflowing int, and a zero duration gives 0.
                int progress = duration > 0 ? (int) ((long) current * 100 / duration) : 0;
                EventBus.getDefault().post(new MessageEvent("volum_booster_update_currentime", progress,
                        Utilities.milliSecondsToTimer(current)));
            }
            // Reposts itself on every run, playing or not, until onDestroy removes it.
            handler.postDelayed(this, 1000);
        }
    };

    public static MusicPlayerService getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
        int session = mediaPlayer.getAudioSessionId();
        // Each effect has priority 0, and all three attach to the same session, so they act on
        // this player only.
        equalizer = new Equalizer(0, session);
        virtualizer = new Virtualizer(0, session);
        loudnessEnhancer = new LoudnessEnhancer(session);
        EventBus.getDefault().register(this);
        handler.post(updateTime);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Sticky, so the system restarts the service if it is killed while started.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(updateTime);
        EventBus.getDefault().unregister(this);
        equalizer.release();
        virtualizer.release();
        loudnessEnhancer.release();
        mediaPlayer.release();
        instance = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; callers use getInstance instead.
        return null;
    }

    /**
     * Answers for the running service, so that an instance made with new, as the player screen
     * makes one, answers too.
     */
    public boolean isPlaying() {
        return instance != null && instance.mediaPlayer.isPlaying();
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public Equalizer getEqualizer() {
        return equalizer;
    }

    public Virtualizer getVirtualizer() {
        return virtualizer;
    }

    public LoudnessEnhancer getLoudnessEnhancer() {
        return loudnessEnhancer;
    }

    public void playSong(String path, String name, String artist) {
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
            // Posted only after a successful start; a bad path or a failed prepare is logged and
            // no message goes out.
            EventBus.getDefault().post(new MessageEvent("volum_booster_update_song_info"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clickPlayMusic() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            EventBus.getDefault().post(new MessageEvent("volume_booster_pause"));
        } else {
            mediaPlayer.start();
            EventBus.getDefault().post(new MessageEvent("volume_booster_play"));
        }
    }

    public void clickPreMusic() {
        playAt(Constant.positionInAlbum - 1);
    }

    public void clickNextMusic() {
        playAt(Constant.positionInAlbum + 1);
    }

    // Moves through the playlist, wrapping at both ends.
    private void playAt(int position) {
        int size = Constant.mListSongPlaylist.size();
        // An empty playlist leaves the position and playback unchanged.
        if (size == 0) {
            return;
        }
        // Example: with 5 songs, -1 gives 4 and 5 gives 0, so going back from the first song plays
        // the last.
        Constant.positionInAlbum = (position % size + size) % size;
        Constant.isPlayingFirst = true;
        SongStruct song = Constant.mListSongPlaylist.get(Constant.positionInAlbum);
        playSong(song.getSongpath(), song.getNameSong(), song.getNameArtist());
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The end of a song always plays the next one, so after the last song the playlist starts
        // again.
        clickNextMusic();
    }

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        if ("volum_booster_start_change_seekbar".equals(event.getMessage())) {
            // While this is set, the ticker skips posting so the bar does not jump under the
            // user's finger.
            changingSeekBar = true;
        } else if ("volum_booster_stop_change_seekbar".equals(event.getMessage())) {
            changingSeekBar = false;
        }
    }
}
