/*
 * Keeps the adapter and one row's playlist. On click it shows a PlaylistOptionDialog for that
 * playlist, targeted at the adapter's fragment, which receives the result.
 */
package com.prisario.music.activity.fragment;

import android.view.View;

import com.prisario.music.dialog.PlaylistOptionDialog;
import com.prisario.music.entity.MusicSet;

/** Opens the rename and delete options for a playlist row. */
final class PlaylistMenuClickListener implements View.OnClickListener {
	private final PlaylistAdapter adapter;
	private final MusicSet playlist;

	PlaylistMenuClickListener(PlaylistAdapter adapter, MusicSet playlist) {
		this.adapter = adapter;
		this.playlist = playlist;
	}

	@Override
	public void onClick(View v) {
		PlaylistOptionDialog.newInstance(playlist).showFor(adapter.fragment);
	}
}
