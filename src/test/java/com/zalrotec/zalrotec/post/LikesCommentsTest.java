/*
 * Drives the likers and comments screens of a post in Robolectric against the stub service,
 * checking both what the screens show and what the service holds afterwards. A screen is reached
 * in one of two ways: a tap on a counter of the post screen, where follow catches the started
 * intent and builds that screen from it, or directly through openComments with a postId extra.
 * back replays the child screen's result into the post screen, so the post's counters can refresh.
 * Setup and checks call the service as a chosen account, comments reduces the answer to comment
 * texts in order, and awaitError links a failed request to the error dialog it raised.
 */
package com.zalrotec.zalrotec.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.ui.loggedin.home.CommentsActivity_;
import com.zalrotec.zalrotec.ui.loggedin.home.PostActivity_;
import com.zalrotec.zalrotec.ui.loggedin.profile.LikesActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The likers list and the comments of a post. */
public class LikesCommentsTest extends PostTestBase {

    /** Follows the post screen's tap on view id to the screen it starts for a result. */
    private static <T extends Activity> T follow(PostActivity_ post, int id, Class<T> screen) {
        // The tap must start an activity; getNextStartedActivity consumes it, so a later call sees
        // only what was started after this one.
        post.findViewById(id).performClick();
        Intent next = shadowOf(post).getNextStartedActivity();
        // The class name is checked before building, so a tap that opens the wrong screen fails
        // here instead of at a cast or a missing view.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // setup runs create, start and resume, so the screen has already begun its loading when it
        // is returned.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Leaves a screen by back, handing its result to the post screen as the system does. */
    private static void back(PostActivity_ post, Activity done) {
        // onBackPressed sets the result and finishes, but Robolectric does not hand that result to
        // the calling screen by itself.
        done.onBackPressed();
        // The request intent passed is the one the post screen started, which is how receiveResult
        // matches the result to its request.
        shadowOf(post).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    private static CommentsActivity_ openComments(int postId) {
        // Here postId goes in as an int, while openPost gives the post screen its postId as a
        // String.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CommentsActivity_.class).putExtra("postId", postId);
        return Robolectric.buildActivity(CommentsActivity_.class, i).setup().get();
    }

    private static void send(CommentsActivity_ comments, String text) {
        ((EditText) comments.findViewById(R.id.commentText)).setText(text);
        // The click sends whatever the field holds at that moment, which is why the text is set
        // first.
        comments.findViewById(R.id.sendCommentBtn).performClick();
    }

    private static List<Object> comments(Account a, int postId) throws Exception {
        List<Object> l = new ArrayList<>();
        // The service answers with a list of maps, and only each entry's comment value is kept, in
        // service order, e.g. ["first!", "nice dog"].
        for (Object c : (List<?>) call("GET", "/comments?id=" + postId, a, null, null)) l.add(((Map<?, ?>) c).get("comment"));
        return l;
    }

    @Test
    public void likersListShowsWhoLikedAndLikes() throws Exception {
        // The fan likes the post through the API before any screen opens, and me is the account
        // the app signs in as.
        Account owner = account(), fan = account(), me = account();
        int id = post(owner, "image", "");
        call("POST", "/likes", fan, JSON_TYPE, "{\"post_id\":" + id + "}");
        signIn(me);
        PostActivity_ post = openPost(id);
        // The counter must show the fan's like before the tap, so the likers screen opens on a
        // loaded post.
        waitFor(() -> text(post, R.id.tv_NumberOfLikes).equals("1 likes"));
        LikesActivity_ likes = follow(post, R.id.tv_NumberOfLikes, LikesActivity_.class);
        ListView list = (ListView) likes.findViewById(R.id.likesList);
        // The button reads Like because me has not liked yet, and the adapter is checked
        // separately because the rows load on their own.
        waitFor(() -> text(likes, R.id.likeBtn).equals("Like") && list.getAdapter() != null);
        assertEquals(fan.name, text(row(list, 0), R.id.tvUserNameRow));

        // A like from the likers screen puts me at the top: the count goes from 1 to 2 and row 0
        // becomes me.
        likes.findViewById(R.id.likeBtn).performClick();
        waitFor(() -> text(likes, R.id.likeBtn).equals("Unlike"));
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(me.name, text(row(list, 0), R.id.tvUserNameRow));
        assertEquals(1, postOf(me, id).get("isLiked"));
        // The post screen picks up this like while the likers screen is still in front, without
        // waiting for a back step.
        waitFor(() -> text(post, R.id.tv_NumberOfLikes).equals("2 likes"));

        // A second tap undoes the like, and the service's count drops back to 1, the fan's like.
        likes.findViewById(R.id.likeBtn).performClick();
        waitFor(() -> text(likes, R.id.likeBtn).equals("Like"));
        assertEquals(1, postOf(me, id).get("likes"));
        // After going back the post screen must again show 1 like.
        back(post, likes);
        waitFor(() -> text(post, R.id.tv_NumberOfLikes).equals("1 likes"));
    }

    @Test
    public void commentsListAndAddUpdateThePost() throws Exception {
        Account owner = account(), me = account();
        int id = post(owner, "image", "");
        // One comment exists before the screen opens, so the list starts with one row.
        call("POST", "/comments", owner, JSON_TYPE, "{\"post_id\":" + id + ",\"comment\":\"first!\"}");
        signIn(me);
        PostActivity_ post = openPost(id);
        waitFor(() -> text(post, R.id.tv_chartComment).equals("1 comments"));
        CommentsActivity_ comments = follow(post, R.id.tv_chartComment, CommentsActivity_.class);
        ListView list = (ListView) comments.findViewById(R.id.commentsList);
        // getCount is read only once the first half of the condition has shown that an adapter
        // exists.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("first!", text(row(list, 0), R.id.commentsText));

        // The new comment is appended as row 1 and the input empties, while the service holds both
        // comments in the order they were posted.
        send(comments, "nice dog");
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("nice dog", text(row(list, 1), R.id.commentsText));
        assertEquals("", text(comments, R.id.commentText));
        assertEquals(List.of("first!", "nice dog"), comments(me, id));
        // adding a comment sends no update of its own: the post learns of it on the way back
        back(post, comments);
        waitFor(() -> text(post, R.id.tv_chartComment).equals("2 comments"));
    }

    @Test
    public void blankCommentSendsNothing() throws Exception {
        // Here the owner opens comments directly, so no post screen is waiting for a result.
        Account me = account();
        int id = post(me, "image", "");
        signIn(me);
        CommentsActivity_ comments = openComments(id);
        ListView list = (ListView) comments.findViewById(R.id.commentsList);
        waitFor(() -> list.getAdapter() != null);
        // The text is only spaces and a newline: the input empties, but nothing reaches the
        // service.
        send(comments, "  \n ");
        // All queued main-thread work runs, so a send, had one started, would already have shown
        // its progress dialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", text(comments, R.id.commentText));
        // no sending shown, nor an answer to one: the last dialog is still the list's closed progress
        assertFalse(comments.progressDialog.isShowing());
        assertSame(comments.progressDialog, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(List.of(), comments(me, id));
    }

    @Test
    public void deletesOwnCommentAndReportsAnothers() throws Exception {
        // other comments first and me second, so after loading, row 0 is theirs and row 1 is mine.
        Account owner = account(), other = account(), me = account();
        int id = post(owner, "image", "");
        call("POST", "/comments", other, JSON_TYPE, "{\"post_id\":" + id + ",\"comment\":\"theirs\"}");
        call("POST", "/comments", me, JSON_TYPE, "{\"post_id\":" + id + ",\"comment\":\"mine\"}");
        signIn(me);
        CommentsActivity_ comments = openComments(id);
        ListView list = (ListView) comments.findViewById(R.id.commentsList);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Outside edit mode the rows keep the report button hidden.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.reportBtn).getVisibility());
        // The pen switches on edit mode: another user's row offers report, and one's own row
        // offers delete.
        comments.findViewById(R.id.iv_editCommentsPen).performClick();
        // The rows are fetched again after the toggle, because row lays the list out anew.
        View theirs = row(list, 0), mine = row(list, 1);
        assertEquals(View.VISIBLE, theirs.findViewById(R.id.reportBtn).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.deleteBtn).getVisibility());

        // Delete removes the row from the list and the comment from the service.
        mine.findViewById(R.id.deleteBtn).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(List.of("theirs"), comments(me, id));
        // Report only drops the comment from this list, and the service still holds it.
        row(list, 0).findViewById(R.id.reportBtn).performClick();
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals(List.of("theirs"), comments(me, id));
    }

    @Test
    public void commentsSayWhenTheNetworkFails() throws Exception {
        Account me = account();
        int id = post(me, "image", "");
        signIn(me);
        // The comments load at open fails offline and raises the first error dialog.
        offline(true);
        CommentsActivity_ comments = openComments(id);
        // With null as before, any dialog that is not a progress dialog satisfies the wait.
        AlertDialog failed = awaitError(null);
        // The first error is dismissed, so the send's error has to be a new dialog object.
        failed.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        send(comments, "hello");
        // Because the earlier dialog is passed, only a different one ends the wait, which shows
        // that the send failed on its own.
        awaitError(failed);
        offline(false);
        // The failed send stored nothing on the service.
        assertEquals(List.of(), comments(me, id));
    }

    /** Waits for an error dialog other than before, telling of a failure without a status. */
    private static AlertDialog awaitError(AlertDialog before) {
        // ProgressDialog extends AlertDialog, so it is excluded here; otherwise a loading dialog
        // alone would end the wait.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The failure carries no HTTP status, so only the message's fixed prefix is compared.
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Server returned ERROR "));
        return dialog;
    }
}
