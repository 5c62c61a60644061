/*
 * Checks how the app starts and how it moves on from the home screen. The splash hand-over is
 * driven through Start.openHome. Each MainActivity row must start its calculator with swap_flag
 * "false", and each options menu item must start its screen; both are read back from the intents
 * Robolectric records.
 */
package com.ralvelor.android.rf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start, the home screen's rows and the options menu. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void launcherSplashHandsOverToHome() throws Exception {
		// openHome launches the manifest's launcher and waits until the splash has started the
		// next activity and finished.
		Activity home = Start.openHome();
		assertTrue(home instanceof MainActivity);
	}

	@Test
	public void eachRowStartsItsCalculator() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		int[] rows = {R.id.series_parallel_inductance, R.id.series_parallel_capacitance,
				R.id.parallel_series_inductance, R.id.parallel_series_capacitance, R.id.vswr_title,
				R.id.tj_calculation_title, R.id.rth_calculation_title, R.id.min_efficiency_title,
				R.id.thermal_efficiency_title, R.id.unit_power_title, R.id.unit_distance_title,
				R.id.unit_ratio_title};
		// Parallel to rows. The four series/parallel rows open four of the eight SeriesParallel
		// screens.
		Class<?>[] screens = {SeriesParallel_RsLsXs.class, SeriesParallel_RsCsXs.class,
				SeriesParallel_RpLpXp.class, SeriesParallel_RpCpXp.class, VSWR.class,
				Tj_Calculation.class, Rth_Calculation.class, Min_Efficiency.class,
				Thermal_Efficiency.class, Unit_Power.class, Unit_Distance.class, Unit_Ratio.class};
		for (int i = 0; i < rows.length; i++) {
			home.findViewById(rows[i]).performClick();
			Intent started = shadowOf(home).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			// "false" means a blank calculator, not one reopened from a bookmark.
			assertEquals("false", started.getStringExtra("swap_flag"));
		}
	}

	@Test
	public void optionsMenuOpensByItselfAndEachItemStartsItsScreen() {
		// visible() attaches the window, and after that the options menu must already exist
		// without a menu key press.
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		assertNotNull(shadowOf(home).getOptionsMenu());
		int[] items = {R.id.calculate_menu2, R.id.about_menu2, R.id.bookmarks_menu2};
		Class<?>[] screens = {MainActivity.class, HelpActivity.class, BookmarkActivity.class};
		for (int i = 0; i < items.length; i++) {
			// Each click records one started intent, which is read and removed right away so the
			// next item starts from an empty queue. The calculate item starts MainActivity again.
			shadowOf(home).clickMenuItem(items[i]);
			assertEquals(screens[i].getName(),
					shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
