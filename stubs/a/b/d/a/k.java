/*
 * Stand-in for the support library's fragment manager (a.b.d.a.k): hands on to
 * android.app.FragmentManager.
 */
package a.b.d.a;

import android.app.FragmentManager;
import android.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class k extends j {

    public final FragmentManager fragmentManager;
    public final List<b_2> backStack = new ArrayList<>();

    public k(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public e a(int containerId) {
        return (e) fragmentManager.findFragmentById(containerId);
    }

    /** Puts the record on the back stack and gives its index. */
    public int a(b_2 record) {
        backStack.add(record);
        return backStack.size() - 1;
    }

    /** Commits the record's add ops into each fragment's container. */
    public void a(b_2 record, boolean allowStateLoss) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (b_2.a_2 op : record.ops) {
            if (op.cmd == b_2.OP_ADD)
                transaction.add(op.fragment.y, op.fragment);
        }
        transaction.commit();
    }
}
