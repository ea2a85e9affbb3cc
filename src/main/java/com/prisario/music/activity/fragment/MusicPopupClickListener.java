/*
 * Acts on one tap in a track's popup. The popup is closed first, then the tapped view's id picks
 * one action: open the playlist picker, set the ringtone, delete, show details or share. Any other
 * id only closes the popup.
 */
package com.prisario.music.activity.fragment;

import android.content.ContentUris;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;

import app.VidPlayerDownloadVideo.SnapPlayerVideoVD.R;
import com.prisario.music.dialog.MusicDetailDialog;
import com.prisario.music.dialog.PlaylistSelectDialog;
import com.prisario.music.entity.Music;
import com.prisario.music.model.db.PlaylistManager;

/**
 * Does one item of a search result's popup; the remove items are hidden there and do nothing.
 */
final class MusicPopupClickListener implements View.OnClickListener {
	private final SearchFragment fragment;
	private final PopupWindow window;
	private final Music music;

	MusicPopupClickListener(SearchFragment fragment, PopupWindow window, Music music) {
		this.fragment = fragment;
		this.window = window;
		this.music = music;
	}

	@Override
	public void onClick(View v) {
		window.dismiss();
		// The content URI is built from the media store id. Both the ringtone and the share
		// actions use it, so it is made once before the switch.
		Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, music.getId());
		switch (v.getId()) {
		case R.id.spinner_add_list:
			PlaylistSelectDialog.newInstance(music).showFor(fragment);
			break;
		case R.id.spinner_add_ring:
			// This sets the system default ringtone to this track, then confirms it with a toast.
			RingtoneManager.setActualDefaultRingtoneUri(fragment.getActivity(), RingtoneManager.TYPE_RINGTONE, uri);
			fragment.showToast(R.string.ring_success);
			break;
		case R.id.spinner_music_delete:
			// This removes the file, its media store row and its playlist links. Passing null then
			// tells the fragment to refresh without handing it a new list.
			PlaylistManager.getInstance().deleteMusic(music);
			fragment.onMusicListChanged(null);
			break;
		case R.id.spinner_music_info:
			MusicDetailDialog.newInstance(music).showFor(fragment);
			break;
		case R.id.spinner_music_share:
			Intent intent = new Intent(Intent.ACTION_SEND).setType("audio/*").putExtra(Intent.EXTRA_STREAM, uri);
			fragment.startActivity(Intent.createChooser(intent, null));
			break;
		}
	}
}
