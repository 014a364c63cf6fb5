/*
 * Builds chooser intents that let the user take a photo or video with a camera app or pick one
 * from a gallery. It then turns the activity result into a Uri, a video thumbnail, or a downscaled
 * and rotated bitmap. The static imageFileName and videoFileName must be set before an intent is
 * built and must stay unchanged until the result arrives. The capture intent writes to a file in
 * the public DCIM directory named by them. The result methods tell a camera result from a gallery
 * pick by comparing the returned data with that same file's Uri. Photos read through
 * getImageFromResult are overwritten in place with the resized, rotated JPEG.
 */
package com.zalrotec.zalrotec.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;

import com.zalrotec.zalrotec.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImagePicker {
   private static final String TAG = "ImagePicker";
   public static String imageFileName;
   public static String videoFileName;
   public static int compressQuality = 100;
    
    /**
     * Returns null when no installed app handles either the capture or the pick intent. Otherwise
     * every camera app and every gallery app gets its own explicit intent. The last one found
     * becomes the chooser's main target and the rest are offered as extra initial choices. With
     * two camera apps and one gallery app, the gallery intent is the main target and both camera
     * intents are extras.
     */
    public static Intent createImagePickerIntent(Context context) {
        Intent chooserIntent = null;
        List<Intent> cameraIntents = new ArrayList<Intent>();
        Intent galleryIntent = new Intent( 
                        Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Determine Uri of camera image to  save.
        captureIntent.putExtra("return-data", true);
        // The camera app writes the full image to this preset file, which the result methods later
        // read back.
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getImageFile()));
        captureIntent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        cameraIntents = addPackageIntents(context, cameraIntents, captureIntent);
        cameraIntents = addPackageIntents(context, cameraIntents, galleryIntent);

        // If there are any app that support camera and gallery intents, show a chooser.
        if (cameraIntents.size() > 0) {
            Intent lastCameraIntent = cameraIntents.remove(cameraIntents.size()-1);
            chooserIntent = Intent.createChooser(lastCameraIntent, context.getString(R.string.pick_image_intent_text));
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[] { }));
        }

        return chooserIntent;
    }
    
    /**
     * Same chooser layout as the image picker; the capture intent asks for low quality (0), a
     * limit of 20 seconds and the preset video file as output.
     */
    public static Intent createVideoPickerIntent(Context context) {
        Intent chooserIntent = null;
        List<Intent> cameraIntents = new ArrayList<Intent>();
        Intent galleryIntent = new Intent( 
                        Intent.ACTION_PICK, android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        Intent captureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);

        // Determine Uri of camera video to  save.
        captureIntent.putExtra("return-data", true);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getVideoFile()));
        captureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        captureIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 20);
        captureIntent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        cameraIntents = addPackageIntents(context, cameraIntents, captureIntent);
        cameraIntents = addPackageIntents(context, cameraIntents, galleryIntent);

        // If there are any app that support camera and gallery intents, show a chooser.
        if (cameraIntents.size() > 0) {
            Intent lastCameraIntent = cameraIntents.remove(cameraIntents.size() - 1);
            chooserIntent = Intent.createChooser(lastCameraIntent, context.getString(R.string.pick_image_intent_text));
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[] { }));
        }

        return chooserIntent;
    }

    /**
     * Adds to intentList one copy of intent per resolving activity, bound to that activity's
     * package, and returns the same list. A package with two matching activities yields two
     * identical copies.
     */
    private static List<Intent> addPackageIntents(Context context, List<Intent> intentList, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resInfo = packageManager.queryIntentActivities(intent, 0);
        for (ResolveInfo resolveInfo : resInfo) {
            String packageName = resolveInfo.activityInfo.packageName;
            Intent intentClone = new Intent(intent);
            intentClone.setPackage(packageName);
            intentList.add(intentClone);
            Log.d(TAG, "Intent: " + intent.getAction() + " package: " + packageName);
        }
        return intentList;
    }

    /**
     * Process the returned Uri.
     * Extract from the activity result called after a pick image intent, also handling a returned camera image.
     *
     * @param context The context.
     * @param resultCode Result code argument of the activity result function.
     * @param imageReturnedIntent Data argument of the activity result function.
     * @return The uri of the picked or captured image, or null if the result is not OK
     */
    public static Uri getImageResultUri(Context context, int resultCode, Intent imageReturnedIntent) {
        // A result counts as a camera capture unless the intent carries data that differs from the
        // preset file's Uri, so a null intent or null data yields the file Uri.
        boolean isCamera = true;
        File imageFile = getImageFile();
        if (resultCode == Activity.RESULT_OK) {
            if (imageReturnedIntent != null && imageReturnedIntent.getData() != null && !imageReturnedIntent.getData().equals(Uri.fromFile(imageFile))) {
                isCamera = false;
            }
            return isCamera ? Uri.fromFile(imageFile) : imageReturnedIntent.getData();
        }
        return null;
    }
    
    /**
     * Same decision as getImageResultUri, made against the preset video file.
     */
    public static Uri getVideoResultUri(Context context, int resultCode, Intent imageReturnedIntent) {
        boolean isCamera = true;
        File videoFile = getVideoFile();
        if (resultCode == Activity.RESULT_OK) {
            if (imageReturnedIntent != null && imageReturnedIntent.getData() != null && !imageReturnedIntent.getData().equals(Uri.fromFile(videoFile))) {
                isCamera = false;
            }
            return isCamera ? Uri.fromFile(videoFile) : imageReturnedIntent.getData();
        }
        return null;
    }
    
    /**
     * Resolves the chosen video to a file path and returns a MINI_KIND thumbnail from it. The
     * result is null when the result code is not RESULT_OK; otherwise it is whatever
     * ThumbnailUtils gives for that path.
     */
    public static  Bitmap getVideoThumbnailFromResult(Context context, int resultCode, Intent imageReturnedIntent) {
        boolean isCamera = true;
        Bitmap thumbnail = null;
        Uri selectedVideo;
        File videoFile = getVideoFile();
        Log.d(TAG, "getVideoThumbnailFromResult, resultCode: " + resultCode);
        
        if (resultCode == Activity.RESULT_OK) {
            if (imageReturnedIntent != null && imageReturnedIntent.getData() != null && !imageReturnedIntent.getData().equals(Uri.fromFile(videoFile))) {
                isCamera = false;
            }
            selectedVideo  = isCamera ? Uri.fromFile(videoFile) : imageReturnedIntent.getData();
            Log.d(TAG, "selectedVideo: " + selectedVideo);
           
            thumbnail = ThumbnailUtils.createVideoThumbnail(AppUtils.getRealPathFromUri(context, selectedVideo),
                    MediaStore.Video.Thumbnails.MINI_KIND);
        }
       
        return thumbnail;
    }
    
    public static  Bitmap getImageFromResult(Context context, int resultCode, Intent imageReturnedIntent) {
        boolean isCamera = true;
        Bitmap bitmap = null;
        Uri selectedImage;
        File imageFile = getImageFile();
        Log.d(TAG, "getImageFromResult, resultCode: " + resultCode);
        
        if (resultCode == Activity.RESULT_OK) {
            if (imageReturnedIntent != null && imageReturnedIntent.getData() != null && !imageReturnedIntent.getData().equals(Uri.fromFile(imageFile))) {
                isCamera = false;
            }
            // A gallery Uri is turned into a plain path without a scheme, which decodeSampled
            // needs and which makes getMediaOrientation query by the DATA column. A camera result
            // keeps the file Uri, whose getPath is also a plain path.
            selectedImage  = isCamera ? Uri.fromFile(imageFile) : Uri.parse(AppUtils.getRealPathFromUri(context, imageReturnedIntent.getData()));
            Log.d(TAG, "selectedImage: " + selectedImage);
            
            // The chosen file itself is overwritten with the resized JPEG, gallery picks included.
            bitmap = resizeAndSave(context, selectedImage, isCamera);
        }
       
        return bitmap;
    }
    
    /**
     * Decodes at the coarsest sample that reaches 1024px width, rotates the bitmap, then
     * overwrites the source file as JPEG quality 80. A file that cannot be decoded gives null and
     * is left as it is.
     */
    private static Bitmap resizeAndSave(Context context, Uri selectedImage, boolean isCamera) {
        // Sample sizes run from coarsest to finest. Each pass decodes the file again at the next
        // finer sample until the width reaches 1024 pixels or the list runs out. An image 800
        // pixels wide never reaches 1024, so it is decoded eight times and ends at sample 1, full
        // size.
        int inSampleSize[] = {20, 10, 8, 7, 5, 3, 2, 1};
        int cur = 0;
        Bitmap bitmap;
        do{
             bitmap = decodeSampled(context, selectedImage, inSampleSize[cur]);
            // A single failed decode ends the whole method with null before any file is touched.
            if (bitmap == null) {
                return null;
            }
            Log.d(TAG, "resizer: new bitmap width = " + bitmap.getWidth());
           
            cur += 1;
        }while(bitmap.getWidth() < 1024 && cur < inSampleSize.length);
        
        // The rotation is read from the original file before that file is deleted and rewritten
        // below.
        int rotation = getRotation(context, selectedImage, isCamera);
      
        bitmap = rotateBitmap(bitmap,rotation);
      //Re write to same file
        new File(AppUtils.getRealPathFromUri(context, selectedImage)).delete();
        // The old file was deleted just above. The rotated bitmap is written to the same path at
        // quality 80, and the media scanner is asked to index it. Write or broadcast failures are
        // only printed, and the bitmap is still returned.
        File imageRealFile = new File(AppUtils.getRealPathFromUri(context, selectedImage));
        FileOutputStream out = null;
        try {
          out = new FileOutputStream(imageRealFile.getPath());
          bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            
          Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
          Uri contentUri = Uri.fromFile(imageRealFile);
          mediaScanIntent.setData(contentUri);
          context.sendBroadcast(mediaScanIntent);
       } catch (Exception e) {
           e.printStackTrace();
       } finally {
          try{
             if (out != null) {
               out.close();
             }
          } catch(IOException e) {
             e.printStackTrace();
          }
       }
        
        return bitmap;
    }

    /**
     * Both file helpers build the path fresh from the static name on each call, inside the public
     * DCIM directory; a null name makes the File constructor throw.
     */
    public static File getVideoFile() {
        File pictureDirectory = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM);
        return new File(pictureDirectory, videoFileName);
    }
    
    public static File getImageFile() {
        File pictureDirectory = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM);
        return new File(pictureDirectory, imageFileName);
    }
    
    /**
     * decodeFile reads Uri.getPath, so the Uri must hold a plain file path. Null when the file
     * cannot be decoded.
     */
    private static Bitmap decodeSampled(Context context, Uri selectedImage, int inSampleSize) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = inSampleSize;
        // Just decode the file into new bitmap
        Bitmap bitmap = BitmapFactory.decodeFile(selectedImage.getPath(), opts);
        if (bitmap == null) {
            return null;
        }
        Log.d(TAG, opts.inSampleSize + " sample method "
                + "bitmap ... " + bitmap.getWidth() + " " + bitmap.getHeight());
        
        return bitmap;
    }
  
    /**
     * Camera results use the EXIF tag in the file; gallery picks use the media store's orientation
     * column.
     */
    private static int getRotation(Context context, Uri imageUri, boolean isCamera) {
        int rotation;
        if (isCamera) {
            rotation = getExifRotation(context, imageUri);
        } else {
            rotation = getMediaOrientation(context, imageUri);
        }
        Log.d(TAG, "Image rotation: " + rotation);
        return rotation;
    }

    /**
     * Maps the EXIF orientation tag to degrees: rotate 90, 180 and 270 give those values. Normal,
     * undefined, flipped and transposed orientations, and any exception, give 0.
     */
    private static int getExifRotation(Context context, Uri imageUri) {
        try {
            ContentResolver cr = context.getContentResolver();
            cr.notifyChange(imageUri, null);
            ExifInterface exif = new ExifInterface(AppUtils.getRealPathFromUri(context, imageUri));
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Get the rotation of the given image from the media store.
     *
     * @param context
     * @param selectedImage
     * @return the angle of rotation in degrees.
     */
    public static int getMediaOrientation(Context context, Uri selectedImage) {
        // A null or empty cursor gives 0. Otherwise the value is the column's degrees from the
        // first row. A plain file path, which a gallery pick is turned into, is looked up by its
        // DATA column.
        String[] orientationColumn = {MediaStore.Images.Media.ORIENTATION};
        Cursor cursor = selectedImage.getScheme() == null
                ? context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, orientationColumn,
                        MediaStore.Images.Media.DATA + "=?", new String[]{selectedImage.getPath()}, null)
                : context.getContentResolver().query(selectedImage, orientationColumn, null, null, null);
        if (cursor == null) {
            return 0;
        }
        int orientation = cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndex(orientationColumn[0])) : 0;
        cursor.close();
        return orientation;
    }

    /**
     * A rotation of 0 returns the same bitmap; any other angle builds a filtered rotated copy, so
     * a 1024x768 bitmap rotated 90 becomes 768x1024.
     */
    private static Bitmap rotateBitmap(Bitmap bitmap, int rotation){
        if(rotation != 0){
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

}
