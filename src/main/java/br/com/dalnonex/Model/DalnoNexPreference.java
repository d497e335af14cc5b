package br.com.dalnonex.Model;

import org.androidannotations.annotations.sharedpreferences.DefaultInt;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

/**
 * Each method becomes an int preference; unset keys read as 0.
 */
@SharedPref
public interface DalnoNexPreference {
	int isFirstUse();

	int isGetWeight();

	/**
	 * This states the default of 0 outright; the other two keys end up with the same 0.
	 */
	@DefaultInt(0) // 0 = is not show
	int isShowAlertGoal();
}
