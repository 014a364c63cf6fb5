/*
 * Shows and edits the profile of the user whose id comes from the "uid" cookie: names, email,
 * website, description, gender, avatar and an optional password change. setupScreen builds the
 * progress dialog and fetches the profile, and showProfile copies it into the fields.
 * validateAndSubmit checks the input and then calls startProfileUpload, which builds a multipart
 * or JSON request and hands it to uploadProfileRequest to fill and start. The upload runs in the
 * background and reports back through the UploadListener callbacks. Those callbacks arrive only
 * while uploadReceiver is registered between onResume and onPause.
 */
package com.zalrotec.zalrotec.ui.usersystem;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.client.PetsApiClient;
import com.zalrotec.zalrotec.client.entities.ChangePasswordRequest;
import com.zalrotec.zalrotec.client.entities.UserProfile;
import com.zalrotec.zalrotec.client.entities.UserProfileRequest;
import com.zalrotec.zalrotec.client.upload.SingleUploadBroadcastReceiver;
import com.zalrotec.zalrotec.client.upload.JsonUploadRequest;
import com.zalrotec.zalrotec.ui.CustomActivity;
import com.zalrotec.zalrotec.utils.EmailValidator;
import com.zalrotec.zalrotec.utils.LogoutHandler;
import com.zalrotec.zalrotec.utils.ImagePicker;
import com.zalrotec.zalrotec.utils.AppUtils;
import com.squareup.picasso.Picasso;

import java.util.UUID;

import net.gotev.uploadservice.HttpUploadRequest;
import net.gotev.uploadservice.MultipartUploadRequest;
import net.gotev.uploadservice.UploadNotificationConfig;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.web.client.HttpStatusCodeException;

/**
 * Implements the receiver's listener interface so that startProfileUpload can register this screen
 * to get progress and results for the upload it starts.
 */
public class EditProfileActivity extends CustomActivity implements SingleUploadBroadcastReceiver.UploadListener {
    EditText firstNameEdit;
    EditText lastNameEdit;
    EditText emailEdit;
    EditText oldPasswordEdit;
    EditText newPasswordEdit;
    EditText confirmPasswordEdit;
    EditText websiteEdit;
    EditText descriptionEdit;
    ImageView avatarImage;
    ImageView maleIcon;
    ImageView femaleIcon;
    ImageView noGenderIcon;
    /**
     * Holds "male", "female" or "" for none; it is changed only by the three select methods and is
     * sent as is in the profile JSON.
     */
    private String gender = "";
    /**
     * onActivityResult compares the returned request code with this value to recognise the image
     * picker's result.
     */
    private int imagePickRequestCode = 123124;
    private String fileName = "";
    /**
     * An empty path means no new image was picked; startProfileUpload sends only the profile data
     * in that case.
     */
    private String photoPath = "";
    /**
     * A fresh UUID for each submission, given to both the upload request and uploadReceiver so
     * that the two refer to the same upload.
     */
    private String uploadId;
    private final SingleUploadBroadcastReceiver uploadReceiver = new SingleUploadBroadcastReceiver();
    private ProgressDialog uploadProgressDialog;
    /**
     * Parsed from the cookie in setupScreen and used as the id for fetching the profile.
     */
    private int userIdNumber;
    private String userId;

    void selectMale() {
        // The first icon passed is shown as selected and the other two as not selected; the same
        // pattern is used by the other two select methods.
        setCircleSelection(maleIcon, femaleIcon, noGenderIcon);
        gender = "male";
    }

    void selectFemale() {
        setCircleSelection(femaleIcon, maleIcon, noGenderIcon);
        gender = "female";
    }

    void selectNoGender() {
        setCircleSelection(noGenderIcon, femaleIcon, maleIcon);
        // An empty string is the value sent when no gender is chosen.
        gender = "";
    }

    void onPhotoButtonClick() {
        launchImagePicker();
    }

    void onPhotoPickerClick() {
        launchImagePicker();
    }

