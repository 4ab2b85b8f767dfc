/*
 * Runs FileMultiChooseActivity, where taps toggle several picks and send hands every picked file
 * to the viewer in tap order. Before each test, the same shared state as in FileChooseActivityTest
 * is reset, and three text files are made with different ages. The tap helper is reused, but rows
 * here are named without the "+ " or "- " prefix, and a pick shows as the sop_song_blue_trans
 * background.
 */
package com.mivolix.screenonpc;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import app.filechooser.AppState;
import app.filechooser.FileListProvider;
import com.mivolix.screenonpc.lite.R;

import static com.mivolix.screenonpc.FileChooseActivityTest.makeFile;
import static com.mivolix.screenonpc.FileChooseActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Real image decoding, so that only image files count as images. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class FileMultiChooseActivityTest {

    public File root = Environment.getExternalStorageDirectory();

    public static boolean isPicked(View row) {
        return FileChooseActivityTest.isPicked(row, R.color.sop_song_blue_trans);
    }

    @Before
    public void resetState() throws Exception {
        FileListProvider.instance = null;
        AppState.isConnected = AppState.isWifiMode = AppState.transferPending = false;
        makeFile(root, "a.txt", "first", 1);
        makeFile(root, "b.txt", "second", 2);
        makeFile(root, "c.txt", "third", 3);
    }

    @Test
    public void imagesGetThumbnailsAndTapsToggleSeveralFiles() throws Exception {
        // This writes a real 16 by 16 PNG, which the native graphics mode can decode into a
        // thumbnail.
        try (FileOutputStream output = new FileOutputStream(new File(root, "d.png"))) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, output);
        }
        Activity activity = Robolectric.setupActivity(FileMultiChooseActivity.class);
        View image = tap(activity, "d.png");
        View text = tap(activity, "a.txt");
        // Only the image row gets a BitmapDrawable thumbnail; the text file's row does not.
        assertTrue(((ImageView) image.findViewById(R.id.file_node_thumbnail_imageView)).getDrawable() instanceof BitmapDrawable);
        assertFalse(((ImageView) text.findViewById(R.id.file_node_thumbnail_imageView)).getDrawable() instanceof BitmapDrawable);
        // Both picks are held at once, and a further tap unpicks only the row that was tapped.
        assertTrue(isPicked(image) && isPicked(text));
        tap(activity, "d.png");
        assertTrue(!isPicked(image) && isPicked(text));
    }

    @Test
    public void sendHandsEachPickedFileToTheViewerInTurnUntilTheViewerCancels() throws Exception {
        Viewer viewer = new Viewer();
        Activity activity = Robolectric.setupActivity(FileMultiChooseActivity.class);
        // Files are picked in the order c, a, b, and the expected reads below follow that tap
        // order, not name order.
        tap(activity, "c.txt");
        tap(activity, "a.txt");
        tap(activity, "b.txt");
        activity.findViewById(R.id.sendToPCButton).performClick();
        // Taps while the queue is sent change the next send, not this one
        tap(activity, "a.txt");
        tap(activity, "b.txt");
        assertEquals("c.txt: third", viewer.readFile());
        assertEquals("a.txt: first", viewer.readFile());
        assertEquals("b.txt: second", viewer.readFile());

        // After the first round's taps, only c.txt is still picked. The taps below pick a.txt and
        // b.txt again, so the second send queues c.txt, a.txt, b.txt.
        Viewer.await(() -> !AppState.transferPending);
        tap(activity, "a.txt");
        tap(activity, "b.txt");
        activity.findViewById(R.id.sendToPCButton).performClick();
        assertEquals("c.txt: third", viewer.readFile());
        // readCommands turns this byte into AppState.transferCancelled = true.
        viewer.output.writeByte(AppState.Command.CANCEL_FILE_TO_PC.code);
        // a.txt may be handed over before the cancel comes; b.txt never is
        List<String> rest = new ArrayList<>();
        // A read that waits a full second with no new file throws SocketTimeoutException, which is
        // the expected way out of the loop.
        viewer.socket.setSoTimeout(1000);
        try {
            while (true)
                rest.add(viewer.readFile());
        } catch (SocketTimeoutException stopped) {
            assertTrue(rest.isEmpty() || rest.equals(List.of("a.txt: first")));
        }
        viewer.close();
    }
}
