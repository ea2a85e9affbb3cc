package com.prisario.music.service;

import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;

import java.util.ArrayList;

/** The set being played, its tracks and the index of the current one. */
public final class PlayQueue {
	MusicSet musicSet = new MusicSet();
	ArrayList<Music> musicList = new ArrayList<Music>();
	int index;

	/**
	 * The set is kept even when the list is empty.
	 */
	public MusicSet getMusicSet() {
		return musicSet;
	}

	/** Null while the queue is empty. */
	public Music getCurrentMusic() {
		// An index past the end, including 0 on an empty list, gives null rather than throwing.
		return index < musicList.size() ? musicList.get(index) : null;
	}
}
