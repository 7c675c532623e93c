/*
 * Shows a three-column grid of media-store images whose file path contains the "path" extra passed
 * in the launching intent, titled with the "image" extra. onCreate reads the extras, fills the
 * list through loadImages and hands it to PictureAdapter. While the screen is resumed, a broadcast
 * receiver listens for a package-scoped crop action and opens CropImageActivity if the shared
 * ThemeConstants.tag asks for it.
 */
package com.talrivo.borderlightlivewallpaper.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.adapter.ImageItem;
import app.ui.adapter.PictureAdapter;
import app.theme.ThemeConstants;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.talrivo.border.lightwallpaper.R;

import java.util.ArrayList;
import java.util.Objects;

public class DisplayImage extends AppCompatActivity {

    public PictureAdapter adapter;
    public ArrayList<ImageItem> images;
    public String path;
    public String imageName;
    public ImageView backButton;
    public TextView titleText;
    public RecyclerView recyclerView;
    // Opens the crop screen when the pending action targets it
    public BroadcastReceiver cropReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // ThemeConstants.tag is shared static state set elsewhere, so a matching broadcast
            // does nothing unless the tag names this target.
            if (ThemeConstants.tag.equals("CPTBR_CropImageActivity")) {
                Intent intent2 = new Intent(DisplayImage.this, CropImageActivity.class);
                Objects.requireNonNull(DisplayImage.this);
                // The "background" extra is explicitly present but null, rather than absent.
                intent2.putExtra("background", (String) null);
                DisplayImage.this.startActivity(intent2);
                // Clearing the tag stops a repeated broadcast from opening the crop screen a
                // second time.
                ThemeConstants.tag = "";
            }
        }
    };

    // Queries the media store for images whose path contains the given text
    public ArrayList<ImageItem> loadImages(String str) {
        ArrayList<ImageItem> arrayList = new ArrayList<>();
        // The argument is wrapped in % wildcards, so any image whose stored path contains it
        // matches; for example "DCIM/Camera" matches "/storage/emulated/0/DCIM/Camera/a.jpg".
        Cursor query = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "_display_name", "_size"}, "_data like ? ", new String[]{"%" + str + "%"}, null);
        try {
            // With no matching rows, moveToFirst fails and getString throws before anything is
            // added, so the catch path returns an empty list.
            query.moveToFirst();
            int columnIndex = query.getColumnIndex("_data");
            do {
                ImageItem imageItem = new ImageItem();
                imageItem.path = query.getString(columnIndex);
                arrayList.add(imageItem);
            } while (query.moveToNext());
            query.close();
            // The returned list is a new list holding the same ImageItem objects in cursor order.
            ArrayList<ImageItem> arrayList2 = new ArrayList<>();
            for (int i = 0; i < arrayList.size(); i++) {
                arrayList2.add(arrayList.get(i));
            }
            return arrayList2;
        } catch (Exception e) {
            e.printStackTrace();
            // A null cursor also lands here by throwing at moveToFirst, giving an empty list.
            if (query != null) query.close();
            return arrayList;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_display_image);
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_display_image);
        this.titleText = (TextView) findViewById(R.id.toolbarTitle);
        ImageView imageView = (ImageView) findViewById(R.id.btnBack);
        this.backButton = imageView;
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DisplayImage.this.finish();
            }
        });
        Intent intent = getIntent();
        String stringExtra = intent.getStringExtra("path");
        this.path = stringExtra;
        String stringExtra2 = intent.getStringExtra("image");
        this.imageName = stringExtra2;
        this.titleText.setText(stringExtra2);
        ArrayList<ImageItem> loadedImages = loadImages(stringExtra);
        this.images = loadedImages;
        loadImages(stringExtra);
        // View.GONE (8) hides the grid when nothing matched, and View.VISIBLE (0) shows it
        // otherwise.
        if (this.images.isEmpty()) {
            this.recyclerView.setVisibility(8);
        } else {
            this.recyclerView.setVisibility(0);
        }
        this.adapter = new PictureAdapter(this, this.images);
        // The arguments give 3 spans, vertical orientation (1) and no reversed layout.
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 3, 1, false));
        this.recyclerView.setAdapter(this.adapter);
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle2 = new Bundle();
        bundle2.putString("content_type", "DisplayImage");
        analytics.logEvent("select_content", bundle2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Window flag 16 is added here while paused and cleared again in onResume.
        getWindow().addFlags(16);
        // This must stay paired with the registration in onResume, because unregistering a
        // receiver that is not registered throws.
        unregisterReceiver(this.cropReceiver);
        super.onPause();
    }

    @Override
    public void onResume() {
        getWindow().clearFlags(16);
        super.onResume();
        BroadcastReceiver broadcastReceiver = this.cropReceiver;
        // The action is the package name plus ".CPTBR_CropImageActivity", so only broadcasts built
        // with this package name reach the receiver.
        registerReceiver(broadcastReceiver, new IntentFilter(getPackageName() + ".CPTBR_CropImageActivity"));
    }
}
