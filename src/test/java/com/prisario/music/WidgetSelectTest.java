/*
 * Tests WidgetSelectActivity, started with the extras "search" and "isFromWidget". With search off
 * it lists sets; picking one starts it through the service and finishes the activity. Row menus
 * are hidden, and the back row finishes the activity when it was not opened from the widget. With
 * search on, tapping a track plays it and closes, and the title row closes it too.
 */
package com.prisario.music;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import app.VidPlayerDownloadVideo.SnapPlayerVideoVD.R;
import com.prisario.music.activity.WidgetSelectActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class WidgetSelectTest extends AppTest {
	private static WidgetSelectActivity start(boolean search, boolean fromWidget) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WidgetSelectActivity.class)
				.putExtra("search", search).putExtra("isFromWidget", fromWidget);
		WidgetSelectActivity activity = Robolectric.buildActivity(WidgetSelectActivity.class, intent).setup().get();
		idle();
		return activity;
	}

	@Test
	public void aChosenSetPlaysAndClosesWithNoRowMenusAndTheBackRowOnlyOutsideTheWidget() {
		db().createPlaylist("Road");
		WidgetSelectActivity activity = start(false, true);
		assertEquals(View.GONE, activity.findViewById(R.id.myplaylist_title_layout).getVisibility());
		ListView list = activity.findViewById(R.id.myplaylist_listview);
		assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.music_item_menu).getVisibility());
		activity.findViewById(R.id.myplaylist_recently_add).performClick();
		runServices();
		assertTrue(activity.isFinishing());
		// Recently added has id -3 and starts with the newest track, Waterloo.
		assertEquals(-3, player().getPlayQueue().getMusicSet().getId());
		assertEquals("Waterloo", playing());
		activity = start(false, false);
		activity.findViewById(R.id.myplaylist_back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aChosenTrackPlaysAndClosesAndTheTitleRowGoesBack() {
		WidgetSelectActivity activity = start(true, true);
		((ListView) activity.findViewById(R.id.main_search_list)).performItemClick(null, 1, 1);
		runServices();
		assertTrue(activity.isFinishing());
		assertEquals("Bicycle Race", playing());
		activity = start(true, true);
		activity.findViewById(R.id.search_title_layout).performClick();
		assertTrue(activity.isFinishing());
	}
}
