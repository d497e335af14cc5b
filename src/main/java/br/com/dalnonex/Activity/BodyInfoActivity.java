/*
 * Reads the user's body weight, shows a suggested daily intake in a circular progress bar while
 * the weight is typed, and saves both values before opening the main screen. init loads the stored
 * user and labels the views, onWeightChanged keeps weightKg and sugestIntake in step with the text
 * field, and the continue click saves them on a background thread and moves on only when the
 * weight is above zero.
 */
package br.com.dalnonex.Activity;

import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import br.com.dalnonex.Dao.UserDao;
import br.com.dalnonex.Model.UserInfo;
import br.com.dalnonex.R;
import br.com.dalnonex.View.CircularProgressBarView;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.body_info)
public class BodyInfoActivity extends ActionBarActivity {
	private UserDao dao;
	UserInfo user;
	private int weightKg = 0;
	private int sugestIntake;

	@ViewById
	EditText weight;
	@ViewById
	TextView continuar;
	@ViewById
	CircularProgressBarView intakeProgressbar;
	@ViewById
	TextView sugestIntakeLabel;
	@ViewById
	TextView weightLabel;

	@AfterViews
	void init() {
		dao = new UserDao(this);
		user = dao.getUserInfo();
		weightLabel.setText(getString(R.string.weight_label));
		sugestIntakeLabel.setText(getString(R.string.sugest_intake_label));
		continuar.setVisibility(View.VISIBLE);
		continuar.setText(getString(R.string.continuar));
		intakeProgressbar.setTitle("0 ml");
	}

	@AfterTextChange(R.id.weight)
	void onWeightChanged() {
		String weightValue = weight.getText().toString();
		if (!weightValue.isEmpty()) {
			// The field takes up to three digits, so the text always parses.
			weightKg = Integer.parseInt(weightValue);
			// Suggested daily intake: 35 ml per kg of body weight
			sugestIntake = weightKg * 35;
			// Max and progress both get the intake, so the ring is drawn full; for 70 kg the title
			// reads 2450 ml.
			intakeProgressbar.setMax(sugestIntake);
			intakeProgressbar.setProgress(sugestIntake);
			intakeProgressbar.setTitle(sugestIntake + " ml");
			Log.i("BodyInfo", "Value " + weight.getText().toString());
		} else {
			intakeProgressbar.setTitle("0 ml");
			// Resetting to 0 makes the continue click show the warning toast instead of saving;
			// sugestIntake keeps its last value but is not saved then.
			weightKg = 0;
		}

	}

	@Click(R.id.continuar)
	void saveBodyInfo() {
		if (weightKg > 0) {
			save();
			MainActivity_.intent(this).start();
			finish();
		} else{
			Toast.makeText(this, getString(R.string.informZeroValue), Toast.LENGTH_SHORT).show();
		}

	}

	@Background
	void save() {
		dao.saveUserInfo(weightKg, sugestIntake);
	}

}