    private void launchImagePicker() {
        // The generated name is stored in ImagePicker's static field before the picker starts,
        // because onActivityResult reads it back from there as the upload's fileName.
        ImagePicker.imageFileName = AppUtils.generateImageName();
        startActivityForResult(ImagePicker.createImagePickerIntent(this), imagePickRequestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with any other result code or request code are ignored, so an earlier photoPath
        // and fileName stay as they are.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == imagePickRequestCode) {
                Uri imageUri = ImagePicker.getImageResultUri(EditProfileActivity.this, resultCode, data);

                // With a null Uri nothing changes, and a later submit sends only the profile data
                // unless an earlier pick set a path.
                if (imageUri != null) {
                    photoPath = AppUtils.getRealPathFromUri(this, imageUri);
                    fileName = ImagePicker.imageFileName;
                    // The bitmap is only a preview; the upload reads the file at photoPath.
                    Bitmap imageBitmap = ImagePicker.getImageFromResult(this, resultCode, data);
                    avatarImage.setImageBitmap(imageBitmap);
                }
            }
        }

    }

    void exitScreen() {
        finish();
    }

    void setupScreen() {
        // If the cookie is missing, nothing is loaded and the fields stay blank. A non-numeric
        // value makes Integer.parseInt throw NumberFormatException, which nothing here catches.
        userId = application.api.getCookie("uid");

        // Built once here and reused for every submission, so setupScreen must run before
        // validateAndSubmit or any upload callback touches the dialog.
        uploadProgressDialog = new ProgressDialog(EditProfileActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
        uploadProgressDialog.setIcon(R.drawable.ic_launcher);
        uploadProgressDialog.setTitle("Uploading...");
        uploadProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        uploadProgressDialog.setProgress(0);

        if (userId != null) {
            userIdNumber = Integer.parseInt(userId);
            //show loading
            showLoading();
            //get profile
            loadProfile();
        }
    }

    public void loadProfile() {
        try {
            // The profile is fetched with a direct call that returns its result, and the result
            // goes straight to showProfile, which dismisses the loading indicator.
            showProfile(application.api.getUserProfile(userIdNumber));
        } catch (final HttpStatusCodeException e) {
            hideLoading();
            // HTTP error statuses hide the loading indicator and pass the status code to
            // LogoutHandler; any other exception is only logged.
            LogoutHandler.handleUnauthorized(e.getStatusCode().value(), EditProfileActivity.this, session);
        } catch (final Exception e) {
            logError(e);
            e.printStackTrace();
        }
    }

    public void startProfileUpload() {
        try {
            uploadId = UUID.randomUUID().toString();

            //Setting upload service's listener
            uploadReceiver.setListener(this);
            uploadReceiver.setUploadId(uploadId);

            final ObjectMapper mapper = new ObjectMapper();

            // If a new image was picked, it is sent as the multipart part "file" together with a
            // "fileName" parameter. Otherwise a JSON request is sent; both requests go to the same
            // /api/profile endpoint.
            if (photoPath != null && photoPath.length() > 0) {
                // only upload image if it is changed
                MultipartUploadRequest request = new MultipartUploadRequest(this, uploadId, PetsApiClient.serviceRoot() + "/api/profile");
                request.addFileToUpload(photoPath, "file");
                request.addParameter("fileName", fileName);
                uploadProfileRequest(request, mapper);
            } else {
                // upload only profile data
                JsonUploadRequest request = new JsonUploadRequest(this, uploadId, PetsApiClient.serviceRoot() + "/api/profile");
                uploadProfileRequest(request, mapper);
            }

        } catch (Exception exc) {
            Log.e("AnimalHub", exc.getMessage(), exc);
            // Errors while building the request close the dialog opened by validateAndSubmit and
            // show the exception message.
            uploadProgressDialog.dismiss();
            showErrorDialog("Server returned ERROR " + exc.getMessage() + ".");
        }
    }

    /**
     * Adds the profile JSON, the optional password JSON and the session token and uid headers,
     * then starts the upload with up to two retries. The outcome comes later through onCompleted
     * or onError, not from this method.
     */
    private void uploadProfileRequest(HttpUploadRequest request, ObjectMapper mapper) {
        try {
            UploadNotificationConfig config = new UploadNotificationConfig()
                    .setCompletedMessage("Profile was updated")
                    .setAutoClearOnSuccess(true)
                    .setClearOnAction(true)
                    .setErrorMessage("Profile was not updated")
                    .setTitle("AnimalHub");

            String firstName = firstNameEdit.getText().toString();
            String lastName = lastNameEdit.getText().toString();
            String email = emailEdit.getText().toString();
            String description = descriptionEdit.getText().toString();
            String oldPassword = oldPasswordEdit.getText().toString();
            String newPassword = newPasswordEdit.getText().toString();
            String website = websiteEdit.getText().toString();

            // For example, when no gender is selected the profile JSON carries gender "". The
            // confirm-password field is not sent; validateInputs already checked that it matches.
            UserProfileRequest u = new UserProfileRequest(firstName, lastName, email, description, website, gender);
            ChangePasswordRequest p = new ChangePasswordRequest(oldPassword, newPassword);
            request.addParameter("profile", mapper.writeValueAsString(u));
            // the password change is only sent when both passwords were entered
            if (oldPassword.length() != 0 && newPassword.length() != 0) {
                request.addParameter("user", mapper.writeValueAsString(p));
            }
            request.addHeader("token", session.token().get());
            request.addHeader("uid", Integer.toString(session.uid().get()));

            request
                    .setNotificationConfig(config)
                    .setMaxRetries(2)
                    .startUpload();

        } catch (final Exception ex) {
            // A failure here has the same effect as one in startProfileUpload: the dialog closes
            // and an error dialog shows the message.
            uploadProgressDialog.dismiss();
            showErrorDialog("Server returned ERROR " + ex.getMessage() + ".");
        }
    }

    void showProfile(UserProfile result) {
        dismissProgressDialog();

        firstNameEdit.setText(result.getFirstname());
        lastNameEdit.setText(result.getLastname());
        emailEdit.setText(result.getEmail());
        // Description and website are set only when the server returns a non-empty value, so a
        // blank value leaves the field's current text.
        if (result.getDescription() != null && result.getDescription().length() > 0) {
            descriptionEdit.setText(result.getDescription());
        }
        if (result.getWebsite() != null && result.getWebsite().length() > 0) {
            websiteEdit.setText(result.getWebsite());
        }

        // Only the exact strings "female" and "male" select those icons. Null or any other value
        // goes to selectNoGender, which stores "".
        gender = result.getGender();
        if (gender != null && gender.equals("female")) {
            selectFemale();
        } else if (gender != null && gender.equals("male")) {
            selectMale();
        } else {
            selectNoGender();
        }
        // A non-empty avatar URL is loaded with Picasso; otherwise the placeholder drawable is
        // shown.
        if (result.getAvatar_url() != null && result.getAvatar_url().length() > 0) {
            Picasso.with(EditProfileActivity.this)
                    .load(result.getAvatar_url())
                    .into(avatarImage);
        } else {
            Picasso.with(EditProfileActivity.this)
                    .load(R.drawable.screen_register_uploadphoto_iv)
                    .into(avatarImage);
        }
    }

    void validateAndSubmit() {
        // Checks run in order: required fields, passwords and website in validateInputs, then the
        // email format. Only when all pass is the dialog reset to 0 and the upload started.
        if (validateInputs()) {
            String email = emailEdit.getText().toString();
            EmailValidator validator = new EmailValidator();
            if (!validator.isValid(email)) {
                showErrorDialog("Invalid email.");
            } else {
                uploadProgressDialog.setProgress(0);//initially progress is 0
                uploadProgressDialog.show();//show progressBar

                startProfileUpload();
            }
        }
    }

    boolean validateInputs() {
        // Stops at the first failing check and shows its message. For example, a new password
        // "abc" with an empty old password gives "Old password is required." The confirm field is
        // compared only when a new password is entered.
        boolean valid = false;
        if (firstNameEdit.getText().toString().length() == 0 || lastNameEdit.getText().toString().length() == 0 ||
                emailEdit.getText().toString().length() == 0) {
            showErrorDialog("Missing required fields.");
            return valid;
        }
        if (newPasswordEdit.getText().toString().length() != 0) {
            if (oldPasswordEdit.getText().toString().length() == 0) {
                showErrorDialog("Old password is required.");
                return valid;
            } else if (!confirmPasswordEdit.getText().toString().equals(newPasswordEdit.getText().toString())) {
                showErrorDialog("Passwords doesn't match required.");
                return valid;
            }
        }
        if (websiteEdit.getText().toString().length() > 0) {
            // An empty website is allowed; a non-empty one must match Patterns.WEB_URL as a whole.
            if (!android.util.Patterns.WEB_URL.matcher(websiteEdit.getText().toString()).matches()) {
                showErrorDialog("Invalid website.");
                return valid;
            }
        }
        valid = true;
        return valid;
    }

    void showUpdateSuccess() {
        dismissProgressDialog();
        Toast.makeText(EditProfileActivity.this, "Profile has been updated successfully", Toast.LENGTH_SHORT).show();
        // Closes the screen after a successful save.
        finish();
    }

    /**
     * Starts listening the upload service updates.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Because the receiver is unregistered in onPause, upload events that arrive while the
        // screen is paused do not reach these callbacks.
        uploadReceiver.register(this);
    }

    /**
     * Stops listening the upload service updates.
     */
    @Override
    public void onPause() {
        super.onPause();
        uploadReceiver.unregister(this);
    }


    @Override
    public void onProgress(int progress) {
        Log.v("pets upload", "progress : " + progress);
        // The value is passed to the dialog unchanged.
        uploadProgressDialog.setProgress(progress);
    }

    @Override
    public void onProgress(long uploadedBytes, long totalBytes) {
        // Byte counts are only logged; the dialog uses the int overload instead.
        Log.v("pets upload", "uploadedBytes : " + uploadedBytes + " totalBytes : " + totalBytes);
    }

    @Override
    public void onError(java.lang.Exception e) {
        uploadProgressDialog.dismiss();
        showErrorDialog("Server returned ERROR " + e.getMessage() + ".");
        Log.v("pets upload", "on error : " + e.getMessage());
    }

    @Override
    public void onCompleted(int serverResponseCode, byte[] serverResponseBody) {
        uploadProgressDialog.dismiss();
        // Any code below 300 counts as success. For other codes the body is expected to be JSON
        // with a "message" field; without one the code is shown.
        if (serverResponseCode < 300) {
            showUpdateSuccess();
        } else {
            try {
                JSONObject obj = new JSONObject(new String(serverResponseBody));
                showErrorDialog(obj.getString("message"));
            } catch (JSONException e) {
                Log.v("pets upload", "on error : " + e.getMessage());
                showErrorDialog("Server returned ERROR " + serverResponseCode + ".");
            }
        }
        // The body is logged for every response code, successes included.
        Log.v("pets upload", "on error : " + serverResponseCode + " server response: " + new String(serverResponseBody));
    }

    @Override
    public void onCancelled() {
        // A cancelled upload only closes the dialog; no message is shown to the user.
        uploadProgressDialog.dismiss();
        Log.v("pets upload", "onCancelled");
    }
}
