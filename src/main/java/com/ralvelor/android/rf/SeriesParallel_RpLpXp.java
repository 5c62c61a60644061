/*
 * Converts a parallel resistance and inductance at a given frequency into its series equivalent on
 * an Android screen. From f, Rp and Lp it derives Xp, the quality factor Qp (equal to Qs), and the
 * series Rs, Xs and Ls. Each numeric field has a unit button, and setUnitValue turns the button's
 * label into a scale factor: inputs are multiplied by their factor into base units, and results
 * are divided by their output factor. calculate() is the hub: checkInputs() refreshes every factor
 * from the labels and parses the three fields, then the results are computed with BigDecimal and
 * formatted to the seek bar's digit count. Typing done, picking a unit, moving the seek bar and
 * pressing calculate all lead to calculate(), while the swap buttons pass the current values to
 * sibling screens through Intent extras.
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
 * The activity is its own seek bar and editor-action listener, so the seek bar and all three input
 * fields send their events into calculate() through this one object. isExponentialFormat, which
 * calculate() uses to pick a number format, is not defined in this class and comes from the
 * superclass chain.
 */
public class SeriesParallel_RpLpXp extends MenuOption implements
		SeekBar.OnSeekBarChangeListener, TextView.OnEditorActionListener {
	// Menu buttons
	Button calculate_btn, rc_btn;
	ImageView reset_btn, info_icon, help_btn, save_icon, swap_RsLsXs, swap_RpXpLp;

	// variables
	Intent intent;
	Bundle extras;
	/**
	 * Unit label lists for the context menus. setDefaultUnit reads fixed indices from them, so the
	 * frequency array needs at least three entries and the others at least two.
	 */
	String[] frequency_array, rp_array, lp_array, xp_array;
	TextView error_msg_txt, lp_txt, xp_txt, xs_txt, ls_txt, seekbar_text;
	TextView ls_value, xs_value, qp_value, qs_value, rs_value, xp_value;
	EditText lp_value, frequency_value, rp_value;
	Button frequency_btn, rs_btn, ls_btn, xs_btn, rp_btn, lp_btn, xp_btn;
	String xs_unit, ls_unit, rs_unit, frequency_unit, rp_unit, xp_unit, lp_unit,clicked_flag,clickedFlag;
	String qp, qs, rs, rp, xp, ls, lp, xs,swap_flag,frequency;
	/**
	 * Parsed magnitudes of the three inputs as typed, before unit scaling. checkInputs refreshes
	 * them on every calculate(), and only for inputs that pass.
	 */
	BigDecimal rp_bd, xp_bd, frequency_bd;
	BigDecimal rs_bd, ls_bd, xs_bd, qp_bd, qs_bd;
	/**
	 * Scale factors to base units. A typed value times its factor gives ohms, henries or hertz,
	 * and a base-unit result divided by its factor gives the number shown. setLatestUnit
	 * recomputes all seven from the button labels at the start of each calculation.
	 */
	BigDecimal rp_bd_unit, xp_bd_unit, frequency_bd_unit;
	BigDecimal rs_bd_unit, ls_bd_unit, xs_bd_unit;
	/**
	 * xp_bd_result and ls_bd_result start at -999999999. The swap buttons compare them as strings
	 * against that value to decide whether a computed Xp or Ls exists to pass on.
	 */
	BigDecimal lp_bd, rs_bd_result, ls_bd_result, xs_bd_result;
	BigDecimal xp_bd_result,qs_bd_result,qp_bd_result;
	/**
	 * _2pi is built from the double 2*Math.PI, so it carries that double's exact binary value
	 * rather than a short decimal.
	 */
	BigDecimal temp_bd_isNumber, lp_bd_unit, _2pi;
	NumberFormat nf, nf_e;
	/**
	 * Flat list of every unit label, loaded from R.array.AllUnits. setUnitValue maps a label to
	 * its factor by the label's position in this array.
	 */
	String[] strUnitArray;
	TextView apptitle;	//app top title
	/**
	 * Maximum fraction digits for the plain number format, starting at 2. The seek bar sets it and
	 * calculate() reads it; the exponential format ignores it.
	 */
	int round_value=2;
	SeekBar seekBar;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView, and setFeatureInt can
		// only fill the title in after the content view is set.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.rplpxp_main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.newwindowtitle);
		// Passing 0, 0 suppresses the transition animation into this screen.
		overridePendingTransition(0, 0);
		apptitle = (TextView) findViewById(R.id.app_title); // get App Title
		apptitle.setText("Parallel to Series");
		// get the Intent extras and the swap flag
		extras = getIntent().getExtras();
		// Precondition: the launching Intent carries extras with a "swap_flag" string, because the
		// check below calls a method on it.
		swap_flag = extras.getString("swap_flag");
		// initiate all components
		initiateAll();
		// initiateAll must run first, because the listeners and defaults set next use the views,
		// arrays and strUnitArray that it loads.
		setMenuButtonListeners();
		setDefaultUnit();    //set default units
			
		// if swap flag is true then set the data
		if (swap_flag.equalsIgnoreCase("true")) {
			// Runs after setDefaultUnit, so the units handed over by the previous screen replace
			// the defaults before the labels fade in.
			setSwapValues();
			FadeIn();
		}
		// SeekBar initialization
		seekBar = (SeekBar) findViewById(R.id.seekbar);
		// Progress is set before the listener is attached, so startup does not trigger calculate
		// on empty fields.
		seekBar.setProgress(round_value);
		// Text value Of Seekbar
		seekbar_text = (TextView) findViewById(R.id.seekbar_text);
		seekbar_text.setText(String.valueOf(round_value));
		// Seekbar change value events
		seekBar.setOnSeekBarChangeListener(this);
	}
	@Override
	public void onProgressChanged(SeekBar seekbar, int progress, boolean fromuser) {
		// Fires on every step of a drag, so the results are recomputed live. If the fields are
		// blank, calculate() only sets an input error message and writes no results.
		seekbar_text.setText(String.valueOf(progress));
		// the progress is the number of fraction digits
		round_value=progress;
		calculate();       //calculate when it is changed
	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}
	// this method has been created to perform calculation on swapping is in process.
	private void setSwapValues() {
		// Reads the handover extras and applies all three units unconditionally, but fills a field
		// only when its text parses. calculate() runs only if all three fields were filled. For
		// example, an empty "lp_value" from the other screen still sets the Lp unit, but no
		// calculation runs and the outputs stay empty.
		String swap_frequency_value = extras.getString("frequency_value");
		String swap_rp_value = extras.getString("rp_value");
		String swap_lp_value = extras.getString("lp_value");			
		String swap_frequency_unitName = extras.getString("frequency_unit");
		String swap_rp_unitName = extras.getString("rp_unit");
		String swap_lp_unitName = extras.getString("lp_unit");
		boolean flag1=false,flag2=false,flag3=false;
		
		// set previous activity units on this activity
		frequency_btn.setText(swap_frequency_unitName);
		frequency_bd_unit = setUnitValue(swap_frequency_unitName);
		rp_btn.setText(swap_rp_unitName);
		rp_bd_unit = setUnitValue(swap_rp_unitName);
		lp_btn.setText(swap_lp_unitName);
		lp_bd_unit=setUnitValue(swap_lp_unitName);

		//check inputs as numbers or not
		if (isNumber(swap_frequency_value)){
			frequency_value.setText(swap_frequency_value);
			flag1=true;
		}
		if (isNumber(swap_rp_value)){
			rp_value.setText(swap_rp_value);
			flag2=true;
		}
		if (isNumber(swap_lp_value)){
			lp_value.setText(swap_lp_value);
			flag3=true;
		}
		//Call a method if all are numbers
		if (flag1 && flag2 && flag3){
		calculate();	
		}	
	}
	//Its a method which call other activity class and perform save data.
	private void savedata() {
		// Hands the raw field texts and their unit labels to Preference_Data, each value paired
		// with a fixed display name. Only the save icon calls this, and only after all three
		// fields parse.
		Intent i = new Intent(getApplicationContext(), Preference_Data.class);
		i.putExtra("activity_name", "RpLpXp");
		i.putExtra("frequency_name", "frequency");
		i.putExtra("frequency", frequency_value.getText().toString());
		i.putExtra("frequency_unit", frequency_btn.getText().toString());
		i.putExtra("rp_name", "Rp");
		i.putExtra("rp", rp_value.getText().toString());
		i.putExtra("rp_unit", rp_btn.getText().toString());
		i.putExtra("lp_name", "Lp");
		i.putExtra("lp", lp_value.getText().toString());
		i.putExtra("lp_unit", lp_btn.getText().toString());
		startActivity(i);
	}
	// alert when any edit text has blank value
	private void alert() {
		// Shown whenever any of the three fields fails isNumber, so text that is present but not a
		// number also triggers it.
		Toast toast = Toast.makeText(this,"Fields are blank!!!!", Toast.LENGTH_LONG);
		toast.show();
	}
	// set default unit of all the buttons
	private void setDefaultUnit() {
		// _2pi is created here, so calculate() can only run after a setDefaultUnit call; onCreate
		// and reset() both make that call. The factors set here are provisional, because
		// checkInputs recomputes every factor from the button labels before each calculation.
		_2pi=new BigDecimal(2*Math.PI);
		frequency_btn.setText(frequency_array[2]);
		frequency_bd_unit = new BigDecimal("1000000");
		rp_btn.setText(rp_array[1]);
		rp_bd_unit = new BigDecimal("1");
		lp_btn.setText(lp_array[1]);
		lp_bd_unit = new BigDecimal("0.000000001");
		xp_btn.setText(xp_array[1]);
		xp_bd_unit = new BigDecimal("1");
		// The series output buttons reuse the parallel lists' labels, matching the lists that
		// their context menus offer.
		rs_btn.setText(rp_array[1]);
		rs_bd_unit = new BigDecimal("1");
		ls_btn.setText(lp_array[1]);
		ls_bd_unit = new BigDecimal("0.000000001");
		xs_btn.setText(xp_array[1]);
		xs_bd_unit = new BigDecimal("1");
	}

	// get the selected unit for calculation
	private void setLatestUnit() {
		// Labels are trimmed before lookup. The factors derived here are the ones calculate()
		// actually uses, which is why choosing a unit for an output button only has to change the
		// button's text.
		frequency_unit = frequency_btn.getText().toString().trim();
		rs_unit = rs_btn.getText().toString().trim();
		ls_unit = ls_btn.getText().toString().trim();
		xs_unit = xs_btn.getText().toString().trim();
		rp_unit = rp_btn.getText().toString().trim();
		lp_unit = lp_btn.getText().toString().trim();
		xp_unit = xp_btn.getText().toString().trim();
		// Set the respective values of selected units
		frequency_bd_unit = setUnitValue(frequency_unit);
		rs_bd_unit = setUnitValue(rs_unit);
		ls_bd_unit = setUnitValue(ls_unit);
		xs_bd_unit = setUnitValue(xs_unit);
		rp_bd_unit = setUnitValue(rp_unit);
		lp_bd_unit = setUnitValue(lp_unit);
		xp_bd_unit = setUnitValue(xp_unit);
	}
	
	// core calculation with exceptions
	private boolean calculate() {
		boolean result=false;
		// No result until this run gets one: a failed run leaves the swaps nothing stale to pass on.
		xp_bd_result = ls_bd_result = new BigDecimal("-999999999");
		// checkInputs is called before the try block but catches its own exceptions, so it cannot
		// abort this method.
		boolean checkInputs=checkInputs();
		try {
			if (checkInputs) {
				// Xp = 2 * pi * f * Lp
				xp_bd = ((_2pi.multiply(frequency_bd.multiply(frequency_bd_unit))).multiply(lp_bd.multiply(lp_bd_unit)));
				// Xp is first computed in ohms, then divided by the Xp unit factor to get the
				// figure shown, kept to 20 decimal places with HALF_UP rounding. Example: f = 1
				// with factor 1e6 and Lp = 1591.55 with factor 1e-9 give about 10.000 ohms.
				xp_bd_result=xp_bd.divide(xp_bd_unit, 20, RoundingMode.HALF_UP);
				// Qp = Rp / Xp in base units. A zero reactance, from a zero Lp or a zero f, gives
				// Qp = 0 instead of a division error. With Rp = 100 ohms and Xp = 10 ohms, Qp =
				// 10.
				if(xp_bd.doubleValue()!=0){					
				qp_bd_result = (rp_bd.multiply(rp_bd_unit)).divide(xp_bd, 20, RoundingMode.HALF_UP);	
				}else{
					qp_bd_result = new BigDecimal("0");
				}
				qs_bd_result=new BigDecimal("0");
				// For this conversion the series Q equals the parallel Q, so Qs simply takes Qp's
				// value.
				qs_bd_result=qp_bd_result;	
				// Rs = Rp / (Q² + 1). Q² + 1 is computed in double and converted back through a
				// String, so this divisor has only double precision. With Rp = 100 and Q = 10, Rs
				// = 100 / 101 ≈ 0.990 ohms.
				BigDecimal rs_bd_temp1 = new BigDecimal(String.valueOf(Math.pow(qs_bd_result.doubleValue(), 2) + 1));
				rs_bd = (rp_bd.multiply(rp_bd_unit)).divide(rs_bd_temp1, 20, RoundingMode.HALF_UP);
				rs_bd_result=rs_bd.divide(rs_bd_unit, 20, RoundingMode.HALF_UP);
				// Xs = Rs · Q, in ohms; in the example, 0.990 · 10 ≈ 9.90 ohms.
				xs_bd = rs_bd.multiply(qs_bd_result);
				xs_bd_result=xs_bd.divide(xs_bd_unit, 20, RoundingMode.HALF_UP);			
				// Ls = Xs / (2πf). When f is zero, Ls is forced to 0 and a message appears, but
				// all results are still displayed. Example: 9.90 / (2π · 1e6) ≈ 1.576e-6 H, shown
				// as about 1575.8 under the 1e-9 factor.
				if(frequency_bd.doubleValue()!=0){
				ls_bd = xs_bd.divide(_2pi.multiply((frequency_bd.multiply(frequency_bd_unit))),20, RoundingMode.HALF_UP);
				}else{
				ls_bd = new BigDecimal("0");			
				error_msg_txt.setText("Frequency cannot be Zero");
				}
				ls_bd_result=ls_bd.divide(ls_bd_unit, 20, RoundingMode.HALF_UP);
				// Double to normal format String like 100 not (1.00000222ee2)
				nf = new DecimalFormat();
				// A new format is built on every run so the current round_value applies. Grouping
				// is off, so 12345.678 at two digits prints as 12345.68 with no separators.
				nf.setMaximumFractionDigits(round_value);
				nf.setGroupingUsed(false);
				// Double to exponential format using nf_e object
				nf_e = new DecimalFormat("####E00");
				// Exponential form uses one to four integer digits, one to two fraction digits and
				// an exponent of at least two digits from E00. Because the maximum integer count
				// exceeds the minimum, DecimalFormat keeps exponents to multiples of 4. Values
				// reach this format as double, whereas the plain branch formats the BigDecimal
				// itself.
				nf_e.setMinimumIntegerDigits(1);
				nf_e.setMaximumIntegerDigits(4);
				nf_e.setMinimumFractionDigits(1);
				nf_e.setMaximumFractionDigits(2);
				// Each of the six outputs chooses exponential or plain form on its own, using the
				// inherited isExponentialFormat test on its scaled value.
				if (isExponentialFormat(xp_bd_result)) {
					xp_value.setText(nf_e.format(xp_bd_result
							.doubleValue()));
				} else {
					xp_value.setText(nf.format(xp_bd_result));
				}
				if (isExponentialFormat(qp_bd_result)) {
					qp_value.setText(nf_e.format(qp_bd_result
							.doubleValue()));
				} else {
					qp_value.setText(nf.format(qp_bd_result));
				}
				if (isExponentialFormat(rs_bd_result)) {
					rs_value.setText(nf_e.format(rs_bd_result
							.doubleValue()));
				} else {
					rs_value.setText(nf.format(rs_bd_result));
				}
				if (isExponentialFormat(ls_bd_result)) {
					ls_value.setText(nf_e.format(ls_bd_result
							.doubleValue()));
				} else {
					ls_value.setText(nf.format(ls_bd_result));
				}
				if (isExponentialFormat(xs_bd_result)) {
					xs_value.setText(nf_e.format(xs_bd_result
							.doubleValue()));
				} else {
					xs_value.setText(nf.format(xs_bd_result));
				}
				if (isExponentialFormat(qs_bd_result)) {
					qs_value.setText(nf_e.format(qs_bd_result
							.doubleValue()));
				} else {
					qs_value.setText(nf.format(qs_bd_result));
				}				
			}
			// Reached whenever nothing threw, including when checkInputs rejected the inputs, so
			// true signals that no exception occurred rather than that fresh results were written.
			result = true;
		} catch (Exception e) {
			// Catches any exception, such as an ArithmeticException from a division. Outputs
			// already written earlier in this run stay on screen.
			error_msg_txt
					.setText("Android Error, Numbers not in the range for further calculations...");
		}
		return result;
	}

	// if activity is temporary destroyed by OS then save the instance state of
	// all units
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// Only the seven unit labels are saved here; the text in the fields is left to the
		// framework's own view state.
		frequency_unit = frequency_btn.getText().toString().trim();
		rs_unit = rs_btn.getText().toString().trim();
		ls_unit = ls_btn.getText().toString().trim();
		xs_unit = xs_btn.getText().toString().trim();
		rp_unit = rp_btn.getText().toString().trim();
		lp_unit = lp_btn.getText().toString().trim();
		xp_unit = xp_btn.getText().toString().trim();
		savedInstanceState.putString("frequency_btn", frequency_unit);
		savedInstanceState.putString("rs_btn", rs_unit);
		savedInstanceState.putString("ls_btn", ls_unit);
		savedInstanceState.putString("xs_btn", xs_unit);
		savedInstanceState.putString("rp_btn", rp_unit);
		savedInstanceState.putString("lp_btn", lp_unit);
		savedInstanceState.putString("xp_btn", xp_unit);
		super.onSaveInstanceState(savedInstanceState);
	}

	// after temporary destruction this method gets restored state of all units
	// and use them
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		// super runs first, so the views, including the edit fields' text, are restored before
		// they are read below.
		super.onRestoreInstanceState(savedInstanceState);
		frequency_unit = savedInstanceState.getString("frequency_btn");
		rs_unit = savedInstanceState.getString("rs_btn");
		ls_unit = savedInstanceState.getString("ls_btn");
		xs_unit = savedInstanceState.getString("xs_btn");
		rp_unit = savedInstanceState.getString("rp_btn");
		lp_unit = savedInstanceState.getString("lp_btn");
		xp_unit = savedInstanceState.getString("xp_btn");
		frequency_btn.setText(frequency_unit);
		rs_btn.setText(rs_unit);
		ls_btn.setText(ls_unit);
		xs_btn.setText(xs_unit);
		rp_btn.setText(rp_unit);
		lp_btn.setText(lp_unit);
		xp_btn.setText(xp_unit);
		// Set the respective values of selected units
		frequency_bd_unit = setUnitValue(frequency_unit);
		// Factors are rebuilt from the restored labels, because only the label strings were saved.
		rs_bd_unit = setUnitValue(rs_unit);
		ls_bd_unit = setUnitValue(ls_unit);
		xs_bd_unit = setUnitValue(xs_unit);
		rp_bd_unit = setUnitValue(rp_unit);
		lp_bd_unit = setUnitValue(lp_unit);
		xp_bd_unit = setUnitValue(xp_unit);

		String frequency_value_str = frequency_value.getText().toString().trim();
		String rp_value_str = rp_value.getText().toString().trim();
		String lp_value_str = lp_value.getText().toString().trim();
		// Recalculates only when all three fields parse, so a screen restored with blank inputs
		// shows no error message.
		if (isNumber(frequency_value_str) && isNumber(rp_value_str)
				&& (isNumber(lp_value_str))) {
			calculate();
		}
	}

	// check if all inputs are valid or not and Store all values of Edittext for
	// calculation
	private boolean checkInputs() {
		// Validates in the order frequency, Rp, Lp and stops at the first failure, showing one
		// message that names it. A field's BigDecimal is updated only when that field passes, so
		// if a later field fails, the earlier fields keep their new values.
		boolean result=false;
		try {
			// clear the previous error message if there is
			error_msg_txt.setText("");
			// get the latest unit to use for calculation
			setLatestUnit();
			// save frequency value in string and its respective value in
			// bigdecimal
			String frequency_value_str = frequency_value.getText().toString().trim();
			// One leading minus sign is dropped, so a typed -50 is used as 50.
			frequency_value_str = frequency_value_str.replaceFirst("^-", "");
			if (isNumber(frequency_value_str)) {
				frequency_bd = new BigDecimal(frequency_value_str);
				// save Rp value in string and its respective value in
				// bigdecimal
				String rp_value_str = rp_value.getText().toString().trim();
				rp_value_str = rp_value_str.replaceFirst("^-", "");
				if (isNumber(rp_value_str)) {
					rp_bd = new BigDecimal(rp_value_str);
					// save Lp value in string and its respective value in
					// bigdecimal
					String lp_value_str = lp_value.getText().toString().trim();
					lp_value_str = lp_value_str.replaceFirst("^-", "");
					if(isNumber(lp_value_str)){
					lp_bd = new BigDecimal(lp_value_str);
					result = true;
					}else{
						error_msg_txt.setText("Invalid Lp Input...");
					}
				} else {
					error_msg_txt.setText("Invalid Rp Input...");
				}
			} else {
				error_msg_txt.setText("Invalid Frequency Input...");
			}
		} catch (Exception e) {
			error_msg_txt
					.setText("Android Error, Numbers not in the range for further calculations...");
		}
		return result;
	}

	// Reset edit text and text view
	private void reset() {
		// Clears the inputs and outputs, restores the sentinels so the swap buttons send no stale
		// Xp or Ls, and resets the default units. The seek bar's digit count is kept.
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
		xp_bd_result = ls_bd_result = new BigDecimal("-999999999");
		setDefaultUnit();		
	}

	// FadeIn animation on the labels
	private void FadeIn() {
		// One Animation instance drives all four labels. clearAnimation first stops anything
		// already running on each label.
		Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.alphain);
		fadeIn.reset();
		lp_txt.clearAnimation();
		lp_txt.startAnimation(fadeIn);
		xp_txt.clearAnimation();
		xp_txt.startAnimation(fadeIn);
		ls_txt.clearAnimation();
		ls_txt.startAnimation(fadeIn);
		xs_txt.clearAnimation();
		xs_txt.startAnimation(fadeIn);
	}

	// FadeOut animation on the labels, finishes the activity when it ends
	private void FadeOut() {
		// Used by both swap buttons right before they start the next screen.
		Animation fadeOut = AnimationUtils.loadAnimation(this, R.anim.alpha);
		fadeOut.reset();
		lp_txt.clearAnimation();
		lp_txt.startAnimation(fadeOut);
		xp_txt.clearAnimation();
		xp_txt.startAnimation(fadeOut);
		ls_txt.clearAnimation();
		ls_txt.startAnimation(fadeOut);
		xs_txt.clearAnimation();
		xs_txt.startAnimation(fadeOut);

		// get the listener object of fadeout animation
		Animation.AnimationListener listener = new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// When the fade ends, this screen finishes with no transition. By then the swap
				// handler has already started the next screen, so this one closes beneath it.
				overridePendingTransition(0, 0);
				finish();
				overridePendingTransition(0, 0);
				lp_txt.setText("");
				xp_txt.setText("");
				ls_txt.setText("");
				xs_txt.setText("");
			}
		};
		// Add the listener to the animation
		fadeOut.setAnimationListener(listener);
	}

	// context menu will be opened
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) {
		// Item ids are the array positions added by setContextMenuItems, and onContextItemSelected
		// indexes an array chosen by the same clicked_flag. Each branch here must therefore name
		// the same resource array as its counterpart there.
		menu.setHeaderTitle("Select the unit");
		// The layout tags each unit button with its flag: a long press opens this menu too.
		clicked_flag = (String) v.getTag();
		// clicked_flag decides which unit list is offered. Rs, Ls and Xs reuse the Rp, Lp and Xp lists.
		if (clicked_flag.equalsIgnoreCase("frequency_btn")) {
			setContextMenuItems(menu, getResources().getStringArray(
					R.array.seriesparallel_rplpxp_frequency_btn));
		} else if (clicked_flag.equalsIgnoreCase("rp_btn")) {
			setContextMenuItems(menu, getResources().getStringArray(
					R.array.seriesparallel_rplpxp_rp_btn));
		} else if (clicked_flag.equalsIgnoreCase("lp_btn")) {
			setContextMenuItems(menu, getResources().getStringArray(
					R.array.seriesparallel_rplpxp_lp_btn));
		} else if (clicked_flag.equalsIgnoreCase("xp_btn")) {
			setContextMenuItems(menu, getResources().getStringArray(
					R.array.seriesparallel_rplpxp_xp_btn));
		} else if (clicked_flag.equalsIgnoreCase("rs_btn")) {
			setContextMenuItems(menu, getResources().getStringArray(
					R.array.seriesparallel_rplpxp_rp_btn));
		} else if (clicked_flag.equalsIgnoreCase("ls_btn")) {
			setContextMenuItems(menu, getResources().getStringArray(
					R.array.seriesparallel_rplpxp_lp_btn));
		} else if (clicked_flag.equalsIgnoreCase("xs_btn")) {
			setContextMenuItems(menu, getResources().getStringArray(
					R.array.seriesparallel_rplpxp_xp_btn));
		}		
	}
	// if context menu item is selected to change unit
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The item id is an index into the array that was shown, because setContextMenuItems uses
		// each item's position as its id. clicked_flag is a field shared with the click and
		// menu-creation handlers, so it still names the button this menu belongs to.
		int menuItemIndex = item.getItemId();
		if (clicked_flag.equalsIgnoreCase("frequency_btn")) {
			String[] menuItems = getResources().getStringArray(R.array.seriesparallel_rplpxp_frequency_btn);
			String menuItemName = menuItems[menuItemIndex];
			frequency_btn.setText(menuItemName);
			// For frequency, Rp and Lp the factor is also set here, although calculate()
			// recomputes every factor from the labels through checkInputs anyway.
			frequency_bd_unit = setUnitValue(menuItemName);
			calculate();
		} else if (clicked_flag.equalsIgnoreCase("rp_btn")) {
			String[] menuItems = getResources().getStringArray(R.array.seriesparallel_rplpxp_rp_btn);
			String menuItemName = menuItems[menuItemIndex];
			rp_btn.setText(menuItemName);
			rp_bd_unit = setUnitValue(menuItemName);
			calculate();
		} else if (clicked_flag.equalsIgnoreCase("lp_btn")) {
			String[] menuItems = getResources().getStringArray(R.array.seriesparallel_rplpxp_lp_btn);
			String menuItemName = menuItems[menuItemIndex];
			lp_btn.setText(menuItemName);
			lp_bd_unit = setUnitValue(menuItemName);
			calculate();
		} else if (clicked_flag.equalsIgnoreCase("xp_btn")) {
			String[] menuItems = getResources().getStringArray(R.array.seriesparallel_rplpxp_xp_btn);
			String menuItemName = menuItems[menuItemIndex];
			// Output units change only the label. The next calculate() reads the new factor from
			// that label and rescales the result, so switching Xp from one unit to a unit 1000
			// times larger shows a number 1000 times smaller.
			xp_btn.setText(menuItemName);
			calculate();
		} else if (clicked_flag.equalsIgnoreCase("rs_btn")) {
			String[] menuItems = getResources().getStringArray(R.array.seriesparallel_rplpxp_rp_btn);
			String menuItemName = menuItems[menuItemIndex];
			rs_btn.setText(menuItemName);
			calculate();
		} else if (clicked_flag.equalsIgnoreCase("ls_btn")) {
			String[] menuItems = getResources().getStringArray(R.array.seriesparallel_rplpxp_lp_btn);
			String menuItemName = menuItems[menuItemIndex];
			ls_btn.setText(menuItemName);
			calculate();
		} else if (clicked_flag.equalsIgnoreCase("xs_btn")) {
			String[] menuItems = getResources().getStringArray(R.array.seriesparallel_rplpxp_xp_btn);
			String menuItemName = menuItems[menuItemIndex];
			xs_btn.setText(menuItemName);
			calculate();
		}
		return true;
	}

	// set menu items of context menu
	private void setContextMenuItems(ContextMenu menu, String[] menuItems) {
		for (int i = 0; i < menuItems.length; i++) {
			// Group NONE, with the id and the order both equal to i, so items appear in array
			// order and each id maps back to its array position.
			menu.add(Menu.NONE, i, i, menuItems[i]);
		}
	}
	
	// set unit value of edit text according to the unit button
	private BigDecimal setUnitValue(String UnitName) {
		// Checks the labels in index order and returns the factor of the first match, or 1 when
		// nothing matches. Indices 4 and 7 are compared case-sensitively and the rest
		// case-insensitively. Requires strUnitArray to be loaded and to hold 18 entries unless an
		// earlier entry matches. Example: the label at index 2 yields 1000000, so 1.5 typed under
		// that unit becomes 1.5e6 in base units.
		BigDecimal temp_bd = new BigDecimal("1");
		if (UnitName.equalsIgnoreCase(strUnitArray[0])) {			
			temp_bd = new BigDecimal("1");
		}
		else if (UnitName.equalsIgnoreCase(strUnitArray[1])) {			
			temp_bd = new BigDecimal("1000");
		}
		else if (UnitName.equalsIgnoreCase(strUnitArray[2])) {			
			temp_bd = new BigDecimal("1000000");
		}
		else if (UnitName.equalsIgnoreCase(strUnitArray[3])) {			
			temp_bd = new BigDecimal("1000000000");
		}
		else if (UnitName.equals(strUnitArray[4])) {			
			temp_bd = new BigDecimal("0.001");
		}
		else if (UnitName.equalsIgnoreCase(strUnitArray[5])) {			
			temp_bd = new BigDecimal("1");
		}
		else if (UnitName.equalsIgnoreCase(strUnitArray[6])) {			
			temp_bd = new BigDecimal("1000");
		}
		else if (UnitName.equals(strUnitArray[7])) {			
			temp_bd = new BigDecimal("1000000");
		}
		else if (UnitName.equalsIgnoreCase(strUnitArray[8])) {			
			temp_bd = new BigDecimal("1");
		}
		else if (UnitName.equalsIgnoreCase(strUnitArray[9])) {			
			temp_bd = new BigDecimal("0.001");
		}
		else if (UnitName.equalsIgnoreCase(strUnitArray[10])) {			
			temp_bd = new BigDecimal("0.000001");
		}
		else if (UnitName.equalsIgnoreCase(strUnitArray[11])) {			
			temp_bd = new BigDecimal("0.000000001");
		}
		else if (UnitName.equalsIgnoreCase(strUnitArray[12])) {			
			temp_bd = new BigDecimal("0.000000000001");
		}
		else if (UnitName.equalsIgnoreCase(strUnitArray[13])) {			
			temp_bd = new BigDecimal("1");
		}
		else if (UnitName.equalsIgnoreCase(strUnitArray[14])) {			
			temp_bd = new BigDecimal("0.001");
		}
		else if (UnitName.equalsIgnoreCase(strUnitArray[15])) {			
			temp_bd = new BigDecimal("0.000001");
		}
		else if (UnitName.equalsIgnoreCase(strUnitArray[16])) {			
			temp_bd = new BigDecimal("0.000000001");
		}
		else if (UnitName.equalsIgnoreCase(strUnitArray[17])) {			
			temp_bd = new BigDecimal("0.000000000001");
		}
		return temp_bd;
	}

	// required items initialization
	private void initiateAll() {
		// Initialization of context menu array and button
		frequency_array = getResources().getStringArray(
				R.array.seriesparallel_rplpxp_frequency_btn);
		// These are the same resources the context menus use, so every label setDefaultUnit puts
		// on a button is also a valid menu choice.
		rp_array = getResources().getStringArray(
				R.array.seriesparallel_rplpxp_rp_btn);
		lp_array = getResources().getStringArray(
				R.array.seriesparallel_rplpxp_lp_btn);
		xp_array = getResources().getStringArray(
				R.array.seriesparallel_rplpxp_xp_btn);
		lp_txt = (TextView) findViewById(R.id.seriesparallel_rplpxp_lp_txt);
		xp_txt = (TextView) findViewById(R.id.seriesparallel_rplpxp_xp_txt);
		ls_txt = (TextView) findViewById(R.id.seriesparallel_rplpxp_ls_txt);
		xs_txt = (TextView) findViewById(R.id.seriesparallel_rplpxp_xs_txt);
		error_msg_txt = (TextView) findViewById(R.id.seriesparallel_rplpxp_error_txt);
		xp_value = (TextView) findViewById(R.id.seriesparallel_rplpxp_xp_value);
		qp_value = (TextView) findViewById(R.id.seriesparallel_rplpxp_qp_value);
		rs_value = (TextView) findViewById(R.id.seriesparallel_rplpxp_rs_value);
		ls_value = (TextView) findViewById(R.id.seriesparallel_rplpxp_ls_value);
		xs_value = (TextView) findViewById(R.id.seriesparallel_rplpxp_xs_value);
		qs_value = (TextView) findViewById(R.id.seriesparallel_rplpxp_qs_value);
		frequency_value = (EditText) findViewById(R.id.seriesparallel_rplpxp_frequency_value);
		// Each input field sends its keyboard done action to onEditorAction, which recalculates.
		frequency_value.setOnEditorActionListener(this);
		rp_value = (EditText) findViewById(R.id.seriesparallel_rplpxp_rp_value);
		rp_value.setOnEditorActionListener(this);
		lp_value = (EditText) findViewById(R.id.seriesparallel_rplpxp_lp_value);
		lp_value.setOnEditorActionListener(this);

		frequency_btn = (Button) findViewById(R.id.seriesparallel_rplpxp_frequency_btn);
		rs_btn = (Button) findViewById(R.id.seriesparallel_rplpxp_rs_btn);
		ls_btn = (Button) findViewById(R.id.seriesparallel_rplpxp_ls_btn);
		xs_btn = (Button) findViewById(R.id.seriesparallel_rplpxp_xs_btn);
		rp_btn = (Button) findViewById(R.id.seriesparallel_rplpxp_rp_btn);
		lp_btn = (Button) findViewById(R.id.seriesparallel_rplpxp_lp_btn);
		xp_btn = (Button) findViewById(R.id.seriesparallel_rplpxp_xp_btn);
		// Menu buttons
		calculate_btn = (Button)findViewById(R.id.seriesparallel_rplpxp_calculateimg);
		reset_btn = (ImageView)findViewById(R.id.seriesparallel_rplpxp_resetimg);
		swap_RsLsXs = (ImageView)findViewById(R.id.seriesparallel_rplpxp_swap1img);
		swap_RpXpLp = (ImageView)findViewById(R.id.seriesparallel_rplpxp_swap2img);
		rc_btn = (Button)findViewById(R.id.seriesparallel_rplpxp_homeimg);
		save_icon = (ImageView)findViewById(R.id.save_icon);
		// header Image as a button to move starting screen from anywhere
		ImageView header=(ImageView)findViewById(R.id.header);
		// The header image opens MainActivity without finishing this screen.
		header.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), MainActivity.class);
				startActivity(i);
			}
		});		

		// Context Menu initialization
		registerForContextMenu(frequency_btn);
		// Registering each unit button lets the tap handlers' openContextMenu calls reach
		// onCreateContextMenu, and also enables a long press.
		registerForContextMenu(rs_btn);
		registerForContextMenu(ls_btn);
		registerForContextMenu(xs_btn);
		registerForContextMenu(rp_btn);
		registerForContextMenu(lp_btn);
		registerForContextMenu(xp_btn);
		// initialize result bigdecimal
		xp_bd_result = new BigDecimal("-999999999");
		// Sentinels are set here so the swap buttons send empty values if pressed before any
		// calculation.
		ls_bd_result = new BigDecimal("-999999999");
		info_icon = (ImageView)findViewById(R.id.info_icon);
		info_icon.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), InfoActivity.class);
				i.putExtra("activity_name", "RpLpXp");	
				startActivity(i);					
			}
		});
		
		// Loaded last. setUnitValue depends on it, and setUnitValue is first called only after
		// initiateAll returns.
		strUnitArray=getResources().getStringArray(R.array.AllUnits);
	}

	// all menu button listener function
	private void setMenuButtonListeners() {
		// calculate button
		calculate_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				calculate();
			}
		});
		// switch to the Rp Cp Xp calculator
		
		rc_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the RpCpXp screen with swap_flag "false", passing no values and leaving
				// this screen open.
				Intent i = new Intent(getApplicationContext(),SeriesParallel_RpCpXp.class);
				i.putExtra("swap_flag", "false");
				startActivity(i);
			}
		});
		// reset button
		reset_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reset();
			}
		});
		// Swap from Rp Lp to Rp Xp
		swap_RpXpLp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// FadeOut only starts the animation; this screen finishes when the animation ends,
				// after the next screen has been started below.
				FadeOut();
				// Intent Creation to pass extra values to next Activity
				Intent i = new Intent(getApplicationContext(),SeriesParallel_RpXpLp.class);
				// FLAG_ACTIVITY_NO_ANIMATION suppresses the system transition when the new screen
				// starts.
				i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				i.putExtra("swap_flag", "true");
				i.putExtra("frequency_value", frequency_value.getText().toString().trim());
				// Extras follow the same scheme that setSwapValues reads on this screen: a
				// "swap_flag", then each field's value and unit label under matching keys.
				i.putExtra("rp_value", rp_value.getText().toString().trim());
				// While Xp holds the sentinel, an empty string is passed. Otherwise Xp is sent in
				// full, not rounded to the current seek bar digits.
				if(xp_bd_result.toString().equalsIgnoreCase("-999999999")){
					i.putExtra("xp_value", "");
				}else{
					i.putExtra("xp_value",xp_bd_result.stripTrailingZeros().toPlainString());
				}				
				// The Xp unit label travels with Xp. xp_bd_result is already divided by that
				// unit's factor, so the value and the label agree.
				i.putExtra("frequency_unit", frequency_btn.getText().toString());
				i.putExtra("rp_unit", rp_btn.getText().toString());
				i.putExtra("xp_unit", xp_btn.getText().toString());
				startActivity(i);
			}
		});
		// Swap from Rp Lp to Rs Ls
		swap_RsLsXs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FadeOut();
				// Intent Creation to pass extra values to next Activity
				Intent i = new Intent(getApplicationContext(),SeriesParallel_RsLsXs.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				i.putExtra("swap_flag", "true");
				i.putExtra("frequency_value", frequency_value.getText().toString().trim());
				// Rs is passed as its displayed text, which may be in exponential form. Ls below
				// is passed as its full value instead.
				i.putExtra("rs_value", rs_value.getText().toString().trim());
				// Same sentinel test as for Xp: Ls is sent only after a computation has assigned
				// it, expressed in the units of the Ls button.
				if(ls_bd_result.toString().equalsIgnoreCase("-999999999")){
					i.putExtra("ls_value", "");
				}else{
					i.putExtra("ls_value",ls_bd_result.stripTrailingZeros().toPlainString());
				}
				// Ls is sent in the Ls unit, and Rs as displayed under the Rs unit, so the
				// receiver gets each value with its matching label.
				i.putExtra("frequency_unit", frequency_btn.getText().toString());
				i.putExtra("rs_unit", rs_btn.getText().toString());
				i.putExtra("ls_unit", ls_btn.getText().toString());
				startActivity(i);
			}
		});

		// associate context menu with all unit buttons
		frequency_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tap records which button was used and then opens its menu;
				// onCreateContextMenu overwrites the flag with the view's tag.
				clicked_flag = "frequency_btn";
				openContextMenu(v);
			}
		});
		rs_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clicked_flag = "rs_btn";
				openContextMenu(v);
			}
		});
		ls_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clicked_flag = "ls_btn";
				openContextMenu(v);
			}
		});
		xs_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clicked_flag = "xs_btn";
				openContextMenu(v);
			}
		});
		rp_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clicked_flag = "rp_btn";
				openContextMenu(v);
			}
		});
		lp_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clicked_flag = "lp_btn";
				openContextMenu(v);
			}
		});
		xp_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clicked_flag = "xp_btn";
				openContextMenu(v);
			}
		});
		
		//save data button
		save_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String freq=frequency_value.getText().toString().trim();
				String rp=rp_value.getText().toString().trim();
				String lp=lp_value.getText().toString().trim();
				// Saving requires all three inputs to parse. Any failure, not only a blank field,
				// shows the blank-fields toast instead.
				if(isNumber(freq) && isNumber(rp) && isNumber(lp)){
					savedata();
				}else{
				alert();
				}
			}
		});
	}

	
	// check if the input is number or not
	private boolean isNumber(String givenStr) {
		// temporary BigDecimal variable
		temp_bd_isNumber = new BigDecimal("0");
		// Rejects "", "." and "-", then accepts anything BigDecimal can parse, such as 1.5, -2 or
		// 1e3. A null string throws inside the try and is caught, which yields false. The parsed
		// value is stored in temp_bd_isNumber only as a side effect.
		boolean flag = false;
		try {
			if (givenStr.equalsIgnoreCase("")) {
				flag = false;
			} else if(givenStr.equalsIgnoreCase(".")) {
				flag = false;
			}else if(givenStr.equalsIgnoreCase("-")) {
				flag = false;
			}else {
				temp_bd_isNumber = new BigDecimal(givenStr);
				flag = true;
			}
		} catch (Exception e) {
		}
		return flag;
	}
	// when done button press this function calls calculate() method
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean result=false;
		// Only the done action is handled. Returning false for any other action leaves the
		// editor's default behavior in place.
		if(actionId == EditorInfo.IME_ACTION_DONE){
			// The soft keyboard is hidden before recalculating, so the results are not covered.
			InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			calculate();
			result= true;
		}
		return result;
	}

}
