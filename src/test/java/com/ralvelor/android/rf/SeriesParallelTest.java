/*
 * Drives the eight SeriesParallel screens, each named by its short form such as "RsLsXs". Helpers
 * find views by their short id name, type "key=value" inputs and press Calculate. Results are
 * compared with values worked out by hand in SCREENS, for example RsLsXs at 1 MHz with Ls 1 nH: Xs
 * = 2π·1e6·1e-9 = 0.0062832 Ω, Qs = Xs/Rs, and Rp = 1·(1+Qs²) = 1.0000395. Other tests cover swaps
 * between screens, the unit pick lists, error messages, recreation, reset and the links to other
 * screens.
 */
package com.ralvelor.android.rf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.SeekBar;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SeriesParallelTest {

    // Screen, inputs, results worked out by hand at 1 MHz in the default units (MHz, Ω, nH, pF):
    // series to parallel Q = Xs/Rs, Rp = Rs(1+Q²), Xp = Rp/Q; parallel to series Q = Rp/Xp,
    // Rs = Rp/(1+Q²), Xs = Rs·Q; X = 2πfL = 1/(2πfC).
    private static final String[][] SCREENS = {
        {"RsLsXs", "frequency=1 rs=1 ls=1",
            "xs=0.0062832 qs=0.0062832 rp=1.0000395 xp=159.16123 lp=25331.296"},
        {"RsXsLs", "frequency=1 rs=10 xs=100",
            "ls=15915.494 qs=10 rp=1010 xp=101 lp=16074.649"},
        {"RpLpXp", "frequency=1 rp=1000 lp=10000",
            "xp=62.831853 qp=15.915494 rs=3.9323176 xs=62.584778 ls=9960.6768 qs=15.915494"},
        {"RpXpLp", "frequency=1 rp=1010 xp=101",
            "lp=16074.649 qp=10 rs=10 xs=100 ls=15915.494 qs=10"},
        {"RsCsXs", "frequency=1 rs=10 cs=1000",
            "xs=159.15494 qs=15.915494 rp=2543.0296 xp=159.78326 cp=996.06768"},
        {"RsXsCs", "frequency=1 rs=10 xs=100",
            "cs=1591.5494 qs=10 rp=1010 xp=101 cp=1575.7915"},
        {"RpCpXp", "frequency=1 rp=1000 cp=1000",
            "xp=159.15494 qp=6.2831853 rs=24.704523 xs=155.2231 cs=1025.3303 qs=6.2831853"},
        {"RpXpCp", "frequency=1 rp=1010 xp=101",
            "cp=1575.7915 qp=10 rs=10 xs=100 cs=1591.5494 qs=10"},
    };

    /**
     * The class is named through the short form, so one table drives all eight screens.
     */
    private static Intent intent(String screen) {
        return new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.ralvelor.android.rf.SeriesParallel_" + screen)
            .putExtra("swap_flag", "false");
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<Activity> start(Intent i) throws Exception {
        // The class is taken from the intent's component, so intents recorded from swap clicks can
        // be started the same way.
        return Robolectric.buildActivity((Class<Activity>) Class.forName(i.getComponent().getClassName()), i).setup();
    }

    /** A view of the screen by its short name, e.g. "rs_value" gives seriesparallel_rslsxs_rs_value. */
    private static <V extends View> V v(Activity a, String name) {
        // SeriesParallel_RsLsXs gives "rslsxs", so "rs_value" becomes the id
        // seriesparallel_rslsxs_rs_value.
        String screen = a.getClass().getSimpleName().substring("SeriesParallel_".length()).toLowerCase();
        return a.findViewById(a.getResources().getIdentifier("seriesparallel_" + screen + "_" + name, "id", a.getPackageName()));
    }

    private static String text(Activity a, String name) {
        return ((TextView) v(a, name)).getText().toString();
    }

    /** Types "key=value ..." into the input fields and returns the last field. */
    private static TextView type(Activity a, String inputs) {
        TextView field = null;
        // Inputs are split on spaces and then on "=", so values must not contain either character.
        for (String kv : inputs.split(" ")) {
            field = v(a, kv.split("=")[0] + "_value");
            field.setText(kv.split("=")[1]);
        }
        // The last field is returned so the keyboard's Done can be sent from it.
        return field;
    }

    /** Types the inputs and presses Calculate. */
    private static Activity calculate(Activity a, String inputs) {
        type(a, inputs);
        v(a, "calculateimg").performClick();
        return a;
    }

    @Test
    public void eachScreenComputesItsResults() throws Exception {
        for (int n = 0; n < SCREENS.length; n++) {
            Activity a = start(intent(SCREENS[n][0])).get();
            ((SeekBar) a.findViewById(R.id.seekbar)).setProgress(6);
            TextView last = type(a, SCREENS[n][1]);
            // Even rows use the Calculate button and odd rows the keyboard's Done, so both
            // triggers are covered.
            if (n % 2 == 0) {
                v(a, "calculateimg").performClick();
            } else { // the keyboard's Done
                last.onEditorAction(EditorInfo.IME_ACTION_DONE);
            }
            // An empty error text shows the inputs were accepted before any result is checked.
            assertEquals(SCREENS[n][0], "", text(a, "error_txt"));
            for (String kv : SCREENS[n][2].split(" ")) {
                double expected = Double.parseDouble(kv.split("=")[1]);
                String shown = text(a, kv.split("=")[0] + "_value");
                assertEquals(SCREENS[n][0] + " " + kv + " shown '" + shown + "'", expected,
                    shown.isEmpty() ? Double.NaN : Double.parseDouble(shown), 2e-6 * Math.max(1, expected));
            }
        }
    }

    @Test
    public void swapsArriveFilledAndComputed() throws Exception {
        // Q = 100/10 = 10, Rp = 10·(1+100) = 1010 and Xp = 1010/10 = 101.
        Activity a = calculate(start(intent("RsXsLs")).get(), "frequency=1 rs=10 xs=100");
        v(a, "swap1img").performClick(); // series to parallel: RpXpLp gets Rp and Xp
        Activity b = start(shadowOf(a).getNextStartedActivity()).get();
        assertEquals(SeriesParallel_RpXpLp.class, b.getClass());
        // The swap carries both the parallel values and the series values it came from.
        assertEquals("1010 101 10 100", text(b, "rp_value") + " " + text(b, "xp_value") + " " + text(b, "rs_value") + " " + text(b, "xs_value"));
        v(b, "swap2img").performClick(); // Xp and Lp trade places: RpLpXp gets Lp
        Activity c = start(shadowOf(b).getNextStartedActivity()).get();
        assertEquals(SeriesParallel_RpLpXp.class, c.getClass());
        // Lp arrives unrounded, at full precision: 101 Ω / (2π·1e6) = 16074.649 nH.
        assertEquals("16074.64925228143 nH 10", text(c, "lp_value") + " " + text(c, "lp_btn") + " " + text(c, "rs_value"));
    }

    @Test
    public void unitPickListChangesUnitAndRecomputes() throws Exception {
        Activity a = calculate(start(intent("RsLsXs")).get(), "frequency=1 rs=1 ls=1");
        // Lp 25331.296 nH shown in µH at two decimals is 25.33.
        pick(a, "lp_btn", "µH");
        assertEquals("25.33", text(a, "lp_value"));
        // The typed "1" now means 1 GHz, so Xs = 2π·1e9·1e-9 = 6.28 Ω.
        pick(a, "frequency_btn", "GHz");
        assertEquals("6.28", text(a, "xs_value"));
    }

    /** Clicks a unit button and chooses the label from the pick list it opens. */
    private static void pick(Activity a, String button, String label) {
        v(a, button).performClick();
        pickFromMenu(a, button, label);
    }

    private static void pickFromMenu(Activity a, String button, String label) {
        // The latest dialog is the pick list opened by the unit button.
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        for (int i = 0; i < menu.getListView().getCount(); i++) {
            // Items are matched by their text, and any item equal to label is clicked.
            if (menu.getListView().getItemAtPosition(i).toString().equals(label)) {
                shadowOf(menu).clickOnItem(i);
            }
        }
        assertEquals(label, text(a, button));
    }

    @Test
    public void longPressPicksThatButtonsUnit() throws Exception {
        // mended: the menu followed the last tapped button, and crashed before any tap
        Activity a = calculate(start(intent("RsCsXs")).get(), "frequency=1 rs=10 cs=1000");
        // A long press must open the list for this button, even when no button has been tapped
        // yet.
        v(a, "cs_btn").performLongClick();
        pickFromMenu(a, "cs_btn", "nF");
        // After a tap on the frequency button that ends in dismiss, the next long press must still
        // target rp_btn and not the last tapped button.
        v(a, "frequency_btn").performClick();
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        v(a, "rp_btn").performLongClick();
        pickFromMenu(a, "rp_btn", "kΩ");
        // Changing an input's unit keeps the typed 1000, now read as nF. Then Xs = 1/(2π·1e6·1e-6)
        // ≈ 0.159 Ω, and Rp ≈ 10.0025 Ω, which shows as 0.01 kΩ.
        assertEquals("MHz 1000 nF 0.01", text(a, "frequency_btn") + " " + text(a, "cs_value") + " " + text(a, "cs_btn") + " " + text(a, "rp_value"));
    }

    @Test
    public void invalidOrZeroInputShowsMessage() throws Exception {
        // Each case is: screen, inputs, expected error text. "-" is not a number, and the other
        // two cases each put a zero where a division needs a nonzero value.
        String[][] cases = {
            {"RsLsXs", "frequency=1 rs=- ls=1", "Invalid Rs Input..."},
            {"RsXsLs", "frequency=0 rs=1 xs=1", "Frequency cannot be Zero"},
            // mended: the zero checked here is Xp, the message named Cp
            {"RpXpCp", "frequency=1 rp=1 xp=0", "Frequency or Xp cannot be Zero"},
        };
        for (String[] c : cases) {
            Activity a = calculate(start(intent(c[0])).get(), c[1]);
            assertEquals(c[0], c[2], text(a, "error_txt"));
        }
    }

    @Test
    public void rotationRecomputesResults() throws Exception {
        // mended: RsXsLs checked its Ls output and RpCpXp its Xp output instead of the Xs / Cp input
        String[][] cases = {{"RsXsLs", "frequency=1 rs=10 xs=100", "ls_value", "15915.49"},
                            {"RpCpXp", "frequency=1 rp=1000 cp=1000", "xs_value", "155.22"}};
        for (String[] c : cases) {
            ActivityController<Activity> ctl = start(intent(c[0]));
            calculate(ctl.get(), c[1]);
            // recreate() destroys and rebuilds the activity as a rotation does, so results must be
            // recomputed from the restored inputs. For example, Ls = 100/(2π·1e6) H = 15915.49 nH.
            ctl.recreate();
            assertEquals(c[0], c[3], text(ctl.get(), c[2]));
        }
    }

    @Test
    public void rsXsCsWithZeroRsShowsZeroCp() throws Exception {
        // mended: cp_bd was not reset before the Cp branch, so Rs = 0 ended in the range error
        Activity a = calculate(start(intent("RsXsCs")).get(), "frequency=1 rs=0 xs=100");
        // Rs = 0 must give no error and a Cp shown as 0.
        assertEquals("", text(a, "error_txt"));
        assertEquals("0", text(a, "cp_value"));
    }

    @Test
    public void buttonsOpenTheirScreensAndResetClears() throws Exception {
        Activity a = calculate(start(intent("RsCsXs")).get(), "frequency=1 rs=10 cs=1000");
        // Each click is followed at once by reading its started intent, so each read gets the
        // intent from that click.
        v(a, "homeimg").performClick();
        Intent home = shadowOf(a).getNextStartedActivity();
        a.findViewById(R.id.info_icon).performClick();
        Intent info = shadowOf(a).getNextStartedActivity();
        a.findViewById(R.id.save_icon).performClick();
        Intent save = shadowOf(a).getNextStartedActivity();
        // Home leads to the first series/parallel screen, RsLsXs, and starts it blank.
        assertEquals(SeriesParallel_RsLsXs.class.getName() + " false", home.getComponent().getClassName() + " " + home.getStringExtra("swap_flag"));
        assertEquals(InfoActivity.class.getName() + " RsCsXs", info.getComponent().getClassName() + " " + info.getStringExtra("activity_name"));
        // Save carries the screen name, the typed Cs and its default unit pF.
        assertEquals(Preference_Data.class.getName() + " RsCsXs 1000 pF", save.getComponent().getClassName() + " "
            + save.getStringExtra("activity_name") + " " + save.getStringExtra("cs") + " " + save.getStringExtra("cs_unit"));
        // Reset must clear inputs and results alike.
        v(a, "resetimg").performClick();
        assertEquals("", text(a, "rs_value") + text(a, "xs_value") + text(a, "cp_value"));
    }

    @Test
    public void seriesScreensShowParallelQ() throws Exception {
        // mended: the series screens computed Qp but never wrote it to its field
        String[][] cases = {{"RsLsXs", "frequency=1 rs=1 ls=1", "0.01"}, {"RsXsLs", "frequency=1 rs=10 xs=100", "10"},
                            {"RsCsXs", "frequency=1 rs=10 cs=1000", "15.92"}, {"RsXsCs", "frequency=1 rs=10 xs=100", "10"}};
        // Qp = Rp/Xp equals Qs on each series screen; for RsLsXs, 1.0000395/159.16 ≈ 0.0063, which
        // shows as 0.01.
        for (String[] c : cases) {
            Activity a = calculate(start(intent(c[0])).get(), c[1]);
            assertEquals(c[0], c[2], text(a, "qp_value"));
            v(a, "resetimg").performClick();
            assertEquals(c[0], "", text(a, "qp_value"));
        }
    }
}
