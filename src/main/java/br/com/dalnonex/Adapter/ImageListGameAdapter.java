/*
 * Feeds a ListView with one ImageView row per drawable resource id, in list order. getView builds
 * a new row only when no recycled view is offered, and otherwise reuses the one passed in.
 */
package br.com.dalnonex.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * Games list: one row per banner drawable id, in the order given.
 */
public class ImageListGameAdapter extends BaseAdapter {
    private Context context;
    private List<Integer> banners;

    public ImageListGameAdapter(Context ctx, List<Integer> banners) {
        context = ctx;
        this.banners = banners;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public Object getItem(int position) {
        return banners.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so an id names a banner only while the list keeps
        // its order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView banner;

        if (convertView == null) {
            banner = new ImageView(context);
            // The banner takes the list's width and keeps its proportions.
            banner.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            banner.setAdjustViewBounds(true);
        } else {
            banner = (ImageView) convertView;
        }
        // The image is set on every call, for new and reused rows alike, so a recycled row never
        // keeps the banner of the position it held before.
        banner.setImageResource(banners.get(position));

        return banner;
    }
}
