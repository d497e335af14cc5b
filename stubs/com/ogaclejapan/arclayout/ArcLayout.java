package com.ogaclejapan.arclayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Small working replacement for ArcLayout (not served by any registry): a ViewGroup that centres
 * its children, evenly spaced from left to right, on a half circle around the bottom centre of
 * its padded area, as large as keeps them inside it.
 */
public class ArcLayout extends ViewGroup {

    public ArcLayout(Context context) {
        this(context, null);
    }

    public ArcLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The children at the ends of the arc reach into the bottom padding.
        setClipToPadding(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int n = getChildCount();
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < n; i++) {
            maxWidth = Math.max(maxWidth, getChildAt(i).getMeasuredWidth());
            maxHeight = Math.max(maxHeight, getChildAt(i).getMeasuredHeight());
        }
        int width = r - l - getPaddingLeft() - getPaddingRight();
        int cx = getPaddingLeft() + width / 2;
        int cy = b - t - getPaddingBottom();
        int radius = Math.min((width - maxWidth) / 2, cy - getPaddingTop() - maxHeight / 2);
        for (int i = 0; i < n; i++) {
            View child = getChildAt(i);
            double angle = n > 1 ? Math.PI * i / (n - 1) : Math.PI / 2;
            int left = cx - (int) (radius * Math.cos(angle)) - child.getMeasuredWidth() / 2;
            int top = cy - (int) (radius * Math.sin(angle)) - child.getMeasuredHeight() / 2;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
