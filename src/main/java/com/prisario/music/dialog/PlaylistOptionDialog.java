/*
 * Offers rename or delete for the MusicSet passed under "set", and each choice dismisses this
 * dialog first. Rename opens a NewPlaylistDialog for the same set. Delete removes the set through
 * PlaylistManager and then tells the target fragment its id, so the target must be a
 * PlaylistFragment.
 */
package com.prisario.music.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import app.VidPlayerDownloadVideo.SnapPlayerVideoVD.R;

import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.activity.fragment.PlaylistFragment;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.db.PlaylistManager;

/**
 * 歌单操作选择框：重命名或删除
 */
public final class PlaylistOptionDialog extends BaseDialogFragment implements OnClickListener{

	private MusicSet playlist;
	
	public static PlaylistOptionDialog newInstance(MusicSet musicSet){
		PlaylistOptionDialog playlistOptionDialog = new PlaylistOptionDialog();
		if(musicSet != null){
			Bundle bundle = new Bundle();
			bundle.putSerializable("set", musicSet);
			playlistOptionDialog.setArguments(bundle);
		}
		return playlistOptionDialog;
	}
	
	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		if (getArguments() != null) {
			playlist = (MusicSet) getArguments().getSerializable("set");
		}
		final View view = layoutInflater.inflate(R.layout.dialog_playlist_opration, null);
		View renameView = view.findViewById(R.id.playlist_opration_rename);
		View deleteView = view.findViewById(R.id.playlist_opration_delete);
		renameView.setOnClickListener(this);
		deleteView.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.playlist_opration_rename:
			dismiss();
			// The rename dialog gets the same set, so it opens in rename mode with the current
			// name filled in.
			NewPlaylistDialog.newInstance(playlist).showFor(getTargetFragment());
			break;
		case R.id.playlist_opration_delete:
			// The set object is still held after deletion, so its id can still be sent to the
			// list.
			dismiss();
			//删除数据库歌单
			PlaylistManager.getInstance().deletePlaylist(playlist);
			//通知列表页面更新
			((PlaylistFragment)getTargetFragment()).onPlaylistChanged(playlist.getId());
			break;
		}
	}
	
}
