package com.telvavio.karassn.helper;

import android.view.MotionEvent;
import android.view.View;

/**
 * Helpers shared by the screens.
 */
public class GlobalFun {
	/**
	 * Dims a button while it is pressed and restores it on release or cancel; returns false so
	 * that the click still happens.
	 */
	public static View.OnTouchListener addPressedEffect = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// CANCEL also restores the alpha. Without it, a gesture taken over by a parent
				// would leave the button dimmed.
				view.setAlpha(0.5f);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				view.setAlpha(1f);
				break;
			}
			return false;
		}
	};
}
