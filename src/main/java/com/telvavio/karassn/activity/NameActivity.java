/*
 * Two-to-four-screen form for editing sixteen zone names, four names per swipeable page, sent as a
 * text message through the shared MessageCenter. initView builds a ViewPager over four
 * pre-inflated page layouts and listens for page changes. Each change updates the title, the page
 * dots and pageNumber. bindListener wires the back and submit buttons. Submit reads pageNumber and
 * sends only the four fields of the page on screen, so the user submits each page separately.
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
import android.widget.TextView;

import com.telvavio.karassn.R;
import com.telvavio.karassn.helper.GlobalFun;
import com.telvavio.karassn.helper.MessageCenter;

public class NameActivity extends Activity {
    /**
     * Zero-based index of the page on screen, 0 to 3. Only onPageSelected writes it and only the
     * submit handler reads it. The starting 0 matches the first page shown at launch, before any
     * page change has fired.
     */
    private Integer pageNumber = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.name_layout);
        this.initView();
        this.bindListener();
        // Points the shared MessageCenter singleton at this activity once the views and listeners
        // exist.
        MessageCenter.getInstance().context = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on every resume, because another screen may have taken over the singleton's
        // context while this one was in the background.
        MessageCenter.getInstance().context = this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen with the same slide-down animation as the back button, so both
        // exits look alike.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            this.overridePendingTransition(R.anim.hold, R.anim.push_down_out);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    public void bindListener()
    {
        // The same shared touch listener is set on both buttons to give them the pressed look; the
        // click listener below does the actual work.
        findViewById(R.id.buttonBack).setOnTouchListener(GlobalFun.addPressedEffect);
        findViewById(R.id.buttonBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NameActivity.this.finish();
                NameActivity.this.overridePendingTransition(R.anim.hold, R.anim.push_down_out);
            }
        });
        findViewById(R.id.buttonSubmit).setOnTouchListener(GlobalFun.addPressedEffect);
        findViewById(R.id.buttonSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picks the field set from pageNumber, so what is sent always matches the page
                // last reported by onPageSelected. findViewById on the activity searches only
                // views attached to the window. The page on screen is always attached to the
                // pager, so its fields are found.
                switch (NameActivity.this.pageNumber)
                {
                    case 0:
                        // The message is a header line followed by one numbered line per field.
                        // For example, with fields "Door", "", "Hall" and "Yard" on page 0, the
                        // body is the header, then "1.Door", "2.", "3.Hall" and "4.Yard". An empty
                        // field still gets its number with nothing after it.
                        MessageCenter.getInstance().SendMessage(
                                "防区名称1:\n"+
                                        "1." + ((EditText)NameActivity.this.findViewById(R.id.name1)).getText().toString() + "\n" +
                                        "2." + ((EditText)NameActivity.this.findViewById(R.id.name2)).getText().toString() + "\n" +
                                        "3." + ((EditText)NameActivity.this.findViewById(R.id.name3)).getText().toString() + "\n" +
                                        "4."+ ((EditText)NameActivity.this.findViewById(R.id.name4)).getText().toString()
                                ,NameActivity.this);
                        break;
                    case 1:
                        MessageCenter.getInstance().SendMessage(
                                "防区名称2:\n" +
                                "5." + ((EditText)NameActivity.this.findViewById(R.id.name5)).getText().toString() + "\n" +
                                "6." + ((EditText)NameActivity.this.findViewById(R.id.name6)).getText().toString() + "\n" +
                                "7." + ((EditText)NameActivity.this.findViewById(R.id.name7)).getText().toString() + "\n" +
                                "8." + ((EditText)NameActivity.this.findViewById(R.id.name8)).getText().toString()
                                ,NameActivity.this);
                        break;
                    case 2:
                        MessageCenter.getInstance().SendMessage(
                                "防区名称3:\n" +
                                "9." + ((EditText)NameActivity.this.findViewById(R.id.name9)).getText().toString() + "\n" +
                                "10." + ((EditText)NameActivity.this.findViewById(R.id.name10)).getText().toString() + "\n" +
                                "11." + ((EditText)NameActivity.this.findViewById(R.id.name11)).getText().toString() + "\n" +
                                "12." + ((EditText)NameActivity.this.findViewById(R.id.name12)).getText().toString()
                                ,NameActivity.this);
                        break;
                    case 3:
                        MessageCenter.getInstance().SendMessage(
                                "防区名称4:\n" +
                                "13." + ((EditText)NameActivity.this.findViewById(R.id.name13)).getText().toString() + "\n" +
                                "14." + ((EditText)NameActivity.this.findViewById(R.id.name14)).getText().toString() + "\n" +
                                "15." + ((EditText)NameActivity.this.findViewById(R.id.name15)).getText().toString() + "\n" +
                                "16." + ((EditText)NameActivity.this.findViewById(R.id.name16)).getText().toString()
                                ,NameActivity.this);
                        break;
                }
            }
        });
    }
    public void initView()
    {
        ViewPager Content = (ViewPager)findViewById(R.id.Content);
        // Adapter over a fixed set of four page views kept for the adapter's whole life. The pager
        // attaches and detaches these same objects as the user swipes, so text typed on a page
        // survives scrolling away and back.
        class MyAdapter extends PagerAdapter {
            private LayoutInflater mInflater = LayoutInflater.from(NameActivity.this);
            /**
             * Index in this array equals pager position; getCount gives its length.
             */
            private View[] ViewList = new View[4];
            public MyAdapter()
            {
                // All four pages are inflated up front, without a parent. The array index is the
                // pager position, so page N here must hold the fields that case N of the submit
                // switch reads.
                ViewList[0] = mInflater.inflate(R.layout.name_page1_layout, null);
                ViewList[1] = mInflater.inflate(R.layout.name_page2_layout, null);
                ViewList[2] = mInflater.inflate(R.layout.name_page3_layout, null);
                ViewList[3] = mInflater.inflate(R.layout.name_page4_layout, null);
            }
            @Override
            public int getCount() {
                return ViewList.length;
            }
            /**
             * Attaches the stored view at this position and returns that view itself as the page
             * key, which is why isViewFromObject can compare by identity.
             */
            @Override
            public Object instantiateItem(View collection, int position) {
                ((ViewPager)collection).addView(ViewList[position], 0);
                return ViewList[position];
            }
            /**
             * Only detaches the view from the pager; the array keeps it, so the next
             * instantiateItem reuses it along with its typed text.
             */
            @Override
            public void destroyItem(View collection, int position, Object view) {
                ((ViewPager)collection).removeView(ViewList[position]);
            }
            /**
             * Works because instantiateItem hands back the page view itself as its key.
             */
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
             * Saves no adapter state, so restoreState has nothing to read and is left empty.
             */
            @Override
            public Parcelable saveState() { return null; }
        }

        Content.setAdapter(new MyAdapter());
        // Runs before the page-change listener is set, so no onPageSelected call comes from it.
        // pageNumber and the title rely on their starting values for page 0.
        Content.setCurrentItem(0);
        Content.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // The dots are redrawn by first giving all four page_sel and then giving the chosen
            // page's dot page_nor. Each case also sets the title and the pageNumber that submit
            // will use.
            @Override
            public void onPageSelected(int position) {
                ((ImageView)findViewById(R.id.pageControl1)).setImageResource(R.drawable.page_sel);
                ((ImageView)findViewById(R.id.pageControl2)).setImageResource(R.drawable.page_sel);
                ((ImageView)findViewById(R.id.pageControl3)).setImageResource(R.drawable.page_sel);
                ((ImageView)findViewById(R.id.pageControl4)).setImageResource(R.drawable.page_sel);
                // Positions outside 0 to 3 fall through with no change. The adapter has exactly
                // four pages, so every real selection matches a case.
                switch (position)
                {
                    case 0:
                        ((TextView)findViewById(R.id.navBarTitle)).setText(getResources().getString(R.string.Zone_name_1));
                        ((ImageView)findViewById(R.id.pageControl1)).setImageResource(R.drawable.page_nor);
                        pageNumber = 0;
                        break;
                    case 1:
                        ((TextView)findViewById(R.id.navBarTitle)).setText(getResources().getString(R.string.Zone_name_2));
                        ((ImageView)findViewById(R.id.pageControl2)).setImageResource(R.drawable.page_nor);
                        pageNumber = 1;
                        break;
                    case 2:
                        ((TextView)findViewById(R.id.navBarTitle)).setText(getResources().getString(R.string.Zone_name_3));
                        ((ImageView)findViewById(R.id.pageControl3)).setImageResource(R.drawable.page_nor);
                        pageNumber = 2;
                        break;
                    case 3:
                        ((TextView)findViewById(R.id.navBarTitle)).setText(getResources().getString(R.string.Zone_name_4));
                        ((ImageView)findViewById(R.id.pageControl4)).setImageResource(R.drawable.page_nor);
                        pageNumber = 3;
                        break;
                }
            }
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {}
            @Override
            public void onPageScrollStateChanged(int arg0) {}
        });
    }
}
