/*
 * Robolectric tests that launch the memory game with a "Level" extra and play it through its
 * views. start and grid build the activity and check the card count, the columns and the timer
 * text. play taps cards until a number of pairs match, reading each face through tap and image.
 * The clock moves only when a test idles the main looper, and the score, the game-over dialog and
 * the stored volume are checked after each stage.
 */
package br.com.dalnonex.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.dalnonex.Adapter.ImageAdapter;
import br.com.dalnonex.Dao.StorangeDao;
import br.com.dalnonex.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MemoryGameActivityTest {

    /**
     * The stored-volume checks assume the storage holds 2000 when a test starts under this rule,
     * as the sum 2000 + 60 + 79 below shows.
     */
    @Rule
    public final TestRule appState = MainActivityTest.freshApp();

    // Easy: 12 cards in 3 columns, 90 s; pairs score 10, the last opens game over and fills the storage; again, time out, exit.
    @Test
    public void playsEasyToTheEnd() {
        GridView grid = start(1, 12, 3, "89 s");
        Activity activity = (Activity) grid.getContext();
        // Ten seconds pass before play starts. play only runs tasks already due, so the timer
        // still reads 79 s after all six pairs.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        play(grid, 6, 10);
        assertEquals("79 s", text(activity, R.id.timer));

        Dialog over = ShadowDialog.getLatestDialog();
        assertTrue(over.isShowing());
        // Five more seconds change nothing. The dialog's 139 is 6 pairs × 10 = 60 plus the 79
        // seconds left, and the storage gains that score: 2000 + 139.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("139", text(over, R.id.gameOverScoreValue));
        assertEquals(2000 + 60 + 79, new StorangeDao(activity).getStorangeVol());

        // The right button deals a new easy game with full time, a score of 0 and card 0 face
        // down.
        over.findViewById(R.id.rightButton).performClick();
        grid = grid(activity, 12, 3, "89 s");
        assertEquals("0", text(activity, R.id.scoreNumber));
        assertEquals(R.drawable.oculto, image(grid, 0));

        // With no taps all 90 s run out. The left button then finishes the activity, and the
        // storage stays at 2139 because a score of 0 adds nothing.
        ShadowLooper.idleMainLooper(90, TimeUnit.SECONDS);
        over = ShadowDialog.getLatestDialog();
        assertTrue(over.isShowing());
        assertEquals("0 s", text(activity, R.id.timer));
        over.findViewById(R.id.leftButton).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(2139, new StorangeDao(activity).getStorangeVol());
    }

    // Normal and hard: grid, columns, time and the points of a pair.
    @Test
    public void levelsSetGridTimeAndPoints() {
        // Level 2 deals 24 cards in 4 columns with 119 s and 30 points a pair; level 3 deals 30
        // cards in 5 columns with 179 s and 50 points a pair.
        play(start(2, 24, 4, "119 s"), 1, 30);
        play(start(3, 30, 5, "179 s"), 1, 50);
    }

    // Leaving mid-game stops the clock and coming back runs it on from the seconds left.
    @Test
    public void clockGoesOnAfterAPause() {
        ActivityController<MemoryGameActivity_> game = Robolectric.buildActivity(MemoryGameActivity_.class,
                new Intent().putExtra("Level", 1)).setup();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // 10 s run before the pause, and the 100 s while stopped open no dialog. After resuming it
        // takes 70 + 10 s, so the game ends after 10 + 80 = 90 s of running time.
        game.pause().stop();
        ShadowLooper.idleMainLooper(100, TimeUnit.SECONDS);
        assertNull(ShadowDialog.getLatestDialog());
        game.restart().resume();
        ShadowLooper.idleMainLooper(70, TimeUnit.SECONDS);
        assertNull(ShadowDialog.getLatestDialog());
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("0 s", text(game.get(), R.id.timer));
    }

    // Fewer cards than columns make one row as tall as the grid.
    @Test
    public void fewerCardsThanColumnsFillOneRow() {
        GridView grid = start(1, 12, 3, "89 s");
        ImageAdapter adapter = new ImageAdapter(grid.getContext(), Arrays.asList(R.drawable.oculto, R.drawable.oculto), 3);
        assertEquals(grid.getHeight(), adapter.getView(0, null, grid).getLayoutParams().height);
    }

    private static GridView start(int level, int cards, int columns, String time) {
        Intent intent = new Intent().putExtra("Level", level);
        return grid(Robolectric.buildActivity(MemoryGameActivity_.class, intent).setup().get(), cards, columns, time);
    }

    /**
     * Idles first so that posted work has run before the grid is counted and the timer read.
     */
    private static GridView grid(Activity activity, int cards, int columns, String time) {
        ShadowLooper.idleMainLooper();
        GridView grid = (GridView) activity.findViewById(R.id.memoryGridView);
        assertEquals(cards, grid.getChildCount());
        assertEquals(columns, grid.getNumColumns());
        assertEquals(time, text(activity, R.id.timer));
        return grid;
    }

    /**
     * seen holds the drawable id of each card shown and not yet matched, and 0 otherwise; next is
     * the first card never tapped, so new cards are met left to right. A turn taps a known
     * matching pair if there is one; otherwise it taps a new card, then that card's known twin or
     * another new card. A match zeroes both entries, and the score must read found × points.
     * Example A B A B: turn 1 taps 0 and 1 and misses; turn 2 taps 2, finds 0 and matches; turn 3
     * taps 3 and matches 1.
     */
    private static void play(GridView grid, int pairs, int points) {
        int[] seen = new int[grid.getChildCount()];
        int next = 0, found = 0;
        while (found < pairs) {
            int a = next, b = -1;
            for (int i = 0; i < next; i++) {
                for (int j = i + 1; j < next; j++) {
                    if (seen[i] != 0 && seen[i] == seen[j]) { a = i; b = j; }
                }
            }
            int first = tap(grid, a);
            assertNotEquals(R.drawable.oculto, first);
            if (a == next) {
                for (int j = 0; j < next; j++) if (seen[j] == first) b = j;
                seen[next++] = first;
            }
            if (b < 0) b = next++;
            seen[b] = tap(grid, b);
            if (seen[b] == first) {
                seen[a] = seen[b] = 0;
                found++;
            } else {
                assertEquals(R.drawable.oculto, image(grid, a));
                assertEquals(R.drawable.oculto, image(grid, b));
            }
            assertEquals(String.valueOf(found * points), text(grid.getContext(), R.id.scoreNumber));
        }
    }

    /**
     * The face is read before idling, because after the idle a missed pair is back to the hidden
     * image.
     */
    private static int tap(GridView grid, int position) {
        grid.performItemClick(grid.getChildAt(position), position, position);
        int shown = image(grid, position);
        ShadowLooper.idleMainLooper();
        return shown;
    }

    private static int image(GridView grid, int position) {
        return shadowOf(((ImageView) grid.getChildAt(position)).getDrawable()).getCreatedFromResId();
    }

    private static String text(Object screen, int id) {
        View view = screen instanceof Dialog ? ((Dialog) screen).findViewById(id) : ((Activity) screen).findViewById(id);
        return ((TextView) view).getText().toString();
    }
}
