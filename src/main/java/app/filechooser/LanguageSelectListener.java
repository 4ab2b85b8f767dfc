package app.filechooser;

import android.content.DialogInterface;

/** Listener responsible for the "select-language" dialog. */
public class LanguageSelectListener implements DialogInterface.OnClickListener {

    /** Fragment showing the dialog. */
    public final MainFragment fragment;

    /**
     * Constructor when list item is selected by user.
     * @param fragment Parent fragment making the call.
     */
    public LanguageSelectListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the list position and later becomes AppState.languageIndex, so it must be a
        // valid index into languageCodes.
        fragment.selectedLanguage = which;
    }
}
