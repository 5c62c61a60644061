/*
 * Opens a chooser for sending a plain-text email whose recipient, subject and body come from
 * string resources, while the email layout shows under the custom title bar. If no app can take
 * the send request, a short toast appears instead. The options menu and the US default locale come
 * from MenuOption.
 */
package com.ralvelor.android.rf;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

public class EmailSupport extends MenuOption 
{
	TextView apptitle;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// The custom title must be requested before setContentView, and its layout set only
		// afterwards, or the title bar is not replaced.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.email_main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.windowtitle);		
		
		apptitle  =(TextView)findViewById(R.id.app_title);
		apptitle.setText(getResources().getString(R.string.email_app));
		
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("text/plain");

		String[] recipients = {getResources().getString(R.string.email_recipients), ""};
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, recipients);
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,getResources().getString(R.string.email_subject));
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,getResources().getString(R.string.email_extratext));
		
		try 
		{
		    startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.email_showmessage)));
		} 
		catch (android.content.ActivityNotFoundException ex) 
		{
			Toast.makeText(this, getResources().getString(R.string.email_alert_msg), Toast.LENGTH_SHORT).show();
		}
	}
}
