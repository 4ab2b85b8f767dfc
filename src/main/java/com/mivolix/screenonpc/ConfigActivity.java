/*
 * Returns a new ConfigFragment from the createFragment hook it overrides from BaseActivity, so
 * each call gives a fresh instance.
 */
package com.mivolix.screenonpc;

import a.b.d.a.e;

import app.filechooser.BaseActivity;
import app.filechooser.ConfigFragment;

public class ConfigActivity extends BaseActivity {

    @Override
    public e createFragment() {
        return new ConfigFragment();
    }
}
