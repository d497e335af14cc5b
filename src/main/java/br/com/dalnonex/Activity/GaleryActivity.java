/*
 * Shows one monster at a time with its description, type, cost and lock state, and lets the user
 * unlock it by spending stored millilitres or make an unlocked one the current monster. init loads
 * the monster map from MonsterSingleton, reads the stored volume on a background thread, opens on
 * the currently selected monster and starts a one-step showcase over the image area. Each
 * thumbnail click sets monsterId and refills the panel through setInforme, and the lock icon click
 * then acts on that same monsterId. Unlocks, changes and screen views are reported to the
 * application's default analytics tracker.
 */
package br.com.dalnonex.Activity;

import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.dalnonex.Aplication.DalnoNexApplication;
import br.com.dalnonex.Dao.StorangeDao;
import br.com.dalnonex.Model.Monster;
import br.com.dalnonex.Model.MonsterSingleton;
import br.com.dalnonex.R;
import br.com.dalnonex.Util.ViewUtil;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

@EActivity(R.layout.gallery_monster)
public class GaleryActivity extends ActionBarActivity {

	/**
	 * Key that identifies this showcase sequence to the showcase library.
	 */
	private static String SHOW_CASE_GALLERY = "galeryShowcase";
	/**
	 * Monsters keyed by id, looked up with the ids 1 to 5 that the informe methods set.
	 */
	private Map<Integer, Monster> monsters;
	private StorangeDao storangeDao;
	/**
	 * Id of the monster shown in the panel; set by each informe method and read by changeMonster.
	 */
	private int monsterId;
	/**
	 * Stored volume in ml available to spend on unlocking; filled by getVolStorange and reduced on
	 * each unlock.
	 */
	private int totalVolStorange;
	private Tracker mTracker;

	@ViewById
	TextView monsterName;
	@ViewById
	TextView monsterInformer;
	@ViewById
	TextView monsterCust;
	@ViewById
	TextView monsterType;
	@ViewById
	ImageView monsterImage;
	@ViewById
	ImageView lockedImage;
	@ViewById
	ImageView dalnoNex;
	@ViewById
	ImageView teaMonster;
	@ViewById
	ImageView coffeeMonster;
	@ViewById
	ImageView yogurtMonster;
	@ViewById
	ImageView milkMonster;
	@ViewById
	RelativeLayout monsterImageArea;
	@ViewById
	Toolbar toolBarGalery;

	@AfterViews
	void init() {
		setSupportActionBar(toolBarGalery);
		getSupportActionBar().setTitle(R.string.galery);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getAllMonster();
		getVolStorange();
		setSelectedMonster();
		presentShowcase();

		DalnoNexApplication application = (DalnoNexApplication) getApplication();
		mTracker = application.getDefaultTracker();

	}

	public void getAllMonster() {
		Log.i("GalerryActivity", "getAllMonsters");
		monsters = MonsterSingleton.getMonsters(this);

	}

	/**
	 * Opens the panel on the monster MonsterSingleton reports as current; an id outside 1 to 5
	 * leaves the panel as laid out.
	 */
	public void setSelectedMonster() {
		Monster monster = MonsterSingleton.getInstance(this);
		switch (monster.getId()) {
		case 1:
			informeWater();
			break;

		case 2:
			informeTea();
			break;
		case 3:
			informeCoffee();
			break;

		case 4:
			informeYogurt();
			break;
		case 5:
			informeMilk();
			break;
		default:
			break;
		}
	}

	/**
	 * Runs off the UI thread, so storangeDao and totalVolStorange are assigned some time after
	 * init returns.
	 */
	@Background
	public void getVolStorange() {
		Log.i("GalerryActivity", "getVolStorange");
		storangeDao = new StorangeDao(this);
		totalVolStorange = storangeDao.getStorangeVol();
	}

	@Click(R.id.dalnoNex)
	public void informeWater() {
		monsterId = 1;
		setInforme("Water Monster", getString(R.string.waterDescription), monsters.get(monsterId).getCustMl() + " ml",
				R.drawable.watter_frame_1, getString(R.string.water_type), monsterId);
	}

	@Click(R.id.teaMonster)
	public void informeTea() {
		monsterId = 2;
		setInforme("Tea Monster", getString(R.string.teaDescription), monsters.get(monsterId).getCustMl() + " ml",
				R.drawable.tea_monster_1, getString(R.string.tea_type), monsterId);

	}

