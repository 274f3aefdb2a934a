/*
 * Carries a message name, which receivers compare by exact string, plus optional progress and time
 * fields.
 */
package com.jalreria.volume.booster.mega.equilizer;

/**
 * An EventBus message between MusicPlayerService and the player screen. Progress (0..100) and
 * current time are set only on time updates.
 */
public class MessageEvent {
    private String message;
    private int mProgress;
    private String mCurrentTime;

    /**
     * Plain messages leave progress at 0 and the current time null.
     */
    public MessageEvent(String message) {
        this.message = message;
    }

    /**
     * The service's once-a-second update uses this form: progress is the percent of the duration,
     * and the time is text from Utilities.milliSecondsToTimer.
     */
    public MessageEvent(String message, int mProgress, String mCurrentTime) {
        this.message = message;
        this.mProgress = mProgress;
        this.mCurrentTime = mCurrentTime;
    }

    public String getMessage() {
        return message;
    }

    public int getmProgress() {
        return mProgress;
    }

    public String getmCurrentTime() {
        return mCurrentTime;
    }
}
