/*
 * Fragment that shows the user's stored weight and daily water goal, recomputes a suggested intake
 * from the weight field as it is edited, and writes weight and intake back through UserDao. After
 * the views are bound, init loads the stored record into the field and the circular progress bar.
 * The text-change handler keeps weightKg, sugestIntake and the change flag current. The save
 * button and onPause both read those fields to start the background update: the button needs a
 * positive weight, while onPause also needs an edit since the last load.
 */
package br.com.dalnonex.Fragment;

import android.support.v4.app.Fragment;
import android.util.Log;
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
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.body_info)
public class BodyInfo extends Fragment {
	
	@ViewById
    TextView continuar, weightLabel, sugestIntakeLabel;
	@ViewById
	EditText weight;
	@ViewById
	CircularProgressBarView intakeProgressbar;
	
	private UserInfo user;
	private UserDao dao;
	
	private int weightKg, sugestIntake;
	/**
	 * Set to true by every text change of the weight field; onPause writes to the database only
	 * while it is true.
	 */
	private boolean change;
	
	public BodyInfo() {
    }

    @AfterViews
    void init() { 	
    	Log.i("BodyInfo", "Init");
    	setUserInfo();
    }
    
    public void setUserInfo() {
    	Log.i("BodyInfo", "setUserInfo");
    	// dao is assigned only here and is used later by updateUserInfo, so a save depends on this
    	// method having run first.
    	dao = new UserDao(getActivity());
    	user = dao.getUserInfo();
    	
    	weightLabel.setText(getString(R.string.weight_label));
    	sugestIntakeLabel.setText(getString(R.string.sugest_intake_label));
    	
    	try {
    		
    		// With no stored record the weight field stays empty and the bar's max and progress
    		// are left unchanged; only its title reads 0 ml.
    		if(user != null) {
    			Log.i("BodyInfo", "user "+user);
    			weight.setText(String.valueOf(user.getWeight()));
    			intakeProgressbar.setMax(user.getGoalMl());
        		intakeProgressbar.setProgress(user.getGoalMl());
    			intakeProgressbar.setTitle(user.getGoalMl()+" ml");
    		
    		} else {
    			intakeProgressbar.setTitle("0 ml");
    		}
    	
		} catch (Exception e) {
			// Exceptions thrown inside the try are logged and swallowed, and change is still
			// cleared below.
			Log.i("BodyInfo", "Erro ao consultar o banco");
		}
    	// Cleared after the fill, because filling the weight field fires the text-change handler,
    	// which sets it to true.
    	change = false;
    }
    
    @AfterTextChange(R.id.weight)
	public void onWeightChanged() {
    	String weightValue = weight.getText().toString();
    	change = true;
    	
    	if(!weightValue.isEmpty()) {
    		weightKg = Integer.parseInt(weightValue);
    		// For example, 70 kg gives 70 * 35 = 2450 ml, which becomes the bar's max, its
    		// progress and its title.
    		sugestIntake = weightKg * 35;//35ml per kilo of weight
    		
    		intakeProgressbar.setMax(sugestIntake);
    		intakeProgressbar.setProgress(sugestIntake);
    		intakeProgressbar.setTitle(sugestIntake+" ml");
    		Log.i("BodyInfo", "Value "+weight.getText().toString());
    	} else {
    		intakeProgressbar.setTitle("0 ml");
    		// An empty field sets weightKg to 0, so neither the save button nor onPause writes
    		// anything until a weight is entered again.
    		weightKg=0;
    	}
    }
    
    @Background
    void updateUserInfo(int weightKg, int sugestIntake) {
    	dao.updateUserInfo(weightKg, sugestIntake);
    }
    
    @Click(R.id.save_profile)
    void saveBodyInfo() {
    	if(weightKg > 0)
    		updateUserInfo(weightKg, sugestIntake);
    	else
    		Toast.makeText(getActivity(), getString(R.string.informZeroValue), Toast.LENGTH_SHORT).show();
    }
    
    @Override
	public void onPause() {
		super.onPause();
		
		if(weightKg > 0 && change)
			updateUserInfo(weightKg, sugestIntake);
		
		Log.i("BodyInfo", "onPause ");
	}

}
