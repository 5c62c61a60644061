/*
 * Shows a title-only splash screen, waits about 900 ms on a background thread so the UI thread
 * stays free to draw it, then opens MainActivity and closes the splash.
 */
package com.ralvelor.android.rf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

public class SplashScreen extends Activity {
	TextView apptitle;
	ImageView info_icon;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.splash_screen_main);
        
        	getWindow().setFeatureInt
            (Window.FEATURE_CUSTOM_TITLE, R.layout.newwindowtitle);
        	apptitle = (TextView) findViewById(R.id.app_title);
			info_icon=(ImageView)findViewById(R.id.info_icon);
        	apptitle.setText("RF Power Calculator");
        	info_icon.setVisibility(View.INVISIBLE);
        setProgressBarVisibility(true);
		Thread welcomeThread = new Thread() {
			 int wait =0;
			@Override
			public void run() {
				try {

					super.run();
					// Nine sleeps of 100 ms: wait goes 0, 100, …, 800, 900, and the loop stops
					// once it reaches 900.
					while (wait < 900) {
						sleep(100);
						wait += 100;
					}
					
				} catch (Exception e) {
					// An interrupt or any other exception only ends the wait early; the finally
					// block still decides whether to move on.
					Log.i("nxp", e.toString());
				} 

				finally {
					// In finally, so the app moves on to MainActivity even if the wait is
					// interrupted, unless the splash was left (Back) or recreated (rotation) meanwhile.
					if (!isFinishing() && !isDestroyed()) {
						Intent i = new Intent(SplashScreen.this,	MainActivity.class);
						startActivity(i);
						finish();
					}

				}
			}

		};
		welcomeThread.start();
    
    }
    
    
}
