package com.ralvelor.android.rf;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;

import java.math.BigDecimal;

/**
 * A ListActivity carrying the same options menu and conversions as MenuOption. Unlike MenuOption,
 * its onCreate sets neither the default locale nor a layout.
 */
public class MenuList extends ListActivity 
{
	TextView apptitle;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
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
	
	public BigDecimal convertMWToPDBM(double temp_mW)
	{
		BigDecimal final_result = null;
		double th;
		try
		{
			// Computes 10*log10(x*1000); 1 gives 30 and 0.001 gives 0. Zero or negative input
			// yields infinity or NaN, which BigDecimal rejects, so -1234567890 is returned
			// instead.
			th = 10 * Math.log10(temp_mW*1000);
			final_result = new BigDecimal(th);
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
		// True when the value is above 999999999 or below -999999999, or is nonzero with magnitude
		// under 1e-9. The bounds are strict, and zero gives false.
		boolean lessThanOrEqualToMinus10Power9 = gnumber <  -999999999;
		boolean greaterThanOrEqualToPow9 = gnumber >  999999999;
		boolean lessthanPlus10Power9BigerThan0 = gnumber > 0 && gnumber < 0.000000001;
		boolean lessthanPlus10Power9SmallerThan0 = gnumber > -0.000000001 && gnumber < 0;

		if (lessThanOrEqualToMinus10Power9 || greaterThanOrEqualToPow9 || lessthanPlus10Power9BigerThan0 || lessthanPlus10Power9SmallerThan0) 
		{
			exponential = true;
		} 
		else 	
		{
			exponential  =false;
		}
		return exponential;
	}

	public BigDecimal convertPDBMToMW(double temp_pdbm)
	{
		double W;
		BigDecimal W_bd=null;
		// Inverse of convertMWToPDBM: 30 gives 10^3/1000 = 1. NaN input, or input above about
		// 3082, makes BigDecimal throw, so -1234567890 is returned.
		double temp1 = (temp_pdbm/10);

		try
		{
			W = Math.pow(10,temp1);
			W_bd = new BigDecimal(W/1000);
			return W_bd;
		}
		catch (Exception ex)
		{
			W_bd = new BigDecimal("-1234567890");
			return W_bd;
		}
	}
}
