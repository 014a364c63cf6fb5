/*
 * Lets the user share one of their posts, received as JSON, to any of four social networks. Setup
 * decodes the post, fills in its description and thumbnail, and then fetches the account's linked
 * networks in the background. Those results mark the four local network objects as linked, on the
 * UI thread. Tapping a network button selects or deselects it if that network is linked; if not,
 * it opens a linking screen, and a successful result from that screen links and selects the
 * network. The share button sends the post id, the edited description and the selected platform
 * ids, then shows each network's reply message and closes.
 */
package com.zalrotec.zalrotec.ui.loggedin.home;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.adapters.entities.UserActivity;
import com.zalrotec.zalrotec.client.social.SocialPlatform;
import com.zalrotec.zalrotec.client.entities.ShareRequest;
import com.zalrotec.zalrotec.client.entities.ShareResponse;
import com.zalrotec.zalrotec.client.entities.SocialNetwork;
import com.zalrotec.zalrotec.ui.CustomActivity;
import com.zalrotec.zalrotec.utils.LogoutHandler;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.web.client.HttpStatusCodeException;

@EActivity(R.layout.activity_share)
public class ShareActivity extends CustomActivity {

    /**
     * JSON of the post to share. It is decoded in initialize, and the screen closes if decoding
     * fails.
     */
    @Extra("serializedPost")
    String userActivityJson;

    @ViewById
    ImageView thumbnailView;

    @ViewById
    EditText descriptionInput;

    @ViewById
    RelativeLayout facebookButton;

    @ViewById
    RelativeLayout twitterButton;

    @ViewById
    RelativeLayout tumblrButton;

    @ViewById
    RelativeLayout flickrButton;

    @ViewById
    ImageView facebookIcon;

    @ViewById
    ImageView twitterIcon;

    @ViewById
    ImageView tumblrIcon;

    @ViewById
    ImageView flickrIcon;

    /**
     * These four objects are created in initialize and are what the toggle methods read for the
     * linked flag. They stay null if initialize returns early.
     */
    private SocialNetwork facebookNetwork;
    private SocialNetwork twitterNetwork;
    private SocialNetwork tumblrNetwork;
    private SocialNetwork flickrNetwork;

    /**
     * Replaced by the server's list only when applyLinkedNetworks receives a non-null one.
     */
    private List<SocialNetwork> networks = new ArrayList<>();

    private ObjectMapper mapper;

    private UserActivity userActivity;

    /**
     * Holds one platform id per selected button. Ids are added when a button turns selected and
     * removed when it turns unselected, so the list mirrors the buttons' selected state.
     */
    private List<Integer> selectedIds = new ArrayList<>();

    /**
     * Request code that lets onActivityResult recognise results coming back from the linking
     * screen.
     */
    private int linkAccountRequestCode = 19249;

    @Click(R.id.shareButton)
    void shareIfOptionChosen() {
        // A share is sent only when at least one network is selected; otherwise only a toast is
        // shown.
        if (selectedIds.size() > 0) {
            showLoading();
            sendShare();
        } else {
            Toast.makeText(this, "Please choose an option.", Toast.LENGTH_SHORT).show();
        }
    }

    @Click(R.id.facebookButton)
    void toggleFacebook() {
        // There are three outcomes. A selected button is deselected, a linked but unselected one
        // is selected, and an unlinked one opens the linking screen without changing the
        // selection.
        if (facebookButton.isSelected()) {
            facebookButton.setSelected(false);
            facebookButton.setBackground(getResources().getDrawable(R.drawable.rounded_white_with_border));
            facebookIcon.setImageDrawable(getResources().getDrawable(R.drawable.facebook_share_black));
            // Passing a boxed Integer makes List.remove(Object) run, which removes this id by
            // value. A plain int would call remove(int) and remove by position instead.
            selectedIds.remove(new Integer(SocialPlatform.FACEBOOK.platformId));
        } else if (facebookNetwork.getLinked()) {
            facebookButton.setSelected(true);
            facebookButton.setBackground(getResources().getDrawable(R.drawable.rounded_white_with_border_blue));
            facebookIcon.setImageDrawable(getResources().getDrawable(R.drawable.facebook_share));
            selectedIds.add(new Integer(SocialPlatform.FACEBOOK.platformId));
        } else {
            startLinkAccount(facebookNetwork);
        }
    }

