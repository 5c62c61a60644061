/*
 * Computes a thermal resistance, Rth = (Tj − THS) / (Psupply − Pout), from four typed values, each
 * with a unit chosen from a context menu, and also shows Pdiss, ΔT and efficiency. Every
 * recalculation goes through calculate() into checkInputs(). It is started by the calculate
 * button, the keyboard's Done action, a seekbar move, most unit changes, and a prefill when the
 * starting Intent's swap_flag is "true". checkInputs writes its intermediate results into shared
 * BigDecimal fields and formats them with round_value fraction digits. clicked_flag carries the
 * chosen unit button from onCreateContextMenu to onContextItemSelected.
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
import android.view.View.OnClickListener;
import android.view.Window;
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
 * Acts as its own seekbar listener for the decimal-places control and its own editor-action
 * listener for the four input fields.
 */
public class Rth_Calculation extends MenuOption implements OnSeekBarChangeListener, OnEditorActionListener {

	Button thermal_img, tj_img, min_efficiency_img, efficiency_btn, pout_btn, pdiss_btn, pdc_btn, ths_btn, rth_btn;
	Button calculate_btn, tj_btn;
	ImageView reset_btn, info_icon;
	TextView pdc_txt, pout_txt, pdiss_txt, ths_txt, tj_txt, rth_txt, error_msg_txt, dth_txt, seekbar_text;
	TextView efficiency_value, pdiss_value, rth_value, dt_value;
	EditText pdc_value, pout_value, ths_value, tj_value;
	Bundle intentExtras;
	String Psupply, Pout, Tj, Ths, Ths_unit, Tj_unit, Psupply_unit, Pout_unit;
	String swap_flag;
	BigDecimal pdiss_bd_display, pdiss_bd, pdc_bd_display, pdc_bd, pout_bd_display, pout_bd;
	BigDecimal ths_bd_display, ths_bd, tj_bd_display, tj_bd, dt_bd_display, dt_bd;
	BigDecimal rth_bd_display, rth_bd, efficiency_bd_display, efficiency_bd, voltage_bd_display, voltage_bd;
	BigDecimal voltage_bd_unit, current_bd_display, current_bd, current_bd_unit;
	BigDecimal temp_bd_isNumber;
	Button dt_btn;
	String clicked_flag, current_btn_str, rth_btn_str, efficiency_btn_str, dt_btn_str, pout_btn_str, pdiss_btn_str,
	pdc_btn_str, ths_btn_str, tj_btn_str, voltage_btn_str;
	NumberFormat nf, nf_e;
	String[] pdc_array, ths_array, efficiency_array, rth_array, strUnitArray;
	SeekBar seekBar;
	/**
	 * Maximum fraction digits for plain-format results; the seekbar changes it and checkInputs
	 * reads it on every run.
	 */
	int round_value = 2;
	boolean efficiency_bd_flag, pdc_bd_flag;
	ImageView save_icon, icon_rth;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.rth_calculation_main_new);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.newwindowtitle);
		overridePendingTransition(0, 0);
		apptitle = (TextView) findViewById(R.id.app_title);
		apptitle.setText(Html.fromHtml("Calculation of Rth"));

		// The starting Intent is expected to carry a "swap_flag" extra; the sibling screens opened
		// from this one pass "false".
		intentExtras =getIntent().getExtras();
		swap_flag=intentExtras.getString("swap_flag");

		// initiateAll must run first, because setDefaultUnit and setMenuButtonListeners use the
		// arrays and views it loads.
		initiateAll();
		pdc_txt.setText(Html.fromHtml("P<sub>supply</sub>"));
		pout_txt.setText(Html.fromHtml("P<sub>out</sub>"));
		pdiss_txt.setText(Html.fromHtml("P<sub>diss</sub>"));
		ths_txt.setText(Html.fromHtml("T<sub>HS</sub>"));
		tj_txt.setText(Html.fromHtml("T<sub>j</sub>"));
		rth_txt.setText(Html.fromHtml("R<sub>th</sub>"));

		setDefaultUnit();

		setMenuButtonListeners();

		seekBar=(SeekBar)findViewById(R.id.seekbar);
		// The progress is set before the listener is attached, so this initial value does not
		// trigger a calculation.
		seekBar.setProgress(round_value);
		seekbar_text=(TextView)findViewById(R.id.seekbar_text);
		seekbar_text.setText(String.valueOf(round_value));
		seekBar.setOnSeekBarChangeListener(this);
		if(swap_flag.equalsIgnoreCase("true"))
		{
			setSwapValues();	
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekbar, int progress, boolean fromuser) {
		seekbar_text.setText(String.valueOf(progress));
		round_value=progress;
		calculate();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {}

	/**
	 * Restores a saved set of inputs: values are trimmed, unit labels are used as given. Nothing
	 * is filled unless all four values parse as numbers, so a partial set leaves the screen at its
	 * defaults.
	 */
	private void setSwapValues() {

		Psupply=intentExtras.getString("Psupply").trim();
		Pout=intentExtras.getString("Pout").trim();
		Tj=intentExtras.getString("Tj").trim();
		Ths=intentExtras.getString("Ths").trim();

		Psupply_unit=intentExtras.getString("Psupply_unit");
		Pout_unit=intentExtras.getString("Pout_unit");
		Tj_unit=intentExtras.getString("Tj_unit");
		Ths_unit=intentExtras.getString("Ths_unit");

		if(isNumber(Psupply)&&isNumber(Pout)&&isNumber(Tj)&&isNumber(Ths))
		{
			pdc_value.setText(Psupply);
			pout_value.setText(Pout);
			tj_value.setText(Tj);
			ths_value.setText(Ths);
			pdc_btn.setText(Psupply_unit);
			pout_btn.setText(Pout_unit);
			tj_btn.setText(Tj_unit);
			ths_btn.setText(Ths_unit);
			calculate();
		}

	}

	/**
	 * The three power buttons share the first power-unit label. Both temperature buttons and the
	 * ΔT button share the second temperature label.
	 */
	private void setDefaultUnit() {

		pdc_btn.setText(pdc_array[0]);
		pout_btn.setText(pdc_array[0]);
		pdiss_btn.setText(pdc_array[0]);
		ths_btn.setText(ths_array[1]);
		tj_btn.setText(ths_array[1]);
		voltage_bd_unit = new BigDecimal("1");
		current_bd_unit = new BigDecimal("1");
		efficiency_btn.setText(efficiency_array[0]);
		rth_btn.setText(rth_array[0]);
		dt_btn.setText(ths_array[1]);
	}

	private void calculate() {
		checkInputs();
	}

	/**
	 * Validates the inputs in a fixed order: Psupply, then Pout, Tj and THS. The first invalid one
	 * sets the error text and skips everything after it. Only the error text and Rth field are
	 * cleared up front, so Pdiss, ΔT and efficiency keep their previous text when a run stops
	 * early. Returns true only when an Rth was shown; calculate() ignores the result.
	 */
	private boolean checkInputs() {
		boolean result = false;

		try{

			// The formatters are rebuilt on every run so that a new round_value takes effect. The
			// scientific formatter keeps its own fixed one-to-two fraction digits whatever the
			// seekbar says.
			nf = new DecimalFormat();
			nf.setMaximumFractionDigits(round_value);
			nf.setGroupingUsed(false);
			nf_e = new DecimalFormat("####E00");
			nf_e.setMinimumIntegerDigits(1);
			nf_e.setMaximumIntegerDigits(4);
			nf_e.setMinimumFractionDigits(1);
			nf_e.setMaximumFractionDigits(2);

			error_msg_txt.setText("");
			rth_value.setText("");
			String pdc_value_str = pdc_value.getText().toString().trim();
			pdc_btn_str=pdc_btn.getText().toString().trim();
			// With unit "w", a leading minus sign is removed and written back to the field, so
			// watts can never be negative. Other units keep the sign.
			if(pdc_btn_str.equalsIgnoreCase("w"))
			{
				pdc_value_str=pdc_value_str.replaceFirst("^-", "");
				pdc_value.setText(pdc_value_str);
			}
			if (isNumber(pdc_value_str)==false) {
				error_msg_txt.setText("Invalid Psupply Input...");
			} else {

				pdc_bd_display = new BigDecimal(pdc_value_str);
				if(pdc_btn_str.equalsIgnoreCase("w")){
					pdc_bd=pdc_bd_display;
				} else {
					pdc_bd=convertPDBMToW(pdc_bd_display.doubleValue());
					// A result of -1234567890 from convertPDBMToW is treated as a failed
					// conversion. It stops the whole calculation and returns false.
					if(pdc_bd.doubleValue()==-1234567890)
					{
						error_msg_txt.setText("Invalid Psupply Input...with given unit" );
						return result;
					}

				}
				
				String pout_value_str = pout_value.getText().toString().trim();
				pout_btn_str=pout_btn.getText().toString().trim();
				if(pout_btn_str.equalsIgnoreCase("w"))
				{
					pout_value_str=pout_value_str.replaceFirst("^-", "");
					pout_value.setText(pout_value_str);
				}if (isNumber(pout_value_str)==false) {
					error_msg_txt.setText("Invalid Pout Input...");
				} else {

					// Same handling as Psupply, except that a failed unit conversion here also
					// empties the Pout field.
					pout_bd_display = new BigDecimal(pout_value_str);
					if(pout_btn_str.equalsIgnoreCase("w")){
						pout_bd=pout_bd_display;
					} else {
						pout_bd=convertPDBMToW(pout_bd_display.doubleValue());
						if(pout_bd.doubleValue()==-1234567890)
						{
							pout_value.setText("");
							error_msg_txt.setText("Invalid Pout Input...with given unit" );
							return result;
						}

					}
					String tj_value_str = tj_value.getText().toString().trim();
					tj_btn_str = tj_btn.getText().toString().trim();

					if (isNumber(tj_value_str)==false) {
						error_msg_txt.setText(Html.fromHtml("Invalid Tj Input..."));
					} else {
						// Temperatures are normalised to Kelvin: a "K" label passes the value
						// through, and any other label goes through convertToKelvin.
						tj_bd_display = new BigDecimal(tj_value_str);
						if (tj_btn_str.equalsIgnoreCase("K")) {
							tj_bd=tj_bd_display;
						} else {
							tj_bd=convertToKelvin(tj_btn_str,tj_bd_display);
						} 
						String ths_value_str = ths_value.getText().toString().trim();
						ths_btn_str = ths_btn.getText().toString().trim();

						if (isNumber(ths_value_str)==false) {
							error_msg_txt.setText(Html.fromHtml("Invalid T<sub>HS</sub> Input..."));
						} else {
							ths_bd_display = new BigDecimal(ths_value_str);
							if (ths_btn_str.equalsIgnoreCase("K")) {
								ths_bd=ths_bd_display;
							} else {
								ths_bd=convertToKelvin(ths_btn_str,ths_bd_display);
							} 
							pdiss_btn_str = pdiss_btn.getText().toString().trim();

							pdc_btn_str = pdc_btn.getText().toString().trim();
							// Pdiss is always computed in watts from the watt-normalised powers.
							// The pdiss_btn unit only changes what is displayed, never the value
							// used for Rth.
							pdiss_bd = pdc_bd.subtract(pout_bd);
							if (pdiss_btn_str.equalsIgnoreCase("w")) {
								pdiss_bd_display = pdiss_bd;
							} else {
								pdiss_bd_display = convertWToPDBM(pdiss_bd
										.doubleValue());
							}
							// When the conversion back yields the failure value (Pdiss not above
							// zero), the Pdiss field is cleared and the error shown.
							if(pdiss_bd_display.doubleValue()!=-1234567890)
							{
								// isExponentialFormat chooses between the scientific formatter and
								// the plain one limited to round_value digits. The same choice is
								// repeated for ΔT and Rth.
								if (isExponentialFormat(pdiss_bd_display)) {
									pdiss_value
											.setText(nf_e.format(pdiss_bd_display.doubleValue()));
								} else {
									pdiss_value.setText(nf.format(pdiss_bd_display));
								}
							} else {
								pdiss_value.setText("");
								error_msg_txt.setText("Pdiss with given unit is not in number range");
							}
							dt_btn_str = dt_btn.getText().toString().trim();

							// Both temperatures are already in Kelvin, so ΔT is the same in K and
							// °C; in °F it is 1.8 times that. Example: Tj 125 °C and THS 85 °C
							// give 40, or 72 °F.
							dt_bd = tj_bd.subtract(ths_bd);

							dt_bd_display = dt_bd;
							if (dt_btn_str.contains("F")) {
								dt_bd_display = dt_bd.multiply(new BigDecimal("1.8"));
							}

							if (isExponentialFormat(dt_bd_display)) {
								dt_value.setText(nf_e.format(dt_bd_display
										.doubleValue()));
							} else {
								dt_value.setText(nf.format(dt_bd_display));
							}

							//						CALCULATION OF RTH STARTS HERE
							if (pdiss_bd.doubleValue() != 0) {
								// The division keeps 20 decimal places with HALF_UP before display
								// rounding. Example: ΔT 40 K and Pdiss 10 W − 6 W = 4 W give 10,
								// in K per W. A negative Pdiss (Pout above Psupply) passes the
								// zero check and gives a negative Rth. The rth_btn label does not
								// scale the result.
								rth_bd = dt_bd.divide(pdiss_bd,20,
										RoundingMode.HALF_UP);
								if (isExponentialFormat(rth_bd)) {
									rth_value.setText(nf_e.format(rth_bd
											.doubleValue()));
								} else {
									rth_value.setText(nf.format(rth_bd));
								}

								// The Psupply text is read again from the field, which by now
								// holds any sign-stripped form written back above.
								String pdc_value_str1 = pdc_value.getText()
										.toString().trim();

								if (isNumber(pdc_value_str1)
										&& isNumber(pout_value_str)
										&& pdc_bd.doubleValue() != 0) {

									// Computed in double from the watt values, so 6 W out of 10 W
									// shows 60. If Psupply is zero in watts this step is skipped
									// and the field keeps its old text.
									double efficiency_derived = (pout_bd
											.doubleValue() / pdc_bd
											.doubleValue());

									efficiency_value.setText(nf
											.format(efficiency_derived * 100));
								}
								result = true;
							} else {
								error_msg_txt.setText("Pdiss is zero,no further calculation can be done.");
							}

						} 
					}
				}
			}
		}catch (Exception e) {
			error_msg_txt.setText("Android Error, Numbers not in the range "+
					"for further calculations...");

			temp_bd_isNumber = new BigDecimal("-1234567890");
		}
		return result;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle("Select the unit");
		// The layout tags each unit button with its flag: a long press opens this menu too.
		clicked_flag = (String) v.getTag();

		// Item IDs become indices into the chosen string array. onContextItemSelected looks the
		// label up again in the same array for the same flag, so the two if-chains must stay
		// paired.
		if (clicked_flag.equalsIgnoreCase("pdc_btn")) {
			setContextMenuItems(menu, getResources().getStringArray(R.array.rth_calculation_pdc_btn));
		} else if (clicked_flag.equalsIgnoreCase("pout_btn")) {
			setContextMenuItems(menu, getResources().getStringArray(R.array.rth_calculation_pdc_btn));
		} else if (clicked_flag.equalsIgnoreCase("pdiss_btn")) {
			setContextMenuItems(menu, getResources().getStringArray(R.array.rth_calculation_pdc_btn));
		} else if (clicked_flag.equalsIgnoreCase("ths_btn")) {
			setContextMenuItems(menu, getResources().getStringArray(R.array.rth_calculation_ths_btn));
		}else if (clicked_flag.equalsIgnoreCase("rth_btn")) {
			setContextMenuItems(menu, getResources().getStringArray(R.array.rth_calculation_rth_btn));
		} else if (clicked_flag.equalsIgnoreCase("voltage_btn")) {
			setContextMenuItems(menu, getResources().getStringArray(R.array.rth_calculation_voltage_btn));
		} else if (clicked_flag.equalsIgnoreCase("current_btn")) {
			setContextMenuItems(menu, getResources().getStringArray(R.array.rth_calculation_current_btn));
		} else if (clicked_flag.equalsIgnoreCase("efficiency_btn")) {
			setContextMenuItems(menu, getResources().getStringArray(R.array.rth_calculation_efficency_btn));
		} else if (clicked_flag.equalsIgnoreCase("tj_btn")) {
			setContextMenuItems(menu, getResources().getStringArray(R.array.rth_calculation_ths_btn));
		} else if (clicked_flag.equalsIgnoreCase("dt_btn")) {
			setContextMenuItems(menu, getResources().getStringArray(R.array.rth_calculation_ths_btn));
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int menuItemIndex = item.getItemId();
		String menuItemName="";
		if (clicked_flag.equalsIgnoreCase("pdc_btn")) {
			String[] menuItems = getResources().getStringArray(R.array.rth_calculation_pdc_btn);
			menuItemName = menuItems[menuItemIndex];
			pdc_btn.setText(menuItemName);
			updateAllCF(menuItemName);
		} else if (clicked_flag.equalsIgnoreCase("pout_btn")) {
			String[] menuItems = getResources().getStringArray(R.array.rth_calculation_pdc_btn);
			menuItemName = menuItems[menuItemIndex];
			pout_btn.setText(menuItemName);
			updateAllCF(menuItemName);
		} else if (clicked_flag.equalsIgnoreCase("pdiss_btn")) {
			String[] menuItems = getResources().getStringArray(R.array.rth_calculation_pdc_btn);
			menuItemName = menuItems[menuItemIndex];
			pdiss_btn.setText(menuItemName);
			updateAllCF(menuItemName);
		} else if (clicked_flag.equalsIgnoreCase("ths_btn")) {
			String[] menuItems = getResources().getStringArray(R.array.rth_calculation_ths_btn);
			menuItemName = menuItems[menuItemIndex];
			ths_btn.setText(menuItemName);
			updateAllCF(menuItemName);
		} else if (clicked_flag.equalsIgnoreCase("tj_btn")) {
			String[] menuItems = getResources().getStringArray(R.array.rth_calculation_ths_btn);
			menuItemName = menuItems[menuItemIndex];
			tj_btn.setText(menuItemName);
			updateAllCF(menuItemName);
		} else if (clicked_flag.equalsIgnoreCase("efficiency_btn")) {
			String[] menuItems = getResources().getStringArray(R.array.rth_calculation_efficency_btn);
			menuItemName = menuItems[menuItemIndex];
			efficiency_btn.setText(menuItemName);
		} else if (clicked_flag.equalsIgnoreCase("rth_btn")) {
			String[] menuItems = getResources().getStringArray(R.array.rth_calculation_rth_btn);
			menuItemName = menuItems[menuItemIndex];
			rth_btn.setText(menuItemName);
		} else if (clicked_flag.equalsIgnoreCase("dt_btn")) {
			String[] menuItems = getResources().getStringArray(R.array.rth_calculation_ths_btn);
			menuItemName = menuItems[menuItemIndex];
			dt_btn.setText(menuItemName);
			updateAllCF(menuItemName);
		} 
		return true;
	}

	/**
	 * Recalculates only when Psupply, Pout, THS and the last Rth result are all non-empty. Rth
	 * text is written only by a successful run, so a unit change alone never produces the first
	 * result. The empty branch is the deliberate no-op. Tj is not part of this check.
	 */
	private void updateAllCF(String menuItemName) {
		String temp_psupply=pdc_value.getText().toString().trim();
		String temp_pout=pout_value.getText().toString().trim();
		String temp_rth=rth_value.getText().toString().trim();
		String temp_ths=ths_value.getText().toString().trim();
		if(temp_pout.equalsIgnoreCase("")
				||temp_rth.equalsIgnoreCase("")
				||temp_ths.equalsIgnoreCase("")
				||temp_psupply.equalsIgnoreCase("")){
		}
		else{
			calculate();
		}
	}

	/**
	 * Each item's ID and order both equal its array index; onContextItemSelected depends on this.
	 */
	private void setContextMenuItems(ContextMenu menu, String[] menuItems) {
		for (int i = 0; i < menuItems.length; i++) {
			menu.add(Menu.NONE, i, i, menuItems[i]);
		}
	}

	/**
	 * Only labels containing "C" or "F" are converted; any other label returns the value
	 * unchanged. Fahrenheit uses 5/9 as the factor, so 32 °F gives 491.67 × 5/9 = 273.15 K.
	 */
	private BigDecimal convertToKelvin(String c_or_f, BigDecimal conversion_value) {
		double converted_kelvin=conversion_value.doubleValue();
		if(c_or_f.contains("C")) {
			converted_kelvin=conversion_value.doubleValue()+273.15;
		} else if(c_or_f.contains("F")) {
			double temp1=(conversion_value.doubleValue()+459.67);
			double temp2=(double)5/9;
			converted_kelvin=temp1*temp2;
		}
		// BigDecimal(double) keeps the double's full binary expansion, so 125 °C becomes a value
		// with a long tail near 398.15. ΔT is then about 40 with a small error, which the display
		// formatters round away.
		return new BigDecimal(converted_kelvin);
	}

	/**
	 * Loads the unit arrays and binds every view. Each input field's keyboard action is routed to
	 * onEditorAction, and the save and info icons get their click handlers.
	 */
	private void initiateAll() {
		pdc_array = getResources().getStringArray(R.array.rth_calculation_pdc_btn);
		ths_array = getResources().getStringArray(R.array.rth_calculation_ths_btn);
		efficiency_array = getResources().getStringArray(R.array.rth_calculation_efficency_btn);
		rth_array = getResources().getStringArray(R.array.rth_calculation_rth_btn);

		pdc_txt = (TextView) findViewById(R.id.rth_calculation_pdc_txt);
		pout_txt = (TextView) findViewById(R.id.rth_calculation_pout_txt);
		pdiss_txt = (TextView) findViewById(R.id.rth_calculation_pdiss_txt);
		ths_txt = (TextView) findViewById(R.id.rth_calculation_ths_txt);
		tj_txt = (TextView) findViewById(R.id.rth_calculation_tj_txt);
		rth_txt = (TextView) findViewById(R.id.rth_calculation_rth_txt);
		dth_txt = (TextView) findViewById(R.id.rth_calculation_dth_txt);
		save_icon=(ImageView)findViewById(R.id.save_icon);
		pdc_value = (EditText) findViewById(R.id.rth_calculation_pdc_value);				 
		pdc_value.setOnEditorActionListener(this);
		pout_value = (EditText) findViewById(R.id.rth_calculation_pout_value);		 
		pout_value.setOnEditorActionListener(this);
		pdiss_value = (TextView) findViewById(R.id.rth_calculation_pdiss_value);
		ths_value = (EditText) findViewById(R.id.rth_calculation_ths_value);
		ths_value.setOnEditorActionListener(this);
		efficiency_value = (TextView) findViewById(R.id.rth_calculation_efficiency_value);
		tj_value = (EditText) findViewById(R.id.rth_calculation_tj_value);
		tj_value.setOnEditorActionListener(this);
		dt_value = (TextView) findViewById(R.id.rth_calculation_dth_value);
		error_msg_txt = (TextView) findViewById(R.id.rth_calculation_error_txt);
		rth_value = (TextView) findViewById(R.id.rth_calculation_rth_value);

		pdc_btn = (Button) findViewById(R.id.rth_calculation_pdc_btn);
		pout_btn = (Button) findViewById(R.id.rth_calculation_pout_btn);
		pdiss_btn = (Button) findViewById(R.id.rth_calculation_pdiss_btn);
		ths_btn = (Button) findViewById(R.id.rth_calculation_ths_btn);

		tj_btn = (Button) findViewById(R.id.rth_calculation_tj_btn);
		efficiency_btn = (Button) findViewById(R.id.rth_calculation_efficiency_btn);
		rth_btn = (Button) findViewById(R.id.rth_calculation_rth_btn);
		dt_btn = (Button) findViewById(R.id.rth_calculation_dth_btn);

		calculate_btn = (Button) findViewById(R.id.rth_calculation_calculateimg);
		reset_btn = (ImageView) findViewById(R.id.rth_calculation_resetimg);
		min_efficiency_img = (Button) findViewById(R.id.rth_calculation_swap1img);
		tj_img = (Button) findViewById(R.id.rth_calculation_swap2img);
		thermal_img = (Button) findViewById(R.id.rth_calculation_homeimg);
		icon_rth=(ImageView)findViewById(R.id.icon_rth);
		ImageView header=(ImageView)findViewById(R.id.header);
		header.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),MainActivity.class);
				startActivity(i);
			}		
		});
		// The BigDecimal results start at the same -1234567890 marker that the unit conversions
		// return on failure, until a calculation overwrites them.
		pdc_bd = new BigDecimal("-1234567890");
		voltage_bd = new BigDecimal("-1234567890");
		current_bd = new BigDecimal("-1234567890");
		pdiss_bd = new BigDecimal("-1234567890");
		dt_bd = new BigDecimal("-1234567890");
		tj_bd = new BigDecimal("-1234567890");
		voltage_bd	= new BigDecimal("-1234567890");
		current_bd = new BigDecimal("-1234567890");

		// Registration lets a long press open the unit menu; onCreateContextMenu then reads the
		// button's tag.
		registerForContextMenu(pdc_btn);
		registerForContextMenu(pout_btn);
		registerForContextMenu(pdiss_btn);
		registerForContextMenu(ths_btn);
		registerForContextMenu(tj_btn);
		registerForContextMenu(efficiency_btn);
		registerForContextMenu(rth_btn);
		registerForContextMenu(dt_btn);

		info_icon = (ImageView) findViewById(R.id.info_icon);
		info_icon.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),InfoActivity.class);
				i.putExtra("activity_name","Rth");
				startActivity(i);
			}
		});		
		save_icon.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				savedata();
			}
		});		
	}

	/**
	 * Clears every value and error field and restores the default unit labels. The seekbar and
	 * round_value are left as they are.
	 */
	private void reset() {
		error_msg_txt.setText("");
		pout_value.setText("");
		ths_value.setText("");
		pdc_value.setText("");
		pdiss_value.setText("");
		tj_value.setText("");
		efficiency_value.setText("");
		dt_value.setText("");
		rth_value.setText("");
		setDefaultUnit();
	}

	private void setMenuButtonListeners() {

		icon_rth.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),InfoActivity.class);
				i.putExtra("activity_name","Icon_Rth");
				startActivity(i);
			}
		});		

		calculate_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				calculate();
			}
		});

		reset_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				reset();
			}
		});

		// Each unit button records its flag and opens its own context menu. onCreateContextMenu
		// then sets clicked_flag again from the view's tag.
		pdc_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				clicked_flag = "pdc_btn";
				openContextMenu(v);
			}
		});
		pout_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				clicked_flag = "pout_btn";
				openContextMenu(v);
			}
		});
		pdiss_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				clicked_flag = "pdiss_btn";
				openContextMenu(v);
			}
		});
		ths_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				clicked_flag = "ths_btn";
				openContextMenu(v);
			}
		});
		tj_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				clicked_flag = "tj_btn";
				openContextMenu(v);
			}
		});
		efficiency_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				clicked_flag = "efficiency_btn";
				openContextMenu(v);
			}
		});
		rth_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				clicked_flag = "rth_btn";
				openContextMenu(v);
			}
		});
		dt_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				clicked_flag = "dt_btn";
				openContextMenu(v);
			}
		});
		// The three navigation buttons open the other calculators with swap_flag "false", the
		// extra this screen reads in onCreate.
		min_efficiency_img.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i=new Intent(getApplicationContext(),Min_Efficiency.class);
				i.putExtra("swap_flag","false");
				startActivity(i);
			}
		});
		tj_img.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i=new Intent(getApplicationContext(),Tj_Calculation.class);
				i.putExtra("swap_flag","false");
				startActivity(i);
			}
		});
		thermal_img.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i=new Intent(getApplicationContext(),Thermal_Efficiency.class);
				i.putExtra("swap_flag","false");
				startActivity(i);
			}
		});

	}

	/**
	 * Accepts anything BigDecimal can parse, such as "1e3" or "+5", after rejecting "", "." and
	 * "-" outright. A null string throws inside the try and also returns false. It overwrites
	 * temp_bd_isNumber as a side effect.
	 */
	private boolean isNumber(String givenStr) {
		temp_bd_isNumber=new BigDecimal("0");
		try{
			if(givenStr.equalsIgnoreCase("")||givenStr.equalsIgnoreCase(".")||givenStr.equalsIgnoreCase("-"))
			{
				return false;
			}else
			{
				temp_bd_isNumber=new BigDecimal(givenStr);
				return true;
			}
		}catch (Exception e) {
			return false;
		}
	}
	/**
	 * Passes the raw texts and unit labels under the same keys that setSwapValues reads. The
	 * "blank" toast also appears when a field holds text that is not a number.
	 */
	private void savedata() {
		String temp_psupply=pdc_value.getText().toString().trim();
		String temp_pout=pout_value.getText().toString().trim();
		String temp_tj=tj_value.getText().toString().trim();
		String temp_ths=ths_value.getText().toString().trim();
		if(isNumber(temp_psupply)&&isNumber(temp_pout)&&isNumber(temp_tj)&&isNumber(temp_ths))
		{
			Intent i = new Intent(getApplicationContext(), Preference_Data.class);
			i.putExtra("activity_name","Rth");
			i.putExtra("Psupply",temp_psupply);
			i.putExtra("Psupply_unit",pdc_btn.getText().toString());
			i.putExtra("Pout",temp_pout);
			i.putExtra("Pout_unit",pout_btn.getText().toString());
			i.putExtra("Tj",temp_tj);
			i.putExtra("Tj_unit",tj_btn.getText().toString());
			i.putExtra("Ths",temp_ths);
			i.putExtra("Ths_unit",ths_btn.getText().toString());
			startActivity(i);
		}
		else{
			alert();
		}

	}

	private void alert() {
		Toast toast = Toast.makeText(this, "Fields are blank!!!!", Toast.LENGTH_LONG);
		toast.show();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean result = false;
		if (actionId == EditorInfo.IME_ACTION_DONE) {				
			InputMethodManager imm = (InputMethodManager) v.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			calculate();
			result = true;
		} 
		return result;
	}
}
