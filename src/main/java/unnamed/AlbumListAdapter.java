/*
 * Builds the rows of an album picker from a copied list of albums. Each row shows a cover loaded
 * through the shared image loader, the album name, and a selection count badge. The first two rows
 * take their count from the album object; later rows look it up in AppGlobals.selectionCounts by
 * album id. A tap reads the row position back from the cell's tag and hands it to the hosting
 * AlbumListActivity. The constructor also rebuilds AppGlobals.positionMarkers from the album
 * count.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import appbeauty.videomaker.lovemoviemaker.R;
import appbeauty.videomaker.lovemoviemaker.tovideo.activity.AlbumListActivity;
import appbeauty.videomaker.lovemoviemaker.tovideo.view.CustomTextView;

import java.util.ArrayList;

/**
 * Acts as its own click listener for every row cell, so onClick must tell rows apart by the
 * position stored in each cell's tag.
 */
public class AlbumListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context context;
    ArrayList<Album> albums;
    ImageLoader imageLoader;

    public AlbumListAdapter(Context context, ImageLoader imageLoader,
                            ArrayList<Album> albums) {
        // The caller's list is copied, so later changes to it are not seen here; setAlbumCount
        // edits the copy.
        this.albums = new ArrayList<>();
        this.context = context;
        this.imageLoader = imageLoader;
        this.albums.addAll(albums);

        // Marker values start at 1 and step by 10, with one value added per pass before the bound
        // check. With 25 albums this adds 1, 11, 21, then 31, which exceeds 25 and ends the
        // constructor. With 0 or 1 album the loop never runs and the list stays empty.
        AppGlobals.positionMarkers.clear();
        int num = 1;
        for (int i = 1; i < this.albums.size(); i++) {
            AppGlobals.positionMarkers.add(num);
            // This return leaves the constructor itself, not just the loop, so any code added
            // after the loop would be skipped in that case.
            if (num > this.albums.size()) {
                return;
            }
            num += 10;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // getItemViewType always returns 1, so every row takes this branch.
        switch (viewType) {
            case 1:
                View view = LayoutInflater.from(context).inflate(R.layout.row_album_list, parent, false);
                AlbumViewHolder viewHolder = new AlbumViewHolder(view);

                viewHolder.parentCell = view.findViewById(R.id.llGridParentCell);
                viewHolder.cell = view.findViewById(R.id.llGridCell);
                // Only the inner cell is clickable, and it shares this adapter as its listener,
                // which is why bindAlbum puts the position in the cell's tag.
                viewHolder.cell.setOnClickListener(this);
                viewHolder.photo = view.findViewById(R.id.ivAlbumPhoto);
                viewHolder.nameView = view.findViewById(R.id.tvAlbumName);
                viewHolder.countContainer = view.findViewById(R.id.flCount);
                viewHolder.countView = view.findViewById(R.id.tvCount);
                viewHolder.addView = view.findViewById(R.id.lladdview);
                holder = viewHolder;
                break;

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AlbumViewHolder viewHolder = (AlbumViewHolder) holder;
        switch (getItemViewType(position)) {
            case 1:
                bindAlbum(position, viewHolder);
                break;
            case 2:
                bindFooter(viewHolder);
                break;
        }
    }

    private void bindAlbum(int position, AlbumViewHolder viewHolder) {

        // Options are rebuilt on every bind: a 1000 ms fade-in, a system placeholder for an empty
        // URI, memory and disk caching, and RGB_565 decoding, which uses 2 bytes per pixel instead
        // of ARGB_8888's 4.
        imageLoader.displayImage(albums.get(position).coverUri.toString(),
                viewHolder.photo,
                new DisplayImageOptions.Builder().displayer(new FadeInBitmapDisplayer(
                        1000)).showImageForEmptyUri(android.R.drawable.screen_background_light).cacheInMemory(true)
                        .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build());
        viewHolder.nameView.setText(albums.get(position).name);
        // The add view is hidden on every bind because holders are recycled between positions.
        viewHolder.addView.setVisibility(View.GONE);
        viewHolder.cell.setTag(position);

        // Even positions get white and odd positions light gray. Both branches set a color so a
        // recycled row never keeps the other shade.
        if (position % 2 == 0) {
            viewHolder.parentCell.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            viewHolder.parentCell.setBackgroundColor(Color.parseColor("#EEEEEE"));
        }
        // This call is made on every bind, before selectionCounts is read below.
        AppGlobals.updateSelectionCounts();
        // The first two rows use the album's own selectedCount. The other rows look up
        // selectionCounts by album id, and with no match the count stays blank.
        if (position == 0 || position == 1) {
            if (albums.get(position).selectedCount == 0) {
                viewHolder.countView.setText("");
                viewHolder.countContainer.setBackgroundColor(Color.TRANSPARENT);
            } else {
                viewHolder.countView.setText(albums.get(position).selectedCount + "");
                viewHolder.countContainer.setBackgroundResource(R.drawable.album_select_countbg);
            }
        } else {
            int count = AppGlobals.selectionCounts.size();
            // The badge is cleared before the search so a recycled row shows blank when no id
            // matches. If several entries share the id, the last one wins.
            viewHolder.countView.setText("");
            viewHolder.countContainer.setBackgroundColor(Color.TRANSPARENT);
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    if (AppGlobals.selectionCounts.get(i).albumId.equals(albums.get(position).id)) {
                        if (AppGlobals.selectionCounts.get(i).selectedCount == 0) {
                            viewHolder.countView.setText("");
                            viewHolder.countContainer.setBackgroundColor(Color.TRANSPARENT);
                        } else {
                            viewHolder.countView.setText("" + AppGlobals.selectionCounts.get(i).selectedCount);
                            viewHolder.countContainer
                                    .setBackgroundResource(R.drawable.album_select_countbg);
                        }
                    }
                }
            }
        }
    }

    private void bindFooter(AlbumViewHolder viewHolder) {

    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row is type 1, the only type onCreateViewHolder inflates.
        return 1;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llGridCell:
                // The tag holds the Integer set in bindAlbum. The cast requires the adapter's
                // context to be an AlbumListActivity; any other context throws ClassCastException.
                int position = Integer.parseInt(String.valueOf(view.getTag()));
                ((AlbumListActivity) context).selectAlbum(position);
                break;
        }
    }

    public static class AlbumViewHolder extends RecyclerView.ViewHolder {
        LinearLayout cell, parentCell, addView;
        CustomTextView nameView;
        ImageView photo;
        FrameLayout countContainer;
        CustomTextView countView;

        public AlbumViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Writes into the adapter's own copy of the albums. notifyDataSetChanged then rebinds every
     * row, which also re-runs the selection lookups for positions beyond 1.
     */
    public void setAlbumCount(int position, int count) {
        albums.get(position).selectedCount = count;
        notifyDataSetChanged();
    }
}
