/*
 * Robolectric tests that run each RF calculator screen (VSWR, power, distance and ratio) inside
 * the JVM, type into its fields, press its buttons and check the formatted outputs and error
 * messages. They also check the intent each save, info or neighbour icon starts. Every test goes
 * through start, which builds the launch intent, then uses text and type to read and write views,
 * and click to press a view and capture what it launched.
 */
package com.ralvelor.android.rf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UnitsTest {

	/**
	 * Extras come in key/value pairs, so an odd count throws ArrayIndexOutOfBoundsException at
	 * extras[k + 1]. A later "swap_flag" pair overrides the "false" default because putExtra
	 * replaces the value; bookmark tests use this to pass "true".
	 */
	private static <T extends Activity> T start(Class<T> c, String... extras) {
		Intent i = new Intent().putExtra("swap_flag", "false");
		for (int k = 0; k < extras.length; k += 2) {
			i.putExtra(extras[k], extras[k + 1]);
		}
		// setup() runs the activity through resume and makes it visible, so its views exist and
		// respond to clicks before the test touches them.
		return Robolectric.buildActivity(c, i).setup().get();
	}

	/**
	 * Buttons are read through this too, since a Button is a TextView, which is how unit labels
	 * such as "W" or "inch" are checked.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void type(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	/**
	 * Returns the intent the click started, or null if it started none. The intent is taken off
	 * the shadow's queue, so a later call returns only intents started after this one.
	 */
	private static Intent click(Activity a, int id) {
		a.findViewById(id).performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void vswrGivesReturnLossCoefficientAndLinks() {
		VSWR a = start(VSWR.class);
		type(a, R.id.vswr_primary_input_value, "2");
		type(a, R.id.vswr_char_imp_value, "50");
		type(a, R.id.vswr_char_adm_value, "0.02");
		click(a, R.id.vswr_calculateimg);
		// VSWR 2 gives a coefficient of (2-1)/(2+1) ≈ 0.333 and a return loss of -20·log10(0.333)
		// ≈ 9.54 dB. The mismatch loss is -10·log10(1-0.111) ≈ 0.51 dB.
		assertEquals("9.54", text(a, R.id.vswr_first_output_value));
		assertEquals("0.33", text(a, R.id.vswr_second_output_value));
		assertEquals("0.51", text(a, R.id.vswr_mismatch_loss_value));
		// 99.25 equals 50·(1+0.33)/(1-0.33), computed from the coefficient after rounding to 0.33;
		// the unrounded third would give 100.
		assertEquals("99.25", text(a, R.id.vswr_impedance_value));
		assertEquals("Ω", text(a, R.id.vswr_impedance_btn));
		Intent save = click(a, R.id.save_icon);
		// Saving opens Preference_Data and carries each field's name and the text as typed.
		assertEquals(Preference_Data.class.getName(), save.getComponent().getClassName());
		assertEquals("VSWR", save.getStringExtra("input1_name"));
		assertEquals("2", save.getStringExtra("input1_value"));
		assertEquals(Unit_Power.class.getName(), click(a, R.id.vswr_power_img).getComponent().getClassName());
	}

	@Test
	public void powerOneWattIsThousandMilliwattAndThirtyDbm() {
		Unit_Power a = start(Unit_Power.class);
		assertEquals("W", text(a, R.id.unit_power_input_power_btn));
		type(a, R.id.unit_power_input_power_value, "1");
		click(a, R.id.unit_power_calculateimg);
		// 1 W is 1000 mW, and 10·log10(1000 mW / 1 mW) = 30 dBm.
		assertEquals("1000", text(a, R.id.unit_power_power_mw_value));
		assertEquals("30", text(a, R.id.unit_power_power_dbm_value));
		Intent save = click(a, R.id.save_icon);
		assertEquals("1", save.getStringExtra("input_power"));
		assertEquals("W", save.getStringExtra("input_power_unit"));
		assertEquals("UnitPower", click(a, R.id.info_icon).getStringExtra("activity_name"));
	}

	@Test
	public void distanceOneInchIsThousandMilAnd25point4Mm() {
		Unit_Distance a = start(Unit_Distance.class);
		type(a, R.id.unit_distance_input_distance_value, "1");
		a.findViewById(R.id.unit_distance_input_distance_btn).performClick();
		// Context menu item 3 selects inch, as the label check below confirms. Selecting it
		// recomputes the outputs without a calculate click.
		a.onContextItemSelected(new RoboMenuItem(3));
		assertEquals("inch", text(a, R.id.unit_distance_input_distance_btn));
		// 1 inch is 1000 mil, 25.4 mm and 25400 µm.
		assertEquals("1000", text(a, R.id.unit_distance_mil_value));
		assertEquals("25.4", text(a, R.id.unit_distance_mm_value));
		assertEquals("25400", text(a, R.id.unit_distance_mu_m_value));
		assertEquals("inch", click(a, R.id.save_icon).getStringExtra("input_distance_unit"));
		assertEquals(VSWR.class.getName(), click(a, R.id.unit_distance_vswr_img).getComponent().getClassName());
	}

	@Test
	public void distanceUnitByLongPress() {
		// mended: a long press before any tap crashed
		Unit_Distance a = start(Unit_Distance.class);
		a.findViewById(R.id.unit_distance_input_distance_btn).performLongClick();
		// The dialog's fourth row (index 3) is the same inch choice as context menu item 3.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		assertEquals("inch", text(a, R.id.unit_distance_input_distance_btn));
	}

	@Test
	public void ratioOneToTenIsTwentyTwentyTenDb() {
		Unit_Ratio a = start(Unit_Ratio.class);
		type(a, R.id.unit_ratio_input1_value, "1");
		type(a, R.id.unit_ratio_input2_value, "10");
		click(a, R.id.unit_ratio_calculateimg);
		// A ratio of 10 is 20·log10(10) = 20 dB for voltage and current, but 10·log10(10) = 10 dB
		// for power.
		assertEquals("20", text(a, R.id.unit_ratio_voltage_value));
		assertEquals("20", text(a, R.id.unit_ratio_current_value));
		assertEquals("10", text(a, R.id.unit_ratio_power_value));
		Intent save = click(a, R.id.save_icon);
		assertEquals("Parameter1", save.getStringExtra("input_value1_name"));
		assertEquals("10", save.getStringExtra("input_value2"));
		assertEquals(Unit_Distance.class.getName(), click(a, R.id.unit_ratio_distance_img).getComponent().getClassName());
	}

	// Faults and branches

	@Test
	public void vswrBelowOneShowsRangeMessage() {
		VSWR a = start(VSWR.class);
		type(a, R.id.vswr_primary_input_value, "0.5");
		type(a, R.id.vswr_char_imp_value, "50");
		type(a, R.id.vswr_char_adm_value, "0.02");
		click(a, R.id.vswr_calculateimg);
		// The range message is shown and the output field stays empty, so no result is written for
		// an out-of-range VSWR.
		assertTrue(text(a, R.id.alert_msg_txt).contains("VSWR value can be 1 to infinity"));
		assertEquals("", text(a, R.id.vswr_first_output_value));
	}

	@Test
	public void vswrReturnLossModeGivesVswr() {
		VSWR a = start(VSWR.class);
		click(a, R.id.vswr_calculation_returnlossbtn);
		assertEquals("Return Loss", text(a, R.id.vswr_primary_input_txt));
		type(a, R.id.vswr_primary_input_value, "9.54");
		type(a, R.id.vswr_char_imp_value, "50");
		type(a, R.id.vswr_char_adm_value, "0.02");
		click(a, R.id.vswr_calculateimg);
		assertEquals("VSWR", text(a, R.id.vswr_first_output_txt));
		// 9.54 dB gives a coefficient of 10^(-9.54/20) ≈ 0.3334 and a VSWR of
		// (1+0.3334)/(1-0.3334) ≈ 2.0005, which is shown as "2".
		assertEquals("2", text(a, R.id.vswr_first_output_value));
		assertEquals("0.33", text(a, R.id.vswr_second_output_value));
	}

	@Test
	public void powerInvalidInputShowsMessage() {
		Unit_Power a = start(Unit_Power.class);
		type(a, R.id.unit_power_input_power_value, ".");
		click(a, R.id.unit_power_calculateimg);
		// A lone point is not a number, so the power screen reports it in its own error field
		// rather than in the alert.
		assertEquals("Invalid Power Input...", text(a, R.id.unit_power_error_txt));
	}

	@Test
	public void ratioBookmarkReopensWithSavedValues() {
		// The extras BookmarkActivity sends for a UnitRatio bookmark.
		Unit_Ratio a = start(Unit_Ratio.class, "swap_flag", "true", "Parameter1", "1", "Parameter2", "10");
		assertEquals("1", text(a, R.id.unit_ratio_input1_value));
		assertEquals("10", text(a, R.id.unit_ratio_input2_value));
		// With swap_flag true the screen refills the inputs from the extras and computes at once,
		// with no calculate click.
		assertEquals("20", text(a, R.id.unit_ratio_voltage_value));
	}

	@Test
	public void vswrBookmarkReopensInItsModeWithThatButtonMarked() {
		// The extras BookmarkActivity sends for a VSWR bookmark saved in Return Loss mode.
		VSWR a = start(VSWR.class, "swap_flag", "true", "input1_name", "Return Loss", "input1_value", "9.54",
				"input2_value", "50", "input3_value", "0.02");
		assertEquals("2", text(a, R.id.vswr_first_output_value));
		// The mode buttons' background resources show which mode is marked: the pressed gray one
		// for Return Loss, the plain selector for VSWR.
		assertEquals(R.drawable.btn_bg_gray_p,
				shadowOf(a.findViewById(R.id.vswr_calculation_returnlossbtn).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.background_selector,
				shadowOf(a.findViewById(R.id.vswr_calculation_vswrbtn).getBackground()).getCreatedFromResId());
	}

	@Test
	public void ratioBookmarkWithNegativeExponentKeepsItsSign() {
		// mended: 0.01 as the scientific formatter wrote it into a reopened bookmark's field (and
		// the save icon stored it) lost the exponent's minus and counted as 10000
		Unit_Ratio a = start(Unit_Ratio.class, "swap_flag", "true", "Parameter1", "10.00E-3", "Parameter2", "1");
		// 10.00E-3 is 0.01, so the ratio to 1 spans a factor of 100: 20·log10(100) = 40 dB and
		// 10·log10(100) = 20 dB.
		assertEquals("40", text(a, R.id.unit_ratio_voltage_value));
		assertEquals("20", text(a, R.id.unit_ratio_power_value));
	}

	@Test
	public void vswrWithDecimalCommaLocale() {
		// mended: once the system had put back a decimal comma locale over the US one MenuOption
		// sets, outputs were written with a comma, parsed back, and crashed
		VSWR a = start(VSWR.class);
		Locale saved = Locale.getDefault();
		// Locale.GERMANY formats decimals with a comma, yet the outputs must still read with a
		// point. The default is JVM-wide, so the finally block puts it back to keep other tests
		// unaffected.
		Locale.setDefault(Locale.GERMANY);
		try {
			type(a, R.id.vswr_primary_input_value, "2");
			type(a, R.id.vswr_char_imp_value, "50");
			type(a, R.id.vswr_char_adm_value, "0.02");
			click(a, R.id.vswr_calculateimg);
			assertEquals("0.33", text(a, R.id.vswr_second_output_value));
			assertEquals("99.25", text(a, R.id.vswr_impedance_value));
		} finally {
			Locale.setDefault(saved);
		}
	}

	@Test
	public void vswrPointOrMinusAloneAsksForInput() {
		// mended: "." or "-" passed the empty check and crashed in Double.parseDouble
		VSWR a = start(VSWR.class);
		type(a, R.id.vswr_primary_input_value, ".");
		type(a, R.id.vswr_char_imp_value, "50");
		type(a, R.id.vswr_char_adm_value, "0.02");
		click(a, R.id.vswr_calculateimg);
		// A lone point and, below, a lone minus are each treated like an empty field and get the
		// same prompt, in any field.
		assertEquals("Please provide input...", text(a, R.id.alert_msg_txt));
		type(a, R.id.vswr_primary_input_value, "2");
		type(a, R.id.vswr_char_imp_value, "-");
		click(a, R.id.vswr_calculateimg);
		assertEquals("Please provide input...", text(a, R.id.alert_msg_txt));
	}
}
