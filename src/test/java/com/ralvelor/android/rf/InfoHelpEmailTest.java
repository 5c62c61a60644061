/*
 * Checks the screens that lead away from the calculators. InfoActivity picks a picture from its
 * "activity_name" extra, HelpActivity starts ACTION_VIEW intents and the mail screen, and
 * EmailSupport starts a chooser at once, or shows a toast when no app can take the mail. Native
 * graphics mode gives decoded bitmaps real pixels, which the picture checks read.
 */
package com.ralvelor.android.rf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The info picture, the help links and the support mail. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InfoHelpEmailTest {

	/**
	 * The extra is the only input InfoActivity uses to choose its picture.
	 */
	private static InfoActivity info(String activityName) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), InfoActivity.class);
		i.putExtra("activity_name", activityName);
		return Robolectric.buildActivity(InfoActivity.class, i).setup().get();
	}

	/**
	 * The top-left pixel is used as a fingerprint of which picture is shown. The cast fails if the
	 * image is not a BitmapDrawable.
	 */
	private static int shownColor(InfoActivity activity) {
		ImageView picture = (ImageView) activity.findViewById(R.id.imageview2);
		return ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(0, 0);
	}

	@Test
	public void infoShowsThePictureOfItsCalculatorAndItsHeaderOpensHome() {
		InfoActivity series = info("RsLsXs");
		assertEquals(0xffe53935, shownColor(series));
		// Two different names map to the same picture, while "VSWR" maps to another.
		assertEquals(shownColor(series), shownColor(info("rsxsls")));
		assertNotEquals(shownColor(series), shownColor(info("VSWR")));
		// The header works as a link back to the home screen.
		series.findViewById(R.id.header).performClick();
		assertEquals(MainActivity.class.getName(),
				shadowOf(series).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void helpOpensEachAddressAndContactOpensTheMailScreen() {
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		int[] titles = {R.id.help_title1, R.id.help_title2, R.id.help_title3, R.id.help_title4};
		// Parallel to titles: each help title opens the address at the same index.
		String[] urls = {"http://updates.vendor.example/rfcalc/products-in-rf.html",
				"http://updates.vendor.example/rfcalc/rf-manual-v16.html", "http://www.vendor.example",
				"http://elearning.vendor.example/course/kview.php?id=55"};
		for (int i = 0; i < titles.length; i++) {
			help.findViewById(titles[i]).performClick();
			Intent view = shadowOf(help).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(urls[i], view.getDataString());
		}
		help.findViewById(R.id.help_contactus).performClick();
		assertEquals(EmailSupport.class.getName(),
				shadowOf(help).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void emailStartsAChooserForThePlainTextMail() {
		// EmailSupport sends the mail during setup, with no click needed.
		EmailSupport email = Robolectric.buildActivity(EmailSupport.class).setup().get();
		Intent chooser = shadowOf(email).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// A chooser carries the real mail intent in EXTRA_INTENT.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("text/plain", mail.getType());
		// Only the first recipient is checked.
		assertEquals(email.getString(R.string.email_recipients), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals(email.getString(R.string.email_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(email.getString(R.string.email_extratext), mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void emailWithNoMailAppShowsTheToast() {
		// With activity checking on, Robolectric throws ActivityNotFoundException when a started
		// intent resolves to nothing, which imitates a device with no mail app.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Robolectric.buildActivity(EmailSupport.class).setup();
		// The screen must catch that failure and show its alert text as a toast.
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.email_alert_msg),
				ShadowToast.getTextOfLatestToast());
	}
}
