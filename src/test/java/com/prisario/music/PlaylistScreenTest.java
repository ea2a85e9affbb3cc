/*
 * Drives the playlists screen of MainActivity. Each test starts with the playlists Road, Gym and
 * Party, and one local track in the list with id 1. The tests cover the song counts of the fixed
 * rows, the create, rename and delete dialogs, reordering by drop, opening a set and playing from
 * it. assertPlaylists checks three things together: the shown rows, the stored order and the
 * heading count.
 */
package com.prisario.music;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import app.VidPlayerDownloadVideo.SnapPlayerVideoVD.R;
import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.fragment.PlaylistFragment;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.service.MusicPlayService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PlaylistScreenTest extends AppTest {
	private MainActivity activity;
	private ListView list;

	@Before
	public void start() {
		db().createPlaylist("Road");
		db().createPlaylist("Gym");
		db().createPlaylist("Party");
		// Id 1 is the list counted by the favourites row, which the first test expects to show 1
		// song.
		db().addMusic(1, db().getMusicList(new MusicSet(-1)).get(0));
		activity = main();
		list = activity.findViewById(R.id.myplaylist_listview);
	}

	private String text(int id) {
		return text(activity.findViewById(id));
	}

	/** The rows shown and the playlists stored are both in this order. */
	private void assertPlaylists(String... names) {
		List<String> rows = new ArrayList<String>(), stored = new ArrayList<String>();
		// Lets pending list refreshes run before the rows are read.
		idle();
		for (int i = 0; i < list.getChildCount(); i++)
			rows.add(text(list.getChildAt(i).findViewById(R.id.music_item_title)));
		for (MusicSet set : db().getPlaylists(false))
			stored.add(set.getName());
		assertEquals(List.of(names), rows);
		assertEquals(List.of(names), stored);
		assertEquals(" My playlists (" + names.length + ")", text(R.id.myplaylist_myplaylist));
	}

	private void rowMenu(int row, int item) {
		list.getChildAt(row).findViewById(R.id.music_item_menu).performClick();
		idle();
		dialogView(item).performClick();
		idle();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	@Test
	public void startShowsCountsAndPlaylistsInStoredOrder() {
		assertEquals("Playlists", text(R.id.main_title));
		assertEquals("0 songs", text(R.id.recently_play_extra));
		assertEquals("3 songs", text(R.id.recently_add_extra));
		assertEquals("1 songs", text(R.id.fravourite_extra));
		assertPlaylists("Road", "Gym", "Party");
		assertEquals(View.GONE, activity.findViewById(R.id.myplaylist_title_layout).getVisibility());
	}

	@Test
	public void openingASetListsItsTracksNewestAddedFirstAndATapPlaysOne() {
		// Recently added is sorted newest first, so Waterloo (date 3000) leads. Tapping position 1
		// plays Bicycle Race, the second newest.
		click(R.id.myplaylist_recently_add);
		ListView songs = (ListView) shownView(activity);
		assertEquals("Recently added", text(R.id.main_title));
		assertEquals("Waterloo - Abba", songs.getAdapter().getItem(0));
		songs.performItemClick(null, 1, 1);
		runServices();
		assertEquals("Bicycle Race", playing());
		activity.onBackPressed();
		idle();
		// Looked up again after going back, as the earlier reference may belong to the replaced
		// view.
		list = activity.findViewById(R.id.myplaylist_listview);
		list.performItemClick(null, 1, 1);
		idle();
		assertEquals("Gym", text(R.id.main_title));
	}

	@Test
	public void createRefusesEmptyAndTakenNamesThenShowsTheNewPlaylist() {
		click(R.id.myplaylist_foodview);
		// A blank name is refused, which shows the input is trimmed before checking.
		typeAndOk(R.id.new_playlist_edittext, "  ");
		assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast());
		typeAndOk(R.id.new_playlist_edittext, "Gym");
		assertEquals("A playlist with this name already exists", ShadowToast.getTextOfLatestToast());
		// Padding is trimmed, and the new playlist goes last.
		typeAndOk(R.id.new_playlist_edittext, " Chill ");
		assertPlaylists("Road", "Gym", "Party", "Chill");
	}

	@Test
	public void renameIsPrefilledAndShownAtOnce() {
		rowMenu(1, R.id.playlist_opration_rename);
		assertEquals("Gym", text(dialogView(R.id.new_playlist_edittext)));
		typeAndOk(R.id.new_playlist_edittext, "Workout");
		assertPlaylists("Road", "Workout", "Party");
	}

	@Test
	public void deletingThePlayingPlaylistStopsPlaybackAndEmptiesTheQueue() {
		// Stored order puts Gym at index 1, matching row 1 below.
		MusicSet gym = db().getPlaylists(false).get(1);
		// Local index 2 is Waterloo, the only track in Gym, so playing Gym with no track given
		// must start it.
		db().addMusic(gym.getId(), db().getMusicList(new MusicSet(-1)).get(2));
		MusicPlayService.playMusic(activity, gym, null);
		runServices();
		assertEquals("Waterloo", playing());
		rowMenu(1, R.id.playlist_opration_delete);
		// Deleting the playing playlist sends another service start, which must run before the
		// queue can be checked.
		runServices();
		assertPlaylists("Road", "Party");
		assertEquals(0, db().getMusicCount(gym.getId()));
		assertNull(player().getPlayQueue().getCurrentMusic());
	}

	@Test
	public void aDroppedRowLandsWhereDroppedAndTheOrderIsStored() {
		((PlaylistFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container)).drop(0, 2);
		assertPlaylists("Gym", "Party", "Road");
	}

	@Test
	public void playingATrackUpdatesTheRecentlyPlayedCountAndPutsItFirst() {
		MusicSet local = new MusicSet(-1);
		MusicPlayService.playMusic(activity, local, null);
		runServices();
		// The count is not updated at once; 200 ms of looper time must pass first.
		assertEquals("0 songs", text(R.id.recently_play_extra));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals("1 songs", text(R.id.recently_play_extra));
		MusicPlayService.playMusic(activity, local, db().getMusicList(local).get(1));
		MusicPlayService.playMusic(activity, local, db().getMusicList(local).get(0));
		runServices();
		// Set -2 lists the latest play first. Its count of 2 after three plays shows that a
		// replayed track is kept only once.
		assertEquals("Bohemian Rhapsody", db().getMusicList(new MusicSet(-2)).get(0).getTitle());
		assertEquals(2, db().getMusicCount(-2));
	}
}
