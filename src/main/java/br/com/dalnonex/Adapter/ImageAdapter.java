/*
 * Fills a grid with ImageViews for a list of drawable resource ids. Each cell is sized so that all
 * rows together fill the parent's current height. numColumns must match the grid's column count
 * for the row arithmetic to hold.
 */
package br.com.dalnonex.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends BaseAdapter {
	private Context mCtx;
	private List<Integer> images = new ArrayList<Integer>();
	private int numColumns;
	public ImageAdapter(Context ctx,List<Integer> image,int numColumns) {
		mCtx = ctx;
		images = image;
		this.numColumns = numColumns;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView view;

		if (convertView == null) {
			view = new ImageView(mCtx);
		} else {
			// Reused views are taken to be ImageViews made by this method.
			view = (ImageView) convertView;
		}
        // New params on each call, so a recycled view gets a height for the current parent size
        // and item count.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        Log.i("teste","parent.getHeight()"+ parent.getHeight());
        view.setImageResource(images.get(position));
        // Divide the parent's height evenly among the rows; a part-filled last row counts as one
        params.height = parent.getHeight()/((getCount() + numColumns - 1)/numColumns);
        Log.i("teste","height"+ params.height);
        view.setLayoutParams(params);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);

		view.setPadding(8, 8, 8, 8);

		return view;
	}

}
