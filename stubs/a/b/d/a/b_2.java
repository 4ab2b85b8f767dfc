/*
 * Stand-in for the support library's fragment transaction record (a.b.d.a.b_2) and its ops.
 */
package a.b.d.a;

import java.util.ArrayList;
import java.util.List;

public class b_2 {

    public static final int OP_ADD = 1;

    /** The manager that commits this record. */
    public final k a_5;
    /** Whether the record goes on the back stack. */
    public boolean i;
    /** Whether the record is committed. */
    public boolean k_2;
    /** The back stack index, or -1. */
    public int l = -1;
    public final List<a_2> ops = new ArrayList<>();

    public b_2(k manager) {
        a_5 = manager;
    }

    /** Adds an op. */
    public void a(a_2 op) {
        ops.add(op);
    }

    /** One op: its command and fragment. */
    public static class a_2 {
        public final int cmd;
        public final e fragment;

        public a_2(int cmd, e fragment) {
            this.cmd = cmd;
            this.fragment = fragment;
        }
    }
}
