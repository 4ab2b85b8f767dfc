/*
 * Stand-in for the support library's fragment manager type (a.b.d.a.j).
 */
package a.b.d.a;

public abstract class j {

    /** The fragment in the given container, or null. */
    public abstract e a(int containerId);
}
