/*
 * Opens a named SharedPreferences file in the given mode and exposes it through the public prefs
 * field.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefStore{
    public SharedPreferences prefs;

    public SharedPrefStore(Context context, String label, int mMode){
        prefs = context.getSharedPreferences(label, mMode);
    }
}
