/*
 * Converts a series resistance and inductance at a given frequency into the series reactance, the
 * quality factor, and the equivalent parallel resistance, reactance and inductance. Each input and
 * output has a unit button whose label setUnitValue turns into a multiplier. calculate reads the
 * fields through checkInputs, works in base units with BigDecimal, then divides each result by its
 * output unit for display. It runs from the calculate button, the Done key, a unit choice and the
 * precision slider. The swap icons hand values and unit labels to sibling screens through intent
 * extras, using the sentinel -999999999 to mean no result.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * Serves as its own slider listener, which changes display precision, and its own editor-action
 * listener for the three input fields; both paths end in calculate.
 */
public class SeriesParallel_RsLsXs extends MenuOption implements SeekBar.OnSeekBarChangeListener , TextView.OnEditorActionListener
{
	//Control declarations
	Button calculate_btn, rc_btn, frequency_btn , rs_btn , ls_btn , xs_btn , rp_btn , lp_btn , xp_btn;
	ImageView reset_btn, swap_RpLpXp, swap_RsXsLs , save_icon , info_icon , help_btn;
	
	/**
	 * The only inputs checkInputs parses, so text placed here by a swap or a restore has no effect
	 * until calculate runs.
	 */
	EditText frequency_value , rs_value , ls_value;
	/**
	 * Written only by calculate and cleared by reset.
	 */
	TextView qs_value , rp_value , lp_value , xp_value , qp_value , xs_value ;
	TextView ls_txt , xs_txt , lp_txt, xp_txt  , apptitle , error_msg_txt;

	
	//String variable declarations
	String swap_flag , frequency , rs , ls , xp , lp , rp , qp , xs, qs;
	
	//BigDecimal Variable declarations
	BigDecimal frequency_bd , rs_bd , ls_bd , xs_bd , xs_bd_result;
	BigDecimal _2pi , qs_bd , qs_bd_result ;
	/**
	 * Fields without _result hold base-unit values, each quantity multiplied by its unit; the
	 * _result twins are those divided by the output unit. For example, lp_bd 1.0253e-6 with the
	 * 1e-9 multiplier gives lp_bd_result 1025.3.
	 */
	BigDecimal rp_bd ,rp_bd_result , lp_bd , lp_bd_result ,xp_bd ,xp_bd_result, qp_bd , qp_bd_result;
	BigDecimal temp_bd_isNumber;
	
	//Variable declarations
	NumberFormat nf , nf_e;
	/**
	 * Maximum fraction digits of the plain display format; the slider sets it, and it starts at 2.
	 */
	int round_value=2;
	
	//intent
	Intent intent;
	Bundle bundle;	
	
	//Unit declarations
	String frequency_unit , rs_unit , ls_unit , xs_unit , rp_unit , lp_unit , xp_unit;
	/**
	 * Multipliers from a displayed unit to the base unit: inputs are multiplied by theirs, and
	 * results are divided by theirs.
	 */
	BigDecimal frequency_bd_unit , rs_bd_unit , ls_bd_unit , xs_bd_unit , rp_bd_unit , lp_bd_unit , xp_bd_unit;
	/**
	 * Label lists for the unit menus; setDefaultUnit picks its starting labels from them by index.
	 */
	String[] frequency_array , rs_array , ls_array , xs_array;
	/**
	 * Every unit label, in the order setUnitValue's chain tests them.
	 */
	String[] strUnitArray;

	//String variable
	String clicked_flag;
	String clickedFlag;
	
