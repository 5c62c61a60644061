/*
 * Computes the minimum efficiency a device needs so that its dissipation stays within what the
 * heat path allows at the given maximum junction temperature. Tj and Ths are converted to Kelvin,
 * and their difference divided by Rth gives the allowed dissipation. Adding Pout to that gives the
 * supply power, and Pout over the supply power is shown as a percentage. checkInputs is the single
 * calculation path, reached from the seek bar, the calculate button, the keyboard Done action,
 * unit changes and values passed in through the intent. All unit buttons share one context menu
 * whose contents depend on the clicked_flag field.
 */
package com.ralvelor.android.rf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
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
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * Activity for the calculator screen. convertPDBMToW and convertWToPDBM are called unqualified, so
 * they come from MenuOption or one of its ancestors.
 */
public class Min_Efficiency extends MenuOption implements SeekBar.OnSeekBarChangeListener,TextView.OnEditorActionListener {
	
	TextView apptitle,tj_txt,pdiss_txt,pdc_txt,ths_txt,
			rth_txt,pout_txt,efficiency_value,dt_value,
			pdiss_value,pdc_value,seekbar_text,error_msg_txt;

	EditText tj_value,ths_value,rth_value,pout_value;
	
	Button tj_img,rth_img,thermal_img,tj_btn,dt_btn,pdiss_btn,pdc_btn,
			efficiency_btn,ths_btn,rth_btn,pout_btn,calculate_btn;

	ImageView reset_btn,info_icon,icon_minefficiency,save_icon;

	SeekBar seekBar;

	/**
	 * Fields ending in _display hold a value in the unit shown on its button, while the plain
	 * fields hold watts or Kelvin for the arithmetic. temp_bd_isNumber is overwritten by every
	 * isNumber call.
	 */
	BigDecimal efficiency_bd,efficiency_bd_display,dt_bd_display,
	pdiss_bd_display,pdc_bd,
			pdc_bd_display,tj_bd_display,ths_bd_display,dt_bd,tj_bd,ths_bd,
			rth_bd,rth_bd_display,pout_bd,pout_bd_display,
			temp_bd_isNumber,pdiss_bd,
			voltage_bd, current_bd, voltage_bd_display, current_bd_display,
			voltage_bd_unit, current_bd_unit;

	
	/**
	 * Number of fraction digits nf shows in results; it starts at 2 and follows the seek bar's
	 * progress.
	 */
	int round_value=2;
	
	/**
	 * nf formats every displayed result; checkInputs rebuilds it on each run so that a new
	 * round_value takes effect.
	 */
	NumberFormat nf,nf_e;
	
	String[] tj_array,pdiss_array,efficiency_array,rth_array,strUnitArray;
	
	/**
	 * clicked_flag holds the tag of the unit button pressed last, and both context menu callbacks
	 * branch on it. swap_flag comes from the launching intent.
	 */
	String clicked_flag,swap_flag,Tj,Ths,Rth,Pout,
	Tj_unit,Ths_unit,Rth_unit,Pout_unit,tj_btn_str,dt_btn_str,pdiss_btn_str,
	ths_btn_str,rth_btn_str,pout_btn_str,pdc_btn_str,efficiency_btn_str,voltage_btn_str,
	current_btn_str;
	
