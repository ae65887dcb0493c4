/*
 * Test helper that writes real PNG files into the app's files directory and finds and compares the
 * app's cached picture, named IMAGE in the cache directory.
 */
package tw.pellezo.yoshi.imageviewer;

import static org.junit.Assert.assertArrayEquals;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.robolectric.RuntimeEnvironment;

/** A picture that a test makes, as a user's gallery would hold it. */
final class Pictures {
    private Pictures() {
    }

    static File make(String name, int width, int height) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        // A black RGB image of the given size, written with ImageIO because the tests run on the
        // JVM.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    static File cached() {
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), "IMAGE");
    }

    static void assertCached(File picture) throws IOException {
        // Byte-for-byte equality, so the app must copy the file and not re-encode it.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), Files.readAllBytes(cached().toPath()));
    }
}
