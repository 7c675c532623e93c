/*
 * Click handler for a FolderAdapter row that starts DisplayImage, putting the folder's label under
 * both the "image" and "path" extras; the folder is looked up by the position captured when the
 * row was bound.
 */
package app.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.talrivo.borderlightlivewallpaper.activity.DisplayImage;

public class DisplayClickListener implements View.OnClickListener {


    public final FolderAdapter adapter;

    public final int position;

    public DisplayClickListener(FolderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(this.adapter.context, DisplayImage.class);
        i.putExtra("image", this.adapter.folders.get(this.position).label);
        i.putExtra("path", this.adapter.folders.get(this.position).label);
        adapter.context.startActivity(i);
    }

}
