/*
 * Copies a file into the shared gallery and answers one method-channel call with whether that
 * worked. run catches every exception that save throws, so a missing file, a failed insert and a
 * failed write all end as false. It then posts the answer through runOnUiThread, so the CallResult
 * is answered on the UI thread whichever thread run is on. save first opens the file, then inserts
 * a MediaStore row named after it, and then streams the bytes into that row.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

import local.messenger.android.MainActivity;

/**
 * Copies the file at path into the MediaStore's images, or videos when video, under its file
 * name. Answers true once it is saved, or false when it could not be, on the UI thread.
 */
public class GallerySaveTask implements Runnable {
    private final MainActivity activity;
    private final String path;
    private final boolean video;
    private final CallResult result;

    public GallerySaveTask(MainActivity activity, String path, boolean video, CallResult result) {
        this.activity = activity;
        this.path = path;
        this.video = video;
        this.result = result;
    }

    @Override
    public void run() {
        boolean saved;
        try {
            save();
            saved = true;
        } catch (Exception e) {
            saved = false;
        }
        // The lambda needs an effectively final value. saved is not one, because both the try and
        // the catch assign it.
        boolean answer = saved;
        activity.runOnUiThread(() -> result.success(answer));
    }

    private void save() throws Exception {
        File file = new File(path);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        // The chosen collection decides which MediaStore table the new row lands in.
        Uri collection = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver resolver = activity.getContentResolver();
        // The input is opened before the row is inserted, so a missing file throws here and no row
        // is created.
        try (InputStream input = new FileInputStream(file)) {
            // try-with-resources closes the output and then the input, even when the copy throws.
            try (OutputStream output = resolver.openOutputStream(resolver.insert(collection, values))) {
                byte[] buffer = new byte[8192];
                // Copies in 8192-byte chunks until read returns -1 at end of file. Only the bytes
                // actually read are written, because the last chunk is usually short.
                for (int read = input.read(buffer); read != -1; read = input.read(buffer)) {
                    output.write(buffer, 0, read);
                }
            }
        }
    }
}
