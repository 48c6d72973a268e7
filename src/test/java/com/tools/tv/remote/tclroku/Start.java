/*
 * Renders the first screen without a device: NATIVE graphics mode makes Robolectric draw real
 * pixels, and the PNG's absolute path is printed to standard output for the caller.
 */
package com.tools.tv.remote.tclroku;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part, run by the README's start command: installs the manifest's provider, launches
 * MainActivity in DataHolder and draws its window to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        View decor = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
        // The bitmap matches the decor's size after setup; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Relative to the working directory; the target folder must already exist, since
        // FileOutputStream does not create it.
        File screen = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(screen)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(screen.getAbsolutePath());
    }
}
