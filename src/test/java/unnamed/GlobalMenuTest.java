/*
 * Exercises the drawer menu of AlbumListActivity: the fixed header entries, the suggested apps
 * loaded over HTTP from SuggestionServer, and the offline case. launch registers the media stub
 * before building the activity, and menu takes the ListView that is the first child of flDrawer.
 * await polls a condition while running the main looper, because suggestions and click counts
 * arrive from background work.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import appbeauty.videomaker.lovemoviemaker.R;
import appbeauty.videomaker.lovemoviemaker.tovideo.activity.AlbumListActivity;
import appbeauty.videomaker.lovemoviemaker.tovideo.activity.DraftActivity;
import appbeauty.videomaker.lovemoviemaker.tovideo.activity.GiftThemeListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GlobalMenuTest {
    @Rule
    public TemporaryFolder media = new TemporaryFolder();

    private AlbumListActivity launch() {
        MediaStoreStub.register(media.getRoot());
        return Robolectric.buildActivity(AlbumListActivity.class).setup().get();
    }

    private static ListView menu(AlbumListActivity activity) {
        return (ListView) ((ViewGroup) activity.findViewById(R.id.flDrawer)).getChildAt(0);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Allows at most 100 rounds of 100 ms on the looper's clock plus 100 ms of real sleep,
        // about 10 s in all, before the final assertion fails.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void headerEntriesCloseTheDrawerThenOpenTheirTargets() {
        AlbumListActivity activity = launch();
        DrawerLayout drawer = activity.findViewById(R.id.drawer);
        int[] entries = {R.id.lldraft, R.id.llgetthemes, R.id.llrateus, R.id.llmorebydeveloper, R.id.lltellafriend};
        Intent[] started = new Intent[entries.length];
        for (int i = 0; i < entries.length; i++) {
            // The drawer is opened without animation each time, since every entry is expected to
            // close it.
            drawer.openDrawer(GravityCompat.START, false);
            menu(activity).findViewById(entries[i]).performClick();
            // Advancing the clock, then calling computeScroll and idling once more, lets the close
            // animation finish so isDrawerOpen reflects the click.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
            started[i] = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(DraftActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(GiftThemeListActivity.class.getName(), started[1].getComponent().getClassName());
        // The themes screen must be told it was opened from the drawer.
        assertTrue(started[1].getBooleanExtra("ifFromDrawer", false));
        assertEquals("market://details?id=" + activity.getPackageName(), started[2].getDataString());
        assertTrue(started[3].getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
        // The tell-a-friend entry starts a chooser that wraps the share intent, so the text is
        // read from EXTRA_INTENT; it must end with the app's store link.
        Intent share = started[4].getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + activity.getPackageName()));
    }

    @Test
    public void suggestsAppsNotInstalledWithIconsAndCountsAClick() throws Exception {
        // Created before launch, because its constructor sets the suggestion.server property that
        // StringDecoder answers with.
        SuggestionServer server = new SuggestionServer();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.slideshow";
        // Marking the slideshow app as installed is why only two of the three suggestions appear
        // after the header.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        AlbumListActivity activity = launch();
        ListView menu = menu(activity);
        // Three children: the header plus two suggestions.
        await(() -> menu.getChildCount() == 3);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.llsuggestion).getVisibility());
        assertEquals("Photo Editor", ((TextView) menu.getChildAt(1).findViewById(R.id.tvLabel)).getText().toString());
        assertEquals("Music Player", ((TextView) menu.getChildAt(2).findViewById(R.id.tvLabel)).getText().toString());
        // Each icon must have been fetched from the server by its package name.
        await(() -> server.iconsServed.contains("com.example.photoeditor") && server.iconsServed.contains("com.example.musicplayer"));

        menu.getChildAt(1).findViewById(R.id.llGroup).performClick();
        assertEquals("market://details?id=com.example.photoeditor", shadowOf(activity).getNextStartedActivity().getDataString());
        // The click must also reach the server as exactly one counted click for that package.
        await(() -> Integer.valueOf(1).equals(server.clicks.get("com.example.photoeditor")));
        server.stop();
    }

    @Test
    public void offlineShowsOnlyTheHeader() throws Exception {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, AppGlobals.isConnected reports false and the menu is expected to
        // fetch nothing.
        shadowOf(network).setActiveNetworkInfo(null);
        AlbumListActivity activity = launch();
        // Gives any background work time to run, so the assertions would see suggestions if any
        // had been fetched.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, menu(activity).findViewById(R.id.llsuggestion).getVisibility());
        assertEquals(1, menu(activity).getAdapter().getCount());
    }
}
