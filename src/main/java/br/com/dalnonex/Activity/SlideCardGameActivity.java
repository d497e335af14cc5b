/*
 * Runs a one-minute odd/even sorting game: a numbered card is shown, the player flings it left or
 * right toward the side labelled with its parity, and each correct sort adds VALORML to the score.
 * Touches reach the gesture detector through onTouchEvent. onDown copies the shown number onto
 * card2, and onFling calls moveLeft or moveRight. Those draw the next number, animate card2 away
 * and judge the copied number with isPar. When the countdown ends, the score is added to storage
 * in the background and a game-over dialog offers a restart through reset, which clears the state
 * and calls startGame again.
 */
package br.com.dalnonex.Activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.view.GestureDetectorCompat;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.dalnonex.Aplication.DalnoNexApplication;
import br.com.dalnonex.Dao.StorangeDao;
import br.com.dalnonex.R;
import br.com.dalnonex.Util.ViewUtil;
import br.com.dalnonex.View.FooterButtonView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.slide_card_game)
public class SlideCardGameActivity extends Activity implements GestureDetector.OnGestureListener {

    /**
     * Points added per correct sort; three correct flings give 3 × 10 = 30.
     */
    private static int VALORML = 10;
    /**
     * LEFT and RIGHT are the only two values getRandomNumber(3,1) can return, so activeFirstStage
     * always lands on one of them.
     */
    private static int LEFT = 2;
    private static int RIGHT = 1;
    /**
     * Game length in milliseconds, handed to the CountDownTimer together with a 1000 ms tick.
     */
    private static long TIME = 60000;


    //UI Elements
    @ViewById
    ImageView card;
    @ViewById
    ImageView card2;
    @ViewById
    TextView card1Text;
    @ViewById
    TextView card2Text;
    @ViewById
    RelativeLayout backgroundLeftTips2;
    @ViewById
    RelativeLayout backgroundRightTips2;
    @ViewById
    TextView textLeft1;
    @ViewById
    TextView textLeft2;
    @ViewById
    TextView textRight1;
    @ViewById
    TextView textRight2;
    @ViewById
    TextView timerSlideCard;
    @ViewById
    TextView timerSlideCardLabel;
    @ViewById
    TextView slideCardScoreNumber;
    @ViewById
    TextView slideCardEscoreLabel;
    @ViewById
    ImageView corretOrWrong;
    @ViewById
    AdView admobSlideCard;

    private TextView gameOverTitle;
    private TextView gameOverScoreLabel;
    private TextView gameOverScoreValue;
    private TextView gameOverTimeLabel;
    private TextView gameOverTimeValue;
    private TextView gameOverTimeUnit;
    private ImageView header;

    //Logical and model vars
    private GestureDetectorCompat mDetector;
    private List<String> vowel;
    private StorangeDao storangeDao = null;
    private AnimatorSet animatorSetLeft = null;
    private AnimatorSet animatorSetRight = null;
    private Random random = null;
    private int timePassed = 0;
    /**
     * Seconds left, recomputed on each tick; 42500 ms remaining shows as 42 because of integer
     * division.
     */
    private long tempoRestante;
    private CountDownTimer countDown;
    /**
     * Current score; it is shown in slideCardScoreNumber and in the game-over dialog, and
     * updateStorange adds it to the stored water.
     */
    private int mlNumber = 0;
    private boolean isWinner = false;
    private int totalScore = 0;
    /**
     * Side (LEFT or RIGHT) labelled even for this round; the opposite side is labelled odd.
     */
    private int evenSide;
    private int vowelSide;
    /**
     * Last number dealt, kept so getNextCard can avoid dealing the same number twice in a row.
     */
    private int currentNumber = 0;

    private Tracker mTracker;

    /**
     * Runs once the layout views are bound, so the injected views are usable here. It loads the
     * banner ad, takes the analytics tracker used in onResume, then starts the first round.
     */
    @AfterViews
    void init(){
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        admobSlideCard.loadAd(adRequest);
        DalnoNexApplication application = (DalnoNexApplication) getApplication();
        mTracker = application.getDefaultTracker();
        startGame();
    }

