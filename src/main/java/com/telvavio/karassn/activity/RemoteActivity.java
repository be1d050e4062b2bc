/*
 * Shows a three-page swipeable remote-control screen. The first page sends fixed two-digit command
 * strings through the shared MessageCenter and keeps an arm status for each phone number, while
 * the second and third pages open settings screens. onCreate builds every page at once through
 * MyAdapter, which also wires every button, then binds the back button and makes this screen
 * MessageCenter's context. The page listener keeps the nav bar title and the three page dots in
 * step with the visible page. The status label lives in the deviceStatus field, which the adapter
 * fills from SharedPreferences and the three arming buttons overwrite.
 */
package com.telvavio.karassn.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvavio.karassn.R;
import com.telvavio.karassn.helper.GlobalFun;
import com.telvavio.karassn.helper.MessageCenter;

public class RemoteActivity extends Activity {
	/**
	 * Status label on page 1. MyAdapter's constructor assigns it, so it is null until initView has
	 * run, and the three status-changing click handlers share it.
	 */
	private TextView deviceStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.remote_layout);
		// Builds the pager and all its pages, which also sets deviceStatus, before the back button
		// is wired.
		initView();
		bindLinstener();
		// Sets the MessageCenter singleton's context to this screen. onResume repeats it so that
		// coming back from a pushed screen hands the context back here.
		MessageCenter.getInstance().context = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		MessageCenter.getInstance().context = this;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes this screen with the right-slide animation and returns without calling
		// super, so the default back handling does not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			overridePendingTransition(R.anim.hold, R.anim.push_right_in);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void bindLinstener() {
		// The shared touch listener gives the pressed look, and the click listener repeats the
		// back-key exit so both ways out animate the same.
		findViewById(R.id.buttonBack).setOnTouchListener(GlobalFun.addPressedEffect);
		findViewById(R.id.buttonBack).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {
						finish();
						overridePendingTransition(R.anim.hold,
								R.anim.push_right_in);
					}
				});
	}

	/**
	 * Opens cls as a new screen that slides up over this one; the buttons on pages 2 and 3 use it.
	 * Every intent it builds carries FLAG_ACTIVITY_NEW_TASK.
	 */
	public void pushUpActivity(Class<?> cls) {
		Intent mIntent = new Intent();
		mIntent.setClass(this, cls);
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(mIntent);
		overridePendingTransition(R.anim.push_up_in, R.anim.hold);
	}

	public void initView() {
		ViewPager Content = (ViewPager) findViewById(R.id.Content);

		// The adapter's constructor inflates all three pages right away, so every page's buttons
		// are wired before the first swipe.
		Content.setAdapter(new MyAdapter());

		ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
			// Resets all three dots to page_sel and then gives only the visible page's dot
			// page_nor. For example, position 1 sets the title to Program_table_1 and dot 2 to
			// page_nor, while dots 1 and 3 show page_sel. A position beyond 2 leaves every dot at
			// page_sel and the title unchanged.
			@Override
			public void onPageSelected(int position) {
				((ImageView) findViewById(R.id.pageControl1))
						.setImageResource(R.drawable.page_sel);
				((ImageView) findViewById(R.id.pageControl2))
						.setImageResource(R.drawable.page_sel);
				((ImageView) findViewById(R.id.pageControl3))
						.setImageResource(R.drawable.page_sel);
				switch (position) {
				case 0:
					((TextView) findViewById(R.id.navBarTitle))
							.setText(getResources().getString(
									R.string.Remote_operation));
					((ImageView) findViewById(R.id.pageControl1))
							.setImageResource(R.drawable.page_nor);
					break;
				case 1:
					((TextView) findViewById(R.id.navBarTitle)).setText(getResources()
							.getString(R.string.Program_table_1));
					((ImageView) findViewById(R.id.pageControl2))
							.setImageResource(R.drawable.page_nor);
					break;
				case 2:
					((TextView) findViewById(R.id.navBarTitle)).setText(getResources()
							.getString(R.string.Program_table_2));
					((ImageView) findViewById(R.id.pageControl3))
							.setImageResource(R.drawable.page_nor);
					break;
				}
			}

			// Scroll progress and drag state are not used; only the settled page matters.
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		};
		// setOnPageChangeListener holds a single listener, so a later call would replace this one.
		Content.setOnPageChangeListener(pageListener);
		Content.setCurrentItem(0);
	}

	/**
	 * Holds the three pages as fixed views inflated in advance instead of recreating them for each
	 * position. instantiateItem and destroyItem only attach and detach these same objects, so
	 * listeners and the status text survive swiping away and back.
	 */
	private class MyAdapter extends PagerAdapter {
		private LayoutInflater mInflater = LayoutInflater.from(RemoteActivity.this);
		/**
		 * Index is the page position; getCount gives its size.
		 */
		private ViewGroup[] ViewList = new ViewGroup[3];

		public MyAdapter() {
			ViewList[0] = (ViewGroup) mInflater.inflate(R.layout.remote_page1_layout, null);
			// Writes the outer activity's field; the arming click handlers below read it later.
			deviceStatus = (TextView) ViewList[0].findViewById(R.id.deviceStatus);
			SharedPreferences mSharedPreferences = getSharedPreferences("devicestatus",MODE_APPEND);
			// The key is the current phone number plus the suffix devicestatus, so each number
			// keeps its own status; with number 5550100 the key is 5550100devicestatus. A number
			// with nothing stored shows an empty label.
			deviceStatus.setText(mSharedPreferences.getString(MessageCenter.getInstance().getPhoneNumber() + "devicestatus",""));
			
			ViewList[0].findViewById(R.id.buttonLock).setOnTouchListener(GlobalFun.addPressedEffect);
			ViewList[0].findViewById(R.id.buttonLock).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Sends code "00", then stores arm_status followed by Away_arm under the same
					// per-number key read above and shows it. commit writes synchronously before
					// the label changes.
					MessageCenter.getInstance().SendMessage("00", RemoteActivity.this);
					SharedPreferences mSharedPreferences = getSharedPreferences("devicestatus",MODE_APPEND);
					SharedPreferences.Editor editor = mSharedPreferences.edit();
					editor.putString(MessageCenter.getInstance().getPhoneNumber() + "devicestatus", getResources().getString(R.string.arm_status) + getResources().getString(R.string.Away_arm));
					editor.commit();
					deviceStatus.setText(getResources().getString(R.string.arm_status) + getResources().getString(R.string.Away_arm));
				}
			});
			
			ViewList[0].findViewById(R.id.buttonHomeLock).setOnTouchListener(GlobalFun.addPressedEffect);
			ViewList[0].findViewById(R.id.buttonHomeLock).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Same pattern as the lock button, with code "01" and the Home_arm text.
					MessageCenter.getInstance().SendMessage("01", RemoteActivity.this);
					SharedPreferences mSharedPreferences = getSharedPreferences("devicestatus",MODE_APPEND);
					SharedPreferences.Editor editor = mSharedPreferences.edit();
					editor.putString(MessageCenter.getInstance().getPhoneNumber() + "devicestatus", getResources().getString(R.string.arm_status) + getResources().getString(R.string.Home_arm));
					editor.commit();
					deviceStatus.setText(getResources().getString(R.string.arm_status) + getResources().getString(R.string.Home_arm));
				}
			});

			ViewList[0].findViewById(R.id.buttonUnlock).setOnTouchListener(GlobalFun.addPressedEffect);
			ViewList[0].findViewById(R.id.buttonUnlock).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Same pattern with code "02" and the Disarm text. The three buttons overwrite
					// one stored value, so the last one pressed is what the label shows when the
					// page is next built.
					MessageCenter.getInstance().SendMessage("02", RemoteActivity.this);
					SharedPreferences mSharedPreferences = getSharedPreferences("devicestatus",MODE_APPEND);
					SharedPreferences.Editor editor = mSharedPreferences.edit();
					editor.putString(MessageCenter.getInstance().getPhoneNumber() + "devicestatus", getResources().getString(R.string.arm_status) + getResources().getString(R.string.Disarm));
					editor.commit();
					deviceStatus.setText(getResources().getString(R.string.arm_status) + getResources().getString(R.string.Disarm));
				}
				
				
			});

			ViewList[0].findViewById(R.id.buttonListener).setOnTouchListener(
					GlobalFun.addPressedEffect);
			ViewList[0].findViewById(R.id.buttonListener).setOnClickListener(
					new View.OnClickListener() {
						public void onClick(View v) {
							// Codes "03" to "08" are sent without touching the stored status; only
							// the three arming buttons change it.
							MessageCenter.getInstance().SendMessage("03", RemoteActivity.this);
						}
					});

			ViewList[0].findViewById(R.id.buttonOpenSound).setOnTouchListener(
					GlobalFun.addPressedEffect);
			ViewList[0].findViewById(R.id.buttonOpenSound)
					.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							MessageCenter.getInstance().SendMessage("04", RemoteActivity.this);
						}
					});

			ViewList[0].findViewById(R.id.buttonCloseSound).setOnTouchListener(
					GlobalFun.addPressedEffect);
			ViewList[0].findViewById(R.id.buttonCloseSound)
					.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							MessageCenter.getInstance().SendMessage("05", RemoteActivity.this);
						}
					});

			ViewList[0].findViewById(R.id.buttonSyncTime).setOnTouchListener(GlobalFun.addPressedEffect);
			ViewList[0].findViewById(R.id.buttonSyncTime).setOnClickListener(
					new View.OnClickListener() {
						public void onClick(View v) {
							MessageCenter.getInstance().SendMessage("06", RemoteActivity.this);
						}
					});

			ViewList[0].findViewById(R.id.buttonCheckStatus).setOnTouchListener(
					GlobalFun.addPressedEffect);
			ViewList[0].findViewById(R.id.buttonCheckStatus)
					.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							MessageCenter.getInstance().SendMessage("07", RemoteActivity.this);
						}
					});

			ViewList[0].findViewById(R.id.buttonCheckSignal).setOnTouchListener(
					GlobalFun.addPressedEffect);
			ViewList[0].findViewById(R.id.buttonCheckSignal).setOnClickListener(
					new View.OnClickListener() {
						public void onClick(View v) {
							MessageCenter.getInstance().SendMessage("08", RemoteActivity.this);
						}
					});

			// page 2
			ViewList[1] = (ViewGroup) mInflater.inflate(R.layout.remote_page2_layout, null);
			// Each page 2 button opens one settings screen through pushUpActivity. When that
			// screen closes, onResume takes the MessageCenter context back.
			ViewList[1].findViewById(R.id.buttonPhoneNumber).setOnTouchListener(GlobalFun.addPressedEffect);
			ViewList[1].findViewById(R.id.buttonPhoneNumber).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					pushUpActivity(PhoneNumberActivity.class);
				}
			});

			ViewList[1].findViewById(R.id.buttonControl).setOnTouchListener(GlobalFun.addPressedEffect);
			ViewList[1].findViewById(R.id.buttonControl).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					pushUpActivity(ControlAndCallNumberActivity.class);
				}
			});

			ViewList[1].findViewById(R.id.buttonInformation).setOnTouchListener(GlobalFun.addPressedEffect);
			ViewList[1].findViewById(R.id.buttonInformation).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					pushUpActivity(InformationActivity.class);
				}
			});

			ViewList[1].findViewById(R.id.buttonType).setOnTouchListener(GlobalFun.addPressedEffect);
			ViewList[1].findViewById(R.id.buttonType).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					pushUpActivity(TypeActivity.class);
				}
			});

			ViewList[1].findViewById(R.id.buttonDelayTime).setOnTouchListener(GlobalFun.addPressedEffect);
			ViewList[1].findViewById(R.id.buttonDelayTime).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					pushUpActivity(DelayTimeActivity.class);
				}
			});

			ViewList[1].findViewById(R.id.buttonWuxian).setOnTouchListener(GlobalFun.addPressedEffect);
			ViewList[1].findViewById(R.id.buttonWuxian).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					pushUpActivity(WuxianActivity.class);
				}
			});

			// page 3
			ViewList[2] = (ViewGroup) mInflater.inflate(R.layout.remote_page3_layout, null);
			// Page 3 follows the same pattern as page 2.
			ViewList[2].findViewById(R.id.buttonVolumAndTime).setOnTouchListener(GlobalFun.addPressedEffect);
			ViewList[2].findViewById(R.id.buttonVolumAndTime).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					pushUpActivity(VolumeAndTimeActivity.class);
				}
			});

			ViewList[2].findViewById(R.id.buttonList).setOnTouchListener(GlobalFun.addPressedEffect);
			ViewList[2].findViewById(R.id.buttonList).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					pushUpActivity(ListActivity.class);
				}
			});

			ViewList[2].findViewById(R.id.buttonFixedTime).setOnTouchListener(GlobalFun.addPressedEffect);
			ViewList[2].findViewById(R.id.buttonFixedTime).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					pushUpActivity(FixedTimeActivity.class);
				}
			});

			ViewList[2].findViewById(R.id.buttonName).setOnTouchListener(GlobalFun.addPressedEffect);
			ViewList[2].findViewById(R.id.buttonName).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					pushUpActivity(NameActivity.class);
				}
			});

			ViewList[2].findViewById(R.id.buttonCostCheck).setOnTouchListener(GlobalFun.addPressedEffect);
			ViewList[2].findViewById(R.id.buttonCostCheck).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					pushUpActivity(CostCheckActivity.class);
				}
			});

		}

		@Override
		public int getCount() {
			// Always 3, matching the three pages filled in the constructor.
			return ViewList.length;
		}

		@Override
		public Object instantiateItem(View collection, int position) {
			try {
				// Adds the view only when it has no parent, so a page that ViewPager asks for
				// again while it is still attached is not added a second time. Index 0 inserts it
				// as the pager's first child.
				if(ViewList[position].getParent()==null)
				((ViewPager) collection).addView(ViewList[position], 0);
			} catch (Exception e) {
				// A failed add is only printed; the page is still returned as the key, so
				// isViewFromObject stays consistent.
				e.printStackTrace();
			}
			return ViewList[position];
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		/**
		 * Detaches the page but keeps it in ViewList, so the next instantiateItem reattaches the
		 * same object.
		 */
		@Override
		public void destroyItem(View collection, int position, Object view) {
			((ViewPager) collection).removeView(ViewList[position]);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as its key, so comparing identity is
			// enough.
			return view == object;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved, and restoreState ignores what it receives; the pages are
			// rebuilt in the constructor.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}

	}

}
