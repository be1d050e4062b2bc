/*
 * Lets the user pick three numbers on cyclic wheels: delayTime (0 to 255), enterDelayTime (0 to
 * 255) and callNumber (0 to 15). Each value is mirrored into a read-only text field, and the three
 * values are sent with fixed labels through the shared MessageCenter singleton. initView
 * configures the wheels and fills each field. bindLinstener copies a wheel's value into its field
 * when scrolling stops and wires the submit handler, which reads the fields, not the wheels. The
 * activity registers itself as the singleton's context on create and on resume.
 */
package com.telvavio.karassn.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.EditText;

import com.telvavio.karassn.R;
import com.telvavio.karassn.helper.GlobalFun;
import com.telvavio.karassn.helper.MessageCenter;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class DelayTimeActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.delaytime_layout);

		initView();
		bindLinstener();

		MessageCenter.getInstance().context = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reclaims the shared context in case another activity replaced it while this one was
		// paused.
		MessageCenter.getInstance().context = this;
	}

	private void initView() {
		// The adapters start at 0, so a wheel's item index equals the value it shows; callNumber
		// starts at item 5, which displays 5.
		initWheel(R.id.delayTime, new NumericWheelAdapter(
				DelayTimeActivity.this, 0, 255), 0);
		initWheel(R.id.enterDelayTime, new NumericWheelAdapter(
				DelayTimeActivity.this, 0, 255), 0);
		initWheel(R.id.callNumber, new NumericWheelAdapter(
				DelayTimeActivity.this, 0, 15), 5);
		((EditText) findViewById(R.id.delayTimeInput))
				.setInputType(InputType.TYPE_NULL);
		((EditText) findViewById(R.id.enterDelayTimeInput))
				.setInputType(InputType.TYPE_NULL);
		((EditText) findViewById(R.id.callNumberInput))
				.setInputType(InputType.TYPE_NULL);
		// Each input starts with its wheel's shown default, so an untouched wheel sends it.
		((EditText) findViewById(R.id.delayTimeInput)).setText(""
				+ ((WheelView) findViewById(R.id.delayTime)).getCurrentItem());
		((EditText) findViewById(R.id.enterDelayTimeInput)).setText(""
				+ ((WheelView) findViewById(R.id.enterDelayTime)).getCurrentItem());
		((EditText) findViewById(R.id.callNumberInput)).setText(""
				+ ((WheelView) findViewById(R.id.callNumber)).getCurrentItem());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// For the back key, finish runs directly and super.onKeyDown is skipped, so the custom
			// exit animation is used.
			this.finish();
			this.overridePendingTransition(R.anim.hold, R.anim.push_down_out);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void bindLinstener() {
		this.findViewById(R.id.buttonBack).setOnTouchListener(
				GlobalFun.addPressedEffect);
		this.findViewById(R.id.buttonBack).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						DelayTimeActivity.this.finish();
						DelayTimeActivity.this.overridePendingTransition(
								R.anim.hold, R.anim.push_down_out);
					}
				});

		((WheelView) findViewById(R.id.delayTime))
				.addScrollingListener(new OnWheelScrollListener() {
					// Only a finished scroll updates the field; the start needs no action.
					public void onScrollingStarted(WheelView wheel) {
					}

					// The input is rewritten only when scrolling stops; until then it keeps the
					// wheel's starting value set in initView.
					public void onScrollingFinished(WheelView wheel) {
						((EditText) findViewById(R.id.delayTimeInput))
								.setText("" + wheel.getCurrentItem());
					}
				});

		((WheelView) findViewById(R.id.enterDelayTime))
				.addScrollingListener(new OnWheelScrollListener() {
					public void onScrollingStarted(WheelView wheel) {
					}

					public void onScrollingFinished(WheelView wheel) {
						((EditText) findViewById(R.id.enterDelayTimeInput))
								.setText("" + wheel.getCurrentItem());
					}
				});

		((WheelView) findViewById(R.id.callNumber))
				.addScrollingListener(new OnWheelScrollListener() {
					public void onScrollingStarted(WheelView wheel) {
					}

					public void onScrollingFinished(WheelView wheel) {
						((EditText) findViewById(R.id.callNumberInput))
								.setText("" + wheel.getCurrentItem());
					}
				});

		this.findViewById(R.id.buttonSubmit).setOnTouchListener(
				GlobalFun.addPressedEffect);

		this.findViewById(R.id.buttonSubmit).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Example: with all three wheels untouched, the message is the delay label
						// then "0", the entry-delay label then "0", and the dial-count label then
						// "5", each on its own line.
						String ctrlStringContent = "布防延时时间(0-255 秒):\n"
								+ ((EditText) findViewById(R.id.delayTimeInput))
										.getText().toString() + "\n"
								+ "报警进入延时时间(0-255 秒):\n"
								+ ((EditText) findViewById(R.id.enterDelayTimeInput))
										.getText().toString() + "\n"
								+ "拨号次数(0-15 次):\n"
								+ ((EditText) findViewById(R.id.callNumberInput))
										.getText().toString();

						MessageCenter.getInstance().SendMessage(
								ctrlStringContent, DelayTimeActivity.this);
					}
				});
	}

	/**
	 * Looks the wheel up in the activity's own layout and turns on wrapping, so scrolling a delay
	 * wheel past 255 continues at 0.
	 */
	private void initWheel(int id, NumericWheelAdapter adapter, int defaultValue) {
		WheelView wheel = (WheelView) findViewById(id);
		wheel.setViewAdapter(adapter);
		wheel.setCurrentItem(defaultValue);
		wheel.setCyclic(true);
		wheel.setInterpolator(new AnticipateOvershootInterpolator());
	}
}
