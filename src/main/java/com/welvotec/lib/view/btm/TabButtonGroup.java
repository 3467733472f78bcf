package com.welvotec.lib.view.btm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * Bottom tab bar: its child views are the tabs. Tapping tab i shows page i, and the tab of the
 * shown page is the selected one.
 */
public class TabButtonGroup extends LinearLayout implements View.OnClickListener {
    private ViewPager mViewPager;

    public TabButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(this);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(viewPager.getCurrentItem());
    }

    @Override
    public void onClick(View v) {
        mViewPager.setCurrentItem(indexOfChild(v), false);
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }
}
