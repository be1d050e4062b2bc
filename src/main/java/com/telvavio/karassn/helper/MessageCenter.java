package com.telvavio.karassn.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsManager;

import com.telvavio.karassn.R;

/**
 * Process-wide singleton that sends a command by SMS to the stored phone number and polls the
 * inbox to show the first matching reply.
 */
public class MessageCenter {
	private static MessageCenter instance = new MessageCenter();
	/**
	 * Activities assign themselves here; SendMessage also overrides it with its caller.
	 */
	public  Context context;    
	private String phoneNumberString;
	private String nameString;

	private MessageCenter() {}

	public static MessageCenter getInstance() {
		return instance;
	}

	public void SendMessage(String content,Context ctx) {			
		context = ctx;
		try {
			// Cancelable dialog that stays up until a reply is found and dismisses it; cancelling
			// it ends the wait.
			final ProgressDialog myDialog = ProgressDialog.show(context, context
					.getResources().getString(R.string.please_wait),
					context.getResources().getString(R.string.please_wait2),
					true, true);
			SmsManager smsManager = SmsManager.getDefault();
			String SENT_SMS_ACTION = "SENT_SMS_ACTION";
			Intent sentIntent = new Intent(SENT_SMS_ACTION);
			PendingIntent sentPI = PendingIntent.getBroadcast(context, 0,
					sentIntent, 0);
			// A fresh empty receiver is registered on every send, and none is ever unregistered
			// here.
			context.registerReceiver(new BroadcastReceiver() {
				@Override
				public void onReceive(Context _context, Intent _intent) {
				}
			}, new IntentFilter(SENT_SMS_ACTION));
			// Send the command to the device's number
			smsManager.sendTextMessage(phoneNumberString, null,
					content, sentPI, null);

			// One-element array so the handler and polling thread can share and change the flag
			// from inner classes.
			final boolean recived[] = {false};
			// A cancelled wait stops the polling loop and shows no late reply.
			myDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					recived[0] = true;
				}
			});
			final ContentResolver contentResolver = context
					.getContentResolver();
			Uri uri = Uri.parse("content://sms/inbox");
			// Remember how many unread messages exist before the reply arrives
			Cursor cursor = contentResolver.query(uri, null, "read = 0", null,
					null);
			// Baseline unread count; the handler treats any rise above it as a possible reply.
			final int oldMessageNumber = cursor.getCount();
			cursor.close();
			// Checks the unread inbox for a reply from the device and shows it
			final Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {  
					final ContentResolver contentResolver = context
							.getContentResolver();
					Uri uri = Uri.parse("content://sms/inbox");
					Cursor cursor = contentResolver.query(uri, null,
							"read = 0", null, null);
					int messageNumber = cursor.getCount();
					// Only when the unread count has grown, inspects as many rows as it grew by,
					// from the first: the inbox gives the newest first.
					if( messageNumber > oldMessageNumber){
					    String address = "";                 // sender
					    int bodyColumn = cursor.getColumnIndex("body");
					    int addressColumn = cursor.getColumnIndex("address");
					    for (int row = 0; row < messageNumber - oldMessageNumber && cursor.moveToPosition(row); row++) {
					        address = cursor.getString(addressColumn);    
					        // Substring match on the sender lets a number in another form, such as
					        // with a country prefix, still match; the finishing check avoids showing a
					        // dialog on a closing activity.
					        if(address.contains(phoneNumberString) && !recived[0] && ! ((Activity)context).isFinishing()){
					        	myDialog.dismiss();
								AlertDialog.Builder builder = new AlertDialog.Builder(context);
								builder.setTitle(
										"\u4e3b\u673a\u56de\u590d\u4fe1\u606f");
								builder.setMessage(cursor.getString(bodyColumn));
								builder.setNegativeButton(
										"\u786e\u5b9a",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
											}
										});
								builder.show();
								// Setting the flag stops the polling loop at its next check.
								recived[0] = true;
								cursor.close();
								return;
					        }
					    }
					}
					cursor.close();
					super.handleMessage(msg);  
				}  
			};  
			// Polls every two seconds until a reply has been shown
			class MyThread implements Runnable {  
				@Override  
				public void run() {  
					// Without a reply the loop runs until the wait is cancelled or context becomes
					// null; one thread starts per send.
					while (recived[0] == false && context != null) {  
						try {  
							// Sleeps before each poll, so the first check comes two seconds after
							// sending.
							Thread.sleep(2000);
							
							Message message = new Message(); 
							message.what = 1;  
							// Posts to the handler, which runs the inbox query on the thread that
							// built it.
							handler.sendMessage(message); 
						} catch (InterruptedException e) {  
							e.printStackTrace();  
						}  
					}  
				}  
			} 
			Thread mThread = new Thread(new MyThread());  
			mThread.start(); 

		} catch (Exception e) {
			// Any failure, including a missing SMS permission, ends up in this dialog using the
			// same context.
			AlertDialog.Builder builder = new AlertDialog.Builder(
					context);
			builder.setTitle("\u77ed\u4fe1\u53d1\u9001\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u662f\u5e94\u7528\u662f\u5426\u62e5\u6709\u77ed\u4fe1\u53d1\u9001\u6743\u9650");
			builder.setMessage(e.getMessage());
			builder.setNegativeButton(
					"\u786e\u5b9a",
					new DialogInterface.OnClickListener() {
						public void onClick(
								DialogInterface dialog,
								int which) {
							dialog.dismiss();
						}
					});
			builder.show();
		}
	}
    public void setPhoneNumber(String _value){
    	phoneNumberString = _value;
    }  
    public void setName(String _value){
    	nameString = _value;
    }
    public String getPhoneNumber(){
    	return phoneNumberString;
    }  
    public String getName(){
    	return nameString;
    }

}
