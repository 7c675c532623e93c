/*
 * Click handler for one PictureAdapter row: on tap it opens CropImageActivity with the adapter's
 * context. It passes the path of the ImageItem at the stored position as the "background" extra.
 */
package app.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.talrivo.borderlightlivewallpaper.activity.CropImageActivity;

public class BackgroundClickListener implements View.OnClickListener {


    public final PictureAdapter adapter;

    public final int position;

    public BackgroundClickListener(PictureAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(this.adapter.context, CropImageActivity.class);
        i.putExtra("background", this.adapter.items.get(this.position).path);
        adapter.context.startActivity(i);
    }

}
