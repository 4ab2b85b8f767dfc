/*
 * Lets the user browse the shared FileListProvider listing, tick any number of files and queue
 * them to be sent one after another. The view setup hands a ThumbnailAdapter the provider's own
 * entries list, which loadEntries clears and refills in place, so after each navigation or sort
 * the provider reloads first and adapter.a.a() is called after it. Ticked paths live in
 * selectedPaths and are cleared on every directory change. Sending gives a copy of that list to
 * SendFilesTask, which writes the paths one at a time into AppState, waiting while
 * AppState.transferPending is set.
 */
package app.filechooser;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import com.mivolix.screenonpc.lite.R;

public class MultiFileChooserFragment extends a.b.d.a.e
{
    public FileListProvider fileProvider;
    public ThumbnailAdapter adapter;
    public RecyclerView     recyclerView;
    public TextView         pathTextView;
    /**
     * Full paths of the ticked files in tap order, which is also the order SendFilesTask sends
     * them in; it only holds files of the directory shown, since every directory change clears it.
     */
    public List<String> selectedPaths;
    public Button goRootButton, moveUpButton, sendButton;
    /**
     * Row color restored when a row is unticked or rebound; read from the list's background in the
     * view setup.
     */
    public int backgroundColor;

    // And this is where we start us some stuff
    @Override
    public void a(Bundle savedInstanceState)
    {
        super.a(savedInstanceState);
        this.c(true);
        e().setTitle(" " + h().getString(R.string.file_transfer_to_viewer_title));
    }

