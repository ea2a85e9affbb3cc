/*
 * Shows a read-only summary of one Music: onCreateView reads it back from the "music" argument
 * that newInstance stored and fills six text views, with duration and size formatted by
 * FormatUtil. Both buttons close the dialog. OK also opens a MusicEditDialog for the same Music,
 * so a target fragment must be set before OK is pressed.
 */
package com.prisario.music.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import app.VidPlayerDownloadVideo.SnapPlayerVideoVD.R;

import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.entity.Music;
import com.prisario.music.util.FormatUtil;

public final class MusicDetailDialog extends BaseDialogFragment
	implements OnClickListener
{
	private Music music;

	
	/**
	 * The Music travels in the fragment arguments rather than a field, so onCreateView can read it
	 * from there when it builds the view.
	 */
	public static MusicDetailDialog newInstance(final Music music)
	{
		final MusicDetailDialog musicDetailDialog = new MusicDetailDialog();
		final Bundle bundle = new Bundle();
		bundle.putSerializable("music", music);
		musicDetailDialog.setArguments(bundle);
		return musicDetailDialog;
	}

	//显示歌曲信息
	@Override
	public final View onCreateView(final LayoutInflater layoutInflater,
			final ViewGroup viewGroup, final Bundle bundle) {
		if (getArguments() != null) {
			music = ((Music) getArguments().getSerializable("music"));
		}
		// Needs arguments holding a Music; otherwise music stays null and the first getter call
		// below throws.
		final View view = layoutInflater.inflate(R.layout.dialog_music_detail, null);
		((TextView) view.findViewById(R.id.tv_music_detail_name)).setText(music.getTitle());
		((TextView) view.findViewById(R.id.tv_music_detail_album)).setText(music.getAlbum());
		((TextView) view.findViewById(R.id.tv_music_detail_artist)).setText(music.getArtist());
		((TextView) view.findViewById(R.id.tv_music_detail_duration)).setText(FormatUtil.formatDuration(music.getDuration()));
		((TextView) view.findViewById(R.id.tv_music_detail_size)).setText(FormatUtil.formatSize(music.getSize()));
		((TextView) view.findViewById(R.id.tv_music_detail_path)).setText(music.getPath());
		view.findViewById(R.id.dialog_button_ok).setOnClickListener(this);
		view.findViewById(R.id.dialog_button_cancel).setOnClickListener(this);
		return view;
	}

	@Override
	public final void onClick(View v) {
		// Dismisses for either button; only OK goes on to open the editor.
		dismiss();
		if(v.getId() == R.id.dialog_button_ok){
			MusicEditDialog editDialog = new MusicEditDialog();
			Bundle args = new Bundle();
			args.putSerializable("music", music);
			editDialog.setArguments(args);
			// Shown through the target's fragment manager, not through this dialog, so it does not depend on this dialog
			// staying open.
			editDialog.show(getTargetFragment().getFragmentManager(), null);
		}
	}
}
