/*
 * Converts a parallel resistance Rp and reactance Xp at a given frequency into the equivalent
 * series Rs, Xs and Ls. It also produces the parallel inductance Lp and the quality factors Qp and
 * Qs, each shown in a unit the user picks. Calculation is triggered by the calculate button, the
 * IME done action, the rounding slider, unit menu picks, restored state and incoming swap values.
 * Each trigger calls calculate(), which uses checkInputs() to re-read every unit button and parse
 * the inputs before the BigDecimal math. Each unit lives twice, as its button's text and as a
 * scale factor from setUnitValue, and the button text is what each run uses. Swap buttons pass the
 * current values and units to sibling screens through intent extras and fade this one out; a
 * screen opened with swap_flag "true" fills its inputs from such extras.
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

/**
 * The activity itself is the listener for its rounding slider and for the done action of its three
 * input fields.
 */
public class SeriesParallel_RpXpLp extends MenuOption  implements OnSeekBarChangeListener,OnEditorActionListener
{

	/**
	 * The *_unit strings hold the trimmed unit-button labels as last read by setLatestUnit or by
	 * the state save and restore methods.
	 */
	String frequency,rp,lp,xp,ls,xs,rs,qp,qs,ls_unit,xs_unit,rs_unit,xp_unit,lp_unit,frequency_unit,rp_unit;

	/**
	 * Unit label lists loaded from resources; the series buttons reuse the Rp, Lp and Xp lists, so
	 * Rs, Ls and Xs offer the same choices.
	 */
	String frequency_array[];
	String rp_array[];
	String lp_array[];
	String xp_array[];
	/**
	 * Maximum fraction digits for plain-format results; the slider changes it and it starts at 2.
	 */
	int round_value=2;

	/**
	 * nf prints plain decimals and nf_e scientific notation; calculate rebuilds both on every
	 * successful run.
	 */
	NumberFormat nf;
	NumberFormat nf_e;
	
	TextView error_msg_txt,apptitle;
	EditText frequency_value,rp_value,xp_value;
	
	TextView lp_value,ls_value,xs_value;
	TextView qp_value,rs_value,qs_value;
	TextView lp_txt,xp_txt,ls_txt,xs_txt;

	String [] strUnitArray;

	Button frequency_btn,rp_btn,lp_btn,xp_btn;

	/**
	 * Parsed inputs are in the units shown on their buttons, rs_bd, xs_bd, ls_bd and lp_bd are in
	 * base units, and each *_result is a base value divided by its output factor, ready for
	 * display.
	 */
	BigDecimal frequency_bd,rp_bd,lp_bd,xp_bd,lp_bd_result,qp_bd,qp_bd_result,qs_bd,qs_bd_result,rs_bd_result,xs_bd_result,ls_bd_result,_2pi;

	/**
	 * Scale factors: an input is multiplied by its factor to reach base units, and a base result
	 * is divided by its factor for display, e.g. a factor of 0.000000001 turns 7.9577e-6 into
	 * 7957.7.
	 */
	BigDecimal frequency_bd_unit;
	BigDecimal rp_bd_unit;
	BigDecimal lp_bd_unit;
	BigDecimal xp_bd_unit;
	BigDecimal rs_bd;
	BigDecimal rs_bd_unit;
	BigDecimal ls_bd;
	BigDecimal ls_bd_unit;
	BigDecimal xs_bd;
	BigDecimal xs_bd_unit;
	
	Button rs_btn,ls_btn,xs_btn;
	
	ImageView help_btn,info_icon;
	ImageView swap_RsXsLs;									//swap button
	ImageView swap_RpLpXp;									//swap button
	
	Button calculate_btn,rc_btn;
	ImageView reset_btn,save_icon;
	
	Intent intent;
	Bundle extras;
	SeekBar seekBar;
	TextView seekbar_text;
	/**
	 * Holds the "swap_flag" extra; only "true" makes onCreate load incoming values.
	 */
	String swap_flag;
	/**
	 * Which unit button opened the context menu; click handlers and onCreateContextMenu set it,
	 * and onContextItemSelected reads it back.
	 */
	String clicked_flag;
	String clickedFlag;
	/**
	 * Side result of isNumber: the value it last parsed, or zero when parsing failed or was
	 * skipped.
	 */
	BigDecimal temp_bd_isNumber;
	
	/**
	 * Order matters here. The custom title must be requested before setContentView, views and
	 * arrays must be found before listeners and defaults use them, and swapped values are applied
	 * after the defaults so their units win.
	 */
	public void onCreate(Bundle savedInstanceState) 
	{

		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
				  
		setContentView(R.layout.rpxplp_main);
		  
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.newwindowtitle);
		
		overridePendingTransition(0, 0);
		
		apptitle=(TextView)findViewById(R.id.app_title);
		apptitle.setText("Parallel to Series");
		  
		// The launching intent must carry extras with a "swap_flag" key; without them the lookup
		// or the comparison below throws a NullPointerException.
		extras=getIntent().getExtras();
		  
		swap_flag=extras.getString("swap_flag");
		
		initiateAll();
		setMenuButtonListeners();
		setDefaultUnit();
		
		// On "true" the incoming inputs are loaded and the parameter labels fade in.
		if(swap_flag.equalsIgnoreCase("true"))
		{
			setSwapValues();
			FadeIn();
		}
		
