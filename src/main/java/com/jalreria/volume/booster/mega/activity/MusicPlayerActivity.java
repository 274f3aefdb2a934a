/*
 * Shows a song list and a visualizer screen, and drives playback through the MusicPlayerService
 * singleton. onCreate builds the views, then loads songs from the media store on a background
 * AsyncTask and binds them to a RecyclerView; tapping a row starts that song and swaps the list
 * for the visualizer. Playback state comes back over EventBus: the activity registers in onStart,
 * unregisters in onDestroy, and updates the play/pause icon, title, artist, duration and seek bar
 * from MessageEvent strings. The static playlist, positionInAlbum and isPlayingFirst fields of
 * Constant are shared state that this class both reads and writes.
 */
package com.jalreria.volume.booster.mega.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalreria.volume.booster.mega.R;
import com.jalreria.volume.booster.mega.adapter.SongListAdapterRcv;
import com.jalreria.volume.booster.mega.boosterData.BaseCreative;
import com.jalreria.volume.booster.mega.boosterData.BaseObjectAnimator;
import com.jalreria.volume.booster.mega.constant.Constant;
import com.jalreria.volume.booster.mega.equilizer.ImusicQueryFromMediaStore;
import com.jalreria.volume.booster.mega.equilizer.MessageEvent;
import com.jalreria.volume.booster.mega.equilizer.SharedPreferencesUtil1;
import com.jalreria.volume.booster.mega.equilizer.SongStruct;
import com.jalreria.volume.booster.mega.equilizer.ToastUtil;
import com.jalreria.volume.booster.mega.equilizer.Utilities;
import com.jalreria.volume.booster.mega.fragment.Visualizer_fragment;
import com.jalreria.volume.booster.mega.service.MusicPlayerService;

import java.util.ArrayList;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;

public class MusicPlayerActivity extends AppCompatActivity implements View.OnClickListener,SeekBar.OnSeekBarChangeListener {

    private ImageButton btn_back_music_player;
    private TextView txt_title_music_player;
    private RelativeLayout layoutVisualizer;
    private RecyclerView recycleView;
    public static boolean loadAdOK = false;
    private ProgressBar loadingView;
    private TextView textNoContent;
    private LinearLayout controlMedia;
    private LinearLayout layoutNameSong;
    private TextView textNameSong;
    private TextView textSinger;
    private SeekBar sbMedia;
    private TextView timeStart;
    private TextView timeTotal;
    /**
     * Index of the song last started from a list tap. The initial -1 means none yet, so the first
     * tap on any row, row 0 included, starts playback.
     */
    private int currentPlaying = -1;
    private FrameLayout layoutListSong;
    private ImageView next;
    private ImageView previous;
    private ImageView playOrPause;
    /**
     * Time of the last accepted list/visualizer toggle. It is set when the object is built, so a
     * layoutListSong tap within 800 ms of creation is ignored too.
     */
    private long startTime = System.currentTimeMillis();
    /**
     * Scratch elapsed milliseconds, shared by the play/pause debounce and the layoutListSong
     * debounce in onClick.
     */
    private long delta;


    /**
     * Songs from the last successful load. It stays empty until onPostExecute fills it, and
     * play/pause shows "No Media" while it is empty.
     */
    private ArrayList<SongStruct> mSongsStructArrayList;
    private RelativeLayout toolbar;
    private FrameLayout visualizerView;
    private MusicPlayerService musicPlayerService;
    private View viewTust;

