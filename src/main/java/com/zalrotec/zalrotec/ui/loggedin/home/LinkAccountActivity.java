/*
 * initialize reads the network from socialNetworkJson and shows its name and state. toggleLink
 * then either unlinks a linked network, or links an unlinked one after the network's own sign-in.
 * Either success flips the linked flag and goes through returnAccount, which refreshes the label
 * and sets the result, so the screen and the caller agree. titleView, actionText and
 * socialNetworkJson must all be set before initialize runs.
 */
package com.zalrotec.zalrotec.ui.loggedin.home;

import android.content.Intent;
import android.widget.TextView;

import com.zalrotec.zalrotec.client.entities.LinkRequest;
import com.zalrotec.zalrotec.client.entities.LinkResponse;
import com.zalrotec.zalrotec.client.entities.SocialNetwork;
import com.zalrotec.zalrotec.client.entities.UnlinkResponse;
import com.zalrotec.zalrotec.client.social.SocialPlatform;
import com.zalrotec.zalrotec.ui.CustomActivity;

import java.io.IOException;

import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.web.client.HttpStatusCodeException;

import socialsignin.SocialSignIn;

/**
 * Shows one social network from the "account" extra and whether it is linked, and links or
 * unlinks it. The updated network goes back to the caller as JSON under the same "account" key.
 */
public class LinkAccountActivity extends CustomActivity {

    TextView titleView;
    TextView actionText;
    /**
     * The caller's JSON for one SocialNetwork, parsed once in initialize.
     */
    String socialNetworkJson;

    private ObjectMapper mapper = new ObjectMapper();
    private SocialNetwork network;
    /**
     * The SocialPlatform id of this network, used for the sign-in and for both the link and unlink
     * requests.
     */
    private int platformId;

    void initialize() {
        try {
            network = mapper.readValue(socialNetworkJson, SocialNetwork.class);
        } catch (Exception e) {
            // Unreadable JSON closes the screen without a result. The return stops the rest of the
            // method from touching a null network.
            finish();
            return;
        }
        // The lowercase name ("facebook") picks its SocialPlatform id.
        platformId = SocialPlatform.valueOf(network.getName().toUpperCase()).platformId;
        titleView.setText(network.getName());
        showLinkState();
    }

    void goBack() {
        finish();
    }

    void toggleLink() {
        if (network.getLinked()) {
            showLoading();
            unlinkAccount();
        } else {
            // The network's own sign-in hands the token and the secret.
            String[] credentials = SocialSignIn.signIn(this, platformId);
            // A null answer leaves the screen as it was, with no loading shown.
            if (credentials != null) {
                showLoading();
                linkAccount(credentials[0], credentials[1]);
            }
        }
    }

    void linkAccount(String token, String secret) {
        try {
            // On any failure, network stays unchanged and no result is set.
            handleLinkResponse(application.api.linkAccount(new LinkRequest(token, secret, platformId)));
        } catch (HttpStatusCodeException e) {
            // HTTP error statuses get the server-error display. Any other failure gets a dialog
            // with the exception message.
            showServerError(e);
        } catch (Exception e) {
            logError(e);
            showErrorDialog("Server returned ERROR " + e.getMessage() + ".");
        }
    }

    void unlinkAccount() {
        try {
            handleUnlinkResponse(application.api.unlinkNetwork(platformId));
        } catch (HttpStatusCodeException e) {
            showServerError(e);
        } catch (Exception e) {
            logError(e);
            showErrorDialog("Server returned ERROR " + e.getMessage() + ".");
        }
    }

    void handleLinkResponse(LinkResponse response) {
        // The response body is not read: a call that returns is taken as success.
        network.setLinked(true);
        returnAccount();
    }

    void handleUnlinkResponse(UnlinkResponse response) {
        network.setLinked(false);
        returnAccount();
    }

    private void returnAccount() {
        dismissProgressDialog();
        showLinkState();
        try {
            // Sent under the same "account" key the network came in on, so the caller can parse it
            // the same way. A later toggle overwrites the earlier result.
            setResult(RESULT_OK, new Intent().putExtra("account", mapper.writeValueAsString(network)));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void showLinkState() {
        actionText.setText(network.getLinked() ? "Unlink account" : "Link account");
    }
}