	Bundle extras;
	/**
	 * The custom title feature must be requested before setContentView, and setFeatureInt must
	 * come after it; in any other order the title layout is not applied.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.min_efficiency_main_new);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.newwindowtitle);
		overridePendingTransition(0, 0);
		
		
		apptitle=(TextView)findViewById(R.id.app_title);
		 	
	  apptitle.setText("Min-Efficiency at Max Tj");
	  
	   extras = getIntent().getExtras();
	  // The launching intent must carry a swap_flag extra; the value "true" makes onCreate end by
	  // loading the four inputs from the same extras.
	  swap_flag= extras.getString("swap_flag"); 
		// Runs before the label, unit and listener setup below, because those use the views and
		// string arrays it looks up.
		initiateAll();

		// Html.fromHtml turns the sub tags into subscript text in the labels.
		tj_txt.setText(Html.fromHtml("Max T<sub>j</sub>"));
		pdiss_txt.setText(Html.fromHtml("Max P<sub>diss</sub>"));
		pdc_txt.setText(Html.fromHtml("P<sub>supply</sub>"));
		ths_txt.setText(Html.fromHtml("T<sub>HS</sub>"));
		rth_txt.setText(Html.fromHtml("R<sub>th</sub>"));
		pout_txt.setText(Html.fromHtml("P<sub>out</sub>"));

		setDefaultUnit();
		setMenuButtonListeners();
	
		
		
		seekBar=(SeekBar)findViewById(R.id.seekbar);
		// Progress is set before the listener is attached, so no calculation runs on the
		// still-empty fields.
		seekBar.setProgress(round_value);
		
		seekbar_text=(TextView)findViewById(R.id.seekbar_text);
		seekbar_text.setText(String.valueOf(round_value));
			
		seekBar.setOnSeekBarChangeListener(this); 	
	
		// Restoring values comes last, so calculate already finds the default units, the listeners
		// and round_value in place.
		if(swap_flag.equalsIgnoreCase("true")){
			setSwapValues();
		}

	}

	@Override
	public void onProgressChanged(SeekBar seekbar, int progress, boolean fromuser) {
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
	
	
	/**
	 * Fills the inputs only when all four extras parse as numbers; otherwise the screen keeps its
	 * empty fields and default units. The unit strings are copied onto the buttons as they are, so
	 * they must be names checkInputs recognises.
	 */
	private void setSwapValues() {
		Tj = extras.getString("Tj").trim();
		Ths = extras.getString("Ths").trim();
		Rth= extras.getString("Rth").trim();
		Pout = extras.getString("Pout").trim();
		
		Tj_unit=extras.getString("Tj_unit");
		Ths_unit= extras.getString("Ths_unit");
		Rth_unit = extras.getString("Rth_unit");
		Pout_unit = extras.getString("Pout_unit");
		if(isNumber(Tj) && isNumber(Ths) && isNumber(Rth) && isNumber(Pout)){
			tj_value.setText(Tj);
			ths_value.setText(Ths);
			rth_value.setText(Rth);
			pout_value.setText(Pout);
			
			tj_btn.setText(Tj_unit);
			ths_btn.setText(Ths_unit);
			rth_btn.setText(Rth_unit);
			pout_btn.setText(Pout_unit);
			calculate();
		}
	}
	
	/**
	 * Temperature buttons get entry 1 of the temperature unit array and power buttons get entry 0
	 * of the power array; reset also uses this method.
	 */
	private void setDefaultUnit(){
		tj_btn.setText(tj_array[1]);
		dt_btn.setText(tj_array[1]);
		pdiss_btn.setText(pdiss_array[0]);
		pdc_btn.setText(pdiss_array[0]);
		efficiency_btn.setText(efficiency_array[0]);
		ths_btn.setText(tj_array[1]);
		rth_btn.setText(rth_array[0]);
		pout_btn.setText(pdiss_array[0]);
		voltage_bd_unit = new BigDecimal("1");
		current_bd_unit = new BigDecimal("1");
		
	}
	
	/**
	 * The boolean from checkInputs is dropped; failures are reported only through error_msg_txt.
	 */
	private void calculate() {
		checkInputs(); 
	}
	
