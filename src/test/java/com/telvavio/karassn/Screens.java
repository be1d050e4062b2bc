package com.telvavio.karassn;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.telephony.SmsManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.telvavio.karassn.helper.MessageCenter;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSmsManager;

import kankan.wheel.widget.WheelView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shared helper of the tests: what a user does on a screen, and the SMS the app sent.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Screens {
	@After
	public void stopPolling() {
		// MessageCenter is a singleton that outlives each test. Clearing the context keeps it from
		// holding this test's activity into the next.
		MessageCenter.getInstance().context = null;
	}

	/** Opens the activity that the given activity started last, as the system would. */
	public static <T extends Activity> T follow(Activity from, Class<T> expected) {
		// Reads the start intent that Robolectric recorded. The class is asserted, so a wrong
		// target fails here rather than at a later assert.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** Taps the view: a touch down and up, then the click that the view posts. */
	public static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		long down = SystemClock.uptimeMillis();
		// Real touch events are sent instead of performClick so the pressed-effect listener runs
		// too. It returns false, so the view still clicks.
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, 1, 1, 0));
		// The click is posted on release; idling the looper runs it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	public static void pick(Activity activity, int id, int position) {
		((Spinner) activity.findViewById(id)).setSelection(position);
	}

	public static void page(Activity activity, int position) {
		((ViewPager) activity.findViewById(R.id.Content)).setCurrentItem(position);
	}

	/** Drags the wheel upwards by small moves until it shows the item, then lets go. */
	public static void drag(Activity activity, int id, int item) {
		WheelView wheel = (WheelView) activity.findViewById(id);
		long down = SystemClock.uptimeMillis();
		// Starts far down the screen and moves up one pixel per step.
		float y = 2000;
		wheel.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, y, 0));
		// The 20000-step cap ends the loop if the item is never reached, and the assert below then
		// fails.
		for (int i = 0; i < 20000 && wheel.getCurrentItem() != item; i++) {
			wheel.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_MOVE, 10, --y, 0));
		}
		wheel.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, 10, y, 0));
		assertEquals(item, wheel.getCurrentItem());
	}

	/** Asserts the last SMS sent: to whom and its whole body. */
	public static void assertSent(String number, String body) {
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals(number, sms.getDestinationAddress());
		assertEquals(body, sms.getText());
	}
}
