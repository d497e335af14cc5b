/*
 * Runs the monster's home screen. Each resume loads the shared Monster, draws its floor, and
 * starts either its idle frame animation or a dead image. It also fills the pie with the
 * complement of the hydration percent, schedules a repeating broadcast alarm and requests an ad. A
 * horizontal drag on the monster switches to its action animation and starts a looping sound, and
 * lifting the finger returns to idle and stops the sound. While resumed, a runtime receiver for
 * ACTION redraws the pie, and onPause undoes that receiver, the animation and the sound, so the
 * two callbacks must stay paired.
 */
package br.com.dalnonex.Activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import br.com.dalnonex.Model.Monster;
import br.com.dalnonex.Model.MonsterSingleton;
import br.com.dalnonex.Model.DalnoNexPreference_;
import br.com.dalnonex.R;
import br.com.dalnonex.Receiver.FirstReceiverUpdateBar;
import br.com.dalnonex.Util.ViewUtil;
import br.com.dalnonex.View.MenuView;

import com.filippudak.ProgressPieView.ProgressPieView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EActivity(R.layout.activity_main)
public class MainActivity extends Activity {

	/**
	 * Intent action the runtime receiver is registered for; a broadcast with it redraws the pie
	 * only between onResume and onPause.
	 */
	public static final String ACTION = "br.com.dalnonex.HIDRATAR";
	/**
	 * Horizontal travel in pixels needed between touch-down and a move event; e.g. down at x=100,
	 * move at x=135 gives 35 > 30, a swipe.
	 */
	private static final int SWIPE_MIN_DISTANCE = 30;
	private static int FULL_STATUS = 100;
	/**
	 * 30 * 1000 * 60 = 1,800,000 ms, the wait before the alarm first fires.
	 */
	private static int DELAY = 30*1000*60; 
	/**
	 * Static, so the dead warning shows once per process, not once per activity instance.
	 */
	private static boolean isShowWarning = false;
	
	@Pref DalnoNexPreference_ preference;
	
	//XML
	@ViewById MenuView menuView;
	@ViewById(R.id.healthProgressBar) ProgressPieView healthProgressBar;
	@ViewById ImageView monsterFloor;
	@ViewById AdView admobMain;
	
	private ImageView imageView;
	private Monster monster;
	private BroadcastReceiver secondBroadcastUpdateBar = null;
	private AlarmManager alarm;
	private MediaPlayer monsterSound = null;
	/**
	 * X1/Y1 hold the ACTION_DOWN point and X2/Y2 the latest ACTION_MOVE point; only the X values
	 * decide a swipe.
	 */
	float eixoX1, eixoX2, eixoY1, eixoY2;
	
	
	/**
	 * Método para carregar informações e preferencias iniciais
	 */
	void init(){
		
		// Called from every onResume, so each step reruns whenever the screen returns: the alarm
		// is rescheduled, the animation restarted and a new ad requested.
		Log.i("Init","Chamada update");
		
		monster = MonsterSingleton.getInstance(this);
		
		monsterFloor.setImageResource(monster.getFloor());
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// AlarmManager cancels an earlier alarm with a matching PendingIntent, so each resume
		// pushes the first fire another DELAY into the future.
		configAlarm();
		startAnimation();

		if (monster.isDead() && (!isShowWarning)) {
			showWarnning(this, getString(R.string.warning_title), getString(R.string.warning_dead), R.drawable.hydrate_dead_monster);
			isShowWarning = true;
		}
		
		healthProgressBar.setMax(FULL_STATUS);
		// The pie shows the complement, e.g. a hydration percent of 30 gives progress 70 of 100.
		healthProgressBar.setProgress(FULL_STATUS - monster.getHidroStatusPercent());
		healthProgressBar.setImageResource(R.drawable.heart_icon);
		
		Log.i("MainActivity","FULL STATUS "+FULL_STATUS);
		Log.i("MainActivity","HIDRO PERCENT "+(monster.getHidroStatusPercent()));
		
		//Carrega a Propaganda do admob
		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		.addTestDevice("YOUR_TEST_DEVICE_ID")
		.build();
		
		admobMain.loadAd(adRequest);
	}
	@Click(R.id.storange)
	public void storange_invokeActivity(){
		StoreWater2Activity_.intent(this).start();
	}
	