    // Create the corresponding views
    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_file_multi_chooser, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.file_chooser_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(e()));

        // Falls back to transparent when the list background is not a plain ColorDrawable,
        // including when there is no background at all.
        backgroundColor = Color.TRANSPARENT;
        Drawable background = recyclerView.getBackground();
        if (background instanceof ColorDrawable)
            backgroundColor = ((ColorDrawable) background).getColor();

        // Both chooser fragments get the same provider instance, so the current directory, history
        // stack and sort order carry over between them and across view re-creation.
        fileProvider = FileListProvider.getInstance(e());
        List<FileInfo> fileEntries = fileProvider.getEntries();

        // The adapter keeps a reference to the provider's list, not a copy; loadEntries refills
        // that same list, so no new adapter is needed after a reload.
        adapter = new ThumbnailAdapter(fileEntries);
        recyclerView.setAdapter(adapter);

        pathTextView = (TextView)view.findViewById(R.id.parent_path_textView);
        pathTextView.setText(fileProvider.getCurrent().path);

        selectedPaths = new ArrayList<>();

        goRootButton = (Button)view.findViewById(R.id.goRootButton);
        goRootButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                // Going to the root trims the provider's history stack back to its root entry and
                // reloads; ticks from the old directory are dropped because those files are no
                // longer listed.
                fileProvider.reset();
                pathTextView.setText(fileProvider.getCurrent().path);
                adapter.a.a();
                selectedPaths.clear();
            }
        });

        moveUpButton = (Button)view.findViewById(R.id.moveUpButton);
        moveUpButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                fileProvider.moveUp();
                pathTextView.setText(fileProvider.getCurrent().path);
                adapter.a.a();
                selectedPaths.clear();
            }
        });

        sendButton = (Button)view.findViewById(R.id.sendToPCButton);
        sendButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                // Sending needs both a connection and WiFi mode; any other state only shows the
                // toast.
                if(AppState.isConnected && AppState.isWifiMode)
                {
                    // Taps are ignored without a message while a transfer is pending or nothing is
                    // ticked, so an empty list never reaches the task.
                    if (!AppState.transferPending && (selectedPaths.size() > 0))
                    {
                        // The task gets its own copy, so taps while it runs don't change its queue.
                        new SendFilesTask().execute(new ArrayList<>(selectedPaths));
                    }
                }
                else
                {
                    Toast.makeText(h(), "To use this function, please connect with the ScreenOnPC Viewer using WiFi mode", Toast.LENGTH_SHORT).show();
                }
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
        // Choosing the active sort key again flips the direction; choosing a different key starts
        // it ascending for name and descending for date and size. Example: from date descending,
        // the provider's default, tapping date gives date ascending, then tapping size gives size
        // descending.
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

    // We need an adapter that.. hm.. will display thumbnails :-)
    public class ThumbnailAdapter extends RecyclerView.f
    {
        public List<FileInfo> entries;
        public ThumbnailViewHolder holder;

        public ThumbnailAdapter(List<FileInfo> fileEntries)
        {
            entries = fileEntries;
        }

        @Override
        public RecyclerView.c0 b(ViewGroup parent, int viewType)
        {
            LayoutInflater layoutInflater = LayoutInflater.from(MultiFileChooserFragment.this.e());
            // Each new holder overwrites this field, so it only refers to the most recently
            // created holder.
            holder = new ThumbnailViewHolder(layoutInflater, parent);
            return holder;
        }

        @Override
        public void b(RecyclerView.c0 viewHolder, int position)
        {
            FileInfo fileEntry = entries.get(position);
            ((ThumbnailViewHolder) viewHolder).bindEntry(fileEntry);
        }

        @Override
        public int a()
        {
            // Counts the provider's current entries, so the count follows every in-place reload of
            // the shared list.
            return entries.size();
        }
    }

    // We need a view holder
    public class ThumbnailViewHolder extends RecyclerView.c0
    {
        public FileInfo entry;
        public ImageView thumbnailView;
        public TextView nameView;
        public TextView dateView;
        public TextView sizeView;

        public final MultiFileChooserFragment getFragment()
        {
            return MultiFileChooserFragment.this;
        }

        public ThumbnailViewHolder(LayoutInflater inflater, ViewGroup parent)
        {
            // Rows use the thumbnail layout, which has an image view beside the name, date and
            // size texts.
            super(inflater.inflate(R.layout.list_item_file_node_thumbnail, parent, false));

            // Get all pointers
            thumbnailView   = (ImageView)           a_5.findViewById(R.id.file_node_thumbnail_imageView);
            nameView        = (TextView)            a_5.findViewById(R.id.file_node_name_textView);
            dateView        = (TextView)            a_5.findViewById(R.id.file_node_date_textView);
            sizeView        = (TextView)            a_5.findViewById(R.id.file_node_size_textView);

            // Set the click listener
            a_5.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View view)
                {
                    c();
                    adapter.a();

                    // A file tap toggles whether it is ticked; a directory tap opens it.
                    if(entry.isFile)
                    {
                        boolean found = false;
                        // Linear search by full path; a match means the file was already ticked,
                        // so it is unticked and its row gets the default color back.
                        for(int index=0; index<selectedPaths.size(); index++)
                        {
                            if (selectedPaths.get(index).equals(entry.path))
                            {
                                found = true;
                                a_5.setBackgroundColor(backgroundColor);
                                selectedPaths.remove(index);
                                break;
                            }
                        }

                        // No match: append the path, so send order follows tap order, and tint the
                        // row.
                        if(!found)
                        {
                            selectedPaths.add(entry.path);
                            a_5.setBackgroundColor(getFragment().o().getColor(R.color.sop_song_blue_trans));
                        }
                    }
                    else
                    {
                        // Pushing the entry onto the provider's stack makes it current so moveUp
                        // can later pop back; the reload then refills the adapter's list with the
                        // new directory.
                        fileProvider.stack.add(entry);
                        fileProvider.loadEntries(fileProvider.getCurrent(), fileProvider.entries);
                        pathTextView.setText(fileProvider.getCurrent().path);
                        adapter.a.a();
                        selectedPaths.clear();
                    }
                }
            });
        }

        // Bind
        public void bindEntry(FileInfo fileEntry)
        {
            // Holders are reused for different rows, so every bind rewrites all texts, the
            // background and the thumbnail.
            entry               = fileEntry;

            // Directories get a "+ " prefix and ">" in place of a size.
            if(entry.isFile)        nameView.setText(entry.name);
            else                    nameView.setText("+ " + entry.name);
            dateView.setText(entry.date);

            if(entry.isFile) sizeView.setText(entry.getSizeText());
            else             sizeView.setText(">");

            // Reset to the default color first, then retint when this path is ticked; without the
            // reset a reused row would keep the tint of the file it showed before.
            a_5.setBackgroundColor(getBackgroundColor(getFragment()));

            for(int index=0; index<getFragment().selectedPaths.size(); index++)
            {
                if(getFragment().selectedPaths.get(index).equals(entry.path))
                {
                    a_5.setBackgroundColor(getFragment().o().getColor(R.color.sop_song_blue_trans));
                }
            }

            // For files, show a thumbnail of images and MP4 videos; everything else stays blank
            if(entry.isFile)
            {
                // Check for image
                if(entry.isImage())
                {
                    BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                    // A sample size of 8 decodes at one eighth of the width and height, about 1/64
                    // of the pixels, which keeps list thumbnails small; the decode runs during
                    // binding on the calling thread.
                    bmOptions.inSampleSize = 8;
                    Bitmap bitmap = BitmapFactory.decodeFile(entry.path, bmOptions);
                    thumbnailView.setImageBitmap(bitmap);
                }

                // Check for video
                else
                {
                    boolean isMP4 = false;

                    // Check for the ending
                    if (entry.name.contains(".")) {
                        // The extension is everything from the last dot, compared ignoring case:
                        // "clip.final.MP4" gives ".MP4" and matches, while "mp4" with no dot never
                        // does.
                        int index = entry.name.lastIndexOf(".");
                        String ending = entry.name.substring(index);
                        if (ending.equalsIgnoreCase(".mp4"))
                            isMP4 = true;
                    }

                    if (isMP4) {
                        // Builds a mini-kind frame thumbnail from the video file during binding.
                        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(entry.path, MediaStore.Video.Thumbnails.MINI_KIND);
                        thumbnailView.setImageBitmap(bitmap);
                    } else {

                        boolean isPDF = false;

                        // Check for the ending
                        if (entry.name.contains(".")) {
                            int index = entry.name.lastIndexOf(".");
                            String ending = entry.name.substring(index);
                            if (ending.equals(".pdf") || ending.equals(".PDF"))
                                isPDF = true;
                        }

                        if (isPDF) {
                            thumbnailView.setImageResource(android.R.color.transparent);
                        } else {
                            thumbnailView.setImageResource(android.R.color.transparent);
                        }
                    }
                }
            }
            else
            {
                thumbnailView.setImageResource(android.R.color.transparent);
            }
        }
    }

    /**
     * Used by bindEntry to reset a row to the fragment's default color.
     */
    public static int getBackgroundColor(MultiFileChooserFragment fragment)
    {
        return fragment.backgroundColor;
    }

    // A task to send the files
    public class SendFilesTask extends AsyncTask<List<String>, Integer, Void>
    {
        /**
         * Only calls the base implementation; nothing is reported back to the fragment.
         */
        @Override
        public void onPostExecute(Void result)
        {
            super.onPostExecute(result);
        }

        @Override
        public Void doInBackground(List<String>... paths)
        {
            // Runs off the main thread and hands the paths over one by one through AppState
            // fields, polling every 200 ms in between.
            boolean transferFinished = false;

            // If a transfer is already pending when the task starts, it returns at once and sends
            // nothing.
            if(!AppState.transferPending)
            {
                // Both flags are cleared before the loop, so a cancel left over from an earlier
                // transfer does not stop this one.
                AppState.transferDone = false;
                AppState.transferCancelled = false;

                int index = 0;
                int how_many = paths[0].size();

                // Each pass does one of three things: a cancel clears the flag and ends the loop;
                // a pending transfer sleeps 200 ms and checks again; otherwise the next path is
                // written and pending is set. Example with 3 paths: path 0 goes out and index
                // becomes 1, the loop sleeps until pending reads false, path 1 goes out and index
                // becomes 2, then path 2 goes out and ends the loop because index equals how_many
                // - 1. Nothing here sets pending back to false, so progress depends on other code
                // doing it.
                while(!transferFinished)
                {
                    if(AppState.transferCancelled)      { AppState.transferCancelled = false; transferFinished = true; continue; }
                    else if(AppState.transferPending)   SystemClock.sleep(200);
                    else
                    {
                        // Selected file = here
                        AppState.transferFilePath = paths[0].get(index);
                        AppState.transferPending = true;

                        // Update index
                        if (index < how_many - 1)
                            index++;
                        else
                            transferFinished = true;
                    }
                }
            }

            return null;
        }
    }

}
