/*
 * Holds a row's views so an adapter can fill them without looking them up again. The adapter
 * argument is not stored.
 */
package com.prisario.music.activity.fragment;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/** The views of one list row. */
class MusicViewHolder {
	ImageView image;
	View menu;
	TextView title;
	TextView extra;

	MusicViewHolder(BaseAdapter adapter) {
	}
}
