/*
 * Binds the fragment's playlist list to draggable rows. Each row shows the album art, the name,
 * the track count with a label, and a menu button. The adapter keeps no data of its own: it reads
 * fragment.playlists on every call, so whatever list the fragment holds right now is what the rows
 * show.
 */
package com.prisario.music.activity.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.VidPlayerDownloadVideo.SnapPlayerVideoVD.R;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.image.ImageLoader;

final class PlaylistAdapter extends BaseAdapter {
	PlaylistAdapter(PlaylistFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * The list is raw, so each element is cast to MusicSet. An index past the end throws.
	 */
	public final MusicSet getPlaylist(int paramInt) {
		return (MusicSet) fragment.playlists.get(paramInt);
	}

	/**
	 * Returns 0 while the fragment has not loaded its playlists yet.
	 */
	public final int getCount() {
		if (fragment.playlists != null)
			return fragment.playlists.size();
		return 0;
	}

	public final Object getItem(int paramInt) {
		return getPlaylist(paramInt);
	}

	/**
	 * The id is only the position, so it changes when a drop reorders the rows.
	 */
	public final long getItemId(int paramInt) {
		return paramInt;
	}
	
	PlaylistFragment fragment;

	public final View getView(int paramInt, View paramView,
			ViewGroup paramViewGroup) {
		PlaylistViewHolder localHolder;
		// A new row is inflated once and its child views are kept in a holder on the tag. Recycled
		// rows reuse that holder instead of looking the views up again.
		if (paramView == null) {
			paramView = fragment.inflater.inflate(
					R.layout.main_fragment_playlist_drag_item, null);
			localHolder = new PlaylistViewHolder(this);
			localHolder.image = (ImageView) paramView.findViewById(R.id.music_item_image);
			localHolder.menu = paramView.findViewById(R.id.music_item_menu);
			localHolder.title = (TextView) paramView.findViewById(R.id.music_item_title);
			localHolder.extra = (TextView) paramView.findViewById(R.id.music_item_extra);
			paramView.setTag(localHolder);
		} else {
			localHolder = (PlaylistViewHolder) paramView.getTag();
		}
		MusicSet localMusicSet = getPlaylist(paramInt);
		ImageLoader.getInstance().loadImage(localHolder.image, localMusicSet.getAlbumId(),
				R.drawable.main_list_simple, true);
		localHolder.title.setText(localMusicSet.getName());
		// The count is joined to allMusicTitle, which starts with a space, so 12 tracks read as
		// "12" followed by that label.
		localHolder.extra.setText(localMusicSet.getMusicCount()
				+ fragment.allMusicTitle);
		// A new listener is set on every bind, so a recycled row's menu acts on the set now shown
		// in it.
		localHolder.menu.setOnClickListener(new PlaylistMenuClickListener(this, localMusicSet));
		// The row menu is hidden in select mode. The menu is never set back to
		// visible, which is harmless because the mode is fixed for the fragment's life.
		if (fragment.isSelectMode())
			localHolder.menu.setVisibility(View.GONE);
		return paramView;
	}
}
