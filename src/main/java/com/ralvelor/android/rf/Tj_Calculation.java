/*
 * Activity screen that works out a junction temperature from supply power, output power, thermal
 * resistance and heat-sink temperature. onCreate builds the views through initiateAll, sets
 * default units and listeners, and prefills the form from intent extras when swap_flag is "true".
 * Several triggers run checkInputs: the calculate button, the keyboard Done key, the seek bar and
 * a unit choice. It reads the four fields and converts powers to W and the temperature to K. It
 * then computes Pdiss = Psupply − Pout, dT = Rth·Pdiss, Tj = THS + dT and efficiency =
 * Pout/Psupply, and writes each result in its chosen unit. All unit buttons share one context
 * menu, and clicked_flag records which button opened it.
 */
package com.ralvelor.android.rf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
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

public class Tj_Calculation extends MenuOption implements SeekBar.OnSeekBarChangeListener,
		TextView.OnEditorActionListener {
	/**
	 * Editable inputs; their trimmed text is re-read and parsed on every calculation, so the
	 * fields are the only store of the inputs between runs.
	 */
	EditText pout_value, ths_value, rth_value, pdc_value;
	TextView error_msg_txt, pout_txt, ths_txt, rth_txt, pdc_txt, dth_txt,
			tj_txt, pdiss_txt;
	/**
	 * Output fields, written only by checkInputs and cleared by reset.
	 */
	TextView pdiss_value, dt_value, efficiency_value, tj_value;
	Button pdc_btn, pout_btn, pdiss_btn, ths_btn, efficiency_btn, dt_btn,
			tj_btn, rth_btn;
	Button min_efficiency_img, rth_img, thermal_img;
	ImageView reset_btn;
	Button calculate_btn;
	String[] pdc_array, ths_array, efficiency_array, rth_array;
	Bundle intentExtras;
	/**
	 * Unit labels read back from the buttons; clicked_flag also names the button whose context
	 * menu is open, set by a click listener or from the view tag.
	 */
	String pdc_btn_str, pout_btn_str, ths_btn_str, tj_btn_str, rth_btn_str,
			dt_btn_str, efficiency_btn_str, clicked_flag, swap_flag, pdiss_btn_str,
			current_btn_str, voltage_btn_str;
	/**
	 * Working values: the _display variants hold numbers in the unit shown on screen, and the
	 * others hold them in W and K for the arithmetic.
	 */
	BigDecimal pdc_bd, voltage_bd, current_bd, pdc_bd_display,
			voltage_bd_display, pdiss_bd, dt_bd, tj_bd, voltage_bd_unit,
			current_bd_unit, pout_bd, efficiency_bd, ths_bd, rth_bd, dt_bd_display,
			current_bd_display, ths_bd_display, tj_bd_display, rth_bd_display,
			pdiss_bd_display, pout_bd_display, efficiency_bd_display,
			temp_bd_isNumber;
	boolean pdc_bd_flag, efficiency_bd_flag;
	SeekBar seekBar;
	String Psupply,Ths, Pout, Rth, Psupply_unit, Pout_unit, Rth_unit, Ths_unit;// values received through intent extras

	/**
	 * Also the seek bar position; it is the maximum number of fraction digits nf prints, so 2
	 * turns 308.1499 into "308.15".
	 */
	int round_value = 2;//default rounding value is being set here
	TextView seekbar_text;// shows the current seekbar progress

	NumberFormat nf, nf_e;
	ImageView save_icon, icon_tj, info_icon;
	String[] strUnitArray;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.tj_calculation_main_new);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.newwindowtitle);
		overridePendingTransition(0, 0);

		apptitle = (TextView) findViewById(R.id.app_title);
		apptitle.setText(Html.fromHtml("Calculation of Tj"));

		intentExtras = getIntent().getExtras();
		swap_flag = intentExtras.getString("swap_flag");
		initiateAll();

		pdc_txt.setText(Html.fromHtml("P<sub>supply</sub>"));
		pout_txt.setText(Html.fromHtml("P<sub>out</sub>"));
		pdiss_txt.setText(Html.fromHtml("P<sub>diss</sub>"));
		ths_txt.setText(Html.fromHtml("T<sub>HS</sub>"));
		tj_txt.setText(Html.fromHtml("T<sub>j</sub>"));
		rth_txt.setText(Html.fromHtml("R<sub>th</sub>"));
		setDefaultUnit();
		setMenuButtonListeners();

		seekBar = (SeekBar) findViewById(R.id.seekbar);
		// Progress is set before the listener is registered, so this initial value does not
		// trigger a calculation on empty fields.
		seekBar.setProgress(round_value);
		seekbar_text = (TextView) findViewById(R.id.seekbar_text);
		seekbar_text.setText("" + round_value);
		seekBar.setOnSeekBarChangeListener(this);

		// Only the exact text "true", ignoring case, makes the form prefill from a saved record.
		if (swap_flag.equalsIgnoreCase("true")) {
			setSwapValues();
		}
	}

	/**
	 * Each seek bar move changes the rounding and recalculates at once, so the outputs follow the
	 * slider.
	 */
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		seekbar_text.setText("" + progress);
		round_value = progress;
		calculate();
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * Reads the keys that savedata sends. The fields and unit labels are filled only when all four
	 * values parse as numbers; otherwise the form stays empty and nothing is calculated.
	 */
	private void setSwapValues() {
		Psupply = intentExtras.getString("Psupply").trim();
		Pout = intentExtras.getString("Pout").trim();
		Rth = intentExtras.getString("Rth").trim();
		Ths = intentExtras.getString("Ths").trim();
		Psupply_unit = intentExtras.getString("Psupply_unit");
		Pout_unit = intentExtras.getString("Pout_unit");
		Rth_unit = intentExtras.getString("Rth_unit");
		Ths_unit = intentExtras.getString("Ths_unit");
		if (isNumber(Psupply) && isNumber(Pout) && isNumber(Rth)
				&& isNumber(Ths)) {
			pdc_value.setText(Psupply);
			pout_value.setText(Pout);
			rth_value.setText(Rth);
			ths_value.setText(Ths);
			pdc_btn.setText(Psupply_unit);
			pout_btn.setText(Pout_unit);
			rth_btn.setText(Rth_unit);
			ths_btn.setText(Ths_unit);
			calculate();
		}
	}

	// set default unit when starting the screen
	private void setDefaultUnit() {
		// The same array feeds the three power buttons and the ths array feeds the three
		// temperature buttons. checkInputs recognises the labels only as "W", "K" or text
		// containing "C" or "F", so these arrays must hold such labels.
		pdc_btn.setText(pdc_array[0]);
		pout_btn.setText(pdc_array[0]);
		pdiss_btn.setText(pdc_array[0]);
		ths_btn.setText(ths_array[1]);
		tj_btn.setText(ths_array[1]);
		voltage_bd_unit = new BigDecimal("1");
		current_bd_unit = new BigDecimal("1");
		efficiency_btn.setText(efficiency_array[0]);
		rth_btn.setText(rth_array[0]);
		dt_btn.setText(ths_array[0]);
	}

	// called whenever a new calculation is requested
	private void calculate() {
		// A single entry point, so every trigger runs the same validation and formatting path.
		checkInputs();
	}

	// do all the calculation from here
	private boolean checkInputs() {
		// Returns false at the first invalid input, after setting the error text. Output fields
		// from an earlier run are not cleared on that path and keep their old values.
		boolean result= false;
		try{
		// Built again on each run so a new round_value takes effect; grouping is off so 1234.5
		// prints as "1234.5" and not with a separator.
		nf = new DecimalFormat();
		nf.setMaximumFractionDigits(round_value);
		nf.setGroupingUsed(false);

		// The exponent format used when isExponentialFormat accepts a value; it prints one or two
		// fraction digits whatever round_value is.
		nf_e = new DecimalFormat("####E00");
		nf_e.setMinimumIntegerDigits(1);
		nf_e.setMaximumIntegerDigits(4);
		nf_e.setMinimumFractionDigits(1);
		nf_e.setMaximumFractionDigits(2);

		// Any message from the previous run is cleared here so only a failure in this run shows.
		error_msg_txt.setText("");

		// supply power
		String pdc_value_str = pdc_value.getText().toString().trim();
		pdc_btn_str = pdc_btn.getText().toString().trim();
		// In W a leading minus sign is stripped and written back into the field, so a negative
		// supply power cannot be entered. In the other unit the sign is kept and passed to
		// convertPDBMToW.
		if(pdc_btn_str.equalsIgnoreCase("w")){
			pdc_value_str = pdc_value_str.replaceFirst("^-", "");
			pdc_value.setText(pdc_value_str);
		}
		if (isNumber(pdc_value_str) == true) {
			pdc_bd_display = new BigDecimal(pdc_value_str);
			if (pdc_btn_str.equalsIgnoreCase("w")) {
				pdc_bd = pdc_bd_display;
			} else {
				pdc_bd = convertPDBMToW(pdc_bd_display.doubleValue());
				// Psupply is treated as invalid in this unit when convertPDBMToW returns exactly
				// -1.23456789E09.
				if(pdc_bd.doubleValue()==-1.23456789E09){
					error_msg_txt.setText("Invalid Psupply Input...with given unit");
					return result;
				}
			}
		} else {// pdc value invalid
			error_msg_txt.setText("Invalid Psupply Input...");
			return result;
		}
		// Pout follows the same rules as Psupply. A failed conversion here also empties the Pout
		// field.
		String pout_value_str = pout_value.getText().toString().trim();
		pout_btn_str = pout_btn.getText().toString().trim();
		if(pout_btn_str.equalsIgnoreCase("w")){
			pout_value_str = pout_value_str.replaceFirst("^-", "");
			pout_value.setText(pout_value_str);
		}
		if (isNumber(pout_value_str) == true) {
			pout_bd_display = new BigDecimal(pout_value_str);
			if (pout_btn_str.equalsIgnoreCase("w")) {
				pout_bd = pout_bd_display;
			} else {			
				pout_bd = convertPDBMToW(pout_bd_display.doubleValue());
				if(pout_bd.doubleValue()==-1.23456789E09){
					pout_value.setText("");
					error_msg_txt.setText("Invalid Pout Input...with given unit");
					return result;
				}
			}
		} else {// pout value invalid
			error_msg_txt.setText("Invalid Pout Input...");
			 return result;
		}

		String rth_value_str = rth_value.getText().toString().trim();
		// Rth loses a leading minus sign and is used as typed, whatever rth_btn shows.
		rth_value_str = rth_value_str.replaceFirst("^-", "");
		if (isNumber(rth_value_str) == true) {
			rth_bd_display = new BigDecimal(rth_value_str);
			rth_bd = rth_bd_display;
		} else {// rth value is not valid
			error_msg_txt.setText(Html.fromHtml("Invalid R<sub>th</sub> Input..."));
			return result;
		}

		// THS keeps its sign. Example: 25 with a label containing "C" becomes 298.15 K, and 77
		// with one containing "F" becomes (77 + 459.67) / 1.8 = 298.15 K.
		String ths_value_str = ths_value.getText().toString().trim();
		ths_btn_str = ths_btn.getText().toString().trim();
		if (isNumber(ths_value_str) == true) {
			ths_bd_display = new BigDecimal(ths_value_str);
			if (ths_btn_str.equalsIgnoreCase("K")) {
				ths_bd = ths_bd_display;
			} else {
				ths_bd = convertToKelvin(ths_btn_str, ths_bd_display);
			}
		} else {
			error_msg_txt.setText(Html.fromHtml("Invalid T<sub>HS</sub> Input..."));
			return result;
		}

		pdiss_btn_str = pdiss_btn.getText().toString().trim();
		pdc_btn_str = pdc_btn.getText().toString().trim();

		// Worked example: Psupply 10 W and Pout 8 W give Pdiss 2 W. A larger Pout gives a negative
		// Pdiss, which then flows into dT and Tj.
		pdiss_bd = pdc_bd.subtract(pout_bd);
		
		if (pdiss_btn_str.equalsIgnoreCase("w")) {
			pdiss_bd_display = pdiss_bd;
		} else {
			pdiss_bd_display = convertWToPDBM(pdiss_bd.doubleValue());
		}
		// If the conversion gives the -1.23456789E09 marker (Pdiss not above zero), pdiss_value is
		// cleared and the error shown, while dT and Tj are still calculated.
		if (pdiss_bd_display.doubleValue() != -1.23456789E09) {
			if (isExponentialFormat(pdiss_bd_display)) {
				pdiss_value.setText(nf_e.format(pdiss_bd_display.doubleValue()));
			} else {
				pdiss_value.setText(nf.format(pdiss_bd_display));
			}
		} else {
			pdiss_value.setText("");
			error_msg_txt.setText("Pdiss with given unit is not in number range");
		}

		dt_btn_str = dt_btn.getText().toString().trim();
		//calculate deltaT as rth*pdiss
		dt_bd = rth_bd.multiply(pdiss_bd);

		// A difference in °F is the Kelvin difference times 1.8, with no offset.
		dt_bd_display = dt_bd;
		if (dt_btn_str.contains("F")) {
			dt_bd_display = dt_bd.multiply(new BigDecimal("1.8"));
		}
		if (isExponentialFormat(dt_bd_display)) {
			dt_value.setText(nf_e.format(dt_bd_display.doubleValue()));
		} else {
			dt_value.setText(nf.format(dt_bd_display));
		}

		// Tj is summed in kelvin before conversion, so 298.15 K + 10 K = 308.15 K. That shows as
		// 35 in °C and as 308.15 × 1.8 − 459.67 = 95 in °F.
		tj_bd = ths_bd.add(dt_bd);
		
		String tj_btn_str = tj_btn.getText().toString();
		if (tj_btn_str.equalsIgnoreCase("K")) {
			tj_bd_display = tj_bd;
		} else {
			tj_bd_display = convertFromKelvin(tj_btn_str, tj_bd);
		}
		if (isExponentialFormat(tj_bd_display)) {
			tj_value.setText(nf_e.format(tj_bd_display.doubleValue()));
		} else {
			tj_value.setText(nf.format(tj_bd_display));
		}
		
		// The field text is read after any minus sign was removed. Pout 8 and Psupply 10 give 0.8
		// × 100 = 80, printed in percent whatever efficiency_btn shows.
		String temp_psupply = pdc_value.getText().toString().trim();
		if (isNumber(temp_psupply) && isNumber(pout_value_str)) {
			// Skips the division when Psupply is zero, which in double arithmetic would give
			// Infinity or NaN; efficiency_value then keeps its previous text.
			if (pdc_bd.doubleValue() != 0.0) {
				double efficiency_derived = pout_bd.doubleValue()
						/ pdc_bd.doubleValue();
				efficiency_value.setText(nf.format(efficiency_derived * 100.000));
			}
		}
		result= true;
		}catch (Exception e) {
			error_msg_txt.setText("Android Error, Numbers not in the range for further calculations...");
			temp_bd_isNumber = new BigDecimal("-1234567890");
		}
		return result;
	}

	// to create context menu
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle("Select the unit");
		// The layout tags each unit button with its flag: a long press opens this menu too.
		clicked_flag = (String) v.getTag();

		// setning context menu items according to the button clicked
		if (clicked_flag.equalsIgnoreCase("pdc_btn")) {
			setContextMenuItems(menu, getResources().getStringArray(
					R.array.tj_calculation_pdc_btn));
		} else if (clicked_flag.equalsIgnoreCase("pout_btn")) {
			setContextMenuItems(menu, getResources().getStringArray(
					R.array.tj_calculation_pdc_btn));
		} else if (clicked_flag.equalsIgnoreCase("pdiss_btn")) {
			setContextMenuItems(menu, getResources().getStringArray(
					R.array.tj_calculation_pdc_btn));
		} else if (clicked_flag.equalsIgnoreCase("ths_btn")) {
			setContextMenuItems(menu, getResources().getStringArray(
					R.array.tj_calculation_ths_btn));
		} else if (clicked_flag.equalsIgnoreCase("tj_btn")) {
			setContextMenuItems(menu, getResources().getStringArray(
					R.array.tj_calculation_ths_btn));
		} else if (clicked_flag.equalsIgnoreCase("voltage_btn")) {
			setContextMenuItems(menu, getResources().getStringArray(
					R.array.tj_calculation_voltage_btn));
		} else if (clicked_flag.equalsIgnoreCase("current_btn")) {
			setContextMenuItems(menu, getResources().getStringArray(
					R.array.tj_calculation_current_btn));
		} else if (clicked_flag.equalsIgnoreCase("efficiency_btn")) {
			setContextMenuItems(menu, getResources().getStringArray(
					R.array.tj_calculation_efficency_btn));
		} else if (clicked_flag.equalsIgnoreCase("rth_btn")) {
			setContextMenuItems(menu, getResources().getStringArray(
					R.array.tj_calculation_rth_btn));
		} else if (clicked_flag.equalsIgnoreCase("dt_btn")) {
			setContextMenuItems(menu, getResources().getStringArray(
					R.array.tj_calculation_ths_btn));
		}
	}

	// all context menu clicking works from here
	@Override
	public boolean onContextItemSelected(MenuItem item) {

		// The id is the array index given in setContextMenuItems, so menuItems[menuItemIndex] is
		// the label the user picked.
		int menuItemIndex = item.getItemId();
		// pdc_btn context menu selected
		if (clicked_flag.equalsIgnoreCase("pdc_btn")) {
			String[] menuItems = getResources().getStringArray(
					R.array.tj_calculation_pdc_btn);
			String menuItemName = menuItems[menuItemIndex];
			pdc_btn.setText(menuItemName);
			updateAllCF(menuItemName);
		} // pout_btn context menu selected
		else if (clicked_flag.equalsIgnoreCase("pout_btn")) {
			String[] menuItems = getResources().getStringArray(
					R.array.tj_calculation_pdc_btn);
			String menuItemName = menuItems[menuItemIndex];
			pout_btn.setText(menuItemName);
			updateAllCF(menuItemName);
		} // pdiss_btn context menu selected
		else if (clicked_flag.equalsIgnoreCase("pdiss_btn")) {
			String[] menuItems = getResources().getStringArray(
					R.array.tj_calculation_pdc_btn);
			String menuItemName = menuItems[menuItemIndex];
			pdiss_btn.setText(menuItemName);
			updateAllCF(menuItemName);
		} // ths_btn context menu selected
		else if (clicked_flag.equalsIgnoreCase("ths_btn")) {
			String[] menuItems = getResources().getStringArray(
					R.array.tj_calculation_ths_btn);
			String menuItemName = menuItems[menuItemIndex];
			ths_btn.setText(menuItemName);
			updateAllCF(menuItemName);
		} // tj_btn context menu selected
		else if (clicked_flag.equalsIgnoreCase("tj_btn")) {
			String[] menuItems = getResources().getStringArray(
					R.array.tj_calculation_ths_btn);
			String menuItemName = menuItems[menuItemIndex];
			tj_btn.setText(menuItemName);
			updateAllCF(menuItemName);
		} //efficiency context menu selected
		else if (clicked_flag.equalsIgnoreCase("efficiency_btn")) {
			String[] menuItems = getResources().getStringArray(
					R.array.tj_calculation_efficency_btn);
			String menuItemName = menuItems[menuItemIndex];
			efficiency_btn.setText(menuItemName);
		} //rth context menu selected
		else if (clicked_flag.equalsIgnoreCase("rth_btn")) {
			String[] menuItems = getResources().getStringArray(
					R.array.tj_calculation_rth_btn);
			String menuItemName = menuItems[menuItemIndex];
			rth_btn.setText(menuItemName);
			updateAllCF(menuItemName);
		} //dt context menu selected
		else if (clicked_flag.equalsIgnoreCase("dt_btn")) {
			String[] menuItems = getResources().getStringArray(
					R.array.tj_calculation_ths_btn);
			String menuItemName = menuItems[menuItemIndex];
			dt_btn.setText(menuItemName);
			updateAllCF(menuItemName);
		}

		return true;
	}

	/**
	 * Recalculates after a unit change only when all four inputs hold some text. A half-filled
	 * form therefore gets no error message just because a unit was switched.
	 */
	private void updateAllCF(String menuItemName) {
		String temp_psupply, temp_pout, temp_rth, temp_ths;
		temp_psupply = pdc_value.getText().toString().trim();
		temp_pout = pout_value.getText().toString().trim();
		temp_rth = rth_value.getText().toString().trim();
		temp_ths = ths_value.getText().toString().trim();
		if (!temp_pout.equalsIgnoreCase("") && !temp_rth.equalsIgnoreCase("")
				&& !temp_ths.equalsIgnoreCase("")
				&& !temp_psupply.equalsIgnoreCase("")) {
			calculate();
		}
	}

	// loop to set menu items of context menu
	private void setContextMenuItems(ContextMenu menu, String[] menuItems) {
		for (int i = 0; i < menuItems.length; i++) {
			menu.add(Menu.NONE, i, i, menuItems[i]);
		}
	}

	/**
	 * Labels containing neither "C" nor "F" pass the value through unchanged. The result is built
	 * from a double, so it carries binary rounding digits that nf hides when it formats.
	 */
	private BigDecimal convertToKelvin(String c_or_f, BigDecimal conversion_value) {
		double converted_kelvin = conversion_value.doubleValue();
		if (c_or_f.contains("C")) {
			converted_kelvin = conversion_value.doubleValue() + 273.15000;
		} else if (c_or_f.contains("F")) {
			converted_kelvin = ((conversion_value.doubleValue() + 459.67000) / 1.8000000);
		}
		return new BigDecimal(converted_kelvin);
	}

	/**
	 * The inverse of convertToKelvin for the same labels. Example: 308.15 K gives 35 for "C" and
	 * 95 for "F"; any other label returns the kelvin value.
	 */
	private BigDecimal convertFromKelvin(String c_or_f, BigDecimal conversion_value) {
		double converted_value = conversion_value.doubleValue();
		if (c_or_f.contains("C")) {
			converted_value = conversion_value.doubleValue() - 273.15000;
		} else if (c_or_f.contains("F")) {
			converted_value = (conversion_value.doubleValue() * 1.8000000)
					- 459.67000;
		}
		return new BigDecimal(converted_value);
	}

	// initiate all variables and class objects from here
	private void initiateAll() {
		pdc_array = getResources().getStringArray(
				R.array.tj_calculation_pdc_btn);
		ths_array = getResources().getStringArray(
				R.array.tj_calculation_ths_btn);
		efficiency_array = getResources().getStringArray(
				R.array.tj_calculation_efficency_btn);
		rth_array = getResources().getStringArray(R.array.tj_calculation_rth_btn);

		pdc_txt = (TextView) findViewById(R.id.tj_calculation_pdc_txt);
		pout_txt = (TextView) findViewById(R.id.tj_calculation_pout_txt);
		pdiss_txt = (TextView) findViewById(R.id.tj_calculation_pdiss_txt);
		ths_txt = (TextView) findViewById(R.id.tj_calculation_ths_txt);
		tj_txt = (TextView) findViewById(R.id.tj_calculation_tj_txt);
		rth_txt = (TextView) findViewById(R.id.tj_calculation_rth_txt);
		dth_txt = (TextView) findViewById(R.id.tj_calculation_dth_txt);

		save_icon = (ImageView) findViewById(R.id.save_icon);
		pdc_value = (EditText) findViewById(R.id.tj_calculation_pdc_value);
		// Each input field reports keyboard actions to onEditorAction, which recalculates on Done.
		pdc_value.setOnEditorActionListener(this);
		pout_value = (EditText) findViewById(R.id.tj_calculation_pout_value);
		pout_value.setOnEditorActionListener(this);
		pdiss_value = (TextView) findViewById(R.id.tj_calculation_pdiss_value);
		ths_value = (EditText) findViewById(R.id.tj_calculation_ths_value);
		ths_value.setOnEditorActionListener(this);
		efficiency_value = (TextView) findViewById(R.id.tj_calculation_efficiency_value);
		rth_value = (EditText) findViewById(R.id.tj_calculation_rth_value);
		rth_value.setOnEditorActionListener(this);
		dt_value = (TextView) findViewById(R.id.tj_calculation_dth_value);
		error_msg_txt = (TextView) findViewById(R.id.tj_calculation_error_txt);
		tj_value = (TextView) findViewById(R.id.tj_calculation_tj_value);

		pdc_btn = (Button) findViewById(R.id.tj_calculation_pdc_btn);
		pout_btn = (Button) findViewById(R.id.tj_calculation_pout_btn);
		pdiss_btn = (Button) findViewById(R.id.tj_calculation_pdiss_btn);
		ths_btn = (Button) findViewById(R.id.tj_calculation_ths_btn);
		tj_btn = (Button) findViewById(R.id.tj_calculation_tj_btn);
		efficiency_btn = (Button) findViewById(R.id.tj_calculation_efficiency_btn);
		rth_btn = (Button) findViewById(R.id.tj_calculation_rth_btn);
		dt_btn = (Button) findViewById(R.id.tj_calculation_dth_btn);

		calculate_btn = (Button) findViewById(R.id.tj_calculation_calculateimg);
		reset_btn = (ImageView) findViewById(R.id.tj_calculation_resetimg);

		min_efficiency_img = (Button) findViewById(R.id.tj_calculation_swap1img);
		rth_img = (Button) findViewById(R.id.tj_calculation_swap2img);
		thermal_img = (Button) findViewById(R.id.tj_calculation_homeimg);

		icon_tj = (ImageView) findViewById(R.id.icon_tj);

        ImageView header = (ImageView)findViewById(R.id.header);
		header.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),
						MainActivity.class);
				startActivity(i);		
			}
		});	
		
		// initiate all big decimal objects
		pdc_bd = new BigDecimal("-1234567890");
		voltage_bd = new BigDecimal("-1234567890");
		current_bd = new BigDecimal("-1234567890");
		pdiss_bd = new BigDecimal("-1234567890");
		dt_bd = new BigDecimal("-1234567890");
		tj_bd = new BigDecimal("-1234567890");
		voltage_bd = new BigDecimal("-1234567890");
		current_bd = new BigDecimal("-1234567890");

		// register contextmenus from here
		registerForContextMenu(pdc_btn);
		registerForContextMenu(pout_btn);
		registerForContextMenu(pdiss_btn);
		registerForContextMenu(ths_btn);
		registerForContextMenu(tj_btn);
		registerForContextMenu(efficiency_btn);
		registerForContextMenu(rth_btn);
		registerForContextMenu(dt_btn);

		info_icon = (ImageView)findViewById(R.id.info_icon);		
		info_icon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent i = new Intent(getApplicationContext(),
						InfoActivity.class);	
				i.putExtra("activity_name", "Tj");				
				startActivity(i);				
			}
		});
		
		save_icon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				savedata();
			}
		});
		
	}

	// clear all fields and restore the default units
	private void reset() {
		error_msg_txt.setText("");
		pout_value.setText("");
		ths_value.setText("");
		rth_value.setText("");
		pdc_value.setText("");
		pdiss_value.setText("");
		tj_value.setText("");
		efficiency_value.setText("");
		dt_value.setText("");
		setDefaultUnit();
	}

	// set all click listeners to the buttons
	private void setMenuButtonListeners() {

		icon_tj.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent i = new Intent(getApplicationContext(),
						InfoActivity.class);	
				i.putExtra("activity_name", "Icon_Tj");				
				startActivity(i);				
			}
		});	
		
		calculate_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				calculate();
			}
		});

		reset_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				reset();
			}
		});
		
		pdc_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// The flag is set before the menu opens, because onCreateContextMenu and
				// onContextItemSelected both branch on it.
				clicked_flag = "pdc_btn";
				openContextMenu(view);
			}
		});
		pout_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				clicked_flag = "pout_btn";
				openContextMenu(view);
			}
		});
		pdiss_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				clicked_flag = "pdiss_btn";
				openContextMenu(view);
			}
		});

		ths_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				clicked_flag = "ths_btn";
				openContextMenu(view);
			}
		});

		tj_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				clicked_flag = "tj_btn";
				openContextMenu(view);
			}
		});

		efficiency_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				clicked_flag = "efficiency_btn";
				openContextMenu(view);
			}
		});
		rth_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				clicked_flag = "rth_btn";
				openContextMenu(view);
			}
		});
		dt_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				clicked_flag = "dt_btn";
				openContextMenu(view);
			}
		});
		// Each navigation button starts another calculator with swap_flag "false"; this screen
		// prefills only when it receives "true".
		min_efficiency_img.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent i = new Intent(getApplicationContext(),
						Min_Efficiency.class);
				i.putExtra("swap_flag", "false");
				startActivity(i);
			}
		});
		rth_img.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent i = new Intent(getApplicationContext(),
						Rth_Calculation.class);
				i.putExtra("swap_flag", "false");
				startActivity(i);
			}
		});
		thermal_img.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent i = new Intent(getApplicationContext(),
						Thermal_Efficiency.class);
				i.putExtra("swap_flag", "false");
				startActivity(i);
			}
		});
	}

	// check the given string is number or not
	private boolean isNumber(String givenStr) {
		boolean flag = false;
		temp_bd_isNumber = new BigDecimal("0");
		try {
			if (givenStr.equalsIgnoreCase("")) {
				flag = false;
			}else if(givenStr.equalsIgnoreCase(".")){
				flag = false;
			}else if(givenStr.equalsIgnoreCase("-")){
				flag = false;
			}else {
				temp_bd_isNumber = new BigDecimal(givenStr);
				flag = true;
			}
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}

	/**
	 * Sends the raw field text and the unit labels, not converted values. The keys are the ones
	 * setSwapValues reads, so a record sent back with swap_flag "true" restores the same form.
	 */
	private void savedata() {
		
		String temp_psupply, temp_pout, temp_rth, temp_ths;
		temp_psupply = pdc_value.getText().toString().trim();
		temp_pout = pout_value.getText().toString().trim();
		temp_rth = rth_value.getText().toString().trim();
		temp_ths = ths_value.getText().toString().trim();
		
		// All four inputs must parse; a blank or malformed field shows the toast and nothing is
		// saved.
		if (isNumber(temp_psupply)&& isNumber(temp_pout)&& isNumber(temp_rth)&& isNumber(temp_ths)) {
			Intent i = new Intent(getApplicationContext(), Preference_Data.class);
			i.putExtra("activity_name", "Tj");
			i.putExtra("Psupply", temp_psupply);
			i.putExtra("Psupply_unit", pdc_btn.getText().toString());
			i.putExtra("Pout", temp_pout);
			i.putExtra("Pout_unit", pout_btn.getText().toString());
			i.putExtra("Rth", temp_rth);
			i.putExtra("Rth_unit", rth_btn.getText().toString());
			i.putExtra("Ths", temp_ths);
			i.putExtra("Ths_unit", ths_btn.getText().toString());

			startActivity(i);
		} else {
			alert();
		}

	}

	// toast for alert function
	private void alert() {
		Toast toast = Toast.makeText(this, "Fields are blank!!!!",
				Toast.LENGTH_LONG);
		toast.show();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean result = false;
		// Only the Done action is handled and consumed. Other actions return false so the default
		// handling still runs.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			//to hide the keyboard from the screen
			InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			// The keyboard is hidden before recalculating, so the results it would cover become
			// visible.
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			calculate();
			result = true;
		}
		return result;
	}
}
