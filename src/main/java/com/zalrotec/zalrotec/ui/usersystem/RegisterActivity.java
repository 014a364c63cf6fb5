/*
 * Android registration screen that collects name, username, email, password, a gender choice, an
 * optional photo and the device location, then sends them to the server's register endpoint.
 * attemptRegister validates the fields and builds a UserRegister, and submitRegistration
 * serializes it to JSON with Jackson. The JSON goes out as a multipart upload with the photo when
 * one was picked, or as a JsonUploadRequest otherwise. Upload progress and results come back
 * through uploadReceiver, which is registered only between onResume and onPause and is handed a
 * fresh uploadId on each attempt. initViews creates uploadProgressDialog, so it must run before
 * attemptRegister or any upload callback uses it.
 */
package com.zalrotec.zalrotec.ui.usersystem;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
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
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.client.PetsApiClient;
import com.zalrotec.zalrotec.client.entities.UserRegister;
import com.zalrotec.zalrotec.client.upload.SingleUploadBroadcastReceiver;
import com.zalrotec.zalrotec.client.upload.JsonUploadRequest;
import com.zalrotec.zalrotec.ui.CustomActivity;
import com.zalrotec.zalrotec.utils.EmailValidator;
import com.zalrotec.zalrotec.utils.ImagePicker;
import com.zalrotec.zalrotec.utils.LocationHelper;
import com.zalrotec.zalrotec.utils.AppUtils;

import java.util.UUID;

