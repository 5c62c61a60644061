/*
 * Lists the saved bookmarks, whose names are the keys of the "index" preference file, in sorted
 * order, and lets the user reopen or delete each one. Each bookmark name also names a preference
 * file of its own. Tapping a row reads that file's keys, looks for a marker key in a fixed order,
 * and starts the matching calculator with the stored values passed as string extras. Deleting asks
 * for confirmation, removes the name from the index file, and then calls reload to rebuild the
 * list. The items list is shared by onCreate, reload and the adapter, so it must be filled before
 * the adapter is built.
 */
package com.ralvelor.android.rf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

public class BookmarkActivity extends MenuList {
	/**
	 * Sorted bookmark names, which also back the adapter; each row's position indexes into this
	 * list.
	 */
	ArrayList<String> items = new ArrayList<String>();
	/**
	 * Keys of the bookmark file picked last; it is refilled on each tap and used only to find the
	 * marker key.
	 */
	ArrayList<String> item_data = new ArrayList<String>();
	SharedPreferences indexsettings;
	SharedPreferences savedsettings;
	TextView apptitle, showMsg;
	ImageView info_icon;
	ImageView delete;
	/**
	 * Name of the preference file whose keys are the bookmark names.
	 */
	public static String INDEX_PRIVATE = "index";
	/**
	 * Static, so it is shared by every instance; each tap overwrites it with the tapped bookmark's
	 * name before that file is opened.
	 */
	public static String PREFS_PRIVATE = "";
	String bookmark_name;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise Android throws;
		// setFeatureInt must come after it, once the content is set.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.bookmark_data_main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.newwindowtitle);

		apptitle = (TextView) findViewById(R.id.app_title);
		showMsg = (TextView) findViewById(R.id.showMsg);
		apptitle.setText("Bookmarks");
		ListView li = (ListView) findViewById(android.R.id.list);
		// A transparent selector, so tapping a row shows no selection highlight.
		li.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// A transparent cache color hint keeps the list from painting an opaque color behind rows
		// while it scrolls.
		li.setCacheColorHint(Color.TRANSPARENT);
		// Only the keys of this file are used; its values are never read here.
		indexsettings = getSharedPreferences(INDEX_PRIVATE, MODE_PRIVATE);
		items.clear();
		// getAll() returns the keys in no defined order, which is why the list is sorted below.
		items.addAll(indexsettings.getAll().keySet());
		
