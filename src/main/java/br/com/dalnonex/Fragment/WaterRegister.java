/*
 * Records how much water the user drinks, credits part of each amount to a storage volume, and
 * shows today's progress toward the user's goal. The floating button toggles an arc menu of preset
 * volumes, and a dialog takes a custom amount. Each choice calls saveVol, which stores the entry
 * and the credit on a serial background queue. It then refreshes today's total through
 * getTodayStatus, which hands the values to setTodayProgressbar on the UI thread. Reaching the
 * goal shows an alert once, guarded by a preference flag, and queues a fixed bonus on the same
 * serial queue.
 */
package br.com.dalnonex.Fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.dalnonex.Aplication.DalnoNexApplication;
import br.com.dalnonex.Dao.RegisterDao;
import br.com.dalnonex.Dao.StorangeDao;
import br.com.dalnonex.Dao.UserDao;
import br.com.dalnonex.Model.DalnoNexPreference_;
import br.com.dalnonex.R;
import br.com.dalnonex.Util.DateUtil;
import br.com.dalnonex.Util.ViewUtil;
import br.com.dalnonex.View.CircularProgressBarView;
import br.com.dalnonex.View.FooterButtonView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.ogaclejapan.arclayout.ArcLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

@EFragment(R.layout.water_register)
public class WaterRegister extends Fragment {
    private static final String SHOW_CASE_REGISTER = "register";
    /**
     * Storage credit added by saveBonus when the daily goal is reached; the goal alert also quotes
     * it.
     */
    private static int BONUS = 500;
    @Pref
    DalnoNexPreference_ preference;
    @ViewById
    ArcLayout arcLayout;
    @ViewById
    ImageView fab;
    @ViewById
    RelativeLayout menuLayout;
    @ViewById
    Button btn200;
    @ViewById
    Button btn250;
    @ViewById
    Button btn300;
    @ViewById
    Button btn400;
    @ViewById
    Button btnAnother;
    @ViewById
    CircularProgressBarView todayProgressbar;
    @ViewById
    TextView todayLabel;

    /**
     * Created lazily in the background methods; getTodayStatus, queued from init, creates info and
     * userDao on first run.
     */
    private RegisterDao info = null;
    private StorangeDao storangeDao = null;
    private UserDao userDao = null;
    private Tracker mTracker;

    @AfterViews
    void init() {

        // The tracker is set here because the click handlers and onResume send through it;
        // AfterViews runs once the view exists, before onResume.
        DalnoNexApplication mApp = (DalnoNexApplication) getActivity().getApplication();
        mTracker = mApp.getDefaultTracker();
        getTodayStatus();
        presentShowcaseSequence();
    }

    @Click(R.id.btn200)
    public void save200ml() {
        saveVol(200);
        // The toast shows the storage credit, which is half the volume for amounts under 1000: 200
        // ml gives 100, the same value saveVol computes.
        showToast(100.0);
        hideMenu();
        // Clearing the selected state keeps the fab in step with the now hidden menu, so the next
        // fab tap opens it again.
        fab.setSelected(false);
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Register ml").setAction("200 ml").build());
    }

    @Click(R.id.btn250)
    public void save250ml() {
        saveVol(250);
        showToast(125.0);
        hideMenu();
        fab.setSelected(false);
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Register ml").setAction("250 ml").build());
    }

    @Click(R.id.btn300)
    public void save300ml() {
        saveVol(300);
        showToast(150.0);
        hideMenu();
        fab.setSelected(false);
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Register ml").setAction("300 ml").build());
    }

    @Click(R.id.btn400)
    public void save400ml() {
        saveVol(400);
        showToast(200.0);
        hideMenu();
        fab.setSelected(false);
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Register ml").setAction("400 ml").build());
    }

    @Click(R.id.btnAnother)
    public void saveAnotherMl() {
        anotherVolDialog();
        hideMenu();
        fab.setSelected(false);
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Register ml").setAction("Another Value ml").build());
    }

