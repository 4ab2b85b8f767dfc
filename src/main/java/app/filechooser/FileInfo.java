package app.filechooser;

import android.graphics.BitmapFactory;

import java.io.File;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/** FileInfo is used to store file information such as name, path, size */
public class FileInfo {

    /** File path. */
    public String path;
    public String name;
    public String date;

    /** Provides formatting for the last modified date. */
    public final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public DecimalFormat sizeFormat = new DecimalFormat("0.00");
    public String sizeText;
    public boolean isFile;
    public long size;

    public FileInfo(File file) {

        this.path = file.getAbsolutePath();
        this.name = file.getName();

        // A missing file reports lastModified 0, which formats as the epoch in the default time
        // zone.
        this.date = dateFormat.format(new Date(file.lastModified()));

        this.isFile = file.isFile();
        if (isFile) {
            this.size = file.length();
            // Set file size text
            final double kb = 1024;
            double mb = kb * kb;
            // Larger than one megabyte
            if (size / mb > 1) {
                sizeText = sizeFormat.format(size / mb) + " MB";
            } else {
                if (size / kb > 1) {
                    sizeText = sizeFormat.format(size / kb) + " KB";
                } else {
                    // Here size is at most 1024, so the int cast cannot overflow.
                    sizeText = Integer.toString((int) size) + " Byte";
                }
            }
        } else {
            // Directories get empty text and size 0, whatever their contents.
            sizeText = "";
            size = 0;
        }

    }

    public String getSizeText() {
        return sizeText;
    }

    public long getSize() {
        return size;
    }

    /** Indicate whether the file is an image decodable by BitmapFactory.decodeFile */
    public boolean isImage() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;  // Do not need to load the image into the RAM when decoding
        // With inJustDecodeBounds the call returns null even on success. Only outWidth and
        // outHeight report the result, and they stay -1 when the file cannot be decoded. The file
        // is read on every call.
        BitmapFactory.decodeFile(path, options);

        // The dimension of the image, -1 means unknown.
        return (options.outWidth != -1 && options.outHeight != -1);
    }

}
