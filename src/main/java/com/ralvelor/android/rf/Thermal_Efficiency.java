/*
 * An Android calculator screen that reads a supply power, an RF input power and an output power,
 * each with a unit picked from a context menu, and shows two percentages: output over supply plus
 * RF input, and output over supply alone. onCreate builds the views, sets default units and wires
 * listeners. Every recalculation then funnels through calculate() into checkInputs(), whether it
 * comes from the calculate button, the keyboard Done key, a seekbar move, a power unit change or
 * values passed in the starting intent. The seekbar sets round_value, the number of fraction
 * digits shown. clicked_flag is shared state that tells the context menu handlers which button
 * opened the menu. The save icon hands the current values to Preference_Data, under the same extra
 * keys that setSwapValues reads back.
 */
package com.ralvelor.android.rf;

import android.content.Context;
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
 * The activity acts as its own seekbar listener and as the editor action listener for the three
 * input fields, so both kinds of callback end in calculate().
 */
public class Thermal_Efficiency extends MenuOption implements OnSeekBarChangeListener, OnEditorActionListener
{
	TextView apptitle;//Title name of the application
	ImageView icon_thermal,reset_btn,save_icon;
	//input fields
	EditText prf_value, pdc_value, pout_value;
	TextView peff_value,draineff_value;
	Button prf_btn, pdc_btn, calculate_btn,draineff_btn;
	Button pout_btn,peff_btn;
	ImageView info_icon;

	String pout_btn_str,efficiency_btn_str,peff_btn_str;
	/**
	 * temp_bd_isNumber is overwritten by every isNumber call. pout_bd and peff_bd hold the output
	 * power in watts and the ratio last computed by checkInputs.
	 */
	BigDecimal pout_bd, efficiency_bd,temp_bd_isNumber,peff_bd;

	BigDecimal peff_bd_unit, efficiency_bd_unit;
	BigDecimal peff_bd_result, efficiency_bd_result;
	BigDecimal peff_bd_display, efficiency_bd_display;
	BigDecimal pout_bd_unit,pout_bd_display,pout_bd_result;

	//variables of Pdc
	String pdc_btn_str;
	/**
	 * After a successful pass of checkInputs these hold the supply and RF input power in watts.
	 * The matching *_display fields hold the number as typed, before any unit conversion.
	 */
	BigDecimal pdc_bd, prf_bd;
	BigDecimal pdc_bd_result, prf_bd_result;
	BigDecimal pdc_bd_display, prf_bd_display;
	BigDecimal pdc_bd_unit, prf_bd_unit;

	String prf_btn_str;
	
	//variables of draineff
	BigDecimal draineff_bd, draineff_bd_result, draineff_bd_display;
	BigDecimal draineff_bd_unit;
	String draineff_btn_str;
	
	//Unitarrays for buttons
	String[] pdc_array;
	String[] efficiency_array;

	/**
	 * Holds one of "pdc_btn", "prf_btn", "pout_btn", "peff_btn" or "draineff_btn".
	 * onContextItemSelected uses it to choose both the unit array and the button that receives the
	 * picked label.
	 */
	String clicked_flag;
	//variables for storing unit array and number format
	TextView error_msg_txt,seekbar_text;
	String[] strUnitArray;
	/**
	 * Both formatters are rebuilt on every checkInputs call, so nf always picks up the current
	 * round_value.
	 */
	NumberFormat nf,nf_e;
	/**
	 * Fraction digits for the displayed percentages. It starts at 2 and afterwards follows the
	 * seekbar progress.
	 */
	int round_value=2;
	/**
	 * Read from the starting intent. "true" means the intent also carries saved power values that
	 * should be loaded into the fields.
	 */
	String swap_flag;
	SeekBar seekBar;
	Bundle intentExtras;// extras of the starting intent
	String Psupply,PinRf,Pout;
	String Psupply_unit,PinRf_unit,Pout_unit;
	Button mineffi_img,tj_img,rth_img;

