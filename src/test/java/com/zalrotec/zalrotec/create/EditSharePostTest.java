/*
 * Covers editing, sharing and linking a network for the signed-in user's own post, reusing
 * CreatePostTest's helpers and its shared session. openNewPost creates a post through the service,
 * tagged 103 (Beagle), and opens it on its own screen. ownerMenu then starts the share or edit
 * screen from that screen's owner menu. Each test checks its result both on screen and in the
 * service.
 */
package com.zalrotec.zalrotec.create;

import static com.zalrotec.zalrotec.create.CreatePostTest.callAsMe;
import static com.zalrotec.zalrotec.create.CreatePostTest.myPosts;
import static com.zalrotec.zalrotec.create.CreatePostTest.pickTag;
import static com.zalrotec.zalrotec.create.CreatePostTest.shown;
import static com.zalrotec.zalrotec.create.CreatePostTest.signInNew;
import static com.zalrotec.zalrotec.create.CreatePostTest.tapPopupItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.ServerTestBase;
import com.zalrotec.zalrotec.ui.loggedin.home.EditPostActivity_;
import com.zalrotec.zalrotec.ui.loggedin.home.LinkAccountActivity_;
import com.zalrotec.zalrotec.ui.loggedin.home.PostActivity_;
import com.zalrotec.zalrotec.ui.loggedin.home.ShareActivity_;
import com.zalrotec.zalrotec.utils.widgets.tags.TagsCompletionView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Jobs 13, 15 and 16: edit one's post, share it to linked networks, link a network on the way. */
public class EditSharePostTest extends ServerTestBase {

