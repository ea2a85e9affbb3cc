/*
 * Searches the local music list and shows the tracks whose title or artist contains the typed
 * text. A requestCode of 1 in the arguments puts it in select mode, where WidgetSelectActivity
 * hosts it and a tap selects a track. Otherwise it listens to MainActivity's search box and a tap
 * plays the track. onCreateView loads sourceMusic and copies it into resultMusic, which
 * SearchAdapter reads on every bind. onTextChanged, onMusicListChanged and run each rebuild
 * resultMusic from sourceMusic and notify the adapter. The last keyword is kept so that a reload
 * filters the same way.
 */
package com.prisario.music.activity.fragment;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import app.VidPlayerDownloadVideo.SnapPlayerVideoVD.R;
import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.WidgetSelectActivity;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.service.MusicPlayService;
import com.prisario.music.view.CustomEditText;
import com.prisario.music.view.OnBackPressedListener;
import com.prisario.music.util.DisplayUtil;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.db.PlaylistManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SearchFragment extends BaseFragment implements TextWatcher,
		View.OnClickListener, AdapterView.OnItemClickListener, OnBackPressedListener, Runnable {
	/**
	 * A set with id -1, named with the local-music string. Its music list is the source for
	 * searching and for playback.
	 */
	MusicSet localMusicSet;
	private int requestCode;
	/**
	 * Holds the last trimmed, lowercased text. It stays null until the first text change.
	 */
	private String keyword;
	private CustomEditText searchEditText;
	private SearchAdapter adapter;
	LayoutInflater inflater;
	/**
	 * Shared with SearchAdapter. It is cleared and refilled in place and never replaced.
	 */
	List resultMusic = new ArrayList();

	/**
	 * The unfiltered track list. Every filter pass starts from it.
	 */
	private List sourceMusic;
	private MainActivity mainActivity;
	ListView listView;
	/**
	 * Both are measured in onCreateView and used only to place the popup vertically.
	 */
	int screenHeight;
	int bottomOffset;
	private LinearLayout titleLayout;

	final boolean isSelectMode() {
		return this.requestCode == 1;
	}

	/**
	 * Builds the per-track action popup and shows it near the anchor, with the track bound to
	 * every entry's click handler.
	 */
	static void showPopupMenu(SearchFragment fragment, View anchor, ListView list, Music music) {
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		int anchorY = location[1];
		View popupView = fragment.inflater.inflate(R.layout.popupwindow_spinner_tip, null);
		TextView addListText = (TextView) popupView.findViewById(R.id.spinner_add_list);
		TextView addRingText = (TextView) popupView.findViewById(R.id.spinner_add_ring);
		TextView deleteText = (TextView) popupView.findViewById(R.id.spinner_music_delete);
		TextView removeText = (TextView) popupView.findViewById(R.id.spinner_music_remove);
		TextView removeAllText = (TextView) popupView.findViewById(R.id.spinner_music_remove_all);
		TextView infoText = (TextView) popupView.findViewById(R.id.spinner_music_info);
		TextView shareText = (TextView) popupView.findViewById(R.id.spinner_music_share);
		// The remove entries are hidden for search results, although they still get listeners.
		removeText.setVisibility(View.GONE);
		removeAllText.setVisibility(View.GONE);
		// Focusable so the popup takes touches.
		PopupWindow window = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// On older Android releases, a PopupWindow needs a background before an outside touch can
		// dismiss it.
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setOutsideTouchable(true);
		addListText.setOnClickListener(new MusicPopupClickListener(fragment, window, music));
		addRingText.setOnClickListener(new MusicPopupClickListener(fragment, window, music));
		deleteText.setOnClickListener(new MusicPopupClickListener(fragment, window, music));
		removeText.setOnClickListener(new MusicPopupClickListener(fragment, window, music));
		removeAllText.setOnClickListener(new MusicPopupClickListener(fragment, window, music));
		infoText.setOnClickListener(new MusicPopupClickListener(fragment, window, music));
		shareText.setOnClickListener(new MusicPopupClickListener(fragment, window, music));
		// keep the popup above the bottom area of the screen
		int popupY = anchorY > fragment.screenHeight - fragment.bottomOffset
				? fragment.screenHeight - fragment.bottomOffset : anchorY;
		// The popup sits 10dp plus the list's right padding in from the right edge. Its top is at
		// the anchor's y, capped at screenHeight minus bottomOffset. For example, with a 1920px
		// screen and a 180px offset, an anchor at 1800 shows at 1740, and one at 500 stays at 500.
		window.showAtLocation(anchor, Gravity.TOP | Gravity.RIGHT, DisplayUtil.dp2px(fragment.activity, 10.0F) + list.getPaddingRight(), popupY);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		this.screenHeight = DisplayUtil.getScreenHeight(this.activity
				.getApplicationContext());
		// 60dp converted to pixels for the current screen density.
		this.bottomOffset = DisplayUtil.dp2px(this.activity.getBaseContext(), 60.0F);
		Bundle bundle = getArguments();
		if (bundle != null) {
			this.requestCode = bundle.getInt("requestCode", 0);
		}
		this.localMusicSet = new MusicSet(-1);
		this.localMusicSet.setName(getString(R.string.local_music));
		View view = inflater.inflate(R.layout.main_fragment_search, null);
		this.titleLayout = ((LinearLayout) view.findViewById(R.id.search_title_layout));
		this.titleLayout.setOnClickListener(this);
		// Only in normal mode does the fragment attach to MainActivity's search box. In select
		// mode the title bar is shown and acts as a back button.
		if (!isSelectMode()) {
			this.mainActivity = ((MainActivity) this.activity);
			this.searchEditText = ((CustomEditText) this.mainActivity
					.findViewById(R.id.main_search_edittext));
			this.searchEditText.addTextChangedListener(this);
			this.searchEditText.setOnBackPressedListener(this);
			this.titleLayout.setVisibility(View.GONE);
		} else {
			this.titleLayout.setVisibility(View.VISIBLE);
		}
		this.listView = ((ListView) view.findViewById(R.id.main_search_list));
		// Starts with every track shown, before any text is typed.
		this.sourceMusic = PlaylistManager.getInstance().getMusicList(this.localMusicSet);
		this.resultMusic.clear();
		this.resultMusic.addAll(this.sourceMusic);
		this.adapter = new SearchAdapter(this);
		this.listView.setAdapter(this.adapter);
		this.listView.setOnItemClickListener(this);
		return view;
	}

	@Override
	public final void onDestroyView() {
		// The edit text is MainActivity's and outlives this view, so the watcher added in
		// onCreateView is removed here.
		if (!isSelectMode())
			this.searchEditText.removeTextChangedListener(this);
		super.onDestroyView();
	}

	@Override
	public final void onMusicListChanged(ArrayList paramList) {
		Log.i("FragmentSearch", "onMusicListChanged");
		this.sourceMusic = PlaylistManager.getInstance().getMusicList(this.localMusicSet);
		// Reapplies the current keyword to the reloaded list; before any text is typed the keyword
		// is null and every track is kept.
		onTextChanged(this.keyword == null ? "" : this.keyword, 0, 0, 0);
	}

	@Override
	public final void afterTextChanged(Editable paramEditable) {
	}

	@Override
	public final void beforeTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
	}

	protected final void showToast(int paramInt) {
		Toast.makeText(this.activity, paramInt, Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onBackPressed() {
		// In normal mode, the keyboard is hidden before MainActivity closes the search.
		if (isSelectMode()) {
			((WidgetSelectActivity) this.activity).navigateBack();
		} else {
			((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.searchEditText.getWindowToken(), 0);
			((MainActivity) this.activity).closeSearch();
		}
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.search_title_layout:
			// A tap on the title bar goes back the same way the back key does.
			if (isSelectMode()) {
				((WidgetSelectActivity) this.activity).navigateBack();
			} else {
				((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.searchEditText.getWindowToken(), 0);
				((MainActivity) this.activity).closeSearch();
			}
			break;
		}
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
		if (isSelectMode()) {
			Music music = this.adapter.getMusic(position);
			((WidgetSelectActivity) this.activity).selectMusic(music);
		} else {
			((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.searchEditText.getWindowToken(), 0);
			// Playback uses the whole local set and starts at the tapped match, not only at the
			// filtered list.
			MusicPlayService.playMusic(this.activity, this.localMusicSet, this.adapter.getMusic(position));
		}
	}

	@Override
	public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
		// Matching ignores case and the spaces around the text, so " Rock " matches the title
		// "rock anthem".
		String key = charSequence.toString().trim().toLowerCase();
		this.keyword = key;
		this.resultMusic.clear();
		if ((key == null) && ("".equals(key))) {
			this.resultMusic.addAll(this.sourceMusic);
		} else {
			// A track is kept when its lowercased title or artist contains the key. An empty key
			// is contained in every string, so it keeps every track.
			for (Iterator localIterator = this.sourceMusic.iterator(); localIterator
					.hasNext();) {
				Music music = (Music) localIterator.next();
				if ((!music.getTitle().toLowerCase()
						.contains(key))
						&& (!music.getArtist().toLowerCase()
								.contains(key)))
					continue;
				this.resultMusic.add(music);
			}
		}
		this.adapter.notifyDataSetChanged();
	}

	@Override
	public final void run() {
		// Reloads the source and refilters it with the stored keyword. A null or empty keyword
		// copies the whole list.
		this.sourceMusic = PlaylistManager.getInstance().getMusicList(this.localMusicSet);
		this.resultMusic.clear();
		if ((this.keyword == null) || ("".equals(this.keyword))) {
			this.resultMusic.addAll(this.sourceMusic);
		} else {
			for (Iterator localIterator = this.sourceMusic.iterator(); localIterator.hasNext();) {
				Music music = (Music) localIterator.next();
				if (music.getTitle().toLowerCase()
						.contains(this.keyword)
						|| music.getArtist().toLowerCase()
								.contains(this.keyword))
					this.resultMusic.add(music);
			}
		}
		this.adapter.notifyDataSetChanged();
		// After the list refresh, the current track from the play queue is passed to
		// onPlaylistChanged.
		onPlaylistChanged(((MyApplication) this.activity.getApplication()).playManager.getPlayQueue().getCurrentMusic());
	}
	
}
