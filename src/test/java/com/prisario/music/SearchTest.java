/*
 * Tests the search panel of MainActivity. Typed text filters tracks by title or artist, ignoring
 * case and padding; a tap plays a result, and back closes the panel. The popup menu of a result
 * adds it to a playlist, sets it as ringtone, shares it, deletes it, or shows its details and
 * edits its tags. menu() taps a popup item for the first result. It returns the content URI built
 * from that track's id, which the ringtone and share checks compare against.
 */
package com.prisario.music;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.VidPlayerDownloadVideo.SnapPlayerVideoVD.R;
import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.fragment.PlaylistFragment;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SearchTest extends AppTest {
	private MainActivity activity;
	private TextView box;
	private ListView results;

	@Before
	public void openSearch() {
		// A fresh instance gives null, so the activity is built once. The details test calls this
		// again to reopen search in the same activity.
		if (activity == null)
			activity = main();
		activity.findViewById(R.id.main_search).performClick();
		idle();
		box = activity.findViewById(R.id.main_search_edittext);
		results = activity.findViewById(R.id.main_search_list);
	}

	private List<String> titles() {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < results.getAdapter().getCount(); i++)
			titles.add(((Music) results.getAdapter().getItem(i)).getTitle());
		return titles;
	}

	/** Taps the item in the popup of the first result; returns the result's track and its URI. */
	private Uri menu(int item) {
		Music music = (Music) results.getAdapter().getItem(0);
		// A ListView creates its row views only on layout, so getChildAt(0) would otherwise be
		// null.
		results.layout(0, 0, 480, 800);
		results.getChildAt(0).findViewById(R.id.music_item_menu).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item)
				.performClick();
		idle();
		return ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, music.getId());
	}

	@Test
	public void typingFiltersByTitleOrArtistATapPlaysAndBackCloses() {
		box.setText(" QUEEN ");
		// Both Queen tracks match, in store order.
		assertEquals(List.of("Bohemian Rhapsody", "Bicycle Race"), titles());
		box.setText("water");
		assertEquals(List.of("Waterloo"), titles());
		results.performItemClick(null, 0, 0);
		runServices();
		assertEquals("Waterloo", playing());
		// The back key goes through CustomEditText's listener, which closes search and returns to
		// the playlists fragment.
		box.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
		assertEquals(View.GONE, box.getVisibility());
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof PlaylistFragment);
	}

	@Test
	public void addToPlaylistAddsTheTrackAndANewPlaylistGetsIt() {
		box.setText("abba");
		menu(R.id.spinner_add_list);
		((ListView) inner(inner(dialogView(android.R.id.content)))).performItemClick(null, 1, 1);
		assertEquals("Waterloo", db().getMusicList(new MusicSet(1)).get(0).getTitle());
		menu(R.id.spinner_add_list);
		((ListView) inner(inner(dialogView(android.R.id.content)))).performItemClick(null, 0, 0);
		idle();
		typeAndOk(R.id.new_playlist_edittext, "Summer");
		// The only user playlist, since getPlaylists(false) leaves out the list with id 1.
		MusicSet summer = db().getPlaylists(false).get(0);
		assertEquals("Summer", summer.getName());
		assertEquals("Waterloo", db().getMusicList(summer).get(0).getTitle());
	}

	@Test
	public void ringtoneAndShareUseTheTracksContentUri() {
		Uri uri = menu(R.id.spinner_add_ring);
		// Only paths are compared, since the stored ringtone URI may differ in scheme or
		// authority.
		assertEquals(uri.getPath(), RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE).getPath());
		menu(R.id.spinner_music_share);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// Share starts a chooser that wraps an intent whose stream is the track's URI.
		assertEquals(uri, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void deleteBeforeAnyTypingRemovesFileStoreRowAndPlaylistLinksAndReloads() {
		// With no text typed, all three tracks are listed and item 0 is Bohemian Rhapsody. It is
		// also linked to list 1 to check that the link goes too.
		Music music = (Music) results.getAdapter().getItem(0);
		db().addMusic(1, music);
		menu(R.id.spinner_music_delete);
		assertFalse(new File(music.getPath()).exists());
		assertEquals(List.of("Bicycle Race", "Waterloo"), titles());
		assertEquals(0, db().getMusicCount(1));
	}

	@Test
	public void detailsShowTheTrackAndTheEditIsSavedToTheMediaStore() {
		menu(R.id.spinner_music_info);
		int[] ids = { R.id.tv_music_detail_name, R.id.tv_music_detail_album, R.id.tv_music_detail_artist,
				R.id.tv_music_detail_duration, R.id.tv_music_detail_size, R.id.tv_music_detail_path };
		// 354 s formats as 5:54. The 35,400 sample bytes plus the WAV header make about 34.6 KB.
		String[] texts = { "Bohemian Rhapsody", "Opera", "Queen", "5:54", "34.6 KB",
				folder.getRoot() + "/Queen/Opera/Bohemian Rhapsody.wav" };
		for (int i = 0; i < ids.length; i++)
			assertEquals(texts[i], text(dialogView(ids[i])));
		// OK on the details opens the edit dialog, prefilled from the track.
		dialogView(R.id.dialog_button_ok).performClick();
		idle();
		assertEquals("Queen", text(dialogView(R.id.edit_music_artist)));
		((TextView) dialogView(R.id.edit_music_title)).setText("Rhapsody");
		typeAndOk(R.id.edit_music_artist, "Freddie");
		activity.onBackPressed();
		// Reopens search so the list reloads from the media store; finding the new title by the
		// new artist proves the edit was saved.
		openSearch();
		box.setText("freddie");
		assertEquals(List.of("Rhapsody"), titles());
	}
}
