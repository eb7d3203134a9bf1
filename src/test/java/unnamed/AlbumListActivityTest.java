/*
 * Drives AlbumListActivity under Robolectric over a temporary folder served by MediaStoreStub. The
 * first test records chosen photos with ImageDbHelper, launches the screen and checks each row's
 * name, chosen count and background, then clicks a row and reads the activity result. The second
 * test builds AlbumListAdapter over lists of nulls only to read the position markers its
 * constructor leaves in AppGlobals.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import appbeauty.videomaker.lovemoviemaker.R;
import appbeauty.videomaker.lovemoviemaker.tovideo.activity.AlbumListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlbumListActivityTest {
    @Rule
    public TemporaryFolder media = new TemporaryFolder();

    @Test
    public void listsAlbumsWithChosenCountsAndPicksOne() throws Exception {
        // imageDetails is static, so rows left by another test would otherwise skew the counts.
        AppGlobals.imageDetails.clear();
        ImageDbHelper db = new ImageDbHelper(RuntimeEnvironment.getApplication());
        for (String photo : new String[]{"Beach/1.jpg", "Beach/2.jpg", "Cats/1.jpg", "Dogs/1.jpg"}) {
            File file = new File(media.getRoot(), photo);
            file.getParentFile().mkdirs();
            file.createNewFile();
            if (!photo.startsWith("Cats")) {
                // All chosen rows share indexId 1 and position 1; the expected count of 2 for
                // Beach relies on both Beach rows being kept.
                db.insertImage(ImageDbHelperTest.image(1, file.getPath(), 1, false));
            }
        }
        // Registered before launch because onCreate queries the media store.
        MediaStoreStub.register(media.getRoot());

        AlbumListActivity activity = Robolectric.buildActivity(AlbumListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvList);
        assertEquals(3, list.getChildCount());
        // Rows follow path order; Cats has no chosen photo, so its count text is empty rather than
        // 0.
        String[][] rows = {{"Beach", "2"}, {"Cats", ""}, {"Dogs", "1"}};
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            assertEquals(rows[i][0], ((TextView) row.findViewById(R.id.tvAlbumName)).getText().toString());
            assertEquals(rows[i][1], ((TextView) row.findViewById(R.id.tvCount)).getText().toString());
            assertEquals(i % 2 == 0 ? 0xFFFFFFFF : 0xFFEEEEEE,
                    ((ColorDrawable) row.findViewById(R.id.llGridParentCell).getBackground()).getColor());
        }

        list.getChildAt(1).findViewById(R.id.llGridCell).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(new File(media.getRoot(), "Cats").getPath(), shadow.getResultIntent().getStringExtra("albumid"));
        assertEquals("Cats", shadow.getResultIntent().getStringExtra("albumname"));
    }

    @Test
    public void positionMarkersStopOnceOnePassesTheAlbumCount() {
        // Markers step by 10 from 1 and stop at the first one past the album count: for 25 albums
        // that is 31, for 3 it is 11. A single album gives no markers at all.
        assertEquals(Arrays.asList(1, 11, 21, 31), markersFor(25));
        assertEquals(Arrays.asList(1, 11), markersFor(3));
        assertEquals(Collections.emptyList(), markersFor(1));
    }

    private static List<Integer> markersFor(int albums) {
        new AlbumListAdapter(RuntimeEnvironment.getApplication(), null,
                new ArrayList<Album>(Collections.nCopies(albums, (Album) null)));
        return AppGlobals.positionMarkers;
    }
}