    @Click(R.id.twitterButton)
    void toggleTwitter() {
        // Same three-way toggle as toggleFacebook, for the Twitter button and platform id.
        if (twitterButton.isSelected()) {
            twitterButton.setSelected(false);
            twitterButton.setBackground(getResources().getDrawable(R.drawable.rounded_white_with_border));
            twitterIcon.setImageDrawable(getResources().getDrawable(R.drawable.twitter_share_black));
            selectedIds.remove(new Integer(SocialPlatform.TWITTER.platformId));
        } else if (twitterNetwork.getLinked()) {
            twitterButton.setSelected(true);
            twitterButton.setBackground(getResources().getDrawable(R.drawable.rounded_white_with_border_blue));
            twitterIcon.setImageDrawable(getResources().getDrawable(R.drawable.twitter_share));
            selectedIds.add(new Integer(SocialPlatform.TWITTER.platformId));
        } else {
            startLinkAccount(twitterNetwork);
        }
    }

    @Click(R.id.tumblrButton)
    void toggleTumblr() {
        // Same three-way toggle as toggleFacebook, for the Tumblr button and platform id.
        if (tumblrButton.isSelected()) {
            tumblrButton.setSelected(false);
            tumblrButton.setBackground(getResources().getDrawable(R.drawable.rounded_white_with_border));
            tumblrIcon.setImageDrawable(getResources().getDrawable(R.drawable.tumblr_share_black));
            selectedIds.remove(new Integer(SocialPlatform.TUMBLR.platformId));
        } else if (tumblrNetwork.getLinked()) {
            tumblrButton.setSelected(true);
            tumblrButton.setBackground(getResources().getDrawable(R.drawable.rounded_white_with_border_blue));
            tumblrIcon.setImageDrawable(getResources().getDrawable(R.drawable.tumblr_share));
            selectedIds.add(new Integer(SocialPlatform.TUMBLR.platformId));
        } else {
            startLinkAccount(tumblrNetwork);
        }
    }

    @Click(R.id.flickrButton)
    void toggleFlickr() {
        // Same three-way toggle as toggleFacebook, for the Flickr button and platform id.
        if (flickrButton.isSelected()) {
            flickrButton.setSelected(false);
            flickrButton.setBackground(getResources().getDrawable(R.drawable.rounded_white_with_border));
            flickrIcon.setImageDrawable(getResources().getDrawable(R.drawable.flickr_share_black));
            selectedIds.remove(new Integer(SocialPlatform.FLICKR.platformId));
        } else if (flickrNetwork.getLinked()) {
            flickrButton.setSelected(true);
            flickrButton.setBackground(getResources().getDrawable(R.drawable.rounded_white_with_border_blue));
            flickrIcon.setImageDrawable(getResources().getDrawable(R.drawable.flickr_share));
            selectedIds.add(new Integer(SocialPlatform.FLICKR.platformId));
        } else {
            startLinkAccount(flickrNetwork);
        }
    }

