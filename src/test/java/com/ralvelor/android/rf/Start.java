package com.ralvelor.android.rf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric, its host here: resolves the launcher activity from the
 * manifest, follows the splash screen to the home screen and prints the home screen's text.
 * Run with: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Activity home = openHome();
		StringBuilder out = new StringBuilder();
		collectText(home.getWindow().getDecorView(), out);
		System.out.print(out);
	}

	/** Launches the manifest's launcher activity and returns the activity that the splash starts. */
	static Activity openHome() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher =
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
		Intent next = null;
		for (int i = 0; i < 100 && (next == null || !splash.isFinishing()); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			if (next == null) {
				next = shadowOf(splash).getNextStartedActivity();
			}
		}
		if (next == null || !splash.isFinishing()) {
			throw new AssertionError("the splash screen did not hand over");
		}
		Class<? extends Activity> target =
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(target, next).setup().visible().get();
	}

	private static void collectText(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collectText(group.getChildAt(i), out);
			}
		}
	}
}