    @Click(R.id.fab)
    public void onClick(View view) {
        Log.i("CircularButton", "Click");
        if (view.getId() == R.id.fab) {
            onFabClick(view);
        }
    }

    private void onFabClick(View v) {
        // The selected state stands for an open menu; it is flipped after acting so the next click
        // does the opposite.
        if (v.isSelected()) {
            hideMenu();
            Log.i("CircularButton", "onFabClick is selected");
        } else {
            Log.i("CircularButton", "onFabClick no selected");
            showMenu();
        }

        v.setSelected(!v.isSelected());
    }

    private void showMenu() {
        Log.i("CircularButton", "showMenu");

        // The layout is made visible before animating; hideMenu makes it invisible only once its
        // own animation set ends.
        menuLayout.setVisibility(View.VISIBLE);

        List<Animator> animList = new ArrayList<Animator>();

        // Every arc child is animated at once, flying out from the fab to its place while spinning
        // two turns; the overshoot interpolator lets it pass its spot and settle back.
        for (int i = 0, len = arcLayout.getChildCount(); i < len; i++) {
            Log.i("CircularButton", "Show menu animlist add " + i);
            animList.add(createShowItemAnimator(arcLayout.getChildAt(i)));
        }

        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(400);
        animSet.setInterpolator(new OvershootInterpolator());
        animSet.playTogether(animList);
        animSet.start();
    }


