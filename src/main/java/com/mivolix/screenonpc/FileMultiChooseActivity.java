/*
 * Returns a new MultiFileChooserFragment from the createFragment hook it overrides from
 * BaseActivity, so every call builds a separate instance.
 */
package com.mivolix.screenonpc;

import a.b.d.a.e;

import app.filechooser.BaseActivity;
import app.filechooser.MultiFileChooserFragment;

public class FileMultiChooseActivity extends BaseActivity {

    @Override
    public e createFragment() {
        return new MultiFileChooserFragment();
    }
}
