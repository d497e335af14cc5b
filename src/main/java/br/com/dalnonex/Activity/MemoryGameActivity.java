/*
 * Runs a timed card-matching game. startGame reads the "Level" extra to set the static card count,
 * columns, per-pair score and time, starts a countdown, and builds a face-down image list for the
 * grid. It then deals the first NUMCARDS cards of a fixed pair list into shuffled positions
 * 1..NUMCARDS. Each tap turns a card face up and posts findMatch, which compares it with other
 * face-up unmatched cards and either scores VALORML for the pair or turns both back. When all
 * pairs match or time runs out, a game-over dialog appears, score plus remaining seconds is added
 * to stored volume in the background, and the counters animate.
 */
package br.com.dalnonex.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.dalnonex.Adapter.ImageAdapter;
import br.com.dalnonex.Aplication.DalnoNexApplication;
import br.com.dalnonex.Dao.StorangeDao;
import br.com.dalnonex.Model.Card;
import br.com.dalnonex.R;
import br.com.dalnonex.Util.ViewUtil;
import br.com.dalnonex.View.FooterButtonView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity (R.layout.activity_memory)

public class MemoryGameActivity extends Activity {
	/**Constantes
	 * Define o nivel do jogo
	 */
	
	public static final int EASY = 1;
	// Level codes compared with the "Level" extra in setLevel; any other value leaves the settings
	// as they were.
	public static final int NORMAL = 2;
	public static final int HARD = 3;
	
	/**
	 * Constantes do Modo de Jogo
	 * NUMCARDS --> Numero de cartas a serem utilizadas
	 * VALORML --> Valor de score para cada MATCH de 2 cartas encontrado 
	 * NUMCOLUMNS --> Número de colunas a serem utilizadas
	 * TIME --> Tempo do nivel
	 */
	private static int NUMCARDS = 0;
	// Static, so the values outlive an instance and keep the last level set; before any setLevel
	// match they are 0.
	private static int VALORML = 0;
	private static int NUMCOLUMNS = 0;
	private static long TIME = 0;
	
	/**
	 * Variaveis do Jogo
	 */
	private HashMap<Integer, Card> listCards = null;
	// Pool in pair order; only the first NUMCARDS entries are dealt, so EASY uses pairs 1–6,
	// NORMAL 1–12 and HARD all 15.
	private List<Card> cards = null;
	private List<Integer> unknowCards = null;
	
	/**
	 * Variaveis de controle
	 */
	private View firtCardView = null;
	// Created on the main thread, so the match check posted on each tap runs there after the click
	// handler returns.
	private Handler handler = new Handler();
	private StorangeDao storangeDao = null;
	// Number of matched pairs; finished() compares it with NUMCARDS / 2.
	private int acertos = 0;
	// Running score, also raised by one per remaining second in the winner animation.
	private int mlNumber = 0;
	private boolean isWinner = false;
	// Score plus remaining seconds, captured before the animation changes either value, and added
	// to storage.
	private int totalScore = 0;
	
	//WIDGET
	private CountDown countDown; 
	@ViewById GridView memoryGridView;
	@ViewById TextView scoreNumber;
	@ViewById TextView scoreLabel;
	@ViewById TextView timeLabel;
	@ViewById TextView timer;
	@ViewById AdView admobMemoryGame;
	
	/**
	 * Widgets do Dialog Game OVER!
	 */
	
	private TextView gameOverTitle;
	private TextView gameOverScoreLabel;
	private TextView gameOverScoreValue;
	private TextView gameOverTimeLabel;
	private TextView gameOverTimeValue;
	private TextView gameOverTimeUnit;
	private TextView gameOverScoreUnit;
	private ImageView header;
	private long tempoRestante;
	
	private Tracker mTracker;
	
	
	// Runs once after the layout views are bound, which startGame needs.
	@AfterViews
	void init()
	{
		//Instancia a propaganda do Admob
		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		.build();
		
		admobMemoryGame.loadAd(adRequest);
		
		/**
		 * Instancia o Google Analytics
		 */
		
		DalnoNexApplication application = (DalnoNexApplication) getApplication();
	    mTracker = application.getDefaultTracker();
		
		startGame();
	}
	
