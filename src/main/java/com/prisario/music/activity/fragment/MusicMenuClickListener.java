/*
 * Keeps the adapter, the row's anchor view and its track. On click it hands them, with the
 * adapter's fragment and that fragment's listView, to SearchFragment.showPopupMenu.
 */
package com.prisario.music.activity.fragment;

import android.view.View;

import com.prisario.music.entity.Music;

/** Opens the track popup beside a search result's menu button. */
final class MusicMenuClickListener implements View.OnClickListener {
	private final SearchAdapter adapter;
	private final View anchor;
	private final Music music;

	MusicMenuClickListener(SearchAdapter adapter, View anchor, Music music) {
		this.adapter = adapter;
		this.anchor = anchor;
		this.music = music;
	}

	@Override
	public void onClick(View v) {
		SearchFragment.showPopupMenu(adapter.fragment, anchor, adapter.fragment.listView, music);
	}
}
