/*
 * Drives the running app through its menu and home buttons and checks what each one leaves behind.
 * It covers the stored image-size choice and the thumbnail requests that follow it, the intents
 * started for feedback, rating and another app's store page, and whether the exit dialog finishes
 * the activity. Every test calls launch first, then reaches screens through click and waitFor from
 * AppHost. Results are read from the shadow activity's queue of started intents, and each
 * getNextStartedActivity call takes one intent off that queue.
 */
package vl.anime.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import vl.anime.wallpaper.data.AppPreferences;
import vl.anime.wallpaper.fragment.DialogExitFragment;
import vl.anime.wallpaper.fragment.MenuFragment;
import vl.anime.wallpaper.fragment.MoreAppFragment;

/** The menu's image sizes, feedback and rate, more apps, and the exit dialog. */
public class MenuTest extends AppHost {

    /**
     * Returns the menu's root view only once MenuFragment is current and has built its view, so
     * callers can look up its buttons at once.
     */
    private View openMenu() {
        click(activity.findViewById(R.id.btnMenu));
        waitFor(() -> current() instanceof MenuFragment && current().getView() != null);
        return current().getView();
    }

    /** Taps the button of the latest yes/no dialog that shows the text. */
    private void tapDialog(String text) {
        // Waits for a dialog that is showing, not just created, so its buttons exist before
        // getButton is called; the cast fails if the latest dialog is not an androidx AlertDialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Tries the positive button before the negative one and taps the first whose label matches
        // exactly; a label on neither ends the test with an AssertionError.
        for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            Button button = dialog.getButton(which);
            if (text.equals(button.getText().toString())) {
                click(button);
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /**
     * Calls onClick of the first ClickableSpan directly, so the view's text must be Spanned and
     * hold at least one span, else the cast or the array index fails; the following waitFor's
     * condition already holds, so it runs only for its own effects before the caller checks
     * results.
     */
    private static void tapLink(TextView view) {
        ((Spanned) view.getText()).getSpans(0, view.getText().length(), ClickableSpan.class)[0].onClick(view);
        waitFor(() -> true);
    }

    private int color(View view) {
        return ((TextView) view).getCurrentTextColor();
    }

    @Test
    public void chosenImageSizeIsHighlightedStoredAndChangesTheLinksLoaded() {
        // Mode 3 is stored before launch and shows as the 800 entry highlighted; tapping 320 below
        // must store 0, so those two labels map to 3 and 0.
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setTypeResizeImageV2(3);
        launch();
        View menu = openMenu();
        int highlight = ContextCompat.getColor(activity, R.color.color_ffcc66);
        assertEquals(highlight, color(menu.findViewById(R.id.tvMode800)));
        // Drops requests made during launch so the final wait passes only on a thumbnail requested
        // after the size changed.
        server.requests.clear();
        click(menu.findViewById(R.id.tvMode320));
        assertEquals(highlight, color(menu.findViewById(R.id.tvMode320)));
        assertTrue(color(menu.findViewById(R.id.tvMode800)) != highlight);
        assertEquals(0, AppPreferences.getInstance(activity).getTypeResizeImageV2());
        click(menu.findViewById(R.id.btnBack));
        // The New grid reloads its thumbnails with the 320 mode's size part (image_medium_640 "_z.").
        waitFor(() -> server.requests.contains("/img/red_z.png"));
    }

    @Test
    public void feedbackFromHomeOpensEmailToTemplateAddress() {
        launch();
        // Feedback is reached from the home button with no menu open; Yes starts a chooser whose
        // EXTRA_INTENT carries the SENDTO email.
        click(activity.findViewById(R.id.btnFeedback));
        tapDialog("Yes");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        // For a mailto uri the scheme-specific part is the bare address, so this checks the
        // recipient.
        assertEquals("feedback@example.com", email.getData().getSchemeSpecificPart());
        assertEquals("Anime Wallpaper - Feedback", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("App: vl.anime.wallpaper v1.0"));
    }

    @Test
    public void rateFromMenuOpensStorePageAndNoDoesNothing() {
        launch();
        View menu = openMenu();
        click(menu.findViewById(R.id.btnRate));
        // Declining must start nothing, leaving the queue empty so getNextStartedActivity returns
        // null; the second tap on the same menu view then confirms.
        tapDialog("No");
        assertNull(shadowOf(activity).getNextStartedActivity());
        click(menu.findViewById(R.id.btnRate));
        tapDialog("Yes");
        assertEquals("market://details?id=vl.anime.wallpaper", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void moreAppsShowsServerListWithoutAvoidedAndTapOpensStorePage() {
        launch();
        // More apps is a link inside tvRecommend's text rather than a button, hence tapLink.
        tapLink(openMenu().findViewById(R.id.tvRecommend));
        waitFor(() -> current() instanceof MoreAppFragment);
        RecyclerView list = current().getView().findViewById(R.id.recyclerView);
        // The server's list must yield exactly two rows; the set comparison below lets them come
        // in any order.
        waitFor(() -> list.getChildCount() == 2);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) titles.addAll(texts(list.getChildAt(i)));
        assertEquals(new HashSet<>(Arrays.asList("Paint Studio", "Music Box")), new HashSet<>(titles));
        // Relies on each row giving one text, so a title's index in titles is its row's position.
        View paint = list.getChildAt(titles.indexOf("Paint Studio"));
        click(paint);
        tapDialog("Yes");
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.example.paint", store.getDataString());
    }

    @Test
    public void backShowsExitDialogWithRateLinkAndSecondBackFinishes() {
        launch();
        // Back from home must not finish the activity but show DialogExitFragment as a child of
        // the current fragment.
        activity.getOnBackPressedDispatcher().onBackPressed();
        waitFor(() -> exitDialog() != null);
        View dialog = exitDialog().getView();
        assertEquals(Arrays.asList("If you enjoy the app, please Rate us.", "Press Yes to exit the app.", "No", "Yes"), texts(dialog));
        tapLink(dialog.findViewById(R.id.tvRate));
        assertEquals("market://details?id=vl.anime.wallpaper", shadowOf(activity).getNextStartedActivity().getDataString());
        // The rate link opens the store yet keeps the app running; only back on the dialog itself
        // finishes it.
        assertFalse(activity.isFinishing());
        exitDialog().requireDialog().onBackPressed();
        waitFor(() -> true);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitDialogCancelKeepsAppAndExitFinishes() {
        launch();
        activity.getOnBackPressedDispatcher().onBackPressed();
        waitFor(() -> exitDialog() != null);
        // Cancel closes the dialog without finishing, and a second back shows it again for Exit to
        // finish the activity.
        click(exitDialog().getView().findViewById(R.id.btnCancel));
        assertFalse(activity.isFinishing());
        activity.getOnBackPressedDispatcher().onBackPressed();
        waitFor(() -> exitDialog() != null);
        click(exitDialog().getView().findViewById(R.id.btnExit));
        assertTrue(activity.isFinishing());
    }

    /**
     * Returns null until the tagged fragment exists and has built its view, so waiting for
     * non-null also waits for the view callers read.
     */
    private DialogExitFragment exitDialog() {
        DialogExitFragment dialog = (DialogExitFragment) current().getChildFragmentManager().findFragmentByTag("DialogExitFragment");
        return dialog != null && dialog.getView() != null ? dialog : null;
    }
}
