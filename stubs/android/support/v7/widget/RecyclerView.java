/*
 * Stand-in for the support library's RecyclerView: hands on to android.widget.ListView, which
 * makes, binds and recycles the rows that the adapter f supplies.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

public class RecyclerView extends ListView {

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
    }

    public void setAdapter(f adapter) {
        adapter.a.listView = this;
        setAdapter(adapter.a);
    }

    /** The adapter: b(ViewGroup, int) makes a holder, b(c0, int) binds it, a() counts rows. */
    public abstract static class f {

        public final Rows a = new Rows(this);

        public abstract c0 b(ViewGroup parent, int viewType);

        public abstract void b(c0 holder, int position);

        public abstract int a();
    }

    /** Shows the rows of an f in the ListView, and rebinds them when its data change. */
    public static class Rows extends BaseAdapter {

        public final f adapter;
        public ListView listView;

        public Rows(f adapter) {
            this.adapter = adapter;
        }

        /** Rebinds every row. */
        public void a() {
            notifyDataSetChanged();
        }

        /** Rebinds the shown rows from start to start + count, and no others. */
        public void a(int start, int count) {
            for (int index = 0; index < listView.getChildCount(); index++) {
                c0 holder = (c0) listView.getChildAt(index).getTag();
                if (holder.position >= start && holder.position < start + count)
                    adapter.b(holder, holder.position);
            }
        }

        @Override
        public int getCount() {
            return adapter.a();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            c0 holder = convertView == null ? adapter.b(parent, 0) : (c0) convertView.getTag();
            holder.a_5.setTag(holder);
            holder.position = position;
            adapter.b(holder, position);
            return holder.a_5;
        }
    }

    /** The holder: a_5 is its row view, c() its position. */
    public abstract static class c0 {

        public final View a_5;
        public int position = -1;

        public c0(View itemView) {
            a_5 = itemView;
        }

        public int c() {
            return position;
        }
    }
}
