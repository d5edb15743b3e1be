/*
 * Lets the user attach a new photo to a lend transaction being edited, taken with the camera or
 * picked from the gallery, and then returns to the LendTransaction screen. A tap on either option
 * first checks the storage permission, then starts the camera or the picker for a result.
 * onActivityResult decodes a downsampled bitmap from the image's file path and shows it.
 * saveEditTransactionPhoto then writes that bitmap privately and copies the original file to a
 * public folder, and toDebtTransaction hands the incoming extras back with a flag telling whether
 * a photo is present. The steps share srcFileFromCamera, srcFilePath and photo, so the path and
 * bitmap must be set before saving, and saving must finish before navigating because it may clear
 * photo.
 */
package sands9.debtbookandmanager;

import android.Manifest;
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

/**
 * A full-screen chooser whose work ends each time it starts LendTransaction, on success or on
 * cancel.
 */
public class EditTransactionPhotoLend extends Activity {
    ImageView iv_etp;
    /**
     * Tell the camera result from the gallery result in onActivityResult.
     */
    private final int GALLERY_REQUEST_CODE = 999, CAMERA_REQUEST_CODE = 888;
    /**
     * Request code for the permission asked before the camera, so that a grant resumes
     * captureFromCamera.
     */
    public final int STORAGE_WRITE_PERMISSION_BITMAP_SHARE = 1;

    private String cameraFilePath;
    /**
     * File the camera app writes into, set by createImageFile and restored in onCreate when the
     * screen is recreated.
     */
    File srcFileFromCamera;
    /**
     * Path of the original image, either camera or gallery, that saveEditTransactionPhoto copies;
     * it must be set before that call.
     */
    String srcFilePath;

    /**
     * Downsampled bitmap of the chosen image; non-null on leaving means a photo is handed to the
     * next screen.
     */
    Bitmap photo;

    /**
     * Both ids come from the launching intent (0 if absent) and are passed back unchanged.
     */
    int debt_id, transaction_id, iCancel = 0;
    AlertDialog alertDialog;

    /**
     * Preferences file read for Colour and Password enable and written with Edit Photo
     * Transaction.
     */
    public static final String mypreference = "mypref";
    SharedPreferences sharedpreferences;

