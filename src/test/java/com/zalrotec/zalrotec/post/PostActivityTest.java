/*
 * Tests the single-post screen in Robolectric against the stub service. It covers what another
 * user's post shows, liking by double tap, the owner's delete menu, the share and report menu on
 * another user's post, video playback, and how the post and video screens close when started
 * without their extras. open signs in and waits for a given view to become visible as the sign
 * that the post has loaded, and choose then opens that button's list dialog and taps the entry
 * whose label matches. Results are checked on screen and by reading the post back from the
 * service.
 */
package com.zalrotec.zalrotec.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.ui.loggedin.home.PostActivity_;
import com.zalrotec.zalrotec.ui.loggedin.home.VideoActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.Map;

/** One post on its own screen: what it shows, double-tap likes, its two menus, its video. */
public class PostActivityTest extends PostTestBase {

    /** Opens the post as me, once shown with the menu button of the given id. */
    private static PostActivity_ open(Account me, int id, int menu) {
        // menu is simply the view whose visibility proves the post has loaded: deleteBtn for the
        // owner, reportBtn for others, videoIcon for a video.
        signIn(me);
        PostActivity_ a = openPost(id);
        waitFor(() -> a.findViewById(menu).getVisibility() == View.VISIBLE);
        return a;
    }

    /** Opens the post's menu and picks an entry, as a tap on its row does. */
    private static void choose(PostActivity_ a, int menu, String label) {
        a.findViewById(menu).performClick();
        // The menu is the latest dialog shown, and its entries sit in the list with id list.
        ListView list = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView builds each entry fresh from the adapter, so no layout is needed, and the
            // click lands on the entry's text view as a tap on the row would.
            View item = list.getAdapter().getView(i, null, list).findViewById(R.id.text);
            if (((TextView) item).getText().toString().equals(label)) {
                item.performClick();
                return;
            }
        }
        // The test fails when no entry's text matches the label exactly.
        throw new AssertionError("no menu entry " + label);
    }

    @Test
    public void showsAnothersPostAndANearbyAd() throws Exception {
        Account owner = account(), me = account();
        // The description holds one hashtag and one mention of the owner, so two clickable spans
        // are expected below.
        int id = post(owner, "image", "Hello #cat @" + owner.name);
        // The location permission is granted and a GPS fix is set as the last known location, so
        // the screen has a position for a nearby ad.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.7);
        here.setLongitude(-74.0);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // reportBtn appears here because me is not the owner.
        PostActivity_ a = open(me, id, R.id.reportBtn);
        assertEquals(View.GONE, a.findViewById(R.id.deleteBtn).getVisibility());
        assertEquals(owner.name, text(a, R.id.tv_NameRow));
        assertEquals("0 likes", text(a, R.id.tv_NumberOfLikes));
        assertEquals("0 comments", text(a, R.id.tv_chartComment));
        Spanned description = (Spanned) ((TextView) a.findViewById(R.id.postDescription)).getText();
        assertEquals("Hello #cat @" + owner.name, description.toString());
        assertEquals(2, description.getSpans(0, description.length(), ClickableSpan.class).length);
        // The ad text arrives after the post itself, which is why this is a wait and not an
        // assertion.
        waitFor(() -> text(a, R.id.adsSection).equals("Fresh pet food, delivered"));
        // our looks count as views too; the app's report is the one left over
        int[] ours = {0};
        waitFor(() -> {
            try {
                return (Integer) ((Map<?, ?>) call("GET", "/ads/viewed?id=b1", me, null, null)).get("views") - ++ours[0] == 1;
            } catch (Exception e) {
                // A checked exception cannot leave the condition, so it is wrapped to fail the
                // test.
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void doubleTapLikesThenUnlikes() throws Exception {
        Account owner = account(), me = account();
        int id = post(owner, "image", "");
        PostActivity_ a = open(me, id, R.id.reportBtn);
        View content = a.findViewById(R.id.postContent);
        // Two clicks in a row make a double tap, and the like shows in both the counter and the
        // small indicator.
        content.performClick();
        content.performClick();
        waitFor(() -> text(a, R.id.tv_NumberOfLikes).equals("1 likes"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.likedIndicatorSmall).getVisibility());
        assertEquals(1, postOf(me, id).get("isLiked"));
        // A second double tap undoes the like on screen and on the service.
        content.performClick();
        content.performClick();
        waitFor(() -> text(a, R.id.tv_NumberOfLikes).equals("0 likes"));
        assertEquals(0, postOf(me, id).get("likes"));
    }

    @Test
    public void ownerDeletesPostFromMenu() throws Exception {
        Account me = account();
        int id = post(me, "image", "");
        PostActivity_ a = open(me, id, R.id.deleteBtn);
        assertEquals(View.GONE, a.findViewById(R.id.reportBtn).getVisibility());
        // The owner's menu offers Delete, and confirm answers the question that follows.
        choose(a, R.id.deleteBtn, "Delete");
        confirm("Are you sure you want to delete this entry?");
        waitFor(a::isFinishing);
        assertEquals("Your post has been removed successfully.", ShadowToast.getTextOfLatestToast());
        // After the delete the service answers 404 for the post.
        assertEquals(404, status("/post?post_id=" + id, me));
    }

    @Test
    public void anothersPostMenuCopiesShareUrlAndReports() throws Exception {
        Account owner = account(), me = account();
        int id = post(owner, "image", "");
        PostActivity_ a = open(me, id, R.id.reportBtn);
        // The copied URL is built from the owner's name and the post's token as the service holds
        // it.
        choose(a, R.id.reportBtn, "Copy Share URL");
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://www.animalcompanion.example/user/" + owner.name + "/" + postOf(me, id).get("token"),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());

        // Report asks for confirmation, then finishes the screen with a toast.
        choose(a, R.id.reportBtn, "Report");
        confirm("Are you sure you want to report this entry?");
        waitFor(a::isFinishing);
        assertEquals("Post has been reported successfully.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapOnVideoPlaysIt() throws Exception {
        Account me = account();
        int id = post(me, "video", "");
        PostActivity_ a = open(me, id, R.id.videoIcon);
        // A single tap does not start the video screen at once; advancing the main looper 300 ms
        // runs the delayed work that does.
        a.findViewById(R.id.postContent).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent next = shadowOf(a).getNextStartedActivity();
        String url = (String) postOf(me, id).get("image_url");
        // The video screen receives the post's media URL as its url extra.
        assertEquals(url, next.getStringExtra("url"));

        // The shadow player only accepts data sources it knows, so this URL is registered as a
        // 1000 ms clip with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        VideoActivity_ v = Robolectric.buildActivity(VideoActivity_.class, next).setup().get();
        SurfaceView surface = (SurfaceView) v.findViewById(R.id.surfaceViewFrame);
        // Robolectric never creates a real surface, so each registered callback is told that one
        // exists, which lets the screen start its player.
        for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) c.surfaceCreated(surface.getHolder());
        // The surface becomes clickable once playback is ready, and by then the wait spinner is
        // gone.
        waitFor(surface::isClickable);
        assertEquals(View.GONE, v.findViewById(R.id.progressBarWait).getVisibility());
        surface.performClick(); // pauses what plays
        assertEquals(View.VISIBLE, v.findViewById(R.id.imageViewPauseIndicator).getVisibility());
    }

    @Test
    public void screensWithoutTheirExtraClose() {
        // With no extras at all, both screens show a toast and finish during setup.
        PostActivity_ a = Robolectric.buildActivity(PostActivity_.class).setup().get();
        assertEquals("invalid post id", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        VideoActivity_ v = Robolectric.buildActivity(VideoActivity_.class).setup().get();
        assertEquals("This video is invalid.", ShadowToast.getTextOfLatestToast());
        assertTrue(v.isFinishing());
    }

    @Test
    public void videoThatCannotLoadClosesAndIsReleased() throws Exception {
        // The shadow player is set to throw an IOException when given this URL as its source.
        String url = server.baseUrl() + "/media/gone.mp4";
        ShadowMediaPlayer.addException(DataSource.toDataSource(url), new IOException("Not found"));
        // a device's player refuses a call its state does not allow
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
        ActivityController<VideoActivity_> c = Robolectric.buildActivity(VideoActivity_.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoActivity_.class).putExtra("url", url)).setup();
        SurfaceView surface = (SurfaceView) c.get().findViewById(R.id.surfaceViewFrame);
        for (SurfaceHolder.Callback cb : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) cb.surfaceCreated(surface.getHolder());
        // The failed load finishes the screen and shows an error toast.
        waitFor(c.get()::isFinishing);
        assertEquals("Error while playing video", ShadowToast.getTextOfLatestToast());
        // The rest of the lifecycle runs so that the teardown calls also happen under the ASSERT
        // behaviour.
        c.pause().stop().destroy();
    }
}
