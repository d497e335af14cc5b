/*
 * Hosts four screens (water register, graph, history, body info) in one frameLayout under a
 * toolbar. Each menu item swaps the fragment and sets the matching title, and the up arrow closes
 * the activity.
 */
package br.com.dalnonex.Activity;

import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import br.com.dalnonex.Fragment.BodyInfo_;
import br.com.dalnonex.Fragment.WaterGraph_;
import br.com.dalnonex.Fragment.WaterHistoric_;
import br.com.dalnonex.Fragment.WaterRegister_;
import br.com.dalnonex.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.user_drink_info)
public class UserDrinkInfoActivity extends ActionBarActivity {

    @ViewById(R.id.toolbar)
    Toolbar toolbar;

    @AfterViews
    void init() {

        // The toolbar must become the action bar before getSupportActionBar is used below, which
        // would otherwise return no bar.
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle(R.string.register_toolbar_menu);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The first fragment is added once here; the menu handlers later use replace on the same
        // container, so this must run before any menu selection. A recreated activity gets its
        // fragment back from the fragment manager.
        if (getSupportFragmentManager().findFragmentById(R.id.frameLayout) == null)
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frameLayout, new WaterRegister_())
                    .commit();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // menu_main supplies the items handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Known items return true after swapping the fragment; any other item falls through to the
        // superclass result.
        boolean retValue = true;

        int id = item.getItemId();

        if (id == R.id.action_register) {

            getSupportActionBar().setTitle(R.string.register_toolbar_menu);
            // replace drops whatever fragment sits in frameLayout, so each selection shows exactly
            // one screen.
            getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, new WaterRegister_()).commit();
            Log.i("UserDrink", "Chamando Info");

        } else if (id == R.id.action_graph) {

            getSupportActionBar().setTitle(R.string.graph_toolbar_menu);
            getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, new WaterGraph_()).commit();
            Log.i("UserDrink", "Chamando Grafico");

        } else if (id == R.id.action_historic) {

            getSupportActionBar().setTitle(R.string.historic_toolbar_menu);
            getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, new WaterHistoric_()).commit();
            Log.i("UserDrink", "Chamando historico");

        } else if (id == R.id.action_weight_goal) {

            getSupportActionBar().setTitle(R.string.weight_goal);
            getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, new BodyInfo_()).commit();
            Log.i("UserDrink", "Chamando peso e objetivo");
        } else {

            // The home id comes from the up arrow enabled in init; after finishing, the item is
            // still passed on to the superclass.
            if ( id == android.R.id.home ){

                finish();
            }

            retValue = super.onOptionsItemSelected(item);
        }

        return retValue;
    }
}