    /**
     * Request code for the permission asked before the gallery, so that a grant resumes
     * pickFromGallery.
     */
    public final int STORAGE_WRITE_PERMISSION_BITMAP_SHARE_2 = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before anything else so that a camera result arriving after the activity was
        // recreated still finds its file.
        if (savedInstanceState != null && savedInstanceState.getString("Camera File") != null) {
            srcFileFromCamera = new File(savedInstanceState.getString("Camera File"));
        }
        setContentView(R.layout.activity_edit_transaction_photo_lend);

        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);

        debt_id = getIntent().getIntExtra("Lend ID", 0);
        transaction_id = getIntent().getIntExtra("Transaction ID", 0);

        iv_etp = findViewById(R.id.iv_etp);

        ImageButton ibClose_pupi = findViewById(R.id.ibClose_pupi);
        // A fixed id is needed because the RelativeLayout rule below refers to this button by id.
        ibClose_pupi.setId(7950);
        ibClose_pupi.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
        ibClose_pupi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iCancel = 1;
                toDebtTransaction();
            }
        });

        LinearLayout llParent_pupi = findViewById(R.id.llParent_pupi);
        RelativeLayout.LayoutParams llParent_pupi_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        llParent_pupi_params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Places the option row under the close button, which works only because that button was
        // given an id above.
        llParent_pupi_params.addRule(RelativeLayout.BELOW, ibClose_pupi.getId());
        llParent_pupi_params.setMargins(0, dpAnySize_to_int(10), 0, 0);
        llParent_pupi.setLayoutParams(llParent_pupi_params);

        LinearLayout llFromCamera_pupi = findViewById(R.id.llFromCamera_pupi);
        llFromCamera_pupi.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
        LinearLayout.LayoutParams llFromCamera_pupi_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llFromCamera_pupi_params.setMargins(0, dpAnySize_to_int(10), 0, dpAnySize_to_int(10));
        llFromCamera_pupi.setLayoutParams(llFromCamera_pupi_params);
        llFromCamera_pupi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On API 16 and up the write permission is checked first; otherwise the camera
                // starts at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN &&
                        ActivityCompat.checkSelfPermission(EditTransactionPhotoLend.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermission1(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            "permission required for writing external storage bla bla ...",
                            STORAGE_WRITE_PERMISSION_BITMAP_SHARE);
                } else {
                    captureFromCamera();
                }
            }
        });
        ImageView ivCamera_pupi = findViewById(R.id.ivCamera_pupi);
        LinearLayout.LayoutParams ivCamera_pupi_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ivCamera_pupi_params.setMargins(0, dpAnySize_to_int(5), 0, 0);
        ivCamera_pupi.setLayoutParams(ivCamera_pupi_params);
        TextView tvCamera_pupi = findViewById(R.id.tvCamera_pupi);
        setTextViewSize(tvCamera_pupi);
        LinearLayout.LayoutParams tvCamera_pupi_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tvCamera_pupi_params.setMargins(0, dpAnySize_to_int(5), 0, 0);
        tvCamera_pupi.setLayoutParams(tvCamera_pupi_params);

        LinearLayout llSpace_pupi = findViewById(R.id.llSpace_pupi);
        LinearLayout.LayoutParams llSpace_pupi_params = new LinearLayout.LayoutParams(dpAnySize_to_int(20), LinearLayout.LayoutParams.WRAP_CONTENT);
        llSpace_pupi.setLayoutParams(llSpace_pupi_params);

        LinearLayout llFromGallery_pupi = findViewById(R.id.llFromGallery_pupi);
        llFromGallery_pupi.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
        LinearLayout.LayoutParams llFromGallery_pupi_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llFromGallery_pupi_params.setMargins(0, dpAnySize_to_int(10), 0, dpAnySize_to_int(10));
        llFromGallery_pupi.setLayoutParams(llFromGallery_pupi_params);
        llFromGallery_pupi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same check as the camera option, but with request code 2 so the grant resumes
                // the gallery instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN &&
                        ActivityCompat.checkSelfPermission(EditTransactionPhotoLend.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermission1(Manifest.permission.WRITE_EXTERNAL_STORAGE, "permission required for writing external storage bla bla ...", STORAGE_WRITE_PERMISSION_BITMAP_SHARE_2);
                } else {
                    pickFromGallery();
                }
            }
        });
        ImageView ivGallery_pupi = findViewById(R.id.ivGallery_pupi);
        LinearLayout.LayoutParams ivGallery_pupi_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ivGallery_pupi_params.setMargins(0, dpAnySize_to_int(5), 0, 0);
        ivGallery_pupi.setLayoutParams(ivGallery_pupi_params);
        TextView tvGallery_pupi = findViewById(R.id.tvGallery_pupi);
        setTextViewSize(tvGallery_pupi);
        LinearLayout.LayoutParams tvGallery_pupi_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tvGallery_pupi_params.setMargins(0, dpAnySize_to_int(5), 0, 0);
        tvGallery_pupi.setLayoutParams(tvGallery_pupi_params);

        // One colour, the saved one or the default, is applied to both option boxes, their icons
        // and the status bar.
        if (sharedpreferences.contains("Colour")) {
            llFromCamera_pupi.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ivCamera_pupi.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            llFromGallery_pupi.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ivGallery_pupi.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));

            // Status bar colouring exists only from Lollipop, hence the version guard.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            }
        } else {
            llFromCamera_pupi.setBackgroundColor(Color.parseColor("#00574B"));
            ivCamera_pupi.setBackgroundColor(Color.parseColor("#00574B"));
            llFromGallery_pupi.setBackgroundColor(Color.parseColor("#00574B"));
            ivGallery_pupi.setBackgroundColor(Color.parseColor("#00574B"));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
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
        // Back leaves without a photo: photo is still null unless a result was read earlier.
        iCancel = 1;
        toDebtTransaction();
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        // A cancelled or failed capture or pick is ignored, so the chooser stays open for another
        // try.
        if (resultCode == Activity.RESULT_OK) {

            switch (reqCode) {
                case CAMERA_REQUEST_CODE:
                    // srcFileFromCamera was set by createImageFile before the capture intent
                    // started (and kept in the saved state if this screen was made anew); the
                    // camera app writes the full image into that file.
                    photo = decodeSampledBitmapFromPathName(srcFileFromCamera.getPath(), getReqBitmapSize(3));
                    // If the file can't be decoded, a toast is shown and the screen stays, with
                    // nothing saved or sent.
                    if (photo == null) {
                        Toast.makeText(this, "Can not read the photo", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    iv_etp.setImageBitmap(photo);
                    iv_etp.setMaxWidth(getReqBitmapSize(3));
                    iv_etp.setMaxHeight(getReqBitmapSize(3));
                    iv_etp.setAdjustViewBounds(true);
                    iv_etp.setScaleType(ImageView.ScaleType.FIT_CENTER);

                    // Set before saving because saveEditTransactionPhoto copies the original from
                    // this path.
                    srcFilePath = srcFileFromCamera.getPath();

                    saveEditTransactionPhoto();

                    toDebtTransaction();
                    break;

                case GALLERY_REQUEST_CODE:
                    // Resolves the picked content URI to a filesystem path through the MediaStore
                    // DATA column (else to a copy of the picked image), because the later decode
                    // and copy both work on paths.
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    String imgDecodableString = null;
                    // When the media store row has the DATA column, its value is the file path of
                    // the picked image.
                    if (cursor != null && cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        imgDecodableString = cursor.getString(columnIndex);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    // Null here means no path came back, so a cached copy of the stream is used;
                    // if copying also fails the path stays null and the decode below gives no
                    // photo.
                    if (imgDecodableString == null) {
                        imgDecodableString = copyPickedPhoto(selectedImage);
                    }

                    Bitmap bitmap = BitmapFactory.decodeFile(imgDecodableString);
                    iv_etp.setImageBitmap(bitmap);
                    // The displayed image is decoded downsampled to a size based on one third of
                    // the screen width.
                    photo = decodeSampledBitmapFromPathName(imgDecodableString, getReqBitmapSize(3));
                    if (photo == null) {
                        Toast.makeText(this, "Can not read the photo", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    iv_etp.setImageBitmap(photo);
                    iv_etp.setMaxWidth(getReqBitmapSize(3));
                    iv_etp.setMaxHeight(getReqBitmapSize(3));
                    iv_etp.setAdjustViewBounds(true);
                    iv_etp.setScaleType(ImageView.ScaleType.FIT_CENTER);

                    // The original picked file, not the downsampled bitmap, is what gets copied to
                    // the public folder.
                    srcFilePath = imgDecodableString;

                    saveEditTransactionPhoto();

                    toDebtTransaction();
                    break;
            }
        }
    }

    protected void requestPermission1(final String permission, String rationale, final int requestCode) {
        // Android asks for an explanation after an earlier refusal; the dialog's OK then requests
        // the permission, while Cancel has no listener and just dismisses.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            showAlertDialog("Permission required", rationale,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(EditTransactionPhotoLend.this, new String[]{permission}, requestCode);
                        }
                    }, getString(android.R.string.ok),
                    null, getString(android.R.string.cancel));
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    protected void showAlertDialog(@Nullable String title, @Nullable String message,
                                   @Nullable DialogInterface.OnClickListener onPositiveButtonClickListener,
                                   @NonNull String positiveText,
                                   @Nullable DialogInterface.OnClickListener onNegativeButtonClickListener,
                                   @NonNull String negativeText) {
        // Both listeners may be null; a button with a null listener only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);

        builder.setPositiveButton(positiveText, onPositiveButtonClickListener);
        builder.setNegativeButton(negativeText, onNegativeButtonClickListener);
        builder.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case STORAGE_WRITE_PERMISSION_BITMAP_SHARE:
                // An empty grantResults array, as when the request is interrupted, matches neither
                // branch and nothing happens.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    captureFromCamera();
                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(this, "you denied permission but you need to give permission for sharing image. ", Toast.LENGTH_SHORT).show();
                }
                break;
            case STORAGE_WRITE_PERMISSION_BITMAP_SHARE_2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickFromGallery();
                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(this, "you denied permission but you need to give permission for sharing image. ", Toast.LENGTH_SHORT).show();
                }
                break;
            // Any other request code is passed to the superclass.
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);

                break;
        }
    }

    public void pickFromGallery(){
        // The type allows any image, and the extra narrows the picker to JPEG and PNG where the
        // picker honours it.
        Intent pickIntent = new Intent(Intent.ACTION_PICK);
        pickIntent.setType("image/*");
        String[] mimeTypes = {"image/jpeg", "image/png"};
        pickIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        startActivityForResult(pickIntent, GALLERY_REQUEST_CODE);
    }

    public void captureFromCamera(){
        try {
            Intent captureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            // createImageFile runs while the intent is built, so srcFileFromCamera is set before
            // the camera starts; the authority must match a FileProvider declared for this app.
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "sands9.debtbookandmanager.provider", createImageFile()));
            startActivityForResult(captureIntent, CAMERA_REQUEST_CODE);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public File createImageFile() throws IOException {
        // A name like JPEG_20240101_120000_ plus the random digits that createTempFile appends
        // keeps each shot in its own file.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";

        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");

        // createTempFile throws IOException if the file can't be made, for example when
        // DCIM/Camera doesn't exist.
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);

        cameraFilePath = "file://" + image.getAbsolutePath();
        srcFileFromCamera = image;

        return image;
    }

    private void saveEditTransactionPhoto() {
        // getDir creates the private folder (stored as app_imageDir) if it is missing.
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        // A fixed name, so each save overwrites the previous edit photo.
        File file = new File(directory, "Lend Edit Transaction Photo " + ".jpg");

        Log.d("path", file.toString());
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Quality 100 keeps the downsampled pixels with the least JPEG loss; the size is
            // already reduced.
            photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            toDebtTransaction();
        }

        // mkdir makes only this last folder, so it relies on the DCIM directory existing.
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Debt Book and Manager");
        if(!storageDir.exists())
            storageDir.mkdir();

        File fileDest = new File(storageDir, "Lend Edit Transaction Photo " + ".jpg");
        File fileSrc = new File(srcFilePath);
        try {
            // If the copy fails, the toast is shown and photo is cleared, so the caller then
            // leaves with the photo flag set to 0.
            exportFile(fileSrc, fileDest);
        } catch (IOException e) {
            Toast.makeText(this, "IOException save original EDIT transaction photo", Toast.LENGTH_SHORT).show();
            // The transaction screen reads the photo back from this copy, so none is handed on.
            photo = null;
        }
    }

    private void toDebtTransaction() {
        // Every exit from this screen goes through here, whether a photo was saved or the user
        // cancelled.
        Intent intent = new Intent(this, LendTransaction.class);
        intent.putExtra("Lend ID", debt_id);
        intent.putExtra("Transaction ID", transaction_id);
        // These extras are echoed from the launching intent so that the transaction's edit state
        // (type, amount, date, description, photo flags) survives the round trip.
        intent.putExtra("Remove Photo", getIntent().getIntExtra("Remove Photo", 0));
        intent.putExtra("Photo Ori", getIntent().getIntExtra("Photo Ori", 0));
        // 1 tells the next screen a new photo was stored; 0 covers cancel, decode failure and a
        // failed copy.
        if (photo != null)
            intent.putExtra("Photo Bitmap", 1);
        else
            intent.putExtra("Photo Bitmap", 0);
        intent.putExtra("Type", getIntent().getIntExtra("Type", 0));
        intent.putExtra("Amount", getIntent().getStringExtra("Amount"));
        intent.putExtra("Date", getIntent().getStringExtra("Date"));
        intent.putExtra("Description", getIntent().getStringExtra("Description"));
        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        // Written on every exit, cancel included.
        editor.putInt("Edit Photo Transaction", 1);
        // commit writes synchronously, so the value is stored before the next activity starts.
        editor.commit();
        // The Pass extra is forwarded only when a password is enabled, defaulting to 1 when it was
        // not supplied.
        if(sharedpreferences.getInt("Password enable", 0) == 1)
            intent.putExtra("Pass", getIntent().getIntExtra("Pass", 1));
        startActivity(intent);
    }

    /**
     * Uses the longer side only: a 4000x3000 image with req 350 gives 4000/350 = 11; a side
     * smaller than req gives 0, which BitmapFactory treats as 1 (no scaling).
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int req) {
        // Raw height and width of image
        final int h = options.outHeight;
        final int w = options.outWidth;
        int inSampleSize;
        if(h>w)
            inSampleSize = h / req;
        else
            inSampleSize = w / req;

        return inSampleSize;
    }

    /**
     * Two passes: read the size only, then decode with a sample size so a large photo never loads
     * at full resolution.
     */
    public static Bitmap decodeSampledBitmapFromPathName(String path, int req) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no bitmap is
        // returned.
        BitmapFactory.decodeFile(path, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, req);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Rounds the screen width divided by req down to a multiple of 50, never below 50.
     */
    public int getReqBitmapSize(int req){
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;

        int left = widthPixels/req;
        int times=0;
        // Width 1080 with req 3 gives 360; seven subtractions leave 10, so 350 is returned; 400
        // takes eight and returns exactly 400; a start below 50 still runs once and returns 50.
        do{
            left-=50;
            times++;
        }while(left>=50);
        return times*50;
    }

    private void exportFile(File src, File dest) throws IOException {
        // A missing source returns quietly with nothing copied and no exception, so the caller
        // keeps its photo.
        if (src.exists()) {
            FileChannel channelFrom = null;
            FileChannel channelTo = null;
            try {
                channelFrom = new FileInputStream(src).getChannel();
                channelTo = new FileOutputStream(dest).getChannel();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                if (channelFrom != null) {
                    channelFrom.close();
                }
                throw e;
            }
            try {
                long size = channelFrom.size();
                // Copies the bytes channel to channel from offset 0, and the finally block closes
                // both channels even if the transfer throws.
                channelFrom.transferTo(0, size, channelTo);
            } finally {
                if (channelFrom != null) {
                    channelFrom.close();
                }
                if (channelTo != null) {
                    channelTo.close();
                }
            }
        }
    }

    /**
     * A picked image that the media store gives no file path for (a cloud or document picker) is
     * copied into the cache; the copy's path is used instead.
     */
    private String copyPickedPhoto(Uri uri) {
        // A fixed cache name, so each pick overwrites the previous copy.
        File copy = new File(getCacheDir(), "Picked Photo.jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at end of stream, which ends the loop; both streams are closed by
            // try-with-resources.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // Null tells the caller no usable path exists.
            return null;
        }
        return copy.getPath();
    }

    /**
     * Converts dp to pixels with the screen density and rounds: 7 dp at density 3.0 is 21 px.
     */
    private int dp_to_int(int dp){
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    private int dpAnySize_to_int(int dpSize){
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int widthPixels = metrics.widthPixels;
        // Scales sizes meant for a 720-pixel-wide screen with integer division, so dpSize must be
        // between 1 and 720; width 1080 and dpSize 10 give 720/10 = 72, 1080/72 = 15 dp, then 45
        // px at density 3.0.
        int dpAnyPortraitSize = widthPixels/(720/dpSize);
        return dp_to_int(dpAnyPortraitSize);
    }

    private void setTextViewSize(TextView tv){
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int widthPixels = metrics.widthPixels;
        // Text size follows screen width: 1080 pixels / 36 gives 30 sp, truncated by integer
        // division.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,widthPixels/36);
    }

}
