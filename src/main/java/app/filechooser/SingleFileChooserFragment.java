/*
 * Lets the user browse the shared FileListProvider listing and pick one file to send. It gets the
 * same provider instance as the multi-file chooser, so navigation and sort order carry over, and
 * its FileNodeAdapter reads the provider's entries list, which reloads refill in place. The choice
 * is kept as a full path in selectedPath, with an empty string meaning none; the send button
 * writes that path into AppState.transferFilePath and sets AppState.transferPending. Changing
 * directory leaves selectedPath as it is, so a chosen file stays chosen and is highlighted again
 * whenever its row is bound.
 */
package app.filechooser;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import com.mivolix.screenonpc.lite.R;

public class SingleFileChooserFragment extends a.b.d.a.e
{
    public FileListProvider fileProvider;
    public FileNodeAdapter  adapter;
    public RecyclerView     recyclerView;
    public TextView         pathTextView;
    /**
     * Full path of the chosen file, or empty when none; compared with equals in the send handler,
     * the row click and bindEntry.
     */
    public String selectedPath;
    public Button goRootButton, moveUpButton, sendButton;
    public int backgroundColor;

    // And this is where we start us some stuff
    @Override
    public void a(Bundle savedInstanceState)
    {
        super.a(savedInstanceState);
        this.c(true);
        e().setTitle(" Select a File (Server)");
    }

