/*
 * Lets the user edit a post's description and tags. loadPost parses the post from postJson and
 * shows its image, description and existing tags, and makes the tag box's search key open search
 * results. onBackClicked saves through submitEdit once, which sends an EditPostRequest, broadcasts
 * the update and closes. If saving throws, enableSubmit allows another try.
 */
package com.zalrotec.zalrotec.ui.loggedin.home;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrotec.zalrotec.adapters.TagAutocompleteAdapter;
import com.zalrotec.zalrotec.adapters.entities.Tag;
import com.zalrotec.zalrotec.adapters.entities.UserActivity;
import com.zalrotec.zalrotec.client.entities.EditPostRequest;
import com.zalrotec.zalrotec.ui.CustomActivity;
import com.zalrotec.zalrotec.ui.loggedin.explore.SearchResultsActivity_;
import com.zalrotec.zalrotec.utils.widgets.tags.TagsCompletionView;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;

public class EditPostActivity extends CustomActivity {

    ImageView imageView;
    EditText descriptionField;
    TagsCompletionView tagsBox;

    String postJson;

    UserActivity post;

    private ObjectMapper mapper;

    /**
     * The tags sent, as a JSON array; each submit starts it empty, so with no tags in the box an
     * empty array is sent.
     */
    private String tagsJson = "[]";

    /**
     * Blocks a second submit while one is in progress. onBackClicked clears it, and only
     * enableSubmit, after a failure, sets it again.
     */
    boolean canSubmit = true;

    void closeActivity() {
        finish();
    }

    void onBackClicked() {
        if (canSubmit)
        {
            canSubmit = false;
            showLoading();
            submitEdit();
        }


    }

    void broadcastUpdate() {
        Toast.makeText(EditPostActivity.this, "Post has been updated successfully", Toast.LENGTH_SHORT).show();

        Intent intent = new Intent("com.zalrotec.zalrotec.POST_UPDATE");
        // The id travels as a string: a post with id 12 sends "12", so receivers must read a
        // String extra.
        intent.putExtra("postId", "" + post.getId());
        LocalBroadcastManager.getInstance(EditPostActivity.this).sendBroadcast(intent);

        finish();
    }

    void loadPost() {
        // With no JSON there is nothing to edit, so the screen closes at once.
        if (postJson == null) {
            Toast.makeText(this, "Invalid post", Toast.LENGTH_LONG).show();
            finish();
        } else {
            mapper = new ObjectMapper();
            try {
                post = mapper.readValue(postJson, UserActivity.class);
            } catch (Exception e) {
                Toast.makeText(this, "Invalid postObj", Toast.LENGTH_LONG).show();
                finish();
                // The return is needed because finish does not stop this method; the code below
                // would otherwise use a post that was never parsed.
                return;
            }

            // The image is loaded only for a non-null, non-empty URL; otherwise imageView keeps
            // its current content.
            if (post.getImage_url() != null && post.getImage_url().length() > 0) {
                Picasso.with(this).load(post.getImage_url()).into(imageView);
            }

            TagAutocompleteAdapter adapter = new TagAutocompleteAdapter(this, android.R.layout.simple_list_item_1, application.api);
            tagsBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        Intent intent = new Intent(EditPostActivity.this, SearchResultsActivity_.class);
                        List<Tag> tags = tagsBox.getObjects();
                        if (tags.size() > 0) {
                            String[] tagsArray = new String[tags.size()];
                            int i = 0;
                            for (Tag tag : tags) {
                                tagsArray[i] = tag.getName();
                                i++;
                            }
                            intent.putExtra("tags", tagsArray);
                        }
                        startActivity(intent);
                    }
                    // Returning false leaves the action unconsumed, so the editor's default
                    // handling still runs after the search screen starts.
                    return false;
                }
            });
            tagsBox.setAdapter(adapter);

            descriptionField.setText(post.getDescription());

            if (post.getTags() != null && post.getTags().size() > 0) {
                for (Tag tag : post.getTags()) {
                    tagsBox.addObject(tag);
                }
            }
        }
    }

    void submitEdit() {
        try {
            List<Tag> tags = tagsBox.getObjects();
            tagsJson = "[]";
            if (tags.size() > 0) {
                String[] tagsArray = new String[tags.size()];
                int i = 0;
                for (Tag tag : tags) {
                    // Tags are sent by id, as strings. Ids 4 and 7 give the JSON ["4","7"], while
                    // the search action above uses tag names instead.
                    tagsArray[i] = "" + tag.getId();
                    i++;
                }
                if (tagsArray.length > 0) {
                    ObjectMapper mapper = new ObjectMapper();
                    tagsJson = mapper.writeValueAsString(tagsArray);
                }
            }

            EditPostRequest request = new EditPostRequest("" + post.getId(),
                    descriptionField.getText().toString(),
                    tagsJson);

            application.api.editPost(request);

            broadcastUpdate();
        } catch (Exception e) {
            enableSubmit();
            Log.e("ZalroTec", e.getMessage(), e);
        }
    }

    void enableSubmit() {
        canSubmit = true;
        dismissProgressDialog();
    }

}
