/*
 * Converts a power typed in W, mW or dBm into all three units, rounded to the number of decimal
 * places chosen on the seek bar. The unit is picked from a context menu on the unit button.
 * clicked_flag tells the menu callbacks which button opened it. Every recalculation (calculate
 * button, unit choice, seek bar move, Done key) goes through checkInputs, which reads the field
 * and button text and writes the three result views and the error line. When started with
 * swap_flag "true", onCreate fills in a saved value and unit from the extras and computes them.
 * The save icon hands the input and unit to Preference_Data.
 */
package com.ralvelor.android.rf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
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

public class Unit_Power extends MenuOption implements SeekBar.OnSeekBarChangeListener, TextView.OnEditorActionListener {

	/**Fields****/
	BigDecimal input_power_bd_result,input_power_bd_unit,input_power_bd,input_power_bd_display;
	EditText input_power_value, draineff_value;
	Button input_power_btn,distance,vswr,ratio;
	Bundle extras;
	TextView power_mw_value,power_w_value,power_dbm_value,efficiency_value;
	/**
	 * clicked_flag is set by the unit button's click listener and read by both context menu
	 * callbacks; swap_flag is the string extra that decides whether saved values are restored.
	 */
	String input_power_btn_str,clicked_flag,swap_flag;
	String[] input_power_array;
	TextView error_msg_txt,apptitle;
	
	Button calculate_btn;
	ImageView reset_btn,save_icon,info_icon;
	/**
	 * Maximum fraction digits for every result, kept equal to the seek bar position; it starts at
	 * 2.
	 */
	int round_value=2;
	/**
	 * Rebuilt by checkInputs on every run so the current round_value applies.
	 */
	NumberFormat nf;
	SeekBar seekBar;
	TextView seekbar_text;
	String[] strUnitArray;
	
	/**
	 * Initialize all the UI controls
	 * set the click handle for unit button and calculate buttons
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// Android requires the custom title feature to be requested before setContentView, and its
		// layout to be set only after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); 
		setContentView(R.layout.unit_power);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
		R.layout.newwindowtitle);
		// Passing 0 for both animations turns off the transition animation when this screen opens.
		overridePendingTransition(0, 0);
		apptitle=(TextView)findViewById(R.id.app_title);
		apptitle.setText("Unit Power");
		extras = getIntent().getExtras();
		swap_flag = extras.getString("swap_flag");
	    // initiateAll must run first: setDefaultUnit reads input_power_array and the button, and
	    // setMenuButtonListeners attaches to the views it looks up.
	    initiateAll();
	    setDefaultUnit();
	    setMenuButtonListeners();
	    // Runs after setDefaultUnit, so a restored unit replaces the default one.
	    if (swap_flag.equalsIgnoreCase("true")){
	       	
	       	setSwapValues();
	       }
	    seekBar=(SeekBar)findViewById(R.id.seekbar);
	    // The listener is attached only afterwards, so
	    // this call does not trigger a calculation.
	    seekBar.setProgress(round_value);
	    seekbar_text=(TextView)findViewById(R.id.seekbar_text);
	    seekbar_text.setText(String.valueOf(round_value));
	    seekBar.setOnSeekBarChangeListener(this);
	    
	    
	}
	
	@Override
    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromuser) {
    	// Fires for programmatic and user changes alike and recomputes with the new digit count,
    	// e.g. progress 0 shows 33.01 dBm as "33".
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
	 * fills in the input power and unit passed in the extras
	 */
    private void setSwapValues(){
    	
    	String input_power = extras.getString("input_power_value").trim();
		String input_power_unit = extras.getString("input_power_unit").trim();
		
		
		// The unit is set before calculate, so checkInputs picks the matching conversion branch.
		input_power_btn.setText(input_power_unit);
		// If the saved value is rejected by isNumber, only the unit is restored and the field
		// keeps its current text.
		if (isNumber(input_power)){
    		
			input_power_bd = new BigDecimal(input_power);
    		// The field gets the input as it was saved, so calculate converts that value.
    		input_power_value.setText(input_power);
    		calculate();
    		}   	
		
    }
	/**
	 *set default units
	 */	
	private void setDefaultUnit() {
	    
		// The first entry of the unit array is the starting unit.
		input_power_btn.setText(input_power_array[0]);
		input_power_bd_unit = new BigDecimal("1");
	}
	
