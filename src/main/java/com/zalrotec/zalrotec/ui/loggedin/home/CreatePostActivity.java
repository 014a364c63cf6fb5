/*
 * Screen for composing a post: the user picks one image or video, writes a description, chooses
 * tags, and submits it as a multipart upload with the device location. Picker and tag results
 * arrive through onActivityResult, which fills mediaType, mediaPath and fileName for uploadPost to
 * read later. uploadPost sends images as they are, but first re-encodes videos with FFmpeg and
 * attaches the thumbnail saved when the video was picked. Upload progress and the outcome come
 * back through the UploadListener callbacks of a receiver registered in onResume and unregistered
 * in onPause. The uploadable flag blocks a second submit until an outcome, a failure or a
 * cancellation resets it.
 */
package com.zalrotec.zalrotec.ui.loggedin.home;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.client.PetsApiClient;
import com.zalrotec.zalrotec.adapters.entities.PopupItem;
import com.zalrotec.zalrotec.adapters.entities.Tag;
import com.zalrotec.zalrotec.adapters.PopupAdapter;
import com.zalrotec.zalrotec.adapters.TagAutocompleteAdapter;
import com.zalrotec.zalrotec.client.entities.UploadResponse;
import com.zalrotec.zalrotec.client.upload.SingleUploadBroadcastReceiver;
import com.zalrotec.zalrotec.ui.CustomActivity;
import com.zalrotec.zalrotec.ui.loggedin.profile.ProfileActivity_;
import com.zalrotec.zalrotec.utils.ImagePicker;
import com.zalrotec.zalrotec.utils.LocationHelper;
import com.zalrotec.zalrotec.utils.AppUtils;
import com.zalrotec.zalrotec.utils.widgets.tags.TagsCompletionView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.gotev.uploadservice.MultipartUploadRequest;
import net.gotev.uploadservice.UploadNotificationConfig;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_createpost)
public class CreatePostActivity extends CustomActivity implements SingleUploadBroadcastReceiver.UploadListener
{
    /**
     * Request codes that onActivityResult uses to tell the image picker, video picker and tag
     * screen results apart; they only need to differ from each other.
     */
    private int imageRequestCode = 3412;
    private int videoRequestCode = 3413;
    private final int tagsRequestCode = 123124;
    /**
     * Matched in onRequestPermissionsResult to recognise the answer to the location permission
     * prompt.
     */
    private final int permissionRequestCode = 4768323;

    private ProgressDialog uploadProgressDialog;
    private LocationManager locationManager;
    /**
     * Location sent with the post. It is seeded from the last known position and replaced by the
     * first update; while it is null, uploadPost sends 0.0 for both coordinates.
     */
    private Location location;
    private LayoutInflater inflater;
    /**
     * Becomes true once initViews has generated the temporary picker file names. It is saved in
     * onSaveInstanceState so a recreated activity keeps the names it already handed to the picker.
     */
    private boolean loaded = false;

    private String fileName = "";
    private String videoName = "";
    /**
     * Either "image" or "video", set by onActivityResult. uploadPost branches on it, and it is
     * written unquoted-escaped into the details JSON.
     */
    private String mediaType = "";
    /**
     * Local path of the picked media. An empty value makes submit refuse to post; for videos it is
     * also the base for the "_resized.mp4" and ".jpg" sibling paths.
     */
    private String mediaPath = "";
    /**
     * JSON array of tag ids inserted verbatim into the details parameter. The tag screen's result
     * replaces it, and uploadPost replaces it when tagsView holds any tags; otherwise it stays
     * "[]".
     */
    private String tagsJson = "[]";

    ObjectMapper mapper;

    /**
     * uploadPost gives this receiver the listener and the upload id for each attempt, so events
     * for that upload reach the UploadListener methods below.
     */
    private final SingleUploadBroadcastReceiver uploadReceiver =
            new SingleUploadBroadcastReceiver();

    /** Upload ID to identify your upload request */
    private String uploadId;
    private UploadNotificationConfig notificationConfig;
    private MultipartUploadRequest uploadRequest;

