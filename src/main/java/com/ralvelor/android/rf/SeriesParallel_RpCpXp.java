/*
 * Converts a parallel resistance and capacitance at a given frequency into the equivalent series
 * resistance, reactance and capacitance, and also shows the parallel reactance and the shared
 * quality factor. The entry fields' Done action, the unit menus and the rounding seek bar all lead
 * to calculate(). It first runs checkInputs() to parse the three inputs and refresh every unit
 * multiplier from the button labels, then computes in BigDecimal and writes formatted text to the
 * result views. Button labels are the shared state: setUnitValue() turns a label into a
 * power-of-ten multiplier that scales values on the way in and out. The two swap images pass
 * current values and units to sibling screens through intent extras, and a screen started with
 * swap_flag "true" reads such extras back in setSwapValues().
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
 * Serves as its own seek bar and editor-action listener, and both callbacks end in calculate();
 * isExponentialFormat() is reached through MenuOption.
 */
public class SeriesParallel_RpCpXp extends MenuOption implements SeekBar.OnSeekBarChangeListener,TextView.OnEditorActionListener{

	Button rp_btn,cp_btn,xp_btn,rs_btn,cs_btn,xs_btn,calculate_btn,frequency_btn,rl_btn;
	ImageView reset_btn,swap_RsCsXs,swap_RpXpCp;
	TextView apptitle,seekbar_text;
	TextView xp_txt,cp_txt,cs_txt,xs_txt,xp_value,qp_value,rs_value,cs_value,xs_value,qs_value;
	/**
	 * clicked_flag holds the name of the unit button whose menu is open, so the selection handler
	 * knows which list and button to update; swap_flag is the "true"/"false" launch extra.
	 */
	String rp_unit,cp_unit,xp_unit,rs_unit,cs_unit,xs_unit,frequency_unit,clicked_flag,clickedFlag,swap_flag;
	String frequency,rp,cp,xp,qp,rs,cs,xs,qs;
	/**
	 * rp_bd and cp_bd hold the numbers as typed, while xp_bd, rs_bd, xs_bd and cs_bd hold values
	 * already multiplied into base units; _2pi is built in setDefaultUnit.
	 */
	BigDecimal rp_bd,cp_bd,xp_bd,qp_bd,rs_bd,cs_bd,xs_bd,qs_bd,_2pi;
	/**
	 * A value in a field's unit times its multiplier gives the base quantity, and a base quantity
	 * divided by it gives the number shown for that unit.
	 */
	BigDecimal rp_bd_unit,cp_bd_unit,xp_bd_unit,rs_bd_unit,cs_bd_unit,xs_bd_unit;
	/**
	 * Results expressed in the units on their buttons; xp_bd_result and cs_bd_result hold
	 * -999999999 until a calculation sets them, and the swap handlers test for that marker.
	 */
	BigDecimal xp_bd_result,qp_bd_result,rs_bd_result,cs_bd_result,xs_bd_result,qs_bd_result;
	String[] rp_array,cp_array,xp_array,frequency_array;
	

	BigDecimal temp_bd_isNumber,xp_temp2,Cs_temp2,xp_temp1,Cs_temp1,frequency_bd,frequency_bd_unit;
	Bundle extras;Intent i;
	TextView error_msg_txt;
	EditText frequency_value,rp_value,cp_value;
	SeekBar seekBar;
	/**
	 * Maximum fraction digits for plain-format results, kept equal to the seek bar position.
	 */
	int round_value=2;
	NumberFormat nf,nf_e;
	ImageView save_icon;
	ImageView help_btn,info_icon;
	String[] strUnitArray;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature has to be requested before setContentView, and its layout can
		// only be applied after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.rpcpxp_main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.newwindowtitle);
		// Zero for both resources suppresses the entry transition.
		overridePendingTransition(0, 0);
		apptitle=(TextView)findViewById(R.id.app_title);
		apptitle.setText("Parallel to Series");	
		
		extras = getIntent().getExtras();
		// Every launch has to carry a swap_flag extra, because the value is dereferenced below
		// without a null check.
		swap_flag=extras.getString("swap_flag");
		 
		
		
		// Order matters here: initiateAll loads the views, unit arrays and strUnitArray that the
		// listeners, setDefaultUnit and setSwapValues all use. Defaults are applied before swap
		// values so that units passed in override them.
		initiateAll();
		setMenuButtonListeners();
		setDefaultUnit();

		// Only a swap launch prefills fields from extras and fades the labels in.
		if(swap_flag.equalsIgnoreCase("true"))
		{
			setSwapValues();
			FadeIn();
		}
		
