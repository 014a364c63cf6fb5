package com.zalrotec.zalrotec.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrotec.zalrotec.GlobalApplication_;
import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.ServerTestBase;
import com.zalrotec.zalrotec.presenters.AppPreferences;
import com.zalrotec.zalrotec.ui.loggedin.home.CreatePostActivity_;
import com.zalrotec.zalrotec.ui.loggedin.profile.ProfileActivity_;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class CreatePostTest extends ServerTestBase {

    @SuppressWarnings("unchecked")
    static Object call(String method, String path, String type, String body, String token, int uid) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/api" + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("token", token);
            c.setRequestProperty("Cookie", "uid=" + uid);
        }
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            try (OutputStream o = c.getOutputStream()) { o.write(body.getBytes("UTF-8")); }
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new ObjectMapper().readValue(in, Object.class);
        }
    }

    @SuppressWarnings("unchecked")
    /** Registers and signs in a user through the service and keeps the session as the sign-in screen does. */
    static void signIn(String name) throws Exception {
        call("POST", "/user/register", "application/x-www-form-urlencoded", "user=" + URLEncoder.encode(
                "{\"username\":\"" + name + "\",\"email\":\"" + name + "@x.org\",\"password\":\"pw\"}", "UTF-8"), null, 0);
        Map<String, Object> t = (Map<String, Object>) call("POST", "/user/login", "application/json",
                "{\"username\":\"" + name + "\",\"password\":\"pw\"}", null, 0);
        AppPreferences session = new AppPreferences(RuntimeEnvironment.getApplication());
        session.token().put((String) t.get("token"));
        session.uid().put((Integer) t.get("uid"));
        session.isLoggedIn().put(1);
        GlobalApplication_.getInstance().api.reportUser("uid", "" + t.get("uid"));
        GlobalApplication_.getInstance().api.updatePassword("token", (String) t.get("token"));
    }

    @Test
    public void photoPost() throws Exception {
        signIn("ann");
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "gallery";
        gallery.activityInfo.name = "Pick";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), gallery);
        File pic = File.createTempFile("pic", ".jpg");
        Bitmap bmp = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream o = new FileOutputStream(pic)) { bmp.compress(Bitmap.CompressFormat.JPEG, 90, o); }

        Activity a = Robolectric.buildActivity(CreatePostActivity_.class).setup().get();
        ((View) a.findViewById(R.id.selectDataBtn)).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = picker.findViewById(R.id.list);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("list children " + list.getChildCount());
        list.getAdapter().getView(0, null, list).findViewById(R.id.text).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pic)));
        ((TextView) a.findViewById(R.id.description)).setText("My dog");
        com.zalrotec.zalrotec.utils.widgets.tags.TagsCompletionView tags = (com.zalrotec.zalrotec.utils.widgets.tags.TagsCompletionView) a.findViewById(R.id.tagsBox);
        tags.requestFocus();
        tags.setText("Bea");
        waitFor(() -> tags.isPopupShowing());
        tags.setListSelection(0);
        tags.performCompletion();
        System.out.println("tags text " + tags.getText() + " objs " + tags.getObjects().size());
        ((View) a.findViewById(R.id.postBtn)).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != picker);
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("toast " + ShadowToast.getTextOfLatestToast());
        assertEquals("Post has been created successfully", shadowOf(done).getMessage().toString());
        System.out.println(new ObjectMapper().writeValueAsString(call("GET", "/activity?uid=" + new AppPreferences(a).uid().get(), null, null, new AppPreferences(a).token().get(), new AppPreferences(a).uid().get())));
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println(shadowOf(a).getNextStartedActivity());
    }
}
