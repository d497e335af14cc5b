/*
 * Runs a timed tic-tac-toe round against a computer opponent and turns the result into a score.
 * startGame builds a fresh TicTacToeBoard, applies the level timing, starts the countdown and
 * randomly picks who moves first. Player taps in onTouchEvent and delayed AI moves in callIA both
 * mark the board through atribuiBoard. They share myTurn and isGameOver, which decide who may move
 * and stop pending AI moves once the round ends. A win, loss or tie goes through finishGame, which
 * stops the timer and a second later shows the dialog and runs updateScore; running out of time
 * only shows the dialog.
 */
package br.com.dalnonex.Activity.Games;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.dalnonex.Aplication.DalnoNexApplication;
import br.com.dalnonex.Dao.StorangeDao;
import br.com.dalnonex.R;
import br.com.dalnonex.Util.Games.Coordenada;
import br.com.dalnonex.Util.Games.GameInfo;
import br.com.dalnonex.Util.Games.TicTacToeAI;
import br.com.dalnonex.Util.Games.TicTacToeBoard;
import br.com.dalnonex.Util.ViewUtil;
import br.com.dalnonex.View.FooterButtonView;
import br.com.dalnonex.View.TicTacToeBoardView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Random;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_tictactoe)
public class TicTacToeActivity extends Activity {

    @ViewById(R.id.boardView)
    TicTacToeBoardView boardView;

    @ViewById(R.id.timerTictactoe)
    TextView timerTictactoe;

    @ViewById(R.id.scoreNumberTictactoe)
    TextView scoreNumberTictactoe;

    @ViewById(R.id.scoreLabelTictactoe)
    TextView scoreLabelTictactoe;

    @ViewById(R.id.timeLabelTictactoe)
    TextView timeLabelTictactoe;

    @ViewById(R.id.turnLabelTictactoe)
    TextView turnLabelTictactoe;

    @ViewById(R.id.admobTicTacToeGame)
    AdView admobTicTacToeGame;

    private TicTacToeAI ai;

    /**
     * True while a touch may mark a cell; false while an AI move is waiting on its delay.
     */
    private boolean myTurn = true;
    /**
     * Set by finishGame and CountDown.onFinish and cleared again by startGame; the delayed AI
     * runnable checks it so no move lands after the round ends.
     */
    private boolean isGameOver = false;

    private CountDown countDown;
    private TicTacToeBoard mBoard;
    /**
     * Whole seconds left on the countdown; after the round the score animation drains it to zero,
     * one second at a time, into mlNumber.
     */
    private long tempoRestante;

    // Modal
    private TextView gameOverTitle, gameOverScoreLabel, gameOverScoreValue,
            gameOverTimeLabel, gameOverTimeValue, gameOverTimeUnit,
            gameOverScoreUnit;

    /**
     * mlNumber is the base result score (50 loss, 75 tie, 100 win); totalScore is that base plus
     * the seconds left, computed in updateScore.
     */
    private int mlNumber = 0, totalScore = 0;

    private ImageView header;

    private StorangeDao storangeDao = null;

    /**
     * TIME is the round length in ms and DELAY the pause before each AI move; both are static and
     * set by setLevel, and since the switch has no default, a level matching no case keeps the
     * values set last.
     */
    private static long TIME = 30000, DELAY = 2000;
    private static int NUMCOLUMNS = 3;

    private Tracker mTracker;

    @AfterViews
    void init() {

        // Request Admob
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();

        admobTicTacToeGame.loadAd(adRequest);

        // GA
        DalnoNexApplication application = (DalnoNexApplication) getApplication();
        mTracker = application.getDefaultTracker();

        // All setup beyond the ad and tracker lives in startGame so the dialog's "again" button
        // can rerun it.
        startGame();

    }

