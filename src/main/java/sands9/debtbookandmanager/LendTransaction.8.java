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
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
 * Lend transactions of one debt in one book. Photos attached from the camera or gallery are stored
 * per transaction under names built from book_id, debt_id and the transaction id.
 */
public class LendTransaction extends Activity {

    File srcFileFromCamera;
    private String cameraFilePath;
    String srcFilePath;

    ImageView iv_edt, iv_LTA;
    Bitmap photo;

    SharedPreferences sharedpreferences;

    LinearLayout llTransactionList_LTA;
    Button btSort_LTA;
    AlertDialog alertDialog;

    /**
     * Flags use 1 for set. iAddPhotoEdit picks the edit image view, and the other two record that
     * a new photo was chosen during an edit.
     */
    int iAddPhotoEdit, photoEditExist, iAddPhotoEditReturn;

    int book_id, debt_id;

    private void menuSort(View v) {
        PopupMenu popupMenu=new PopupMenu(this, v);
        popupMenu.inflate(R.menu.menu_sort_debt_transaction);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                btSort_LTA.setText(item.getTitle());
                // The list is cleared so the rebuild starts empty. The chosen title stays on the
                // sort button.
                llTransactionList_LTA.removeAllViews();
                updateTransactionList();
                return true;
            }
        });
        popupMenu.show();
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data){
        super.onActivityResult(reqCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // These request codes must match the ones in captureFromCamera (888) and
            // pickFromGallery (999). Any result other than RESULT_OK leaves photo and srcFilePath
            // unchanged.
            switch (reqCode) {
                //for image capture from camera
                case 888:
                    // The camera wrote its image into the file made by createImageFile, passed
                    // through EXTRA_OUTPUT, so the path comes from srcFileFromCamera and not from
                    // data. That field must still be set when the result arrives.
                    photo = decodeSampledBitmapFromPathName(srcFileFromCamera.getPath(), getReqBitmapSize(3));
                    srcFilePath = srcFileFromCamera.getPath();
                    // iAddPhotoEdit == 1 sends the new photo to the edit view iv_edt and raises
                    // both edit flags. Otherwise it goes to iv_LTA. The same size is used for
                    // decoding and for the view's maximum bounds.
                    if (iAddPhotoEdit == 1) {
                        iAddPhotoEditReturn = 1;
                        photoEditExist = 1;
                        iv_edt.setImageBitmap(photo);
                        iv_edt.setMaxWidth(getReqBitmapSize(3));
                        iv_edt.setMaxHeight(getReqBitmapSize(3));
                        iv_edt.setAdjustViewBounds(true);
                        iv_edt.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    } else {
                        iv_LTA.setImageBitmap(photo);
                        iv_LTA.setMaxWidth(getReqBitmapSize(3));
                        iv_LTA.setMaxHeight(getReqBitmapSize(3));
                        iv_LTA.setAdjustViewBounds(true);
                        iv_LTA.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                    break;
                //for selecting image from gallery
                case 999:
                    // The MediaStore DATA column is read to turn the picked content URI into a
                    // file path, because decoding and saveTransactionPhoto both work from a path.
                    // Only the first row is read.
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String imgDecodableString = cursor.getString(columnIndex);
                    cursor.close();
                    photo = decodeSampledBitmapFromPathName(imgDecodableString, getReqBitmapSize(3));
                    srcFilePath = imgDecodableString;
                    if (iAddPhotoEdit == 1) {
                        iAddPhotoEditReturn = 1;
                        photoEditExist = 1;
                        iv_edt.setImageBitmap(photo);
                        iv_edt.setMaxWidth(getReqBitmapSize(3));
                        iv_edt.setMaxHeight(getReqBitmapSize(3));
                        iv_edt.setAdjustViewBounds(true);
                        iv_edt.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    } else {
                        iv_LTA.setImageBitmap(photo);
                        iv_LTA.setMaxWidth(getReqBitmapSize(3));
                        iv_LTA.setMaxHeight(getReqBitmapSize(3));
                        iv_LTA.setAdjustViewBounds(true);
                        iv_LTA.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                    break;
            }
        }
    }

    protected void requestPermission1(final String permission, String rationale, final int requestCode){
        // The rationale dialog appears only after an earlier denial. OK asks again, and Cancel has
        // no listener, so it just closes the dialog.
        if(ActivityCompat.shouldShowRequestPermissionRationale(this, permission)){
            showAlertDialog("Permission required", rationale, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ActivityCompat.requestPermissions(LendTransaction.this, new String[]{permission}, requestCode);
                }
            }, getString(android.R.string.ok), null, getString(android.R.string.cancel));
        }else{
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    protected void showAlertDialog(@Nullable String title, @Nullable String message, @Nullable DialogInterface.OnClickListener onPositiveButtonClickListener, @NonNull String positiveText, @Nullable DialogInterface.OnClickListener onNegativeButtonClickListener, @NonNull String negativeText){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveText, onPositiveButtonClickListener);
        builder.setNegativeButton(negativeText, onNegativeButtonClickListener);
        builder.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults){
        // This runs on every permission result, before the request is dispatched, and deletes
        // every file in the DCIM "Debt Book and Manager - FREE" folder. That folder holds the
        // copies that viewImage and viewImage1 open, so photos saved earlier show "File does not
        // exist" afterwards.
        deleteOldDataForFirstTimeUse();
        // Codes 1 and 2 are the ones popUpPickImage passes for camera and gallery. Only one
        // permission is ever requested, so only grantResults[0] is checked.
        switch (requestCode){
            case 1:
                if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    captureFromCamera();
                }else if(grantResults[0] == PackageManager.PERMISSION_DENIED){
                    Toast.makeText(this, "you denied permission but you need to give permission for sharing image. ", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    pickFromGallery();
                }else if(grantResults[0] == PackageManager.PERMISSION_DENIED){
                    Toast.makeText(this, "you denied permission but you need to give permission for sharing image. ", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Deletes only the direct children of the shared DCIM folder. The folder itself is kept, and
     * saveTransactionPhoto recreates it if it is missing.
     */
    private void deleteOldDataForFirstTimeUse() {
        File f1 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Debt Book and Manager - FREE");
        if(f1.exists()) {
            String[] children = f1.list();
            for (int i = 0; i < children.length; i++) {
                new File(f1, children[i]).delete();
            }
        }
    }

    /**
     * The picker is limited to JPEG and PNG, and the result arrives under request code 999.
     */
    public void pickFromGallery(){
        //Create an Intent with action as ACTION_PICK
        Intent intent=new Intent(Intent.ACTION_PICK);
        // Sets the type as image/*. This ensures only components of type image are selected
        intent.setType("image/*");
        //We pass an extra array with the accepted mime types. This will ensure only components with these MIME types as targeted.
        String[] mimeTypes = {"image/jpeg", "image/png"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES,mimeTypes);
        // Launching the Intent
        startActivityForResult(intent,999);
    }

    public void captureFromCamera(){
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The authority string must match the provider declared in the manifest and the one
            // used in the view methods.
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(this,
                            "sands9.debtbookandmanager.provider",
                            createImageFile()));
            startActivityForResult(intent, 888);
        }
        catch (IOException ex){
            ex.printStackTrace();
        }
    }

    public File createImageFile() throws IOException{
        // The timestamp uses the default locale in yyyyMMdd_HHmmss form, only to make the prefix
        // readable.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        // createTempFile inserts random digits between prefix and suffix, so two captures within
        // the same second still get distinct names. DCIM/Camera must already exist, or this throws
        // IOException.
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        cameraFilePath = "file://"+image.getAbsolutePath();
        srcFileFromCamera = image;
        return image;
    }

    private void popUpPickImage(){

        int id = 4900;

        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.pop_up_pick_image, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptsView);

        ImageButton ibClose_pupi = (ImageButton) promptsView.findViewById(R.id.ibClose_pupi);
        // The close button gets an explicit id here so the BELOW rule further down can place the
        // option row under it. The id must be set before getId is read. Ids start at 4900.
        ibClose_pupi.setId(id++);
        ibClose_pupi.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5),dpAnySize_to_int(5),dpAnySize_to_int(5));
        ibClose_pupi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // alertDialog is assigned only at the end of popUpPickImage. That is safe because
                // clicks can happen only after the dialog is shown.
                alertDialog.dismiss();
            }
        });

        LinearLayout llParent_pupi = (LinearLayout) promptsView.findViewById(R.id.llParent_pupi);
        RelativeLayout.LayoutParams llParent_pupi_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llParent_pupi_params.addRule(RelativeLayout.CENTER_IN_PARENT);
        llParent_pupi_params.addRule(RelativeLayout.BELOW, ibClose_pupi.getId());
        llParent_pupi_params.setMargins(0,dpAnySize_to_int(10),0,0);
        llParent_pupi.setLayoutParams(llParent_pupi_params);

        LinearLayout llFromCamera_pupi = (LinearLayout) promptsView.findViewById(R.id.llFromCamera_pupi);
        llFromCamera_pupi.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5),dpAnySize_to_int(5),dpAnySize_to_int(5));
        LinearLayout.LayoutParams llFromCamera_pupi_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llFromCamera_pupi_params.setMargins(0,dpAnySize_to_int(10),0,dpAnySize_to_int(10));
        llFromCamera_pupi.setLayoutParams(llFromCamera_pupi_params);
        llFromCamera_pupi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WRITE_EXTERNAL_STORAGE is checked before launching. On a denial, the launch
                // happens later in onRequestPermissionsResult with code 1.
                if(Build.VERSION.SDK_INT >= 16){
                    if(ActivityCompat.checkSelfPermission(LendTransaction.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                        requestPermission1(Manifest.permission.WRITE_EXTERNAL_STORAGE, "permission required for writing external storage bla bla ...", 1);
                    }else{
                        captureFromCamera();
                    }
                }else{
                    captureFromCamera();
                }
                alertDialog.dismiss();
            }
        });
        ImageView ivCamera_pupi = (ImageView) promptsView.findViewById(R.id.ivCamera_pupi);
        LinearLayout.LayoutParams ivCamera_pupi_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ivCamera_pupi_params.setMargins(0,dpAnySize_to_int(5),0,0);
        ivCamera_pupi.setLayoutParams(ivCamera_pupi_params);
        TextView tvCamera_pupi = (TextView) promptsView.findViewById(R.id.tvCamera_pupi);
        setTextViewSize(tvCamera_pupi);
        LinearLayout.LayoutParams tvCamera_pupi_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvCamera_pupi_params.setMargins(0,dpAnySize_to_int(5),0,0);
        tvCamera_pupi.setLayoutParams(tvCamera_pupi_params);

        LinearLayout llSpace_pupi = (LinearLayout) promptsView.findViewById(R.id.llSpace_pupi);
        LinearLayout.LayoutParams llSpace_pupi_params = new LinearLayout.LayoutParams(dpAnySize_to_int(20), ViewGroup.LayoutParams.WRAP_CONTENT);
        llSpace_pupi.setLayoutParams(llSpace_pupi_params);

        LinearLayout llFromGallery_pupi = (LinearLayout) promptsView.findViewById(R.id.llFromGallery_pupi);
        llFromGallery_pupi.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5),dpAnySize_to_int(5),dpAnySize_to_int(5));
        LinearLayout.LayoutParams llFromGallery_pupi_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llFromGallery_pupi_params.setMargins(0,dpAnySize_to_int(10),0,dpAnySize_to_int(10));
        llFromGallery_pupi.setLayoutParams(llFromGallery_pupi_params);
        llFromGallery_pupi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the camera option, with request code 2 leading to pickFromGallery.
                if(Build.VERSION.SDK_INT >= 16){
                    if(ActivityCompat.checkSelfPermission(LendTransaction.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                        requestPermission1(Manifest.permission.WRITE_EXTERNAL_STORAGE, "permission required for writing external storage bla bla ...", 2);
                    }else{
                        pickFromGallery();
                    }
                }else{
                    pickFromGallery();
                }
                alertDialog.dismiss();
            }
        });
        ImageView ivGallery_pupi = (ImageView) promptsView.findViewById(R.id.ivGallery_pupi);
        LinearLayout.LayoutParams ivGallery_pupi_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ivGallery_pupi_params.setMargins(0,dpAnySize_to_int(5),0,0);
        ivGallery_pupi.setLayoutParams(ivGallery_pupi_params);
        TextView tvGallery_pupi = (TextView) promptsView.findViewById(R.id.tvGallery_pupi);
        setTextViewSize(tvGallery_pupi);
        LinearLayout.LayoutParams tvGallery_pupi_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvGallery_pupi_params.setMargins(0,dpAnySize_to_int(5),0,0);
        tvGallery_pupi.setLayoutParams(tvGallery_pupi_params);


        // colour
        if(sharedpreferences.contains("Colour")) {
            llFromCamera_pupi.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ivCamera_pupi.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            llFromGallery_pupi.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ivGallery_pupi.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
        } else {
            llFromCamera_pupi.setBackgroundColor(Color.parseColor("#00574B"));
            ivCamera_pupi.setBackgroundColor(Color.parseColor("#00574B"));
            llFromGallery_pupi.setBackgroundColor(Color.parseColor("#00574B"));
            ivGallery_pupi.setBackgroundColor(Color.parseColor("#00574B"));
        }

        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Stores two copies. One is the scaled bitmap in photo, re-encoded as JPEG at quality 100 in
     * the app's private "imageDir". The other is a byte copy of the original file at srcFilePath
     * in the public DCIM folder. Both photo and srcFilePath must already be set by
     * onActivityResult.
     */
    private void saveTransactionPhoto(int id_DebtTransaction) {
        // save in directory 1
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        // File name pattern shared with deleteTransactionPhoto and the view methods, so all of
        // them must change together. There is no separator after book_id: book_id 3, debt_id 12
        // and transaction 45 give "3Lend Transaction Photo 12 45.jpg".
        File file = new File(directory, book_id + "Lend Transaction Photo " + debt_id + " " + id_DebtTransaction + ".jpg");
        Log.d("path", file.toString());
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (java.io.IOException e) {
            e.printStackTrace();
            // After toDebtDetail the method still goes on to copy the original into the DCIM
            // folder.
            toDebtDetail();
        }
        // save in directory 2

        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Debt Book and Manager - FREE");
        if(!storageDir.exists()){
            storageDir.mkdir();
        }
        File fileDest = new File(storageDir, book_id + "Lend Transaction Photo " + debt_id + " " + id_DebtTransaction + ".jpg");
        File fileSrc = new File(srcFilePath);
        try {
            exportFile(fileSrc, fileDest);
        } catch (IOException e) {
            Toast.makeText(this, "IOException save original transaction photo", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Removes both copies written by saveTransactionPhoto, using the same name pattern. Files that
     * are not there are skipped.
     */
    private void deleteTransactionPhoto(int id_DebtTransaction) {

        // delete in directory 1
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        File file = new File(directory, book_id + "Lend Transaction Photo " + debt_id + " " + id_DebtTransaction + ".jpg");
        if (file.exists()) { file.delete(); }

        // delete in directory 2
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Debt Book and Manager - FREE");
        if(!storageDir.exists()){
            storageDir.mkdir();
        }
        File fileDest = new File(storageDir, book_id + "Lend Transaction Photo " + debt_id + " " + id_DebtTransaction + ".jpg");
        if (fileDest.exists()) { fileDest.delete(); }

    }

    private void viewImage1(int id) {
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Debt Book and Manager - FREE");
        File file = new File(storageDir, book_id + "Lend Transaction Photo " + debt_id + " " + id + ".jpg");

        if (file.exists()) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = FileProvider.getUriForFile(LendTransaction.this, "sands9.debtbookandmanager.provider", file);
            intent.setDataAndType(uri, "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } else {
            Toast.makeText(this, "File does not exist", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unlike viewImage1, this honours a photo just chosen in edit mode.
     */
    private void viewImage(int id) {
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Debt Book and Manager - FREE");
        File file = new File(storageDir, book_id + "Lend Transaction Photo " + debt_id + " " + id + ".jpg");

        // After a new photo has been picked in edit mode, the saved DCIM copy is still the old
        // one, so the freshly chosen source file is shown instead.
        if(iAddPhotoEditReturn == 1) {
            file = new File(srcFilePath);
        }

        // The file must lie under a path declared for this FileProvider authority, or
        // getUriForFile throws IllegalArgumentException. The read grant lets the external viewer
        // open the content URI.
        if (file.exists()) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = FileProvider.getUriForFile(LendTransaction.this, "sands9.debtbookandmanager.provider", file);
            intent.setDataAndType(uri, "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } else {
            Toast.makeText(this, "File does not exist", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The extra keys must match what EditTransactionPhotoLend reads. "Lend ID" carries debt_id.
     */
    private void toEditTransactionPhoto(int idTransaction, int type, int iRemovePhoto, int photoOri, int photoBitmap, String amount, String date, String description){
        Intent intent = new Intent(this, EditTransactionPhotoLend.class);
        intent.putExtra("Transaction ID",idTransaction);
        intent.putExtra("Lend ID",debt_id);
        intent.putExtra("Remove Photo",iRemovePhoto);
        intent.putExtra("Photo Ori",photoOri);
        intent.putExtra("Photo Bitmap",photoBitmap);
        intent.putExtra("Type",type);
        intent.putExtra("Amount",amount);
        intent.putExtra("Date",date);
        intent.putExtra("Description",description);

        // pass password to next activity if necessary
        if(sharedpreferences.getInt("Password enable", 0) == 1) {
            intent.putExtra("Pass", getIntent().getIntExtra("Pass", 1));
        }
        startActivity(intent);
    }

}