    /**
     * Set to false by submit and back to true by hideProgress or onCancelled, so taps during an
     * upload start nothing.
     */
    boolean uploadable = true;

    @Override
    protected void onResume()
    {
        super.onResume();
        // Paired with unregister in onPause, so callbacks arrive only while this activity is in
        // the foreground.
        uploadReceiver.register(this);
    }

    @Override
    public void onDestroy()
    {
        dismissProgressDialog();
        // The upload dialog is cancelled only if showing, so a visible dialog is not left attached
        // to a destroyed window.
        if (uploadProgressDialog != null && uploadProgressDialog.isShowing())
            uploadProgressDialog.cancel();
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        uploadReceiver.unregister(this);
    }

    @Click(R.id.back)
    void close()
    {
        finish();
    }

    /**
     * Opens the breed picker with the tags chosen so far; its "tags" result comes back in
     * onActivityResult.
     */
    void openTagPost()
    {
        Intent intent = new Intent(this, TagPost_.class);
        intent.putExtra("tags", tagsJson);
        startActivityForResult(intent, tagsRequestCode);
    }

    @Click(R.id.create)
    void submit()
    {
        // Without media nothing is sent. With media, the post is sent only when no earlier submit
        // is still in flight.
        if (mediaPath.length() == 0)
            Toast.makeText(this, "Image or video required", Toast.LENGTH_SHORT).show();
        else if (uploadable)
        {
            uploadable = false;
            // Keeps the screen on during compression and upload, so the device does not sleep
            // mid-transfer.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            uploadPost();
        }
    }

    @ViewById
    ImageView photoView;

    @ViewById(R.id.media_edittext)
    EditText descriptionField;

