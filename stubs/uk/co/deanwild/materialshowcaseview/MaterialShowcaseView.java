/*
 * The overlay is added to the decor view after the delay and removed on dismiss, with no fade
 * animation either way, unlike the library, which fades the view in and out.
 */
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Small working replacement for MaterialShowcaseView (not served by any registry): an overlay on
 * the activity's decor view in the mask colour with a clear hole over the target, and the content
 * and dismiss texts at the top or bottom, away from the target. A tap on the dismiss text, or
 * anywhere when dismiss on touch is set, removes it and tells the listeners.
 */
public class MaterialShowcaseView extends LinearLayout implements View.OnClickListener {

    final List<IShowcaseListener> listeners = new ArrayList<IShowcaseListener>();
    long delay;
    private View target;
    private boolean dismissOnTouch;
    private final TextView contentText;
    private final TextView dismissText;
    private final Paint mask = new Paint();
    private final Path path = new Path();
    private final int[] targetPos = new int[2];
    private final int[] ownPos = new int[2];

    private MaterialShowcaseView(Activity activity) {
        super(activity);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad * 2, pad, pad * 2);
        contentText = new TextView(activity);
        contentText.setTextSize(18);
        dismissText = new TextView(activity);
        dismissText.setTextSize(18);
        dismissText.setTextColor(Color.WHITE);
        dismissText.setTypeface(Typeface.DEFAULT_BOLD);
        dismissText.setPadding(0, pad, 0, 0);
        dismissText.setOnClickListener(this);
        addView(contentText);
        addView(dismissText);
        setOnClickListener(this);
        path.setFillType(Path.FillType.EVEN_ODD);
    }

    void show(Activity activity, long delay) {
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.postDelayed(new Runnable() {
            @Override
            public void run() {
                target.getLocationInWindow(targetPos);
                setGravity(targetPos[1] + target.getHeight() / 2 < decor.getHeight() / 2 ? Gravity.BOTTOM : Gravity.TOP);
                decor.addView(MaterialShowcaseView.this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                for (IShowcaseListener listener : listeners) {
                    listener.onShowcaseDisplayed(MaterialShowcaseView.this);
                }
            }
        }, delay);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        target.getLocationInWindow(targetPos);
        getLocationInWindow(ownPos);
        int left = targetPos[0] - ownPos[0];
        int top = targetPos[1] - ownPos[1];
        path.reset();
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        // The hole is the target's exact rectangle, while the library's default shape is a circle
        // round the target.
        path.addRect(left, top, left + target.getWidth(), top + target.getHeight(), Path.Direction.CW);
        canvas.drawPath(path, mask);
    }

    @Override
    public void onClick(View v) {
        if (v == dismissText || dismissOnTouch) {
            ((ViewGroup) getParent()).removeView(this);
            for (IShowcaseListener listener : listeners) {
                listener.onShowcaseDismissed(this);
            }
        }
    }

    public static class Builder {

        private final MaterialShowcaseView view;

        public Builder(Activity activity) {
            view = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            view.target = target;
            return this;
        }

        public Builder setContentText(int resId) {
            view.contentText.setText(resId);
            return this;
        }

        public Builder setDismissText(int resId) {
            view.dismissText.setText(resId);
            return this;
        }

        public Builder setContentTextColor(int color) {
            view.contentText.setTextColor(color);
            return this;
        }

        public Builder setMaskColour(int color) {
            view.mask.setColor(color);
            return this;
        }

        public Builder setDismissOnTouch(boolean dismissOnTouch) {
            view.dismissOnTouch = dismissOnTouch;
            return this;
        }

        public Builder setDelay(long delay) {
            view.delay = delay;
            return this;
        }

        public Builder setListener(IShowcaseListener listener) {
            view.listeners.add(listener);
            return this;
        }

        public MaterialShowcaseView build() {
            return view;
        }
    }
}
