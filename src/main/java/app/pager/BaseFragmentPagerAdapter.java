package app.pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager of one fragment per data item; subclasses make the fragment for an item.
 */
public abstract class BaseFragmentPagerAdapter<T> extends FragmentPagerAdapter {
    public final List<T> dataList = new ArrayList<>();

    public BaseFragmentPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    public abstract Fragment createFragment(T item, int position);

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return createFragment(dataList.get(position), position);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    public List<T> getDataList() {
        return dataList;
    }

    public void setDataList(List<T> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        dataList.clear();
        notifyDataSetChanged();
    }
}
