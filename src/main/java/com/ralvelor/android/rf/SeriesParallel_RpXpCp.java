/*
 * Converts a parallel resistance and reactance at a given frequency into the equivalent series
 * resistance and reactance, along with the capacitance matching each reactance and the shared
 * quality factor, and shows them in user-chosen units. Values come from three EditTexts and seven
 * unit buttons. calculate() runs checkInputs(), which turns every unit label into a scale factor
 * through setUnitValue() and parses the inputs, then derives and formats the results with the seek
 * bar's digit count. Unit buttons open a context menu whose owner is tracked in clicked_flag, and
 * each choice triggers a recalculation. The swap icons hand the current values and units to a
 * sibling conversion screen and fade this one out before finishing it; when launched with
 * swap_flag "true", this screen fills itself from the extras instead.
 */
package com.ralvelor.android.rf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;

/*
 *  This activity is used to convert the parallel rp xp circuit into the series rs xs cs circuit.
 */
public class SeriesParallel_RpXpCp extends MenuOption implements OnSeekBarChangeListener, OnEditorActionListener
{
	/**
	 * Trimmed unit labels copied from the unit buttons. setLatestUnit and onSaveInstanceState
	 * refresh them, and setUnitValue turns each into a scale factor.
	 */
	String frequency;
	String frequency_unit;
	String rs;
	String rs_unit;
	String cs;
	String cs_unit;
	String xs;
	String xs_unit;
	String rp;
	String rp_unit;
	String cp;
	String cp_unit;
	String xp;
	String xp_unit;
	String qs;
	String qp;
	/**
	 * Read from the launching intent's extras in onCreate. The text "true", in any case, means the
	 * caller passed values and units to load.
	 */
	String swap_flag;
	/**
	 * Records which unit button last opened the context menu. onContextItemSelected uses it to
	 * pick the list that the chosen item id indexes into.
	 */
	String clicked_flag;

 
	
	/**
	 * The three inputs. Each sends its Done action to onEditorAction, which recalculates.
	 */
	EditText frequency_value;
	EditText rp_value;
	EditText xp_value;

	
	/**
	 * Result views filled by calculate. cp_txt, xp_txt, cs_txt and xs_txt are labels that FadeIn
	 * and FadeOut animate.
	 */
	TextView cp_value;
	TextView cs_txt;
	TextView xp_txt;
	TextView xs_txt;
	TextView qp_value;
	TextView rs_value;
	TextView xs_value;
	TextView cs_value;
	TextView qs_value;	
	TextView error_msg_txt;
	TextView cp_txt;
	TextView apptitle;
	
	/**
	 * The label text of each unit button decides its unit. calculate re-reads every label, so
	 * changing the text alone changes the factor used.
	 */
	Button frequency_btn;
	Button rp_btn;
	Button cp_btn;
	Button xp_btn;
	Button rs_btn;
	Button cs_btn;
	Button xs_btn;
	Button calculate_btn;
	Button rl_btn;
	
	ImageView save_icon;
	
	/**
	 * For each quantity, _bd holds the parsed input or the value in base units, _bd_unit holds the
	 * factor from the button's unit to base units, and _bd_result holds the value divided back
	 * into the chosen output unit.
	 */
	BigDecimal qp_bd;
	BigDecimal qp_bd_result;
	BigDecimal qs_bd;
	BigDecimal qs_bd_result;	
	BigDecimal rs_bd;
	BigDecimal rs_bd_result;
	BigDecimal rs_bd_unit;
	BigDecimal xs_bd;
	BigDecimal xs_bd_result;
	BigDecimal xs_bd_unit;
	BigDecimal cs_bd;
	BigDecimal cs_bd_result;
	BigDecimal cs_bd_unit;	
	BigDecimal frequency_bd;
	BigDecimal frequency_bd_unit;
	BigDecimal rp_bd;
	BigDecimal rp_bd_unit;
	BigDecimal cp_bd;
	/**
	 * Like xs_bd_result, this holds -999999999 until calculate sets it, and the swap handlers send
	 * an empty string while it does.
	 */
	BigDecimal cp_bd_result;
	BigDecimal cp_bd_unit;	
	BigDecimal xp_bd;
	BigDecimal xp_bd_unit;
	BigDecimal temp_bd_isNumber;	
	/**
	 * 2π as a BigDecimal, built in setDefaultUnit from the double Math.PI, so it is only as exact
	 * as that double.
	 */
	BigDecimal _2pi;
	 

	/**
	 * nf prints plain numbers and nf_e prints exponent form. Both are rebuilt on every calculation
	 * that reaches the output step.
	 */
	NumberFormat nf;
	NumberFormat nf_e;
	
	Intent intent;
	Bundle extras;
	
	SeekBar seekBar;
	TextView seekbar_text;
	/**
	 * The maximum number of fraction digits for plain output. The seek bar changes it, and 2 is
	 * also the seek bar's starting position.
	 */
	int round_value =2;	
	
	ImageView reset_btn;
	ImageView swap_RsXsCs;
	ImageView swap_RpCpXp;
	ImageView info_icon;
	ImageView help_btn;
	
	/**
	 * Unit label lists loaded from resources. The series buttons reuse the parallel lists: rs
	 * shares rp_array, cs shares cp_array and xs shares xp_array.
	 */
	String[] frequency_array;
	String[] rp_array;
	String[] cp_array;
	String[] xp_array;
	
