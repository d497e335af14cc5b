/*
 * Robolectric tests of the tic-tac-toe screen, driven by real touch events on the board view and
 * by advancing the main looper's clock. The first test plays games, with the player always taking
 * the first free cell, until a win, a loss and a tie have each been seen. After each game it
 * checks the board, the score, the dialog and the stored volume. The second test checks that the
 * time-out ends a game and that leaving the screen stops its countdown. freshApp clears singletons
 * and runs background work inline.
 */
package br.com.dalnonex.Activity.Games;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import br.com.dalnonex.Activity.MainActivityTest;
import br.com.dalnonex.Dao.StorangeDao;
import br.com.dalnonex.R;
import br.com.dalnonex.Util.Games.TicTacToeBoard;
import br.com.dalnonex.View.TicTacToeBoardView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TicTacToeActivityTest {

    @Rule
    public final TestRule appState = MainActivityTest.freshApp();

    // Touch marks X, the AI answers after 2 s; "again" replays until won, lost and tied were seen; the level sets the time.
    @Test
    public void playsUntilWonLostAndTied() {
        Activity activity = start(1);
        TicTacToeBoardView board = (TicTacToeBoardView) activity.findViewById(R.id.boardView);
        // Who moves first is read from the turn label, so the test touches only on the player's
        // turn.
        if (myTurn(activity)) touch(activity, board);
        // At 1.9 s the AI has no mark yet, and at 2.0 s it has one, which pins its answer delay at
        // 2 s.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertEquals(0, count(board.getPositions(), -1));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(1, count(board.getPositions(), -1));

        int stored = 2000;
        Set<String> results = new HashSet<String>();
        Dialog over = null;
        // Each pass plays one game. The 200-game cap fails the test instead of looping forever if
        // one outcome never comes up.
        for (int games = 1; results.size() < 3; games++) {
            assertTrue(games < 200);
            // A game is over when a dialog other than the previous game's becomes the latest.
            // Until then the player moves on its turn, and 2 s pass, enough for one AI answer.
            while (over == ShadowDialog.getLatestDialog()) {
                if (myTurn(activity)) touch(activity, board);
                ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            }
            over = ShadowDialog.getLatestDialog();
            // The outcome is recomputed from the view's final cells with TicTacToeBoard's own
            // rules: 1 is the player, -1 the AI, and a full board with no line is a tie.
            TicTacToeBoard rules = new TicTacToeBoard();
            rules.board = board.getPositions();
            int winner = rules.hasWon(1) ? 1 : rules.hasWon(-1) ? -1 : 0;
            assertEquals(winner != 0, board.isWin);
            if (winner != 0) {
                assertEquals(rules.getPrintLineWinner(), (int) ReflectionHelpers.getField(board, "printWinnerLine"));
            } else {
                assertFalse(rules.canMove());
            }
            // A win scores 100, a tie 75 and a loss 50, and the seconds left on the timer are
            // added. For example, a win with 12 s left adds 112 ml to the store. The seconds are
            // the first word of the timer text.
            int score = winner == 1 ? 100 : winner == -1 ? 50 : 75;
            int left = Integer.parseInt(text(activity, R.id.timerTictactoe).split(" ")[0]);
            assertEquals(String.valueOf(score), text(activity, R.id.scoreNumberTictactoe));
            String title = text(over, R.id.gameOverTitle);
            assertEquals(activity.getString(winner == 1 ? R.string.tic_tac_toe_win
                    : winner == -1 ? R.string.tic_tac_toe_lost : R.string.tic_tac_toe_tied), title);
            results.add(title);
            assertEquals(stored += score + left, new StorangeDao(activity).getStorangeVol());
            // Three more seconds pass before the dialog's score value is checked against the same
            // total that was stored.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            assertEquals(String.valueOf(score + left), text(over, R.id.gameOverScoreValue));
            if (results.size() < 3) {
                // The right button starts a new game on an empty board. Once all three outcomes
                // have been seen, the left button finishes the activity instead.
                over.findViewById(R.id.rightButton).performClick();
                assertEquals(9, count(board.getPositions(), 0));
            }
        }
        over.findViewById(R.id.leftButton).performClick();
        assertTrue(activity.isFinishing());
        // Levels 2 and 3 are only opened, so that start() checks their initial timers.
        start(2);
        start(3);
    }

    // The time-out ends the game even with the AI's answer pending; Back leaves no countdown to open a dialog later.
    @Test
    public void timeOutAndBackEndTheGame() {
        Activity activity = start(1);
        TicTacToeBoardView board = (TicTacToeBoardView) activity.findViewById(R.id.boardView);
        // Level 1 allows 29 s, so at 28.5 s the touch and the 3 s that follow run past the
        // time-out. The unchanged AI count and the single dialog show the game stopped there.
        ShadowLooper.idleMainLooper(28500, TimeUnit.MILLISECONDS);
        int ai = count(board.getPositions(), -1);
        touch(activity, board);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(ai, count(board.getPositions(), -1));
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // A second game is left with Back and then destroyed. A full minute of looper time must
        // add no dialog, so the count stays at one.
        ActivityController<TicTacToeActivity_> game = Robolectric.buildActivity(TicTacToeActivity_.class,
                new Intent().putExtra("Level", 1)).setup();
        game.get().onBackPressed();
        game.pause().stop().destroy();
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    private static Activity start(int level) {
        Intent intent = new Intent().putExtra("Level", level);
        Activity activity = Robolectric.buildActivity(TicTacToeActivity_.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        // level*10+19 gives 29, 39 and 49 seconds for levels 1 to 3.
        assertEquals((level * 10 + 19) + " s", text(activity, R.id.timerTictactoe));
        return activity;
    }

    private static boolean myTurn(Activity activity) {
        return text(activity, R.id.turnLabelTictactoe).equals(activity.getString(R.string.tic_tac_toe_turn));
    }

    private static void touch(Activity activity, TicTacToeBoardView board) {
        int[][] cells = board.getPositions();
        int free = 0;
        while (cells[free / 3][free % 3] != 0) free++;
        int size = board.getLineSize();
        int[] origin = new int[2];
        board.getLocationInWindow(origin);
        // The touch lands in the centre of that cell in window coordinates: the view's window
        // origin, plus the board's offset, plus the column or row times the cell size, plus half a
        // cell.
        float x = origin[0] + board.getOffsetX() + (free % 3) * size + size / 2;
        float y = origin[1] + board.getOffsetY() + (free / 3) * size + size / 2;
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(1, board.getPositions()[free / 3][free % 3]);
    }

    private static int count(int[][] cells, int mark) {
        int n = 0;
        for (int[] row : cells) for (int cell : row) if (cell == mark) n++;
        return n;
    }

    private static String text(Object screen, int id) {
        View view = screen instanceof Dialog ? ((Dialog) screen).findViewById(id) : ((Activity) screen).findViewById(id);
        return ((TextView) view).getText().toString();
    }
}
