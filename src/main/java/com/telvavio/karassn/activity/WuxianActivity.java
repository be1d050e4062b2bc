/*
 * Lets the user toggle an on/off image switch and set an eight-digit address, one digit from 0 to
 * 3 per cyclic wheel, then sends both as one text through the shared MessageCenter. initView
 * builds the eight wheels and seeds a read-only address field with "00000000". One scroll
 * listener, shared by all wheels, rebuilds the whole address from every wheel after any scroll.
 * The switch state lives only in the button's tag, which submit reads directly. Like
 * VolumeAndTimeActivity, it registers itself as MessageCenter's context on create and on resume,
 * so sending and reply dialogs use this screen.
 */
package com.telvavio.karassn.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.EditText;
import android.widget.ImageButton;

import com.telvavio.karassn.R;
import com.telvavio.karassn.helper.GlobalFun;
import com.telvavio.karassn.helper.MessageCenter;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class WuxianActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wuxian_layout);
		initView();
		bindLinstener();
		// Sets the singleton's context here and again in onResume, since other screens replace it
		// while this one is in the background.
		MessageCenter.getInstance().context = this;
		
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MessageCenter.getInstance().context = this;
	}
	
	private void initView()  {
		// The eight wheel ids also appear in the listener and in its registration, so adding or
		// removing a digit means changing all three places.
		initWheel(R.id.wuxianAddress1);
		initWheel(R.id.wuxianAddress2);
		initWheel(R.id.wuxianAddress3);
		initWheel(R.id.wuxianAddress4);
		initWheel(R.id.wuxianAddress5);
		initWheel(R.id.wuxianAddress6);
		initWheel(R.id.wuxianAddress7);
		initWheel(R.id.wuxianAddress8);
		
		EditText wuxianEditText = (EditText)findViewById(R.id.wuxianAddress);
		// TYPE_NULL keeps the keyboard away; the address text starts as the eight wheels' 0s
		// and is then only written by the wheel listener.
		wuxianEditText.setInputType(InputType.TYPE_NULL);
		wuxianEditText.setText("00000000");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			// Back key closes with the same animation pair as the back button.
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
		findViewById(R.id.imageButtonSwitch).setOnTouchListener(GlobalFun.addPressedEffect);
		findViewById(R.id.imageButtonSwitch).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				ImageButton imageButton = (ImageButton) view;
				// The tag is the switch state: "1" flips to "0" with the off image, and any other
				// tag flips to "1" with the on image.
				if(imageButton.getTag() == "1"){
					imageButton.setTag("0");
					imageButton.setImageResource(R.drawable.switch_off);
				}else{
					imageButton.setTag("1");
					imageButton.setImageResource(R.drawable.switch_on);
				}				
			}
		});
		
		// One listener instance serves all eight wheels and ignores which one moved, rebuilding
		// the full address each time.
		OnWheelScrollListener onWheelScrollListener=  new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {}
			@Override
			public void onScrollingFinished(WheelView wheel) {	
				// Starting from an empty string makes each + append digits as text rather than add
				// them; each wheel gives one digit from 0 to 3, so the result is always eight
				// characters. For example, wheels 1, 0, 3 followed by five 0s give "10300000".
				String value = "";
				value = value +  ((WheelView) findViewById(R.id.wuxianAddress1)).getCurrentItem();
				value = value +  ((WheelView) findViewById(R.id.wuxianAddress2)).getCurrentItem();
				value = value +  ((WheelView) findViewById(R.id.wuxianAddress3)).getCurrentItem();
				value = value +  ((WheelView) findViewById(R.id.wuxianAddress4)).getCurrentItem();
				value = value +  ((WheelView) findViewById(R.id.wuxianAddress5)).getCurrentItem();
				value = value +  ((WheelView) findViewById(R.id.wuxianAddress6)).getCurrentItem();
				value = value +  ((WheelView) findViewById(R.id.wuxianAddress7)).getCurrentItem();
				value = value +  ((WheelView) findViewById(R.id.wuxianAddress8)).getCurrentItem();
				EditText wuxianEditText = (EditText)findViewById(R.id.wuxianAddress);
				wuxianEditText.setText(value);
			}
		};
		((WheelView) findViewById(R.id.wuxianAddress1)).addScrollingListener(onWheelScrollListener);
		((WheelView) findViewById(R.id.wuxianAddress2)).addScrollingListener(onWheelScrollListener);
		((WheelView) findViewById(R.id.wuxianAddress3)).addScrollingListener(onWheelScrollListener);
		((WheelView) findViewById(R.id.wuxianAddress4)).addScrollingListener(onWheelScrollListener);
		((WheelView) findViewById(R.id.wuxianAddress5)).addScrollingListener(onWheelScrollListener);
		((WheelView) findViewById(R.id.wuxianAddress6)).addScrollingListener(onWheelScrollListener);
		((WheelView) findViewById(R.id.wuxianAddress7)).addScrollingListener(onWheelScrollListener);
		((WheelView) findViewById(R.id.wuxianAddress8)).addScrollingListener(onWheelScrollListener);
		findViewById(R.id.buttonSubmit).setOnTouchListener(GlobalFun.addPressedEffect);
		findViewById(R.id.buttonSubmit).setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				String title = "\u65e0\u7ebf\u8b66\u53f7\u5f00\u5173(0 \u5173,1 \u5f00):\n";
				// Concatenation turns the tag into text; after any tap it is "0" or "1".
				String value = findViewById(R.id.imageButtonSwitch).getTag() + "";
				String title2 = "\n\u65e0\u7ebf\u8b66\u53f7\u5730\u5740(8 \u4f4d,\u5728 0-3 \u4e2d \u53d6\u503c):\n";
				EditText wuxianEditText = (EditText)findViewById(R.id.wuxianAddress);
				// "00000000" if no wheel was scrolled before submitting.
				String value2 = wuxianEditText.getText().toString();
				// For example, this sends the first label, "1", a newline with the second label,
				// then "10300000".
				MessageCenter.getInstance().SendMessage(title+value+title2+value2, WuxianActivity.this);				
			}
		});			
	}
	
	/**
	 * Initializes wheel
	 * @param id the wheel widget Id
	 */
	private void initWheel(int id) {
		WheelView wheel = (WheelView) findViewById(id);
		// The 0–3 range keeps each wheel to one digit, which the eight-character address relies
		// on; cyclic means scrolling past 3 wraps to 0.
		wheel.setViewAdapter(new NumericWheelAdapter(this, 0, 3));
		wheel.setCurrentItem(0);
		// Starts at 0 to match the address field's starting "00000000".
		wheel.setCyclic(true);
		wheel.setInterpolator(new AnticipateOvershootInterpolator());
	}
}
