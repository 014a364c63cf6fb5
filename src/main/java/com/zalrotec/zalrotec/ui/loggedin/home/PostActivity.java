/*
 * Loads one post by its id and shows it with its media, author, counts, description, and a menu
 * whose items depend on whether the current user owns the post. After the views are bound,
 * startLoading checks the id and gets the last known location, either at once or after the
 * permission result. It then fetches the post on a background thread, and showPost fills the views
 * and wires every listener on the UI thread. When a location exists, loadNearbyAds fetches ads and
 * showAds displays the first one. A local POST_UPDATE broadcast that names this post runs loadPost
 * again, and each reload rebuilds all listeners from the new data.
 */
package com.zalrotec.zalrotec.ui.loggedin.home;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.adapters.PopupAdapter;
import com.zalrotec.zalrotec.adapters.entities.PopupItem;
import com.zalrotec.zalrotec.adapters.entities.Tag;
import com.zalrotec.zalrotec.adapters.entities.UserActivity;
import com.zalrotec.zalrotec.client.entities.Ad;
import com.zalrotec.zalrotec.ui.CustomActivity;
import com.zalrotec.zalrotec.utils.AppUtils;
import com.zalrotec.zalrotec.utils.DoubleClickListener;
import com.zalrotec.zalrotec.utils.LocationHelper;
import com.zalrotec.zalrotec.utils.LogoutHandler;
import com.squareup.picasso.Picasso;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.web.client.HttpStatusCodeException;

@EActivity(R.layout.activity_post)
public class PostActivity extends CustomActivity {

    /**
     * Injected from the launching intent's extras; startLoading closes the screen when it is null,
     * because every request and share link needs it.
     */
    @Extra String postId;

    @ViewById ImageView avatarView, commentButton, likeButton, postImageView, shareMenuButton, ownerMenuButton, likedIndicator, likeAnimationIcon, playIcon;
    @ViewById TextView usernameView, commentCountView, likeCountView, timeView, descriptionView, adTextView;
    @ViewById View adContainer;

    /**
     * Holds the most recently shown post; the Share items serialize this field rather than the
     * value captured by their listener.
     */
    private UserActivity post;
    private BroadcastReceiver receiver;
    /**
     * Created in startLoading before any listener can use it; the Share and Edit items rely on it
     * to turn the post into JSON.
     */
    private ObjectMapper mapper;
    private LayoutInflater inflater;
    /**
     * Declared final with a literal value so it is a compile-time constant, which the switch case
     * label in onRequestPermissionsResult requires.
     */
    private final int locationRequestCode = 1239312;
    private LocationManager locationManager;
    /**
     * Last known location, or null when none is available; null makes loadNearbyAds return without
     * a request.
     */
    private Location location;

    @Click(R.id.backbtn) void closeActivity() { finish(); }

    /**
     * Runs once the layout views are injected. The id check comes first so that nothing is created
     * or requested for a screen that is about to finish.
     */
    @AfterViews void startLoading() {
        if(postId == null) {
            Toast.makeText(PostActivity.this, "invalid post id", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        mapper = new ObjectMapper();

        // The placement id is passed as a string resource; AppUtils decides how the banner is
        // shown.
        AppUtils.showBannerAd(this, R.string.millennial_individual_placement_id);

        // Without fine location permission, the location lookup and ad loading move to
        // onRequestPermissionsResult; the post itself still loads below in both branches.
        if( ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    locationRequestCode);
        } else {
            locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            // Only the value returned here is stored; the listener's updates never write the
            // location field. On its first update the listener removes itself, so it reacts at
            // most once.
            location = LocationHelper.requestLastKnownLocation(new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    try{
                        // removeUpdates can throw SecurityException when permission is missing, so
                        // it is caught and only printed.
                        locationManager.removeUpdates(this);
                    } catch (SecurityException e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {

                }

                @Override
                public void onProviderEnabled(String provider) {

                }

                @Override
                public void onProviderDisabled(String provider) {

                }
            }, locationManager);
            // Runs only on the path where permission was already granted; the other path reaches
            // it through the permission callback.
            loadNearbyAds();
        }

        showLoading();
        loadPost();
    }

    /**
     * Calls the API directly on the thread of its caller, then passes the result to showAds, which
     * switches to the UI thread. Every failure is swallowed, so a missing ad never stops the post
     * from showing.
     */
    void loadNearbyAds(){
        if(location == null){
            return;
        }
        try {
            // Sends latitude and longitude, in that order, from the stored location, along with a
            // fixed third argument of 1.
            final List<Ad> ads = application.api.getNearbyAds(location.getLatitude(), location.getLongitude(),1);
            showAds(ads);
        } catch(HttpStatusCodeException e) {
            // A 404 response is treated as "no ads nearby" and is not logged; any other HTTP
            // status is printed.
            if(e.getStatusCode().value() != 404){
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the UI thread because it touches views. Only the first ad in the list is tracked,
     * shown and linked.
     */
    @UiThread
    void showAds(final List<Ad> ads){
        // A null or empty list leaves the ad text and its container in their current visibility
        // state.
        if( ads == null || ads.size() <= 0 ){
            return;
        }
        adTextView.setVisibility(View.VISIBLE);
        trackAdView(ads.get(0));
        adTextView.setText(ads.get(0).getAdtext());
        adTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the business page for the first ad in a browser, building the path from
                // its business id; for example, id 17 gives ".../ad/17".
                Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("https://www.animalcompanion.example/ad/"+ads.get(0).getP_business_id()));
                startActivity(i);
            }
        });
        adContainer.setVisibility(View.VISIBLE);
    }

