package br.com.dalnonex.View;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

/**
 * Sets a WaveView's water level and moves its wave: start() runs the wave endlessly, one whole
 * wave a second, and cancel() stops it.
 */
public class WaveHelper {

    private ObjectAnimator waveShift;

    public WaveHelper(WaveView waveView, float level) {
        waveView.setWaterLevelRatio(level);
        waveShift = ObjectAnimator.ofFloat(waveView, "waveShiftRatio", 0f, 1f);
        waveShift.setRepeatCount(ValueAnimator.INFINITE);
        waveShift.setDuration(1000);
        waveShift.setInterpolator(new LinearInterpolator());
    }

    public void start() {
        waveShift.start();
    }

    public void cancel() {
        waveShift.cancel();
    }
}
