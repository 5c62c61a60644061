/*
 * Converts among VSWR, return loss and reflection coefficient, and from the entered value also
 * derives mismatch loss, plus impedance and admittance scaled from two characteristic values.
 * Three mode buttons rewrite the labels, and calculate() picks every formula by reading that label
 * text back, so the label strings act as the shared mode state. The five output steps run in a
 * fixed order: later steps parse the formatted text of earlier outputs, so rounding carries
 * forward. A seek bar sets the number of decimal places and recalculates. When launched with a
 * swap flag, the screen is prefilled from the extras that savedata() sends out.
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
import java.text.NumberFormat;
import java.util.Locale;

/**
 * The activity is itself the seek-bar listener and the editor-action listener for all three input
 * fields, so slider moves and the keyboard Done key both end in calculate().
 */
public class VSWR extends MenuOption implements SeekBar.OnSeekBarChangeListener, TextView.OnEditorActionListener {

	/**
	 * Kept from onCreate so that setSwapValues can read the prefill values later.
	 */
	Bundle extras;
	String swap_flag;

	SeekBar seekBar;

	TextView apptitle, seekbar_text, alert_txt;
	TextView primary_input_txt, first_output_txt, second_output_txt;
	TextView primary_input_unit, char_imp_unit, char_adm_unit, first_output_unit, second_output_unit, mismatch_loss_unit,
			impedance_unit, admittance_unit;

	EditText primary_input_value, char_imp_value, char_adm_value;
	TextView first_output_value, second_output_value, mismatch_loss_value, impedance_value, admittance_value;

	Button vswr_btn, return_loss_btn, refl_coeff_btn;

	// Bottom Menu Buttons
	Button calculate_btn, ratio, distance, power;
	// Layout Buttons
	ImageView save_icon, info_icon, reset_icon;

