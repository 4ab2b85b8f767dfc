package app.filechooser;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivolix.screenonpc.lite.R;

/** FileSAFChooseFragment allows the user to pick files through the Storage Access Framework. */
public class FileSafChooseFragment extends a.b.d.a.e {

    /** Task code used for identifying the launched activity */
    private final static int OPEN_REQUEST_CODE = 41;

    // Fragment is created; sets the activity title.
    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        // The title is the resource string with one leading space added.
        e().setTitle(" " + h().getString(R.string.file_transfer_to_viewer_title));
    }

    @Override
    public View a(final LayoutInflater inflater, final ViewGroup root,
                             final Bundle savedInstances) {

        View v = inflater.inflate(R.layout.fragment_file_saf_chooser, root, false);

        // This runs each time this method builds the view, so the ACTION_OPEN_DOCUMENT intent is
        // passed to a() with OPEN_REQUEST_CODE again whenever the view is re-created.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        // Any MIME type can be picked.
        intent.setType("*/*");
        // Several documents may be chosen, and they then arrive as ClipData rather than through
        // getData().
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

        a(intent, OPEN_REQUEST_CODE);
        return v;
    }

    @Override
    public void a(int requestCode, int resultCode, Intent data) {
        // The ACTION_OPEN_DOCUMENT intent was sent with the request code OPEN_REQUEST_CODE.
        // If the request code seen here doesn't match, it's the response to some other intent,
        // and the below code shouldn't run at all.
        // resultCode != -1 indicates that the file is not selected
        if (resultCode == Activity.RESULT_OK && requestCode == OPEN_REQUEST_CODE &&  data != null) {
            // The document selected by the user won't be returned in the Intent.
            // Instead, a URI to that document will be contained in the Intent
            // returned to this method as a parameter.
            // Pull that URI using "data.getData()".

            // ClipData is set when several files were selected
            ClipData selectedFiles = data.getClipData();
            // A single pick leaves ClipData null and puts its one URI in getData().
            if (selectedFiles == null) {
                Uri uri = data.getData();
                Log.d("FileSAFChooseFragment", "onActivityResult: " + uri);
            } else {
                for (int i = 0; i < selectedFiles.getItemCount(); ++i) {
                    ClipData.Item onefile = selectedFiles.getItemAt(i);
                    Log.i("FileSAFChooseFragment", onefile.toString());
                }
            }
        }
    }

}
