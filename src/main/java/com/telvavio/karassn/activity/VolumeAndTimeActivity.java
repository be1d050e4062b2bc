/*
 * Lets the user pick a spinner option and a number from 0 to 255 on a cyclic wheel, then sends
 * both as one text through the shared MessageCenter. initView sets up the wheel and mirrors its
 * starting value into a read-only field. bindLinstener keeps that field in step after each scroll
 * and builds the outgoing text on submit. The activity registers itself as MessageCenter's context
 * on create and on resume, so the sender's dialogs attach to this screen.
 */
package com.telvavio.karassn.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.EditText;
import android.widget.Spinner;

import com.telvavio.karassn.R;
import com.telvavio.karassn.helper.GlobalFun;
import com.telvavio.karassn.helper.MessageCenter;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class VolumeAndTimeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.volumeandtime_layout);
		initView();
		bindLinstener();
		// Points the shared singleton's context at this activity; onResume repeats it because
		// other screens, such as WuxianActivity, overwrite the same field.
		MessageCenter.getInstance().context = this;	
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MessageCenter.getInstance().context = this;	
	}

	private void initView() {
		initWheel(R.id.time);    
		Spinner spinner = (Spinner)findViewById(R.id.spinner1);
		// Preselects the third option; submit sends its position, so an untouched spinner yields
		// "2".
		spinner.setSelection(2);
		EditText timeEditText = (EditText)findViewById(R.id.timeInput);
		// TYPE_NULL keeps the soft keyboard away; the field is only filled from the wheel, first
		// with its starting value.
		timeEditText.setInputType(InputType.TYPE_NULL);
		// Reads the wheel after initWheel has run above, so the field starts at "5".
		timeEditText.setText("" + ((WheelView) findViewById(R.id.time)).getCurrentItem());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			// Closes with the same animation pair as the back button.
			overridePendingTransition(R.anim.hold, R.anim.push_down_out);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	public void bindLinstener() {
		findViewById(R.id.buttonBack).setOnTouchListener(GlobalFun.addPressedEffect);
		findViewById(R.id.buttonBack).setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.hold, R.anim.push_down_out);
			}
		});	
		// Copy the selected wheel value into the time field
		WheelView timeWheel = (WheelView) findViewById(R.id.time);
		timeWheel.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {}
			@Override
			public void onScrollingFinished(WheelView wheel) {	
				EditText timeEditText = (EditText)findViewById(R.id.timeInput);
				// Only the position at the end of a scroll is written; one step back from 0 wraps
				// to 255 and the field shows "255".
				timeEditText.setText("" + wheel.getCurrentItem());
			}
		});
		
		findViewById(R.id.buttonSubmit).setOnTouchListener(GlobalFun.addPressedEffect);
		findViewById(R.id.buttonSubmit).setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				String title = "\u8b66\u53f7\u97f3\u91cf(0 \u9759\u97f3,1 \u4f4e,2 \u9ad8):\n";
				String value = getSpinnerValue(R.id.spinner1); 
				String title2 = "\n\u65e0\u8b66\u53f7\u8f93\u51fa\u65f6\u95f4(0-255 \u5206):\n";
				EditText timeEditText = (EditText)findViewById(R.id.timeInput);
				// The wheel's starting 5 until the wheel has been scrolled.
				String value2 = timeEditText.getText().toString();
				// With defaults this sends the first label, "2", a newline with the second label,
				// then "5".
				MessageCenter.getInstance().SendMessage(title+value+title2+value2, VolumeAndTimeActivity.this);				
			}
		});			
	}
	
	/**
	 * Returns the selected index, not the item's text, as a string; the third entry gives "2".
	 */
	public String getSpinnerValue(int id) {
		Spinner spinner = (Spinner) findViewById(id);
		return "" + spinner.getSelectedItemPosition();
	}
	
	/**
	 * Initializes wheel
	 * @param id the wheel widget Id
	 */
	private void initWheel(int id) {
		WheelView wheel = (WheelView) findViewById(id);
		wheel.setViewAdapter(new NumericWheelAdapter(this, 0, 255));
		// Start value 5 is what initView copies into the field and what submit sends if the wheel
		// is never scrolled; cyclic means scrolling past 255 wraps to 0.
		wheel.setCurrentItem(5);
		wheel.setCyclic(true);
		wheel.setInterpolator(new AnticipateOvershootInterpolator());
	}
}