	/**
	 * Every unit label in a fixed order. setUnitValue maps the position of a matching label to its
	 * scale factor.
	 */
	String[] strUnitArray;


	
	@Override
     public void onCreate(Bundle savedInstanceState) 
     {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.rpxpcp_main);	
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.newwindowtitle);
		overridePendingTransition(0, 0);
 		apptitle=(TextView)findViewById(R.id.app_title);
		apptitle.setText("Parallel to Series");
		
		
		// The launching intent must carry extras with a swap_flag string; otherwise one of these
		// lookups or the equalsIgnoreCase below throws.
		extras=getIntent().getExtras();
		swap_flag=extras.getString("swap_flag");
		// Order matters here. initiateAll finds the views and loads the label arrays and
		// strUnitArray that the later calls use, and setSwapValues runs after setDefaultUnit so
		// the passed units replace the defaults.
		initiateAll();
	 	setMenuButtonListeners();
		setDefaultUnit();
		
	 	// When opened by a swap, the passed values are loaded first and then the labels fade in.
	 	if(swap_flag.equalsIgnoreCase("true"))
	 	{
	 		setSwapValues();
	 		FadeIn();
	 	}
	 	
	 	seekBar=(SeekBar) findViewById(R.id.seekbar);
		// The listener is attached after setProgress, so the initial position does not trigger
		// calculate.
		seekBar.setProgress(round_value);
		seekbar_text=(TextView)findViewById(R.id.seekbar_text);
		seekbar_text.setText(String.valueOf(round_value));
		seekBar.setOnSeekBarChangeListener(this);  

	}
	
 	 /**
 	  * Each seek-bar move stores the new digit count and recalculates, so the shown results are
 	  * reformatted at once.
 	  */
 	 public void onProgressChanged(SeekBar seekbar, int progress, boolean fromuser) 
	  {
	   seekbar_text.setText(String.valueOf(progress));
	   round_value=progress;
	   calculate();
	  }
	  public void onStartTrackingTouch(SeekBar seekBar) 
	  {   
	  }
	  public void onStopTrackingTouch(SeekBar seekBar) 
	  {
	  }
	
	/**
	 * Fills the inputs from the extras sent by the screen that swapped to this one. Unit labels
	 * and factors are taken as sent. A value is written only if isNumber accepts it, and the
	 * results are calculated only when all three are numbers.
	 */
	private void setSwapValues()
	{
		// Read the values passed by the calling activity.
		String freq_value_str=extras.getString("frequency_value");
		String rp_value_str=extras.getString("rp_value");
		String xp_value_str=extras.getString("xp_value");
		String freq_unit_str=extras.getString("frequency_unit");
		String rp_unit_str=extras.getString("rp_unit");
		String xp_unit_str=extras.getString("xp_unit");				
		
		boolean flag_frequency=false;	
		boolean flag_rp=false;
		boolean flag_xp=false;
				
		
		// Set the units on all the buttons.				
		frequency_btn.setText(freq_unit_str);
		frequency_bd_unit=setUnitValue(freq_unit_str);
		
		rp_btn.setText(rp_unit_str);
		rp_bd_unit=setUnitValue(rp_unit_str);

		xp_btn.setText(xp_unit_str);
		xp_bd_unit=setUnitValue(xp_unit_str);

		// Now set the values in the corresponding EditText fields only if the value is a number.
		if(isNumber(freq_value_str))
		{
			frequency_value.setText(freq_value_str);
			flag_frequency=true;
		}
		if(isNumber(rp_value_str))
		{       
			rp_value.setText(rp_value_str);
			flag_rp=true;
		}
		if(isNumber(xp_value_str))
		{      
		   xp_value.setText(xp_value_str);
		   flag_xp=true;
		}

		
		

		if(flag_frequency && flag_rp && flag_xp)
		{
			calculate();
		}
	}
	
	
	
	/**
	 * Opens Preference_Data with this screen's name, plus a name, value and unit for each of
	 * frequency, Rp and Xp, all taken from the current text. Only the save icon calls it, after
	 * checking that all three values are numbers.
	 */
	private void savedata()
	{
		Intent i=new Intent(getApplicationContext(),Preference_Data.class);
		i.putExtra("activity_name", "RpXpCp");
		i.putExtra("frequency_name", "frequency");
		i.putExtra("frequency", frequency_value.getText().toString());
		i.putExtra("frequency_unit", frequency_btn.getText().toString());
		
		i.putExtra("rp_name", "Rp");
		i.putExtra("rp", rp_value.getText().toString());
		i.putExtra("rp_unit",rp_btn.getText().toString() );	
		
		i.putExtra("xp_name", "Xp");
		i.putExtra("xp", xp_value.getText().toString());
		i.putExtra("xp_unit",xp_btn.getText().toString() );	
		startActivity(i);
		
	}
	
	/**
	 * Shown by the save icon when any of the three inputs is not a number.
	 */
	private void alert()
	{
		Toast toast= Toast.makeText(this, "Fields are Blank!!!!", Toast.LENGTH_LONG);
		toast.show();
	}
	
	
	
	/**
	 * Puts the default labels on all seven unit buttons. The factors set here are replaced by
	 * setLatestUnit at the next calculation, which derives them from these labels.
	 */
	private void setDefaultUnit()
	{
		// Set Default value for units
		_2pi = new BigDecimal(2*Math.PI);
		frequency_btn.setText(frequency_array[2]);
		frequency_bd_unit=new BigDecimal("1000000");
		
		rp_btn.setText(rp_array[1]);
		rp_bd_unit=new BigDecimal("1");
		
		cp_btn.setText(cp_array[4]);
		cp_bd_unit=new BigDecimal("0.000000000001");
		
		xp_btn.setText(xp_array[1]);
		xp_bd_unit=new BigDecimal("1");
		
		rs_btn.setText(rp_array[1]);
		rs_bd_unit=new BigDecimal("1");
		
		cs_btn.setText(cp_array[4]);
		cs_bd_unit=new BigDecimal("0.000000000001");
		
		xs_btn.setText(xp_array[1]);
		xs_bd_unit=new BigDecimal("1");
		
	}
	
	/**
	 * Called from checkInputs at the start of every calculation. Because of this, a label changed
	 * by the context menu or by restored state always reaches the math, even when its factor field
	 * was not updated.
	 */
	private void setLatestUnit()
	{
		// set the latest value of the units in appropriate string.
		frequency_unit=frequency_btn.getText().toString().trim();
		rs_unit=rs_btn.getText().toString().trim();
		cs_unit=cs_btn.getText().toString().trim();
		xs_unit=xs_btn.getText().toString().trim();
		rp_unit=rp_btn.getText().toString().trim();
		cp_unit=cp_btn.getText().toString().trim();
		xp_unit=xp_btn.getText().toString().trim();
		
		// set the latest value of the BigDecimal for the Units
		frequency_bd_unit=setUnitValue(frequency_unit);
		rs_bd_unit=setUnitValue(rs_unit);
		cs_bd_unit=setUnitValue(cs_unit);
		xs_bd_unit=setUnitValue(xs_unit);
		rp_bd_unit=setUnitValue(rp_unit);
		cp_bd_unit=setUnitValue(cp_unit);
		xp_bd_unit=setUnitValue(xp_unit);
		
				
	}
	
	/**
	 * Validates the inputs, then computes in base units Cp = 1/(2πf·Xp), Qp = Rp/Xp, Qs = Qp, Rs =
	 * Rp/(Qs²+1), Xs = Rs·Qs and Cs = 1/(2πf·Xs), and shows each value divided by its chosen unit
	 * factor. For example, with frequency factor 1000000 and capacitance factor 0.000000000001, f
	 * = 1, Rp = 100 and Xp = 50 give Qp = Qs = 2, Rs = 100/5 = 20, Xs = 40, Cp ≈ 3183 and Cs ≈
	 * 3979 in that capacitance unit.
	 */
	private boolean calculate()
	{
		boolean temp_flag=false;
		// Back to the markers until this run succeeds, so a swap sends no stale result.
		cp_bd_result= new BigDecimal("-999999999");
		xs_bd_result= new BigDecimal("-999999999");
		// To check whether there is the input is correct or not
		boolean flag = checkInputs();
		
		// If input is correct then do all the calculations.
		try
		{
			if(flag)
			{
					
				// This is 2π·f·Xp in base units, the denominator for Cp.
				BigDecimal _2pifrx = _2pi.multiply(frequency_bd.multiply(frequency_bd_unit)).multiply(xp_bd.multiply(xp_bd_unit));	
				//Calculation for cp for Parallel to Series Conversion
				BigDecimal _cp_temp1 = new BigDecimal("1");		
	     		// Zero frequency or Xp would make the Cp division fail. This case stops with a
	     		// message and leaves the previous results on screen.
	     		if(_2pifrx.doubleValue() == 0)
	     		{
				   error_msg_txt.setText("Frequency or Xp cannot be Zero");
				   return temp_flag;
	    		}
			    else
			    {
			     cp_bd=_cp_temp1.divide(_2pifrx,20,RoundingMode.HALF_UP);
			     // Every division keeps 20 decimal places, so very small values lose significant
			     // digits before unit scaling. For example, when 2πf·Xp ≈ 6.283e15, Cp becomes
			     // 0.00000000000000015915, which keeps only about five significant digits.
			     cp_bd_result=cp_bd.divide(cp_bd_unit,20,RoundingMode.HALF_UP);
			    // Calculation of Qp for Parallel to Series Conversion
			     if(xp_bd.doubleValue() != 0)
			    	 qp_bd_result = rp_bd.multiply(rp_bd_unit).divide(xp_bd.multiply(xp_bd_unit),20,RoundingMode.HALF_UP);
			     else
			    	 qp_bd_result = new BigDecimal("0");
			     // Calculation of Qs for Parallel to Series Conversion
			     qs_bd_result = new BigDecimal("0");
			     // The series and parallel forms share one quality factor.
			     qs_bd_result = qp_bd_result;
			     //Calculation of Rs for Parallel to Series Conversion
			     BigDecimal rs_bd_temp1 = new BigDecimal(String.valueOf(Math.pow(qs_bd_result.doubleValue(), 2)+ 1));
			     // Rs stays in base units in rs_bd, so the Xs and Cs values below are unaffected
			     // by the Rs output unit.
			     rs_bd = rp_bd.multiply(rp_bd_unit).divide(rs_bd_temp1,20,RoundingMode.HALF_UP);
			     rs_bd_result=rs_bd.divide(rs_bd_unit,20,RoundingMode.HALF_UP);
			     
			     //Calculation of Xs for Parallel to Series Conversion
			     xs_bd = rs_bd.multiply(qs_bd_result);
			     xs_bd_result = xs_bd.divide(xs_bd_unit,20,RoundingMode.HALF_UP);
			     
			     //Calculation of cs for Parallel to Series Conversion
			     BigDecimal _cs_temp1 = new BigDecimal("1");
			     // Cs defaults to 0, so a zero Xs shows Cs as 0 instead of dividing by zero. This
			     // happens, for example, when Rp is 0, which makes Qs and Xs 0.
			     cs_bd = new BigDecimal("0");
			     BigDecimal _2pifrxs =_2pi.multiply(frequency_bd.multiply(frequency_bd_unit)).multiply(xs_bd);		
		     	 if(_2pifrxs.doubleValue() != 0)
		     		  cs_bd = _cs_temp1.divide(_2pifrxs,20,RoundingMode.HALF_UP);
		     	 
		     	 cs_bd_result=cs_bd.divide(cs_bd_unit,20,RoundingMode.HALF_UP);
			     //Showing of output.			    
			     nf 	= new DecimalFormat();
			     nf.setMaximumFractionDigits(round_value);
			     nf.setGroupingUsed(false);
				 
			     // Exponent format with a fixed one to two fraction digits, so the seek bar does
			     // not affect values shown this way.
			     nf_e = new  DecimalFormat("####E00");
			     nf_e.setMinimumIntegerDigits(1);
			     nf_e.setMaximumIntegerDigits(4);
			     nf_e.setMinimumFractionDigits(1);
			     nf_e.setMaximumFractionDigits(2);
			     			     
			     
			     
			        
			      // For each result, isExponentialFormat chooses between the exponent format,
			      // which formats the doubleValue, and the plain format, which formats the
			      // BigDecimal itself.
			      if(isExponentialFormat(cp_bd_result))
						cp_value.setText(nf_e.format(cp_bd_result.doubleValue()));
					else						
				   		cp_value.setText(nf.format(cp_bd_result));

			      if(isExponentialFormat(qp_bd_result))
						qp_value.setText(nf_e.format(qp_bd_result.doubleValue()));
					else						
				   		qp_value.setText(nf.format(qp_bd_result));
			      
			      if(isExponentialFormat(rs_bd_result))
						rs_value.setText(nf_e.format(rs_bd_result.doubleValue()));
					else						
				   		rs_value.setText(nf.format(rs_bd_result));
	 			 
	  			  if(isExponentialFormat(cs_bd_result))
					  cs_value.setText(nf_e.format(cs_bd_result.doubleValue()));
				  else						
				   	cs_value.setText(nf.format(cs_bd_result));
			      
			      if(isExponentialFormat(xs_bd_result))
						xs_value.setText(nf_e.format(xs_bd_result.doubleValue()));
					else						
				   		xs_value.setText(nf.format(xs_bd_result));
			      
			      if(isExponentialFormat(qs_bd_result))
						qs_value.setText(nf_e.format(qs_bd_result.doubleValue()));
					else						
				   		qs_value.setText(nf.format(qs_bd_result));
			     }
			     
			    
			}//  end of flag
			temp_flag=true;
		}// end of try block.
		catch (Exception e) 
		{
			// Any runtime failure in the math ends here with a range message, such as the Infinity
			// parse in the Rs step.
			error_msg_txt.setText("Android Error, Numbers not in the range for further calculations...");
		}
		return temp_flag;
	}// end of calculate()
		
	/**
	 * Saves only the seven unit labels. The input text is left to the superclass's saving of the
	 * view hierarchy.
	 */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState)
	{
		frequency_unit=frequency_btn.getText().toString().trim();
		rs_unit=rs_btn.getText().toString().trim();
		cs_unit=cs_btn.getText().toString().trim();
		xs_unit=xs_btn.getText().toString().trim();
		rp_unit=rp_btn.getText().toString().trim();
		cp_unit=cp_btn.getText().toString().trim();
		xp_unit=xp_btn.getText().toString().trim();
	    
		
		savedInstanceState.putString("frequency_btn", frequency_unit);
	    savedInstanceState.putString("rs_btn", rs_unit);
	    savedInstanceState.putString("cs_btn", cs_unit);
	    savedInstanceState.putString("xs_btn", xs_unit);
	    savedInstanceState.putString("rp_btn", rp_unit);
	    savedInstanceState.putString("cp_btn", cp_unit);
	    savedInstanceState.putString("xp_btn", xp_unit);

	    // Call the superclass so it can save the view hierarchy state
	    super.onSaveInstanceState(savedInstanceState);
		
	}
	
	 
	/**
	 * Restores the unit labels and their factors, then recalculates when all three inputs hold
	 * numbers, so the results reappear after the activity is recreated.
	 */
	public void onRestoreInstanceState(Bundle savedInstanceState) 
	{
	    // Always call the superclass so it can restore the view hierarchy
	    super.onRestoreInstanceState(savedInstanceState);

	    // Restore state members from saved instance
	    frequency_unit =savedInstanceState.getString("frequency_btn");
	    rs_unit		   =savedInstanceState.getString("rs_btn");
	    cs_unit =savedInstanceState.getString("cs_btn");
	    xs_unit =savedInstanceState.getString("xs_btn");
	    rp_unit =savedInstanceState.getString("rp_btn");
	    cp_unit =savedInstanceState.getString("cp_btn");
	    xp_unit =savedInstanceState.getString("xp_btn");
	    
	    
	    frequency_btn.setText(frequency_unit);
	    rs_btn.setText(rs_unit);
	    cs_btn.setText(cs_unit);
	    xs_btn.setText(xs_unit);
	    rp_btn.setText(rp_unit);
	    cp_btn.setText(cp_unit);
	    xp_btn.setText(xp_unit);
	    frequency_bd_unit=setUnitValue(frequency_unit);
	    rs_bd_unit=setUnitValue(rs_unit);
	    cs_bd_unit=setUnitValue(cs_unit);
	    xs_bd_unit=setUnitValue(xs_unit);
	    rp_bd_unit=setUnitValue(rp_unit);
	    cp_bd_unit=setUnitValue(cp_unit);
	    xp_bd_unit=setUnitValue(xp_unit);

	   // The inputs are read only after super.onRestoreInstanceState has put their text back.
	   String freq_value_str=frequency_value.getText().toString().trim();
	   String rp_value_str=rp_value.getText().toString().trim();
	   String xp_value_str=xp_value.getText().toString().trim();
	   boolean flag1=false;
	   boolean flag2=false;
	   boolean flag3=false;
	 
		
		if(isNumber(freq_value_str))
		{
			flag1=true;
		}
	   
	   if(isNumber(rp_value_str))
	   {
		   flag2=true;
	   }
	   
	   if(isNumber(xp_value_str))
	   {
		   flag3=true;
	   }
	   
	   if(flag1 && flag2 && flag3)
	   {
		   calculate();
	   }
	 
	    
	}
	
	/**
	 * Clears the message, refreshes all unit factors, then parses frequency, Rp and Xp into
	 * frequency_bd, rp_bd and xp_bd in that order. The first invalid field sets its message and
	 * returns false, so the fields after it keep their old values.
	 */
	private boolean checkInputs()
	{
		
		boolean temp_flag=false;
		try
		{
			error_msg_txt.setText("");
						
			// Set the units in the string and then convert that to the big decimal.
	        setLatestUnit();
	        
	        // Now get the values in the String from EditText and set it in BigDecimal.
	         
	        //if frequency_value is not a number then it will return false else it will set frequency_bd.  
	        String frequency_value_str = frequency_value.getText().toString().trim();
	        
	        // One leading minus sign is dropped before parsing, so "-50" is used as 50. Rp and Xp
	        // are treated the same way.
	        frequency_value_str = frequency_value_str.replaceFirst("^-", "");
	        if(isNumber(frequency_value_str))
	        	frequency_bd=new BigDecimal(frequency_value_str);
	        else
	        {
	        	error_msg_txt.setText("Invalid Frequency Input...");
	        	return temp_flag;
	        }
	        
	        //if rp_value is not a number then it will return false else it will set rp_bd.  
	        String rp_value_str = rp_value.getText().toString().trim();
	        rp_value_str = rp_value_str.replaceFirst("^-", "");  
	        if(isNumber(rp_value_str))
	        	rp_bd=new BigDecimal(rp_value_str);
	        else
	        {
	        	error_msg_txt.setText("Invalid Rp Input...");
	        	return temp_flag;
	        }
	        		
	        //if xp_value is not a number then it will return false else it will set xp_bd.  
	        String xp_value_str = xp_value.getText().toString().trim();
	        xp_value_str = xp_value_str.replaceFirst("^-", "");
	        if(isNumber(xp_value_str))
	        	xp_bd=new BigDecimal(xp_value_str);
	        else
	        {
	        	error_msg_txt.setText("Invalid Xp Input...");
	        	return temp_flag;
	        }
			temp_flag=true;
	        
		}
		catch (Exception e) 
		{
			error_msg_txt.setText("Android Error, Numbers not in the range for further calculations...");
		}
		return temp_flag;

	}
    
	
	/**
	 * Clears the message, inputs and results. It also puts the sentinel back so swaps send no
	 * stale Cp or Xs, and restores the default units and 2π.
	 */
	private void reset()
	{
		   // the message field and all the value views are cleared.
		error_msg_txt.setText("");
	    frequency_value.setText("");
	    rp_value.setText("");
	    cp_value.setText("");
	    xp_value.setText("");
	    
	    qp_value.setText("");
	    rs_value.setText("");
	    cs_value.setText("");
	    xs_value.setText("");
	    qs_value.setText("");
	    cp_bd_result= new BigDecimal("-999999999");
	    xs_bd_result= new BigDecimal("-999999999");
	    setDefaultUnit();
	}

	/**
	 * Fades the four labels in when this screen was opened by a swap.
	 */
	private void FadeIn()
	{
		Animation animation;
	    animation=AnimationUtils.loadAnimation(this, R.anim.alphain);
	    animation.reset();
	    
	    cp_txt.clearAnimation();
	    cp_txt.startAnimation(animation);
	    
	    xp_txt.clearAnimation();
	    xp_txt.startAnimation(animation);

	    cs_txt.clearAnimation();
	    cs_txt.startAnimation(animation);
	    
	    xs_txt.clearAnimation();
	    xs_txt.startAnimation(animation);
		
	}

	/**
	 * Fades the four labels out. When the animation ends, this activity finishes without a
	 * transition and the labels are cleared; the swap handlers call this just before starting the
	 * next screen.
	 */
	private void FadeOut()
	{
		Animation animation;
	    animation=AnimationUtils.loadAnimation(this, R.anim.alpha);
	    animation.reset();
	    
	    cp_txt.clearAnimation();
	    cp_txt.startAnimation(animation);
	    
	    xp_txt.clearAnimation();
	    xp_txt.startAnimation(animation);

	    cs_txt.clearAnimation();
	    cs_txt.startAnimation(animation);
	    
	    xs_txt.clearAnimation();
	    xs_txt.startAnimation(animation);
	    
		
          AnimationListener listener = new AnimationListener() 
		   {
				public void onAnimationStart(Animation arg0) 
				{}
				public void onAnimationRepeat(Animation arg0) 
				{}
				public void onAnimationEnd(Animation arg0) 
				{
					
					overridePendingTransition(0, 0);
					finish();
					overridePendingTransition(0, 0);	

					cp_txt.setText("");
				    xp_txt.setText("");
					cs_txt.setText("");
					xs_txt.setText("");
		        }
			};
		animation.setAnimationListener(listener);	
	}
	
	/**
	 * Fills the menu with the unit list for the tapped button. Each series button shows the list
	 * of its parallel counterpart.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,ContextMenuInfo menuInfo) 
	  {
	     menu.setHeaderTitle("Select the unit");
	     // The layout tags each unit button with its flag: a long press opens this menu too.
	     clicked_flag = (String) v.getTag();
	     if (clicked_flag.equalsIgnoreCase("frequency_btn") )
	    	setContextMenuItems(menu, getResources().getStringArray(R.array.seriesparallel_rpxpcp_frequency_btn));
	     else if (clicked_flag.equalsIgnoreCase("rp_btn") )  
	    	setContextMenuItems(menu, getResources().getStringArray(R.array.seriesparallel_rpxpcp_rp_btn));
	     else if(clicked_flag.equalsIgnoreCase("cp_btn"))
	    	setContextMenuItems(menu, getResources().getStringArray(R.array.seriesparallel_rpxpcp_cp_btn));
	     else if(clicked_flag.equalsIgnoreCase("xp_btn"))
		    setContextMenuItems(menu,getResources().getStringArray(R.array.seriesparallel_rpxpcp_xp_btn));
	     else if(clicked_flag.equalsIgnoreCase("rs_btn"))
			setContextMenuItems(menu, getResources().getStringArray(R.array.seriesparallel_rpxpcp_rp_btn));
	     else if(clicked_flag.equalsIgnoreCase("cs_btn"))
			setContextMenuItems(menu, getResources().getStringArray(R.array.seriesparallel_rpxpcp_cp_btn));
	     else if(clicked_flag.equalsIgnoreCase("xs_btn"))
			setContextMenuItems(menu, getResources().getStringArray(R.array.seriesparallel_rpxpcp_xp_btn));
	  }
	
	/**
	 * Looks up the chosen label by item id in the same list that onCreateContextMenu used for
	 * clicked_flag, puts it on the button and recalculates. Only frequency, Rp and Xp set their
	 * factor here; the others rely on setLatestUnit inside calculate.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) 
	{
	    
		// Item ids are the list positions assigned by setContextMenuItems, so the id is an index
		// into the same array.
		int menuItemIndex = item.getItemId();

		if (clicked_flag.equalsIgnoreCase("frequency_btn"))
		{
			String[] menuItems = getResources().getStringArray(R.array.seriesparallel_rpxpcp_frequency_btn);
			String menuItemName = menuItems[menuItemIndex];
			frequency_btn.setText(menuItemName);
			frequency_bd_unit = setUnitValue(menuItemName);
			calculate();		
	    }
		else if (clicked_flag.equalsIgnoreCase("rp_btn"))
		{
			String[] menuItems = getResources().getStringArray(R.array.seriesparallel_rpxpcp_rp_btn);
			String menuItemName = menuItems[menuItemIndex];
			rp_btn.setText(menuItemName);
			rp_bd_unit = setUnitValue(menuItemName);
			calculate();		
		}
		else if (clicked_flag.equalsIgnoreCase("xp_btn"))
		{
			String[] menuItems = getResources().getStringArray(R.array.seriesparallel_rpxpcp_xp_btn);
			String menuItemName = menuItems[menuItemIndex];
			xp_btn.setText(menuItemName);
			xp_bd_unit = setUnitValue(menuItemName);
			calculate();		
		}
		
		else if (clicked_flag.equalsIgnoreCase("cp_btn"))
		{
			String[] menuItems = getResources().getStringArray(R.array.seriesparallel_rpxpcp_cp_btn);
			String menuItemName = menuItems[menuItemIndex];
			cp_btn.setText(menuItemName);	
			calculate();		
		}
		
		
		else if (clicked_flag.equalsIgnoreCase("rs_btn"))
		{
			String[] menuItems = getResources().getStringArray(R.array.seriesparallel_rpxpcp_rp_btn);
			String menuItemName = menuItems[menuItemIndex];
			rs_btn.setText(menuItemName);			
			calculate();		
		}
	
		else if (clicked_flag.equalsIgnoreCase("cs_btn"))
		{
			String[] menuItems = getResources().getStringArray(R.array.seriesparallel_rpxpcp_cp_btn);
			String menuItemName = menuItems[menuItemIndex];
			cs_btn.setText(menuItemName);		
			calculate();		
		}
		
		else if (clicked_flag.equalsIgnoreCase("xs_btn"))
		{
			String[] menuItems = getResources().getStringArray(R.array.seriesparallel_rpxpcp_xp_btn);
			String menuItemName = menuItems[menuItemIndex];
			xs_btn.setText(menuItemName);		
			calculate();		
		}
		return true;
	}
	
	/**
	 * Uses each label's position as both its item id and its order, which onContextItemSelected
	 * depends on.
	 */
	private void setContextMenuItems(ContextMenu menu, String[] menuItems)
	{
		// Add all items in context menu
		for (int i = 0; i < menuItems.length; i++) 
		{
			menu.add(Menu.NONE, i, i, menuItems[i]);
		}
	}

	/**
	 * Maps a unit label to the factor that converts that unit to base units. It compares the label
	 * with strUnitArray in index order, and the first match wins.
	 */
	private BigDecimal setUnitValue(String UnitName)
	{
		// This function returns the BigDecimal value of that text in the button
		BigDecimal temp_bd = new BigDecimal("1");
		
 		// Every entry matches ignoring case except indices 4 and 7, which need exact case. For
 		// example, a label equal to strUnitArray[2] yields 1000000.
 		if(UnitName.equalsIgnoreCase(strUnitArray[0]))
			temp_bd=new BigDecimal("1");
		else if(UnitName.equalsIgnoreCase(strUnitArray[1]))
			temp_bd=new BigDecimal("1000");
		else if(UnitName.equalsIgnoreCase(strUnitArray[2]))
			temp_bd=new BigDecimal("1000000");
		else if(UnitName.equalsIgnoreCase(strUnitArray[3]))
			temp_bd=new BigDecimal("1000000000");
		// resistance
		else if(UnitName.equals(strUnitArray[4]))
			temp_bd=new BigDecimal("0.001");
		else if(UnitName.equalsIgnoreCase(strUnitArray[5]))
			temp_bd=new BigDecimal("1");
		else if(UnitName.equalsIgnoreCase(strUnitArray[6]))
			temp_bd=new BigDecimal("1000");
		else if(UnitName.equals(strUnitArray[7]))
			temp_bd=new BigDecimal("1000000");
			// F
		else if(UnitName.equalsIgnoreCase(strUnitArray[8]))
			temp_bd=new BigDecimal("1");
		else if(UnitName.equalsIgnoreCase(strUnitArray[9]))
			temp_bd=new BigDecimal("0.001");
		// uF
		else if(UnitName.equalsIgnoreCase(strUnitArray[10]))
			temp_bd=new BigDecimal("0.000001");
		else if(UnitName.equalsIgnoreCase(strUnitArray[11]))
			temp_bd=new BigDecimal("0.000000001");
		else if(UnitName.equalsIgnoreCase(strUnitArray[12]))
			temp_bd=new BigDecimal("0.000000000001");
		else if(UnitName.equalsIgnoreCase(strUnitArray[13]))
			temp_bd=new BigDecimal("1");
		else if(UnitName.equalsIgnoreCase(strUnitArray[14]))
			temp_bd=new BigDecimal("0.001");
		else if(UnitName.equalsIgnoreCase(strUnitArray[15]))
			temp_bd=new BigDecimal("0.000001");
		else if(UnitName.equalsIgnoreCase(strUnitArray[16]))
			temp_bd=new BigDecimal("0.000000001");
		else if(UnitName.equalsIgnoreCase(strUnitArray[17]))
			temp_bd=new BigDecimal("0.000000000001");
		// A label that matches no entry falls back to factor 1.
		return temp_bd;
	}
	
	/**
	 * Looks up every view and resource the screen uses and wires the editor, header, info and
	 * context-menu hooks. It must run before anything reads a view or calls setUnitValue.
	 */
	private void initiateAll()
	{
		  
		// initiating all the Unit arrays.		
		frequency_array=getResources().getStringArray(R.array.seriesparallel_rpxpcp_frequency_btn);
	 	rp_array=getResources().getStringArray(R.array.seriesparallel_rpxpcp_rp_btn);
	 	cp_array=getResources().getStringArray(R.array.seriesparallel_rpxpcp_cp_btn);
	 	xp_array=getResources().getStringArray(R.array.seriesparallel_rpxpcp_xp_btn);
	 	
	       
		//Initiate all the TextView
		cp_txt=(TextView)findViewById(R.id.seriesparallel_rpxpcp_cp_txt);
		xp_txt=(TextView)findViewById(R.id.seriesparallel_rpxpcp_xp_txt);
		cs_txt=(TextView)findViewById(R.id.seriesparallel_rpxpcp_cs_txt);
		xs_txt=(TextView)findViewById(R.id.seriesparallel_rpxpcp_xs_txt);
		error_msg_txt=(TextView)findViewById(R.id.seriesparallel_rpxpcp_error_txt);
		
		// Initialize All value TextView
		cp_value=(TextView)findViewById(R.id.seriesparallel_rpxpcp_cp_value);
	    qp_value=(TextView)findViewById(R.id.seriesparallel_rpxpcp_qp_value);
		rs_value=(TextView)findViewById(R.id.seriesparallel_rpxpcp_rs_value);
		xs_value=(TextView)findViewById(R.id.seriesparallel_rpxpcp_xs_value);
		cs_value=(TextView)findViewById(R.id.seriesparallel_rpxpcp_cs_value);
		qs_value=(TextView)findViewById(R.id.seriesparallel_rpxpcp_qs_value);
			
		//Initiate all the EditText
		frequency_value=(EditText) findViewById(R.id.seriesparallel_rpxpcp_frequency_value);
		frequency_value.setOnEditorActionListener(this);
		rp_value=(EditText)findViewById(R.id.seriesparallel_rpxpcp_rp_value);
		rp_value.setOnEditorActionListener(this);
		xp_value=(EditText)findViewById(R.id.seriesparallel_rpxpcp_xp_value);
		xp_value.setOnEditorActionListener(this);
		// Initiate all the Button
		frequency_btn=(Button)findViewById(R.id.seriesparallel_rpxpcp_frequency_btn);
		rp_btn=(Button)findViewById(R.id.seriesparallel_rpxpcp_rp_btn);
		cp_btn=(Button)findViewById(R.id.seriesparallel_rpxpcp_cp_btn);
		xp_btn=(Button)findViewById(R.id.seriesparallel_rpxpcp_xp_btn);
		rs_btn=(Button)findViewById(R.id.seriesparallel_rpxpcp_rs_btn);
		cs_btn=(Button)findViewById(R.id.seriesparallel_rpxpcp_cs_btn);
		xs_btn=(Button)findViewById(R.id.seriesparallel_rpxpcp_xs_btn);
		calculate_btn=(Button)findViewById(R.id.seriesparallel_rpxpcp_calculateimg);
		reset_btn=(ImageView)findViewById(R.id.seriesparallel_rpxpcp_resetimg);
		swap_RsXsCs=(ImageView)findViewById(R.id.seriesparallel_rpxpcp_swap1img);
		swap_RpCpXp=(ImageView)findViewById(R.id.seriesparallel_rpxpcp_swap2img);
		rl_btn=(Button)findViewById(R.id.seriesparallel_rpxpcp_homeimg);
		save_icon=(ImageView)findViewById(R.id.save_icon);
		
		// Tapping the header opens MainActivity without finishing this screen.
		ImageView header=(ImageView)findViewById(R.id.header);
		header.setOnClickListener(new OnClickListener(){

			public void onClick(View v) 
			{
				Intent i=new Intent(getApplicationContext(),MainActivity.class);
				startActivity(i);
			}});
				
		
		// Provide ContextMenu to all the Buttons.
		    registerForContextMenu(frequency_btn);
		    registerForContextMenu(rp_btn);
		    registerForContextMenu(cp_btn);
		    registerForContextMenu(xp_btn);
		    registerForContextMenu(rs_btn);
		    registerForContextMenu(cs_btn);
		    registerForContextMenu(xs_btn);
		  
	
		
		// Starts both results at the sentinel, so a swap before any calculation sends an empty
		// value.
		cp_bd_result= new BigDecimal("-999999999");
		xs_bd_result= new BigDecimal("-999999999");
		
		
		// Info Icon 
		info_icon=(ImageView)findViewById(R.id.info_icon);
		  info_icon.setOnClickListener(new OnClickListener()
		  {

			public void onClick(View arg0)
			{
				Intent i=new Intent(getApplicationContext(),InfoActivity.class);
				i.putExtra("activity_name", "RpXpCp");
				startActivity(i);
			}
			  
		  });
		  
		 // strUnitArray must be loaded before setSwapValues or any calculation calls setUnitValue.
		 strUnitArray=getResources().getStringArray(R.array.AllUnits);

	}
	
	/**
	 * Attaches click handlers for calculate, the RpXpLp screen, reset, the two swaps, the seven
	 * unit buttons and save.
	 */
	private void setMenuButtonListeners()
	{
		calculate_btn.setOnClickListener(new OnClickListener(){

			public void onClick(View arg0) 
			{
				calculate();
			}});
		
	

	// Opens the RpXpLp screen with swap_flag "false"; this screen is not finished here.
	rl_btn.setOnClickListener(new OnClickListener(){

		public void onClick(View arg0) 
		{
			Intent i=new Intent(getApplicationContext(),SeriesParallel_RpXpLp.class);
			i.putExtra("swap_flag", "false");
			startActivity(i);
		}});

	reset_btn.setOnClickListener(new OnClickListener(){

		public void onClick(View arg0) 
		{
			reset();
		}});
		
		// This function sets all the values and then close the activity.
		swap_RpCpXp.setOnClickListener(new OnClickListener()
		{

	   		// Hands frequency, Rp and Cp, with their units, to the RpCpXp screen as a swap. Xp is
	   		// not sent.
	   		public void onClick(View arg0) 
	   		{
	   			
	   			// The fade starts first, and its end finishes this screen after the new one has
	   			// been launched.
	   			FadeOut();
	   			Intent i=new Intent(getApplicationContext(),SeriesParallel_RpCpXp.class);
	   			i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
	   			i.putExtra("swap_flag", "true");
	   			
	   			i.putExtra("frequency_value", frequency_value.getText().toString().trim());
	   			i.putExtra("rp_value",rp_value.getText().toString().trim());
	   			// Sending "" while the sentinel remains means no value has been calculated.
	   			// Otherwise the full value is sent, not the seek-bar rounding shown on screen.
	   			if(cp_bd_result.toString().equalsIgnoreCase("-999999999"))
	   				i.putExtra("cp_value", "");
	   			else
	   				i.putExtra("cp_value", cp_bd_result.stripTrailingZeros().toPlainString());
	   			
	   			i.putExtra("frequency_unit", frequency_btn.getText().toString());
	   			i.putExtra("rp_unit", rp_btn.getText().toString());
	   			i.putExtra("cp_unit", cp_btn.getText().toString());
	   			
	   			startActivity(i);
	   		}	   		
	   });
		
		swap_RsXsCs.setOnClickListener(new OnClickListener()
		{

	   		// Hands frequency, Rs and Xs, with their units, to the RsXsCs screen as a swap.
	   		public void onClick(View arg0) 
	   		{
	   			FadeOut();
	   			Intent i=new Intent(getApplicationContext(),SeriesParallel_RsXsCs.class);
	   			i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
	   			i.putExtra("swap_flag", "true");
	   			i.putExtra("frequency_value", frequency_value.getText().toString().trim());
	   			// Rs is sent as the text shown on screen, so it carries the seek-bar rounding or
	   			// the exponent form. Xs below is sent at full precision.
	   			i.putExtra("rs_value", rs_value.getText().toString().trim());
	   			if(xs_bd_result.toString().equalsIgnoreCase("-999999999"))
	   				i.putExtra("xs_value", "");
	   			else
	   				i.putExtra("xs_value", xs_bd_result.stripTrailingZeros().toPlainString());
	   				
	   			i.putExtra("frequency_unit", frequency_btn.getText().toString());
	   			i.putExtra("rs_unit", rs_btn.getText().toString());
	   			i.putExtra("xs_unit", xs_btn.getText().toString());
	   			
	   			startActivity(i);
	   		}	   		
	   });
		
		
		
		// Tapping a unit button opens the same context menu that a long press does.
		frequency_btn.setOnClickListener (new OnClickListener()
		{
	 		public void onClick(View v) 
	 		{
				// onCreateContextMenu and onContextItemSelected both choose the unit list from
				// clicked_flag.
				clicked_flag="frequency_btn";
	 			openContextMenu(v); 
	 		}
	     });
		
		
		rp_btn.setOnClickListener (new OnClickListener()
		{
	 		public void onClick(View v) 
	 		{
	 			clicked_flag="rp_btn";
	 			openContextMenu(v); 
	 		}
	     });
	
		
		cp_btn.setOnClickListener (new OnClickListener()
		{
	 		public void onClick(View v) 
	 		{
				clicked_flag="cp_btn";
	 			openContextMenu(v); 
	 		}
	     });
		
		
		xp_btn.setOnClickListener (new OnClickListener()
		{
	 		public void onClick(View v) 
	 		{
				clicked_flag="xp_btn";
	 			openContextMenu(v); 
	 		}
	     });
		
		rs_btn.setOnClickListener (new OnClickListener()
		{
	 		public void onClick(View v) 
	 		{
				clicked_flag="rs_btn";
	 			openContextMenu(v); 
	 		}
	     });
		
		
		cs_btn.setOnClickListener (new OnClickListener()
		{
	 		public void onClick(View v) 
	 		{
				clicked_flag="cs_btn";
	 			openContextMenu(v); 
	 		}
	     });
		
		xs_btn.setOnClickListener (new OnClickListener()
		{
	 		public void onClick(View v) 
	 		{
				clicked_flag="xs_btn";
	 			openContextMenu(v); 
	 		}
	     });
		
		// Saves only when all three inputs are numbers. Otherwise it shows the toast from alert.
		save_icon.setOnClickListener(new OnClickListener(){

			
			public void onClick(View arg0) 
			{
				String freq=frequency_value.getText().toString().trim();
  			    String rp=rp_value.getText().toString().trim();
				String xp=xp_value.getText().toString().trim();

	            	if(isNumber(freq) && isNumber(rp) && isNumber(xp))
	            	{
		        	  savedata();
	            	}
	            	else
	            	{
	            		alert();
	            	}
	     }});
		
	}       
    
    
    /**
     * Returns true when the text parses as a BigDecimal, which also accepts forms such as "1e3".
     * Empty text, a lone "." or "-", and unparsable text all give false.
     */
    private boolean isNumber(String givenStr)
    {
     	boolean  temp_flag=false;
     	temp_bd_isNumber=new BigDecimal("0");
    	try
    	{
    		// A null string throws here and the exception is caught, so null also gives false.
    		if(givenStr.equalsIgnoreCase(""))
	        {
	    	  	temp_flag=false;
	        }
    		else if(givenStr.equalsIgnoreCase("."))
    		{
    			temp_flag=false;
    		}
    		else if(givenStr.equalsIgnoreCase("-"))
	        {
	        	temp_flag=false;
	        }
	        else 
	        {
 	        	temp_bd_isNumber=new BigDecimal(givenStr);
	        	temp_flag=true;
	        }
    	}
    	catch(Exception e)
    	{}
    		
    	
    	return temp_flag;
    }
    
	/**
	 * On the keyboard's Done action, hides the keyboard, recalculates and returns true to consume
	 * the event. Other actions return false so they get the default handling.
	 */
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) 
 	{
       if (actionId==EditorInfo.IME_ACTION_DONE) 
        {
                InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
     			calculate();
                return true;
       }
       return false;
  	}

} ///end of the SeriesParallel_RpXpCp activity.
