/*
 * Launches the app and checks that the New tab's grid holds six images and that its first
 * thumbnail has loaded. It then prints every text on screen and saves a PNG of the whole window to
 * target/home.png.
 */
package vl.anime.wallpaper;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

import vl.anime.wallpaper.fragment.PageNewFragment;

/** README's start: launches the app against the stub data server, prints the home screen's texts and saves a screenshot. */
public class StartTest extends AppHost {

    @Test
    public void appStartsAndHomeShowsNewImages() throws Exception {
        launch();
        RecyclerView grid = grid(PageNewFragment.class);
        assertEquals(6, grid.getAdapter().getItemCount());
        waitFor(() -> ((ImageView) grid.getChildAt(0).findViewById(R.id.ivThumbImgAdapterItem)).getDrawable() != null);
        View root = activity.getWindow().getDecorView();
        System.out.println("Home screen texts: " + texts(root));
        // createBitmap rejects a zero width or height, so the decor view must already be laid out
        // here.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File file = new File("target/home.png");
        // The parent is target; mkdirs creates it when absent so the stream below can open.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
