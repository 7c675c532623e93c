package app.ui.adapter;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Callers fill the public fragment list after construction; until they do, getCount() returns zero.
 */
public class FragmentListAdapter extends FragmentPagerAdapter {

    public final List<Fragment> fragments = new ArrayList<>();


    public FragmentListAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

}
