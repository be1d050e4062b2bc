package com.telvavio.karassn;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Looper;

import com.telvavio.karassn.activity.RemoteActivity;
import com.telvavio.karassn.helper.MessageCenter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import telephony.SmsInboxProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The progress dialog after a send, the system's reply SMS, a cancelled wait, and a send that fails. */
public class SystemReplyTest extends Screens {
	private RemoteActivity remote;

	@Before
	public void openSystem() {
		Robolectric.setupContentProvider(SmsInboxProvider.class, "sms");
		MessageCenter.getInstance().setPhoneNumber("13800000001");
		remote = Robolectric.buildActivity(RemoteActivity.class).setup().get();
	}

	/**
	 * read is 0 for an unread message and 1 for one already read.
	 */
	private void receive(String address, String body, int read) {
		ContentValues sms = new ContentValues();
		sms.put("address", address);
		sms.put("body", body);
		sms.put("read", read);
		remote.getContentResolver().insert(Uri.parse("content://sms/inbox"), sms);
	}

	/** Lets the 2 s polls run until the latest dialog is another one, or the time is up. */
	private AlertDialog waitForDialogAfter(AlertDialog shown, long millis) throws InterruptedException {
		// A wall-clock deadline, since the polls run on their own thread; idling lets their posts
		// to the main looper take effect.
		long end = System.currentTimeMillis() + millis;
		while (ShadowAlertDialog.getLatestAlertDialog() == shown && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void theSystemsReplyHidesTheWaitAndShowsItsBody() throws Exception {
		// An older unread message from another number must not hide the reply that comes after it.
		receive("10086", "Balance 12.50", 0);
		click(remote, R.id.buttonLock);
		AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(progress.isShowing());
		assertEquals("Please wait", shadowOf(progress).getTitle());

		receive("+8613800000001", "Away armed", 0);
		AlertDialog reply = waitForDialogAfter(progress, 6000);
		assertEquals("\u4e3b\u673a\u56de\u590d\u4fe1\u606f", shadowOf(reply).getTitle());
		assertEquals("Away armed", shadowOf(reply).getMessage());
		assertFalse(progress.isShowing());
	}

	@Test
	public void aMessageFromAnotherNumberShowsNothing() throws Exception {
		receive("13800000001", "An old reply, already read", 1);
		click(remote, R.id.buttonCheckStatus);
		AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
		receive("10086", "Your balance", 0);
		// 4.5 s lets two 2 s polls pass, so a wrong match would have shown by then.
		assertSame(progress, waitForDialogAfter(progress, 4500));
		assertTrue(progress.isShowing());
		// No reply came, so the polling thread stops only when it next sees no context: let it.
		MessageCenter.getInstance().context = null;
		// Just over one 2 s poll, so the thread ends before the next test.
		Thread.sleep(2100);
	}

	@Test
	public void cancellingTheWaitStopsThePolling() throws Exception {
		// Threads alive before the click, so only one started by it is taken as the poller.
		Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
		click(remote, R.id.buttonCheckStatus);
		Thread polling = null;
		// A thread just started may not have reached MessageCenter's code yet: look again briefly.
		for (int tries = 0; tries < 100 && polling == null; tries++, Thread.sleep(10)) {
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				if (!before.contains(thread) && Arrays.toString(thread.getStackTrace()).contains(MessageCenter.class.getName())) {
					polling = thread;
				}
			}
		}
		ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		// Null if no thread was found in about 1 s, and the test fails here.
		polling.join(3000);
		assertFalse(polling.isAlive());
	}

	@Test
	public void aSendThatThrowsShowsTheFailure() {
		// A null number makes the send throw; its message is shown.
		MessageCenter.getInstance().setPhoneNumber(null);
		click(remote, R.id.buttonListener);
		AlertDialog failure = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("\u77ed\u4fe1\u53d1\u9001\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u662f\u5e94\u7528\u662f\u5426\u62e5\u6709\u77ed\u4fe1\u53d1\u9001\u6743\u9650", shadowOf(failure).getTitle());
		assertEquals("Invalid destinationAddress", shadowOf(failure).getMessage());
	}
}
