/*
 * Wraps an SQLite database with two tables: playlist rows, and playlist_music links from a
 * playlist id to media store ids. It joins them with media store rows read through the content
 * resolver. init creates the single instance and getInstance returns it, so init must run before
 * any getInstance call. Track lists for stored sets come from reading every media store track and
 * keeping those whose id has a link, so a link to a missing track yields nothing.
 */
package com.prisario.music.model.db;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.MediaStore;

import app.VidPlayerDownloadVideo.SnapPlayerVideoVD.R;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stores the playlists and reads the tracks of every set. Set ids: -1 local music and -3 recently
 * added come from the media store; -2 recently played, 1 Favourites and the other positive ids are
 * lists of media store ids kept here, in the order they were added (recently played: newest first).
 */
public final class PlaylistManager extends SQLiteOpenHelper {
	private static final Uri MEDIA = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
	private static final String[] COLUMNS = { "_id", "title", "artist", "album", "album_id",
			"duration", "_size", "_data" };
	/**
	 * Null until init runs, and getInstance returns it as it stands.
	 */
	private static PlaylistManager instance;
	private final Context context;

	private PlaylistManager(Context context) {
		super(context, "playlist.db", null, 1);
		this.context = context;
	}

	public static void init(Context context) {
		instance = new PlaylistManager(context);
	}

	public static PlaylistManager getInstance() {
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The sort column holds the display order. AUTOINCREMENT keeps the ids of deleted
		// playlists from being given out again.
		db.execSQL("CREATE TABLE playlist (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, sort INTEGER)");
		// The unique pair is what lets addMusic either ignore or replace a repeated track for the
		// same playlist.
		db.execSQL("CREATE TABLE playlist_music (playlist_id INTEGER, music_id INTEGER, UNIQUE (playlist_id, music_id))");
		// Favourites gets the fixed id 1 and sort 0, so it sorts ahead of new playlists, whose
		// sort starts at 1.
		db.execSQL("INSERT INTO playlist (_id, name, sort) VALUES (1, ?, 0)",
				new Object[] { context.getString(R.string.favorite) });
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** The user's playlists in their stored order, Favourites first when asked for. */
	public List<MusicSet> getPlaylists(boolean withFavourite) {
		// The bound argument is a lower id limit: "0" keeps Favourites (id 1) and "1" leaves it
		// out. The subquery counts each playlist's links to give its track count.
		Cursor cursor = getReadableDatabase().rawQuery("SELECT _id, name, sort, (SELECT COUNT(*) FROM playlist_music"
				+ " WHERE playlist_id = playlist._id) FROM playlist WHERE _id > ? ORDER BY sort",
				new String[] { withFavourite ? "0" : "1" });
		List<MusicSet> list = new ArrayList<MusicSet>();
		while (cursor.moveToNext()) {
			MusicSet set = new MusicSet(cursor.getInt(0), cursor.getString(1), cursor.getInt(3));
			set.setSort(cursor.getInt(2));
			list.add(set);
		}
		cursor.close();
		return list;
	}

	public MusicSet createPlaylist(String name) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("name", name);
		// A new playlist goes last. With sorts 0 and 3 it gets 4, and IFNULL gives 1 when the
		// table is empty.
		values.put("sort", DatabaseUtils.longForQuery(db, "SELECT IFNULL(MAX(sort), 0) + 1 FROM playlist", null));
		// The row id returned by insert becomes the set's id. The track count starts at 0.
		MusicSet set = new MusicSet((int) db.insert("playlist", null, values), name, 0);
		set.setSort(values.getAsInteger("sort"));
		return set;
	}

	public void updatePlaylist(MusicSet set) {
		ContentValues values = new ContentValues();
		values.put("name", set.getName());
		getWritableDatabase().update("playlist", values, "_id = ?", new String[] { String.valueOf(set.getId()) });
	}

	public void deletePlaylist(MusicSet set) {
		String[] args = { String.valueOf(set.getId()) };
		// The playlist row and its links are both deleted, so no link rows remain for the removed
		// id.
		getWritableDatabase().delete("playlist", "_id = ?", args);
		getWritableDatabase().delete("playlist_music", "playlist_id = ?", args);
	}

