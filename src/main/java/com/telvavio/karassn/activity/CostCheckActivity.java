/*
 * Lets the user fill in one of two pager pages and sends the text of the page currently shown
 * through the shared MessageCenter singleton. initView builds the pager. Its local adapter
 * inflates both page layouts once and sets up day, hour and minute wheels on the second page,
 * which keep a read-only time field in step. The page-change listener stores the shown page in
 * pageNumber, and the submit handler in bindLinstener switches on that value to choose which
 * fields to read. The activity registers itself as the singleton's context on create and on
 * resume.
 */
package com.telvavio.karassn.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvavio.karassn.R;
import com.telvavio.karassn.helper.GlobalFun;
import com.telvavio.karassn.helper.MessageCenter;

import java.util.Locale;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class CostCheckActivity extends Activity {
	/**
	 * Index of the page being shown. It starts at 0 to match the pager's first page, because the
	 * listener is attached only after setCurrentItem(0) and so does not fire for the initial page.
	 */
	private Integer pageNumber = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.costcheck_layout);

		initView();
		bindLinstener();

		MessageCenter.getInstance().context = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reclaims the shared context in case another activity replaced it while this one was
		// paused.
		MessageCenter.getInstance().context = this;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			// finish runs directly and super.onKeyDown is skipped for the back key, so the custom
			// exit animation is used.
			this.overridePendingTransition(R.anim.hold, R.anim.push_down_out);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void bindLinstener() {
		this.findViewById(R.id.buttonBack).setOnTouchListener(
				GlobalFun.addPressedEffect);
		this.findViewById(R.id.buttonBack).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						CostCheckActivity.this.finish();
						CostCheckActivity.this.overridePendingTransition(
								R.anim.hold, R.anim.push_down_out);
					}
				});

		this.findViewById(R.id.buttonSubmit).setOnTouchListener(
				GlobalFun.addPressedEffect);
		this.findViewById(R.id.buttonSubmit).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Both language branches build exactly the same messages, so the default
						// locale does not change what is sent.
						if(Locale.getDefault().getLanguage().equals("en")) {
							String ctrlStringContent = "";
							// Page 0 sends a fixed header and labels followed by the
							// messageContent and phoneNumber1 fields. Page 1 sends its header with
							// the timeInput text and phoneNumber2. Any other pageNumber sends
							// nothing.
							switch (pageNumber) {
							case 0:
								// These fields are looked up through the activity, so they are
								// found only while their page view is attached to the pager.
								ctrlStringContent = "余额定时查询1：\n" +
										"短信内容:\n" +
										((EditText) CostCheckActivity.this
										.findViewById(R.id.messageContent))
										.getText().toString() + "\n"+
										"运营商号码:\n" +
										((EditText) CostCheckActivity.this
										.findViewById(R.id.phoneNumber1))
										.getText().toString();
								
								MessageCenter.getInstance().SendMessage(
										ctrlStringContent, CostCheckActivity.this);
								
								break;
							case 1:
								ctrlStringContent = "余额定时查询2：\n" +
										"报告时间（日/时：分）：\n" +
										((EditText) CostCheckActivity.this
										.findViewById(R.id.timeInput))
										.getText().toString() + "\n"+
										"报告号码：\n" +
										((EditText) CostCheckActivity.this
										.findViewById(R.id.phoneNumber2))
										.getText().toString();
								
								MessageCenter.getInstance().SendMessage(
										ctrlStringContent, CostCheckActivity.this);
							}
						} else {
							String ctrlStringContent = "";
							switch (pageNumber) {
							case 0:
								ctrlStringContent = "余额定时查询1：\n" +
										"短信内容:\n" +
										((EditText) CostCheckActivity.this
										.findViewById(R.id.messageContent))
										.getText().toString() + "\n"+
										"运营商号码:\n" +
										((EditText) CostCheckActivity.this
										.findViewById(R.id.phoneNumber1))
										.getText().toString();
								
								MessageCenter.getInstance().SendMessage(
										ctrlStringContent, CostCheckActivity.this);
								
								break;
							case 1:
								ctrlStringContent = "余额定时查询2：\n" +
										"报告时间（日/时：分）：\n" +
										((EditText) CostCheckActivity.this
										.findViewById(R.id.timeInput))
										.getText().toString() + "\n"+
										"报告号码：\n" +
										((EditText) CostCheckActivity.this
										.findViewById(R.id.phoneNumber2))
										.getText().toString();
								
								MessageCenter.getInstance().SendMessage(
										ctrlStringContent, CostCheckActivity.this);
							}
						}
					}
				});
	}

	public void initView() {
		final ViewPager Content = (ViewPager) findViewById(R.id.Content);
		// Local adapter that owns both page views for the pager's whole life. They are inflated
		// once and then added to or removed from the pager rather than recreated, so the same
		// EditText objects, with their text, are reused when a page returns.
		class MyAdapter extends PagerAdapter {
			private LayoutInflater mInflater = LayoutInflater
					.from(CostCheckActivity.this);
			// 界面列表
			private View[] ViewList = new View[2];

			/**
			 * The time field gets TYPE_NULL so the soft keyboard does not edit it; its text comes
			 * only from the wheels.
			 */
			public MyAdapter() {
				ViewList[0] = mInflater.inflate(
						R.layout.costcheck_page1_layout, null);
				ViewList[1] = mInflater.inflate(
						R.layout.costcheck_page2_layout, null);
				((EditText) ViewList[1].findViewById(R.id.timeInput))
						.setInputType(InputType.TYPE_NULL);
				((EditText) ViewList[1].findViewById(R.id.timeInput))
						.setText("01/00：00");
				// The day wheel covers 0 to 31 and starts at 1, while hour (0 to 23) and minute (0
				// to 59) start at 0. Because every adapter begins at 0, a wheel's item index
				// equals the number it shows, which the listeners rely on when they format
				// getCurrentItem().
				initWheel(R.id.timeDay, ViewList[1], new NumericWheelAdapter(
						CostCheckActivity.this, 0, 31, "%1$,02d"), 1);
				initWheel(R.id.timeHour, ViewList[1], new NumericWheelAdapter(
						CostCheckActivity.this, 0, 23, "%1$,02d"), 0);
				initWheel(R.id.timeMinute, ViewList[1],
						new NumericWheelAdapter(CostCheckActivity.this, 0, 59,
								"%1$,02d"), 0);
				((WheelView) ViewList[1].findViewById(R.id.timeDay))
						.addScrollingListener(new OnWheelScrollListener() {
							// Only the end of a scroll updates the field; the start needs no
							// action.
							public void onScrollingStarted(WheelView wheel) {
							}

							// The three wheel listeners are identical. Whichever wheel stops
							// rewrites the whole field from all three wheels. "%1$,02d" zero-pads
							// to two digits, and the grouping flag has no effect below 1000. Until
							// a wheel first stops, the field holds the wheels' defaults, 01/00：00.
							public void onScrollingFinished(WheelView wheel) {
								((EditText) CostCheckActivity.this
										.findViewById(R.id.timeInput))
										.setText(String.format("%1$,02d",
												((WheelView) CostCheckActivity.this
														.findViewById(R.id.timeDay))
														.getCurrentItem())
												+ "/"
												+ String.format("%1$,02d",
														((WheelView) CostCheckActivity.this
																.findViewById(R.id.timeHour))
																.getCurrentItem())
												+ "："
												+ String.format("%1$,02d",
														((WheelView) CostCheckActivity.this
																.findViewById(R.id.timeMinute))
																.getCurrentItem()));
							}
						});
				((WheelView) ViewList[1].findViewById(R.id.timeMinute))
						.addScrollingListener(new OnWheelScrollListener() {
							public void onScrollingStarted(WheelView wheel) {
							}

							public void onScrollingFinished(WheelView wheel) {
								((EditText) CostCheckActivity.this
										.findViewById(R.id.timeInput))
										.setText(String.format("%1$,02d",
												((WheelView) CostCheckActivity.this
														.findViewById(R.id.timeDay))
														.getCurrentItem())
												+ "/"
												+ String.format("%1$,02d",
														((WheelView) CostCheckActivity.this
																.findViewById(R.id.timeHour))
																.getCurrentItem())
												+ "："
												+ String.format("%1$,02d",
														((WheelView) CostCheckActivity.this
																.findViewById(R.id.timeMinute))
																.getCurrentItem()));
							}
						});
				((WheelView) ViewList[1].findViewById(R.id.timeHour))
						.addScrollingListener(new OnWheelScrollListener() {
							public void onScrollingStarted(WheelView wheel) {
							}

							public void onScrollingFinished(WheelView wheel) {
								((EditText) CostCheckActivity.this
										.findViewById(R.id.timeInput))
										.setText(String.format("%1$,02d",
												((WheelView) CostCheckActivity.this
														.findViewById(R.id.timeDay))
														.getCurrentItem())
												+ "/"
												+ String.format("%1$,02d",
														((WheelView) CostCheckActivity.this
																.findViewById(R.id.timeHour))
																.getCurrentItem())
												+ "："
												+ String.format("%1$,02d",
														((WheelView) CostCheckActivity.this
																.findViewById(R.id.timeMinute))
																.getCurrentItem()));
							}
						});
			}

			@Override
			public int getCount() {
				// Always 2, the length of ViewList.
				return ViewList.length;
			}

			@Override
			public void startUpdate(View container) {
			}

			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(ViewList[position], 0);
				return ViewList[position];
			}

			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView(ViewList[position]);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public void finishUpdate(View arg0) {
			}

			@Override
			public void restoreState(Parcelable arg0, ClassLoader arg1) {
			}

			@Override
			public Parcelable saveState() {
				// The adapter has no state of its own to save or restore.
				return null;
			}
		}
		Content.setAdapter(new MyAdapter());
		// 默认选中第一页
		Content.setCurrentItem(0);
		// On every page change both indicators are first set to page_sel and then only the
		// selected page's indicator is set to page_nor, so exactly one indicator differs. The nav
		// bar title switches to the matching timer string.
		Content.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				((ImageView) findViewById(R.id.pageControl1))
						.setImageResource(R.drawable.page_sel);
				((ImageView) findViewById(R.id.pageControl2))
						.setImageResource(R.drawable.page_sel);
				// The submit handler reads this to decide which page's fields to send.
				pageNumber = position;
				switch (position) {
				case 0:
					((TextView) findViewById(R.id.navBarTitle))
							.setText(getResources().getString(
									R.string.Telephone_fare_check_timer_1));
					((ImageView) findViewById(R.id.pageControl1))
							.setImageResource(R.drawable.page_nor);
					break;
				case 1:
					((TextView) findViewById(R.id.navBarTitle))
							.setText(getResources().getString(
									R.string.Telephone_fare_check_timer_2));
					((ImageView) findViewById(R.id.pageControl2))
							.setImageResource(R.drawable.page_nor);
					break;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	private void initWheel(int id, View paraent, NumericWheelAdapter adapter,
			int defaultValue) {
		// The wheel is looked up in the given page view rather than the activity, because the
		// adapter's constructor calls this before the page is attached to the pager.
		WheelView wheel = (WheelView) paraent.findViewById(id);
		wheel.setViewAdapter(adapter);
		wheel.setCurrentItem(defaultValue);
		// Cyclic wheels wrap around, so scrolling the minute wheel past 59 continues at 00.
		wheel.setCyclic(true);
		wheel.setInterpolator(new AnticipateOvershootInterpolator());
	}
}
