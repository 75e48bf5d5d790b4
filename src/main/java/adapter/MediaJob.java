package adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager with one page per item: the subclass makes the page's fragment from the item
 * (createItem); setItems replaces the items and redraws the pages.
 */
public abstract class MediaJob<T> extends FragmentStatePagerAdapter {
    public List<T> items = new ArrayList<>();

    public MediaJob(@NonNull FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setItems(List<T> items) {
        this.items = items == null ? new ArrayList<T>() : items;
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

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
