/*
 * Gets an image into cacheDir/IMAGE and then hands off to ImageViewerActivity. A shared image,
 * sent as ACTION_SEND with an image MIME type, is copied from its content URI. Any other launch
 * reuses an existing cached image, or launches the gallery picker and copies the picked image from
 * onActivityResult. A failed open, a failed copy or a cancelled pick finishes the activity without
 * opening the viewer.
 */
package tw.pellezo.yoshi.imageviewer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class MainActivity extends Activity {

    public Uri selectedImageUri;
    /**
     * Holds the last descriptor opened. copyImageToCache closes it.
     */
    public ParcelFileDescriptor imageDescriptor;

    public Intent pickImageIntent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent receivingIntent = getIntent();
        Bundle bundle = receivingIntent.getExtras();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                String.format("Intent.Extra[%s -> %s (%s)]", key, value, value == null ? null : value.getClass().getName());
            }
        }

        String action = receivingIntent.getAction();
        String type = receivingIntent.getType();

        // Any ACTION_SEND with a MIME type counts as a share; one that shows no image closes the
        // activity. Any other launch takes the cache-or-pick path.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if (type.startsWith("image/")) {
                selectedImageUri = receivingIntent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (selectedImageUri != null) {
                    try {
                        imageDescriptor = getContentResolver().openFileDescriptor(selectedImageUri, "r");
                        // openImageViewer already finishes the activity, so the isFinishing check
                        // below prevents a second finish.
                        if (copyImageToCache(imageDescriptor)) {
                            openImageViewer();
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (!isFinishing()) {
                finish();
            }
        } else {
            // An image cached by an earlier run is shown again without asking for a new one.
            File image = new File(getCacheDir(), "IMAGE");
            if (image.exists()) {
                openImageViewer();
            } else {
                // Invoking gallery to pick the photo
                pickImageIntent = new Intent(Intent.ACTION_PICK);
                pickImageIntent.setType("image/*");
                // The result comes back to onActivityResult under the same request code, 101.
                startActivityForResult(pickImageIntent, 101);
            }
        }
    }

    /**
     * Finishing right after the launch keeps this activity out of the back stack.
     */
    public final void openImageViewer() {
        // Start actual activity
        Intent i = new Intent(this, ImageViewerActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * Copies the whole descriptor into cacheDir/IMAGE, replacing any earlier file, and closes the
     * descriptor. An IOException is printed and returns false.
     */
    public final boolean copyImageToCache(ParcelFileDescriptor imageDescriptor) {
        // The raw descriptor is taken before the try. try-with-resources closes its resources in
        // reverse order: output, then input, then the ParcelFileDescriptor last.
        FileDescriptor fileDescriptor = imageDescriptor.getFileDescriptor();
        File destinationFile = new File(getCacheDir(), "IMAGE");
        try (imageDescriptor;
             FileInputStream input = new FileInputStream(fileDescriptor);
             FileOutputStream output = new FileOutputStream(destinationFile)) {
            FileChannel inputChannel = input.getChannel();
            FileChannel outputChannel = output.getChannel();

            // Copies from position 0 for the input channel's size into the truncated destination
            // file.
            inputChannel.transferTo(0, inputChannel.size(), outputChannel);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
        super.onActivityResult(requestCode, resultCode, returnedIntent);
        // A cancelled pick arrives as RESULT_CANCELED and takes the default branch, which closes
        // the activity.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == 101) {
                    // getData carries the content URI of the picked item.
                    Uri pickedImageUri = returnedIntent.getData();
                    try {
                        imageDescriptor = getContentResolver().openFileDescriptor(pickedImageUri, "r");
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        finish();
                        return;
                    }
                    // A failed copy closes the activity instead of opening the viewer.
                    if (!copyImageToCache(imageDescriptor)) {
                        finish();
                        return;
                    }
                    openImageViewer();
                }
                break;
            default:
                finish();
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
