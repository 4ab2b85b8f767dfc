/*
 * Returns a new SingleFileChooserFragment from the createFragment hook it overrides from
 * BaseActivity, creating a fresh one per call.
 */
package com.mivolix.screenonpc;

import a.b.d.a.e;

import app.filechooser.BaseActivity;
import app.filechooser.SingleFileChooserFragment;

public class FileChooseActivity extends BaseActivity {

    @Override
    public e createFragment() {
        return new SingleFileChooserFragment();
    }
}