	//SeekBar
	SeekBar seekBar;
	TextView seekbar_text;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	    //Custom title bar
		 requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		 // The custom title must be requested before the content view is set, as Android requires,
		 // and the title layout can only be applied after it.
		 setContentView(R.layout.rslsxs_main);
		 getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.newwindowtitle);
		 
		 // Turns off the entry transition so that a swap between screens shows only the label
		 // fades.
		 this.overridePendingTransition(0, 0);
		 
		 apptitle = (TextView)findViewById(R.id.app_title);
		 apptitle.setText("Series to Parallel");
		 
		 // The launching intent must carry a swap_flag extra: getExtras() and the string are
		 // dereferenced with no null check.
		 bundle = this.getIntent().getExtras();
		 swap_flag = bundle.getString("swap_flag");
		 
		 // Views must be found before listeners attach. setDefaultUnit must run before
		 // setSwapValues, which may call calculate, because it creates _2pi and its units are then
		 // overridden by the swapped ones.
		 initiateAll();
		 setMenuButtonListeners();
		 setDefaultUnit();
		 
		 if(swap_flag.equalsIgnoreCase("true"))
		 {
			 setSwapValues();
			 FadeIn();
		 }

		 seekBar = (SeekBar)findViewById(R.id.seekbar);
			// The initial progress is set before the listener is
			// attached, so no calculation runs while the screen is still being built.
			seekBar.setProgress(round_value);
			
				 seekbar_text = (TextView)findViewById(R.id.seekbar_text);
				 seekbar_text.setText(String.valueOf(round_value));
				 seekBar.setOnSeekBarChangeListener(this);
	}
	
	/**
	 * calculate reruns full input validation, so moving the slider while a field is empty or
	 * invalid shows the invalid-input message.
	 */
	public void onProgressChanged(SeekBar seekbar , int progress, boolean fromuser)
	{
		seekbar_text.setText(String.valueOf(progress));
		round_value=progress;
		calculate();	
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}

	/**
	 * Fills the screen from a sibling's swap extras. A field is filled only if its value is
	 * numeric, and calculate runs only when all three are.
	 */
	private void setSwapValues()
	{
		boolean frequency_flag=false;
		boolean rs_flag=false;
		boolean ls_flag=false;
		
		String frequency = bundle.getString("frequency_value");
		String rs = bundle.getString("rs_value");
		String ls = bundle.getString("ls_value");
		
		String frequency_unit=bundle.getString("frequency_unit");
		String rs_unit = bundle.getString("rs_unit");
		String ls_unit = bundle.getString("ls_unit");
		 

		// Units are applied before values. setUnitValue calls a method on the label, so a missing
		// unit extra would throw here.
		frequency_btn.setText(frequency_unit);
		frequency_bd_unit = setUnitValue(frequency_unit);
		
		rs_btn.setText(rs_unit);
		rs_bd_unit = setUnitValue(rs_unit);

			ls_btn.setText(ls_unit);
			ls_bd_unit = setUnitValue(ls_unit);    
			
			if(isNumber(frequency))
			{ 
				 frequency_value.setText(frequency);
				 frequency_flag=true;
			}
         
            if(isNumber(rs))
            {
            	 rs_value.setText(rs);
            	 rs_flag=true;
            }
      		
            if (isNumber(ls))
            {
	            ls_value.setText(ls);
	            ls_flag=true;
            }
       
            // If any value is missing, the fields keep what was passed, no error is shown, and the
            // results stay empty.
            if(frequency_flag==true && rs_flag==true && ls_flag==true)
            {
            	calculate();
            }
	}
	
	/**
	 * Sends the raw field text and unit labels, each with a display name, to Preference_Data; the
	 * save icon checks that all three are numeric before calling this.
	 */
	private void savedata()
	{
		Intent i=new Intent(getApplicationContext(), Preference_Data.class);
		i.putExtra("activity_name","RsLsXs");
		i.putExtra("frequency_name","frequency");
		i.putExtra("frequency",frequency_value.getText().toString());
		i.putExtra("frequency_unit",frequency_btn.getText().toString());
		i.putExtra("rs_name","Rs");
		i.putExtra("rs",rs_value.getText().toString());
		i.putExtra("rs_unit",rs_btn.getText().toString());
		i.putExtra("ls_name","Ls");
		i.putExtra("ls",ls_value.getText().toString());
		i.putExtra("ls_unit",ls_btn.getText().toString());
		startActivity(i);
	}

	
	private void alert()
	{
		Toast toast = Toast.makeText(this, "Fields are blank!!!!", Toast.LENGTH_LONG);
		toast.show();
	}
	/**
	 * Also creates _2pi, which calculate needs. The multipliers here are written directly and not
	 * looked up; checkInputs re-derives every multiplier from the button labels on each run, so
	 * once calculate runs only the labels matter.
	 */
	private void setDefaultUnit()
	{
		// Built from the double value of 2π, so the constant carries double precision even though
		// the later arithmetic is BigDecimal.
		_2pi = new BigDecimal(Math.PI * 2);
		frequency_btn.setText(frequency_array[2]);
		frequency_bd_unit = new BigDecimal("1000000");
		rs_btn.setText(rs_array[1]);
		rs_bd_unit = new BigDecimal("1");
		ls_btn.setText(ls_array[1]);
		ls_bd_unit = new BigDecimal("0.000000001");
		xs_btn.setText(xs_array[1]);
		xs_bd_unit = new BigDecimal("1");
		rp_btn.setText(rs_array[1]);
		rp_bd_unit = new BigDecimal("1");
		lp_btn.setText(ls_array[1]);
		lp_bd_unit = new BigDecimal("0.000000001");
		xp_btn.setText(xs_array[1]);
		xp_bd_unit = new BigDecimal("1");
	}

	/**
	 * The button labels are the source of truth: every multiplier is recomputed from them, which
	 * covers the output units whose menu choice changes only the label.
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
	 * Always starts from checkInputs, so each trigger uses the current text and labels. Divisions
	 * keep 20 decimal places with HALF_UP rounding.
	 */
	private boolean calculate()
	{
		boolean flagReturn=false;
		// No result until this run gets one: a failed run leaves the swaps nothing stale to pass on.
		xs_bd_result=lp_bd_result=new BigDecimal("-999999999");
		boolean calculation_flag=checkInputs();
		try
		{
			if(calculation_flag==true)
		{
			// Xs = 2π·f·L in ohms. For example, 1 MHz (multiplier 1000000) and 1000 nH (multiplier
			// 1e-9) give 2π ≈ 6.2832.
			xs_bd=_2pi.multiply(frequency_bd.multiply(frequency_bd_unit)).multiply(ls_bd.multiply(ls_bd_unit));
			xs_bd_result=xs_bd.divide(xs_bd_unit,20,RoundingMode.HALF_UP);
			
			// With Rs = 0, Q is set to 0 rather than dividing; the chain then gives Rp = 0, and Xp
			// and Lp stay 0.
			if(rs_bd.doubleValue()!=0)
			{
				qs_bd_result=xs_bd.divide(rs_bd.multiply(rs_bd_unit),20,RoundingMode.HALF_UP);
			}
			else
			{
				qs_bd_result=new BigDecimal("0");
			}
			qp_bd_result=new BigDecimal("0");
			qp_bd_result=qs_bd_result;
			// Q² is computed in double. For Q above about 1.34e154 it becomes Infinity, the
			// BigDecimal constructor rejects that string, and the catch below shows the range
			// message.
			BigDecimal rp_bd_temp1 =new BigDecimal(String.valueOf(Math.pow(qp_bd_result.doubleValue(),2)+1));
		
			// Rp = (1 + Q²)·Rs. With Q = 6.2832 and Rs = 1 Ω this gives 40.478 Ω.
			rp_bd=rp_bd_temp1.multiply(rs_bd.multiply(rs_bd_unit));
			rp_bd_result=rp_bd.divide(rp_bd_unit,20,RoundingMode.HALF_UP);
			
			xp_bd=new BigDecimal("0");
			// Xp = Rp / Q, which uses base-unit Rp and not the displayed value. In the example,
			// 40.478 / 6.2832 ≈ 6.4423 Ω. When Q is 0, Xp stays 0.
			if(qp_bd_result.doubleValue()!=0)
			{
				xp_bd=rp_bd.divide(qp_bd_result,20,RoundingMode.HALF_UP);	
			}
			
			xp_bd_result=xp_bd.divide(xp_bd_unit,20,RoundingMode.HALF_UP);
			
			lp_bd=new BigDecimal("0");
			if (frequency_bd.doubleValue()!=0)
			{
				// Lp = Xp / (2π·f). Here 6.4423 / 6.2832e6 ≈ 1.0253e-6 H, shown as about 1025.33
				// in the default 1e-9 unit. Zero frequency leaves Lp at 0.
				lp_bd=xp_bd.divide(_2pi.multiply(frequency_bd.multiply(frequency_bd_unit)),20,RoundingMode.HALF_UP);
			}

			lp_bd_result=lp_bd.divide(lp_bd_unit,20,RoundingMode.HALF_UP);
			
			// Rebuilt on each run so the current round_value applies. Grouping is off and the
			// maximum fraction digits equal round_value, so with 2 digits 1025.3327 shows as
			// 1025.33.
			nf = new DecimalFormat();
			nf.setMaximumFractionDigits(round_value);
			nf.setGroupingUsed(false);
			
			nf_e = new DecimalFormat("####E00");
			nf_e.setMinimumIntegerDigits(1);
			nf_e.setMaximumIntegerDigits(4);
			nf_e.setMinimumFractionDigits(1);
			nf_e.setMaximumFractionDigits(2);
				
			// isExponentialFormat decides the format separately for each value; the exponent form
			// goes through doubleValue, the plain form keeps the BigDecimal.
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
			
			if(isExponentialFormat(qp_bd_result))
			{
				qp_value.setText(nf_e.format(qp_bd_result.doubleValue()));
			}
			else
			{
				qp_value.setText(nf.format(qp_bd_result));
			}
			
			if(isExponentialFormat(rp_bd_result))
			{
				rp_value.setText(nf_e.format(rp_bd_result.doubleValue()));
			}
			else
			{
				rp_value.setText(nf.format(rp_bd_result));
			}
			
			if(isExponentialFormat(lp_bd_result))
			{
				lp_value.setText(nf_e.format(lp_bd_result.doubleValue()));
			}
			else
			{
				lp_value.setText(nf.format(lp_bd_result));
			}
			
			if(isExponentialFormat(xp_bd_result))
			{
				xp_value.setText(nf_e.format(xp_bd_result.doubleValue()));
			}
			else
			{
				xp_value.setText(nf.format(xp_bd_result));
			}
		
		}
		flagReturn=true;
	}
		catch(Exception e)
		{
			// Any exception from the arithmetic or formatting, such as the Infinity case above,
			// lands here with a single message.
			error_msg_txt.setText("Android Error, Numbers not in the range for further calculations...");
		}
		return flagReturn;
	
	}

	/**
	 * Only the unit labels are stored; the results are recomputed by onRestoreInstanceState.
	 */
	public void onSaveInstanceState(Bundle savedInstanceState)
	{
		frequency_unit=frequency_btn.getText().toString().trim();
		rs_unit=rs_btn.getText().toString().trim();
		ls_unit=ls_btn.getText().toString().trim();
		xs_unit=xs_btn.getText().toString().trim();
		rp_unit=rp_btn.getText().toString().trim();
		lp_unit=lp_btn.getText().toString().trim();
		xp_unit=xp_btn.getText().toString().trim();
		
		savedInstanceState.putString("frequency_btn",frequency_unit);
		savedInstanceState.putString("rs_btn",rs_unit);
		savedInstanceState.putString("ls_btn",ls_unit);
		savedInstanceState.putString("xs_btn",xs_unit);
		savedInstanceState.putString("rp_btn",rp_unit);
		savedInstanceState.putString("lp_btn",lp_unit);
		savedInstanceState.putString("xp_btn",xp_unit);
	
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState)
	{
		// super must run first: it restores the views' saved state, and the input fields are read
		// further down.
		super.onRestoreInstanceState(savedInstanceState);
		
		frequency_unit=savedInstanceState.getString("frequency_btn");
		rs_unit=savedInstanceState.getString("rs_btn");
		ls_unit=savedInstanceState.getString("ls_btn");
		xs_unit=savedInstanceState.getString("xs_btn");
		rp_unit=savedInstanceState.getString("rp_btn");
		lp_unit=savedInstanceState.getString("lp_btn");
		xp_unit=savedInstanceState.getString("xp_btn");

		frequency_btn.setText(frequency_unit);
		rs_btn.setText(rs_unit);
		ls_btn.setText(ls_unit);
		xs_btn.setText(xs_unit);
		rp_btn.setText(rp_unit);
		lp_btn.setText(lp_unit);
		xp_btn.setText(xp_unit);
	
		frequency_bd_unit=setUnitValue(frequency_unit);
		rs_bd_unit=setUnitValue(rs_unit);
		ls_bd_unit=setUnitValue(ls_unit);
		xs_bd_unit=setUnitValue(xs_unit);
		rp_bd_unit=setUnitValue(rp_unit);
		lp_bd_unit=setUnitValue(lp_unit);
		xp_bd_unit=setUnitValue(xp_unit);
		
		String frequency=frequency_value.getText().toString().trim();
		String rs=rs_value.getText().toString().trim();
		String ls=ls_value.getText().toString().trim();
		
		// Recalculates only when all three inputs are numeric, so a half-filled screen comes back
		// without an error message.
		if(isNumber(frequency) && isNumber(rs) && isNumber(ls))
		{
			calculate();
		}
	}
	
	/**
	 * Inputs are checked in the order frequency, Rs, Ls, and only the first invalid one is
	 * reported. Clears the previous message before checking. A leading minus sign is dropped, so a
	 * negative entry counts as positive. Exponent forms pass, because isNumber accepts anything
	 * BigDecimal parses.
	 */
	private boolean checkInputs()
	{
		boolean isValid = false;
		try
		{
		 error_msg_txt.setText("");
		 // Multipliers are refreshed before any value is parsed, so a label changed by any path is
		 // honoured in this run.
		 setLatestUnit();
		//frequency value checkInputs
		String frequency_value_str = frequency_value.getText().toString().trim();
		frequency_value_str = frequency_value_str.replaceFirst("^-", "");
		if (isNumber(frequency_value_str))
		{
			// Each field is stored as soon as it parses. A later failure leaves this one updated
			// and the later ones holding values from the previous run.
			frequency_bd = new BigDecimal(frequency_value_str);	
			
			//Rs value checkInputs
			String rs_value_str = rs_value.getText().toString().trim();
			rs_value_str = rs_value_str.replaceFirst("^-", "");
			if(isNumber(rs_value_str))
			{
				rs_bd=new BigDecimal(rs_value_str);
				
				//Ls value checkInputs
				String ls_value_str = ls_value.getText().toString().trim();
				ls_value_str = ls_value_str.replaceFirst("^-", "");
				if(isNumber(ls_value_str))
				{
					ls_bd=new BigDecimal(ls_value_str);
					isValid = true;
				}
				else
				{
					error_msg_txt.setText("Invalid Ls Input...");
				}
			}
			else
			{
				error_msg_txt.setText("Invalid Rs Input...");
			}
		}
		else
		{
			error_msg_txt.setText("Invalid Frequency Input...");
		}
		}
		catch(Exception e)
		{
			error_msg_txt.setText("Android Error, Numbers not in the range for further calculations...");
		}
		return isValid;
	}
	
	/**
	 * Clears inputs, results and the error line, and restores the default units. The sentinel
	 * makes the next swap pass empty results; round_value and the slider are left as they are.
	 */
	private void reset()
	{
		error_msg_txt.setText("");
		frequency_value.setText("");
		rs_value.setText("");
		ls_value.setText("");
		xs_value.setText("");
		qs_value.setText("");
		qp_value.setText("");
		rp_value.setText("");
		lp_value.setText("");
		xp_value.setText("");
		xs_bd_result=lp_bd_result=new BigDecimal("-999999999");
		setDefaultUnit();
	}
	
	/**
	 * One animation instance is shared by the four labels so they fade in together; a swapped-in
	 * screen calls this.
	 */
	private void FadeIn()
	{
		 Animation fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.alphain);
		 fadeInAnimation.reset();
		 ls_txt.clearAnimation();
		 ls_txt.startAnimation(fadeInAnimation);
		 xs_txt.clearAnimation();
		 xs_txt.startAnimation(fadeInAnimation);
		 lp_txt.clearAnimation();
		 lp_txt.startAnimation(fadeInAnimation);
		 xp_txt.clearAnimation();
		 xp_txt.startAnimation(fadeInAnimation);
	}
	
	/**
	 * The same shared fade is used here. Its end listener finishes this screen, so the swap
	 * handlers start the sibling at once while this one fades out underneath.
	 */
	private void FadeOut()
	{
		 Animation fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha);
			fadeOutAnimation.reset();
			ls_txt.clearAnimation();
			ls_txt.startAnimation(fadeOutAnimation);
			xs_txt.clearAnimation();
			xs_txt.startAnimation(fadeOutAnimation);
			lp_txt.clearAnimation();
			lp_txt.startAnimation(fadeOutAnimation);
			xp_txt.clearAnimation();
			xp_txt.startAnimation(fadeOutAnimation);
			
			Animation.AnimationListener listener = new Animation.AnimationListener(){
				 public void onAnimationStart(Animation arg0) {

				 }

				 public void onAnimationRepeat(Animation arg0) {

				 }

				 // The labels are blanked after finish() so nothing reappears in the short time
				 // before the screen is torn down.
				 public void onAnimationEnd(Animation arg0) {
		
						SeriesParallel_RsLsXs.this.overridePendingTransition(0, 0);
						finish();
						SeriesParallel_RsLsXs.this.overridePendingTransition(0, 0);
						
						ls_txt.setText("");
						xs_txt.setText("");
						lp_txt.setText("");
						xp_txt.setText("");
				 }
			};
			// Attaching the listener after the animation starts still delivers its end callback.
			fadeOutAnimation.setAnimationListener(listener);
	}
	
	/**
	 * clicked_flag names the unit button that opened the menu. It picks which unit list
	 * to show.
	 */
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		// The cast requires each registered button's tag to be a String. A tag matching none of
		// the seven flags leaves a menu with only its header.
		menu.setHeaderTitle("Select the unit");
		// The layout tags each unit button with its flag: a long press opens this menu too.
		clicked_flag = (String) v.getTag();
		if(clicked_flag.equalsIgnoreCase("frequency_btn"))
		{
			setContextMenuItems(menu, getResources().getStringArray(R.array.seriesparallel_rslsxs_frequency_btn));
		}
		else if(clicked_flag.equalsIgnoreCase("rs_btn"))
		{
			setContextMenuItems(menu,getResources().getStringArray(R.array.seriesparallel_rslsxs_rs_btn));
		}
		else if(clicked_flag.equalsIgnoreCase("ls_btn"))
		{
			setContextMenuItems(menu,getResources().getStringArray(R.array.seriesparallel_rslsxs_ls_btn));
		}
		else if(clicked_flag.equalsIgnoreCase("xs_btn"))
		{
			setContextMenuItems(menu,getResources().getStringArray(R.array.seriesparallel_rslsxs_xs_btn));
		}
		else if(clicked_flag.equalsIgnoreCase("rp_btn"))
		{
			setContextMenuItems(menu,getResources().getStringArray(R.array.seriesparallel_rslsxs_rs_btn));
		}
		else if(clicked_flag.equalsIgnoreCase("lp_btn"))
		{
			setContextMenuItems(menu, getResources().getStringArray(R.array.seriesparallel_rslsxs_ls_btn));
		}
		else if(clicked_flag.equalsIgnoreCase("xp_btn"))
		{
			setContextMenuItems(menu, getResources().getStringArray(R.array.seriesparallel_rslsxs_xs_btn));
		}
	}
	
	@Override
		public boolean onContextItemSelected(MenuItem item)
		{
			// The item id is the index setContextMenuItems gave it, so it addresses the same array
			// that is read again below.
			int menuItemIndex = item.getItemId();
			
			if(clicked_flag.equalsIgnoreCase("frequency_btn"))
			{
				String [] menuItems= getResources().getStringArray(R.array.seriesparallel_rslsxs_frequency_btn);
				String menuItemName = menuItems[menuItemIndex];
				frequency_btn.setText(menuItemName);
				// For input units the multiplier is set at once; calculate then refreshes it from
				// the label anyway.
				frequency_bd_unit = setUnitValue(menuItemName);
				calculate();
			}
			else if(clicked_flag.equalsIgnoreCase("rs_btn"))
			{
				String [] menuItems= getResources().getStringArray(R.array.seriesparallel_rslsxs_rs_btn);
				String menuItemName = menuItems[menuItemIndex];
				rs_btn.setText(menuItemName);
				rs_bd_unit = setUnitValue(menuItemName);
				calculate();
			}
			else if(clicked_flag.equalsIgnoreCase("ls_btn"))
			{
				String [] menuItems= getResources().getStringArray(R.array.seriesparallel_rslsxs_ls_btn);
				String menuItemName = menuItems[menuItemIndex];
				ls_btn.setText(menuItemName);
				ls_bd_unit = setUnitValue(menuItemName);
				calculate();
			}
			else if(clicked_flag.equalsIgnoreCase("xs_btn"))
			{
				String [] menuItems= getResources().getStringArray(R.array.seriesparallel_rslsxs_xs_btn);
				String menuItemName = menuItems[menuItemIndex];
				xs_btn.setText(menuItemName);
				// Output units change only the label; setLatestUnit turns it into a multiplier in
				// this calculate. For example, switching Lp from 1e-9 to 1e-6 turns 1025.33 into
				// 1.03.
				calculate();
			}
			else if(clicked_flag.equalsIgnoreCase("rp_btn"))
			{
				String [] menuItems= getResources().getStringArray(R.array.seriesparallel_rslsxs_rs_btn);
				String menuItemName = menuItems[menuItemIndex];
				rp_btn.setText(menuItemName);
				calculate();
			}
			else if(clicked_flag.equalsIgnoreCase("lp_btn"))
			{
				String [] menuItems= getResources().getStringArray(R.array.seriesparallel_rslsxs_ls_btn);
				String menuItemName = menuItems[menuItemIndex];
				lp_btn.setText(menuItemName);
				calculate();
			}
			else if(clicked_flag.equalsIgnoreCase("xp_btn"))
			{
				String [] menuItems= getResources().getStringArray(R.array.seriesparallel_rslsxs_xs_btn);
				String menuItemName = menuItems[menuItemIndex];
				xp_btn.setText(menuItemName);
				calculate();
			}
			// Returning true consumes the selection so no other handler processes it.
			return true;
		}
	
	/**
	 * Each item's id and order are both its array index, which onContextItemSelected uses for
	 * lookup.
	 */
	private void setContextMenuItems(ContextMenu menu, String[] menuItems)
	{
		for (int i=0;i<menuItems.length;i++)
		{
			menu.add(Menu.NONE, i, i, menuItems[i]);
		} 
	}

	private BigDecimal setUnitValue(String UnitName)
	{
		// Tests the label against strUnitArray in order, and the first match wins. Entries 4 and 7
		// are compared case-sensitively, the rest ignore case; a label matching nothing gets 1. A
		// null label throws at the first comparison.
		BigDecimal temp_bd= new BigDecimal("1");
		
		//For Frequency
		if(UnitName.equalsIgnoreCase (strUnitArray[0]))
		{
			temp_bd = new BigDecimal("1");
		}
		else if(UnitName.equalsIgnoreCase (strUnitArray[1]))
			{
				temp_bd = new BigDecimal("1000");
			}
		else if(UnitName.equalsIgnoreCase (strUnitArray[2]))
			{
				temp_bd = new BigDecimal("1000000");
			}
		else if(UnitName.equalsIgnoreCase (strUnitArray[3]))
			{
				temp_bd = new BigDecimal("1000000000");
			}
		//For Impedence , Rs, Rp
			else if(UnitName.equals (strUnitArray[4]))
			{
				temp_bd = new BigDecimal("0.001");
			}
			else if(UnitName.equalsIgnoreCase (strUnitArray[5]))
		{
			temp_bd = new BigDecimal("1");
		}
		else if(UnitName.equalsIgnoreCase (strUnitArray[6]))
			{
				temp_bd = new BigDecimal("1000");
			}
			else if(UnitName.equals (strUnitArray[7]))
		    {
			    temp_bd = new BigDecimal("1000000");
		    }
			//For Inductance , Ls, Lp
			else if(UnitName.equalsIgnoreCase (strUnitArray[8]))
		{
			temp_bd = new BigDecimal("1");
		}
		else if(UnitName.equalsIgnoreCase (strUnitArray[9]))
			{
				temp_bd = new BigDecimal("0.001");
			}
		else if(UnitName.equalsIgnoreCase (strUnitArray[10]))
			{
				temp_bd = new BigDecimal("0.000001");
			}
		else if(UnitName.equalsIgnoreCase (strUnitArray[11]))
			{
				temp_bd = new BigDecimal("0.000000001");
			}
		else if(UnitName.equalsIgnoreCase (strUnitArray[12]))
			{
				temp_bd = new BigDecimal("0.000000000001");
			}
			//For Capacitance , Cs, Cp
		   else if(UnitName.equalsIgnoreCase (strUnitArray[13]))
		{
			temp_bd = new BigDecimal("1");
		}
		else if(UnitName.equalsIgnoreCase (strUnitArray[14]))
			{
				temp_bd = new BigDecimal("0.001");
			}
		else if(UnitName.equalsIgnoreCase (strUnitArray[15]))
			{
				temp_bd = new BigDecimal("0.000001");
			}
		else if(UnitName.equalsIgnoreCase (strUnitArray[16]))
			{
				temp_bd = new BigDecimal("0.000000001");
			}
		else if(UnitName.equalsIgnoreCase (strUnitArray[17]))
			{
				temp_bd = new BigDecimal("0.000000000001");
			}
		
		return temp_bd;
	}
	
	private void initiateAll()
	{
		frequency_array=getResources().getStringArray(R.array.seriesparallel_rslsxs_frequency_btn);
		rs_array=getResources().getStringArray(R.array.seriesparallel_rslsxs_rs_btn);
		ls_array=getResources().getStringArray(R.array.seriesparallel_rslsxs_ls_btn);
		xs_array=getResources().getStringArray(R.array.seriesparallel_rslsxs_xs_btn);
		
		ls_txt = (TextView) findViewById(R.id.seriesparallel_rslsxs_ls_txt);
		xs_txt = (TextView) findViewById(R.id.seriesparallel_rslsxs_xs_txt);
		lp_txt = (TextView) findViewById(R.id.seriesparallel_rslsxs_lp_txt);
		xp_txt = (TextView) findViewById(R.id.seriesparallel_rslsxs_xp_txt);
	
		error_msg_txt = (TextView) findViewById(R.id.seriesparallel_rslsxs_error_txt);
		
		xs_value = (TextView) findViewById(R.id.seriesparallel_rslsxs_xs_value);
		qs_value = (TextView) findViewById(R.id.seriesparallel_rslsxs_qs_value);
		rp_value = (TextView) findViewById(R.id.seriesparallel_rslsxs_rp_value); 
		lp_value = (TextView) findViewById(R.id.seriesparallel_rslsxs_lp_value);
		xp_value = (TextView) findViewById(R.id.seriesparallel_rslsxs_xp_value);
		qp_value = (TextView) findViewById(R.id.seriesparallel_rslsxs_qp_value);
		
		frequency_value = (EditText) findViewById(R.id.seriesparallel_rslsxs_frequency_value);
		// Each input field sends its editor actions to onEditorAction.
		frequency_value.setOnEditorActionListener(this);
		rs_value = (EditText) findViewById(R.id.seriesparallel_rslsxs_rs_value);
		rs_value.setOnEditorActionListener(this);
		ls_value = (EditText) findViewById(R.id.seriesparallel_rslsxs_ls_value);
		ls_value.setOnEditorActionListener(this);
		
		frequency_btn = (Button) findViewById(R.id.seriesparallel_rslsxs_frequency_btn); 
		rs_btn = (Button) findViewById(R.id.seriesparallel_rslsxs_rs_btn);
		ls_btn = (Button) findViewById(R.id.seriesparallel_rslsxs_ls_btn);
		xs_btn = (Button) findViewById(R.id.seriesparallel_rslsxs_xs_btn);
		rp_btn = (Button) findViewById(R.id.seriesparallel_rslsxs_rp_btn); 
		lp_btn = (Button) findViewById(R.id.seriesparallel_rslsxs_lp_btn); 
		xp_btn = (Button) findViewById(R.id.seriesparallel_rslsxs_xp_btn); 
		
		calculate_btn = (Button) findViewById(R.id.seriesparallel_rslsxs_calculateimg);
		reset_btn = (ImageView) findViewById(R.id.seriesparallel_rslsxs_resetimg);
		swap_RpLpXp = (ImageView) findViewById(R.id.seriesparallel_rslsxs_swap1img);
		swap_RsXsLs = (ImageView) findViewById(R.id.seriesparallel_rslsxs_swap2img);
		rc_btn = (Button) findViewById(R.id.seriesparallel_rslsxs_homeimg);
		save_icon = (ImageView) findViewById(R.id.save_icon);
		ImageView header =(ImageView) findViewById(R.id.header);
		// The header opens MainActivity without finishing this screen.
		header.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				
				Intent i=new Intent(getApplicationContext(), MainActivity.class);
				startActivity(i);
			}});
		
		// Registration lets a long press open the same unit menu as a click.
		registerForContextMenu(frequency_btn);
		registerForContextMenu(rs_btn);
		registerForContextMenu(ls_btn);
		registerForContextMenu(xs_btn);
		registerForContextMenu(rp_btn);
		registerForContextMenu(lp_btn);
		registerForContextMenu(xp_btn);
		
		// Results start at the sentinel, so a swap made before any calculation passes empty
		// values.
		xs_bd_result=new BigDecimal("-999999999");
		lp_bd_result=new BigDecimal("-999999999");
		
		info_icon = (ImageView)findViewById(R.id.info_icon);
		info_icon.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View arg0) {
				Intent i=new Intent(getApplicationContext(), InfoActivity.class);
				i.putExtra("activity_name", "RsLsXs");
				startActivity(i);	
			}
		});
		
		// Must load before setUnitValue is first used, which happens in setSwapValues.
		strUnitArray = getResources().getStringArray(R.array.AllUnits);
	}

	/**
	 * Must run after initiateAll, since every listener attaches to a field that initiateAll
	 * assigns.
	 */
	private void setMenuButtonListeners()
	{
		
		calculate_btn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View arg0) {
				 calculate();
			}
		});
		
		rc_btn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View arg0) {
				
				// Opens the RsCsXs screen as a fresh screen with swap_flag "false", so nothing is
				// carried over and this screen is not finished.
				Intent i=new Intent(getApplicationContext(), SeriesParallel_RsCsXs.class);
				i.putExtra("swap_flag","false");
				startActivity(i);
	}});
		
		reset_btn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View arg0) {
				reset(); 
			}
		});

		swap_RsXsLs.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View arg0) {
				
				// FadeOut only starts the fade; startActivity follows at once, and this screen
				// finishes when the fade ends.
				FadeOut();
				
				Intent i=new Intent(getApplicationContext(), SeriesParallel_RsXsLs.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				i.putExtra("swap_flag", "true");
				i.putExtra("frequency_value", frequency_value.getText().toString().trim());
				i.putExtra("rs_value", rs_value.getText().toString().trim());
				// The full value is handed over, not the display rounded to the slider setting.
				if (xs_bd_result.toString().equalsIgnoreCase("-999999999"))
				{
					i.putExtra("xs_value", "");
				}
				else
				{
					// Inputs have their minus stripped and every multiplier is positive, so a real
					// Xs is never negative and cannot equal the sentinel.
					i.putExtra("xs_value",xs_bd_result.stripTrailingZeros().toPlainString());
				}
				i.putExtra("frequency_unit", frequency_btn.getText().toString());
				i.putExtra("rs_unit", rs_btn.getText().toString());
				i.putExtra("xs_unit", xs_btn.getText().toString());
				startActivity(i);	
			}
		});
		
		swap_RpLpXp.setOnClickListener(new View.OnClickListener()
		{
			 public void onClick(View arg0) {

					FadeOut();
					Intent i=new Intent(getApplicationContext(), SeriesParallel_RpLpXp.class);
					i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					i.putExtra("swap_flag", "true");
					i.putExtra("frequency_value", frequency_value.getText().toString().trim());
					// Rp is taken from the displayed text, so it carries the slider's rounding,
					// while Lp is sent at full precision.
					i.putExtra("rp_value", rp_value.getText().toString().trim());
					if (lp_bd_result.toString().equalsIgnoreCase("-999999999"))
					{
						i.putExtra("lp_value", "");
					}
					else
					{
						i.putExtra("lp_value",lp_bd_result.stripTrailingZeros().toPlainString());
					}
					i.putExtra("frequency_unit", frequency_btn.getText().toString());
					i.putExtra("rp_unit", rp_btn.getText().toString());
					i.putExtra("lp_unit", lp_btn.getText().toString());
					startActivity(i);
			}});
		
		frequency_btn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View arg0) {

				// The flag is set before the menu opens, and onCreateContextMenu then sets it
				// again from the view tag.
				clicked_flag="frequency_btn";
				openContextMenu(arg0);
			}
		});
		
		rs_btn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {

				clicked_flag="rs_btn";
				openContextMenu(v);
			}
		});
		
		ls_btn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {

				clicked_flag="ls_btn";
				openContextMenu(v);
			}
		});

		xs_btn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {

				clicked_flag="xs_btn";
				openContextMenu(v);
			}
		});

		rp_btn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {

				clicked_flag="rp_btn";
				openContextMenu(v);
			}
		});

		lp_btn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {
				clicked_flag="lp_btn";
				openContextMenu(v);
			}
		});

		xp_btn.setOnClickListener(new View.OnClickListener()
		{
			 public void onClick(View v) {
				clicked_flag="xp_btn";
				openContextMenu(v);
			}
		});
		
		//Save onclick listener
		save_icon.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View arg0) 
			{
				// Values are trimmed but keep any minus sign; isNumber accepts "-5", so signed
				// entries can be saved.
				String freq = frequency_value.getText().toString().trim();
				String rs = rs_value.getText().toString().trim();
				String ls = ls_value.getText().toString().trim();
				
				if(isNumber(freq) && isNumber(rs) && isNumber(ls))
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
 * Rejects empty, "." and "-", then defers to the BigDecimal parser, so "1e3" passes and text with
 * inner spaces fails. A null argument throws on the first check, is caught, and returns false.
 */
private boolean isNumber(String givenStr) {

		temp_bd_isNumber = new BigDecimal("0");
		boolean isValid = false;
	   try
	   {
		   if (givenStr.equalsIgnoreCase(""))
		   {
			   isValid = false;
		   }
		   else if(givenStr.equalsIgnoreCase("."))
		    {
			   isValid = false;
		    }
		    else if(givenStr.equalsIgnoreCase("-"))
			{
			   	isValid = false;
			}
		    else
		   {
			    temp_bd_isNumber = new BigDecimal(givenStr);
			    isValid = true;
		   }
	   }
	   catch(Exception e)
	   {
		   
	   }
	  return isValid;
	}


 /**
  * Only Done is handled: it hides the keyboard and recalculates. Other actions return false, so
  * the field's default behaviour proceeds.
  */
 public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
	   // If the action is the "Done" action on the keyboard
	    boolean handled=false;
	    if (actionId == EditorInfo.IME_ACTION_DONE)
	    {
	        // Hide the keyboard
	        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

	        // Recalculate with the entered values
	        calculate();

	        handled=true;
	    }
	    return handled;
	}
}
