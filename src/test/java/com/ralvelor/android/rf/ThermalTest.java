/*
 * Drives the four thermal screens with plain arithmetic: Pdiss = Pdc − Pout, ΔT = Pdiss·Rth, Tj =
 * Ths + ΔT and efficiency = Pout/Pdc. Every screen starts with swap_flag "false". Inputs are typed
 * straight into their fields. Units are chosen either by a tap on the button followed by a context
 * item, or by a long press followed by a dialog item. Picking a unit shows the value again in that
 * unit, and the tests also check error texts and the links to other screens.
 */
package com.ralvelor.android.rf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ThermalTest {

	private static <T extends Activity> T start(Class<T> cls) {
		Intent i = new Intent().putExtra("swap_flag", "false");
		// setup() completes start-up, so views and listeners exist before typing.
		return Robolectric.buildActivity(cls, i).setup().get();
	}

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private static String shown(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** Clicks a unit button (sets the code's clicked flag) and picks the item at index. */
	private static void pickUnit(Activity a, int buttonId, int index) {
		click(a, buttonId);
		// RoboMenuItem(index) passes index as the item id, which is how the screen tells the units
		// apart, e.g. 0 is K, 1 is dBm and 2 is °F in the tests below.
		a.onContextItemSelected(new RoboMenuItem(index));
	}

	@Test
	public void tjFromSupplyOutputRthAndHeatsink() {
		Tj_Calculation a = start(Tj_Calculation.class);
		type(a, R.id.tj_calculation_pdc_value, "10");
		type(a, R.id.tj_calculation_pout_value, "6");
		type(a, R.id.tj_calculation_rth_value, "2");
		type(a, R.id.tj_calculation_ths_value, "25");
		click(a, R.id.tj_calculation_calculateimg);
		// Pdiss = 10 − 6 = 4 W, ΔT = 4·2 = 8, Tj = 25 + 8 = 33 °C, efficiency = 6/10 = 60 %.
		assertEquals("4", shown(a, R.id.tj_calculation_pdiss_value));
		assertEquals("8", shown(a, R.id.tj_calculation_dth_value));
		assertEquals("33", shown(a, R.id.tj_calculation_tj_value));
		assertEquals("°C", shown(a, R.id.tj_calculation_tj_btn));
		assertEquals("60", shown(a, R.id.tj_calculation_efficiency_value));
		pickUnit(a, R.id.tj_calculation_tj_btn, 0); // K: recomputes
		// Picking K recomputes Tj as 33 + 273.15.
		assertEquals("306.15", shown(a, R.id.tj_calculation_tj_value));
		click(a, R.id.tj_calculation_resetimg);
		assertEquals("", shown(a, R.id.tj_calculation_tj_value));
		// Reset also sets the Tj unit back to °C.
		assertEquals("°C", shown(a, R.id.tj_calculation_tj_btn));
	}

	@Test
	public void rthFromTemperaturesOnDone() {
		Rth_Calculation a = start(Rth_Calculation.class);
		type(a, R.id.rth_calculation_pdc_value, "10");
		type(a, R.id.rth_calculation_pout_value, "8");
		type(a, R.id.rth_calculation_tj_value, "125");
		type(a, R.id.rth_calculation_ths_value, "85");
		((TextView) a.findViewById(R.id.rth_calculation_ths_value)).onEditorAction(EditorInfo.IME_ACTION_DONE);
		// Done on the last field triggers the calculation: Pdiss = 10 − 8 = 2, ΔT = 125 − 85 = 40,
		// Rth = 40/2 = 20, efficiency = 80 %.
		assertEquals("2", shown(a, R.id.rth_calculation_pdiss_value));
		assertEquals("40", shown(a, R.id.rth_calculation_dth_value));
		assertEquals("20", shown(a, R.id.rth_calculation_rth_value));
		assertEquals("80", shown(a, R.id.rth_calculation_efficiency_value));
	}

	@Test
	public void minEfficiencyAtSliderDecimals() {
		Min_Efficiency a = start(Min_Efficiency.class);
		type(a, R.id.min_efficiency_tj_value, "150");
		type(a, R.id.min_efficiency_ths_value, "50");
		type(a, R.id.min_efficiency_rth_value, "2");
		type(a, R.id.min_efficiency_pout_value, "100");
		click(a, R.id.min_efficiency_calculateimg);
		// ΔT = 150 − 50 = 100, Pdiss = 100/2 = 50, Pdc = 100 + 50 = 150, and efficiency = 100/150,
		// shown at two decimals.
		assertEquals("100", shown(a, R.id.min_efficiency_dt_value));
		assertEquals("50", shown(a, R.id.min_efficiency_pdiss_value));
		assertEquals("150", shown(a, R.id.min_efficiency_pdc_value));
		assertEquals("66.67", shown(a, R.id.min_efficiency_efficiency_value));
		((SeekBar) a.findViewById(R.id.seekbar)).setProgress(1);
		// Moving the slider redraws the results with one decimal and no Calculate click.
		assertEquals("66.7", shown(a, R.id.min_efficiency_efficiency_value));
		assertEquals("1", shown(a, R.id.seekbar_text));
	}

	@Test
	public void thermalEfficiencyDrainAndOverall() {
		Thermal_Efficiency a = start(Thermal_Efficiency.class);
		type(a, R.id.thermal_efficiency_calculation_pdc_value, "15");
		type(a, R.id.thermal_efficiency_calculation_prf_value, "5");
		type(a, R.id.thermal_efficiency_calculation_pout_value, "10");
		click(a, R.id.thermal_efficiency_calculation_calculateimg);
		// Drain efficiency = 10/15; overall efficiency = 10/(15 + 5) = 50 %.
		assertEquals("66.67", shown(a, R.id.thermal_efficiency_calculation_draineffi_value));
		assertEquals("50", shown(a, R.id.thermal_efficiency_calculation_powereffi_value));
		assertEquals("%", shown(a, R.id.thermal_efficiency_calculation_draineffi_btn));
	}

	// ---- grouped: units, messages, guards, links ----

	@Test
	public void dbmInputIsConvertedToWatts() {
		Tj_Calculation a = start(Tj_Calculation.class);
		type(a, R.id.tj_calculation_pdc_value, "40"); // 40 dBm = 10 W
		type(a, R.id.tj_calculation_pout_value, "6");
		type(a, R.id.tj_calculation_rth_value, "2");
		type(a, R.id.tj_calculation_ths_value, "25");
		// Picking dBm recomputes without Calculate: 40 dBm is 10^(40/10) mW = 10 W, so Pdiss is
		// again 4 W.
		pickUnit(a, R.id.tj_calculation_pdc_btn, 1);
		assertEquals("dBm", shown(a, R.id.tj_calculation_pdc_btn));
		assertEquals("4", shown(a, R.id.tj_calculation_pdiss_value));
		assertEquals("33", shown(a, R.id.tj_calculation_tj_value));
		pickUnit(a, R.id.tj_calculation_pdiss_btn, 1); // 4 W = 36.02 dBm
		// 10·log10(4000 mW) = 36.02 dBm.
		assertEquals("36.02", shown(a, R.id.tj_calculation_pdiss_value));
	}

	@Test
	public void fahrenheitInputIsConvertedToKelvin() {
		Tj_Calculation a = start(Tj_Calculation.class);
		type(a, R.id.tj_calculation_pdc_value, "10");
		type(a, R.id.tj_calculation_pout_value, "6");
		type(a, R.id.tj_calculation_rth_value, "2");
		type(a, R.id.tj_calculation_ths_value, "77"); // 77 °F = 25 °C
		// 77 °F is read as 25 °C, so Tj stays 33 °C.
		pickUnit(a, R.id.tj_calculation_ths_btn, 2);
		assertEquals("°F", shown(a, R.id.tj_calculation_ths_btn));
		assertEquals("33", shown(a, R.id.tj_calculation_tj_value));
	}

	@Test
	public void fahrenheitDifferenceIsScaled() {
		// mended: the Kelvin difference was shown unscaled under °F (a difference is × 1.8, no offset)
		Tj_Calculation t = start(Tj_Calculation.class);
		type(t, R.id.tj_calculation_pdc_value, "10");
		type(t, R.id.tj_calculation_pout_value, "6");
		type(t, R.id.tj_calculation_rth_value, "2");
		type(t, R.id.tj_calculation_ths_value, "25");
		pickUnit(t, R.id.tj_calculation_dth_btn, 2);
		// ΔT 8 K shown in °F is 8·1.8 = 14.4, while Tj stays 33 in its own unit.
		assertEquals("14.4 33", shown(t, R.id.tj_calculation_dth_value) + " " + shown(t, R.id.tj_calculation_tj_value));
		Rth_Calculation r = start(Rth_Calculation.class);
		type(r, R.id.rth_calculation_pdc_value, "10");
		type(r, R.id.rth_calculation_pout_value, "8");
		type(r, R.id.rth_calculation_tj_value, "125");
		type(r, R.id.rth_calculation_ths_value, "85");
		click(r, R.id.rth_calculation_calculateimg);
		pickUnit(r, R.id.rth_calculation_dth_btn, 2);
		// ΔT 40 becomes 72 °F, and Rth is still 20, computed from the unscaled difference.
		assertEquals("72 20", shown(r, R.id.rth_calculation_dth_value) + " " + shown(r, R.id.rth_calculation_rth_value));
		Min_Efficiency m = start(Min_Efficiency.class);
		type(m, R.id.min_efficiency_tj_value, "150");
		type(m, R.id.min_efficiency_ths_value, "50");
		type(m, R.id.min_efficiency_rth_value, "2");
		type(m, R.id.min_efficiency_pout_value, "100");
		pickUnit(m, R.id.min_efficiency_dt_btn, 2);
		// ΔT 100 becomes 180 °F, and Pdiss is still 100/2 = 50.
		assertEquals("180 50", shown(m, R.id.min_efficiency_dt_value) + " " + shown(m, R.id.min_efficiency_pdiss_value));
	}

	@Test
	public void longPressPicksThatButtonsUnit() {
		// mended: the menu followed the last tapped button, and crashed before any tap
		Thermal_Efficiency t = start(Thermal_Efficiency.class);
		// No button was tapped before this long press, so the pick must follow the pressed button.
		longPressPick(t, R.id.thermal_efficiency_calculation_pdc_btn, 1);
		assertEquals("dBm", shown(t, R.id.thermal_efficiency_calculation_pdc_btn));
		Tj_Calculation a = start(Tj_Calculation.class);
		pickUnit(a, R.id.tj_calculation_pdc_btn, 0);
		// After a tap on the Pdc button, the long press must change only Tj, leaving Pdc at W.
		longPressPick(a, R.id.tj_calculation_tj_btn, 0);
		assertEquals("W K", shown(a, R.id.tj_calculation_pdc_btn) + " " + shown(a, R.id.tj_calculation_tj_btn));
	}

	private static void longPressPick(Activity a, int buttonId, int index) {
		a.findViewById(buttonId).performLongClick();
		// The long press opens a dialog list; clickOnItem selects by position.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
	}

	@Test
	public void invalidInputShowsMessage() {
		Rth_Calculation a = start(Rth_Calculation.class);
		type(a, R.id.rth_calculation_pdc_value, "10");
		type(a, R.id.rth_calculation_pout_value, "8");
		// "." is not a number, and the message names the field that failed.
		type(a, R.id.rth_calculation_tj_value, ".");
		click(a, R.id.rth_calculation_calculateimg);
		assertEquals("Invalid Tj Input...", shown(a, R.id.rth_calculation_error_txt));
	}

	@Test
	public void zeroPdissAndZeroRthAreRefused() {
		Rth_Calculation r = start(Rth_Calculation.class);
		type(r, R.id.rth_calculation_pdc_value, "5");
		type(r, R.id.rth_calculation_pout_value, "5");
		type(r, R.id.rth_calculation_tj_value, "100");
		type(r, R.id.rth_calculation_ths_value, "50");
		// Pdc equals Pout, so Pdiss is 0 and Rth = ΔT/Pdiss cannot be formed.
		click(r, R.id.rth_calculation_calculateimg);
		assertEquals("Pdiss is zero,no further calculation can be done.",
				shown(r, R.id.rth_calculation_error_txt));
		Min_Efficiency m = start(Min_Efficiency.class);
		type(m, R.id.min_efficiency_tj_value, "150");
		type(m, R.id.min_efficiency_ths_value, "50");
		type(m, R.id.min_efficiency_pout_value, "100");
		type(m, R.id.min_efficiency_rth_value, "-2"); // the sign is dropped, as on the other screens
		click(m, R.id.min_efficiency_calculateimg);
		// −2 is read as 2, so Pdiss = 100/2 = 50.
		assertEquals("50", shown(m, R.id.min_efficiency_pdiss_value));
		type(m, R.id.min_efficiency_rth_value, "0");
		click(m, R.id.min_efficiency_calculateimg);
		assertEquals("Rth cannot be zero", shown(m, R.id.min_efficiency_error_txt));
	}

	private static Intent next(Activity a, int id) {
		click(a, id);
		// Returns the intent started by that click, or null if none was started.
		return shadowOf(a).getNextStartedActivity();
	}

	private static void assertOpens(Activity a, int id, Class<?> cls, String key, String value) {
		Intent i = next(a, id);
		assertEquals(cls.getName(), i.getComponent().getClassName());
		assertEquals(value, i.getStringExtra(key));
	}

	@Test
	public void swapsInfoPictureAndSaveOpenTheirScreens() {
		// One instance of each screen is built up front; the save check below reuses the
		// Min_Efficiency one.
		Activity[] screens = { start(Tj_Calculation.class), start(Rth_Calculation.class),
				start(Min_Efficiency.class), start(Thermal_Efficiency.class) };
		int[][] links = {
				{ R.id.tj_calculation_swap1img, R.id.tj_calculation_swap2img, R.id.tj_calculation_homeimg, R.id.icon_tj },
				{ R.id.rth_calculation_swap1img, R.id.rth_calculation_swap2img, R.id.rth_calculation_homeimg, R.id.icon_rth },
				{ R.id.min_efficiency_swap1img, R.id.min_efficiency_swap2img, R.id.min_efficiency_homeimg, R.id.icon_minefficiency },
				{ R.id.thermal_efficiency_calculation_swap1img, R.id.thermal_efficiency_calculation_swap2img,
						R.id.thermal_efficiency_calculation_homeimg, R.id.icon_thermal } };
		// For each screen, swap1, swap2 and home open the other three thermal screens, in the
		// order listed.
		Class<?>[][] targets = { { Min_Efficiency.class, Rth_Calculation.class, Thermal_Efficiency.class },
				{ Min_Efficiency.class, Tj_Calculation.class, Thermal_Efficiency.class },
				{ Tj_Calculation.class, Rth_Calculation.class, Thermal_Efficiency.class },
				{ Tj_Calculation.class, Rth_Calculation.class, Min_Efficiency.class } };
		String[] info = { "Tj", "Rth", "Minefficiency", "Thermalefficiency" };
		String[] picture = { "Icon_Tj", "Icon_Rth", "Icon_Minefficiency", "Icon_Thermal" };
		for (int s = 0; s < 4; s++) {
			Activity a = screens[s];
			for (int k = 0; k < 3; k++) {
				assertOpens(a, links[s][k], targets[s][k], "swap_flag", "false");
			}
			assertOpens(a, R.id.info_icon, InfoActivity.class, "activity_name", info[s]);
			// The info icon and the screen's picture both open InfoActivity, but with different
			// names.
			assertOpens(a, links[s][3], InfoActivity.class, "activity_name", picture[s]);
		}
		// save: every field typed, extras under the names Preference_Data reads
		Min_Efficiency m = (Min_Efficiency) screens[2];
		type(m, R.id.min_efficiency_tj_value, "150");
		type(m, R.id.min_efficiency_ths_value, "50");
		type(m, R.id.min_efficiency_rth_value, "2");
		type(m, R.id.min_efficiency_pout_value, "100");
		// Save sends the typed values and the unit labels shown by default, under the keys
		// Preference_Data reads, with "MinEff" as the screen name.
		Intent i = next(m, R.id.save_icon);
		assertEquals(Preference_Data.class.getName(), i.getComponent().getClassName());
		assertEquals("MinEff", i.getStringExtra("activity_name"));
		assertEquals("150", i.getStringExtra("Tj"));
		assertEquals("°C", i.getStringExtra("Tj_unit"));
		assertEquals("K/W", i.getStringExtra("Rth_unit"));
		assertEquals("100", i.getStringExtra("Pout"));
	}
}
