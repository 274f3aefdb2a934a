/*
 * Tests the music player screen against a fake MediaStore and ShadowMediaPlayer sources with fixed
 * durations. openPlayer loads the songs, sets connectivity, opens the screen from MainActivity's
 * visualizer item and waits for the background loader. The tests check the song list and its ad
 * row, playback from a tapped row including seeking, play and pause, next and previous with
 * wrapping, and moving on when a song ends. They also check the list and visualizer toggle, the
 * one-time tutorial, the empty case, and the visualizer's drawing and release. Some steps sleep in
 * real time, because the screen limits taps by the wall clock.
 */
package com.jalreria.volume.booster.mega;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalreria.volume.booster.mega.activity.MainActivity;
import com.jalreria.volume.booster.mega.activity.MusicPlayerActivity;
import com.jalreria.volume.booster.mega.constant.Constant;
import com.jalreria.volume.booster.mega.fragment.Visualizer_fragment;
import com.jalreria.volume.booster.mega.service.MusicPlayerService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVisualizer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MusicPlayerTest extends AppTestBase {
    /**
     * Song lengths in ms: 185000 shows as 3:05, 62000 as 1:02, and 3725000, which runs over an
     * hour, as 1:02:05.
     */
    private static final long[] DURATIONS = {185000, 62000, 3725000};

    /** The device's MediaStore: one song a row, in the order of the app's projection. */
    public static class DeviceMediaStore extends ContentProvider {
        /**
         * The number of rows each query returns, at most DURATIONS.length. It is static because
         * the resolver creates the provider itself.
         */
        static int songs;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Column names come from the caller's projection; ids start at 1.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < songs; i++) {
                cursor.addRow(new Object[]{i + 1, "Song " + i, "Artist " + i, DURATIONS[i], "/sdcard/Music/song" + i + ".mp3"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Kept so the visualizer test can take the screen through pause, stop and destroy.
     */
    private ActivityController<MusicPlayerActivity> controller;

    private MusicPlayerActivity openPlayer(int songs, boolean online) throws InterruptedException {
        DeviceMediaStore.songs = songs;
        // Registered under the media authority, so MediaStore content URIs resolve to this
        // provider; the count is set beforehand so it serves that many rows.
        Robolectric.setupContentProvider(DeviceMediaStore.class, "media");
        for (int i = 0; i < songs; i++) {
            // ShadowMediaPlayer accepts only sources it has media info for, so each path is
            // registered with its duration.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/Music/song" + i + ".mp3"),
                    new ShadowMediaPlayer.MediaInfo((int) DURATIONS[i], 0));
        }
        if (!online) {
            // With no active network the app is offline, and the list has no ad row.
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        }
        MainActivity main = startMain(null);
        main.findViewById(R.id.layout_visualizer).performClick();
        controller = Robolectric.buildActivity(MusicPlayerActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        MusicPlayerActivity player = controller.get();
        // The songs are read on a background thread.
        for (int i = 0; i < 300 && player.findViewById(R.id.loading_view).getVisibility() == View.VISIBLE; i++) {
            // Waits up to 300 × 10 ms, which is 3 s of real time, for the loader thread. The main
            // looper is idled each round so the loader's posted result can hide the loading view.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        idle();
        return player;
    }

    private static View row(MusicPlayerActivity player, int position) {
        // The list must already be laid out; otherwise findViewHolderForAdapterPosition returns
        // null.
        return ((RecyclerView) player.findViewById(R.id.recycle_view)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static boolean highlighted(MusicPlayerActivity player, int position) {
        int playing = player.getResources().getColor(R.color.color_song_playing);
        // The playing row can be told apart only by the color of its ColorDrawable background.
        return ((ColorDrawable) row(player, position).getBackground()).getColor() == playing;
    }

    private static int icon(MusicPlayerActivity player) {
        // Play and pause state shows only in the resource the drawable was made from.
        return shadowOf(((ImageView) player.findViewById(R.id.play_or_pause)).getDrawable()).getCreatedFromResId();
    }

    private static boolean visible(MusicPlayerActivity player, int id) {
        return player.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static MediaPlayer mediaPlayer() {
        return MusicPlayerService.getInstance().getMediaPlayer();
    }

    @Test
    public void listShowsTheSongsWithAnAdRowWhenOnline() throws Exception {
        MusicPlayerActivity player = openPlayer(3, true);
        RecyclerView list = player.findViewById(R.id.recycle_view);
        assertEquals(4, list.getAdapter().getItemCount());
        // The ad takes position 2 with view type 1, which moves the third song to position 3.
        assertEquals(1, list.getAdapter().getItemViewType(2));
        View first = row(player, 0);
        assertEquals("Song 0", ((TextView) first.findViewById(R.id.txt_name_song)).getText().toString());
        assertEquals("Artist 0", ((TextView) first.findViewById(R.id.txt_name_artist)).getText().toString());
        assertEquals("3:05", ((TextView) first.findViewById(R.id.text_time)).getText().toString());
        assertEquals("1:02:05", ((TextView) row(player, 3).findViewById(R.id.text_time)).getText().toString());
    }

    @Test
    public void tappedSongPlaysAndTheControlsDriveIt() throws Exception {
        MusicPlayerActivity player = openPlayer(3, false);
        assertEquals(3, ((RecyclerView) player.findViewById(R.id.recycle_view)).getAdapter().getItemCount());
        // Tapping row 1 plays Song 1, whose 62000 ms shows as 1:02, and replaces the list with the
        // visualizer, with the tutorial on top.
        row(player, 1).performClick();
        idle();
        assertTrue(mediaPlayer().isPlaying());
        assertEquals("Song 1", text(player, R.id.text_name_song));
        assertEquals("Artist 1", text(player, R.id.text_singer));
        assertEquals("1:02", text(player, R.id.time_total));
        assertEquals(R.drawable.ic_pause, icon(player));
        assertTrue(visible(player, R.id.visualizer_view));
        assertFalse(visible(player, R.id.recycle_view));
        assertTrue(visible(player, R.id.rl_tuts));

        // Advancing the looper by 30 s also advances the shadow player's position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        int position = mediaPlayer().getCurrentPosition();
        assertTrue(position >= 30000);
        // Updates come once a second.
        String[] shown = text(player, R.id.time_start).split(":");
        // Allowed 1 s of difference: for example, 30500 ms shows 0:30.
        assertEquals(position / 1000, Integer.parseInt(shown[0]) * 60 + Integer.parseInt(shown[1]), 1);
        // Progress is the percent of the song played: 30000 of 62000 gives 48, within 2.
        assertEquals(position * 100 / 62000, ((SeekBar) player.findViewById(R.id.sb_media)).getProgress(), 2);
        SeekBar seekBar = player.findViewById(R.id.sb_media);
        float y = seekBar.getHeight() / 2f;
        // Pressing down at a quarter of the width moves the bar to about 25 straight away.
        touch(seekBar, MotionEvent.ACTION_DOWN, seekBar.getWidth() * 0.25f, y);
        idle();
        int dragged = seekBar.getProgress();
        assertTrue(dragged > 10 && dragged < 40);
        touch(seekBar, MotionEvent.ACTION_UP, seekBar.getWidth() * 0.25f, y);
        shadowOf(Looper.getMainLooper()).idle();
        // Lifting the finger seeks to that share of 62000 ms: progress 25 gives 15500 ms, within
        // 100.
        assertEquals(62000 * dragged / 100, mediaPlayer().getCurrentPosition(), 100);

        // The screen takes taps on play 500 ms apart and on the list area 800 ms apart, by the wall clock.
        Thread.sleep(600);
        player.findViewById(R.id.play_or_pause).performClick();
        assertFalse(mediaPlayer().isPlaying());
        assertEquals(R.drawable.ic_play_media, icon(player));
        Thread.sleep(600);
        player.findViewById(R.id.play_or_pause).performClick();
        assertTrue(mediaPlayer().isPlaying());
        assertEquals(R.drawable.ic_pause, icon(player));

        player.findViewById(R.id.next).performClick();
        // From Song 1, the first tap goes to Song 2 and the second wraps to Song 0.
        player.findViewById(R.id.next).performClick();
        idle();
        assertEquals(0, Constant.positionInAlbum);
        assertEquals("Song 0", text(player, R.id.text_name_song));
        // 900 ms is more than the 800 ms gap the list area needs.
        Thread.sleep(900);
        player.findViewById(R.id.layout_list_song).performClick();
        idle();
        assertTrue(highlighted(player, 0));
        assertFalse(highlighted(player, 1));
        // Previous from the first song wraps to the last, and the highlight follows it.
        player.findViewById(R.id.previous).performClick();
        idle();
        assertEquals("Song 2", text(player, R.id.text_name_song));
        assertTrue(highlighted(player, 2));

        // A song that ends goes on to the next, wrapping to the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3726000));
        // The looper was advanced by 3726000 ms, 1 s past Song 2's length, which ends it; the
        // player wraps to Song 0 and keeps playing.
        assertEquals(0, Constant.positionInAlbum);
        assertTrue(mediaPlayer().isPlaying());
        // A player screen opened while a song plays shows pause.
        assertEquals(R.drawable.ic_pause, icon(Robolectric.buildActivity(MusicPlayerActivity.class).setup().get()));
    }

    @Test
    public void listAreaTogglesAndUnderstandHidesTheTutorialForGood() throws Exception {
        MusicPlayerActivity player = openPlayer(2, false);
        row(player, 0).performClick();
        idle();
        assertTrue(visible(player, R.id.rl_tuts));
        player.findViewById(R.id.btn_understand).performClick();
        idle();
        // The understand button fades the tutorial out to alpha 0.
        assertEquals(0f, player.findViewById(R.id.rl_tuts).getAlpha(), 0.01f);

        Thread.sleep(900);
        // Each tap on the list area swaps which of the list and the visualizer is visible.
        player.findViewById(R.id.layout_list_song).performClick();
        assertTrue(visible(player, R.id.recycle_view));
        assertFalse(visible(player, R.id.visualizer_view));
        Thread.sleep(900);
        player.findViewById(R.id.layout_list_song).performClick();
        assertFalse(visible(player, R.id.recycle_view));
        assertTrue(visible(player, R.id.visualizer_view));

        // On a freshly loaded screen, tapping a song no longer brings up the tutorial, so the
        // dismissal was stored.
        MusicPlayerActivity reopened = openPlayer(2, false);
        row(reopened, 1).performClick();
        idle();
        assertTrue(visible(reopened, R.id.visualizer_view));
        assertFalse(visible(reopened, R.id.rl_tuts));
    }

    @Test
    public void withoutSongsTheListSaysNoContentAndPlaySaysNoMedia() throws Exception {
        MusicPlayerActivity player = openPlayer(0, true);
        assertTrue(visible(player, R.id.text_no_content));
        Thread.sleep(600);
        // Play with nothing loaded only shows a toast.
        player.findViewById(R.id.play_or_pause).performClick();
        assertEquals("No Media", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void visualizerDrawsTheCapturedSoundAndStopsWithTheScreen() throws Exception {
        MusicPlayerActivity player = openPlayer(1, true);
        Visualizer_fragment fragment = (Visualizer_fragment) player.getSupportFragmentManager().findFragmentById(R.id.visualizer_view);
        // The fragment keeps its Visualizer in a private field, which is read by reflection to
        // reach its shadow.
        Field field = Visualizer_fragment.class.getDeclaredField("visualizer");
        field.setAccessible(true);
        ShadowVisualizer visualizer = shadowOf((Visualizer) field.get(fragment));
        final byte[] sound = {(byte) 128, (byte) 200, (byte) 60, (byte) 128};
        final boolean[] released = {false};
        visualizer.setSource(new ShadowVisualizer.VisualizerSource() {
            @Override
            public int getWaveForm(byte[] waveform) {
                System.arraycopy(sound, 0, waveform, 0, sound.length);
                return 0;
            }

            @Override
            public void release() {
                released[0] = true;
            }
        });
        // The capture passes the source's waveform to the fragment, which hands it on to its
        // WaveformView.
        visualizer.triggerDataCapture();
        byte[] drawn = ((Visualizer_fragment.WaveformView) fragment.getView()).getWaveform();
        // Only the first four bytes are compared, because the buffer has the full capture size.
        assertArrayEquals(sound, Arrays.copyOf(drawn, sound.length));
        // Destroying the screen releases the Visualizer, and that release reaches the source.
        controller.pause().stop().destroy();
        assertTrue(released[0]);
    }
}
