/*
 * Starts the main activity under Robolectric, prints every visible, non-empty text of its window
 * and of any tip dialog still showing, and writes a PNG of the window. Native graphics mode and
 * the fixed 360x640 dp, xhdpi qualifiers let the drawing produce real pixels at a known size.
 */
package com.galvanor.lifeexpectancy;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start, with Robolectric as its Android host. It is not a test (its name keeps it out
 * of the default test run): it does what Android does from the manifest (TestApp.startMain),
 * starting the Facebook SDK's init provider and then the launcher activity, prints the texts that
 * the screen shows and saves a screenshot. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {
    @Test
    public void start() throws Exception {
        MainActivity activity = TestApp.startMain().get();

        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // The welcome tip is a dialog with a window of its own, so it is not inside root and its
        // texts are printed separately.
        Dialog tip = ShadowDialog.getLatestDialog();
        if (tip != null && tip.isShowing()) {
            printTexts(tip.getWindow().getDecorView());
        }
        // The bitmap takes the decor view's laid-out size. Bitmap.createBitmap throws on a width
        // or height of zero, so the window must already be measured.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // directory does not exist.
        File file = new File("target/screenshot.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }

    /**
     * Walks the view tree depth first, so texts print in layout order, parents before children.
     */
    private static void printTexts(View view) {
        // Views off the screen, such as the pager's next page, are left out.
        if (!view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their labels and contents print as well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
