/*
 * Runs the calculator screens, the save screen and both bookmark lists under Robolectric, then
 * checks what ends up in shared preferences. A calculator's save icon starts Preference_Data with
 * the screen's inputs as extras. OK then writes one key into the "index" preferences file, made of
 * the typed name and a timestamp in parentheses. That key is also the name of a second preferences
 * file that holds the inputs. BookmarkActivity and Bookmark_Data list the index keys, reopen a
 * calculator filled from that file, or delete the entry once the user confirms. The tests expect
 * an empty index at their start; a fresh Robolectric environment for each test provides that.
 */
package com.ralvelor.android.rf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Saving a calculator's inputs (Preference_Data) and the bookmark lists (BookmarkActivity, Bookmark_Data). */
@RunWith(RobolectricTestRunner.class)
public class BookmarkTest {

	/**
	 * Mode 0 is Context.MODE_PRIVATE, and opening a name that was never written gives an empty
	 * file, so reads return no entries and raise no error.
	 */
	private static SharedPreferences prefs(String file) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(file, 0);
	}

	/** Opens Preference_Data with the intent its caller started, types the name and clicks OK. */
	private static Preference_Data save(Intent fromCalculator, String name) {
		// setup() runs the whole start-up, so the views exist before typing, and the intent's
		// extras are the data that OK will store.
		Preference_Data p = Robolectric.buildActivity(Preference_Data.class, fromCalculator).setup().get();
		((EditText) p.findViewById(R.id.preference_value)).setText(name);
		// With a non-empty name the click stores the entry and finishes the screen; with an empty
		// name it only shows a toast, so callers tell the two apart with isFinishing().
		p.findViewById(R.id.preference_ok).performClick();
		return p;
	}

	/** Sets one unit (a label, or a click when label is null), types the inputs, calculates, clicks save. */
	private static Activity fillAndSave(Class<? extends Activity> screen, int[] fields, String[] values,
			int unit, String label, int calculate) {
		// swap_flag "false" starts a blank calculator; bookmarks reopen with "true" instead.
		Activity calc = Robolectric.buildActivity(screen, new Intent().putExtra("swap_flag", "false")).setup().get();
		// A label is written straight into the unit button, skipping the pick list; with a null
		// label a nonzero id is clicked instead (VSWR's return-loss button), and 0 leaves every
		// unit unchanged (Unit_Ratio).
		if (label != null)
			((TextView) calc.findViewById(unit)).setText(label);
		else if (unit != 0)
			calc.findViewById(unit).performClick();
		// fields and values are parallel arrays, and values needs at least as many entries as
		// fields.
		for (int i = 0; i < fields.length; i++)
			((EditText) calc.findViewById(fields[i])).setText(values[i]);
		// Calculate runs before save, so the result fields are filled and the later whole-screen
		// comparison also covers results. The save click starts Preference_Data, which the caller
		// takes with getNextStartedActivity().
		calc.findViewById(calculate).performClick();
		calc.findViewById(R.id.save_icon).performClick();
		return calc;
	}

	/** Every text the screen shows: labels, inputs, units and results. */
	private static String shown(View v) {
		// TextView is tested first, so EditText inputs and unit buttons count as leaves. The
		// trailing "|" keeps neighbours apart: "1","00" gives "1|00|" and "10","0" gives "10|0|".
		if (v instanceof TextView)
			return ((TextView) v).getText() + "|";
		String all = "";
		// The instanceof test in the loop condition makes any other leaf run zero times and return
		// "". Children are walked depth-first in order, so two screens are equal only when the
		// same texts sit in the same places.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			all += shown(((ViewGroup) v).getChildAt(i));
		return all;
	}

	/** Taps the listed bookmark whose name starts with prefix and returns the intent it started. */
	private static Intent open(BookmarkActivity list, String prefix) {
		ListAdapter a = list.getListAdapter();
		// Matching on prefix plus "(" stops "kind1" from also matching "kind10(...)". Every row
		// that matches is clicked, so with unique names exactly one activity starts.
		for (int i = 0; i < a.getCount(); i++)
			if (((String) a.getItem(i)).startsWith(prefix + "("))
				a.getView(i, null, list.getListView()).findViewById(R.id.bookmark_label).performClick();
		// Returns null if no row matched, because nothing was started.
		return shadowOf(list).getNextStartedActivity();
	}

	/**
	 * Gives the extras that a Unit_Power save would send, without running the calculator. The
	 * value travels as "input_power" here but comes back as "input_power_value" when reopened.
	 */
	private static Intent unitPower(String value, String unit) {
		return new Intent(RuntimeEnvironment.getApplication(), Preference_Data.class).putExtra("activity_name", "UnitPower")
				.putExtra("input_power_name", "input power").putExtra("input_power", value)
				.putExtra("input_power_unit", unit);
	}

	@Test
	public void saveIconThenOkStoresInputsUnderNameWithMarker() {
		// RsLsXs with 100 kHz, Rs 50 and Ls 2. The frequency unit is set by label, and Ls keeps
		// its default unit.
		Intent toSave = shadowOf(fillAndSave(SeriesParallel_RsLsXs.class, new int[] {R.id.seriesparallel_rslsxs_frequency_value,
				R.id.seriesparallel_rslsxs_rs_value, R.id.seriesparallel_rslsxs_ls_value}, new String[] {"100", "50", "2"},
				R.id.seriesparallel_rslsxs_frequency_btn, "kHz", R.id.seriesparallel_rslsxs_calculateimg)).getNextStartedActivity();
		assertEquals(Preference_Data.class.getName(), toSave.getComponent().getClassName());
		// isFinishing() proves OK accepted the name.
		assertTrue(save(toSave, "Amp").isFinishing());

		assertEquals(1, prefs("index").getAll().size());
		String file = prefs("index").getAll().keySet().iterator().next();
		// The key is the name plus "(yyyy-MM-dd HH:mm:ss)". The regex checks only the digit
		// layout, so the test does not depend on the clock.
		assertTrue(file, file.matches("Amp\\(\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\)"));
		SharedPreferences saved = prefs(file);
		// The calculator marker is stored with the key equal to its value, which tells the list
		// which screen wrote the file.
		assertEquals("RsLsXs_activity", saved.getString("RsLsXs_activity", null));
		assertEquals("100", saved.getString("frequency", null));
		assertEquals("kHz", saved.getString("frequency_unit", null));
		assertEquals("50", saved.getString("Rs", null));
		assertEquals("2", saved.getString("Ls", null));
		// "nH" was never typed; the unit shown by default is stored as well.
		assertEquals("nH", saved.getString("ls_unit", null));
	}

	@Test
	public void listShowsNamesSortedReopensAndDeletesAfterConfirmation() {
		// zeta is saved first, so the sorted order below cannot come from the order of saving.
		save(unitPower("7", "W"), "zeta");
		save(unitPower("5", "mW"), "Alpha");
		BookmarkActivity list = Robolectric.buildActivity(BookmarkActivity.class).setup().get();
		ListAdapter a = list.getListAdapter();
		assertEquals(2, a.getCount());
		assertTrue(((String) a.getItem(0)).startsWith("Alpha("));
		assertTrue(((String) a.getItem(1)).startsWith("zeta("));

		Intent reopen = open(list, "Alpha");
		assertEquals(Unit_Power.class.getName(), reopen.getComponent().getClassName());
		// "true" tells the reopened calculator to fill itself from the extras instead of starting
		// blank.
		assertEquals("true", reopen.getStringExtra("swap_flag"));
		assertEquals("5", reopen.getStringExtra("input_power_value"));
		assertEquals("mW", reopen.getStringExtra("input_power_unit"));

		// Cancel is tried first, then confirm, both on row 1 ("zeta"). After cancel both entries
		// must remain; after confirm one remains.
		for (int button : new int[] {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
			list.getListAdapter().getView(1, null, list.getListView()).findViewById(R.id.bookmark_delete).performClick();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Are you sure you want to delete this bookmark?", shadowOf(dialog).getMessage().toString());
			dialog.getButton(button).performClick();
			// Idling the main looper runs any work posted by the dialog click before the index is
			// counted.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(button == AlertDialog.BUTTON_NEGATIVE ? 2 : 1, prefs("index").getAll().size());
		}
		// The adapter the list holds must already reflect the delete, without rebuilding the
		// activity.
		assertEquals(1, list.getListAdapter().getCount());
		assertTrue(((String) list.getListAdapter().getItem(0)).startsWith("Alpha("));
	}

	@Test
	public void bookmarkDataListsNamesAndDeletesAfterConfirmation() {
		save(unitPower("7", "W"), "zeta");
		save(unitPower("5", "mW"), "Alpha");
		// Bookmark_Data reads the same index, but its dialog uses a different message, and this
		// test deletes row 0 ("Alpha").
		Bookmark_Data list = Robolectric.buildActivity(Bookmark_Data.class).setup().get();
		assertTrue(((String) list.getListAdapter().getItem(0)).startsWith("Alpha("));
		list.getListAdapter().getView(0, null, list.getListView()).findViewById(R.id.bookmark_delete).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure you want to delete this data?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, list.getListAdapter().getCount());
		assertTrue(((String) list.getListAdapter().getItem(0)).startsWith("zeta("));
	}

	@Test
	public void emptyNameIsRefusedAndCancelStoresNothing() {
		// An empty name must not store anything or close the screen.
		Preference_Data p = save(unitPower("5", "mW"), "");
		assertEquals("Please enter name!!!!", ShadowToast.getTextOfLatestToast());
		assertFalse(p.isFinishing());
		p.findViewById(R.id.preference_cancel).performClick();
		assertTrue(p.isFinishing());
		// Cancel finishes without writing the index.
		assertTrue(prefs("index").getAll().isEmpty());
	}

	@Test
	public void emptyListShowsMessage() {
		// With nothing saved, the list shows its text message in place of rows.
		BookmarkActivity list = Robolectric.buildActivity(BookmarkActivity.class).setup().get();
		TextView msg = (TextView) list.findViewById(R.id.showMsg);
		assertEquals("There is no bookmarks.", msg.getText().toString());
		assertEquals(View.VISIBLE, msg.getVisibility());
	}

	@Test
	public void eachSavedKindReopensItsCalculatorFilled() {
		String[] v3 = {"100", "50", "2"}, v4 = {"40", "30", "2", "25"};
		// Each row is: screen class, input ids, values, unit button id, unit label (or null to
		// click), calculate id. v3 and v4 are shared between rows that take the same number of
		// inputs.
		Object[][] kinds = {
			{SeriesParallel_RsLsXs.class, new int[] {R.id.seriesparallel_rslsxs_frequency_value, R.id.seriesparallel_rslsxs_rs_value, R.id.seriesparallel_rslsxs_ls_value}, v3, R.id.seriesparallel_rslsxs_frequency_btn, "kHz", R.id.seriesparallel_rslsxs_calculateimg},
			{SeriesParallel_RsXsLs.class, new int[] {R.id.seriesparallel_rsxsls_frequency_value, R.id.seriesparallel_rsxsls_rs_value, R.id.seriesparallel_rsxsls_xs_value}, v3, R.id.seriesparallel_rsxsls_frequency_btn, "kHz", R.id.seriesparallel_rsxsls_calculateimg},
			{SeriesParallel_RpLpXp.class, new int[] {R.id.seriesparallel_rplpxp_frequency_value, R.id.seriesparallel_rplpxp_rp_value, R.id.seriesparallel_rplpxp_lp_value}, v3, R.id.seriesparallel_rplpxp_frequency_btn, "kHz", R.id.seriesparallel_rplpxp_calculateimg},
			{SeriesParallel_RpXpLp.class, new int[] {R.id.seriesparallel_rpxplp_frequency_value, R.id.seriesparallel_rpxplp_rp_value, R.id.seriesparallel_rpxplp_xp_value}, v3, R.id.seriesparallel_rpxplp_frequency_btn, "kHz", R.id.seriesparallel_rpxplp_calculateimg},
			{SeriesParallel_RsCsXs.class, new int[] {R.id.seriesparallel_rscsxs_frequency_value, R.id.seriesparallel_rscsxs_rs_value, R.id.seriesparallel_rscsxs_cs_value}, v3, R.id.seriesparallel_rscsxs_frequency_btn, "kHz", R.id.seriesparallel_rscsxs_calculateimg},
			{SeriesParallel_RsXsCs.class, new int[] {R.id.seriesparallel_rsxscs_frequency_value, R.id.seriesparallel_rsxscs_rs_value, R.id.seriesparallel_rsxscs_xs_value}, v3, R.id.seriesparallel_rsxscs_frequency_btn, "kHz", R.id.seriesparallel_rsxscs_calculateimg},
			{SeriesParallel_RpCpXp.class, new int[] {R.id.seriesparallel_rpcpxp_frequency_value, R.id.seriesparallel_rpcpxp_rp_value, R.id.seriesparallel_rpcpxp_cp_value}, v3, R.id.seriesparallel_rpcpxp_frequency_btn, "kHz", R.id.seriesparallel_rpcpxp_calculateimg},
			{SeriesParallel_RpXpCp.class, new int[] {R.id.seriesparallel_rpxpcp_frequency_value, R.id.seriesparallel_rpxpcp_rp_value, R.id.seriesparallel_rpxpcp_xp_value}, v3, R.id.seriesparallel_rpxpcp_frequency_btn, "kHz", R.id.seriesparallel_rpxpcp_calculateimg},
			{VSWR.class, new int[] {R.id.vswr_primary_input_value, R.id.vswr_char_imp_value, R.id.vswr_char_adm_value}, new String[] {"10", "50", "0.02"}, R.id.vswr_calculation_returnlossbtn, null, R.id.vswr_calculateimg},
			{Tj_Calculation.class, new int[] {R.id.tj_calculation_pdc_value, R.id.tj_calculation_pout_value, R.id.tj_calculation_rth_value, R.id.tj_calculation_ths_value}, v4, R.id.tj_calculation_pdc_btn, "dBm", R.id.tj_calculation_calculateimg},
			{Rth_Calculation.class, new int[] {R.id.rth_calculation_pdc_value, R.id.rth_calculation_pout_value, R.id.rth_calculation_tj_value, R.id.rth_calculation_ths_value}, new String[] {"40", "30", "150", "25"}, R.id.rth_calculation_pdc_btn, "dBm", R.id.rth_calculation_calculateimg},
			{Min_Efficiency.class, new int[] {R.id.min_efficiency_tj_value, R.id.min_efficiency_ths_value, R.id.min_efficiency_rth_value, R.id.min_efficiency_pout_value}, new String[] {"150", "25", "2", "30"}, R.id.min_efficiency_pout_btn, "dBm", R.id.min_efficiency_calculateimg},
			{Thermal_Efficiency.class, new int[] {R.id.thermal_efficiency_calculation_pdc_value, R.id.thermal_efficiency_calculation_prf_value, R.id.thermal_efficiency_calculation_pout_value}, new String[] {"50", "2", "30"}, R.id.thermal_efficiency_calculation_pdc_btn, "dBm", R.id.thermal_efficiency_calculation_calculateimg},
			{Unit_Power.class, new int[] {R.id.unit_power_input_power_value}, new String[] {"5"}, R.id.unit_power_input_power_btn, "mW", R.id.unit_power_calculateimg},
			{Unit_Distance.class, new int[] {R.id.unit_distance_input_distance_value}, new String[] {"5"}, R.id.unit_distance_input_distance_btn, "cm", R.id.unit_distance_calculateimg},
			{Unit_Ratio.class, new int[] {R.id.unit_ratio_input1_value, R.id.unit_ratio_input2_value}, new String[] {"2", "20"}, 0, null, R.id.unit_ratio_calculateimg},
		};
		// Each kind is saved as "kind"+k and then opened from a newly built list, so the list has
		// grown by one at every pass.
		for (int k = 0; k < kinds.length; k++) {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> screen = (Class<? extends Activity>) kinds[k][0];
			Activity calc = fillAndSave(screen, (int[]) kinds[k][1], (String[]) kinds[k][2], (Integer) kinds[k][3],
					(String) kinds[k][4], (Integer) kinds[k][5]);
			save(shadowOf(calc).getNextStartedActivity(), "kind" + k);

			// A new BookmarkActivity is built each time so it reads the index written by the save
			// just made.
			Intent reopen = open(Robolectric.buildActivity(BookmarkActivity.class).setup().get(), "kind" + k);
			assertEquals(screen.getName(), reopen.getComponent().getClassName());
			assertEquals("true", reopen.getStringExtra("swap_flag"));
			// The reopened screen shows what the saved one showed: inputs, units and results.
			Activity filled = Robolectric.buildActivity(screen, reopen).setup().get();
			// The reopened screen must show exactly the texts the saved screen showed, in the same
			// order; the simple class name marks which kind failed.
			assertEquals(screen.getSimpleName(), shown(calc.getWindow().getDecorView()),
					shown(filled.getWindow().getDecorView()));
		}
	}
}