	/**
	 * This writes back each set's sort exactly as the set holds it, so the caller decides the new
	 * order before calling.
	 */
	public void updatePlaylistSort(List playlists) {
		for (Object set : playlists) {
			ContentValues values = new ContentValues();
			values.put("sort", ((MusicSet) set).getSort());
			getWritableDatabase().update("playlist", values, "_id = ?",
					new String[] { String.valueOf(((MusicSet) set).getId()) });
		}
	}

	public ArrayList<Music> getMusicList(MusicSet set) {
		int id = set.getId();
		// Every media store track is loaded first, newest added first only for -3. For -1 and -3
		// that list is returned as it is.
		ArrayList<Music> all = queryMusic(id == -3 ? "date_added DESC" : null);
		if (id == -1 || id == -3)
			return all;
		// rowid follows insertion order and is reversed for recently played. REPLACE in addMusic
		// deletes and re-inserts the row, so a replayed track gets a higher rowid and comes first.
		Cursor cursor = getReadableDatabase().rawQuery("SELECT music_id FROM playlist_music WHERE playlist_id = ?"
				+ " ORDER BY rowid " + (id == -2 ? "DESC" : "ASC"), new String[] { String.valueOf(id) });
		ArrayList<Music> list = new ArrayList<Music>();
		// For each link in order, the matching track from all is appended. Ids with no media store
		// track add nothing, and the cost grows with links times tracks.
		while (cursor.moveToNext())
			for (Music music : all)
				if (music.getId() == cursor.getLong(0))
					list.add(music);
		cursor.close();
		return list;
	}

	public int getMusicCount(int id) {
		// -1 and -3 count every media store track and give the same number, because recently added
		// only orders the tracks.
		if (id == -1 || id == -3) {
			Cursor cursor = context.getContentResolver().query(MEDIA, new String[] { "_id" }, null, null, null);
			int count = cursor.getCount();
			cursor.close();
			return count;
		}
		// Other ids count link rows in this database. These are not checked against the media
		// store.
		return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "playlist_music", "playlist_id = ?",
				new String[] { String.valueOf(id) });
	}

	public void updateMusicSet(MusicSet set) {
		set.setMusicCount(getMusicCount(set.getId()));
	}

	/** Adds a track to a playlist; for recently played (-2) it moves the track to the front. */
	public void addMusic(int playlistId, Music music) {
		ContentValues values = new ContentValues();
		values.put("playlist_id", playlistId);
		values.put("music_id", music.getId());
		// For every other list, IGNORE makes a repeated add a no-op. Playlist ids are not checked
		// against the playlist table.
		getWritableDatabase().insertWithOnConflict("playlist_music", null, values,
				playlistId == -2 ? SQLiteDatabase.CONFLICT_REPLACE : SQLiteDatabase.CONFLICT_IGNORE);
	}

	/** Deletes the track's file, its media store row and its place in every list. */
	public void deleteMusic(Music music) {
		new File(music.getPath()).delete();
		context.getContentResolver().delete(ContentUris.withAppendedId(MEDIA, music.getId()), null, null);
		// The where clause filters only on music_id, so the track leaves every list, recently
		// played and Favourites included.
		getWritableDatabase().delete("playlist_music", "music_id = ?", new String[] { String.valueOf(music.getId()) });
	}

	public void updateMusic(Music music, String title, String artist, String album) {
		ContentValues values = new ContentValues();
		values.put("title", title);
		values.put("artist", artist);
		values.put("album", album);
		// Only the media store row changes. Links hold ids only, so they need no update.
		context.getContentResolver().update(ContentUris.withAppendedId(MEDIA, music.getId()), values, null, null);
	}

	/**
	 * A null order keeps the media store's default order. COLUMNS lists the columns in the order
	 * the indexes below read them.
	 */
	private ArrayList<Music> queryMusic(String order) {
		ArrayList<Music> list = new ArrayList<Music>();
		Cursor cursor = context.getContentResolver().query(MEDIA, COLUMNS, null, null, order);
		while (cursor.moveToNext())
			list.add(new Music(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
					cursor.getInt(4), cursor.getLong(5), cursor.getLong(6), cursor.getString(7)));
		cursor.close();
		return list;
	}
}
