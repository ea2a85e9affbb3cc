/*
 * Unit tests of MusicSet. They cover its JSON round trip, where a missing field or text that is
 * not JSON gives id -1, and its two notions of sameness. isSameSet matches a positive id on id
 * alone, but the grouping ids -4, -5, -6 and -8 also need equal names. equals also compares the
 * selected flag. Further tests check the icon and title resources chosen from the id.
 */
package com.prisario.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import app.VidPlayerDownloadVideo.SnapPlayerVideoVD.R;
import com.prisario.music.entity.MusicSet;

import org.junit.Test;

public class MusicSetTest {
	@Test
	public void jsonKeepsIdNameAndCountAndMalformedJsonGivesIdMinusOne() {
		MusicSet set = MusicSet.fromJson(new MusicSet(7, "Road", 12).toJson());
		assertEquals(7, set.getId());
		assertEquals("Road", set.getName());
		assertEquals(12, set.getMusicCount());
		// Id alone counts as malformed, so name and count must both be present.
		assertEquals(-1, MusicSet.fromJson("{\"id\": 7}").getId());
		assertEquals(-1, MusicSet.fromJson("not json").getId());
	}

	@Test
	public void playlistsMatchByIdGroupingsByIdAndNameAndEqualsAlsoBySelection() {
		assertTrue(new MusicSet(5, "Road", 1).isSameSet(new MusicSet(5, "Gym", 2)));
		assertFalse(new MusicSet(5).isSameSet(new MusicSet(6)));
		assertFalse(new MusicSet(5).isSameSet(null));
		// Grouping ids, where the name tells sets apart.
		for (int grouping : new int[] { -4, -5, -6, -8 }) {
			assertTrue(new MusicSet(grouping, "Queen", 1).isSameSet(new MusicSet(grouping, "Queen", 2)));
			assertFalse(new MusicSet(grouping, "Queen", 1).isSameSet(new MusicSet(grouping, "Abba", 1)));
			assertNotEquals(new MusicSet(grouping, "Queen", 1), new MusicSet(grouping, "Abba", 1));
		}
		MusicSet selected = new MusicSet(5);
		selected.setSelected(true);
		assertTrue(selected.isSameSet(new MusicSet(5)));
		// Selection is ignored by isSameSet yet breaks equals.
		assertNotEquals(selected, new MusicSet(5));
		assertEquals(new MusicSet(5, "Road", 1), new MusicSet(5, "Gym", 2));
	}

	@Test
	public void iconsAndTitlesFollowTheId() {
		// Parallel arrays: entry i of each is what ids[i] must yield. Both -1 and a playlist id
		// such as 3 fall back to the default large art and the local music title.
		int[] ids = { -4, -5, -6, -8, -1, 3 };
		int[] icons = { R.drawable.main_artist_simple, R.drawable.main_album_simple, R.drawable.main_folder_simple,
				R.drawable.main_genre_simple, R.drawable.default_album_identify, R.drawable.main_list_simple };
		int[] large = { R.drawable.artist_large, R.drawable.album_large, R.drawable.folder_large,
				R.drawable.grene_large, R.drawable.default_album_identify, R.drawable.default_album_identify };
		int[] titles = { R.string.artist, R.string.album, R.string.folder, R.string.genre, R.string.local_music,
				R.string.local_music };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(icons[i], MusicSet.getIconResource(ids[i]));
			assertEquals(large[i], MusicSet.getLargeIconResource(ids[i]));
			assertEquals(titles[i], MusicSet.getTitleResource(ids[i]));
		}
	}
}