	public void startGame()
	{
		Log.i("MemoryActivity","Start Game");
		
		/**
		 * Pega o Level recebido pela Intent e seta os dados de acordo com o jogo
		 */
		
		Intent intent  = getIntent();
		
		storangeDao = new StorangeDao(this);
		// A missing extra gives 0, which matches no level case.
		setLevel(intent.getIntExtra("Level", 0));
		
		// Must follow setLevel, because the timer length comes from TIME.
		startCronometro();
		loadingCards();
		// Both builders take NUMCARDS, so the grid cell count and dealt cards agree.
		buildUknowCards(NUMCARDS);
		sortPositions(NUMCARDS);
		
		/**
		 * Seta o Typeface customizado do app
		 */
		
		ViewUtil.setFont(this, scoreNumber);
		ViewUtil.setFont(this, timer);
		ViewUtil.setFont(this, scoreLabel);
		ViewUtil.setFont(this, timeLabel);
		
		scoreNumber.setText("0");
		
		memoryGridView.setNumColumns(NUMCOLUMNS);
		// The adapter only shows the face-down list; which card sits in a cell comes from
		// listCards.
		memoryGridView.setAdapter(new ImageAdapter(this, unknowCards, NUMCOLUMNS));
		memoryGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> l, View v, int position, long id) {
				
				/**
				 * atributos de controle internos para a classe Runnable
				 */
				final Card cartaAtual = listCards.get(position + 1);
				final View view = v;
				
				// Grid positions start at 0 and listCards keys at 1, hence position + 1.
				Log.i("MemoryActivity", "Posicao: " + cartaAtual.getNumPar());
				
				/**
				 * Coloca a carta virada para cima!
				 * E usa o Handler para processar o mapeamento do conjunto de cartas
				 */
				
				if (!cartaAtual.isFlip()) {
					
					((ImageView) v).setImageResource(cartaAtual.getImage());
					// Marked face up before the posted check, so findMatch sees it and a second
					// tap on it does nothing.
					cartaAtual.setFlip(true);
					
					/**
					 * Posta no Handler o mapeamento das cartas
					 */
					
					handler.post(new Runnable() {
						
						@Override
						public void run() {
							// After the check, this view becomes firtCardView, the card undoFlip
							// hides next time.
							findMatch(cartaAtual, view);
							
							/**
							 * Atribui a primeira Carta virada para uma variavel
							 */
							firtCardView = view;
						}
					});
				}
				
			}
		});
	}
	
	// Clears game state and restarts; TIME is reset here, but setLevel sets it again from the same
	// Intent. listCards and cards become null so both are rebuilt, and unknowCards too, so the
	// list does not double.
	public void reset()
	{
		mlNumber = 0;
		TIME = 0;
		cards = null;
		acertos = 0;
		unknowCards = null;
		listCards = null;
		isWinner = false;
		countDown = null;
		totalScore = 0;
		startGame();
	}
	public void setLevel(int level)
	{
		switch (level) {
		
		/**
		 * EASY - 3x4 de cartas
		 */
		case EASY:
			// 12 cards in 3 columns gives 4 rows; 90,000 ms is 90 seconds.
			NUMCARDS = 12;
			VALORML = 10;
			NUMCOLUMNS = 3;
			TIME = 90000;
			
			break;
			
		/**
		 * NORMAL - 4x6 de cartas
		 */
		case NORMAL:
			// 24 cards in 4 columns gives 6 rows, for 120 seconds.
			NUMCARDS = 24;
			VALORML = 30;
			NUMCOLUMNS = 4;
			TIME = 120000;
			
			break;
			
		/**
		 * HARD - 5x6 de cartas
		 */
		case HARD:
			// 30 cards in 5 columns gives 6 rows, using all 15 pairs.
			NUMCARDS = 30;
			VALORML = 50;
			NUMCOLUMNS = 5;
			TIME = 180000; //3Min
			
			break;

		default:
			break;
		}
	}

	
	/**
	 * ADICIONA AS CARTAS PAREADAS!
	 */
	private void loadingCards() 
	{

		// Skipped when the pool already exists; reset sets it to null.
		if (cards == null) 
		{
			cards = new ArrayList<Card>();
			cards.add(new Card(R.drawable.cup_tea_full, 1));
			cards.add(new Card(R.drawable.cup_tea_full, 1));
			cards.add(new Card(R.drawable.cup_coffee, 2));
			cards.add(new Card(R.drawable.cup_coffee, 2));
			cards.add(new Card(R.drawable.chocolate, 3));
			cards.add(new Card(R.drawable.chocolate, 3));
			cards.add(new Card(R.drawable.green_tea, 4));
			cards.add(new Card(R.drawable.green_tea, 4));
			cards.add(new Card(R.drawable.coconut, 5));
			cards.add(new Card(R.drawable.coconut, 5));
			cards.add(new Card(R.drawable.cocktail_orange, 6));
			cards.add(new Card(R.drawable.cocktail_orange, 6));
			cards.add(new Card(R.drawable.coffee_hot, 7));
			cards.add(new Card(R.drawable.coffee_hot, 7));
			cards.add(new Card(R.drawable.milk, 8));
			cards.add(new Card(R.drawable.milk, 8));
			cards.add(new Card(R.drawable.cuba_libre, 9));
			cards.add(new Card(R.drawable.cuba_libre, 9));
			cards.add(new Card(R.drawable.cup_tea_hot, 10));
			cards.add(new Card(R.drawable.cup_tea_hot, 10));
			cards.add(new Card(R.drawable.water_bottle, 11));
			cards.add(new Card(R.drawable.water_bottle, 11));
			cards.add(new Card(R.drawable.ice, 12));
			cards.add(new Card(R.drawable.ice, 12));
			cards.add(new Card(R.drawable.beer, 13));
			cards.add(new Card(R.drawable.beer, 13));
			cards.add(new Card(R.drawable.wine, 14));
			cards.add(new Card(R.drawable.wine, 14));
			cards.add(new Card(R.drawable.soda, 15));
			cards.add(new Card(R.drawable.soda, 15));
		}
	}
	
	/*
	 * Procura um MATCH de cartas
	 */
	
	public void findMatch(Card cartaAtual, View view) {
		
		Log.i("MemoryActivity", "FindMatch");
		Card proximaCarta;
		
		// Scans every position, so one tap can be compared with more than one face-up card.
		for (int i = 1; i <= NUMCARDS; i++) {

			proximaCarta = listCards.get(i);

			// Candidates are other face-up cards not already matched.
			if (!proximaCarta.equals(cartaAtual)
					&& proximaCarta.isFlip()
					&& !proximaCarta.isFindedMach()) {

				if (proximaCarta.getNumPar() == cartaAtual.getNumPar())
				{
					Log.i("MemoryActivity", "Match Encontrado");
					// Both cards are flagged so later scans skip them.
					proximaCarta.setFindedMach(true);
					cartaAtual.setFindedMach(true);
					acertos++;
					// e.g. NORMAL scores 30 per pair, so 12 pairs give 360 before the time bonus.
					mlNumber += VALORML;
					scoreNumber.setText(String.valueOf(mlNumber));

					if (finished())
					{
						isWinner = true;
						// The timer is cancelled so onFinish cannot show a second dialog.
						countDown.cancel();
						showGameOver();
						updateScore();
						
					}

				} else {
					
					try {
						// Pauses the thread running this posted check for 600 ms before both cards
						// are turned back.
						Thread.sleep(600);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					
					Log.i("MemoryActivity", "Macth nao Encontrado");
					// Clearing the flags lets both cards be tapped again.
					cartaAtual.setFlip(false);
					proximaCarta.setFlip(false);
					undoFlip(view);
				}
			}
		}

	}
	// view is the card just tapped. firtCardView is the card from the previous check, null only
	// before the first check finishes.
	public void undoFlip(View view)
	{
		Log.i("MemoryActivity", "Desvira proxima Carta");
		((ImageView) view).setImageResource(R.drawable.oculto);
		
		if(firtCardView != null)
		{
			Log.i("MemoryActivity","Desvira primeira Carta");
			((ImageView) firtCardView).setImageResource(R.drawable.oculto);
		}else
		{
			Log.i("MemoryActivity","FirstCard Nullo");
		}
		
		
	}

	public void sortPositions(int totalPositions) {

		// Shuffles 1..n and gives card i position positions.get(i); e.g. n=4 shuffled to [3,1,4,2]
		// puts cards 0–3, pairs 1,1,2,2, at positions 3,1,4,2. cards must hold at least n entries,
		// and it holds 30.
		List<Integer> positions = new ArrayList<Integer>();
		int linearPosition = 0;

		// An existing map is reused, and each key is overwritten.
		if (listCards == null) {
			listCards = new HashMap<Integer, Card>();
		}
		
		for (int i = 1; i <= totalPositions; i++) {
			positions.add(i);
		}

		Collections.shuffle(positions);

		for (int i = 0; i < totalPositions; i++) {
			listCards.put(positions.get(i), cards.get(linearPosition));
			linearPosition++;
		}

	}

	public void buildUknowCards(int totalPositions) {

		if (unknowCards == null) {
			unknowCards = new ArrayList<Integer>();
		}

		// Appends one face-down id per cell.
		for (int i = 0; i < totalPositions; i++) {
			unknowCards.add(R.drawable.oculto);
		}
	}

	public boolean finished() {
		
		// e.g. HARD needs 30 / 2 = 15 pairs.
		if (acertos == (NUMCARDS / 2)) {
			return true;
		} else {
			return false;
		}

	}
	
	public void showGameOver()
	{
		
		// Not cancellable, so the player must choose again or exit.
		final Dialog alerta = new Dialog(this); 
		FooterButtonView footerButton;
		
		alerta.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alerta.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		alerta.setContentView(br.com.dalnonex.R.layout.game_over);
	
		gameOverTitle = (TextView) alerta.findViewById(R.id.gameOverTitle);
		gameOverScoreLabel = (TextView) alerta.findViewById(R.id.gameOverScoreLabel);
		gameOverScoreValue = (TextView) alerta.findViewById(R.id.gameOverScoreValue);
		gameOverTimeLabel = (TextView) alerta.findViewById(R.id.gameOverTimeLabel);
		gameOverTimeValue = (TextView) alerta.findViewById(R.id.gameOverTimeValue);
		gameOverTimeUnit = (TextView) alerta.findViewById(R.id.gameOverTimeUnit);
		gameOverScoreUnit = (TextView) alerta.findViewById(R.id.gameOverScoreUnit);
		
		header = (ImageView) alerta.findViewById(R.id.header_dialog);
		
		footerButton = (FooterButtonView) alerta.findViewById(R.id.footerButton);
		
		header.setBackgroundResource(R.drawable.header_memory);
		
		ViewUtil.setFont(this, gameOverTitle);
		ViewUtil.setFont(this, gameOverScoreLabel);
		ViewUtil.setFont(this, gameOverScoreValue);
		ViewUtil.setFont(this, gameOverTimeLabel);
		ViewUtil.setFont(this, gameOverTimeValue);
		ViewUtil.setFont(this, gameOverTimeUnit);
		ViewUtil.setFont(this, gameOverScoreUnit);
		ViewUtil.setFont(this, footerButton.getRightButton());
		ViewUtil.setFont(this, footerButton.getLeftButton());
		
		footerButton.setRightButton(R.string.again, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				alerta.dismiss();
				// reset rebuilds the board from the same Level extra.
				reset();
				
			}
		});
		
		footerButton.setLeftButton(R.string.exit, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				alerta.dismiss();
				finish();
				
			}
		});	
		
		alerta.setCancelable(false);
		alerta.show();
		
	}
	public void startCronometro()
	{
		
		// Ticks once per second for TIME milliseconds.
		countDown = new CountDown(TIME, 1000);
		countDown.start();
	}

	public class CountDown extends CountDownTimer
	{

		public CountDown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			
		}

		@Override
		public void onTick(long millisUntilFinished) {
			
			// Integer division, e.g. 89,500 ms left shows 89.
			tempoRestante = millisUntilFinished / 1000;
			timer.setText(String.valueOf(tempoRestante)+ " " + getString(R.string.seconds));
			Log.i("MemoryActivity", "seconds remaining: " + millisUntilFinished / 1000);
			
		}

		@Override
		public void onFinish() {
			
			tempoRestante = 0;
			timer.setText(String.valueOf(tempoRestante)+ " " + getString(R.string.seconds));
			// Reached only on time-out, because a win cancels the timer first.
			showGameOver();
			updateScore();	
		}
		
	}
	
	public void updateScore()
	{
		
		Log.i("MemoryGame","Time: "+tempoRestante+ " Score: "+mlNumber);
		
		// e.g. 60 points with 25 seconds left gives 85.
		totalScore = (mlNumber + (int)tempoRestante);
		updateStorange();
		
		/**
		 * Cria uma animação simples e elegante para demonstrar o incremento do score e do Tempo restante
		 */
		
            Handler hScore = new Handler();
            Runnable r;
            
            // Steps one second apart: first it shows the time, then the score. Then, only for a
            // winner, every 10 ms it moves one second into the score until time reaches 0, ending
            // at totalScore.
            r = new Runnable() {
 
            boolean isShowScore = false;
            boolean isShowTime = false;	
           	
			public void run() 
            {
				if(isShowScore && isShowTime)
				{
	        		
	        		// A loser only sees the values, with no count-over.
	        		if(tempoRestante > 0 && isWinner){
	        			
	        			mlNumber += 1;
	        			tempoRestante -= 1;
	        			gameOverScoreValue.setText(String.valueOf(mlNumber));
	        			gameOverTimeValue.setText(String.valueOf(tempoRestante));
	        			hScore.postDelayed(this, 10);
	        		}
					return;
					
				}else {
					if(!isShowTime)
					{
						gameOverTimeLabel.setVisibility(View.VISIBLE);
						gameOverTimeUnit.setVisibility(View.VISIBLE);
						gameOverTimeValue.setText(String.valueOf(tempoRestante));
						isShowTime = true;
						
					}else if(!isShowScore){
						gameOverScoreLabel.setVisibility(View.VISIBLE);
						gameOverScoreUnit.setVisibility(View.VISIBLE);
						gameOverScoreValue.setText(String.valueOf(mlNumber));
						isShowScore = true;
					}
					// Waits one second between revealing the time row and the score row.
					hScore.postDelayed(this, 1000);
					return;
				}	
            }
        };
        
        hScore.postDelayed(r, 1000);
        
		Log.i("MemoryGame", " Score: " + mlNumber);
	}
	
	// AndroidAnnotations runs it off the UI thread; it reads totalScore, set just before.
	@Background
	public void updateStorange()
	{
		Log.i("MemoryGame"," UPDATE STORANGE: "+totalScore);
		
		int storangeVol = storangeDao.getStorangeVol();
		int totalStorange = storangeDao.getStorangeTotalVol();
		
		// When the sum would go past the capacity, updateTotalStorange raises it by 5000 over
		// totalStorange. Then the full sum is written as the stored volume.
		if((totalScore + storangeVol) > totalStorange) storangeDao.updateTotalStorange(totalStorange);
		
		storangeDao.updateStorange((totalScore+storangeVol));
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// The timer is stopped so that onFinish cannot fire while the activity is paused. onResume
		// restarts it with the seconds that were left.
		countDown.cancel(); 
	}
	
	@Override
	public void onResume(){
		super.onResume();
		// tempoRestante is still 0 on the first resume and after a time-out.
		if (tempoRestante > 0 && !isWinner) {
			countDown = new CountDown(tempoRestante * 1000, 1000);
			countDown.start();
		}
		
		/**
		 * No foco da aplicacao é reforçado o rastreio do google analytics
		 */
		
		mTracker.setScreenName("Memory Game");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
	}
}
