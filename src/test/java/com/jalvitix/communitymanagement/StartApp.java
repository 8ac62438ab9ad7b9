package com.jalvitix.communitymanagement;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.jalvitix.communitymanagement.activity.login.WelcomeActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command, not a test: launches the launcher activity against the stand-in
 * backend, follows it to the screen it reaches, prints that screen and saves a picture of it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppDriver {

    @Test
    public void start() throws Exception {
        launch(WelcomeActivity.class);
        for (int quiet = 0; quiet < 3; ) {
            advance(1000);
            settle();
            Intent next = nextStarted();
            if (next == null || next.getComponent() == null) {
                quiet++;
                continue;
            }
            quiet = 0;
            launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        }
        View screen = current.getWindow().getDecorView();
        System.out.println("Screen: " + current.getClass().getName());
        System.out.println("Texts: " + texts(screen));
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/start.png");
    }
}
