/*
 * Checks ImageDbHelper end to end. Rows inserted and moved through one helper are read back
 * through a fresh one into AppGlobals.imageDetails in position order, with every field intact.
 * clearAll then leaves nothing to load.
 */
package unnamed;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ImageDbHelperTest {
    @Test
    public void storesMovesLoadsAndClearsImagesFromTheFirstRun() {
        Context context = RuntimeEnvironment.getApplication();
        AppGlobals.imageDetails.clear();
        ImageDbHelper db = new ImageDbHelper(context);
        db.insertImage(image(1, "/p/c.jpg", 30, true));
        db.insertImage(image(2, "/p/a.jpg", 10, false));
        db.insertImage(image(3, "/p/b.jpg", 20, false));
        // Moves row 1 from position 30 to 5, so the load order becomes c, a, b (positions 5, 10,
        // 20).
        db.updateImagePosition(1, 5);

        new ImageDbHelper(context).loadImages();
        List<ImageDetail> loaded = AppGlobals.imageDetails;
        assertEquals(3, loaded.size());
        ImageDetail moved = loaded.get(0);
        assertEquals(1, moved.indexId);
        assertEquals(10, moved.imageId);
        assertEquals("/p/c.jpg", moved.imageUri);
        // Derived by image(): imageId is 1 × 10 = 10 and cropIndex is 1 + 100 = 101.
        assertEquals(101, moved.cropIndex);
        assertEquals(5, moved.imagePosition);
        assertTrue(moved.facebook);
        assertTrue(moved.dropped);
        assertEquals("/p/a.jpg", loaded.get(1).imageUri);
        assertFalse(loaded.get(1).facebook);
        assertFalse(loaded.get(1).dropped);
        assertEquals("/p/b.jpg", loaded.get(2).imageUri);

        db.clearAll();
        // Emptied by hand so the final check proves the reload added nothing.
        AppGlobals.imageDetails.clear();
        new ImageDbHelper(context).loadImages();
        assertTrue(AppGlobals.imageDetails.isEmpty());
    }

    /**
     * Spreads one index over several columns so that mixed-up columns show up: index 2 gives
     * imageId 20 and cropIndex 102.
     */
    static ImageDetail image(int index, String uri, int position, boolean flags) {
        ImageDetail image = new ImageDetail();
        image.indexId = index;
        image.imageId = index * 10;
        image.imageUri = uri;
        image.cropIndex = index + 100;
        image.imagePosition = position;
        image.facebook = flags;
        image.dropped = flags;
        return image;
    }
}
