/*
 * Shows media folders from the picture selector library as a RecyclerView list of cover, name and
 * item count, and hands a chosen folder to a listener. setData() replaces the list and redraws all
 * rows. A click clears the checked flag on every folder, checks the tapped one, redraws, then
 * passes the position, camera flag, bucket id, name and data to the listener. mediaType, taken
 * from the selection config or from setMediaType(), decides whether covers load through Glide or
 * show the audio placeholder.
 */
package app.picker.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMediaFolder;
import com.luck.picture.lib.listener.OnAlbumItemClickListener;

import com.tallerex.quabevo.R;

import java.util.ArrayList;
import java.util.List;

public class AlbumFolderAdapter extends RecyclerView.Adapter<AlbumFolderAdapter.AlbumViewHolder> {
    /**
     * Never null after setData(), which swaps a null argument for an empty list; the caller's list
     * object itself is kept, not copied.
     */
    public List<LocalMediaFolder> folders = new ArrayList<>();
    /**
     * Compared with PictureMimeType.ofAudio() when binding to choose between a loaded cover and
     * the audio placeholder.
     */
    public int mediaType;
    /**
     * May stay null, in which case clicks are ignored.
     */
    public OnAlbumItemClickListener folderClickListener;
    public AlbumFolderAdapter(PictureSelectionConfig config) {
        this.mediaType = config.chooseMode;
    }

    public void setMediaType(int type) {
        mediaType = type;
    }

    public void setData(List<LocalMediaFolder> folders) {
        this.folders = folders == null ? new ArrayList<>():folders;
        // Redraws every row, since the new list may differ from the old one in any position.
        notifyDataSetChanged();
    }

    public void setOnFolderClickListener(OnAlbumItemClickListener listener) {
        this.folderClickListener = listener;

    }

    public static class AlbumViewHolder extends RecyclerView.ViewHolder {
        public ImageView cover;
        public TextView nameView;
        public TextView countView;

        /**
         * Finds the three views once per holder so binding does not search the view tree again.
         */
        public AlbumViewHolder(View view) {
            super(view);
            cover = view.findViewById(R.id.iv_album);
            nameView = view.findViewById(R.id.tv_name);
            countView = view.findViewById(R.id.tv_count);
        }
    }

    private void onItemClick(LocalMediaFolder folder, int position, View v) {
        // Without a listener a click does nothing, not even the checked flag changes.
        if (null != folderClickListener) {
            final int count = folders.size();
            // Calls setChecked(false) on every folder before calling setChecked(true) on the clicked one.
            for (int i = 0; i < count; i ++) {
                folders.get(i).setChecked(false);
            }
            folder.setChecked(true);
            // Redraws all rows so the row checked before loses its selected state as the new row
            // gains it.
            AlbumFolderAdapter.this.notifyDataSetChanged();
            folderClickListener.onItemClick(position, folder.isCameraFolder(),
                    folder.getBucketId(), folder.getName(), folder.getData());
        }
    }

    @NonNull
    @Override
    public AlbumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inf = LayoutInflater.from(parent.getContext());
        View v = inf.inflate(R.layout.item_album, parent, false);
        return new AlbumViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumViewHolder holder, int position) {
        LocalMediaFolder folder = folders.get(position);
        String name = folder.getName();
        int count = folder.getImageNum();
        String cover = folder.getFirstImagePath();
        boolean isChecked = folder.isChecked();

        // The checked flag drives the row's selected state, which the item layout can style.
        holder.itemView.setSelected(isChecked);
        if (mediaType == PictureMimeType.ofAudio()) {
            holder.cover.setImageResource(R.drawable.picture_audio_placeholder);
        } else {
            ((RequestBuilder) Glide.with(holder.itemView.getContext()).load(cover).override(200, 200)).into(holder.cover);
        }
        final Context context = holder.itemView.getContext();
        // An ofAllType value of -1 keeps the folder's own name. Any other value shows a localized label,
        // the audio one when it equals the audio type.
        if (folder.getOfAllType() != -1) {
            if (folder.getOfAllType() == PictureMimeType.ofAudio()) {
                name = context.getString(R.string.picture_all_audio);
            } else {
                name = context.getString(R.string.picture_camera_roll);
            }
        }
        holder.nameView.setText(name);
        // Appending an empty string makes the count text; setText with a bare int would treat it
        // as a resource id.
        holder.countView.setText(count + "");
        // The lambda captures this bind's folder and position; rebinding replaces the listener, so
        // a click reports the values from the latest bind.
        holder.itemView.setOnClickListener((v) -> {
            onItemClick(folder, position, v);
        });

        // Only the last row gets the window background drawable and all others are plain white;
        // with 5 folders, position 4 is the last.
        boolean isLast = position == folders.size() - 1;
        if (isLast) {
            holder.itemView.setBackground(context.getDrawable(R.drawable.bg_folder_window));
        } else {
            holder.itemView.setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }
}
