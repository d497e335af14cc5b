/*
 * Shows a list of strings as rows. Each row is a list_game_item layout with the string written
 * into its nameGame TextView. The list is kept by reference rather than copied, and getCount
 * follows its current size.
 */
package br.com.dalnonex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.dalnonex.R;

import java.util.List;

public class GameAdapter extends BaseAdapter {
    private Context context;
    private List<String> listGames;

    public GameAdapter(Context ctx,List<String> games){
        context = ctx;
        listGames = games;
    }
    @Override
    public int getCount() {
        return listGames.size();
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
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on every call; convertView is not reused.
        View rowView = inflater.inflate(R.layout.list_game_item, null);
        TextView nameGame = (TextView)rowView.findViewById(R.id.nameGame);

         // position must be below listGames.size(), the count reported above.
         nameGame.setText(listGames.get(position));

        return rowView;
    }
}
