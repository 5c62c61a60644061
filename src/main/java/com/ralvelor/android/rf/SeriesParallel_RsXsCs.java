/*
 * Activity screen that turns a series resistance and reactance at a given frequency into the
 * series capacitance, the quality factor and the equivalent parallel resistance, reactance and
 * capacitance. Inputs come from three text fields and seven unit buttons. calculate reads them
 * through checkInputs and setLatestUnit, computes with BigDecimal in base units, divides each
 * result by its chosen unit factor and writes formatted text to six result views. The seek bar,
 * the Done key, the calculate button and each unit choice all rerun calculate, and the shared
 * fields clicked_flag, cs_bd_result and xp_bd_result carry state between the menu handlers and the
 * swap buttons. Swap buttons hand the current values to related screens through intent extras, and
 * an incoming swap_flag of "true" makes onCreate prefill the fields and compute from such extras.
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
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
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
 * 
 * Series to Parallel Rs,Cs,Xs Menu class.
 *
 */
public class SeriesParallel_RsXsCs extends MenuOption implements SeekBar.OnSeekBarChangeListener,TextView.OnEditorActionListener{

    /**
     * 2π held as a BigDecimal built from the double product with Math.PI, so it carries that
     * double's full binary expansion rather than a short decimal. It is set in setDefaultUnit,
     * which onCreate calls before anything can run calculate.
     */
    private BigDecimal _2pi;   

    /**
     * Unit label lists for the Rs, Xs and Cs menus, loaded in initiateAll. setDefaultUnit picks
     * its default labels from them by fixed index, and the parallel buttons reuse the same lists.
     */
    String rs_array[];	   
    String xs_array[];    
    String cs_array[];


    /**
     * Single line for validation and range messages. checkInputs clears it at the start of each
     * calculation, so only the latest problem shows.
     */
    TextView error_msg_txt;


    private ImageView swap_RsCsXs;    
    private ImageView swap_RpXpCp;
    private ImageView help_btn;
    private ImageView reset_btn;
    private Button calculate_btn;
    private Button rl_btn;

    private ImageView save_icon;
    private ImageView info_icon;

    private Button frequency_btn;


    /**
     * Trimmed unit labels copied from the buttons by setLatestUnit and onSaveInstanceState. They
     * are the keys that setUnitValue maps to factors.
     */
    private String frequency_unit;
    private String rs_unit;
    private String xs_unit;
    private String cs_unit;    
    private String rp_unit;
    private String xp_unit;
    private String cp_unit;        
    
    /**
     * Multipliers to base units: an input is multiplied by its factor and a result is divided by
     * its factor. For example, a frequency of 2 with factor 1000000 becomes 2000000 before use.
     */
    private BigDecimal frequency_bd_unit;
    private BigDecimal rs_bd_unit;
    private BigDecimal xs_bd_unit;
    private BigDecimal cs_bd_unit;
    private BigDecimal rp_bd_unit;
    private BigDecimal xp_bd_unit;        
    private BigDecimal cp_bd_unit;        
    
    private Button rs_btn;
    private Button cs_btn;
    private Button xs_btn;
    private Button rp_btn;
    private Button cp_btn;
    private Button xp_btn;
    

    /**
     * Only these three fields are typed into; the views below show computed output.
     */
    private EditText frequency_value; 
    private EditText rs_value;
    private EditText xs_value;

    private TextView cs_value; 
    private TextView qs_value;
    private TextView rp_value;
    private TextView xp_value;    
    private TextView cp_value;     
    private TextView qp_value;

    private TextView apptitle;






    /**
     * Working values in base units, paired with their unit-scaled results. The *_result fields are
     * what the views show.
     */
    private BigDecimal cs_bd;
    /**
     * While no valid result exists, cs_bd_result and xp_bd_result hold -999999999, and the swap
     * handlers compare against that exact text.
     */
    private BigDecimal cs_bd_result;        
    
    private BigDecimal qs_bd;
    private BigDecimal qs_bd_result;  
    private BigDecimal qp_bd;
    private BigDecimal qp_bd_result;
    
    private BigDecimal rp_bd;
    private BigDecimal rp_bd_result;   
    
    private BigDecimal cp_bd;
    private BigDecimal cp_bd_result;    
    
    private BigDecimal xp_bd;
    private BigDecimal xp_bd_result;    
    

    private String frequency;
    String rs;
    private String xs;
    private String cs;
    String qp;
    private String rp;
    private String xp;
    String cp;
    String qs;
    


    /**
     * Parsed magnitudes of the three inputs in the units chosen on their buttons. checkInputs
     * fills them, and calculate reads them only after checkInputs returns true.
     */
    private BigDecimal frequency_bd;
    private BigDecimal rs_bd;
    private BigDecimal xs_bd;

    
    String frequency_array[];
    
    
    

    private TextView cs_txt;
    private TextView xs_txt;
    
    private TextView cp_txt;
    private TextView xp_txt;
    

    /**
     * Formatters rebuilt on every calculate run: nf gives plain decimal text limited by
     * round_value, and nf_e gives exponent text.
     */
    NumberFormat nf_e;
    NumberFormat nf;
    /**
     * Tag of the unit button whose menu is open. The click handlers and onCreateContextMenu set
     * it, and onContextItemSelected reads it to know which button and which list the chosen index
     * belongs to.
     */
    String clicked_flag;
    /**
     * Maximum fraction digits of plain results, kept equal to the seek bar position; it starts at
     * 2.
     */
    int round_value = 2;
    TextView seekbar_text;
    private BigDecimal temp_bd_isNumber;
    SeekBar seekBar;
    Intent intent;
    Bundle extras;
    /**
     * Text flag from the launching intent. Only "true", in any letter case, makes onCreate prefill
     * the fields from the other extras.
     */
    String swap_flag;