		info_icon = (ImageView) findViewById(R.id.info_icon);
		// INVISIBLE hides the icon but keeps its space in the title layout, unlike GONE.
		info_icon.setVisibility(View.INVISIBLE);
		ImageView header = (ImageView) findViewById(R.id.header);
		// Tapping the header image starts MainActivity as a new screen on top of this one.
		header.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), MainActivity.class);
				startActivity(intent);
			}
		
		});

		// Natural String order is case-sensitive: "Zeta" sorts before "alpha" because uppercase
		// letters come first.
		Collections.sort(items);

		// On the empty path only the text is set; whether it shows depends on the visibility given
		// in the layout.
		if (items.isEmpty()) {
			showTextMessage();
		} else {
			showMsg.setVisibility(View.GONE);

		}
		// Built after items is filled and sorted, because the adapter reads that same list.
		setListAdapter(new IconicAdapter(this));

	}

	private void showTextMessage() {
		showMsg.setText("There is no bookmarks.");
	}

	/**
	 * Runs after a deletion and repeats onCreate's loading steps. The message is made VISIBLE here
	 * because an earlier load may have set it to GONE.
	 */
	public void reload() {
		items.clear();
		items.addAll(indexsettings.getAll().keySet());

		Collections.sort(items);
		if (items.isEmpty()) {
			showTextMessage();
			showMsg.setVisibility(View.VISIBLE);
		} else {
			showMsg.setVisibility(View.GONE);

		}
		// A fresh adapter over the refilled list is what makes the list redraw with the new
		// contents.
		setListAdapter(new IconicAdapter(this));
	}

	/**
	 * key is a bookmark name from items. setCancelable(false) means the Back key does not close
	 * the dialog, so the user must press Yes or No.
	 */
	private void removedetails(String key) {
		AlertDialog.Builder builder = new AlertDialog.Builder(BookmarkActivity.this);
		builder.setMessage("Are you sure you want to delete this bookmark?").setCancelable(false)
				.setPositiveButton(getResources().getString(R.string.yes_text), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						SharedPreferences.Editor indexeditor = indexsettings.edit();
						indexeditor.remove(key);
						// The key is removed from the index before reload reads the keys again, so
						// the deleted name drops out of the list.
						indexeditor.commit();
						reload();
					}
				}).setNegativeButton(getResources().getString(R.string.no_text), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Binds each name in items to a row with a label that opens the bookmark and an icon that
	 * deletes it.
	 */
	class IconicAdapter extends ArrayAdapter<String> {
		Activity context;

		IconicAdapter(Activity context) {
			super(context, R.layout.bookmark_data_row, items);
			this.context = context;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			View row = convertView;
			// A recycled row arrives as convertView, and only a null one is inflated. Its
			// listeners are replaced below, so they match the new position.
			if (row == null) {
				LayoutInflater inflater = context.getLayoutInflater();
				// With a null parent, the layout parameters of the row's root view are not
				// applied.
				row = inflater.inflate(R.layout.bookmark_data_row, null);
			}
			TextView label = (TextView) row.findViewById(R.id.bookmark_label);
			label.setText(items.get(position));
			label.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					
					// Cleared first so marker keys from a bookmark tapped earlier cannot match
					// this one.
					item_data.clear();
					
					// The bookmark's preference file holds a marker key naming the calculator it belongs to
					bookmark_name = items.get(position);
					PREFS_PRIVATE = bookmark_name;									
					// If no file has this name, getAll() is empty, no branch below matches, and
					// nothing is started.
					savedsettings = getSharedPreferences(PREFS_PRIVATE, MODE_PRIVATE);
					item_data.addAll(savedsettings.getAll().keySet());
					
					// Only the first marker found in this chain is used. For example, a file
					// holding both RsLsXs_activity and VSWR_activity opens SeriesParallel_RsLsXs.
					// Each value falls back to "0" when its key is missing.
					if(item_data.contains("RsLsXs_activity"))
					{
						Intent intent = new Intent(getApplicationContext(),
								SeriesParallel_RsLsXs.class);
						// The flag is the string "true", not a boolean extra.
						intent.putExtra("swap_flag", "true");
						intent.putExtra("rs_value", savedsettings.getString("Rs", "0"));
						intent.putExtra("rs_unit", savedsettings.getString("rs_unit", "0"));
						intent.putExtra("ls_value", savedsettings.getString("Ls", "0"));
						intent.putExtra("ls_unit", savedsettings.getString("ls_unit", "0"));
						intent.putExtra("frequency_value", savedsettings.getString("frequency", "0"));
						intent.putExtra("frequency_unit", savedsettings.getString("frequency_unit", "0"));
						startActivity(intent);
					}					
					else if(item_data.contains("RsXsLs_activity"))
					{
						// Passes the series resistance and reactance with their units, plus the
						// frequency.
						Intent intent = new Intent(getApplicationContext(),
								SeriesParallel_RsXsLs.class);
						intent.putExtra("swap_flag", "true");
						intent.putExtra("rs_value", savedsettings.getString("Rs", "0"));
						intent.putExtra("rs_unit", savedsettings.getString("rs_unit", "0"));
						intent.putExtra("xs_value", savedsettings.getString("Xs", "0"));
						intent.putExtra("xs_unit", savedsettings.getString("xs_unit", "0"));
						intent.putExtra("frequency_value", savedsettings.getString("frequency", "0"));
						intent.putExtra("frequency_unit", savedsettings.getString("frequency_unit", "0"));

						startActivity(intent);
					}
					else if(item_data.contains("RpXpLp_activity"))
					{
						// Parallel-form branches read the Rp key and send it as rp_value.
						Intent intent = new Intent(getApplicationContext(),
								SeriesParallel_RpXpLp.class);
						intent.putExtra("swap_flag", "true");
						intent.putExtra("rp_value", savedsettings.getString("Rp", "0"));
						intent.putExtra("rp_unit", savedsettings.getString("rp_unit", "0"));
						intent.putExtra("xp_value", savedsettings.getString("Xp", "0"));
						intent.putExtra("xp_unit", savedsettings.getString("xp_unit", "0"));
						intent.putExtra("frequency_value", savedsettings.getString("frequency", "0"));
						intent.putExtra("frequency_unit", savedsettings.getString("frequency_unit", "0"));

						startActivity(intent);
					}
					else if(item_data.contains("RpLpXp_activity"))
					{
						Intent intent = new Intent(getApplicationContext(),
								SeriesParallel_RpLpXp.class);
						intent.putExtra("swap_flag", "true");
						intent.putExtra("rp_value", savedsettings.getString("Rp", "0"));
						intent.putExtra("rp_unit", savedsettings.getString("rp_unit", "0"));
						intent.putExtra("lp_value", savedsettings.getString("Lp", "0"));
						intent.putExtra("lp_unit", savedsettings.getString("lp_unit", "0"));
						intent.putExtra("frequency_value", savedsettings.getString("frequency", "0"));
						intent.putExtra("frequency_unit", savedsettings.getString("frequency_unit", "0"));

						startActivity(intent);
					}
					else if(item_data.contains("RsCsXs_activity"))
					{
						// Sends the stored Cs value and its unit as cs_value and cs_unit.
						Intent intent = new Intent(getApplicationContext(),
								SeriesParallel_RsCsXs.class);
						intent.putExtra("swap_flag", "true");
						intent.putExtra("rs_value", savedsettings.getString("Rs", "0"));
						intent.putExtra("rs_unit", savedsettings.getString("rs_unit", "0"));
						intent.putExtra("cs_value", savedsettings.getString("Cs", "0"));
						intent.putExtra("cs_unit", savedsettings.getString("cs_unit", "0"));
						intent.putExtra("frequency_value", savedsettings.getString("frequency", "0"));
						intent.putExtra("frequency_unit", savedsettings.getString("frequency_unit", "0"));

						startActivity(intent);
					}
					else if(item_data.contains("RsXsCs_activity"))
					{
						Intent intent = new Intent(getApplicationContext(),
								SeriesParallel_RsXsCs.class);
						intent.putExtra("swap_flag", "true");
						intent.putExtra("rs_value", savedsettings.getString("Rs", "0"));
						intent.putExtra("rs_unit", savedsettings.getString("rs_unit", "0"));
						intent.putExtra("xs_value", savedsettings.getString("Xs", "0"));
						intent.putExtra("xs_unit", savedsettings.getString("xs_unit", "0"));
						intent.putExtra("frequency_value", savedsettings.getString("frequency", "0"));
						intent.putExtra("frequency_unit", savedsettings.getString("frequency_unit", "0"));
						startActivity(intent);
					}
					
					else if(item_data.contains("RpXpCp_activity"))
					{
						Intent intent = new Intent(getApplicationContext(),
								SeriesParallel_RpXpCp.class);
						intent.putExtra("swap_flag", "true");
						intent.putExtra("rp_value", savedsettings.getString("Rp", "0"));
						intent.putExtra("rp_unit", savedsettings.getString("rp_unit", "0"));
						intent.putExtra("xp_value", savedsettings.getString("Xp", "0"));
						intent.putExtra("xp_unit", savedsettings.getString("xp_unit", "0"));
						intent.putExtra("frequency_value", savedsettings.getString("frequency", "0"));
						intent.putExtra("frequency_unit", savedsettings.getString("frequency_unit", "0"));
						startActivity(intent);
					}
					else if(item_data.contains("RpCpXp_activity"))
					{
						// Sends Rp and Cp with their units, plus the frequency and its unit.
						Intent intent = new Intent(getApplicationContext(),
								SeriesParallel_RpCpXp.class);
						intent.putExtra("swap_flag", "true");
						intent.putExtra("rp_value", savedsettings.getString("Rp", "0"));
						intent.putExtra("rp_unit", savedsettings.getString("rp_unit", "0"));
						intent.putExtra("cp_value", savedsettings.getString("Cp", "0"));
						intent.putExtra("cp_unit", savedsettings.getString("cp_unit", "0"));
						intent.putExtra("frequency_value", savedsettings.getString("frequency", "0"));
						intent.putExtra("frequency_unit", savedsettings.getString("frequency_unit", "0"));

						startActivity(intent);
					}
					else if(item_data.contains("UnitPower_activity"))
					{
						// The stored key "input power" contains a space, while its unit key uses
						// an underscore.
						Intent intent = new Intent(getApplicationContext(), Unit_Power.class);
						intent.putExtra("swap_flag", "true");
						intent.putExtra("input_power_value", savedsettings.getString("input power", "0"));
						intent.putExtra("input_power_unit", savedsettings.getString("input_power_unit", "0"));

						startActivity(intent);

					}
					
					else if(item_data.contains("UnitDistance_activity"))
					{
						Intent intent = new Intent(getApplicationContext(), Unit_Distance.class);
						intent.putExtra("swap_flag", "true");
						intent.putExtra("input_distance_value", savedsettings.getString("input distance", "0"));
						intent.putExtra("input_distance_unit", savedsettings.getString("input_distance_unit", "0"));

						startActivity(intent);

					}
					else if(item_data.contains("UnitRatio_activity"))
					{
						// Only the two stored parameters are passed, with no unit extras.
						Intent intent = new Intent(getApplicationContext(),Unit_Ratio.class);
						intent.putExtra("swap_flag", "true");
						intent.putExtra("Parameter1", savedsettings.getString("Parameter1", "0"));
						intent.putExtra("Parameter2", savedsettings.getString("Parameter2", "0"));
						startActivity(intent);

					}
					else if(item_data.contains("VSWR_activity"))
					{
						// Sends a stored name for the first input together with three input
						// values.
						Intent intent = new Intent(getApplicationContext(), VSWR.class);
						intent.putExtra("swap_flag", "true");
						intent.putExtra("input1_name", savedsettings.getString("input1_name", "0"));
						intent.putExtra("input1_value", savedsettings.getString("input1_value", "0"));
						intent.putExtra("input2_value", savedsettings.getString("input2_value", "0"));
						intent.putExtra("input3_value", savedsettings.getString("input3_value", "0"));
						startActivity(intent);

					}
					else if(item_data.contains("Tj_activity"))
					{
						// Four values, each paired with its own unit extra.
						Intent intent = new Intent(getApplicationContext(), Tj_Calculation.class);
						intent.putExtra("swap_flag", "true");
						intent.putExtra("Psupply", savedsettings.getString("Psupply", "0"));
						intent.putExtra("Pout", savedsettings.getString("Pout", "0"));
						intent.putExtra("Rth", savedsettings.getString("Rth", "0"));
						intent.putExtra("Ths", savedsettings.getString("Ths", "0"));
						intent.putExtra("Psupply_unit", savedsettings.getString("Psupply_unit", "0"));
						intent.putExtra("Pout_unit", savedsettings.getString("Pout_unit", "0"));
						intent.putExtra("Rth_unit", savedsettings.getString("Rth_unit", "0"));
						intent.putExtra("Ths_unit", savedsettings.getString("Ths_unit", "0"));
						startActivity(intent);

					}
					else if(item_data.contains("Rth_activity"))
					{
						// Same keys as the Tj branch, except Tj is sent in place of Rth.
						Intent intent = new Intent(getApplicationContext(),
								Rth_Calculation.class);
						intent.putExtra("swap_flag", "true");
						intent.putExtra("Psupply", savedsettings.getString("Psupply", "0"));
						intent.putExtra("Pout", savedsettings.getString("Pout", "0"));
						intent.putExtra("Tj", savedsettings.getString("Tj", "0"));
						intent.putExtra("Ths", savedsettings.getString("Ths", "0"));
						intent.putExtra("Psupply_unit", savedsettings.getString("Psupply_unit", "0"));
						intent.putExtra("Psupply_unit", savedsettings.getString("Psupply_unit", "0"));
						intent.putExtra("Pout_unit", savedsettings.getString("Pout_unit", "0"));
						intent.putExtra("Tj_unit", savedsettings.getString("Tj_unit", "0"));
						intent.putExtra("Ths_unit", savedsettings.getString("Ths_unit", "0"));

						startActivity(intent);
					}
					else if(item_data.contains("MinEff_activity"))
					{
						// Four values and their units; no swap partner keys beyond these.
						Intent intent = new Intent(getApplicationContext(),
								Min_Efficiency.class);
						
						intent.putExtra("swap_flag", "true");
						intent.putExtra("Tj", savedsettings.getString("Tj", "0"));
						intent.putExtra("Ths", savedsettings.getString("Ths", "0"));
						intent.putExtra("Rth", savedsettings.getString("Rth", "0"));
						intent.putExtra("Pout", savedsettings.getString("Pout", "0"));						
						intent.putExtra("Tj_unit", savedsettings.getString("Tj_unit", "0"));
						intent.putExtra("Ths_unit", savedsettings.getString("Ths_unit", "0"));
						intent.putExtra("Rth_unit", savedsettings.getString("Rth_unit", "0"));
						intent.putExtra("Pout_unit", savedsettings.getString("Pout_unit", "0"));
						
						
						startActivity(intent);
					}
					else if(item_data.contains("Thermal_activity"))
					{
						// Three power values, each with its unit. If no marker matched any branch,
						// the tap has no effect.
						Intent intent = new Intent(getApplicationContext(),
								Thermal_Efficiency.class);
						intent.putExtra("swap_flag", "true");
						intent.putExtra("Psupply", savedsettings.getString("Psupply", "0"));
						intent.putExtra("PinRf", savedsettings.getString("PinRf", "0"));
						intent.putExtra("Pout", savedsettings.getString("Pout", "0"));
						
						intent.putExtra("Psupply_unit", savedsettings.getString("Psupply_unit", "0"));
						intent.putExtra("PinRf_unit", savedsettings.getString("PinRf_unit", "0"));
						intent.putExtra("Pout_unit", savedsettings.getString("Pout_unit", "0"));
						startActivity(intent);
					}
	
					
				}
			});

			// The field ends up holding the icon of whichever row was bound last. Each listener
			// uses the position captured for its own row.
			delete = (ImageView) row.findViewById(R.id.bookmark_delete);
			delete.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {

					// The name is read from items when the icon is tapped, not when the row was
					// bound.
					removedetails(items.get(position));
				}
			});

			return row;
		}
	}

}
