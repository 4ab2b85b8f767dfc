/*
 * Runs MainActivity with MainFragment. The tests check that the screen opens in the stored UI
 * language, that the language dialog stores a confirmed pick and ignores a cancelled one, and that
 * the auto-start setting persists and keeps the link from starting. They also check that Pictures
 * files reach the media scanner, and that a connecting viewer is shown on screen and recorded in
 * AppState.
 */
package com.mivolix.screenonpc;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;

import app.filechooser.AppState;
import app.filechooser.MainFragment;
import com.mivolix.screenonpc.lite.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    public static String language(MainActivity activity) {
        // The language is read from the first locale in the activity's resource configuration.
        return activity.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    @Test
    public void opensMainFragmentInTheSavedLanguage() {
        // Index 4 is stored in the "parameterDetails" preferences before the activity starts, and
        // the test expects it to open in "fr".
        RuntimeEnvironment.getApplication().getSharedPreferences("parameterDetails", Context.MODE_PRIVATE)
                .edit().putInt("UiLanguageIndex", 4).commit();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof MainFragment);
        assertEquals("fr", language(activity));
    }

    @Test
    public void languageDialogStoresThePickAndRecreatesTheScreen() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(controller.get()).clickMenuItem(R.id.menu_item_language);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Item 5 is picked and then cancelled, so AppState.languageIndex stays at 0.
        shadowOf(dialog).clickOnItem(5);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, AppState.languageIndex);

        shadowOf(controller.get()).clickMenuItem(R.id.menu_item_language);
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the work posted by OK run before the stored index 5 and the "de" locale are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, controller.get().prefs.prefs.getInt("UiLanguageIndex", 0));
        assertEquals("de", language(controller.get()));
    }

    @Test
    public void settingIsKeptAndTurnsTheLinkOff() {
        // The test starts with the link marked stopped, so whether MainActivity starts it depends
        // only on the setting.
        AppState.isServiceRunning = false;
        CheckBox checkBox = Robolectric.setupActivity(ConfigActivity.class).findViewById(R.id.autoStartCheckBox);
        assertTrue(checkBox.isChecked());
        // Clearing the box sets useServiceAutoStart and the stored value to false.
        checkBox.performClick();
        // A fresh ConfigActivity shows the box unchecked, so the value was read back from the
        // preferences.
        checkBox = Robolectric.setupActivity(ConfigActivity.class).findViewById(R.id.autoStartCheckBox);
        assertFalse(checkBox.isChecked());

        // The new MainActivity reads false, starts no ServerThread, and shows the link-off text.
        TextView text = Robolectric.setupActivity(MainActivity.class).findViewById(R.id.main_textView);
        assertFalse(AppState.isServiceRunning);
        assertEquals("The viewer link is off", text.getText().toString());
    }

    @Test
    public void picturesAreHandedToTheMediaScanner() throws Exception {
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "photo.png");
        picture.getParentFile().mkdirs();
        picture.createNewFile();
        Robolectric.setupActivity(MainActivity.class);
        // The scan is queued from PrepareFilesTask on a background thread, so the test polls until
        // the path is recorded.
        Viewer.await(() -> ShadowMediaScannerConnection.getSavedPaths().contains(picture.getAbsolutePath()));
    }

    @Test
    public void viewerConnectsToTheShownAddress() throws Exception {
        Viewer viewer = new Viewer();
        TextView text = Robolectric.setupActivity(MainActivity.class).findViewById(R.id.main_textView);
        // The expected text is built from AppState.serverAddress, the last non-loopback IPv4
        // address set in ServerThread's constructor, and from AppState.serverPort.
        assertEquals("Connect the viewer to " + AppState.serverAddress + ", port " + AppState.serverPort, text.getText().toString());
        assertTrue(AppState.isConnected && AppState.isWifiMode);
        viewer.close();
        // Closing the viewer ends readCommands, which sets isConnected to false.
        Viewer.await(() -> !AppState.isConnected);
    }
}
