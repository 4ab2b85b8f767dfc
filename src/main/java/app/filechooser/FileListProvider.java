package app.filechooser;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * This class read the local file list and for the need of this app, it
 * do the follow-up things:
 *
 * 1 sort the file list
 * 2 record path history for file chooser to do go-back
 */
public class FileListProvider
{
    /**
     * The root is the external storage directory; the string concatenation turns the File into its
     * path first.
     */
    public final File rootDir = new File(Environment.getExternalStorageDirectory() + "");
    /**
     * Path history, with the last element as the current directory. reset puts the root at the
     * bottom and moveUp never removes it, so the stack is never empty after construction.
     */
    public List<FileInfo> stack = new ArrayList<FileInfo>();
    /**
     * Refilled in place by loadEntries; the chooser adapters hold this same list object.
     */
    public List<FileInfo> entries = new ArrayList<FileInfo>();
    public FileInfo rootEntry = new FileInfo(rootDir);

    public static FileListProvider instance;

    public static final int SORTBY_NAME         = 0;
    public static final int SORTBY_DATE         = 1;
    public static final int SORTBY_SIZE         = 2;

    public static final int SORTASCENDING       = 0;
    public static final int SORTDESCENDING      = 1;

    public int sortKey;
    public int sortAscending;

    /**
     * The default order is by date, descending.
     */
    public FileListProvider()
    {
        sortKey         = SORTBY_DATE;
        sortAscending   = SORTDESCENDING;
        reset();
    }

    // Get the singleton
    public static FileListProvider getInstance(Context context)
    {
        // The context is not used; the first call creates the one shared instance.
        if(instance == null)
        {
            instance = new FileListProvider();
        }
        return instance;
    }

    public FileInfo getCurrent()
    {
        return stack.get(stack.size() - 1);
    }

    // Reset the provider
    public void reset()
    {
        stack.clear();
        stack.add(rootEntry);

        loadEntries(getCurrent(), entries);
    }

    // Move up
    public void moveUp()
    {
        // A level is removed only when something sits above the root, e.g. a stack of [root, A]
        // becomes [root].
        if (stack.size() > 1)
        {
            stack.remove(stack.size() - 1);
            loadEntries(getCurrent(), entries);
        }
    }

    // Refresh
    public void refresh()
    {
        loadEntries(getCurrent(), entries);
    }

    // Get the entries
    public List<FileInfo> getEntries()
    {
        return entries;
    }

    /**
     * Load all file and folder entries under the corresponding directory
     *
     * @param   fileInfo    - the file path (also the directory)
     * @param   dest        - store the file info
     */
    public void loadEntries(FileInfo fileInfo, List<FileInfo> dest)
    {
        File myDir = new File(fileInfo.path);

        // Create the directory if it doesn't exist
        try
        {
            // Missing directories along the path are created before listing.
            myDir.mkdirs();
        }

        // Catch it if we don't have write permissions
        catch(SecurityException securityException)
        {
            Log.e("FileListProvider", "unable to write on the sd card ");
        }

        // Create the file list is the path exists, else report an error
        if (myDir.exists())
        {
            // Make the filter
            FilenameFilter filter = new FilenameFilter()
            {
                @Override
                public boolean accept(File dir, String name)
                {
                    File sel = new File(dir, name);
                    // Hidden entries, and anything that is neither a regular file nor a directory,
                    // are skipped.
                    return (sel.isFile() || sel.isDirectory()) && !sel.isHidden();
                }
            };

            // The list is cleared only when the directory exists; otherwise dest keeps its
            // previous contents.
            dest.clear();

            // Fill the list and sort it
            String[] fList = myDir.list(filter);
            // list returns null on an I/O error, which is treated as an empty directory.
            if (fList == null)
                fList = new String[0];
            for (int i = 0; i < fList.length; i++)
            {
                File sel = new File(myDir.getAbsolutePath() + "/" + fList[i]);
                FileInfo fileEntry = new FileInfo(sel);
                dest.add(fileEntry);
            }

            Collections.sort(dest, new Comparator<FileInfo>()
            {
                @Override
                public int compare(FileInfo f1, FileInfo f2)
                {
                    // sortKey and sortAscending are read on every comparison, so the order follows
                    // their values at load time. An unknown key returns 0, which keeps listing
                    // order because Collections.sort is stable.
                    switch (sortKey) {

                        case SORTBY_NAME:
                        {
                            String name1 = f1.name;
                            String name2 = f2.name;

                            // Directories go before files when ascending and after them when descending, case is ignored
                            if (sortAscending == SORTASCENDING)
                            {
                                // Example, ascending: "b.txt", "Docs", "a.txt" sort to "Docs",
                                // "a.txt", "b.txt".
                                if      ( (f1.isFile && f2.isFile) || (!f1.isFile && !f2.isFile) )      { return name1.compareToIgnoreCase(name2); }
                                else if (  f1.isFile && !f2.isFile)                                     { return 1; }
                                else                                                                    { return -1; }
                            }
                            else
                            {
                                if      ( (f1.isFile && f2.isFile) || (!f1.isFile && !f2.isFile) )      { return name2.compareToIgnoreCase(name1); }
                                else if (  f1.isFile && !f2.isFile)                                     { return -1; }
                                else                                                                    { return 1; }
                            }
                        }

                        case SORTBY_DATE:
                        {
                            // The date text is compared as a string, case ignored, with no
                            // grouping of directories and files.
                            String date1 = f1.date;
                            String date2 = f2.date;

                            if(sortAscending == SORTASCENDING)
                                return date1.compareToIgnoreCase(date2);
                            else
                                return date2.compareToIgnoreCase(date1);
                        }

                        case SORTBY_SIZE:
                        {
                            long bytes1 = f1.getSize();
                            long bytes2 = f2.getSize();

                            // Files by size, directories by name; directories go before files when ascending and after them when descending
                            if (sortAscending == SORTASCENDING)
                            {
                                // Long.compare gives the sign without subtracting, so sizes beyond
                                // the int range cannot flip the result.
                                if      (  f1.isFile && f2.isFile )       { return Long.compare(bytes1, bytes2); }
                                else if ( !f1.isFile && !f2.isFile )      { return f1.name.compareToIgnoreCase(f2.name); }
                                else if (  f1.isFile && !f2.isFile)       { return 1; }
                                else                                      { return -1; }
                            }
                            else
                            {
                                if      (  f1.isFile && f2.isFile )       { return Long.compare(bytes2, bytes1); }
                                else if ( !f1.isFile && !f2.isFile )      { return f2.name.compareToIgnoreCase(f1.name); }
                                else if (  f1.isFile && !f2.isFile)       { return -1; }
                                else                                      { return 1; }
                            }
                        }
                    }
                    return 0;
                }
            });
        }
        else
        {
            Log.e("FileListProvider", "path does not exist");
        }
    }
}
