/*
 * Converts a series resistance and capacitance at a given frequency into the equivalent parallel
 * resistance, capacitance and reactance, and shows Xs, Qs, Qp, Rp, Cp and Xp. The three inputs are
 * read from text fields and scaled by unit multipliers taken from the labels of unit buttons,
 * which the user changes through context menus. calculate() depends on checkInputs() having
 * refreshed the units and parsed frequency_bd, rs_bd and cs_bd, and on setDefaultUnit() having
 * created _2pi. The seek bar sets how many decimals are shown. The swap buttons fade the labels
 * out, pass current values to another activity, and finish this one when the fade ends.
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
 * The activity is its own seek bar listener and keyboard action listener, so rounding changes and
 * the Done key both lead straight to calculate().
 */
public class SeriesParallel_RsCsXs extends MenuOption implements
		SeekBar.OnSeekBarChangeListener, TextView.OnEditorActionListener {

	/**
	 * Both formatters are rebuilt on each successful calculation, so nf always carries the current
	 * round_value as its maximum number of fraction digits.
	 */
	NumberFormat nf, nf_e;
	Button calculate_btn, rl_btn, frequency_btn, rs_btn, cs_btn, xs_btn,
			rp_btn, cp_btn, xp_btn;
	EditText frequency_value, rs_value, cs_value;
	TextView xs_value, qs_value, rp_value, cp_value, xp_value, qp_value;
	TextView cs_txt, xs_txt, xp_txt, cp_txt, error_msg_txt, apptitle, seekbar_text;
	Intent intent;
	ImageView reset_btn, swap_RsXsCs, swap_RpCpXp, info_icon, save_icon, help_btn;
	/**
	 * clicked_flag tells onContextItemSelected which unit button the open menu belongs to.
	 * swap_flag holds the "true" or other string passed in the launching intent.
	 */
	String clickedFlag, clicked_flag, swap_flag, frequency, rs, cs, xs, rp, cp,
			xp, qs, qp, frequency_unit, rs_unit, cs_unit, xs_unit, rp_unit,
			cp_unit, xp_unit;
	String frequency_array[], rs_array[], cs_array[], xs_array[], strUnitArray[];
	/**
	 * Each *_bd holds a value in base units, each *_bd_unit holds the multiplier for the unit
	 * shown on a button, and each *_result is the base value divided by that multiplier, which is
	 * the value displayed.
	 */
	BigDecimal frequency_bd, rs_bd, cs_bd, xs_bd, qs_bd, rp_bd, cp_bd, xp_bd,
			qp_bd, frequency_bd_unit, rs_bd_unit, cs_bd_unit, xs_bd_unit,
			rp_bd_unit, cp_bd_unit, xp_bd_unit, qp_bd_result, rp_bd_result,
			cp_bd_result, xs_bd_result, qs_bd_result, xp_bd_result,
			temp_bd_isNumber, _2pi;
	Bundle intentExtras;

	SeekBar seekBar;
	/**
	 * Default of 2 decimal places. The seek bar overwrites it and it feeds
	 * nf.setMaximumFractionDigits.
	 */
	int round_value = 2;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView. Android rejects
		// feature requests once content has been added.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.rscsxs_main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.newwindowtitle);

		// Passing 0 for both animations suppresses the window transition, so only the fade-in of
		// the labels is visible.
		overridePendingTransition(0, 0);

		apptitle = (TextView) findViewById(R.id.app_title);
		apptitle.setText("Series to Parallel");
		
		intentExtras = getIntent().getExtras();
		// The launching intent must carry a swap_flag string, because equalsIgnoreCase is called
		// on it without a null check.
		swap_flag = intentExtras.getString("swap_flag");

		// This order matters: initiateAll loads strUnitArray and the views, and setDefaultUnit
		// creates _2pi. Both must exist before setSwapValues can call setUnitValue and calculate.
		initiateAll();
		setMenuButtonListeners();
		setDefaultUnit();

		/*
		 * if coming from swap option values are set and FadeIn effect is used
		 * to show the result
		 */
		if (swap_flag.equalsIgnoreCase("true")) {
			setSwapValues();
			FadeIn();
		}
		seekBar = (SeekBar) findViewById(R.id.seekbar);
		// The progress is set before the listener is attached, so no onProgressChanged callback
		// fires here and no calculation runs on blank fields.
		seekBar.setProgress(round_value);
		seekbar_text= (TextView) findViewById(R.id.seekbar_text);
		seekbar_text.setText(String.valueOf(round_value));
		seekBar.setOnSeekBarChangeListener(this);
	}

	/**
	 * Every step of the slider redraws all results with the new number of decimals. With blank
	 * fields, checkInputs only writes an error message.
	 */
	public void onProgressChanged(SeekBar seekbar, int progress, boolean fromuser) {
            seekbar_text.setText(String.valueOf(progress));
            round_value = progress;
            calculate();
    }

		public void onStartTrackingTouch(SeekBar seekBar) { }

		public void onStopTrackingTouch(SeekBar seekBar) { }
		
		
	/*
	 * Sets the values coming from Swap option.
	 * and when user calculates swap option result will be displayed
	 */
	private void setSwapValues() {

		// These extras are supplied by the activity that performed the swap. Values that are
		// missing or non-numeric leave the matching field untouched.
		String tmp_frequency_value = intentExtras.getString("frequency_value");
		String tmp_rs_value = intentExtras.getString("rs_value");
		String tmp_cs_value = intentExtras.getString("cs_value");

		String tmp_frequency_unit = intentExtras.getString("frequency_unit");
		String tmp_rs_unit = intentExtras.getString("rs_unit");
		String tmp_cs_unit = intentExtras.getString("cs_unit");

		boolean flag1 = false;
		boolean flag2 = false;
		boolean flag3 = false;

		// Button labels and multipliers are set before the values. calculate() later re-reads the
		// labels through setLatestUnit anyway.
		frequency_btn.setText(tmp_frequency_unit);
		frequency_bd_unit = setUnitValue(tmp_frequency_unit);

		rs_btn.setText(tmp_rs_unit);
		rs_bd_unit = setUnitValue(tmp_rs_unit);

		cs_btn.setText(tmp_cs_unit);
		cs_bd_unit = setUnitValue(tmp_cs_unit);

		if (isNumber(tmp_frequency_value)) {
			frequency_value.setText(tmp_frequency_value);
			flag1 = true;
		}

		if (isNumber(tmp_rs_value)) {
			rs_value.setText(tmp_rs_value);
			flag2 = true;
		}

		if (isNumber(tmp_cs_value)) {
			cs_value.setText(tmp_cs_value);
			flag3 = true;
		}

		// A calculation runs only when all three values arrived as numbers, so a partial swap
		// fills the fields without showing an error.
		if (flag1 && flag2 && flag3) {
			calculate();
		}

	}

	
	
	/* Starts Preference_Data activity for saving data */

	private void savedata() {

		// Raw field text, button labels and display names are handed to the Preference_Data
		// activity, with "RsCsXs" identifying the source screen.
		Intent intent = new Intent(getApplicationContext(),
				Preference_Data.class);
		intent.putExtra("activity_name", "RsCsXs");

		intent.putExtra("frequency_name", "frequency");
		intent.putExtra("frequency", frequency_value.getText().toString());
		intent.putExtra("frequency_unit", frequency_btn.getText().toString());

		intent.putExtra("rs_name", "Rs");
		intent.putExtra("rs", rs_value.getText().toString());
		intent.putExtra("rs_unit", rs_btn.getText().toString());

		intent.putExtra("cs_name", "Cs");
		intent.putExtra("cs", cs_value.getText().toString());
		intent.putExtra("cs_unit", cs_btn.getText().toString());

		startActivity(intent);

	}

	/**
	 * The save button shows this toast when any of the three inputs fails isNumber.
	 */
	private void alert() {
		Toast toast = Toast.makeText(this, "Fields are blank!!!!",
				Toast.LENGTH_LONG);
		toast.show();
	}

	/*
	 * Sets the default unit of each button and its multiplier. Frequency
	 * multiplier is 1000000, Cs and Cp multipliers are 1E-12, Rs, Xs, Rp and
	 * Xp multipliers are 1
	 */
	private void setDefaultUnit() {

		// 2π is built from a double, so it carries the binary approximation of Math.PI, about 17
		// significant digits, into every BigDecimal product.
		_2pi = new BigDecimal(2*Math.PI);

		// Only the label text really matters. Each calculation recomputes the multipliers from the
		// labels through setUnitValue, so these direct values must agree with what setUnitValue
		// gives for the same label.
		frequency_btn.setText(frequency_array[2]);
		frequency_bd_unit = new BigDecimal("1000000");

		rs_btn.setText(rs_array[1]);
		rs_bd_unit = new BigDecimal("1");

		cs_btn.setText(cs_array[4]);
		cs_bd_unit = new BigDecimal("0.000000000001");

		xs_btn.setText(xs_array[1]);
		xs_bd_unit = new BigDecimal("1");

		rp_btn.setText(rs_array[1]);
		rp_bd_unit = new BigDecimal("1");

		cp_btn.setText(cs_array[4]);
		cp_bd_unit = new BigDecimal("0.000000000001");

		xp_btn.setText(xs_array[1]);
		xp_bd_unit = new BigDecimal("1");
	}

	/*
	 * Reads the units currently shown on the buttons and sets their
	 * multipliers
	 */
	private void setLatestUnit() {
		frequency_unit = frequency_btn.getText().toString().trim();
		rs_unit = rs_btn.getText().toString().trim();
		cs_unit = cs_btn.getText().toString().trim();
		xs_unit = xs_btn.getText().toString().trim();
		rp_unit = rp_btn.getText().toString().trim();
		cp_unit = cp_btn.getText().toString().trim();
		xp_unit = xp_btn.getText().toString().trim();

		frequency_bd_unit = setUnitValue(frequency_unit);
		rs_bd_unit = setUnitValue(rs_unit);
		cs_bd_unit = setUnitValue(cs_unit);
		xs_bd_unit = setUnitValue(xs_unit);
		rp_bd_unit = setUnitValue(rp_unit);
		cp_bd_unit = setUnitValue(cp_unit);
		xp_bd_unit = setUnitValue(xp_unit);
	}

	/*
	 * This methods completes the following calculations
	 * Calculates the Xs value Calculates the Qs value Calculates the Rp value
	 * Calculates the Cp value Calculates the Xp value Qp and Rp depends upon
	 * Qs. Xp depends upon Qp and Rp.
	 */
	private boolean calculate() {

		boolean result = false;
		// Back to the markers until this run succeeds, so a swap sends no stale result.
		xs_bd_result = new BigDecimal("-999999999");
		cp_bd_result = new BigDecimal("-999999999");

		boolean checkInputs = checkInputs();

		try {

			/* If inputs are valid calculate the values. else display error */
			if (checkInputs == true) {

				// Computes 2πfC in base units. Example: f = 1 with the 1000000 multiplier and Cs =
				// 100 with the 1E-12 multiplier gives 2π × 1E6 × 1E-10 ≈ 6.2832E-4.
				BigDecimal _xs_temp2 = _2pi.multiply(
						frequency_bd.multiply(frequency_bd_unit)).multiply(
						cs_bd.multiply(cs_bd_unit));

				BigDecimal _xs_temp1 = new BigDecimal("1");

				// This catches a zero frequency or zero Cs before the division. A product so small
				// that it rounds to 0.0 as a double is rejected the same way.
				if (_xs_temp2.doubleValue() == 0) {
					error_msg_txt.setText("Frequency or Cs cannot be Zero");
					return result;
				}

				// Xs = 1/(2πfC) at 20 decimal places, half up. In the example that is about
				// 1591.55 ohms.
				xs_bd = _xs_temp1.divide(_xs_temp2, 20, RoundingMode.HALF_UP);

				// The displayed Xs is converted into the unit on the Xs button. Qs below uses the
				// base-unit xs_bd, so the Xs unit does not change Q.
				xs_bd_result = xs_bd.divide(xs_bd_unit, 20,
						RoundingMode.HALF_UP);

				// Qs = Xs/Rs in base units. With Rs = 10 ohms and multiplier 1 that is about
				// 159.155. A zero Rs sets Q to 0 instead of dividing.
				if (rs_bd.doubleValue() != 0) {

					qs_bd_result = xs_bd.divide(rs_bd.multiply(rs_bd_unit), 20,
							RoundingMode.HALF_UP);
					
				} else {

					qs_bd_result = new BigDecimal("0");

				}

				qp_bd_result = new BigDecimal("0");

				// Parallel Q equals series Q in this conversion, so both fields show the same
				// value.
				qp_bd_result = qs_bd_result;

 
                    // Rp = Rs(1 + Q²), computed through a double power. Example: (159.155² + 1) ×
                    // 10 ≈ 253313 ohms. If Q² overflows to Infinity, the BigDecimal constructor
                    // throws and the catch below shows the range message. With Rs = 0, Rp is 0.
                    BigDecimal rp_bd_temp1=new BigDecimal(String.valueOf(Math.pow(qp_bd_result.doubleValue(),2)+1));

                    rp_bd=rp_bd_temp1.multiply(rs_bd.multiply(rs_bd_unit));
  				
				rp_bd_result = rp_bd.divide(rp_bd_unit, 20,
						RoundingMode.HALF_UP);

				xp_bd = new BigDecimal("0");

				// Xp = Rp/Q, about 253313/159.155 ≈ 1591.6 ohms in the example. When Q is 0, Xp
				// stays 0.
				if (qp_bd_result.doubleValue() != 0) {

					xp_bd = rp_bd.divide(qp_bd_result, 20, RoundingMode.HALF_UP);

				}

				xp_bd_result = xp_bd.divide(xp_bd_unit, 20,
						RoundingMode.HALF_UP);
				
				cp_bd = new BigDecimal("0");

				// Cp = 1/(2πf·Xp) uses the base-unit Xp, not the displayed one. In the example
				// that is about 9.9997E-11 F, shown as about 99.997 with the 1E-12 unit. When Xp
				// is 0, Cp stays 0 instead of dividing.
				BigDecimal _cp_temp2 = _2pi.multiply(
						frequency_bd.multiply(frequency_bd_unit)).multiply(
						xp_bd);

				BigDecimal _cp_temp1 = new BigDecimal("1");

				if (_cp_temp2.doubleValue() != 0) {
					cp_bd = _cp_temp1.divide(_cp_temp2, 20,
							RoundingMode.HALF_UP);
				}

				cp_bd_result = cp_bd.divide(cp_bd_unit, 20,
						RoundingMode.HALF_UP);

				nf = new DecimalFormat();
				nf.setMaximumFractionDigits(round_value);
				nf.setGroupingUsed(false);

				// Scientific format with 1 to 4 integer digits and 1 or 2 fraction digits. It
				// ignores round_value.
				nf_e = new DecimalFormat("####E00");
				nf_e.setMinimumIntegerDigits(1);
				nf_e.setMaximumIntegerDigits(4);
				nf_e.setMinimumFractionDigits(1);
				nf_e.setMaximumFractionDigits(2);

				// isExponentialFormat chooses, for each result, between scientific notation from
				// the double value and plain notation from the exact BigDecimal.
				if (isExponentialFormat(xs_bd_result)) {
					xs_value.setText(nf_e.format(xs_bd_result.doubleValue()));
				} else {
					xs_value.setText(nf.format(xs_bd_result));
				}

				if (isExponentialFormat(qs_bd_result)) {
					qs_value.setText(nf_e.format(qs_bd_result.doubleValue()));
				} else {
					qs_value.setText(nf.format(qs_bd_result));
				}

				if (isExponentialFormat(qp_bd_result)) {
					qp_value.setText(nf_e.format(qp_bd_result.doubleValue()));
				} else {
					qp_value.setText(nf.format(qp_bd_result));
				}

				if (isExponentialFormat(rp_bd_result)) {
					rp_value.setText(nf_e.format(rp_bd_result.doubleValue()));
				} else {
					rp_value.setText(nf.format(rp_bd_result));
				}

				if (isExponentialFormat(cp_bd_result)) {
					cp_value.setText(nf_e.format(cp_bd_result.doubleValue()));
				} else {
					cp_value.setText(nf.format(cp_bd_result));
				}

				if (isExponentialFormat(xp_bd_result)) {
					xp_value.setText(nf_e.format(xp_bd_result.doubleValue()));
				} else {
					xp_value.setText(nf.format(xp_bd_result));
				}

			}

			result = true;

		} catch (Exception e) {
			error_msg_txt
					.setText("Android Error, Numbers not in the range for further calculations...");

		}

		return result;
	}

	
			
	
	
	/**
	 * When Activity loses/hides its focus, it saves the selected units. */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {

		// The labels on the unit buttons are the only state saved here. The typed values are left
		// to the EditText views' own state handling.
		frequency_unit = frequency_btn.getText().toString().trim();
		rs_unit = rs_btn.getText().toString().trim();
		cs_unit = cs_btn.getText().toString();
		xs_unit = xs_btn.getText().toString().trim();
		rp_unit = rp_btn.getText().toString().trim();
		cp_unit = cp_btn.getText().toString();
		xp_unit = xp_btn.getText().toString().trim();

		savedInstanceState.putString("frequency_btn", frequency_unit);
		savedInstanceState.putString("rs_btn", rs_unit);
		savedInstanceState.putString("cs_btn", cs_unit);
		savedInstanceState.putString("xs_btn", xs_unit);
		savedInstanceState.putString("rp_btn", rp_unit);
		savedInstanceState.putString("cp_btn", cp_unit);
		savedInstanceState.putString("xp_btn", xp_unit);

		super.onSaveInstanceState(savedInstanceState);

	}

	
	/** When Activity starts again, previous saved units are restored */
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// The keys match those written in onSaveInstanceState. Each label is put back on its
		// button and mapped to its multiplier again.
		frequency_unit = savedInstanceState.getString("frequency_btn");
		rs_unit = savedInstanceState.getString("rs_btn");
		cs_unit = savedInstanceState.getString("cs_btn");
		xs_unit = savedInstanceState.getString("xs_btn");
		rp_unit = savedInstanceState.getString("rp_btn");
		cp_unit = savedInstanceState.getString("cp_btn");
		xp_unit = savedInstanceState.getString("xp_btn");

		frequency_btn.setText(frequency_unit);
		rs_btn.setText(rs_unit);
		cs_btn.setText(cs_unit);
		xs_btn.setText(xs_unit);
		rp_btn.setText(rp_unit);
		cp_btn.setText(cp_unit);
		xp_btn.setText(xp_unit);

		frequency_bd_unit = setUnitValue(frequency_unit);
		rs_bd_unit = setUnitValue(rs_unit);
		cs_bd_unit = setUnitValue(cs_unit);
		xs_bd_unit = setUnitValue(xs_unit);
		rp_bd_unit = setUnitValue(rp_unit);
		cp_bd_unit = setUnitValue(cp_unit);
		xp_bd_unit = setUnitValue(xp_unit);

		String tmp_frequency_value = frequency_value.getText().toString()
				.trim();
		String tmp_rs_value = rs_value.getText().toString().trim();
		String tmp_cs_value = cs_value.getText().toString().trim();

		// This recomputes only when all three restored fields hold numbers, so that empty fields
		// do not produce error messages.
		if (isNumber(tmp_frequency_value) && isNumber(tmp_rs_value)
				&& isNumber(tmp_cs_value)) {
			calculate();
		}

	}

	/*
	 * Checks that the inputs are numeric and reads them; shows an error
	 * message for the first invalid one
	 */
	private boolean checkInputs() {

		boolean result = false;

		try {

			error_msg_txt.setText("");
			// Units are refreshed first, so a label changed on any button, including output
			// buttons that set no multiplier when chosen, takes effect in this calculation.
			setLatestUnit();

			String frequency_value_str = frequency_value.getText().toString()
					.trim();
			// One leading minus sign is dropped, so "-5" is parsed as 5. Frequency, Rs and Cs are
			// always used as magnitudes.
			frequency_value_str = frequency_value_str.replaceFirst("^-", "");

			// The checks are nested in the order frequency, Rs, Cs. Only the first invalid field
			// gets a message, and later fields are not parsed.
			if (isNumber(frequency_value_str)) {
				frequency_bd = new BigDecimal(frequency_value_str);

				String rs_value_str = rs_value.getText().toString().trim();
				rs_value_str = rs_value_str.replaceFirst("^-", "");

				if (isNumber(rs_value_str)) {

					rs_bd = new BigDecimal(rs_value_str);

					String cs_value_str = cs_value.getText().toString().trim();
					cs_value_str = cs_value_str.replaceFirst("^-", "");

					if (isNumber(cs_value_str)) {

						cs_bd = new BigDecimal(cs_value_str);

						result = true;

					} else {
						error_msg_txt.setText("Invalid Cs Input...");
					}
				} else {
					error_msg_txt.setText("Invalid Rs Input...");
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

	/* Clears all fields and sets default units */
	private void reset() {

		// Clearing the results and restoring the sentinels makes a later swap send an empty value
		// instead of a result from before the reset.
		error_msg_txt.setText("");

		frequency_value.setText("");
		rs_value.setText("");
		cs_value.setText("");

		xs_value.setText("");
		qs_value.setText("");
		qp_value.setText("");
		rp_value.setText("");
		cp_value.setText("");
		xp_value.setText("");
		xs_bd_result = new BigDecimal("-999999999");
		cp_bd_result = new BigDecimal("-999999999");

		// This also rebuilds _2pi and restores the default button labels.
		setDefaultUnit();

	}

	/*
	 * Text shows with FadeIn Effect when Swap options is pressed
	 */
	private void FadeIn() {

		// One Animation instance is shared by the four labels. reset() rewinds it so it starts
		// from the beginning on each use.
		Animation fadeInAnimation = AnimationUtils.loadAnimation(this,
				R.anim.alphain);
		fadeInAnimation.reset();

		cs_txt.clearAnimation();
		cs_txt.startAnimation(fadeInAnimation);

		xs_txt.clearAnimation();
		xs_txt.startAnimation(fadeInAnimation);

		cp_txt.clearAnimation();
		cp_txt.startAnimation(fadeInAnimation);

		xp_txt.clearAnimation();
		xp_txt.startAnimation(fadeInAnimation);

	}

	/*
	 * Text shows with FadeOut when Swap options is pressed. After fadeOut
	 * completes this activity is finished and texts are cleared
	 */
	private void FadeOut() {
		Animation fadeOutAnimation = AnimationUtils.loadAnimation(this,
				R.anim.alpha);
		// The listener is attached after startAnimation. It still receives the end callback, since
		// the animation only runs on later frames.
		fadeOutAnimation.reset();

		cs_txt.clearAnimation();
		cs_txt.startAnimation(fadeOutAnimation);

		xs_txt.clearAnimation();
		xs_txt.startAnimation(fadeOutAnimation);

		cp_txt.clearAnimation();
		cp_txt.startAnimation(fadeOutAnimation);

		xp_txt.clearAnimation();
		xp_txt.startAnimation(fadeOutAnimation);

		Animation.AnimationListener listener = new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			// The activity closes only when the fade ends. The swap handler has already started
			// the next activity, so the fade plays while that activity appears. The transitions
			// are zeroed both before and after finish().
			public void onAnimationEnd(Animation animation) {
				overridePendingTransition(0, 0);
				finish();
				overridePendingTransition(0, 0);

				cs_txt.setText("");
				xs_txt.setText("");
				cp_txt.setText("");
				xp_txt.setText("");

			}

		};

		fadeOutAnimation.setAnimationListener(listener);
	}

	/*
	 * ContextMenu for Frequency, Rs, Cs, Xs, Rp, Cp, Xp buttons. Displays the
	 * units to change.
	 */

	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// The Rp, Cp and Xp buttons reuse the Rs, Cs and Xs unit arrays, so output units are
		// chosen from the same lists as the inputs.
		menu.setHeaderTitle("Select the unit");
		// The layout tags each unit button with its flag: a long press opens this menu too.
		clicked_flag = (String) v.getTag();

		if (clicked_flag.equalsIgnoreCase("frequency_btn")) {
			String[] menuItems = getResources().getStringArray(
					R.array.seriesparallel_rscsxs_frequency_btn);
			setContextMenuItems(menu, menuItems);
		} else if (clicked_flag.equalsIgnoreCase("rs_btn")) {
			String[] menuItems = getResources().getStringArray(
					R.array.seriesparallel_rscsxs_rs_btn);
			setContextMenuItems(menu, menuItems);
		} else if (clicked_flag.equalsIgnoreCase("cs_btn")) {
			String[] menuItems = getResources().getStringArray(
					R.array.seriesparallel_rscsxs_cs_btn);
			setContextMenuItems(menu, menuItems);
		} else if (clicked_flag.equalsIgnoreCase("xs_btn")) {
			String[] menuItems = getResources().getStringArray(
					R.array.seriesparallel_rscsxs_xs_btn);
			setContextMenuItems(menu, menuItems);
		} else if (clicked_flag.equalsIgnoreCase("rp_btn")) {
			String[] menuItems = getResources().getStringArray(
					R.array.seriesparallel_rscsxs_rs_btn);
			setContextMenuItems(menu, menuItems);
		} else if (clicked_flag.equalsIgnoreCase("cp_btn")) {
			String[] menuItems = getResources().getStringArray(
					R.array.seriesparallel_rscsxs_cs_btn);
			setContextMenuItems(menu, menuItems);
		} else if (clicked_flag.equalsIgnoreCase("xp_btn")) {
			String[] menuItems = getResources().getStringArray(
					R.array.seriesparallel_rscsxs_xs_btn);
			setContextMenuItems(menu, menuItems);
		}
	}

	/*
	 * Called when a context menu item is selected. Changes the units and set
	 * the unit values.
	 */
	public boolean onContextItemSelected(MenuItem item) {

		// The item id is the index into the unit array, as assigned in setContextMenuItems.
		// clicked_flag was set when the menu was created.
		int menuItemIndex = item.getItemId();

		if (clicked_flag.equalsIgnoreCase("frequency_btn")) {

			String[] menuItems = getResources().getStringArray(
					R.array.seriesparallel_rscsxs_frequency_btn);
			// The item id is used directly as an array index. The menu must have been built from
			// this same array for the index to fall in range.
			String menuItemName = menuItems[menuItemIndex];
			frequency_btn.setText(menuItemName);

			// Input units get their multiplier here and immediately recalculate. calculate() then
			// re-derives the multiplier from the label anyway.
			frequency_bd_unit = setUnitValue(menuItemName);

			calculate();

		} else if (clicked_flag.equalsIgnoreCase("rs_btn")) {

			String[] menuItems = getResources().getStringArray(
					R.array.seriesparallel_rscsxs_rs_btn);
			String menuItemName = menuItems[menuItemIndex];
			rs_btn.setText(menuItemName);

			rs_bd_unit = setUnitValue(menuItemName);

			calculate();

		} else if (clicked_flag.equalsIgnoreCase("cs_btn")) {

			String[] menuItems = getResources().getStringArray(
					R.array.seriesparallel_rscsxs_cs_btn);
			String menuItemName = menuItems[menuItemIndex];
			cs_btn.setText(menuItemName);

			cs_bd_unit = setUnitValue(menuItemName);

			calculate();

		} else if (clicked_flag.equalsIgnoreCase("xs_btn")) {

			String[] menuItems = getResources().getStringArray(
					R.array.seriesparallel_rscsxs_xs_btn);
			String menuItemName = menuItems[menuItemIndex];
			// No multiplier is assigned for the output buttons in this method. The new label is
			// read by setLatestUnit inside calculate(), which rescales the displayed result.
			xs_btn.setText(menuItemName);

			calculate();

		} else if (clicked_flag.equalsIgnoreCase("rp_btn")) {

			String[] menuItems = getResources().getStringArray(
					R.array.seriesparallel_rscsxs_rs_btn);
			String menuItemName = menuItems[menuItemIndex];
			rp_btn.setText(menuItemName);

			calculate();

		} else if (clicked_flag.equalsIgnoreCase("cp_btn")) {

			String[] menuItems = getResources().getStringArray(
					R.array.seriesparallel_rscsxs_cs_btn);
			String menuItemName = menuItems[menuItemIndex];
			cp_btn.setText(menuItemName);

			calculate();

		} else if (clicked_flag.equalsIgnoreCase("xp_btn")) {

			String[] menuItems = getResources().getStringArray(
					R.array.seriesparallel_rscsxs_xs_btn);
			String menuItemName = menuItems[menuItemIndex];
			xp_btn.setText(menuItemName);

			calculate();

		}
		return true;
	}

	/*
	 * Sets the content of the context menu
	 */
	private void setContextMenuItems(ContextMenu menu, String[] menuItems) {
		for (int i = 0; i < menuItems.length; i++) {
			// The id and the order both equal the array index, which is what onContextItemSelected
			// uses to look the label up again.
			menu.add(Menu.NONE, i, i, menuItems[i]);
		}
	}

	/*
	 * Get the unit name and returns the bigdecimal value. Unit names are in
	 * the AllUnits string array
	 */
	private BigDecimal setUnitValue(String UnitName) {

		// Names are checked against AllUnits in order and the first match wins. An unrecognised
		// name falls through with multiplier 1. Entries 0–3 scale by 1 to 1E9, 4 by 0.001, 5–7 by
		// 1 to 1E6, and 8–12 and 13–17 by 1 down to 1E-12.
		BigDecimal temp_bd = new BigDecimal("1");

		if (UnitName.equalsIgnoreCase(strUnitArray[0])) {
			temp_bd = new BigDecimal("1");
		} else if (UnitName.equalsIgnoreCase(strUnitArray[1])) {
			temp_bd = new BigDecimal("1000");
		} else if (UnitName.equalsIgnoreCase(strUnitArray[2])) {
			temp_bd = new BigDecimal("1000000");
		} else if (UnitName.equalsIgnoreCase(strUnitArray[3])) {
			temp_bd = new BigDecimal("1000000000");
		} else if (UnitName.equals(strUnitArray[4])) {
			temp_bd = new BigDecimal("0.001");
		} else if (UnitName.equalsIgnoreCase(strUnitArray[5])) {
			temp_bd = new BigDecimal("1");
		} else if (UnitName.equalsIgnoreCase(strUnitArray[6])) {
			temp_bd = new BigDecimal("1000");
		} else if (UnitName.equals(strUnitArray[7])) {
			temp_bd = new BigDecimal("1000000");
		} else if (UnitName.equalsIgnoreCase(strUnitArray[8])) {
			temp_bd = new BigDecimal("1");
		} else if (UnitName.equalsIgnoreCase(strUnitArray[9])) {
			temp_bd = new BigDecimal("0.001");
		} else if (UnitName.equalsIgnoreCase(strUnitArray[10])) {
			temp_bd = new BigDecimal("0.000001");
		} else if (UnitName.equalsIgnoreCase(strUnitArray[11])) {
			temp_bd = new BigDecimal("0.000000001");
		} else if (UnitName.equalsIgnoreCase(strUnitArray[12])) {
			temp_bd = new BigDecimal("0.000000000001");
		} else if (UnitName.equalsIgnoreCase(strUnitArray[13])) {
			temp_bd = new BigDecimal("1");
		} else if (UnitName.equalsIgnoreCase(strUnitArray[14])) {
			temp_bd = new BigDecimal("0.001");
		} else if (UnitName.equalsIgnoreCase(strUnitArray[15])) {
			temp_bd = new BigDecimal("0.000001");
		} else if (UnitName.equalsIgnoreCase(strUnitArray[16])) {
			temp_bd = new BigDecimal("0.000000001");
		} else if (UnitName.equalsIgnoreCase(strUnitArray[17])) {
			temp_bd = new BigDecimal("0.000000000001");
		}

		return temp_bd;
	}

	/*
	 * Initiate the views, buttons and declaring and defining variables, values
	 */
	private void initiateAll() {

		// These arrays hold the labels used by setDefaultUnit, which picks entries by index. The
		// arrays must have at least 3 to 5 entries for those indices to exist.
		frequency_array = getResources().getStringArray(
				R.array.seriesparallel_rscsxs_frequency_btn);

		rs_array = getResources().getStringArray(
				R.array.seriesparallel_rscsxs_rs_btn);

		cs_array = getResources().getStringArray(
				R.array.seriesparallel_rscsxs_cs_btn);

		xs_array = getResources().getStringArray(
				R.array.seriesparallel_rslsxs_xs_btn);

		cs_txt = (TextView) findViewById(R.id.seriesparallel_rscsxs_cs_txt);
		xs_txt = (TextView) findViewById(R.id.seriesparallel_rscsxs_xs_txt);
		cp_txt = (TextView) findViewById(R.id.seriesparallel_rscsxs_cp_txt);
		xp_txt = (TextView) findViewById(R.id.seriesparallel_rscsxs_xp_txt);

		error_msg_txt = (TextView) findViewById(R.id.seriesparallel_rscsxs_error_txt);

		xs_value = (TextView) findViewById(R.id.seriesparallel_rscsxs_xs_value);
		qs_value = (TextView) findViewById(R.id.seriesparallel_rscsxs_qs_value);
		rp_value = (TextView) findViewById(R.id.seriesparallel_rscsxs_rp_value);
		cp_value = (TextView) findViewById(R.id.seriesparallel_rscsxs_cp_value);
		xp_value = (TextView) findViewById(R.id.seriesparallel_rscsxs_xp_value);
		qp_value = (TextView) findViewById(R.id.seriesparallel_rscsxs_qp_value);

		frequency_value = (EditText) findViewById(R.id.seriesparallel_rscsxs_frequency_value);
		frequency_value.setOnEditorActionListener(this);
		
		rs_value = (EditText) findViewById(R.id.seriesparallel_rscsxs_rs_value);
		rs_value.setOnEditorActionListener(this);
		
		cs_value = (EditText) findViewById(R.id.seriesparallel_rscsxs_cs_value);
		cs_value.setOnEditorActionListener(this);

		frequency_btn = (Button) findViewById(R.id.seriesparallel_rscsxs_frequency_btn);
		rs_btn = (Button) findViewById(R.id.seriesparallel_rscsxs_rs_btn);
		cs_btn = (Button) findViewById(R.id.seriesparallel_rscsxs_cs_btn);
		xs_btn = (Button) findViewById(R.id.seriesparallel_rscsxs_xs_btn);
		rp_btn = (Button) findViewById(R.id.seriesparallel_rscsxs_rp_btn);
		cp_btn = (Button) findViewById(R.id.seriesparallel_rscsxs_cp_btn);
		xp_btn = (Button) findViewById(R.id.seriesparallel_rscsxs_xp_btn);

		calculate_btn = (Button) findViewById(R.id.seriesparallel_rscsxs_calculateimg);
		reset_btn = (ImageView) findViewById(R.id.seriesparallel_rscsxs_resetimg);
		swap_RpCpXp = (ImageView) findViewById(R.id.seriesparallel_rscsxs_swap1img);
		swap_RsXsCs = (ImageView) findViewById(R.id.seriesparallel_rscsxs_swap2img);
		rl_btn = (Button) findViewById(R.id.seriesparallel_rscsxs_homeimg);

		save_icon = (ImageView) findViewById(R.id.save_icon);

		ImageView header = (ImageView) findViewById(R.id.header);
		header.setOnClickListener(new View.OnClickListener() {

			public void onClick(final View v) {

				Intent intent = new Intent(getApplicationContext(),
						MainActivity.class);
				startActivity(intent);
			}
		});

		// Registration lets a long press open the unit menu. The click listeners open the same
		// menu by calling openContextMenu.
		registerForContextMenu(frequency_btn);
		registerForContextMenu(rs_btn);
		registerForContextMenu(cs_btn);

		registerForContextMenu(xs_btn);
		registerForContextMenu(rp_btn);
		registerForContextMenu(cp_btn);
		registerForContextMenu(xp_btn);

		// These sentinels mark that no result has been computed yet. The swap handlers test for
		// them and send an empty value instead of the computed one.
		xs_bd_result = new BigDecimal("-999999999");
		cp_bd_result = new BigDecimal("-999999999");

		info_icon = (ImageView) findViewById(R.id.info_icon);
		info_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						InfoActivity.class);
				intent.putExtra("activity_name", "RsCsXs");
				startActivity(intent);
			}
		});

		// setUnitValue indexes this array, so it must be loaded before setDefaultUnit,
		// setSwapValues or any calculation runs.
		strUnitArray = getResources().getStringArray(R.array.AllUnits);

	}

	/*
	 * Set the button listeners
	 */
	private void setMenuButtonListeners() {

		calculate_btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(final View v) {
				calculate();
			}
		});

		// swap_flag "false" mirrors the flag this activity reads in onCreate, so the target opens
		// without taking swap values.
		rl_btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(final View v) {

				Intent intent = new Intent(getApplicationContext(),
						SeriesParallel_RsLsXs.class);

				intent.putExtra("swap_flag", "false");
				startActivity(intent);
			}
		});

		reset_btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(final View v) {
				reset();
			}
		});

		swap_RsXsCs.setOnClickListener(new View.OnClickListener() {

			public void onClick(final View v) {

				// FadeOut starts the labels fading and finishes this activity when the fade ends.
				// The intent is built and started immediately, without waiting for the fade.
				FadeOut();

				Intent intent = new Intent(getApplicationContext(),
						SeriesParallel_RsXsCs.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

				intent.putExtra("swap_flag", "true");
				intent.putExtra("frequency_value", frequency_value.getText()
						.toString().trim());
				intent.putExtra("rs_value", rs_value.getText().toString()
						.trim());
				// The sentinel means no successful calculation has happened since the last reset
				// or failed run, so an empty Xs is sent. Otherwise the full-precision value is
				// sent as plain text without trailing zeros.
				if (xs_bd_result.toString().equalsIgnoreCase("-999999999")) {
					intent.putExtra("xs_value", "");
				} else {
					intent.putExtra("xs_value",
							xs_bd_result.stripTrailingZeros().toPlainString());
				}

				intent.putExtra("frequency_unit", frequency_btn.getText()
						.toString());
				intent.putExtra("rs_unit", rs_btn.getText().toString());
				intent.putExtra("xs_unit", xs_btn.getText().toString());

				startActivity(intent);

			}
		});

		swap_RpCpXp.setOnClickListener(new View.OnClickListener() {

			public void onClick(final View v) {
				FadeOut();

				Intent intent = new Intent(getApplicationContext(),
						SeriesParallel_RpCpXp.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

				intent.putExtra("swap_flag", "true");
				intent.putExtra("frequency_value", frequency_value.getText()
						.toString().trim());
				// Rp is taken from the displayed text, so it carries the display rounding and may
				// be in scientific form. Cp, by contrast, is sent at full precision.
				intent.putExtra("rp_value", rp_value.getText().toString()
						.trim());
				if (cp_bd_result.toString().equalsIgnoreCase("-999999999")) {
					intent.putExtra("cp_value", "");
				} else {
					intent.putExtra("cp_value",
							cp_bd_result.stripTrailingZeros().toPlainString());
				}

				intent.putExtra("frequency_unit", frequency_btn.getText()
						.toString());
				intent.putExtra("rp_unit", rp_btn.getText().toString());
				intent.putExtra("cp_unit", cp_btn.getText().toString());

				startActivity(intent);

			}
		});

		frequency_btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(final View v) {
				// The flag is set before the menu opens. onCreateContextMenu then sets it again
				// from the view's tag.
				clicked_flag = "frequency_btn";
				openContextMenu(v);
			}// eof onClick
		});

		rs_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				clicked_flag = "rs_btn";
				openContextMenu(v);
			}// eof onClick
		});

		cs_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				clicked_flag = "cs_btn";
				openContextMenu(v);
			}// eof onClick
		});

		xs_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				clicked_flag = "xs_btn";
				openContextMenu(v);
			}// eof onClick
		});

		rp_btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(final View v) {
				clicked_flag = "rp_btn";
				openContextMenu(v);
			}// eof onClick
		});

		cp_btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(final View v) {
				clicked_flag = "cp_btn";
				openContextMenu(v);
			}// eof onClick
		});

		xp_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				clicked_flag = "xp_btn";
				openContextMenu(v);
			}// eof onClick
		});

		save_icon.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {

				String freq = frequency_value.getText().toString().trim();
				String rs = rs_value.getText().toString().trim();
				String cs = cs_value.getText().toString().trim();

				// All three inputs must parse as numbers before saving. Otherwise only the toast
				// appears and nothing is sent.
				if (isNumber(freq) && isNumber(rs) && isNumber(cs)) {
					savedata();
				} else {
					alert();
				}

			}
		});

	}

	/*
	 * Returns true if the given text is parseable as a BigDecimal; an empty
	 * text, "." and "-" are not numbers
	 */
	private boolean isNumber(String givenStr) {

		// The field is overwritten on every call with the parsed value, or with 0 when parsing is
		// skipped or fails.
		temp_bd_isNumber = new BigDecimal("0");

		boolean flag = false;

		try {

			// An empty string, "." and "-" are rejected outright. Any other text counts as a
			// number if the BigDecimal constructor accepts it, so "1e3" passes and "1,000" fails.
			// A null argument throws inside the try and returns false.
			if (givenStr.equalsIgnoreCase("")) {

			} else if (givenStr.equalsIgnoreCase(".")) {

			} else if (givenStr.equalsIgnoreCase("-")) {

			} else {
				temp_bd_isNumber = new BigDecimal(givenStr);
				flag = true;
			}

		} catch (Exception e) {

			flag = false;
		}

		return flag;

	}

	/*
	 * Method that is invoked when the done button on the soft keyboard was pressed
	 */
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean result = false;
		// Only the Done action is handled. The keyboard is hidden before recalculating, and true
		// marks the event as consumed. Other actions return false and keep the default handling.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			//hide the keyboard
			InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			calculate();
			result = true;
		}
		return result;
	}
}
