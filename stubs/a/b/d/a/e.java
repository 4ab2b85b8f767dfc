/*
 * Stand-in for the support library's fragment (a.b.d.a.e): hands on to android.app.Fragment,
 * whose callbacks call the short-named methods the app's fragments override.
 */
package a.b.d.a;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

public class e extends Fragment {

    /** The fragment manager that added this fragment. */
    public k s;
    /** The container id this fragment is added to. */
    public int y, z;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a(savedInstanceState);
    }

    /** onCreate */
    public void a(Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    /** onCreateView */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        a(menu, inflater);
    }

    /** onCreateOptionsMenu */
    public void a(Menu menu, MenuInflater inflater) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return a(item);
    }

    /** onOptionsItemSelected */
    public boolean a(MenuItem item) {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        a(requestCode, resultCode, data);
    }

    /** onActivityResult */
    public void a(int requestCode, int resultCode, Intent data) {
    }

    /** startActivityForResult */
    public void a(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    /** setHasOptionsMenu */
    public void c(boolean hasMenu) {
        setHasOptionsMenu(hasMenu);
    }

    /** getActivity */
    public final Activity e() {
        return getActivity();
    }

    /** getContext */
    public final Context h() {
        return getContext();
    }

    /** getResources */
    public final Resources o() {
        return getResources();
    }
}
