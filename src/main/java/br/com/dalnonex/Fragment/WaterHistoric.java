/*
 * Fragment that lists one day's drink registers, with a date picker for choosing another day. init
 * stores today's date and loads it only when the fragment is visible to the user, then fetches the
 * analytics tracker. getHistoric queries RegisterDao for one day, writes the day/month/year header
 * and replaces the list adapter, and HistoricAdapter reads the fragment's historic field directly.
 * getHistoric takes a 1-based month: the picker's 0-based month gets +1 before the call, and the
 * stored month gets -1 when it seeds the picker.
 */
package br.com.dalnonex.Fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import br.com.dalnonex.Aplication.DalnoNexApplication;
import br.com.dalnonex.Dao.RegisterDao;
import br.com.dalnonex.Model.DrinkRegister;
import br.com.dalnonex.R;
import br.com.dalnonex.Util.DateUtil;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.water_historic)
public class WaterHistoric extends Fragment {
	
	@ViewById
	TextView historicDate, historicWarnning;
	@ViewById
	ImageView calendarImg;
	@ViewById
	ListView historicListView;
	
	private List<DrinkRegister> historic;
	private Tracker mTracker;
	/**
	 * Hold the date found in init; they seed the picker, and picking a new date does not change
	 * them.
	 */
	private int day, month, year;

    public WaterHistoric() {
    }
    
    @AfterViews
    void init() {
    	DateUtil date = new DateUtil();
    	day 		= date.getDayOfMonth();
    	month 		= date.getCurrentMonth();
    	year 		= date.getYear();
    	
    	// When the visible hint is false, the header and the list stay unfilled until a date is
    	// picked.
    	if(getUserVisibleHint()) {
    		getHistoric(day, month, year);
    	}
    	
    	DalnoNexApplication application = (DalnoNexApplication) getActivity().getApplication();
		// onResume uses mTracker, so this assignment must happen before the fragment resumes.
		mTracker = application.getDefaultTracker();
    }
    
    public void getHistoric(int day, int month, int year){

    	RegisterDao dao = new RegisterDao(getActivity());
        
        // formatDate pads single digits, so day 5 and month 3 give "05/03/" followed by the year.
        historicDate.setText(formatDate(day)+"/"+formatDate(month)+"/"+year);
        
    	historic = dao.getVolByDay(day, month, year);
    	
    	// A null result shows the empty-history warning and takes the rows of an earlier date away.
    	if(historic != null) {
    		historicWarnning.setVisibility(View.GONE);
    		HistoricAdapter his = new HistoricAdapter(getActivity());
    		// Every call installs a new adapter, which makes the list re-read the historic field
    		// just assigned.
    		historicListView.setAdapter(his);
    	} else {
    		historicWarnning.setVisibility(View.VISIBLE);
    		historicListView.setAdapter(null);
    		Log.i("WaterHistoric", "Historico vazio");
    	}
    }
    
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_main, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
    
    @Click(R.id.calendarImg)
    public void calendarDialog() {
    	Dialog dateDialog = createDialog();
    	dateDialog.show();	
    }
    
    public Dialog createDialog() {
        
    	// The picker opens on the stored date, with month-1 because DatePickerDialog counts months
    	// from 0.
    	DatePickerDialog date = new DatePickerDialog(  getActivity(), 
                R.style.CustomTimePicker, 
                new DatePickerDialog.OnDateSetListener() {
                                          
                    @Override
                    public void onDateSet(DatePicker view, int year,
                            int monthOfYear, int dayOfMonth) {
                    	
                    	Log.i("DatePicker", "Month "+monthOfYear);
                    	
                        // Adds 1 to turn the picker's 0-based month into the 1-based month that
                        // getHistoric and the DAO query take.
                        getHistoric(dayOfMonth, monthOfYear+1, year);
                    }
                },
                
                year, month-1, day
                                          
        );
        	return date;
        }
    
	public String formatDate(int date) {
		
		// Pads to two digits for the header, for example 7 gives "07" while 12 stays "12".
		if(date < 10)
			return "0"+String.valueOf(date);
		
		return String.valueOf(date);
	}
	
	public class HistoricAdapter extends BaseAdapter {
		
		private Context context;
		
		public HistoricAdapter(Context ctx) {
			this.context = ctx;
		}
		
		@Override
		public int getCount() {
			// Gives 0 when historic is null, so an empty list is shown instead of a crash.
			return (historic == null)? 0 : historic.size();
		}

		@Override
		public Object getItem(int position) {
			// getItem and getItemId give null and 0 for every row; getView reads historic by
			// position instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView;
			
			// Each call inflates a new row rather than reusing convertView.
			rowView = inflater.inflate(R.layout.historic_item_layout, null);
			TextView historicVol  = (TextView) rowView.findViewById(R.id.historicVol);
			TextView historicTime = (TextView) rowView.findViewById(R.id.historicTime);
			
			// Each row shows the register's volume followed by the unit string, and the hour text
			// from getHour.
			historicVol.setText(String.valueOf(historic.get(position).getVol()) + " "+ getString(R.string.unit));
			historicTime.setText(historic.get(position).getHour());
			
			return rowView;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Log.i("waterHistoric", "onResume");
		
		mTracker.setScreenName("Historic");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
	}
}
