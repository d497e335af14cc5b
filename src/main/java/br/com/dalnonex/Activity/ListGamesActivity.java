/*
 * Lists the mini-games as banner images under a toolbar and a banner ad, and on a tap opens a
 * description dialog from which the chosen game is started. init fills the ListView with three
 * banner drawables and maps each click position to a show...GameInfo method. Each of those methods
 * inflates the same game_description layout into a title-less, transparent Dialog, adjusts its
 * text, header image or level picker, and wires the footer's right button to launch a game
 * activity and its left button to close the dialog. Where a level is offered, it travels to the
 * game as the "Level" intent extra.
 */
package br.com.dalnonex.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import br.com.dalnonex.Activity.Games.SolitaireActivity_;
import br.com.dalnonex.Activity.Games.TicTacToeActivity_;
import br.com.dalnonex.Adapter.ImageListGameAdapter;
import br.com.dalnonex.R;
import br.com.dalnonex.Util.Games.GameInfo;
import br.com.dalnonex.Util.ViewUtil;
import br.com.dalnonex.View.FooterButtonView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.listview_games)
public class ListGamesActivity extends ActionBarActivity {
	private List<String> games = new ArrayList<String>();
	@ViewById
	ListView listGames;
	@ViewById
	AdView admobMiniGamesList;
	@ViewById
	Toolbar toolBarMiniGame;

