/*
 * Feeds the search fragment's current matches to a ListView. The adapter reads
 * fragment.resultMusic live, so each rebuild of that list followed by notifyDataSetChanged shows
 * up in the rows. Each row shows album art, the title, the artist and a menu button.
 */
package com.prisario.music.activity.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.VidPlayerDownloadVideo.SnapPlayerVideoVD.R;
import com.prisario.music.entity.Music;
import com.prisario.music.model.image.ImageLoader;

final class SearchAdapter extends BaseAdapter {
	SearchAdapter(SearchFragment paramSearchFragment) {
		fragment = paramSearchFragment;
	}

	/**
	 * Positions index straight into resultMusic, so they are only valid until that list is
	 * rebuilt.
	 */
	public final Music getMusic(int paramInt) {
		return (Music) fragment.resultMusic.get(paramInt);
	}

	/**
	 * Gives 0 rows while resultMusic is null.
	 */
	public final int getCount() {
		if (fragment.resultMusic != null)
			return fragment.resultMusic.size();
		return 0;
	}

	public final Object getItem(int paramInt) {
		return getMusic(paramInt);
	}

	public final long getItemId(int paramInt) {
		return paramInt;
	}
	SearchFragment fragment;
	public final View getView(int paramInt, View paramView,
			ViewGroup paramViewGroup) {
		MusicViewHolder localHolder;
		// A recycled row reuses the holder stored on its tag, so the child views are looked up
		// only once per inflated row.
		if (paramView == null) {
			paramView = fragment.inflater.inflate(
					R.layout.main_fragment_localmusic_list_item, null);
			localHolder = new MusicViewHolder(this);
			localHolder.image = ((ImageView) paramView
					.findViewById(R.id.music_item_image));
			localHolder.menu = paramView.findViewById(R.id.music_item_menu);
			localHolder.title = ((TextView) paramView
					.findViewById(R.id.music_item_title));
			localHolder.extra = ((TextView) paramView
					.findViewById(R.id.music_item_extra));
			paramView.setTag(localHolder);
		} else {
			localHolder = (MusicViewHolder) paramView.getTag();
		}
		// Falls back to the default album drawable when no art loads.
		Music localMusic = getMusic(paramInt);
		ImageLoader.getInstance().loadImage(localHolder.image, localMusic.getAlbumId(),
				R.drawable.default_album_identify, true);
		localHolder.title.setText(localMusic.getTitle());
		localHolder.extra.setText(localMusic.getArtist());
		// A new listener is set on each bind, so a reused row's menu acts on its current track.
		localHolder.menu.setOnClickListener(new MusicMenuClickListener(this, localHolder.menu,
				localMusic));
		// The menu is hidden in select mode and never made visible again.
		if (fragment.isSelectMode())
			localHolder.menu.setVisibility(View.GONE);
		return paramView;
	}
}
