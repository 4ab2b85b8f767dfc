/*
 * Runs FileChooseActivity on real files under the external storage root. The tests cover listing,
 * entering and leaving folders, the three sort toggles, single-file picking, and queueing the pick
 * for the viewer. The public static helpers read the ListView's rows, tap a row by its shown name,
 * and compare a row's background colour; FileMultiChooseActivityTest reuses them. Before each
 * test, the shared FileListProvider instance and the AppState link flags are reset, because static
 * state would otherwise carry over from the previous test.
 */
package com.mivolix.screenonpc;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.filechooser.AppState;
import app.filechooser.FileListProvider;
import com.mivolix.screenonpc.lite.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FileChooseActivityTest {

    public File root = Environment.getExternalStorageDirectory();

    /** Makes a file under the external storage folder with the given text and age in minutes. */
    public static File makeFile(File dir, String name, String text, int minutesOld) throws IOException {
        // This also creates subfolders such as Docs; its result is ignored because it is false
        // when the folder already exists.
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text);
        }
        // Ages are turned into milliseconds before now: 2 minutes gives now minus 120000. The long
        // literal keeps the product from overflowing int for large ages.
        file.setLastModified(System.currentTimeMillis() - minutesOld * 60000L);
        return file;
    }

    /** The names the list shows, top to bottom. */
    public static List<String> names(Activity activity) {
        // Idling the main looper lets posted adapter updates land before the rows are read. Only
        // laid-out children are counted, which covers the few files used here.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.file_chooser_recyclerView);
        List<String> names = new ArrayList<>();
        for (int index = 0; index < list.getChildCount(); index++)
            names.add(((TextView) list.getChildAt(index).findViewById(R.id.file_node_name_textView)).getText().toString());
        return names;
    }

    /** The row that shows the given name. */
    public static View row(Activity activity, String name) {
        ListView list = activity.findViewById(R.id.file_chooser_recyclerView);
        // If the name is not shown, indexOf gives -1 and getChildAt returns null, so callers fail
        // on the null row.
        return list.getChildAt(names(activity).indexOf(name));
    }

    /** Taps the row that shows the given name. */
    public static View tap(Activity activity, String name) {
        View row = row(activity, name);
        row.performClick();
        // Idling after the click lets anything it posted run before the row's background is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        return row;
    }

    public static boolean isPicked(View row, int colorId) {
        // The row background must be a ColorDrawable. Single picks use sop_orange and multi picks
        // use sop_song_blue_trans.
        return ((ColorDrawable) row.getBackground()).getColor() == row.getContext().getColor(colorId);
    }

    public static boolean isPicked(View row) {
        return isPicked(row, R.color.sop_orange);
    }

    @Before
    public void resetState() {
        FileListProvider.instance = null;
        AppState.isConnected = AppState.isWifiMode = AppState.transferPending = false;
    }

    @Test
    public void listsEntersGoesBackAndSorts() throws Exception {
        // The setup has b.txt with 5 bytes, 2 minutes old; a.txt with 1 byte, 1 minute old; and an
        // empty inner.txt in Docs. The first listing puts the folder first and then the files by
        // ascending name.
        makeFile(root, "b.txt", "12345", 2);
        makeFile(root, "a.txt", "1", 1);
        makeFile(new File(root, "Docs"), "inner.txt", "", 3);
        Activity activity = Robolectric.setupActivity(FileChooseActivity.class);
        TextView path = activity.findViewById(R.id.parent_path_textView);
        assertEquals(root.getAbsolutePath(), path.getText().toString());
        assertEquals(List.of("+ Docs", "- a.txt", "- b.txt"), names(activity));

        // The test enters Docs, returns with the up button, then enters again and uses the root
        // button, which also shows the three top entries.
        tap(activity, "+ Docs");
        assertEquals(List.of("- inner.txt"), names(activity));
        activity.findViewById(R.id.moveUpButton).performClick();
        assertEquals(root.getAbsolutePath(), path.getText().toString());
        tap(activity, "+ Docs");
        activity.findViewById(R.id.goRootButton).performClick();
        assertEquals(3, names(activity).size());

        // Each sort item is pressed twice, and the second press of the same item reverses the
        // order. For example, size goes from b.txt (5 bytes), a.txt (1 byte), Docs to the reverse.
        shadowOf(activity).clickMenuItem(R.id.menu_item_file_sort_name);
        assertEquals(List.of("+ Docs", "- a.txt", "- b.txt"), names(activity));
        shadowOf(activity).clickMenuItem(R.id.menu_item_file_sort_name);
        assertEquals(List.of("- b.txt", "- a.txt", "+ Docs"), names(activity));
        shadowOf(activity).clickMenuItem(R.id.menu_item_file_sort_size);
        assertEquals(List.of("- b.txt", "- a.txt", "+ Docs"), names(activity));
        shadowOf(activity).clickMenuItem(R.id.menu_item_file_sort_size);
        assertEquals(List.of("+ Docs", "- a.txt", "- b.txt"), names(activity));
        shadowOf(activity).clickMenuItem(R.id.menu_item_file_sort_date);
        assertEquals(List.of("+ Docs", "- a.txt", "- b.txt"), names(activity));
        shadowOf(activity).clickMenuItem(R.id.menu_item_file_sort_date);
        assertEquals(List.of("- b.txt", "- a.txt", "+ Docs"), names(activity));
    }

    @Test
    public void tapHighlightsAndSendQueuesTheFileForTheViewer() throws Exception {
        File file = makeFile(root, "a.txt", "hello", 1);
        makeFile(root, "b.txt", "other", 2);
        Activity activity = Robolectric.setupActivity(FileChooseActivity.class);
        View send = activity.findViewById(R.id.sendToPCButton);
        // After the reset, AppState reports no WiFi viewer, so send only shows the connection
        // toast.
        send.performClick();
        assertEquals("To use this function, please connect with the ScreenOnPC Viewer using WiFi mode", ShadowToast.getTextOfLatestToast());

        Viewer viewer = new Viewer();
        // Once a Viewer exists, send no longer complains about the link; it asks for a selection
        // because nothing is picked.
        send.performClick();
        assertEquals("Please select a file before click SEND button", ShadowToast.getTextOfLatestToast());
        View row = tap(activity, "- a.txt");
        assertTrue(isPicked(row));
        tap(activity, "- a.txt");
        assertFalse(isPicked(row));
        View other = tap(activity, "- b.txt");
        tap(activity, "- a.txt");
        assertTrue(isPicked(row));
        assertFalse(isPicked(other));
        shadowOf(activity).clickMenuItem(R.id.menu_item_file_sort_size);
        assertTrue(isPicked(row(activity, "- a.txt")));

        // Send stores the picked file's absolute path and sets transferPending, which
        // ServerThread.sendFiles polls every 200 ms.
        send.performClick();
        assertEquals(file.getAbsolutePath(), AppState.transferFilePath);
        assertTrue(AppState.transferPending);
        // A send while the first is still pending only shows the wait toast; the queued path is
        // not replaced.
        send.performClick();
        assertEquals("Please wait until the current transfer finishes", ShadowToast.getTextOfLatestToast());
        assertEquals("a.txt: hello", viewer.readFile());
        // sendFiles clears transferPending and sets transferDone only after the whole file is
        // flushed.
        Viewer.await(() -> AppState.transferDone && !AppState.transferPending);
        viewer.close();
    }
}
