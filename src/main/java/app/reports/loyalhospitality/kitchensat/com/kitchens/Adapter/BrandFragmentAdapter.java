/*
 * Supplies the pages of a tabbed pager. Each position gets a new BrandFragment, and the page count
 * is the tab count passed to the constructor.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.BrandFragment;

public class BrandFragmentAdapter extends FragmentPagerAdapter {

    private Context myContext;
    int totalTabs;

    public BrandFragmentAdapter(Context context, FragmentManager fm, int totalTabs) {
        super(fm);
        myContext = context;
        this.totalTabs = totalTabs;
    }
    // this is for fragment tabs
    @Override
    public Fragment getItem(int position) {
        // No arguments depend on position, so every page starts as an identical BrandFragment.
        return new BrandFragment();
    }
    // this counts total number of tabs
    @Override
    public int getCount() {
        return totalTabs;
    }
}
