/*
 * Returns a new MainFragment from the createFragment hook it overrides from BaseActivity, building
 * a fresh instance per call.
 */
package com.mivolix.screenonpc;

import a.b.d.a.e;

import app.filechooser.BaseActivity;
import app.filechooser.MainFragment;

public class MainActivity extends BaseActivity {

    @Override
    public e createFragment() {
        return new MainFragment();
    }

}
