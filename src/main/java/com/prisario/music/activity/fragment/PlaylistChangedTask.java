package com.prisario.music.activity.fragment;

/** Shows the new recently played count once a track has started. */
final class PlaylistChangedTask implements Runnable {
	private final PlaylistFragment fragment;

	/**
	 * Holds the fragment until the task runs or is dropped.
	 */
	PlaylistChangedTask(PlaylistFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.updateRecentPlayCount();
	}
}