    // Create the corresponding views
    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_file_chooser, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.file_chooser_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(e()));

        // Row color used to unhighlight; transparent unless the list background is a plain
        // ColorDrawable.
        backgroundColor = Color.TRANSPARENT;
        Drawable background = recyclerView.getBackground();
        if (background instanceof ColorDrawable)
            backgroundColor = ((ColorDrawable) background).getColor();

        // Same instance the multi-file chooser gets, so the current directory, history stack and
        // sort order are shared between the two screens.
        fileProvider = FileListProvider.getInstance(e());
        List<FileInfo> fileEntries = fileProvider.getEntries();

        // Holds the provider's list by reference; every reload refills it in place, so the adapter
        // is never replaced.
        adapter = new FileNodeAdapter(fileEntries);
        recyclerView.setAdapter(adapter);

        pathTextView = (TextView)view.findViewById(R.id.parent_path_textView);
        pathTextView.setText(fileProvider.getCurrent().path);

        selectedPath = "";

        goRootButton = (Button)view.findViewById(R.id.goRootButton);
        goRootButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                // Going to the root keeps selectedPath; if the chosen file is listed again later,
                // bindEntry highlights its row.
                fileProvider.reset();
                pathTextView.setText(fileProvider.getCurrent().path);
                adapter.a.a();
            }
        });

        moveUpButton = (Button)view.findViewById(R.id.moveUpButton);
        moveUpButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                // moveUp does nothing at the root, since the provider only pops while more than
                // its root entry is on the stack.
                fileProvider.moveUp();
                pathTextView.setText(fileProvider.getCurrent().path);
                adapter.a.a();
            }
        });

        sendButton = (Button)view.findViewById(R.id.sendToPCButton);
        sendButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                if(AppState.isConnected && AppState.isWifiMode)
                {
                    // Three outcomes: a chosen file with nothing pending is queued; no choice asks
                    // for one; otherwise a transfer is still pending and the user is told to wait.
                    // The empty check comes before the wait message, so with nothing chosen the
                    // user is asked to choose even while a transfer runs.
                    if (!AppState.transferPending && !selectedPath.equals("")) {
                        // The path is written before the pending flag is set, so the flag is never
                        // raised while the field still holds the previous path.
                        AppState.transferFilePath = selectedPath;
                        AppState.transferPending = true;
                    } else if (selectedPath.equals("")) {
                        Toast.makeText(h(), "Please select a file before click SEND button", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(h(), "Please wait until the current transfer finishes", Toast.LENGTH_SHORT).show();
                    }
                }
                else
                    Toast.makeText(h(), "To use this function, please connect with the ScreenOnPC Viewer using WiFi mode", Toast.LENGTH_SHORT).show();
            }
        });

        return view;
    }

    // Options menu, in case we want some sort options
    @Override
    public void a(Menu menu, MenuInflater menuInflater)
    {
        menuInflater.inflate(R.menu.file_chooser_option_menu, menu);
    }

    // Options menu, in case we want some sort options
    @Override
    public boolean a(MenuItem menuItem)
    {
        // Choosing the active sort key again flips the direction; a different key starts ascending
        // for name and descending for date and size. Example: from name ascending, tapping name
        // gives descending, then tapping date gives date descending.
        switch (menuItem.getItemId())
        {
            case R.id.menu_item_file_sort_name:
                if(fileProvider.sortKey == FileListProvider.SORTBY_NAME)
                {
                    if(fileProvider.sortAscending == FileListProvider.SORTASCENDING)
                        fileProvider.sortAscending = FileListProvider.SORTDESCENDING;
                    else
                        fileProvider.sortAscending = FileListProvider.SORTASCENDING;
                }
                else
                    fileProvider.sortAscending = FileListProvider.SORTASCENDING;

                fileProvider.sortKey = FileListProvider.SORTBY_NAME;
                fileProvider.refresh();
                adapter.a.a();

                return false;

            case R.id.menu_item_file_sort_date:
                if(fileProvider.sortKey == FileListProvider.SORTBY_DATE)
                {
                    if(fileProvider.sortAscending == FileListProvider.SORTASCENDING)
                        fileProvider.sortAscending = FileListProvider.SORTDESCENDING;
                    else
                        fileProvider.sortAscending = FileListProvider.SORTASCENDING;
                }
                else
                    fileProvider.sortAscending = FileListProvider.SORTDESCENDING;

                fileProvider.sortKey = FileListProvider.SORTBY_DATE;
                fileProvider.refresh();
                adapter.a.a();
                return false;

            case R.id.menu_item_file_sort_size:
                if(fileProvider.sortKey == FileListProvider.SORTBY_SIZE)
                {
                    if(fileProvider.sortAscending == FileListProvider.SORTASCENDING)
                        fileProvider.sortAscending = FileListProvider.SORTDESCENDING;
                    else
                        fileProvider.sortAscending = FileListProvider.SORTASCENDING;
                }
                else
                    fileProvider.sortAscending = FileListProvider.SORTDESCENDING;

                fileProvider.sortKey = FileListProvider.SORTBY_SIZE;
                fileProvider.refresh();
                adapter.a.a();
                return false;

            default:
                return false;
        }
    }

    // We need an adapter
    public class FileNodeAdapter extends RecyclerView.f
    {
        public List<FileInfo> entries;
        public FileNodeViewHolder holder;

        public FileNodeAdapter(List<FileInfo> fileEntries)
        {
            entries = fileEntries;
        }

        @Override
        public RecyclerView.c0 b(ViewGroup parent, int viewType)
        {
            LayoutInflater layoutInflater = LayoutInflater.from(SingleFileChooserFragment.this.e());
            // Each new holder overwrites this field, so it only refers to the most recently
            // created holder.
            holder = new FileNodeViewHolder(layoutInflater, parent);
            return holder;
        }

        @Override
        public void b(RecyclerView.c0 viewHolder, int position)
        {
            FileInfo fileEntry = entries.get(position);
            ((FileNodeViewHolder) viewHolder).bindEntry(fileEntry);
        }

        @Override
        public int a()
        {
            // Counts the provider's current entries, following every in-place reload.
            return entries.size();
        }
    }

    // We need a view holder
    public class FileNodeViewHolder extends RecyclerView.c0
    {
        public FileInfo entry;
        public TextView nameView;
        public TextView dateView;
        public TextView sizeView;

        public final SingleFileChooserFragment getFragment()
        {
            return SingleFileChooserFragment.this;
        }

        public FileNodeViewHolder(LayoutInflater inflater, ViewGroup parent)
        {
            super(inflater.inflate(R.layout.list_item_file_node, parent, false));

            // Get all text views and set up the click listener
            nameView = (TextView) a_5.findViewById(R.id.file_node_name_textView);
            dateView = (TextView) a_5.findViewById(R.id.file_node_date_textView);
            sizeView = (TextView) a_5.findViewById(R.id.file_node_size_textView);

            a_5.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View view)
                {
                    // Both values feed the loop below, which skips the index returned by c() and
                    // visits every other index below the item count.
                    int selectedPosition = c();
                    int itemCount = adapter.a();

                    if (entry.isFile)
                    {
                        // Tapping the chosen file again unchooses it and restores the default
                        // color.
                        if (getFragment().selectedPath.equals(entry.path))
                        {
                            a_5.setBackgroundColor(backgroundColor);
                            selectedPath = "";
                        }
                        else
                        {
                            // Set this item to selected one
                            selectedPath = entry.path;
                            a_5.setBackgroundColor(getFragment().o().getColor(R.color.sop_orange));

                            // Set all the other items to not selected
                            for (int loopIndex = 0; loopIndex < itemCount; loopIndex++)
                            {
                                if (loopIndex != selectedPosition)
                                {
                                    adapter.a.a(loopIndex, 1);
                                }
                            }
                        }
                    }
                    else
                    {
                        // A directory tap pushes the entry onto the provider's history stack,
                        // reloads the shared list for it and shows its path; moveUp later pops it
                        // again.
                        fileProvider.stack.add(entry);
                        fileProvider.loadEntries(fileProvider.getCurrent(), fileProvider.entries);
                        pathTextView.setText(fileProvider.getCurrent().path);
                        adapter.a.a();
                    }
                }
            });
        }

        // Bind
        public void bindEntry(FileInfo fileEntry)
        {
            // Holders are reused, so every bind rewrites all fields and resets the background to
            // the default color, or the selected color for the selected file. Files are marked
            // "- " and directories "+ ".
            entry = fileEntry;

            if(entry.isFile)
                nameView.setText("- " + entry.name);
            else
                nameView.setText("+ " + entry.name);
            dateView.setText(entry.date);
            // Directories also get getSizeText here, where the thumbnail chooser shows ">".
            sizeView.setText(entry.getSizeText());
            a_5.setBackgroundColor(getBackgroundColor(getFragment()));
            if (getFragment().selectedPath.equals(entry.path))
                a_5.setBackgroundColor(getFragment().o().getColor(R.color.sop_orange));
        }
    }

    /**
     * Used by bindEntry to reset a row to this fragment's default color.
     */
    public static int getBackgroundColor(SingleFileChooserFragment fragment)
    {
        return fragment.backgroundColor;
    }
}