	/**
	 * Order matters here. initiateAll must run before setDefaultUnit, because it loads the unit
	 * arrays and looks up the buttons that setDefaultUnit labels. The starting intent must carry a
	 * swap_flag extra, or the equalsIgnoreCase call throws; every launch made from this file
	 * passes "false".
	 */
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Android requires requestWindowFeature before setContentView and setFeatureInt after it,
		// which is what gives the screen its custom title layout.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.thermal_efficiency_calculation_new);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.newwindowtitle);
		overridePendingTransition(0, 0);
		apptitle = (TextView) findViewById (R.id.app_title);
		apptitle.setText ("Thermal-Efficiency");
	

		intentExtras = getIntent().getExtras();
		swap_flag = intentExtras.getString("swap_flag");

		initiateAll();
		setDefaultUnit();
		setMenuButtonListeners();
		
		seekBar = (SeekBar) findViewById(R.id.seekbar);
		// The progress is set before the listener is attached, so no calculate() runs on empty
		// fields during startup.
		seekBar.setProgress(round_value);
		seekbar_text = (TextView) findViewById (R.id.seekbar_text);
		seekbar_text.setText(String.valueOf(round_value));
		seekBar.setOnSeekBarChangeListener(this);
		// The saved values are loaded last, once every view, unit and listener is ready, because
		// setSwapValues ends in calculate().
		if(swap_flag.equalsIgnoreCase("true"))
		{
			setSwapValues();
		}
		
	}
	/**
	 * Each move of the seekbar recomputes so the results are reformatted at once. For example, a
	 * ratio of 0.45678 shows as "45.68" at progress 2 and as "45.678" at progress 4.
	 */
	@Override
	public void onProgressChanged(SeekBar seekbar, int progress, boolean fromuser)
	{
		seekbar_text.setText(String.valueOf(progress));
		round_value = progress;
		calculate();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) 
	{
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) 
	{
		
	}
	/**
	 *this is the method for setting swap values
	 */
	private void setSwapValues()
	{
		// All six extras must be present, since trim() is called on the three values. The values
		// are applied only if all three parse as numbers. Unit labels are copied unchecked, and
		// checkInputs later compares that label text with "w".
		Psupply=intentExtras.getString("Psupply").trim();
		PinRf=intentExtras.getString("PinRf").trim();
		Pout=intentExtras.getString("Pout").trim();
		Psupply_unit=intentExtras.getString("Psupply_unit");
		PinRf_unit=intentExtras.getString("PinRf_unit");
		Pout_unit=intentExtras.getString("Pout_unit");
		if (isNumber(Psupply) && isNumber(PinRf) && isNumber(Pout) ){
			pdc_value.setText(Psupply);
			prf_value.setText(PinRf);
			pout_value.setText(Pout);
			pdc_btn.setText(Psupply_unit);
			prf_btn.setText(PinRf_unit);
			pout_btn.setText(Pout_unit);
			calculate();	
		}
	}

	/**
	 * This method will set the default unit for all the buttons
	 * */
	private void setDefaultUnit()
	{
		pdc_btn.setText(pdc_array[0]);
		pdc_bd_unit = new BigDecimal("1");
		prf_btn.setText(pdc_array[0]);
		prf_bd_unit = new BigDecimal("1");
		pout_btn.setText(pdc_array[0]);
		pout_bd_unit = new BigDecimal("1");
		peff_btn.setText(efficiency_array[0]);
		peff_bd_unit = new BigDecimal("1");
		efficiency_bd_unit = new BigDecimal("1");
		draineff_btn.setText(efficiency_array[0]);
		draineff_bd_unit = new BigDecimal("1");
		

	}

	
	/**
	 * This method is for performing the conversion based on the selected unit and updating
	 */
	private void calculate()
	{
		checkInputs();
	}

	/**
	 * This method will check all the inputs are valid
	 * @return true if all inputs are valid, false if any one of the input is wrong
	 */
	private boolean checkInputs()
	{
		// Worked example: Psupply 10 W, PinRf 2 W, Pout 6 W. The sum is 12 and 6/12 = 0.5, which
		// shows as "50". The drain ratio is 6/10 = 0.6, which shows as "60". nf has no minimum
		// fraction digits, so trailing zeros are dropped.
		boolean result = false;
		try
		{

			nf=new DecimalFormat();
			nf.setMaximumFractionDigits(round_value);
			nf.setGroupingUsed(false);

			nf_e=new DecimalFormat("####E00");
			nf_e.setMinimumIntegerDigits(1);
			nf_e.setMaximumIntegerDigits(4);
			nf_e.setMinimumFractionDigits(1);
			nf_e.setMaximumFractionDigits(2);

			// The old message is cleared first, so a successful run leaves no stale error on
			// screen.
			error_msg_txt.setText("");

			// Values given in W cannot be negative
			String pdc_value_str = pdc_value.getText().toString().trim();
			pdc_btn_str = pdc_btn.getText().toString().trim();
			// In W a value cannot be negative, so a leading "-" is removed and written back into
			// the field. For example, "-5" becomes "5". Units other than W keep their sign. The
			// unit check ignores case.
			if(pdc_btn_str.equalsIgnoreCase("w"))
			{
				pdc_value_str = pdc_value_str.replaceFirst("^-", "");
				pdc_value.setText(pdc_value_str);
			}
			
			String prf_value_str = prf_value.getText().toString().trim();
			prf_btn_str = prf_btn.getText().toString().trim();
			if(prf_btn_str.equalsIgnoreCase("w"))
			{
				prf_value_str = prf_value_str.replaceFirst("^-", "");
				prf_value.setText(prf_value_str);
			}
			
			// Unlike the other two inputs, pout_value_str is not read again below. It already
			// holds the stripped text that was written back, so the value used is the same.
			String pout_value_str = pout_value.getText().toString().trim();
			pout_btn_str = pout_btn.getText().toString().trim();
			if(pout_btn_str.equalsIgnoreCase("w"))
			{
				pout_value_str = pout_value_str.replaceFirst("^-", "");
				pout_value.setText(pout_value_str);
			}
			
			// For pdc_bd				
			pdc_value_str = pdc_value.getText().toString().trim();
			pdc_btn_str = pdc_btn.getText().toString().trim();
			// isNumber rejects "", ".", "-" and anything BigDecimal cannot parse. It accepts
			// exponent forms such as "1e3", which become 1000 W when the unit is W.
			if(isNumber(pdc_value_str))
			{
				pdc_bd_display = new BigDecimal(pdc_value_str);
				if(pdc_btn_str.equalsIgnoreCase("w"))
					pdc_bd = pdc_bd_display;
				else
				{
					pdc_bd = convertPDBMToW(pdc_bd_display.doubleValue());
					// The code treats this exact value from convertPDBMToW as a failed
					// conversion. It stops at the first bad input, so the fields after it keep
					// their old results.
					if(pdc_bd.doubleValue() == -1.23456789E09)
					{
						error_msg_txt.setText("Invalid Psupply Input..with given unit");
						return result;
					}
						
				}
			}
			else
			{
				error_msg_txt.setText("Invalid Psupply Input...");
				return result;
			}
			
			//For prf_bd				
			prf_value_str = prf_value.getText().toString().trim();
			prf_btn_str = prf_btn.getText().toString().trim();
			if(isNumber(prf_value_str))
			{
				prf_bd_display = new BigDecimal(prf_value_str);
				if(prf_btn_str.equalsIgnoreCase("w"))
					prf_bd = prf_bd_display;
				else
				{
					prf_bd = convertPDBMToW(prf_bd_display.doubleValue());
					if(prf_bd.doubleValue() == -1.23456789E09)
					{
						error_msg_txt.setText("Invalid Pin RF Input..with given unit");
						return result;
					}
						
				}
			}
			else
			{
				error_msg_txt.setText("Invalid Pin RF Input...");
				return result;
			}

			//For pout_bd				
			pout_btn_str = pout_btn.getText().toString().trim();
			if(isNumber(pout_value_str))
			{
				pout_bd_display = new BigDecimal(pout_value_str);
				if(pout_btn_str.equalsIgnoreCase("w"))
					pout_bd = pout_bd_display;
				else
				{
					pout_bd = convertPDBMToW(pout_bd_display.doubleValue());
					if(pout_bd.doubleValue() == -1.23456789E09)
					{
						error_msg_txt.setText("Invalid Pout Input..with given unit");
						// Of the three inputs, only Pout has its field cleared when conversion
						// fails.
						pout_value.setText("");
						return result;
					}
						
				}
			}
			else
			{
				error_msg_txt.setText("Invalid Pout Input...");
				return result;
			}

			//For peff_bd
			peff_btn_str = peff_btn.getText().toString().trim();
			
			// If supply plus RF input is exactly zero, for example 0 W and 0 W, the first
			// percentage is not recomputed and its previous text stays on screen.
			BigDecimal tempPdcPrf = pdc_bd.add(prf_bd);
			if(tempPdcPrf.doubleValue() != 0)
			{				
				// Scale 20 with HALF_UP is required. Without it, a non-terminating quotient such
				// as 1/3 makes BigDecimal.divide throw, and the catch below would turn that into
				// "Number format Error...".
				peff_bd = pout_bd.divide(tempPdcPrf, 20, RoundingMode.HALF_UP);
				peff_bd_display = peff_bd;
				// The ratio is scaled to a percent in double arithmetic, and nf rounds it to
				// round_value fraction digits with no grouping separators.
				peff_value.setText(nf.format((peff_bd_display.doubleValue())*100));
			}
			
			// The drain ratio depends only on supply power. A zero supply skips it and leaves the
			// old value displayed.
			if(pdc_bd.doubleValue() != 0)
			{
				draineff_bd_display = pout_bd.divide(pdc_bd, 20, RoundingMode.HALF_UP);
				draineff_btn_str = draineff_btn.getText().toString().trim();
				draineff_bd = draineff_bd_display;
				draineff_value.setText(nf.format((draineff_bd_display.doubleValue())*100));
			}
			// true is set even when one or both divisions were skipped for a zero denominator.
			result = true;
		} 
		catch (Exception e)
		{
			// Any exception thrown inside the block ends here with a generic message, and the
			// method returns false.
			error_msg_txt.setText("Number format Error...");
		}
		return result;
	}

	/**
	 * This is the method for reseting all the variables, textviews and edittext
	 */
	private void reset()
	{
		// The fields, results, error text and unit labels are cleared, but round_value and the
		// seekbar position are kept.
		error_msg_txt.setText("");

		pdc_value.setText("");
		prf_value.setText("");
		pout_value.setText("");

		peff_value.setText("");
		draineff_value.setText("");
		setDefaultUnit();
		
		
	}
	
	/**
	 * Every view registered for a context menu must carry a String tag, or equalsIgnoreCase
	 * throws. The three power flags share one unit array and the efficiency flags share the other.
	 * A tag matching none of the flags gives a menu with only the header.
	 */
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo)
	{
		
		menu.setHeaderTitle("Select the unit");
		// The layout tags each unit button with its flag: a long press opens this menu too.
		clicked_flag = (String) v.getTag();
		
		if(clicked_flag.equalsIgnoreCase("pdc_btn"))
		{
			setContextMenuItems(menu, getResources().getStringArray(R.array.thermal_efficiency_pdc_btn));
		}
		else if(clicked_flag.equalsIgnoreCase("pout_btn"))
		{
			setContextMenuItems(menu, getResources().getStringArray(R.array.thermal_efficiency_pdc_btn));
		}
		else if(clicked_flag.equalsIgnoreCase("prf_btn"))
		{
			setContextMenuItems(menu, getResources().getStringArray(R.array.thermal_efficiency_pdc_btn));
		}
		else if(clicked_flag.equalsIgnoreCase("peff_btn"))
		{
			setContextMenuItems(menu, getResources().getStringArray(R.array.thermal_efficiency_efficiency_btn));
		}
		else if(clicked_flag.equalsIgnoreCase("draineff_btn"))
		{
			setContextMenuItems(menu, getResources().getStringArray(R.array.thermal_efficiency_efficiency_btn));
		}
		else if(clicked_flag.equalsIgnoreCase("efficiency_btn"))
		{
			setContextMenuItems(menu, getResources().getStringArray(R.array.thermal_efficiency_efficiency_btn));
		}

		
	}

	public boolean onContextItemSelected(MenuItem item)
	{
		// The item id equals the item's index in the array, as setContextMenuItems assigns it.
		// Looking it up in the same array therefore returns the label the user tapped.
		int menuItemIndex = item.getItemId();
		String[] menuItems;
		String menuItemName;
		if(clicked_flag.equalsIgnoreCase("pdc_btn"))
		{
			menuItems = getResources().getStringArray(R.array.thermal_efficiency_pdc_btn);
			menuItemName = menuItems[menuItemIndex];
			pdc_btn.setText(menuItemName);
			// Only changes to the three power units trigger a recalculation. Picking an efficiency
			// unit only relabels its button.
			updateAll();
		}
		else if(clicked_flag.equalsIgnoreCase("prf_btn"))
		{
			menuItems = getResources().getStringArray(R.array.thermal_efficiency_pdc_btn);
			menuItemName = menuItems[menuItemIndex];
			prf_btn.setText(menuItemName);
			updateAll();
		}
		else if(clicked_flag.equalsIgnoreCase("pout_btn"))
		{
			menuItems = getResources().getStringArray(R.array.thermal_efficiency_pdc_btn);
			menuItemName = menuItems[menuItemIndex];
			pout_btn.setText(menuItemName);
			updateAll();
		}
		else if(clicked_flag.equalsIgnoreCase("peff_btn"))
		{
			menuItems = getResources().getStringArray(R.array.thermal_efficiency_efficiency_btn);
			menuItemName = menuItems[menuItemIndex];
			peff_btn.setText(menuItemName);
		}
		else if(clicked_flag.equalsIgnoreCase("efficiency_btn"))
		{
		}
		else if(clicked_flag.equalsIgnoreCase("draineff_btn"))
		{
			menuItems = getResources().getStringArray(R.array.thermal_efficiency_efficiency_btn);
			menuItemName = menuItems[menuItemIndex];
			draineff_btn.setText(menuItemName);
		}
		return true;
	}

	/**
	 * This method recalculates once a unit is changed, if all inputs are numbers
	 */
	private void updateAll()
	{
		// This guard means a unit change with blank or partial fields does not put an error
		// message on screen, unlike the calculate button.
		String temp_psupply,temp_pout,temp_prf;
		temp_psupply = pdc_value.getText().toString().trim();
		temp_prf = prf_value.getText().toString().trim();
		temp_pout = pout_value.getText().toString().trim();
		if (isNumber(temp_pout) && isNumber(temp_prf) && isNumber(temp_psupply) )
		{
		calculate();
		}
		
	}
	/**
	 * This method will add the list of items to the menu
	 * @param menu - Sub menu
	 * @param menuItems - Array item which needs to be added to menu
	 */
	private void setContextMenuItems(ContextMenu menu, String[] menuItems)
	{
		// Each item gets the same index as its id and order, so the menu shows the array in its
		// stored order.
		for (int i = 0; i<menuItems.length; i++)
			menu.add(Menu.NONE, i, i, menuItems[i]);	
	}

	/**
	 * This is the definition of all objects and variable values
	 */
	private void initiateAll()
	{
		//String variable for units to array variable
		pdc_array = getResources().getStringArray(R.array.thermal_efficiency_pdc_btn);
		efficiency_array = getResources().getStringArray(R.array.thermal_efficiency_efficiency_btn);
		error_msg_txt = (TextView)findViewById(R.id.thermal_efficiency_calculation_error_txt);

		pdc_value = (EditText)findViewById(R.id.thermal_efficiency_calculation_pdc_value);
		pdc_value.setOnEditorActionListener(this);
		prf_value = (EditText)findViewById(R.id.thermal_efficiency_calculation_prf_value);
		prf_value.setOnEditorActionListener(this);
		peff_value = (TextView)findViewById(R.id.thermal_efficiency_calculation_powereffi_value);
		draineff_value = (TextView)findViewById(R.id.thermal_efficiency_calculation_draineffi_value);
		pout_value = (EditText)findViewById(R.id.thermal_efficiency_calculation_pout_value);
		pout_value.setOnEditorActionListener(this);
		
		save_icon=(ImageView)findViewById(R.id.save_icon);
		
		pdc_btn = (Button)findViewById(R.id.thermal_efficiency_calculation_pdc_btn);
		prf_btn = (Button)findViewById(R.id.thermal_efficiency_calculation_prf_btn);
		peff_btn = (Button)findViewById(R.id.thermal_efficiency_calculation_powereffi_btn);
		pout_btn = (Button)findViewById(R.id.thermal_efficiency_calculation_pout_btn);
		draineff_btn = (Button)findViewById(R.id.thermal_efficiency_calculation_draineffi_btn);
		calculate_btn = (Button)findViewById(R.id.thermal_efficiency_calculation_calculateimg);
		reset_btn = (ImageView)findViewById(R.id.thermal_efficiency_calculation_resetimg);
		tj_img=(Button)findViewById(R.id.thermal_efficiency_calculation_swap1img);
		rth_img=(Button)findViewById(R.id.thermal_efficiency_calculation_swap2img);
		mineffi_img=(Button)findViewById(R.id.thermal_efficiency_calculation_homeimg);
		icon_thermal=(ImageView)findViewById(R.id.icon_thermal);
		ImageView header = (ImageView)findViewById(R.id.header);
		header.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the header starts MainActivity.
				Intent i = new Intent (getApplicationContext(), MainActivity.class);
				startActivity(i);
			}
		});

		// Register context menu for button
		registerForContextMenu(pdc_btn);
		registerForContextMenu(pout_btn);
		registerForContextMenu(prf_btn);
		registerForContextMenu(peff_btn);
		registerForContextMenu(draineff_btn);
		
		info_icon=(ImageView)findViewById(R.id.info_icon);
		info_icon.setOnClickListener(new OnClickListener()	
		{
			public void onClick(View view) 
			{
				Intent i=new Intent(getApplicationContext(),InfoActivity.class);
				i.putExtra("activity_name", "Thermalefficiency");
				startActivity(i);
			}
		});
		save_icon.setOnClickListener(new OnClickListener()	
		{
			public void onClick(View view) 
			{
				savedata();
			}
		});
	}

	/**
	 * definition of all button listeners in all the buttons for the application
	 */
	private void setMenuButtonListeners()
	{
		icon_thermal.setOnClickListener(new OnClickListener()	
		{
			public void onClick(View view) 
			{
				Intent i=new Intent(getApplicationContext(),InfoActivity.class);
				i.putExtra("activity_name", "Icon_Thermal");
				startActivity(i);
			}
		});
		calculate_btn.setOnClickListener(new OnClickListener()	
		{
			public void onClick(View view) 
			{
				calculate();
			}
		});
		reset_btn.setOnClickListener(new OnClickListener()	
		{
			public void onClick(View view) 
			{
				reset();
			}
		});
		pdc_btn.setOnClickListener(new OnClickListener()	
		{
			public void onClick(View view) 
			{
				// onCreateContextMenu and onContextItemSelected branch on clicked_flag to choose the
				// unit array and the target button.
				clicked_flag = "pdc_btn";
				openContextMenu(view);
			}
		});
		pout_btn.setOnClickListener(new OnClickListener()	
		{
			public void onClick(View view) 
			{
				clicked_flag = "pout_btn";
				openContextMenu(view);
			}
		});
		prf_btn.setOnClickListener(new OnClickListener()	
		{
			public void onClick(View view) 
			{
				clicked_flag = "prf_btn";
				openContextMenu(view);
			}
		});
		peff_btn.setOnClickListener(new OnClickListener()	
		{
			public void onClick(View view) 
			{
				clicked_flag = "peff_btn";
				openContextMenu(view);
			}
		});
		draineff_btn.setOnClickListener(new OnClickListener()	
		{
			public void onClick(View view) 
			{
				clicked_flag = "draineff_btn";
				openContextMenu(view);
			}
		});
		rth_img.setOnClickListener(new OnClickListener()	
		{
			public void onClick(View view) 
			{
				Intent i=new Intent(getApplicationContext(),Rth_Calculation.class);
				i.putExtra("swap_flag", "false");
				startActivity(i);
			}
		});
		tj_img.setOnClickListener(new OnClickListener()	
		{
			public void onClick(View view) 
			{
				Intent i=new Intent(getApplicationContext(),Tj_Calculation.class);
				i.putExtra("swap_flag", "false");
				startActivity(i);
			}
		});
		mineffi_img.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent (getApplicationContext(), Min_Efficiency.class);
				i.putExtra("swap_flag", "false");
				startActivity(i);
			}
		});

	}
	/**
	 * Checks whether the given string is a valid number
	 * @param givenStr
	 * @return true if givenStr can be converted to a big decimal
	 */
	private boolean isNumber(String givenStr)
	{
		temp_bd_isNumber = new BigDecimal("0");
		boolean flag;
		try
		{
			if (givenStr.equalsIgnoreCase(""))
				flag = false;
			else if (givenStr.equalsIgnoreCase("."))
				flag = false;
			else if (givenStr.equalsIgnoreCase("-"))
				flag = false;
			else
			{
				temp_bd_isNumber = new BigDecimal(givenStr);
				flag = true;
			}
		}
		catch (Exception e)
		{
			flag = false;
		}
		return flag;
	}
	private void savedata()
	{

		// The raw field text and the button labels are sent, not converted watts, under the same
		// keys that setSwapValues reads back.
		String temp_psupply=pdc_value.getText().toString().trim();
		String temp_pinrf=prf_value.getText().toString().trim();
		String temp_pout=pout_value.getText().toString().trim();
		if (isNumber(temp_psupply) && isNumber(temp_pinrf) && isNumber(temp_pout) ){
			Intent i=new Intent(getApplicationContext(),Preference_Data.class);
			i.putExtra("activity_name", "Thermal");
			i.putExtra("Psupply", temp_psupply);
			i.putExtra("Psupply_unit", pdc_btn.getText().toString());
			i.putExtra("PinRf", temp_pinrf);
			i.putExtra("PinRf_unit", prf_btn.getText().toString());
			i.putExtra("Pout", temp_pout);
			i.putExtra("Pout_unit", pout_btn.getText().toString());
			startActivity(i);
		}else{
			alert();

		}
	}
	/**
	 * This toast appears whenever any field fails isNumber, including fields that are filled but
	 * not numeric.
	 */
	private void alert(){
		Toast toast=Toast.makeText(this, "Fields are blank!!!!", Toast.LENGTH_LONG);
		toast.show();
	}
	/**
	 * Only the Done action is handled. It hides the soft keyboard, recalculates and returns true
	 * to consume the event. Any other action returns false, so the default handling still applies.
	 */
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
        boolean result=false;
        if (actionId==EditorInfo.IME_ACTION_DONE) 
        {
        	InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        	
        	imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        	
        	calculate();
        	result=true;
           
        }
        return result;
    }
}
