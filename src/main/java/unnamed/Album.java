/*
 * AlbumListActivity creates one per folder with selectedCount 0, then sets selectedCount from the
 * AppGlobals.SelectionCount whose albumId equals id.
 */
package unnamed;

import android.net.Uri;

/**
 * A folder of photos: id is the folder's path, coverUri its first photo.
 */
public class Album {
    public String id;
    public String name;
    public Uri coverUri;
    public int selectedCount;

    public Album(String id, String name, Uri coverUri) {
        this.id = id;
        this.name = name;
        this.coverUri = coverUri;
    }
}
