/*
 * Adds, edits or deletes one alarm host entry in the "devicelist" shared preferences, where each
 * entry maps a phone number (the key) to a display name (the value). The "willChange" intent extra
 * selects edit mode. In that mode initView fills the fields from the MessageCenter singleton's
 * current name and number and shows the delete button. Both submit and delete use that stored
 * number as the key to remove. Submit checks the name, then the number, for empty text before
 * writing, and each completed path closes with the same slide-down exit animation.
 */
package com.telvavio.karassn.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telvavio.karassn.R;
import com.telvavio.karassn.helper.GlobalFun;
import com.telvavio.karassn.helper.MessageCenter;

public class DeviceInfoActivity extends Activity{
	private Button deleteButton;
	private Button submitButton;
	private EditText namEditText;
	private EditText numberEditText;
	/**
	 * Set once in onCreate before initView reads it; false means a new entry is being added.
	 */
	private Boolean willChange=false;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deviceinfo_layout);
		Intent in=this.getIntent();
		// Read before initView and bindListener because both branch on it.
		willChange=in.getBooleanExtra("willChange", false);
		initView();
		bindListener();
	}
	private void initView(){
		submitButton=(Button) findViewById(R.id.buttonSubmit);
		deleteButton=(Button) findViewById(R.id.buttonDelete);
		namEditText=(EditText) findViewById(R.id.nameEditText);
		numberEditText=(EditText) findViewById(R.id.numberEditText);
		// In add mode the fields stay empty and the delete button keeps the visibility the layout
		// gives it.
		if(willChange){
			submitButton.setText("确定");
			deleteButton.setVisibility(View.VISIBLE);
			namEditText.setText(MessageCenter.getInstance().getName());
			numberEditText.setText(MessageCenter.getInstance().getPhoneNumber());
			
		}
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			// Called right after finish so the closing transition uses these animations instead of
			// the default.
			this.overridePendingTransition(R.anim.hold,R.anim.push_down_out);
			// Returning false after finishing handles the back press here without passing it to
			// the default handling.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	private void bindListener(){
		findViewById(R.id.buttonBack).setOnTouchListener(GlobalFun.addPressedEffect);
		findViewById(R.id.buttonBack).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				DeviceInfoActivity.this.finish();
				DeviceInfoActivity.this.overridePendingTransition(R.anim.hold,R.anim.push_down_out);
			}
			
		});
		submitButton.setOnTouchListener(GlobalFun.addPressedEffect);
		submitButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Only empty text is rejected; input made of spaces passes this check.
				if(namEditText.getText().toString().length()==0){
					AlertDialog.Builder builder = new AlertDialog.Builder(DeviceInfoActivity.this);   
	    			builder.setTitle("请输入报警系统名");
	    			builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {   
	    	            public void onClick(DialogInterface dialog, int whichButton) {   
	    	            	dialog.dismiss();
	    	            }   
	    	        }); 
	    			builder.show();
	    			return;
				}
				if(numberEditText.getText().toString().length()==0){
					AlertDialog.Builder builder = new AlertDialog.Builder(DeviceInfoActivity.this);   
	    			builder.setTitle("请输入报警系统号码");
	    			builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {   
	    	            public void onClick(DialogInterface dialog, int whichButton) {   
	    	            	dialog.dismiss();
	    	            }   
	    	        }); 
	    			
	    			builder.show();
	    			return;
					
				}else{
					// The submit and delete paths open the same preferences file, so the keys they
					// remove match the keys written here.
					SharedPreferences share = getSharedPreferences("devicelist", MODE_APPEND);
					Editor editor = share.edit();
					// Removing the old number lets a changed number replace the entry instead of
					// leaving both; editing 111 to 222 deletes key 111 and writes key 222. If the
					// number is unchanged, the editor applies removals before puts on commit, so
					// the new name still ends up under that key.
					if(willChange){
						editor.remove(MessageCenter.getInstance().getPhoneNumber());
					}
					editor.putString(numberEditText.getText().toString(), namEditText.getText().toString());
					// commit writes synchronously, so the stored list is already updated when the
					// activity closes.
					editor.commit();
					DeviceInfoActivity.this.finish();
					DeviceInfoActivity.this.overridePendingTransition(R.anim.hold,R.anim.push_down_out);
				}
			}
			
		});
		deleteButton.setOnTouchListener(GlobalFun.addPressedEffect);
		deleteButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(DeviceInfoActivity.this);   
    			builder.setTitle("确定删除本报警主机？");
    			// The entry is removed only from the positive button; the negative button just
    			// dismisses the dialog.
    			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {   
    	            public void onClick(DialogInterface dialog, int whichButton) {   
    	            	dialog.dismiss();
    	            	SharedPreferences share = getSharedPreferences("devicelist", MODE_APPEND);
						Editor editor = share.edit();
						editor.remove(MessageCenter.getInstance().getPhoneNumber());
						editor.commit();
						DeviceInfoActivity.this.finish();
						DeviceInfoActivity.this.overridePendingTransition(R.anim.hold,R.anim.push_down_out);
    	            }   
    	        }); 
    			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {   
    	            public void onClick(DialogInterface dialog, int whichButton) {   
    	            	dialog.dismiss();
    	            }   
    	        });   
    			builder.show();
			}
			
		});
	}
}