    private void activeFirstStage(){
        // Bounds 3 and 1 give 1 or 2, so each side has an even chance of being labelled even.
        evenSide = getRandomNumber(3,1);

        if(evenSide == LEFT) {
            textLeft2.setText(getString(R.string.even));
            textRight2.setText(getString(R.string.odd));
        }
        else
        {
            textLeft2.setText(getString(R.string.odd));
            textRight2.setText(getString(R.string.even));
        }

        // Deals the first card; card2 gets its value only when the player touches down.
        card1Text.setText(getNextCard());


    }

    /**
     * Rebuilds the gesture detector and DAO on every call, including restarts from reset, and
     * shows the current score, which is 0 after reset.
     */
    public void startGame(){
        mDetector = new GestureDetectorCompat(this,this);
        storangeDao = new StorangeDao(this);
        slideCardScoreNumber.setText(String.valueOf(mlNumber));
        ViewUtil.setFont(this, slideCardEscoreLabel);
        ViewUtil.setFont(this, slideCardScoreNumber);
        ViewUtil.setFont(this, timerSlideCardLabel);
        ViewUtil.setFont(this, timerSlideCard);

        activeFirstStage();
        // The countdown starts last, after the labels and the first card are in place.
        startCronometro();





    }
    /**
     * Nulling countDown makes startCronometro build a fresh 60-second timer, and nulling random
     * makes getRandomNumber create a new generator.
     */
    public void reset(){
        mlNumber = 0;
        timePassed = 0;
        isWinner = false;
        countDown= null;
        totalScore = 0;
        random= null;
        startGame();
    }

    /**
     * Draws 1 to 99 and bumps a repeat by one, so the shown number always changes. With 42 on
     * screen, a draw of 42 becomes 43, and a repeated 99 becomes 100.
     */
    public String getNextCard(){
        int randomNumber = getRandomNumber(100,1);
        if(randomNumber == currentNumber)
            randomNumber++;

        currentNumber = randomNumber;
        return String.valueOf(currentNumber);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Activity touches not taken by a child view are fed to the detector, which calls back
        // onDown and onFling below.
        this.mDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        Log.i("SlideCardGame", "OnDown");
        // Copies the number on screen onto card2, the card that flies off; moveLeft and moveRight
        // judge this copied value after card1 has moved on to the next number.
        card2.setVisibility(View.VISIBLE);
        card2Text.setVisibility(View.VISIBLE);
        card2Text.setText(card1Text.getText());

        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        Log.i("SlideCardGame", "onFlig x1:: "+e1.getX()+ " x2:: " +e2.getX() + " Y1:: " +e1.getY() + " x2:: " +e2.getY());
        // Direction comes only from the horizontal start and end points. Ending further left is a
        // left fling and ending further right is a right fling; an equal x moves nothing but still
        // reports the fling as handled.
        if(e1.getX() > e2.getX()){
            moveLeft();
        }else if(e1.getX() < e2.getX()){
            moveRight();
        }

        return true;
    }

    public void moveLeft(){
        // The next number goes onto card1 straight away, while card2 still holds the number being
        // judged.
        card1Text.setText(getNextCard());
        ArrayList<Animator> cardAnimators = new ArrayList<Animator>();
        // The same AnimatorSet is kept across left flings and is created only on the first one.
        if(animatorSetLeft == null){
            animatorSetLeft = new AnimatorSet();
        }

        // card2 and its text are moved together from card2's current screen x, so the number
        // travels with the card.
        cardAnimators.add(ViewUtil.moveLeft(card2, getRelativePosition()));
        cardAnimators.add(ViewUtil.moveLeft(card2Text, getRelativePosition()));
        animatorSetLeft.playTogether(cardAnimators);
        animatorSetLeft.start();
        // Scores when the fling goes toward the side labelled with the card's parity. With even on
        // the left, a left fling of 38 scores and a left fling of 37 shows the wrong icon.
        if(evenSide == LEFT){
            if(isPar()){
                setScore();
                setCorretOrWrong(true);
            }else{
                setCorretOrWrong(false);
            }
        }else{
            if(!isPar()){
                setScore();
                setCorretOrWrong(true);
            }else{
                setCorretOrWrong(false);
            }
        }


    }

