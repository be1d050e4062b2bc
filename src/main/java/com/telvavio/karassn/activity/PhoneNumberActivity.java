/*
 * Three-page form for alarm phone settings, sent as text messages through the shared
 * MessageCenter. The first two pages hold eight phone numbers, four each. The third holds eight
 * spinners that choose each number's alert type. initView builds the ViewPager and keeps
 * pageNumber in step with the page shown. bindLinstener wires the back and submit buttons. Submit
 * sends only the page currently shown, so each page is sent separately.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.telvavio.karassn.R;
import com.telvavio.karassn.helper.GlobalFun;
import com.telvavio.karassn.helper.MessageCenter;

public class PhoneNumberActivity extends Activity {
    /**
     * Zero-based index of the page on screen, 0 to 2. It is set by onPageSelected and read by the
     * submit handler to choose which message to build.
     */
    private Integer pageNumber = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phonenumber_layout);
        this.initView();
        this.bindLinstener();
        MessageCenter.getInstance().context = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on resume so the shared MessageCenter again points here after another screen
        // has used it.
        MessageCenter.getInstance().context = this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes with the same slide-down animation as the back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            this.overridePendingTransition(R.anim.hold, R.anim.push_down_out);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void bindLinstener()
    {
        findViewById(R.id.buttonBack).setOnTouchListener(GlobalFun.addPressedEffect);
        findViewById(R.id.buttonBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneNumberActivity.this.finish();
                PhoneNumberActivity.this.overridePendingTransition(R.anim.hold, R.anim.push_down_out);
            }
        });
        findViewById(R.id.buttonSubmit).setOnTouchListener(GlobalFun.addPressedEffect);
        findViewById(R.id.buttonSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page on screen is attached to the pager, so findViewById on the activity
                // finds its fields. A pageNumber with no case sends nothing.
                switch (PhoneNumberActivity.this.pageNumber)
                {
                    case 0:
                        // For example, with numbers "111", "222", "" and "444" entered, the body
                        // is the "TEL1:" header followed by "1.111", "2.222", "3." and "4.444".
                        MessageCenter.getInstance().SendMessage(
                                "TEL1:\n"+
                                        "1." + ((EditText)PhoneNumberActivity.this.findViewById(R.id.phoneNumber1)).getText().toString() + "\n" +
                                        "2." + ((EditText)PhoneNumberActivity.this.findViewById(R.id.phoneNumber2)).getText().toString() + "\n" +
                                        "3." + ((EditText)PhoneNumberActivity.this.findViewById(R.id.phoneNumber3)).getText().toString() + "\n" +
                                        "4." + ((EditText)PhoneNumberActivity.this.findViewById(R.id.phoneNumber4)).getText().toString()
                                ,PhoneNumberActivity.this);
                        break;
                    case 1:
                        MessageCenter.getInstance().SendMessage(
                                "TEL2:\n"+
                                        "5." + ((EditText)PhoneNumberActivity.this.findViewById(R.id.phoneNumber5)).getText().toString() + "\n" +
                                        "6." + ((EditText)PhoneNumberActivity.this.findViewById(R.id.phoneNumber6)).getText().toString() + "\n" +
                                        "7." + ((EditText)PhoneNumberActivity.this.findViewById(R.id.phoneNumber7)).getText().toString() + "\n" +
                                        "8." + ((EditText)PhoneNumberActivity.this.findViewById(R.id.phoneNumber8)).getText().toString()
                                ,PhoneNumberActivity.this);
                        break;
                    case 2:
                        // Sends each spinner's position rather than its label. The header spells
                        // out what 0, 1 and 2 mean, so the item order in each spinner has to match
                        // that legend.
                        MessageCenter.getInstance().SendMessage(
                                "接警号码类型(0 短信,1 语音, 2 短信和语音):\n"+
                                        "1:" + PhoneNumberActivity.this.getSpinnerValue(R.id.spinner1) + "\n" +
                                        "2." + PhoneNumberActivity.this.getSpinnerValue(R.id.spinner2) + "\n" +
                                        "3." + PhoneNumberActivity.this.getSpinnerValue(R.id.spinner3) + "\n" +
                                        "4." + PhoneNumberActivity.this.getSpinnerValue(R.id.spinner4) + "\n" +
                                        "5." + PhoneNumberActivity.this.getSpinnerValue(R.id.spinner5) + "\n" +
                                        "6." + PhoneNumberActivity.this.getSpinnerValue(R.id.spinner6) + "\n" +
                                        "7." + PhoneNumberActivity.this.getSpinnerValue(R.id.spinner7) + "\n" +
                                        "8." + PhoneNumberActivity.this.getSpinnerValue(R.id.spinner8)
                                ,PhoneNumberActivity.this);
                        break;
                }
            }
        });
    }

    /**
     * Returns the zero-based selected position as a decimal string, for example "2" for the third
     * item. It returns "-1" when nothing is selected, since Spinner reports that case as position
     * -1.
     */
    public String getSpinnerValue(int resourceId)
    {
        Spinner spinner = (Spinner) findViewById(resourceId);

        return spinner.getSelectedItemPosition()+"";
    }

    public void initView()
    {

        ViewPager Content = (ViewPager)findViewById(R.id.Content);
        class MyAdapter extends PagerAdapter {
            private LayoutInflater mInflater = LayoutInflater.from(PhoneNumberActivity.this);
            /**
             * One slot per pager position, so getCount reports three pages.
             */
            private View[] ViewList = new View[3];
            /**
             * Pages are inflated once, without a parent, and reused for the adapter's life. Index
             * N must be the layout whose fields case N of the submit switch reads.
             */
            public MyAdapter()
            {
                ViewList[0] = mInflater.inflate(R.layout.phonenumber_page1_layout, null);
                ViewList[1] = mInflater.inflate(R.layout.phonenumber_page2_layout, null);
                ViewList[2] = mInflater.inflate(R.layout.phonenumber_page3_layout, null);
            }
            @Override
            public int getCount() {
                return ViewList.length;
            }
            /**
             * The stored view itself is returned as the page key, matching the identity check in
             * isViewFromObject.
             */
            @Override
            public Object instantiateItem(View collection, int position) {
                ((ViewPager)collection).addView(ViewList[position], 0);
                return ViewList[position];
            }
            /**
             * Detaches only; the array keeps the view, so typed numbers and spinner choices
             * survive swiping away.
             */
            @Override
            public void destroyItem(View collection, int position, Object view) {
                ((ViewPager)collection).removeView(ViewList[position]);
            }
            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
            @Override
            public void startUpdate(View arg0) {}
            @Override
            public void finishUpdate(View arg0) {}
            @Override
            public void restoreState(Parcelable arg0, ClassLoader arg1) {}
            /**
             * No pager state is saved, so restoreState ignores its arguments.
             */
            @Override
            public Parcelable saveState() { return null; }
        }

        Content.setAdapter(new MyAdapter());

        Content.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // All three dots are first set to page_sel, then the chosen page's dot is set to
            // page_nor. The chosen page also sets the title.
            @Override
            public void onPageSelected(int position) {
                ((ImageView)findViewById(R.id.pageControl1)).setImageResource(R.drawable.page_sel);
                ((ImageView)findViewById(R.id.pageControl2)).setImageResource(R.drawable.page_sel);
                ((ImageView)findViewById(R.id.pageControl3)).setImageResource(R.drawable.page_sel);
                // Each case also records the page in pageNumber so the next submit sends this
                // page's values. The adapter has three pages, so only positions 0 to 2 occur.
                switch (position)
                {
                    case 0:
                        ((TextView)findViewById(R.id.navBarTitle)).setText(getResources().getString(R.string.Alarm_phone_number1));
                        ((ImageView)findViewById(R.id.pageControl1)).setImageResource(R.drawable.page_nor);
                        pageNumber = 0;
                        break;
                    case 1:
                        ((TextView)findViewById(R.id.navBarTitle)).setText(getResources().getString(R.string.Alarm_phone_number2));
                        ((ImageView)findViewById(R.id.pageControl2)).setImageResource(R.drawable.page_nor);
                        pageNumber = 1;
                        break;
                    case 2:
                        ((TextView)findViewById(R.id.navBarTitle)).setText(getResources().getString(R.string.Alarm_phone_type));
                        ((ImageView)findViewById(R.id.pageControl3)).setImageResource(R.drawable.page_nor);
                        pageNumber = 2;
                        break;
                }
            }
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {}
            @Override
            public void onPageScrollStateChanged(int arg0) {}
        });
        // Runs after the adapter and listener are set. The page at launch is 0, which matches
        // pageNumber's starting value either way.
        Content.setCurrentItem(0);
    }
}
