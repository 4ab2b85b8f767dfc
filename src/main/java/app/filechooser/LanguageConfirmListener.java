package app.filechooser;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/** Listener that applies the language chosen in the "select-language" dialog. */
public class LanguageConfirmListener implements DialogInterface.OnClickListener {

    /** Fragment showing the dialog. */
    public final MainFragment fragment;

    /**
     * Constructor when selection is confirmed by use.
     * @param fragment The parent fragment to interact with.
     */
    public LanguageConfirmListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // selectedLanguage holds the item last picked through LanguageSelectListener. The button
        // index in which is ignored.
        // Store the selection and recreate the activity so the new language is applied
        AppState.languageIndex = fragment.selectedLanguage;
        SharedPreferences.Editor editor = fragment.prefs.prefs.edit();
        editor.putInt("UiLanguageIndex", AppState.languageIndex);
        // commit() writes synchronously, so "UiLanguageIndex" is stored before recreate() makes
        // attachBaseContext read it again.
        editor.commit();

        fragment.e().recreate();

    }
}