    /**
     * Static handle to this instance, assigned in findViews.
     */
    public static Activity activityForAds;
    /**
     * Numbers 0..9 already drawn by gift taps in the current round; it is cleared once all 10 are
     * drawn.
     */
    private ArrayList<Integer> arrRandomNum;
    private Random random;
    private FrameLayout frGiftAds;
    private LinearLayout layoutTutsVisualizer;
    private ImageButton btnUnderstand;
    private FrameLayout mVisualizerView;
    private SharedPreferencesUtil1 sharedPreferencesUtil1;
    /**
     * Read once in findViews from preferences; it decides whether the tutorial overlay appears
     * each time the visualizer is shown.
     */
    private boolean enableTuts;
    private SongListAdapterRcv mMusicFragmentAdapter;
    /**
     * Time of the last play/pause tap. It is reset on every tap, ignored ones included, so taps
     * kept under 500 ms apart stay ignored.
     */
    private long timeClickPause = System.currentTimeMillis();
    private WebView wvAds;
    /**
     * Null until the song list loads, which is why onClick checks it before scrolling.
     */
    LinearLayoutManager linearLayoutManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setNavigationBarColor only exists from API 21, so the call is guarded by the version
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.color_nagava));
        }
        Window window = getWindow();
        // A translucent status bar would ignore setStatusBarColor, so that flag is cleared before
        // the color is set below.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // finally change the color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.color_status_bar));
        }
        // findViews looks views up by id, so it must run after the layout is inflated here.
        setContentView(R.layout.activity_music_player);
        findViews();
        mSongsStructArrayList = new ArrayList<>();
        // The initial play/pause icon comes from isPlaying on this service object.
        musicPlayerService = new MusicPlayerService();
        if (musicPlayerService.isPlaying()) {
            playOrPause.setImageResource(R.drawable.ic_pause);
        }
        else {
            playOrPause.setImageResource(R.drawable.ic_play_media);
        }
        // isPlayingFirst means a song was started earlier in the process. In that case the name
        // row is shown and filled from the shared playlist at Constant.positionInAlbum.
        if (Constant.isPlayingFirst) {
            layoutNameSong.setVisibility(View.VISIBLE);
            updateSongInfor();
        }
        else {
            layoutNameSong.setVisibility(View.GONE);
        }
        // The thread-pool executor keeps the media query from queuing behind other AsyncTasks on
        // the default serial executor.
        new GetListAllListSongTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Runs when a song row is tapped, with the adapter position. It shrinks the list to zero on
     * both axes while fading the visualizer in; when the animation ends, the list is hidden and
     * the visualizer and optional tutorial are shown. The adapter position is used directly as an
     * index into Constant.mListSongPlaylist.
     */
    public void XuLyTuongTacItem(final int position) {
        final BaseCreative baseCreative = new BaseCreative();
        ObjectAnimator animatorAlbum1 = ObjectAnimator.ofFloat(recycleView, BaseObjectAnimator.SCALE_X, 1f, 0f);
        ObjectAnimator animatorAlbum2 = ObjectAnimator.ofFloat(recycleView, BaseObjectAnimator.SCALE_Y, 1f, 0f);
        ObjectAnimator animatorAlpha0 = ObjectAnimator.ofFloat(mVisualizerView, BaseObjectAnimator.ALPHA, 0F, 1F);
        baseCreative.addAnimator(animatorAlbum1);
        baseCreative.addAnimator(animatorAlbum2);
        baseCreative.addAnimator(animatorAlpha0);
        baseCreative.startAnimationTogether();
        baseCreative.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // INVISIBLE rather than GONE matters: the layoutListSong toggle in onClick tests
                // for INVISIBLE to decide which way to switch.
                recycleView.setVisibility(View.INVISIBLE);
                mVisualizerView.setVisibility(View.VISIBLE);
                if (enableTuts) {
                    layoutTutsVisualizer.setVisibility(View.VISIBLE);
                }
                initForVisulizer();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Fullscreen stays on while the visualizer is shown; onClick clears it when switching back
        // to the list.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Only a different row starts a song. For example, with currentPlaying at -1, tapping row
        // 3 plays song 3 and stores 3. Tapping row 3 again only switches views and does not
        // restart the song.
        if (position != currentPlaying) {
            currentPlaying = position;
            // The shared position and flag let updateSongInfor and the play/pause branch of
            // onClick find the current song.
            Constant.positionInAlbum = position;
            Constant.isPlayingFirst = true;
            layoutNameSong.setVisibility(View.VISIBLE);
            musicPlayerService = MusicPlayerService.getInstance();
            musicPlayerService.playSong(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getSongpath()
                    , Constant.mListSongPlaylist.get(Constant.positionInAlbum).getNameSong()
                    , Constant.mListSongPlaylist.get(Constant.positionInAlbum).getNameArtist());
        }
    }

    /**
     * Besides binding views, this sets up the random state, the tutorial flag, the click listeners
     * and the visualizer fragment. It runs from onCreate after setContentView.
     */
    private void findViews() {
        activityForAds = this;
        sharedPreferencesUtil1 = new SharedPreferencesUtil1(getApplicationContext());
        txt_title_music_player = (TextView) findViewById(R.id.txt_title_music_player);
        btn_back_music_player = (ImageButton) findViewById(R.id.btn_back_music_player);
        toolbar = (RelativeLayout) findViewById(R.id.toolbar);
        layoutVisualizer = (RelativeLayout) findViewById(R.id.layout_visualizer);
        recycleView = (RecyclerView) findViewById(R.id.recycle_view);
        loadingView = (ProgressBar) findViewById(R.id.loading_view);
        textNoContent = (TextView) findViewById(R.id.text_no_content);
        controlMedia = (LinearLayout) findViewById(R.id.control_media);

        arrRandomNum = new ArrayList<>();
        random = new Random();

        layoutNameSong = (LinearLayout) findViewById(R.id.layout_name_song);
        textNameSong = (TextView) findViewById(R.id.text_name_song);
        textSinger = (TextView) findViewById(R.id.text_singer);
        sbMedia = (SeekBar) findViewById(R.id.sb_media);
        // A max of 100 makes progress a percentage of the track; onStopTrackingTouch converts it
        // back to a media position using the duration.
        sbMedia.setMax(100);
        sbMedia.setOnSeekBarChangeListener(this);
        timeStart = (TextView) findViewById(R.id.time_start);
        timeTotal = (TextView) findViewById(R.id.time_total);

        layoutListSong = (FrameLayout) findViewById(R.id.layout_list_song);
        frGiftAds = (FrameLayout) findViewById(R.id.fr_gift);

        viewTust = findViewById(R.id.hand_tuts);
        previous = (ImageView) findViewById(R.id.previous);
        next = (ImageView) findViewById(R.id.next);
        playOrPause = (ImageView) findViewById(R.id.play_or_pause);
        mVisualizerView = (FrameLayout) findViewById(R.id.visualizer_view);

        layoutTutsVisualizer = (LinearLayout) findViewById(R.id.rl_tuts);
        btnUnderstand = (ImageButton) findViewById(R.id.btn_understand);
        btnUnderstand.setOnClickListener(this);

        // The list is shown first. The visualizer and tutorial start hidden until a row tap or a
        // layoutListSong toggle reveals them.
        mVisualizerView.setVisibility(View.INVISIBLE);
        layoutTutsVisualizer.setVisibility(View.INVISIBLE);

        // The tutorial flag is cached here. Tapping btnUnderstand writes the preference but does
        // not change this field.
        enableTuts = sharedPreferencesUtil1.getTuts();

        next.setOnClickListener(this);
        previous.setOnClickListener(this);
        playOrPause.setOnClickListener(this);
        btn_back_music_player.setOnClickListener(this);
        layoutListSong.setOnClickListener(this);
        frGiftAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pick a number 0..9 not drawn yet in this round
                int x = random.nextInt(10);
                // The loop always ends, because the list is cleared on reaching 10 and so never
                // holds all ten values on entry. After 9 draws, only one value is free, and the
                // loop retries until random hits it.
                while (arrRandomNum.contains(x)) {
                    x = random.nextInt(10);
                }
                Log.e("test_gift", "x = "+x);
                arrRandomNum.add(x);
                // Reaching 10 completes a round, and clearing starts a fresh one.
                if (arrRandomNum.size() == 10) {
                    arrRandomNum.clear();
                }
            }
        });
        Visualizer_fragment visualizer_fragment = new Visualizer_fragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // commitAllowingStateLoss lets the fragment transaction commit even if the activity state
        // was already saved, at the cost of that change possibly being lost on restore.
        fragmentManager.beginTransaction().replace(R.id.visualizer_view, visualizer_fragment).commitAllowingStateLoss();
        initForVisulizer();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * There is no unregister in onStop, so onStart can run again while already registered. The
     * isRegistered check avoids EventBus throwing for a double registration.
     */
    @Override
    protected void onStart() {
        super.onStart();
        try {
            if( !EventBus.getDefault().isRegistered(this) )
                EventBus.getDefault().register( this );
        } catch (EventBusException e) {
            e.printStackTrace();
        }
    }


    /**
     * Unregistering here pairs with onStart and stops events reaching a destroyed activity.
     * Between onStop and onDestroy, events are still delivered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (EventBus.getDefault().isRegistered( this ))
                EventBus.getDefault().unregister( this );
        }catch (EventBusException e){
            e.printStackTrace();
        }
    }
    public void initForVisulizer(){

        try {
            Random rd = new Random();
            int effect = rd.nextInt(6);

            Log.e("musicplayer", "effect : " + effect);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Under EventBus's default posting thread mode, this runs on whatever thread posted the event.
     * Views are touched directly, so posts must come from the main thread.
     */
    @Subscribe
    public void getEventBus(MessageEvent entity) {
        String message = entity.getMessage();
        switch (message){
            // A new song started: refresh the adapter rows, show the pause icon and reload title,
            // artist and duration.
            case "volum_booster_update_song_info":
                Log.d("getEventBus11", "ACTION_UPDATE_SONG_INFO");
                if (mMusicFragmentAdapter != null) {
                    mMusicFragmentAdapter.notifyDataSetChanged();
                }
                playOrPause.setImageResource(R.drawable.ic_pause);
                updateSongInfor();
                break;
            // Playback paused, so the icon goes back to play.
            case "volume_booster_pause":
                Log.d("getEventBus11", "ACTION_PAUSE");
                playOrPause.setImageResource(R.drawable.ic_play_media);
                break;
            // Playback resumed or started; the name row becomes visible in case no song had been
            // shown yet.
            case "volume_booster_play":
                Log.d("getEventBus11", "ACTION_PLAY");
                layoutNameSong.setVisibility(View.VISIBLE);
                playOrPause.setImageResource(R.drawable.ic_pause);
                break;
            case "volum_booster_update_currentime":
                Log.d("getEventBus11", "ACTION_UPDATE_TIME");
                updateSeekBar(entity);
                break;
            // Messages this activity posts itself (previous, next, seek-bar start/stop) also reach
            // this subscriber and land here, with no effect.
            default:
                break;
        }
    }

    /**
     * Reads the entry at Constant.positionInAlbum. If the playlist is empty or the index is out of
     * range, the exception is printed and the texts keep their old values.
     */
    public void updateSongInfor()
    {
        try {
            textNameSong.setText(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getNameSong());
            textSinger.setText(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getNameArtist());
            timeTotal.setText(""+Utilities.milliSecondsToTimer(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getDurationSong()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The progress value is on the 0..100 scale set in findViews. The current-time text arrives
     * already formatted from the poster.
     */
    public void updateSeekBar(MessageEvent entity)
    {
        sbMedia.setProgress(entity.getmProgress());
        timeStart.setText(entity.getmCurrentTime());
    }

    @Override
    protected void onResume() {
        super.onResume();
        initForVisulizer();
    }

    /**
     * One handler for every clickable view, matched by identity. The outer try prints any
     * exception from a service call instead of letting it escape the click.
     */
    @Override
    public void onClick(View view) {
        try {
            if (view == btn_back_music_player) {
                finish();
            } else if (view == playOrPause) {
                try {
                    delta = System.currentTimeMillis() - timeClickPause;
                    Log.e("test_click", "delta : " + delta + "   start time = " + timeClickPause);
                    // Debounce example: a tap at t=1000 is accepted and stores 1000. A tap at 1300
                    // (delta 300) is ignored and stores 1300. A tap at 1700 (delta 400) is ignored
                    // again, since the stored time moves with each ignored tap.
                    if (delta < 500) {
                        timeClickPause = System.currentTimeMillis();
                        return;
                    }
                    else {

                        // mSongsStructArrayList is only non-empty after onPostExecute, so taps
                        // before loading finishes show the toast.
                        if (mSongsStructArrayList.isEmpty()) {
                            ToastUtil.showToast(this, "No Media");
                        }
                        else {
                            musicPlayerService = MusicPlayerService.getInstance();
                            // The first play in the process starts index 0 of the shared playlist.
                            // After that, a tap toggles the current song through clickPlayMusic,
                            // but only when the service already holds a MediaPlayer.
                            if (!Constant.isPlayingFirst) {
                                Constant.isPlayingFirst = true;
                                Constant.positionInAlbum = 0;
                                layoutNameSong.setVisibility(View.VISIBLE);
                                musicPlayerService.playSong(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getSongpath(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getNameSong(),Constant.mListSongPlaylist.get(Constant.positionInAlbum).getNameArtist());
                            }
                            else {
                                if (musicPlayerService.getMediaPlayer() != null) {
                                    Constant.isPlayingFirst = true;
                                    musicPlayerService.clickPlayMusic();
                                }
                            }

                        }

                        timeClickPause = System.currentTimeMillis();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (view == previous) {
                // Previous and next both announce the action over EventBus, then ask the singleton
                // service to switch songs.
                EventBus.getDefault().post(new MessageEvent("volume_booster_pre"));
                musicPlayerService = MusicPlayerService.getInstance();
                musicPlayerService.clickPreMusic();
            } else if (view == next) {
                EventBus.getDefault().post(new MessageEvent("volume_booster_next"));
                musicPlayerService = MusicPlayerService.getInstance();
                musicPlayerService.clickNextMusic();
            } else if (view == layoutListSong) {
                // The 800 ms gap equals the scale animations' duration below, so a new toggle
                // cannot start while the last one is still animating.
                delta = System.currentTimeMillis() - startTime;
                Log.e("test_click", "delta : " + delta + "   start time = " + startTime);
                if (delta >= 800) {

                    // An INVISIBLE list means the visualizer is up, so this branch swaps back to
                    // the list.
                    if (recycleView.getVisibility() == View.INVISIBLE) {
                        layoutTutsVisualizer.setVisibility(View.INVISIBLE);
                        recycleView.setVisibility(View.VISIBLE);
                        // Brings the current song into view. When the layout manager exists, it
                        // also pins that row 10 pixels from the top.
                        recycleView.scrollToPosition(Constant.positionInAlbum);
                        if (linearLayoutManager != null) {
                            linearLayoutManager.scrollToPositionWithOffset(Constant.positionInAlbum, 10);
                        }
                        mVisualizerView.setVisibility(View.INVISIBLE);
                        BaseCreative baseCreative = new BaseCreative();
                        ObjectAnimator animatorScl1 = ObjectAnimator.ofFloat(recycleView, BaseObjectAnimator.SCALE_X,0f,1f);
                        animatorScl1.setDuration(800);
                        ObjectAnimator animatorScl2 = ObjectAnimator.ofFloat(recycleView, BaseObjectAnimator.SCALE_Y,0f,1f);
                        animatorScl2.setDuration(800);
                        baseCreative.addAnimator(animatorScl1);
                        baseCreative.addAnimator(animatorScl2);
                        baseCreative.startAnimationTogether();
                        baseCreative.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {

                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                        // Leaving the visualizer drops fullscreen, undoing the flag set when it
                        // was shown.
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    }
                    else {
                        // The list is visible, so switch to the visualizer, re-enter fullscreen
                        // and show the tutorial when enabled.
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        recycleView.setVisibility(View.INVISIBLE);
                        if (enableTuts) {
                            layoutTutsVisualizer.setVisibility(View.VISIBLE);
                        }
                        mVisualizerView.setVisibility(View.VISIBLE);
                        BaseCreative baseCreative = new BaseCreative();
                        ObjectAnimator animatorScl1 = ObjectAnimator.ofFloat(mVisualizerView, BaseObjectAnimator.SCALE_X,0f,1f);
                        animatorScl1.setDuration(800);
                        ObjectAnimator animatorScl2 = ObjectAnimator.ofFloat(mVisualizerView, BaseObjectAnimator.SCALE_Y,0f,1f);
                        animatorScl2.setDuration(800);
                        baseCreative.addAnimator(animatorScl1);
                        baseCreative.addAnimator(animatorScl2);
                        baseCreative.startAnimationTogether();
                        baseCreative.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {

                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });

                    }
                    // Only accepted toggles move the timestamp, unlike the play/pause debounce,
                    // which also moves it on ignored taps.
                    startTime = System.currentTimeMillis();
                }

            } else if (view == btnUnderstand) {
                // Dismissing the tutorial fades it out and stores false, so the preference read in
                // findViews is off on later launches.
                hideTuts();
                sharedPreferencesUtil1.setTuts(false);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }



    /**
     * Only the overlay's alpha is animated, from 1 to 0 over 1000 ms; its visibility setting is
     * left unchanged.
     */
    private void hideTuts() {
        try {
            BaseCreative baseCreative =new BaseCreative();
            ObjectAnimator fadeOut = ObjectAnimator.ofFloat(layoutTutsVisualizer,BaseObjectAnimator.ALPHA,1,0f);
            baseCreative.addAnimator(fadeOut);
            baseCreative.setDuration(1000);
            baseCreative.startAnimationTogether();

        }catch (Exception e){
            e.printStackTrace();
        }

    }




    private View createTipsView(){

        return LayoutInflater.from(this).inflate(R.layout.tips_view, null);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Log.d("seekbar1", "onProgressChanged");
    }

    /**
     * Announces the start of a user drag over EventBus; it pairs with the stop message posted in
     * onStopTrackingTouch.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Log.d("seekbar1", "onStartTrackingTouch");
        EventBus.getDefault().post(new MessageEvent("volum_booster_start_change_seekbar"));
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Log.d("seekbar1", "onStopTrackingTouch");
        EventBus.getDefault().post(new MessageEvent("volum_booster_stop_change_seekbar"));
        // Converts the 0..100 seek-bar value into a position within the current track, using the
        // service MediaPlayer's duration.
        int currentPosition = Utilities.progressToTimer(seekBar.getProgress(), MusicPlayerService.getInstance().getMediaPlayer().getDuration());
        // forwarding song
        musicPlayerService = MusicPlayerService.getInstance();
        musicPlayerService.getMediaPlayer().seekTo(currentPosition);
    }

    /**
     * An inner class, so it can reach the activity's views. onPreExecute and onPostExecute run on
     * the main thread; doInBackground runs the media-store query on a pool thread.
     */
    public class GetListAllListSongTask extends AsyncTask<Void, Void, ArrayList<SongStruct>> {

        Context mContext;
        ArrayList<SongStruct> arrayList;

        public GetListAllListSongTask(Context context) {
            this.mContext = context;
        }

        @Override
        protected void onPreExecute() {
            arrayList = new ArrayList<>();
            loadingView.setVisibility(View.VISIBLE);
            textNoContent.setVisibility(View.GONE);
            // The shared playlist is emptied before loading, so it holds nothing until
            // onPostExecute assigns a new list.
            Constant.mListSongPlaylist.clear();
            super.onPreExecute();
        }

        @Override
        protected ArrayList<SongStruct> doInBackground(Void... voids) {
            arrayList = ImusicQueryFromMediaStore.getAllListSong(mContext);
            return arrayList;
        }

        @Override
        protected void onPostExecute(ArrayList<SongStruct> listAlbumItems) {
            super.onPostExecute(listAlbumItems);
            // A null result and an empty result are treated alike: hide the spinner and show the
            // no-content text.
            if (listAlbumItems == null) {
                textNoContent.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
            }else {
                if (listAlbumItems.isEmpty()) {
                    textNoContent.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                }else {
                    Constant.mListSongPlaylist = mSongsStructArrayList;
                    loadingView.setVisibility(View.GONE);
                    // MainActivity.loadOK selects the branch. In the code shown, both branches set
                    // up the list the same way and differ only in the log text.
                    if (MainActivity.loadOK) {
                        Log.e("test_ads", "đã có ads cho list nhạc");
                        // The adapter displays the full query result and gets this activity as its
                        // context.
                        mMusicFragmentAdapter = new SongListAdapterRcv(mContext, listAlbumItems, MusicPlayerActivity.this);
                        linearLayoutManager = new LinearLayoutManager(MusicPlayerActivity.this, LinearLayoutManager.VERTICAL, false);
                        recycleView.setLayoutManager( linearLayoutManager);
                        // Starts the list at the first row, offset 10 pixels from the top.
                        linearLayoutManager.scrollToPositionWithOffset(0,10);
                        recycleView.setHasFixedSize(true);
                        // From here mSongsStructArrayList is non-empty, which lets the play/pause
                        // button start playback.
                        mSongsStructArrayList = arrayList;
                        // The playlist used for playback comes from getdatawithoutads, a separate
                        // list from the one the adapter displays.
                        Constant.mListSongPlaylist = ImusicQueryFromMediaStore.getdatawithoutads();
                        // Row taps are routed to XuLyTuongTacItem with the tapped position.
                        mMusicFragmentAdapter.setListener(new SongListAdapterRcv.CommucationListSong() {
                            @Override
                            public void clickSong(int pos) {
                                XuLyTuongTacItem(pos);
                            }
                        });
                        recycleView.setAdapter(mMusicFragmentAdapter);
                        mMusicFragmentAdapter.notifyDataSetChanged();
                    }else {
                        Log.e("test_ads", "không có ads cho list nhạc");
                        // Same setup as the other branch: adapter, vertical layout manager, scroll
                        // to the top, playlist and the row-tap listener.
                        mMusicFragmentAdapter = new SongListAdapterRcv(mContext, listAlbumItems, MusicPlayerActivity.this);
                        linearLayoutManager = new LinearLayoutManager(MusicPlayerActivity.this, LinearLayoutManager.VERTICAL, false);
                        recycleView.setLayoutManager( linearLayoutManager);
                        linearLayoutManager.scrollToPositionWithOffset(0,10);
                        recycleView.setHasFixedSize(true);
                        mSongsStructArrayList = arrayList;
                        Constant.mListSongPlaylist = ImusicQueryFromMediaStore.getdatawithoutads();
                        mMusicFragmentAdapter.setListener(new SongListAdapterRcv.CommucationListSong() {
                            @Override
                            public void clickSong(int pos) {
                                XuLyTuongTacItem(pos);
                            }
                        });
                        recycleView.setAdapter(mMusicFragmentAdapter);
                        mMusicFragmentAdapter.notifyDataSetChanged();
                    }


                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