		seekBar = (SeekBar)findViewById(R.id.seekbar);
        // The initial progress is set before the listener is attached, so
        // no calculation runs during creation.
        seekBar.setProgress(round_value);
        seekbar_text=(TextView)findViewById(R.id.seekbar_text);
        seekbar_text.setText(String.valueOf(round_value));
        seekBar.setOnSeekBarChangeListener(this);
	}

	/**
	 * Fires for every slider step, so each step re-runs the full calculation; with blank inputs
	 * this only shows the input error.
	 */
	public void onProgressChanged(SeekBar seekbar, int progress, boolean fromuser) {
		seekbar_text.setText(String.valueOf(progress));
		round_value=progress;
		calculate();
	}
	
	public void onStartTrackingTouch(SeekBar seekBar) {
		
		
	}
	
	public void onStopTrackingTouch(SeekBar seekBar) {
		
		
	}
	/**
	 * Loads values sent by a sibling screen. The three unit extras are always applied to both
	 * button text and factor, so they must be present. Each value is copied into its field only if
	 * isNumber accepts it, and the calculation runs only when all three were accepted.
	 */
	private void setSwapValues()
	{

		boolean flag_fre_done=false;
		boolean flag_rp_done=false;
		boolean flag_xp_done=false;


		String fre_swap_value=extras.getString("frequency_value");
		String rp_swap_value=extras.getString("rp_value");
		String xp_swap_value=extras.getString("xp_value");

		String fre_swap_unit=extras.getString("frequency_unit");
		String rp_swap_unit=extras.getString("rp_unit");
		String xp_swap_unit=extras.getString("xp_unit");

		frequency_btn.setText(fre_swap_unit);
		frequency_bd_unit=setUnitValue(fre_swap_unit);

		rp_btn.setText(rp_swap_unit);
		rp_bd_unit=setUnitValue(rp_swap_unit);

		xp_btn.setText(xp_swap_unit);
		xp_bd_unit=setUnitValue(xp_swap_unit);

		if(this.isNumber(fre_swap_value)==true)
		{
			frequency_value.setText(fre_swap_value);
			flag_fre_done = true;
		}

		if(this.isNumber(rp_swap_value)==true)
		{
			rp_value.setText(rp_swap_value);
			flag_rp_done = true;
		}

		if(this.isNumber(xp_swap_value)==true)
		{
			xp_value.setText(xp_swap_value);
			flag_xp_done = true;
		}

		if(flag_fre_done==true && flag_rp_done == true && flag_xp_done == true)
		{
			calculate();
		}

	}
	/**
	 * Sends the raw input texts and unit labels, each with a fixed display name, to
	 * Preference_Data under the "RpXpLp" activity name; no results are passed.
	 */
	private void savedata()
	{
		Intent _intent2 = new Intent(getApplicationContext(), Preference_Data.class);
		_intent2.putExtra("activity_name", "RpXpLp");
		_intent2.putExtra("frequency_name", "frequency");
		_intent2.putExtra("frequency", frequency_value.getText().toString());
		_intent2.putExtra("frequency_unit", frequency_btn.getText().toString());
		_intent2.putExtra("rp_name", "Rp");
		_intent2.putExtra("rp", rp_value.getText().toString());
		_intent2.putExtra("rp_unit", rp_btn.getText().toString());
		_intent2.putExtra("xp_name", "Xp");
		_intent2.putExtra("xp", xp_value.getText().toString());
		_intent2.putExtra("xp_unit", xp_btn.getText().toString());
		startActivity(_intent2);
	}
	
	private void alert()
	{
		Toast toastObj=Toast.makeText(this, "Fields are Blank!!!!", Toast.LENGTH_LONG);
		toastObj.show();
	}

	/**
	 * Sets each button to a fixed array entry and its factor to a matching hard-coded value
	 * instead of calling setUnitValue; calculate re-derives every factor from button text, so the
	 * text set here is what the first calculation uses.
	 */
	private void setDefaultUnit()
	{

		// BigDecimal(double) keeps the double's exact binary value, so 2π carries only double
		// precision even though later divisions keep 20 decimal places.
		_2pi = new BigDecimal(2*Math.PI);

		frequency_btn.setText(frequency_array[2]);
		frequency_bd_unit=new BigDecimal("1000000");

		rp_btn.setText(rp_array[1]);
		rp_bd_unit=new BigDecimal("1");


		lp_btn.setText(lp_array[1]);
		lp_bd_unit=new BigDecimal("0.000000001");

		xp_btn.setText(xp_array[1]);
		xp_bd_unit=new BigDecimal("1");

		// The series outputs start in the same units as their parallel counterparts, taken from
		// the same arrays.
		rs_btn.setText(rp_array[1]);
		rs_bd_unit=new BigDecimal("1");


		ls_btn.setText(lp_array[1]);
		ls_bd_unit=new BigDecimal("0.000000001");

		xs_btn.setText(xp_array[1]);
		xs_bd_unit=new BigDecimal("1");

	}
	/**
	 * Re-reads all seven unit buttons so the factors always match the labels on screen; this is
	 * why menu picks for output units only need to change button text.
	 */
	private void setLatestUnit()
	{
			
		frequency_unit=frequency_btn.getText().toString().trim();
		rs_unit=rs_btn.getText().toString().trim();
		ls_unit=ls_btn.getText().toString().trim();
		xs_unit=xs_btn.getText().toString().trim();
		rp_unit=rp_btn.getText().toString().trim();
		lp_unit=lp_btn.getText().toString().trim();
		xp_unit=xp_btn.getText().toString().trim();
		
		frequency_bd_unit=setUnitValue(frequency_unit);
		rs_bd_unit=setUnitValue(rs_unit);
		ls_bd_unit=setUnitValue(ls_unit);
		xs_bd_unit=setUnitValue(xs_unit);
		rp_bd_unit=setUnitValue(rp_unit);
		lp_bd_unit=setUnitValue(lp_unit);
		xp_bd_unit=setUnitValue(xp_unit);
		
	}
	/**
	 * Computes, with every input scaled to base units: Lp = Xp/(2πf), Qp = Rp/Xp, Qs = Qp, Rs =
	 * Rp/(Qs²+1), Xs = Rs·Qs and Ls = Xs/(2πf), with every division kept to 20 places, HALF_UP.
	 * Example with default units, f = 1 (×1000000), Rp = 100, Xp = 50: Lp = 50/6283185.3 ≈
	 * 7.9577e-6, shown as ≈ 7957.7; Qp = Qs = 2; Rs = 100/5 = 20; Xs = 40; Ls ≈ 6.3662e-6, shown
	 * as ≈ 6366.2.
	 */
	private boolean calculate()
	{

		boolean value_returned=false;
		boolean flag=false;
		// No result until this run gets one: a failed run leaves the swaps nothing stale to pass on.
		lp_bd_result = xs_bd_result = new BigDecimal("-999999999");

		try
		{

			// checkInputs refreshes every factor and parses the three inputs with one leading
			// minus removed; on failure it has already written the error, and results from an
			// earlier run stay displayed.
			flag=this.checkInputs();
			if(flag==true)
			{
				BigDecimal _xp_temp = xp_bd.multiply(xp_bd_unit);

				// Zero frequency is caught before the divisions below, which would otherwise throw
				// and show only the generic range message; the check is on the typed number, so
				// the unit makes no difference.
				if (frequency_bd.doubleValue()==0.0)
				{
					error_msg_txt.setText("Frequency cannot be Zero");
					return false;
				}
				// Xp is scaled to base units and divided by 2π times the scaled frequency; the
				// next line converts the base value to the chosen Lp unit.
				lp_bd= _xp_temp.divide(_2pi.multiply(frequency_bd.multiply(frequency_bd_unit)),20,RoundingMode.HALF_UP);
				lp_bd_result =lp_bd.divide(lp_bd_unit,20,RoundingMode.HALF_UP);


				// With Xp zero the quality factor is set to zero instead of dividing, which makes
				// Rs equal Rp and Lp, Xs and Ls all zero.
				if (xp_bd.doubleValue()!=0.0)
				{
					qp_bd_result = rp_bd.multiply(rp_bd_unit).divide(xp_bd.multiply(xp_bd_unit),20,RoundingMode.HALF_UP);
				}
				else if (xp_bd.doubleValue()==0.0)
				{
					qp_bd_result =new BigDecimal("0");
				}


				qs_bd_result =new BigDecimal("0");

				// For this conversion the series Q equals the parallel Q, so the zero assigned
				// just above is always replaced.
				qs_bd_result = qp_bd_result;

				// Qs² + 1 is computed in double and turned into a BigDecimal through its string; a
				// Q whose square overflows to Infinity makes the constructor throw, ending in the
				// catch block.
				BigDecimal rs_bd_temp1 =new BigDecimal(String.valueOf((Math.pow((qs_bd_result.doubleValue()), 2)+1)));

				rs_bd = rp_bd.multiply(rp_bd_unit).divide(rs_bd_temp1,20,RoundingMode.HALF_UP);

				rs_bd_result = rs_bd.divide(rs_bd_unit,20,RoundingMode.HALF_UP);

				xs_bd = new BigDecimal("0");
				// Xs uses Rs in base units, not its display value, so the Rs output unit never
				// affects Xs or Ls.
				xs_bd = rs_bd.multiply(qs_bd_result);
				xs_bd_result = xs_bd.divide(xs_bd_unit,20,RoundingMode.HALF_UP);

				// Ls comes from Xs in base units and the same scaled 2πf used for Lp.
				ls_bd = xs_bd.divide(_2pi.multiply(frequency_bd.multiply(frequency_bd_unit)),20,RoundingMode.HALF_UP);

				ls_bd_result = ls_bd.divide(ls_bd_unit,20,RoundingMode.HALF_UP);


				// The plain format is rebuilt on every run so that it picks up the current slider
				// value as its maximum number of fraction digits.
				nf = new DecimalFormat();
				nf.setMaximumFractionDigits(round_value);
				nf.setGroupingUsed(false);
				// Scientific format with one to four integer digits and one or two fraction
				// digits; because the maximum integer digits exceed the minimum, DecimalFormat
				// keeps the exponent a multiple of four.
				nf_e = new DecimalFormat("####E00");
				nf_e.setMinimumIntegerDigits(1);
				nf_e.setMaximumIntegerDigits(4);
				nf_e.setMinimumFractionDigits(1);
				nf_e.setMaximumFractionDigits(2);
	
				// Each result is shown either in scientific form from its double value or in plain
				// form straight from the BigDecimal; isExponentialFormat decides per value.
				if(isExponentialFormat(lp_bd_result))
				{
					lp_value.setText(nf_e.format(lp_bd_result.doubleValue()));
				}
				else
				{
					lp_value.setText(nf.format(lp_bd_result));
				}
				
				if(isExponentialFormat(qp_bd_result))
				{
					qp_value.setText(nf_e.format(qp_bd_result.doubleValue()));
				}
				else
				{
					qp_value.setText(nf.format(qp_bd_result));
				}
				
				if(isExponentialFormat(rs_bd_result))
				{
					rs_value.setText(nf_e.format(rs_bd_result.doubleValue()));
				}
				else
				{
					rs_value.setText(nf.format(rs_bd_result));
				}
				
				if(isExponentialFormat(ls_bd_result))
				{
					ls_value.setText(nf_e.format(ls_bd_result.doubleValue()));
				}
				else
				{
					ls_value.setText(nf.format(ls_bd_result));
				}
				
				if(isExponentialFormat(xs_bd_result))
				{
					xs_value.setText(nf_e.format(xs_bd_result.doubleValue()));
				}
				else
				{
					xs_value.setText(nf.format(xs_bd_result));
				}
				
				if(isExponentialFormat(qs_bd_result))
				{
					qs_value.setText(nf_e.format(qs_bd_result.doubleValue()));
				}
				else
				{
					qs_value.setText(nf.format(qs_bd_result));
				}



			}
			// Also reached when checkInputs rejected the input, so the method returns true there
			// and false only for zero frequency or an exception.
			value_returned = true;

		}
		catch (Exception ex)
		{
			// Any runtime failure, such as a division by zero or an unparsable intermediate, ends
			// here with one generic message, and the previous results stay on screen.
			error_msg_txt.setText("Android Error, Numbers not in the range for further calculations...");
		}

		return value_returned;
	}


	/**
	 * Only the seven unit labels go into the bundle, keyed by button name; the input fields' text
	 * is not put in the bundle here, and results are recomputed on restore.
	 */
	public void onSaveInstanceState(Bundle savedInstanceState) 
	{
		
		//UI units are taken
				frequency_unit=frequency_btn.getText().toString().trim();
				
				rs_unit=rs_btn.getText().toString().trim();
				ls_unit=ls_btn.getText().toString().trim();
				xs_unit=xs_btn.getText().toString().trim();
				rp_unit=rp_btn.getText().toString().trim();
				lp_unit=lp_btn.getText().toString().trim();
				xp_unit=xp_btn.getText().toString().trim();
				
				//inserted into the bundle
		
				savedInstanceState.putString("frequency_btn",frequency_unit);
				savedInstanceState.putString("rs_btn",rs_unit);
				savedInstanceState.putString("ls_btn",ls_unit);
				savedInstanceState.putString("xs_btn",xs_unit);
				savedInstanceState.putString("rp_btn",rp_unit);
				savedInstanceState.putString("lp_btn",lp_unit);
				savedInstanceState.putString("xp_btn",xp_unit);
				super.onSaveInstanceState(savedInstanceState);
	}

	/**
	 * Reapplies the saved labels to buttons and factors, then recalculates only when all three
	 * input fields hold numbers, which refills the result fields.
	 */
	public void onRestoreInstanceState(Bundle savedInstanceState) 
	{
		// Always call the superclass so it can restore the view hierarchy
		
		super.onRestoreInstanceState(savedInstanceState);
		
		//UI Units are fetched
		frequency_unit=savedInstanceState.getString("frequency_btn");
		
		rs_unit=savedInstanceState.getString("rs_btn");
		ls_unit=savedInstanceState.getString("ls_btn");
		xs_unit=savedInstanceState.getString("xs_btn");
		rp_unit=savedInstanceState.getString("rp_btn");
		lp_unit=savedInstanceState.getString("lp_btn");
		xp_unit=savedInstanceState.getString("xp_btn");
		
		//set the unit to UI
		frequency_btn.setText(frequency_unit);
		
		rs_btn.setText(rs_unit);
		ls_btn.setText(ls_unit);
		xs_btn.setText(xs_unit);
		rp_btn.setText(rp_unit);
		lp_btn.setText(lp_unit);
		xp_btn.setText(xp_unit);
		
		//set the unit values in _bd
		
		frequency_bd_unit=setUnitValue(frequency_unit);
		rs_bd_unit=setUnitValue(rs_unit);
		ls_bd_unit=setUnitValue(ls_unit);
		xs_bd_unit=setUnitValue(xs_unit);
		rp_bd_unit=setUnitValue(rp_unit);
		lp_bd_unit=setUnitValue(lp_unit);
		xp_bd_unit=setUnitValue(xp_unit);
		
		String frequency_value_str=frequency_value.getText().toString().trim();
		String rp_value_str=rp_value.getText().toString().trim();
		String xp_value_str= xp_value.getText().toString().trim();
			
		boolean flag1=isNumber(frequency_value_str);
		boolean flag2=isNumber(rp_value_str);
		boolean flag3=isNumber(xp_value_str);
		
		if(flag1 && flag2 && flag3)
		{
			calculate();
		}
		
		
	}
	//<----------------------------------------------utility functions-------------------------------------------------------------------------->

	private boolean checkInputs()
	{

		// Validates frequency, Rp and Xp in that order and stops at the first bad one, naming it
		// in the error text; a leading minus is stripped first, so "-50" parses as 50.
		boolean value_returned=false;
		try
		{
			error_msg_txt.setText("");
			// Units are refreshed before validation, so the factors follow the buttons even when
			// the inputs are rejected.
			setLatestUnit();
			String frequency_value_str=frequency_value.getText().toString().trim();
			// Because signs are stripped, results are never negative and cannot equal the
			// -999999999 marker used for "no result".
			frequency_value_str = frequency_value_str.replaceFirst("^-", "");
			if (this.isNumber(frequency_value_str))     //validation of INPUT 1
			{
				frequency_bd= new BigDecimal(frequency_value_str);                         //taken as BD

				String rp_value_str=rp_value.getText().toString().trim();
				rp_value_str = rp_value_str.replaceFirst("^-", "");
				if (this.isNumber(rp_value_str)) 
				{
					rp_bd= new BigDecimal(rp_value_str);                        //taken as BD

					String xp_value_str=xp_value.getText().toString().trim();
					xp_value_str = xp_value_str.replaceFirst("^-", "");
					if (this.isNumber(xp_value_str)) 
					{
						xp_bd = new BigDecimal(xp_value_str);                      //taken as BD

						value_returned=true;
					}
					else
					{
						error_msg_txt.setText("Invalid Xp Input...");
					}
				}
				else
				{
					error_msg_txt.setText("Invalid Rp Input...");
				}

			}

			else
			{
				error_msg_txt.setText("Invalid Frequency Input...");
			}


		}
		catch(Exception ex)
		{
			error_msg_txt.setText("Android Error, Numbers not in the range for further calculations...");
		}
		return(value_returned);
	}
	/**
	 * Clears inputs, outputs, the error text and the two swap results; the slider and the rounding
	 * value stay as they are.
	 */
	private void reset()
	{
		error_msg_txt.setText("");
		frequency_value.setText("");

		rp_value.setText("");
		lp_value.setText("");
		xp_value.setText("");
		qp_value.setText("");
		rs_value.setText("");
		ls_value.setText("");
		xs_value.setText("");
		qs_value.setText("");
		lp_bd_result = xs_bd_result = new BigDecimal("-999999999");
		// Restoring the default units also resets _2pi and every factor.
		setDefaultUnit();
	}

	
	/**
	 * Plays the fade-in on the four parameter labels; one Animation instance is shared by all four
	 * views.
	 */
	private void FadeIn()
	{
		 Animation anim = AnimationUtils.loadAnimation(this, R.anim.alphain);
		 anim.reset();	
		 
		 lp_txt.clearAnimation();
		 lp_txt.startAnimation(anim);
		 
		 xp_txt.clearAnimation();
		 xp_txt.startAnimation(anim);
		 
		 ls_txt.clearAnimation();
		 ls_txt.startAnimation(anim);
		 
		 xs_txt.clearAnimation();
		 xs_txt.startAnimation(anim);
		
	}
	
	/**
	 * Starts the fade-out on the same labels and, when it ends, finishes this activity and blanks
	 * them; the swap handlers call this just before starting the next screen, so the new screen
	 * opens while this one fades.
	 */
	private void FadeOut()
	{
		 Animation anim = AnimationUtils.loadAnimation(this, R.anim.alpha);
		 anim.reset();	
		
		 lp_txt.clearAnimation();
		 lp_txt.startAnimation(anim);
		 
		 xp_txt.clearAnimation();
		 xp_txt.startAnimation(anim);
		 
		 ls_txt.clearAnimation();
		 ls_txt.startAnimation(anim);
		 
		 xs_txt.clearAnimation();
		 xs_txt.startAnimation(anim);
		
		 AnimationListener animListener=new AnimationListener()
		 {
			public void onAnimationEnd(Animation animation)
			{
				// Transitions are suppressed around finish() so no window animation runs as this
				// screen closes.
				overridePendingTransition(0, 0);
				finish();
				overridePendingTransition(0, 0);
				lp_txt.setText("");
				xp_txt.setText("");
				ls_txt.setText("");
				xs_txt.setText("");
				
			}
			public void onAnimationRepeat(Animation animation){}
			public void onAnimationStart(Animation animation){}
		 };
		 
		 // The listener is attached after the animations start; onAnimationEnd fires later, so it
		 // still runs.
		 anim.setAnimationListener(animListener);
	}

	
	
	public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) 
	{
		menu.setHeaderTitle("Select the unit");
		// The layout tags each unit button with its flag: a long press opens this menu too.
		clicked_flag = (String) v.getTag();
		// clicked_flag tells which unit list to show.
		if (clicked_flag.equalsIgnoreCase("frequency_btn")) 
		{
			setContextMenuItems(menu,getResources().getStringArray(R.array.seriesparallel_rpxplp_frequency_btn));
		} 
		else if (clicked_flag.equalsIgnoreCase("rp_btn")) 
		{
			setContextMenuItems(menu,getResources().getStringArray(R.array.seriesparallel_rpxplp_rp_btn));
		} 
		else if (clicked_flag.equalsIgnoreCase("lp_btn")) 
		{
			setContextMenuItems(menu,getResources().getStringArray(R.array.seriesparallel_rpxplp_lp_btn));
		} 
		else if (clicked_flag.equalsIgnoreCase("xp_btn")) 
		{
			setContextMenuItems(menu,getResources().getStringArray(R.array.seriesparallel_rpxplp_xp_btn));
		} 
		else if (clicked_flag.equalsIgnoreCase("rs_btn")) 
		{
			// Rs shares the Rp unit list, and Ls and Xs below share the Lp and Xp lists.
			setContextMenuItems(menu,getResources().getStringArray(R.array.seriesparallel_rpxplp_rp_btn));
		} 
		else if (clicked_flag.equalsIgnoreCase("ls_btn")) 
		{
			setContextMenuItems(menu,getResources().getStringArray(R.array.seriesparallel_rpxplp_lp_btn));
		} 
		else if (clicked_flag.equalsIgnoreCase("xs_btn")) 
		{
			setContextMenuItems(menu,getResources().getStringArray(R.array.seriesparallel_rpxplp_xp_btn));
		} 
	}
	
	/**
	 * Menu item ids are indexes into the array that built the menu, so each branch must load that
	 * same array; input branches also set the factor, while output branches set only the text
	 * because calculate re-reads every button.
	 */
	public boolean onContextItemSelected(MenuItem item) 
	{
		int menuItemIndex = item.getItemId();
		if (clicked_flag.equalsIgnoreCase("frequency_btn")) 
		{
			String[] menuItems = getResources().getStringArray(R.array.seriesparallel_rpxplp_frequency_btn);
			String menuItemName = menuItems[menuItemIndex];
			frequency_btn.setText(menuItemName);
			frequency_bd_unit=setUnitValue(menuItemName);
			calculate();

		}

		else if (clicked_flag.equalsIgnoreCase("rp_btn")) 
		{
			String[] menuItems = getResources().getStringArray(R.array.seriesparallel_rpxplp_rp_btn);
			String menuItemName = menuItems[menuItemIndex];
			rp_btn.setText(menuItemName);
			rp_bd_unit=setUnitValue(menuItemName);
			calculate();
		}
	
		else if (clicked_flag.equalsIgnoreCase("xp_btn")) 
		{
			String[] menuItems = getResources().getStringArray(R.array.seriesparallel_rpxplp_xp_btn);
			String menuItemName = menuItems[menuItemIndex];
			xp_btn.setText(menuItemName);
			xp_bd_unit=setUnitValue(menuItemName);
			calculate();
		}

		else if (clicked_flag.equalsIgnoreCase("lp_btn")) 
		{
			String[] menuItems = getResources().getStringArray(R.array.seriesparallel_rpxplp_lp_btn);
			String menuItemName = menuItems[menuItemIndex];
			lp_btn.setText(menuItemName);

			calculate();

		}

		else if (clicked_flag.equalsIgnoreCase("rs_btn")) 
		{
			String[] menuItems = getResources().getStringArray(R.array.seriesparallel_rpxplp_rp_btn);
			String menuItemName = menuItems[menuItemIndex];
			rs_btn.setText(menuItemName);
			calculate();
		}
	
		else if (clicked_flag.equalsIgnoreCase("ls_btn")) 
		{
			String[] menuItems = getResources().getStringArray(R.array.seriesparallel_rpxplp_lp_btn);
			String menuItemName = menuItems[menuItemIndex];
			ls_btn.setText(menuItemName);
			calculate();

		}

		else if (clicked_flag.equalsIgnoreCase("xs_btn")) 
		{
			String[] menuItems = getResources().getStringArray(R.array.seriesparallel_rpxplp_xp_btn);
			String menuItemName = menuItems[menuItemIndex];
			xs_btn.setText(menuItemName);
			calculate();
		}

		return true;
	}

	private void setContextMenuItems(ContextMenu menu, String[] menuItems)
	{
		for ( int i = 0; i < menuItems.length; i++)
		{
			// The index is both item id and order, which lets onContextItemSelected map the id
			// straight back to the array entry.
			menu.add(Menu.NONE, i, i, menuItems[i]);
		}
	}

	/**
	 * Maps a unit label to its scale factor by its position in the AllUnits resource array; the
	 * first matching entry wins, entries 4 and 7 must match case exactly while the rest ignore
	 * case, and an unknown label yields 1. strUnitArray must be loaded by initiateAll before any
	 * call.
	 */
	private BigDecimal setUnitValue(String UnitName)
	{
		BigDecimal temp_bd=new BigDecimal("1");

		// Only the index matters here, so reordering the resource array changes which factor a
		// label gets.
		if(UnitName.equalsIgnoreCase(strUnitArray[0]))temp_bd=new BigDecimal("1");
		else if(UnitName.equalsIgnoreCase(strUnitArray[1]))temp_bd=new BigDecimal("1000");
		else if(UnitName.equalsIgnoreCase(strUnitArray[2]))temp_bd=new BigDecimal("1000000");
		else if(UnitName.equalsIgnoreCase(strUnitArray[3]))temp_bd=new BigDecimal("1000000000");
		else if(UnitName.equals(strUnitArray[4]))temp_bd=new BigDecimal("0.001");
		else if(UnitName.equalsIgnoreCase(strUnitArray[5]))temp_bd=new BigDecimal("1");
		else if(UnitName.equalsIgnoreCase(strUnitArray[6]))temp_bd=new BigDecimal("1000");
		else if(UnitName.equals(strUnitArray[7]))temp_bd=new BigDecimal("1000000");
		else if(UnitName.equalsIgnoreCase(strUnitArray[8]))temp_bd=new BigDecimal("1");
		else if(UnitName.equalsIgnoreCase(strUnitArray[9]))temp_bd=new BigDecimal("0.001");
		else if(UnitName.equalsIgnoreCase(strUnitArray[10]))temp_bd=new BigDecimal("0.000001");
		else if(UnitName.equalsIgnoreCase(strUnitArray[11]))temp_bd=new BigDecimal("0.000000001");
		else if(UnitName.equalsIgnoreCase(strUnitArray[12]))temp_bd=new BigDecimal("0.000000000001");
		else if(UnitName.equalsIgnoreCase(strUnitArray[13]))temp_bd=new BigDecimal("1");
		else if(UnitName.equalsIgnoreCase(strUnitArray[14]))temp_bd=new BigDecimal("0.001");
		else if(UnitName.equalsIgnoreCase(strUnitArray[15]))temp_bd=new BigDecimal("0.000001");
		else if(UnitName.equalsIgnoreCase(strUnitArray[16]))temp_bd=new BigDecimal("0.000000001");
		else if(UnitName.equalsIgnoreCase(strUnitArray[17]))temp_bd=new BigDecimal("0.000000000001");

		return(temp_bd);
	}
	/**
	 * Finds the views, attaches the header, info and editor listeners, registers the unit buttons
	 * for context menus and seeds the swap-result markers; strUnitArray is loaded last, so
	 * setUnitValue must not run before this returns.
	 */
	private void initiateAll()
	{
		frequency_array = getResources().getStringArray(R.array.seriesparallel_rpxplp_frequency_btn);
		rp_array = getResources().getStringArray(R.array.seriesparallel_rpxplp_rp_btn);
		lp_array = getResources().getStringArray(R.array.seriesparallel_rpxplp_lp_btn);
		xp_array = getResources().getStringArray(R.array.seriesparallel_rpxplp_xp_btn);

		lp_txt = (TextView) findViewById(R.id.seriesparallel_rpxplp_lp_txt);	
	
		xp_txt = (TextView) findViewById(R.id.seriesparallel_rpxplp_xp_txt);
		ls_txt = (TextView) findViewById(R.id.seriesparallel_rpxplp_ls_txt);
		xs_txt = (TextView) findViewById(R.id.seriesparallel_rpxplp_xs_txt);

		error_msg_txt=(TextView) findViewById(R.id.seriesparallel_rpxplp_error_txt);

		lp_value = (TextView) findViewById(R.id.seriesparallel_rpxplp_lp_value);
		qp_value = (TextView) findViewById(R.id.seriesparallel_rpxplp_qp_value);
		
		rs_value = (TextView) findViewById(R.id.seriesparallel_rpxplp_rs_value);
		xs_value = (TextView) findViewById(R.id.seriesparallel_rpxplp_xs_value);
		ls_value = (TextView) findViewById(R.id.seriesparallel_rpxplp_ls_value);
		qs_value = (TextView) findViewById(R.id.seriesparallel_rpxplp_qs_value);
		
		frequency_value = (EditText) findViewById(R.id.seriesparallel_rpxplp_frequency_value);
		frequency_value.setOnEditorActionListener(this);

		rp_value= (EditText) findViewById(R.id.seriesparallel_rpxplp_rp_value);
		rp_value.setOnEditorActionListener(this);
		
		xp_value = (EditText) findViewById(R.id.seriesparallel_rpxplp_xp_value);
		xp_value.setOnEditorActionListener(this);


		frequency_btn = (Button) findViewById(R.id.seriesparallel_rpxplp_frequency_btn);
		
		rp_btn = (Button) findViewById(R.id.seriesparallel_rpxplp_rp_btn);
		lp_btn = (Button) findViewById(R.id.seriesparallel_rpxplp_lp_btn);
		xp_btn = (Button) findViewById(R.id.seriesparallel_rpxplp_xp_btn);
		rs_btn = (Button) findViewById(R.id.seriesparallel_rpxplp_rs_btn);
		ls_btn = (Button) findViewById(R.id.seriesparallel_rpxplp_ls_btn);
		xs_btn = (Button) findViewById(R.id.seriesparallel_rpxplp_xs_btn);

		calculate_btn = (Button) findViewById(R.id.seriesparallel_rpxplp_calculateimg);
		reset_btn = (ImageView) findViewById(R.id.seriesparallel_rpxplp_resetimg);
		swap_RsXsLs = (ImageView) findViewById(R.id.seriesparallel_rpxplp_swap1img);
		swap_RpLpXp=(ImageView) findViewById(R.id.seriesparallel_rpxplp_swap2img);
		rc_btn = (Button) findViewById(R.id.seriesparallel_rpxplp_homeimg);
		
		save_icon=(ImageView)findViewById(R.id.save_icon);
		
		ImageView header=(ImageView)findViewById(R.id.header);
		header.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				Intent i= new Intent(getApplicationContext(),MainActivity.class);
				startActivity(i);
			}
		});
		// Registration lets both a long press and the click handlers' openContextMenu show the
		// unit list.
		registerForContextMenu(frequency_btn);
		
		registerForContextMenu(rp_btn);
		registerForContextMenu(lp_btn);
		registerForContextMenu(xp_btn);
		registerForContextMenu(rs_btn);
		registerForContextMenu(ls_btn);
		registerForContextMenu(xs_btn);

		// Marks Lp and Xs as not yet computed, so a swap before any calculation passes an empty
		// value.
		lp_bd_result = new BigDecimal("-999999999");
		xs_bd_result = new BigDecimal("-999999999");


		info_icon=(ImageView)findViewById(R.id.info_icon);

		info_icon.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent _intent = new Intent(getApplicationContext(), InfoActivity.class);
				_intent.putExtra("activity_name", "RpXpLp");
				startActivity(_intent);
			}
		});

		strUnitArray = getResources().getStringArray(R.array.AllUnits);
	}
	
	private void setMenuButtonListeners()
	{
		
		calculate_btn.setOnClickListener(new OnClickListener() 
		{

			public void onClick(View arg0) 
			{
				calculate();
			}
		});

		rc_btn.setOnClickListener(new OnClickListener() 
		{

			public void onClick(View arg0) 
			{
				// Opens a related screen with swap_flag "false", so it starts with its defaults
				// and receives no values.
				Intent _intent = new Intent(getApplicationContext(), SeriesParallel_RpXpCp.class);
				_intent.putExtra("swap_flag", "false");
				startActivity(_intent);
				}

		});

		reset_btn.setOnClickListener(new OnClickListener() 
		{

			public void onClick(View arg0)
			{
				reset();
			}
		});
		// Hands frequency, Rp and the full-precision Lp in its current unit, with their unit
		// labels, to SeriesParallel_RpLpXp; FadeOut later finishes this screen.
		swap_RpLpXp.setOnClickListener(new OnClickListener() 
		{

			public void onClick(View arg0)
			{
				
					FadeOut();

					Intent _intent = new Intent(getApplicationContext(), SeriesParallel_RpLpXp.class);
					_intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					_intent.putExtra("swap_flag", "true");
					_intent.putExtra("frequency_value", frequency_value.getText().toString().trim());
					_intent.putExtra("rp_value", rp_value.getText().toString().trim());
					
					// The marker means the last run gave no valid Lp, so an empty value is sent;
					// otherwise Lp goes as a plain string without exponent or trailing zeros.
					if(lp_bd_result.toString().equalsIgnoreCase("-999999999"))
						_intent.putExtra("lp_value", "");
					else
						_intent.putExtra("lp_value", lp_bd_result.stripTrailingZeros().toPlainString());

					_intent.putExtra("frequency_unit", frequency_btn.getText().toString());
					_intent.putExtra("rp_unit", rp_btn.getText().toString());
					_intent.putExtra("lp_unit", lp_btn.getText().toString());
					startActivity(_intent);
				
			}
		});
		
		swap_RsXsLs.setOnClickListener(new OnClickListener() 
		{

			public void onClick(View arg0) 
			{
				
					FadeOut();

					Intent _intent = new Intent(getApplicationContext(), SeriesParallel_RsXsLs.class);
					_intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					_intent.putExtra("swap_flag", "true");
					_intent.putExtra("frequency_value", frequency_value.getText().toString().trim());
					// Rs is taken from its displayed text, already rounded and possibly in
					// scientific form, whereas Xs below goes at full precision.
					_intent.putExtra("rs_value", rs_value.getText().toString().trim());
					
					if(xs_bd_result.toString().equalsIgnoreCase("-999999999"))
						_intent.putExtra("xs_value", "");
					else
						_intent.putExtra("xs_value", xs_bd_result.stripTrailingZeros().toPlainString());

					_intent.putExtra("frequency_unit", frequency_btn.getText().toString());
					_intent.putExtra("rs_unit", rs_btn.getText().toString());
					_intent.putExtra("xs_unit", xs_btn.getText().toString());
					
					startActivity(_intent);
				}
		});
	
		frequency_btn.setOnClickListener(new OnClickListener() 
		{

			public void onClick(View v) 
			{
				// The flag is set before opening the menu so onCreateContextMenu and the later
				// selection use this button's list.
				clicked_flag = "frequency_btn";
				openContextMenu(v);
			}
		});

		rp_btn.setOnClickListener(new OnClickListener() 
		{

			public void onClick(View v) 
			{
				clicked_flag = "rp_btn";
				openContextMenu(v);
			}
		});
		lp_btn.setOnClickListener(new OnClickListener() 
		{

			public void onClick(View v) 
			{
				clicked_flag = "lp_btn";
				openContextMenu(v);
			}
		});

		xp_btn.setOnClickListener(new OnClickListener() 
		{

			public void onClick(View v) 
			{
				clicked_flag = "xp_btn";
				openContextMenu(v);
			}
		});
		rs_btn.setOnClickListener(new OnClickListener() 
		{

			public void onClick(View v) 
			{
				clicked_flag = "rs_btn";
				openContextMenu(v);
			}
		});

		ls_btn.setOnClickListener(new OnClickListener() 
		{

			public void onClick(View v) 
			{
				clicked_flag = "ls_btn";
				openContextMenu(v);
			}
		});

		xs_btn.setOnClickListener(new OnClickListener() 
		{

			public void onClick(View v) 
			{
				clicked_flag = "xs_btn";
				openContextMenu(v);
			}
		});
		
		save_icon.setOnClickListener(new OnClickListener() 
		{
			
			public void onClick(View arg0) 
			{
				// Saving needs frequency, Rp and the displayed Lp to parse, so a calculation must
				// have filled Lp; Xp is not checked here but savedata still sends it.
				String freq = frequency_value.getText().toString();
				String rp = rp_value.getText().toString().trim();
				String lp = lp_value.getText().toString().trim();
				
				boolean flag1 = isNumber(freq);
				boolean flag2 = isNumber(rp);
				boolean flag3 = isNumber(lp);
				
				if(flag1 && flag2 && flag3)
				{
					savedata();
				}
				else
				{
					alert();
				}
			} 
		});	
		
	}

	/**
	 * Accepts any string BigDecimal can parse, including a leading sign or an exponent such as
	 * "1.5E3", and rejects "", ".", "-" and everything else; a null argument throws inside the try
	 * and also yields false.
	 */
	private boolean isNumber(String givenStr)
	{
		boolean value_returned=false;

		// Reset first so a failed parse does not leave the previous value behind.
		temp_bd_isNumber=new BigDecimal("0");

		try
		{
			if(givenStr.equalsIgnoreCase("")==true)
			{
				value_returned=false;
			}


			else if(givenStr.equalsIgnoreCase(".")==true)
			{
				value_returned=false;
			}

			else if(givenStr.equalsIgnoreCase("-")==true)
			{
				value_returned=false;
			}

			else
			{
				temp_bd_isNumber = new BigDecimal(givenStr);
				value_returned=true;
			}
		}
		catch(Exception ex)
		{


		}

		return(value_returned);
	}
	

	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) 
	{
		boolean value_returned=false;

		// On the IME "done" action the keyboard is hidden and the results are computed.
		if(actionId==EditorInfo.IME_ACTION_DONE)
		{
			InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(),0);
			calculate();
			value_returned=true;
		}
		// Other actions return false so the field keeps its default handling.
		return(value_returned);

	}

	
}
