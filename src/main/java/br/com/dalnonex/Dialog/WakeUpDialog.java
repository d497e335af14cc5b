/*
 * Lets the user pick a wake-up time: a 24-hour TimePickerDialog opens preset to the wake-up
 * defaults from PreferenceUtil, and confirming it stores the hour and minute and passes them to
 * the host activity's onWakeUpClick. The host must implement NoticeDialogListener, bound in
 * onAttach before any callback.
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

public class WakeUpDialog extends DialogFragment{

    public interface NoticeDialogListener{
        void onWakeUpClick(int wakeUpHour, int wakeUpMin);
    }

    NoticeDialogListener mListener;
    private int wakeUpHour;
    private int wakeUpMin;

    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
        try{
            // A host lacking the interface makes attaching fail with an exception naming that
            // host.
            mListener = (NoticeDialogListener) activity;
        }catch (ClassCastException e){
            throw new ClassCastException(activity.toString() + " must implement NoticeDialogListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){
        // These locals shadow the wakeUpHour and wakeUpMin fields, which only onTimeSet writes.
        int wakeUpHour  = PreferenceUtil.getWakeUpHourDefault(getActivity());
        int wakeUpMin = PreferenceUtil.getWakeUpMinDefault(getActivity());
        // true selects the 24-hour view, so onWakeUpClick gets an hour from 0 to 23.
        TimePickerDialog time = new TimePickerDialog(getActivity(), R.style.CustomTimePicker, setTime, wakeUpHour, wakeUpMin, true);
        return time;
    }

    public TimePickerDialog.OnTimeSetListener setTime =
            new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    wakeUpHour = hourOfDay;
                    wakeUpMin = minute;
                    Log.i("TimePickerLisyner", "Hora: " + wakeUpHour + " Min: " + wakeUpMin);
                    mListener.onWakeUpClick(wakeUpHour, wakeUpMin);
                }
            };
}
