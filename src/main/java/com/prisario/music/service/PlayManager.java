package com.prisario.music.service;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.db.PlaylistManager;

import java.io.IOException;

/**
 * Holds the play queue and the player; MusicPlayService hands it the intents it gets. Runs the sleep
 * timer as a Runnable on the main thread.
 */
public final class PlayManager implements Runnable {
	/** Sent locally whenever a track starts. */
	public static final String ACTION_MUSIC_STARTED = "music_action_started";
	private final Context context;
	private final PlayQueue playQueue = new PlayQueue();
	/**
	 * Bound to the looper of the thread that builds it, the main thread when made in
	 * MyApplication.onCreate.
	 */
	private final Handler handler = new Handler();
	private MediaPlayer player;
	private int sleepTime;

	public PlayManager(Context context) {
		this.context = context;
	}

	public PlayQueue getPlayQueue() {
		return playQueue;
	}

	/** Minutes the sleep timer was set to, 0 when it is off. */
	public int getSleepTime() {
		return sleepTime;
	}

	/** Plays music from set, or the set's first track when music is null. */
	void play(MusicSet set, Music music) {
		// The queue is replaced even when the set turns out empty.
		playQueue.musicSet = set;
		playQueue.musicList = PlaylistManager.getInstance().getMusicList(set);
		playQueue.index = 0;
		// With no match, or with a null music, the index stays 0.
		for (int i = 0; music != null && i < playQueue.musicList.size(); i++)
			if (playQueue.musicList.get(i).getId() == music.getId())
				playQueue.index = i;
		Music current = playQueue.getCurrentMusic();
		// An empty queue returns before the player is touched.
		if (current == null)
			return;
		// Made once and reused. reset lets it take a new source.
		if (player == null)
			player = new MediaPlayer();
		try {
			player.reset();
			player.setDataSource(current.getPath());
			// prepare blocks the calling thread until the file is ready.
			player.prepare();
			player.start();
		} catch (IOException e) {
			Log.e("PlayManager", "cannot play " + current.getPath(), e);
			return;
		}
		// Moves the track to the front of recently played.
		PlaylistManager.getInstance().addMusic(-2, current);
		// Sent after start, so receivers that read getCurrentMusic get the started track.
		LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_MUSIC_STARTED));
	}

	/** Stops playback and empties the queue; its set stays. */
	void clear() {
		if (player != null)
			player.reset();
		// The set stays, so updateQueue can reload its tracks.
		playQueue.musicList.clear();
	}

	/** Reloads the queue's tracks for its set and moves to index. */
	void updateQueue(int index) {
		playQueue.musicList = PlaylistManager.getInstance().getMusicList(playQueue.musicSet);
		// Nothing is played or restarted here.
		playQueue.index = index;
	}

	/** Stops playback after minutes; 0 turns the timer off. */
	void setSleepTime(int minutes) {
		sleepTime = minutes;
		// The old countdown is removed first, so a new setting replaces it instead of running
		// beside it.
		handler.removeCallbacks(this);
		if (minutes > 0)
			handler.postDelayed(this, minutes * 60000L);
	}

	@Override
	public void run() {
		// When the timer fires, it shows as off and playback stops. The queue is kept.
		sleepTime = 0;
		if (player != null)
			player.reset();
	}
}
