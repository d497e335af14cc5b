/*
 * The launch intent comes from the package manager, so the manifest's launcher entry is checked
 * and not assumed. After three seconds on the looper the splash has started the body info screen
 * and finished itself. Each screen's decor view is drawn into a bitmap under native graphics at
 * the fixed 360x640dp xhdpi size.
 */
package br.com.dalnonex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import br.com.dalnonex.Activity.BodyInfoActivity_;
import br.com.dalnonex.Activity.SplashActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: opens the launcher activity as the launcher would, waits out the splash and writes
 * a picture of each screen to target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    @Test
    public void startsLikeTheLauncher() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("br.com.dalnonex");
        assertEquals(SplashActivity_.class.getName(), launch.getComponent().getClassName());

        Activity splash = Robolectric.buildActivity(SplashActivity_.class, launch).setup().get();
        // The version label fills R.string.version with "1.0.6".
        assertEquals(splash.getString(R.string.version, "1.0.6"),
                ((TextView) splash.findViewById(R.id.appVersion)).getText().toString());
        snap(splash, "start-splash.png");

        // Advances the looper clock 3 s so that the splash's delayed start runs.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(BodyInfoActivity_.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        snap(Robolectric.buildActivity(BodyInfoActivity_.class, next).setup().get(), "start-weight.png");
    }

    private static void snap(Activity activity, String name) throws Exception {
        View screen = activity.getWindow().getDecorView();
        // Sized from the laid-out decor view, which @Config fixes at 360x640dp at xhdpi, 720x1280
        // px.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // FileOutputStream throws if target/ does not exist; try-with-resources closes the stream
        // even if compress fails.
        try (FileOutputStream out = new FileOutputStream(new File("target", name))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
