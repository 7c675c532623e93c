/*
 * Wraps the application's default SharedPreferences, fetched once when the holder is built from a
 * context.
 */
package app.permission;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class DefaultPrefsHolder{
    public SharedPreferences prefs;

    public DefaultPrefsHolder(Context context){
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }
}