		seekBar = (SeekBar)findViewById(R.id.seekbar);
		// The progress is set before the listener is attached, so starting the activity does not
		// trigger a calculation.
		seekBar.setProgress(round_value);
		seekbar_text=(TextView)findViewById(R.id.seekbar_text);
		seekbar_text.setText(String.valueOf(round_value));
		seekBar.setOnSeekBarChangeListener(this);

	}
	/**
	 * Any progress change, by the user or by code once the listener is attached, re-runs
	 * calculate() so results follow the new digit count; for example, moving from 2 to 4 turns Xp
	 * 1591.55 into 1591.5494.
	 */
	@Override
	public void onProgressChanged(SeekBar seekbar, int progress,
			boolean fromuser) {
		seekbar_text.setText(String.valueOf(progress));
		round_value=progress;
		calculate();


	}
	@Override
	public void onStartTrackingTouch(SeekBar arg0) {

	}
	@Override
	public void onStopTrackingTouch(SeekBar arg0) {

	}
	/**
	 * Fills frequency, Rp and Cp from extras sent by a sibling screen. Unit labels and multipliers
	 * are taken as sent, while each value is copied only if isNumber accepts it. The calculation
	 * runs only when all three values are numbers.
	 */
	private void setSwapValues()
	{
		String frequency_value_temp,rp_value_temp,cp_value_temp;
		String frequency_unit_temp,rp_unit_temp,cp_unit_temp;
		boolean frequency_value_flag=false,rp_value_flag=false,cp_value_flag=false;
		
		//-----------------------------------------------------------------------------------
		//				Getting values from the previous activity using bundles
		//-----------------------------------------------------------------------------------
		
		
		frequency_value_temp=extras.getString("frequency_value");
		rp_value_temp=extras.getString("rp_value");
		cp_value_temp=extras.getString("cp_value");
		
		frequency_unit_temp=extras.getString("frequency_unit");
		rp_unit_temp=extras.getString("rp_unit");
		cp_unit_temp=extras.getString("cp_unit");

		//--------------------------------------------------------------------------------------------------------
		//				Setting unit buttons with the text value retrieved from the previous activity
		//---------------------------------------------------------------------------------------------------------
		
		frequency_btn.setText(frequency_unit_temp);
		// The multiplier is set together with its label so both agree before any calculation.
		frequency_bd_unit=setUnitValue(frequency_unit_temp);

		rp_btn.setText(rp_unit_temp);
		rp_bd_unit=setUnitValue(rp_unit_temp);

		cp_btn.setText(cp_unit_temp);
		cp_bd_unit=setUnitValue(cp_unit_temp);
		
		
		//--------------------------------------------------------------------------------------------------------
		//				checking the Swap values for any invalid or absurd values and assigning the valid ones to the fields
		//---------------------------------------------------------------------------------------------------------

		if(isNumber(frequency_value_temp))
		{
			frequency_value.setText(frequency_value_temp);
			frequency_value_flag=true;
		}
		
		// isNumber also returns false for a null value, so a missing extra leaves its field
		// untouched.
		if(isNumber(rp_value_temp))
		{
			rp_value.setText(rp_value_temp);
			rp_value_flag=true;
		}

		if(isNumber(cp_value_temp))
		{
			cp_value.setText(cp_value_temp);
			cp_value_flag=true;
		}
		
		//--------------------------------------------------------------------------------------------------------
		//		if all the field values are valid numbers calculate function is called to perform respective operation
		//---------------------------------------------------------------------------------------------------------
		

		if(frequency_value_flag && rp_value_flag && cp_value_flag)
		{
			calculate();
		}

	}

	/**
	 * Hands the raw field text and unit labels of the three inputs, each with a display name, to
	 * Preference_Data, tagged with activity_name "RpCpXp".
	 */
	private void savedata(){
		
		Intent i=new Intent(getApplicationContext(),Preference_Data.class);

		i.putExtra("activity_name", "RpCpXp");
		
		i.putExtra("frequency_name", "frequency");
		i.putExtra("frequency", frequency_value.getText().toString());
		i.putExtra("frequency_unit",frequency_btn.getText().toString());
		
		
		 i.putExtra("rp_name", "Rp");
	        i.putExtra("rp", rp_value.getText().toString());
	        i.putExtra("rp_unit",rp_btn.getText().toString());

	     
        i.putExtra("cp_name", "Cp");
        i.putExtra("cp", cp_value.getText().toString());
        i.putExtra("cp_unit",cp_btn.getText().toString());
        startActivity(i); 
        

	}
	
	/**
	 * Shown by the save icon when any of the three inputs fails to parse.
	 */
	private void alert(){
		 Toast toast = Toast.makeText(this, "Fields are Blank!!!!", Toast.LENGTH_LONG);
		  toast.show();
	}
	/**
	 * Sets the starting labels together with their multipliers. The hard-coded numbers must match
	 * what setUnitValue returns for those labels, because setLatestUnit recomputes them from the
	 * labels on every calculation. The Rs, Cs and Xs buttons reuse the Rp, Cp and Xp lists.
	 */
	private void setDefaultUnit()
	{
		// new BigDecimal(double) takes the exact binary value of 2*Math.PI, so 2π carries only
		// double precision.
		_2pi=new BigDecimal(2*Math.PI);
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
	 * Rereads every unit label and recomputes its multiplier, so the button text is what counts. A
	 * unit picked for Xp, Rs, Cs or Xs, whose menu handler changes only the label, reaches the
	 * result this way.
	 */
	private void setLatestUnit()
	{
		frequency_unit=frequency_btn.getText().toString().trim();
		rs_unit=rs_btn.getText().toString().trim();
		cs_unit=cs_btn.getText().toString().trim();
		xs_unit=xs_btn.getText().toString().trim();

		rp_unit=rp_btn.getText().toString().trim();
		cp_unit=cp_btn.getText().toString().trim();
		xp_unit=xp_btn.getText().toString().trim();


		frequency_bd_unit=setUnitValue(frequency_unit);
		rs_bd_unit=setUnitValue(rs_unit);
		cs_bd_unit=setUnitValue(cs_unit);
		xs_bd_unit=setUnitValue(xs_unit);

		rp_bd_unit=setUnitValue(rp_unit);
		cp_bd_unit=setUnitValue(cp_unit);
		xp_bd_unit=setUnitValue(xp_unit);
	}
	
	/**
	 * Runs the conversion in base units: Xp = 1/(2πfCp), Qp = Rp/Xp, Qs = Qp, Rs = Rp/(Q²+1), Xs =
	 * Rs·Q and Cs = 1/(2πfXs), each result then divided by its display unit. Example: 1 MHz, 100
	 * pF and 1000 Ω give Xp ≈ 1591.55 Ω, Q ≈ 0.6283, Rs ≈ 716.96 Ω, Xs ≈ 450.48 Ω and Cs ≈ 353.3
	 * pF.
	 */
	private boolean calculate()
	{
		boolean result=false;
		// Back to the markers until this run succeeds, so a swap sends no stale result.
		xp_bd_result=new BigDecimal("-999999999");
		cs_bd_result=new BigDecimal("-999999999");
		// checkInputs writes its own message on failure; the block below is then skipped and the
		// result views keep their previous text.
		boolean check=checkInputs();
		
		try
		{
			if(check==true)
		{
			//---------------------------------------------------------------------------------------
			//				Calculation for Xp
			//---------------------------------------------------------------------------------------
			xp_temp2=_2pi.multiply(frequency_bd.multiply(frequency_bd_unit)).multiply(cp_bd.multiply(cp_bd_unit));
			xp_temp1=new BigDecimal("1");
			// A zero frequency or Cp makes the product zero. The method returns before dividing,
			// so both swap markers stay set.
			if(xp_temp2.doubleValue()==0)
			{
				error_msg_txt.setText("Frequency or Cp cannot be Zero");
				return result;
			}
			// Divisions carry 20 decimal places rounded half up, so a product above 2e20 yields Xp
			// = 0, the case the Qp branch below covers by setting Q to 0.
			xp_bd=xp_temp1.divide(xp_temp2,20,RoundingMode.HALF_UP);
			xp_bd_result=xp_bd.divide(xp_bd_unit,20,RoundingMode.HALF_UP);
			//---------------------------------------------------------------------------------------
			//				Calculation for quality factor Qp
			//---------------------------------------------------------------------------------------
			if(xp_bd.doubleValue()!=0)
				qp_bd_result=(rp_bd.multiply(rp_bd_unit)).divide(xp_bd,20,RoundingMode.HALF_UP);
			else
				qp_bd_result=new BigDecimal("0");

			//---------------------------------------------------------------------------------------
			//				Calculation for quality factor Qs : Qs==Qp
			//---------------------------------------------------------------------------------------
			qs_bd_result=new BigDecimal("0");
			// A parallel network and its series equivalent share one Q, so Qs reuses the Qp value.
			qs_bd_result=qp_bd_result;

			//---------------------------------------------------------------------------------------
			//				Calculation for Rs
			//---------------------------------------------------------------------------------------
			BigDecimal rs_bd_temp2=new BigDecimal(String.valueOf((Math.pow(qs_bd_result.doubleValue(),2))+1));
			rs_bd=(rp_bd.multiply(rp_bd_unit)).divide(rs_bd_temp2,20,RoundingMode.HALF_UP );
			rs_bd_result=rs_bd.divide(rs_bd_unit,20,RoundingMode.HALF_UP);


			//---------------------------------------------------------------------------------------
			//				Calculation for Xs
			//---------------------------------------------------------------------------------------
			xs_bd=new BigDecimal("0");
			// With Rp = 0, both Q and Rs are 0, so Xs is 0.
			xs_bd=(rs_bd.multiply(qs_bd_result));
			xs_bd_result=xs_bd.divide(xs_bd_unit,20,RoundingMode.HALF_UP);


			//---------------------------------------------------------------------------------------
			//				Calculation for Cs
			//---------------------------------------------------------------------------------------
			cs_bd=new BigDecimal("0");
			Cs_temp2=_2pi.multiply(frequency_bd.multiply(frequency_bd_unit)).multiply(xs_bd);
			Cs_temp1=new BigDecimal("1");
			// When Xs is 0 the division is skipped and Cs keeps the zero set above.
			if(Cs_temp2.doubleValue()!=0)
				cs_bd=Cs_temp1.divide(Cs_temp2,20,RoundingMode.HALF_UP);

			cs_bd_result=cs_bd.divide(cs_bd_unit,20,RoundingMode.HALF_UP);

			// Plain format with up to round_value fraction digits and no grouping separators; with
			// round_value 3, 1591.5494 prints as 1591.549.
			nf = new DecimalFormat();
			nf.setMaximumFractionDigits(round_value);
			nf.setGroupingUsed(false);

			// With at most four integer digits and a minimum of one, DecimalFormat places the
			// exponent on multiples of four.
			nf_e= new DecimalFormat("####E00");
			nf_e.setMinimumIntegerDigits(1);
			nf_e.setMaximumIntegerDigits(4);

			nf_e.setMinimumFractionDigits(1);
			nf_e.setMaximumFractionDigits(2);

			// Only the exponential branch goes through doubleValue(), so only there is precision
			// limited to a double.
			if(isExponentialFormat(xp_bd_result))
				xp_value.setText(nf_e.format(xp_bd_result.doubleValue()));
			else
				xp_value.setText(nf.format(xp_bd_result));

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
		result=true;
		}
		catch (Exception e) {
		
			// Any exception in the steps above, such as the NumberFormatException from an infinite
			// Q²+1, ends here with the range message.
			error_msg_txt.setText("Android Error, Numbers not in the range for further calculations...");
		}
			return result;
	}

	/**
	 * Only unit labels are stored. EditText contents survive through the framework's own view
	 * state, and results are rebuilt on restore.
	 */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState){
		frequency_unit=frequency_btn.getText().toString().trim();
		rs_unit=rs_btn.getText().toString().trim();
		cs_unit=cs_btn.getText().toString().trim();
		xs_unit=xs_btn.getText().toString().trim();

		rp_unit=rp_btn.getText().toString().trim();
		cp_unit=cp_btn.getText().toString().trim();
		xp_unit=xp_btn.getText().toString().trim();

		savedInstanceState.putString("frequency_btn",frequency_unit);
		savedInstanceState.putString("rs_btn",rs_unit);
		savedInstanceState.putString("cs_btn",cs_unit);
		savedInstanceState.putString("xs_btn",xs_unit);

		savedInstanceState.putString("rp_btn",rp_unit);
		savedInstanceState.putString("cp_btn",cp_unit);
		savedInstanceState.putString("xp_btn",xp_unit);

		super.onSaveInstanceState(savedInstanceState); 
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState){
		// super runs first so the input fields already hold their restored text when they are read
		// below.
		super.onRestoreInstanceState(savedInstanceState);

		frequency_unit=savedInstanceState.getString("frequency_btn");
		rs_unit=savedInstanceState.getString("rs_btn");
		cs_unit=savedInstanceState.getString("cs_btn");
		xs_unit=savedInstanceState.getString("xs_btn");

		rp_unit=savedInstanceState.getString("rp_btn");
		cp_unit=savedInstanceState.getString("cp_btn");
		xp_unit=savedInstanceState.getString("xp_btn");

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

		String frequency_value_str=frequency_value.getText().toString().trim();
		String rp_value_str=rp_value.getText().toString().trim();
		String cp_value_str=cp_value.getText().toString().trim();

		// Result views are not part of the saved state, so they are refilled by recalculating, but
		// only when all three inputs parse.
		if(isNumber(frequency_value_str) && isNumber(rp_value_str) && isNumber(cp_value_str))
			calculate();
	}	

	/**
	 * Clears the old message and refreshes all multipliers, then parses frequency, Rp and Cp in
	 * that order, stopping at the first bad one with its own message. One leading minus is
	 * stripped first, so "-50" reads as 50, and "1e3" is accepted because BigDecimal parses
	 * exponents. Returns true only when all three parse.
	 */
	private boolean checkInputs() 
	{
		boolean result=false;
		String frequency_value_str,rp_value_str,cp_value_str;
		try
		{
			error_msg_txt.setText("");
			setLatestUnit();

			frequency_value_str=frequency_value.getText().toString().trim();

			frequency_value_str = frequency_value_str.replaceFirst("^-", "");

			if(isNumber(frequency_value_str))
			{
				frequency_bd=new BigDecimal(frequency_value_str);
			}
			else
			{
				error_msg_txt.setText("Invalid Frequency Input...");
				return result;
			}

			//------------------------------------ Rp value edit text-------------------------
			rp_value_str=rp_value.getText().toString().trim();
			rp_value_str = rp_value_str.replaceFirst("^-", "");

			if(isNumber(rp_value_str))
			{
				rp_bd=new BigDecimal(rp_value_str);
			}
			else
			{
				error_msg_txt.setText("Invalid Rp Input...");
				return result;
			}

			//------------------------------------ Cp value Edit text -------------------------
			cp_value_str=cp_value.getText().toString().trim();
			cp_value_str = cp_value_str.replaceFirst("^-", "");

			if(isNumber(cp_value_str))
			{
				cp_bd=new BigDecimal(cp_value_str);
			}
			else
			{
				error_msg_txt.setText("Invalid Cp Input...");
				return result;
			}
			result=true;
		}
		catch(Exception e)
		{

			error_msg_txt.setText("Android Error, Numbers not in the range for further calculations...");
		}
		return result;
	}

	/**
	 * Clears inputs, results and message, sets both swap markers back so a later swap sends empty
	 * values, and restores the default units.
	 */
	private void reset()
	{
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
		xp_bd_result=new BigDecimal("-999999999");
		cs_bd_result=new BigDecimal("-999999999");

		setDefaultUnit();
	}
	
	/**
	 * Fades in the four labels when arriving through a swap, sharing one Animation instance among
	 * them.
	 */
	private void FadeIn()
	{

		// Fade in Animation

		Animation fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.alphain);
		fadeInAnimation.reset();
		cp_txt.clearAnimation();
		cp_txt.startAnimation(fadeInAnimation);

		xp_txt.clearAnimation();
		xp_txt.startAnimation(fadeInAnimation);
		
		cs_txt.clearAnimation();
		cs_txt.startAnimation(fadeInAnimation);

		xs_txt.clearAnimation();
		xs_txt.startAnimation(fadeInAnimation);


	}
	/**
	 * Fades the same labels out. When the shared animation ends, the screen finishes without a
	 * transition and the labels are emptied. The swap handlers start the next screen right after
	 * calling this, so finish() runs only once the fade has played.
	 */
	private void FadeOut()
	{
		// Fade Out Animation

		Animation fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha);
		fadeOutAnimation.reset();
		cp_txt.clearAnimation();
		cp_txt.startAnimation(fadeOutAnimation);

		xp_txt.clearAnimation();
		xp_txt.startAnimation(fadeOutAnimation);

		cs_txt.clearAnimation();
		cs_txt.startAnimation(fadeOutAnimation);

		xs_txt.clearAnimation();
		xs_txt.startAnimation(fadeOutAnimation);
		
		

		Animation.AnimationListener listener = new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Called on both sides of finish() so no exit animation plays.
				overridePendingTransition(0, 0);
				finish();
				overridePendingTransition(0, 0);

				cp_txt.setText("");
				xp_txt.setText("");					
				cs_txt.setText("");
				xs_txt.setText("");		
				

			}
		};
		fadeOutAnimation.setAnimationListener(listener);

	}
	
	/**
	 * Builds the unit menu for the tagged button, with Rs, Cs and Xs sharing the Rp, Cp and Xp
	 * lists. A tag matching none of the seven names leaves only the header.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) 
	{
		menu.setHeaderTitle("Select the unit");
		// The layout tags each unit button with its flag: a long press opens this menu too.
		clicked_flag = (String) v.getTag();
		if(clicked_flag.equalsIgnoreCase("frequency_btn"))
		{
			setContextMenuItems(menu, getResources().getStringArray(R.array.seriesparallel_rpcpxp_frequency_btn));
		}
		else if(clicked_flag.equalsIgnoreCase("rp_btn"))
		{
			setContextMenuItems(menu, getResources().getStringArray(R.array.seriesparallel_rpcpxp_rp_btn));
		}
		else if(clicked_flag.equalsIgnoreCase("cp_btn"))
		{
			setContextMenuItems(menu, getResources().getStringArray(R.array.seriesparallel_rpcpxp_cp_btn));
		}
		else if(clicked_flag.equalsIgnoreCase("xp_btn"))
		{
			setContextMenuItems(menu, getResources().getStringArray(R.array.seriesparallel_rpcpxp_xp_btn));
		}
		else if(clicked_flag.equalsIgnoreCase("rs_btn"))
		{
			setContextMenuItems(menu, getResources().getStringArray(R.array.seriesparallel_rpcpxp_rp_btn));
		}
		else if(clicked_flag.equalsIgnoreCase("cs_btn"))
		{
			setContextMenuItems(menu, getResources().getStringArray(R.array.seriesparallel_rpcpxp_cp_btn));
		}
		else if(clicked_flag.equalsIgnoreCase("xs_btn"))
		{
			setContextMenuItems(menu, getResources().getStringArray(R.array.seriesparallel_rpcpxp_xp_btn));
		}
	}

	/**
	 * Frequency, Rp and Cp get their multiplier here directly. For Xp, Rs, Cs and Xs only the
	 * label changes, and calculate() picks up the new multiplier through setLatestUnit. Returns
	 * true so the selection counts as handled.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		// The menu that was shown depends on the button that opened it, recorded in clicked_flag.
		// The item id is used as the index into that button's array.
		int menuItemIndex = item.getItemId();

		if(clicked_flag.equalsIgnoreCase("frequency_btn"))
		{
			String[] menuItems = getResources().getStringArray(R.array.seriesparallel_rpcpxp_frequency_btn);
			String menuItemName = menuItems[menuItemIndex];
			frequency_btn.setText(menuItemName);
			frequency_bd_unit=setUnitValue(menuItemName);		
			calculate();
		}
		else if(clicked_flag.equalsIgnoreCase("rp_btn"))
		{
			String[] menuItems = getResources().getStringArray(R.array.seriesparallel_rpcpxp_rp_btn);
			String menuItemName = menuItems[menuItemIndex];
			rp_btn.setText(menuItemName);
			rp_bd_unit=setUnitValue(menuItemName);	
			calculate();
		}
		else if(clicked_flag.equalsIgnoreCase("cp_btn"))
		{
			String[] menuItems = getResources().getStringArray(R.array.seriesparallel_rpcpxp_cp_btn);
			String menuItemName = menuItems[menuItemIndex];
			cp_btn.setText(menuItemName);
			cp_bd_unit=setUnitValue(menuItemName);	
			calculate();
		}
		else if(clicked_flag.equalsIgnoreCase("xp_btn"))
		{
			String[] menuItems = getResources().getStringArray(R.array.seriesparallel_rpcpxp_xp_btn);
			String menuItemName = menuItems[menuItemIndex];
			xp_btn.setText(menuItemName);
			calculate();
		}
		else if(clicked_flag.equalsIgnoreCase("rs_btn"))
		{
			String[] menuItems = getResources().getStringArray(R.array.seriesparallel_rpcpxp_rp_btn);
			String menuItemName = menuItems[menuItemIndex];
			rs_btn.setText(menuItemName);
			calculate();
		}
		else if(clicked_flag.equalsIgnoreCase("cs_btn"))
		{
			String[] menuItems = getResources().getStringArray(R.array.seriesparallel_rpcpxp_cp_btn);
			String menuItemName = menuItems[menuItemIndex];
			cs_btn.setText(menuItemName);
			calculate();
		}
		else if(clicked_flag.equalsIgnoreCase("xs_btn"))
		{
			String[] menuItems = getResources().getStringArray(R.array.seriesparallel_rpcpxp_xp_btn);
			String menuItemName = menuItems[menuItemIndex];
			xs_btn.setText(menuItemName);
			calculate();
		}
		return true;
	}

	/**
	 * Item id and order both equal the array index, which onContextItemSelected relies on.
	 */
	private void setContextMenuItems(ContextMenu menu,String[] menuItems)
	{
		for (int i = 0; i<menuItems.length; i++){
			menu.add(Menu.NONE, i, i, menuItems[i]);
		}
	}

	/**
	 * Maps a label to its power-of-ten multiplier by its position in the AllUnits array; the first
	 * matching entry wins and an unknown label gets 1. Entries 4 and 7 are compared
	 * case-sensitively and all others ignore case. A label that differs from one of those two only
	 * in case therefore falls to a later entry or to 1.
	 */
	private BigDecimal setUnitValue(String UnitName)
	{
		BigDecimal temp_bd=new BigDecimal("1");

		if(UnitName.equalsIgnoreCase(strUnitArray[0]))
			temp_bd=new BigDecimal("1");
		else if(UnitName.equalsIgnoreCase(strUnitArray[1]))
			temp_bd=new BigDecimal("1000");
		else if(UnitName.equalsIgnoreCase(strUnitArray[2]))
			temp_bd=new BigDecimal("1000000");
		else if(UnitName.equalsIgnoreCase(strUnitArray[3]))	
			temp_bd=new BigDecimal("1000000000");
		else if(UnitName.equals(strUnitArray[4]))
			temp_bd=new BigDecimal("0.001");
		else if(UnitName.equalsIgnoreCase(strUnitArray[5]))
			temp_bd=new BigDecimal("1");
		else if(UnitName.equalsIgnoreCase(strUnitArray[6]))
			temp_bd=new BigDecimal("1000");
		else if(UnitName.equals(strUnitArray[7]))
			temp_bd=new BigDecimal("1000000");
		else if(UnitName.equalsIgnoreCase(strUnitArray[8]))
			temp_bd=new BigDecimal("1");
		else if(UnitName.equalsIgnoreCase(strUnitArray[9]))
			temp_bd=new BigDecimal("0.001");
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

		return temp_bd;
	}

	/**
	 * Looks up every view, registers the seven unit buttons for context menus, sets the swap
	 * markers and loads strUnitArray last; setUnitValue cannot be used before that final step.
	 */
	private void initiateAll()
	{
		frequency_array=getResources().getStringArray(R.array.seriesparallel_rpcpxp_frequency_btn);
		rp_array=getResources().getStringArray(R.array.seriesparallel_rpcpxp_rp_btn);
		cp_array=getResources().getStringArray(R.array.seriesparallel_rpcpxp_cp_btn);
		xp_array=getResources().getStringArray(R.array.seriesparallel_rpcpxp_xp_btn);
		cp_txt=(TextView)findViewById(R.id.seriesparallel_rpcpxp_cp_txt);

		xp_txt=(TextView)findViewById(R.id.seriesparallel_rpcpxp_xp_txt);
		cs_txt=(TextView)findViewById(R.id.seriesparallel_rpcpxp_cs_txt);

		xs_txt=(TextView)findViewById(R.id.seriesparallel_rpcpxp_xs_txt);
		error_msg_txt=(TextView)findViewById(R.id.seriesparallel_rpcpxp_error_txt);

		xp_value=(TextView)findViewById(R.id.seriesparallel_rpcpxp_xp_value);
		qp_value=(TextView)findViewById(R.id.seriesparallel_rpcpxp_qp_value);
		rs_value=(TextView)findViewById(R.id.seriesparallel_rpcpxp_rs_value);

		cs_value=(TextView)findViewById(R.id.seriesparallel_rpcpxp_cs_value);
		xs_value=(TextView)findViewById(R.id.seriesparallel_rpcpxp_xs_value);

		qs_value=(TextView)findViewById(R.id.seriesparallel_rpcpxp_qs_value);
		frequency_value=(EditText)findViewById(R.id.seriesparallel_rpcpxp_frequency_value);
		frequency_value.setOnEditorActionListener(this);

		rp_value=(EditText)findViewById(R.id.seriesparallel_rpcpxp_rp_value);
		rp_value.setOnEditorActionListener(this);

		cp_value=(EditText)findViewById(R.id.seriesparallel_rpcpxp_cp_value);
		cp_value.setOnEditorActionListener(this);	

		frequency_btn=(Button)findViewById(R.id.seriesparallel_rpcpxp_frequency_btn);
		rs_btn=(Button)findViewById(R.id.seriesparallel_rpcpxp_rs_btn);
		cs_btn=(Button)findViewById(R.id.seriesparallel_rpcpxp_cs_btn);
		xs_btn=(Button)findViewById(R.id.seriesparallel_rpcpxp_xs_btn);
		rp_btn=(Button)findViewById(R.id.seriesparallel_rpcpxp_rp_btn);
		cp_btn=(Button)findViewById(R.id.seriesparallel_rpcpxp_cp_btn);
		xp_btn=(Button)findViewById(R.id.seriesparallel_rpcpxp_xp_btn);

		

		calculate_btn=(Button)findViewById(R.id.seriesparallel_rpcpxp_calculateimg);
		reset_btn=(ImageView)findViewById(R.id.seriesparallel_rpcpxp_resetimg);
		swap_RsCsXs=(ImageView)findViewById(R.id.seriesparallel_rpcpxp_swap1img);
		swap_RpXpCp=(ImageView)findViewById(R.id.seriesparallel_rpcpxp_swap2img);
		rl_btn=(Button)findViewById(R.id.seriesparallel_rpcpxp_homeimg);
		save_icon=(ImageView)findViewById(R.id.save_icon);
		
		ImageView header =(ImageView) findViewById(R.id.header);
		
		// The header image opens MainActivity.
		header.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i=new Intent(getApplicationContext(),MainActivity.class);
				startActivity(i);
			}
		});

		// Registration lets both a long press and the click listeners' openContextMenu() show the
		// unit menu.
		registerForContextMenu(frequency_btn);

		registerForContextMenu(rs_btn);
		registerForContextMenu(cs_btn);
		registerForContextMenu(xs_btn);

		registerForContextMenu(rp_btn);
		registerForContextMenu(cp_btn);
		registerForContextMenu(xp_btn);
		
		xp_bd_result=new BigDecimal("-999999999");
		cs_bd_result=new BigDecimal("-999999999");
		
		/********************Info Icon********************/
    	info_icon=(ImageView) findViewById(R.id.info_icon);
    	// Opens InfoActivity, passing the same "RpCpXp" activity name used when saving.
    	info_icon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent i = new Intent(getApplicationContext(), InfoActivity.class);
				i.putExtra("activity_name", "RpCpXp");
                startActivity(i);
				
			}
		});
	
    	strUnitArray=getResources().getStringArray(R.array.AllUnits);

	}
	
	/**
	 * Wires the action and unit buttons; each unit button records its name in clicked_flag before
	 * opening its menu.
	 */
	private void setMenuButtonListeners()
	{
		calculate_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				calculate();
			}
		});

		// Opens SeriesParallel_RpLpXp with swap_flag "false".
		rl_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent i=new Intent(getApplicationContext(),SeriesParallel_RpLpXp.class);
				i.putExtra("swap_flag", "false");
				startActivity(i);
			}
		});
		reset_btn.setOnClickListener(new View.OnClickListener() 
		{		

			@Override
			public void onClick(View view) {
				reset();
			}
		});

		// Passes frequency and Rp as typed plus the last calculated Xp in its current unit.
		// stripTrailingZeros().toPlainString() drops the scale-20 padding without scientific
		// notation, so 1500.00000000000000000000 becomes "1500".
		swap_RpXpCp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				FadeOut();
				Intent i=new Intent(getApplicationContext(),SeriesParallel_RpXpCp.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				i.putExtra("swap_flag", "true");

				i.putExtra("frequency_value", frequency_value.getText().toString().trim());
				i.putExtra("rp_value",rp_value.getText().toString().trim());

				// -999999999 marks a result that has not been calculated yet
				if(xp_bd_result.toString().equalsIgnoreCase("-999999999"))
					i.putExtra("xp_value", "");
				else
					i.putExtra("xp_value",xp_bd_result.stripTrailingZeros().toPlainString());

				i.putExtra("frequency_unit", frequency_btn.getText().toString());				
				i.putExtra("rp_unit", rp_btn.getText().toString());
				i.putExtra("xp_unit", xp_btn.getText().toString());

				startActivity(i);
			}
		});

		// Rs is sent as the text of its result view, so it carries the current rounding or
		// exponent form. Cs comes from the unrounded result, or is empty while the marker is still
		// set.
		swap_RsCsXs.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View view) {
				FadeOut();
				Intent i=new Intent(getApplicationContext(),SeriesParallel_RsCsXs.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				i.putExtra("swap_flag", "true");

				i.putExtra("frequency_value", frequency_value.getText().toString().trim());
				i.putExtra("rs_value",rs_value.getText().toString().trim());

				if(cs_bd_result.toString().equalsIgnoreCase("-999999999"))
					i.putExtra("cs_value", "");
				else
					i.putExtra("cs_value",cs_bd_result.stripTrailingZeros().toPlainString());

				i.putExtra("frequency_unit", frequency_btn.getText().toString());				
				i.putExtra("rs_unit", rs_btn.getText().toString());
				i.putExtra("cs_unit", cs_btn.getText().toString());

				startActivity(i);

			}
		});
		

		// Opening the menu on click makes a short tap behave like a long press.
		frequency_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				clicked_flag="frequency_btn";
				openContextMenu(view);
			}
		});

	

		rs_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				clicked_flag="rs_btn";
				openContextMenu(view);
			}
		});

		cs_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				clicked_flag="cs_btn";
				openContextMenu(view);

			}
		});

		xs_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				clicked_flag="xs_btn";
				openContextMenu(view);

			}
		});

		rp_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				clicked_flag="rp_btn";
				openContextMenu(view);
			}
		});
		cp_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				clicked_flag="cp_btn";
				openContextMenu(view);
			}
		});

		xp_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				clicked_flag="xp_btn";
				openContextMenu(view);
			}
		});
		
		
		// Saves only when all three fields parse; otherwise a toast reports blank fields.
		save_icon.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View view) {

				String freq = frequency_value.getText().toString();
				String rp = rp_value.getText().toString().trim();
				String cp = cp_value.getText().toString().trim();

				if (isNumber(freq) && isNumber(rp) && isNumber(cp)){

					savedata();								
				}
				else
					alert();
		}
		});
		

	}
	
	/**
	 * Tests whether BigDecimal can parse the string and leaves the parsed value in
	 * temp_bd_isNumber. Empty, "." and "-" are rejected up front, and any other failure, including
	 * a null argument, is caught and gives false; "-5" and "2.5E3" pass.
	 */
	private boolean isNumber(String givenStr)
	{
		temp_bd_isNumber=new BigDecimal("0");
		boolean flag=false;
		try
		{
			if(givenStr.equalsIgnoreCase(""))
				flag=false;
			else if(givenStr.equalsIgnoreCase("."))
				flag=false;
			else if(givenStr.equalsIgnoreCase("-"))
				flag=false;
			else
			{
				temp_bd_isNumber=new BigDecimal(givenStr);
				flag=true;
			}
		}
		catch(Exception e)
		{

		}
		return flag;
	}

	/**
	 * Only the Done action is consumed: it hides the soft keyboard and recalculates. Other actions
	 * return false so their default handling runs.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled=false;
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			calculate();
			handled=true;
		}
		return handled;
	}


}
