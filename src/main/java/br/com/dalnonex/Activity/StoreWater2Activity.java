/*
 * Shows how much water is stored and how hydrated the monster is, and moves water from storage
 * into the monster while the add button is held. init reads the stored volume and the monster
 * state into fields. abrir runs a 10 ms loop that shifts millilitres between storangeMl and
 * monsterStatus, changing only the screen and the fields. onBackPressed, also reached from the
 * toolbar home arrow, revives a refilled dead monster and saves both values in the background. A
 * three-step showcase points out the screen areas.
 */
package br.com.dalnonex.Activity;

import android.animation.AnimatorSet;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.dalnonex.Aplication.DalnoNexApplication;
import br.com.dalnonex.Dao.MonsterDao;
import br.com.dalnonex.Dao.StorangeDao;
import br.com.dalnonex.Model.Monster;
import br.com.dalnonex.Model.MonsterSingleton;
import br.com.dalnonex.Model.Storange;
import br.com.dalnonex.R;
import br.com.dalnonex.Util.ViewUtil;
import br.com.dalnonex.View.WaveHelper;
import br.com.dalnonex.View.WaveView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Touch;
import org.androidannotations.annotations.ViewById;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

@EActivity(R.layout.store_water_layout_2)

public class StoreWater2Activity extends ActionBarActivity {


    //UI Elements
    @ViewById
    ImageView imageMonster;
    @ViewById
    ImageView addBtn;
    @ViewById
    TextView monsterNeedValue;
    @ViewById
    TextView monsterMaxHidrate;
    @ViewById
    TextView valueStorange;
    @ViewById
    TextView valueMaxStorange;
    @ViewById
    Toolbar toolBarStorange;
    @ViewById
    LinearLayout statusArea;
    @ViewById
    LinearLayout storeInfoArea;

    private Tracker mTracker;

    //Water animation
    @ViewById
    WaveView wave;
    private WaveHelper mWaveHelper;

    private float volumeStorange;
    private int mBorderColor = Color.parseColor("#B5B5B5");
    private int mBorderWidth = 2;

    /**
     * Overwritten in init with the stored current volume.
     */
    private int storangeMl = 3000;
    private int monsterStatus;
    private int monsterNeed;
    private int monsterMax;


    /**
     * Set on press and cleared on release; the fill loop checks it on every step and stops once it
     * is false.
     */
    private boolean isButtonPressed;
    private Storange storange;

    //DB
    private StorangeDao storangeDao;
    private MonsterDao monsterDao;

    private Monster monster;

    private AnimatorSet animOn = null;
    private static final String SHOW_CASE_STATUS = "status";
    /**
     * Hydration a dead monster must reach to come back; while the monster is dead, it replaces
     * hidroMax as the fill target.
     */
    private static final int CUST_BACK_TO_LIFE = 5000;

    @AfterViews
    void init() {
        DalnoNexApplication application = (DalnoNexApplication) getApplication();
        mTracker = application.getDefaultTracker();
        setSupportActionBar(toolBarStorange);
        getSupportActionBar().setTitle(R.string.status);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        monster = MonsterSingleton.getInstance(StoreWater2Activity.this);

        storangeDao = new StorangeDao(this);
        monsterDao = new MonsterDao(this);

        storange = storangeDao.getStorange();
        storangeMl = storange.getCurrentVol();
        wave.setBorder(mBorderWidth, mBorderColor);
        // The wave's fill level is current over total volume, so 1500 of 3000 gives 0.5. An empty
        // store passes -5 instead of 0.
        if (storangeMl == 0) {
            volumeStorange = -5;
        } else {
            volumeStorange = Float.parseFloat(String.valueOf((storange.getCurrentVol() * 1.0 / storange.getVolumeTotal())));
        }
        mWaveHelper = new WaveHelper(wave, volumeStorange);
        monsterNeed = monster.getHidroStatus();

        if(monster.isDead())
            monsterMax = CUST_BACK_TO_LIFE;
        else
            monsterMax = monster.getHidroMax();


        monsterStatus = monsterNeed;
        valueStorange.setText(String.valueOf(storangeMl));
        valueMaxStorange.setText(String.valueOf(storange.getVolumeTotal()));
        monsterNeedValue.setText(String.valueOf(monsterStatus));
        monsterMaxHidrate.setText(String.valueOf(monsterMax));
        imageMonster.setImageResource(monster.getIcon());

        presentShowcaseSequence();
    }

