/*
 * Gives list-based screens the same options menu and the same watt/dBm conversion and range-check
 * helpers as MenuOption; unlike MenuOption, its onCreate leaves the default locale alone. The menu
 * comes from R.menu.menu, and each handled item starts a new activity on top of the current one.
 */
package com.ralvelor.android.rf;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;

import java.math.BigDecimal;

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
		// Returning true makes the inflated menu show.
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
	            // An unknown item id returns false so the framework can go on with its default
	            // handling.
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
			// Watts become milliwatts, then dBm: 1 W gives 10*log10(1000) = 30. Zero or negative
			// watts give -Infinity or NaN, which BigDecimal rejects, so the catch returns
			// -1234567890 in place of a result.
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
		// True when the magnitude is above 999999999, or nonzero and below 1e-9; for example 1e9
		// and 5e-10 give true, while 0 and 0.5 give false.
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
		// Inverse of convertWToPDBM: 30 gives 10^3/1000 = 1. NaN input, or input above about
		// 3082, makes BigDecimal throw, so -1234567890 is returned.
		double temp1 = (temp_pdbm/10);

		try
		{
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
