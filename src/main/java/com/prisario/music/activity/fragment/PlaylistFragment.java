package com.prisario.music.activity.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.VidPlayerDownloadVideo.SnapPlayerVideoVD.R;
import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.WidgetSelectActivity;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.service.MusicPlayService;
import com.prisario.music.dialog.NewPlaylistDialog;
import com.prisario.music.util.FormatUtil;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.db.PlaylistManager;
import com.mobeta.android.dslv.DragSortListView;

import java.util.List;

/**
 * Lists the user's playlists plus fixed entries for recently played, recently added and
 * favourites; requestCode 1 puts it in select mode, where a tap hands the chosen set back to
 * WidgetSelectActivity instead of opening a song list.
 */
public final class PlaylistFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, DragSortListView.DropListener {
	LayoutInflater inflater;
	/**
	 * Raw list of MusicSet; PlaylistAdapter reads it directly, so replacing this reference and
	 * then calling notifyDataSetChanged is how the rows are refreshed.
	 */
	List playlists;
	private PlaylistAdapter adapter;
	private int requestCode;
	private MainActivity mainActivity;
	private boolean fromWidget;
	private TextView myPlaylistText;
	private String myPlaylistTitle;
	String allMusicTitle;
	private TextView recentPlayCountText;
	private TextView recentAddCountText;
	private TextView favouriteCountText;
	private DragSortListView listView;
	private LinearLayout titleLayout;

	private Handler handler = new Handler();

	/**
	 * Select mode casts activity to WidgetSelectActivity; otherwise it is cast to MainActivity, so
	 * the argument must match the hosting activity.
	 */
	final boolean isSelectMode() {
		return this.requestCode == 1;
	}

