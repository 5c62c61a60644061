/*
 * Converts a series resistance and reactance at a given frequency into the series inductance, the
 * series Q, and the equivalent parallel resistance, reactance, inductance and Q, and shows the
 * results on screen. Each input and output has a unit button, and setUnitValue maps the button's
 * label to a scale factor. calculate re-reads every label through checkInputs and setLatestUnit,
 * parses the three text fields, and does the maths in BigDecimal at 20 decimal places. It then
 * formats the results with the number of digits chosen on the seek bar. ls_bd_result and
 * xp_bd_result hold a marker value until a run succeeds, and the swap buttons read them to pass
 * values on. When opened with swap_flag "true", the screen fills its inputs from the extras in
 * setSwapValues and fades its labels in.
 */
package com.ralvelor.android.rf;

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
import android.widget.Toast;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * Listens to its own seek bar and to the Done action of all three input fields; both paths end in
 * calculate.
 */
public class SeriesParallel_RsXsLs extends MenuOption implements
		OnSeekBarChangeListener, TextView.OnEditorActionListener {

	// Variables
	EditText rs_value, xs_value, frequency_value;
	TextView ls_txt, xs_txt, lp_txt, xp_txt, error_msg_txt, ls_value, qs_value,
			rp_value, lp_value, xp_value, qp_value, apptitle,seekbar_text;
	NumberFormat nf, nf_e;
	Button rs_btn, xs_btn, ls_btn, frequency_btn, calculate_btn, rp_btn,
			lp_btn, xp_btn, rc_btn;
	ImageView reset_btn, swap_RsLsXs, swap_RpXpLp,info_icon,save_icon;

	/**
	 * The *_unit strings hold the button labels, read by setLatestUnit or restored from saved
	 * state, and they feed setUnitValue.
	 */
	String frequency, rs, xs, ls, qs, rp, qp, lp, xp, frequency_unit, rs_unit,
			xs_unit, ls_unit, clicked_flag, rp_unit, lp_unit, xp_unit,
			clickedFlag, swap_flag;

	String[] frequency_array, rs_array, ls_array, xs_array;

	/**
	 * Each *_bd_unit is a scale factor to base units: an input is multiplied by its factor, and a
	 * base-unit result is divided by its output's factor. The *_bd_result values are those divided
	 * results, as formatted onto the screen.
	 */
	BigDecimal rs_bd, xs_bd, ls_bd, qs_bd, rp_bd, qp_bd, lp_bd, xp_bd,
			_2pi, frequency_bd, rs_bd_unit, ls_bd_unit, xs_bd_unit,
			frequency_bd_unit, rp_bd_unit, lp_bd_unit, xp_bd_unit, ls_bd_result,
			xp_bd_result, rp_bd_result, lp_bd_result, qs_bd_result,
			qp_bd_result, temp_bd_isNumber;

	Bundle extras;
	Intent i;
	/**
	 * Unit labels from the AllUnits resource. setUnitValue gives each position a fixed factor, so
	 * the order of this array must match that table. It is loaded at the end of initiateAll, so
	 * setUnitValue must not run before initiateAll.
	 */
	String strUnitArray[];
	SeekBar seekBar;
	/**
	 * Maximum fraction digits for plain output, and the starting position of the seek bar.
	 */
	int round_value = 2;

	@Override
	public void onCreate(Bundle icicle) {

		super.onCreate(icicle);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.rsxsls_main);
		//set custom title
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.newwindowtitle);
		//disable animation while entering into new activity
		overridePendingTransition(0, 0);
		
		//get app title view from layout
		apptitle = (TextView) findViewById(R.id.app_title);
		apptitle.setText("Series to Parallel");
	
		// A launch must supply a swap_flag extra, because its string is compared just below.
		extras = getIntent().getExtras();
		swap_flag = extras.getString("swap_flag");
		
		// Order matters: initiateAll finds the views and loads the arrays that the listeners and
		// default units use. The defaults are set before setSwapValues, so units passed in from a
		// swap overwrite them.
		initiateAll();
		setMenuButtonListeners();
		setDefaultUnit();
		if (swap_flag.equalsIgnoreCase("true")) {
			setSwapValues();
			// start the fade in effect on the screen.
			FadeIn();
		}
		
		seekBar = (SeekBar) findViewById(R.id.seekbar);
		// The progress is set before the listener is attached, so this does not trigger a
		// calculation at start-up.
		seekBar.setProgress(round_value);
		seekbar_text = (TextView) findViewById(R.id.seekbar_text);
		seekbar_text.setText(String.valueOf(round_value));
		seekBar.setOnSeekBarChangeListener(this);
	}
	
	@Override
	public void onProgressChanged(SeekBar seekbar, int progress, boolean fromuser) {
		// Recalculates right away. calculate builds its formatter anew on each run, so the new
		// digit count shows at once: moving from 2 to 4 turns 15915.49 into 15915.4943.
		seekbar_text.setText(String.valueOf(progress));
		round_value = progress;
		calculate();
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar arg0) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar arg0) {
	}

	// function to set the values from next screen while swapping
	private void setSwapValues() {
		String freq, rs, xs;
		String frequency_unit, rs_unit, xs_unit;
		boolean proceed_flag1 = false, proceed_flag2 = false, proceed_flag3 = false;
		
		freq = extras.getString("frequency_value");
		rs = extras.getString("rs_value");
		xs = extras.getString("xs_value");
		
		frequency_unit = extras.getString("frequency_unit");
		rs_unit = extras.getString("rs_unit");
		xs_unit = extras.getString("xs_unit");

		// Units are applied even when a value fails to parse. A value that fails leaves its field
		// as it was, and calculate runs only when all three parse.
		frequency_btn.setText(frequency_unit);
		frequency_bd_unit = setUnitValue(frequency_unit);
		
		rs_btn.setText(rs_unit);
		rs_bd_unit = setUnitValue(rs_unit);

		xs_btn.setText(xs_unit);
		xs_bd_unit = setUnitValue(xs_unit);

		if (isNumber(freq)) {
			frequency_value.setText(freq);
			proceed_flag1 = true;
		}

		if (isNumber(rs)) {
			rs_value.setText(rs);
			proceed_flag2 = true;
		}

		if (isNumber(xs)) {
			xs_value.setText(xs);
			proceed_flag3 = true;
		}
		
		if (proceed_flag1 && proceed_flag2 && proceed_flag3) {
			calculate();
		}
		
	}

	private void savedata() {
		// function which takes input values of current screen and pass it to next screen
		Intent i = new Intent(getApplicationContext(), Preference_Data.class);
		
		// The receiving screen gets a tag for this screen plus, for each field, a display name,
		// the raw text as typed and the unit label; no scaling is applied.
		i.putExtra("activity_name", "RsXsLs");

		i.putExtra("frequency_name", "frequency");
		i.putExtra("frequency", frequency_value.getText().toString());
		i.putExtra("frequency_unit", frequency_btn.getText().toString());

		i.putExtra("rs_name", "Rs");
		i.putExtra("rs", rs_value.getText().toString());
		i.putExtra("rs_unit", rs_btn.getText().toString());

		i.putExtra("xs_name", "Xs");
		i.putExtra("xs", xs_value.getText().toString());
		i.putExtra("xs_unit", xs_btn.getText().toString());

		startActivity(i);
		
	}

	private void alert() {

		// function which displays the text on the bottom of the screen
		Toast toast = Toast.makeText(this, "Fields are blank!!!!",
				Toast.LENGTH_LONG);
		toast.show();
	}

	// setting all default units and its corresponding value
	private void setDefaultUnit() {
		// BigDecimal(double) keeps the exact binary expansion of the double 2π rather than a
		// rounded decimal.
		_2pi = new BigDecimal(2*Math.PI);
		// Each label is paired with a hard-coded factor. calculate re-derives every factor from
		// the labels through setLatestUnit, so these factors hold only until the next run.
		frequency_btn.setText(frequency_array[2]);
		frequency_bd_unit = new BigDecimal("1000000");
		rs_btn.setText(rs_array[1]);
		rs_bd_unit = new BigDecimal("1");
		ls_btn.setText(ls_array[1]);
		ls_bd_unit = new BigDecimal("0.000000001");
		xs_btn.setText(xs_array[1]);
		xs_bd_unit = new BigDecimal("1");

		// The parallel outputs start with the same labels as their series counterparts.
		rp_btn.setText(rs_array[1]);
		rp_bd_unit = new BigDecimal("1");
		lp_btn.setText(ls_array[1]);
		lp_bd_unit = new BigDecimal("0.000000001");
		xp_btn.setText(xs_array[1]);
		xp_bd_unit = new BigDecimal("1");

	}

	// setting the latest units which is selected from the menu of the secondary button
	private void setLatestUnit() {
		// Button text is the only source of the units: every calculate reads it here, so a unit
		// change only has to update the label.
		frequency_unit = frequency_btn.getText().toString().trim();
		rs_unit = rs_btn.getText().toString().trim();
		ls_unit = ls_btn.getText().toString().trim();
		xs_unit = xs_btn.getText().toString().trim();

		rp_unit = rp_btn.getText().toString().trim();
		lp_unit = lp_btn.getText().toString().trim();
		xp_unit = xp_btn.getText().toString().trim();

		frequency_bd_unit = setUnitValue(frequency_unit);
		rs_bd_unit = setUnitValue(rs_unit);
		ls_bd_unit = setUnitValue(ls_unit);
		xs_bd_unit = setUnitValue(xs_unit);

		rp_bd_unit = setUnitValue(rp_unit);
		lp_bd_unit = setUnitValue(lp_unit);
		xp_bd_unit = setUnitValue(xp_unit);

	}

	/**
	 * Returns false only when the frequency is zero or an exception is caught. When checkInputs
	 * fails, the maths and the display update are skipped, and checkInputs has already set the
	 * message.
	 */
	private boolean calculate() {

		boolean calc = false;
		// No result until this run gets one: a failed run leaves the swaps nothing stale to pass on.
		ls_bd_result = xp_bd_result = new BigDecimal("-999999999");
		boolean chkInput = checkInputs();
		try {

			if (chkInput == true) {

				// The reactance scaled to base units by its button's factor.
				BigDecimal _xs_temp = xs_bd.multiply(xs_bd_unit);
				// The minus sign was already stripped in checkInputs. A zero frequency would make
				// the divisions by 2πf below throw.
				if (frequency_bd.doubleValue() == 0) {
					error_msg_txt.setText("Frequency cannot be Zero");
					return calc;
				}

				// Ls = Xs / (2πf) in base units. With f = 1 at factor 1000000 and Xs = 100 at
				// factor 1, this gives 100 / 6283185.3 = 0.0000159155. Divided by the default Ls
				// factor 0.000000001, it shows as 15915.49.
				ls_bd = _xs_temp.divide(_2pi.multiply(frequency_bd
						.multiply(frequency_bd_unit)), 20,
						RoundingMode.HALF_UP);

				ls_bd_result = ls_bd.divide(ls_bd_unit, 20, RoundingMode.HALF_UP);

				// Qs = Xs / Rs, both scaled: Rs = 50 and Xs = 100 give Qs = 2. A zero Rs gives Qs
				// = 0 instead of a division by zero.
				if (rs_bd.doubleValue() != 0) {
					qs_bd_result = xs_bd.multiply(xs_bd_unit).divide(
							rs_bd.multiply(rs_bd_unit), 20, RoundingMode.HALF_UP);
				} else {
					qs_bd_result = new BigDecimal("0");
				}

				// rp=(qs^2+1)*rs
				qp_bd_result = new BigDecimal("0");
				// For this conversion Qp equals Qs.
				qp_bd_result = qs_bd_result;
				// Squares through a double and then goes back through its decimal string, so this
				// step carries only double precision. Qs = 2 gives 4 + 1 = 5.
				BigDecimal rp_bd_temp1 = new BigDecimal(String.valueOf(
						(Math.pow(qp_bd_result.doubleValue(), 2)) + 1));

				// Rp in base units: 5 × 50 = 250.
				rp_bd = rp_bd_temp1.multiply(rs_bd.multiply(rs_bd_unit));

				rp_bd_result = rp_bd.divide(rp_bd_unit, 20, RoundingMode.HALF_UP);

				// xp=rp/qp
				xp_bd = new BigDecimal("0");
				// Xp = Rp / Qp, so 250 / 2 = 125. With Qp zero, which happens when Rs is zero, Xp
				// stays 0.
				if (qp_bd_result.doubleValue() != 0)
					xp_bd = rp_bd.divide(qp_bd_result, 20, RoundingMode.HALF_UP);

				xp_bd_result = xp_bd.divide(xp_bd_unit, 20, RoundingMode.HALF_UP);

				// lp=xp/(_2pi*frequency)
				lp_bd = xp_bd.divide(_2pi.multiply(frequency_bd
						.multiply(frequency_bd_unit)), 20, RoundingMode.HALF_UP);

				lp_bd_result = lp_bd.divide(lp_bd_unit, 20, RoundingMode.HALF_UP);

				// Rebuilt on each run so that the current round_value from the seek bar takes
				// effect.
				nf = new DecimalFormat();
				nf.setMaximumFractionDigits(round_value);
				// disable commas in output
				nf.setGroupingUsed(false);

				// Scientific pattern with one to four integer digits and one or two fraction
				// digits, used for the results that isExponentialFormat accepts.
				nf_e = new DecimalFormat("####E00");
				nf_e.setMinimumIntegerDigits(1);
				nf_e.setMaximumIntegerDigits(4);
				nf_e.setMinimumFractionDigits(1);
				nf_e.setMaximumFractionDigits(2);

				// Each result is checked on its own, so one screen can mix plain and scientific
				// output. The scientific path formats a double, while the plain path formats the
				// BigDecimal.
				if (isExponentialFormat(ls_bd_result))
					ls_value.setText(nf_e.format(ls_bd_result.doubleValue()));
				else
					ls_value.setText((nf.format(ls_bd_result)));

				if (isExponentialFormat(qs_bd_result))
					qs_value.setText(nf_e.format(qs_bd_result.doubleValue()));
				else
					qs_value.setText((nf.format(qs_bd_result)));

				if (isExponentialFormat(qp_bd_result))
					qp_value.setText(nf_e.format(qp_bd_result.doubleValue()));
				else
					qp_value.setText((nf.format(qp_bd_result)));

				if (isExponentialFormat(rp_bd_result))
					rp_value.setText(nf_e.format(rp_bd_result.doubleValue()));
				else
					rp_value.setText((nf.format(rp_bd_result)));

				if (isExponentialFormat(lp_bd_result))
					lp_value.setText(nf_e.format(lp_bd_result.doubleValue()));
				else
					lp_value.setText((nf.format(lp_bd_result)));

				if (isExponentialFormat(xp_bd_result))
					xp_value.setText(nf_e.format(xp_bd_result.doubleValue()));
				else
					xp_value.setText((nf.format(xp_bd_result)));

			}

			calc = true;
		} catch (Exception e) {
			// Output fields not reached before the failing step keep the text they showed earlier.
			error_msg_txt
					.setText("Android Error, Numbers not in the range for further calculations...");
		}

		return calc;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Only the unit labels are saved. The EditText contents come back through the framework's
		// own view state, and the results are recomputed on restore.
		frequency_unit = frequency_btn.getText().toString().trim();
		rs_unit = rs_btn.getText().toString().trim();
		ls_unit = ls_btn.getText().toString();
		xs_unit = xs_btn.getText().toString().trim();

		rp_unit = rp_btn.getText().toString().trim();
		lp_unit = lp_btn.getText().toString();
		xp_unit = xp_btn.getText().toString().trim();

		outState.putString("frequency_btn", frequency_unit);
		outState.putString("rs_btn", rs_unit);
		outState.putString("ls_btn", ls_unit);
		outState.putString("xs_btn", xs_unit);
		outState.putString("rp_btn", rp_unit);
		outState.putString("lp_btn", lp_unit);
		outState.putString("xp_btn", xp_unit);

		super.onSaveInstanceState(outState);
	}

	@Override
	public void onRestoreInstanceState(Bundle icicle) {
		// super runs first, so the input fields already hold their restored text when they are
		// read below.
		super.onRestoreInstanceState(icicle);
		frequency_unit = icicle.getString("frequency_btn");
		rs_unit = icicle.getString("rs_btn");
		ls_unit = icicle.getString("ls_btn");
		xs_unit = icicle.getString("xs_btn");
		rp_unit = icicle.getString("rp_btn");
		lp_unit = icicle.getString("lp_btn");
		xp_unit = icicle.getString("xp_btn");

		frequency_btn.setText(frequency_unit);
		rs_btn.setText(rs_unit);
		ls_btn.setText(ls_unit);
		xs_btn.setText(xs_unit);
		rp_btn.setText(rp_unit);
		lp_btn.setText(lp_unit);
		xp_btn.setText(xp_unit);
		// The factors are rebuilt from the restored labels so that they match the buttons again.
		frequency_bd_unit = setUnitValue(frequency_unit);
		rs_bd_unit = setUnitValue(rs_unit);
		ls_bd_unit = setUnitValue(ls_unit);
		xs_bd_unit = setUnitValue(xs_unit);
		rp_bd_unit = setUnitValue(rp_unit);
		lp_bd_unit = setUnitValue(lp_unit);
		xp_bd_unit = setUnitValue(xp_unit);

		String frequency_value_str = frequency_value.getText().toString().trim();
		String rs_value_str = rs_value.getText().toString().trim();
		String xs_value_str = xs_value.getText().toString().trim();
		// Recalculates only when all three inputs parse, so an empty restored screen shows no
		// error message.
		if (isNumber(frequency_value_str) && isNumber(rs_value_str) && isNumber(xs_value_str)) {
			calculate();
		}
	}

	// function to check all the inputs
	private boolean checkInputs() {
		// Parses frequency, Rs and Xs in that order into frequency_bd, rs_bd and xs_bd. The first
		// field that fails sets its message and returns false, and the later fields keep the
		// values from an earlier run.
		String temp1, temp2, temp3;
		boolean proceed_flag = false;

		try {
			error_msg_txt.setText("");

			// Refreshes every unit factor from the button labels before anything is parsed.
			setLatestUnit();

			temp1 = frequency_value.getText().toString().trim();
			// Removes one leading minus so that a negative entry counts as its magnitude: "-50"
			// parses as 50. Only the first minus is removed, so "--5" becomes "-5".
			temp1 = temp1.replaceFirst("^-", "");
			if (isNumber(temp1)) {
				frequency_bd = new BigDecimal(temp1);
			} else {
				error_msg_txt.setText("Invalid Frequency Input...");
				return proceed_flag;
			}

			temp1 = rs_value.getText().toString().trim();
			temp1 = temp1.replaceFirst("^-", "");
			if (isNumber(temp1)) {
				rs_bd = new BigDecimal(temp1);
			} else {
				error_msg_txt.setText("Invalid Rs Input...");
				return proceed_flag;
			}

			temp1 = xs_value.getText().toString().trim();
			temp1 = temp1.replaceFirst("^-", "");
			if (isNumber(temp1)) {
				xs_bd = new BigDecimal(temp1);
			} else {
				error_msg_txt.setText("Invalid Xs Input...");
				return proceed_flag;
			}

			proceed_flag = true;

		} catch (Exception e) {
			error_msg_txt
					.setText("Android Error, Numbers not in the range for further calculations...");
		}

		return proceed_flag;
	}

	// reset all textboxes in the screen
	private void reset() {
		// Clears inputs and outputs, puts the marker back into the two results the swap buttons
		// read, and restores the default units. round_value and the seek bar are left as they are.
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
		ls_bd_result = xp_bd_result = new BigDecimal("-999999999");

		setDefaultUnit();
	}

	private void FadeIn() {
		Animation alpha = AnimationUtils
				.loadAnimation(this, R.anim.alphain);
		// One animation instance is shared by the four labels; reset rewinds it before use.
		alpha.reset();

		ls_txt.clearAnimation();
		ls_txt.startAnimation(alpha);
		xs_txt.clearAnimation();
		xs_txt.startAnimation(alpha);
		lp_txt.clearAnimation();
		lp_txt.startAnimation(alpha);
		xp_txt.clearAnimation();
		xp_txt.startAnimation(alpha);

	}

	private void FadeOut() {
		Animation alpha = AnimationUtils
				.loadAnimation(this, R.anim.alpha);
		alpha.reset();

		ls_txt.clearAnimation();
		ls_txt.startAnimation(alpha);
		xs_txt.clearAnimation();
		xs_txt.startAnimation(alpha);
		lp_txt.clearAnimation();
		lp_txt.startAnimation(alpha);
		xp_txt.clearAnimation();
		xp_txt.startAnimation(alpha);

		// When the fade-out ends, this activity finishes. The screen started by the swap click
		// keeps running while this one closes after the fade.
		AnimationListener listener = new AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {

				// Zero transitions on both sides of finish stop the system from animating the
				// close on top of the fade.
				SeriesParallel_RsXsLs.this.overridePendingTransition(0, 0);
				SeriesParallel_RsXsLs.this.finish();
				SeriesParallel_RsXsLs.this.overridePendingTransition(0, 0);

				// Clear all the labels in the current screen
				ls_txt.setText("");// ls
				xs_txt.setText("");// xs
				lp_txt.setText(""); // lp
				xp_txt.setText("");// xp

			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
		};
		alpha.setAnimationListener(listener);

	}

	// assigning the corresponding menu to the secondary button(Ls,Xs,Rs)
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		menu.setHeaderTitle("Select the unit");
		// The layout tags each unit button with its flag: a long press opens this menu too.
		clicked_flag = (String) v.getTag();
		// The output buttons rp, lp and xp reuse the rs, ls and xs unit arrays. A tag outside
		// these seven gives a menu that has only its header.
		if (clicked_flag.equalsIgnoreCase("frequency_btn")) {
			setContextMenuItems(menu, getResources().getStringArray(
					R.array.seriesparallel_rsxsls_frequency_btn));
		} else if (clicked_flag.equalsIgnoreCase("rs_btn")) {
			setContextMenuItems(menu, getResources().getStringArray(
					R.array.seriesparallel_rsxsls_rs_btn));
		} else if (clicked_flag.equalsIgnoreCase("ls_btn")) {
			setContextMenuItems(menu, getResources().getStringArray(
					R.array.seriesparallel_rsxsls_ls_btn));
		} else if (clicked_flag.equalsIgnoreCase("xs_btn")) {
			setContextMenuItems(menu, getResources().getStringArray(
					R.array.seriesparallel_rsxsls_xs_btn));
		} else if (clicked_flag.equalsIgnoreCase("rp_btn")) {
			setContextMenuItems(menu, getResources().getStringArray(
					R.array.seriesparallel_rsxsls_rs_btn));
		} else if (clicked_flag.equalsIgnoreCase("lp_btn")) {
			setContextMenuItems(menu, getResources().getStringArray(
					R.array.seriesparallel_rsxsls_ls_btn));
		} else if (clicked_flag.equalsIgnoreCase("xp_btn")) {
			setContextMenuItems(menu, getResources().getStringArray(
					R.array.seriesparallel_rsxsls_xs_btn));
		}

	}

	// function to display the selected unit from the menu for the secondary button
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The item id is the array position set by setContextMenuItems, so the array chosen here
		// for a flag must be the same one onCreateContextMenu used for it.
		int menuItemIndex = item.getItemId();
		if (clicked_flag.equalsIgnoreCase("frequency_btn")) {
			String[] menuItems = getResources().getStringArray(
					R.array.seriesparallel_rsxsls_frequency_btn);
			String menuItemName = menuItems[menuItemIndex];
			frequency_btn.setText(menuItemName);
			frequency_bd_unit = setUnitValue(menuItemName);
			calculate();
		} else if (clicked_flag.equalsIgnoreCase("rs_btn")) {
			String[] menuItems = getResources().getStringArray(
					R.array.seriesparallel_rsxsls_rs_btn);
			String menuItemName = menuItems[menuItemIndex];
			rs_btn.setText(menuItemName);
			rs_bd_unit = setUnitValue(menuItemName);
			calculate();
		} else if (clicked_flag.equalsIgnoreCase("xs_btn")) {
			String[] menuItems = getResources().getStringArray(
					R.array.seriesparallel_rsxsls_xs_btn);
			String menuItemName = menuItems[menuItemIndex];
			xs_btn.setText(menuItemName);
			xs_bd_unit = setUnitValue(menuItemName);
			calculate();
		} else if (clicked_flag.equalsIgnoreCase("ls_btn")) {
			String[] menuItems = getResources().getStringArray(
					R.array.seriesparallel_rsxsls_ls_btn);
			String menuItemName = menuItems[menuItemIndex];
			// Only the label changes here; calculate derives the matching factor from it through
			// checkInputs and setLatestUnit.
			ls_btn.setText(menuItemName);
			calculate();
		} else if (clicked_flag.equalsIgnoreCase("rp_btn")) {
			String[] menuItems = getResources().getStringArray(
					R.array.seriesparallel_rsxsls_rs_btn);
			String menuItemName = menuItems[menuItemIndex];
			rp_btn.setText(menuItemName);
			calculate();
		} else if (clicked_flag.equalsIgnoreCase("lp_btn")) {
			String[] menuItems = getResources().getStringArray(
					R.array.seriesparallel_rsxsls_ls_btn);
			String menuItemName = menuItems[menuItemIndex];
			lp_btn.setText(menuItemName);
			calculate();
		} else if (clicked_flag.equalsIgnoreCase("xp_btn")) {
			String[] menuItems = getResources().getStringArray(
					R.array.seriesparallel_rsxsls_xs_btn);
			String menuItemName = menuItems[menuItemIndex];
			xp_btn.setText(menuItemName);
			calculate();
		}

		// The selection is always reported as handled.
		return true;
	}

	private void setContextMenuItems(ContextMenu menu, String[] menuItems) {
		// Both the item id and the order equal the array index, which onContextItemSelected uses
		// to index the same array.
		for (int i = 0; i < menuItems.length; i++) {
			menu.add(Menu.NONE, i, i, menuItems[i]);
		}
	}

	// returns the value of the corresponding selected unit(from the context menu)
	private BigDecimal setUnitValue(String UnitName) {
		// A name that matches no entry falls back to a factor of 1.
		BigDecimal temp_bd = new BigDecimal("1");
		// Entries are tried in order and the first match wins, so a name that matches several
		// entries gets the earliest factor. Entries 4 and 7 compare case-sensitively; all the
		// others ignore case.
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

	// assigning all values from the layout to its corresponding variables
	private void initiateAll() {
		// These four arrays supply the default labels used in setDefaultUnit.
		frequency_array = getResources().getStringArray(
				R.array.seriesparallel_rsxsls_frequency_btn);
		rs_array = getResources().getStringArray(
				R.array.seriesparallel_rsxsls_rs_btn);
		ls_array = getResources().getStringArray(
				R.array.seriesparallel_rsxsls_ls_btn);
		xs_array = getResources().getStringArray(
				R.array.seriesparallel_rsxsls_xs_btn);

		ls_txt = (TextView) findViewById(R.id.seriesparallel_rsxsls_ls_txt);
		xs_txt = (TextView) findViewById(R.id.seriesparallel_rsxsls_xs_txt);
		lp_txt = (TextView) findViewById(R.id.seriesparallel_rsxsls_lp_txt);
		xp_txt = (TextView) findViewById(R.id.seriesparallel_rsxsls_xp_txt);
		error_msg_txt = (TextView) findViewById(R.id.seriesparallel_rsxsls_error_txt);

		ls_value = (TextView) findViewById(R.id.seriesparallel_rsxsls_ls_value);
		qs_value = (TextView) findViewById(R.id.seriesparallel_rsxsls_qs_value);
		rp_value = (TextView) findViewById(R.id.seriesparallel_rsxsls_rp_value);
		xp_value = (TextView) findViewById(R.id.seriesparallel_rsxsls_xp_value);
		lp_value = (TextView) findViewById(R.id.seriesparallel_rsxsls_lp_value);
		qp_value = (TextView) findViewById(R.id.seriesparallel_rsxsls_qp_value);
		frequency_value = (EditText) findViewById(R.id.seriesparallel_rsxsls_frequency_value);
		// All three inputs share onEditorAction, so pressing Done in any of them recalculates.
		frequency_value.setOnEditorActionListener(this);
		rs_value = (EditText) findViewById(R.id.seriesparallel_rsxsls_rs_value);
		rs_value.setOnEditorActionListener(this);
		xs_value = (EditText) findViewById(R.id.seriesparallel_rsxsls_xs_value);
		xs_value.setOnEditorActionListener(this);
		frequency_btn = (Button) findViewById(R.id.seriesparallel_rsxsls_frequency_btn);
		rs_btn = (Button) findViewById(R.id.seriesparallel_rsxsls_rs_btn);
		ls_btn = (Button) findViewById(R.id.seriesparallel_rsxsls_ls_btn);
		xs_btn = (Button) findViewById(R.id.seriesparallel_rsxsls_xs_btn);
		rp_btn = (Button) findViewById(R.id.seriesparallel_rsxsls_rp_btn);
		lp_btn = (Button) findViewById(R.id.seriesparallel_rsxsls_lp_btn);
		xp_btn = (Button) findViewById(R.id.seriesparallel_rsxsls_xp_btn);
		calculate_btn = (Button) findViewById(R.id.seriesparallel_rsxsls_calculateimg);
		reset_btn = (ImageView) findViewById(R.id.seriesparallel_rsxsls_resetimg);
		swap_RpXpLp = (ImageView) findViewById(R.id.seriesparallel_rsxsls_swap1img);
		swap_RsLsXs = (ImageView) findViewById(R.id.seriesparallel_rsxsls_swap2img);
		rc_btn = (Button) findViewById(R.id.seriesparallel_rsxsls_homeimg);
		save_icon = (ImageView) findViewById(R.id.save_icon);
		
		//open main page on click of the header
		ImageView header = (ImageView) findViewById(R.id.header);
		header.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),MainActivity.class);
				startActivity(i);
			}
		});
		
		// Registration lets openContextMenu in the click listeners show the unit menus.
		registerForContextMenu(frequency_btn);
		registerForContextMenu(rs_btn);
		registerForContextMenu(ls_btn);
		registerForContextMenu(xs_btn);
		registerForContextMenu(rp_btn);
		registerForContextMenu(lp_btn);
		registerForContextMenu(xp_btn);

		// Marker meaning there is no result yet; while it is present, the swap buttons send an
		// empty string instead of a value.
		ls_bd_result = new BigDecimal("-999999999");
		xp_bd_result = new BigDecimal("-999999999");
		
		// open info screen onclick of info icon
		info_icon = (ImageView) findViewById(R.id.info_icon);
		info_icon.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),InfoActivity.class);
				i.putExtra("activity_name", "RsXsLs");
				startActivity(i);
			}
		});
		// reading all unit values from the xml(resources) folder
		strUnitArray = getResources().getStringArray(R.array.AllUnits);
	}

	// setting click listeners on all menu buttons on the screen
	private void setMenuButtonListeners() {
		calculate_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				calculate();
			}
		});
		rc_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Opens the sibling screen with swap_flag "false", so nothing from this screen is
				// carried over.
				Intent i = new Intent(getApplicationContext(),
						SeriesParallel_RsXsCs.class);
				i.putExtra("swap_flag", "false");
				startActivity(i);
			}
		});

		reset_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				reset();
			}
		});

		swap_RsLsXs.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// start the fade out effect on the screen(text).
				FadeOut();
				// The new screen starts right away, while FadeOut finishes this one when its
				// animation ends.
				Intent i = new Intent(getApplicationContext(),
						SeriesParallel_RsLsXs.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				i.putExtra("swap_flag", "true");
				i.putExtra("frequency_value", frequency_value.getText()
						.toString().trim());
				i.putExtra("rs_value", rs_value.getText().toString().trim());
				// Without a current result, an empty Ls is sent so the next screen does not load
				// the marker value; with one, the full value, not the rounded display.
				if (ls_bd_result.toString().equalsIgnoreCase("-999999999"))
					i.putExtra("ls_value", "");
				else
					i.putExtra("ls_value", ls_bd_result.stripTrailingZeros()
							.toPlainString());
				// this gets the current substituted values in the corresponding
				// fields on current screen
				// and displays it on its respective button on the 'swap from'
				// screen when clicked on swap button
				i.putExtra("frequency_unit", frequency_btn.getText().toString());
				i.putExtra("rs_unit", rs_btn.getText().toString());
				i.putExtra("ls_unit", ls_btn.getText().toString());
				startActivity(i);
			}
		});
		
		// swap to Rp-Xp-Lp screen
		swap_RpXpLp.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// start the fade out effect on the screen(text).
				FadeOut();
				Intent i = new Intent(getApplicationContext(),
						SeriesParallel_RpXpLp.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				i.putExtra("swap_flag", "true");
				i.putExtra("frequency_value", frequency_value.getText()
						.toString().trim());
				// Rp is sent as the text on screen, rounded to round_value digits or in scientific
				// form, while Xp below is sent at full precision.
				i.putExtra("rp_value", rp_value.getText().toString().trim());
				// Same marker check as for Ls. The marker has no fraction digits, so a result
				// computed at scale 20 never prints as the same string.
				if (xp_bd_result.toString().equalsIgnoreCase("-999999999"))
					i.putExtra("xp_value", "");
				else
					i.putExtra("xp_value", xp_bd_result.stripTrailingZeros()
							.toPlainString());
				// this gets the current substituted values in the corresponding
				// fields on current screen
				// and displays it on its respective button on the 'swap from'
				// screen when clicked on swap button
				i.putExtra("frequency_unit", frequency_btn.getText().toString());
				i.putExtra("rp_unit", rp_btn.getText().toString());
				i.putExtra("xp_unit", xp_btn.getText().toString());
				startActivity(i);
			}
		});

		// onclick of frequency secondary button
		frequency_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// clicked_flag is shared state: it is set here, set again from the view tag in
				// onCreateContextMenu, and read in onContextItemSelected.
				clicked_flag = "frequency_btn";
				openContextMenu(v);
			}
		});

		// onclick of rs secondary button
		rs_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				clicked_flag = "rs_btn";
				openContextMenu(v);
			}
		});

		// onclick of ls secondary button
		ls_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				clicked_flag = "ls_btn";
				openContextMenu(v);
			}
		});

		// onclick of xs secondary button
		xs_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				clicked_flag = "xs_btn";
				openContextMenu(v);
			}
		});

		// onclick of rp secondary button
		rp_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				clicked_flag = "rp_btn";
				openContextMenu(v);
			}
		});

		// onclick of lp secondary button
		lp_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				clicked_flag = "lp_btn";
				openContextMenu(v);
			}
		});

		// onclick of xp secondary button
		xp_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				clicked_flag = "xp_btn";
				openContextMenu(v);
			}
		});
		save_icon.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				
				// Saves only when all three inputs parse. Otherwise it shows the blank-fields
				// toast, even for text that is present but not a number.
				String freq = frequency_value.getText().toString().trim();
				String rs = rs_value.getText().toString().trim();
				String xs = xs_value.getText().toString().trim();
				if (isNumber(freq) && isNumber(rs) && isNumber(xs))
					savedata();			
				else
					alert();
			}
		});
	}

	/**
	 * As a side effect, temp_bd_isNumber is set to 0 at the start and holds the parsed value only
	 * when parsing succeeds.
	 */
	private boolean isNumber(String givenStr) {
		temp_bd_isNumber = new BigDecimal("0");
		boolean retval = false;
		try {
			// A null string throws on this call and the exception is caught, so null also gives
			// false. Anything BigDecimal accepts passes, such as "1e3" or "+5".
			if (givenStr.equalsIgnoreCase("")) {
				retval = false;
			} else if (givenStr.equalsIgnoreCase(".")) {
				retval = false;
			} else if (givenStr.equalsIgnoreCase("-")) {
				retval = false;
			} else {
				temp_bd_isNumber = new BigDecimal(givenStr);
				retval = true;
			}
		} catch (Exception e) {

		}
		return retval;
	}
	 /**
	  * Only the Done action is handled: it hides the keyboard and recalculates, and returning true
	  * consumes the event. Other actions return false and keep their default handling.
	  */
	 @Override
	 public boolean onEditorAction(TextView v, int actionId, KeyEvent event){
	        //boolean to check appropriate action has been done or not
	  boolean isEventDone = false;
	  //Check for the appropriate action or not
	  if ( actionId == EditorInfo.IME_ACTION_DONE){
		  //code to hide the key board once "done" is pressed on the keyboard
		  InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
		  imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		  calculate();
	   isEventDone = true;
	  }
	  return isEventDone;
	 }

}