    /**
     * Builds the multipart post request and starts the upload; videos are compressed first.
     */
    public void uploadPost()
    {
        try
        {
            // Each attempt gets a fresh random id, and the receiver is pointed at it so progress
            // from earlier attempts is not mixed in.
            uploadId = UUID.randomUUID().toString();

            // Listen for the progress and result of this upload
            uploadReceiver.setListener(this);
            uploadReceiver.setUploadId(uploadId);
            // Posts to the "/api/post" path under PetsApiClient.serviceRoot().
            uploadRequest = new MultipartUploadRequest(this, uploadId, PetsApiClient.serviceRoot() + "/api/post");

            //Configuring notification
            notificationConfig = new UploadNotificationConfig();
            notificationConfig.setCompletedMessage("Post was created");
            notificationConfig.setAutoClearOnSuccess(true);
            notificationConfig.setClearOnAction(true);
            notificationConfig.setErrorMessage("Post was not created");
            notificationConfig.setTitle("Critterly");

            // The session token and user id travel as headers rather than form parameters.
            String token = session.token().get();
            String uid = session.uid().get().toString();

            //Set the request headers
            uploadRequest.addHeader("token", token);
            uploadRequest.addHeader("uid", uid);

            double longitude = 0, latitude = 0;
            if (location != null)
            {
                longitude = location.getLongitude();
                latitude = location.getLatitude();
            }

            // Tag ids are converted to strings before serialising. For example, tags with ids 5
            // and 9 become ["5","9"], which overrides any value the tag screen returned.
            List<Tag> tags = tagsView.getObjects();
            if (tags.size() > 0)
            {
                String[] idArray = new String[tags.size()];
                int index = 0;
                for (Tag t : tags)
                {
                    idArray[index] = t.getId() + "";
                    index++;
                }
                if (idArray.length > 0)
                    tagsJson = mapper.writeValueAsString(idArray);
            }
            // Hand-built JSON with coordinates as quoted strings and the description escaped by
            // JSONObject.quote. An image with no tags and no location gives {"type": "image",
            // "tags": [], "description": "...", "latitude": "0.0", "longitude": "0.0"}.
            uploadRequest.addParameter("details",
                    "{" +
                        "\"type\": \"" + mediaType + "\", " +
                        "\"tags\": " + tagsJson + ", " +
                        "\"description\": " + JSONObject.quote(descriptionField.getText().toString()) + ", " +
                        "\"latitude\": \"" + latitude + "\", " +
                        "\"longitude\": \"" + longitude + "\"" +
                    "}");

            // Videos are re-encoded before upload; the request is completed and started only in
            // FFmpeg's onFinish, after the output file has been written.
            if (mediaType.equals("video"))
            {
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        showProgress("Compressing video...");
                    }
                });
                uploadRequest.addParameter("name", videoName);
                FFmpeg ffmpeg = FFmpeg.getInstance(this);
                Log.v("Critterly", mediaPath);
                try
                {
                    // FFmpeg keeps only the first 20 seconds, with mono audio at 16 kHz and 32
                    // kbit/s, 13 frames per second, a baseline profile and a 480-pixel height. The
                    // width is the aspect ratio times 480, rounded down to an even number: for
                    // 16:9, 480*1.777 is about 853.3, halved and truncated to 426, then doubled to
                    // 852. The output path swaps a trailing ".mp4" for "_resized.mp4" ("clip.mp4"
                    // becomes "clip_resized.mp4"), or appends it when there is none ("clip.mov"
                    // becomes "clip.mov_resized.mp4").
                    ffmpeg.execute(new String[] {
                            "-i", mediaPath,
                                    "-strict", "-2",
                                    "-ac", "1",
                                    "-to", "00:00:20.00",
                                    "-ar", "16000",
                                    "-r", "13",
                                    "-ab", "32000",
                                    "-profile:v", "baseline",
                                    "-preset", "ultrafast",
                                    "-vf", "scale=trunc(oh*a/2)*2:480",
                                    mediaPath.replaceFirst("(\\.mp4)?$", "_resized.mp4")},
                            new ExecuteBinaryResponseHandler()
                            {

                                @Override
                                public void onStart()
                                {

                                }

                                @Override
                                public void onProgress(String message)
                                {
                                    Log.v("Critterly", "progress " + message);

                                }

                                @Override
                                public void onFailure(String message)
                                {
                                    Log.v("Critterly", "failure " + message);

                                }


                                @Override
                                public void onSuccess(String message)
                                {
                                    Log.v("Critterly", "success " + message);

                                }

                                // Runs after both onSuccess and onFailure, so the upload is
                                // attempted in either case. The resized video goes up as "file",
                                // and the ".jpg" thumbnail written in onActivityResult goes up as
                                // "thumbnail".
                                @Override
                                public void onFinish()
                                {
                                    showProgress();
                                    try
                                    {
                                        uploadRequest.addFileToUpload(mediaPath.replaceFirst("(\\.mp4)?$", "_resized.mp4"), "file");
                                        uploadRequest.addFileToUpload(mediaPath.replaceFirst("(\\.mp4)?$", ".jpg"), "thumbnail");
                                        uploadRequest.setNotificationConfig(notificationConfig)
                                                .setMaxRetries(2)
                                                .startUpload();
                                    }
                                    catch (Exception e)
                                    {
                                        // hideProgress also sets uploadable back to true, so the
                                        // user can pick another video and submit again.
                                        hideProgress();
                                        showErrorDialog("This video is invalid.");
                                        e.printStackTrace();
                                    }
                                }
                            });
                }
                catch (FFmpegCommandAlreadyRunningException e)
                {
                    // Handle if FFmpeg is already running
                    e.printStackTrace();
                    // When another FFmpeg command is still running, this compression is not
                    // started and submit is re-enabled.
                    hideProgress();
                    showErrorDialog(e.getMessage());
                }
            }
            else
            {
                // Images skip compression and are uploaded from mediaPath directly, with the
                // picker's file name as "name".
                showProgress();
                uploadRequest.addFileToUpload(mediaPath, "file");
                uploadRequest.addParameter("name", fileName);
                uploadRequest.setNotificationConfig(notificationConfig)
                        .setMaxRetries(2)
                        .startUpload();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Any failure while building the request re-enables submit through hideProgress; the
            // error is only logged, not shown.
            hideProgress();
            Log.e("Critterly", e.getMessage(), e);
        }
    }

    /**
     * Resets the reused dialog to 0 before showing it, so a new attempt does not start at the
     * previous attempt's percentage.
     */
    void showProgress()
    {
        dismissProgressDialog();
        uploadProgressDialog.setProgress(0);
        uploadProgressDialog.show();
    }

    /**
     * Besides closing the dialog, this is the main place uploadable is set back to true, so every
     * error path that calls it allows another submit.
     */
    void hideProgress()
    {
        uploadable = true;
        if (uploadProgressDialog != null && uploadProgressDialog.isShowing())
        {
            uploadProgressDialog.setProgress(0);
            uploadProgressDialog.dismiss();
        }
    }

    /**
     * Hides progress first, then parses the server body into an UploadResponse. If parsing fails,
     * no dialog appears and the user stays on this screen.
     */
    void showSuccessDialog(byte[] response)
    {
        hideProgress();
        try
        {
            final UploadResponse uploadResponse = mapper.readValue(response, UploadResponse.class);

            AlertDialog.Builder builder;
            builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
            builder.setTitle("");
            // Not cancelable, so the user must choose. Continue opens the profile and closes this
            // screen; Share passes the created post, serialised to JSON, to the share screen.
            builder.setMessage("Post has been created successfully").setCancelable(false)
                    .setPositiveButton("Continue", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            Intent intent = new Intent(CreatePostActivity.this, ProfileActivity_.class);
                            startActivity(intent);
                            finish();
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("Share", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            Intent intent = new Intent(CreatePostActivity.this, ShareActivity_.class);
                            // The activity is finished only when serialising the post and starting
                            // the share screen succeed; on failure the dialog closes and this
                            // screen remains.
                            try
                            {
                                intent.putExtra("serializedPost", mapper.writeValueAsString(uploadResponse.getPost()));
                                startActivity(intent);
                                finish();
                            }
                            catch (Exception e)
                            {

                            }

                            dialog.dismiss();
                        }
                    });
            alertDialog = builder.create();
            alertDialog.show();
        }
        catch (Exception e)
        {

        }
    }

    @Click(R.id.media_container)
    void showPickerDialog()
    {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);

        // The inflater comes from initViews, so this click handler relies on the views having been
        // set up first.
        final View dialogView = inflater.inflate(R.layout.alert_custom, null);
        builder.setView(dialogView);
        builder.setCancelable(true);

        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);

        ListView listView = (ListView) dialogView.findViewById(R.id.list);

        // Each row starts the matching system picker under its own request code and closes the
        // popup. The choice comes back in onActivityResult.
        List<PopupItem> list = new ArrayList<>();
        list.add(new PopupItem("Image", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pickIntent = ImagePicker.createImagePickerIntent(CreatePostActivity.this);
                startActivityForResult(pickIntent, imageRequestCode);
                dialog.dismiss();
            }
        }));
        list.add(new PopupItem("Video", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pickIntent = ImagePicker.createVideoPickerIntent(CreatePostActivity.this);
                startActivityForResult(pickIntent, videoRequestCode);
                dialog.dismiss();
            }
        }));

        listView.setAdapter(new PopupAdapter(this, list));

        dialog.show();
    }

    @ViewById(R.id.tags)
    TagsCompletionView tagsView;

    @AfterViews
    void initViews()
    {
        // Temporary file names for the picker are generated only once. When onCreate has restored
        // loaded as true, the restored names are kept, so a result for a name handed out earlier
        // can still be found.
        if (!loaded)
        {
            ImagePicker.imageFileName = AppUtils.generateImageName();
            ImagePicker.videoFileName = AppUtils.generateVideoName();
            loaded = true;
        }

        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The mapper created here is used later to serialise tag ids and to parse and re-serialise
        // the upload response.
        mapper = new ObjectMapper();

        // Tag suggestions come from the application's API client through this adapter.
        TagAutocompleteAdapter tagsAdapter = new TagAutocompleteAdapter(this, android.R.layout.simple_list_item_1, application.api);
        tagsView.setAdapter(tagsAdapter);

        // Without fine location permission, the request is made and location lookup waits for
        // onRequestPermissionsResult; with it, lookup starts immediately.
        int permissionCheck = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED)
        {
            ActivityCompat.requestPermissions(this,
                    new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                    permissionRequestCode);
        }
        else
        {
            locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
            // The returned last known location is used at once. The listener replaces it with the
            // first update, then stops listening, so only one fresh fix is taken.
            location = LocationHelper.requestLastKnownLocation(new LocationListener() {
                public void onLocationChanged(Location location) {
                    CreatePostActivity.this.location = location;
                    try
                    {
                        // removeUpdates is guarded because it can throw SecurityException when
                        // location permission is missing.
                        locationManager.removeUpdates(this);
                    }
                    catch (SecurityException e)
                    {
                        e.printStackTrace();
                    }
                }

                public void onStatusChanged(String provider, int status, Bundle extras)
                {

                }

                public void onProviderEnabled(String provider)
                {

                }

                public void onProviderDisabled(String provider)
                {

                }
            }, locationManager);
        }

        // Built once here and reused for every upload attempt; onProgress fills its horizontal bar
        // with percentage values.
        uploadProgressDialog = new ProgressDialog(this, AlertDialog.THEME_HOLO_LIGHT);
        uploadProgressDialog.setIcon(R.drawable.ic_launcher);
        uploadProgressDialog.setTitle("Uploading...");
        uploadProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        uploadProgressDialog.setProgress(0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        switch (requestCode)
        {
            // Runs for this request code and starts the same one-shot location lookup as
            // initViews.
            case permissionRequestCode:
            {
                locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
                location = LocationHelper.requestLastKnownLocation(new LocationListener() {
                    public void onLocationChanged(Location location) {
                        CreatePostActivity.this.location = location;
                        try
                        {
                            locationManager.removeUpdates(this);
                        }
                        catch (SecurityException e)
                        {
                            e.printStackTrace();
                        }
                    }

                    public void onStatusChanged(String provider, int status, Bundle extras)
                    {

                    }

                    public void onProviderEnabled(String provider)
                    {

                    }

                    public void onProviderDisabled(String provider)
                    {

                    }
                }, locationManager);
            }
        }
    }

    /**
     * ImagePicker keeps the temporary names in static fields. Saving them alongside loaded lets
     * them be restored if the activity is rebuilt while a picker is open.
     */
    @Override
    public void onSaveInstanceState(Bundle state)
    {
        state.putBoolean("isLoaded", loaded);
        state.putString("temp_image_name", ImagePicker.imageFileName);
        state.putString("temp_video_name", ImagePicker.videoFileName);
        super.onSaveInstanceState(state);
    }

    /**
     * Restores loaded and the picker file names so that initViews does not generate new ones after
     * recreation.
     */
    @Override
    public void onCreate(Bundle state)
    {
        super.onCreate(state);
        if (state != null)
        {
            loaded = state.getBoolean("isLoaded", false);
            ImagePicker.imageFileName = state.getString("temp_image_name");
            ImagePicker.videoFileName = state.getString("temp_video_name");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Cancelled pickers change nothing, so an earlier choice of media stays in place.
        if (resultCode == RESULT_OK)
        {
            if (requestCode == imageRequestCode)
            {
                mediaType = "image";
                if (mediaType.equals("image"))
                {
                    Uri imageUri = ImagePicker.getImageResultUri(this, resultCode, data);
                    if (imageUri != null)
                    {
                        // The content Uri is turned into a filesystem path, because the upload
                        // request attaches files by path.
                        mediaPath = AppUtils.getRealPathFromUri(this, imageUri);
                        fileName = ImagePicker.imageFileName;
                        // Only the preview changes here; the bitmap is not uploaded, since
                        // uploadPost sends the file at mediaPath.
                        Bitmap bitmap = ImagePicker.getImageFromResult(this, resultCode, data);

                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) photoView.getLayoutParams();
                        params.setMargins(0, 0, 0, 0);
                        photoView.setLayoutParams(params);
                        photoView.setImageBitmap(bitmap);
                    }
                }
            }
            else if (requestCode == videoRequestCode)
            {
                mediaType = "video";
                if (mediaType.equals("video"))
                {
                    Uri videoUri = ImagePicker.getVideoResultUri(this, resultCode, data);
                    FileOutputStream out = null;

                    if (videoUri != null)
                    {
                        mediaPath = AppUtils.getRealPathFromUri(this, videoUri);
                        Bitmap bitmap = ImagePicker.getVideoThumbnailFromResult(this, resultCode, data);
                        // The thumbnail is written next to the video, at the same path with a
                        // trailing ".mp4" swapped for ".jpg" ("clip.mp4" becomes "clip.jpg").
                        // onFinish later uploads it from that path.
                        File img = new File(mediaPath.replaceFirst("(\\.mp4)?$", ".jpg"));
                        // Save the thumbnail next to the video so it can be uploaded with it
                        try
                        {
                            // Opened with append false, so picking the same video again overwrites
                            // the old thumbnail. JPEG quality 70 keeps the file small.
                            out = new FileOutputStream(mediaPath.replaceFirst("(\\.mp4)?$", ".jpg"), false);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        finally
                        {
                            if (out != null)
                            {
                                try
                                {
                                    out.close();
                                }
                                catch (IOException e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        }

                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) photoView.getLayoutParams();
                        params.setMargins(0, 0, 0, 0);
                        photoView.setLayoutParams(params);
                        photoView.setImageBitmap(bitmap);
                    }
                }
            }
            else if (requestCode == tagsRequestCode)
            {
                // The tag screen's "tags" extra replaces tagsJson; a missing extra resets it to
                // "[]".
                if (data.getExtras() != null && data.getExtras().getString("tags") != null)
                    tagsJson = data.getExtras().getString("tags");
                else
                    tagsJson = "[]";
            }
        }
    }

    /**
     * Percentage callback. The dialog is updated through runOnUiThread so the view is only touched
     * on the UI thread.
     */
    @Override
    public void onProgress(final int progress)
    {
        Log.v("critterly upload", "progress : " + progress);
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                uploadProgressDialog.setProgress(progress);
            }
        });

    }

    /**
     * Byte counts are only logged; the dialog is driven by the percentage overload.
     */
    @Override
    public void onProgress(long uploadedBytes, long totalBytes)
    {
        Log.v("critterly upload", "uploadedBytes : " + uploadedBytes + " totalBytes : " + totalBytes);
    }

    /**
     * An upload failure re-enables submit and shows the exception message to the user.
     */
    @Override
    public void onError(Exception exception)
    {
        hideProgress();
        showErrorDialog("Server returned ERROR " + exception.getMessage() + ".");
        Log.v("critterly upload", "on error : " + exception.getMessage());
    }

    /**
     * Any response code below 300 counts as success; otherwise the error body is parsed as JSON
     * and its "message" is shown.
     */
    @Override
    public void onCompleted(int serverResponseCode, byte[] serverResponseBody)
    {
        if (serverResponseCode < 300)
        {
            // After a successful post, the "_resized.mp4" file FFmpeg produced is removed from
            // storage. The picked original and its thumbnail are left in place.
            File file = new File(mediaPath.replaceFirst("(\\.mp4)?$", "_resized.mp4"));
            if (file.exists())
                file.delete();
            showSuccessDialog(serverResponseBody);
        }
        else
        {
            hideProgress();
            try
            {
                // If the body is not JSON or lacks "message", the JSONException branch shows the
                // bare status code instead, for example "Server returned ERROR 500.".
                JSONObject error = new JSONObject(new String(serverResponseBody));
                showErrorDialog(error.getString("message"));
            }
            catch (JSONException e)
            {
               showErrorDialog("Server returned ERROR " + serverResponseCode + ".");
               Log.v("critterly upload", "on error : " + e.getMessage());
            }
        }
        // Logs the status and body for every completed upload, whatever the outcome.
        Log.v("critterly upload", "on error : " + serverResponseCode + " server response: " + new String(serverResponseBody));
    }

    @Override
    public void onCancelled()
    {
        // A cancelled upload closes the dialog and allows another submit, without showing any
        // error.
        uploadProgressDialog.dismiss();
        uploadable = true;
        Log.v("critterly upload", "onCancelled");
    }
}
