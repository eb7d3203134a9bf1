// Stand-in for the device's media store: answers MediaStore image and audio queries (authority
// "media") from the files of one folder, sorted by path.
package unnamed;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaStoreStub extends ContentProvider {
    private static File folder;

    public static void register(File mediaFolder) {
        folder = mediaFolder;
        Robolectric.setupContentProvider(MediaStoreStub.class, "media");
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String kinds = uri.getPathSegments().contains("audio") ? "mp3 ogg wav m4a" : "jpg jpeg png";
        List<File> files = new ArrayList<>();
        collect(folder, kinds, files);
        // selection, selectionArgs and sortOrder are ignored and rows always come in path order,
        // whereas Android's media store filters and sorts by them.
        files.sort(null);
        MatrixCursor cursor = new MatrixCursor(projection);
        for (File file : files) {
            String name = file.getName();
            MatrixCursor.RowBuilder row = cursor.newRow();
            for (String column : projection) {
                switch (column) {
                    // Here _id is the file's 1-based place in that order, not a stored row id as
                    // in Android's media store.
                    case "_id": row.add(files.indexOf(file) + 1); break;
                    case "_data": row.add(file.getPath()); break;
                    case "title": row.add(name.substring(0, name.lastIndexOf('.'))); break;
                    default: row.add(name);
                }
            }
        }
        return cursor;
    }

    private static void collect(File dir, String kinds, List<File> files) {
        File[] children = dir.listFiles();
        for (File child : children == null ? new File[0] : children) {
            String name = child.getName().toLowerCase();
            if (child.isDirectory()) {
                collect(child, kinds, files);
            } else if (kinds.contains(name.substring(name.lastIndexOf('.') + 1))) {
                files.add(child);
            }
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
