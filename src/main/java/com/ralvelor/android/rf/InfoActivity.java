/*
 * Shows one explanatory image chosen by the "activity_name" string in the starting intent, under a
 * title bar whose header leads to MainActivity. The name is matched case-insensitively against a
 * fixed set of names. The matching asset is decoded into a Drawable, put in the image view, and
 * its stream is then closed. Several names share an image, such as the two orderings of the same
 * network. The apptitle written here is the field inherited from MenuOption.
 */
package com.ralvelor.android.rf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

public class InfoActivity extends MenuOption 
{
	/**
	 * Must be present in the starting intent's extras, since onCreate reads it straight away.
	 */
	String activity_name;
	Bundle extras;
	ImageView img;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.info_main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.newwindowtitle);

		apptitle = (TextView)findViewById(R.id.app_title);		
		apptitle.setText("Info");		
		img=(ImageView)findViewById(R.id.imageview2);
		
		extras= getIntent().getExtras();
		activity_name = extras.getString("activity_name");
		ImageView header = (ImageView) findViewById(R.id.header);
		ImageView info_icon = (ImageView) findViewById(R.id.info_icon);
		info_icon.setVisibility(View.INVISIBLE);
		
		header.setOnClickListener(new OnClickListener() 
		{

			@Override
			public void onClick(View v) 
			{
				// Each header tap starts a new MainActivity on top of this one rather than
				// returning to an existing instance.
				Intent i = new Intent(getApplicationContext(), MainActivity.class);
				startActivity(i);
			}		
		});
		
		InputStream ims;
        Drawable drawable;
        
		try 
        {
        	ims = null;
        	// The checks are independent ifs, but the names all differ even ignoring case, so at
        	// most one assigns ims; for example "vswr" matches the VSWR case and opens vswr.png.
        	if(activity_name.equalsIgnoreCase("RsLsXs")) 
        		ims = getAssets().open("s_p_rl.png");
        	if(activity_name.equalsIgnoreCase("RsXsLs"))
        		ims = getAssets().open("s_p_rl.png");
        	if(activity_name.equalsIgnoreCase("RpLpXp"))
        		ims = getAssets().open("p_s_rl.png");
        	if(activity_name.equalsIgnoreCase("RpXpLp"))
        		ims = getAssets().open("p_s_rl.png");
        	if(activity_name.equalsIgnoreCase("RsCsXs"))
        		ims = getAssets().open("s_p_rc.png");
        	if(activity_name.equalsIgnoreCase("RsXsCs"))
        		ims = getAssets().open("s_p_rc.png");
        	if(activity_name.equalsIgnoreCase("RpCpXp"))
        		ims = getAssets().open("p_s_rc.png");
        	if(activity_name.equalsIgnoreCase("RpXpCp"))
        		ims = getAssets().open("p_s_rc.png");
        	if(activity_name.equalsIgnoreCase("Tj"))
        		ims = getAssets().open("Tj.png");
        	if(activity_name.equalsIgnoreCase("Rth"))
        		ims = getAssets().open("Rth.png");
        	if(activity_name.equalsIgnoreCase("Minefficiency"))
        		ims = getAssets().open("MinEff.png");
        	if(activity_name.equalsIgnoreCase("Thermalefficiency"))
        		ims = getAssets().open("ThermalEfficiency.png");
        	if(activity_name.equalsIgnoreCase("UnitPower"))
        		ims = getAssets().open("Unit_power.png");
        	if(activity_name.equalsIgnoreCase("UnitDistance"))
        		ims = getAssets().open("Unit_distance.png");
        	if(activity_name.equalsIgnoreCase("UnitRatio"))
        		ims = getAssets().open("unit_ratio.png");
        	if(activity_name.equalsIgnoreCase("Icon_Minefficiency"))
        		ims = getAssets().open("thermalresistance_icon.png");
        	if(activity_name.equalsIgnoreCase("Icon_Rth"))
        		ims = getAssets().open("thermalresistance_icon.png");
        	if(activity_name.equalsIgnoreCase("Icon_Thermal"))
        		ims = getAssets().open("thermalefficiency_icon.png");
        	if(activity_name.equalsIgnoreCase("Icon_Tj"))
        		ims = getAssets().open("thermalresistance_icon.png");
        	if(activity_name.equalsIgnoreCase("VSWR"))
        		ims = getAssets().open("vswr.png");
        	
        	// Decoding comes before close so the stream is still open while it is read.
        	drawable = Drawable.createFromStream(ims, null);
        	img.setImageDrawable(drawable);
        	ims.close();
        }
        catch (IOException ex) 
        {
        	// If opening an asset throws, onCreate ends here and the image view keeps whatever the
        	// layout gave it.
        	return;
        }
	}
}
