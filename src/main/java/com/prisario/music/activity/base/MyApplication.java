/*
 * Builds the process-wide state once. PlaylistManager is set up before PlayManager, because
 * PlayManager reads it through getInstance when it plays.
 */
package com.prisario.music.activity.base;

import android.app.Application;

import com.prisario.music.model.db.PlaylistManager;
import com.prisario.music.service.PlayManager;

public final class MyApplication extends Application {
	public PlayManager playManager;

	@Override
	public void onCreate() {
		super.onCreate();
		PlaylistManager.init(this);
		playManager = new PlayManager(this);
	}
}
