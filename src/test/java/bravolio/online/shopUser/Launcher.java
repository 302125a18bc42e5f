package bravolio.online.shopUser;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import bravolio.online.shopUser.ui.activity.MainActivity;
import bravolio.online.shopUser.ui.activity.SplashAndGuideActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric stands in for the device. Starts the shop server stand-in, builds the launcher
 * screen, lets the guide and splash run into MainActivity, prints the texts on screen and writes
 * target/main-screen.png. Run: mvn -B test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        System.out.println("shop server stand-in on port " + AppTest.server().getPort());
        SplashAndGuideActivity splash = Robolectric.buildActivity(SplashAndGuideActivity.class).setup().get();
        shadowOf(splash).clearNextStartedActivities();
        ViewPager guide = AppTest.find(splash.findViewById(R.id.banner_guide_background), ViewPager.class);
        if (guide != null) {
            // a person swipes the guide to its last page and taps its enter button
            guide.setCurrentItem(guide.getAdapter().getCount() - 1);
            splash.findViewById(R.id.btn_guide_enter).performClick();
        }
        Intent next = null;
        for (int i = 0; i < 20 && (next == null || !MainActivity.class.getName().equals(next.getComponent().getClassName())); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            next = shadowOf(splash).getNextStartedActivity();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        View root = main.getWindow().getDecorView();
        AppTest.waitFor(() -> layout(root).contains("￥") && layout(root).contains("领取"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        System.out.println(layout(root));
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + png.getAbsolutePath());
    }

    /** Lays the screen out at 1080x1920 and gives its texts. */
    private static String layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return AppTest.texts(root);
    }
}