	@Click(R.id.coffeeMonster)
	public void informeCoffee() {
		monsterId = 3;
		setInforme("Coffee Monster", getString(R.string.coffeeDescription), monsters.get(monsterId).getCustMl() + " ml",
				R.drawable.coffee_monster_1, getString(R.string.coffee_type), monsterId);

	}

	@Click(R.id.yogurtMonster)
	public void informeYogurt() {
		monsterId = 4;
		setInforme("Yogurt Monster", getString(R.string.yogurtDescription), monsters.get(monsterId).getCustMl() + " ml",
				R.drawable.yogurt_monster_1, getString(R.string.yogurt_type), monsterId);

	}

	@Click(R.id.milkMonster)
	public void informeMilk() {
		monsterId = 5;
		setInforme("Milk Monster", getString(R.string.milkDescription), monsters.get(monsterId).getCustMl() + " ml",
				R.drawable.milk_monster_1, getString(R.string.milk_type), monsterId);

	}

	@Click(R.id.lockedImage)
	public void changeMonster() {
		// Locked monsters are unlocked here if affordable; already unlocked ones are made current
		// instead and the screen closes.
		if (!monsters.get(monsterId).isEnable()) {
			if (monsters.get(monsterId).getCustMl() <= totalVolStorange) {
				MonsterSingleton.enableMonster(this, monsterId);
				// The cost is deducted and persisted, e.g. a cost of 500 with 800 stored leaves
				// 300.
				totalVolStorange = totalVolStorange - monsters.get(monsterId).getCustMl();
				storangeDao.updateStorange(totalVolStorange);
				showCongratulation();
				// Marks the cached entry enabled so the next tap on the lock icon takes the change
				// branch.
				monsters.get(monsterId).setEnable(1);
				lockedImage.setImageResource(R.drawable.enable_icon);
				mTracker.send(new HitBuilders.EventBuilder()
				.setCategory("Monster Enable")
				.setAction(monsters.get(monsterId).getName()).build());
			} else {
				showWarnning();
			}
		} else {
			MonsterSingleton.changeMonster(this, monsterId);
			mTracker.send(new HitBuilders.EventBuilder()
			.setCategory("Monster Change")
			.setAction(monsters.get(monsterId).getName()).build());
			finish();
		}
	}

	/**
	 * The monsterId parameter shadows the field. The icon shows current for an enabled and active
	 * monster, enabled for one that is only enabled, and a lock with the cost text for a locked
	 * one.
	 */
	public void setInforme(String name, String description, String cust, int image, String type, int monsterId) {
		monsterImage.setImageResource(image);
		monsterName.setText(name);
		monsterInformer.setText(description);
		monsterType.setText(type);
		if (monsters.get(monsterId).isEnable()) {
			if (monsters.get(monsterId).isActive()) {
				lockedImage.setImageResource(R.drawable.current_icon);
			} else {
				lockedImage.setImageResource(R.drawable.enable_icon);
			}
			// INVISIBLE rather than GONE keeps the cost view's space, so the layout does not shift
			// between monsters.
			monsterCust.setVisibility(View.INVISIBLE);
		} else {
			monsterCust.setText(getString(R.string.cust) + " " + cust);
			lockedImage.setImageResource(R.drawable.lock_icon);
			monsterCust.setVisibility(View.VISIBLE);
		}
		ViewUtil.setFont(this, monsterName);

	}

	private void showWarnning() {
		Toast.makeText(this, getString(R.string.insufficient_ml), Toast.LENGTH_LONG).show();
	}

	private void showCongratulation() {
		Toast.makeText(this, getString(R.string.monsterEnable), Toast.LENGTH_SHORT).show();
	}

	private void presentShowcase() {

		ShowcaseConfig config = new ShowcaseConfig();
		// Waits 200 ms before showing the showcase.
		config.setDelay(200);

		MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(this, SHOW_CASE_GALLERY);
		sequence.setConfig(config);
		sequence.addSequenceItem(new MaterialShowcaseView.Builder(this).setTarget(monsterImageArea)
				.setDismissText(R.string.gotit).setContentText(R.string.choseMonster)
				.setContentTextColor(getResources().getColor(R.color.white))
				.setMaskColour(getResources().getColor(R.color.blueTransparent)).setDismissOnTouch(true).build());

		sequence.start();

	}

	/**
	 * Reports a Gallery screen view to analytics each time the activity resumes.
	 */
	@Override
	public void onResume() {
		super.onResume();
		mTracker.setScreenName("Gallery");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

}
