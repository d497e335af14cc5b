package br.com.dalnonex.Activity.Games;

import android.app.Activity;

import org.androidannotations.annotations.EActivity;

/**
 * Stand-in for the solitaire game, which is not part of this code: an empty screen, so that
 * ListGamesActivity can name SolitaireActivity_. The games list never offers it.
 */
@EActivity
public class SolitaireActivity extends Activity {
}
