package com.pellavio.delivery.presentation.ui.instruction;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import vn.foody.delivery.R;

/** The introduction's pages: page i shows images[i], titles[i] and descriptions[i]. */
public final class InstructionAdapter extends PagerAdapter {

    public final int[] images;
    public final int[] titles;
    public final int[] descriptions;

    public InstructionAdapter(int[] images, int[] titles, int[] descriptions) {
        this.images = images;
        this.titles = titles;
        this.descriptions = descriptions;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(container.getContext()).inflate(R.layout.fd_item_instruction_page, container, false);
        ((ImageView) page.findViewById(R.id.iv_image)).setImageResource(images[position]);
        ((TextView) page.findViewById(R.id.tv_title)).setText(titles[position]);
        ((TextView) page.findViewById(R.id.tv_description)).setText(descriptions[position]);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object page) {
        container.removeView((View) page);
    }

    @Override
    public boolean isViewFromObject(View view, Object page) {
        return view == page;
    }
}
