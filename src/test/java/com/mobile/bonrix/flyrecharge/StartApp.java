package com.mobile.bonrix.flyrecharge;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

// The app's start as its host does it here (README): the stand-in runs, MainActivity launches,
// the seeded Dealer signs in through the form, and each screen is saved under target/screens/.
// Not part of the test run: mvn -q test -Dtest=StartApp
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-mdpi")
public class StartApp extends AppTest {

    @Test
    public void start() throws IOException {
        startApp();
        save(activity.getWindow().getDecorView(), "1-sign-in");
        signIn(DEALER, DEALER_PIN);
        waitFor(() -> text(R.id.news).startsWith("Welcome"));
        save(activity.getWindow().getDecorView(), "2-home");
        System.out.println("Home: " + text(R.id.username) + ", balance " + text(R.id.tv_rs));
    }

    private static void save(View view, String name) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file);
    }
}
