/*
 * Static lists with no locking, shared by every screen. As the tests show,
 * ImageDbHelper.loadImages fills imageDetails and AlbumListAdapter's constructor fills
 * positionMarkers. updateSelectionCounts derives selectionCounts from imageDetails, so it must be
 * called again after each reload.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.util.ArrayList;

/**
 * State shared by the screens: the photos chosen for the video and how many come from each album.
 */
public class AppGlobals {
    public static ArrayList<Integer> positionMarkers = new ArrayList<>();
    public static ArrayList<ImageDetail> imageDetails = new ArrayList<>();
    public static ArrayList<SelectionCount> selectionCounts = new ArrayList<>();

    public static class SelectionCount {
        public String albumId;
        public int selectedCount;
    }

    /**
     * Counts the chosen photos per album; an image's album is the folder of its imageUri.
     */
    public static void updateSelectionCounts() {
        // The list is rebuilt from scratch, so an album whose photos were all removed loses its
        // entry.
        selectionCounts.clear();
        for (ImageDetail image : imageDetails) {
            // For /p/Beach/1.jpg this gives /p/Beach, the same form AlbumListActivity uses as an
            // album id.
            String albumId = new File(image.imageUri).getParent();
            SelectionCount count = null;
            for (SelectionCount c : selectionCounts) {
                if (c.albumId.equals(albumId)) {
                    count = c;
                }
            }
            if (count == null) {
                count = new SelectionCount();
                count.albumId = albumId;
                selectionCounts.add(count);
            }
            count.selectedCount++;
        }
    }

    public static boolean isConnected(Context context) {
        NetworkInfo network = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Returns false when no network is active, which is what the offline menu test arranges.
        return network != null && network.isConnected();
    }
}
