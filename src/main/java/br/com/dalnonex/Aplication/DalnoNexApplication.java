package br.com.dalnonex.Aplication;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * The app's Application: holds the one analytics tracker the screens share.
 */
public class DalnoNexApplication extends Application {

    private Tracker mTracker;

    /**
     * Made on first use; every later call returns the same tracker.
     */
    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(getPackageName());
        }
        return mTracker;
    }
}
