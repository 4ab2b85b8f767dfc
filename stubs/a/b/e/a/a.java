/*
 * Stand-in for the support library's action bar (a.b.e.a.a): hands on to android.app.ActionBar.
 */
package a.b.e.a;

import android.app.ActionBar;

public class a {

    public final ActionBar actionBar;

    public a(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** Shows home as up. */
    public void c(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    /** Sets the icon. */
    public void a(int resId) {
        actionBar.setIcon(resId);
    }
}
