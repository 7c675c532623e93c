/*
 * RecyclerView adapter that lists ImageItem paths as thumbnails for the DisplayImage screen. Each
 * bind loads the path with Glide and attaches a BackgroundClickListener that opens the crop screen
 * for the tapped item. The listener reads items and context back from this adapter, so both fields
 * must stay set while rows are clickable.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.talrivo.border.lightwallpaper.R;
import com.talrivo.borderlightlivewallpaper.activity.DisplayImage;

import java.util.ArrayList;

public class PictureAdapter extends RecyclerView.Adapter {
    public ArrayList<ImageItem> items;
    public Context context;

    public class PictureHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;

        public PictureHolder(View itemView) {
            super(itemView);
            thumb = (ImageView) itemView.findViewById(R.id.img_thumb);
        }
    }

    public PictureAdapter(DisplayImage displayImage, ArrayList<ImageItem> items) {
        this.context = displayImage;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Inflates with the parent's context, while Glide and the click listener use the stored
        // DisplayImage context.
        return new PictureHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pic_holder_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Glide.with(this.context).load(this.items.get(position).path).into(((PictureHolder) holder).thumb);
        (((PictureHolder) holder).thumb).setOnClickListener(new BackgroundClickListener(this, position));
    }
}
