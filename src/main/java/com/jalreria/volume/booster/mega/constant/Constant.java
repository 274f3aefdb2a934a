/*
 * These static fields last as long as the process and return to their defaults when it restarts.
 * positionInAlbum indexes mListSongPlaylist, and the player service wraps it within that list's
 * size.
 */
package com.jalreria.volume.booster.mega.constant;

import com.jalreria.volume.booster.mega.equilizer.SongStruct;

import java.util.ArrayList;

/**
 * State shared by the screens and the player service of one process.
 */
public class Constant {
    public static boolean canClickMenu = true;
    // Tab shown in MainActivity: equalizer 1, booster 2, mode 3, virtualizer 4.
    public static int currentPos;
    // While true, MainActivity keeps the volume keys from the system.
    public static boolean editing;
    public static boolean isPlayingFirst;
    public static int positionInAlbum;
    public static ArrayList<SongStruct> mListSongPlaylist = new ArrayList<>();
}
