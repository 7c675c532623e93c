/*
 * Lists the device's images grouped by folder and opens the crop screen when a matching broadcast
 * arrives. onCreateView queries MediaStore for every external image, newest first by date taken.
 * It groups the file paths into ItemInfo entries keyed by bucket display name, then shows either
 * the list or the empty message and hands the folders to FolderAdapter. The receiver is registered
 * in onResume and unregistered in onPause. It starts CropImageActivity only when
 * ThemeConstants.tag holds "CPTBR_CropImageActivity", then clears the tag.
 */
package border.wallpaper.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.FolderAdapter;
import app.model.ItemInfo;
import app.theme.ThemeConstants;

import com.talrivo.borderlightlivewallpaper.activity.CropImageActivity;

import java.util.ArrayList;
import java.util.Objects;

public class ImageBackgroundFragment extends Fragment {
    /**
     * Scratch state for the grouping loop: true when the current row's folder label already has an
     * entry in folders.
     */
    public boolean hasImage;
    public RecyclerView imageList;
    public TextView emptyView;

    public FolderAdapter adapter;
    /**
     * Filled by onCreateView and shared with the adapter; it is cleared at the start of each build
     * so recreating the view does not duplicate folders.
     */
    public ArrayList<ItemInfo> folders = new ArrayList<>();

    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast that arrives without the matching tag does nothing. Resetting the tag
            // afterwards stops a repeated broadcast from opening the crop screen a second time.
            if (ThemeConstants.tag.equals("CPTBR_CropImageActivity")) {
                Intent intent2 = new Intent(getActivity(), CropImageActivity.class);
                Objects.requireNonNull(ImageBackgroundFragment.this);
                // The "background" extra is present but explicitly null.
                intent2.putExtra("background", (String) null);
                startActivity(intent2);
                ThemeConstants.tag = "";
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.talrivo.border.lightwallpaper.R.layout.fragment_image_background, container, false);

        emptyView = view.findViewById(com.talrivo.border.lightwallpaper.R.id.tv_error);
        imageList = (RecyclerView) view.findViewById(com.talrivo.border.lightwallpaper.R.id.rv_imgList);

        folders.clear();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        String orderBy = MediaStore.Images.Media.DATE_TAKEN + " DESC";

        // No selection means every external image row; DATE_TAKEN DESC ordering carries into each
        // folder's list, because paths are appended in cursor order.
        Cursor cursor = getActivity().getContentResolver().query(uri, projection, null, null, orderBy);

        int columnIndexData = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        int columnIndexFoldername = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);

        try {
            // folderIndex survives between rows but is read only when hasImage is true, and the
            // search sets both together.
            int folderIndex = 0;
            //region AddImagesToFolderArray
            while (cursor.moveToNext()) {

                String mediaPath = cursor.getString(columnIndexData);
                hasImage = false;

                // A linear search by label. For example, rows Camera, Screenshots, Camera give
                // [Camera: 2 paths, Screenshots: 1 path]; the third row matches index 0.
                for (int i = 0; i < folders.size(); i++) {
                    if (folders.get(i).label.equals(cursor.getString(columnIndexFoldername))) {
                        hasImage = true;
                        folderIndex = i;
                        break;
                    } else {
                        hasImage = false;
                    }
                }
                if (hasImage) {
                    ArrayList<String> images = new ArrayList<>();
                    // Builds a new list from the old paths plus this one and replaces items, so
                    // the folder's list grows by one per row.
                    images.addAll((folders.get(folderIndex)).items);
                    images.add(mediaPath);
                    (folders.get(folderIndex)).items = images;
                } else {
                    ArrayList<String> images = new ArrayList<>();
                    images.add(mediaPath);
                    ItemInfo folder = new ItemInfo();
                    folder.label = cursor.getString(columnIndexFoldername);
                    folder.items = images;
                    folders.add(folder);
                }
            }
            //endregion

            for (int i = 0; i < folders.size(); i++) {
                for (int j = 0; j < folders.get(i).items.size(); j++) {

                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
        cursor.close();

        // An empty result hides the list and shows the error text; otherwise the reverse.
        if (folders.isEmpty()) {
            imageList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            imageList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }

        imageList.setHasFixedSize(true);
        // A span count of 1 lays the folders out in a single vertical column.
        imageList.setLayoutManager(new GridLayoutManager(getActivity(), 1, RecyclerView.VERTICAL, false));

        adapter = new FolderAdapter(getActivity(), folders);
        imageList.setAdapter(adapter);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        Activity activity = getActivity();
        Window window = activity.getWindow();
        // Blocks touches while paused; onResume clears the flag again.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        activity.unregisterReceiver(receiver);
        super.onPause();
    }

    @Override
    public void onResume() {
        Activity activity = getActivity();
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        super.onResume();
        // Paired with the unregister in onPause(), which throws if this registration has not run.
        getActivity().registerReceiver(receiver, new IntentFilter(requireContext().getPackageName() + ".CPTBR_CropImageActivity"));
    }
}