	// Sizes the list so that all rows are shown without scrolling.
	private static void fitListViewHeight(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		// Each row is inflated with no recycled view, so the cost grows with the number of
		// playlists.
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows, so n rows add n - 1 dividers; for example 3 rows of 60px
		// with 2px dividers give 184px. With no rows there is no divider.
		params.height = totalHeight + (listView.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0));
		listView.setLayoutParams(params);
	}


	/**
	 * Posting defers the text change to the view's message queue, so refreshData() can set it without
	 * touching the view mid-layout.
	 */
	private void setTextLater(TextView textView, String text) {
		textView.post(new SetTextTask(this, textView, text));
	}

	public final void refreshList() {
		if (this.adapter != null)
			this.adapter.notifyDataSetChanged();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		if (bundle != null) {
			this.requestCode = bundle.getInt("requestCode", 0);
			this.fromWidget = bundle.getBoolean("isFromWidget", false);
		}
		this.inflater = inflater;
		// The leading space keeps the count and the label apart, for example "12 songs" from 12 +
		// " songs".
		this.allMusicTitle = " " + getString(R.string.des_all_music);
		this.myPlaylistTitle = " " + getString(R.string.my_playlist);
		View view = inflater.inflate(R.layout.activity_playlist_layout, null);
		this.titleLayout = ((LinearLayout) view.findViewById(R.id.myplaylist_title_layout));
		view.findViewById(R.id.myplaylist_back).setOnClickListener(this);
		view.findViewById(R.id.myplaylist_recently_play).setOnClickListener(this);
		view.findViewById(R.id.myplaylist_recently_add).setOnClickListener(this);
		view.findViewById(R.id.myplaylist_fravourite).setOnClickListener(this);
		view.findViewById(R.id.myplaylist_foodview).setOnClickListener(this);
		this.myPlaylistText = ((TextView) view.findViewById(R.id.myplaylist_myplaylist));
		this.recentPlayCountText = ((TextView) view.findViewById(R.id.recently_play_extra));
		this.recentAddCountText = ((TextView) view.findViewById(R.id.recently_add_extra));
		this.favouriteCountText = ((TextView) view.findViewById(R.id.fravourite_extra));
		// The header row holding the back button belongs to WidgetSelectActivity, and is hidden
		// when it was launched from a widget.
		if (this.fromWidget || !isSelectMode())
			this.titleLayout.setVisibility(View.GONE);
		// MainActivity's title bar is only present outside select mode.
		if (!isSelectMode()) {
			this.mainActivity = ((MainActivity) activity);
			((TextView) this.mainActivity.findViewById(R.id.main_title))
					.setText(getString(R.string.name_playlist));
		}
		this.listView = ((DragSortListView) view
				.findViewById(R.id.myplaylist_listview));
		// Registers this fragment as the drag-drop listener, so drop(from, to) runs when a row is
		// dropped.
		this.listView.setDropListener(this);
		this.playlists = PlaylistManager.getInstance().getPlaylists(false);
		this.adapter = new PlaylistAdapter(this);
		this.listView.setAdapter(this.adapter);
		// Must follow setAdapter, since the height is measured from the adapter's rows.
		fitListViewHeight(this.listView);
		this.listView.setOnItemClickListener(this);
		return view;
	}

	@Override
	public final void drop(int from, int to) {
		// Moves the dropped row to its new position and shifts the rows between.
		this.playlists.add(to, this.playlists.remove(from));
		// Renumbers every playlist from 1 so the stored order matches the list; for example
		// dropping row 0 on row 2 in [A,B,C] stores B=1, C=2, A=3.
		for (int i = 0; i < this.playlists.size(); i++)
			((MusicSet) this.playlists.get(i)).setSort(i + 1);
		PlaylistManager.getInstance().updatePlaylistSort(this.playlists);
		refreshList();
	}

	@Override
	public final void onPlaylistChanged(Music music) {
		super.onPlaylistChanged(music);
		// The 200 ms delay lets the play queue settle before the list is refreshed.
		this.handler.postDelayed(new PlaylistChangedTask(this), 200L);
	}

	/**
	 * Reloads the playlists after one was created, renamed or deleted; if the id is the set being
	 * played, playback is cleared and the queue emptied first.
	 */
	public final void onPlaylistChanged(int id) {
		this.playlists = PlaylistManager.getInstance().getPlaylists(false);
		Log.i("FragmentPlayList", playlists.toString());
		MusicSet playingSet = ((MyApplication) this.activity.getApplication()).playManager.getPlayQueue().getMusicSet();
		// Matching is by id only; a deleted playlist not being played leaves playback alone.
		if (id == playingSet.getId()) {
			MusicPlayService.sendAction(this.activity, "music_action_clear");
			MusicPlayService.sendOperation(this.activity, "opraton_action_update_music_queue", 0);
			PlaylistManager.getInstance().updateMusicSet(playingSet);
		}
		this.myPlaylistText.setText(this.myPlaylistTitle + " (" + this.playlists.size() + ")");
		this.adapter.notifyDataSetChanged();
		// Re-fit because the row count changed; without it the list keeps its old height.
		fitListViewHeight(this.listView);
	}

	public final void updateRecentPlayCount() {
		// -2 is the id used for the recently played set in onClick.
		int recentPlayCount = PlaylistManager.getInstance().getMusicCount(-2);
		setTextLater(this.recentPlayCountText, recentPlayCount + this.allMusicTitle);
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.myplaylist_back:
			((WidgetSelectActivity) this.activity).navigateBack();
			break;
		case R.id.myplaylist_recently_play:
			// Fixed sets use ids -2 (recently played), -3 (recently added) and 1 (favourites); the
			// same ids are passed to getMusicCount in refreshData().
			MusicSet recentPlaySet = new MusicSet(-2,
					getString(R.string.recent_play), 0);
			if (!isSelectMode()) {
				SongListFragment fragment = new SongListFragment();
				Bundle bundle = new Bundle();
				bundle.putSerializable("set", recentPlaySet);
				fragment.setArguments(bundle);
				((MainActivity) this.activity).showFragment(fragment);
			} else {
				((WidgetSelectActivity) this.activity).selectMusicSet(recentPlaySet);
			}
			break;
		case R.id.myplaylist_recently_add:
			MusicSet recentAddSet = new MusicSet(-3,
					getString(R.string.recent_add), 0);
			if (!isSelectMode()) {
				SongListFragment fragment = new SongListFragment();
				Bundle bundle = new Bundle();
				bundle.putSerializable("set", recentAddSet);
				fragment.setArguments(bundle);
				((MainActivity) this.activity).showFragment(fragment);
			} else {
				((WidgetSelectActivity) this.activity).selectMusicSet(recentAddSet);
			}
			break;
		case R.id.myplaylist_fravourite:
			MusicSet favouriteSet = new MusicSet(1, getString(R.string.favorite), 0);
			if (!isSelectMode()) {
				SongListFragment fragment = new SongListFragment();
				Bundle bundle = new Bundle();
				bundle.putSerializable("set", favouriteSet);
				fragment.setArguments(bundle);
				((MainActivity) this.activity).showFragment(fragment);
			} else {
				((WidgetSelectActivity) this.activity).selectMusicSet(favouriteSet);
			}
			break;
		case R.id.myplaylist_foodview:
			// A null set opens the dialog for a new playlist.
			NewPlaylistDialog.newInstance(null).showFor(this);
			break;
		}
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
		if (isSelectMode()) {
			((WidgetSelectActivity) this.activity).selectMusicSet(this.adapter.getPlaylist(position));
		} else {
			SongListFragment fragment = new SongListFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable("set", this.adapter.getPlaylist(position));
			fragment.setArguments(bundle);
			((MainActivity) this.activity).showFragment(fragment);
		}
	}
	

	@Override
	public final void refreshData() {
		FormatUtil.startTrace();
		updateRecentPlayCount();
		int recentAddCount = PlaylistManager.getInstance().getMusicCount(-3);
		setTextLater(this.recentAddCountText, recentAddCount + this.allMusicTitle);
		int favouriteCount = PlaylistManager.getInstance().getMusicCount(1);
		setTextLater(this.favouriteCountText, favouriteCount + this.allMusicTitle);
		// Reload before the playlist count so the label and the adapter show current playlists.
		this.playlists = PlaylistManager.getInstance().getPlaylists(false);
		setTextLater(this.myPlaylistText, this.myPlaylistTitle + " (" + this.playlists.size() + ")");
		FormatUtil.endTrace("setAllCount");
		this.adapter.notifyDataSetChanged();
		super.refreshData();
	}
}