	/**
	 *checks the inputs and shows the converted values
	 */
	private void calculate() {
		
		checkInputs();
	}
	private void savedata() {
		
		// Passes the activity name, a label, the raw input text and the unit text; the computed
		// results are not sent.
		Intent i = new Intent(getApplicationContext(), Preference_Data.class);
		i.putExtra("activity_name","UnitPower");
		i.putExtra("input_power_name","input power");
    	i.putExtra("input_power",input_power_value.getText().toString());
    	i.putExtra("input_power_unit",input_power_btn.getText().toString());
    	startActivity(i);
	}
	/**
	 *checks the input, converts the power to mW, W and dBm
	 *or displays the corresponding error messages
	 */	
	private boolean checkInputs() {
		
		boolean valid= false;
		// -1234567890 marks a value that could not be converted; the display checks below compare
		// against it.
		double power_mw=-1234567890,power_w=-1234567890,power_dbm=-1234567890;

		try {
			/* set rounding value */
			nf = new DecimalFormat();
			nf.setMaximumFractionDigits(round_value);
			// With grouping off, large results carry no thousands separators, e.g. 1234.5678 with
			// 2 digits gives "1234.57".
			nf.setGroupingUsed(false);
			error_msg_txt.setText("");
		 	String input_power_value_str=input_power_value.getText().toString().trim();
		 	input_power_btn_str= input_power_btn.getText().toString().trim();
			// In W, every minus sign is removed and the cleaned text is written back into the
			// field, e.g. "-5" becomes "5", which gives 5000 mW and 36.99 dBm.
			if(input_power_btn_str.equalsIgnoreCase("w")) {
					input_power_value_str=input_power_value_str.replace("-", "");
					input_power_value.setText(input_power_value_str);;
				}
		 	
		 	// isNumber only rejects "", "." and "-"; any other text reaches the BigDecimal parse.
		 	if (isNumber(input_power_value_str)) {
	 			
		 		input_power_bd_display=new BigDecimal(input_power_value_str);
		    
			    // Example: 2 W gives 2000 mW and 10·log10(2000) = 33.01 dBm.
			    if(input_power_btn_str.equalsIgnoreCase("w")) {
			    	power_mw=input_power_bd_display.doubleValue()*1000;
			    	power_w=input_power_bd_display.doubleValue();
			    	power_dbm=dconvertMWToPDBM(power_mw);
			    }
			    else if(input_power_btn_str.equalsIgnoreCase("mw")) {
			    	power_mw=input_power_bd_display.doubleValue();
			    	power_w=input_power_bd_display.doubleValue()/1000;
			    	power_dbm=dconvertMWToPDBM(power_mw);
			    }			
			    
			    else if(input_power_btn_str.equalsIgnoreCase("dBm")) {
			    	power_mw=dconvertPDBMToMW(input_power_bd_display.doubleValue());
			    	power_w=power_mw/1000;
			    	power_dbm=input_power_bd_display.doubleValue();
			    }			
			    else {
			    	power_dbm=0;
			    	power_w=power_dbm;
			    	power_mw=power_dbm;
			    }
			    
			
	    		// mW and W are shown or skipped together because W is derived from mW in every
	    		// branch.
	    		if(power_mw!=-1234567890) {
	    			power_mw_value.setText(nf.format(power_mw));
	    			power_w_value.setText(nf.format(power_w));
	    		}
	    		else {
	    			error_msg_txt.setText("The number and selected unit is not the range to convert...");
	    		}
	    		
	    		// dBm hits the marker when mW is 0 or negative, e.g. "-5" in mW shows -5 mW and
	    		// -0.005 W, clears dBm and sets the range message.
	    		if(power_dbm!=-1234567890) {
	    			power_dbm_value.setText(nf.format(power_dbm));
	    		}
	    		else {
	    			error_msg_txt.setText("The number and selected unit is not the range to convert...");
	    			power_dbm_value.setText("");
	    		}
			    
			    
	    		// True even when the range message was set; calculate ignores the returned flag.
	    		valid = true;
		 	}
		 	else {
				error_msg_txt.setText("Invalid Power Input...");
			}
		 	
		 	
		}
		catch(Exception e) {
			
			// Any text isNumber lets through but BigDecimal cannot parse ends here. The results
			// are cleared, so no earlier result stands for this input or can be saved with it.
			error_msg_txt.setText("Android Framework memory issue...");
			power_mw_value.setText("");
			power_w_value.setText("");
			power_dbm_value.setText("");
		}

		return valid;
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		
		
		menu.setHeaderTitle("Select the unit");


		// The menu gets items only after the unit button's click listener has set clicked_flag;
		// otherwise only the header is added.
		if("input_power_btn".equalsIgnoreCase(clicked_flag)) {
			setContextMenuItems(menu,getResources().getStringArray(R.array.unit_power_input_power_btn));
		}
	}
	
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		
		int menuItemIndex = item.getItemId();
		
	
    	
