/*
 * Supplies a grid or list with one ImageView per entry of an int array of drawable resource ids.
 * The item count is the array length, and getView sets the image for each position.
 */
package br.com.dalnonex.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class GaleryAdapter extends BaseAdapter{
   private Context mCtx;
   private int[] monsters;

    public GaleryAdapter(Context ctx,int[] monsters){
        this.mCtx = ctx;
        this.monsters = monsters;
    }

    @Override
    public int getCount() {
        return monsters.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the resource id itself, boxed as an Integer.
        return monsters[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow array order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is given the image of its new position too.
        if(convertView == null){
            convertView = new ImageView(mCtx);
        }
        ((ImageView) convertView).setImageResource(monsters[position]);
        return convertView;
    }
}
