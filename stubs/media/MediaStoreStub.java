/*
 * Stand-in for the device's media store (Android's MediaStore audio provider, authority "media"),
 * which Robolectric does not have: one SQLite table with the columns that the player reads. The
 * start and the tests register it and fill it from audio files, as the device's media scanner
 * would. Item URIs take update and delete; album art is not served, so the default art shows.
 */
package media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.net.URLConnection;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

public final class MediaStoreStub extends ContentProvider {
	private SQLiteDatabase db;

	/** Registers the stand-in and lets Robolectric's MediaPlayer play any path, for an hour. */
	public static void install() {
		Robolectric.setupContentProvider(MediaStoreStub.class, "media");
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
	}

	/** Scans .../artist/album/title.ext: the size from the file, the duration where Java reads its format. */
	public static void add(File file) {
		String name = file.getName();
		String album = file.getParentFile().getName();
		ContentValues values = new ContentValues();
		values.put("title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
		values.put("artist", file.getParentFile().getParentFile().getName());
		values.put("album", album);
		values.put("album_id", album.hashCode() & 0xffff);
		values.put("_size", file.length());
		values.put("_data", file.getPath());
		values.put("date_added", file.lastModified() / 1000);
		try (AudioInputStream in = AudioSystem.getAudioInputStream(file)) {
			values.put("duration", (long) (in.getFrameLength() * 1000 / in.getFormat().getFrameRate()));
		} catch (Exception e) {
			values.put("duration", 0);
		}
		RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
	}

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, artist TEXT, album TEXT,"
				+ " album_id INTEGER, duration INTEGER, _size INTEGER, _data TEXT, date_added INTEGER)");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		// The URI is ignored, so an item URI gives every row, unlike MediaStore.
		return db.query("audio", projection, selection, args, null, null, order);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return ContentUris.withAppendedId(uri, db.insert("audio", null, values));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		// Like delete, this ignores selection and args and matches only the URI's last segment as
		// _id. MediaStore applies the selection.
		return db.update("audio", values, "_id = ?", new String[] { uri.getLastPathSegment() });
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return db.delete("audio", "_id = ?", new String[] { uri.getLastPathSegment() });
	}

	/** The MIME type of an item, from its file name. */
	@Override
	public String getType(Uri uri) {
		Cursor cursor = db.query("audio", new String[] { "_data" }, "_id = ?", new String[] { uri.getLastPathSegment() },
				null, null, null);
		String type = cursor.moveToFirst() ? URLConnection.guessContentTypeFromName(cursor.getString(0)) : null;
		cursor.close();
		return type;
	}
}
