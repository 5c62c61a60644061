package com.ralvelor.android.rf;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SeriesParallelTest {

    private static final Class<?>[] SCREENS = {
        SeriesParallel_RsLsXs.class, SeriesParallel_RsXsLs.class, SeriesParallel_RpLpXp.class, SeriesParallel_RpXpLp.class,
        SeriesParallel_RsCsXs.class, SeriesParallel_RsXsCs.class, SeriesParallel_RpCpXp.class, SeriesParallel_RpXpCp.class};

    @SuppressWarnings("unchecked")
    @Test
    public void eachScreenOpensWithDefaultUnits() {
        for (Class<?> c : SCREENS) {
            Intent i = new Intent(RuntimeEnvironment.getApplication(), c).putExtra("swap_flag", "false");
            Activity a = Robolectric.buildActivity((Class<Activity>) c, i).setup().get();
            String p = "seriesparallel_" + c.getSimpleName().substring(15).toLowerCase() + "_";
            Button f = a.findViewById(a.getResources().getIdentifier(p + "frequency_btn", "id", a.getPackageName()));
            assertEquals(c.getSimpleName(), "MHz", f.getText().toString());
        }
    }
}
