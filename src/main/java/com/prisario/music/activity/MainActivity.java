/*
 * Runs the player's main screen. It fills the title bar, wires the search and sleep buttons, and
 * on a fresh start puts PlaylistFragment in main_container. A local receiver for
 * PlayManager.ACTION_MUSIC_STARTED passes the queue's current track to whatever fragment is in
 * that container. Search mode hides the title, shows the edit box and pushes a SearchFragment on
 * the back stack. Back or closeSearch undoes all three together. The receiver is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.prisario.music.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import app.VidPlayerDownloadVideo.SnapPlayerVideoVD.R;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.activity.fragment.PlaylistFragment;
import com.prisario.music.activity.fragment.SearchFragment;
import com.prisario.music.activity.fragment.SleepTimerFragment;
import com.prisario.music.service.PlayManager;
import com.prisario.music.view.CustomEditText;

/**
 * The player's screen: a title bar with search and sleep timer above the shown fragment, which
 * starts on the playlists and hears of every track that starts.
 */
public final class MainActivity extends FragmentActivity implements View.OnClickListener {
	private View titleView;
	private CustomEditText searchEditText;

	/**
	 * The fragment in main_container is cast to BaseFragment, so every fragment shown there must
	 * extend it. The current track is read from the shared PlayManager rather than from the
	 * intent.
	 */
	private final BroadcastReceiver musicStartedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			((BaseFragment) getSupportFragmentManager().findFragmentById(R.id.main_container))
					.onPlaylistChanged(((MyApplication) getApplication()).playManager.getPlayQueue().getCurrentMusic());
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		titleView = findViewById(R.id.main_title);
		searchEditText = (CustomEditText) findViewById(R.id.main_search_edittext);
		findViewById(R.id.main_search).setOnClickListener(this);
		findViewById(R.id.main_sleep).setOnClickListener(this);
		// After a recreation the fragment manager restores the container itself, so adding here
		// again would stack a second PlaylistFragment.
		if (savedInstanceState == null)
			getSupportFragmentManager().beginTransaction().add(R.id.main_container, new PlaylistFragment()).commit();
		LocalBroadcastManager.getInstance(this).registerReceiver(musicStartedReceiver,
				new IntentFilter(PlayManager.ACTION_MUSIC_STARTED));
	}

	@Override
	protected void onDestroy() {
		// This pairs with the registration in onCreate, so the receiver does not outlive the
		// activity.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(musicStartedReceiver);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Any click that is not the sleep button is the search button. Search opens only while the
		// box is hidden, so a second tap does not push another SearchFragment.
		if (v.getId() == R.id.main_sleep) {
			showFragment(new SleepTimerFragment());
		} else if (searchEditText.getVisibility() != View.VISIBLE) {
			titleView.setVisibility(View.GONE);
			searchEditText.setVisibility(View.VISIBLE);
			searchEditText.requestFocus();
			showFragment(new SearchFragment());
		}
	}

	/**
	 * Putting the transaction on the back stack lets a back press or popBackStack bring back the
	 * fragment that was replaced.
	 */
	public void showFragment(Fragment fragment) {
		getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment)
				.addToBackStack(null).commit();
	}

	/** Hides the search box, empties it and goes back to the screen before the search. */
	public void closeSearch() {
		searchEditText.setText("");
		searchEditText.setVisibility(View.GONE);
		titleView.setVisibility(View.VISIBLE);
		// popBackStack runs asynchronously, so the previous fragment comes back after this method
		// returns.
		getSupportFragmentManager().popBackStack();
	}

	@Override
	public void onBackPressed() {
		// While the search box shows, back closes search so the title, the box and the back stack
		// change together.
		if (searchEditText.getVisibility() == View.VISIBLE)
			closeSearch();
		else
			super.onBackPressed();
	}
}
