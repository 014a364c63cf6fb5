/*
 * Robolectric tests of the favourite-breeds and subtype screens against the stub service. Each
 * test makes an account and may first seed favourites through the HTTP API. It then starts a
 * screen and drives it with synthetic finger taps. Every step is checked twice: in the rows the
 * list lays out, read by names and icon, and in what GET /breeds/favourites returns, read by
 * favourites. waitFor is used to poll these readers, which only look at rows that are laid out.
 */
package com.zalrotec.zalrotec.explore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.ui.loggedin.explore.SearchSubtypesActivity_;
import com.zalrotec.zalrotec.ui.loggedin.follow.FavoriteBreedsActivity_;
import com.zalrotec.zalrotec.ui.loggedin.follow.FavoritesSubtypesActivity_;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Favourite breeds and favourite subtypes, kept by the service. */
public class FavoriteBreedsTest extends ExploreTestBase {

    @Test
    public void favouritesListedFilteredAndAdded() throws Exception {
        String[] me = signIn(account("fan"));
        // Seeds breed id 2 as a favourite before the screen opens; the screen is then expected to
        // list just "Cats".
        http("POST", "/breeds", "{\"id\":2}", me);
        FavoriteBreedsActivity_ a = start(FavoriteBreedsActivity_.class, to(FavoriteBreedsActivity_.class));
        waitForIdle();
        ListView list = (ListView) a.findViewById(R.id.list);
        waitFor(() -> names(list).equals(List.of("Cats")));
        // addNewBtn switches the list from the user's favourites to every breed, which is four
        // rows here.
        a.findViewById(R.id.addNewBtn).performClick();
        waitFor(() -> names(list).size() == 4);
        ((EditText) a.findViewById(R.id.filterBox)).setText("dog");
        waitFor(() -> names(list).equals(List.of("Dogs")));
        tap(list, 0, R.id.layoutBtn);
        // The service keeps the seeded favourite first, and the tapped mark turns into the pawned
        // icon.
        waitFor(() -> favourites(me).equals(List.of("Cats", "Dogs")) && icon(list) == R.drawable.icon_pawned);
    }

