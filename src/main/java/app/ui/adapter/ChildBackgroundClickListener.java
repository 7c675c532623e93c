/*
 * Click handler for one ChildImageAdapter thumbnail: on tap it starts CropImageActivity with the
 * adapter's path string at the stored position as the "background" extra, the same extra key
 * BackgroundClickListener uses.
 */
package app.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.talrivo.borderlightlivewallpaper.activity.CropImageActivity;

public class ChildBackgroundClickListener implements View.OnClickListener {


    public final ChildImageAdapter adapter;

    public final int position;

    public ChildBackgroundClickListener(ChildImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(this.adapter.context, CropImageActivity.class);
        i.putExtra("background", this.adapter.imagePaths.get(this.position));
        adapter.context.startActivity(i);
    }

}