    private void startGame() {

        Intent intent = getIntent();

        storangeDao = new StorangeDao(this);

        isGameOver = false;

        // The score label starts at 50, the same value a loss gives, before any result is known.
        scoreNumberTictactoe.setText("50");
        turnLabelTictactoe.setText(R.string.tic_tac_toe_turn);

        // Font
        ViewUtil.setFont(this, scoreNumberTictactoe);
        ViewUtil.setFont(this, timerTictactoe);
        ViewUtil.setFont(this, scoreLabelTictactoe);
        ViewUtil.setFont(this, timeLabelTictactoe);

        // A new board each round; setLevel must run after this because the AI is built on mBoard.
        mBoard = new TicTacToeBoard();

        boardView.setPositions(mBoard.getBoard());
        setLevel(intent.getIntExtra("Level", 0));
        boardView.setColorPlayerO("#6495ED"); //Azul
        boardView.setColorPlayerX("#6495ED"); //Azul

        // The timer starts before the first move, so an AI opening move's delay already uses up
        // round time.
        startCronometro();

        // Random value of firts move
        myTurn = new Random().nextBoolean();

        if (!myTurn) {

            turnLabelTictactoe.setText(R.string.tic_tac_toe_turn_wm);
            callIA();

        }

    }

    /**
     * Builds the AI on the current board and picks round length and AI delay, e.g. NORMAL gives
     * 40000 ms for the round and 1000 ms before each AI move.
     */
    public void setLevel(int level) {

        ai = new TicTacToeAI(mBoard, level);

        switch (level) {
            case GameInfo.EASY:
                TIME = 30000;
                DELAY = 2000;
                break;
            case GameInfo.NORMAL:
                TIME = 40000;
                DELAY = 1000;
                break;
            case GameInfo.HARD:
                TIME = 50000;
                DELAY = 1000;
                break;
        }

    }

