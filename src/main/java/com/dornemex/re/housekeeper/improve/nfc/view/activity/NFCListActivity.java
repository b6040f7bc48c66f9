/*
 * Hosts three NFC list fragments as swipeable pages under a tab strip. start launches it from any
 * Context, initView sets the title and a white status bar, and initListener builds the fragment
 * list, wraps it in a pager adapter and binds the tab strip to the pager.
 */
package com.dornemex.re.housekeeper.improve.nfc.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dornemex.lib.gui.SimpleActivity;
import com.dornemex.lib.view.tablayout.SlidingTabLayout;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.ActivityNfcListBinding;
import com.dornemex.re.housekeeper.improve.nfc.view.fragment.NFCEquFragment;
import com.dornemex.re.housekeeper.improve.nfc.view.fragment.NFCEquGroupFragment;
import com.dornemex.re.housekeeper.improve.nfc.view.fragment.NFCPatrolFragment;

import java.util.ArrayList;
import java.util.List;

import statusbar.StatusBarUtils;

public class NFCListActivity extends SimpleActivity<ActivityNfcListBinding> {


    private List<Fragment> mFragments;
    private SlidingTabLayout mTlNFC;
    private ViewPager mVpNFC;
    /**
     * Tab titles, read by page position, so their order must match the order in which fragments
     * are added to mFragments.
     */
    private CharSequence[] titles = {"设备","设备分组","巡更点位"};
    /**
     * Starts this screen with an explicit Intent and no extras, which is why initBundleData has
     * nothing to read.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, NFCListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initListener() {
        mTlNFC = findViewById(R.id.tl_nfc);
        mVpNFC = findViewById(R.id.vp_nfc);


        mFragments = new ArrayList<>();
        mFragments.add(NFCEquFragment.newInstance());
        mFragments.add(NFCEquGroupFragment.newInstance());
        mFragments.add(NFCPatrolFragment.newInstance());
        // Serves the prebuilt fragment instances by position. getCount comes from mFragments while
        // getPageTitle indexes titles, so adding a page means adding both a fragment and a title,
        // or a title lookup would run past the array.
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Fragment getItem(int i) {
                return mFragments.get(i);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        };
        mVpNFC.setAdapter(fragmentPagerAdapter);

        // Bound after setAdapter, so the pager already holds its three pages when the tab strip is
        // linked to it.
        mTlNFC.setViewPager(mVpNFC);
    }

    @Override
    public void initBundleData() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setTitle("NFC登记");
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public ActivityNfcListBinding createBinding() {
        return ActivityNfcListBinding.inflate(getLayoutInflater());
    }


}
