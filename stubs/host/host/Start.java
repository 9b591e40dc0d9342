/*
 * Builds Image_Select_Activity under Robolectric while the content server runs, draws its window
 * into target/screen.png and prints that file's path.
 */
package host;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import com.landefen.mantraditionalphotosuit.photoeditor.Image_Select_Activity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Starts the app: `mvn -q test -Dtest=Start` launches the launcher activity and saves a screenshot. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        ContentServer server = ContentServer.start();
        try {
            Activity activity = Robolectric.buildActivity(Image_Select_Activity.class).setup().get();
            ShadowLooper.idleMainLooper();
            View decor = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File out = new File("target/screen.png");
            out.getAbsoluteFile().getParentFile().mkdirs();
            try (OutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println(out.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
