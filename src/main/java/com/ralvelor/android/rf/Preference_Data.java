/*
 * Saves one named snapshot of a calculator screen's inputs into its own SharedPreferences file and
 * records that file's name in a shared "index" preferences file. onCreate copies name, value and
 * unit strings from the launching intent's extras into fields, choosing which ones by the
 * activity_name extra. The OK listener builds a file name from the typed name plus a timestamp and
 * rejects an empty or already indexed name. Otherwise it writes the fields chosen by the same
 * activity_name branches, adds the index entry and closes. Cancel closes without writing anything.
 */
package com.ralvelor.android.rf;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class Preference_Data extends MenuOption {
	ArrayList<String>items=new ArrayList<String>();
	EditText name_value;
	Button ok,cancel;
	Bundle extras;
	/**
	 * Strings copied from the intent extras in onCreate; only the group matching activity_name is
	 * filled and every other field stays null. The *_name fields hold key names supplied by the
	 * caller, which the OK listener then uses as preference keys for the matching values.
	 */
	String activity_name,frequency,frequency_name,frequency_unit,rs,ls,rs_name,ls_name,rs_unit,ls_unit,xs,xs_name,xs_unit,rp,lp
	       ,rp_name,lp_name,rp_unit,lp_unit,xp,xp_name,xp_unit,cs,cs_name,cs_unit,cp,cp_name,cp_unit,
	       input_power_unit,input_power_name,input_power,input_distance,input_distance_name,
	       input_distance_unit,parameter_1,parameter_2,parameter_1_name,parameter_2_name,
	       input1_name,input1_value,input2_value,input3_value,Psupply,Psupply_unit,PinRf,
	       PinRf_unit,Pout,Pout_unit,Rth,Rth_unit,Tj,Tj_unit,Ths,Ths_unit,date;
	
	/**
	 * Reassigned on every OK click to the built file name, before the empty and duplicate checks,
	 * so it holds the last attempted name even when that attempt is rejected; being static, its
	 * value is shared by all instances.
	 */
	public static String PREFS_PRIVATE="";
	/**
	 * Name of the preferences file whose entries, each with key equal to value, list the saved
	 * snapshot files.
	 */
	public static String INDEX_PRIVATE="index";
	
	/**
	 * indexsettings is opened in onCreate; savedsettings is opened only on an accepted OK click
	 * and then points at the new snapshot file.
	 */
	SharedPreferences indexsettings,savedsettings;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
		setContentView(R.layout.preference_main);
		getWindow().setFeatureInt
         (Window.FEATURE_CUSTOM_TITLE, R.layout.windowtitle);
		ok=(Button)findViewById(R.id.preference_ok);
		cancel=(Button)findViewById(R.id.preference_cancel);
		name_value=(EditText)findViewById(R.id.preference_value);
		
        // The launching intent must carry extras with an activity_name string. Matching ignores
        // case, an unrecognised name fills no fields, and a key missing from the extras just
        // leaves its field null.
        extras=getIntent().getExtras();
        activity_name=extras.getString("activity_name");
        
        // One block per calculator screen; the tests are separate ifs, but the names differ, so at
        // most one block runs.
        if(activity_name.equalsIgnoreCase("RsLsXs")){
        frequency_name=extras.getString("frequency_name");
        frequency=extras.getString("frequency");
        frequency_unit=extras.getString("frequency_unit");
        rs_name=extras.getString("rs_name");
        rs=extras.getString("rs");
        rs_unit=extras.getString("rs_unit");
        ls_name=extras.getString("ls_name");
        ls=extras.getString("ls");
        ls_unit=extras.getString("ls_unit");
        }
        if(activity_name.equalsIgnoreCase("RsXsLs")){
        	frequency_name=extras.getString("frequency_name");
            frequency=extras.getString("frequency");
            frequency_unit=extras.getString("frequency_unit");
            rs_name=extras.getString("rs_name");
	        rs=extras.getString("rs");
	        rs_unit=extras.getString("rs_unit");
	        xs_name=extras.getString("xs_name");
	        xs=extras.getString("xs");
	        xs_unit=extras.getString("xs_unit");
        }
        if(activity_name.equalsIgnoreCase("RpLpXp")){
        	frequency_name=extras.getString("frequency_name");
            frequency=extras.getString("frequency");
            frequency_unit=extras.getString("frequency_unit");
            rp_name=extras.getString("rp_name");
	        rp=extras.getString("rp");
	        rp_unit=extras.getString("rp_unit");
	        lp_name=extras.getString("lp_name");
	        lp=extras.getString("lp");
	        lp_unit=extras.getString("lp_unit");
        }
        if(activity_name.equalsIgnoreCase("RpXpLp")){
        	frequency_name=extras.getString("frequency_name");
            frequency=extras.getString("frequency");
            frequency_unit=extras.getString("frequency_unit");
            rp_name=extras.getString("rp_name");
	        rp=extras.getString("rp");
	        rp_unit=extras.getString("rp_unit");
	        xp_name=extras.getString("xp_name");
	        xp=extras.getString("xp");
	        xp_unit=extras.getString("xp_unit");
        }
        if(activity_name.equalsIgnoreCase("RsCsXs")){
        	frequency_name=extras.getString("frequency_name");
            frequency=extras.getString("frequency");
            frequency_unit=extras.getString("frequency_unit");
            rs_name=extras.getString("rs_name");
	        rs=extras.getString("rs");
	        rs_unit=extras.getString("rs_unit");
	        cs_name=extras.getString("cs_name");
	        cs=extras.getString("cs");
	        cs_unit=extras.getString("cs_unit");
        }
        // RsXsCs reads the series reactance extras (xs_*), and its save block below writes those
        // same xs keys.
        if(activity_name.equalsIgnoreCase("RsXsCs")){
        	frequency_name=extras.getString("frequency_name");
            frequency=extras.getString("frequency");
            frequency_unit=extras.getString("frequency_unit");
            rs_name=extras.getString("rs_name");
	        rs=extras.getString("rs");
	        rs_unit=extras.getString("rs_unit");
	        xs_name=extras.getString("xs_name");
	        xs=extras.getString("xs");
	        xs_unit=extras.getString("xs_unit");
        }
        // RpXpCp likewise reads the xp_* extras, matching what its save block writes.
        if(activity_name.equalsIgnoreCase("RpXpCp")){
        	frequency_name=extras.getString("frequency_name");
            frequency=extras.getString("frequency");
            frequency_unit=extras.getString("frequency_unit");
            rp_name=extras.getString("rp_name");
	        rp=extras.getString("rp");
	        rp_unit=extras.getString("rp_unit");
	        xp_name=extras.getString("xp_name");
	        xp=extras.getString("xp");
	        xp_unit=extras.getString("xp_unit");
        }
        if(activity_name.equalsIgnoreCase("RpCpXp")){
        	frequency_name=extras.getString("frequency_name");
            frequency=extras.getString("frequency");
            frequency_unit=extras.getString("frequency_unit");
            rp_name=extras.getString("rp_name");
	        rp=extras.getString("rp");
	        rp_unit=extras.getString("rp_unit");
	        cp_name=extras.getString("cp_name");
	        cp=extras.getString("cp");
	        cp_unit=extras.getString("cp_unit");
        }
        // The unit converter screens carry a single value with its caller-supplied name, plus a
        // unit where one applies.
        if(activity_name.equalsIgnoreCase("UnitPower")){
        	input_power_name=extras.getString("input_power_name");
	        input_power=extras.getString("input_power");
	        input_power_unit=extras.getString("input_power_unit");
        }
        if(activity_name.equalsIgnoreCase("UnitDistance")){
        	input_distance_name=extras.getString("input_distance_name");
	        input_distance=extras.getString("input_distance");
	        input_distance_unit=extras.getString("input_distance_unit");
        }
        // UnitRatio reads the input_value1/input_value2 extras into the parameter fields and
        // carries no unit.
        if(activity_name.equalsIgnoreCase("UnitRatio")){
        	parameter_1_name=extras.getString("input_value1_name");
	        parameter_1=extras.getString("input_value1");
	        parameter_2_name=extras.getString("input_value2_name");
	        parameter_2=extras.getString("input_value2");
        }
        // VSWR carries one name and three values; its save block uses fixed keys instead of
        // caller-supplied names.
        if(activity_name.equalsIgnoreCase("VSWR")){
        	input1_name=extras.getString("input1_name");
	        input1_value=extras.getString("input1_value");
	        input2_value=extras.getString("input2_value");
	        input3_value=extras.getString("input3_value");
	        
        }
        // The Tj, Rth and MinEff blocks each read four value/unit pairs from fixed keys; Tj and
        // Rth leave out the quantity they are named after.
        if(activity_name.equalsIgnoreCase("Tj")){
        	Psupply=extras.getString("Psupply");
	        Pout=extras.getString("Pout");
	        Rth=extras.getString("Rth");
	        Ths=extras.getString("Ths");
	        
	        Psupply_unit=extras.getString("Psupply_unit");
	        Pout_unit=extras.getString("Pout_unit");
	        Rth_unit=extras.getString("Rth_unit");
	        Ths_unit=extras.getString("Ths_unit");
	        
        }
        if(activity_name.equalsIgnoreCase("Rth")){
        	Psupply=extras.getString("Psupply");
	        Pout=extras.getString("Pout");
	        Tj=extras.getString("Tj");
	        Ths=extras.getString("Ths");
	        
	        Psupply_unit=extras.getString("Psupply_unit");
	        Pout_unit=extras.getString("Pout_unit");
	        Tj_unit=extras.getString("Tj_unit");
	        Ths_unit=extras.getString("Ths_unit");
	        
        }
        if(activity_name.equalsIgnoreCase("MinEff")){
        	Tj=extras.getString("Tj");
	        Ths=extras.getString("Ths");
	        Rth=extras.getString("Rth");
	        Pout=extras.getString("Pout");
	        
	        Tj_unit=extras.getString("Tj_unit");
	        Ths_unit=extras.getString("Ths_unit");
	        Rth_unit=extras.getString("Rth_unit");
	        Pout_unit=extras.getString("Pout_unit");
	        
        }
        // Thermal reads three value/unit pairs, including PinRf, which no other block reads.
        if(activity_name.equalsIgnoreCase("Thermal")){
        	Psupply=extras.getString("Psupply");
	        PinRf=extras.getString("PinRf");
	        Pout=extras.getString("Pout");
	        Psupply_unit=extras.getString("Psupply_unit");
	        PinRf_unit=extras.getString("PinRf_unit");
	        Pout_unit=extras.getString("Pout_unit");
        }
        
	     // Opened once here and reused by the OK listener for both the duplicate check and the
	     // final index update.
	     indexsettings=getSharedPreferences(INDEX_PRIVATE,MODE_PRIVATE);
		 
	        ok.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Calendar cal;
					SimpleDateFormat dateFormat;
					String curdate;
					cal=Calendar.getInstance();
					 // Formats in the device's default time zone and locale, to one-second
					 // precision.
					 dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					 curdate=dateFormat.format(cal.getTime());
					 String fildate="("+curdate+")";
					 String preference_name=name_value.getText().toString();
					 // For a typed name "amp" the file name is "amp(" + the current time in
					 // yyyy-MM-dd HH:mm:ss + ")". Typing the same name later therefore gives a
					 // different file name, and the duplicate check below only matches when one
					 // name is saved twice within the same second.
					 String filename=preference_name+fildate;
					 PREFS_PRIVATE=filename;
					// An empty field shows a toast and keeps the screen open for another try; a
					// name of only spaces is not empty and passes.
					if(preference_name.equalsIgnoreCase("")){
						emptyalert(); 
					}
					else if(indexsettings.contains(filename)){
						alert();
						finish();
					}else{
						// Each snapshot gets its own preferences file named by filename, so
						// writing it leaves other snapshots untouched.
						savedsettings=getSharedPreferences(PREFS_PRIVATE,MODE_PRIVATE);
						SharedPreferences.Editor rfEditor=savedsettings.edit();
						
						// Marker key such as "VSWR_activity", with value equal to key, which tells
						// a reader which screen the file belongs to. It is written even when
						// activity_name matches no branch below, leaving a file with only this
						// key.
						rfEditor.putString(activity_name+"_activity", activity_name+"_activity");
						
						// Each save block mirrors the onCreate block with the same activity name,
						// writing exactly the fields that block filled.
						if(activity_name.equalsIgnoreCase("RsLsXs")){
							// The value is stored under the caller's frequency_name string, so a
							// reader needs that same name to find it; units go under fixed keys.
							rfEditor.putString(frequency_name,frequency);
							rfEditor.putString("frequency_unit",frequency_unit);
							rfEditor.putString(rs_name, rs);
							rfEditor.putString("rs_unit",rs_unit);
							rfEditor.putString(ls_name, ls);
							rfEditor.putString("ls_unit",ls_unit);
						}
						if(activity_name.equalsIgnoreCase("RsXsLs")){
							rfEditor.putString(frequency_name,frequency);
							rfEditor.putString("frequency_unit",frequency_unit);
							rfEditor.putString(rs_name, rs);
							rfEditor.putString("rs_unit",rs_unit);
							rfEditor.putString(xs_name, xs);
							rfEditor.putString("xs_unit",xs_unit);
						}
						if(activity_name.equalsIgnoreCase("RpXpLp")){
							rfEditor.putString(frequency_name,frequency);
							rfEditor.putString("frequency_unit",frequency_unit);
							rfEditor.putString(rp_name, rp);
							rfEditor.putString("rp_unit",rp_unit);
							rfEditor.putString(xp_name, xp);
							rfEditor.putString("xp_unit",xp_unit);
						}
						if(activity_name.equalsIgnoreCase("RpLpXp")){
							rfEditor.putString(frequency_name,frequency);
							rfEditor.putString("frequency_unit",frequency_unit);
							rfEditor.putString(rp_name, rp);
							rfEditor.putString("rp_unit",rp_unit);
							rfEditor.putString(lp_name, lp);
							rfEditor.putString("lp_unit",lp_unit);
						}
						if(activity_name.equalsIgnoreCase("RsCsXs")){
							rfEditor.putString(frequency_name,frequency);
							rfEditor.putString("frequency_unit",frequency_unit);
							rfEditor.putString(rs_name, rs);
							rfEditor.putString("rs_unit",rs_unit);
							rfEditor.putString(cs_name, cs);
							rfEditor.putString("cs_unit",cs_unit);
						}
						if(activity_name.equalsIgnoreCase("RsXsCs")){
							rfEditor.putString(frequency_name,frequency);
							rfEditor.putString("frequency_unit",frequency_unit);
							rfEditor.putString(rs_name, rs);
							rfEditor.putString("rs_unit",rs_unit);
							rfEditor.putString(xs_name, xs);
							rfEditor.putString("xs_unit",xs_unit);
						}
						if(activity_name.equalsIgnoreCase("RpXpCp")){
							rfEditor.putString(frequency_name,frequency);
							rfEditor.putString("frequency_unit",frequency_unit);
							rfEditor.putString(rp_name, rp);
							rfEditor.putString("rp_unit",rp_unit);
							rfEditor.putString(xp_name, xp);
							rfEditor.putString("xp_unit",xp_unit);
						}
						if(activity_name.equalsIgnoreCase("RpCpXp")){
							rfEditor.putString(frequency_name,frequency);
							rfEditor.putString("frequency_unit",frequency_unit);
							rfEditor.putString(rp_name, rp);
							rfEditor.putString("rp_unit",rp_unit);
							rfEditor.putString(cp_name, cp);
							rfEditor.putString("cp_unit",cp_unit);
						}
						if(activity_name.equalsIgnoreCase("UnitPower")){
							rfEditor.putString(input_power_name,input_power);
							rfEditor.putString("input_power_unit",input_power_unit);
						}
						if(activity_name.equalsIgnoreCase("UnitDistance")){
							rfEditor.putString(input_distance_name,input_distance);
							rfEditor.putString("input_distance_unit",input_distance_unit);
						}
						if(activity_name.equalsIgnoreCase("UnitRatio")){
							// Both values use caller-supplied keys; if the two names are equal,
							// the second put replaces the first.
							rfEditor.putString(parameter_1_name,parameter_1);
							rfEditor.putString(parameter_2_name,parameter_2);
						}
						// Fixed keys here, so this file can be read back without knowing the names
						// the caller used.
						if(activity_name.equalsIgnoreCase("VSWR")){
							rfEditor.putString("input1_name",input1_name);
							rfEditor.putString("input1_value",input1_value);
							rfEditor.putString("input2_value",input2_value);
							rfEditor.putString("input3_value",input3_value);
						}
						if(activity_name.equalsIgnoreCase("Tj")){
							rfEditor.putString("Psupply",Psupply);
							rfEditor.putString("Pout",Pout);
							rfEditor.putString("Rth",Rth);
							rfEditor.putString("Ths",Ths);
							
							rfEditor.putString("Psupply_unit",Psupply_unit);
							rfEditor.putString("Pout_unit",Pout_unit);
							rfEditor.putString("Rth_unit",Rth_unit);
							rfEditor.putString("Ths_unit",Ths_unit);
						}
						if(activity_name.equalsIgnoreCase("Rth")){
							rfEditor.putString("Psupply",Psupply);
							rfEditor.putString("Pout",Pout);
							rfEditor.putString("Tj",Tj);
							rfEditor.putString("Ths",Ths);
							
							rfEditor.putString("Psupply_unit",Psupply_unit);
							rfEditor.putString("Pout_unit",Pout_unit);
							rfEditor.putString("Tj_unit",Tj_unit);
							rfEditor.putString("Ths_unit",Ths_unit);
						}
						if(activity_name.equalsIgnoreCase("MinEff")){
							rfEditor.putString("Tj",Tj);
							rfEditor.putString("Ths",Ths);
							rfEditor.putString("Rth",Rth);
							rfEditor.putString("Pout",Pout);
							
							rfEditor.putString("Tj_unit",Tj_unit);
							rfEditor.putString("Ths_unit",Ths_unit);
							rfEditor.putString("Rth_unit",Rth_unit);
							rfEditor.putString("Pout_unit",Pout_unit);
						}
						// Units are put before values here; the order makes no difference, since
						// nothing is stored until commit.
						if(activity_name.equalsIgnoreCase("Thermal")){
							rfEditor.putString("Psupply_unit",Psupply_unit);
							rfEditor.putString("PinRf_unit",PinRf_unit);
	                        rfEditor.putString("Pout_unit", Pout_unit);
	                        
							rfEditor.putString("Psupply",Psupply);
					        rfEditor.putString("PinRf",PinRf);
					        rfEditor.putString("Pout",Pout);
						}
						// commit writes synchronously. The snapshot file is committed first, and
						// only then is its name added to the index, with filename as both key and
						// value.
						rfEditor.commit();
						SharedPreferences.Editor indexeditor=indexsettings.edit();
						indexeditor.putString(filename, filename);
						indexeditor.commit();
						// Closes after a successful save; control returns to the activity that
						// launched this one.
						finish();
					}
				}
			});
	        
	        cancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Leaves without touching either preferences file.
					finish();
					
				}
			});
	    	
	    
	}
	
	 /**
	  * Shown when the timestamped name is already a key in the index file; its caller then closes
	  * the screen.
	  */
	 private void alert()
		{
			Toast toast = Toast.makeText(Preference_Data.this,"Name already exists!!!!",Toast.LENGTH_LONG);
			toast.show();
			
		}
	 /**
	  * Shown when the name field is empty; unlike alert, its caller keeps the screen open.
	  */
	 private void emptyalert()
		{
			Toast toast = Toast.makeText(Preference_Data.this,"Please enter name!!!!",Toast.LENGTH_LONG);
			toast.show();
			
		}
	
}