    /**
     * AndroidAnnotations runs this on a background thread, so the blocking getPost call stays off
     * the UI thread. It is also used to refresh the screen when an update broadcast arrives.
     */
    @Background
    public void loadPost(){
        try {
            final UserActivity loadedPost = application.api.getPost(postId);
            showPost(loadedPost);
        } catch(HttpStatusCodeException e){
            // On an HTTP error the spinner is hidden first, then the status code goes to
            // LogoutHandler together with the session.
            hideLoading();
            LogoutHandler.handleUnauthorized(e.getStatusCode().value(), PostActivity.this, session);
        } catch(Exception e){
            logError(e);
            e.printStackTrace();
        }
    }

    /**
     * Runs on the UI thread and rebuilds every listener from the given post, so a reload replaces
     * the old handlers instead of adding to them.
     */
    @UiThread
    void showPost(final UserActivity userActivity) {
        dismissProgressDialog();
        // The "uid" cookie must hold a decimal integer, or parseInt throws. For a post with uid 7
        // and a cookie of "42", the share menu appears; with uid 42, or a uid of -1, the owner
        // menu appears.
        if( userActivity.getUid() != -1 && userActivity.getUid() != Integer.parseInt(application.api.getCookie("uid")) ){
            shareMenuButton.setVisibility(View.VISIBLE);
            ownerMenuButton.setVisibility(View.GONE);
        } else {
            shareMenuButton.setVisibility(View.GONE);
            ownerMenuButton.setVisibility(View.VISIBLE);
        }


        // Stored before the menus are wired so that the Share items serialize the post that is
        // currently shown.
        this.post = userActivity;
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The non-owner menu offers Share, Copy Share URL and Report. Every item dismisses the
        // dialog after it acts.
        shareMenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Show dialog with options for sharing posts
                AlertDialog.Builder builderSingle = new AlertDialog.Builder(PostActivity.this, AlertDialog.THEME_HOLO_LIGHT);
                View alertCustomdialog = inflater.inflate(R.layout.alert_custom, null);
                builderSingle.setView(alertCustomdialog);
                builderSingle.setCancelable(true);

                final AlertDialog alertDialog = builderSingle.create();
                alertDialog.setCanceledOnTouchOutside(true);

                ListView list = (ListView) alertCustomdialog.findViewById(R.id.list);
                List<PopupItem> popupItems = new ArrayList<>();

                popupItems.add(new PopupItem("Share", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(PostActivity.this, ShareActivity_.class);
                        try {
                            // If Jackson cannot serialize the post, the exception is swallowed and
                            // ShareActivity does not start, but the dialog is still dismissed.
                            i.putExtra("serializedPost", mapper.writeValueAsString(post));
                            startActivity(i);
                        } catch (Exception e){
                        }
                        alertDialog.dismiss();
                    }
                }));
                popupItems.add(new PopupItem("Copy Share URL", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // The link is built from the username and the token, as
                        // ".../user/<username>/<token>".
                        ClipData clip = ClipData.newPlainText("AnimalCompanion Post Share Link", "https://www.animalcompanion.example/user/"+userActivity.getUsername()+"/"+userActivity.getToken());
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(PostActivity.this, "Copied to clipboard", Toast.LENGTH_SHORT).show();
                        alertDialog.dismiss();
                    }
                }));
                popupItems.add(new PopupItem("Report", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirmReportPost(userActivity.getId());
                        alertDialog.dismiss();
                    }
                }));
                PopupAdapter popupAdapter = new PopupAdapter(PostActivity.this, popupItems);
                list.setAdapter(popupAdapter);
                alertDialog.show();
            }
        });
        // The owner menu offers Share, Edit, Delete and Copy Share URL, built the same way as the
        // non-owner menu.
        ownerMenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Show dialog with options for sharing posts
                AlertDialog.Builder builderSingle = new AlertDialog.Builder(PostActivity.this, AlertDialog.THEME_HOLO_LIGHT);
                View alertCustomdialog = inflater.inflate(R.layout.alert_custom, null);
                builderSingle.setView(alertCustomdialog);
                builderSingle.setCancelable(true);

                final AlertDialog alertDialog = builderSingle.create();
                alertDialog.setCanceledOnTouchOutside(true);

                ListView list = (ListView) alertCustomdialog.findViewById(R.id.list);
                List<PopupItem> popupItems = new ArrayList<>();

                popupItems.add(new PopupItem("Share", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(PostActivity.this, ShareActivity_.class);
                        try {
                            i.putExtra("serializedPost", mapper.writeValueAsString(post));
                            startActivity(i);
                        } catch (Exception e){
                        }
                        alertDialog.dismiss();
                    }
                }));
                popupItems.add(new PopupItem("Edit", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            Intent i = new Intent(PostActivity.this, EditPostActivity_.class);
                            // Edit sends the JSON under the key "post", while Share uses
                            // "serializedPost", so each target activity must read its own key.
                            i.putExtra("post", mapper.writeValueAsString(userActivity));
                            startActivity(i);
                        } catch (IOException e){
                        }
                        alertDialog.dismiss();
                    }
                }));
                popupItems.add(new PopupItem("Delete", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the post id is passed on; the dialog is dismissed right away,
                        // whatever happens next.
                        confirmDeletePost(userActivity.getId());
                        alertDialog.dismiss();
                    }
                }));
                popupItems.add(new PopupItem("Copy Share URL", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("AnimalCompanion Post Share Link", "https://www.animalcompanion.example/user/"+userActivity.getUsername()+"/"+userActivity.getToken());
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(PostActivity.this, "Copied to clipboard", Toast.LENGTH_SHORT).show();
                        alertDialog.dismiss();
                    }
                }));
                PopupAdapter popupAdapter = new PopupAdapter(PostActivity.this, popupItems);
                list.setAdapter(popupAdapter);
                alertDialog.show();
            }
        });
        // The description section is shown when there is either text or at least one tag, and it
        // is hidden when both are missing or empty.
        if ( (userActivity.getDescription() != null && userActivity.getDescription().length() > 0 ) || (userActivity.getTags() != null && userActivity.getTags().size() > 0) ) {
            String description = userActivity.getDescription() == null ? "" : userActivity.getDescription();
            if(userActivity.getTags() != null) {
                for (Tag tag : userActivity.getTags()) {
                    // Each tag is appended as " #name"; for example, "Walk" with tags park and dog
                    // becomes "Walk #park #dog". A null description with tags starts with a
                    // leading space.
                    description += " #" + tag.getName();
                }
            }

            // Wraps each run of ASCII letters and digits after a hash sign in a colored font tag,
            // so "#dog_walk" colors only "#dog". replaceAll makes a single pass, so it does not
            // rescan the "#005fac" it inserts.
            description = description.replaceAll("#([a-zA-Z0-9]+)", "<font color='#005fac'>#$1</font>");
            // Mentions get the same color, matched with the same character rule.
            description = description.replaceAll("@([a-zA-Z0-9]+)", "<font color='#005fac'>@$1</font>");
            // A link movement method is needed for the spans from linkifyTagsAndMentions to
            // respond to taps.
            descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
            descriptionView.setText(AppUtils.linkifyTagsAndMentions(this, description), TextView.BufferType.SPANNABLE);

            descriptionView.setVisibility(View.VISIBLE);
        } else {
            descriptionView.setVisibility(View.GONE);
        }
        // Tapping either the avatar or the username opens the author's profile by uid.
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openProfile(userActivity.getUid());
            }
        });
        usernameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openProfile(userActivity.getUid());
            }
        });
        likeCountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLikes(userActivity.getId());
            }
        });
        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLikes(userActivity.getId());
            }
        });
        commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openComments(userActivity.getId());
            }
        });
        commentCountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openComments(userActivity.getId());
            }
        });
        // Computed here and written to timeView at the end, along with the other text fields.
        String relativeTimeString = AppUtils.getRelativeTime(userActivity.getTime());

        // The fade-in listener shows the heart icon as the animation starts; the fade-out listener
        // hides it when its animation ends.
        final Animation fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        final Animation fadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        fadeInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                likeAnimationIcon.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        fadeOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                likeAnimationIcon.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The like state decides what a double tap does: on a liked post it unlikes, and otherwise
        // it plays the heart fade-in and then likes. On a video, a single tap opens the player
        // with image_url as the video address.
        if(userActivity.getIsLiked() == 1) {
            // Is liked
            likeAnimationIcon.setVisibility(View.VISIBLE);
            postImageView.setOnClickListener(new DoubleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    if(userActivity.getType().equals("video")) {
                        Intent i = new Intent(PostActivity.this, VideoActivity_.class);
                        i.putExtra("url", userActivity.getImage_url());
                        startActivity(i);
                    }
                }

                @Override
                public void onDoubleClick(View view) {
                    unlikePost(userActivity.getId());
                }
            });
        } else {
            // Is not liked
            likeAnimationIcon.setVisibility(View.GONE);
            postImageView.setOnClickListener(new DoubleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    Log.v("image url", "url: "+userActivity.getImage_url());
                    if(userActivity.getType().equals("video")) {
                        Intent i = new Intent(PostActivity.this, VideoActivity_.class);
                        i.putExtra("url", userActivity.getImage_url());
                        startActivity(i);
                    }
                }

                @Override
                public void onDoubleClick(View view) {
                    likeAnimationIcon.startAnimation(fadeInAnim);
                    likePost(userActivity.getId());
                }
            });
        }

        // A video shows its thumbnail and the play icon, while other posts load image_url. An
        // empty or null URL skips loading and leaves the image view unchanged.
        if(userActivity.getType().equals("video")){
            if(userActivity.getThumb_url() != null && userActivity.getThumb_url().length() > 0) {
                Picasso.with(this).load(userActivity.getThumb_url()).into(postImageView);
            }
            playIcon.setVisibility(View.VISIBLE);
        } else {
            if (userActivity.getImage_url() != null && userActivity.getImage_url().length() > 0) {
                Picasso.with(this).load(userActivity.getImage_url()).into(postImageView);
            }
        }

        // Without an avatar URL, a bundled drawable is shown instead.
        if (userActivity.getAvatar_url() != null && userActivity.getAvatar_url().length() > 0) {
            Picasso.with(this).load(userActivity.getAvatar_url()).into(avatarView);
        } else {
            Picasso.with(this).load(R.drawable.screen_register_uploadphoto_iv).into(avatarView);
        }
        usernameView.setText(userActivity.getUsername());
        // The counts are joined with a fixed plural label, so a count of 3 reads "3 comments".
        commentCountView.setText(userActivity.getComments() + " comments");
        likeCountView.setText(userActivity.getLikes() + " likes");
        timeView.setText(relativeTimeString);
    }

    /**
     * For the location request code, this repeats the lookup and ad loading from startLoading; any
     * other request code is ignored. The grant results are not read here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        switch (requestCode) {
            case locationRequestCode: {
                locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
                location = LocationHelper.requestLastKnownLocation(new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        try {
                            locationManager.removeUpdates(this);
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {

                    }

                    @Override
                    public void onProviderEnabled(String provider) {

                    }

                    @Override
                    public void onProviderDisabled(String provider) {

                    }
                }, locationManager);
                loadNearbyAds();
                break;
            }
        }
    }

    /* Lifecycle handler methods */
    @Override protected void onResume() {
        super.onResume();
        // The receiver is created and registered only on the first resume. After that it stays
        // registered through pauses until onDestroy unregisters it.
        if(receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // our update handler
                    // Load post data from server in the background thread.
                    if (intent.getStringExtra("postId").equals("" + postId))
                        loadPost();
                }
            };
            // Start listening for appropriate UPDATE messages
            LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
                    new IntentFilter("com.zalrotec.zalrotec.POST_UPDATE"));
        }

    }

    /**
     * Unregisters the receiver that onResume registered, so a destroyed activity receives no more
     * update broadcasts.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        // Stop listening for messages
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

}
