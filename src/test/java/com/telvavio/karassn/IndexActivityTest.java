/*
 * Drives IndexActivity and DeviceInfoActivity under Robolectric as a user would. Systems are
 * written straight into the same preferences file the launcher reads, and the tests check both the
 * screens and what was stored. A screen that another one starts is opened with follow, and pause
 * then resume on a kept controller makes the launcher reload its list. The held system is read
 * back from the MessageCenter singleton after a row or its button is tapped. The last test checks
 * that the remote control's status belongs to the system it was opened for.
 */
package com.telvavio.karassn;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telvavio.karassn.activity.DeviceInfoActivity;
import com.telvavio.karassn.activity.IndexActivity;
import com.telvavio.karassn.activity.RemoteActivity;
import com.telvavio.karassn.helper.MessageCenter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's list, adding, changing, deleting and opening a system. */
public class IndexActivityTest extends Screens {
	private static SharedPreferences devices() {
		// Uses the same file name and mode as IndexActivity, so a commit here is seen by the
		// activity's next onResume.
		return RuntimeEnvironment.getApplication().getSharedPreferences("devicelist", Context.MODE_APPEND);
	}

	private static ListView list(IndexActivity index) {
		// Runs pending main-looper work first, so the rows filled in onResume are laid out and
		// getChildAt finds them.
		shadowOf(Looper.getMainLooper()).idle();
		return (ListView) index.findViewById(android.R.id.list);
	}

	private static String rowName(IndexActivity index, int row) {
		return ((TextView) list(index).getChildAt(row).findViewById(android.R.id.text1)).getText().toString();
	}

	/**
	 * Returns the DeviceInfoActivity without checking the outcome, so callers assert whether it
	 * finished or raised an alert.
	 */
	private static DeviceInfoActivity add(IndexActivity index, String name, String number) {
		click(index, R.id.buttonAdd);
		DeviceInfoActivity info = follow(index, DeviceInfoActivity.class);
		type(info, R.id.nameEditText, name);
		type(info, R.id.numberEditText, number);
		click(info, R.id.buttonSubmit);
		return info;
	}

	@Test
	public void startShowsTheSavedSystemsOrOnlyTitleAndAdd() {
		IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
		assertEquals("Alarm system list", ((TextView) index.findViewById(R.id.textViewNavBar)).getText().toString());
		assertEquals(View.VISIBLE, index.findViewById(R.id.buttonAdd).getVisibility());
		assertEquals(0, list(index).getCount());

		// Committed before the second activity is built, because the list is only read in
		// onResume.
		devices().edit().putString("13800000001", "Shop").commit();
		index = Robolectric.buildActivity(IndexActivity.class).setup().get();
		assertEquals(1, list(index).getChildCount());
		assertEquals("Shop", rowName(index, 0));
	}

	@Test
	public void addSavesTheSystemAndTheListShowsItOnReturn() {
		// The controller is kept so that pause and resume can rerun onResume and reload the list.
		ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
		IndexActivity index = controller.get();
		DeviceInfoActivity info = add(index, "Home", "13800000001");
		assertFalse(info.getIntent().getBooleanExtra("willChange", false));
		assertTrue(info.isFinishing());
		// A single entry keyed by number, with the name as its value, which is the layout
		// IndexActivity reads back.
		assertEquals(Collections.singletonMap("13800000001", "Home"), devices().getAll());

		controller.pause().resume();
		assertEquals(1, list(index).getCount());
		assertEquals("Home", rowName(index, 0));
	}