	/**
	 * Validates and converts in a fixed order: Pout, Tj, Ths, then Rth. It then derives dT, Pdiss,
	 * Psupply and efficiency, writing each to its view as soon as it is known. The first failure
	 * sets a message and returns false, so outputs from earlier steps stay on screen.
	 */
	private boolean checkInputs(){
		try{
			
		
			nf=new DecimalFormat();
		    	nf.setMaximumFractionDigits(round_value);
			nf.setGroupingUsed(false);	
			nf_e = new DecimalFormat("####E00");
			nf_e.setMinimumIntegerDigits(1);
			nf_e.setMaximumIntegerDigits(4);
			nf_e.setMinimumFractionDigits(1);
			nf_e.setMaximumFractionDigits(2);
			// Clears the previous message so that an error shown later belongs to this run.
			error_msg_txt.setText("");
			String pout_value_str = pout_value.getText().toString().trim();
			pout_btn_str = pout_btn.getText().toString().trim();
			// In watts, a leading minus is stripped and written back to the field, so a negative
			// wattage never reaches the calculation. Other units keep the sign for the conversion.
			if(pout_btn_str.equalsIgnoreCase("w")){
				pout_value_str=pout_value_str.replaceFirst("^-", "");
				pout_value.setText(pout_value_str);
			}
			// Example: "5" with unit W gives pout_bd = 5 W. Any other unit is converted to watts.
			if(isNumber(pout_value_str)){
				pout_bd_display = new BigDecimal(pout_value_str);
				if(pout_btn_str.equalsIgnoreCase("w")){
					pout_bd = pout_bd_display;
				}else{
					pout_bd = convertPDBMToW(pout_bd_display.doubleValue());
					// -1234567890 marks a conversion result that is out of range
					if(pout_bd.doubleValue() == -1234567890){
						pout_value.setText("");
						error_msg_txt.setText("Invalid Pout Input...with unit");
						return false;
					}
						
				}
			}else{
				error_msg_txt.setText("Invalid Pout Input...");
				return false;
			}

			String tj_value_str = tj_value.getText().toString().trim();
			String tj_btn_str = tj_btn.getText().toString();
			// A unit of K is used directly; any other unit goes through convertToKelvin.
			if(isNumber(tj_value_str)){
				tj_bd_display= new BigDecimal(tj_value_str);
				if(tj_btn_str.equalsIgnoreCase("K")){
					tj_bd = tj_bd_display;
				}else{
					tj_bd = convertToKelvin(tj_btn_str,tj_bd_display);
				}
			}else{
				error_msg_txt.setText("Invalid Tj Input...");
				return false;
			}
		
			String ths_value_str = ths_value.getText().toString().trim();
			ths_btn_str = ths_btn.getText().toString().trim(); 
			if(isNumber(ths_value_str)){
				ths_bd_display = new BigDecimal(ths_value_str);
				if(ths_btn_str.equalsIgnoreCase("K")){
					ths_bd = ths_bd_display;
				}else{
					ths_bd = convertToKelvin(ths_btn_str,ths_bd_display);
				}
				
			}else{
				error_msg_txt.setText(Html.fromHtml("Invalid T<sub>HS</sub> Input..."));
				return false;
			}
		
			String rth_value_str = rth_value.getText().toString().trim();
			// The sign of Rth is dropped for every unit, but the field text is left unchanged. The
			// Rth unit is not read here, so the number is used as it is typed.
			rth_value_str = rth_value_str.replaceFirst("^-", "");
			if(isNumber(rth_value_str)){
				rth_bd_display = new BigDecimal(rth_value_str);
				rth_bd = rth_bd_display;
			}else{
				error_msg_txt.setText(Html.fromHtml("Invalid R<sub>TH</sub> Input..."));
				return false;
			}
			
			dt_btn_str = dt_btn.getText().toString().trim();
			// Both temperatures are already in Kelvin, so dT is a Kelvin difference, which equals
			// the Celsius difference. Example: Tj 150 °C and Ths 50 °C give 423.15 − 323.15 = 100.
			// In °F the difference is 1.8 times that, 180.
			dt_bd = tj_bd.subtract(ths_bd);
			dt_bd_display = dt_bd;
			// Only a unit containing "F" rescales dT; any other unit shows the Kelvin difference.
			if(dt_btn_str.contains("F")){
				dt_bd_display = dt_bd.multiply(new BigDecimal("1.8"));
			}
			dt_value.setText(nf.format(dt_bd_display));
			
			pdiss_btn_str = pdiss_btn.getText().toString().trim();
			// Checking for zero comes before the division. Scale 20 with HALF_UP also avoids the
			// ArithmeticException that BigDecimal.divide throws on a non-terminating quotient such
			// as 1/3. Example: dT 100 and Rth 2.5 give 40 W.
			if(rth_bd.doubleValue() != 0){
				pdiss_bd = dt_bd.divide(rth_bd, 20, RoundingMode.HALF_UP);
			}else{
				error_msg_txt.setText("Rth cannot be zero");
				return false;
			}
			if(pdiss_btn_str.equalsIgnoreCase("w")){
				pdiss_bd_display = pdiss_bd;
			}else{
				pdiss_bd_display = convertWToPDBM(pdiss_bd.doubleValue());
				if(pdiss_bd_display.doubleValue() == -1234567890){
					error_msg_txt.setText("Pdiss with given unit is not in number range");
					return false;
				}
				
			}
			pdiss_value.setText(nf.format(pdiss_bd_display));
			
			pdc_btn_str = pdc_btn.getText().toString().trim();
			// Both terms are in watts here. Continuing the example, 40 + 5 gives a supply power of
			// 45 W.
			pdc_bd = pdiss_bd.add(pout_bd);
			if(pdc_btn_str.equalsIgnoreCase("w")){
				pdc_bd_display = pdc_bd;
			}else{
				pdc_bd_display = convertWToPDBM(pdc_bd.doubleValue());
				if(pdc_bd_display.doubleValue() == -1234567890){
					error_msg_txt.setText("Psupply with given unit is not in number range");
					return false;
				}
				
			}
			pdc_value.setText(nf.format(pdc_bd_display));
			
			// Example: 5 / 45 = 0.1111…, times 100 shows 11.11 with round_value 2. When pdc_bd is
			// zero, the efficiency text keeps its previous value.
			if(pdc_bd.doubleValue() != 0){
				efficiency_bd = pout_bd.divide(pdc_bd, 20, RoundingMode.HALF_UP);
				efficiency_value.setText(nf.format(efficiency_bd.doubleValue()*100));
			}
		}catch(Exception e){
			error_msg_txt.setText("Android Error, Numbers not in the range for further calculations...");
			temp_bd_isNumber= new BigDecimal("-1234567890");
			return false;
		}
		return true;
	}
	
