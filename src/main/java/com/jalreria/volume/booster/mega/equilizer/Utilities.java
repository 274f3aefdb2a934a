/*
 * Text and number helpers for the player and equalizer screens: time strings, seek positions and
 * band labels.
 */
package com.jalreria.volume.booster.mega.equilizer;

import java.util.Locale;

public class Utilities {

    /**
     * "m:ss" below an hour, "h:mm:ss" from an hour on.
     */
    public static String milliSecondsToTimer(long milliseconds) {
        // Example: 3725000 ms is 3725 s, that is 1 h 2 min 5 s, giving "1:02:05"; 65000 ms gives
        // "1:05".
        long totalSeconds = milliseconds / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            // Locale.US keeps the digits ASCII whatever the device language.
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }

    /**
     * The position in ms that a progress of 0..100 stands for in a song of totalDuration ms.
     */
    public static int progressToTimer(int progress, int totalDuration) {
        // The value is widened to long first, so a long song times 100 cannot overflow int.
        // Example: 25 of 200000 ms gives 50000.
        return (int) ((long) totalDuration * progress / 100);
    }

    /**
     * Band label from a centre frequency in Hz: 60 gives "60Hz", 3600 gives "3.6kHz", 14000 gives "14kHz".
     */
    public static String changerTitleNumberHZ(int hz) {
        if (hz < 1000) {
            return hz + "Hz";
        }
        return (hz % 1000 == 0 ? String.valueOf(hz / 1000) : String.valueOf(hz / 1000f)) + "kHz";
    }
}