    private void hideMenu() {
        Log.i("CircularButton", "hideMenu");

        List<Animator> animList = new ArrayList<Animator>();

        // The loop runs in reverse, but playTogether starts all the animators at the same time.
        for (int i = arcLayout.getChildCount() - 1; i >= 0; i--) {
            Log.i("CircularButton", "animlist add " + i);
            animList.add(createHideItemAnimator(arcLayout.getChildAt(i)));
        }

        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(400);
        animSet.setInterpolator(new AnticipateInterpolator());
        animSet.playTogether(animList);
        // Hiding the layout waits for the whole set to finish, so the items stay visible while
        // they travel back.
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                menuLayout.setVisibility(View.INVISIBLE);
            }
        });
        animSet.start();

    }

    private Animator createShowItemAnimator(View item) {
        Log.i("CircularButton", "Show item animator");
        // The offset runs from the item to the fab; getX includes translation, which the hide
        // animator resets to zero, so this measures from the item's layout spot. Applying the
        // offset before the animator starts puts the item on the fab at once.
        float dx = fab.getX() - item.getX();
        float dy = fab.getY() - item.getY();

        item.setRotation(0f);
        item.setTranslationX(dx);
        item.setTranslationY(dy);

        Animator anim = ObjectAnimator.ofPropertyValuesHolder(
                item,
                rotation(0f, 720f),
                translationX(dx, 0f),
                translationY(dy, 0f)
        );

        return anim;
    }

    /**
     * Builds a holder for the named View property; ObjectAnimator drives it through the View's
     * matching setter, such as setRotation.
     */
    public static PropertyValuesHolder rotation(float... values) {
        Log.i("CircularButton", "rotation");
        return PropertyValuesHolder.ofFloat("rotation", values);
    }

    public static PropertyValuesHolder translationX(float... values) {
        Log.i("CircularButton", "translationX");
        return PropertyValuesHolder.ofFloat("translationX", values);
    }

    public static PropertyValuesHolder translationY(float... values) {
        Log.i("CircularButton", "translationY");
        return PropertyValuesHolder.ofFloat("translationY", values);
    }

    private Animator createHideItemAnimator(final View item) {
        Log.i("CircularButton", "createHideItemAnimator");
        // The items are at rest here, so dx and dy are the distance each one travels to reach the
        // fab.
        float dx = fab.getX() - item.getX();
        float dy = fab.getY() - item.getY();

        Animator anim = ObjectAnimator.ofPropertyValuesHolder(
                item,
                rotation(720f, 0f),
                translationX(0f, dx),
                translationY(0f, dy)
        );

        // Translation is reset after the item reaches the fab, returning it to its layout spot
        // while the menu is invisible, so the next show measures from rest.
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                item.setTranslationX(0f);
                item.setTranslationY(0f);
            }
        });

        return anim;
    }

    /**
     * The "storange" serial queue runs this and saveBonus one at a time, so their read-then-write
     * steps on the storage volume never interleave.
     */
    @Background(serial = "storange")
    public void saveVol(int volumeDrank) {
        if (storangeDao == null)
            storangeDao = new StorangeDao(getActivity());

        // One Calendar feeds both the date and the hour so they come from the same moment.
        Calendar calendar = Calendar.getInstance();
        String currentDate = getDateFormat("yyyy-MM-dd", calendar);
        String currentHour = getDateFormat("HH:mm", calendar);
        DateUtil mDate = new DateUtil();
        int day = mDate.getDayOfMonth();
        int month = mDate.getCurrentMonth();
        int year = mDate.getYear();
        int storangeVol = storangeDao.getStorangeVol();
        int totalStorangeVol = storangeDao.getStorangeTotalVol();
        int value = 0;
        // The credit is 1% for 1000 ml or more and half otherwise: 250 gives 125, 1500 gives 15.
        // Math.round on a double returns a long, hence the cast.
        if (volumeDrank >= 1000) {
            value = (int) Math.round(volumeDrank * 0.01);
        } else {
            value = (int) Math.round(volumeDrank * 0.5);
        }
        info.save(currentDate, currentHour, volumeDrank, day, month, year);
        // When the credit would pass the total, updateTotalStorange is called with the current
        // total first; the new storage value is then written as the unclamped sum.
        if (storangeVol + value > totalStorangeVol) {
            Log.i("WaterRegister", "Atualizar volume maximo storange " + totalStorangeVol);
            storangeDao.updateTotalStorange(totalStorangeVol);
        }
        storangeDao.updateStorange(storangeVol + value);
        // Refreshing after the save updates the progress bar and may trigger the goal alert.
        getTodayStatus();
    }

    @Background
    public void getTodayStatus() {
        Log.i("WaterRegister", "GetTodayStatus");
        // Runs on the default background executor, not the "storange" queue, and creates its DAOs
        // on first use.
        if (info == null)
            info = new RegisterDao(getActivity());
        if (userDao == null)
            userDao = new UserDao(getActivity());
        Calendar calendar = Calendar.getInstance();
        String currentDate = getDateFormat("yyyy-MM-dd", calendar);
        // Today's total is looked up by its yyyy-MM-dd string; both values arrive as strings and
        // either may be null.
        setTodayProgressbar(info.getVolByDate(currentDate), userDao.getUserGoal());
    }

    @UiThread
    public void setTodayProgressbar(String totalDialyVol, String goal) {
        Log.i("WaterRegister", "setTodayProgressbar " + totalDialyVol + " Goal " + goal);

        // A null total means there are no entries for today's date, so the flag is reset to 0 and
        // the goal alert can fire again that day.
        if (totalDialyVol == null) {
            totalDialyVol = "0";
            if (preference.isShowAlertGoal().get() == 1) {
                preference.isShowAlertGoal().put(0);
            }
        }
        // A missing goal becomes 0, and since 0 >= 0, any total then meets it.
        if (goal == null) {
            goal = "0";
        }

        todayProgressbar.setMax(Integer.parseInt(goal));
        todayProgressbar.setProgress(Integer.parseInt(totalDialyVol));
        todayProgressbar.setTitle(totalDialyVol + " ml");
        todayProgressbar.setSubTitle(String.format(getString(R.string.of), goal));

        // A flag of 0 means the alert has not shown since the last reset. Setting it to 1 stops
        // later refreshes that day from repeating the alert and the bonus. For example, with a
        // goal of 2000 and a total of 1800, adding 250 gives 2050 >= 2000, so the alert shows and
        // 500 is added once.
        if (Integer.parseInt(totalDialyVol) >= Integer.parseInt(goal)
                && preference.isShowAlertGoal().get() == 0) {
            Log.i("WaterRegister", "Warning " + totalDialyVol + " Goal " + goal);
            showAlert();
            preference.isShowAlertGoal().put(1);
            saveBonus();
        }
    }

    /**
     * Shares the "storange" serial queue with saveVol, so the bonus is added after any save queued
     * before it.
     */
    @Background(serial = "storange")
    void saveBonus(){
        if(storangeDao==null)
            storangeDao = new StorangeDao(getActivity());
        int storangeVol  = storangeDao.getStorangeVol();
        storangeDao.updateStorange(storangeVol+BONUS);
    }

    /**
     * A new formatter is built on each call, using the default locale.
     */
    public String getDateFormat(String format, Calendar cal) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String currentTime = sdf.format(cal.getTime());

        return currentTime;
    }

    /**
     * Math.round rounds halves up: a credit of 166.5 is shown as 167.
     */
    void showToast(double qtdeVol) {
        Toast.makeText(getActivity(), String.format(getString(R.string.storangeAdd), Math.round(qtdeVol)), Toast.LENGTH_SHORT).show();
    }

    void showAlert() {
        ViewUtil.showWarnning(getActivity(), getString(R.string.wellDone)
                , getString(R.string.hydrate_register_message), 0
                , String.format(getString(R.string.bonusAdd), BONUS));
    }

    /**
     * Used for custom amounts of 1000 ml or more; the warning dialog shows the smaller 1% credit.
     */
    void showWarnning(double qtdeVol) {
        ViewUtil.showWarnning(getActivity(), getString(R.string.warning_title)
                , getString(R.string.hydrate_register_warning), 0
                , String.format(getString(R.string.storangeAdd), Math.round(qtdeVol)));
    }

    public void anotherVolDialog() {

        final Dialog anotherVolDialog = new Dialog(getActivity());
        anotherVolDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        anotherVolDialog.setContentView(R.layout.other_value_ml_layout);
        anotherVolDialog.setCancelable(true);
        anotherVolDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        FooterButtonView footerButton = (FooterButtonView) anotherVolDialog.findViewById(R.id.footerDialogButton);
        footerButton.setRightButton(R.string.Ok, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EditText vol = (EditText) anotherVolDialog.findViewById(R.id.valueMl);
                // An empty field is rejected before parsing; the field takes up to five digits, so
                // parseInt gets a number that fits an int.
                if (!vol.getText().toString().isEmpty()) {
                    int volMl = Integer.parseInt(vol.getText().toString());
                    if(volMl>0) {
                        // The preview uses the same rule as saveVol, so the credit shown matches
                        // the one stored: 333 ml gives 166.5, shown and stored as 167; 1500 ml
                        // gives 15.
                        if (volMl >= 1000) {
                            showWarnning(volMl * 0.01);
                        } else {
                            showToast(volMl * 0.5);
                        }

                        saveVol(volMl);
                        // The dialog closes only after a valid save; an empty or zero value keeps
                        // it open and shows a toast.
                        anotherVolDialog.dismiss();
                    }else {
                        Toast.makeText(getActivity(), getString(R.string.informZeroValue), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(getActivity(), getString(R.string.informValueIngested), Toast.LENGTH_SHORT).show();
                }
            }
        });
        anotherVolDialog.show();

    }

    private void presentShowcaseSequence() {

        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(200);

        // The SHOW_CASE_REGISTER id keys this sequence within the library.
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(getActivity(), SHOW_CASE_REGISTER);
        sequence.setConfig(config);

        sequence.addSequenceItem(new MaterialShowcaseView.Builder(getActivity())
                .setTarget(fab).setDismissText(R.string.gotit)
                .setContentText(R.string.registerButtonDesciprion)
                .setContentTextColor(getResources().getColor(R.color.white))
                .setMaskColour(getResources().getColor(R.color.blueTransparent))
                .setDismissOnTouch(true).build());
        sequence.start();


    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("waterHistoric", "onResume");
        // A screen view is sent on every resume, not only on the first display.
        mTracker.setScreenName("Register");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

}
