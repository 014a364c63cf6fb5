/*
 * Shows which of four social networks the user has linked and starts linking for each. setup
 * creates the ObjectMapper and one SocialNetwork per network, shows loading, and calls
 * loadLinkedAccounts. That method sets the uid cookie and token on the application's api client,
 * fetches the linked list and hands it to applyLinkedNetworks to reveal the matching labels. Each
 * link action serialises its network to JSON and starts LinkAccountActivity_ for a result, and
 * onActivityResult parses the returned network and shows or hides its label. setup has to run
 * first, since the link actions and the result handling use mapper and the network fields.
 */
package com.zalrotec.zalrotec.ui.loggedin.settings;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalrotec.zalrotec.client.entities.SocialNetwork;
import com.zalrotec.zalrotec.ui.CustomActivity;
import com.zalrotec.zalrotec.ui.loggedin.home.LinkAccountActivity_;
import com.zalrotec.zalrotec.utils.LogoutHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.web.client.HttpStatusCodeException;

public class LinkedAccountsActivity extends CustomActivity{

    TextView facebookLinkedLabel;

    TextView twitterLinkedLabel;

    TextView tumblrLinkedLabel;

    TextView flickrLinkedLabel;

    void linkFacebook() {
        startLinkAccount(facebookNetwork);
    }

    void linkTwitter() {
        startLinkAccount(twitterNetwork);
    }

    void linkTumblr() {
        startLinkAccount(tumblrNetwork);
    }

    void linkFlickr() {
        startLinkAccount(flickrNetwork);
    }

    void closeActivity() {
        finish();
    }

    private ObjectMapper mapper;
    private SocialNetwork facebookNetwork;
    private SocialNetwork twitterNetwork;
    private SocialNetwork flickrNetwork;
    private SocialNetwork tumblrNetwork;
    /**
     * Tags link requests; onActivityResult ignores results that carry any other request code.
     */
    private int linkRequestCode = 19249;
    /**
     * Starts empty and is replaced by the server list in applyLinkedNetworks.
     */
    private List<SocialNetwork> networks = new ArrayList<SocialNetwork>();

    private void startLinkAccount(SocialNetwork socialObj) {
        try{
            Intent intent = new Intent(this, LinkAccountActivity_.class);
            // The network goes as JSON under the "account" extra, the same key that
            // onActivityResult reads back.
            intent.putExtra("account", mapper.writeValueAsString(socialObj));
            startActivityForResult(intent, linkRequestCode);
        }catch (IOException e){
            // If serialising fails, the stack trace is printed and no link screen starts.
            e.printStackTrace();
        }
    }

    void setup(){
        mapper = new ObjectMapper();
        // Each field starts with a lowercase name, and the link actions send these objects as they
        // stand, linked or not.
        facebookNetwork = new SocialNetwork("facebook");
        twitterNetwork = new SocialNetwork("twitter");
        tumblrNetwork = new SocialNetwork("tumblr");
        flickrNetwork = new SocialNetwork("flickr");

        // Shows loading before the request; both failure paths in loadLinkedAccounts hide it
        // again.
        showLoading();
        loadLinkedAccounts();
    }

    void loadLinkedAccounts(){
        try{
            // The uid cookie and token header go onto the client before the request. A uid of 42
            // is sent as "42".
            String token = session.token().get();
            int uid = session.uid().get();

            application.api.setCookie("uid", "" + uid );
            application.api.setToken("token", token);

            // The server list goes straight to applyLinkedNetworks, which dismisses the progress
            // dialog.
            applyLinkedNetworks(application.api.getSocialNetworks());

        }catch (HttpStatusCodeException e){
            hideLoading();
            // The numeric HTTP status from the response is passed, with this activity and the
            // session, to LogoutHandler.handleUnauthorized.
            LogoutHandler.handleUnauthorized(e.getStatusCode().value(), LinkedAccountsActivity.this, session);
        } catch (Exception e) {
            hideLoading();
            // Any other failure is logged through logError and printed, and no labels change.
            logError(e);
            e.printStackTrace();
        }
    }

    void applyLinkedNetworks(List<SocialNetwork> networks){
        dismissProgressDialog();
        // A null list leaves every state and label as it is.
        if(networks != null){
            this.networks = networks;
            for (SocialNetwork socialNetwork : this.networks) {
                // Names are matched case-insensitively, and unknown names are skipped. This loop
                // only ever marks networks as linked and never hides a label.
                if(socialNetwork.getName().toLowerCase().equals("facebook")){
                    facebookNetwork.setLinked(true);
                    // Writes back the lowercase name, so a server entry "Facebook" leaves
                    // facebookNetwork named "facebook".
                    facebookNetwork.setName("facebook");
                    facebookLinkedLabel.setVisibility(View.VISIBLE);
                }else if(socialNetwork.getName().toLowerCase().equals("twitter")){
                    twitterNetwork.setLinked(true);
                    twitterNetwork.setName("twitter");
                    twitterLinkedLabel.setVisibility(View.VISIBLE);
                }else if(socialNetwork.getName().toLowerCase().equals("tumblr")){
                    tumblrNetwork.setLinked(true);
                    tumblrNetwork.setName("tumblr");
                    tumblrLinkedLabel.setVisibility(View.VISIBLE);
                }else if(socialNetwork.getName().toLowerCase().equals("flickr")){
                    flickrNetwork.setLinked(true);
                    flickrNetwork.setName("flickr");
                    flickrLinkedLabel.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    // Updates the link state of the network returned by LinkAccountActivity_
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try{
            if(requestCode == linkRequestCode && resultCode == Activity.RESULT_OK){
                // Malformed account JSON raises an IOException, caught below, so the labels keep
                // their state.
                SocialNetwork linkedNetwork = mapper.readValue(data.getStringExtra("account"), SocialNetwork.class);

                if(linkedNetwork.getName().toLowerCase().equals("facebook")){
                    // Unlike applyLinkedNetworks, this path can also unlink: a false result clears
                    // the flag.
                    facebookNetwork.setLinked(linkedNetwork.getLinked());
                    // An unlinked result uses INVISIBLE, which keeps the label's layout space.
                    facebookLinkedLabel.setVisibility(linkedNetwork.getLinked()?View.VISIBLE:View.INVISIBLE);
                }else if(linkedNetwork.getName().toLowerCase().equals("twitter")){
                    twitterNetwork.setLinked(linkedNetwork.getLinked());
                    twitterLinkedLabel.setVisibility(linkedNetwork.getLinked()?View.VISIBLE:View.INVISIBLE);
                }else if(linkedNetwork.getName().toLowerCase().equals("tumblr")){
                    tumblrNetwork.setLinked(linkedNetwork.getLinked());
                    tumblrLinkedLabel.setVisibility(linkedNetwork.getLinked()?View.VISIBLE:View.INVISIBLE);
                }else if(linkedNetwork.getName().toLowerCase().equals("flickr")){
                    flickrNetwork.setLinked(linkedNetwork.getLinked());
                    flickrLinkedLabel.setVisibility(linkedNetwork.getLinked()?View.VISIBLE:View.INVISIBLE);
                }
            }
        }catch (IOException e){
            e.printStackTrace();
        }
    }
}
