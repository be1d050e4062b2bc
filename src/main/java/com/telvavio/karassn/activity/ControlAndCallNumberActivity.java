/*
 * Collects four phone numbers from text fields and, on submit, hands them as one multi-line text
 * to the shared MessageCenter singleton along with this activity. The activity registers itself as
 * that singleton's context when created and again on each resume. The back key and the back button
 * both finish it with the same exit animation.
 */
package com.telvavio.karassn.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.telvavio.karassn.R;
import com.telvavio.karassn.helper.GlobalFun;
import com.telvavio.karassn.helper.MessageCenter;

public class ControlAndCallNumberActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.control_layout);
		bindLinstener();
		MessageCenter.getInstance().context = this;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reassigned on resume because another activity may have replaced the shared context while
		// this one was in the background.
		MessageCenter.getInstance().context = this;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// For the back key, finish is called here and super.onKeyDown is skipped, so the hold
			// and push-down animations are applied to the exit.
			this.finish();
			this.overridePendingTransition(R.anim.hold, R.anim.push_down_out);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public void bindLinstener(){
		this.findViewById(R.id.buttonBack).setOnTouchListener(GlobalFun.addPressedEffect);
		this.findViewById(R.id.buttonBack).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ControlAndCallNumberActivity.this.finish();
				ControlAndCallNumberActivity.this.overridePendingTransition(R.anim.hold, R.anim.push_down_out);
			}
		});
		
		this.findViewById(R.id.buttonSubmit).setOnTouchListener(GlobalFun.addPressedEffect);
		this.findViewById(R.id.buttonSubmit).setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// The fields are read at click time. With 111 and 222 in the first two fields and
				// the rest empty, the text is "Prog/Call:\n1:111\n2.222\n3.\n4.", so empty fields
				// still produce their label line.
				String ctrlStringContent = "Prog/Call:\n" + "1:"+
						((EditText) ControlAndCallNumberActivity.this.findViewById(R.id.phoneNumber1)).getText().toString() + "\n" + "2."+
						((EditText) ControlAndCallNumberActivity.this.findViewById(R.id.phoneNumber2)).getText().toString() + "\n" + "3."+
						((EditText) ControlAndCallNumberActivity.this.findViewById(R.id.phoneNumber3)).getText().toString() + "\n" + "4."+
						((EditText) ControlAndCallNumberActivity.this.findViewById(R.id.phoneNumber4)).getText().toString();
				
				MessageCenter.getInstance().SendMessage(ctrlStringContent, ControlAndCallNumberActivity.this);
			}
		});
	}
}
