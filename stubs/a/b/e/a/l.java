/*
 * Stand-in for the support library's activity (a.b.e.a.l): hands on to android.app.Activity,
 * its fragment manager and its action bar.
 */
package a.b.e.a;

import android.app.Activity;

import a.b.d.a.j;
import a.b.d.a.k;

public class l extends Activity {

    public k fragmentManager;

    /** The fragment manager of this activity. */
    public j d() {
        if (fragmentManager == null)
            fragmentManager = new k(getFragmentManager());
        return fragmentManager;
    }

    /** The action bar of this activity. */
    public a j() {
        return new a(getActionBar());
    }
}
