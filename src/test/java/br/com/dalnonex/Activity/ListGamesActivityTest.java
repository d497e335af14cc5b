/*
 * Robolectric test of the games list. It checks the three banners, then clicks each one. For each
 * click it checks the description dialog's text, header and whether a level choice is shown, and
 * sees which game activity starts with which Level extra. A final click on the left button closes
 * a dialog without starting anything.
 */
package br.com.dalnonex.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import br.com.dalnonex.Activity.Games.TicTacToeActivity_;
import br.com.dalnonex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListGamesActivityTest {

    // Three banners; each opens its description, play starts the game with the checked level, exit closes.
    @Test
    public void opensEachGameWithItsLevel() {
        ListGamesActivity activity = Robolectric.buildActivity(ListGamesActivity_.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listGames);
        // Idling the looper lets the list lay out its rows, so getChildAt returns the banner
        // views.
        ShadowLooper.idleMainLooper();
        int[] banners = {R.drawable.baner_memory_game, R.drawable.baner_odd_even_game, R.drawable.baner_tic_tac_toe_game};
        assertEquals(3, list.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(banners[i], shadowOf(((ImageView) list.getChildAt(i)).getDrawable()).getCreatedFromResId());
        }

        Dialog dialog = open(list, 0, R.string.memory_game, R.drawable.header_memory, View.VISIBLE);
        play(dialog, 0);
        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals(MemoryGameActivity_.class.getName(), game.getComponent().getClassName());
        // With no radio button touched, the memory game gets level 1 by default. Choosing
        // radioHard below gives tic-tac-toe level 3.
        assertEquals(1, game.getIntExtra("Level", 0));

        // The odd/even dialog hides its level group (GONE), so no Level extra is checked for that
        // game.
        play(open(list, 1, R.string.odd_even_game, R.drawable.header_odd_even, View.GONE), 0);
        game = shadowOf(activity).getNextStartedActivity();
        assertEquals(SlideCardGameActivity_.class.getName(), game.getComponent().getClassName());

        play(open(list, 2, R.string.tic_tac_toe_game, R.drawable.header_tic_tac_toe, View.VISIBLE), R.id.radioHard);
        game = shadowOf(activity).getNextStartedActivity();
        assertEquals(TicTacToeActivity_.class.getName(), game.getComponent().getClassName());
        assertEquals(3, game.getIntExtra("Level", 0));

        dialog = open(list, 0, R.string.memory_game, R.drawable.header_memory, View.VISIBLE);
        dialog.findViewById(R.id.leftButton).performClick();
        assertFalse(dialog.isShowing());
        // A null next activity means the left button only dismissed the dialog.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Clicks the row at position, passing the position as the id too, which matches
     * ImageListGameAdapter.getItemId. It then takes the newest dialog and checks its description,
     * header image and level group visibility.
     */
    private static Dialog open(ListView list, int position, int text, int header, int levels) {
        list.performItemClick(list.getChildAt(position), position, position);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(list.getContext().getString(text), ((TextView) dialog.findViewById(R.id.game_description)).getText().toString());
        assertEquals(header, shadowOf(((ImageView) dialog.findViewById(R.id.header_dialog)).getDrawable()).getCreatedFromResId());
        assertEquals(levels, dialog.findViewById(R.id.game_level).getVisibility());
        return dialog;
    }

    private static void play(Dialog dialog, int radio) {
        // A radio of 0 keeps the default level; any other id is clicked before play.
        if (radio != 0) {
            ((RadioButton) dialog.findViewById(radio)).performClick();
        }
        dialog.findViewById(R.id.rightButton).performClick();
        assertFalse(dialog.isShowing());
    }
}
