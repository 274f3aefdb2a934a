/*
 * Feeds a RecyclerView with song rows and, when a network was available at construction, one
 * banner-ad row at adapter position 2. hasAds is fixed in the constructor, and getItemCount,
 * getItemViewType and onBindViewHolder all use it to keep adapter positions and song indexes in
 * step, mapping song rows after the ad back to position minus one. A tapped row reports its song
 * index through the CommucationListSong listener, and the row whose song id matches the current
 * playlist entry in Constant is drawn as playing. Ad rows load their ad once, when their holder is
 * created.
 */
package com.jalreria.volume.booster.mega.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jalreria.volume.booster.mega.R;
import com.jalreria.volume.booster.mega.constant.Constant;
import com.jalreria.volume.booster.mega.equilizer.SongStruct;
import com.jalreria.volume.booster.mega.equilizer.Utilities;

import java.util.ArrayList;

import es.claucookie.miniequalizerlibrary.EqualizerView;

public class SongListAdapterRcv extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    boolean isOk;
    private ArrayList<SongStruct> arrSong;
    private Context mContext;
    CommucationListSong myInterface;
    private Activity mActivity;

    private boolean hasAds;
    /**
     * View type ids; the values only need to differ, since onCreateViewHolder and onBindViewHolder
     * switch on them.
     */
    private final int ADS_ITEM = 1;
    private final int NORMAL_ITEM = 0;


    public SongListAdapterRcv(Context mContext, ArrayList<SongStruct> arrSong, Activity mActivity) {
        this.arrSong = arrSong;
        this.mContext = mContext;
        this.mActivity = mActivity;

        // Checked once here; a connection gained or lost later does not add or remove the ad row
        // for this adapter.
        if (isNetworkAvailable(mContext)) {
            hasAds = true;
        } else {
            hasAds = false;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only with an active network that reports connected; getActiveNetworkInfo returns
        // null when there is none.
        return connectivityManager.getActiveNetworkInfo() != null &&
                connectivityManager.getActiveNetworkInfo().isConnected();
    }

    @Override
    public int getItemCount() {
        // One extra row for the ad shown at position 2
        if (hasAds && arrSong.size() > 2) {
            // For example 5 songs give 6 rows; with 2 or fewer songs no ad row is added, since
            // position 2 would not exist.
            return arrSong.size() + 1;
        }
        return arrSong.size();
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = NORMAL_ITEM;
        // Position 2 is an ad only when ads are on; otherwise it is an ordinary song row.
        if (position == 2) {
            if (hasAds) {
                viewType = ADS_ITEM;
                Log.e("test_ads", "return ads item in list nhac");
            } else {
                Log.e("test_ads", "return normal item in list nhac");
            }
        }

        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        // Only song rows are bound; ad holders need nothing here because their ad was requested
        // when they were created.
        switch (holder.getItemViewType()) {
            case NORMAL_ITEM:
                // Rows after the ad row are shifted by one
                if (hasAds && pos > 2) {
                    // For example, with ads position 3 shows song 2 and position 5 shows song 4,
                    // while positions 0 and 1 map directly.
                    pos = pos - 1;
                }
                MyHolder mySong = (MyHolder) holder;
                mySong.tvNameSongListView.setText(arrSong.get(pos).getNameSong());
                mySong.tvNameDurationSongs.setText("" + Utilities.milliSecondsToTimer(arrSong.get(pos).getDurationSong().longValue()));
                mySong.tvNameSongListView.setText(arrSong.get(pos).getNameSong());
                mySong.txtNameArtists.setText(arrSong.get(pos).getNameArtist());
                mySong.equalizerView.animateBars();

                // A copy is needed because pos is reassigned above and the anonymous listener can
                // capture only effectively final locals; it reports the song index, not the
                // adapter position.
                int finalPos = pos;
                mySong.contentItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // setListener must have been called before any row is tapped, since the
                        // listener field starts out null.
                        myInterface.clickSong(finalPos);
                    }
                });

                // Song ids are compared as strings, ignoring case, with the playlist entry at
                // Constant.positionInAlbum; both branches set every style, which matters because
                // recycled views keep the previous row's styling.
                if (arrSong.get(pos).getIdSong().toString().equalsIgnoreCase(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getIdSong().toString())) {
                    mySong.tvNameDurationSongs.setVisibility(View.INVISIBLE);
                    mySong.equalizerView.setVisibility(View.VISIBLE);
                    mySong.equalizerView.animateBars();
                    mySong.contentItemView.setBackgroundColor(mContext.getResources().getColor(R.color.color_song_playing));
                    mySong.txtNameArtists.setTextColor(Color.WHITE);
                    mySong.tvNameSongListView.setTextColor(Color.WHITE);
                } else {
                    mySong.equalizerView.setVisibility(View.INVISIBLE);
                    mySong.tvNameDurationSongs.setVisibility(View.VISIBLE);
                    mySong.equalizerView.stopBars();
                    mySong.contentItemView.setBackgroundColor(mContext.getResources().getColor(R.color.color_song_normal));
                    mySong.txtNameArtists.setTextColor(mContext.getResources().getColor(R.color.grey_color));
                    mySong.tvNameSongListView.setTextColor(mContext.getResources().getColor(R.color.grey_color));
                }
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v;
        Log.d("TAG", "onCreateViewHolder: " + viewType);

        switch (viewType) {
            case NORMAL_ITEM:
                v = inflater.inflate(R.layout.item_song, parent, false);
                viewHolder = new MyHolder(v);
                break;
            case ADS_ITEM:
                v = inflater.inflate(R.layout.item_ads, parent, false);
                viewHolder = new MyAds(v);
                break;
        }

        return viewHolder;
    }

    public void setListener(CommucationListSong myInterface) {
        // Replaces any earlier listener; the single listener serves all rows.
        this.myInterface = myInterface;
    }


    public class MyHolder extends RecyclerView.ViewHolder {
        ImageView imageview;
        TextView tvNameSongListView;
        TextView tvNameDurationSongs;
        TextView txtNameArtists;
        EqualizerView equalizerView;
        RelativeLayout contentItemView;

        public MyHolder(View itemView) {
            super(itemView);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int height = displayMetrics.heightPixels;
            int width = displayMetrics.widthPixels;

            equalizerView = (EqualizerView) itemView.findViewById(R.id.equalizer_view);
            imageview = (ImageView) itemView.findViewById(R.id.cover_song);
            tvNameDurationSongs = (TextView) itemView.findViewById(R.id.text_time);
            tvNameSongListView = (TextView) itemView.findViewById(R.id.txt_name_song);
            txtNameArtists = (TextView) itemView.findViewById(R.id.txt_name_artist);
            contentItemView = (RelativeLayout) itemView.findViewById(R.id.content_item_view);

            // Sized from the display read above; for example a 1080 x 1920 display gives an
            // equalizer 90 pixels wide (width/12) and 80 high (height/24).
            equalizerView.setLayoutParams(new FrameLayout.LayoutParams(width / 12, height / 24));
        }
    }

    public interface CommucationListSong {
        public void clickSong(int pos);
    }

    public class MyAds extends RecyclerView.ViewHolder {
        public AdView mAdView;

        public MyAds(View itemView) {
            super(itemView);
            mAdView = (AdView) itemView.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            // The ad is requested once per holder; a recycled ad holder keeps its loaded ad rather
            // than requesting a new one.
            mAdView.loadAd(adRequest);
        }
    }

}
