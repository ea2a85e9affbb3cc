/*
 * Asks for a playlist name and either creates a new playlist or renames the MusicSet passed under
 * "set". On OK the text is trimmed and rejected with a toast if it is empty or equals an existing
 * playlist name from PlaylistManager. Otherwise it is saved, the target fragment is told the
 * playlist id, and the dialog closes. Which callback runs depends on the target's type:
 * PlaylistSelectDialog gets onPlaylistSaved, PlaylistFragment gets onPlaylistChanged, and
 * PlaylistOptionDialog gets nothing.
 */
package com.prisario.music.dialog;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.VidPlayerDownloadVideo.SnapPlayerVideoVD.R;

import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.activity.fragment.PlaylistFragment;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.db.PlaylistManager;

import java.util.List;

public final class NewPlaylistDialog extends BaseDialogFragment implements OnClickListener {
	/**
	 * Null in create mode until OK succeeds; it then holds the set that createPlaylist returned,
	 * whose id is sent to the target.
	 */
	private MusicSet playlist;
	private EditText nameEdit;

	/**
	 * Creates the dialog; a non-null set opens it for renaming that set.
	 */
	public static NewPlaylistDialog newInstance(MusicSet musicSet) {
		NewPlaylistDialog playlistDialog = new NewPlaylistDialog();
		// Without a set no arguments are attached, so getArguments() returns null and the dialog runs in
		// create mode.
		if (musicSet != null) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("set", musicSet);
			playlistDialog.setArguments(bundle);
		} 
		return playlistDialog;
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		if (getArguments() != null) {
			playlist = (MusicSet) getArguments().getSerializable("set");
		}
		final View view = layoutInflater.inflate(R.layout.dialog_new_playlist, null);
		view.findViewById(R.id.dialog_button_ok).setOnClickListener(this);
		view.findViewById(R.id.dialog_button_cancel).setOnClickListener(this);
		nameEdit = (EditText) view.findViewById(R.id.new_playlist_edittext);
		if (playlist != null) {
			((TextView) view.findViewById(R.id.new_playlist_title)).setText(R.string.list_rename);
			nameEdit.setText(playlist.getName());
			// Puts the cursor after the prefilled name so the user can edit it straight away.
			nameEdit.setSelection(playlist.getName().length());
		}
		return view;
	}

	@Override
	public final void onClick(final View v) {
		switch (v.getId()) {
			case R.id.dialog_button_ok:
			    // Trimming makes whitespace-only input count as empty, and makes " Rock " clash
			    // with an existing "Rock".
			    String str = nameEdit.getText().toString().trim();
				if (str.isEmpty()) {
					Toast.makeText(getActivity(), R.string.equize_edit_input_error, Toast.LENGTH_SHORT).show();
					break;
				}

				boolean nameTaken = false;
				List<MusicSet> list = PlaylistManager.getInstance().getPlaylists(false);
				int i = 0;
				// Linear scan for an exact, case-sensitive name match; an empty list leaves nameTaken
				// false.
				do {
					if (i >= list.size()) {
						break;
					}
					if (list.get(i).getName().equals(str)) {
						nameTaken = true;
						break;
					}
					i++;
				} while (true);

				// Both error paths break out of the switch before the dismiss case, so the dialog
				// stays open for another try.
				if (nameTaken) {
					Toast.makeText(getActivity(), R.string.create_playlist_failed, Toast.LENGTH_SHORT).show();
					break;
				}
				if (playlist != null) {
					playlist.setName(str);
					//记得更新歌单
					PlaylistManager.getInstance().updatePlaylist(playlist);
				} else {
                    //新建歌单
					playlist = PlaylistManager.getInstance().createPlaylist(str);
				}
				Log.i("DialogNewPlayList", "createlist: set = " + playlist.toString());
				Fragment fragment = getTargetFragment();
				// An instanceof chain dispatches the saved id; a PlaylistOptionDialog target
				// matches the empty branch and is deliberately skipped.
				if (fragment instanceof PlaylistSelectDialog) {
					((PlaylistSelectDialog) fragment).onPlaylistSaved(this.playlist.getId());
				} else if (fragment instanceof PlaylistOptionDialog); else if (fragment instanceof PlaylistFragment) {
					((PlaylistFragment) fragment).onPlaylistChanged(this.playlist.getId());
				}
			// A successful OK has no break and falls through to here, so saving and cancelling
			// both end in dismiss.
			case R.id.dialog_button_cancel:
				dismiss();
				break;
			default:
				break;
		}
	}

}
