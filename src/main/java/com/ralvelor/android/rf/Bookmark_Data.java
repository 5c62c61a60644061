/*
 * Shows the keys of the "index" preference file as a sorted list, with a message when there are
 * none, and lets the user delete an entry after confirming. It loads and deletes the same way as
 * BookmarkActivity, but extends ListActivity directly and uses a different title layout. Tapping
 * an entry's label does nothing. After a deletion, reload refills items and installs a new
 * adapter.
 */
package com.ralvelor.android.rf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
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

public class Bookmark_Data extends ListActivity {
	/**
	 * Sorted index keys, shared with the adapter, which reads them by position.
	 */
	ArrayList<String> items = new ArrayList<String>();
	SharedPreferences indexsettings;
	TextView apptitle, showMsg;
	ImageView delete;
	public static String INDEX_PRIVATE = "index";

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, as Android rejects feature requests once the content is
		// set.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.bookmark_data_main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.windowtitle);

		apptitle = (TextView) findViewById(R.id.app_title);
		showMsg = (TextView) findViewById(R.id.showMsg);
		apptitle.setText("Bookmark Data");
		ListView li = (ListView) findViewById(android.R.id.list);
		li.setSelector(new ColorDrawable(Color.TRANSPARENT));
		li.setCacheColorHint(Color.TRANSPARENT);
		indexsettings = getSharedPreferences(INDEX_PRIVATE, MODE_PRIVATE);
		items.clear();
		items.addAll(indexsettings.getAll().keySet());

		// Case-sensitive natural order, so uppercase names come before lowercase ones.
		Collections.sort(items);

		if (items.isEmpty()) {
			showTextMessage();
		} else {
			showMsg.setVisibility(View.GONE);

		}
		setListAdapter(new IconicAdapter(this));

	}

	private void showTextMessage() {
		showMsg.setText("There are no bookmarks");
	}

	/**
	 * Reloads after a deletion and sets the message VISIBLE explicitly, since a previous load may
	 * have hidden it with GONE.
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
		setListAdapter(new IconicAdapter(this));
	}

	/**
	 * Removes one key from the index file once Yes is pressed. The dialog cannot be dismissed with
	 * Back.
	 */
	private void removedetails(String key) {
		AlertDialog.Builder builder = new AlertDialog.Builder(Bookmark_Data.this);
		builder.setMessage("Are you sure you want to delete this data?").setCancelable(false)
				.setPositiveButton(getResources().getString(R.string.yes_text), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						SharedPreferences.Editor indexeditor = indexsettings.edit();
						indexeditor.remove(key);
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

	class IconicAdapter extends ArrayAdapter<String> {
		Activity context;

		IconicAdapter(Activity context) {
			super(context, R.layout.bookmark_data_row, items);
			this.context = context;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			View row = convertView;
			if (row == null) {
				LayoutInflater inflater = context.getLayoutInflater();
				row = inflater.inflate(R.layout.bookmark_data_row, null);
			}
			TextView label = (TextView) row.findViewById(R.id.bookmark_label);
			label.setText(items.get(position));
			// Setting a listener makes the label clickable, so a tap on it is taken and nothing
			// happens.
			label.setOnClickListener(new OnClickListener() {

				public void onClick(View view) {
				}
			});
			 // Reassigned for every bound row; each listener keeps its own row's position.
			 delete = (ImageView)row.findViewById(R.id.bookmark_delete);
             delete.setOnClickListener(new OnClickListener() {
                  public void onClick(View v) {
                                                      

                        // Looks up the name at click time from the current items list.
                        removedetails(items.get(position));
                  }
            });

			return row;
		}
	}

}
