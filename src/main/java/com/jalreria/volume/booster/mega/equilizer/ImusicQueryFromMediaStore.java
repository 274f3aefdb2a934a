/*
 * Queries external audio for rows flagged as music, sorted by title, and turns each row into a
 * SongStruct. The latest result is kept in a static list, which getdatawithoutads hands back.
 */
package com.jalreria.volume.booster.mega.equilizer;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * Reads the device's music from MediaStore.
 */
public class ImusicQueryFromMediaStore {
    // The songs of the last read, without ad rows: song list positions index into it.
    private static ArrayList<SongStruct> songsWithoutAds = new ArrayList<>();

    public static ArrayList<SongStruct> getAllListSong(Context context) {
        ArrayList<SongStruct> songs = new ArrayList<>();
        // The column order fixes the cursor indexes 0..4 read below, so moving or adding a column
        // means changing those reads.
        String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATA};
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Audio.Media.IS_MUSIC + " != ?", new String[]{"0"}, MediaStore.Audio.Media.TITLE + " ASC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                songs.add(new SongStruct(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                        cursor.getLong(3), cursor.getString(4)));
            }
            cursor.close();
        }
        // A null cursor still replaces the kept list, here with an empty one.
        songsWithoutAds = songs;
        return songs;
    }

    public static ArrayList<SongStruct> getdatawithoutads() {
        // Returns the stored list itself, so a caller who changes it changes what later callers
        // see.
        return songsWithoutAds;
    }
}
