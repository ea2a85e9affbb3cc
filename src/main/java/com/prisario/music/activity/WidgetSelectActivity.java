package com.prisario.music.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.prisario.music.activity.fragment.PlaylistFragment;
import com.prisario.music.activity.fragment.SearchFragment;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.service.MusicPlayService;

/**
 * Lets the home screen widget choose what to play: the playlists, or with the extra "search" the
 * local music search, both in select mode. The choice plays and the activity closes.
 */
public final class WidgetSelectActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After recreation the fragment manager has already restored the fragment.
		if (savedInstanceState != null)
			return;
		Fragment fragment = getIntent().getBooleanExtra("search", false) ? new SearchFragment() : new PlaylistFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("requestCode", 1);
		// A launch without the extra counts as not from the widget.
		bundle.putBoolean("isFromWidget", getIntent().getBooleanExtra("isFromWidget", false));
		fragment.setArguments(bundle);
		getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
	}

	public void selectMusicSet(MusicSet set) {
		// A null track makes PlayManager start with the set's first track.
		MusicPlayService.playMusic(this, set, null);
		finish();
	}

	public void selectMusic(Music music) {
		// Id -1 is local music in PlaylistManager's id scheme, so the queue holds every track and
		// starts at the one picked.
		MusicPlayService.playMusic(this, new MusicSet(-1), music);
		finish();
	}

	/** Goes back a screen, closing when none is left. */
	public void navigateBack() {
		onBackPressed();
	}
}
