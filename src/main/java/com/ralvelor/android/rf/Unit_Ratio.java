/*
 * Computes the decibel ratio of two values as 20·log10(p2/p1) for voltage and current and
 * 10·log10(p2/p1) for power, rounded to the number of digits chosen on the seek bar. A leading
 * minus sign is dropped from each parameter before parsing. The calculate button, the seek bar and
 * the Done key on either field all recompute through checkInputs, which writes the three results
 * or an error message. When started with swap_flag "true", onCreate restores two saved parameters
 * from the extras. The save icon hands both parameters to Preference_Data, and the other buttons
 * open the sibling calculators.
 */
package com.ralvelor.android.rf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class Unit_Ratio extends MenuOption implements SeekBar.OnSeekBarChangeListener, TextView.OnEditorActionListener {

	/**Fields****/
	EditText input1_value, input2_value;
	/**
	 * Hold the values parsed by the latest calculation or restore.
	 */
	BigDecimal input1_bd, input2_bd;
	Button distance,  power, vswr;
	TextView voltage_value, current_value, power_value;
	TextView error_msg_txt,apptitle;
	String swap_flag;
	Button calculate_btn;
	ImageView reset_btn,save_icon,info_icon;
	Bundle extras;
	/**
	 * Maximum fraction digits for the three results, kept equal to the seek bar position; it
	 * starts at 2.
	 */
	int round_value=2;
	NumberFormat nf;
	SeekBar seekBar;
	TextView seekbar_text;
	/**
	 * Initialize all the UI controls
	 * set the click handle for unit button and calculate buttons
	 */	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// The custom title must be requested before setContentView, and its layout set after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); 
		setContentView(R.layout.unit_ratio);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
		R.layout.newwindowtitle);
		overridePendingTransition(0, 0);
		apptitle=(TextView)findViewById(R.id.app_title);
		apptitle.setText("Unit Ratio");
		extras = getIntent().getExtras();
		swap_flag = extras.getString("swap_flag");
	    initiateAll();
	    setMenuButtonListeners();
	    // Restores the saved parameters only when the caller passed "true".
	    if (swap_flag.equalsIgnoreCase("true")){
	       	
	       	setSwapValues();
	       }
	    seekBar=(SeekBar)findViewById(R.id.seekbar);
	    // Attached after setProgress so that this initial position does not trigger a calculation.
	    seekBar.setProgress(round_value);
	    seekbar_text=(TextView)findViewById(R.id.seekbar_text);
	    seekbar_text.setText(String.valueOf(round_value));
	    seekBar.setOnSeekBarChangeListener(this);
	    
		
	}
	
	@Override
    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromuser) {
    	// Recomputes on every change, user-made or not, so the shown digits follow the bar.
    	seekbar_text.setText(String.valueOf(progress));
    	round_value=progress;
    	calculate();
    }
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
	
    /**
     * fills in the two parameters passed in the extras
     */
    private void setSwapValues(){
    	
    	String parameter_1 = extras.getString("Parameter1").trim();
		String parameter_2 = extras.getString("Parameter2").trim();
		
		
		// Both parameters must pass isNumber; otherwise neither field is filled and nothing is
		// computed.
		if (isNumber(parameter_1) && isNumber(parameter_2)){
    		
			input1_bd = new BigDecimal(parameter_1);
    		// The fields get the parameters as they were saved.
    		input1_value.setText(parameter_1);
    		input2_bd = new BigDecimal(parameter_2);
    		input2_value.setText(parameter_2);
    		calculate();
    		}   	
		
    }
	private void calculate() {
		
		checkInputs();
	}
    private void savedata() {
		
		// Sends the two raw field texts with their labels; the computed ratios are not sent.
		Intent i = new Intent(getApplicationContext(), Preference_Data.class);
		i.putExtra("activity_name","UnitRatio");
		i.putExtra("input_value1_name","Parameter1");
    	i.putExtra("input_value1",input1_value.getText().toString());
		i.putExtra("input_value2_name","Parameter2");
    	i.putExtra("input_value2",input2_value.getText().toString());
    	
    	startActivity(i);
	}
	/**
	 * checks both parameters and shows their ratio in dB
	 * for voltage, current and power, or displays the error messages
	 */
	private boolean checkInputs() {
		
		boolean valid= false;
		double temp_dB,temp_db_power;

		try {
			
			// Rebuilt on each run so a new round_value takes effect; grouping is off so no
			// separators appear.
			nf = new DecimalFormat();
			nf.setMaximumFractionDigits(round_value);
			nf.setGroupingUsed(false);
			error_msg_txt.setText("");
		 	String input1_value_str=input1_value.getText().toString().trim();
		 	
		 	// A leading minus sign is stripped from both parameters, so the ratio always uses
		 	// magnitudes; the minus of an exponent (10.00E-3) stays.
		 	input1_value_str=input1_value_str.replaceFirst("^-", "");
		 	
		 	String input2_value_str=input2_value.getText().toString().trim();
		 	// Example: a parameter of "-" becomes "", which isNumber rejects.
		 	input2_value_str=input2_value_str.replaceFirst("^-", "");
		 	// Parameter 1 is checked first, so its message is the one shown when both are invalid.
		 	if (isNumber(input1_value_str)) {
	 			
		 		input1_bd=new BigDecimal(input1_value_str);
		    
			    
			    	
		 		if (isNumber(input2_value_str)) {
	 			
		 			input2_bd=new BigDecimal(input2_value_str);
		 			// Example: p1 = 1, p2 = 10 gives log10(10) = 1, so voltage and current are 20
		 			// dB and power 10 dB; p1 = 2, p2 = 1 gives -6.02 dB and -3.01 dB. A zero
		 			// parameter yields an infinite or NaN log instead of an exception.
		 			temp_db_power = Math.log10(input2_bd.doubleValue() / input1_bd.doubleValue());
		 			temp_dB=temp_db_power*20;
		 			temp_db_power=temp_db_power*10;
		    		
		    		voltage_value.setText(nf.format(temp_dB));
		    		// Voltage and current both use the 20·log10 result.
		    		current_value.setText(nf.format(temp_dB));
		    		power_value.setText(nf.format(temp_db_power));
		    			    		
		    		valid = true;
			 	}
			 		
		 		else {
				
		 			error_msg_txt.setText("Invalid parameter2 input...");
		 		}
			}
		    else {
		    	
		    	error_msg_txt.setText("Invalid parameter1 input...");
		    }
		}
		catch(Exception e){
			
			// Reached when BigDecimal cannot parse text that isNumber let through; the earlier
			// results are left in place.
			error_msg_txt.setText("Number format Error...");
		}
		
		
		return valid;
	}
	
	/**
	 * Clears both inputs, all three results and the error line, so the save icon refuses until a
	 * new calculation fills them.
	 */
	private void reset(){
		
	    error_msg_txt.setText("");
	    input1_value.setText("");
	    input2_value.setText("");
	    voltage_value.setText("");
	    current_value.setText("");
		power_value.setText("");
		
	}

	
	private void alert() {
		Toast toast=Toast.makeText(this, "Fields are Blank!!!!", Toast.LENGTH_LONG);
		toast.show();
	}
	private void initiateAll(){
		
		error_msg_txt = (TextView) findViewById(R.id.unit_ratio_error_txt);
		
		input1_value = (EditText) findViewById(R.id.unit_ratio_input1_value);
		input1_value.setOnEditorActionListener(this);
		input2_value = (EditText) findViewById(R.id.unit_ratio_input2_value);
		// Both parameter fields share one listener, so Done in either one recalculates.
		input2_value.setOnEditorActionListener(this);
		voltage_value =(TextView) findViewById(R.id.unit_ratio_voltage_value);
		current_value =(TextView) findViewById(R.id.unit_ratio_current_value);
		power_value =(TextView) findViewById(R.id.unit_ratio_power_value);
		calculate_btn = (Button) findViewById(R.id.unit_ratio_calculateimg);
		reset_btn = (ImageView) findViewById(R.id.unit_ratio_resetimg);
		distance = (Button) findViewById(R.id.unit_ratio_distance_img);
		power = (Button) findViewById(R.id.unit_ratio_power_img);
		vswr = (Button) findViewById(R.id.unit_ratio_vswrimg);
		save_icon=(ImageView) findViewById(R.id.save_icon);
		
		
		ImageView header = (ImageView) findViewById(R.id.header);
		header.setOnClickListener(new View.OnClickListener() {  
			@Override
			public void onClick(View v) {
				
				Intent i = new Intent(getApplicationContext(), MainActivity.class);
	        	startActivity(i);
			}
		});
		// Replaced by checkInputs before any use.
		nf = new DecimalFormat("00.00E0");
		nf.setMaximumFractionDigits(2);
		nf.setGroupingUsed(false);
		
		info_icon = (ImageView)findViewById(R.id.info_icon);
		info_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent(getApplicationContext(), InfoActivity.class);
				i.putExtra("activity_name","UnitRatio");
	        	startActivity(i);
			}
		});
	}
	
	private void setMenuButtonListeners() {

		calculate_btn.setOnClickListener(new View.OnClickListener() {  
			@Override
			public void onClick(View view) {
				calculate();
			}
		});
		
		reset_btn.setOnClickListener(new View.OnClickListener() {  
			@Override
			public void onClick(View view) {
				reset();
			}
		});
		power.setOnClickListener(new View.OnClickListener() {  
			@Override
			public void onClick(View view) {
				
				Intent i = new Intent(getApplicationContext(), Unit_Power.class);
				// "false" keeps the target screen from restoring saved values.
				i.putExtra("swap_flag","false");
	        	startActivity(i);
			}
		});
		distance.setOnClickListener(new View.OnClickListener() {  
			@Override
			public void onClick(View view) {
				
				Intent i = new Intent(getApplicationContext(), Unit_Distance.class);
				i.putExtra("swap_flag","false");
	        	startActivity(i);
			}
		});
		vswr.setOnClickListener(new View.OnClickListener() {  
			@Override
			public void onClick(View view) {
				
				Intent i = new Intent(getApplicationContext(), VSWR.class);
				i.putExtra("swap_flag","false");
	        	startActivity(i);
			}
		});
		
		save_icon.setOnClickListener(new View.OnClickListener() {  
			@Override
			public void onClick(View view) {
				
				String parameter_1 = input1_value.getText().toString().trim();
				String parameter_2 = input2_value.getText().toString().trim();
				String voltage = voltage_value.getText().toString().trim();
				String current = current_value.getText().toString().trim();
				String power = power_value.getText().toString().trim();
				
				
				// Saves only when both parameters and all three results are non-empty.
				if(parameter_1.equalsIgnoreCase("") || parameter_2.equalsIgnoreCase("") || voltage.equalsIgnoreCase("") || current.equalsIgnoreCase("") || power.equalsIgnoreCase("")){
					
					alert();
				}
				else {
					
					savedata();
				}
			}
		});
	}

	/**
	 * Rejects only "", "." and "-"; any other text goes on to the BigDecimal parse in checkInputs.
	 */
	private boolean isNumber(String givenStr) {
		
		boolean flag;
		
		if (givenStr.equalsIgnoreCase(""))
			flag = false;
		else if (givenStr.equalsIgnoreCase("."))
			flag = false;
		else if (givenStr.equalsIgnoreCase("-"))
			flag = false;
		else
			flag = true;
		
		return flag;
	}


	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) { 
		boolean handled = false;

		// Sent from either parameter field.
		if (actionId == EditorInfo.IME_ACTION_DONE ){
			// Hides the soft keyboard before the results are shown.
			InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			calculate();
			handled = true;
		}
		return handled;
	} 

}
