/*
 * Lets the user pick a daily arm time and disarm time on four cyclic hour and minute wheels, plus
 * a set of weekdays, then sends them as one text message through the MessageCenter singleton.
 * Scrolling any wheel rewrites the matching read-only field as a two-digit hour, a full-width
 * colon and a two-digit minute. Submit reads those text fields, not the wheels, so the message
 * shows whatever the fields last displayed. MessageCenter's context is set to this activity in
 * onCreate and again in onResume, so it refers to this screen while it is in front.
 */
package com.telvavio.karassn.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.CheckBox;
import android.widget.EditText;

import com.telvavio.karassn.R;
import com.telvavio.karassn.helper.GlobalFun;
import com.telvavio.karassn.helper.MessageCenter;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class FixedTimeActivity extends Activity{

	 protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
	     setContentView(R.layout.fixedtime_layout);
	     initView();
	     bindLinstener();
	     // Set after the views are built; onResume repeats it so that coming back from another
	     // screen restores this activity as the context.
	     MessageCenter.getInstance().context=this;
	 }
	 
	 protected void onResume() {
		 super.onResume();
		 MessageCenter.getInstance().context=this;
	 }
	 private void initView(){
		 
		 // Hours run 0 to 23 and minutes 0 to 59. The format pads to two digits, so 7 shows as
		 // "07", and the grouping flag adds no separator for values this small.
		 initWheel(R.id.startTimeHour, new NumericWheelAdapter(this, 0, 23, "%1$,02d"), 0);
		 initWheel(R.id.startTimeMinute, new NumericWheelAdapter(this, 0, 59, "%1$,02d"), 0);
		 
		 initWheel(R.id.endTimeHour, new NumericWheelAdapter(this, 0, 23, "%1$,02d"), 0);
		 initWheel(R.id.endTimeMinute, new NumericWheelAdapter(this, 0, 59, "%1$,02d"), 0);
		 EditText input=(EditText) findViewById(R.id.startInput);
		 // TYPE_NULL keeps the soft keyboard from editing the field, so its text comes from the
		 // wheel listeners.
		 input.setInputType(InputType.TYPE_NULL);
		 // Both fields start with the 00：00 that the wheels show.
		 input.setText("00：00");
		 input=(EditText) findViewById(R.id.endInput);
		 input.setInputType(InputType.TYPE_NULL);
		 input.setText("00：00");
	 }
	  
	 
	 @Override
     public boolean onKeyDown(int keyCode, KeyEvent event) {
             if (keyCode == KeyEvent.KEYCODE_BACK) {

    	        this.finish();
    			this.overridePendingTransition(R.anim.hold,R.anim.push_down_out);
    			return false;
             }
             return super.onKeyDown(keyCode, event);
     }
	 
	 public void bindLinstener(){
		 findViewById(R.id.buttonBack).setOnTouchListener(GlobalFun.addPressedEffect);
		 findViewById(R.id.buttonBack).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				FixedTimeActivity.this.finish();
				FixedTimeActivity.this.overridePendingTransition(R.anim.hold,R.anim.push_down_out);
			}
			 
		 });
		 
		 ((WheelView)findViewById(R.id.startTimeHour)).addScrollingListener(new OnWheelScrollListener(){

			@Override
			public void onScrollingStarted(WheelView wheel) {
				
			}

			// Fires once when a scroll gesture ends, not while the wheel is moving, so the field
			// updates once per gesture.
			@Override
			public void onScrollingFinished(WheelView wheel) {
				EditText edit=(EditText) findViewById(R.id.startInput);
				// Reads both start wheels, not only the one that scrolled, so the field always
				// shows the full time; hour 8 and minute 5 give "08：05". The current item serves
				// as the value because each adapter starts at 0.
				edit.setText(String.format("%1$,02d",((WheelView)findViewById(R.id.startTimeHour)).getCurrentItem())+"："+String.format("%1$,02d",((WheelView)findViewById(R.id.startTimeMinute)).getCurrentItem()));
			}
			 
		 });
		 
		 ((WheelView)findViewById(R.id.startTimeMinute)).addScrollingListener(new OnWheelScrollListener(){

				@Override
				public void onScrollingStarted(WheelView wheel) {
					
				}

				@Override
				public void onScrollingFinished(WheelView wheel) {
					EditText edit=(EditText) findViewById(R.id.startInput);
					edit.setText(String.format("%1$,02d",((WheelView)findViewById(R.id.startTimeHour)).getCurrentItem())+"："+String.format("%1$,02d",((WheelView)findViewById(R.id.startTimeMinute)).getCurrentItem()));
				}
				 
			 });
		 ((WheelView)findViewById(R.id.endTimeHour)).addScrollingListener(new OnWheelScrollListener(){

				@Override
				public void onScrollingStarted(WheelView wheel) {
					
				}

				@Override
				public void onScrollingFinished(WheelView wheel) {
					// Works like the start listeners but reads the end wheels and writes the end
					// field.
					EditText edit=(EditText) findViewById(R.id.endInput);
					edit.setText(String.format("%1$,02d",((WheelView)findViewById(R.id.endTimeHour)).getCurrentItem())+"："+String.format("%1$,02d",((WheelView)findViewById(R.id.endTimeMinute)).getCurrentItem()));
				}
				 
			 });
		 ((WheelView)findViewById(R.id.endTimeMinute)).addScrollingListener(new OnWheelScrollListener(){

				@Override
				public void onScrollingStarted(WheelView wheel) {
					
				}

				@Override
				public void onScrollingFinished(WheelView wheel) {
					EditText edit=(EditText) findViewById(R.id.endInput);
					edit.setText(String.format("%1$,02d",((WheelView)findViewById(R.id.endTimeHour)).getCurrentItem())+"："+String.format("%1$,02d",((WheelView)findViewById(R.id.endTimeMinute)).getCurrentItem()));
				}
				 
			 });
		 findViewById(R.id.buttonSubmit).setOnTouchListener(GlobalFun.addPressedEffect);
		 findViewById(R.id.buttonSubmit).setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					
					// Each checked box appends its digit in order from 1 to 7, so checking boxes
					// 1, 3 and 5 gives "135". With no box checked the list is empty and is still
					// sent.
					String day="";
					if(((CheckBox)findViewById(R.id.check1)).isChecked()){
						day+="1";
					}
					if(((CheckBox)findViewById(R.id.check2)).isChecked()){
						day+="2";
					}
					if(((CheckBox)findViewById(R.id.check3)).isChecked()){
						day+="3";
					}
					if(((CheckBox)findViewById(R.id.check4)).isChecked()){
						day+="4";
					}
					if(((CheckBox)findViewById(R.id.check5)).isChecked()){
						day+="5";
					}
					if(((CheckBox)findViewById(R.id.check6)).isChecked()){
						day+="6";
					}
					if(((CheckBox)findViewById(R.id.check7)).isChecked()){
						day+="7";
					}
					
					// A time field keeps 00：00 if its wheels were never scrolled. No check is
					// made that the end time follows the start time.
					MessageCenter.getInstance().SendMessage("定时布防（时：分，24小时制）：\n"+((EditText) findViewById(R.id.startInput)).getText().toString()+"\n定时撤防（时：分，24小时制）：\n"+((EditText) findViewById(R.id.endInput)).getText().toString()+"\n星期列表（在1-7中取值）：\n"+day, FixedTimeActivity.this);
				}
				 
			 });
	 }
	 /**
	     * Initializes wheel
	     *
	     * @param id the wheel widget Id
	     */
	    private void initWheel(int id, NumericWheelAdapter adapter,int currentItem) {

	        // The wheel must already exist in fixedtime_layout, since the cast and the setters run
	        // on the looked-up view.
	        WheelView wheel = (WheelView) findViewById(id);
	        wheel.setViewAdapter(adapter);
	        // currentItem is a position in the adapter. Every adapter here starts at 0, so
	        // position 0 shows 00.
	        wheel.setCurrentItem(currentItem);
	        // Cyclic wheels wrap around, so scrolling past 23 or 59 returns to 00.
	        wheel.setCyclic(true);
	        wheel.setInterpolator(new AnticipateOvershootInterpolator());
	    }
}
