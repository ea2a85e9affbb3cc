/*
 * Shows the tracks of one set as "title - artist" rows, puts the set's name in the activity's
 * title bar, and plays the set from the tapped track. musicList keeps the same order as the rows,
 * so a row position indexes it directly.
 */
package com.prisario.music.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.VidPlayerDownloadVideo.SnapPlayerVideoVD.R;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.db.PlaylistManager;
import com.prisario.music.service.MusicPlayService;

import java.util.ArrayList;
import java.util.List;

/** Lists the tracks of the "set" argument; a tap plays one. */
public final class SongListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	private MusicSet musicSet;
	private List<Music> musicList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The "set" argument is required. The next line also needs a main_title view in the host
		// activity, as MainActivity's layout provides.
		musicSet = (MusicSet) getArguments().getSerializable("set");
		((TextView) activity.findViewById(R.id.main_title)).setText(musicSet.getName());
		// The list is read once when the view is built. Changes made later show only after the
		// view is created again.
		musicList = PlaylistManager.getInstance().getMusicList(musicSet);
		List<String> titles = new ArrayList<String>();
		for (Music music : musicList)
			titles.add(music.getTitle() + " - " + music.getArtist());
		ListView listView = new ListView(activity);
		listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, titles));
		listView.setOnItemClickListener(this);
		return listView;
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int position, long id) {
		// The whole set goes to the service with the chosen track. PlayManager rebuilds the queue
		// from the set and starts at the track with the same id.
		MusicPlayService.playMusic(activity, musicSet, musicList.get(position));
	}
}
