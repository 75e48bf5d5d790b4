/*
 * Supplies a ViewPager with a list of fragments and a parallel array of tab titles, both read by
 * position. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the selected page's fragment is
 * resumed, and the others stay at most started.
 */
package music.list;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class MusicPagerAdapter extends FragmentPagerAdapter {

    public ArrayList<Fragment> fragments;
    public String[] titles;

    public MusicPagerAdapter(@NonNull FragmentManager fm,
        ArrayList<Fragment> fragments,
        String[] titles) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs at least as many entries as fragments, or this throws for the extra pages.
        return titles[position];
    }
}