    /**
     * Serializes the network with Jackson into the "account" extra. If serialization throws, the
     * error is printed and no screen is opened.
     */
    private void startLinkAccount(SocialNetwork network) {
        try {
            Intent intent = new Intent(this, LinkAccountActivity_.class);
            intent.putExtra("account", mapper.writeValueAsString(network));
            startActivityForResult(intent, linkAccountRequestCode);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only results that match the link request code and carry RESULT_OK are handled; any other
        // result is ignored.
        if (requestCode == linkAccountRequestCode && resultCode == RESULT_OK) {
            try {
                SocialNetwork network = mapper.readValue(intent.getStringExtra("account"), SocialNetwork.class);
                // The name is lowercased before matching, so "Twitter" matches twitter. The toggle
                // is reached only from an unselected, unlinked button, so once setLinked(true)
                // runs it takes its select branch and the newly linked network becomes selected.
                if (network.getLinked()) {
                    if (network.getName().toLowerCase().equals("facebook")) {
                        facebookNetwork.setLinked(true);
                        toggleFacebook();
                    } else if (network.getName().toLowerCase().equals("twitter")) {
                        twitterNetwork.setLinked(true);
                        toggleTwitter();
                    } else if (network.getName().toLowerCase().equals("tumblr")) {
                        tumblrNetwork.setLinked(true);
                        toggleTumblr();
                    } else if (network.getName().toLowerCase().equals("flickr")) {
                        flickrNetwork.setLinked(true);
                        toggleFlickr();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs off the UI thread and reads the description and selectedIds as they are when the share
     * is sent.
     */
    @Background
    void sendShare() {
        try {
            String token = session.token().get();
            int userId = session.uid().get();
            // The uid cookie and the token header are set on the shared client before every
            // request.
            application.api.setCookie("uid", "" + userId);
            application.api.setToken("token", token);
            ShareRequest request = new ShareRequest(userActivity.getId(), descriptionInput.getText().toString(), selectedIds);
            List<ShareResponse> response = application.api.shareToNetworks(request);
            showShareResults(response);
        } catch (HttpStatusCodeException e) {
            hideLoading();
            LogoutHandler.handleUnauthorized(e.getStatusCode().value(), this, session);
        } catch (Exception e) {
            hideLoading();
            logError(e);
            e.printStackTrace();
        }
    }

    /**
     * Joins each response's message followed by a newline. For example, replies "Posted" and
     * "Failed" give "Posted\nFailed\n". The joined text is shown as one toast and the screen
     * closes whatever the individual statuses were.
     */
    @UiThread
    void showShareResults(List<ShareResponse> responses) {
        dismissProgressDialog();
        String message = "";
        for (ShareResponse response : responses) {
            message = message + response.getMessage() + "\n";
            if (!response.isStatus()) {
            }
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Click(R.id.cancelShareButton)
    void cancel() {
        finish();
    }

    /**
     * Runs after the views are bound. The mapper must be created here before anything else,
     * because startLinkAccount and onActivityResult depend on it.
     */
    @AfterViews
    void initialize() {
        mapper = new ObjectMapper();
        try {
            userActivity = mapper.readValue(userActivityJson, UserActivity.class);
        } catch (IOException e) {
            // Closes the screen before the network objects are created, so the buttons never act
            // on a post that could not be decoded.
            finish();
            return;
        }
        facebookNetwork = new SocialNetwork("facebook");
        twitterNetwork = new SocialNetwork("twitter");
        tumblrNetwork = new SocialNetwork("tumblr");
        flickrNetwork = new SocialNetwork("flickr");
        descriptionInput.setText(userActivity.getDescription());
        Picasso.with(this)
                .load(userActivity.getThumb_url())
                .into(thumbnailView);
        // The loading indicator is dismissed in applyLinkedNetworks, or hidden when the fetch
        // fails.
        showLoading();
        loadLinkedNetworks();
    }


    @Background
    void loadLinkedNetworks() {
        try {
            String token = session.token().get();
            int userId = session.uid().get();
            application.api.setCookie("uid", "" + userId);
            application.api.setToken("token", token);
            List<SocialNetwork> response = application.api.getSocialNetworks();
            applyLinkedNetworks(response);
        } catch (HttpStatusCodeException e) {
            hideLoading();
            LogoutHandler.handleUnauthorized(e.getStatusCode().value(), this, session);
        } catch (Exception e) {
            hideLoading();
            logError(e);
            e.printStackTrace();
        }
    }

    /**
     * Every network the server returns counts as linked. Names are matched without regard to case,
     * unknown names are skipped, and a null list leaves the current flags unchanged.
     */
    @UiThread
    void applyLinkedNetworks(List<SocialNetwork> networks) {
        dismissProgressDialog();
        if (networks != null) {
            this.networks = networks;
            for (SocialNetwork network : this.networks) {
                if (network.getName().toLowerCase().equals("facebook")) {
                    facebookNetwork.setLinked(true);
                    // Rewrites the local name in lowercase, which keeps the lowercase name that
                    // onActivityResult and the linking screen receive.
                    facebookNetwork.setName("facebook");
                } else if (network.getName().toLowerCase().equals("twitter")) {
                    twitterNetwork.setLinked(true);
                    twitterNetwork.setName("twitter");
                } else if (network.getName().toLowerCase().equals("tumblr")) {
                    tumblrNetwork.setLinked(true);
                    tumblrNetwork.setName("tumblr");
                } else if (network.getName().toLowerCase().equals("flickr")) {
                    flickrNetwork.setLinked(true);
                    flickrNetwork.setName("flickr");
                }
            }
        }
    }

}
