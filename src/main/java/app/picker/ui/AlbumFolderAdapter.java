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

import c.c.a.i_2;
import c.n.a.a.o0.b_2;
import c.n.a.a.r0.a;

import com.tallerex.quabevo.R;

import java.util.ArrayList;
import java.util.List;

public class AlbumFolderAdapter extends RecyclerView.Adapter<AlbumFolderAdapter.AlbumViewHolder> {
    public List<b_2> folders = new ArrayList<>();
    public int mediaType;
    public a folderClickListener;
    public AlbumFolderAdapter(c.n.a.a.k0.b_2 config) {
        this.mediaType = config.A;
    }

    public void setMediaType(int type) {
        mediaType = type;
    }

    public void setData(List<b_2> folders) {
        // Null becomes an empty list so size and get never see null; a non-null list is kept as
        // given.
        this.folders = folders == null ? new ArrayList<>():folders;
        notifyDataSetChanged();
    }

    public void setOnFolderClickListener(a listener) {
        this.folderClickListener = listener;

    }

    public static class AlbumViewHolder extends RecyclerView.ViewHolder {
        public ImageView cover;
        public TextView nameView;
        public TextView countView;

        public AlbumViewHolder(View view) {
            super(view);
            cover = view.findViewById(R.id.iv_album);
            nameView = view.findViewById(R.id.tv_name);
            countView = view.findViewById(R.id.tv_count);
        }
    }

    private void onItemClick(b_2 folder, int position, View v) {
        // Without a listener a click does nothing, not even the G flag changes.
        if (null != folderClickListener) {
            final int count = folders.size();
            // Calls G(false) on every folder before calling G(true) on the clicked one.
            for (int i = 0; i < count; i ++) {
                folders.get(i).G(false);
            }
            folder.G(true);
            // Full refresh, since any previously flagged row may need rebinding.
            AlbumFolderAdapter.this.notifyDataSetChanged();
            folderClickListener.g(position, folder.y(),
                    folder.a(), folder.n(), folder.h());
        }
    }

    @NonNull
    @Override
    public AlbumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inf = LayoutInflater.from(parent.getContext());
        View v = inf.inflate(R.layout.item_album, parent, false);
        AlbumViewHolder holder = new AlbumViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumViewHolder holder, int position) {
        b_2 folder = folders.get(position);
        String name = folder.n();
        int count = folder.l();
        String cover = folder.i();
        boolean isChecked = folder.B();

        holder.itemView.setSelected(isChecked);
        // Audio media shows a fixed placeholder; every other type loads the cover string at 200 by
        // 200.
        if (mediaType == c.n.a.a.k0.a.t()) {
            holder.cover.setImageResource(R.drawable.picture_audio_placeholder);
        } else {
            ((i_2) c.c.a.b_2.t(holder.itemView.getContext()).v(cover).a0(200, 200)).E0(holder.cover);
        }
        final Context context = holder.itemView.getContext();
        // A q() value of -1 keeps the folder's own name. Any other value shows a localized label,
        // the audio one when it equals the audio type.
        if (folder.q() != -1) {
            if (folder.q() == c.n.a.a.k0.a.t()) {
                name = context.getString(R.string.picture_all_audio);
            } else {
                name = context.getString(R.string.picture_camera_roll);
            }
        }
        holder.nameView.setText(name);
        // Converts the count to text; setText(int) would treat the number as a string resource id.
        holder.countView.setText(count + "");
        // Reattached on every bind, so it reports the folder and position of the latest bind.
        holder.itemView.setOnClickListener((v) -> {
            onItemClick(folder, position, v);
        });

        // Recycled views may carry the last row's background, so every other row is reset to white
        // explicitly.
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
