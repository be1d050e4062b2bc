/*
 * Opens each settings screen with Home held in MessageCenter, sets its controls through the
 * Screens helpers, taps Submit and compares the whole last SMS, both destination and body. Paged
 * screens send only the page shown, chosen with page(). Untouched fields send empty text, while
 * untouched spinners and wheels send their defaults. Wheels are moved with drag, which ends on an
 * ACTION_UP like a real scroll.
 */
package com.telvavio.karassn;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telvavio.karassn.activity.ControlAndCallNumberActivity;
import com.telvavio.karassn.activity.CostCheckActivity;
import com.telvavio.karassn.activity.DelayTimeActivity;
import com.telvavio.karassn.activity.FixedTimeActivity;
import com.telvavio.karassn.activity.InformationActivity;
import com.telvavio.karassn.activity.ListActivity;
import com.telvavio.karassn.activity.NameActivity;
import com.telvavio.karassn.activity.PhoneNumberActivity;
import com.telvavio.karassn.activity.TypeActivity;
import com.telvavio.karassn.activity.VolumeAndTimeActivity;
import com.telvavio.karassn.activity.WuxianActivity;
import com.telvavio.karassn.helper.MessageCenter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Each settings screen sends what is on screen to the system held by MessageCenter. */
public class SettingsScreensTest extends Screens {
	/**
	 * This is the number held in holdSystem, so every assertSent checks that the message went to
	 * the held system.
	 */
	private static final String NUMBER = "13800000001";

	@Before
	public void holdSystem() {
		MessageCenter.getInstance().setName("Home");
		MessageCenter.getInstance().setPhoneNumber(NUMBER);
	}

