/*
 * When the view is built, creates a Visualizer on the running service's audio session and feeds
 * each waveform capture into a WaveformView, which redraws it as a line. The Visualizer is
 * released when the view is destroyed, and with no running service the view stays blank.
 */
package com.jalreria.volume.booster.mega.fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.audiofx.Visualizer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalreria.volume.booster.mega.service.MusicPlayerService;

/**
 * Draws the waveform of the player's sound, captured by an audiofx Visualizer on its session.
 */
public class Visualizer_fragment extends Fragment {
    private Visualizer visualizer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final WaveformView waveformView = new WaveformView(getContext());
        MusicPlayerService service = MusicPlayerService.getInstance();
        if (service != null) {
            try {
                // The capture follows only this session, so it shows the app's own player and not
                // other sound.
                visualizer = new Visualizer(service.getMediaPlayer().getAudioSessionId());
                // Within the 128..1024 samples that every device's visualizer takes.
                visualizer.setCaptureSize(512);
                // The rate is in millihertz; half the maximum is requested, with waveform capture
                // on and FFT capture off.
                visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
                    @Override
                    public void onWaveFormDataCapture(Visualizer v, byte[] waveform, int samplingRate) {
                        waveformView.setWaveform(waveform);
                    }

                    @Override
                    public void onFftDataCapture(Visualizer v, byte[] fft, int samplingRate) {
                    }
                }, Visualizer.getMaxCaptureRate() / 2, true, false);
                visualizer.setEnabled(true);
            } catch (RuntimeException e) {
                // No capture without the audio permission; the view stays empty.
                e.printStackTrace();
            }
        }
        return waveformView;
    }

    @Override
    public void onDestroyView() {
        if (visualizer != null) {
            visualizer.setEnabled(false);
            // Releasing frees the native effect, and the field is cleared so a second destroy does
            // nothing.
            visualizer.release();
            visualizer = null;
        }
        super.onDestroyView();
    }

    public static class WaveformView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Holds the last capture array as given; onDraw reads it on every frame.
         */
        private byte[] waveform;

        public WaveformView(Context context) {
            super(context);
            paint.setColor(Color.rgb(255, 152, 0));
            // 3 dp, turned into pixels by the screen density.
            paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        }

        public void setWaveform(byte[] waveform) {
            this.waveform = waveform;
            invalidate();
        }

        public byte[] getWaveform() {
            return waveform;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (waveform == null || waveform.length < 2) {
                return;
            }
            float half = getHeight() / 2f;
            // Example: 512 samples across 1022 px give a step of 2 px, one segment per
            // neighbouring pair.
            float step = getWidth() / (float) (waveform.length - 1);
            for (int i = 0; i < waveform.length - 1; i++) {
                // 8-bit unsigned samples centred on 128.
                float y1 = half + (byte) (waveform[i] + 128) * half / 128;
                // Example: raw 0xFF reads as -1 in Java, and adding 128 gives 127, drawn near the
                // bottom; raw 0x80 gives 0, the centre line.
                float y2 = half + (byte) (waveform[i + 1] + 128) * half / 128;
                canvas.drawLine(i * step, y1, (i + 1) * step, y2, paint);
            }
        }
    }
}
