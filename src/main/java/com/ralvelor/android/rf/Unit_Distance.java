/*
 * Converts a distance typed in one unit into mil, inch, mu_m, mm and cm, and shows all five
 * rounded to as many decimals as the seek bar sets. onCreate finds the views, wires the listeners
 * and picks the first unit of a resource array. When the intent's swap_flag is "true", it reloads
 * a saved value and unit from the extras. The calculate button, the Done key, a seek bar move and
 * a unit picked from the context menu all run calculate(), which goes through checkInputs() to
 * parse the field and write the results. The save icon hands the input and unit to Preference_Data
 * only when the input and all five results are non-empty.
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

public class Unit_Distance extends MenuOption 
implements SeekBar.OnSeekBarChangeListener, 
TextView.OnEditorActionListener {
	Button input_distance_btn;
	ImageView info_icon ;
	EditText input_distance_value;
	Button calculate_btn;
	TextView efficiency_value;
	TextView error_msg_txt;
	TextView inch_value;
	TextView mu_m_value;
	TextView mil_value;
	
	TextView mm_value;
	TextView cm_value;

	/**
	 * Unit names from the same resource array the context menu lists, so indexes 0 and 1 in
	 * checkInputs match the menu's first two items.
	 */
	String[] input_distance_array;
	String input_distance_btn_str;
	BigDecimal input_distance_bd;
	TextView apptitle;
	ImageView reset_btn;
	ImageView save_icon;
	Button power, ratio,vswr;
	Bundle extras ;
	String swap_flag;
	SeekBar seekBar;
	TextView seekbar_text;
	/**
	 * Tag of the view that opened the context menu; onContextItemSelected reads it to know which
	 * array the picked item index belongs to.
	 */
	String clicked_flag;
	/**
	 * Maximum fraction digits for every result; the seek bar overwrites it and each checkInputs
	 * call reads it when it builds the formatter.
	 */
	int round_value=2;
	NumberFormat nf;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Android needs window features requested before setContentView, so this call must stay
		// ahead of it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.unit_distance);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.newwindowtitle);
		overridePendingTransition(0, 0);

		apptitle = (TextView) findViewById(R.id.app_title);
		apptitle.setText("Unit Distance");
		
		extras = getIntent().getExtras();
		swap_flag = extras.getString("swap_flag");
		// Must run before setDefaultUnit and setMenuButtonListeners, which use the array and views
		// it looks up.
		initiateAll();
		setDefaultUnit();
		setMenuButtonListeners();

		// Runs after setDefaultUnit, so a saved unit replaces the default one.
		if(swap_flag.equalsIgnoreCase("true")){
			setSwapValues();
		}	
		seekBar = (SeekBar) findViewById(R.id.seekbar);
        // The listener is attached after this call, so setting the starting progress does not
        // trigger a calculation.
        seekBar.setProgress(round_value);
        seekbar_text = (TextView) findViewById(R.id.seekbar_text);
        seekbar_text.setText(String.valueOf(round_value));
        seekBar.setOnSeekBarChangeListener(this); // set the listener 
        
	}

	/**
	 * fromuser is ignored, so every progress change re-rounds the shown results at once.
	 */
	public void onProgressChanged(SeekBar seekbar, int progress, boolean fromuser){
       // updating the TextView
        seekbar_text.setText(String.valueOf(progress)); 
        round_value=progress;
        
        calculate();
        
    }

	public void onStartTrackingTouch(SeekBar seekBar) {
        
    }
    public void onStopTrackingTouch(SeekBar seekBar) {      
       
    }
	
	private void setSwapValues(){
		// The extras must hold both keys, because trim() is called on each value directly.
		String input_distance = extras.getString("input_distance_value").trim();
		String input_distance_unit = extras.getString("input_distance_unit").trim();
		input_distance_btn.setText(input_distance_unit);

		// isNumber only screens out "", "." and "-"; other non-numeric text never comes here from
		// a save, but if it did, checkInputs would show the format error.
		if(isNumber(input_distance)){
			input_distance_bd = new BigDecimal(input_distance);
			// The input field shows the value as it was saved, and calculate() converts that text.
			input_distance_value.setText(input_distance);	
			calculate();
		}		
	} // method ends

	private void setDefaultUnit(){
		input_distance_btn.setText(input_distance_array[0]);
	} // method ends

	private void calculate(){
		checkInputs();
	} // method ends


	// //////////////////////////////////////////////////////////
	// Method: Save the data to preference
	// ////////////////////////////////////////////////////////
	private void savedata() {

		// Preference_Data gets only the raw input text and its unit name, not the computed
		// results.
		Intent i = new Intent(getApplicationContext(), 
				Preference_Data.class);

		i.putExtra("activity_name", "UnitDistance"); // activity_name
		i.putExtra("input_distance_name", "input distance"); // input_name1,
		i.putExtra("input_distance", input_distance_value.getText().toString()); // value1
		i.putExtra("input_distance_unit", input_distance_btn.getText().toString());// unit1
		startActivity(i);

	} // method ends

	// //////////////////////////////////////////////////////////
	// Methods: Check all the inputs
	// ////////////////////////////////////////////////////////
	private boolean checkInputs() {
		// Returns false when the field is blank or a lone "." or "-", or when parsing or
		// formatting throws; true means all five result views were rewritten.
		boolean valid = true;
		try {
			
			// Built fresh on each call, so a new round_value takes effect; grouping is off, so
			// 25400 shows as "25400" and not with a separator.
			nf = new DecimalFormat();  
			nf.setMaximumFractionDigits(round_value); 
			nf.setGroupingUsed(false);
			
			error_msg_txt.setText("");
			String input_distance_value_str = input_distance_value.getText()
					.toString().trim();
			input_distance_value_str.replace("-", "");
			input_distance_btn_str = input_distance_btn.getText().toString()
					.trim();

			if (isNumber(input_distance_value_str)) {

				// BigDecimal throws NumberFormatException for text such as "1.2.3" or "abc", and
				// the catch below handles it.
				input_distance_bd = new BigDecimal(input_distance_value_str);
				double inch=0.0;
				double cm=0.0;
				double mm=0.0;
				double mu_m=0.0;
				double mil=0.0;

				// Each branch sets its own unit from the input and derives the rest through inch
				// or mm, e.g. 1 mil gives inch 0.001, cm 0.00254, mm 0.0254, mu_m 25.4.
				if (input_distance_btn_str.equalsIgnoreCase("mil")) {
					mil=input_distance_bd.doubleValue();
					inch=input_distance_bd.doubleValue()/1000;
					cm=inch*2.54;
					mm=cm*10;
					mu_m=mm*1000;
				} else if (input_distance_btn_str.equalsIgnoreCase("inch")) {
					mil=input_distance_bd.doubleValue()*1000;
					inch=input_distance_bd.doubleValue();
					cm=inch*2.54;
					// Dividing by 10 and multiplying by 100 is the same as cm*10.
					mm=cm/10*100;
					mu_m=mm*1000;
				} else if (input_distance_btn_str.equalsIgnoreCase(
						input_distance_array[0])) {
					mu_m=input_distance_bd.doubleValue();
					mm=mu_m/1000;
					cm=mm/10;
					inch=cm/2.54;
					mil=inch*1000;
				} else if (input_distance_btn_str.equalsIgnoreCase(
						input_distance_array[1])) {
					mm=input_distance_bd.doubleValue();
					mu_m=mm*1000;
					cm=mm/10;
					inch=cm/2.54;
					mil=inch*1000;
				} else if (input_distance_btn_str.equalsIgnoreCase("cm")) {
					cm=input_distance_bd.doubleValue();
					mm=cm*10;
					mu_m=mm*1000;
					inch=cm/2.54;
					// Dividing by 1000 and multiplying by 1000000 is the same as inch*1000.
					mil=inch/1000*1000000;
				} 
				// If the unit text matched no branch, all five stay 0.0 and show "0". With
				// round_value 2, the 1 mil case shows inch "0", mm "0.03" and mu_m "25.4".
				inch_value.setText(nf.format(inch));
				mil_value.setText(nf.format(mil));
				mu_m_value.setText(nf.format(mu_m));
				mm_value.setText(nf.format(mm));
				cm_value.setText(nf.format(cm));


			} else {
				valid = false;
				error_msg_txt.setText("Invalid distance input...");
			}

		} catch (Exception e) {
			valid = false;
			error_msg_txt.setText("Number format Error...");
			// No earlier result stands for this input or can be saved with it.
			inch_value.setText("");
			mil_value.setText("");
			mu_m_value.setText("");
			mm_value.setText("");
			cm_value.setText("");
			
		}
		return valid;
	} // method ends

	// //////////////////////////////////////////////////////////
	// Method: Handle the context menu creation
	// ////////////////////////////////////////////////////////
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle("Select the unit");
		// The layout tags each unit button with its flag: a long press opens this menu too.
		clicked_flag = (String) v.getTag();

		// Only the unit button is registered for a context menu, so this is the only tag that
		// fills it.
		if (clicked_flag.equalsIgnoreCase("input_distance_btn")) {
			setContextMenuItems(menu, getResources().getStringArray(
					R.array.unit_distance_input_distance_btn));
		} 
	} // ends

	// //////////////////////////////////////////////////////////
	// Method: Handle the context menu items selection click
	// ////////////////////////////////////////////////////////
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int menuItemIndex = item.getItemId();

		if (clicked_flag.equalsIgnoreCase("input_distance_btn")) {
			String[] menuItems = getResources().getStringArray(
					R.array.unit_distance_input_distance_btn);
			// Item ids are array indexes, as setContextMenuItems assigns them, so the id picks the
			// matching name.
			String menuItemName = menuItems[menuItemIndex];
			input_distance_btn.setText(menuItemName);
			calculate();
		} 
		return true;
	} // ends

	
	private void setContextMenuItems(ContextMenu menu, String[] menuItems){
		for (int i = 0; i < menuItems.length; i++) {
			// Using i as both id and order keeps the menu in array order and lets the id serve as
			// the array index.
			menu.add(Menu.NONE, i, i, menuItems[i]);
		}
	} // method ends

	// //////////////////////////////////////////////////////////
	// Method: On Blank fields alert user
	// ////////////////////////////////////////////////////////
	private void alert() {
		Toast toast = Toast.makeText(Unit_Distance.this, "Fields are Blank!!!!",
				Toast.LENGTH_LONG);
		toast.show();
	} // method ends

	// //////////////////////////////////////////////////////////
	// Method: initiate All the GUI views
	// ////////////////////////////////////////////////////////
	private void initiateAll() {

		input_distance_array = getResources().getStringArray(
				R.array.unit_distance_input_distance_btn);
		error_msg_txt = (TextView) findViewById(R.id.unit_distance_error_txt);
		input_distance_value = (EditText) findViewById(R.id.unit_distance_input_distance_value);
		input_distance_value.setOnEditorActionListener(this);

		inch_value = (TextView) findViewById(R.id.unit_distance_inch_value);
		mu_m_value = (TextView) findViewById(R.id.unit_distance_mu_m_value);
		mil_value = (TextView) findViewById(R.id.unit_distance_mil_value);
		mm_value = (TextView) findViewById(R.id.unit_distance_mm_value);
		cm_value = (TextView) findViewById(R.id.unit_distance_cm_value);

		input_distance_btn = (Button) findViewById(R.id.unit_distance_input_distance_btn);

		calculate_btn = (Button) findViewById(R.id.unit_distance_calculateimg);
		save_icon = (ImageView) findViewById(R.id.save_icon);
		power = (Button) findViewById(R.id.unit_distance_power_img);
		ratio = (Button) findViewById(R.id.unit_distance_ratio_img);
		vswr = (Button) findViewById(R.id.unit_distance_vswr_img);

		reset_btn = (ImageView) findViewById(R.id.unit_distance_resetimg);

		// Lets a long press open the unit menu as well as the click listener set later.
		registerForContextMenu(input_distance_btn);
		

		// Clears only the input and the error text.
		reset_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				input_distance_value.setText("");
				error_msg_txt.setText("");
			}
		});

		ImageView header = (ImageView) findViewById(R.id.header);
		header.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent i = new Intent(Unit_Distance.this.getApplicationContext(),
                		MainActivity.class);
                startActivity(i);
            }
        });

		info_icon = (ImageView) findViewById(R.id.info_icon);
		info_icon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent i = new Intent(getApplicationContext(), InfoActivity.class);
				//pass activity name to InfoActivity
				i.putExtra("activity_name", "UnitDistance");
				startActivity(i);
			}
		});

	} // Method Ends

	// //////////////////////////////////////////////////////////
	// Method: Setup listeners for all the menu buttons
	// ////////////////////////////////////////////////////////
	private void setMenuButtonListeners() {

		calculate_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				calculate();
			}
		});

		input_distance_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				clicked_flag = "input_distance_btn";
				// openContextMenu leads to onCreateContextMenu, which fills the menu from the
				// view's tag.
				openContextMenu(v);
			}
		});

		power.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent i = new Intent(Unit_Distance.this.getApplicationContext(),
						Unit_Power.class);
				i.putExtra("swap_flag","false");
				startActivity(i);

			}
		});

		ratio.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent i = new Intent(Unit_Distance.this.getApplicationContext(),
						Unit_Ratio.class);
				i.putExtra("swap_flag","false");
				startActivity(i);

			}
		});

		vswr.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent i = new Intent(Unit_Distance.this.getApplicationContext(),
						VSWR.class);
				i.putExtra("swap_flag","false");
				startActivity(i);

			}
		});
		
		save_icon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// The input is not trimmed, so a field of only spaces counts as filled here.
				String i_distance = input_distance_value.getText().toString();
				
				String mil = mil_value.getText().toString().trim();
				String inch = inch_value.getText().toString().trim();
				String mum = mu_m_value.getText().toString().trim();
				String mm = mm_value.getText().toString().trim();
				String cm = cm_value.getText().toString().trim();
				
				// Any empty result means the last calculation failed or never ran, so nothing is
				// saved and the user sees a toast.
				if (i_distance.equalsIgnoreCase("") || mil.equalsIgnoreCase("")
						|| inch.equalsIgnoreCase("")
						|| mum.equalsIgnoreCase("")
						|| mm.equalsIgnoreCase("")
						|| cm.equalsIgnoreCase("")) 
				{
					alert();
				} else {
					savedata();
				}
			}
		});

	} // method ends

	// /////////////////////////////////////////////////////////////////////////
	// Method: Check is number
	// ///////////////////////////////////////////////////////////////////////
	private boolean isNumber(String givenStr) {
		// Only these three strings are rejected; everything else counts as a number until
		// BigDecimal parses it.
		boolean flag = true;

		if (givenStr.equalsIgnoreCase("")) {
			flag = false;
		} else if (givenStr.equalsIgnoreCase(".")) {
			flag = false;
		} else if (givenStr.equalsIgnoreCase("-")) {
			flag = false;
		}
		return flag;
	} // method ends

	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;


		// Only the Done action hides the keyboard and recalculates; returning false for other
		// actions leaves them to the default handling.
		if(actionId == EditorInfo.IME_ACTION_DONE){
			InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(
					Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(
					v.getWindowToken(), 0);
			calculate();
			handled = true;
		}  
		return handled;
	}  

	

} // class ends here
