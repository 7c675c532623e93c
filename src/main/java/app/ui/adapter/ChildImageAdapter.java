/*
 * RecyclerView adapter that shows a folder's image paths as thumbnails. Each bind loads the path
 * into the holder's ImageView with Glide and attaches a ChildBackgroundClickListener, so a tap
 * opens the crop screen for that path. FolderAdapter creates one per folder row and hands it that
 * folder's list.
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

import java.util.ArrayList;

public class ChildImageAdapter extends RecyclerView.Adapter {

    public ArrayList<String> imagePaths;
    public Context context;


    public class ThumbHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;

        public ThumbHolder(View itemView) {
            super(itemView);
            thumb = (ImageView) itemView.findViewById(R.id.img_thumb);
        }
    }

    public ChildImageAdapter(Context context, ArrayList<String> imagePaths) {
        this.context = context;
        this.imagePaths = imagePaths;
    }

    // Shows at most the first three images of a folder
    @Override
    public int getItemCount() {
        // With 5 paths the count is 3, so only indices 0 to 2 are ever bound; with 2 paths both
        // show.
        return Math.min(this.imagePaths.size(), 3);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new ThumbHolder(LayoutInflater.from(this.context).inflate(R.layout.chiled_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        // The listener captures pos at bind time and reads the path back from imagePaths on click,
        // so the list must not be reordered while the row is shown.
        Glide.with(this.context).load(imagePaths.get(pos)).into(((ThumbHolder) holder).thumb);
        (((ThumbHolder) holder).thumb).setOnClickListener(new ChildBackgroundClickListener(this, pos));
    }

}
