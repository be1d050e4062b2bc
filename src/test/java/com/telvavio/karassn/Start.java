/*
 * Starts the app's launcher activity under Robolectric and prints the text of every visible
 * TextView on its screen. main runs the single test through JUnit so it can start as a program,
 * launch resolves and starts the activity, and print walks the view tree from the window's decor
 * view.
 */
package com.telvavio.karassn;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric, its host, as a phone's launcher does: resolves the MAIN/LAUNCHER
 * activity of the manifest, shows it and prints the texts on its screen. Run: see README.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	public static void main(String[] args) {
		// Exits with 0 only when the test passed and 1 otherwise, so a calling script can check
		// the result.
		System.exit(JUnitCore.runClasses(Start.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void launch() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// resolveActivity gives null when this package declares no MAIN/LAUNCHER activity, and the
		// next line then throws a NullPointerException.
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
		Activity activity = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();
		// Runs the tasks queued on the main looper, so the screen reflects them before it is
		// printed.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Started " + launcher.activityInfo.name);
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		// A view that is not VISIBLE is skipped together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// A TextView prints its text and ends the walk on that branch; buttons and edit fields
		// extend TextView, so they print here too.
		if (view instanceof TextView) {
			System.out.println("  " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
