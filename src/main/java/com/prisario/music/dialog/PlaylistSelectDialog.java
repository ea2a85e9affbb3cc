/*
 * Builds a list whose first row is "new playlist", followed by the playlists in stored order. Row
 * positions are therefore one higher than indexes into playlists. Both ways of choosing end in
 * onPlaylistSaved, which adds the track and closes this dialog.
 */
package com.prisario.music.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.VidPlayerDownloadVideo.SnapPlayerVideoVD.R;

import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.db.PlaylistManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds the "music" argument to the playlist tapped, Favourites included; the first row makes a new
 * playlist through NewPlaylistDialog, which reports it back by onPlaylistSaved.
 */
public final class PlaylistSelectDialog extends BaseDialogFragment implements OnItemClickListener {
	private Music music;
	private List<MusicSet> playlists;

	public static PlaylistSelectDialog newInstance(Music music) {
		PlaylistSelectDialog dialog = new PlaylistSelectDialog();
		Bundle bundle = new Bundle();
		bundle.putSerializable("music", music);
		dialog.setArguments(bundle);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		music = (Music) getArguments().getSerializable("music");
		// Passing true includes Favourites (id 1). The list is read once here, so the rows stay
		// matched to it while the dialog is open.
		playlists = PlaylistManager.getInstance().getPlaylists(true);
		List<String> names = new ArrayList<String>();
		names.add(getString(R.string.new_playlist));
		for (MusicSet set : playlists)
			names.add(set.getName());
		ListView listView = new ListView(getActivity());
		listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names));
		listView.setOnItemClickListener(this);
		return listView;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// Position 0 opens NewPlaylistDialog targeted at this dialog. Position 2 maps to
		// playlists.get(1).
		if (position == 0)
			NewPlaylistDialog.newInstance(null).showFor(this);
		else
			onPlaylistSaved(playlists.get(position - 1).getId());
	}

	/**
	 * A track already in the chosen list is ignored by addMusic's unique key, so the dialog still
	 * closes and no duplicate is added.
	 */
	public void onPlaylistSaved(int playlistId) {
		PlaylistManager.getInstance().addMusic(playlistId, music);
		dismiss();
	}
}
