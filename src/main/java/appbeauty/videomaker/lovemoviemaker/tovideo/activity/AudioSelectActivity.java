/*
 * Queries the id, path and title of every audio file, sorted by title, and hands the open cursor
 * to AudioListAdapter for the list.
 */
package appbeauty.videomaker.lovemoviemaker.tovideo.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import appbeauty.videomaker.lovemoviemaker.R;

import unnamed.AudioListAdapter;
import unnamed.BaseActivity;

/**
 * Lists the device's audio; AudioListAdapter returns the picked one's path and name.
 */
public class AudioSelectActivity extends BaseActivity {
    /**
     * Stays open as long as the list can read it and is closed in onDestroy before the superclass
     * runs; a null query result is skipped there.
     */
    private Cursor cursor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_select);
        // The name is at index 2, where AudioListAdapter reads it.
        cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA,
                        MediaStore.Audio.Media.TITLE}, null, null, MediaStore.Audio.Media.TITLE);
        RecyclerView list = findViewById(R.id.rvList);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new AudioListAdapter(this, cursor));
    }

    @Override
    protected void onDestroy() {
        if (cursor != null) {
            cursor.close();
        }
        super.onDestroy();
    }
}