	@AfterViews
	void init() {
		setSupportActionBar(toolBarMiniGame);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(R.string.mini_games);

		// Emulators get test ads through this request; other devices get normal ads.
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		admobMiniGamesList.loadAd(adRequest);
		// Banner order sets the click positions: 0 memory, 1 odd-even, 2 tic-tac-toe.
		List<Integer> banners = new ArrayList<Integer>();
		banners.add(R.drawable.baner_memory_game);
		banners.add(R.drawable.baner_odd_even_game);
		banners.add(R.drawable.baner_tic_tac_toe_game);

		listGames.setAdapter(new ImageListGameAdapter(this, banners));

		listGames.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Log.i("ListGame", "Posicao: " + position);
				switch (position) {

				case 0:
					showMemoryGameInfo();
					break;

				case 1:
					showOddEvenGameInfo();
					break;
				case 2:
					showTicTacToeGameInfo();
					break;

				case 3:
					showSolitaireGameInfo();
					break;

				}

			}
		});

	}

	/**
	 * Keeps the description and header exactly as game_description lays them out, changing only
	 * fonts and buttons, and leaves the level picker visible.
	 */
	public void showMemoryGameInfo() {
		final Dialog alerta = new Dialog(this);

		// The no-title feature must be requested before setContentView, or Android throws.
		alerta.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alerta.setContentView(R.layout.game_description);
		// A transparent window background lets the layout's own shape show without the default
		// dialog frame.
		alerta.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// Views are looked up in the dialog, not the activity, since they live in the inflated
		// game_description layout.
		FooterButtonView footerButton = (FooterButtonView) alerta.findViewById(R.id.footerButton);
		final RadioGroup rgLevel = (RadioGroup) alerta.findViewById(R.id.rgLevel);
		ViewUtil.setFont(this, footerButton.getRightButton());
		ViewUtil.setFont(this, footerButton.getLeftButton());

		footerButton.setRightButton(R.string.play, new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(ListGamesActivity.this, MemoryGameActivity_.class);
				// The level is read when Play is pressed, not when the dialog opens; if no radio
				// button is checked the id is -1, no case matches and the game starts without a
				// "Level" extra.
				int checkedId = rgLevel.getCheckedRadioButtonId();
				switch (checkedId) {
				case R.id.radioEasy:
					Log.i("ListGames", "Easy");
					i.putExtra("Level", GameInfo.EASY);
					break;
				case R.id.radioNormal:
					Log.i("ListGames", "Normal");
					i.putExtra("Level", GameInfo.NORMAL);
					break;
				case R.id.radioHard:
					Log.i("ListGames", "Hard");
					i.putExtra("Level", GameInfo.HARD);
					break;
				}
				startActivity(i);
				// Dismissing after startActivity closes the dialog, so it is gone when the user
				// comes back to the list.
				alerta.dismiss();
			}
		});

		footerButton.setLeftButton(R.string.exit, new OnClickListener() {

			@Override
			public void onClick(View v) {
				alerta.dismiss();
			}
		});

		alerta.show();
	}

	/**
	 * Odd-even has no difficulty, so the level section is hidden and Play starts
	 * SlideCardGameActivity_ with no extra.
	 */
	private void showOddEvenGameInfo() {
		final Dialog alerta = new Dialog(this);
		alerta.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alerta.setContentView(R.layout.game_description);
		alerta.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		TextView description = (TextView) alerta.findViewById(R.id.game_description);
		ImageView banner = (ImageView) alerta.findViewById(R.id.header_dialog);
		description.setText(R.string.odd_even_game);
		banner.setImageResource(R.drawable.header_odd_even);
		View levelGame = alerta.findViewById(R.id.game_level);
		// GONE removes the level section's space, so the dialog shrinks around the description.
		levelGame.setVisibility(View.GONE);
		FooterButtonView footerButton = (FooterButtonView) alerta.findViewById(R.id.footerButton);
		ViewUtil.setFont(this, footerButton.getRightButton());
		ViewUtil.setFont(this, footerButton.getLeftButton());
		footerButton.setRightButton(R.string.play, new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(ListGamesActivity.this, SlideCardGameActivity_.class);
				startActivity(i);
				alerta.dismiss();
			}
		});

		footerButton.setLeftButton(R.string.exit, new OnClickListener() {

			@Override
			public void onClick(View v) {
				alerta.dismiss();
			}
		});

		alerta.show();
	}

	/**
	 * Same dialog as the memory game, with tic-tac-toe text and header, and the chosen level
	 * passed to TicTacToeActivity_.
	 */
	private void showTicTacToeGameInfo() {
		final Dialog alerta = new Dialog(this);
		alerta.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alerta.setContentView(R.layout.game_description);
		alerta.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		TextView description = (TextView) alerta.findViewById(R.id.game_description);
		ImageView banner = (ImageView) alerta.findViewById(R.id.header_dialog);
		description.setText(R.string.tic_tac_toe_game);
		banner.setImageResource(R.drawable.header_tic_tac_toe);

		FooterButtonView footerButton = (FooterButtonView) alerta.findViewById(R.id.footerButton);

		ViewUtil.setFont(this, footerButton.getRightButton());
		ViewUtil.setFont(this, footerButton.getLeftButton());
		// The radio group is final so the click listener below can read it.
		final RadioGroup rgLevel = (RadioGroup) alerta.findViewById(R.id.rgLevel);
		footerButton.setRightButton(R.string.play, new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(ListGamesActivity.this, TicTacToeActivity_.class);
				int checkedId = rgLevel.getCheckedRadioButtonId();
				switch (checkedId) {
				case R.id.radioEasy:
					i.putExtra("Level", GameInfo.EASY);
					break;
				case R.id.radioNormal:
					i.putExtra("Level", GameInfo.NORMAL);
					break;
				case R.id.radioHard:
					i.putExtra("Level", GameInfo.HARD);
					break;
				}
				startActivity(i);
				alerta.dismiss();
			}
		});

		footerButton.setLeftButton(R.string.exit, new OnClickListener() {

			@Override
			public void onClick(View v) {
				alerta.dismiss();
			}
		});

		alerta.show();
	}

	/**
	 * Same pattern for solitaire: its own text and header, the level picker shown, and
	 * SolitaireActivity_ started with the chosen level.
	 */
	private void showSolitaireGameInfo() {
		final Dialog alerta = new Dialog(this);
		alerta.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alerta.setContentView(R.layout.game_description);
		alerta.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		TextView description = (TextView) alerta.findViewById(R.id.game_description);
		ImageView banner = (ImageView) alerta.findViewById(R.id.header_dialog);
		description.setText(R.string.solitaire_game);
		banner.setImageResource(R.drawable.header_solitaire);

		FooterButtonView footerButton = (FooterButtonView) alerta.findViewById(R.id.footerButton);

		ViewUtil.setFont(this, footerButton.getRightButton());
		ViewUtil.setFont(this, footerButton.getLeftButton());
		final RadioGroup rgLevel = (RadioGroup) alerta.findViewById(R.id.rgLevel);
		footerButton.setRightButton(R.string.play, new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(ListGamesActivity.this, SolitaireActivity_.class);
				// As for the other games, an unchecked group adds no "Level" extra.
				int checkedId = rgLevel.getCheckedRadioButtonId();
				switch (checkedId) {
				case R.id.radioEasy:
					i.putExtra("Level", GameInfo.EASY);
					break;
				case R.id.radioNormal:
					i.putExtra("Level", GameInfo.NORMAL);
					break;
				case R.id.radioHard:
					i.putExtra("Level", GameInfo.HARD);
					break;
				}
				startActivity(i);
				alerta.dismiss();
			}
		});

		// Exit only closes the dialog and leaves this list on screen.
		footerButton.setLeftButton(R.string.exit, new OnClickListener() {

			@Override
			public void onClick(View v) {
				alerta.dismiss();
			}
		});

		alerta.show();
	}

}
