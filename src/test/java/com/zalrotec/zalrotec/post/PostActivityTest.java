package com.zalrotec.zalrotec.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.ui.loggedin.home.PostActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** One post on its own screen: what it shows, double-tap likes, the two menus. */
public class PostActivityTest extends PostTestBase {

    private static PostActivity_ open(int postId) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PostActivity_.class).putExtra("postId", "" + postId);
        return Robolectric.buildActivity(PostActivity_.class, i).setup().get();
    }

    private static TextView text(PostActivity_ a, int id) {
        return (TextView) a.findViewById(id);
    }

    @Test
    public void showsAnothersPost() throws Exception {
        Account owner = account(), me = account();
        int id = post(owner, "image", "Hello #cat @" + owner.name);
        signIn(me);
        PostActivity_ a = open(id);
        waitFor(() -> text(a, R.id.tv_NameRow).getText().toString().equals(owner.name));
        assertEquals("0 likes", text(a, R.id.tv_NumberOfLikes).getText().toString());
        assertEquals("0 comments", text(a, R.id.tv_chartComment).getText().toString());
        Spanned description = (Spanned) text(a, R.id.postDescription).getText();
        assertEquals("Hello #cat @" + owner.name, description.toString());
        assertEquals(2, description.getSpans(0, description.length(), ClickableSpan.class).length);
        assertEquals(View.VISIBLE, a.findViewById(R.id.reportBtn).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.deleteBtn).getVisibility());
    }
}
