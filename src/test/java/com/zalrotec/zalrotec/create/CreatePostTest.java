/*
 * Drives the post-creation screen and the breed picker through Robolectric against the stub
 * service, then checks the result by reading the user's posts back from that service. Each test
 * first calls signInNew, which registers a fresh user and fills the shared static token and uid
 * that callAsMe and myPosts use. The helpers follow the order the screen needs: show the screen
 * with visible windows so drop-downs can open, pick media through the gallery chooser, set the
 * description and tags, tap post, then wait for the result dialog that comes after the progress
 * dialog. Videos are made by running ffmpeg and registered with the shadow media retriever, so the
 * app can read their length, size and a frame.
 */
package com.zalrotec.zalrotec.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.ServerTestBase;
import com.zalrotec.zalrotec.adapters.SearchPostsAdapter;
import com.zalrotec.zalrotec.adapters.entities.ExploreRow;
import com.zalrotec.zalrotec.ui.loggedin.home.CreatePostActivity_;
import com.zalrotec.zalrotec.ui.loggedin.home.ShareActivity_;
import com.zalrotec.zalrotec.ui.loggedin.home.TagPost_;
import com.zalrotec.zalrotec.ui.loggedin.profile.ProfileActivity_;
import com.zalrotec.zalrotec.utils.widgets.tags.TagsCompletionView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Jobs 6 and 7: a photo or video post with description and tags, tags picked from favourite breeds. */
public class CreatePostTest extends ServerTestBase {

    /**
     * Shared with EditSharePostTest through static imports; it holds the last user signed in by
     * signInNew, so any helper that calls the service must run after that call.
     */
    static String token;
    static int uid;

    /** A request to the stub service as the signed-in user. */
    static Object callAsMe(String method, String path, String type, String body) throws Exception {
        // Every call carries the uid and token of the most recent signInNew, so a test that signs
        // in twice acts as the second user.
        return call(method, path, type, body, uid, token);
    }

