/*
 * Drives the real screens from launch in a Robolectric run against the stub service that
 * ServerTestBase starts. start builds the launcher through its full lifecycle, then keeps building
 * whatever activity the current one started, passing it that intent, until a screen starts
 * nothing. The last screen's window is printed through printTexts and drawn to a PNG.
 */
package com.zalrotec.zalrotec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrotec.zalrotec.ui.usersystem.SplashScreenActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app here (README): the stub service on this machine, then the launcher activity as
 * the manifest names it, following each screen it opens; prints the last screen's visible texts
 * and writes its picture to target/screen.png. Run only on request (-Dtest=AppStart).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends ServerTestBase {

    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.buildActivity(SplashScreenActivity_.class).setup().get();
        Intent next;
        // getNextStartedActivity takes each intent off the shadow's queue, so each one is followed
        // once. A screen that starts nothing ends the walk.
        while ((next = shadowOf(screen).getNextStartedActivity()) != null) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // Built with the started intent, so the next screen receives its extras as on a
            // device.
            screen = Robolectric.buildActivity(type, next).setup().get();
        }
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        printTexts(root);
        // NATIVE graphics mode makes the draw produce real pixels. The bitmap takes the decor
        // view's laid-out size.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/screen.png");
    }

    private static void printTexts(View view) {
        // A hidden view's whole subtree is skipped, since none of its children can show.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Buttons and edit fields are TextViews too. An empty one prints its hint in brackets,
            // so a hint Search prints as [Search], and no hint prints as [null].
            String shown = text.getText().length() > 0 ? text.getText().toString() : "[" + text.getHint() + "]";
            System.out.println("  " + shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