    /**
     * Returning true keeps the button receiving the later events of the gesture, so the ACTION_UP
     * that clears isButtonPressed arrives here.
     */
    @Touch (R.id.addBtn)
    boolean abrir(MotionEvent event) {
        final Handler handler = new Handler();
        final Runnable r = new Runnable() {
            public void run() {

                // Each step moves water only while the button is held, water remains and the
                // monster is below its target; the runnable then re-posts itself 10 ms later.
                if (isButtonPressed){
                    if(storangeMl > 0 && monsterStatus < monsterMax) {

                        // A dead monster is filled in 10 ml steps while at least 10 ml is stored
                        // and the gap is over 10; otherwise each step is 1 ml. From 4985 toward
                        // 5000, the gap of 15 takes one 10 ml step to 4995, then five 1 ml steps.
                        if(monster.isDead() && storangeMl/10 > 0 && (monsterMax - monsterStatus) > 10){
                            monsterStatus += 10;
                            storangeMl -= 10;
                        }else {
                            storangeMl -= 1;
                            monsterStatus += 1;
                        }
                        valueStorange.setText(String.valueOf(storangeMl));
                        monsterNeedValue.setText(String.valueOf(monsterStatus));
                        handler.postDelayed(this, 10);
                    }
                    // Called on every pass while the button is held, including the last pass after
                    // the loop stops re-posting.
                    animateOpen();
                }


            }
        };

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press starts the loop only when the monster has room and the store has water.
                if (monsterStatus < monsterMax && storangeMl > 0) {
                    isButtonPressed = true;
                    handler.postDelayed(r, 10);

                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Log.i("StoreWater", "parou de apertar ");
                isButtonPressed = false;
                break;
        }

        return true;
    }

    public void animateOpen() {

        // The set is created once and started only when idle, so a held button does not restart
        // the rotation every 10 ms.
        if (animOn == null) {
            animOn = new AnimatorSet();
        }

        if (!animOn.isRunning()) {
            animOn.play(ViewUtil.rotateOpen(addBtn));
            animOn.start();
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar up arrow goes through onBackPressed, so the fill is saved on either way
            // out.
            case android.R.id.home:
                Log.i("StoreWater", "Back");
                onBackPressed();
                break;

        }

        return true;
    }

    /**
     * Runs off the UI thread and writes the final values to the shared monster object, the storage
     * DAO and the monster DAO.
     */
    @Background
    void update(){
        monster.setHidroStatus(monsterStatus);
        storangeDao.updateStorange(storangeMl);

        monsterDao.updateStatus(monsterStatus);
    }

    @Override
    public void onBackPressed() {
        // A dead monster filled to exactly CUST_BACK_TO_LIFE is revived, and its status is set to
        // hidroMax so update saves the living maximum rather than 5000.
        if(monster.isDead() && monsterStatus == monsterMax){
            MonsterSingleton.reviveMonster(this, monster.getId(), monster.getHidroMax());
            monsterStatus = monster.getHidroMax();
        }
        // The background save is started before finish, so it goes on after the screen closes.
        update();
        finish();
    }
    private void presentShowcaseSequence() {

        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(200); // 200 ms between each showcase view

        // Keyed by SHOW_CASE_STATUS, the id the library tracks this sequence by; the three items
        // point at the status area, the storage area and the add button, in that order.
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(this, SHOW_CASE_STATUS);
        sequence.setConfig(config);
        sequence.addSequenceItem(
                new MaterialShowcaseView.Builder(this)
                        .setTarget(statusArea)
                        .setDismissText(R.string.continuar)
                        .setContentText(R.string.monsterNeedsDescripton)
                        .setContentTextColor(getResources().getColor(R.color.white))
                        .setMaskColour(getResources().getColor(R.color.blueTransparent))
                        .setDismissOnTouch(true)
                        .build()
        );

        sequence.addSequenceItem(
                new MaterialShowcaseView.Builder(this)
                        .setTarget(storeInfoArea)
                        .setDismissText(R.string.continuar)
                        .setContentText(R.string.valueStorangeDesciprion)
                        .setContentTextColor(getResources().getColor(R.color.white))
                        .setMaskColour(getResources().getColor(R.color.blueTransparent))
                        .setDismissOnTouch(true)
                        .build()
        );

        sequence.addSequenceItem(
                new MaterialShowcaseView.Builder(this)
                        .setTarget(addBtn)
                        .setDismissText(R.string.gotit)
                        .setContentText(R.string.hidrateDescription)
                        .setContentTextColor(getResources().getColor(R.color.white))
                        .setMaskColour(getResources().getColor(R.color.blueTransparent))
                        .setDismissOnTouch(true)
                        .build()
        );

        sequence.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The wave animation runs only while the screen is in front: it is cancelled here and
        // restarted in onResume. mWaveHelper is built in init, which runs before the first
        // onResume.
        mWaveHelper.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mTracker.setScreenName("Storage Water");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        mWaveHelper.start();
    }
}
