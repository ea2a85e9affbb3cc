package com.prisario.music.activity.base;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.prisario.music.entity.Music;

import java.util.ArrayList;

/**
 * Keeps the hosting activity and gives the screens their hooks: refreshData() runs on every resume.
 */
public abstract class BaseFragment extends Fragment {
	protected FragmentActivity activity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host has to be a FragmentActivity, or this cast throws.
		this.activity = (FragmentActivity) activity;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every return to the screen reloads it, including coming back from a popped screen.
		refreshData();
	}

	/** Called when the service starts a track. */
	public void onPlaylistChanged(Music music) {
	}

	/** Called when tracks were deleted or edited. */
	public void onMusicListChanged(ArrayList list) {
	}

	/**
	 * Does nothing by default. Screens override it to reload their data.
	 */
	public void refreshData() {
	}
}
