package br.com.dalnonex.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring filled clockwise from the top to progress of max, with a title and a smaller subtitle
 * in its middle. Every setter redraws the view.
 */
public class CircularProgressBarView extends View {

    private int max = 100;
    private int progress;
    private String title = "";
    private String subTitle = "";
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF ring = new RectF();

    public CircularProgressBarView(Context context) {
        super(context);
    }

    public CircularProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setTitle(String title) {
        this.title = title;
        invalidate();
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12;
        float radius = (size - stroke) / 2;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        ring.set(cx - radius, cy - radius, cx + radius, cy + radius);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.parseColor("#DDDDDD"));
        canvas.drawArc(ring, 0, 360, false, paint);
        // A sweep of 360 or more, i.e. progress at or over max, draws the whole ring.
        paint.setColor(Color.parseColor("#6495ED"));
        canvas.drawArc(ring, -90, 360f * progress / max, false, paint);

        // The title is centred in the ring and the subtitle sits below it.
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        float titleSize = size / 6;
        paint.setTextSize(titleSize);
        canvas.drawText(title, cx, cy + titleSize / 3, paint);
        paint.setColor(Color.GRAY);
        paint.setTextSize(size / 12);
        canvas.drawText(subTitle, cx, cy + titleSize, paint);
    }
}