	@Test
	public void anEmptyNameOrNumberIsRefusedWithAnAlert() {
		IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
		DeviceInfoActivity info = add(index, "", "13800000001");
		assertEquals("请输入报警系统名", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertFalse(info.isFinishing());

		// A second Add opens a fresh DeviceInfoActivity; neither refused attempt stores anything,
		// as checked below.
		info = add(index, "Home", "");
		assertEquals("请输入报警系统号码", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertFalse(info.isFinishing());
		assertTrue(devices().getAll().isEmpty());
	}

	@Test
	public void aRowsButtonChangesTheSystemAndANewNumberReplacesTheOld() {
		devices().edit().putString("13800000001", "Home").commit();
		ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
		IndexActivity index = controller.get();
		// performClick skips the touch listener and goes straight to the row button's click
		// handler, which fills MessageCenter before starting the screen.
		list(index).getChildAt(0).findViewById(R.id.button).performClick();
		assertEquals("Home", MessageCenter.getInstance().getName());
		assertEquals("13800000001", MessageCenter.getInstance().getPhoneNumber());

		DeviceInfoActivity info = follow(index, DeviceInfoActivity.class);
		assertTrue(info.getIntent().getBooleanExtra("willChange", false));
		assertEquals("Home", ((EditText) info.findViewById(R.id.nameEditText)).getText().toString());
		assertEquals("13800000001", ((EditText) info.findViewById(R.id.numberEditText)).getText().toString());
		assertEquals("确定", ((Button) info.findViewById(R.id.buttonSubmit)).getText().toString());
		assertEquals(View.VISIBLE, info.findViewById(R.id.buttonDelete).getVisibility());

		type(info, R.id.nameEditText, "Office");
		type(info, R.id.numberEditText, "13900000002");
		click(info, R.id.buttonSubmit);
		// Only the new number remains, so a changed number replaces the old key rather than adding
		// a second entry.
		assertEquals(Collections.singletonMap("13900000002", "Office"), devices().getAll());
		assertTrue(info.isFinishing());

		controller.pause().resume();
		assertEquals(1, list(index).getCount());
		assertEquals("Office", rowName(index, 0));
	}

	@Test
	public void deleteAsksFirstAndOnlyConfirmRemovesTheSystem() {
		devices().edit().putString("13800000001", "Home").commit();
		IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
		list(index).getChildAt(0).findViewById(R.id.button).performClick();
		DeviceInfoActivity info = follow(index, DeviceInfoActivity.class);

		click(info, R.id.buttonDelete);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定删除本报警主机？", shadowOf(dialog).getTitle());
		assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		// Cancel leaves the stored system and the screen open. The looper is idled so that any
		// work the dialog posts has run before the checks.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, devices().getAll().size());
		assertFalse(info.isFinishing());

		click(info, R.id.buttonDelete);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(devices().getAll().isEmpty());
		assertTrue(info.isFinishing());
	}

	@Test
	public void tappingARowOpensItsRemoteControlWithItsOwnStatus() {
		// Neither Map.of nor the preferences map gives a fixed order, so the Home row is found by
		// its name on the next line.
		Map<String, String> systems = Map.of("13800000001", "Home", "13900000002", "Office");
		SharedPreferences.Editor editor = devices().edit();
		systems.forEach(editor::putString);
		editor.commit();
		IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
		int home = rowName(index, 0).equals("Home") ? 0 : 1;

		// The row view, position and id are all Home's index, as a real tap would pass them.
		list(index).performItemClick(list(index).getChildAt(home), home, home);
		assertEquals("Home", MessageCenter.getInstance().getName());
		assertEquals("13800000001", MessageCenter.getInstance().getPhoneNumber());
		RemoteActivity remote = follow(index, RemoteActivity.class);
		assertEquals("", ((TextView) remote.findViewById(R.id.deviceStatus)).getText().toString());
		click(remote, R.id.buttonLock);
		// Away arm sends code 00 to Home's number.
		assertSent("13800000001", "00");

		list(index).performItemClick(list(index).getChildAt(1 - home), 1 - home, 1 - home);
		remote = follow(index, RemoteActivity.class);
		// Office was never armed here, so its status is still empty.
		assertEquals("", ((TextView) remote.findViewById(R.id.deviceStatus)).getText().toString());

		list(index).performItemClick(list(index).getChildAt(home), home, home);
		remote = follow(index, RemoteActivity.class);
		// Reopening Home shows the Away arm set earlier, so the status is kept for each system and
		// survives Office being opened in between.
		assertEquals("Status: Away arm", ((TextView) remote.findViewById(R.id.deviceStatus)).getText().toString());
	}
}
