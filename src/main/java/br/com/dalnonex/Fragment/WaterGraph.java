/*
 * Fragment that draws a bar chart of the current year's water volume per month, in liters. init
 * gets a month-to-volume map from RegisterDao for the current year, sets up the axes, legend and
 * animation, and then calls setData. setData builds twelve month-labelled bars, taking each value
 * from the map and converting it with parseLiters. onResume sends an analytics screen view and
 * then calls init again, so the query runs and the chart is rebuilt on each resume.
 */
package br.com.dalnonex.Fragment;

import android.support.v4.app.Fragment;
import android.util.Log;

import br.com.dalnonex.Aplication.DalnoNexApplication;
import br.com.dalnonex.Dao.RegisterDao;
import br.com.dalnonex.R;
import br.com.dalnonex.Util.DateUtil;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.water_graph)
public class WaterGraph extends Fragment {
	
	@ViewById
	BarChart waterChart;
	
	private Tracker mTracker;
	/**
	 * setData looks up keys 1 to 12 as month numbers; values are millilitre strings that
	 * parseLiters turns into liters.
	 */
	private Map<Integer, String> totalVolPerMonth;
	
 	public WaterGraph() {
 	}
 	
 	@AfterViews
 	void init() {
 		DalnoNexApplication application = (DalnoNexApplication) getActivity().getApplication();
		// mTracker is set here, and onResume depends on this @AfterViews call having run before
		// the first resume.
		mTracker = application.getDefaultTracker();
 		
 		RegisterDao info = new RegisterDao(getActivity());
 		DateUtil date   = new DateUtil();
 		totalVolPerMonth = info.getTotalVolByYear(date.getYear());
 		
 		Log.i("waterGraph", "init 2");
 		
 		waterChart.setDrawBarShadow(false);
 		waterChart.setDrawValueAboveBar(true);
 		waterChart.setDescription("");
 		waterChart.setDrawGridBackground(false);
 		// MPAndroidChart draws the value labels only while fewer than this many entries are
 		// visible, so all twelve monthly values are shown.
 		waterChart.setMaxVisibleValueCount(60);
 		waterChart.setPinchZoom(false);
 		
 		XAxis xAxis = waterChart.getXAxis();
 		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
 		xAxis.setDrawGridLines(false);
 		xAxis.setSpaceBetweenLabels(2);
 		
 		YAxis leftAxis = waterChart.getAxisLeft();
 		leftAxis.setDrawLabels(true);
 		leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
 		leftAxis.setSpaceTop(15f);
 		leftAxis.setDrawGridLines(false);
 		leftAxis.setValueFormatter(new DecimalValueFormatter());
 		
 	    Legend l = waterChart.getLegend();
 	    l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
 	    l.setForm(Legend.LegendForm.SQUARE);
 	    l.setFormSize(9f);
 	    l.setTextSize(14f);
 	    l.setXEntrySpace(4f);
 		
 		waterChart.animateY(2000);
 		
 		// A count of 12 gives one bar per month, January to December.
 		setData(12, 1000);
 	}
 	
 	private void setData(int count, float range) {

 		String[] mMonths = new String[] { 
		        "JAN", "FEV", "MAR", "ABR", "MAI", "JUN",
		        "JUL", "AGO", "SET", "OUT", "NOV", "DEZ"
		    };
 		
 		ArrayList<String> xVals = new ArrayList<String>();
 		
 	    for (int i = 0; i < count; i++) {
 	        // The modulo keeps the index inside the twelve-name array even if count were larger
 	        // than 12.
 	        xVals.add(mMonths[i % 12]);
 	    }

 	    ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
 	    
 	    // Month keys start at 1 while x indexes start at 0, so month i goes to index i-1; month 3,
 	    // for example, lands on index 2, labelled "MAR".
 	    for (int i = 1; i <= count; i++) {
 	    	float val = 0;
 	    	
 	    	// A month missing from the map still gets a bar of height 0, so every label has an
 	    	// entry.
 	    	if(totalVolPerMonth.containsKey(i)) {
 	    		val = parseLiters(totalVolPerMonth.get(i));
 	    	}
 	    	
 	    	yVals1.add(new BarEntry(val, i-1));
		}

 	    BarDataSet set1 = new BarDataSet(yVals1, getString(R.string.unitLiters));
 	    set1.setBarSpacePercent(35f);
 	    set1.setColor(getResources().getColor(R.color.ColorPrimary));

 	    ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
 	    dataSets.add(set1);

 	    BarData data = new BarData(xVals, dataSets);
 	    data.setValueTextSize(12f);
 	    data.setValueFormatter(new DecimalValueFormatter());

 	    waterChart.setData(data);
 	}
 	
 	/**
 	 * Converts millilitres to liters, for example "2500" gives 2.5; null gives 0, and text that is
 	 * not a number makes Float.parseFloat throw NumberFormatException.
 	 */
 	public float parseLiters(String mls) {
 		
 		if(mls == null){
 			return 0;
 		}
 		
 		return Float.parseFloat(mls)/1000;
 	}
 	
 	public class DecimalValueFormatter implements ValueFormatter {

 	    private DecimalFormat mFormat;

 	    public DecimalValueFormatter() {
 	        // Always shows one decimal and groups thousands using the default locale's symbols,
 	        // for example 2.5 becomes "2.5", 0 becomes "0.0" and 1234.56 becomes "1,234.6".
 	        mFormat = new DecimalFormat("###,###,##0.0");
 	    }

 	    @Override
 	    public String getFormattedValue(float value) {
 	        return mFormat.format(value);
 	    }
 	}
 	
 	@Override
	public void onResume() {
		super.onResume();
		Log.i("waterGraph", "onResume");
		
		mTracker.setScreenName("Graph");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		
		// Runs the query and rebuilds the chart each time the fragment resumes, not only when its
		// views are first created.
		init();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		Log.i("waterGraph", "onPause");
	
	}
}
