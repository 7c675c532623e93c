/*
 * Requests storage access on behalf of whatever activity is stored in the static activity field.
 * That field must be set before either static method is called, since both pass it to the
 * permission APIs. The activity also handles the answer and may ask again.
 */
package app.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionActivity extends AppCompatActivity{
    public static Activity activity;

    public static void requestPermissions(){
        List<String> permissions = getMissingPermissions();

        // Prompts only when something is missing, using request code 0. If read access is already
        // granted, the list is empty and nothing is shown.
        if(permissions.size() > 0){
            ActivityCompat.requestPermissions(activity,
                    permissions.toArray(new String[permissions.size()]),
                    0);
        }
    }

    public static List<String> getMissingPermissions(){
        List<String> permissions = new ArrayList<>();

        // Only read access is checked. When it is missing, read and write are both added, so the
        // request always asks for the pair and write is never checked alone.
        if(ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED){
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        return permissions;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults){
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A read denial triggers a new request at once, so each further denial prompts again,
        // unless the user chose not to be asked again: that denial comes back at once, unasked.
        for(int i = 0; i < permissions.length; i++){
            if(permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                    grantResults[i] == PackageManager.PERMISSION_DENIED &&
                    ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])){
                requestPermissions();
                return;
            }
        }
    }
}
