/*
 * Shows a preview of a transaction photo and asks whether to remove it. The Yes button, the No
 * button, the close button and Back all return to DebtTransaction, and only Yes marks the photo
 * for removal. The "Photo Ori" extra decides whether the picture comes from the app's private
 * image directory or from the public DCIM folder. Pictures are decoded subsampled to a size
 * derived from the screen width. Tapping the preview opens the file in an external viewer through
 * a FileProvider content URI. On leaving, the incoming form extras are forwarded and a preference
 * flag records the return from this screen.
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

public class RemoveEditPhotoTransaction extends Activity {

    SharedPreferences sharedpreferences;

    public static final String mypreference = "mypref";

    /**
     * Holds the decoded preview only on the photoOri 0 path; the other path keeps its bitmap in a
     * local variable.
     */
    Bitmap photo;

    int debt_id;
    int transaction_id;
    /**
     * Copied from the "Photo Ori" extra, or 0 when the extra is absent; both onCreate and
     * viewImage use it to choose where the photo file is looked up.
     */
    int photoOri;
    /**
     * Set to 1 only by the Yes button; toDebtTransaction then forces the "Remove Photo" extra to
     * 1.
     */
    int removePhoto = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState); // Call the super class onCreate to complete the creation of activity like
        //the view hierarchy
        setContentView(R.layout.activity_remove_edit_photo_transaction); // Set the layout for this activity

        sharedpreferences = getSharedPreferences(mypreference,
                Context.MODE_PRIVATE);

        debt_id = getIntent().getIntExtra("Debt ID",0);
        transaction_id = getIntent().getIntExtra("Transaction ID",0);

        ImageView iv_rept = findViewById(R.id.iv_rept);

        // The image view takes the transaction id as its view id, so the shared click listener can
        // read it back from the clicked view and pass it to viewImage.
        final int viewId = transaction_id;

        photoOri = getIntent().getIntExtra("Photo Ori",0);
        // 0 reads the pending edit photo from the app-private "imageDir" directory; any other
        // value reads the saved transaction photo from the public DCIM folder, under a name built
        // from book_id, the debt id and the transaction id.
        if(photoOri==0){
            ContextWrapper cwWrapper = new ContextWrapper(getApplicationContext());
            File directory = cwWrapper.getDir("imageDir", Context.MODE_PRIVATE);
            File mypath = new File(directory, "Debt Edit Transaction Photo "+
                    ".jpg");
            // When the file is absent, the image view gets no bitmap, id or click listener.
            if(mypath.exists()) {
                // The photo is decoded at roughly getReqBitmapSize(3) pixels on its longer side.
                // The same value caps the view's width and height, and adjustViewBounds keeps the
                // aspect ratio.
                photo = decodeSampledBitmapFromPathName(mypath.getPath(), getReqBitmapSize(3));
                iv_rept.setImageBitmap(photo);
                iv_rept.setMaxHeight(getReqBitmapSize(3));
                iv_rept.setMaxWidth(getReqBitmapSize(3));
                iv_rept.setAdjustViewBounds(true);
                iv_rept.setScaleType(ImageView.ScaleType.FIT_CENTER);
                iv_rept.setId(viewId);
                iv_rept.setOnClickListener(oclViewImage);
            }
        } else{
            File photo_directory = new File(Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Debt Book and Manager");
            // The name is the book_id value written directly before the words, then the debt id
            // and the transaction id separated by a space, e.g. book 2, debt 5, transaction 9
            // gives "2Debt Transaction Photo 5 9.jpg".
            File mypath = new File(photo_directory, sharedpreferences.getInt("book_id", 0)+"Debt Transaction Photo "+debt_id+" "+viewId+ ".jpg");
            if (mypath.exists()) {
                Bitmap bitmap = decodeSampledBitmapFromPathName(mypath.getPath(), getReqBitmapSize(3)); // getting bitmap from file
                iv_rept.setImageBitmap(bitmap);
                iv_rept.setMaxHeight(getReqBitmapSize(3));
                iv_rept.setMaxWidth(getReqBitmapSize(3));
                iv_rept.setAdjustViewBounds(true);
                iv_rept.setScaleType(ImageView.ScaleType.FIT_CENTER);
                iv_rept.setId(viewId);
                iv_rept.setOnClickListener(oclViewImage);
            }
        }

        final ImageButton ibClose_rept = findViewById(R.id.ibClose_rept);
        ibClose_rept.setPadding(dpAnySize_to_int(10),dpAnySize_to_int(10),
                dpAnySize_to_int(10),dpAnySize_to_int(10)); // same screen-scaled padding on every side
        ibClose_rept.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                toDebtTransaction();
            }
        });

        TextView tvConfirm_rept = findViewById(R.id.tv_rept);
        setTextViewSize(tvConfirm_rept);
        RelativeLayout.LayoutParams tvConfirm_rept_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvConfirm_rept_params.setMargins(0,dpAnySize_to_int(20),0,0);
        tvConfirm_rept_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tvConfirm_rept.setLayoutParams(tvConfirm_rept_params);

        LinearLayout llNoYes_rept = findViewById(R.id.llNoYes_rept);
        llNoYes_rept.setPadding(0,dpAnySize_to_int(20),0,0);

        final Button btNo_rept = findViewById(R.id.btNo_rept);
        setTextViewSize(btNo_rept);
        // Zero width with weight 1 on both buttons splits the row evenly. Inner margins of 3 and
        // outer margins of 6 scaled dp keep the gap between the buttons equal to the outer edges.
        LinearLayout.LayoutParams btNo_rept_params = new LinearLayout.LayoutParams(0,
                RelativeLayout.LayoutParams.WRAP_CONTENT, 1);
        btNo_rept_params.setMargins(dpAnySize_to_int(6), 0, dpAnySize_to_int(3),0); // 6 dp size any size of screen for leftmargin
        btNo_rept.setLayoutParams(btNo_rept_params);
        btNo_rept.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                toDebtTransaction();
            }
        });

        final Button btYes_rept = findViewById(R.id.btYes_rept);
        setTextViewSize(btYes_rept);
        LinearLayout.LayoutParams btYes_rept_params = new LinearLayout.LayoutParams(0,
                RelativeLayout.LayoutParams.WRAP_CONTENT, 1);
        btYes_rept_params.setMargins(dpAnySize_to_int(3), 0, dpAnySize_to_int(6),0); // 6 dp size any size of screen for rightmargin
        btYes_rept.setLayoutParams(btYes_rept_params);
        // Only this path sets removePhoto before returning; No, close and Back leave it at 0.
        btYes_rept.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                removePhoto = 1;
                toDebtTransaction();
            }
        });

        // A stored "Colour" string themes both buttons and, on API 21 and newer, the status bar;
        // without one, #00574B is used.
        if(sharedpreferences.contains("Colour")){
            btNo_rept.setBackgroundColor(Color
                    .parseColor(sharedpreferences.getString("Colour", "#00574B")));

            btYes_rept.setBackgroundColor(Color
                    .parseColor(sharedpreferences.getString("Colour", "#00574B")));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color
                        .parseColor(sharedpreferences.getString("Colour", "#00574B")));// our default primary colour
            }
        } else {

            btNo_rept.setBackgroundColor(Color
                    .parseColor("#00574B"));

            btYes_rept.setBackgroundColor(Color
                    .parseColor("#00574B"));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color
                        .parseColor("#00574B"));// our default primary colour
                //statusBar colour for api 21 and higher
            }
        }
    }

    /**
     * Back takes the same return path as No and the close button, so the extras are still
     * forwarded to DebtTransaction.
     */
    @Override
    public void onBackPressed()
    {
        toDebtTransaction();
    }

    /**
     * Starts from the same DCIM name as the saved-photo path in onCreate; when photoOri is not 1,
     * a fixed edit-photo name in that DCIM folder is used instead. An existing file is handed to a
     * viewer as a FileProvider content URI with read permission granted, and a missing one
     * produces a toast.
     */
    private void viewImage(int viewId){
        File photo_directory = new File(Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Debt Book and Manager");
        File mypath = new File(photo_directory, sharedpreferences.getInt("book_id", 0)+"Debt Transaction Photo "+debt_id+" "+viewId+ ".jpg");
        if(photoOri!=1){
            mypath = new File(photo_directory, "Debt Edit Transaction Photo" + " .jpg");
        }
        if (mypath.exists()) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri contentUri  = FileProvider.getUriForFile(this,
                    "sands9.debtbookandmanager.provider", mypath);
            intent.setDataAndType(contentUri, "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } else {
            Toast.makeText(this, "File does not exist", Toast.LENGTH_SHORT).show();
        }
    }

    // opens the clicked photo in an external viewer
    private View.OnClickListener oclViewImage = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            viewImage(v.getId());
        }
    };

    /**
     * Returns the longer side divided by req, using integer division, e.g. a 4000x3000 image with
     * req 350 gives 11. A result of 0 or 1 leaves the bitmap at full size, since BitmapFactory
     * treats values below 1 as 1.
     */
    public static int calculateInSampleSize(
            BitmapFactory.Options options, int req) {
        // Raw height and width of image
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize;
        if(height>width){
            inSampleSize = height/req;
        } else{
            inSampleSize = width/req;
        }

        return inSampleSize;
    }

    /**
     * Decodes in two passes: the first, with inJustDecodeBounds set, only fills outWidth and
     * outHeight without loading pixels; the second decodes subsampled by the computed factor.
     */
    public static Bitmap decodeSampledBitmapFromPathName(String pathName,
                                                         int req) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, req);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(pathName, options);
    }

    /**
     * Returns width/x rounded down to a multiple of 50 px, and never less than 50: the do-while
     * subtracts 50 until the value drops below 50, counting the steps. For a 1080 px wide screen
     * and x of 3, 360 becomes 350; any value under 100 gives 50.
     */
    public int getReqBitmapSize(int x){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        int i = 0,j=0;
        int dimen_by_3 = width/x;

        do{
            dimen_by_3 = dimen_by_3-50; //50pixels intervals from 0
            i = i+1;//i acts as factor of 50pixels
            j=i*50; //j is final value
        }
        while (dimen_by_3>=50);
        return j; //used as reqdimen
    }

    /**
     * Returns to DebtTransaction with the debt and transaction ids, the photo flags and the form's
     * type, amount, date and description taken from the incoming intent, so the transaction form
     * can be restored.
     */
    private void toDebtTransaction(){
        Intent intent = new Intent(RemoveEditPhotoTransaction.this, DebtTransaction.class);
        intent.putExtra("Debt ID",debt_id);
        intent.putExtra("Transaction ID",transaction_id);
        // The incoming "Remove Photo" value is forwarded unless Yes was pressed, in which case the
        // second put replaces it with 1.
        intent.putExtra("Remove Photo", getIntent().getIntExtra("Remove Photo",0));
        if(removePhoto==1){
            intent.putExtra("Remove Photo", 1);
        }
        intent.putExtra("Photo Ori",getIntent().getIntExtra("Photo Ori",0));
        intent.putExtra("Photo Bitmap",getIntent().getIntExtra("Photo Bitmap",0));
        intent.putExtra("Type",getIntent().getIntExtra("Type",0));
        intent.putExtra("Amount",getIntent().getStringExtra("Amount"));
        intent.putExtra("Date",getIntent().getStringExtra("Date"));
        intent.putExtra("Description",getIntent().getStringExtra("Description"));

        // Records "Edit Photo Transaction" = 1 with a synchronous commit, so the flag is stored
        // before DebtTransaction starts.
        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt("Edit Photo Transaction", 1);
        editor.commit();

        // The Pass flag is forwarded only when "Password enable" is 1 in preferences.
        if(sharedpreferences.getInt("Password enable",0)==1){
            intent.putExtra("Pass", getIntent().getIntExtra("Pass", 0));
        }
        startActivity(intent);
    }

    private int dp_to_int(int dp_value) {
        Resources r = getResources();
        // Convert the dps to pixels, based on the display metrics
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp_value, r.getDisplayMetrics()));
    }

    /**
     * Example: 10 on a 1080 px width uses divider 72 and gives 15 dp; 20 uses divider 36 and gives
     * 30 dp; 6 uses divider 120 and gives 9 dp; each is then converted to pixels.
     */
    private int dpAnySize_to_int(int dp_value){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int divider = 720/dp_value;
        int size = width/divider;
        return dp_to_int(size);
    }

    /**
     * Text size in sp is the width in pixels divided by 36, using integer division, e.g. 1440 px
     * gives 40 sp.
     */
    private void setTextViewSize(TextView tv) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int divider = 36;
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,width/divider);
    }
}