    /**
     * When the board still has a free cell, posts the AI move after DELAY; otherwise the round
     * ends at once as a tie worth 75.
     */
    public void callIA() {

        if (mBoard.canMove()) {

            turnLabelTictactoe.setText(R.string.tic_tac_toe_turn_wm);

            Handler handlerIA = new Handler();
            handlerIA.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // Rechecked when the runnable fires, since the timer may have ended the round
                    // during the delay.
                    if (!isGameOver && !myTurn) {

                        Coordenada positionAI = ai.takeTurn();
                        boolean marked = atribuiBoard(positionAI.getX(),
                                positionAI.getY(), GameInfo.PLAYER_AI);

                        // A rejected cell schedules a fresh attempt through callIA, so each retry
                        // waits another full DELAY while myTurn stays false.
                        if (!marked) {

                            // jogada ja existe, jogar novamente
                            callIA();

                        } else if (mBoard.hasWon(GameInfo.PLAYER_AI)) {

                            Log.e("TicTacToe", "Ia won");

                            scoreNumberTictactoe.setText("50");

                            mlNumber = 50;
                            boardView.setWin(mBoard.getPrintLineWinner());
                            finishGame(GameInfo.LOST);

                        } else if (mBoard.hasWon(GameInfo.PLAYER)) {

                            Log.e("TicTacToe", "Play won");

                            scoreNumberTictactoe.setText("100");

                            mlNumber = 100;
                            boardView.setWin(mBoard.getPrintLineWinner());
                            finishGame(GameInfo.WON);

                        } else if (!mBoard.canMove()) {

                            Log.e("TicTacToe", "Can't move");

                            scoreNumberTictactoe.setText("75");

                            mlNumber = 75;
                            finishGame(GameInfo.TIED);

                        } else {

                            turnLabelTictactoe.setText(R.string.tic_tac_toe_turn);
                            // Only here does control return to the player after an AI move.
                            myTurn = true;

                        }

                    }

                }
            }, DELAY);


        } else {

            scoreNumberTictactoe.setText("75");

            mlNumber = 75;
            finishGame(GameInfo.TIED);

        }

    }

    /**
     * On finger up, finds which cell of the 3x3 grid holds the point from the view's offsets and
     * cell size; e.g. offsets 20 and lineSize 100 make a touch at (250, 130) fall in x = 2 (220 to
     * 320) and y = 1 (120 to 220).
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {

            int offsetX = boardView.getOffsetX();
            int offsetY = boardView.getOffsetY();

            int lineSize = boardView.getLineSize();

            // Isto da margem exata dos nossos quadrados nas linhas e colunas
            for (int x = 0; x < 3; x++) {

                for (int y = 0; y < 3; y++) {

                    Rect r = new Rect(x * lineSize + offsetX, y * lineSize + offsetY, x * lineSize + offsetX + lineSize, y * lineSize + offsetY + lineSize);

                    if (r.contains((int) event.getX(), (int) event.getY())) {

                        Log.i("TicTacToe", "on Touch position x " + x + " position y " + y);

                        // Taps outside the player's turn are consumed without marking anything.
                        if (myTurn) {

                            boolean marked = atribuiBoard(x, y, GameInfo.PLAYER);

                            if (marked) {

                                // The win check comes before the free-cell check so a winning move
                                // on the last free cell counts as a win.
                                if (!mBoard.hasWon(GameInfo.PLAYER)) {

                                    if (mBoard.canMove()) {

                                        // myTurn drops before callIA so taps during the AI delay
                                        // are ignored.
                                        myTurn = false;
                                        callIA();
                                        return true;

                                    } else {

                                        scoreNumberTictactoe.setText("75");

                                        mlNumber = 75;
                                        finishGame(GameInfo.TIED);
                                        return true;

                                    }

                                } else {

                                    scoreNumberTictactoe.setText("100");

                                    mlNumber = 100;
                                    boardView.setWin(mBoard.getPrintLineWinner());
                                    finishGame(GameInfo.WON);
                                    return true;
                                }

                            }

                        }

                        return true;
                    }

                }

            }

        }

        return true;
    }

    /**
     * Screen x is the column and y the row, so they go to markMove in swapped order; the view is
     * refreshed only when the board accepted the cell.
     */
    private boolean atribuiBoard(int positionX, int positionY, int player) {

        Log.i("TicTacToeActivity", "atribuiBoad player " + player);

        boolean marked = mBoard.markMove(positionY, positionX, player);

        if (marked) {

            boardView.setPositions(mBoard.getBoard());

        }

        return marked;

    }

    /**
     * Keeps the new timer in countDown so finishGame, onFinish and onDestroy can cancel it; it
     * ticks every 1000 ms.
     */
    public void startCronometro() {

        countDown = new CountDown(TIME, 1000);
        countDown.start();

    }

    /**
     * Cancelling the timer freezes tempoRestante at the seconds left. After 1 s showGameOver runs
     * before updateScore, because it fills the dialog view fields that updateScore writes to.
     */
    private void finishGame(final int resultado) {

        isGameOver = true;
        countDown.cancel();

        Handler hGameOver = new Handler();
        hGameOver.postDelayed(new Runnable() {

            @Override
            public void run() {

                showGameOver();
                updateScore(resultado);

            }
        }, 1000);

    }

    public class CountDown extends CountDownTimer {

        public CountDown(long millisInFuture, long countDownInterval) {

            super(millisInFuture, countDownInterval);

        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Integer division drops the fraction, e.g. 29500 ms shows as 29.
            tempoRestante = millisUntilFinished / 1000;
            timerTictactoe.setText(String.valueOf(tempoRestante) + " "
                    + getString(R.string.seconds));

        }

        @Override
        public void onFinish() {

            // When time runs out the dialog is shown without updateScore; isGameOver keeps a
            // pending AI move from running.
            isGameOver = true;
            // The last tick can fire above zero, so zero is set explicitly.
            tempoRestante = 0;

            timerTictactoe.setText(String.valueOf(tempoRestante) + " "
                    + getString(R.string.seconds));

            countDown.cancel();

            showGameOver();

        }

    }

    /**
     * Builds a dialog from game_over and stores its views in fields for updateScore. "Again"
     * redraws the board view and reruns startGame for a new round, and "exit" closes the activity.
     */
    public void showGameOver() {

        final Dialog alerta = new Dialog(this);
        alerta.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Transparent dialog background
        alerta.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        alerta.setContentView(R.layout.game_over);

        gameOverTitle = (TextView) alerta.findViewById(R.id.gameOverTitle);
        gameOverScoreLabel = (TextView) alerta.findViewById(R.id.gameOverScoreLabel);
        gameOverScoreValue = (TextView) alerta.findViewById(R.id.gameOverScoreValue);
        gameOverTimeLabel = (TextView) alerta.findViewById(R.id.gameOverTimeLabel);
        gameOverTimeValue = (TextView) alerta.findViewById(R.id.gameOverTimeValue);
        gameOverTimeUnit = (TextView) alerta.findViewById(R.id.gameOverTimeUnit);
        gameOverScoreUnit = (TextView) alerta.findViewById(R.id.gameOverScoreUnit);
        header = (ImageView) alerta.findViewById(R.id.header_dialog);

        FooterButtonView footerButton = (FooterButtonView) alerta.findViewById(R.id.footerButton);

        // Header Image
        header.setBackgroundResource(R.drawable.header_tic_tac_toe);

        // Font
        ViewUtil.setFont(this, gameOverTitle);
        ViewUtil.setFont(this, gameOverScoreLabel);
        ViewUtil.setFont(this, gameOverScoreValue);
        ViewUtil.setFont(this, gameOverTimeLabel);
        ViewUtil.setFont(this, gameOverTimeValue);
        ViewUtil.setFont(this, gameOverTimeUnit);
        ViewUtil.setFont(this, gameOverScoreUnit);
        ViewUtil.setFont(this, footerButton.getRightButton());
        ViewUtil.setFont(this, footerButton.getLeftButton());

        // Footer button
        footerButton.setRightButton(R.string.again, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alerta.dismiss();
                boardView.redraw();
                startGame();

            }
        });

        footerButton.setLeftButton(R.string.exit, new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                alerta.dismiss();
                finish();

            }
        });

        // Not cancelable, so only the two footer buttons close it.
        alerta.setCancelable(false);
        alerta.show();

    }

    /**
     * Computes totalScore before the animation consumes mlNumber and tempoRestante, e.g. a win
     * with 12 s left stores 112. The runnable shows the time after 1 s and the score 1 s later,
     * then every 10 ms moves one second into the score (100/12, 101/11 … 112/0) and stops at zero.
     */
    public void updateScore(int resultado) {

        totalScore = mlNumber + (int) tempoRestante;

        // Marked @Background, so the storage update runs off the UI thread.
        updateStorange();

        if (resultado == GameInfo.LOST) {

            gameOverTitle.setText(R.string.tic_tac_toe_lost);

        } else if (resultado == GameInfo.TIED) {

            gameOverTitle.setText(R.string.tic_tac_toe_tied);

        } else {

            gameOverTitle.setText(R.string.tic_tac_toe_win);

        }

        final Handler hScore = new Handler();

        Runnable r = new Runnable() {

            boolean isShowScore = false;
            boolean isShowTime = false;

            @Override
            public void run() {

                if (isShowScore && isShowTime) {

                    if (tempoRestante > 0) {  //Pontuação por tempo restante

                        mlNumber++;
                        tempoRestante--;
                        gameOverScoreValue.setText(String.valueOf(mlNumber));
                        gameOverTimeValue
                                .setText(String.valueOf(tempoRestante));

                        hScore.postDelayed(this, 10);

                    }

                } else {

                    if (!isShowTime) {

                        gameOverTimeLabel.setVisibility(View.VISIBLE);
                        gameOverTimeUnit.setVisibility(View.VISIBLE);
                        gameOverTimeValue
                                .setText(String.valueOf(tempoRestante));
                        isShowTime = true;

                    } else if (!isShowScore) {

                        gameOverScoreLabel.setVisibility(View.VISIBLE);
                        gameOverScoreUnit.setVisibility(View.VISIBLE);
                        gameOverScoreValue.setText(String.valueOf(mlNumber));
                        isShowScore = true;

                    }

                    hScore.postDelayed(this, 1000);

                }

            }

        };

        hScore.postDelayed(r, 1000);

    }

    @Background
    public void updateStorange() {

        int storangeVol = storangeDao.getStorangeVol();
        int totalStorange = storangeDao.getStorangeTotalVol();

        if ((totalScore + storangeVol) > totalStorange) {

            storangeDao.updateTotalStorange(totalStorange);

        }

        storangeDao.updateStorange(totalScore + storangeVol);

    }

    @Override
    public void onResume() {

        super.onResume();

        // GA
        mTracker.setScreenName("Tic Tac Toe");
        // The screen view hit is sent on every resume, not only on the first start.
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

    }

    @Override
    public void onDestroy() {

        // A countdown left running would open the game-over dialog on the closed screen.
        countDown.cancel();
        super.onDestroy();

    }

}
