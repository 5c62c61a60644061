/*
 * Base activity for the screens: on creation it sets the process default locale to US. It supplies
 * the options menu, whose items start MainActivity, HelpActivity or BookmarkActivity. It also
 * converts watts to dBm and back as BigDecimal and checks whether a value's magnitude lies outside
 * 1e-9 to 999999999. The screens shown here call super.onCreate first, so the locale is set before
 * their own setup.
 */
package com.ralvelor.android.rf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.Locale;

public class MenuOption extends Activity 
{
	/**
	 * Shared title view; subclasses such as InfoActivity assign it after setting their layout.
	 */
	TextView apptitle;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Locale.setDefault changes the default for the whole process, so number formatting and
		// parsing elsewhere in the app also follow US rules once the first screen is created.
		Locale.setDefault(Locale.US);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		boolean result = true;
        switch (item.getItemId()) 
        {
	        case R.id.calculate_menu2:
	            startActivity(new Intent(this, MainActivity.class));
	            break;
	        case R.id.about_menu2:
	        	startActivity(new Intent(this, HelpActivity.class));
	        	break;
	        case R.id.bookmarks_menu2:
	        	startActivity(new Intent(this, BookmarkActivity.class));
	        	break;
	        default:
	            result = false;
        }
        return result;
	} 
	
	public BigDecimal convertWToPDBM(double temp_W)
	{
		BigDecimal final_result = null;
		double dbm;
		try
		{
			dbm = 10 * Math.log10(temp_W*1000);
			final_result = new BigDecimal(dbm);
			return final_result;

		}
		catch(Exception ex)
		{
			final_result = new BigDecimal("-1234567890");			
			return final_result;
		}		
	}

	public boolean isExponentialFormat(BigDecimal givenNumber)
	{
		boolean exponential=false;
		double gnumber = givenNumber.doubleValue();
		boolean lessThanMinus999999999 = gnumber <  -999999999;
		boolean greaterThan999999999 = gnumber >  999999999;
		boolean between0And10PowerMinus9 = gnumber > 0 && gnumber < 0.000000001;
		boolean betweenMinus10PowerMinus9And0 = gnumber > -0.000000001 && gnumber < 0;

		if (lessThanMinus999999999 || greaterThan999999999 || between0And10PowerMinus9 || betweenMinus10PowerMinus9And0) 
		{
			exponential = true;
		} 
		else 	
		{
			exponential  =false;
		}
		return exponential;
	}

	public BigDecimal convertPDBMToW(double temp_pdbm)
	{
		double mW;
		BigDecimal W_bd=null;
		double temp1 = (temp_pdbm/10);

		try
		{
			// 0 dBm gives 10^0/1000 = 0.001 W. Very negative input underflows to 0 and returns
			// zero rather than failing; Infinity or NaN from pow makes BigDecimal throw, and
			// -1234567890 is returned.
			mW = Math.pow(10,temp1);
			W_bd = new BigDecimal(mW/1000);
			return W_bd;
		}
		catch (Exception ex)
		{
			W_bd = new BigDecimal("-1234567890");
			return W_bd;
		}
	}
}
