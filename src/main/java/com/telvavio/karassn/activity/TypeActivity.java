/*
 * Lets the user pick a type code for sixteen zones, shown as eight spinners on each of two
 * swipeable pages, and sends the visible page's choices as one text message through MessageCenter.
 * The page listener records the visible page in pageNumber, and the submit handler reads it to
 * choose which eight spinners to read and which header to use. While open, the screen is
 * MessageCenter's context, and it slides down on exit.
 */
package com.telvavio.karassn.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.telvavio.karassn.R;
import com.telvavio.karassn.helper.GlobalFun;
import com.telvavio.karassn.helper.MessageCenter;

public class TypeActivity extends Activity {
	/**
	 * Index of the visible page, 0 or 1. Only the page listener writes it, so it starts at 0 and
	 * stays 0 until a page change is reported.
	 */
	private Integer pageNumber = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.type_layout);
		initView();
		bindLinstener();
		MessageCenter.getInstance().context = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		MessageCenter.getInstance().context = this;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			// Back finishes without calling super and uses the same exit animation as the back
			// button below.
			overridePendingTransition(R.anim.hold, R.anim.push_down_out);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void bindLinstener() {
		findViewById(R.id.buttonBack).setOnTouchListener(GlobalFun.addPressedEffect);
		findViewById(R.id.buttonBack).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {
						finish();
						overridePendingTransition(R.anim.hold,
								R.anim.push_down_out);
					}
				});
		findViewById(R.id.buttonSubmit).setOnTouchListener(GlobalFun.addPressedEffect);
		findViewById(R.id.buttonSubmit).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						switch (pageNumber) {
						case 0:
							MessageCenter.getInstance().SendMessage("防区类型 1(0 防盗,1 延时,2有声劫盗,3无声劫盗):" + "\n1." + getSpinnerValue(R.id.spinner1) + "\n2."
									+ getSpinnerValue(R.id.spinner2) + "\n3."
									+ getSpinnerValue(R.id.spinner3) + "\n4."
									+ getSpinnerValue(R.id.spinner4) + "\n5."
									+ getSpinnerValue(R.id.spinner5) + "\n6."
									+ getSpinnerValue(R.id.spinner6) + "\n7."
									+ getSpinnerValue(R.id.spinner7) + "\n8."
									+ getSpinnerValue(R.id.spinner8), TypeActivity.this);
							break;
						case 1:
							MessageCenter.getInstance().SendMessage("防区类型 2(0 防盗,1 延时,2有声劫盗,3无声劫盗):" + "\n9." + getSpinnerValue(R.id.spinner9)
									+ "\n10." + getSpinnerValue(R.id.spinner10)
									+ "\n11." + getSpinnerValue(R.id.spinner11)
									+ "\n12." + getSpinnerValue(R.id.spinner12)
									+ "\n13." + getSpinnerValue(R.id.spinner13)
									+ "\n14." + getSpinnerValue(R.id.spinner14)
									+ "\n15." + getSpinnerValue(R.id.spinner15)
									+ "\n16." + getSpinnerValue(R.id.spinner16), TypeActivity.this);
							break;
						}
					}
				});
	}

	/**
	 * Returns the selected index as a decimal string, so the value sent is the spinner's position
	 * and not its label. The header's list of codes 0 to 3 must therefore match the order of the
	 * spinner entries. With nothing selected, Spinner reports -1.
	 */
	public String getSpinnerValue(int id) {
		Spinner spinner = (Spinner) findViewById(id);
		return spinner.getSelectedItemPosition() + "";
	}

	public void initView() {
		ViewPager Content = (ViewPager) findViewById(R.id.Content);

		// Both pages are inflated once in the constructor and then reused, so spinner selections
		// on a page survive swiping away and back.
		class MyAdapter extends PagerAdapter {
			private LayoutInflater mInflater = LayoutInflater.from(TypeActivity.this);
			private View[] ViewList = new View[2];

			public MyAdapter() {
				ViewList[0] = mInflater.inflate(R.layout.type_page1_layout, null);
				ViewList[1] = mInflater.inflate(R.layout.type_page2_layout, null);
			}

			@Override
			public int getCount() {
				return ViewList.length;
			}

			@Override
			public Object instantiateItem(View collection, int position) {
				((ViewPager) collection).addView(ViewList[position], 0);
				return ViewList[position];
			}

			@Override
			public void finishUpdate(View arg0) {
			}

			/**
			 * Detaches the page while ViewList keeps it for reuse.
			 */
			@Override
			public void destroyItem(View collection, int position, Object view) {
				((ViewPager) collection).removeView(ViewList[position]);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Identity works because instantiateItem returns the view as its own key.
				return view == object;
			}

			@Override
			public void restoreState(Parcelable arg0, ClassLoader arg1) {
			}

			@Override
			public Parcelable saveState() {
				// No pager state is saved, and restoreState ignores what it receives.
				return null;
			}

			@Override
			public void startUpdate(View arg0) {
			}

		}
		Content.setAdapter(new MyAdapter());
		// Opens on page 0, which matches pageNumber's starting value.
		Content.setCurrentItem(0);
		ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
			// Resets both dots to page_sel, then gives the visible page page_nor, sets the title
			// and stores the page so the submit button sends the right eight zones. For example,
			// position 1 sets Zone_type_2 and pageNumber 1.
			@Override
			public void onPageSelected(int position) {
				((ImageView) findViewById(R.id.pageControl1))
						.setImageResource(R.drawable.page_sel);
				((ImageView) findViewById(R.id.pageControl2))
						.setImageResource(R.drawable.page_sel);
				switch (position) {
				case 0:
					((TextView) findViewById(R.id.navBarTitle)).setText(getResources().getString(R.string.Zone_type_1));
					((ImageView) findViewById(R.id.pageControl1)).setImageResource(R.drawable.page_nor);
					pageNumber = 0;
					break;
				case 1:
					((TextView) findViewById(R.id.navBarTitle)).setText(getResources().getString(R.string.Zone_type_2));
					((ImageView) findViewById(R.id.pageControl2)).setImageResource(R.drawable.page_nor);
					pageNumber = 1;
					break;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		};
		// Attached after the adapter and the first page are set; from then on, each settled page
		// change updates pageNumber.
		Content.setOnPageChangeListener(pageListener);
	}

}