	/**
	 * In the dead branch only a static image is set and no touch listener is installed, so drags
	 * do nothing.
	 */
	private void startAnimation(){
		
		imageView = (ImageView) findViewById(R.id.animation_image);
		
		if (!monster.isDead()) {
			
			imageView.setImageDrawable(monster.getFrameAnimation(this));
			
			// Posted to the view's message queue so it runs after the drawable is set; a running
			// action animation is stopped first so only one animation plays.
			imageView.post(new Runnable() {
				public void run() {
					
					if(monster.actionIsRunning()){
						monster.stopAnimateAction();	
					}
					monster.startAnimate();
					
				}
			});
			
			 // setOnTouchListener replaces the earlier listener, so calling startAnimation again
			 // leaves one listener.
			 imageView.setOnTouchListener(new View.OnTouchListener() {
			        
			        public boolean onTouch(View v, MotionEvent touchevent) {
			            switch (touchevent.getAction()) 
			            {
			                case MotionEvent.ACTION_DOWN: {
			                  
			                    eixoX1 = touchevent.getX(); 
			                    eixoY1 = touchevent.getY(); 
			                    
			                    break;
			                  
			                }
			                case MotionEvent.ACTION_UP: {
			                  
			                	// Lifting the finger restores the idle animation; the sound is
			                	// stopped and released only if it is still playing in a loop.
			                	startAnimation();
			                	
			                	if(monsterSound != null){
			                		
			                		if(monsterSound.isPlaying() && monsterSound.isLooping()){
			                			
			                			Log.i("MainActivity","Stop Reset");
			                			monsterSound.stop();
			                    		monsterSound.release();
			                    		monsterSound = null;
			                		}
			                		
			                	}
			                	
			                	
			                    break;
			                  
			                }
			                case MotionEvent.ACTION_MOVE:{
		                  
		                    
		                    eixoX2 = touchevent.getX();
		                    eixoY2 = touchevent.getY();
		                    
		                    float deltaX = eixoX2 - eixoX1;
		                                
		                    // Vertical movement is ignored. Every move past the threshold calls
		                    // startAction again, but the sound is created only while monsterSound
		                    // is null, so one player loops.
		                    if (Math.abs(deltaX) > SWIPE_MIN_DISTANCE) 
		                    {   
		                    	
		                    	startAction();
		                          
		                    	if(monsterSound == null){
		                    		
		                    		Log.i("MainActivity","Midia Player Create");
		                    		
		                    		monsterSound = MediaPlayer.create(MainActivity.this, monster.getSound());
		                    		
		                    		monsterSound.setLooping(true);
		                    		monsterSound.setVolume(0.5f, 0.5f);
		                    		monsterSound.start();
		                    		
		                    	}
		                    		
		                          
		                    }
		                }
			            
			        }
					   // Returning true consumes each event, so the later MOVE and UP events of
					   // the same gesture keep coming to this listener.
					   return true;
			    } 
			});
			
			
		} else {
			imageView.setImageResource(R.drawable.dead_monster);
		}	
	
	}
	
	/**
	 * Mirror of startAnimation: the idle animation is stopped before the action animation starts,
	 * and nothing happens for a dead monster.
	 */
	public void startAction(){
		
		if(!monster.isDead()){
			
			imageView.setImageDrawable(monster.getFrameAction(this));	
			
			
			imageView.post(new Runnable() {
				public void run() {
					
					if(monster.animationIsRunning()){
						monster.stopAnimate();
					}
		    		
					monster.startAnimateAction();
				}
				
			});
		}
	}

	/**
	 * Called from onResume and from the runtime receiver; both run on the main thread.
	 */
	void updateProgressBar() {
		
		healthProgressBar.setProgress(FULL_STATUS - monster.getHidroStatusPercent());
		Log.i("MainActivty ","updateProgressBar +"+monster.getHidroStatus());
	}

	public void configAlarm() {

		alarm = (AlarmManager) getSystemService(ALARM_SERVICE);
       
		Intent broadIntent = new Intent(MainActivity.this, FirstReceiverUpdateBar.class);
		PendingIntent pIntent = PendingIntent.getBroadcast(this, 0, broadIntent, 0);

		// ELAPSED_REALTIME does not wake the device. It fires after DELAY, then every half hour,
		// and goes to FirstReceiverUpdateBar rather than to the runtime receiver.
		alarm.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + DELAY, AlarmManager.INTERVAL_HALF_HOUR, pIntent);

	}

	protected void registerSecondReceiverUpdateBar() {

		// The null check keeps a second onResume from registering a second receiver.
		if (secondBroadcastUpdateBar == null) {

			secondBroadcastUpdateBar = new BroadcastReceiver() {
				@Override
				public void onReceive(Context ctx, Intent it) {
					updateProgressBar();
				}
			};
			
			registerReceiver(secondBroadcastUpdateBar, new IntentFilter(ACTION));
		}
	}

	/**
	 * Must only run after registerSecondReceiverUpdateBar; onPause relies on onResume having
	 * registered it.
	 */
	protected void unregisterSecondReceiverUpdateBar() {
		unregisterReceiver(secondBroadcastUpdateBar);
		secondBroadcastUpdateBar = null;
	}

	void showWarnning(Context ctx, String title, String message, int image) {
		ViewUtil.showWarnning(ctx, title, message, image,null);
	}

	//Mostra Dialog Introdução
	void showIntroduceWater() {
		
		//Verifica se é o primeiro uso do jogo
		if (!preference.isFirstUse().exists()) {
			
			//Inicia a Introdução
			ViewUtil.showIntroduce(this, getString(R.string.hello), getString(R.string.introduce), R.drawable.hidrate_monster, menuView, healthProgressBar);
			// Only whether the key exists is checked, so the stored value is never read; writing
			// it keeps the introduction from showing again.
			preference.isFirstUse().put(1);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i("MainActivity","onResume");
		
		// init must run first, because it sets monster, which updateProgressBar reads.
		init();
		registerSecondReceiverUpdateBar();
		updateProgressBar();
		showIntroduceWater();
		
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.i("MainActivity","onPause");
		
		monster.stopAnimate();
		
		unregisterSecondReceiverUpdateBar();
	
		if (menuView.isActive()) {
			menuView.desactiveMenu();
		}
		
		
		// The player is released and nulled so the next swipe creates a new one.
		if(monsterSound != null){
		
			monsterSound.stop();
    		monsterSound.release();
    		monsterSound = null;
			
		}
		
		
	}
}