		if("input_power_btn".equalsIgnoreCase(clicked_flag)) {
			String[] menuItems = getResources().getStringArray(R.array.unit_power_input_power_btn);
			// Item ids are the array indexes given by setContextMenuItems, so the id selects the
			// matching unit name.
			String menuItemName = menuItems[menuItemIndex];
			input_power_btn.setText(menuItemName);
			calculate();
	    	
		 }
	
		return true;
	}
	
	private void setContextMenuItems(ContextMenu menu, String[] menuItems) {
		
		for (int i = 0; i<menuItems.length; i++) {
      		// Each item's id and order are its index in the array.
      		menu.add(Menu.NONE, i, i, menuItems[i]);
      	}
	}
	
	
	/**
	 * converts dBm to mW, returns -1234567890 if the conversion fails
	 */
	private double dconvertPDBMToMW(double temp_pdbm){
		double resultValue,exp;
		resultValue=-1234567890;
		
		try {
			exp=temp_pdbm/10;
			// Example: -10 dBm gives exp -1 and 10^-1 = 0.1 mW. Math.pow does not throw, so the
			// catch is not reached here.
			resultValue= Math.pow(10,exp);
		}
		catch(Exception e){
			
		}
		return resultValue;
		
	}
	/**
	 * converts mW to dBm, returns -1234567890 if the conversion fails
	 */
	private double dconvertMWToPDBM(double temp_mW){
	
		double resultValue;
		resultValue=-1234567890;
		try {
			
			// 1 mW gives 0 dBm. Math.log10 does not throw, so 0 mW (-Infinity) and a negative
			// value (NaN) are left at the marker here.
			if (temp_mW > 0)
				resultValue=Math.log10(temp_mW)*10;
		}
		catch(Exception e) {
			
		}
		return resultValue;
	}
		
	private void alert() {
		Toast toast=Toast.makeText(this, "Fields are Blank!!!!", Toast.LENGTH_LONG);
		toast.show();
	}
	private void initiateAll(){
		// Loaded here because setDefaultUnit takes its first entry.
		input_power_array = getResources().getStringArray(R.array.unit_power_input_power_btn);

		error_msg_txt = (TextView) findViewById(R.id.unit_power_error_txt);
		

		input_power_value = (EditText) findViewById(R.id.unit_power_input_power_value);
		// Lets the Done key on the keyboard trigger a calculation through onEditorAction.
		input_power_value.setOnEditorActionListener(this);
		
		power_mw_value= (TextView) findViewById(R.id.unit_power_power_mw_value);
		power_w_value= (TextView) findViewById(R.id.unit_power_power_w_value);
		power_dbm_value= (TextView) findViewById(R.id.unit_power_power_dbm_value);
		input_power_btn = (Button) findViewById(R.id.unit_power_input_power_btn);
		
		calculate_btn = (Button) findViewById(R.id.unit_power_calculateimg);
		reset_btn = (ImageView) findViewById(R.id.unit_power_resetimg);
		save_icon=(ImageView) findViewById(R.id.save_icon);
				
		distance= (Button) findViewById(R.id.unit_power_distance_img);
		ratio = (Button) findViewById(R.id.unit_power_ratio_img);
		vswr = (Button)findViewById(R.id.unit_power_vswrimg);
		ImageView header = (ImageView) findViewById(R.id.header);
		header.setOnClickListener(new View.OnClickListener() {  
			@Override
			public void onClick(View v) {
				
				Intent i = new Intent(getApplicationContext(), MainActivity.class);
	        	startActivity(i);
			}
		});
		// Needed so openContextMenu on the unit button shows the unit menu.
		registerForContextMenu(input_power_btn);
		
		/* formatter used before the first calculation */
		nf = new DecimalFormat();
		nf.setMaximumFractionDigits(round_value);
		nf.setGroupingUsed(false);
		
		info_icon = (ImageView)findViewById(R.id.info_icon);
		info_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent(getApplicationContext(), InfoActivity.class);
				i.putExtra("activity_name","UnitPower");
	        	startActivity(i);
			}
		});
	}
	/**
	 * set click listeners for all key options
	 */
	private void setMenuButtonListeners() {

		calculate_btn.setOnClickListener(new View.OnClickListener() {  
			@Override
			public void onClick(View view) {
				calculate();
			}
		});
		
		// Clears only the input and the error line; the result views keep their text, but the save
		// icon still refuses because the input is empty.
		reset_btn.setOnClickListener(new View.OnClickListener() {  
			@Override
			public void onClick(View view) {
				
				input_power_value.setText("");
				error_msg_txt.setText("");
			}
		});
		ratio.setOnClickListener(new View.OnClickListener() {  
			@Override
			public void onClick(View view) {
				
				Intent i = new Intent(getApplicationContext(), Unit_Ratio.class);
				// "false" tells the target screen not to restore saved values from its extras.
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
		distance.setOnClickListener(new View.OnClickListener() {  
			@Override
			public void onClick(View view) {
				
				Intent i = new Intent(getApplicationContext(), Unit_Distance.class);
				i.putExtra("swap_flag","false");
	        	startActivity(i);
			}
		});
		input_power_btn.setOnClickListener(new View.OnClickListener() {  
			@Override
			public void onClick(View view) {
			
				// Set before openContextMenu because onCreateContextMenu checks it when it builds
				// the menu.
				clicked_flag="input_power_btn";
				openContextMenu(view);
			}
		});
		
		
		save_icon.setOnClickListener(new View.OnClickListener() {  
			@Override
			public void onClick(View view) {
				
				String i_power = input_power_value.getText().toString().trim();
				String p_mW = power_mw_value.getText().toString().trim();
				String p_W = power_w_value.getText().toString().trim();
				String p_dBm = power_dbm_value.getText().toString().trim();
				
				
				// Saves only when the input and all three results are non-empty; the results are
				// cleared after a parse failure, and dBm alone after a range error.
				if(i_power.equalsIgnoreCase("") || p_mW.equalsIgnoreCase("") || p_W.equalsIgnoreCase("") || p_dBm.equalsIgnoreCase("")){
					
					alert();
				}
				else {
					
					savedata();
				}
			}
		});
	}

	/**
	 * Only checks for empty, "." and "-": "abc" passes here and fails in the BigDecimal
	 * constructor, which checkInputs catches.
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

		// Other actions return false so default handling still runs.
		if (actionId == EditorInfo.IME_ACTION_DONE ){
			// Hides the soft keyboard before showing the results.
			InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			calculate();
			handled = true;
			}

        return handled;
		} 
	
	
}
