/*
 * Checks how the app reacts at launch to the remote config template it downloads. A newer version
 * or another package name brings up a dialog whose button opens a store page and finishes the
 * activity. Default values bring up no dialog, and a missing template shows only a toast. The
 * class serves its own data copy, so each test can rewrite or delete remote_config.json before
 * launch.
 */
package vl.anime.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import vl.anime.wallpaper.data.AppPreferences;

/** The update and closed dialogs from remote config, each test with its own template. */
public class RemoteConfigDialogsTest extends AppHost {
    /**
     * Root of this class's served copy, set once before any test runs.
     */
    private static Path data;

    @BeforeClass
    public static void serveOwnTemplate() throws Exception {
        data = serveDataCopy();
    }

    /** Writes the shared template with one value changed. */
    private static void template(String key, String value) throws Exception {
        // Always reads the shared original rather than the copy, so edits from earlier tests never
        // pile up and test order does not matter; a copy deleted by another test is simply written
        // again.
        String json = new String(Files.readAllBytes(Paths.get("stubs/data/remote_config.json")), StandardCharsets.UTF_8);
        // Replaces only the first string value under that key and leaves the file unchanged if the
        // key is absent; value goes into a regex replacement, so it must not contain $ or a
        // backslash.
        json = json.replaceFirst("\"" + key + "\": \"[^\"]*\"", "\"" + key + "\": \"" + value + "\"");
        Files.write(data.resolve("remote_config.json"), json.getBytes(StandardCharsets.UTF_8));
    }

    private static AlertDialog dialog() {
        // Waits for any dialog, shown or not; the cast assumes an androidx AlertDialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void newerServerVersionShowsUpdateDialogWhoseButtonOpensStoreAndFinishes() throws Exception {
        // 84 must count as newer than the installed version for the update dialog to appear.
        template("version_server_anime", "84");
        launch();
        AlertDialog dialog = dialog();
        assertEquals("A new version of this app is available.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=vl.anime.wallpaper", store.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherPackageShowsClosedDialogWhoseButtonOpensThatStorePage() throws Exception {
        template("package_anime", "com.example.next");
        launch();
        AlertDialog dialog = dialog();
        assertEquals("This app is closed. Please download the new app.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("https://play.google.com/store/apps/details?id=com.example.next", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void defaultVersionAndPackageShowNoDialogAndMaxDownloadSizeIsStored() throws Exception {
        // The template's 4.7 must end up stored as 4, a whole number.
        template("max_file_mb_approve_download", "4.7");
        launch();
        waitFor(() -> AppPreferences.getInstance(activity).getMaxFileMbApprove() == 4);
        // Once the value lands, waits another 300 ms of wall time so that a dialog raised later in
        // launch would be caught by the check below.
        long end = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > end);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void unreachableTemplateShowsNoDialogButAsksToReopen() throws Exception {
        Files.delete(data.resolve("remote_config.json"));
        launch();
        waitFor(() -> "Please open the app again".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
