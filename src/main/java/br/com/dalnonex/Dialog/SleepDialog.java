/*
 * Lets the user pick a sleep time: a 24-hour TimePickerDialog opens preset to the sleep defaults
 * from PreferenceUtil, and confirming it stores the hour and minute and passes them to the host
 * activity's onSleepClick. onAttach must bind the host as NoticeDialogListener first, or attaching
 * fails.
 */
package br.com.dalnonex.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.widget.TimePicker;

import br.com.dalnonex.R;
import br.com.dalnonex.Util.PreferenceUtil;

public class SleepDialog extends DialogFragment {

    public interface NoticeDialogListener{
        void onSleepClick(int sleepHour, int sleepMin);
    }

    NoticeDialogListener mListener;
    private int sleepHour;
    private int sleepMin;

    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
        try{
            // The cast fails at attach for a host lacking the interface, and the rethrown
            // exception names that host.
            mListener = (NoticeDialogListener) activity;
        }catch (ClassCastException e){
            throw new ClassCastException(activity.toString() + " must implement NoticeDialogListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){
        // These locals shadow the sleepHour and sleepMin fields, so the fields change only when
        // onTimeSet runs.
        int sleepHour  = PreferenceUtil.getSleepHourDefault(getActivity());
        int sleepMin = PreferenceUtil.getSleepMinDefault(getActivity());
        // true selects the 24-hour view, so the picked hour reaches onSleepClick as 0 to 23.
        TimePickerDialog time = new TimePickerDialog(getActivity(), R.style.CustomTimePicker, setTime, sleepHour, sleepMin, true);
        return time;
    }

    public TimePickerDialog.OnTimeSetListener setTime =
            new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    sleepHour = hourOfDay;
                    sleepMin = minute;
                    Log.i("TimePickerLisyner", "Hora: " + sleepHour + " Min: " + sleepMin);
                    mListener.onSleepClick(sleepHour, sleepMin);
                }
            };
}
