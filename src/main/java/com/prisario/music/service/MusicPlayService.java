package com.prisario.music.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;

/**
 * Keeps playback going in the background; each call below starts it with an intent that it hands
 * to the application's PlayManager.
 */
public final class MusicPlayService extends Service {
	/**
	 * This and the other action strings must match the checks in onStartCommand.
	 */
	private static final String ACTION_PLAY = "music_action_play";

	/**
	 * Both go as Serializable extras. A null music starts the set's first track.
	 */
	public static void playMusic(Context context, MusicSet set, Music music) {
		context.startService(new Intent(context, MusicPlayService.class).setAction(ACTION_PLAY)
				.putExtra("set", set).putExtra("music", music));
	}

	/** "music_action_clear" stops playback and empties the queue. */
	public static void sendAction(Context context, String action) {
		context.startService(new Intent(context, MusicPlayService.class).setAction(action));
	}

	/**
	 * "opraton_action_update_music_queue" reloads the queue from index value;
	 * "opraton_action_sleep_time" sets the sleep timer to value minutes.
	 */
	public static void sendOperation(Context context, String operation, int value) {
		context.startService(new Intent(context, MusicPlayService.class).setAction(operation)
				.putExtra("value", value));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		PlayManager playManager = ((MyApplication) getApplication()).playManager;
		// With START_NOT_STICKY the system does not restart the service with a null intent.
		String action = intent.getAction();
		if (ACTION_PLAY.equals(action))
			playManager.play((MusicSet) intent.getSerializableExtra("set"),
					(Music) intent.getSerializableExtra("music"));
		else if ("music_action_clear".equals(action))
			playManager.clear();
		else if ("opraton_action_update_music_queue".equals(action))
			playManager.updateQueue(intent.getIntExtra("value", 0));
		else if ("opraton_action_sleep_time".equals(action))
			playManager.setSleepTime(intent.getIntExtra("value", 0));
		// The service is not restarted after its process is killed.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported.
		return null;
	}
}
