/*
 * Serializable value object for a music collection, holding an id, name, song count, selection
 * flag, album id and sort value; Serializable lets the dialogs pass it through Bundles. The static
 * helpers map the ids -8, -4, -5 and -6 (and -1 for the small icon) to drawables and title
 * strings. For those four ids, equality also compares names. The JSON round trip keeps only id,
 * name and musicCount; the other fields come back as zero or false.
 */
package com.prisario.music.entity;

import app.VidPlayerDownloadVideo.SnapPlayerVideoVD.R;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class MusicSet implements Serializable
{
    private int id;
    private String name;
    private int musicCount;
    private boolean selected;
    private int albumId;
    private int sort;

    public static MusicSet createEmpty()
    {
        return new MusicSet();
    }

    /**
     * Any malformed text or missing key gives an empty set with id -1 rather than null.
     */
    public static MusicSet fromJson(String s)
    {
        JSONObject jsonobject;
        try
        {
            jsonobject = new JSONObject(s);
            int i = jsonobject.getInt("id");
            String s1 = jsonobject.getString("name");
            int j = jsonobject.getInt("musicCount");
            return new MusicSet(i, s1, j);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            return new MusicSet();
        }
        
        
    }

    /**
     * The default case comes first but behaves the same; ids other than -8, -1, -4, -5 and -6 get
     * the list icon.
     */
    public static int getIconResource(int i)
    {
        switch (i)
        {
            default:
                return R.drawable.main_list_simple;

            case -8:
                return R.drawable.main_genre_simple;

            case -1:
                return R.drawable.default_album_identify;

            case -4:
                return R.drawable.main_artist_simple;

            case -5:
                return R.drawable.main_album_simple;

            case -6:
                return R.drawable.main_folder_simple;
        }
    }

    /**
     * Unlike the small icon, id -1 has no case here and gets the default.
     */
    public static int getLargeIconResource(int i)
    {
        switch (i)
        {
            default:
                return R.drawable.default_album_identify;

            case -8:
                return R.drawable.grene_large;

            case -4:
                return R.drawable.artist_large;

            case -5:
                return R.drawable.album_large;

            case -6:
                return R.drawable.folder_large;
        }
    }

    public static int getTitleResource(int i)
    {
        switch (i)
        {
            default:
                return R.string.local_music;

            case -8:
                return R.string.genre;

            case -4:
                return R.string.artist;

            case -5:
                return R.string.album;

            case -6:
                return R.string.folder;
        }
    }

    /**
     * The id -1 and the empty name mark an empty set, the same as createEmpty and the fromJson
     * fallback.
     */
    public MusicSet()
    {
        id = -1;
        name = "";
    }

    public MusicSet(int i)
    {
        name = "";
        id = i;
    }

    public MusicSet(int i, String s, int j)
    {
        id = i;
        name = s;
        musicCount = j;
    }

    public final int getId()
    {
        return id;
    }

    public final void setId(int i)
    {
        id = i;
    }

    /**
     * Copies every field, selection included, so the two sets then compare equal.
     */
    public final void copyFrom(MusicSet musicset)
    {
        id = musicset.id;
        name = musicset.name;
        musicCount = musicset.musicCount;
        albumId = musicset.albumId;
        sort = musicset.sort;
        selected = musicset.selected;
    }

    public final void setName(String s)
    {
        name = s;
    }

    public final void setSelected(boolean flag)
    {
        selected = flag;
    }

    public final String getName()
    {
        return name;
    }

    public final void setMusicCount(int i)
    {
        musicCount = i;
    }

    /**
     * Same rules as equals but ignores selected. For other ids the id alone decides: two sets with
     * id 3 named "A" and "B" count as the same.
     */
    public final boolean isSameSet(MusicSet musicset)
    {
        if (this == musicset)
            return true;
        if (musicset == null)
            return false;
        if (id != musicset.id)
            return false;
        if (id == -5 || id == -4 || id == -6 || id == -8)
            if (name == null)
            {
                if (musicset.name != null)
                    return false;
            }
            else if (!name.equals(musicset.name))
                return false;
        return true;
    }

    public final int getMusicCount()
    {
        return musicCount;
    }

    public final void setAlbumId(int i)
    {
        albumId = i;
    }

    public final int getAlbumId()
    {
        return albumId;
    }

    public final void setSort(int i)
    {
        sort = i;
    }

    /**
     * Like isSameSet but also requires equal selected flags, so toggling selection changes
     * equality; hashCode uses the id alone, so it stays the same for equal sets.
     */
    @Override
    public final boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }

        // The class is final, so this check matches exactly the same objects as an instanceof
        // test.
        if (getClass() != obj.getClass())
        {
            return false;
        }

        MusicSet baseset = (MusicSet)obj;
        if (id != baseset.id)
        {
            return false;
        }
        
        if(selected != (baseset.selected))
        {
            return false;
        }
        
        if (id == -5 || id == -4 || id == -6 || id == -8)
        {
            if (name == null)
            {
                if (baseset.name != null)
                {
                    return false;
                }
            }
            else if (!name.equals(baseset.name))
            {
                return false;
            }
            
        }
        return true;

    }

    /**
     * Equal sets always share an id, so the hash stays consistent with equals.
     */
    @Override
    public final int hashCode()
    {
        return id;
    }

    public final int getSort()
    {
        return sort;
    }
    
    /**
     * Returns null if the JSON cannot be built; selected, albumId and sort are not written.
     */
    public final String toJson()
    {
        String s;
        try
        {
            JSONObject jsonobject = new JSONObject();
            jsonobject.put("id", id);
            jsonobject.put("name", name);
            jsonobject.put("musicCount", musicCount);
            s = jsonobject.toString();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            return null;
        }       
        return s;

    }
    
    @Override
    public final String toString()
    {
        // The selected flag is left out of this debug text.
        return (new StringBuilder("MusicSet [id=")).append(id).append(", name=")
                .append(name).append(", musicCount=").append(musicCount)
                .append(", albumId=").append(albumId).append(", sort=")
                .append(sort).append("]").toString();
    }
}
