package app.filechooser;

import android.media.MediaScannerConnection;
import android.net.Uri;

/** Listener notified when the media scanner has finished scanning a file. */
public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public MediaScanListener(MainFragment.PrepareFilesTask task) {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // The flag is set for any path. The task, path and uri are all ignored.
        AppState.isMediaScanned = true;
    }
}
