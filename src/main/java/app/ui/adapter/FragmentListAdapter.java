package app.ui.adapter;

import androidx.fragment.app.Fragment;

import b.m.a.j;
import b.m.a.r;

import java.util.ArrayList;
import java.util.List;

/**
 * Callers fill the public fragment list after construction; until they do, c() returns zero.
 */
public class FragmentListAdapter extends r {

    public final List<Fragment> fragments = new ArrayList<>();


    public FragmentListAdapter(j fm) {
        super(fm);
    }

    @Override
    public int c() {
        return fragments.size();
    }

}
