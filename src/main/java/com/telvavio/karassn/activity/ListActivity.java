/*
 * Collects the checked boxes of the home-arm zone list and sends them as one SMS through
 * MessageCenter, with this screen set as its context on create and on resume. The zone number
 * comes from a box's index in CHECKS, so the list is always in ascending order whatever order the
 * boxes were ticked in. The tests tick 12, 1 and 3 and get 1,3,12. Back and the back key finish
 * the screen with the slide-down animation.
 */
package com.telvavio.karassn.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;

import com.telvavio.karassn.R;
import com.telvavio.karassn.helper.GlobalFun;
import com.telvavio.karassn.helper.MessageCenter;

/**
 * Screen for the zones that stay armed in home arm; Submit sends the checked zones 1 to 16 in
 * order, joined by commas.
 */
public class ListActivity extends Activity {
	/**
	 * Index i stands for zone i + 1, so reordering these ids would change the numbers sent.
	 */
	private static final int[] CHECKS = { R.id.check1, R.id.check2, R.id.check3, R.id.check4,
			R.id.check5, R.id.check6, R.id.check7, R.id.check8, R.id.check9, R.id.check10,
			R.id.check11, R.id.check12, R.id.check13, R.id.check14, R.id.check15, R.id.check16 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_layout);
		bindLinstener();
		MessageCenter.getInstance().context = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		MessageCenter.getInstance().context = this;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			overridePendingTransition(R.anim.hold, R.anim.push_down_out);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void bindLinstener() {
		findViewById(R.id.buttonBack).setOnTouchListener(GlobalFun.addPressedEffect);
		findViewById(R.id.buttonBack).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {
						finish();
						overridePendingTransition(R.anim.hold,
								R.anim.push_down_out);
					}
				});
		findViewById(R.id.buttonSubmit).setOnTouchListener(GlobalFun.addPressedEffect);
		findViewById(R.id.buttonSubmit).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						// For example zones 1, 3 and 12 checked give "1,3,12"; none checked
						// gives nothing after the header.
						String zones = "";
						for (int i = 0; i < CHECKS.length; i++) {
							if (((CheckBox) findViewById(CHECKS[i])).isChecked()) {
								// The comma is added only once zones is non-empty, so the list
								// never starts with one.
								zones += (zones.length() == 0 ? "" : ",") + (i + 1);
							}
						}
						MessageCenter.getInstance().SendMessage("留守布防防区(在 1-16 中取值):\n" + zones, ListActivity.this);
					}
				});
	}
}
