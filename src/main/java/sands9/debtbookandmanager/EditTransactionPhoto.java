/*
 * Lets the user replace a debt transaction's photo with a camera shot or a gallery pick, and then
 * returns to DebtTransaction. onCreate sizes every view from the screen width and colours the
 * tiles from the "Colour" preference. A tile click checks storage-write permission and either
 * requests it, in which case onRequestPermissionsResult resumes the same action, or launches the
 * camera or picker straight away. onActivityResult decodes a downsampled bitmap into the shared
 * field photo and records the original's path in srcFilePath. saveEditTransactionPhoto then writes
 * both files, and toDebtTransaction reports whether a photo is available. The camera target file
 * is created before the camera starts, and onSaveInstanceState and onCreate carry its path across
 * recreation of the activity.
 */
package sands9.debtbookandmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EditTransactionPhoto extends Activity {

    AlertDialog alertDialog;
    SharedPreferences sharedpreferences;
    /**
     * Name of the private preference file; this screen reads "Colour" and "Password enable" from
     * it and writes "Edit Photo Transaction".
     */
    public static final String mypreference = "mypref";
    /**
     * Both ids come from the launching intent and are sent back unchanged by toDebtTransaction;
     * they default to 0 when the extra is absent.
     */
    int debt_id, transaction_id;
    /**
     * Request codes that tell onActivityResult which branch to take: camera, which reads
     * srcFileFromCamera, or gallery, which reads a content URI.
     */
    private final int GALLERY_REQUEST_CODE = 999, CAMERA_REQUEST_CODE = 888;
    ImageView iv_etp;
    private String cameraFilePath;
    /**
     * Set by createImageFile before the camera is launched, read back in onActivityResult, and
     * restored in onCreate after recreation.
     */
    File srcFileFromCamera;
    /**
     * Permission request code meaning "resume captureFromCamera once storage write is granted".
     */
    public final int STORAGE_WRITE_PERMISSION_BITMAP_SHARE = 1;
    /**
     * Permission request code meaning "resume pickFromGallery once storage write is granted".
     */
    public final int STORAGE_WRITE_PERMISSION_BITMAP_SHARE_2 = 2;
    /**
     * Path of the full-size original that saveEditTransactionPhoto copies into DCIM; it must be
     * set before that call.
     */
    String srcFilePath;
    /**
     * Downsampled bitmap written to private storage; toDebtTransaction sends "Photo Bitmap" 1 only
     * while this is non-null.
     */
    Bitmap photo = null;
    int iCancel = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the camera result arrives in a new instance, so the target file is
        // rebuilt from saved state; without it the camera branch of onActivityResult would have no
        // file to read.
        if (savedInstanceState != null && savedInstanceState.getString("Camera File") != null) {
            srcFileFromCamera = new File(savedInstanceState.getString("Camera File"));
        }
        setContentView(R.layout.activity_edit_transaction_photo);

        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);

        debt_id = getIntent().getIntExtra("Debt ID", 0);
        transaction_id = getIntent().getIntExtra("Transaction ID", 0);

        iv_etp = findViewById(R.id.iv_etp);

        final int closeId = 4950;

        //close button
        ImageButton ibClose_pupi = findViewById(R.id.ibClose_pupi);
        // This id (4950) is what addRule(BELOW, closeId) refers to further down. Both places must
        // use the same value, or the parent layout loses its position under the close button.
        ibClose_pupi.setId(closeId);

        // Padding of 5 is scaled to the screen width by dpAnySize_to_int, so it is larger on wider
        // screens rather than a fixed dp.
        ibClose_pupi.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));

        ibClose_pupi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing sends the user back without starting a new save; "Photo Bitmap" stays 0
                // unless a photo was kept earlier.
                iCancel = 1;
                toDebtTransaction();
            }
        });

        //Parent layout
        LinearLayout llParent_pupi = findViewById(R.id.llParent_pupi);
        // The parent block is centred and placed below the close button, with a top margin of 10
        // scaled to the screen width.
        RelativeLayout.LayoutParams llParent_pupi_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        llParent_pupi_params.addRule(RelativeLayout.CENTER_IN_PARENT);
        llParent_pupi_params.addRule(RelativeLayout.BELOW, closeId);
        llParent_pupi_params.setMargins(0, dpAnySize_to_int(10), 0, 0);
        llParent_pupi.setLayoutParams(llParent_pupi_params);

        //Camera layout
        final LinearLayout llFromCamera_pupi = findViewById(R.id.llFromCamera_pupi);
        // Padding and margins below all go through dpAnySize_to_int, so the camera and gallery
        // tiles keep the same proportions on every screen width.
        llFromCamera_pupi.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
        LinearLayout.LayoutParams llFromCamera_pupi_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llFromCamera_pupi_params.setMargins(0, dpAnySize_to_int(10), 0, dpAnySize_to_int(10));
        llFromCamera_pupi.setLayoutParams(llFromCamera_pupi_params);
        llFromCamera_pupi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // On API 16 and up the write permission is checked first. If it is missing, the
                // request uses code 1 so that granting it starts the camera; otherwise the camera
                // starts at once. The camera's target file is created under public DCIM/Camera.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && ActivityCompat.checkSelfPermission(EditTransactionPhoto.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermission1(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, "permission required for writing external storage bla bla ...", STORAGE_WRITE_PERMISSION_BITMAP_SHARE);
                } else {
                    captureFromCamera();
                }
            }
        });

        //camera image
        ImageView ivCamera_pupi = findViewById(R.id.ivCamera_pupi);
        LinearLayout.LayoutParams ivCamera_pupi_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ivCamera_pupi_params.setMargins(0, dpAnySize_to_int(5), 0, 0);
        ivCamera_pupi.setLayoutParams(ivCamera_pupi_params);

        //camera text
        TextView tvCamera_pupi = findViewById(R.id.tvCamera_pupi);
        // Text size is derived from the screen width rather than fixed in the layout; see
        // setTextViewSize.
        setTextViewSize(tvCamera_pupi);
        LinearLayout.LayoutParams tvCamera_pupi_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tvCamera_pupi_params.setMargins(0, dpAnySize_to_int(5), 0, 0);
        tvCamera_pupi.setLayoutParams(tvCamera_pupi_params);

        //space Linear Layout
        LinearLayout llSpace_pupi = findViewById(R.id.llSpace_pupi);
        // Spacer whose width, 20 scaled to the screen, separates the camera and gallery tiles.
        LinearLayout.LayoutParams llSpace_pupi_params = new LinearLayout.LayoutParams(dpAnySize_to_int(20), LinearLayout.LayoutParams.WRAP_CONTENT);
        llSpace_pupi.setLayoutParams(llSpace_pupi_params);

        //gallery layout
        final LinearLayout llFromGallery_pupi = findViewById(R.id.llFromGallery_pupi);
        llFromGallery_pupi.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
        LinearLayout.LayoutParams llFromGallery_pupi_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llFromGallery_pupi_params.setMargins(0, dpAnySize_to_int(10), 0, dpAnySize_to_int(10));
        llFromGallery_pupi.setLayoutParams(llFromGallery_pupi_params);
        llFromGallery_pupi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same permission check as the camera tile, but with code 2, so granting the
                // permission opens the gallery picker instead.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && ActivityCompat.checkSelfPermission(EditTransactionPhoto.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermission1(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, "permission required for writing external storage bla bla ...", STORAGE_WRITE_PERMISSION_BITMAP_SHARE_2);
                } else {
                    pickFromGallery();
                }
            }
        });

        //gallery image
        ImageView ivGallery_pupi = findViewById(R.id.ivGallery_pupi);
        LinearLayout.LayoutParams ivGallery_pupi_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ivGallery_pupi_params.setMargins(0, dpAnySize_to_int(5), 0, 0);
        ivGallery_pupi.setLayoutParams(ivGallery_pupi_params);

        //gallery text
        TextView tvGallery_pupi = findViewById(R.id.tvGallery_pupi);
        setTextViewSize(tvGallery_pupi);
        LinearLayout.LayoutParams tvGallery_pupi_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tvGallery_pupi_params.setMargins(0, dpAnySize_to_int(5), 0, 0);
        tvGallery_pupi.setLayoutParams(tvGallery_pupi_params);


        //set colour of pick photo on arrays
        if(sharedpreferences.contains("Colour") )
        {
            // The same stored colour string is applied to both tiles, both icons and the status
            // bar. Color.parseColor throws IllegalArgumentException if the stored string is not a
            // colour it accepts.
            llFromCamera_pupi.setBackgroundColor(Color.parseColor((sharedpreferences.getString("Colour", "#00574B"))));
            ivCamera_pupi.setBackgroundColor(Color.parseColor((sharedpreferences.getString("Colour", "#00574B"))));

            llFromGallery_pupi.setBackgroundColor(Color.parseColor((sharedpreferences.getString("Colour", "#00574B"))));
            ivGallery_pupi.setBackgroundColor(Color.parseColor((sharedpreferences.getString("Colour", "#00574B"))));

            //status bar color
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor((sharedpreferences.getString("Colour", "#00574B"))));
            }
        } else{
            // Fallback used when no "Colour" key has been stored; it is the same value as the
            // getString default above.
            llFromCamera_pupi.setBackgroundColor(Color.parseColor("#00574B"));
            ivCamera_pupi.setBackgroundColor(Color.parseColor("#00574B"));

            llFromGallery_pupi.setBackgroundColor(Color.parseColor("#00574B"));
            ivGallery_pupi.setBackgroundColor(Color.parseColor("#00574B"));

            //status bar color
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor("#00574B"));
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera app may outlive this screen; its shot is read back from this file.
        if (srcFileFromCamera != null) {
            outState.putString("Camera File", srcFileFromCamera.getPath());
        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the close button and starts DebtTransaction. super.onBackPressed() is
        // not called, so the back key does not finish this activity itself.
        iCancel = 1;
        toDebtTransaction();
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {

        super.onActivityResult(reqCode, resultCode, data);

        // A cancelled or failed camera or picker result is ignored, and the screen stays open for
        // another try.
        if (resultCode == RESULT_OK) {

            switch (reqCode) {

                case CAMERA_REQUEST_CODE:

                    //to avoid too long snapshot and for under file size
                    photo = decodeSampledBitmapFromPathName(srcFileFromCamera.getPath(), getReqBitmapSize(3));
                    // The decode targets about getReqBitmapSize(3) on the longer side; for
                    // example, 1080 px width gives 350. A null result means the file could not be
                    // decoded, so the user is told and nothing is saved.
                    if (photo == null) {
                        Toast.makeText(this, "Can not read the photo", Toast.LENGTH_SHORT).show();
                        break;
                    }

                    // The max width and height only take effect because adjustViewBounds is turned
                    // on below, which also keeps the photo's aspect ratio.
                    iv_etp.setImageBitmap(photo);

                    //this to modifies the sizes of image
                    iv_etp.setMaxWidth(getReqBitmapSize(3));
                    iv_etp.setMaxHeight(getReqBitmapSize(3));

                    iv_etp.setAdjustViewBounds(true);
                    iv_etp.setScaleType(ImageView.ScaleType.FIT_CENTER);

                    //source file
                    srcFilePath = srcFileFromCamera.getPath();

                    //saving edit transaction taken photo
                    saveEditTransactionPhoto();

                    //go to debt transaction
                    toDebtTransaction();

                    break;

                case GALLERY_REQUEST_CODE:

                    //data.getData returns the content URI for the selected Image
                    Uri selectedImage = data.getData();
                    // The DATA column gives a filesystem path (else a copy of the picked image
                    // is made). Both the decode and the copy to DCIM open the photo by that path,
                    // not by the content URI.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    //Get the cursor
                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    // Stays null unless the media store returns a row with a filesystem path,
                    // which triggers the cache copy below.
                    String imgDecodableString = null;
                    //Move to first row
                    if (cursor != null && cursor.moveToFirst()) {
                        //get the column index
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        imgDecodableString = cursor.getString(columnIndex);
                    }
                    // The cursor is closed whether or not a row was found, before the path is
                    // used.
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (imgDecodableString == null) {
                        imgDecodableString = copyPickedPhoto(selectedImage);
                    }

                    //source file
                    srcFilePath = imgDecodableString;

                    //Set the Image in ImageView after decoding the String
                    iv_etp.setImageBitmap(BitmapFactory
                            .decodeFile(imgDecodableString));

                    //to avoid too long snapshot and for under file size
                    photo = decodeSampledBitmapFromPathName(imgDecodableString, getReqBitmapSize(3));
                    // Null here means the chosen path could not be decoded as an image, so the
                    // save and return steps are skipped.
                    if (photo == null) {
                        Toast.makeText(this, "Can not read the photo", Toast.LENGTH_SHORT).show();
                        break;
                    }

                    // Replaces the full-size preview set just above with the downsampled bitmap
                    // that is also the one saved.
                    iv_etp.setImageBitmap(photo);

                    //this to modifies the sizes of image
                    iv_etp.setMaxWidth(getReqBitmapSize(3));
                    iv_etp.setMaxHeight(getReqBitmapSize(3));

                    iv_etp.setAdjustViewBounds(true);
                    iv_etp.setScaleType(ImageView.ScaleType.FIT_CENTER);

                    //save edit transaction photo from gallery
                    saveEditTransactionPhoto();

                    //go to debt transaction
                    toDebtTransaction();

                    break;
            }
        }
    }

    /**
     * When the system says a rationale should be shown, the request waits behind a dialog. OK then
     * requests the permission, and Cancel drops the action. Otherwise the request goes out at
     * once. Either way the outcome arrives in onRequestPermissionsResult under the same
     * requestCode.
     */
    protected void requestPermission1(final String permission, String rationale, final int requestCode) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            showAlertDialog("Permission required", rationale, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ActivityCompat.requestPermissions(EditTransactionPhoto.this, new String[]{permission}, requestCode);
                }
            }, getString(android.R.string.ok), null, getString(android.R.string.cancel));
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    /**
     * A null listener leaves that button simply dismissing the dialog.
     */
    protected void showAlertDialog(@Nullable String title, @Nullable String message, @Nullable DialogInterface.OnClickListener onPositiveButtonClickListener, @NonNull String positiveText, @Nullable DialogInterface.OnClickListener onNegativeButtonClickListener, @NonNull String negativeText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveText, onPositiveButtonClickListener);
        builder.setNegativeButton(negativeText, onNegativeButtonClickListener);
        builder.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Each code resumes the action that was blocked by the missing permission; a denial only
        // shows a toast and does not ask again.
        switch (requestCode) {
            case STORAGE_WRITE_PERMISSION_BITMAP_SHARE:
                // Only one permission is requested at a time, so the single result sits at index
                // 0 (there is none when the request was cancelled).
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    captureFromCamera();
                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED)
                    Toast.makeText(this, "you denied permission but you need to give permission for sharing image. ", Toast.LENGTH_SHORT).show();
                break;

            case STORAGE_WRITE_PERMISSION_BITMAP_SHARE_2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickFromGallery();
                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED)
                    Toast.makeText(this, "you denied permission but you need to give permission for sharing image. ", Toast.LENGTH_SHORT).show();
                break;
            // Codes not issued by this screen go to the default handling.
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The picker's result arrives in onActivityResult under GALLERY_REQUEST_CODE, with the chosen
     * image's content URI in data.getData().
     */
    public void pickFromGallery() {
        //Create an Intent with action as ACTION_PICK
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Sets the type as image/*. This ensures only components of type image are selected
        intent.setType("image/*");
        //We pass an extra array with the accepted mime types. This will ensure only components with these MIME types as targeted.
        String[] mimeTypes = {"image/jpeg", "image/png"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        // Launching the Intent
        startActivityForResult(intent, GALLERY_REQUEST_CODE);
    }

    public void captureFromCamera() {
        // createImageFile runs while the intent is built, so srcFileFromCamera is set before the
        // camera starts. EXTRA_OUTPUT makes the camera write the full image to that file. The
        // authority string must match the manifest's provider, whose paths must cover DCIM/Camera,
        // or getUriForFile throws IllegalArgumentException. An IOException means no file, so
        // nothing is launched.
        try {
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(this,
                            "sands9.debtbookandmanager.provider",
                            createImageFile()));
            startActivityForResult(captureIntent, CAMERA_REQUEST_CODE);
        } catch (IOException ex) {
            // Error occurred while creating the File
            ex.printStackTrace();
        }
    }

    /**
     * Creates an empty .jpg in DCIM/Camera named "JPEG_", a yyyyMMdd_HHmmss stamp, "_" and random
     * digits added by createTempFile, so two shots in the same second get different files. It
     * throws IOException when the file cannot be created, for example if that folder does not
     * exist.
     */
    public File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM), "Camera");
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        cameraFilePath = "file://" + image.getAbsolutePath();

        srcFileFromCamera = image;
        return image;
    }

    /**
     * Precondition: photo is non-null and srcFilePath is set. The downsampled photo is written as
     * JPEG at quality 100 into the private directory that getDir names "app_imageDir". The fixed
     * file name means each save overwrites the previous one.
     */
    private void saveEditTransactionPhoto() {

        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        File path = new File(directory, "Debt Edit Transaction Photo " + ".jpg");

        Log.d("path", path.toString());

        FileOutputStream fos;
        try {
            fos = new FileOutputStream(path);
            photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            toDebtTransaction();
        }

        //copy the original photo to the app's folder in the phone gallery
        File storageDirGallery = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM), "Debt Book and Manager");
        // mkdir creates only this last folder, directly under DCIM.
        if (!storageDirGallery.exists()) {
            storageDirGallery.mkdir();
        }

        // Also a fixed name, so each edit overwrites the previous DCIM copy.
        File fDest2 = new File(storageDirGallery, "Debt Edit Transaction Photo " + ".jpg");

        //Source File
        File fSrc2 = new File(srcFilePath);

        //copy file
        try {
            // exportFile does nothing and throws nothing when the source file is missing; in that
            // case photo stays non-null.
            exportFile(fSrc2, fDest2);
        } catch (IOException e) {
            Toast.makeText(this, "IOException save original EDIT transaction photo", Toast.LENGTH_SHORT).show();
            // The transaction screen reads the photo back from this copy, so none is handed on.
            photo = null;
        }
    }

    /**
     * Sends every incoming extra back to DebtTransaction unchanged, with missing ints as 0 and
     * missing strings as null. "Photo Bitmap" is 1 only when a photo was decoded on this screen and
     * copied to DCIM.
     */
    private void toDebtTransaction() {

        Intent intent = new Intent(this, DebtTransaction.class);

        //debt id
        intent.putExtra("Debt ID", debt_id);

        //transaction id
        intent.putExtra("Transaction ID", transaction_id);

        //remove photo
        intent.putExtra("Remove Photo", getIntent().getIntExtra("Remove Photo", 0));

        //get photo ori
        intent.putExtra("Photo Ori", getIntent().getIntExtra("Photo Ori", 0));

        // Must be computed after saveEditTransactionPhoto, because a failed DCIM copy clears photo
        // and turns this flag to 0.
        if (photo != null)
            intent.putExtra("Photo Bitmap", 1);
        else
            intent.putExtra("Photo Bitmap", 0);

        //set default type Transaction
        intent.putExtra("Type", getIntent().getIntExtra("Type", 0));

        //amount spend/loan
        intent.putExtra("Amount", getIntent().getStringExtra("Amount"));

        //date of spend/loan
        intent.putExtra("Date", getIntent().getStringExtra("Date"));

        //description
        intent.putExtra("Description", getIntent().getStringExtra("Description"));

        //get photo transaction edit
        sharedpreferences = getSharedPreferences(mypreference,Context.MODE_PRIVATE);
        // The flag is set to 1 on every return, including close and back. commit writes it
        // synchronously, before the next screen is started.
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt("Edit Photo Transaction", 1);
        editor.commit();

        //pass on the password code state
        if (sharedpreferences.getInt("Password enable", 0) == 1)
            //get edit password code
            intent.putExtra("Pass", getIntent().getIntExtra("Pass", 1));

        //go back to debt transaction
        startActivity(intent);
    }

    /**
     * Divides the longer side by req and truncates. For a 4000x3000 image and req 350 this gives
     * 11, and the decoder rounds that down to a power of two, 8, which yields 500x375. A result of
     * 0 happens when the image is smaller than req, and the decoder treats it like 1. req must not
     * be 0, and getReqBitmapSize never returns 0.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int req) {

        // Raw height and width of image
        final int h = options.outHeight;
        final int w = options.outWidth;

        int inSample;
        if (h > w) {

            //potrait
            inSample = h / req;

        } else{

            //landscape
            inSample = w / req;

        }
        return inSample;
    }

    /**
     * The first pass with inJustDecodeBounds only fills outWidth and outHeight without allocating
     * pixels. The second pass decodes with the computed sample size. It returns null if the file
     * cannot be decoded.
     */
    public static Bitmap decodeSampledBitmapFromPathName(String pathName, int req) {

        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);

        options.inSampleSize = calculateInSampleSize(options, req);

        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(pathName, options);
    }

    /**
     * Returns width/req rounded down to a multiple of 50, but at least 50, since the loop runs
     * once. For example, 1080 px width with req 3 gives 360, which drops by 50 seven times (310
     * down to 10), so the result is 350. For 40 the result is still 50.
     */
    public int getReqBitmapSize(int req) {

        int  times;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;

        widthPixels = widthPixels / req;
        times = 0;

        //count steps of 50 px in the width share
        do{
            widthPixels = widthPixels - 50;
            times++;
        } while (widthPixels >= 50);

        return times*50;
    }

    //exports file from src to dst
    private void exportFile(File src, File dst) throws IOException {

        // A missing source leaves dst untouched and returns without error.
        if (src.exists()) {

            FileChannel src_channel = null;
            FileChannel dst_channel = null;

            try {

                // If opening the destination fails, the source channel already opened is closed
                // before the exception is rethrown.
                src_channel = new FileInputStream(src).getChannel();
                dst_channel = new FileOutputStream(dst).getChannel();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                if (src_channel != null) {
                    src_channel.close();
                }
                throw e;
            }
            try {

                src_channel.transferTo(0, src_channel.size(), dst_channel);

            } finally {
                // Both channels are closed whether or not the transfer throws.
                if (src_channel != null) {
                    src_channel.close();
                }
                if (dst_channel != null) {
                    dst_channel.close();
                }
            }
        }
    }

    /**
     * A picked image that the media store gives no file path for (a cloud or document picker) is
     * copied into the cache; the copy's path is used instead.
     */
    private String copyPickedPhoto(Uri uri) {
        // Fixed cache name, so each pick overwrites the previous copy.
        File copy = new File(getCacheDir(), "Picked Photo.jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks until read returns -1 at end of stream.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // Any read or write failure yields null, which the gallery branch then stores in
            // srcFilePath.
            return null;
        }
        return copy.getPath();
    }

    /**
     * Converts dp to pixels with the display density and rounds; for example, 7 dp at density 3
     * gives 21 px.
     */
    private int dp_to_int(int dp) {

        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * Scales dpSize against a 720 px wide reference screen and then converts that to px. dpSize
     * must be 1..720, or divisor becomes 0 and the next division throws. With 1080 px width and
     * dpSize 5, divisor is 144 and 1080/144 gives 7 dp (21 px at density 3). Both divisions
     * truncate, so 720/7 becomes 102.
     */
    private int dpAnySize_to_int(int dpSize) {

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int widthPixels = metrics.widthPixels;

        int divisor = 720/dpSize;

        return dp_to_int(widthPixels/divisor);

    }

    /**
     * Size in sp is width/36 with integer division; for example, 1080 px gives 30 sp, which the
     * system then scales by density and the user's font scale.
     */
    private void setTextViewSize(TextView tv) {

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int widthPixels = metrics.widthPixels;

        //In scale not pixel
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,  widthPixels / 36);
    }
}
