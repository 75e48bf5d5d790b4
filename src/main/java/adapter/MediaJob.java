package adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/** A pager of one fragment an item: setItems gives the items, createItem the page of one. */
public abstract class MediaJob<T> extends FragmentStatePagerAdapter {
    public final List<T> items = new ArrayList<>();

    public MediaJob(@NonNull FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setItems(List<T> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public abstract Fragment createItem(T data, int position);

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return createItem(items.get(position), position);
    }

    @Override
    public int getCount() {
        return items.size();
    }
}
