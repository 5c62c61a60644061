/*
 * Shows the help screen with five tappable text lines: four open fixed web pages in whatever app
 * handles ACTION_VIEW for an http link, and the contact line opens EmailSupport. All listeners are
 * attached once in onCreate after the views are looked up, so each id must exist in help_main or
 * setOnClickListener is called on null.
 */
package com.ralvelor.android.rf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

public class HelpActivity extends MenuOption
{
	TextView apptitle, title1, title2,title3,title4,contactus_txt;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Same order as the other screens: request the custom title before setContentView, then
		// set its layout.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.help_main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.windowtitle);
       
        apptitle = (TextView)findViewById(R.id.app_title);		
		apptitle.setText("Help");
		
		title1 = (TextView)findViewById(R.id.help_title1);
		title2 = (TextView)findViewById(R.id.help_title2);
		title3 = (TextView)findViewById(R.id.help_title3);
		title4 = (TextView)findViewById(R.id.help_title4);
		contactus_txt = (TextView)findViewById(R.id.help_contactus);
		
		title1.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View arg0) 
			{
				String url1 = "http://updates.vendor.example/rfcalc/products-in-rf.html";
				// Started from this activity's context, so no new-task flag is needed; the other
				// three link listeners follow the same pattern with a different address.
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url1));
				startActivity(i);
			}
		});
		
		title2.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View arg0) 
			{
				String url2 = "http://updates.vendor.example/rfcalc/rf-manual-v16.html";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url2));
				startActivity(i);
			}
		});
		
		title3.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View arg0)
			{
				String url3 = "http://www.vendor.example";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url3));
				startActivity(i);
			}
		});
		
		title4.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View arg0)
			{
				String url4 = "http://elearning.vendor.example/course/kview.php?id=55";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url4));
				startActivity(i);
			}
		});
		
		contactus_txt.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View arg0)
			{
				// The application context only names the target class; the start itself goes
				// through this activity, which keeps Help on the back stack beneath the email
				// screen.
				Intent i = new Intent(getApplicationContext(), EmailSupport.class);
				startActivity(i);
			}
		});
    }
}
