/*
 * Robolectric test that starts the app through MenuHost on an emulated 411x731 dp xxhdpi screen
 * with native graphics. It prints the text of every shown TextView in the window's view tree and
 * saves the rendered window as a PNG under target.
 */
package com.fenvonor.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvonor.android.components.MenuActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app on Robolectric as its host (MenuHost), prints what the menu shows and writes a
 * screenshot to target/menu.png. Run with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class Launch {

    @After
    public void finish() {
        // Pauses, stops and destroys the started activity and resets the settings statics, so
        // later tests in the same JVM start from defaults.
        MenuHost.finish();
    }

    @Test
    public void launch() throws Exception {
        MenuActivity menu = MenuHost.start().get();
        View root = menu.getWindow().getDecorView();
        printTexts(root);
        // Native graphics mode makes draw produce real pixels; the bitmap takes the decor view's
        // laid-out size, which is nonzero once the intro has run.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File out = new File("target/menu.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A hidden view ends the walk for its whole subtree, and empty TextViews, Buttons
        // included, are not printed.
        if (!view.isShown())
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("menu: " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
