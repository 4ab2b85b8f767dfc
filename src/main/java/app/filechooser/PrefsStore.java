package app.filechooser;

import android.content.Context;
import android.content.SharedPreferences;

/** Class that allows for easier access to the app's shared preferences. */
public class PrefsStore {

    /**
     * Object that stores each type of values using a key-value pair.
     * Note: keys are case sensitive!
     */
    public SharedPreferences prefs;

    /**
     * Constructor that allows the app to store values into its shared preference.
     * @param context Context that allows access to application-specific resources and classes.
     */
    public PrefsStore(Context context) {
        // MODE_PRIVATE means only this application has access to this data
        prefs = context.getSharedPreferences("parameterDetails", Context.MODE_PRIVATE);
    }
    
}