    /** A post of the signed-in user, made through the service, opened on its own screen. */
    static PostActivity_ openNewPost() throws Exception {
        // Created straight through the service with the session from signInNew, so no create
        // screen is involved.
        int id = newPost(CreatePostTest.uid, CreatePostTest.token, Map.of("type", "image", "description", "Old text", "tags", List.of("103")));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PostActivity_.class).putExtra("postId", "" + id);
        PostActivity_ p = Robolectric.buildActivity(PostActivity_.class, open).setup().get();
        TextView description = (TextView) p.findViewById(R.id.postDescription);
        // The post screen shows the description followed by each tag name as a hashtag, so this
        // text means loading has finished.
        waitFor(() -> description.getText().toString().equals("Old text #Beagle"));
        return p;
    }

    /** The post's owner menu item (0 Share, 1 Edit) and the screen it starts. */
    static Intent ownerMenu(Activity post, int item) {
        ((View) post.findViewById(R.id.deleteBtn)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tapPopupItem(item);
        return shadowOf(post).getNextStartedActivity();
    }

    static ShareActivity_ openShare(Intent intent) {
        ShareActivity_ s = Robolectric.buildActivity(ShareActivity_.class, intent).setup().get();
        // The share screen shows a loading dialog while it fetches; taps made before that dialog
        // hides could be lost.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        return s;
    }

    static void tap(Activity a, int id) {
        ((View) a.findViewById(id)).performClick();
    }

    @Test
    public void editPost() throws Exception {
        signInNew("fay");
        PostActivity_ post = openNewPost();
        // shown is needed so that the tag box can open its suggestion popup.
        EditPostActivity_ edit = shown(Robolectric.buildActivity(EditPostActivity_.class, ownerMenu(post, 1)));
        TextView description = (TextView) edit.findViewById(R.id.descriptionField);
        TagsCompletionView tags = (TagsCompletionView) edit.findViewById(R.id.tagsBox);
        assertEquals("Old text", description.getText().toString());
        // Existing tags are loaded into the box as names followed by commas.
        assertEquals("Beagle,", tags.getText().toString().trim());
        description.setText("New text");
        pickTag(tags, "Pers");
        // Leaving the edit screen by its back button saves the changes; the test waits for it to
        // finish before reading the service.
        tap(edit, R.id.backBtn);
        waitFor(edit::isFinishing);
        assertEquals("Post has been updated successfully", ShadowToast.getTextOfLatestToast());
        Map<String, Object> saved = myPosts().get(0);
        assertEquals("New text", saved.get("description"));
        // Typing "Pers" adds 202 Persian after the existing Beagle.
        assertEquals("[{id=103, name=Beagle}, {id=202, name=Persian}]", saved.get("tags").toString());
        TextView shown = (TextView) post.findViewById(R.id.postDescription);
        // The post screen, still open behind, must refresh to the edited text and both tags.
        waitFor(() -> shown.getText().toString().equals("New text #Beagle #Persian"));
    }

    @Test
    public void editWithoutReadablePostCloses() {
        Activity none = Robolectric.buildActivity(EditPostActivity_.class).setup().get();
        // With no post extra at all, the screen shows a toast and closes.
        assertEquals("Invalid post", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());
        Intent bad = new Intent(RuntimeEnvironment.getApplication(), EditPostActivity_.class).putExtra("post", "{");
        Activity broken = Robolectric.buildActivity(EditPostActivity_.class, bad).setup().get();
        // An extra that is not valid JSON gives a different toast, and the screen also closes.
        assertEquals("Invalid postObj", ShadowToast.getTextOfLatestToast());
        assertTrue(broken.isFinishing());
    }

    @Test
    public void sharePost() throws Exception {
        signInNew("gus");
        // Platforms 1 and 3 are linked ahead of time, so their buttons toggle without opening the
        // link screen.
        callAsMe("POST", "/api/profile/access_token", JSON_TYPE, "{\"platform\":1,\"access_token\":\"a\"}");
        callAsMe("POST", "/api/profile/access_token", JSON_TYPE, "{\"platform\":3,\"access_token\":\"b\"}");
        PostActivity_ post = openNewPost();
        ShareActivity_ share = openShare(ownerMenu(post, 0));
        tap(share, R.id.btn_facebook);
        tap(share, R.id.btn_twitter);
        tap(share, R.id.btn_facebook);
        // A second tap deselects a network, so only the one still selected is shared.
        assertFalse(share.findViewById(R.id.btn_facebook).isSelected());
        tap(share, R.id.shareBtn);
        waitFor(share::isFinishing);
        assertEquals("Post " + myPosts().get(0).get("id") + " shared to twitter.\n", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareAsksForChoiceAndLinksFirst() throws Exception {
        signInNew("hal");
        ShareActivity_ share = openShare(ownerMenu(openNewPost(), 0));
        tap(share, R.id.shareBtn);
        assertEquals("Please choose an option.", ShadowToast.getTextOfLatestToast());
        // Tapping share with no network chosen only shows a toast and leaves the screen open.
        assertFalse(share.isFinishing());

        tap(share, R.id.btn_tumblr);
        // Tumblr is not linked for this user, so tapping it opens the link screen for a result
        // rather than selecting it.
        Intent open = shadowOf(share).getNextStartedActivityForResult().intent;
        assertEquals(LinkAccountActivity_.class.getName(), open.getComponent().getClassName());
        Activity link = Robolectric.buildActivity(LinkAccountActivity_.class, open).setup().get();
        tap(link, R.id.tv_link_account);
        TextView action = (TextView) link.findViewById(R.id.tv_link_account);
        // The action text turns to "Unlink account" once the service confirms the link.
        waitFor(() -> action.getText().toString().equals("Unlink account"));
        assertEquals("[{name=tumblr, linked=true}]", callAsMe("GET", "/api/profile/check_platforms", null, null).toString());
        tap(link, R.id.backBtn);
        shadowOf(share).receiveResult(open, shadowOf(link).getResultCode(), shadowOf(link).getResultIntent());
        // Back on the share screen, the network that was just linked becomes selected.
        assertTrue(share.findViewById(R.id.btn_tumblr).isSelected());
    }
}
