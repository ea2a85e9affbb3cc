/*
 * Fills three fields with the track's current title, artist and album. On OK it writes the trimmed
 * text back through PlaylistManager.updateMusic, and either button closes the dialog. The Music
 * object is not changed, so anyone holding it keeps the old values until the media store is read
 * again.
 */
package com.prisario.music.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;

import app.VidPlayerDownloadVideo.SnapPlayerVideoVD.R;

import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.entity.Music;
import com.prisario.music.model.db.PlaylistManager;

/**
 * Edits the title, artist and album of the "music" argument and saves them to the media store.
 */
public final class MusicEditDialog extends BaseDialogFragment implements OnClickListener {
	private Music music;
	private EditText titleEdit;
	private EditText artistEdit;
	private EditText albumEdit;

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		// The "music" argument must be set before the dialog is shown, or this cast gets null and
		// the next setText calls fail.
		music = (Music) getArguments().getSerializable("music");
		View view = layoutInflater.inflate(R.layout.dialog_music_edit, null);
		titleEdit = (EditText) view.findViewById(R.id.edit_music_title);
		artistEdit = (EditText) view.findViewById(R.id.edit_music_artist);
		albumEdit = (EditText) view.findViewById(R.id.edit_music_album);
		titleEdit.setText(music.getTitle());
		artistEdit.setText(music.getArtist());
		albumEdit.setText(music.getAlbum());
		view.findViewById(R.id.dialog_button_ok).setOnClickListener(this);
		view.findViewById(R.id.dialog_button_cancel).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		// Only OK saves. Trimming stores "  Song " as "Song", and a blank field is saved as an
		// empty string.
		if (v.getId() == R.id.dialog_button_ok)
			PlaylistManager.getInstance().updateMusic(music, titleEdit.getText().toString().trim(),
					artistEdit.getText().toString().trim(), albumEdit.getText().toString().trim());
		dismiss();
	}
}
