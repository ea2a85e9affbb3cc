/*
 * A Runnable that puts fixed text into a TextView when run. The fragment argument is not kept.
 */
package com.prisario.music.activity.fragment;

import android.widget.TextView;

final class SetTextTask implements Runnable {
	private final TextView textView;
	private final String text;

	SetTextTask(PlaylistFragment fragment, TextView textView, String text) {
		this.textView = textView;
		this.text = text;
	}

	@Override
	public void run() {
		textView.setText(text);
	}
}