    /** Registers and signs in a user, keeping the session where the sign-in screen keeps it. */
    static void signInNew(String name) throws Exception {
        register(name);
        Map<String, Object> t = login(name, "pw");
        token = (String) t.get("token");
        uid = (Integer) t.get("uid");
        // Stores the session on the device as well, so that screens built afterwards start already
        // signed in.
        signIn(uid, token);
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> myPosts() throws Exception {
        // The activity listing filtered by the current uid holds only this user's posts, because
        // each test registers a new name.
        return (List<Map<String, Object>>) callAsMe("GET", "/api/activity?uid=" + uid, null, null);
    }

    /** Starts the screen; Robolectric leaves the window's app visibility off, which keeps drop-downs hidden. */
    static <T extends Activity> T shown(ActivityController<T> controller) {
        // The window must have focus and be visible to the app before a completion view or list
        // popup will show.
        T a = controller.setup().windowFocusChanged(true).get();
        // ViewRootImpl.dispatchAppVisibility is a hidden platform method, so it is reached by
        // reflection; it is given true to turn on the visibility that the shadow window leaves
        // off.
        ReflectionHelpers.callInstanceMethod(a.getWindow().getDecorView().getViewRootImpl(),
                "dispatchAppVisibility", ClassParameter.from(boolean.class, true));
        // Runs the main-looper messages posted by the visibility change, so the screen is ready
        // when this returns.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** Types into the tag box and taps the first suggestion the service gave. */
    static void pickTag(TagsCompletionView box, String typed) {
        box.requestFocus();
        box.getText().append(typed);
        // The suggestions come from the service in the background, so the popup only opens once
        // they arrive; selecting index 0 then completes the first one.
        waitFor(box::isPopupShowing);
        box.setListSelection(0);
        box.performCompletion();
    }

    /** Taps an item of the open popup list. */
    static void tapPopupItem(int index) {
        // Reads the most recently shown AlertDialog, which is expected to be the list popup just
        // opened.
        ListView list = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.list);
        // getChildAt counts only the rows that are laid out, which is enough for the short chooser
        // lists used here.
        list.getChildAt(index).findViewById(R.id.text).performClick();
    }

    /** Picks the file in the gallery through the screen's Image (0) or Video (1) choice. */
    static void pickMedia(Activity a, int choice, File file) {
        pickMedia(a, choice, Uri.fromFile(file));
    }

    static void pickMedia(Activity a, int choice, Uri picked) {
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "gallery";
        gallery.activityInfo.name = "Pick";
        // Registers a gallery for the image or video pick intent, so the pick action resolves to a
        // handler when the screen looks one up.
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_PICK,
                choice == 0 ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI), gallery);
        ((View) a.findViewById(R.id.selectDataBtn)).performClick();
        // Lets the chooser dialog opened by the button appear before one of its items is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        tapPopupItem(choice);
        // The chosen item starts the pick for a result; that intent is answered with RESULT_OK and
        // the given URI as its data, as a gallery would answer.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
    }

    static File photo() throws Exception {
        File pic = File.createTempFile("pic", ".jpg");
        try (FileOutputStream o = new FileOutputStream(pic)) {
            // A 40 by 30 bitmap saved as JPEG at quality 90 gives a small, readable image file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        return pic;
    }

    static AlertDialog awaitDialog(AlertDialog before) {
        // The caller passes the dialog that was showing before posting. The wait skips that dialog
        // and the progress dialog shown during upload, so it returns the dialog that reports the
        // outcome.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void photoPost() throws Exception {
        signInNew("ann");
        CreatePostActivity_ a = shown(Robolectric.buildActivity(CreatePostActivity_.class));
        pickMedia(a, 0, photo());
        ((TextView) a.findViewById(R.id.description)).setText("My dog");
        pickTag((TagsCompletionView) a.findViewById(R.id.tagsBox), "Bea");
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((View) a.findViewById(R.id.postBtn)).performClick();
        ((View) a.findViewById(R.id.postBtn)).performClick();
        // The chooser dialog stays the latest one until posting replaces it, so it is the right
        // baseline for awaitDialog.
        AlertDialog done = awaitDialog(picker);
        assertEquals("Post has been created successfully", shadowOf(done).getMessage().toString());
        Thread.sleep(300);
        List<Map<String, Object>> posts = myPosts();
        // Two taps on post must create exactly one post.
        assertEquals(1, posts.size());
        assertEquals("My dog", posts.get(0).get("description"));
        assertEquals("image", posts.get(0).get("type"));
        // The completion of "Bea" resolves to tag 103, which the service names Beagle.
        assertEquals("[{id=103, name=Beagle}]", posts.get(0).get("tags").toString());
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button of the success dialog leads to the profile screen.
        assertEquals(ProfileActivity_.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noMediaIsRefused() throws Exception {
        signInNew("bob");
        Activity a = shown(Robolectric.buildActivity(CreatePostActivity_.class));
        ((View) a.findViewById(R.id.postBtn)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Posting with nothing picked shows a toast and sends no request, so the service still has
        // no posts.
        assertEquals("Image or video required", ShadowToast.getTextOfLatestToast());
        assertTrue(myPosts().isEmpty());
    }

    /** A one-second video of the given name, made by ffmpeg, that the media retriever can read as a gallery's. */
    static File video(String name) throws Exception {
        File video = new File(Files.createTempDirectory("vid").toFile(), name);
        // ffmpeg's test source at 160x120, 10 frames per second for one second; an exit code other
        // than 0 fails the test before any screen is built.
        assertEquals(0, new ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=duration=1:size=160x120:rate=10",
                "-pix_fmt", "yuv420p", video.getPath()).inheritIO().start().waitFor());
        String path = video.getPath();
        // The shadow retriever returns only metadata registered for a path, so the duration of
        // 1000 ms and the 160x120 size are given by hand.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "160");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "120");
        // A frame registered at 500000 microseconds, that is 0.5 s into the clip.
        ShadowMediaMetadataRetriever.addFrame(path, 500000, Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888));
        return video;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void videoPost() throws Exception {
        signInNew("cid");
        File video = video("clip.mp4");
        String path = video.getPath();
        CreatePostActivity_ a = shown(Robolectric.buildActivity(CreatePostActivity_.class));
        pickMedia(a, 1, video);
        // The screen writes the video's thumbnail beside it under the same name with .jpg in place
        // of .mp4.
        File thumb = new File(path.replace(".mp4", ".jpg"));
        assertTrue(thumb.length() > 0);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((View) a.findViewById(R.id.postBtn)).performClick();
        AlertDialog done = awaitDialog(picker);
        assertEquals("Post has been created successfully", shadowOf(done).getMessage().toString());
        // No resized copy remains beside the picked file after posting.
        assertFalse(new File(path.replace(".mp4", "_resized.mp4")).exists());

        Map<String, Object> post = myPosts().get(0);
        assertEquals("video", post.get("type"));
        File uploaded = new File(video.getParent(), "sent.mp4");
        // The service returns a full URL; only its path is requested, as the signed-in user.
        Files.write(uploaded.toPath(), (byte[]) callAsMe("GET", new URL((String) post.get("image_url")).getPath(), null, null));
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
                "stream=height", "-of", "csv=p=0", uploaded.getPath()).start();
        // The 120-pixel-high clip arrives at the service with a height of 480.
        assertEquals("480", new String(probe.getInputStream().readAllBytes()).trim());
        byte[] thumbSent = (byte[]) callAsMe("GET", new URL((String) post.get("thumb_url")).getPath(), null, null);
        // The thumbnail sent must match the .jpg written beside the video byte for byte.
        assertTrue(Arrays.equals(Files.readAllBytes(thumb.toPath()), thumbSent));

        done.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareActivity_.class.getName(), share.getComponent().getClassName());
        // The share screen receives the post serialized as JSON, and its id must match the stored
        // post.
        assertEquals(post.get("id"), JSON.readValue(share.getStringExtra("serializedPost"), Map.class).get("id"));
    }

    @Test
    public void videoNamedWithASpaceNotMp4StaysAsPickedAndPosts() throws Exception {
        signInNew("gus");
        File video = video("my clip.mov");
        byte[] picked = Files.readAllBytes(video.toPath());
        // Gallery serves this file, so a content URI on the "media" authority opens the .mov whose
        // name contains a space.
        Gallery.path = video.getPath();
        Robolectric.setupContentProvider(Gallery.class, "media");
        CreatePostActivity_ a = shown(Robolectric.buildActivity(CreatePostActivity_.class));
        pickMedia(a, 1, Uri.parse("content://media/external/video/media/7"));
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((View) a.findViewById(R.id.postBtn)).performClick();
        assertEquals("Post has been created successfully", shadowOf(awaitDialog(picker)).getMessage().toString());
        // Posting must leave the picked file unchanged byte for byte.
        assertTrue(Arrays.equals(picked, Files.readAllBytes(video.toPath())));
        assertEquals("video", myPosts().get(0).get("type"));
    }

    @Test
    public void videoThatFailsToCompressIsRefusedAndPostingGoesOn() throws Exception {
        signInNew("hal");
        File broken = new File(Files.createTempDirectory("vid").toFile(), "broken.mp4");
        // Text bytes under an .mp4 name, which the screen cannot process as a video.
        Files.write(broken.toPath(), "not a video".getBytes());
        CreatePostActivity_ a = shown(Robolectric.buildActivity(CreatePostActivity_.class));
        pickMedia(a, 1, broken);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((View) a.findViewById(R.id.postBtn)).performClick();
        AlertDialog refused = awaitDialog(picker);
        assertEquals("This video is invalid.", shadowOf(refused).getMessage().toString());
        assertTrue(myPosts().isEmpty());
        // Dismissing the refusal must let the same screen post a new pick.
        refused.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // the create button works again: another pick is posted
        pickMedia(a, 0, photo());
        picker = ShadowAlertDialog.getLatestAlertDialog();
        ((View) a.findViewById(R.id.postBtn)).performClick();
        assertEquals("Post has been created successfully", shadowOf(awaitDialog(picker)).getMessage().toString());
        assertEquals("image", myPosts().get(0).get("type"));
    }

    /** Opens the breed picker as the create screen does and waits for the favourite breeds. */
    static TagPost_ openPicker(Intent intent) {
        TagPost_ t = Robolectric.buildActivity(TagPost_.class, intent).setup().get();
        ListView list = (ListView) t.findViewById(R.id.list);
        // Both breeds that each picker test adds to favourites first must be listed before rows
        // are tapped.
        waitFor(() -> list.getChildCount() == 2);
        return t;
    }

    static void tapBreed(Activity t, int row) {
        ((ListView) t.findViewById(R.id.list)).getChildAt(row).findViewById(R.id.layoutBtn).performClick();
    }

    @Test
    public void breedTagsFromPicker() throws Exception {
        signInNew("dee");
        // Favourites 103 and 201, in that order, become rows 0 and 1 of the picker.
        callAsMe("POST", "/api/breeds", JSON_TYPE, "{\"id\":103}");
        callAsMe("POST", "/api/breeds", JSON_TYPE, "{\"id\":201}");
        CreatePostActivity_ a = shown(Robolectric.buildActivity(CreatePostActivity_.class));
        ((View) a.findViewById(R.id.tagsBtn)).performClick();
        Intent open = shadowOf(a).getNextStartedActivityForResult().intent;
        TagPost_ t = openPicker(open);
        tapBreed(t, 1);
        ((View) t.findViewById(R.id.backBtn)).performClick();
        assertTrue(t.isFinishing());
        // The picker's result is delivered by hand to the create screen, as the system would after
        // the picker finishes.
        shadowOf(a).receiveResult(open, shadowOf(t).getResultCode(), shadowOf(t).getResultIntent());
        pickMedia(a, 0, photo());
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((View) a.findViewById(R.id.postBtn)).performClick();
        awaitDialog(picker);
        // Row 1 is breed 201, so the post carries Siamese alone.
        assertEquals("[{id=201, name=Siamese}]", myPosts().get(0).get("tags").toString());
    }

    @Test
    public void pickerKeepsEarlierTagsAndUntoggles() throws Exception {
        signInNew("eve");
        callAsMe("POST", "/api/breeds", JSON_TYPE, "{\"id\":103}");
        callAsMe("POST", "/api/breeds", JSON_TYPE, "{\"id\":201}");
        // Tags 103 and 202 were chosen before the picker opened and must survive, unless a tap
        // toggles them.
        TagPost_ t = openPicker(new Intent(RuntimeEnvironment.getApplication(), TagPost_.class).putExtra("tags", "[\"103\",\"202\"]"));
        tapBreed(t, 0);
        tapBreed(t, 1);
        tapBreed(t, 1);
        // Traced: [103, 202] becomes [202] after row 0, then [202, 201], then [202], then [202,
        // 201] after three taps on row 1.
        tapBreed(t, 1);
        t.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(t).getResultCode());
        assertEquals("[\"202\",\"201\"]", shadowOf(t).getResultIntent().getStringExtra("tags"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void pickerSearchesBreedsAndPagesAgainAfterAFailedPage() throws Exception {
        signInNew("fay");
        callAsMe("POST", "/api/breeds", JSON_TYPE, "{\"id\":103}");
        callAsMe("POST", "/api/breeds", JSON_TYPE, "{\"id\":201}");
        TagPost_ t = openPicker(new Intent(RuntimeEnvironment.getApplication(), TagPost_.class));
        EditText box = (EditText) t.findViewById(R.id.filterBox);
        assertEquals(View.VISIBLE, box.getVisibility());
        box.setText("Do");
        ListView list = (ListView) t.findViewById(R.id.list);
        // Typing swaps the list to a SearchPostsAdapter; "Do" matches a single row.
        waitFor(() -> list.getAdapter() instanceof SearchPostsAdapter && list.getAdapter().getCount() == 1);
        assertEquals("Dogs", ((ExploreRow) list.getAdapter().getItem(0)).getName());

        // 21 breeds: the second page fails for want of a network, and the next scroll to the end loads it
        for (int i = 0; i < 21; i++) {
            ((Map<Integer, String>) field(server, "tagNames")).put(900 + i, "Ferret " + i);
            ((List<Integer>) field(server, "breeds")).add(900 + i);
        }
        box.setText("Ferret");
        // Only the first 20 of the 21 matching breeds arrive on the first page.
        waitFor(() -> list.getCount() == 20);
        pagesAgainAfterAFailedPage(list, 21);
    }
}
