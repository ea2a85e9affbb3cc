/*
 * An immutable value for one media store audio row. It is Serializable so it can travel as a
 * Bundle argument or an intent extra. The constructor sets every field once, and the getters only
 * read them; nothing reloads them if the media store row changes.
 */
package com.prisario.music.entity;

import java.io.Serializable;

/**
 * A track of the device's media store.
 */
public final class Music implements Serializable
{
    /**
     * The media store _id. Playlist links store it, and content URIs for ringtone, share, edit and
     * delete are built from it.
     */
    private final long id;
    private final String title;
    private final String artist;
    private final String album;
    /**
     * Read from the album_id column; ImageLoader uses it to find the album art.
     */
    private final int albumId;
    private final long duration;
    private final long size;
    /**
     * The file path from the _data column, used for playback and for deleting the file.
     */
    private final String path;

    public Music(long id, String title, String artist, String album, int albumId, long duration,
            long size, String path)
    {
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.albumId = albumId;
        this.duration = duration;
        this.size = size;
        this.path = path;
    }

    public final long getId()
    {
        return id;
    }

    public final String getTitle()
    {
        return title;
    }

    public final String getArtist()
    {
        return artist;
    }

    public final String getAlbum()
    {
        return album;
    }

    public final int getAlbumId()
    {
        return albumId;
    }

    public final long getDuration()
    {
        return duration;
    }

    public final long getSize()
    {
        return size;
    }

    public final String getPath()
    {
        return path;
    }
}