import net.gotev.uploadservice.HttpUploadRequest;
import net.gotev.uploadservice.MultipartUploadRequest;
import net.gotev.uploadservice.UploadNotificationConfig;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends CustomActivity implements SingleUploadBroadcastReceiver.UploadListener {

    /**
     * Flipped by togglePasswordVisibility; false means the field starts masked.
     */
    boolean passwordVisible = false;
    @Bind(R.id.register_btn)
    Button registerButton;
    /**
     * Used as a case label in onRequestPermissionsResult, so it has to stay a final int with a
     * constant value.
     */
    private final int locationPermissionRequestCode = 124423;
    @Bind(R.id.buttonContainer)
    LinearLayout formLayout;
    @Bind(R.id.maleIcon)
    ImageView maleIcon;
    @Bind(R.id.femaleIcon)
    ImageView femaleIcon;
    @Bind(R.id.otherIcon)
    ImageView otherIcon;
    @Bind(R.id.cameraIcon)
    ImageView backButton;
    @Bind(R.id.firstNameInput)
    EditText firstNameInput;
    @Bind(R.id.lastNameInput)
    EditText lastNameInput;
    @Bind(R.id.usernameInput)
    EditText usernameInput;
    @Bind(R.id.photoPreview)
    ImageView photoPreview;
    @Bind(R.id.emailInput)
    EditText emailInput;
    @Bind(R.id.passwordInput)
    EditText passwordInput;
    @Bind(R.id.showPasswordCheckBox)
    CheckBox showPasswordCheckBox;
    Location location;
    /**
     * Sent as is in UserRegister: "male", "female", or the empty string for the other choice,
     * which is also the value before any choice is made.
     */
    private String gender = "";
    private LocationManager locationManager;
    private LocationListener locationListener;
    private int photoPickerRequestCode = 123124;
    private ProgressDialog uploadProgressDialog;
    private final SingleUploadBroadcastReceiver uploadReceiver = new SingleUploadBroadcastReceiver();
    private String uploadId;
    /**
     * Together with photoPath, an empty value means no photo was picked, which sends registration
     * down the JSON-only path in submitRegistration.
     */
    private String fileName = "";
    private String photoPath = "";

    /**
     * Both input types keep suggestions off; only the masked state adds
     * TYPE_TEXT_VARIATION_PASSWORD, so dropping it shows the characters.
     */
    void togglePasswordVisibility() {
        passwordVisible = !passwordVisible;

        if (passwordVisible)
            passwordInput.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_CLASS_TEXT);
        else
            passwordInput.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    void close() {
        finish();
    }

    void selectMale() {
        // The first argument is the icon being selected and the other two are the ones being
        // cleared, judging by how the three select methods reorder them.
        setCircleSelection(maleIcon, femaleIcon, otherIcon);
        gender = "male";
    }

    void selectFemale() {
        setCircleSelection(femaleIcon, maleIcon, otherIcon);
        gender = "female";
    }

    void selectOther() {
        setCircleSelection(otherIcon, femaleIcon, maleIcon);
        gender = "";
    }

    void onAvatarClick() {
        openImagePicker();
    }

    @OnClick(R.id.photoPreview)
    void onPhotoClick() {
        openImagePicker();
    }

    private void openImagePicker() {
        // The name is kept in the static ImagePicker.imageFileName so that onActivityResult can
        // read back the same name after the picker returns.
        ImagePicker.imageFileName = AppUtils.generateImageName();
        Intent intent = ImagePicker.createImagePickerIntent(this);
        startActivityForResult(intent, photoPickerRequestCode);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and results for other request codes are ignored, which leaves any
        // earlier photo in place.
        if (resultCode == RESULT_OK &&
                requestCode == photoPickerRequestCode) {
            Uri uri = ImagePicker.getImageResultUri(this, resultCode, data);
            if (uri != null) {
                // photoPath is the file path the multipart request later reads; fileName is sent
                // alongside it as a separate parameter.
                photoPath = AppUtils.getRealPathFromUri(this, uri);
                fileName = ImagePicker.imageFileName;
                Bitmap bitmap = ImagePicker.getImageFromResult(this, resultCode, data);
                photoPreview.setImageBitmap(bitmap);
            }
        }
    }

    @OnClick(R.id.register_btn)
    void attemptRegister() {

        //validation
        if (firstNameInput.getText().toString().length() == 0) {
            showErrorDialog("First name is required.");
            firstNameInput.requestFocus();
        } else if (lastNameInput.getText().toString().length() == 0) {
            showErrorDialog("Last name is required.");
            lastNameInput.requestFocus();
        } else if (usernameInput.getText().toString().length() == 0) {
            showErrorDialog("Username is required.");
            usernameInput.requestFocus();
        } else if (emailInput.getText().toString().length() == 0) {
            emailInput.requestFocus();
            showErrorDialog("Email is required.");
        } else if (!new EmailValidator().isValid(emailInput.getText().toString())) {
            showErrorDialog("Invalid email.");
        } else if (passwordInput.getText().toString().length() == 0) {
            passwordInput.requestFocus();
            showErrorDialog("Password is required.");
        } else {

            // Without a fix, a bare Location is used, whose latitude and longitude both default to
            // 0.0, so the server receives 0.0, 0.0.
            if (location == null)
                location = new Location("accuracy");

            final UserRegister userData = new UserRegister(
                    firstNameInput.getText().toString(),
                    lastNameInput.getText().toString(),
                    usernameInput.getText().toString(),
                    emailInput.getText().toString(),
                    passwordInput.getText().toString(),
                    location.getLatitude(),
                    location.getLongitude(),
                    gender);


            // Reset to 0 because the same dialog is reused from any earlier failed attempt.
            uploadProgressDialog.setProgress(0);
            uploadProgressDialog.show();
            submitRegistration(userData);
        }

    }

    void submitRegistration(UserRegister user) {
        try {
            // Each attempt gets a new id, which is set on the receiver before startUpload so the
            // receiver already holds this attempt's id when the first event arrives.
            uploadId = UUID.randomUUID().toString();
            uploadReceiver.setListener(this);
            uploadReceiver.setUploadId(uploadId);

            ObjectMapper mapper = new ObjectMapper();
            // A null or empty path means no photo, so the plain JSON request is used instead of
            // multipart.
            if (photoPath != null && photoPath.length() > 0) {
                MultipartUploadRequest request =
                        new MultipartUploadRequest(this, uploadId, PetsApiClient.serviceRoot() + "/api/user/register");

                //adding an image file to the request
                request.addFileToUpload(photoPath, "file");

                //adding service info to the request
                request.addParameter("fileName", fileName);

                uploadRegistrationRequest(request, mapper, user);
            } else {
                // The URL and the "user" JSON parameter are the same as in the multipart branch;
                // only the file part and the "fileName" parameter are missing.
                uploadRegistrationRequest(new JsonUploadRequest(this, uploadId, PetsApiClient.serviceRoot() + "/api/user/register"), mapper, user);
            }
        } catch (Exception exc) {
            // Failures while building the request close the progress dialog so the form stays
            // usable for another try.
            Log.e("AnimalClub", exc.getMessage(), exc);
            uploadProgressDialog.dismiss();
            showErrorDialog("Server returned ERROR " + exc.getMessage() + ".");
        }

    }

    /**
     * Shared by both request kinds: it attaches the notification settings and the serialized user,
     * then starts the upload.
     */
    private void uploadRegistrationRequest(HttpUploadRequest request, ObjectMapper mapper, UserRegister user) {
        try {

            UploadNotificationConfig config = new UploadNotificationConfig();
            config.setCompletedMessage("Registration was completed");
            config.setAutoClearOnSuccess(true);
            config.setClearOnAction(true);
            config.setErrorMessage("Registration was unsuccessful");
            config.setTitle("AnimalClub");

            //adding parameters to the request
            request.addParameter("user", mapper.writeValueAsString(user));


            // A failed upload is retried up to two more times before onError is reached.
            request.setNotificationConfig(config)
                    .setMaxRetries(2)
                    .startUpload();
        } catch (Exception exc) {
            Log.e("AnimalClub", exc.getMessage(), exc);
            uploadProgressDialog.dismiss();
            showErrorDialog("Server returned ERROR " + exc.getMessage() + ".");
        }
    }

    /**
     * Clears any progress or earlier alert first so only this dialog is shown; it can't be
     * cancelled, and its button closes the screen.
     */
    protected void showRegisteredDialog() {
        dismissProgressDialog();
        dismissAlertDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle("");
        builder.setMessage("User has been registered, check your email for verification link.")
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int id) {
                        dialog.dismiss();
                        finish();
                    }
                });

        alertDialog = builder.create();
        alertDialog.show();
    }

    void initViews() {

        uploadProgressDialog = new ProgressDialog(this, AlertDialog.THEME_HOLO_LIGHT);
        uploadProgressDialog.setIcon(R.drawable.ic_launcher);
        uploadProgressDialog.setTitle("Registering...");
        // Horizontal style shows the percentage that onProgress(int) feeds in.
        uploadProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        uploadProgressDialog.setProgress(0);


        // Without permission, location setup waits for onRequestPermissionsResult; with it, setup
        // starts here.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, locationPermissionRequestCode);

        } else {
            locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            // The listener keeps its first fix and removes itself, so at most one update is taken;
            // onDestroy removes it if none came. The returned location may be null; attemptRegister
            // covers that.
            location = LocationHelper.requestLastKnownLocation(locationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location newLocation) {
                    location = newLocation;
                    try {
                        locationManager.removeUpdates(this);
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onStatusChanged(String s, int i, Bundle bundle) {

                }

                @Override
                public void onProviderEnabled(String s) {

                }

                @Override
                public void onProviderDisabled(String s) {

                }
            }, locationManager);
        }

        // Simulates a tap on otherIcon before the user touches anything; gender already starts as
        // the empty string, the same value selectOther sets.
        otherIcon.performClick();


        // The button is hidden until formLayout has been laid out, so it never shows with a width
        // taken before measuring.
        registerButton.setVisibility(View.GONE);
        formLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {

                        // Matches the button's width to the measured form width; the listener then
                        // removes itself so this runs only once.
                        registerButton.getLayoutParams().width = formLayout.getWidth();
                        registerButton.setVisibility(View.VISIBLE);
                        // layout is done, clean up:
                        if (formLayout.getViewTreeObserver().isAlive()) {
                            formLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    }
                });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case locationPermissionRequestCode: {
                // Builds the same one-fix listener as in initViews, so locationListener and
                // locationManager are set together either way.
                locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
                location = LocationHelper.requestLastKnownLocation(locationListener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location newLocation) {
                        location = newLocation;
                        try {
                            locationManager.removeUpdates(this);
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onStatusChanged(String s, int i, Bundle bundle) {

                    }

                    @Override
                    public void onProviderEnabled(String s) {

                    }

                    @Override
                    public void onProviderDisabled(String s) {

                    }
                }, locationManager);
                break;
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Location updates still waiting for a first fix end with the screen.
        if (locationListener != null) {
            try {
                locationManager.removeUpdates(locationListener);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Upload events reach this activity only while it is in the foreground, between this call
        // and the unregister in onPause.
        uploadReceiver.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        uploadReceiver.unregister(this);
    }

    @Override
    public void onProgress(int progress) {
        Log.v("pets upload", "progress : " + progress);
        // The value is applied directly as the dialog's progress, which runs on its default scale
        // of 0 to 100.
        uploadProgressDialog.setProgress(progress);
    }

    @Override
    public void onProgress(long uploadedBytes, long totalBytes) {

        Log.v("pets upload", "uploadedBytes : " + uploadedBytes + " totalBytes : " + totalBytes);

    }

    @Override
    public void onError(Exception exception) {
        // The dialog is dismissed after all retries are used up, and the form stays open for
        // another attempt.
        uploadProgressDialog.dismiss();
        showErrorDialog("Server returned ERROR " + exception.getMessage() + ".");
        Log.v("pets upload", "on error : " + exception.getMessage());
    }

    @Override
    public void onCompleted(int serverResponseCode, byte[] serverResponseBody) {
        uploadProgressDialog.dismiss();

        // Any code below 300 counts as success. Otherwise the body is read as JSON, and its
        // "message" field is shown; a body that is not JSON or has none shows the code.
        if (serverResponseCode < 300) {
            showRegisteredDialog();
        } else {
            try {
                JSONObject errorObj = new JSONObject(new String(serverResponseBody));
                showErrorDialog(errorObj.getString("message"));
            } catch (JSONException e) {
                Log.v("pets upload", "on error : " + e.getMessage());
                showErrorDialog("Server returned ERROR " + serverResponseCode + ".");
            }
        }
        // Runs for every completed upload, success included, logging the status code and the raw
        // response body.
        Log.v("pets upload", "on error : " + serverResponseCode + " server response: " + new String(serverResponseBody));
    }

    @Override
    public void onCancelled() {
        // Cancellation only closes the dialog; no message is shown and the form stays as it was.
        uploadProgressDialog.dismiss();
        Log.v("pets upload", "onCancelled");
    }
}
