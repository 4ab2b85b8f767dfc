/*
 * Stand-in for the support library's LinearLayoutManager: RecyclerView here is a ListView, which
 * lays its rows out in a vertical list itself.
 */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager {

    public LinearLayoutManager(Context context) {
    }
}
