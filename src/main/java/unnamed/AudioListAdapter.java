/*
 * Shows audio tracks from a MediaStore cursor as a striped list of titles. When a row is tapped,
 * it moves the cursor to that row and returns the file path and a name to AudioSelectActivity as
 * its result, then closes that activity. Binding and clicking both reposition the same cursor, so
 * they rely on its current contents. setCursor swaps in a new cursor and refreshes the list.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import appbeauty.videomaker.lovemoviemaker.R;
import appbeauty.videomaker.lovemoviemaker.tovideo.activity.AudioSelectActivity;
import appbeauty.videomaker.lovemoviemaker.tovideo.view.CustomTextView;

public class AudioListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context context;
    private Cursor cursor;
    /**
     * Stored by setCursor and not otherwise read in this class.
     */
    int mode = 0;

    public AudioListAdapter(Context context, Cursor cursor) {
        this.context = context;
        this.cursor = cursor;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 1:
                View view = LayoutInflater.from(context).inflate(R.layout.row_audio_list, parent, false);
                AudioViewHolder viewHolder = new AudioViewHolder(view);

                viewHolder.parentCell = view.findViewById(R.id.llGridParentCell);
                viewHolder.cell = view.findViewById(R.id.rlGridCell);
                viewHolder.cell.setOnClickListener(this);
                viewHolder.nameView = view.findViewById(R.id.tvDisplayName);

                holder = viewHolder;
                break;

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AudioViewHolder viewHolder = (AudioViewHolder) holder;
        switch (getItemViewType(position)) {
            case 1:
                bindAudio(position, viewHolder);
                break;
            case 2:
                bindFooter(viewHolder);
                break;
        }
    }

    private void bindAudio(int position, AudioViewHolder viewHolder) {
        // Binding moves the shared cursor. Any other reader of this cursor must position it again
        // before reading.
        cursor.moveToPosition(position);
        // getColumnIndexOrThrow throws IllegalArgumentException if the cursor's projection lacks
        // the TITLE column.
        String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
        viewHolder.nameView.setText(title);
        viewHolder.cell.setTag(position);
        if (position % 2 == 0) {
            viewHolder.parentCell.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            viewHolder.parentCell.setBackgroundColor(Color.parseColor("#EEEEEE"));
        }
    }

    private void bindFooter(AudioViewHolder viewHolder) {

    }

    @Override
    public int getItemCount() {
        // A null or closed cursor counts as an empty list, so the list can be built before a
        // cursor arrives or after one is closed.
        if (cursor != null && !cursor.isClosed()) {
            return cursor.getCount();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlGridCell:
                // The tag is the position stored by bindAudio. DATA holds the file path of the
                // media row.
                cursor.moveToPosition(Integer.parseInt(String.valueOf(view.getTag())));
                String path = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                Intent resultIntent = new Intent();
                resultIntent.putExtra("audiopath", path);
                // Column 2 is taken by position in the cursor's projection, so the query that
                // builds the cursor decides which field becomes the name.
                resultIntent.putExtra("audioname", cursor.getString(2));
                ((AudioSelectActivity) context).setResult(Activity.RESULT_OK, resultIntent);
                ((AudioSelectActivity) context).finish();
                break;
        }
    }

    public static class AudioViewHolder extends RecyclerView.ViewHolder {
        LinearLayout parentCell;
        RelativeLayout cell;
        CustomTextView nameView;

        public AudioViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The list is refreshed before mode is stored. The refresh only reads the cursor, so the order
     * has no effect here.
     */
    public void setCursor(Cursor cursor, int mode) {
        this.cursor = cursor;
        notifyDataSetChanged();
        this.mode = mode;
    }
}
