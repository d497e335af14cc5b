/*
 * Shows the title and version, waits three seconds, then opens BodyInfoActivity_ on first run or
 * MainActivity_ afterwards, and closes itself so Back does not return to the splash.
 */
package br.com.dalnonex.Activity;

import android.app.Activity;
import android.os.Handler;
import android.widget.TextView;

import br.com.dalnonex.Model.DalnoNexPreference_;
import br.com.dalnonex.R;
import br.com.dalnonex.Util.ViewUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EActivity(R.layout.splash)
public class SplashActivity extends Activity{

    //Preferences
    @Pref
    DalnoNexPreference_ preference;

    //UI Elements
    @ViewById
    TextView appTitle;
    @ViewById
    TextView appVersion;

    private Handler hSplash = new Handler();

    @AfterViews
    void init(){
        ViewUtil.setFont(this,appTitle);
        appVersion.setText(String.format(getString(R.string.version), "1.0.6"));
        hSplash.postDelayed(new Runnable() {
            @Override
            public void run() {
                // First run is detected by the isGetWeight preference not existing. Writing it
                // right after starting BodyInfoActivity_ sends every later launch to
                // MainActivity_.
                if(!preference.isGetWeight().exists()){
                    BodyInfoActivity_.intent(SplashActivity.this).start();
                    preference.isGetWeight().put(1);
                }else{
                    MainActivity_.intent(SplashActivity.this).start();
                }
                finish();

            }
        },3000);
    }

    @Override
    protected void onDestroy() {
        // Leaving with Back during the splash opens no next screen.
        hSplash.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
