/*
 * RecyclerView adapter for a list of folders, each row showing the folder label and a nested
 * horizontal RecyclerView of its thumbnails. Binding a row builds a fresh ChildImageAdapter over
 * the folder's items and sets a DisplayClickListener on the whole row view. Taps on a thumbnail
 * therefore go to cropping, while taps elsewhere on the row open DisplayImage for that folder.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrivo.border.lightwallpaper.R;

import app.model.ItemInfo;

import java.util.ArrayList;

public class FolderAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference; DisplayClickListener reads it back by position, so it must still match
     * what was bound.
     */
    public ArrayList<ItemInfo> folders;
    public Context context;

    public class FolderHolder extends RecyclerView.ViewHolder {
        public RecyclerView childList;
        public TextView title;

        public FolderHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.txt_foldername);
            childList = (RecyclerView) itemView.findViewById(R.id.child_recyclerview);
        }
    }

    public FolderAdapter(Context context, ArrayList<ItemInfo> itemInfoss) {
        folders = itemInfoss;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new FolderHolder(LayoutInflater.from(context).inflate(R.layout.cell_image_select, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemInfo folder = folders.get(position);
        ((FolderHolder) holder).title.setText(folder.label);
        ArrayList<String> items = new ArrayList<>();
        items = folder.items;
        // A new child adapter is made on every bind, so a recycled holder never keeps the previous
        // folder's thumbnails.
        ChildImageAdapter adapter = new ChildImageAdapter(context, items);
        ((FolderHolder) holder).childList.setHasFixedSize(true);
        ((FolderHolder) holder).childList.setLayoutManager(new LinearLayoutManager(context, 0, false));
        ((FolderHolder) holder).childList.setAdapter(adapter);
        ((FolderHolder) holder).childList.setNestedScrollingEnabled(true);


        ((FolderHolder) holder).itemView.setOnClickListener(new DisplayClickListener(this, position));
    }
}
