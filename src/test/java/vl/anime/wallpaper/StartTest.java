package vl.anime.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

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
        waitFor(() -> newGrid() != null && newGrid().getAdapter().getItemCount() > 0);
        assertEquals(6, newGrid().getAdapter().getItemCount());
        assertTrue(com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getString("key_hm").length() > 0);
        waitFor(() -> imagesShown(newGrid()));
        View root = activity.getWindow().getDecorView();
        System.out.println("Home screen texts: " + texts(root));
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File file = new File("target/home.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    private static boolean imagesShown(RecyclerView grid) {
        return grid.getChildCount() > 0 && ((android.widget.ImageView) grid.getChildAt(0).findViewById(R.id.ivThumbImgAdapterItem)).getDrawable() != null;
    }

    private RecyclerView newGrid() {
        for (androidx.fragment.app.Fragment f : current().getChildFragmentManager().getFragments()) {
            if (f instanceof PageNewFragment && f.getView() != null) return f.getView().findViewById(R.id.recyclerView);
        }
        return null;
    }
}
