/*
 * Shows local media in a four-column grid with a header frame, and relays the grid adapter's
 * selection callbacks to a GalleryImageSelectedListener, which also answers selection-limit and
 * index queries. initViews builds the grid and its adapter during construction; setGalleryType
 * then attaches a type-specific media adapter. setLocalMediaList copies the caller's items into
 * this view's own list, and that list is sent along with each checked item. The nested interface
 * is the listener contract that the group view also uses.
 */
package com.dalveren.sz.mediasdk.ui.view.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.sz.mediasdk.config.SSZMediaGalleryType;
import com.dalveren.sz.mediasdk.mediautils.ScreenUtils;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaPicasso;
import com.squareup.picasso.Picasso;

import video.media.DisplayUtils;

import app.picker.BaseMediaAdapter;
import app.picker.MediaPickPictureAdapter;
import app.picker.MediaPickSelectAdapter;
import app.picker.SelectionListener;

import gallery.GalleryFrame;
import gallery.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import media.MediaItem;

import res.LayoutIds;
import res.ViewIds;

public class MediaPickGalleryView extends FrameLayout implements SelectionListener {
	
	public MediaPickScrollRecycleView recyclerView;
	public MediaPickSelectorPictureAdapter adapter;
	
	public View rootView;
	
	public GalleryImageSelectedListener listener;
	public int galleryType;
	
	public ArrayList<MediaItem> localMediaList = new ArrayList<>();
	
	public MediaPickGalleryView(@NonNull Context context) {
		this(context, null);
	}
	
	public MediaPickGalleryView(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public MediaPickGalleryView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}
	
	@Override
	public boolean isPathSelected(String path) {
		if (listener != null) {
			return listener.checkTemplateId(path);
		}
		return false;
	}
	
	@Override
	public int getSelectIndex(String path) {
		if (listener != null) {
			return listener.getTemplateIndex(path);
		}
		return -1;
	}
	
	@Override
	public void onSelect(MediaItem item, int position) {
		if (listener != null) {
			// Passes this view's own copy of the media, not the list the caller supplied.
			listener.onMediaChecked(position, item, localMediaList);
		}
	}
	
	@Override
	public void onDeselect(MediaItem item, int position) {
		if (listener != null) {
			listener.onMediaUnchecked(position, item);
		}
	}
	
	@Override
	public boolean canSelect(MediaItem item) {
		if (listener != null) {
			return listener.canSelectMedia(item);
		}
		return false;
	}
	
	@Override
	public void onAdd(MediaItem item, int position) {
		if (listener != null) {
			listener.onMediaPreview(position, item);
		}
	}
	
	public final BaseMediaAdapter<MediaPickSelectorPictureAdapter.SelectorPictureViewHolder, MediaPickSelectorPictureAdapter> createGalleryLoader() {
		BaseMediaAdapter<MediaPickSelectorPictureAdapter.SelectorPictureViewHolder, MediaPickSelectorPictureAdapter> claimProofPhotoLoader = null;
		// Type 1 creates a MediaPickSelectAdapter and type 0 a MediaPickPictureAdapter, and this
		// view becomes its selection listener.
		if (1 == galleryType) {
			claimProofPhotoLoader = new MediaPickSelectAdapter(getContext());
		} else if (galleryType == 0) {
			claimProofPhotoLoader = new MediaPickPictureAdapter(getContext());
		}
		claimProofPhotoLoader.setListener(this);
		return claimProofPhotoLoader;
	}
	
	public final void initViews() {
		rootView = LayoutInflater.from(getContext()).inflate(LayoutIds.media_sdk_layout_gallery,
				this, true);
		recyclerView = rootView.findViewById(ViewIds.rv_gallery);
		// The decoration and the layout manager both use 4 columns, so they have to change
		// together; the spacing is 1.2 dp converted to pixels.
		recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, ScreenUtils.dip2px(getContext(), 1.2F), false));
		recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				Picasso picasso = SSZMediaPicasso.with(getContext());
				// Picasso loads tagged media_sdk_photo_tag are paused while the grid is being
				// dragged or flung, and resume once it is idle.
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					picasso.resumeTag("media_sdk_photo_tag");
				} else {
					picasso.pauseTag("media_sdk_photo_tag");
				}
			}
		});
		FrameLayout header = new GalleryFrame(getContext());
		// The header fills the width and is 128 dp tall.
		header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(getContext(), 128.0F)));
		recyclerView.addHeaderView(header);
		
		adapter = new MediaPickSelectorPictureAdapter(getContext(), null);
		recyclerView.setAdapter(adapter);
	}
	
	public void setGalleryType(@SSZMediaGalleryType int type) {
		this.galleryType = type;
		if (adapter != null) {
			adapter.attachListener(createGalleryLoader());
		}
	}
	
	public void setGalleryImageSelectedListener(GalleryImageSelectedListener listener) {
		this.listener = listener;
	}
	
	public void setJobId(String jobId) {
		if (adapter != null) {
			adapter.selectPath(jobId);
		}
	}
	
	public void setLocalMediaList(ArrayList<MediaItem> list) {
		if (list != null) {
			// Clears and refills the existing list, so this view keeps its own instance and later
			// changes to the caller's list do not show up here.
			localMediaList.clear();
			localMediaList.addAll(list);
			adapter.setMediaList(localMediaList);
		}
	}
	
	public ArrayList<MediaItem> getLocalMediaArrayList() {
		return localMediaList;
	}
	
	public void setVideoMaxDuration(long duration) {
		adapter.setMaxDuration(duration);
	}
	
	public void setVideoMinDuration(long duration) {
		adapter.setMinDuration(duration);
	}
	
	public void setMaxSelectNum(int maxSelectNum) {
		adapter.setSelectMode(maxSelectNum);
	}
	
	@Override
	public int getMaxSelectNum() {
		if (listener != null) {
			return listener.getMaxSelectNum();
		}
		return 0;
	}
	
	@Override
	public int getTotalSelectCount() {
		if (listener != null) {
			return listener.getTotalSelectCount();
		}
		return 0;
	}
	
	public void setMode(int tabType) {
		// Tab type 3 removes the header before the adapter gets the type; other types leave the
		// header in place.
		if (tabType == 3) {
			recyclerView.setHeaderView(null);
		}
		adapter.setSelectedPosition(tabType);
	}
	
	public void scrollToTop() {
		if (recyclerView != null) {
			recyclerView.scrollToPosition(0);
		}
	}
	
	public void setVideoMaxSize(int maxSize) {
		adapter.setMaxCount(maxSize);
	}
	
	public void setSelectedMedia(List<MediaItem> items) {
		adapter.setItems(items);
	}
	
	/**
	 * Host-side contract: both gallery views send selection queries and events through it.
	 */
	public interface GalleryImageSelectedListener {
		/**
		 * Both views call this with a media path, even though the parameter is named templateId.
		 */
		boolean checkTemplateId(String templateId);
		
		int getTemplateIndex(String templateId);
		
		boolean canSelectMedia(MediaItem item);
		
		void onMediaChecked(int position, MediaItem item, List<MediaItem> items);
		
		void onMediaUnchecked(int position, MediaItem item);
		
		void onMediaPreview(int position, MediaItem item);
		
		long getGalleryViewMaxDuration();
		
		long getGalleryViewMinDuration();
		
		String getTemplateId();
		
		int getMaxSelectNum();
		
		int getTotalSelectCount();
	}
	
}
