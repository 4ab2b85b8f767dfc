package app.filechooser;

import android.content.DialogInterface;

/** Dialog click listener that takes no action. */
public class DismissClickListener implements DialogInterface.OnClickListener {

    /**
     * Both the constructor argument and the click itself are ignored.
     */
    public DismissClickListener(MainFragment parentFragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
