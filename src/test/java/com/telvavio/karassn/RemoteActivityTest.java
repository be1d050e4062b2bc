/*
 * Opens RemoteActivity for a held system before each test, then checks the SMS each command sends,
 * the status line, and the settings screens reached from pages 2 and 3. A second RemoteActivity
 * built after a command shows whether the status outlives the instance that set it.
 */
package com.telvavio.karassn;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvavio.karassn.activity.ControlAndCallNumberActivity;
import com.telvavio.karassn.activity.CostCheckActivity;
import com.telvavio.karassn.activity.DelayTimeActivity;
import com.telvavio.karassn.activity.FixedTimeActivity;
import com.telvavio.karassn.activity.InformationActivity;
import com.telvavio.karassn.activity.ListActivity;
import com.telvavio.karassn.activity.NameActivity;
import com.telvavio.karassn.activity.PhoneNumberActivity;
import com.telvavio.karassn.activity.RemoteActivity;
import com.telvavio.karassn.activity.TypeActivity;
import com.telvavio.karassn.activity.VolumeAndTimeActivity;
import com.telvavio.karassn.activity.WuxianActivity;
import com.telvavio.karassn.helper.MessageCenter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The commands of page 1 and the settings screens of pages 2 and 3. */
public class RemoteActivityTest extends Screens {
	private RemoteActivity remote;

	@Before
	public void openSystem() {
		// Held before the activity is built because its commands go to this number.
		MessageCenter.getInstance().setName("Home");
		MessageCenter.getInstance().setPhoneNumber("13800000001");
		remote = Robolectric.buildActivity(RemoteActivity.class).setup().get();
	}

	private String status(Activity activity) {
		return ((TextView) activity.findViewById(R.id.deviceStatus)).getText().toString();
	}

	@Test
	public void armAndDisarmSendTheirCodeAndKeepTheStatus() {
		int[] buttons = { R.id.buttonLock, R.id.buttonHomeLock, R.id.buttonUnlock };
		String[] statuses = { "Status: Away arm", "Status: Home arm", "Status: Disarm" };
		for (int i = 0; i < buttons.length; i++) {
			click(remote, buttons[i]);
			// Button i sends "0" + i, so lock, home lock and disarm send 00, 01 and 02.
			assertSent("13800000001", "0" + i);
			assertEquals(statuses[i], status(remote));
			// A new instance shows the same status, so the status is kept outside the activity.
			assertEquals(statuses[i], status(Robolectric.buildActivity(RemoteActivity.class).setup().get()));
		}
	}

	@Test
	public void otherCommandsSendTheirCodeAndLeaveTheStatus() {
		// Home arm is set first so the loop can show that the other commands leave it unchanged.
		click(remote, R.id.buttonHomeLock);
		int[] buttons = { R.id.buttonListener, R.id.buttonOpenSound, R.id.buttonCloseSound, R.id.buttonSyncTime,
				R.id.buttonCheckStatus, R.id.buttonCheckSignal };
		for (int i = 0; i < buttons.length; i++) {
			click(remote, buttons[i]);
			// The codes continue from 03, so these six buttons send 03 to 08.
			assertSent("13800000001", "0" + (i + 3));
			assertEquals("Status: Home arm", status(remote));
		}
		assertEquals("Status: Home arm", status(Robolectric.buildActivity(RemoteActivity.class).setup().get()));
	}

	@Test
	public void pagesTwoAndThreeOpenEverySettingsScreenWhichBackCloses() throws Exception {
		int[] titles = { R.string.Program_table_1, R.string.Program_table_2 };
		int[] dots = { R.id.pageControl2, R.id.pageControl3 };
		// Each row holds button ids and expected screen classes in pairs, read two at a time
		// below; row 0 is page 2 and row 1 is page 3.
		Object[][] buttons = {
				{ R.id.buttonPhoneNumber, PhoneNumberActivity.class, R.id.buttonControl, ControlAndCallNumberActivity.class,
						R.id.buttonInformation, InformationActivity.class, R.id.buttonType, TypeActivity.class,
						R.id.buttonDelayTime, DelayTimeActivity.class, R.id.buttonWuxian, WuxianActivity.class },
				{ R.id.buttonVolumAndTime, VolumeAndTimeActivity.class, R.id.buttonList, ListActivity.class,
						R.id.buttonFixedTime, FixedTimeActivity.class, R.id.buttonName, NameActivity.class,
						R.id.buttonCostCheck, CostCheckActivity.class } };
		for (int p = 0; p < buttons.length; p++) {
			// ViewPager items count from zero, so p + 1 selects pages 2 and 3.
			page(remote, p + 1);
			assertEquals(remote.getString(titles[p]), ((TextView) remote.findViewById(R.id.navBarTitle)).getText().toString());
			assertEquals(R.drawable.page_nor, shadowOf(((ImageView) remote.findViewById(dots[p])).getDrawable()).getCreatedFromResId());
			assertEquals(R.drawable.page_sel, shadowOf(((ImageView) remote.findViewById(R.id.pageControl1)).getDrawable()).getCreatedFromResId());
			for (int b = 0; b < buttons[p].length; b += 2) {
				click(remote, (Integer) buttons[p][b]);
				// asSubclass turns the stored Class<?> into the Activity type that follow needs.
				Activity screen = follow(remote, ((Class<?>) buttons[p][b + 1]).asSubclass(Activity.class));
				click(screen, R.id.buttonBack);
				assertTrue(screen.isFinishing());
				// A new instance is built because the first is already finishing; the back key is
				// then checked on it.
				screen = Robolectric.buildActivity(screen.getClass()).setup().get();
				screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				assertTrue(screen.isFinishing());
			}
		}
	}
}