    @Test
    public void favouriteRemovedOnlyAfterConfirming() throws Exception {
        String[] me = signIn(account("fickle"));
        http("POST", "/breeds", "{\"id\":3}", me);
        FavoriteBreedsActivity_ a = start(FavoriteBreedsActivity_.class, to(FavoriteBreedsActivity_.class));
        waitForIdle();
        ListView list = (ListView) a.findViewById(R.id.list);
        waitFor(() -> names(list).equals(List.of("Birds")));
        tap(list, 0, R.id.layoutBtn);
        // Tapping the mark of a breed that is already a favourite asks for confirmation before
        // anything is removed.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure that you want to remove this entry from favorites?",
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> true);
        // After cancelling, the service still holds the favourite.
        assertEquals(List.of("Birds"), favourites(me));
        tap(list, 0, R.id.layoutBtn);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> names(list).isEmpty());
        assertEquals(List.of(), favourites(me));
    }

    @Test
    public void subtypesMarkedAndUnmarkedAsFavourites() throws Exception {
        String[] me = signIn(account("picky"));
        FavoriteBreedsActivity_ breeds = start(FavoriteBreedsActivity_.class, to(FavoriteBreedsActivity_.class));
        waitForIdle();
        ListView all = (ListView) breeds.findViewById(R.id.list);
        breeds.findViewById(R.id.addNewBtn).performClick();
        waitFor(() -> names(all).size() == 4);
        // Tapping the name of row 1, rather than its mark, opens that breed's subtypes.
        tap(all, 1, R.id.nameTxt);
        FavoritesSubtypesActivity_ a = start(FavoritesSubtypesActivity_.class, next(breeds, FavoritesSubtypesActivity_.class));
        waitForIdle();
        ListView list = (ListView) a.findViewById(R.id.list);
        waitFor(() -> names(list).size() == 4);
        assertEquals("Siamese", names(list).get(0));
        tap(list, 0, R.id.layoutBtn);
        // The first tap on the mark adds the favourite without a dialog; only removal asks.
        waitFor(() -> favourites(me).equals(List.of("Siamese")) && icon(list) == R.drawable.icon_pawned);
        tap(list, 0, R.id.layoutBtn);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming removal empties the service's list and turns the icon back to unpawned.
        waitFor(() -> favourites(me).isEmpty() && icon(list) == R.drawable.icon_unpawned);
    }

    /** A tapped breed name or breed search row opens its subtypes, in the touch mode the tap leaves. */
    @Test
    public void subtypeFilterMatchingNothingLeavesAnEmptyList() throws Exception {
        signIn(account("strict"));
        // Touch mode is set before the screens start, as the method's comment requires. The same
        // checks then run on both subtype screens.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        for (Class<? extends Activity> screen : List.of(FavoritesSubtypesActivity_.class, SearchSubtypesActivity_.class)) {
            // subtypeId 1 gives five subtypes. "bea" narrows them to one, "zzz" to none, and an
            // empty result must not close the screen.
            Activity a = start(screen, to(screen).putExtra("subtypeId", 1));
            waitForIdle();
            ListView list = (ListView) a.findViewById(R.id.list);
            EditText filter = (EditText) a.findViewById(R.id.filterBox);
            waitFor(() -> list.getCount() == 5);
            filter.setText("bea");
            waitFor(() -> list.getCount() == 1);
            filter.setText("zzz");
            waitFor(() -> list.getCount() == 0);
            assertFalse(a.isFinishing());
        }
    }

    /** A breed with 24 subtypes: the second page loads at the end, also after a failed try. */
    @Test
    @SuppressWarnings("unchecked")
    public void subtypesPageAgainAfterANetworkFailure() throws Exception {
        signIn(account("pager"));
        // Twenty-one subtypes, ids 900 to 920, are put straight into the stub server's maps under
        // parent tag 4. This gives the 24 subtypes the method's comment counts, so a first page of
        // 20 leaves 4 for the second page.
        for (int i = 0; i < 21; i++) {
            ((Map<Integer, String>) field(server, "tagNames")).put(900 + i, "Hamster " + i);
            ((Map<Integer, Integer>) field(server, "parentOf")).put(900 + i, 4);
        }
        for (Class<? extends Activity> screen : List.of(FavoritesSubtypesActivity_.class, SearchSubtypesActivity_.class)) {
            Activity a = start(screen, to(screen).putExtra("subtypeId", 4));
            ListView list = (ListView) a.findViewById(R.id.list);
            // No waitForIdle is run before this point, so the first page is awaited only through
            // the row count.
            waitFor(() -> list.getCount() == 20);
            pagesAgainAfterAFailedPage(list, 24);
        }
    }

    /** A finger tap on the given view of row i of the list: the name opens, the mark toggles. */
    private static void tap(ListView list, int i, int id) {
        // i is an index among the laid-out child rows, not an adapter position, so the row must be
        // on screen.
        View row = list.getChildAt(i), v = row.findViewById(id);
        // Centre of the target view in the list's coordinates, the row's offset plus the view's
        // offset. For example, a row top of 120, a view top of 10 and a height of 40 give y = 150.
        // v.getLeft() is measured from v's parent, so this is right only when that parent is the
        // row.
        float x = row.getLeft() + v.getLeft() + v.getWidth() / 2f, y = row.getTop() + v.getTop() + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up come at the same point 50 ms apart, so the list sees a tap and not a scroll.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Moves the main looper's clock on one second and runs what falls due, so the click
        // handling posted by the tap has run before the caller checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The names the list shows. */
    private static List<String> names(ListView list) {
        List<String> shown = new ArrayList<>();
        // Only children are read, so rows scrolled out of view are missing and an empty list gives
        // an empty result.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            shown.add(((TextView) row.findViewById(R.id.nameTxt)).getText().toString());
        }
        return shown;
    }

    /** The favourite mark the first row shows. */
    private static int icon(ListView list) {
        // Reads the resource id the first row's status drawable was made from; this throws if the
        // list has no rows.
        return shadowOf(((ImageView) list.getChildAt(0).findViewById(R.id.statusIcon)).getDrawable()).getCreatedFromResId();
    }

    /** The favourites the service holds for this user. */
    private static List<String> favourites(String[] me) {
        try {
            List<String> out = new ArrayList<>();
            // The answer is a map whose "breeds" entry is a list of maps, each carrying a "name".
            for (Object b : (List<?>) ((Map<?, ?>) http("GET", "/breeds/favourites", null, me)).get("breeds")) {
                out.add((String) ((Map<?, ?>) b).get("name"));
            }
            return out;
        } catch (Exception e) {
            // Checked exceptions become AssertionError, so this can be called inside waitFor
            // lambdas.
            throw new AssertionError(e);
        }
    }
}
