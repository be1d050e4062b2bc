/* Stand-in for the wheel widget's scroll listener, which no registry serves (see README). */
package kankan.wheel.widget;

public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