	private static <T extends Activity> T open(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void phoneNumbersSendThePageOnScreen() {
		PhoneNumberActivity screen = open(PhoneNumberActivity.class);
		int[] fields = { R.id.phoneNumber1, R.id.phoneNumber2, R.id.phoneNumber3, R.id.phoneNumber4 };
		for (int i = 0; i < fields.length; i++) {
			type(screen, fields[i], "10" + (i + 1));
		}
		click(screen, R.id.buttonSubmit);
		assertSent(NUMBER, "TEL1:\n1.101\n2.102\n3.103\n4.104");

		page(screen, 1);
		type(screen, R.id.phoneNumber5, "105");
		type(screen, R.id.phoneNumber8, "108");
		click(screen, R.id.buttonSubmit);
		// This page covers numbers 5 to 8; the untyped 6 and 7 still send their line label with
		// nothing after it.
		assertSent(NUMBER, "TEL2:\n5.105\n6.\n7.\n8.108");

		page(screen, 2);
		assertEquals("Alarm phone type", text(screen, R.id.navBarTitle));
		pick(screen, R.id.spinner1, 1);
		pick(screen, R.id.spinner8, 2);
		click(screen, R.id.buttonSubmit);
		// Only spinners 1 and 8 were moved; the other six send position 0.
		assertSent(NUMBER, "接警号码类型(0 短信,1 语音, 2 短信和语音):\n1:1\n2.0\n3.0\n4.0\n5.0\n6.0\n7.0\n8.2");
	}

	@Test
	public void programmingAndCallNumbersSendTheFourFields() {
		ControlAndCallNumberActivity screen = open(ControlAndCallNumberActivity.class);
		type(screen, R.id.phoneNumber1, "111");
		type(screen, R.id.phoneNumber2, "222");
		type(screen, R.id.phoneNumber4, "444");
		click(screen, R.id.buttonSubmit);
		// Field 3 was left empty and gives a bare "3." line.
		assertSent(NUMBER, "Prog/Call:\n1:111\n2.222\n3.\n4.444");
	}

	@Test
	public void informationReportSendsBothSpinnerPositions() {
		InformationActivity screen = open(InformationActivity.class);
		pick(screen, R.id.spinner1, 3);
		pick(screen, R.id.spinner2, 1);
		click(screen, R.id.buttonSubmit);
		assertSent(NUMBER, "信息报告(0 关闭,1 短信,2 语音,3 短信和语音):\n1.3\n2.1");
	}

	@Test
	public void zoneTypesSendThePageOnScreen() {
		TypeActivity screen = open(TypeActivity.class);
		pick(screen, R.id.spinner2, 3);
		click(screen, R.id.buttonSubmit);
		// The first page covers zones 1 to 8, and only spinner 2 was moved, to 3.
		assertSent(NUMBER, "防区类型 1(0 防盗,1 延时,2有声劫盗,3无声劫盗):\n1.0\n2.3\n3.0\n4.0\n5.0\n6.0\n7.0\n8.0");

		page(screen, 1);
		assertEquals("Zone type 2", text(screen, R.id.navBarTitle));
		pick(screen, R.id.spinner9, 1);
		pick(screen, R.id.spinner16, 2);
		click(screen, R.id.buttonSubmit);
		assertSent(NUMBER, "防区类型 2(0 防盗,1 延时,2有声劫盗,3无声劫盗):\n9.1\n10.0\n11.0\n12.0\n13.0\n14.0\n15.0\n16.2");
	}

	@Test
	public void delayWheelsSendTheirShownDefaultsAndFillTheirFieldsWhenAScrollEnds() {
		DelayTimeActivity screen = open(DelayTimeActivity.class);
		click(screen, R.id.buttonSubmit);
		// Before any scroll, the three wheels send 0, 0 and 5.
		assertSent(NUMBER, "布防延时时间(0-255 秒):\n0\n报警进入延时时间(0-255 秒):\n0\n拨号次数(0-15 次):\n5");

		long t = SystemClock.uptimeMillis();
		screen.findViewById(R.id.delayTime).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 1000, 0));
		screen.findViewById(R.id.delayTime).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 500, 0));
		// During the move, the field still shows its old text.
		assertEquals("0", text(screen, R.id.delayTimeInput));
		screen.findViewById(R.id.delayTime).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 500, 0));
		// Only once the touch ends does the field take the wheel's current item.
		assertEquals("" + ((kankan.wheel.widget.WheelView) screen.findViewById(R.id.delayTime)).getCurrentItem(), text(screen, R.id.delayTimeInput));

		drag(screen, R.id.delayTime, 30);
		drag(screen, R.id.enterDelayTime, 12);
		drag(screen, R.id.callNumber, 1);
		click(screen, R.id.buttonSubmit);
		assertSent(NUMBER, "布防延时时间(0-255 秒):\n30\n报警进入延时时间(0-255 秒):\n12\n拨号次数(0-15 次):\n1");
	}

	@Test
	public void wirelessSirenSwitchTurnsBackAndForthAndWheelsMakeTheAddress() {
		WuxianActivity screen = open(WuxianActivity.class);
		ImageButton button = (ImageButton) screen.findViewById(R.id.imageButtonSwitch);
		String title = "\u65e0\u7ebf\u8b66\u53f7\u5f00\u5173(0 \u5173,1 \u5f00):\n";
		String title2 = "\n\u65e0\u7ebf\u8b66\u53f7\u5730\u5740(8 \u4f4d,\u5728 0-3 \u4e2d \u53d6\u503c):\n";
		click(screen, R.id.buttonSubmit);
		// Untouched, the switch sends 0 and each of the eight address wheels sends 0.
		assertSent(NUMBER, title + "0" + title2 + "00000000");

		int[] wheels = { R.id.wuxianAddress1, R.id.wuxianAddress3, R.id.wuxianAddress6, R.id.wuxianAddress7 };
		int[] items = { 1, 3, 2, 1 };
		for (int i = 0; i < wheels.length; i++) {
			// Wheels 1, 3, 6 and 7 set to 1, 3, 2 and 1, with the rest left at 0, give the address
			// 10300210.
			drag(screen, wheels[i], items[i]);
		}
		for (String state : new String[] { "1", "0", "1" }) {
			// Each tap flips the switch, and its tag and drawable follow; the address stays the
			// same.
			button.performClick();
			assertEquals(state, button.getTag());
			assertEquals(state.equals("1") ? R.drawable.switch_on : R.drawable.switch_off, shadowOf(button.getDrawable()).getCreatedFromResId());
			click(screen, R.id.buttonSubmit);
			assertSent(NUMBER, title + state + title2 + "10300210");
		}
	}

	@Test
	public void sirenVolumeStartsHighAndDurationComesFromTheWheel() {
		VolumeAndTimeActivity screen = open(VolumeAndTimeActivity.class);
		String title = "\u8b66\u53f7\u97f3\u91cf(0 \u9759\u97f3,1 \u4f4e,2 \u9ad8):\n";
		String title2 = "\n\u65e0\u8b66\u53f7\u8f93\u51fa\u65f6\u95f4(0-255 \u5206):\n";
		click(screen, R.id.buttonSubmit);
		// The defaults are volume 2 and duration 5.
		assertSent(NUMBER, title + "2" + title2 + "5");
		drag(screen, R.id.time, 9);
		click(screen, R.id.buttonSubmit);
		assertSent(NUMBER, title + "2" + title2 + "9");
		pick(screen, R.id.spinner1, 0);
		click(screen, R.id.buttonSubmit);
		// Moving the spinner to 0 changes only the volume, and the wheel's 9 is kept.
		assertSent(NUMBER, title + "0" + title2 + "9");
	}

	@Test
	public void homeArmListSendsTheCheckedZonesInOrder() {
		ListActivity screen = open(ListActivity.class);
		click(screen, R.id.buttonSubmit);
		// With nothing checked, the body ends right after the header's newline.
		assertSent(NUMBER, "留守布防防区(在 1-16 中取值):\n");
		for (int id : new int[] { R.id.check12, R.id.check1, R.id.check3 }) {
			// click goes through the touch path, which toggles each box as a tap would.
			click(screen, id);
		}
		click(screen, R.id.buttonSubmit);
		assertSent(NUMBER, "留守布防防区(在 1-16 中取值):\n1,3,12");
	}

	@Test
	public void armDisarmTimerSendsBothTimesAndTheWeekdays() {
		FixedTimeActivity screen = open(FixedTimeActivity.class);
		drag(screen, R.id.startTimeHour, 7);
		drag(screen, R.id.startTimeMinute, 5);
		drag(screen, R.id.endTimeHour, 22);
		drag(screen, R.id.endTimeMinute, 30);
		for (int id : new int[] { R.id.check1, R.id.check3, R.id.check7 }) {
			((CheckBox) screen.findViewById(id)).performClick();
		}
		click(screen, R.id.buttonSubmit);
		// Hours and minutes are padded to two digits, so 7 and 5 give 07：05, and days 1, 3 and 7
		// are joined with no separator as 137.
		assertSent(NUMBER, "定时布防（时：分，24小时制）：\n07：05\n定时撤防（时：分，24小时制）：\n22：30\n星期列表（在1-7中取值）：\n137");
	}

	@Test
	public void zoneNamesSendThePageOnScreen() {
		NameActivity screen = open(NameActivity.class);
		type(screen, R.id.name1, "Door");
		type(screen, R.id.name4, "Hall");
		click(screen, R.id.buttonSubmit);
		assertSent(NUMBER, "防区名称1:\n1.Door\n2.\n3.\n4.Hall");

		// Index 3 is the fourth page, which covers zones 13 to 16.
		page(screen, 3);
		assertEquals("Zone name 4", text(screen, R.id.navBarTitle));
		type(screen, R.id.name13, "Garage");
		type(screen, R.id.name16, "Roof");
		click(screen, R.id.buttonSubmit);
		assertSent(NUMBER, "防区名称4:\n13.Garage\n14.\n15.\n16.Roof");
	}

	@Test
	public void balanceCheckSendsThePageOnScreen() {
		CostCheckActivity screen = open(CostCheckActivity.class);
		type(screen, R.id.messageContent, "YE");
		type(screen, R.id.phoneNumber1, "10086");
		click(screen, R.id.buttonSubmit);
		// The first page sends the query text and the operator number, each on its own line after
		// its label.
		assertSent(NUMBER, "余额定时查询1：\n短信内容:\nYE\n运营商号码:\n10086");

		page(screen, 1);
		assertEquals("Telephone fare check timer 2", text(screen, R.id.navBarTitle));
		type(screen, R.id.phoneNumber2, "13900000002");
		click(screen, R.id.buttonSubmit);
		// Before any drag, the report time is day 01 at 00：00.
		assertSent(NUMBER, "余额定时查询2：\n报告时间（日/时：分）：\n01/00：00\n报告号码：\n13900000002");
		drag(screen, R.id.timeDay, 5);
		drag(screen, R.id.timeHour, 8);
		drag(screen, R.id.timeMinute, 30);
		click(screen, R.id.buttonSubmit);
		// Day 5, hour 8 and minute 30 give 05/08：30, with each part padded to two digits.
		assertSent(NUMBER, "余额定时查询2：\n报告时间（日/时：分）：\n05/08：30\n报告号码：\n13900000002");
	}
}
