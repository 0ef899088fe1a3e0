/*
 * Drives MainActivity under Robolectric so a person can look at the result. launch() prepares the
 * fake media player and the intent, and start() uses it to read back the state of each button,
 * every game row and the music player, then renders the window to a file. MainActivityTest creates
 * every activity through launch(), so a change there changes the starting state of every test.
 */
package com.quavinia.casino;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.quavinia.casino.model.DataResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.FileOutputStream;

/**
 * The start. Robolectric plays the phone: this registers bg_music with its media player, launches
 * MainActivity with a DataResponse under "data" (offIndicator from the system property of that
 * name), prints what the screen holds and saves it as target/home_screen.png. It is not a test:
 * run it with mvn test -Dtest=HomeScreenLauncher.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenLauncher {

    /** What the host does to start the home screen; the tests start it the same way. */
    static ActivityController<MainActivity> launch(boolean offIndicator) {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        // Robolectric's media player cannot play a data source with no registered info.
        // Registering the raw resource URI with a 60000 ms duration and a 0 ms preparation delay
        // lets the activity's player start at once.
        ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource("android.resource://" + packageName + "/" + R.raw.bg_music),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("data", new DataResponse(offIndicator));
        // setup() runs create, start, postCreate, resume and visible in order, so the returned
        // controller holds an activity that is already resumed and on screen.
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    @Test
    public void start() throws Exception {
        // Boolean.getBoolean is true only when the system property equals "true", ignoring case;
        // an absent property or any other value gives false.
        MainActivity activity = launch(Boolean.getBoolean("offIndicator")).get();

        System.out.println("register button: " + shown(activity.registerBtn));
        System.out.println("promo button: " + shown(activity.promoBtn));
        System.out.println("chat button: " + shown(activity.chatBtn));
        GameListAdapter adapter = (GameListAdapter) activity.recyclerview_game_list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each game gets a fresh holder that is created and bound by hand instead of using the
            // rows on screen, so games scrolled out of view are printed too.
            GameListAdapter.ViewHolder holder = adapter.createViewHolder(activity.recyclerview_game_list, 0);
            adapter.bindViewHolder(holder, i);
            System.out.println("game " + i + ": " + holder.name.getText() + " - " + holder.description.getText());
        }
        System.out.println("music playing: " + activity.mPlayer.isPlaying() + ", looping: " + activity.mPlayer.isLooping());

        View screen = activity.getWindow().getDecorView();
        // The width and height come from the layout pass done by setup(); a zero size would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and FileOutputStream fails if
        // the target folder does not exist.
        try (FileOutputStream out = new FileOutputStream("target/home_screen.png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to target/home_screen.png");
    }

    private static String shown(View view) {
        // INVISIBLE and GONE both print as hidden.
        return view.getVisibility() == View.VISIBLE ? "shown" : "hidden";
    }
}