	/**
	 * Clears only the four inputs and resets the units; the dT, Pdiss, Psupply and efficiency
	 * texts stay as they were.
	 */
	private void reset(){
		error_msg_txt.setText("");
		tj_value.setText("");
		ths_value.setText("");
		rth_value.setText("");
		pout_value.setText("");
		setDefaultUnit();
	
	}
	
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo){
		
		menu.setHeaderTitle("Select the unit"); 
		// The layout tags each unit button with its flag: a long press opens this menu too.
		clicked_flag = (String) v.getTag();
		if(clicked_flag.equalsIgnoreCase("tj_btn")){
		
			setContextMenuItems(menu,getResources().getStringArray(R.array.min_efficiency_tj_btn));
		
		} else if(clicked_flag.equalsIgnoreCase("dt_btn")){
			
			setContextMenuItems(menu,getResources().getStringArray(R.array.min_efficiency_tj_btn));
			
		}else if(clicked_flag.equalsIgnoreCase("pdiss_btn")){
		
			setContextMenuItems(menu,getResources().getStringArray(R.array.min_efficiency_pdiss_btn));
		
		} else if(clicked_flag.equalsIgnoreCase("pdc_btn")){
		
			setContextMenuItems(menu,getResources().getStringArray(R.array.min_efficiency_pdiss_btn));
		
		} else if(clicked_flag.equalsIgnoreCase("efficiency_btn")){
		
			setContextMenuItems(menu,getResources().getStringArray(R.array.min_efficiency_efficency_btn));
		} else if(clicked_flag.equalsIgnoreCase("voltage_btn")){
		
			setContextMenuItems(menu,getResources().getStringArray(R.array.min_efficiency_voltage_btn));
		} else if(clicked_flag.equalsIgnoreCase("current_btn")){
			
			setContextMenuItems(menu,getResources().getStringArray(R.array.min_efficiency_current_btn));
			
		}else if(clicked_flag.equalsIgnoreCase("ths_btn")){
		
			setContextMenuItems(menu,getResources().getStringArray(R.array.min_efficiency_tj_btn));
		
		}
		else if(clicked_flag.equalsIgnoreCase("rth_btn")){
		
			setContextMenuItems(menu,getResources().getStringArray(R.array.min_efficiency_rth_btn));
		
		}
		else if(clicked_flag.equalsIgnoreCase("pout_btn")){
	
			setContextMenuItems(menu,getResources().getStringArray(R.array.min_efficiency_pdiss_btn));
		
		}

	}
	
	/**
	 * Which array and button are used depends on clicked_flag, the tag of the button that
	 * opened the menu. Choosing an efficiency or Rth unit does not recalculate.
	 */
	@Override
	  public boolean onContextItemSelected(MenuItem item){
		String[] menuItems;
		// The id indexes the same array that built the menu in onCreateContextMenu, so both
		// methods must keep using the same array for each flag.
		int menuItemIndex = item.getItemId();
		if(clicked_flag.equalsIgnoreCase("tj_btn")){
		
			menuItems = getResources().getStringArray(R.array.min_efficiency_tj_btn);
			String menuItemName = menuItems[menuItemIndex];
			tj_btn.setText(menuItemName);
			updateAllCF(menuItemName);
			
		} else if(clicked_flag.equalsIgnoreCase("dt_btn")){
			
			menuItems = getResources().getStringArray(R.array.min_efficiency_tj_btn);
			String menuItemName = menuItems[menuItemIndex];
			dt_btn.setText(menuItemName);
			updateAllCF(menuItemName);
			
		}else if(clicked_flag.equalsIgnoreCase("pdiss_btn")){
	
			menuItems = getResources().getStringArray(R.array.min_efficiency_pdiss_btn);
			String menuItemName = menuItems[menuItemIndex];
			pdiss_btn.setText(menuItemName);
			updateAllCF(menuItemName);
		
		}else if(clicked_flag.equalsIgnoreCase("ths_btn")){
		
			menuItems = getResources().getStringArray(R.array.min_efficiency_tj_btn);
			String menuItemName = menuItems[menuItemIndex];
			ths_btn.setText(menuItemName);
			updateAllCF(menuItemName);
		
		} else if(clicked_flag.equalsIgnoreCase("pdc_btn")){
		
			menuItems = getResources().getStringArray(R.array.min_efficiency_pdiss_btn);
			String menuItemName = menuItems[menuItemIndex];
			pdc_btn.setText(menuItemName);
			updateAllCF(menuItemName);
		
		} else if(clicked_flag.equalsIgnoreCase("efficiency_btn")){
		
			menuItems = getResources().getStringArray(R.array.min_efficiency_efficency_btn);
			String menuItemName = menuItems[menuItemIndex];
			efficiency_btn.setText(menuItemName);
		
		}  else if(clicked_flag.equalsIgnoreCase("rth_btn")){
			
			menuItems = getResources().getStringArray(R.array.min_efficiency_rth_btn);
			String menuItemName = menuItems[menuItemIndex];
			rth_btn.setText(menuItemName);
		
	
		}else if(clicked_flag.equalsIgnoreCase("pout_btn")){
		
			menuItems = getResources().getStringArray(R.array.min_efficiency_pdiss_btn);
			String menuItemName = menuItems[menuItemIndex];
			pout_btn.setText(menuItemName);
			updateAllCF(menuItemName);
		
		} 
		
	
		  return true;
	  }
	
	/**
	 * Recalculates only when the Ths, Rth and Pout fields are non-empty. Tj is not checked here,
	 * so a blank Tj leads to the "Invalid Tj Input..." message.
	 */
	private void updateAllCF(String menuItemName) {
		String temp_ths = ths_value.getText().toString().trim();
		String temp_rth = rth_value.getText().toString().trim();
		String temp_pout = pout_value.getText().toString().trim();
		
		if(!pout_value.getText().toString().trim().equalsIgnoreCase("") && !temp_rth.equalsIgnoreCase("") && !temp_ths.equalsIgnoreCase("")){
			if(!temp_ths.equalsIgnoreCase("") && !temp_pout.equalsIgnoreCase("")){

				calculate();
			}
		}
	}
	
	
	
	/**
	 * Each item uses its index as both id and order, which keeps the menu in array order.
	 */
	private void setContextMenuItems(ContextMenu menu,String[] menuItems){
		for (int i = 0; i < menuItems.length; i++) {
			menu.add(Menu.NONE, i, i, menuItems[i]);
		}
	}
	
	/**
	 * The unit text is searched for "C" first and then for "F"; any other unit returns the value
	 * unchanged. The result passes through a double, so the BigDecimal holds the full binary
	 * expansion of that double rather than a short decimal.
	 */
	private BigDecimal convertToKelvin(String c_or_f, BigDecimal conversion_value) {
		
		double converted_kelvin = conversion_value.doubleValue();	

		if(c_or_f.contains("C")){
			converted_kelvin = conversion_value.doubleValue() + 273.15;
		}else if(c_or_f.contains("F")){
			// Fahrenheit to Kelvin is (F + 459.67) × 5/9. Example: 77 °F gives 536.67 × 5/9 =
			// 298.15 K.
			double temp1 = conversion_value.doubleValue() + 459.67;
			double temp2 = 5.0/9;
			converted_kelvin = temp1*temp2;
		}
		return new BigDecimal(converted_kelvin);
	}
	
	
	/**
	 * Looks up the views and unit arrays, attaches the Done handler to all four inputs, and
	 * registers eight unit buttons for context menus. It also wires the header, info and save
	 * icons.
	 */
	private void initiateAll() {

			tj_array= getResources().getStringArray(R.array.min_efficiency_tj_btn);
			pdiss_array= getResources().getStringArray(R.array.min_efficiency_pdiss_btn);
			efficiency_array = getResources().getStringArray(R.array.min_efficiency_efficency_btn);
			rth_array = getResources().getStringArray(R.array.min_efficiency_rth_btn);

			
			tj_txt=(TextView)findViewById(R.id.min_efficiency_tj_txt);
			pdiss_txt=(TextView)findViewById(R.id.min_efficiency_pdiss_txt);
			pdc_txt=(TextView)findViewById(R.id.min_efficiency_pdc_txt);
			ths_txt=(TextView)findViewById(R.id.min_efficiency_ths_txt);
			rth_txt=(TextView)findViewById(R.id.min_efficiency_rth_txt);
			pout_txt=(TextView)findViewById(R.id.min_efficiency_pout_txt);
			error_msg_txt=(TextView)findViewById(R.id.min_efficiency_error_txt);
			efficiency_value=(TextView)findViewById(R.id.min_efficiency_efficiency_value);
			save_icon=(ImageView) findViewById(R.id.save_icon);
			
			tj_value=(EditText)findViewById(R.id.min_efficiency_tj_value);
			tj_value.setOnEditorActionListener(this); 
			dt_value=(TextView)findViewById(R.id.min_efficiency_dt_value);
			pdiss_value=(TextView)findViewById(R.id.min_efficiency_pdiss_value);
			pdc_value=(TextView)findViewById(R.id.min_efficiency_pdc_value);
			ths_value=(EditText)findViewById(R.id.min_efficiency_ths_value);
			ths_value.setOnEditorActionListener(this); 
			rth_value=(EditText)findViewById(R.id.min_efficiency_rth_value);
			rth_value.setOnEditorActionListener(this); 
			pout_value=(EditText)findViewById(R.id.min_efficiency_pout_value);
			pout_value.setOnEditorActionListener(this); 
		
			tj_btn=(Button)findViewById(R.id.min_efficiency_tj_btn);
			dt_btn=(Button)findViewById(R.id.min_efficiency_dt_btn);
			pdiss_btn=(Button)findViewById(R.id.min_efficiency_pdiss_btn);
			pdc_btn=(Button)findViewById(R.id.min_efficiency_pdc_btn);
			efficiency_btn=(Button)findViewById(R.id.min_efficiency_efficiency_btn);
			ths_btn=(Button)findViewById(R.id.min_efficiency_ths_btn);
			rth_btn=(Button)findViewById(R.id.min_efficiency_rth_btn);
			pout_btn=(Button)findViewById(R.id.min_efficiency_pout_btn);
			
			calculate_btn=(Button)findViewById(R.id.min_efficiency_calculateimg);
			reset_btn=(ImageView)findViewById(R.id.min_efficiency_resetimg);
			
			tj_img = (Button)findViewById(R.id.min_efficiency_swap1img);		
			rth_img = (Button)findViewById(R.id.min_efficiency_swap2img);
			thermal_img = (Button)findViewById(R.id.min_efficiency_homeimg);
			
			icon_minefficiency=(ImageView)findViewById(R.id.icon_minefficiency);
			ImageView header= (ImageView)findViewById(R.id.header);
			// The header image opens MainActivity.
			header.setOnClickListener(new View.OnClickListener() {
	 		    @Override
	 		    public void onClick(View v) {
	 		    	Intent i = new Intent(getApplicationContext(),MainActivity.class);
				startActivity(i);
	 		    }
	 		});
			
			
			// checkInputs replaces this formatter on every run using round_value.
			nf=new DecimalFormat();
		    	nf.setMaximumFractionDigits(2);
			nf.setGroupingUsed(false);
			
			nf_e = new DecimalFormat("####E00");
			nf_e.setMinimumIntegerDigits(1);
			nf_e.setMaximumIntegerDigits(4);
			nf_e.setMinimumFractionDigits(1);
			nf_e.setMaximumFractionDigits(2);
			
			
			// Registration makes a long press open the unit menu; a normal press opens the same
			// menu through setMenuButtonListeners.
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
				@Override
				public void onClick(View arg0) {
					Intent i = new Intent(getApplicationContext(),InfoActivity.class);
					i.putExtra("activity_name", "Minefficiency");
					startActivity(i);
				}
			});
			save_icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					savedata();
				}
			});
				
	}

	/**
	 * Each unit button sets clicked_flag before openContextMenu, because the two menu callbacks
	 * read it. The three navigation buttons start their calculators with swap_flag "false", so
	 * those screens open without values passed in.
	 */
	private void setMenuButtonListeners() {
		icon_minefficiency.setOnClickListener(new View.OnClickListener() {
  		    @Override
  		    public void onClick(View v) {
  		    	Intent i = new Intent(getApplicationContext(),InfoActivity.class);
  				i.putExtra("activity_name", "Icon_Minefficiency");
  		    	startActivity(i);
  		    }
  		});
		
		calculate_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				calculate();
			}
		});
	
		reset_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				reset();
			}
		});
		
		
		pdc_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				clicked_flag="pdc_btn";
				openContextMenu(arg0);
			}
		});
		

		pout_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				clicked_flag="pout_btn";
				openContextMenu(arg0);
			}
		});
		

		pdiss_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				clicked_flag="pdiss_btn";
				openContextMenu(arg0);
			}
		});
		

		ths_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				clicked_flag="ths_btn";
				openContextMenu(arg0);
			}
		});
		

		tj_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				clicked_flag="tj_btn";
				openContextMenu(arg0);
			}
		});
	

		efficiency_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				clicked_flag="efficiency_btn";
				openContextMenu(arg0);
			}
		});
		

		rth_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				clicked_flag="rth_btn";
				openContextMenu(arg0);
			}
		});
		

		dt_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				clicked_flag="dt_btn";
				openContextMenu(arg0);
			}
		});
		tj_img.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent i = new Intent(getApplicationContext(),Tj_Calculation.class);
				i.putExtra("swap_flag", "false");
				startActivity(i);
			}		
		});
		rth_img.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent i = new Intent(getApplicationContext(),Rth_Calculation.class);
				i.putExtra("swap_flag", "false");
				startActivity(i);
			}		
		});
		thermal_img.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent i = new Intent(getApplicationContext(),Thermal_Efficiency.class);
				i.putExtra("swap_flag", "false");
				startActivity(i);
			}		
		});
		
		
	}
	
	/**
	 * "", "." and "-" are rejected directly. Any other text goes to the BigDecimal constructor,
	 * whose exception is caught and returns false, so forms such as "1e3" or "+5" pass.
	 * temp_bd_isNumber keeps the parsed value, or 0 when parsing fails.
	 */
	private boolean isNumber(String givenStr){
		temp_bd_isNumber = new BigDecimal("0");
		boolean flag = false;
		try{
			if(givenStr.equalsIgnoreCase("")){
				flag = false;
			}else if(givenStr.equalsIgnoreCase(".")){
				flag = false;
			}else if(givenStr.equalsIgnoreCase("-")){
				flag = false;
			}else{
				temp_bd_isNumber = new BigDecimal (givenStr);
				return true;
			}
		}catch(Exception e){
			
		}
		return flag;
	}
	
	/**
	 * Passes the four inputs and their button units under the same keys that setSwapValues reads.
	 * Nothing is sent unless all four inputs parse as numbers.
	 */
	private void savedata() {
		String temp_tj = tj_value.getText().toString().trim();
		String temp_ths = ths_value.getText().toString().trim();
		String temp_rth = rth_value.getText().toString().trim();
		String temp_pout = pout_value.getText().toString().trim();
		
		if(isNumber(temp_tj) && isNumber(temp_ths) && isNumber(temp_rth) && isNumber(temp_pout)){
			Intent i = new Intent(getApplicationContext(),Preference_Data.class);
			i.putExtra("activity_name", "MinEff");
			i.putExtra("Tj",temp_tj);
			i.putExtra("Tj_unit",tj_btn.getText().toString());
			i.putExtra("Ths", temp_ths);
			i.putExtra("Ths_unit",ths_btn.getText().toString());
			i.putExtra("Rth", temp_rth);
			i.putExtra("Rth_unit",rth_btn.getText().toString());
			i.putExtra("Pout",temp_pout);
			i.putExtra("Pout_unit",pout_btn.getText().toString());
			startActivity(i);
			
		}else{
			alert();
		}
	}
	
	private void alert(){
		Toast toast = Toast.makeText(this, "Fields are blank!!!!", Toast.LENGTH_LONG);
		toast.show();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			if(actionId == EditorInfo.IME_ACTION_DONE){
				InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				calculate();

				return true;
			}
		return false;
	}
	
}
