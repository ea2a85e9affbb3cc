/*
 * A MusicViewHolder for playlist rows, adding no fields of its own.
 */
package com.prisario.music.activity.fragment;

final class PlaylistViewHolder extends MusicViewHolder {
	PlaylistViewHolder(PlaylistAdapter adapter) {
		super(adapter);
	}
}
