package com.prisario.music.model.image;

import android.content.ContentUris;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * Shows an album's art from the media store, or the given default resource where it has none.
 */
public final class ImageLoader {
	/**
	 * Album art is read from this uri with the album id appended.
	 */
	private static final Uri ALBUM_ART = Uri.parse("content://media/external/audio/albumart");
	private static final ImageLoader instance = new ImageLoader();
	/**
	 * Never evicted and not synchronized. Albums without art are not cached, so they are queried
	 * on every call.
	 */
	private final HashMap<Integer, Bitmap> cache = new HashMap<Integer, Bitmap>();

	public static ImageLoader getInstance() {
		return instance;
	}

	/** With useCache, art that was found is kept for the next call. */
	public void loadImage(ImageView view, int albumId, int defaultResource, boolean useCache) {
		// Cached art is used even when useCache is false.
		Bitmap bitmap = cache.get(albumId);
		if (bitmap == null) {
			// An album without art makes openInputStream throw FileNotFoundException, an
			// IOException, and the default resource is shown. Data that will not decode gives null
			// too.
			try (InputStream in = view.getContext().getContentResolver()
					.openInputStream(ContentUris.withAppendedId(ALBUM_ART, albumId))) {
				bitmap = BitmapFactory.decodeStream(in);
			} catch (IOException e) {
				bitmap = null;
			}
			if (bitmap != null && useCache)
				cache.put(albumId, bitmap);
		}
		if (bitmap == null)
			view.setImageResource(defaultResource);
		else
			view.setImageBitmap(bitmap);
	}
}
