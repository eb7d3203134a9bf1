/*
 * Launches AudioSelectActivity over three temporary files served by MediaStoreStub and checks the
 * middle row by its title. It then clicks that row and reads the returned path and name. Finally
 * it feeds the adapter a closed cursor and a null cursor, each of which must count as empty.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.database.MatrixCursor;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import appbeauty.videomaker.lovemoviemaker.R;
import appbeauty.videomaker.lovemoviemaker.tovideo.activity.AudioSelectActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AudioSelectActivityTest {
    @Rule
    public TemporaryFolder media = new TemporaryFolder();

    @Test
    public void returnsThePickedAudiosPathAndName() throws Exception {
        for (String song : new String[]{"Anthem.mp3", "Ballad.ogg", "Chorus.wav"}) {
            media.newFile(song);
        }
        MediaStoreStub.register(media.getRoot());
        AudioSelectActivity activity = Robolectric.buildActivity(AudioSelectActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvList);
        assertEquals(3, list.getChildCount());
        // The stub's title is the file name without its extension, and sorting by title keeps
        // Anthem, Ballad, Chorus in that order.
        assertEquals("Ballad", ((TextView) list.getChildAt(1).findViewById(R.id.tvDisplayName)).getText().toString());

        list.getChildAt(1).findViewById(R.id.rlGridCell).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // The path is the folder joined with the file name, as the stub's _data column gives it.
        assertEquals(media.getRoot() + "/Ballad.ogg", result.getStringExtra("audiopath"));
        assertEquals("Ballad", result.getStringExtra("audioname"));

        AudioListAdapter adapter = (AudioListAdapter) list.getAdapter();
        MatrixCursor closed = new MatrixCursor(new String[]{"title"});
        closed.addRow(new Object[]{"Anthem"});
        closed.close();
        // The row added before close must not be counted: a closed cursor reads as having no rows.
        adapter.setCursor(closed, 0);
        assertEquals(0, adapter.getItemCount());
        adapter.setCursor(null, 0);
        assertEquals(0, adapter.getItemCount());
    }
}
