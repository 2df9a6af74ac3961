/*
 * The NATIVE graphics mode makes draw produce real pixels, so the PNG shows the actual layout. The
 * output path is relative to the working directory, so target/ must already exist there. The text
 * dump walks the view tree depth-first in child order, which is the order the lines are printed.
 */
package com.zenronia.pisti;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start command (README): starts the launcher activity under Robolectric, lets the main looper
 * settle, writes the screen to target/ana-ekran.png and prints the texts it shows. It is not part
 * of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Baslat {
    @Test
    public void baslat() throws Exception {
        MainActivity ana = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This idles the main looper for 2 seconds of simulated time so that posted work and
        // delayed updates finish before drawing.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        View kok = ana.getWindow().getDecorView();
        // The size comes from the decor view laid out by setup. A zero width or height would make
        // createBitmap throw.
        Bitmap ekran = Bitmap.createBitmap(kok.getWidth(), kok.getHeight(), Bitmap.Config.ARGB_8888);
        kok.draw(new Canvas(ekran));
        try (FileOutputStream dosya = new FileOutputStream("target/ana-ekran.png")) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            ekran.compress(Bitmap.CompressFormat.PNG, 100, dosya);
        }
        System.out.println("Ekran: target/ana-ekran.png");
        yazilariYaz(kok);
    }

    private static void yazilariYaz(View view) {
        // An invisible or gone view hides its whole subtree, so its children are not visited
        // either.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons are TextViews too, so their labels print. Views with empty text are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup grup = (ViewGroup) view;
            for (int i = 0; i < grup.getChildCount(); i++) {
                yazilariYaz(grup.getChildAt(i));
            }
        }
    }
}