    public void moveRight(){
        card1Text.setText(getNextCard());

        ArrayList<Animator> cardAnimators = new ArrayList<Animator>();
        if(animatorSetRight == null){
            animatorSetRight = new AnimatorSet();
        }
        cardAnimators.add(ViewUtil.moveRight(card2, getRelativePosition()));
        cardAnimators.add(ViewUtil.moveRight(card2Text, getRelativePosition()));
        animatorSetRight.playTogether(cardAnimators);
        animatorSetRight.start();

        // Mirror of moveLeft: a right fling is correct when the right side is labelled even and
        // the card is even, or when it is labelled odd and the card is odd.
        if(evenSide == RIGHT){
            if(isPar()){
                setScore();
                setCorretOrWrong(true);
            }else{
                setCorretOrWrong(false);
            }
        }else{
            if(!isPar()){
                setScore();
                setCorretOrWrong(true);
            }else{
                setCorretOrWrong(false);
            }
        }
    }

    /**
     * Flashes the correct or wrong icon for 300 ms. The Handler is created on the calling thread,
     * the UI thread here, so the hide also runs there.
     */
    public void setCorretOrWrong(boolean isCorrect) {
        corretOrWrong.setVisibility(View.VISIBLE);
        if(isCorrect) {
            corretOrWrong.setImageResource(R.drawable.correct_icon);
        }
        else {
            corretOrWrong.setImageResource(R.drawable.wrong_icon);
        }
        Handler hVisibility = new Handler();
        hVisibility.postDelayed(new Runnable() {
            @Override
            public void run() {
                corretOrWrong.setVisibility(View.INVISIBLE);
            }
        }, 300);
    }

    public void setScore(){
        mlNumber += VALORML;
        slideCardScoreNumber.setText(String.valueOf(mlNumber));
    }

    /**
     * Returns card2's x coordinate on screen, read from the two-element array filled by
     * getLocationOnScreen.
     */
    public int getRelativePosition(){
        final int location[] = new int[2];
        card2.getLocationOnScreen(location);
        return location[0];
    }

    /**
     * Returns a value from lowValue up to hightValue - 1, since nextInt excludes its bound; the
     * generator is created on first use and again after reset.
     */
    public int getRandomNumber(int hightValue, int lowValue){
        if(random == null)
            random = new Random();

        int number =  random.nextInt(hightValue-lowValue)+lowValue;
        return number;
    }

    public boolean isPar(){
        // By the time a fling calls this, onDown has copied a number from getNextCard into
        // card2Text, so the text parses. For example, 37 % 2 = 1 gives false.
        int result = Integer.parseInt(card2Text.getText().toString()) % 2;
        return result == 0;
    }

    public void startCronometro(){
        // A timer is built only when none exists, so reset and stopCronometro, which both null
        // countDown, lead to a fresh one: of the seconds left after a pause, else of TIME;
        // otherwise the existing timer is started again.
        if(countDown == null) {
            Log.i("SlideCardGameActivity", "CountDown Nulo");
            countDown = new CountDownTimer(tempoRestante > 0 ? tempoRestante * 1000 : TIME, 1000) {

                public void onTick(long millisUntilFinished) {
                    tempoRestante = millisUntilFinished / 1000;
                    timerSlideCard.setText(String.valueOf(tempoRestante) + " " + getString(R.string.seconds));
                    Log.i("SlideCardGameActivity", "seconds remaining: " + millisUntilFinished / 1000);
                }

                // At zero, the dialog is shown first and then the score is added to storage on a
                // background thread.
                public void onFinish() {
                    Log.i("SlideCardGameActivity", "onFinish");
                    tempoRestante = 0;
                    timerSlideCard.setText(String.valueOf(tempoRestante) + " " + getString(R.string.seconds));
                    showGameOver();
                    updateStorange();
                }
            };
        }
        countDown.start();
    }

