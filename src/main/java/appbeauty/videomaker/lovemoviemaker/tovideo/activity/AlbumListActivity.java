/*
 * Builds the album list from the media store and shows it in a RecyclerView. onCreate first
 * reloads the chosen photos through ImageDbHelper into AppGlobals.imageDetails and recounts them
 * per folder. It then queries every image path sorted by path, keeps one Album per parent folder
 * and copies in each folder's chosen count. selectAlbum ends the activity with that album's id and
 * name as its result, and its position indexes the list built here.
 */
package appbeauty.videomaker.lovemoviemaker.tovideo.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;

import appbeauty.videomaker.lovemoviemaker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import unnamed.Album;
import unnamed.AlbumListAdapter;
import unnamed.AppGlobals;
import unnamed.GlobalMenuActivity;
import unnamed.GlobalMenuListView;
import unnamed.ImageDbHelper;

/**
 * The launcher: one row per folder of the device's photos, with the number of photos chosen from
 * it. Picking an album returns its id and name.
 */
public class AlbumListActivity extends GlobalMenuActivity implements GlobalMenuListView.HeaderClickListener {
    private ArrayList<Album> albums;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_list);
        // Must run before updateSelectionCounts, which counts whatever AppGlobals.imageDetails
        // holds at that moment.
        new ImageDbHelper(this).loadImages();
        AppGlobals.updateSelectionCounts();

        LinkedHashMap<String, Album> folders = new LinkedHashMap<>();
        // Sorting by path together with the LinkedHashMap's insertion order puts the albums in the
        // order of their first photo's path, and that first photo becomes the cover: Beach/1.jpg,
        // Beach/2.jpg, Cats/1.jpg give Beach, covered by 1.jpg, then Cats.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATA);
        while (cursor != null && cursor.moveToNext()) {
            File photo = new File(cursor.getString(0));
            if (!folders.containsKey(photo.getParent())) {
                folders.put(photo.getParent(), new Album(photo.getParent(),
                        photo.getParentFile().getName(), Uri.fromFile(photo)));
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        // A count reaches an album only when its folder string equals the album id exactly. Counts
        // for folders with no photo in the media store are dropped, and albums with no count keep
        // 0.
        for (AppGlobals.SelectionCount count : AppGlobals.selectionCounts) {
            if (folders.containsKey(count.albumId)) {
                folders.get(count.albumId).selectedCount = count.selectedCount;
            }
        }
        albums = new ArrayList<>(folders.values());

        RecyclerView list = findViewById(R.id.rvList);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new AlbumListAdapter(this, ImageLoader.getInstance(), albums));
    }

    public void selectAlbum(int position) {
        Intent result = new Intent();
        result.putExtra("albumid", albums.get(position).id);
        result.putExtra("albumname", albums.get(position).name);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void onGlobalMenuHeaderClick(View headerView) {
        ((DrawerLayout) findViewById(R.id.drawer)).closeDrawers();
    }
}
