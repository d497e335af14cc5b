package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Small working replacement for MaterialShowcaseSequence (not served by any registry): shows its
 * items one at a time, each after its delay, the next when one is dismissed. The number of items
 * dismissed is kept per id in SharedPreferences, so a finished sequence is not shown again.
 */
public class MaterialShowcaseSequence {

    private final Activity activity;
    private final String id;
    private final SharedPreferences prefs;
    private final List<MaterialShowcaseView> items = new ArrayList<MaterialShowcaseView>();
    private ShowcaseConfig config = new ShowcaseConfig();
    private int position;

    public MaterialShowcaseSequence(Activity activity, String id) {
        this.activity = activity;
        this.id = id;
        prefs = activity.getSharedPreferences("showcase", Context.MODE_PRIVATE);
    }

    public void setConfig(ShowcaseConfig config) {
        this.config = config;
    }

    public void addSequenceItem(MaterialShowcaseView item) {
        item.listeners.add(new IShowcaseListener() {
            @Override
            public void onShowcaseDisplayed(MaterialShowcaseView showcaseView) {
            }

            @Override
            public void onShowcaseDismissed(MaterialShowcaseView showcaseView) {
                prefs.edit().putInt(id, ++position).apply();
                showNext();
            }
        });
        items.add(item);
    }

    public void start() {
        position = prefs.getInt(id, 0);
        showNext();
    }

    private void showNext() {
        if (position < items.size()) {
            MaterialShowcaseView item = items.get(position);
            item.show(activity, item.delay > 0 ? item.delay : config.delay);
        }
    }
}