    /**
     * The order matters here. initiateAll finds the views and loads the arrays that
     * setMenuButtonListeners and setDefaultUnit use. The defaults are set before setSwapValues so
     * that incoming units overwrite them. The launching intent must carry extras that include
     * swap_flag, since both are dereferenced directly.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.rsxscs_main);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.newwindowtitle);

        // Zero resources turn off the transition animation for this screen's opening.
        overridePendingTransition(0,0);

        apptitle = (TextView) findViewById(R.id.app_title);
        apptitle.setText("Series to Parallel");

        extras=getIntent().getExtras();
        swap_flag=extras.getString("swap_flag");
        initiateAll();
        setMenuButtonListeners();
        setDefaultUnit();

        // Arriving from a swap: the fields are filled from the extras, a calculation may run, and
        // the labels fade in.
        if(swap_flag.equalsIgnoreCase("true")){                     
            setSwapValues();
            FadeIn();
        }

        seekBar=(SeekBar)findViewById(R.id.seekbar);
        // The listener is attached only after setProgress, so this initial value does not trigger
        // calculate.
        seekBar.setProgress(round_value);
        seekbar_text=(TextView)findViewById(R.id.seekbar_text);
        // The label shows the starting digit count before any change event arrives.
        seekbar_text.setText(String.valueOf(round_value));      
        seekBar.setOnSeekBarChangeListener(this);       
    }


    /**
     * Runs on every change, whether from the user or not, and recalculates at once so the
     * displayed digits follow the slider. For a plain-format result, moving to 4 shows 1591.5494
     * where 2 showed 1591.55.
     */
    @Override
    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromuser) {
        seekbar_text.setText(String.valueOf(progress));
        round_value=progress;       
        calculate();    
    }


    /**
     * Touch start and stop need no work, because recalculation happens on each progress change.
     */
    @Override
    public void onStartTrackingTouch(SeekBar arg0) {
    }


    @Override
    public void onStopTrackingTouch(SeekBar arg0) {

    }

    /**
     * Fills the three inputs and their unit buttons from the swap extras. Units are applied
     * unconditionally, but a value is written only if isNumber accepts it. A missing value is a
     * null string, which fails inside isNumber's caught exception, so its field is left as it was.
     * For example, frequency "10", Rs "50" and Xs "" fill two fields and compute nothing.
     */
    private void setSwapValues() {
        String frequency=extras.getString("frequency_value");
        String rs=extras.getString("rs_value");
        String xs=extras.getString("xs_value");
        String frequency_unit=extras.getString("frequency_unit");
        String rs_unit=extras.getString("rs_unit");
        String xs_unit=extras.getString("xs_unit");
        boolean frequency_flag=false,rs_flag = false,xs_flag = false;        
        
        frequency_btn.setText(frequency_unit);
        // The factor is stored here too, although calculate derives every factor again from the
        // button labels through setLatestUnit.
        frequency_bd_unit=setUnitValue(frequency_unit);         
        rs_btn.setText(rs_unit);
        rs_bd_unit=setUnitValue(rs_unit);
        
        xs_btn.setText(xs_unit);
        xs_bd_unit=setUnitValue(xs_unit);
        
              
        
        if(isNumber(frequency)){
            frequency_value.setText(frequency);
            frequency_flag=true;
        }

        if(isNumber(rs)){
            rs_value.setText(rs);
            rs_flag=true;
        }

        if(isNumber(xs)){
            xs_value.setText(xs);
            xs_flag=true;
        }

        // The screen computes on arrival only when all three extras were numeric; otherwise the
        // result views stay empty.
        if(frequency_flag && rs_flag && xs_flag){
            calculate();
           
                
        }

    }

    /**
     * Opens Preference_Data with the untrimmed text and the unit label of each input, each paired
     * with a display name under a *_name key. The save icon calls this only after all three fields
     * pass isNumber.
     */
    private void savedata() {

        Intent intent=new Intent(getApplicationContext(),Preference_Data.class);
        intent.putExtra("activity_name", "RsXsCs");
        intent.putExtra("frequency_name", "frequency");
        intent.putExtra("frequency",frequency_value.getText().toString());
        intent.putExtra("frequency_unit", frequency_btn.getText().toString());
        intent.putExtra("rs_name", "Rs");
        intent.putExtra("rs", rs_value.getText().toString());
        intent.putExtra("rs_unit", rs_btn.getText().toString());
        intent.putExtra("xs_name", "Xs");
        intent.putExtra("xs", xs_value.getText().toString());
        intent.putExtra("xs_unit", xs_btn.getText().toString());
        startActivity(intent);

    }

    /**
     * Long toast shown when the save icon is pressed while any input fails isNumber.
     */
    private void alert() {

        Toast toast = Toast.makeText(this,"Fields are blank!!!!",Toast.LENGTH_LONG);
        toast.show();

    }

    /**
     * Restores every unit button to its default label and factor, and builds _2pi. The labels come
     * from fixed positions in the unit arrays while the factors are written as literals, so the
     * two must agree. Index 2 of the frequency list is paired with 1000000, index 1 of the Rs and
     * Xs lists with 1, and index 4 of the Cs list with 0.000000000001.
     */
    private void setDefaultUnit() {

        _2pi = new BigDecimal(2*Math.PI);
        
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

    /**
     * Reads every unit button label and converts it with setUnitValue, so the factors match what
     * is shown. checkInputs runs this before each calculation, which is why a menu choice that
     * changes only a label still takes effect.
     */
    private void setLatestUnit() {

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
     * Derives the series capacitance and the parallel equivalents from f, Rs and Xs. With
     * base-unit values, Cs = 1/(2πf·Xs), Qs = Xs/Rs, Qp = Qs, Rp = Rs(1+Q²), Xp = Rp/Q and Cp =
     * 1/(2πf·Xp), and each result is then divided by its unit factor. It returns false after
     * writing a message to error_msg_txt when the 2πf·Xs product is zero or an exception is
     * caught.
     */
    private boolean calculate() {
        boolean flag=false;
        // Back to the markers until this run succeeds, so a swap sends no stale result.
        cs_bd_result=new BigDecimal("-999999999");
        xp_bd_result=new BigDecimal("-999999999");


        // Parses and validates the inputs. If this fails, the results from an earlier run stay on
        // screen while the markers above stay set.
        boolean check_flag=checkInputs();        

        try{

        if (check_flag==true){	    	   
           
        // Worked example: f = 1 with factor 1000000 and Xs = 100 with factor 1 give 2π·1000000·100
        // ≈ 628318530.7. So Cs ≈ 1.5915E-9, shown as about 1591.55 with the default Cs factor of
        // 0.000000000001.
        BigDecimal _cs_temp2 = _2pi.multiply(frequency_bd.multiply(frequency_bd_unit)).multiply(xs_bd.multiply(xs_bd_unit));
        BigDecimal _cs_temp1 = new BigDecimal("1");
	         // This check comes before the division because BigDecimal.divide throws
	         // ArithmeticException on a zero divisor. Returning here shows a specific message
	         // instead of the generic one from the catch.
	         if(_cs_temp2.doubleValue() == 0) {
		       error_msg_txt.setText("Frequency or Xs cannot be Zero");
	        return flag;
	         }
        // Each division keeps 20 decimal places with HALF_UP, so any quotient below 5E-21 in base
        // units rounds to zero before the unit scaling.
        cs_bd=_cs_temp1.divide(_cs_temp2,20,RoundingMode.HALF_UP);
        cs_bd_result=cs_bd.divide(cs_bd_unit,20,RoundingMode.HALF_UP);

        // A zero Rs would make Q infinite, so Q is set to 0 instead. That carries through below as
        // Rp = 0, Xp = 0 and Cp = 0. With Rs = 10 and Xs = 100, both at factor 1, Q = 10.
        if(rs_bd.doubleValue() != 0) {
           qs_bd_result= xs_bd.multiply(xs_bd_unit).divide(rs_bd.multiply(rs_bd_unit),20,RoundingMode.HALF_UP);
              }
           else
           {
        	   qs_bd_result=new BigDecimal("0");
           }
        
        
		  qp_bd_result=new BigDecimal("0");
		  qp_bd_result=qs_bd_result;
		  
		  
		  // Q² + 1 is computed in double and parsed again from its string form, so it has only
		  // double precision. With Q = 10 it is 101, and Rp = 101·10 = 1010. rp_bd stays in base
		  // units for the Xp step; only rp_bd_result is scaled for display.
		  BigDecimal rp_bd_temp1 = new BigDecimal(String.valueOf(Math.pow(qp_bd_result.doubleValue(), 2) + 1));
		  rp_bd = rp_bd_temp1.multiply(rs_bd.multiply(rs_bd_unit));
		  rp_bd_result = rp_bd.divide(rp_bd_unit,20,RoundingMode.HALF_UP);
		  
		  
		  // Xp = Rp/Q in base units, which is 1010/10 = 101 in the example. With Q = 0 it stays 0,
		  // and only the displayed copy is divided by the Xp unit factor.
		  xp_bd = new BigDecimal("0");
		  if(qp_bd_result.doubleValue() != 0) { 
		  xp_bd = rp_bd.divide(qp_bd_result,20,RoundingMode.HALF_UP);
		  }
		  xp_bd_result = xp_bd.divide(xp_bd_unit,20,RoundingMode.HALF_UP);
		  cp_bd = new BigDecimal("0");
		

		// Cp uses the unscaled xp_bd: 1/(2π·1000000·101) ≈ 1.5758E-9, about 1575.8 with the
		// default Cp factor of 0.000000000001.
		BigDecimal _cp_temp2 = _2pi.multiply(frequency_bd.multiply(frequency_bd_unit)).multiply(xp_bd);
		BigDecimal _cp_temp1 = new BigDecimal("1");
		if(_cp_temp2.doubleValue() != 0) {  	   
		   cp_bd=_cp_temp1.divide(_cp_temp2,20,RoundingMode.HALF_UP);
		}
		   // Only Q = 0 can make that divisor zero, since a zero frequency already returned above.
		   // In that case cp_bd stays 0 and Cp shows 0.
		   cp_bd_result=cp_bd.divide(cp_bd_unit,20,RoundingMode.HALF_UP);
        	
        

        //Round the value to given decimal places    
        nf = new DecimalFormat();
        // DecimalFormat rounds HALF_EVEN by default, and grouping is off so no separators appear.
        // With round_value 2, 1591.549 becomes 1591.55.
        nf.setMaximumFractionDigits(round_value);
        nf.setGroupingUsed(false);	
        
        //Round the value to given format (123E-X)  
                  
        nf_e = new DecimalFormat("####E00");
        nf_e.setMinimumIntegerDigits(1);
        nf_e.setMaximumIntegerDigits(4);
        // Fraction digits here are fixed at one to two, so the seek bar does not change
        // exponent-form output.
        nf_e.setMinimumFractionDigits(1);
        nf_e.setMaximumFractionDigits(2);  

        
        //Setting the Value on TextView
        if (isExponentialFormat(cs_bd_result)){
        	cs_value.setText(nf_e.format(cs_bd_result.doubleValue()));
        }
        else{
        	cs_value.setText(nf.format(cs_bd_result));    
        	}
        
        // Qp was set equal to Qs above, so these two views always show the same text.
        if (isExponentialFormat(qs_bd_result)){
        	qs_value.setText(nf_e.format(qs_bd_result.doubleValue()));
        }
        else{
        	qs_value.setText(nf.format(qs_bd_result));    
        	}
        
        if (isExponentialFormat(qp_bd_result)){
        	qp_value.setText(nf_e.format(qp_bd_result.doubleValue()));
        }
        else{
        	qp_value.setText(nf.format(qp_bd_result));    
        	}
        
        if (isExponentialFormat(rp_bd_result)){
        	rp_value.setText(nf_e.format(rp_bd_result.doubleValue()));
        }
        else{
        	rp_value.setText(nf.format(rp_bd_result));    
        	}
        
        if (isExponentialFormat(cp_bd_result)){
        	cp_value.setText(nf_e.format(cp_bd_result.doubleValue()));
        }
        else{
        	cp_value.setText(nf.format(cp_bd_result));    
        	}
        
        if (isExponentialFormat(xp_bd_result)){
        	xp_value.setText(nf_e.format(xp_bd_result.doubleValue()));
        }
        else{
        	xp_value.setText(nf.format(xp_bd_result));    
        	}
     

      }
      flag=true;
    }
    catch(Exception e){
        // Any exception from parsing, arithmetic or formatting ends the run with this message and
        // a false result.
        error_msg_txt.setText("Android Error, Numbers not in the range for further calculations...");
           }
    return flag;

    }
    

    /**
     * Saves only the seven unit labels under keys that onRestoreInstanceState reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

        frequency_unit=frequency_btn.getText().toString().trim();
        rs_unit=rs_btn.getText().toString().trim();
        cs_unit=cs_btn.getText().toString();
        xs_unit=xs_btn.getText().toString().trim();
        rp_unit=rp_btn.getText().toString().trim();
        cp_unit=cp_btn.getText().toString();
        xp_unit=xp_btn.getText().toString().trim();

        
        // The keys are the button names, matching the getString calls in onRestoreInstanceState.
        outState.putString("frequency_btn", frequency_unit);
        outState.putString("rs_btn", rs_unit);
        outState.putString("cs_btn", cs_unit);
        outState.putString("xs_btn", xs_unit);
        outState.putString("rp_btn", rp_unit);
        outState.putString("cp_btn", cp_unit);
        outState.putString("xp_btn", xp_unit);
                


        // super saves the view hierarchy, including the text fields' contents, which
        // onRestoreInstanceState reads back.
        super.onSaveInstanceState(outState);
    }

    /**
     * Runs after onCreate when the screen is recreated, so it overrides the defaults set there. It
     * relabels every unit button, derives the factors again, and recalculates when all three
     * restored inputs pass isNumber, which refills the result views.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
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
       

   
        // By this point super has restored the EditText contents, so these reads see the values
        // typed before recreation.
        String frequency_value_str = frequency_value.getText().toString().trim();
        String rs_value_str = rs_value.getText().toString().trim();
        String xs_value_str = xs_value.getText().toString().trim();
        
        boolean check_flag = isNumber(frequency_value_str) && isNumber(rs_value_str) && isNumber(xs_value_str);

        if(check_flag==true){    
            calculate();
        }
    }

    /**
     * Validates frequency, then Rs, then Xs, and stops at the first failure, so only one message
     * shows. The parsed values go to frequency_bd, rs_bd and xs_bd, which calculate reads.
     */
    private boolean checkInputs() {
        // Each step runs only if the step before it passed. flag becomes true only when all three
        // inputs parse.
        boolean flag=false,frequency_valid=false,rs_valid=false;

        try{
            error_msg_txt.setText("");
            // Units are refreshed first so the factors used by calculate match the current button
            // labels.
            setLatestUnit();      

            String frequency_value_str = frequency_value.getText().toString().trim();
            // A single leading minus is dropped, so an entry of -5 is used as 5 and the inputs are
            // taken as magnitudes.
            frequency_value_str = frequency_value_str.replaceFirst("^-", "");
            // isNumber rejects blank text, a lone "." or "-", and anything BigDecimal cannot
            // parse. Exponent forms such as 1E3 are accepted.
            if(isNumber(frequency_value_str)){
                this.frequency_bd = new BigDecimal(frequency_value_str);
                frequency_valid=true;
            }else{
                frequency_valid=false;
            }

            if(frequency_valid==true){
                String rs_value_str = rs_value.getText().toString().trim();
                rs_value_str = rs_value_str.replaceFirst("^-", "");
                if(isNumber(rs_value_str)){
                    this.rs_bd = new BigDecimal(rs_value_str); 
                    rs_valid=true;
                }
                else{
                    error_msg_txt.setText("Invalid Rs Input...");
                    rs_valid=false;
                }
            }else{
                // Only the frequency message is written in this case; Rs and Xs are not checked at
                // all.
                error_msg_txt.setText("Invalid Frequency Input...");    
            }


            if(rs_valid==true){
                String xs_value_str = xs_value.getText().toString().trim();
                xs_value_str = xs_value_str.replaceFirst("^-", "");
                if(isNumber(xs_value_str)){
                    this.xs_bd = new BigDecimal(xs_value_str);
                    flag=true;
                }
                else{
                    error_msg_txt.setText("Invalid Xs Input...");
                    flag=false;
                }
            }

        }
        catch(Exception e){
            // Catches unexpected runtime errors. flag stays false, so calculate does nothing
            // further.
            error_msg_txt.setText("Android Error, Numbers not in the range for further calculations...");
        }
        return flag;



    }

    /**
     * Clears inputs, results and the error line, and restores the default units. It puts the
     * markers back so the swap buttons pass an empty value. The seek bar position and round_value
     * are left as they are.
     */
    private void reset() {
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
        cs_bd_result=new BigDecimal("-999999999");
        xp_bd_result=new BigDecimal("-999999999");
       
        setDefaultUnit();
           
    }

    /**
     * Starts one shared fade-in animation on the four labels after a swap arrival. clearAnimation
     * first stops anything already running on each view.
     */
    private void FadeIn(){

        Animation fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.alphain);
        fadeInAnim.reset();
        cs_txt.clearAnimation();
        cs_txt.startAnimation(fadeInAnim);
        xs_txt.clearAnimation();
        xs_txt.startAnimation(fadeInAnim);
        cp_txt.clearAnimation();
        cp_txt.startAnimation(fadeInAnim);
        xp_txt.clearAnimation();
        xp_txt.startAnimation(fadeInAnim);
    }
    /**
     * Fades the four labels and, once the animation ends, finishes this activity and empties the
     * labels. The swap handlers call this just before starting the next screen.
     */
    private void FadeOut(){

        Animation fadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.alpha);
        fadeOutAnim.reset();
        cs_txt.clearAnimation();
        cs_txt.startAnimation(fadeOutAnim);
        xs_txt.clearAnimation();
        xs_txt.startAnimation(fadeOutAnim);
        cp_txt.clearAnimation();
        cp_txt.startAnimation(fadeOutAnim);
        xp_txt.clearAnimation();
        xp_txt.startAnimation(fadeOutAnim);
        AnimationListener listener= new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {


                // Zero transitions around finish keep the close from animating.
                overridePendingTransition(0,0);
                finish();
                overridePendingTransition(0,0);
                cs_txt.setText("");
                xs_txt.setText("");
                cp_txt.setText("");
                xp_txt.setText("");

            }
        };       
        fadeOutAnim.setAnimationListener(listener); 
    }  
    /**
     * Builds the unit menu for whichever button was pressed, with item ids equal to array
     * positions via setContextMenuItems. Rp, Cp and Xp reuse the Rs, Cs and Xs lists here.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
            ContextMenuInfo menuInfo) {
        menu.setHeaderTitle("Select the unit");
        // The layout tags each unit button with its flag: a long press opens this menu too.
        clicked_flag = (String) v.getTag();

        if (clicked_flag.equalsIgnoreCase("frequency_btn")){
            setContextMenuItems(menu, getResources().getStringArray(R.array.seriesparallel_rsxscs_frequency_btn));
        } else    
        if (clicked_flag.equalsIgnoreCase("rs_btn")){
            setContextMenuItems(menu, getResources().getStringArray(R.array.seriesparallel_rsxscs_rs_btn));
        }else    
        if (clicked_flag.equalsIgnoreCase("cs_btn")){
           setContextMenuItems(menu, getResources().getStringArray(R.array.seriesparallel_rsxscs_cs_btn));
        }else    
        if (clicked_flag.equalsIgnoreCase("xs_btn")){
           setContextMenuItems(menu, getResources().getStringArray(R.array.seriesparallel_rsxscs_xs_btn));
        }else    
        if (clicked_flag.equalsIgnoreCase("rp_btn")){
            setContextMenuItems(menu, getResources().getStringArray(R.array.seriesparallel_rsxscs_rs_btn));
         }else    
         if (clicked_flag.equalsIgnoreCase("cp_btn")){
            setContextMenuItems(menu, getResources().getStringArray(R.array.seriesparallel_rsxscs_cs_btn));
         }else    
         if (clicked_flag.equalsIgnoreCase("xp_btn")){
             setContextMenuItems(menu, getResources().getStringArray(R.array.seriesparallel_rsxscs_xs_btn));
        } 
}

    /**
     * Maps the chosen item back to a label by using its id as an index into the list for
     * clicked_flag, so that list must match the one the menu was built from. The new label goes on
     * the button and calculate runs. For the output buttons only the label changes here, and
     * setLatestUnit turns it into a factor during that calculation.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {

        String[] menuItems;
        String menuItemName;
        int menuItemIndex = item.getItemId();        

        	   
        if (clicked_flag.equalsIgnoreCase("frequency_btn")){
            menuItems = getResources().getStringArray(R.array.seriesparallel_rsxscs_frequency_btn);            
            menuItemName = menuItems[menuItemIndex];
            frequency_btn.setText(menuItemName);
            frequency_bd_unit=setUnitValue(menuItemName);
            calculate();
        }
        else    
        if (clicked_flag.equalsIgnoreCase("rs_btn")){
            menuItems = getResources().getStringArray(R.array.seriesparallel_rsxscs_rs_btn);            
            menuItemName = menuItems[menuItemIndex];
            rs_btn.setText(menuItemName);
            rs_bd_unit=setUnitValue(menuItemName);
            calculate();
        }
        else    
        if (clicked_flag.equalsIgnoreCase("xs_btn")){
            menuItems = getResources().getStringArray(R.array.seriesparallel_rsxscs_xs_btn);            
            menuItemName = menuItems[menuItemIndex];
            xs_btn.setText(menuItemName);
            xs_bd_unit=setUnitValue(menuItemName);
            calculate();
        }else    
        if (clicked_flag.equalsIgnoreCase("cs_btn")){
            menuItems = getResources().getStringArray(R.array.seriesparallel_rsxscs_cs_btn);            
            menuItemName = menuItems[menuItemIndex];
            cs_btn.setText(menuItemName);
            calculate();
        }
        
       else    
       if (clicked_flag.equalsIgnoreCase("rp_btn")){
           menuItems = getResources().getStringArray(R.array.seriesparallel_rsxsls_rs_btn);            
           menuItemName = menuItems[menuItemIndex];
           rp_btn.setText(menuItemName);
           calculate();
       }else    
       if (clicked_flag.equalsIgnoreCase("cp_btn")){
           menuItems = getResources().getStringArray(R.array.seriesparallel_rsxscs_cs_btn);            
           menuItemName = menuItems[menuItemIndex];
           cp_btn.setText(menuItemName);
           calculate();
      }else    
      if (clicked_flag.equalsIgnoreCase("xp_btn")){
          menuItems = getResources().getStringArray(R.array.seriesparallel_rsxscs_xs_btn);            
          menuItemName = menuItems[menuItemIndex];
          xp_btn.setText(menuItemName);
          calculate();
      }
      
        return true;
   }
    /**
     * Item id and order both equal the array index, so the third label gets id 2;
     * onContextItemSelected relies on this.
     */
    private void setContextMenuItems(ContextMenu menu,String[] menuItems) {
        for (int i = 0; i<menuItems.length; i++) {
            menu.add(Menu.NONE, i, i, menuItems[i]);
        }
    }

    /**
     * Turns a unit label into its multiplier by comparing it, in order, with the first 18 entries
     * of strUnitArray; the first match wins. Positions 0–3 give 1 to 1000000000, position 4 gives
     * 0.001, and 5–7 give 1 to 1000000. Positions 8–12 and 13–17 each go from 1 down to
     * 0.000000000001, so a label equal to entry 10 gives 0.000001. Positions 4 and 7 are compared
     * case-sensitively; all others ignore case. A label matching none gives 1, and a null label
     * throws.
     */
    private BigDecimal setUnitValue(String UnitName) {


        BigDecimal temp_bd = new BigDecimal("1");       
        if (UnitName.equalsIgnoreCase(strUnitArray[0])){
            temp_bd=new BigDecimal("1");           
        }
        else if(UnitName.equalsIgnoreCase(strUnitArray[1])){
            temp_bd=new BigDecimal("1000");  
        }
        else if(UnitName.equalsIgnoreCase(strUnitArray[2])){
            temp_bd=new BigDecimal("1000000");  
        }
        else if(UnitName.equalsIgnoreCase(strUnitArray[3])){
            temp_bd=new BigDecimal("1000000000");  
        }
        else if(UnitName.equals(strUnitArray[4])){
            temp_bd=new BigDecimal("0.001");  
        }
        else if(UnitName.equalsIgnoreCase(strUnitArray[5])){
            temp_bd=new BigDecimal("1");
        }
        else if(UnitName.equalsIgnoreCase(strUnitArray[6])){
            temp_bd=new BigDecimal("1000");  
        }
        else if(UnitName.equals(strUnitArray[7])){
            temp_bd=new BigDecimal("1000000");  
        }
        else if(UnitName.equalsIgnoreCase(strUnitArray[8])){
            temp_bd=new BigDecimal("1");
        }
        else if(UnitName.equalsIgnoreCase(strUnitArray[9])){
            temp_bd=new BigDecimal("0.001");
        }
        else if(UnitName.equalsIgnoreCase(strUnitArray[10])){
            temp_bd=new BigDecimal("0.000001");
        }
        else if(UnitName.equalsIgnoreCase(strUnitArray[11])){
            temp_bd=new BigDecimal("0.000000001");
        }
        else if(UnitName.equalsIgnoreCase(strUnitArray[12])){
            temp_bd=new BigDecimal("0.000000000001");
        }else if(UnitName.equalsIgnoreCase(strUnitArray[13])){
            temp_bd=new BigDecimal("1");
        }
        else if(UnitName.equalsIgnoreCase(strUnitArray[14])){
            temp_bd=new BigDecimal("0.001");
        }
        else if(UnitName.equalsIgnoreCase(strUnitArray[15])){
            temp_bd=new BigDecimal("0.000001");
        }
        else if(UnitName.equalsIgnoreCase(strUnitArray[16])){
            temp_bd=new BigDecimal("0.000000001");
        }else if(UnitName.equalsIgnoreCase(strUnitArray[17])){
            temp_bd=new BigDecimal("0.000000000001");
        }
        return temp_bd;       

    }


    
    /**
     * All unit labels, loaded at the end of initiateAll. setUnitValue needs this array, so no unit
     * lookup may run before then.
     */
    String strUnitArray[];

    
    /**
     * Finds every view, loads the unit arrays, and wires the editor listeners, header and info
     * icon. It also registers the seven unit buttons for context menus and sets the result
     * markers. It must run after setContentView, because each findViewById looks in that layout.
     */
    private void initiateAll() {
        frequency_array = getResources().getStringArray(R.array.seriesparallel_rsxscs_frequency_btn);                
        rs_array = getResources().getStringArray(R.array.seriesparallel_rsxscs_rs_btn);
        cs_array = getResources().getStringArray(R.array.seriesparallel_rsxscs_cs_btn);
        xs_array = getResources().getStringArray(R.array.seriesparallel_rsxscs_xs_btn);
        
        

        


        cs_txt = (TextView) findViewById(R.id.seriesparallel_rsxscs_cs_txt);
        xs_txt = (TextView) findViewById(R.id.seriesparallel_rsxscs_xs_txt);
        
        cp_txt = (TextView) findViewById(R.id.seriesparallel_rsxscs_cp_txt);
        xp_txt = (TextView) findViewById(R.id.seriesparallel_rsxscs_xp_txt);


        error_msg_txt = (TextView) findViewById(R.id.seriesparallel_rsxscs_error_txt);
        cs_value = (TextView) findViewById(R.id.seriesparallel_rsxscs_cs_value);
        qs_value = (TextView) findViewById(R.id.seriesparallel_rsxscs_qs_value);
        
        rp_value = (TextView) findViewById(R.id.seriesparallel_rsxscs_rp_value);
        xp_value = (TextView) findViewById(R.id.seriesparallel_rsxscs_xp_value);
        cp_value = (TextView) findViewById(R.id.seriesparallel_rsxscs_cp_value);
        qp_value = (TextView) findViewById(R.id.seriesparallel_rsxscs_qp_value);



        frequency_value = (EditText)findViewById(R.id.seriesparallel_rsxscs_frequency_value);  
        // Pressing Done on the keyboard in any input field calls onEditorAction, which hides the
        // keyboard and recalculates.
        frequency_value.setOnEditorActionListener(this);
        
        rs_value = (EditText)findViewById(R.id.seriesparallel_rsxscs_rs_value);
        rs_value.setOnEditorActionListener(this);
       
        xs_value = (EditText)findViewById(R.id.seriesparallel_rsxscs_xs_value);
        xs_value.setOnEditorActionListener(this);
       


        frequency_btn = (Button) findViewById(R.id.seriesparallel_rsxscs_frequency_btn);        
        
        rs_btn = (Button) findViewById(R.id.seriesparallel_rsxscs_rs_btn);
        cs_btn = (Button) findViewById(R.id.seriesparallel_rsxscs_cs_btn);
        xs_btn = (Button) findViewById(R.id.seriesparallel_rsxscs_xs_btn);
        
        rp_btn = (Button) findViewById(R.id.seriesparallel_rsxscs_rp_btn);
        cp_btn = (Button) findViewById(R.id.seriesparallel_rsxscs_cp_btn);
        xp_btn = (Button) findViewById(R.id.seriesparallel_rsxscs_xp_btn);
        

        calculate_btn = (Button) findViewById(R.id.seriesparallel_rsxscs_calculateimg);
        reset_btn = (ImageView) findViewById(R.id.seriesparallel_rsxscs_resetimg);
        

        swap_RpXpCp = (ImageView) findViewById(R.id.seriesparallel_rsxscs_swap1img);
        swap_RsCsXs = (ImageView) findViewById(R.id.seriesparallel_rsxscs_swap2img);
        

        rl_btn = (Button) findViewById(R.id.seriesparallel_rsxscs_homeimg);


         save_icon = (ImageView) findViewById(R.id.save_icon);

        ImageView header = (ImageView)findViewById(R.id.header);

        // Opens MainActivity; this screen is not finished here.
        header.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);   
            }
        });

        
        // Registration lets a long press open the menu too; a short press reaches it through the
        // click listeners that call openContextMenu.
        registerForContextMenu(frequency_btn);
        
        registerForContextMenu(rs_btn);
        registerForContextMenu(cs_btn);
        registerForContextMenu(xs_btn);
        
        registerForContextMenu(rp_btn);
        registerForContextMenu(cp_btn);
        registerForContextMenu(xp_btn);
        
        
        
        
        // -999999999 means no result yet; the swap handlers test for this exact text.
        cs_bd_result=new BigDecimal("-999999999");
        xp_bd_result=new BigDecimal("-999999999");

        info_icon = (ImageView) findViewById(R.id.info_icon);
        info_icon
        .setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),
                        InfoActivity.class);
                // The same "RsXsCs" name is passed to Preference_Data in savedata.
                intent.putExtra("activity_name", "RsXsCs");
                startActivity(intent);

            }
        });
        strUnitArray=getResources().getStringArray(R.array.AllUnits);


    }


    /**
     * Wires the buttons after initiateAll has found them. Each listener reads the views when
     * clicked, not when wired.
     */
    private void setMenuButtonListeners() {
        calculate_btn.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                calculate();
            }
        });
        // Opens SeriesParallel_RsXsLs with swap_flag "false", so no values are passed along.
        rl_btn.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), SeriesParallel_RsXsLs.class);
                intent.putExtra("swap_flag", "false");
                startActivity(intent);   
            }
        });

        reset_btn.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                reset();
            }
        });
      
        // Hands frequency, Rs and the computed Cs, with their unit labels, to
        // SeriesParallel_RsCsXs. FadeOut closes this screen once its fade ends.
        swap_RsCsXs.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                FadeOut();
                Intent intent = new Intent(getApplicationContext(), SeriesParallel_RsCsXs.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("swap_flag", "true");
                intent.putExtra("frequency_value", frequency_value.getText().toString().trim());
                intent.putExtra("rs_value", rs_value.getText().toString().trim());
                // Until a calculation succeeds, and after reset, cs_bd_result holds the marker, so
                // an empty Cs is sent instead of the full computed value.
                if(cs_bd_result.toString().equalsIgnoreCase("-999999999")){
                    intent.putExtra("cs_value", "");
                }
                else{
                    // stripTrailingZeros and toPlainString give text without an exponent or
                    // padding. A 20-place value like 1591.549430918953… keeps all its digits, and
                    // 1000.00000000000000000000 becomes 1000.
                    intent.putExtra("cs_value", cs_bd_result.stripTrailingZeros().toPlainString());
                }               
                intent.putExtra("frequency_unit", frequency_btn.getText().toString());
                intent.putExtra("rs_unit",rs_btn.getText().toString());
                intent.putExtra("cs_unit",cs_btn.getText().toString());                
                startActivity(intent); 
            }
        });

        // The same hand-off toward SeriesParallel_RpXpCp, passing frequency, Rp and Xp with their
        // unit labels.
        swap_RpXpCp.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {

                FadeOut();
                Intent intent = new Intent(getApplicationContext(), SeriesParallel_RpXpCp.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("swap_flag", "true");
                intent.putExtra("frequency_value", frequency_value.getText().toString().trim());                
                // Rp is sent as its displayed, already rounded text, while Xp is sent in full
                // from xp_bd_result.
                intent.putExtra("rp_value", rp_value.getText().toString().trim());
                // Same marker test as for Cs: with no successful calculation yet, Xp is sent
                // empty.
                if(xp_bd_result.toString().equalsIgnoreCase("-999999999")){
                    intent.putExtra("xp_value", "");
                }
                else{
                    intent.putExtra("xp_value", xp_bd_result.stripTrailingZeros().toPlainString());
                }              
                intent.putExtra("frequency_unit", frequency_btn.getText().toString());
                intent.putExtra("rp_unit",rp_btn.getText().toString());
                intent.putExtra("xp_unit",xp_btn.getText().toString());                
                startActivity(intent); 
            }
        });
        // A short press records the button in clicked_flag before openContextMenu leads to
        // onCreateContextMenu.
        frequency_btn.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View view) {
                clicked_flag="frequency_btn";
                //Here we need to call an explicit call to our onCreateContextMenu()
                openContextMenu(view);
            }
        });
               rs_btn.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View view) {
                clicked_flag="rs_btn";
                //Here we need to call an explicit call to our onCreateContextMenu()
                openContextMenu(view);
            }
        });

        cs_btn.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View view) {
                clicked_flag="cs_btn";
                //Here we need to call an explicit call to our onCreateContextMenu()
                openContextMenu(view);
            }
        });

      
        xs_btn.setOnClickListener(new Button.OnClickListener() {
               public void onClick(View view) {
                clicked_flag="xs_btn";
                //Here we need to call an explicit call to our onCreateContextMenu()
                openContextMenu(view);
            }
        });

        
        rp_btn.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View view) {
                clicked_flag="rp_btn";
                //Here we need to call an explicit call to our onCreateContextMenu()
                openContextMenu(view);
            }
        });

        cp_btn.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View view) {
                clicked_flag="cp_btn";
                //Here we need to call an explicit call to our onCreateContextMenu()
                openContextMenu(view);
            }
        });

        
        xp_btn.setOnClickListener(new Button.OnClickListener() {
               public void onClick(View view) {
                clicked_flag="xp_btn";
                //Here we need to call an explicit call to our onCreateContextMenu()
                openContextMenu(view);
                }
            });

       
       
        // Saves only when all three inputs pass isNumber; otherwise the toast from alert shows.
        save_icon.setOnClickListener(new OnClickListener() {


            public void onClick(View v) {

                String frequency_value_str=frequency_value.getText().toString().trim();
                String rs_value_str=rs_value.getText().toString().trim();
                String xs_value_str=xs_value.getText().toString().trim();
               

                if((isNumber(frequency_value_str) && isNumber(rs_value_str) && isNumber(xs_value_str))){

                    savedata();
                }
                else
                {
                    alert();
                }            
            }
        });
    }

    /**
     * Returns true when the text parses as a BigDecimal. "", "." and "-" are rejected explicitly.
     * Any parse failure, or a null string whose equalsIgnoreCase call throws, is caught and gives
     * false. The parsed value is left in temp_bd_isNumber. For example, "2.5" and "1e3" pass,
     * while "2,5" and " 5" fail.
     */
    private boolean isNumber(String givenStr) {
        boolean flag=false;
       temp_bd_isNumber=new BigDecimal("0");
        
        try{
            if (givenStr.equalsIgnoreCase("")) {
                flag=false;
            }
            else if (givenStr.equalsIgnoreCase("."))
            {
                flag=false;
            }
            else if (givenStr.equalsIgnoreCase("-"))
            {
                flag=false;
            }
            else{
                
                temp_bd_isNumber=new BigDecimal(givenStr);
                flag=true;
            }
        }catch(Exception e){
            
            flag=false;
        }
        return flag;
    }
    
    /**
     * Only the Done action is handled: the keyboard is hidden and calculate runs. Any other action
     * returns false so the default handling happens.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            calculate();       
            handled = true;
        }
        return handled;
    }
}
