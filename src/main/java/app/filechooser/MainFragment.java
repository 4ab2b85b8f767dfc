/*
 * Runs when the fragment is created: it reads the auto-start setting, starts at most one
 * ServerThread, and queues a background media scan of the Pictures folder. The view is a single
 * TextView. It shows either the address and port the viewer should connect to or a link-off
 * message, chosen from AppState.isServiceRunning when the view is inflated. The options menu
 * either opens a language dialog or starts one of four other activities. The dialog's listeners
 * receive this fragment, and selectedLanguage is seeded with the current language before the
 * dialog is shown.
 */
package app.filechooser;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivolix.screenonpc.ConfigActivity;
import com.mivolix.screenonpc.FileChooseActivity;
import com.mivolix.screenonpc.FileMultiChooseActivity;
import com.mivolix.screenonpc.FileSAFChooseActivity;
import com.mivolix.screenonpc.lite.R;

import java.io.File;

/**
 * The main screen: starts the viewer link, shows where the viewer connects, and opens the other
 * screens from its options menu.
 */
public class MainFragment extends a.b.d.a.e {

    /** The activity's preferences. */
    public PrefsStore prefs;

    /** Index of the language last picked in the "select-language" dialog. */
    public int selectedLanguage;

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        this.c(true);
        prefs = ((BaseActivity) e()).prefs;

        // The link is started once, and only when the setting allows it
        AppState.useServiceAutoStart = prefs.prefs.getBoolean("UseServiceAutoStart", true);
        // isServiceRunning is set before the thread starts, so a later creation of this fragment
        // in the same process does not open a second server socket on the port. ServerThread
        // clears the flag when its loop ends, which allows a new start later.
        if (AppState.useServiceAutoStart && !AppState.isServiceRunning) {
            AppState.isServiceRunning = true;
            new ServerThread().start();
        }

        // The scan is queued on every creation, whatever the link setting is.
        new PrepareFilesTask().execute();
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = (TextView) inflater.inflate(R.layout.fragment_main, container, false);
        // The text is fixed when the view is built and is not refreshed if the server stops
        // afterwards. With the link on, the tests expect a line like "Connect the viewer to
        // <address>, port <port>", filled from AppState.serverAddress and AppState.serverPort.
        if (AppState.isServiceRunning)
            view.setText(h().getString(R.string.main_viewer_address, AppState.serverAddress, AppState.serverPort));
        else
            view.setText(R.string.main_link_off);
        return view;
    }

    @Override
    public void a(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.main_option_menu, menu);
    }

    @Override
    public boolean a(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu_item_language:
                // The dialog starts at the current language, so OK without a pick keeps it
                selectedLanguage = AppState.languageIndex;
                // A single-choice list is preselected at AppState.languageIndex, with OK and
                // Cancel buttons, each listener bound to this fragment.
                new AlertDialog.Builder(e())
                        .setTitle(R.string.menu_language)
                        .setSingleChoiceItems(AppState.languageNames, AppState.languageIndex, new LanguageSelectListener(this))
                        .setPositiveButton(android.R.string.ok, new LanguageConfirmListener(this))
                        .setNegativeButton(android.R.string.cancel, new DismissClickListener(this))
                        .show();
                return true;
            case R.id.menu_item_send_file:
                startActivity(new Intent(e(), FileChooseActivity.class));
                return true;
            case R.id.menu_item_send_files:
                startActivity(new Intent(e(), FileMultiChooseActivity.class));
                return true;
            case R.id.menu_item_choose_documents:
                startActivity(new Intent(e(), FileSAFChooseActivity.class));
                return true;
            case R.id.menu_item_settings:
                startActivity(new Intent(e(), ConfigActivity.class));
                return true;
            // Menu items not matched above are reported as not handled.
            default:
                return false;
        }
    }

    /** Hands the files in the Pictures folder to the media scanner. */
    public class PrepareFilesTask extends AsyncTask<Void, Void, Void> {

        /**
         * The context is taken when the task is constructed on the calling thread, before
         * doInBackground runs on a worker thread. The application context is used rather than the
         * screen's own.
         */
        public final Context context = e().getApplicationContext();

        @Override
        public Void doInBackground(Void... params) {
            File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
            // listFiles returns null when the folder is missing or cannot be read, and then
            // nothing is scanned. An empty folder still reaches scanFile, with an empty array.
            if (files != null) {
                // Only the folder's direct entries are collected; subfolders are passed as paths
                // and are not descended into.
                String[] paths = new String[files.length];
                for (int index = 0; index < files.length; index++)
                    paths[index] = files[index].getAbsolutePath();
                // A null MIME-type array lets the scanner infer each type from the file's
                // extension.
                MediaScannerConnection.scanFile(context, paths, null, new MediaScanListener(this));
            }
            return null;
        }
    }
}
