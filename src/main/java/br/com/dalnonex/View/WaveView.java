package br.com.dalnonex.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A circle with a border, filled with water up to waterLevelRatio of its height. The water's
 * surface is one sine wave across the width, moved sideways by waveShiftRatio (0 to 1 is one
 * whole wave), which WaveHelper animates.
 */
public class WaveView extends View {

    private float waterLevelRatio;
    private float waveShiftRatio;
    private Paint waterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path circle = new Path();
    private Path water = new Path();

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        waterPaint.setColor(Color.parseColor("#6495ED"));
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setBorder(int width, int color) {
        borderPaint.setStrokeWidth(width);
        borderPaint.setColor(color);
        invalidate();
    }

    public void setWaterLevelRatio(float waterLevelRatio) {
        this.waterLevelRatio = waterLevelRatio;
        invalidate();
    }

    public void setWaveShiftRatio(float waveShiftRatio) {
        this.waveShiftRatio = waveShiftRatio;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        float radius = (Math.min(width, height) - borderPaint.getStrokeWidth()) / 2;

        // A level below 0 (the storage passes -5 when empty) puts even the wave crests below the
        // circle, so no water shows.
        float surface = height * (1 - waterLevelRatio);
        float amplitude = height * 0.05f;
        water.reset();
        water.moveTo(0, height);
        for (int x = 0; x <= width; x++) {
            double angle = 2 * Math.PI * ((float) x / width + waveShiftRatio);
            water.lineTo(x, surface + amplitude * (float) Math.sin(angle));
        }
        water.lineTo(width, height);
        water.close();

        circle.reset();
        circle.addCircle(width / 2f, height / 2f, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(circle);
        canvas.drawPath(water, waterPaint);
        canvas.restore();
        canvas.drawCircle(width / 2f, height / 2f, radius, borderPaint);
    }
}
