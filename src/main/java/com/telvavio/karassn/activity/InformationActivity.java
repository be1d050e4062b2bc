/*
 * Sends the two report settings to the held system as one SMS body: a header, then "1." followed
 * by spinner1's position and "2." followed by spinner2's, so positions 3 and 1 give the lines
 * "1.3" and "2.1". The shared MessageCenter's context is pointed at this screen in onCreate and
 * again in onResume. Both Back and the back key finish the screen with the slide-down animation.
 */
package com.telvavio.karassn.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Spinner;

import com.telvavio.karassn.R;
import com.telvavio.karassn.helper.GlobalFun;
import com.telvavio.karassn.helper.MessageCenter;

/**
 * Screen for how arm/disarm and other events are reported; Submit sends the position of each
 * spinner, in the order of the array information_type.
 */
public class InformationActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.information_layout);
		bindLinstener();
		MessageCenter.getInstance().context = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set again here because another screen may have taken the shared context while this one
		// was behind.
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
						MessageCenter.getInstance().SendMessage("信息报告(0 关闭,1 短信,2 语音,3 短信和语音):" + "\n1."
								+ getSpinnerValue(R.id.spinner1) + "\n2."
								+ getSpinnerValue(R.id.spinner2), InformationActivity.this);
					}
				});
	}

	public String getSpinnerValue(int id) {
		Spinner spinner = (Spinner) findViewById(id);
		// The position is sent, not the item text, so the first entry gives "0".
		return spinner.getSelectedItemPosition() + "";
	}
}