	/**
	 * Decimal places for every output; also the seek bar's starting position.
	 */
	int round_value = 2;
	/**
	 * Rebuilt on each valid calculation, so the output methods run only after calculate() has set
	 * it.
	 */
	NumberFormat nf;
	/**
	 * Prefill values read from the launching intent when swap_flag is "true".
	 */
	String input1_name, input1_value, input2_value, input3_value;
	String[] unit_array;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.vswr_main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.newwindowtitle);
		overridePendingTransition(0, 0);

		apptitle = (TextView) findViewById(R.id.app_title);
		apptitle.setText("VSWR");

		// Receiving swap flag
		extras = getIntent().getExtras();
		// Expects the launching intent to carry a swap_flag string; the menu buttons here pass
		// "false" to the sibling screens in the same way.
		swap_flag = extras.getString("swap_flag");

		// initiateAll must run first: the listener setup and button-state lines below use the
		// views it looks up.
		initiateAll();
		setMenuButtonListeners();

		seekBar = (SeekBar) findViewById(R.id.seekbar);
		seekBar.setProgress(round_value);
		seekbar_text = (TextView) findViewById(R.id.seekbar_text);
		seekbar_text.setText(String.valueOf(round_value));

		seekBar.setOnSeekBarChangeListener(this);
		vswr_btn.setEnabled(false);
		vswr_btn.setBackgroundResource(R.drawable.btn_bg_gray_p);
		return_loss_btn.setEnabled(true);
		return_loss_btn.setBackgroundResource(R.drawable.background_selector);
		refl_coeff_btn.setEnabled(true);
		refl_coeff_btn.setBackgroundResource(R.drawable.background_selector);

		primary_input_txt.setText("VSWR");
		first_output_txt.setText("Return Loss");
		second_output_txt.setText("Reflection Coefficient");

		primary_input_unit.setText(":1");
		first_output_unit.setText("dB");
		second_output_unit.setText("");

		// Runs after the VSWR defaults are in place, so each prefill branch only overrides what
		// differs.
		if (swap_flag.equalsIgnoreCase("true")) {
			setSwapValues();
		}

	}

	/**
	 * Restores a saved entry: input1_name is the primary label that savedata() copied, and
	 * matching it selects the mode before the values are filled in and computed.
	 */
	private void setSwapValues() {
		input1_name = extras.getString("input1_name");
		input1_value = extras.getString("input1_value");
		input2_value = extras.getString("input2_value");
		input3_value = extras.getString("input3_value");

		// This branch leaves the backgrounds alone because onCreate has already drawn the VSWR
		// mode.
		if (input1_name.equalsIgnoreCase("VSWR")) {
			vswr_btn.setEnabled(false);
			return_loss_btn.setEnabled(true);
			refl_coeff_btn.setEnabled(true);

			primary_input_txt.setText("VSWR");
			first_output_txt.setText("Return Loss");
			second_output_txt.setText("Reflection Coefficient");

			primary_input_value.setText(input1_value);
			char_imp_value.setText(input2_value);
			char_adm_value.setText(input3_value);

			primary_input_unit.setText(":1");
			first_output_unit.setText("dB");
			second_output_unit.setText("");
			calculate();

		} else if (input1_name.equalsIgnoreCase("Return Loss")) {
			vswr_btn.setEnabled(true);
			vswr_btn.setBackgroundResource(R.drawable.background_selector);
			return_loss_btn.setEnabled(false);
			return_loss_btn.setBackgroundResource(R.drawable.btn_bg_gray_p);
			refl_coeff_btn.setEnabled(true);

			primary_input_txt.setText("Return Loss");
			first_output_txt.setText("VSWR");
			second_output_txt.setText("Reflection Coefficient");

			primary_input_value.setText(input1_value);
			char_imp_value.setText(input2_value);
			char_adm_value.setText(input3_value);

			primary_input_unit.setText("dB");
			first_output_unit.setText(":1");
			second_output_unit.setText("");
			calculate();

		} else if (input1_name.equalsIgnoreCase("Reflection Coefficient")) {
			vswr_btn.setEnabled(true);
			vswr_btn.setBackgroundResource(R.drawable.background_selector);
			return_loss_btn.setEnabled(true);
			refl_coeff_btn.setEnabled(false);
			refl_coeff_btn.setBackgroundResource(R.drawable.btn_bg_gray_p);

			primary_input_txt.setText("Reflection Coefficient");
			first_output_txt.setText("VSWR");
			second_output_txt.setText("Return Loss");

			primary_input_value.setText(input1_value);
			char_imp_value.setText(input2_value);
			char_adm_value.setText(input3_value);

			primary_input_unit.setText("");
			first_output_unit.setText(":1");
			second_output_unit.setText("dB");
			calculate();
		}

	}

	/**
	 * Looks up every view, sets the fixed unit labels and wires the header, reset, info and three
	 * mode buttons.
	 */
	private void initiateAll() {

		unit_array = getResources().getStringArray(R.array.seriesparallel_rplpxp_xp_btn);

		vswr_btn = (Button) findViewById(R.id.vswr_calculation_vswrbtn);
		return_loss_btn = (Button) findViewById(R.id.vswr_calculation_returnlossbtn);
		refl_coeff_btn = (Button) findViewById(R.id.vswr_calculation_refcoeffbtn);

		alert_txt = (TextView) findViewById(R.id.alert_msg_txt);

		primary_input_txt = (TextView) findViewById(R.id.vswr_primary_input_txt);
		first_output_txt = (TextView) findViewById(R.id.vswr_first_output_txt);
		second_output_txt = (TextView) findViewById(R.id.vswr_second_output_txt);

		first_output_value = (TextView) findViewById(R.id.vswr_first_output_value);
		second_output_value = (TextView) findViewById(R.id.vswr_second_output_value);
		mismatch_loss_value = (TextView) findViewById(R.id.vswr_mismatch_loss_value);
		impedance_value = (TextView) findViewById(R.id.vswr_impedance_value);
		admittance_value = (TextView) findViewById(R.id.vswr_admittance_value);

		primary_input_value = (EditText) findViewById(R.id.vswr_primary_input_value);
		primary_input_value.setOnEditorActionListener(this);
		char_imp_value = (EditText) findViewById(R.id.vswr_char_imp_value);
		char_imp_value.setOnEditorActionListener(this);
		char_adm_value = (EditText) findViewById(R.id.vswr_char_adm_value);
		char_adm_value.setOnEditorActionListener(this);

		primary_input_unit = (TextView) findViewById(R.id.vswr_primary_input_btn);
		char_imp_unit = (TextView) findViewById(R.id.vswr_char_imp_btn);
		char_adm_unit = (TextView) findViewById(R.id.vswr_char_adm_btn);
		first_output_unit = (TextView) findViewById(R.id.vswr_first_output_btn);
		second_output_unit = (TextView) findViewById(R.id.vswr_second_output_btn);
		mismatch_loss_unit = (TextView) findViewById(R.id.vswr_mismatch_loss_btn);
		impedance_unit = (TextView) findViewById(R.id.vswr_impedance_btn);
		admittance_unit = (TextView) findViewById(R.id.vswr_admittance_btn);

		// Impedance fields show element 1 of the string array and admittance fields show "s".
		char_imp_unit.setText(unit_array[1]);
		char_adm_unit.setText("s");
		mismatch_loss_unit.setText("dB");
		impedance_unit.setText(unit_array[1]);
		admittance_unit.setText("s");

		// Bottom menu icons.
		calculate_btn = (Button) findViewById(R.id.vswr_calculateimg);
		ratio = (Button) findViewById(R.id.vswr_ratio_img);
		distance = (Button) findViewById(R.id.vswr_distance_img);
		power = (Button) findViewById(R.id.vswr_power_img);

		// Layout icons
		info_icon = (ImageView) findViewById(R.id.info_icon);
		save_icon = (ImageView) findViewById(R.id.save_icon);
		reset_icon = (ImageView) findViewById(R.id.vswr_calculation_resetimg);

		ImageView header = (ImageView) findViewById(R.id.header);
		header.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), MainActivity.class);
				startActivity(i);
			}
		});

		reset_icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				reset();
			}
		});

		info_icon.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				Intent i = new Intent(getApplicationContext(), InfoActivity.class);
				i.putExtra("activity_name", "VSWR");
				startActivity(i);
			}
		});

		// Mode switch. It clears the primary input and all outputs but keeps the characteristic
		// impedance and admittance, and it does not recalculate. The label text set here must
		// match the strings that checkInputs and the calculate_output methods compare against.
		vswr_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				alert_txt.setText("");

				primary_input_value.setText("");
				first_output_value.setText("");
				second_output_value.setText("");
				mismatch_loss_value.setText("");
				impedance_value.setText("");
				admittance_value.setText("");

				vswr_btn.setEnabled(false);
				vswr_btn.setBackgroundResource(R.drawable.btn_bg_gray_p);
				return_loss_btn.setEnabled(true);
				return_loss_btn.setBackgroundResource(R.drawable.background_selector);
				refl_coeff_btn.setEnabled(true);
				refl_coeff_btn.setBackgroundResource(R.drawable.background_selector);

				primary_input_txt.setText("VSWR");
				first_output_txt.setText("Return Loss");
				second_output_txt.setText("Reflection Coefficient");

				primary_input_unit.setText(":1");
				first_output_unit.setText("dB");
				second_output_unit.setText("");

			}
		});
		return_loss_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				alert_txt.setText("");

				primary_input_value.setText("");
				first_output_value.setText("");
				second_output_value.setText("");
				mismatch_loss_value.setText("");
				impedance_value.setText("");
				admittance_value.setText("");

				vswr_btn.setEnabled(true);
				vswr_btn.setBackgroundResource(R.drawable.background_selector);
				return_loss_btn.setEnabled(false);
				return_loss_btn.setBackgroundResource(R.drawable.btn_bg_gray_p);
				refl_coeff_btn.setEnabled(true);
				refl_coeff_btn.setBackgroundResource(R.drawable.background_selector);

				primary_input_txt.setText("Return Loss");
				first_output_txt.setText("VSWR");
				second_output_txt.setText("Reflection Coefficient");

				primary_input_unit.setText("dB");
				first_output_unit.setText(":1");
				second_output_unit.setText("");
			}
		});
		refl_coeff_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				alert_txt.setText("");

				primary_input_value.setText("");
				first_output_value.setText("");
				second_output_value.setText("");
				mismatch_loss_value.setText("");
				impedance_value.setText("");
				admittance_value.setText("");

				vswr_btn.setEnabled(true);
				vswr_btn.setBackgroundResource(R.drawable.background_selector);
				return_loss_btn.setEnabled(true);
				return_loss_btn.setBackgroundResource(R.drawable.background_selector);

				refl_coeff_btn.setEnabled(false);
				refl_coeff_btn.setBackgroundResource(R.drawable.btn_bg_gray_p);

				primary_input_txt.setText("Reflection Coefficient");
				first_output_txt.setText("VSWR");
				second_output_txt.setText("Return Loss");

				primary_input_unit.setText("");
				first_output_unit.setText(":1");
				second_output_unit.setText("dB");
			}
		});

	}

	/**
	 * Unlike the mode buttons, this also clears the two characteristic values; the current mode
	 * and its labels stay as they are.
	 */
	private void reset() {
		alert_txt.setText("");
		primary_input_value.setText("");
		char_imp_value.setText("");
		char_adm_value.setText("");
		first_output_value.setText("");
		second_output_value.setText("");
		mismatch_loss_value.setText("");
		impedance_value.setText("");
		admittance_value.setText("");
	}

	/**
	 * Validates all three fields, range-checks the primary value, then fills the five outputs in
	 * order; any failure leaves a message in alert_txt and skips the output steps.
	 */
	private void calculate() {

		alert_txt.setText("");

		// Each of the three inputs must be a number before anything is parsed; checkInputs only
		// range-checks the primary value.
		if (!isNumber(primary_input_value.getText().toString().trim())) {
			alert_txt.setText("Please provide input...");
		} else if (!isNumber(char_imp_value.getText().toString().trim())) {
			alert_txt.setText("Please provide input...");
		} else if (!isNumber(char_adm_value.getText().toString().trim())) {
			alert_txt.setText("Please provide input...");
		}

		else if (checkInputs()) {
			nf = NumberFormat.getInstance(Locale.US);
			nf.setMaximumFractionDigits(round_value);
			// US symbols, whatever the device locale, and grouping off, because calculate_output2,
			// 3, 4 and 5 parse these formatted outputs back with Double.parseDouble.
			nf.setGroupingUsed(false);

			calculate_output1();
			calculate_output2();
			calculate_output3();
			calculate_output4();
			calculate_output5();
		}
	}

	/**
	 * Range check chosen by the primary label: a coefficient must be within 0 to 1 inclusive, and
	 * return loss and VSWR must be at least 1. A label that matches none of the three passes.
	 */
	private boolean checkInputs() {
		boolean output = false;

		String primary_input = primary_input_txt.getText().toString();
		if (primary_input_value.getText().length() > 0) {

			// The text here is untrimmed, but Double.parseDouble ignores leading and trailing
			// whitespace, so it accepts what isNumber accepted after trimming.
			double inputValue1 = Double.parseDouble(primary_input_value.getText().toString());

			if (primary_input.equalsIgnoreCase("Reflection Coefficient")) {
				if (inputValue1 > 1 || inputValue1 < 0) {
					alert_txt.setText("Reflection Coefficient value can be 0 to 1. \n Please enter right value");
				} else {
					output = true;
				}
			} else if (primary_input.equalsIgnoreCase("Return Loss")) {
				if (inputValue1 < 1) {
					alert_txt.setText("Return Loss value can be 1 to infinity. \n Please enter right value");
				} else {
					output = true;
				}
			} else if (primary_input.equalsIgnoreCase("VSWR")) {
				if (inputValue1 < 1) {
					alert_txt.setText(" VSWR value can be 1 to infinity. \n Please enter right value");
				} else {
					output = true;
				}
			} else {
				output = true;
			}

		} else {
			alert();
		}

		return output;
	}

	/**
	 * Fills the first output. VSWR mode gives return loss, and the other two modes give VSWR.
	 */
	private void calculate_output1() {
		String primary_input = primary_input_txt.getText().toString();

		double inputValue1 = Double.parseDouble(primary_input_value.getText().toString());
		double outputValue = 0;

		if (primary_input.equalsIgnoreCase("VSWR")) {
			// VSWR 2 gives 20·log10(3/1) = 9.54 dB.
			outputValue = 20 * Math.log10((inputValue1 + 1) / (inputValue1 - 1));
		} else if (primary_input.equalsIgnoreCase("Return Loss")) {
			// Return loss 20 dB: 10^(20/20) = 10, so VSWR = 11/9 = 1.2222, shown as 1.22 with 2
			// decimals.
			outputValue = (1 + (Math.pow(10, (inputValue1 / 20)))) / ((Math.pow(10, (inputValue1 / 20))) - 1);
		} else if (primary_input.equalsIgnoreCase("Reflection Coefficient")) {
			// A coefficient of 1 leaves the output at 0
			if (inputValue1 != 1) {
				outputValue = (1 + inputValue1) / (1 - inputValue1);
			}

		}

		first_output_value.setText(nf.format(outputValue));

	}

	/**
	 * Fills the second output: the reflection coefficient in VSWR and Return Loss modes, and
	 * return loss in Reflection Coefficient mode.
	 */
	private void calculate_output2() {
		String primary_input = primary_input_txt.getText().toString();

		double outputValue = 0;
		double inputValue1 = Double.parseDouble(primary_input_value.getText().toString());

		if (primary_input.equalsIgnoreCase("VSWR")) {
			// VSWR 2 gives |1/3| = 0.33.
			outputValue = Math.abs((inputValue1 - 1) / (1 + inputValue1));
		} else if (primary_input.equalsIgnoreCase("Return Loss")) {
			// Parses the VSWR that calculate_output1 has already formatted, so that step must run
			// first, and its rounding feeds in. With 1.22 the result is 0.22/2.22 = 0.0991, shown
			// as 0.1.
			double output1 = Double.parseDouble(first_output_value.getText().toString());
			outputValue = Math.abs((output1 - 1) / (1 + output1));
		} else if (primary_input.equalsIgnoreCase("Reflection Coefficient")) {
			// Coefficient 0.5 gives −20·log10(0.5) = 6.02 dB.
			outputValue = -20 * Math.log10(inputValue1);
		}
		second_output_value.setText(nf.format(outputValue));
	}

	/**
	 * Mismatch loss −10·log10(1 − Γ²), with Γ taken from VSWR: the input in VSWR mode, or
	 * otherwise the VSWR shown as the first output.
	 */
	private void calculate_output3() {
		String primary_input = primary_input_txt.getText().toString();
		String first_output = first_output_txt.getText().toString();

		double outputValue = 0;
		double inputValue1 = Double.parseDouble(primary_input_value.getText().toString());

		if (primary_input.equalsIgnoreCase("VSWR")) {
			double r1 = (inputValue1 - 1) / (1 + inputValue1);
			double r2 = Math.pow(r1, 2);
			// VSWR 2: Γ = 1/3, Γ² = 0.111, so −10·log10(0.889) = 0.51 dB.
			outputValue = -10 * (Math.log10(1 - r2));
		} else if (first_output.equalsIgnoreCase("VSWR")) {
			double output1 = Double.parseDouble(first_output_value.getText().toString());
			double r1 = (output1 - 1) / (1 + output1);
			double r2 = Math.pow(r1, 2);
			outputValue = -10 * (Math.log10(1 - r2));
		}

		mismatch_loss_value.setText(nf.format(outputValue));
	}

	/**
	 * Impedance Z0·(1+Γ)/(1−Γ), where Z0 is the characteristic impedance field.
	 */
	private void calculate_output4() {
		String second_output = second_output_txt.getText().toString();
		double outputValue;
		double input2 = Double.parseDouble(char_imp_value.getText().toString());

		// In VSWR and Return Loss modes the coefficient is taken from the rounded second output.
		// VSWR 2 with Z0 = 50 uses 0.33: 50·1.33/0.67 = 99.25.
		if (second_output.equalsIgnoreCase("Reflection Coefficient")) {
			double output2 = Double.parseDouble(second_output_value.getText().toString());
			outputValue = input2 * ((1 + output2) / (1 - output2));
		} else {
			// Reached only in Reflection Coefficient mode, where the primary input is itself Γ.
			double input1 = Double.parseDouble(primary_input_value.getText().toString());
			outputValue = input2 * ((1 + input1) / (1 - input1));
		}

		impedance_value.setText(nf.format(outputValue));
	}

	/**
	 * Admittance Y0·(1−Γ)/(1+Γ), taking Γ by the same rule as calculate_output4.
	 */
	private void calculate_output5() {
		String second_output = second_output_txt.getText().toString();
		double outputValue;
		double input3 = Double.parseDouble(char_adm_value.getText().toString());

		if (second_output.equalsIgnoreCase("Reflection Coefficient")) {
			double output2 = Double.parseDouble(second_output_value.getText().toString());
			// Y0 = 0.02 with Γ shown as 0.33: 0.02·0.67/1.33 = 0.0101, shown as 0.01.
			outputValue = input3 * ((1 - output2) / (1 + output2));
		} else {
			double input1 = Double.parseDouble(primary_input_value.getText().toString());
			outputValue = input3 * ((1 - input1) / (1 + input1));
		}
		admittance_value.setText(nf.format(outputValue));
	}

	private void alert() {
		Toast toast = Toast.makeText(this, "Fields are Blank!!!!", Toast.LENGTH_LONG);
		toast.show();

	}

	/**
	 * The three sibling screens receive swap_flag "false", so they open without prefill; save
	 * hands off to savedata().
	 */
	private void setMenuButtonListeners() {

		calculate_btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				calculate();
			}
		});

		ratio.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				Intent i = new Intent(getApplicationContext(), Unit_Ratio.class);
				i.putExtra("swap_flag", "false");
				startActivity(i);
			}
		});

		power.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				Intent i = new Intent(getApplicationContext(), Unit_Power.class);
				i.putExtra("swap_flag", "false");
				startActivity(i);
			}
		});
		distance.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				Intent i = new Intent(getApplicationContext(), Unit_Distance.class);
				i.putExtra("swap_flag", "false");
				startActivity(i);
			}
		});

		save_icon.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				savedata();
			}
		});
	}

	/**
	 * Holds the value from the most recent isNumber parse; it is reset to zero at each call.
	 */
	BigDecimal temp_bd_isNumber;

	/**
	 * True only for text that BigDecimal can parse. Callers pass trimmed text.
	 */
	private boolean isNumber(String givenStr) {
		temp_bd_isNumber = new BigDecimal("0");
		boolean output = false;
		try {
			// Empty text, a lone "." and a lone "-" are rejected up front. For anything else, a
			// NumberFormatException from BigDecimal is swallowed by the catch, which leaves output
			// false.
			if (givenStr.equalsIgnoreCase("")) {
				output = false;
			} else if (givenStr.equalsIgnoreCase(".")) {
				output = false;
			} else if (givenStr.equalsIgnoreCase("-")) {
				output = false;
			} else {
				temp_bd_isNumber = new BigDecimal(givenStr);
				output = true;
			}
		} catch (Exception e) {
		}
		return output;
	}

	/**
	 * Sends the current label and the three trimmed inputs to Preference_Data under the same keys
	 * that setSwapValues reads back. Nothing is sent unless all three inputs are numbers.
	 */
	private void savedata() {
		String temp_input1_name = primary_input_txt.getText().toString();
		String temp_input1_value = primary_input_value.getText().toString().trim();
		String temp_char_imp = char_imp_value.getText().toString().trim();
		String temp_char_adm = char_adm_value.getText().toString().trim();

		if (isNumber(temp_input1_value) && isNumber(temp_char_imp) && isNumber(temp_char_adm)) {

			Intent i = new Intent(getApplicationContext(), Preference_Data.class);
			i.putExtra("activity_name", "VSWR");
			i.putExtra("input1_name", temp_input1_name);
			i.putExtra("input1_value", temp_input1_value);
			i.putExtra("input2_value", temp_char_imp);
			i.putExtra("input3_value", temp_char_adm);
			startActivity(i);
		} else {
			alert();
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekbar, int progress, boolean fromuser) {
		seekbar_text.setText(String.valueOf(progress));
		round_value = progress;
		calculate();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the Done action hides the keyboard and recalculates, and returning true consumes
		// it; other actions return false so the default handling still runs.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			calculate();
			return true;
		}
		return false;
	}

}
