/*
 * Presents the home screen: a list of text items, each starting one calculator screen when tapped,
 * under the title bar with its info icon hidden. All views are looked up and their listeners set
 * in onCreate. Every launch intent carries the extra "swap_flag" as the string "false", not as a
 * boolean. Once the window is attached, the options menu opens by itself, so it shows as soon as
 * this screen appears.
 */
package com.ralvelor.android.rf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

public class MainActivity extends MenuOption 
{
	/**
	 * Views from the main layout; series_parallel_title is only a heading and gets no listener.
	 */
	TextView series_parallel_title,series_inductance,series_capacitance,parallel_inductance,parallel_capacitance,apptitle;
	ImageView info_icon;
	/**
	 * Entries beyond the series/parallel group; each is bound to its own launch listener below.
	 */
	TextView vswr,tj_calculation,rth_calculation, min_efficiency,thermal_efficiency, unit_power, unit_distance, unit_ratio ;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// The custom title is requested before setContentView and its layout set after; the
		// reverse order makes the feature request fail.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.newwindowtitle);
		
		apptitle = (TextView)findViewById(R.id.app_title);	
		info_icon = (ImageView) findViewById(R.id.info_icon);
		
		apptitle.setText("RF Power Calculator");		
		info_icon.setVisibility(View.INVISIBLE);

		series_parallel_title =(TextView)findViewById(R.id.series_parallel_title);
        // Field names and view ids do not match word for word: series_inductance reads
        // R.id.series_parallel_inductance and launches SeriesParallel_RsLsXs, and
        // parallel_inductance launches SeriesParallel_RpLpXp.
        series_inductance =(TextView)findViewById(R.id.series_parallel_inductance);
        series_capacitance =(TextView)findViewById(R.id.series_parallel_capacitance);
        parallel_inductance =(TextView)findViewById(R.id.parallel_series_inductance);
        parallel_capacitance =(TextView)findViewById(R.id.parallel_series_capacitance);
        vswr = (TextView) findViewById(R.id.vswr_title);        
        tj_calculation = (TextView) findViewById(R.id.tj_calculation_title);
        rth_calculation = (TextView) findViewById(R.id.rth_calculation_title);
        min_efficiency = (TextView) findViewById(R.id.min_efficiency_title);
        thermal_efficiency = (TextView) findViewById(R.id.thermal_efficiency_title);
        unit_power = (TextView) findViewById(R.id.unit_power_title);
        unit_distance = (TextView) findViewById(R.id.unit_distance_title);
        unit_ratio = (TextView) findViewById(R.id.unit_ratio_title);
        
        series_parallel_title.setText("Series and Parallel");
        series_inductance.setOnClickListener(new OnClickListener() 
        {
			@Override
			public void onClick(View arg0) 
			{
				Intent i = new Intent(getApplicationContext(), SeriesParallel_RsLsXs.class);
				// The flag is put as a String, so a receiving screen has to read it with getString
				// and compare text; getBooleanExtra would not see it as true or false.
				i.putExtra("swap_flag", "false");
				startActivity(i);
			}
		});
        series_capacitance.setOnClickListener(new OnClickListener() 
        {
			@Override
			public void onClick(View arg0) 
			{
				Intent i = new Intent(getApplicationContext(), SeriesParallel_RsCsXs.class);
				i.putExtra("swap_flag", "false");
    			startActivity(i);
			}
		});
        
        parallel_inductance.setOnClickListener(new OnClickListener() 
        {
			@Override
			public void onClick(View arg0) 
			{
				Intent i = new Intent(getApplicationContext(), SeriesParallel_RpLpXp.class);
				i.putExtra("swap_flag", "false");
    			startActivity(i);
			}
		});
		parallel_capacitance.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0) 
			{
				Intent i = new Intent(getApplicationContext(), SeriesParallel_RpCpXp.class);
				i.putExtra("swap_flag", "false");
    			startActivity(i);
			}
		});

		vswr.setOnClickListener(new OnClickListener() 
        {
			@Override
			public void onClick(View arg0) 
			{
				// VSWR and the entries after it follow the same pattern: one explicit intent per
				// entry, the same swap_flag extra, started from this activity so it stays
				// underneath.
				Intent i = new Intent(getApplicationContext(), VSWR.class);
				i.putExtra("swap_flag", "false");
    			startActivity(i);
			}
		});
		
		tj_calculation.setOnClickListener(new OnClickListener() 
        {
			@Override
			public void onClick(View arg0) 
			{
				Intent i = new Intent(getApplicationContext(), Tj_Calculation.class);
				i.putExtra("swap_flag", "false");
    			startActivity(i);
			}
		});
		
		rth_calculation.setOnClickListener(new OnClickListener() 
        {
			@Override
			public void onClick(View arg0) 
			{
				Intent i = new Intent(getApplicationContext(), Rth_Calculation.class);
				i.putExtra("swap_flag", "false");
    			startActivity(i);
			}
		});
		
		min_efficiency.setOnClickListener(new OnClickListener() 
        {
			@Override
			public void onClick(View arg0) 
			{
				Intent i = new Intent(getApplicationContext(), Min_Efficiency.class);
				i.putExtra("swap_flag", "false");
    			startActivity(i);
			}
		});
		
		thermal_efficiency.setOnClickListener(new OnClickListener() 
        {
			@Override
			public void onClick(View arg0) 
			{
				Intent i = new Intent(getApplicationContext(), Thermal_Efficiency.class);
				i.putExtra("swap_flag", "false");
    			startActivity(i);
			}
		});
		
		unit_power.setOnClickListener(new OnClickListener() 
        {
			@Override
			public void onClick(View arg0) 
			{
				Intent i = new Intent(getApplicationContext(), Unit_Power.class);
				i.putExtra("swap_flag", "false");
    			startActivity(i);
			}
		});
		
		unit_distance.setOnClickListener(new OnClickListener() 
        {
			@Override
			public void onClick(View arg0) 
			{
				Intent i = new Intent(getApplicationContext(), Unit_Distance.class);
				i.putExtra("swap_flag", "false");
    			startActivity(i);
			}
		});
		
		unit_ratio.setOnClickListener(new OnClickListener() 
        {
			@Override
			public void onClick(View arg0) 
			{
				Intent i = new Intent(getApplicationContext(), Unit_Ratio.class);
				i.putExtra("swap_flag", "false");
    			startActivity(i);
			}
		});		
	}
	
	@Override
	public void onAttachedToWindow() { 
	    super.onAttachedToWindow(); 
	    openOptionsMenu(); 
	}
}
