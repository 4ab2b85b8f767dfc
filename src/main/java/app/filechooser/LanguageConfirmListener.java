package app.filechooser;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/** Listener that applies the language chosen in the "select-language" dialog. */
public class LanguageConfirmListener implements DialogInterface.OnClickListener {

    /** Fragment showing the dialog. */
    public final MainFragment activity;

    /**
     * Constructor when selection is confirmed by use.
     * @param activity The parent fragment to interact with.
     */
    public LanguageConfirmListener(MainFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // selectedLanguage holds the item last picked through LanguageSelectListener. The button
        // index in which is ignored.
        int selectedLanguage = activity.selectedLanguage;

        // Store the selection and recreate the activity so the new language is applied
        int languageIndex = AppState.languageIndex = selectedLanguage;
        SharedPreferences.Editor editor = activity.prefs.prefs.edit();
        editor.putInt("UiLanguageIndex", languageIndex);
        // commit() writes synchronously, so "UiLanguageIndex" is stored before recreate() makes
        // attachBaseContext read it again.
        editor.commit();

        activity.e().recreate();

    }
}
