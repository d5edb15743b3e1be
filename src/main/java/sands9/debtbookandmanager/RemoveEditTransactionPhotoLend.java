/*
 * Shows a lend transaction's photo on a confirmation screen and asks whether to remove it, then
 * hands control back to LendTransaction. onCreate picks the image by the "Photo Ori" extra: 0
 * loads the edit photo from the app's private imageDir, any other value loads the saved photo from
 * the public DCIM folder, named by book id, lend id and transaction id. Tapping the image goes
 * through oclViewImage to viewImage, which opens the file in an external viewer. Close, No and the
 * back key all call toDebtTransaction, while Yes first sets removePhoto so the returned intent
 * asks for removal. Sizes of views and text are scaled from the screen width by the helper
 * methods.
 */
package sands9.debtbookandmanager;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

public class RemoveEditTransactionPhotoLend extends Activity {
    /**
     * Set to 1 only by the Yes button; toDebtTransaction reads it to override the incoming "Remove
     * Photo" extra.
     */
    int removePhoto = 0;
    /**
     * photoOri chooses the photo source, with 0 meaning the private edit photo; viewImage uses 1
     * to mean the DCIM photo.
     */
    int debt_id, transaction_id, photoOri;
    SharedPreferences sharedpreferences;
    public static final String mypreference = "mypref";
    /**
     * Assigned only in the photoOri == 0 branch; the other branch decodes into a local variable
     * instead.
     */
    Bitmap photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_edit_transaction_photo_lend);

        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);

        debt_id = getIntent().getIntExtra("Lend ID", 0);
        transaction_id = getIntent().getIntExtra("Transaction ID", 0);

        ImageView iv_rept = findViewById(R.id.iv_rept);
        final int trid = transaction_id;

        photoOri = getIntent().getIntExtra("Photo Ori", 0);

        // Each branch loads the image only if the file exists, so when it is missing the ImageView
        // stays empty and has no click listener.
        if (photoOri == 0) {
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
            File file = new File(directory, "Lend Edit Transaction Photo " + ".jpg");
            if (file.exists()) {
                // Sampled to about a third of the screen width, so a full camera image is never
                // decoded at full size.
                photo = decodeSampledBitmapFromPathName(file.getPath(), getReqBitmapSize(3));
                iv_rept.setImageBitmap(photo);
                iv_rept.setMaxHeight(getReqBitmapSize(3));
                iv_rept.setMaxWidth(getReqBitmapSize(3));
                iv_rept.setAdjustViewBounds(true);
                iv_rept.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The view's id is replaced by the transaction id so the shared click listener can
                // rebuild the file name from v.getId().
                iv_rept.setId(trid);
                iv_rept.setOnClickListener(oclViewImage);
            }
        } else {
            File directory = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM), "Debt Book and Manager");
            File file = new File(directory, sharedpreferences.getInt("book_id", 0) + "Lend Transaction" + " Photo " + debt_id + " " + trid + ".jpg");
            if (file.exists()) {
                Bitmap photo = decodeSampledBitmapFromPathName(file.getPath(), getReqBitmapSize(3));

                iv_rept.setImageBitmap(photo);
                iv_rept.setMaxHeight(getReqBitmapSize(3));
                iv_rept.setMaxWidth(getReqBitmapSize(3));
                iv_rept.setAdjustViewBounds(true);
                iv_rept.setScaleType(ImageView.ScaleType.FIT_CENTER);
                iv_rept.setId(trid);
                iv_rept.setOnClickListener(oclViewImage);
            }
        }

        ImageButton ibClose_rept = findViewById(R.id.ibClose_rept);
        ibClose_rept.setPadding(dpAnySize_to_int(10), dpAnySize_to_int(10), dpAnySize_to_int(10), dpAnySize_to_int(10));
        ibClose_rept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toDebtTransaction();
            }
        }
        );

        TextView tv_rept = findViewById(R.id.tv_rept);
        setTextViewSize(tv_rept);
        RelativeLayout.LayoutParams tv_rept_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tv_rept_params.setMargins(0, dpAnySize_to_int(20), 0, 0);
        tv_rept_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tv_rept.setLayoutParams(tv_rept_params);

        LinearLayout llNoYes_rept = findViewById(R.id.llNoYes_rept);
        llNoYes_rept.setPadding(0, dpAnySize_to_int(20), 0, 0);

        Button btNo_rept = findViewById(R.id.btNo_rept);
        setTextViewSize(btNo_rept);
        LinearLayout.LayoutParams btNo_rept_params = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        btNo_rept_params.setMargins(dpAnySize_to_int(6), 0, dpAnySize_to_int(3), 0);
        btNo_rept.setLayoutParams(btNo_rept_params);
        btNo_rept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toDebtTransaction();
            }
        }
        );

        Button btYes_rept = findViewById(R.id.btYes_rept);
        setTextViewSize(btYes_rept);
        LinearLayout.LayoutParams btYes_rept_params = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        btYes_rept_params.setMargins(dpAnySize_to_int(3), 0, dpAnySize_to_int(6), 0);
        btYes_rept.setLayoutParams(btYes_rept_params);
        btYes_rept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removePhoto = 1;
                toDebtTransaction();
            }
        }
        );

        // The stored colour string goes to Color.parseColor, so it must be a valid colour string
        // or parsing throws; the same colour tints both buttons and, on Lollipop and later, the
        // status bar.
        if (sharedpreferences.contains("Colour")) {
            btNo_rept.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            btYes_rept.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            }
        } else {
            btNo_rept.setBackgroundColor(Color.parseColor("#00574B"));
            btYes_rept.setBackgroundColor(Color.parseColor("#00574B"));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor("#00574B"));
            }
        }

    }

    /**
     * Back is routed to the same return path as Close and No, so the extras and preference flag
     * are still passed on.
     */
    @Override
    public void onBackPressed() {
        toDebtTransaction();
    }

    private View.OnClickListener oclViewImage = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            viewImage(v.getId());
        }

    };

    /**
     * id is the transaction id taken from the view; any photoOri other than 1 swaps in the fixed
     * edit-photo file name.
     */
    private void viewImage(int id) {
        File directory = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM), "Debt Book and Manager");
        File file = new File(directory, sharedpreferences.getInt("book_id", 0) + "Lend Transaction" + " Photo " +  debt_id + " " + id + ".jpg");
        if (photoOri != 1) {
            file = new File(directory, "Lend Edit Transaction" + " Photo " + ".jpg");
        }
        if (file.exists()) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // The authority string must match a FileProvider declared for the app, or
            // getUriForFile throws; the read grant lets the viewer open the content URI.
            Uri uri = FileProvider.getUriForFile(this, "sands9.debtbookandmanager.provider", file);
            intent.setDataAndType(uri, "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } else {
            Toast.makeText(this, "File does not exist", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Divides the longer side by reqSize with integer division, so the result is rounded down. For
     * example, a 4000x3000 image with reqSize 350 gives 4000 / 350 = 11. An image smaller than
     * reqSize gives 0, which the decoder treats like 1, meaning no subsampling.
     */
    public static int calculateInSampleSize(
            BitmapFactory.Options options, int reqSize) {
        // Raw height and width of image
        int inSampleSize;
        int height = options.outHeight;
        int width = options.outWidth;

        if (height > width) {
            inSampleSize = height / reqSize;
        } else {
            inSampleSize = width / reqSize;
        }
        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmapFromPathName(String pathName,
                                                         int reqSize) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call fills only outWidth and outHeight and returns no
        // pixels.
        BitmapFactory.decodeFile(pathName, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqSize);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(pathName, options);
    }

    /**
     * Divides the screen width by sizeNeeded, then counts how many steps of 50 fit. For example,
     * width 1080 with sizeNeeded 3 gives 360; the loop runs 7 times (360 down to 10) and returns
     * 350. Because the loop body always runs once, any width below 50 still returns 50.
     */
    public int getReqBitmapSize(int sizeNeeded) {
        int bmTestSize = 0, width = 0, height = 0, noOfTimes = 0;

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        width = dm.widthPixels;
        height = dm.heightPixels;

        bmTestSize = width / sizeNeeded;

        // Round the size down to a multiple of 50, at least 50
        do {
            bmTestSize -= 50;
            noOfTimes += 1;
        } while (bmTestSize >= 50);

        bmTestSize = noOfTimes * 50;

        return bmTestSize;
    }
    /**
     * Does not call finish, so this screen stays on the back stack under the new LendTransaction.
     */
    private void toDebtTransaction() {
        Intent intent;
        intent = new Intent(this, LendTransaction.class);
        intent.putExtra("Lend ID", debt_id);
        intent.putExtra("Transaction ID", transaction_id);
        // The incoming removal choice is copied first, so pressing No keeps an earlier removal
        // instead of clearing it; Yes then forces it to 1.
        intent.putExtra("Remove Photo", getIntent().getIntExtra("Remove Photo", 0));

        if (removePhoto == 1) {
            intent.putExtra("Remove Photo", 1);
        }
        // The form fields are passed through unchanged so LendTransaction can restore the edit in
        // progress.
        intent.putExtra("Photo Ori", getIntent().getIntExtra("Photo Ori", 0));
        intent.putExtra("Photo Bitmap", getIntent().getIntExtra("Photo Bitmap", 0));
        intent.putExtra("Type", getIntent().getIntExtra("Type", 0));
        intent.putExtra("Amount", getIntent().getStringExtra("Amount"));
        intent.putExtra("Date", getIntent().getStringExtra("Date"));
        intent.putExtra("Description", getIntent().getStringExtra("Description"));

        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt("Edit Photo Transaction", 1);
        // commit writes synchronously, so the flag is stored before LendTransaction starts and
        // reads it.
        editor.commit();

        // The "Pass" extra is forwarded only when password protection is enabled, defaulting to 1
        // when it was not received.
        if (sharedpreferences.getInt("Password enable", 0)== 1) {
            intent.putExtra("Pass", getIntent().getIntExtra("Pass", 1));
        }
        startActivity(intent);
    }

    /**
     * Converts density-independent pixels to physical pixels, rounded; at density 3.0, 15 dp gives
     * 45 px.
     */
    private int dp_to_int(int dp) {
        Resources resources = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics()));

    }

    /**
     * Scales a size given for a 720-pixel-wide reference screen to the current width, then treats
     * the result as dp. For example, anySize 10 gives 720 / 10 = 72, a 1080-wide screen gives 1080
     * / 72 = 15 dp, and at density 3 that is 45 px. anySize must be between 1 and 720, otherwise
     * 720 / anySize or width / size divides by zero.
     */
    private int dpAnySize_to_int(int anySize) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int size = 720 / anySize;
        int newSize = width / size;
        return dp_to_int(newSize);
    }

    private void setTextViewSize(TextView textView) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // Text size is one thirty-sixth of the width in sp, using integer division, so a
        // 1080-pixel screen gives 30 sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / 36);
    }
}
