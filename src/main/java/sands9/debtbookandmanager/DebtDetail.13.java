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
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shows one debt of one book, identified by book_id and debt_id. An optional photo comes from the
 * camera or the gallery and is kept in app-private storage.
 */
public class DebtDetail extends Activity {

    SharedPreferences sharedpreferences;
    int book_id, debt_id;

    Bitmap photo;
    int iPhoto;
    ImageView iv_DDA;
    ImageButton ibAddPhoto_DDA, ibCancelPhoto_DDA;
    TextView etInterest_DDA, etPayment_DDA, tvCurrency_DDA;
    RelativeLayout rlPhoto_DDA;

    TextView tvColonTotalInterest, tvColonDueDate, tvColonPayment;
    TextView tvColonInterest, tvColonRemaining, tvColonTotalPaid;
    TextView tvColonTotalDebt;

    private String cameraFilePath;
    File srcFileFromCamera;

    AlertDialog alertDialog;
    String sCurrencySymbol;

    private void menuCurrency(View v) {
        PopupMenu popupMenu = new PopupMenu(this,v);
        popupMenu.inflate(R.menu.menu_currency_type);

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // The short menu title is shown, while the full title is used to look up the
                // symbol.
                tvCurrency_DDA.setText(item.getTitleCondensed());

                sCurrencySymbol = getCurrencySymbol(item.getTitle().toString());

                tvColonTotalDebt.setText(" : "+sCurrencySymbol+" ");
                tvColonTotalPaid.setText(" : "+sCurrencySymbol+" ");
                tvColonRemaining.setText(" : "+sCurrencySymbol+" ");

                // "-" marks an empty interest or payment. Those labels keep no currency symbol in
                // that case. Total interest also needs a due date, and the comparison strings must
                // match how the labels are written elsewhere.
                if (!etInterest_DDA.getText().toString().equals("-")){
                    tvColonInterest.setText(" : "+sCurrencySymbol+" ");
                    if (!tvColonDueDate.getText().toString().equals(" : "+"-")){
                        tvColonTotalInterest.setText(" : "+sCurrencySymbol+" ");
                    }
                }

                if (!etPayment_DDA.getText().toString().equals("-")){
                    tvColonPayment.setText(" : "+sCurrencySymbol+" ");
                }

                return true;
            }
        });

        popupMenu.show();
    }

    private void popUpPickImage() {

        LayoutInflater li = LayoutInflater.from(DebtDetail.this);
        View promptsView = li.inflate(R.layout.pop_up_pick_image, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DebtDetail.this);

        alertDialogBuilder.setView(promptsView);

        ImageButton ibClose_pupi = (ImageButton) promptsView.findViewById(R.id.ibClose_pupi);
        ibClose_pupi.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));

        LinearLayout llParent_pupi = (LinearLayout) promptsView.findViewById(R.id.llParent_pupi);
        llParent_pupi.setPadding(0, dpAnySize_to_int(20), 0, dpAnySize_to_int(10));

        LinearLayout llFromCamera_pupi = (LinearLayout) promptsView.findViewById(R.id.llFromCamera_pupi);
        llFromCamera_pupi.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));

        TextView tvCamera_pupi = (TextView) promptsView.findViewById(R.id.tvCamera_pupi);
        setTextViewSize(tvCamera_pupi);

        LinearLayout llSpace_pupi = (LinearLayout) promptsView.findViewById(R.id.llSpace_pupi);
        LinearLayout.LayoutParams llSpace_pupi_params = new LinearLayout.LayoutParams(dpAnySize_to_int(20), ViewGroup.LayoutParams.WRAP_CONTENT);
        llSpace_pupi.setLayoutParams(llSpace_pupi_params);

        LinearLayout llFromGallery_pupi = (LinearLayout) promptsView.findViewById(R.id.llFromGallery_pupi);
        llFromGallery_pupi.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));

        TextView tvGallery_pupi = (TextView) promptsView.findViewById(R.id.tvGallery_pupi);
        setTextViewSize(tvGallery_pupi);

        ibClose_pupi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        llFromCamera_pupi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Capture writes into public DCIM/Camera, so storage permission is requested
                // first. Either way the picker dialog closes, and the result arrives in
                // onRequestPermissionsResult.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN
                        && ActivityCompat.checkSelfPermission(DebtDetail.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                                                    != PackageManager.PERMISSION_GRANTED) {

                    requestPermission1(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            "permission required for writing external storage bla bla ...", 1);

                } else {

                    captureFromCamera();

                }

                alertDialog.dismiss();

            }
        });

        llFromGallery_pupi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN
                        && ActivityCompat.checkSelfPermission(DebtDetail.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {

                    requestPermission1(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            "permission required for writing external storage bla bla ...", 2);

                } else {

                    pickFromGallery();

                }

                alertDialog.dismiss();

            }
        });

        ImageView ivCamera_pupi = (ImageView) promptsView.findViewById(R.id.ivCamera_pupi);
        ImageView ivGallery_pupi = (ImageView) promptsView.findViewById(R.id.ivGallery_pupi);

        if (sharedpreferences.contains("Colour")){

            // Color.parseColor throws IllegalArgumentException if the stored string is not a valid
            // colour.
            llFromCamera_pupi.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ivCamera_pupi.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            llFromGallery_pupi.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ivGallery_pupi.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));

        } else{

            llFromCamera_pupi.setBackgroundColor(Color.parseColor("#00574B"));
            ivCamera_pupi.setBackgroundColor(Color.parseColor("#00574B"));
            llFromGallery_pupi.setBackgroundColor(Color.parseColor("#00574B"));
            ivGallery_pupi.setBackgroundColor(Color.parseColor("#00574B"));

        }

        // The click listeners above read the alertDialog field, which is only assigned here. They
        // can run only after show(), so it is set by then.
        alertDialog = alertDialogBuilder.create();

        alertDialog.show();

    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {

        super.onActivityResult(reqCode,resultCode,data);

        switch(reqCode)
        {
            // 888 and 999 are the request codes passed to startActivityForResult by
            // captureFromCamera and pickFromGallery. They must stay in sync.
            case 888:

                if (resultCode == RESULT_OK) {

                    iv_DDA.setImageURI(Uri.parse(cameraFilePath));

                    // The camera app writes the full-size picture into the file passed as
                    // EXTRA_OUTPUT, so `data` is not read here. The image is decoded from
                    // srcFileFromCamera, which createImageFile set before the camera was launched.
                    photo = decodeSampledBitmapFromPathName(srcFileFromCamera.getPath(),getReqBitmapSize(3));

                    iv_DDA.setImageBitmap(photo);

                    iv_DDA.setMaxWidth(getReqBitmapSize(3));
                    iv_DDA.setMaxHeight(getReqBitmapSize(3));
                    iv_DDA.setAdjustViewBounds(true);
                    iv_DDA.setScaleType(ImageView.ScaleType.FIT_CENTER);

                    // Set to 1 only after a photo has been decoded into `photo`.
                    iPhoto = 1;

                    // Children are re-added image first so the two buttons, added later, draw on
                    // top of the photo.
                    rlPhoto_DDA.removeAllViews();
                    rlPhoto_DDA.addView(iv_DDA);
                    rlPhoto_DDA.addView(ibAddPhoto_DDA);
                    rlPhoto_DDA.addView(ibCancelPhoto_DDA);

                }

                break;

            case 999:

                if (resultCode == RESULT_OK) {

                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    // The picker returns a content URI, but decoding needs a file path, so the
                    // path is read from the DATA column of the first row.
                    Cursor cursor = getContentResolver().query(selectedImage,
                            filePathColumn, null, null, null);
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String imgDecodableString = cursor.getString(columnIndex);
                    cursor.close();

//                    imgDecodableString is path !

                    photo = decodeSampledBitmapFromPathName(imgDecodableString,getReqBitmapSize(3));

                    iv_DDA.setImageBitmap(photo);

                    iv_DDA.setMaxWidth(getReqBitmapSize(3));
                    iv_DDA.setMaxHeight(getReqBitmapSize(3));
                    iv_DDA.setAdjustViewBounds(true);
                    iv_DDA.setScaleType(ImageView.ScaleType.FIT_CENTER);

                    iPhoto = 1;

                    rlPhoto_DDA.removeAllViews();
                    rlPhoto_DDA.addView(iv_DDA);
                    rlPhoto_DDA.addView(ibAddPhoto_DDA);
                    rlPhoto_DDA.addView(ibCancelPhoto_DDA);

                }

                break;

        }

    }

    protected void requestPermission1(String permission, String rationale, final int requestCode) {

        // When a rationale should be shown, the request is only made after the user presses OK.
        // Cancel drops the action.
        if ( ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {

            showAlertDialog("Permission required", rationale,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(DebtDetail.this, new String[]{permission}, requestCode);
                        }
                    }, getString(android.R.string.ok), null, getString(android.R.string.cancel));

        } else {

            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }

    }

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

        switch (requestCode) {
            // 1 and 2 are the request codes sent from the camera and gallery choices. On a grant,
            // the action the user picked continues here.
            case 1:

                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    captureFromCamera();

                } else if (grantResults[0] == -1) {
                    Toast.makeText(this, "you denied permission but you need to give permission for sharing image. ", Toast.LENGTH_SHORT).show();
                }

                break;

            case 2:

                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    pickFromGallery();

                } else if (grantResults[0] == -1) {
                    Toast.makeText(this, "you denied permission but you need to give permission for sharing image. ", Toast.LENGTH_SHORT).show();
                }

                break;

            default:

                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    public void pickFromGallery(){

        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        String[] mimeTypes = {"image/jpeg", "image/png"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        startActivityForResult(intent, 999);

    }


    public void captureFromCamera(){

        try {

            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The authority must match the FileProvider declared for this app. getUriForFile
            // throws IllegalArgumentException if the file lies outside the provider's configured
            // paths.
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(DebtDetail.this,
                    "sands9.debtbookandmanager.provider", createImageFile()));

            startActivityForResult(cameraIntent, 888);

        }

        catch (IOException ex) {

            ex.printStackTrace();

        }

    }

    public File createImageFile() throws IOException {

        // Create an image file name

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";

        File storageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM), "Camera");

        // createTempFile inserts random digits before the suffix, so two captures in the same
        // second still get different names. It throws IOException if DCIM/Camera does not exist.
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Keep a file: URI of the image for showing it once the camera returns
        cameraFilePath = "file://" + image.getAbsolutePath();

        srcFileFromCamera = image;

        return image;

    }

    private void saveDebtProfilePhoto() {

        ContextWrapper cw = new ContextWrapper(getApplicationContext());

        // getDir creates the folder if needed, as "app_imageDir" in app-private storage.
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);

        // For example, book 2 and debt 5 give "2Debt Profile Photo5.jpg". deleteDebtProfilePhoto
        // builds the same name, so both must change together.
        File file = new File(directory, book_id+"Debt Profile Photo"+debt_id+".jpg");

        // The old file is removed first, so a shorter new JPEG never leaves stale trailing bytes.
        if (file.exists()){

            file.delete();
        }

        Log.d("path", file.toString());

        FileOutputStream fos;

        try {
            fos = new FileOutputStream(file);
            // photo must already hold a decoded bitmap. Quality 100 is the largest JPEG setting.
            photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    private void deleteDebtProfilePhoto(){

        ContextWrapper cw = new ContextWrapper(getApplicationContext());

        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);

        File file = new File(directory, book_id+"Debt Profile Photo"+debt_id+".jpg");

        if (file.exists()){

            file.delete();
        }

    }


    private void clearBitmap(){
    }

    /**
     * Returns the longer side divided by req, using integer division. A 4000x3000 image with req
     * 350 gives 11, and BitmapFactory rounds this down to a power of two, so it decodes at 1/8.
     * Sides shorter than req give 0, which the decoder treats as 1. req must not be 0.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int req) {

        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        final int inSampleSize;

        if (height > width) {
            inSampleSize = height/req;
        } else {
            inSampleSize = width/req;
        }

        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmapFromPathName(String pathName, int req) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, req);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // The second pass allocates pixels at the reduced size. It returns null if the file cannot
        // be decoded.
        return BitmapFactory.decodeFile(pathName, options);
    }

    public int getReqBitmapSize(int req){

        int i=0;

        DisplayMetrics displayMetrics = new DisplayMetrics(); //UI support functions ( metric like Height, Width )
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int screenWidth = (displayMetrics.widthPixels) / req;
        int screenHeight = displayMetrics.heightPixels;

        do {
            screenWidth -= 50;
            i++;

        } while (screenWidth >= 50);

        // Rounds widthPixels / req down to a multiple of 50, never below 50 because the do-while
        // always runs at least once. For example, 1080 px / 3 = 360 steps down 7 times to 10,
        // giving 350. An input below 50 also gives 50.
        return i*50; //50 is the smallest size , so to give the value possible working with all screen size , need to consider the smallest


    }

}