    /**
     * Cancels and drops the timer so no tick or onFinish fires while the activity is paused.
     */
    public void stopCronometro(){
        Log.i("SlideCardGameActivity", "StopCronometro");
        if(countDown != null) {
            countDown.cancel();
            countDown = null;
        }
    }

    /**
     * Builds a non-cancelable dialog, so Back cannot close it and the player must pick Again
     * (dismiss and reset) or Exit (finish). The time row is reused to show the score label, the
     * unit and mlNumber.
     */
    public void showGameOver(){
        final Dialog alerta = new Dialog(this);
        alerta.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alerta.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alerta.setContentView(R.layout.game_over);
        gameOverTitle=(TextView)alerta.findViewById(R.id.gameOverTitle);
        gameOverScoreLabel=(TextView)alerta.findViewById(R.id.gameOverScoreLabel);
        gameOverScoreValue=(TextView)alerta.findViewById(R.id.gameOverScoreValue);
        gameOverTimeLabel=(TextView)alerta.findViewById(R.id.gameOverTimeLabel);
        gameOverTimeValue=(TextView)alerta.findViewById(R.id.gameOverTimeValue);
        gameOverTimeUnit=(TextView)alerta.findViewById(R.id.gameOverTimeUnit);
        header=(ImageView)alerta.findViewById(R.id.header_dialog);
        FooterButtonView footerButton=(FooterButtonView)alerta.findViewById(R.id.footerButton);

        ViewUtil.setFont(this,gameOverTitle);
        ViewUtil.setFont(this, gameOverScoreLabel);
        ViewUtil.setFont(this,gameOverScoreValue);
        ViewUtil.setFont(this,gameOverTimeLabel);
        ViewUtil.setFont(this,gameOverTimeValue);
        ViewUtil.setFont(this,gameOverTimeUnit);
        ViewUtil.setFont(this,footerButton.getRightButton());
        ViewUtil.setFont(this,footerButton.getLeftButton());

        header.setBackgroundResource(R.drawable.header_odd_even);

        gameOverTimeLabel.setVisibility(View.VISIBLE);
        gameOverTimeUnit.setVisibility(View.VISIBLE);
        gameOverTimeLabel.setText(R.string.score_label);
        gameOverTimeUnit.setText(getString(R.string.unit));
        gameOverTimeValue.setText(String.valueOf(mlNumber));
        footerButton.setRightButton(R.string.again, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alerta.dismiss();
                reset();
            }
        });



        footerButton.setLeftButton(R.string.exit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alerta.dismiss();
                finish();
            }
        });

        alerta.setCancelable(false);


        // The dialog is shown only while countDown is set; after stopCronometro has cleared it,
        // nothing appears.
        if(countDown != null)
            alerta.show();


    }

    /**
     * Runs off the UI thread and adds the score to the stored volume. With 900 stored, a total of
     * 1000 and a score of 200, the sum 1100 exceeds the total, so updateTotalStorange is called
     * with 1000 and the stored volume becomes 1100.
     */
    @Background
    public void updateStorange(){
        int storangeVol = storangeDao.getStorangeVol();
        int totalStorange = storangeDao.getStorangeTotalVol();

        if(mlNumber + storangeVol > totalStorange){
            storangeDao.updateTotalStorange(totalStorange);
        }

        storangeDao.updateStorange(mlNumber+storangeVol);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping here keeps the countdown from finishing and opening the dialog while the game
        // is not in front.
        stopCronometro();
    }
    @Override
    public void onResume() {
        super.onResume();
        // A round paused before its end goes on; tempoRestante is 0 on the first resume and
        // after a time-out.
        if(countDown == null && tempoRestante > 0)
            startCronometro();
        // Reports a screen view each time the game comes to the front.
        mTracker.setScreenName("Odd Even ");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
