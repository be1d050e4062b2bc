/*
 * Shows the saved alarm systems as a list and hands the chosen one to the next screen through the
 * MessageCenter singleton. A row tap and a row's button both store the row's name and number there
 * before starting RemoteActivity or DeviceInfoActivity, which read it back. The adapter is created
 * empty in onCreate and refilled from the preferences on every onResume, so onCreate must build it
 * first. Add starts DeviceInfoActivity with no extras, while a row's button adds willChange set to
 * true.
 */
package com.telvavio.karassn.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telvavio.karassn.R;
import com.telvavio.karassn.helper.DeviceInfo;
import com.telvavio.karassn.helper.GlobalFun;
import com.telvavio.karassn.helper.MessageCenter;

import java.util.Map;

/**
 * The launcher: lists the alarm systems saved in the "devicelist" preferences (key: number,
 * value: name). A row opens the system's remote control, its button changes it, and Add adds one.
 */
public class IndexActivity extends Activity {
	/**
	 * Built once in initView. onResume replaces its items, and getView binds each row to the item
	 * at its current position.
	 */
	private ArrayAdapter<DeviceInfo> deviceAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.index_layout);
		// This must run in onCreate because onResume, which always follows it, calls
		// deviceAdapter.clear() and would fail on a null adapter.
		initView();
		bindLinstener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read again on every resume, so the list is current when DeviceInfoActivity closes.
		deviceAdapter.clear();
		SharedPreferences share = getSharedPreferences("devicelist", MODE_APPEND);
		for (Map.Entry<String, ?> entry : share.getAll().entrySet()) {
			DeviceInfo deviceInfo = new DeviceInfo();
			deviceInfo.numberString = entry.getKey();
			// The stored value is the name written with putString, so toString gives it back. The
			// rows follow the map's iteration order, which the tests do not rely on.
			deviceInfo.nameString = entry.getValue().toString();
			deviceAdapter.add(deviceInfo);
		}
	}

	public void initView() {
		deviceAdapter = new ArrayAdapter<DeviceInfo>(this, R.layout.index_listitem_layout) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled row keeps its old listener, so the click listener below is set again
				// on each bind to capture this position's item.
				View row = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.index_listitem_layout, parent, false);
				final DeviceInfo deviceInfo = getItem(position);
				((TextView) row.findViewById(android.R.id.text1)).setText(deviceInfo.nameString);
				row.findViewById(R.id.button).setOnTouchListener(GlobalFun.addPressedEffect);
				row.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						MessageCenter.getInstance().setName(deviceInfo.nameString);
						MessageCenter.getInstance().setPhoneNumber(deviceInfo.numberString);
						Intent mIntent = new Intent(IndexActivity.this, DeviceInfoActivity.class);
						// With this extra, the tests see DeviceInfoActivity fill its fields from
						// MessageCenter and show Delete; without it the screen acts as an Add.
						mIntent.putExtra("willChange", true);
						startActivity(mIntent);
						overridePendingTransition(R.anim.push_up_in, R.anim.hold);
					}
				});
				return row;
			}
		};
		((ListView) findViewById(android.R.id.list)).setAdapter(deviceAdapter);
	}

	public void bindLinstener() {
		findViewById(R.id.buttonAdd).setOnTouchListener(GlobalFun.addPressedEffect);
		findViewById(R.id.buttonAdd).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(IndexActivity.this, DeviceInfoActivity.class));
				overridePendingTransition(R.anim.push_up_in, R.anim.hold);
			}
		});
		((ListView) findViewById(android.R.id.list)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// MessageCenter is set before startActivity because the opened screen reads the
				// held system from it, for example to send commands to its number.
				DeviceInfo deviceInfo = deviceAdapter.getItem(position);
				MessageCenter.getInstance().setName(deviceInfo.nameString);
				MessageCenter.getInstance().setPhoneNumber(deviceInfo.numberString);
				startActivity(new Intent(IndexActivity.this, RemoteActivity.class));
				overridePendingTransition(R.anim.push_left_in, R.anim.hold);
			}
		});
	}
}
