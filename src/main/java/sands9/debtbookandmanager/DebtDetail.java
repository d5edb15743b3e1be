/*
 * Shows one stored debt of the current book read-only, and lets the user edit and save it, mark it
 * fully paid, delete it, change its currency and attach a photo. Its values live in one
 * SharedPreferences file under keys made of book_id, a field name and the debt's slot index.
 * onCreate finds that index by matching the intent's "String ID" against each stored "Debt ID".
 * Edits wait in the sEdit... fields and the widgets until saveDDA writes them and cancels or
 * schedules the four due-date reminders by stored tag. Interest, durations and reminder times come
 * from hand-counted days between dd/MM/yyyy strings.
 */
package sands9.debtbookandmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Calendar;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.Toast;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import java.text.SimpleDateFormat;
import java.util.Locale;
import android.view.LayoutInflater;
import android.widget.Button;
import android.os.Environment;
import androidx.work.Data;
import java.util.UUID;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import android.content.res.Resources;

public class DebtDetail extends Activity {

    /**
     * Set to 1 while the screen is in edit mode and 0 while it is read-only. The back button, the
     * floating button, the two date rows and the interest and payment values all check it before
     * acting.
     */
    int i_edit;
    /**
     * book_id selects the book and debt_id is the debt's slot index inside it. Every per-debt key
     * is built as book_id + field name + debt_id, so both must be set before onCreate reads any
     * row value.
     */
    int book_id, debt_id;
    /**
     * alertDialog is reused by most pop-ups and is replaced by each create, so its listeners
     * dismiss whichever dialog was built last. The finish dialog uses alertDialog1. The
     * view-with-interest dialog uses alertDialog2, so the total-debt dialog it opens, which takes
     * alertDialog, leaves its handle intact.
     */
    AlertDialog alertDialog, alertDialog1, alertDialog2;
    /**
     * Reminder boxes. Index 1 fires at the start of the due day, and 2, 3 and 4 fire one, two and
     * three days earlier. These match the offsets in checkReminderDate and totalTime and the texts
     * in setAlert.
     */
    CheckBox cbReminder1_DDA, cbReminder2_DDA, cbReminder3_DDA, cbReminder4_DDA;
    /**
     * Several et... names here are plain TextViews filled from code. tv2_puvdwi and tv4_puvdwi
     * belong to the view-with-interest dialog and stay set after it opens, so popUpTotalDebt(true)
     * can update its amounts.
     */
    TextView tvCurrency_DDA, etTotalDebt_DDA, tvCancelDueDate_DDA, tvDueDate_DDA, tvCancelInterest_DDA, etInterest_DDA, tvCancelPayment_DDA, etPayment_DDA, tvColonDateStart, tvDateStart_DDA, tvChart_DDA, tvColonDueDate, tvColonDuration, tvDuration_DDA, tvFullyPaid_DDA, tvName_DDA, tvDescription_DDA, etTotalInterest_DDA, tvColonTimeLeft, tvTimeLeft_DDA, tv2_puvdwi, tv4_puvdwi;
    EditText etName_DDA, etDescription_DDA, etTotalPaid_DDA;
    /**
     * Colon labels carry " : " plus the currency symbol when the value beside them is an amount,
     * or plus the value itself for dates and durations. Several methods rewrite them to drop the
     * symbol when the value is "-".
     */
    TextView tvColonFullyPaid, tvColonTotalDebt, tvColonTotalPaid, tvTotalDebt_DDA, tvColonRemaining, tvRemaining_DDA, tvColonPayment, tvPayment_DDA, tvColonInterest, tvInterest_DDA, tvColonTotalInterest, tvTotalInterest_DDA, tvTotalPaid_DDA;
    /**
     * Aligners of the rows that are rebuilt after onCreate. They are kept as fields so
     * editSaveDDA, popUpInterest and deleteInterest can add them back first.
     */
    TextView tvAlignRight2, tvAlignRight6, tvAlignRight9, tvAlignRight10, tvAlignRight11;
    EditText etRemaining_DDA;
    /**
     * Thin strips under each row, a scaled 3 units high, coloured with the theme colour so they
     * act as underlines.
     */
    LinearLayout llName_DDA, llDescription_DDA, llTotalDebt_DDA, llDueDate_DDA, llInterest_DDA, llDuration_DDA, llCurrency_DDA, llPayment_DDA, llDateStart_DDA, llTotalInterest_DDA, llTotalPaid_DDA, llRemaining_DDA;
    /**
     * Pending edits. An empty string means the field was not touched, "-" means it was cleared,
     * and any other text is the new value. saveDDA reads these three states to decide whether to
     * write, reset or keep each stored key.
     */
    String sCurrencySymbol = "USD", sEditTotalDebt = "", sEditDueDate = "", sEditDateStart = "", sEditInterestField = "", sEditInterestType = "", sEditInterestPer = "", sEditPaymentAmount = "", sEditPaymentPer = "";
    /**
     * Backs both date pickers. Each pick is written into it before updateLabel or updateLabel_1
     * reads it, so the next picker opens on the last picked day.
     */
    Calendar myCalendar;
    /**
     * Day, month and year of the start date (…1) and of the due date (…2). updateLabel and
     * updateLabel_1 fill them just before checkDateStart compares them.
     */
    int year1, month1, date1;
    int year2, month2, date2;
    /**
     * Set to 1 together with i_edit. popUpMoreTotalDebt reads it so the base amount can be tapped
     * only while editing.
     */
    int i_editMode = 0;
    /**
     * Filled by saveDDA. totalDebt and totalPaid come from the shown values, or from the stored
     * keys when those are empty or zero, and remaining is their difference.
     */
    Double totalDebt, totalPaid, remaining;
    /**
     * Formatter for every amount; onCreate builds its pattern from the decimal-places setting.
     */
    DecimalFormat df;
    RelativeLayout rlName_DDA, rlDescription_DDA, rlTotalDebt_DDA, rlDueDate_DDA, rlInterest_DDA, rlChart_DDA, rlDuration_DDA, rlDateStart_DDA, rlTotalInterst_DDA, rlTotalPaid_DDA, rlRemaining_DDA, rlTimeLeft_DDA, rlPayment_DDA;
    /**
     * Bitmap shown in iv_DDA and written out by saveDebtProfilePhoto. onCreate sets it from the
     * saved file, and onActivityResult sets it from the camera or the gallery.
     */
    Bitmap photo = null;
    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them.
     */
    private final int GALLERY_REQUEST_CODE = 999,  CAMERA_REQUEST_CODE = 888;
    /**
     * Permission request codes. onRequestPermissionsResult uses them to go on with the camera (1)
     * or the gallery (2) once access is granted.
     */
    public final int STORAGE_WRITE_PERMISSION_BITMAP_SHARE = 1,  STORAGE_WRITE_PERMISSION_BITMAP_SHARE_2 = 2;
    ImageView iv_DDA;
    ImageButton ibEditSave_DDA, ibAddPhoto_DDA, ibCancelPhoto_DDA, ibMoreTotalDebt_DDA;
    /**
     * Top row holding the currency control, the photo and its two buttons. Its children are
     * swapped when the mode changes or when a photo is added or removed.
     */
    RelativeLayout rlPhoto_DDA;
    /**
     * file: URI string of the camera's target file. createImageFile builds it, and onCreate
     * rebuilds it after a restart.
     */
    private String cameraFilePath;
    /**
     * Camera target file. onActivityResult decodes it, and onSaveInstanceState keeps its path
     * across a restart.
     */
    File srcFileFromCamera;
    Bitmap b;
    /**
     * 1 while a photo is shown and should be kept. On save, saveDDA writes the photo when this is
     * 1 and deletes the stored file when it is 0.
     */
    int iPhoto = 0;

    /**
     * Stored start date. It is read near the end of onCreate and passed to DebtTransaction as
     * "Start Date".
     */
    String startDate;
    /**
     * DecimalFormat pattern: "#." followed by one "#" for each decimal place.
     */
    String dformat;

    /**
     * Preferences file holding every value this screen reads and writes.
     */
    SharedPreferences sharedpreferences;
    /**
     * Name of the private preferences file opened in onCreate and deleteDebt.
     */
    public static final String mypreference = "mypref";
    /**
     * Default number of decimal places, used when the preference key "4" is absent.
     */
    public static final String SInputdecimal = "4";
    String Sdecimal = SInputdecimal;

    /**
     * Start-date picker callback. The chosen day goes into myCalendar, then updateLabel checks it
     * against the due date and refreshes the rows that depend on it.
     */
    private DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();
        }

    };

    /**
     * Due-date picker callback. It works like the start-date callback, but updateLabel_1 treats
     * the day as the new due date.
     */
    private DatePickerDialog.OnDateSetListener date_1 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel_1();
        }

    };

    /**
     * Builds the whole sheet. It restores the camera file, reads the settings, resolves the book
     * and the debt slot, lays out each row in code with ids from 3000 upward and fills values from
     * the stored keys. It then applies the theme colour, wires the listeners and ends read-only
     * with i_edit = 0. Order matters: sharedpreferences, book_id, debt_id and df must all be set
     * before any row reads a key or formats an amount.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the system recreates the activity while the camera app is open, the saved path is
        // the only link to the photo file. Restoring it here lets onActivityResult decode the
        // shot.
        if (savedInstanceState != null && savedInstanceState.getString("Camera File") != null) {
            srcFileFromCamera = new File(savedInstanceState.getString("Camera File"));
            cameraFilePath = "file://" + srcFileFromCamera.getPath();
        }
        setContentView(R.layout.activity_debt_detail);

        // Ids start at 3000 and each setId uses number++, so every generated id is distinct.
        // RelativeLayout rules such as RIGHT_OF, LEFT_OF and BELOW need these ids to place one
        // view against another.
        int number = 3000;
        //Chart
        tvChart_DDA = new TextView(this);

        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);

        // When password protection is on and the intent does not carry "Pass" = 1, the password
        // screen is started with this intent's extras plus "Activity" = 1. The rest of onCreate
        // still runs.
        if(sharedpreferences.getInt("Password enable", 0) == 1 && getIntent().getIntExtra("Pass", 0) != 1){
            Intent intent = new Intent(DebtDetail.this, PasswordActivity.class);
            intent.putExtras(getIntent());
            intent.putExtra("Activity", 1);
            startActivity(intent);
        }

        // Current book from the settings; it is replaced below when the intent names a book.
        book_id = sharedpreferences.getInt("book_id", 0);


        // The decimal-places setting is stored as text under the key "4". Integer.valueOf below
        // throws NumberFormatException if that text is not a whole number.
        if(sharedpreferences.contains("4")){
            Sdecimal = sharedpreferences.getString("4", "0");
        }

        // Example: Sdecimal "2" gives "#.##", so 3.14159 formats as 3.14 and 5.0 as 5. Trailing
        // zeros are never shown, because every place uses "#".
        dformat = "#.";
        for(int i = 0; i < Integer.valueOf(Sdecimal); i++){
            dformat = dformat + "#";
        }

        df = new DecimalFormat(dformat);

        // Keeps the keyboard hidden when the screen opens, since every field starts disabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }

        int i;

        //get the total number of debt from the book
        debt_id = 0;
        // Number of debts in this book; slots run from 0 to count − 1.
        int count = sharedpreferences.getInt(book_id + "jlh_Debt", 0);

        // An intent carrying "Book ID" switches the current book and commits it as the new default
        // before the slot search, so the search runs over that book's keys.
        if(getIntent().getIntExtra("Book ID", -1) != -1){
            SharedPreferences.Editor editor = sharedpreferences.edit();
            book_id = getIntent().getIntExtra("Book ID", -1);
            editor.putInt("book_id", book_id);
            editor.commit();

            //get the debt id from the string id that we pass
            for (i = 0; i < count; i++) {
                // Linear search over all slots. A later match overwrites an earlier one, and with
                // no match debt_id stays 0. When the book has any debts, the intent must carry
                // "String ID", since equals is called on it.
                if (getIntent().getStringExtra("String ID").equals(sharedpreferences.getString(book_id + "Debt ID" + i, "null"))) {
                    debt_id = i;
                }
            }
        }
        else {
            //get the debt id from the string id that we pass
            for (i = 0; i < count; i++) {
                // The same search for an intent without "Book ID", over the book read from the
                // settings.
                if (getIntent().getStringExtra("String ID").equals(sharedpreferences.getString(book_id + "Debt ID" + i, "null"))) {
                    debt_id = i;
                }
            }
        }

        RelativeLayout rlHeader_DDA = findViewById(R.id.rlHeader_DDA);
        // Paddings and margins in this file go through dpAnySize_to_int, which scales them with
        // the screen width.
        rlHeader_DDA.setPadding(0, dpAnySize_to_int(10), 0, 0);
        // Given an id so the scroll view can be placed BELOW the header.
        rlHeader_DDA.setId(number++);

        ImageButton ibBack_DDA = findViewById(R.id.ibBack_DDA);
        RelativeLayout.LayoutParams ibBack_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ibBack_DDA_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        ibBack_DDA.setLayoutParams(ibBack_DDA_params);
        ibBack_DDA.setPadding(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), dpAnySize_to_int(10));
        ibBack_DDA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With unsaved edits the user is asked first. The button's own id tells
                // popUpBackWithoutSaving where to go after a Yes.
                if(i_edit == 1) {
                    popUpBackWithoutSaving(v.getId());
                }
                else{
                    toDebt();
                }
            }
        });

        TextView tvDebtDetail_DDA = findViewById(R.id.tvDebtDetail_DDA);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        float width = displaymetrics.widthPixels;
        // Title size scales with the screen: a 720-pixel-wide screen gives 25 sp and a 1080-pixel
        // one 37.5 sp.
        tvDebtDetail_DDA.setTextSize(TypedValue.COMPLEX_UNIT_SP, width/Float.valueOf("28.8"));
        RelativeLayout.LayoutParams tvDebtDetail_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvDebtDetail_DDA_params.addRule(RelativeLayout.CENTER_VERTICAL);
        tvDebtDetail_DDA_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tvDebtDetail_DDA_params.setMargins(dpAnySize_to_int(5), 0, 0, 0);
        tvDebtDetail_DDA.setLayoutParams(tvDebtDetail_DDA_params);

        final ImageButton ibDelete_DDA = findViewById(R.id.ibDelete_DDA);
        RelativeLayout.LayoutParams ibDelete_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ibDelete_DDA_params.addRule(RelativeLayout.CENTER_VERTICAL);
        ibDelete_DDA_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ibDelete_DDA.setLayoutParams(ibDelete_DDA_params);
        ibDelete_DDA.setPadding(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
        // Given an id so the edit/save button can sit LEFT_OF the delete button.
        ibDelete_DDA.setId(number++);
        ibDelete_DDA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUpDeleteTransaction(debt_id);
            }
        });

        ibEditSave_DDA = findViewById(R.id.ibEditSave_DDA);
        RelativeLayout.LayoutParams ibEditSave_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ibEditSave_DDA_params.addRule(RelativeLayout.LEFT_OF, ibDelete_DDA.getId());
        ibEditSave_DDA_params.addRule(RelativeLayout.CENTER_VERTICAL);
        ibEditSave_DDA.setLayoutParams(ibEditSave_DDA_params);
        ibEditSave_DDA.setPadding(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
        ibEditSave_DDA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A debt marked finished can no longer be edited. Otherwise editSaveDDA toggles
                // between entering edit mode and saving.
                if(sharedpreferences.getString(book_id + "Debt Finish" + debt_id, "No").equals("Yes")){
                    Toast.makeText(DebtDetail.this, "Debt is already finished", Toast.LENGTH_LONG).show();
                }
                else {
                    editSaveDDA();
                }
            }
        });

        FloatingActionButton fabDebtTransaction_DDA = findViewById(R.id.fabDebtTransaction_DDA);
        fabDebtTransaction_DDA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving for the transaction list also asks first while edits are unsaved.
                if (i_edit == 1) {
                    popUpBackWithoutSaving(v.getId());
                } else {
                    toDebtTransaction();
                }
            }
        });

        ScrollView sv_DDA = findViewById(R.id.sv_DDA);
        RelativeLayout.LayoutParams sv_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The content scrolls below the header row.
        sv_DDA_params.addRule(RelativeLayout.BELOW, rlHeader_DDA.getId());
        sv_DDA_params.setMargins(dpAnySize_to_int(5), 0, 0, 0);
        sv_DDA.setLayoutParams(sv_DDA_params);

        LinearLayout llParent_DDA = findViewById(R.id.llParent_DDA);

        FrameLayout.LayoutParams llParent_DDA_params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llParent_DDA_params.setMargins(0, 0, dpAnySize_to_int(5), 0);

        LinearLayout llMargin_DDA = findViewById(R.id.llMargin_DDA);
        LinearLayout.LayoutParams llMargin_DDA_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpAnySize_to_int(10));
        // A fixed gap, a scaled 10 units high, at the top of the content.
        llMargin_DDA.setLayoutParams(llMargin_DDA_params);

        rlChart_DDA = findViewById(R.id.rlChart_DDA);

        // Currency control. Tapping it opens the currency menu, whose choice stays only in the
        // widgets until saveDDA.
        llCurrency_DDA = findViewById(R.id.llCurrency_DDA);
        RelativeLayout.LayoutParams llCurrency_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llCurrency_DDA_params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        llCurrency_DDA_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        llCurrency_DDA_params.addRule(RelativeLayout.CENTER_VERTICAL);
        llCurrency_DDA.setLayoutParams(llCurrency_DDA_params);
        llCurrency_DDA.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(3), 0, dpAnySize_to_int(3));
        llCurrency_DDA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuCurrency(v);
            }
        });

        tvCurrency_DDA = findViewById(R.id.tvCurrency_DDA);
        setTextViewSize(tvCurrency_DDA);

        iv_DDA = findViewById(R.id.iv_DDA);
        RelativeLayout.LayoutParams iv_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        iv_DDA_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iv_DDA_params.setMargins(0, 0, 0, dpAnySize_to_int(5));
        iv_DDA.setLayoutParams(iv_DDA_params);

        // The profile photo sits in the app's private "imageDir" directory under a name made of
        // book and slot. saveDebtProfilePhoto, deleteDebtProfilePhoto and deleteDebt use the same
        // name.
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        File mypath = new File(directory, book_id + "Debt Profile Photo" + debt_id + ".jpg");

        // A stored photo is decoded at reduced size, bounded by getReqBitmapSize(3), which is
        // about a third of the screen width. iPhoto marks it as present so a later save keeps it.
        if (mypath.exists()) {
            iPhoto = 1;
            photo = decodeSampledBitmapFromPathName(mypath.getPath(), getReqBitmapSize(3));
            iv_DDA.setImageBitmap(photo);
            // The view is capped at the same size as the decode, and FIT_CENTER keeps the photo's
            // aspect ratio inside that box.
            iv_DDA.setMaxHeight(getReqBitmapSize(3));
            iv_DDA.setMaxWidth(getReqBitmapSize(3));
            iv_DDA.setAdjustViewBounds(true);
            iv_DDA.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        ibCancelPhoto_DDA = findViewById(R.id.ibCancelPhoto_DDA);
        RelativeLayout.LayoutParams ibCancelPhoto_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ibCancelPhoto_DDA_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ibCancelPhoto_DDA_params.setMargins(0, 0, dpAnySize_to_int(5), 0);
        ibCancelPhoto_DDA.setLayoutParams(ibCancelPhoto_DDA_params);
        ibCancelPhoto_DDA.setPadding(dpAnySize_to_int(3), dpAnySize_to_int(3), dpAnySize_to_int(3), dpAnySize_to_int(3));
        ibCancelPhoto_DDA.setId(number++);
        ibCancelPhoto_DDA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal is offered only while a photo is present.
                if(iPhoto == 1) {
                    popUpBackRemovePhoto();
                }
            }
        });

        ibAddPhoto_DDA = findViewById(R.id.ibAddPhoto_DDA);
        RelativeLayout.LayoutParams ibAddPhoto_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The add button sits LEFT_OF the cancel button, which therefore needs its id first.
        ibAddPhoto_DDA_params.addRule(RelativeLayout.LEFT_OF, ibCancelPhoto_DDA.getId());
        ibAddPhoto_DDA_params.setMargins(0, 0, dpAnySize_to_int(5), 0);
        ibAddPhoto_DDA.setLayoutParams(ibAddPhoto_DDA_params);
        ibAddPhoto_DDA.setPadding(dpAnySize_to_int(3), dpAnySize_to_int(3), dpAnySize_to_int(3), dpAnySize_to_int(3));
        ibAddPhoto_DDA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUpPickImage();
            }
        });


        // Per-debt currency name and symbol, defaulting to "USD" and "$". Every amount label built
        // below uses this symbol.
        tvCurrency_DDA.setText(sharedpreferences.getString(book_id + "Currency Name" + debt_id, "USD"));
        sCurrencySymbol = sharedpreferences.getString(book_id + "Currency Symbol" + debt_id, "$");

        // Each detail row is a RelativeLayout rebuilt in code. It holds an invisible aligner, the
        // caption, a colon label placed RIGHT_OF the aligner, the value, and an underline strip
        // below.
        rlName_DDA = findViewById(R.id.rlName_DDA);
        LinearLayout.LayoutParams rlName_DDA_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlName_DDA_params.setMargins(0, dpAnySize_to_int(20), 0, 0);
        rlName_DDA.setLayoutParams(rlName_DDA_params);

        // invisible label of the widest caption, so the colons of every row line up
        TextView tvAlignRight = new TextView(this);
        // The aligner's text is the widest caption, so the colon placed RIGHT_OF it starts at the
        // same x in every row.
        tvAlignRight.setText("Total Interest");
        tvAlignRight.setTextColor(Color.WHITE);
        setTextViewSize(tvAlignRight);
        tvAlignRight.setId(number++);

        tvName_DDA = findViewById(R.id.tvName_DDA);
        tvName_DDA.setText("Name");
        setTextViewSize(tvName_DDA);

        TextView tvColonName = new TextView(this);
        tvColonName.setText(" : ");
        tvColonName.setTextColor(Color.BLACK);
        setTextViewSize(tvColonName);
        RelativeLayout.LayoutParams tvColonName_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvColonName_params.addRule(RelativeLayout.RIGHT_OF, tvAlignRight.getId());
        tvColonName.setLayoutParams(tvColonName_params);
        tvColonName.setId(number++);

        etName_DDA = findViewById(R.id.etName_DDA);
        setTextViewSize(etName_DDA);
        RelativeLayout.LayoutParams etName_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        etName_DDA_params.addRule(RelativeLayout.RIGHT_OF, tvColonName.getId());
        etName_DDA.setLayoutParams(etName_DDA_params);

        // Underline strip, a scaled 3 units high, placed BELOW the caption.
        llName_DDA = findViewById(R.id.llName_DDA);
        RelativeLayout.LayoutParams llName_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        llName_DDA_params.addRule(RelativeLayout.BELOW, tvName_DDA.getId());
        llName_DDA_params.setMargins(0, dpAnySize_to_int(3), 0, 0);
        llName_DDA.setLayoutParams(llName_DDA_params);

        // Clearing first frees the views inflated into this row, since addView throws
        // IllegalStateException for a view that already has a parent. The re-add order also sets
        // the drawing order.
        rlName_DDA.removeAllViews();
        rlName_DDA.addView(tvAlignRight);
        rlName_DDA.addView(tvName_DDA);
        rlName_DDA.addView(tvColonName);
        rlName_DDA.addView(etName_DDA);
        rlName_DDA.addView(llName_DDA);

        rlDescription_DDA = findViewById(R.id.rlDescription_DDA);
        LinearLayout.LayoutParams rlDescription_DDA_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlDescription_DDA_params.setMargins(0, dpAnySize_to_int(10), 0, 0);
        rlDescription_DDA.setLayoutParams(rlDescription_DDA_params);

        // Each row needs its own aligner instance, because a view can belong to only one parent.
        TextView tvAlignRight1 = new TextView(this);
        tvAlignRight1.setText("Total Interest");
        tvAlignRight1.setTextColor(Color.WHITE);
        setTextViewSize(tvAlignRight1);
        tvAlignRight1.setId(number++);

        tvDescription_DDA = findViewById(R.id.tvDescription_DDA);
        tvDescription_DDA.setText("Description");
        setTextViewSize(tvDescription_DDA);

        TextView tvColonDescription = new TextView(this);
        tvColonDescription.setText(" : ");
        tvColonDescription.setTextColor(Color.BLACK);
        setTextViewSize(tvColonDescription);
        RelativeLayout.LayoutParams tvColonDescription_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvColonDescription_params.addRule(RelativeLayout.RIGHT_OF, tvAlignRight1.getId());
        tvColonDescription.setLayoutParams(tvColonDescription_params);
        tvColonDescription.setId(number++);

        etDescription_DDA = findViewById(R.id.etDescription_DDA);
        setTextViewSize(etDescription_DDA);
        RelativeLayout.LayoutParams etDescription_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        etDescription_DDA_params.addRule(RelativeLayout.RIGHT_OF, tvColonDescription.getId());
        etDescription_DDA.setLayoutParams(etDescription_DDA_params);
        // Given an id so the underline can go BELOW the description, which may wrap onto several
        // lines.
        etDescription_DDA.setId(number++);

        llDescription_DDA = findViewById(R.id.llDescription_DDA);
        RelativeLayout.LayoutParams llDescription_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        llDescription_DDA_params.addRule(RelativeLayout.BELOW, etDescription_DDA.getId());
        llDescription_DDA_params.setMargins(0, dpAnySize_to_int(3), 0, 0);
        llDescription_DDA.setLayoutParams(llDescription_DDA_params);

        rlDescription_DDA.removeAllViews();
        rlDescription_DDA.addView(tvAlignRight1);
        rlDescription_DDA.addView(tvDescription_DDA);
        rlDescription_DDA.addView(tvColonDescription);
        rlDescription_DDA.addView(etDescription_DDA);
        rlDescription_DDA.addView(llDescription_DDA);

        rlTotalDebt_DDA = findViewById(R.id.rlTotalDebt_DDA);
        LinearLayout.LayoutParams rlTotalDebt_DDA_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlTotalDebt_DDA_params.setMargins(0, dpAnySize_to_int(10), 0, 0);
        rlTotalDebt_DDA.setLayoutParams(rlTotalDebt_DDA_params);


        // Kept in a field, like tvAlignRight6, 9 and 11, because this row is rebuilt again later,
        // with or without the more button.
        tvAlignRight2 = new TextView(this);
        tvAlignRight2.setText("Total Interest");
        tvAlignRight2.setTextColor(Color.WHITE);
        setTextViewSize(tvAlignRight2);
        tvAlignRight2.setId(number++);

        tvTotalDebt_DDA = findViewById(R.id.tvTotalDebt_DDA);
        tvTotalDebt_DDA.setText("Total Debt");
        setTextViewSize(tvTotalDebt_DDA);

        tvColonTotalDebt = new TextView(this);
        // Amount labels end with the currency symbol, so the value reads as " : $ 1000".
        tvColonTotalDebt.setText(" : " + sCurrencySymbol + " ");
        tvColonTotalDebt.setTextColor(Color.BLACK);
        setTextViewSize(tvColonTotalDebt);
        RelativeLayout.LayoutParams tvColonTotalDebt_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvColonTotalDebt_params.addRule(RelativeLayout.RIGHT_OF, tvAlignRight2.getId());
        tvColonTotalDebt.setLayoutParams(tvColonTotalDebt_params);
        tvColonTotalDebt.setId(number++);

        // Button that opens the view-with-interest dialog. It is added to the row only when the
        // debt has interest.
        ibMoreTotalDebt_DDA = findViewById(R.id.ibMoreTotalDebt_DDA);
        ibMoreTotalDebt_DDA.setPadding(dpAnySize_to_int(3), 0, dpAnySize_to_int(3), 0);
        RelativeLayout.LayoutParams ibMoreTotalDebt_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ibMoreTotalDebt_DDA_params.setMargins(dpAnySize_to_int(3), 0, dpAnySize_to_int(3), 0);
        ibMoreTotalDebt_DDA_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Aligned to the colon's top and bottom, so it takes the height of one line of text.
        ibMoreTotalDebt_DDA_params.addRule(RelativeLayout.ALIGN_TOP, tvColonTotalDebt.getId());
        ibMoreTotalDebt_DDA_params.addRule(RelativeLayout.ALIGN_BOTTOM, tvColonTotalDebt.getId());
        ibMoreTotalDebt_DDA.setLayoutParams(ibMoreTotalDebt_DDA_params);
        ibMoreTotalDebt_DDA.setId(number++);
        ibMoreTotalDebt_DDA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUpMoreTotalDebt();
            }
        });

        etTotalDebt_DDA = findViewById(R.id.etTotalDebt_DDA);
        setTextViewSize(etTotalDebt_DDA);
        etTotalDebt_DDA.setPadding(0, 0, dpAnySize_to_int(5), 0);
        RelativeLayout.LayoutParams etTotalDebt_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        etTotalDebt_DDA_params.addRule(RelativeLayout.RIGHT_OF, tvColonTotalDebt.getId());
        // The value spans from the colon to the more button.
        etTotalDebt_DDA_params.addRule(RelativeLayout.LEFT_OF, ibMoreTotalDebt_DDA.getId());
        etTotalDebt_DDA.setLayoutParams(etTotalDebt_DDA_params);
        etTotalDebt_DDA.setId(number++);

        llTotalDebt_DDA = findViewById(R.id.llTotalDebt_DDA);
        RelativeLayout.LayoutParams llTotalDebt_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        llTotalDebt_DDA_params.addRule(RelativeLayout.BELOW, etTotalDebt_DDA.getId());
        llTotalDebt_DDA_params.setMargins(0, dpAnySize_to_int(3), 0, 0);
        llTotalDebt_DDA.setLayoutParams(llTotalDebt_DDA_params);

        // The first build leaves out ibMoreTotalDebt_DDA; the interest branch further down
        // rebuilds the row with it.
        rlTotalDebt_DDA.removeAllViews();
        rlTotalDebt_DDA.addView(tvAlignRight2);
        rlTotalDebt_DDA.addView(tvTotalDebt_DDA);
        rlTotalDebt_DDA.addView(tvColonTotalDebt);
        rlTotalDebt_DDA.addView(etTotalDebt_DDA);
        rlTotalDebt_DDA.addView(llTotalDebt_DDA);

        rlTotalPaid_DDA = findViewById(R.id.rlTotalPaid_DDA);
        LinearLayout.LayoutParams rlTotalPaid_DDA_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlTotalPaid_DDA_params.setMargins(0, dpAnySize_to_int(10), 0, 0);
        rlTotalPaid_DDA.setLayoutParams(rlTotalPaid_DDA_params);

        TextView tvAlignRight3 = new TextView(this);
        tvAlignRight3.setText("Total Interest");
        tvAlignRight3.setTextColor(Color.WHITE);
        setTextViewSize(tvAlignRight3);
        tvAlignRight3.setId(number++);

        tvTotalPaid_DDA = findViewById(R.id.tvTotalPaid_DDA);
        tvTotalPaid_DDA.setText("Total Paid");
        setTextViewSize(tvTotalPaid_DDA);

        tvColonTotalPaid = new TextView(this);
        // The paid amount uses the same currency prefix as the total.
        tvColonTotalPaid.setText(" : " + sCurrencySymbol + " ");
        tvColonTotalPaid.setTextColor(Color.BLACK);
        setTextViewSize(tvColonTotalPaid);
        RelativeLayout.LayoutParams tvColonTotalPaid_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvColonTotalPaid_params.addRule(RelativeLayout.RIGHT_OF, tvAlignRight3.getId());
        tvColonTotalPaid.setLayoutParams(tvColonTotalPaid_params);
        tvColonTotalPaid.setId(number++);

        etTotalPaid_DDA = findViewById(R.id.etTotalPaid_DDA);
        setTextViewSize(etTotalPaid_DDA);
        RelativeLayout.LayoutParams etTotalPaid_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        etTotalPaid_DDA_params.addRule(RelativeLayout.RIGHT_OF, tvColonTotalPaid.getId());
        etTotalPaid_DDA.setLayoutParams(etTotalPaid_DDA_params);
        etTotalPaid_DDA.setId(number++);

        llTotalPaid_DDA = findViewById(R.id.llTotalPaid_DDA);
        RelativeLayout.LayoutParams llTotalPaid_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        llTotalPaid_DDA_params.addRule(RelativeLayout.BELOW, etTotalPaid_DDA.getId());
        llTotalPaid_DDA_params.setMargins(0, dpAnySize_to_int(3), 0, 0);
        llTotalPaid_DDA.setLayoutParams(llTotalPaid_DDA_params);

        rlTotalPaid_DDA.removeAllViews();
        rlTotalPaid_DDA.addView(tvAlignRight3);
        rlTotalPaid_DDA.addView(tvTotalPaid_DDA);
        rlTotalPaid_DDA.addView(tvColonTotalPaid);
        rlTotalPaid_DDA.addView(etTotalPaid_DDA);
        rlTotalPaid_DDA.addView(llTotalPaid_DDA);

        rlRemaining_DDA = findViewById(R.id.rlRemaining_DDA);
        LinearLayout.LayoutParams rlRemaining_DDA_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlRemaining_DDA_params.setMargins(0, dpAnySize_to_int(10), 0, 0);
        rlRemaining_DDA.setLayoutParams(rlRemaining_DDA_params);

        TextView tvAlignRight4 = new TextView(this);
        tvAlignRight4.setText("Total Interest");
        tvAlignRight4.setTextColor(Color.WHITE);
        setTextViewSize(tvAlignRight4);
        tvAlignRight4.setId(number++);

        tvRemaining_DDA = findViewById(R.id.tvRemaining_DDA);
        tvRemaining_DDA.setText("Remaining");
        setTextViewSize(tvRemaining_DDA);

        tvColonRemaining = new TextView(this);
        tvColonRemaining.setText(" : " + sCurrencySymbol + " ");
        tvColonRemaining.setTextColor(Color.BLACK);
        setTextViewSize(tvColonRemaining);
        RelativeLayout.LayoutParams tvColonRemaining_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvColonRemaining_params.addRule(RelativeLayout.RIGHT_OF, tvAlignRight4.getId());
        tvColonRemaining.setLayoutParams(tvColonRemaining_params);
        tvColonRemaining.setId(number++);

        etRemaining_DDA = findViewById(R.id.etRemaining_DDA);
        setTextViewSize(etRemaining_DDA);
        // The remaining value wraps its content, unlike the other value views, which fill the row.
        RelativeLayout.LayoutParams etRemaining_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        etRemaining_DDA_params.addRule(RelativeLayout.RIGHT_OF, tvColonRemaining.getId());
        etRemaining_DDA.setLayoutParams(etRemaining_DDA_params);
        etRemaining_DDA.setId(number++);

        llRemaining_DDA = findViewById(R.id.llRemaining_DDA);
        RelativeLayout.LayoutParams llRemaining_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        llRemaining_DDA_params.addRule(RelativeLayout.BELOW, etRemaining_DDA.getId());
        llRemaining_DDA_params.setMargins(0, dpAnySize_to_int(3), 0, 0);
        llRemaining_DDA.setLayoutParams(llRemaining_DDA_params);

        rlRemaining_DDA.removeAllViews();
        rlRemaining_DDA.addView(tvAlignRight4);
        rlRemaining_DDA.addView(tvRemaining_DDA);
        rlRemaining_DDA.addView(tvColonRemaining);
        rlRemaining_DDA.addView(etRemaining_DDA);
        rlRemaining_DDA.addView(llRemaining_DDA);

        rlDateStart_DDA = findViewById(R.id.rlDateStart_DDA);
        LinearLayout.LayoutParams rlDateStart_DDA_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlDateStart_DDA_params.setMargins(0, dpAnySize_to_int(10), 0, 0);
        rlDateStart_DDA.setLayoutParams(rlDateStart_DDA_params);

        TextView tvAlignRight5 = new TextView(this);
        tvAlignRight5.setText("Total Interest");
        tvAlignRight5.setTextColor(Color.WHITE);
        setTextViewSize(tvAlignRight5);
        tvAlignRight5.setId(number++);

        tvDateStart_DDA = findViewById(R.id.tvDateStart_DDA);
        // The start date has no value view; its colon label carries the date itself.
        tvDateStart_DDA.setText("Since");
        setTextViewSize(tvDateStart_DDA);

        tvColonDateStart = new TextView(this);
        // Stored start date, or "-" when none is stored.
        tvColonDateStart.setText(" : " + sharedpreferences.getString(book_id + "Debt Start" + debt_id, "-"));
        tvColonDateStart.setTextColor(Color.BLACK);
        setTextViewSize(tvColonDateStart);
        RelativeLayout.LayoutParams tvColonDateStart_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvColonDateStart_params.addRule(RelativeLayout.RIGHT_OF, tvAlignRight5.getId());
        tvColonDateStart.setLayoutParams(tvColonDateStart_params);
        tvColonDateStart.setId(number++);

        llDateStart_DDA = findViewById(R.id.llDateStart_DDA);
        RelativeLayout.LayoutParams llDateStart_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        llDateStart_DDA_params.addRule(RelativeLayout.BELOW, tvColonDateStart.getId());
        llDateStart_DDA_params.setMargins(0, dpAnySize_to_int(3), 0, 0);
        llDateStart_DDA.setLayoutParams(llDateStart_DDA_params);

        rlDateStart_DDA.removeAllViews();
        rlDateStart_DDA.addView(tvAlignRight5);
        rlDateStart_DDA.addView(tvDateStart_DDA);
        rlDateStart_DDA.addView(tvColonDateStart);
        rlDateStart_DDA.addView(llDateStart_DDA);

        rlDueDate_DDA = findViewById(R.id.rlDueDate_DDA);
        LinearLayout.LayoutParams rlDueDate_DDA_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlDueDate_DDA_params.setMargins(0, dpAnySize_to_int(10), 0, 0);
        rlDueDate_DDA.setLayoutParams(rlDueDate_DDA_params);

        tvAlignRight6 = new TextView(this);
        tvAlignRight6.setText("Total Interest");
        tvAlignRight6.setTextColor(Color.WHITE);
        setTextViewSize(tvAlignRight6);
        tvAlignRight6.setId(number++);

        tvDueDate_DDA = findViewById(R.id.tvDueDate_DDA);
        tvDueDate_DDA.setText("Due Date");
        setTextViewSize(tvDueDate_DDA);

        tvColonDueDate = new TextView(this);

        // An empty, "-" or "null" due date is normalised to "-", the single form that the later
        // checks expect.
        String sDueDate = sharedpreferences.getString(book_id + "Debt Due Date" + debt_id, "-");

        //check the date is valid or not
        if(sDueDate.isEmpty() || sDueDate.equals("-") || sDueDate.equals("null")){
            sDueDate = "-";
        }

        tvColonDueDate.setText(" : " + sDueDate);
        tvColonDueDate.setTextColor(Color.BLACK);
        setTextViewSize(tvColonDueDate);
        RelativeLayout.LayoutParams tvColonDueDate_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvColonDueDate_params.addRule(RelativeLayout.RIGHT_OF, tvAlignRight6.getId());
        tvColonDueDate.setLayoutParams(tvColonDueDate_params);
        tvColonDueDate.setId(number++);

        // Cancel control for the due date; it is added to the row only in edit mode.
        tvCancelDueDate_DDA = findViewById(R.id.tvCancelDueDate_DDA);
        RelativeLayout.LayoutParams tvCancelDueDate_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvCancelDueDate_DDA_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tvCancelDueDate_DDA.setLayoutParams(tvCancelDueDate_DDA_params);
        tvCancelDueDate_DDA.setPadding(dpAnySize_to_int(8), 0, dpAnySize_to_int(8), 0);
        tvCancelDueDate_DDA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDueDate();
            }
        });

        llDueDate_DDA = findViewById(R.id.llDueDate_DDA);
        RelativeLayout.LayoutParams llDueDate_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        llDueDate_DDA_params.addRule(RelativeLayout.BELOW, tvColonDueDate.getId());
        llDueDate_DDA_params.setMargins(0, dpAnySize_to_int(3), 0, 0);
        llDueDate_DDA.setLayoutParams(llDueDate_DDA_params);

        rlDueDate_DDA.removeAllViews();
        rlDueDate_DDA.addView(tvAlignRight6);
        rlDueDate_DDA.addView(tvDueDate_DDA);
        rlDueDate_DDA.addView(tvColonDueDate);
        rlDueDate_DDA.addView(llDueDate_DDA);

        rlDuration_DDA = findViewById(R.id.rlDuration_DDA);
        LinearLayout.LayoutParams rlDuration_DDA_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlDuration_DDA_params.setMargins(0, dpAnySize_to_int(10), 0, 0);
        rlDuration_DDA.setLayoutParams(rlDuration_DDA_params);

        TextView tvAlignRight7 = new TextView(this);
        tvAlignRight7.setText("Total Interest");
        tvAlignRight7.setTextColor(Color.WHITE);
        setTextViewSize(tvAlignRight7);
        tvAlignRight7.setId(number++);

        tvDuration_DDA = findViewById(R.id.tvDuration_DDA);
        tvDuration_DDA.setText("Duration");
        setTextViewSize(tvDuration_DDA);

        tvColonDuration = new TextView(this);

        String sDuration = "-";

        //check the date is valid or not
        if(sDueDate.isEmpty() || sDueDate.equals("-") || sDueDate.equals("null")){
            // Duration counts days from the start date to the due date through tvDuration; without
            // a due date it shows "-".
            sDuration = "-";
        }
        else{
            sDuration = tvDuration(sDueDate);
        }

        tvColonDuration.setText(" : " + sDuration);
        tvColonDuration.setTextColor(Color.BLACK);
        setTextViewSize(tvColonDuration);
        RelativeLayout.LayoutParams tvColonDuration_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvColonDuration_params.addRule(RelativeLayout.RIGHT_OF, tvAlignRight7.getId());
        tvColonDuration.setLayoutParams(tvColonDuration_params);
        tvColonDuration.setId(number++);

        llDuration_DDA = findViewById(R.id.llDuration_DDA);
        RelativeLayout.LayoutParams llDuration_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        llDuration_DDA_params.addRule(RelativeLayout.BELOW, tvColonDuration.getId());
        llDuration_DDA_params.setMargins(0, dpAnySize_to_int(3), 0, 0);
        llDuration_DDA.setLayoutParams(llDuration_DDA_params);

        rlDuration_DDA.removeAllViews();
        rlDuration_DDA.addView(tvAlignRight7);
        rlDuration_DDA.addView(tvDuration_DDA);
        rlDuration_DDA.addView(tvColonDuration);
        rlDuration_DDA.addView(llDuration_DDA);

        rlTimeLeft_DDA = findViewById(R.id.rlTimeLeft_DDA);
        LinearLayout.LayoutParams rlTimeLeft_DDA_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlTimeLeft_DDA_params.setMargins(0, dpAnySize_to_int(10), 0, 0);
        rlTimeLeft_DDA.setLayoutParams(rlTimeLeft_DDA_params);

        TextView tvAlignRight8 = new TextView(this);
        tvAlignRight8.setText("Total Interest");
        tvAlignRight8.setTextColor(Color.WHITE);
        setTextViewSize(tvAlignRight8);
        tvAlignRight8.setId(number++);

        tvTimeLeft_DDA = findViewById(R.id.tvTimeLeft_DDA);
        tvTimeLeft_DDA.setText("Time Left");
        setTextViewSize(tvTimeLeft_DDA);

        tvColonTimeLeft = new TextView(this);

        String sTimeLeft = "-";

        //check the date is valid or not
        if(sDueDate.isEmpty() || sDueDate.equals("-") || sDueDate.equals("null")){
            sTimeLeft = "-";
        }
        else{
            // Time left counts days from today to the due date. A due date that has passed, or one
            // that is today, gives "-".
            sTimeLeft = timeLeft(0, sDueDate);
        }

        tvColonTimeLeft.setText(" : " + sTimeLeft);
        tvColonTimeLeft.setTextColor(Color.BLACK);
        setTextViewSize(tvColonTimeLeft);
        RelativeLayout.LayoutParams tvColonTimeLeft_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvColonTimeLeft_params.addRule(RelativeLayout.RIGHT_OF, tvAlignRight8.getId());
        tvColonTimeLeft.setLayoutParams(tvColonTimeLeft_params);
        tvColonTimeLeft.setId(number++);

        LinearLayout llTimeLeft_DDA = findViewById(R.id.llTimeLeft_DDA);
        RelativeLayout.LayoutParams llTimeLeft_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        llTimeLeft_DDA_params.addRule(RelativeLayout.BELOW, tvColonTimeLeft.getId());
        llTimeLeft_DDA_params.setMargins(0, dpAnySize_to_int(3), 0, 0);
        llTimeLeft_DDA.setLayoutParams(llTimeLeft_DDA_params);

        rlTimeLeft_DDA.removeAllViews();
        rlTimeLeft_DDA.addView(tvAlignRight8);
        rlTimeLeft_DDA.addView(tvTimeLeft_DDA);
        rlTimeLeft_DDA.addView(tvColonTimeLeft);
        rlTimeLeft_DDA.addView(llTimeLeft_DDA);

        rlInterest_DDA = findViewById(R.id.rlInterest_DDA);
        LinearLayout.LayoutParams rlInterest_DDA_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlInterest_DDA_params.setMargins(0, dpAnySize_to_int(10), 0, 0);
        rlInterest_DDA.setLayoutParams(rlInterest_DDA_params);

        tvAlignRight9 = new TextView(this);
        tvAlignRight9.setText("Total Interest");
        tvAlignRight9.setTextColor(Color.WHITE);
        setTextViewSize(tvAlignRight9);
        tvAlignRight9.setId(number++);

        // Interest shown for one period. Example: field "5", type "%", period "Interest/Month" and
        // amount "1000" give "50 (5% Monthly)".
        String sDebtInterestField = sharedpreferences.getString(book_id + "Debt Interest Field" + debt_id, "0");
        String sDebtInterestType = sharedpreferences.getString(book_id + "Debt Interest Type" + debt_id, "null");
        String sDebtInterestPer = sharedpreferences.getString(book_id + "Debt Interest Per" + debt_id, "null");
        String sTotalDebt = sharedpreferences.getString(book_id + "Debt Amount" + debt_id, "0");
        String sInterest = interest(sDebtInterestField, sDebtInterestType, sDebtInterestPer, sTotalDebt);
        tvInterest_DDA = findViewById(R.id.tvInterest_DDA);
        tvInterest_DDA.setText("Interest");
        setTextViewSize(tvInterest_DDA);

        tvColonInterest = new TextView(this);
        tvColonInterest.setText(" : " + sCurrencySymbol + " ");
        // Without interest the label drops the currency symbol, so it reads " : " before the "-".
        if(sInterest.equals("-"))
            tvColonInterest.setText(" : ");
        tvColonInterest.setTextColor(Color.BLACK);
        setTextViewSize(tvColonInterest);
        RelativeLayout.LayoutParams tvColonInterest_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvColonInterest_params.addRule(RelativeLayout.RIGHT_OF, tvAlignRight9.getId());
        tvColonInterest.setLayoutParams(tvColonInterest_params);
        tvColonInterest.setId(number++);

        etInterest_DDA = findViewById(R.id.etInterest_DDA);
        etInterest_DDA.setText(sInterest);
        setTextViewSize(etInterest_DDA);
        RelativeLayout.LayoutParams etInterest_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        etInterest_DDA_params.addRule(RelativeLayout.RIGHT_OF, tvColonInterest.getId());
        etInterest_DDA.setLayoutParams(etInterest_DDA_params);
        etInterest_DDA.setId(number++);
        etInterest_DDA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The interest value opens its dialog only in edit mode.
                if(i_edit == 1) {
                    popUpInterest();
                }
            }
        });

        tvCancelInterest_DDA = findViewById(R.id.tvCancelInterest_DDA);
        RelativeLayout.LayoutParams tvCancelInterest_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvCancelInterest_DDA_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tvCancelInterest_DDA.setLayoutParams(tvCancelInterest_DDA_params);
        tvCancelInterest_DDA.setPadding(dpAnySize_to_int(8), 0, dpAnySize_to_int(8), 0);
        // deleteInterest only marks the interest as cleared in the pending fields; nothing is
        // written to storage until saveDDA.
        tvCancelInterest_DDA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteInterest();
            }
        });


        llInterest_DDA = findViewById(R.id.llInterest_DDA);
        RelativeLayout.LayoutParams llInterest_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        llInterest_DDA_params.addRule(RelativeLayout.BELOW, etInterest_DDA.getId());
        llInterest_DDA_params.setMargins(0, dpAnySize_to_int(3), 0, 0);
        llInterest_DDA.setLayoutParams(llInterest_DDA_params);

        rlInterest_DDA.removeAllViews();
        rlInterest_DDA.addView(tvAlignRight9);
        rlInterest_DDA.addView(tvInterest_DDA);
        rlInterest_DDA.addView(tvColonInterest);
        rlInterest_DDA.addView(etInterest_DDA);
        rlInterest_DDA.addView(llInterest_DDA);

        rlTotalInterst_DDA = findViewById(R.id.rlTotalInterst_DDA);
        LinearLayout.LayoutParams rlTotalInterst_DDA_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlTotalInterst_DDA_params.setMargins(0, dpAnySize_to_int(10), 0, 0);
        rlTotalInterst_DDA.setLayoutParams(rlTotalInterst_DDA_params);

        tvAlignRight10 = new TextView(this);
        tvAlignRight10.setText("Total Interest");
        tvAlignRight10.setTextColor(Color.WHITE);
        setTextViewSize(tvAlignRight10);
        tvAlignRight10.setId(number++);

        sDebtInterestField = sharedpreferences.getString(book_id + "Debt Interest Field" + debt_id, "0");
        sDebtInterestType = sharedpreferences.getString(book_id + "Debt Interest Type" + debt_id, "null");
        sDebtInterestPer = sharedpreferences.getString(book_id + "Debt Interest Per" + debt_id, "null");
        sTotalDebt = sharedpreferences.getString(book_id + "Debt Amount" + debt_id, "0");
        // Total interest up to the due date. Example: 5% a month on 1000 from 01/01/2024 to
        // 01/04/2024 spans 91 days, which duration turns into 3 whole months, giving 150.
        String sTotalInterest = totalInterest(sDueDate, sDebtInterestField, sDebtInterestType, sDebtInterestPer, sTotalDebt);
        tvTotalInterest_DDA = findViewById(R.id.tvTotalInterest_DDA);
        tvTotalInterest_DDA.setText("Total Interest");
        setTextViewSize(tvTotalInterest_DDA);

        tvColonTotalInterest = new TextView(this);
        tvColonTotalInterest.setText(" : " + sCurrencySymbol + " ");
        if(sTotalInterest.equals("-"))
            tvColonTotalInterest.setText(" : ");
        tvColonTotalInterest.setTextColor(Color.BLACK);
        setTextViewSize(tvColonTotalInterest);
        RelativeLayout.LayoutParams tvColonTotalInterest_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvColonTotalInterest_params.addRule(RelativeLayout.RIGHT_OF, tvAlignRight10.getId());
        tvColonTotalInterest.setLayoutParams(tvColonTotalInterest_params);
        tvColonTotalInterest.setId(number++);

        etTotalInterest_DDA = findViewById(R.id.etTotalInterest_DDA);
        etTotalInterest_DDA.setText(sTotalInterest);
        setTextViewSize(etTotalInterest_DDA);
        RelativeLayout.LayoutParams etTotalInterest_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        etTotalInterest_DDA_params.addRule(RelativeLayout.RIGHT_OF, tvColonTotalInterest.getId());
        etTotalInterest_DDA.setLayoutParams(etTotalInterest_DDA_params);
        etTotalInterest_DDA.setId(number++);

        llTotalInterest_DDA = findViewById(R.id.llTotalInterest_DDA);
        RelativeLayout.LayoutParams llTotalInterest_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        llTotalInterest_DDA_params.addRule(RelativeLayout.BELOW, etTotalInterest_DDA.getId());
        llTotalInterest_DDA_params.setMargins(0, dpAnySize_to_int(3), 0, 0);
        llTotalInterest_DDA.setLayoutParams(llTotalInterest_DDA_params);

        rlTotalInterst_DDA.removeAllViews();
        rlTotalInterst_DDA.addView(tvAlignRight10);
        rlTotalInterst_DDA.addView(tvTotalInterest_DDA);
        rlTotalInterst_DDA.addView(tvColonTotalInterest);
        rlTotalInterst_DDA.addView(etTotalInterest_DDA);
        rlTotalInterst_DDA.addView(llTotalInterest_DDA);

        rlPayment_DDA = findViewById(R.id.rlPayment_DDA);
        LinearLayout.LayoutParams rlPayment_DDA_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlPayment_DDA_params.setMargins(0, dpAnySize_to_int(10), 0, 0);
        rlPayment_DDA.setLayoutParams(rlPayment_DDA_params);

        tvAlignRight11 = new TextView(this);
        tvAlignRight11.setText("Total Interest");
        tvAlignRight11.setTextColor(Color.WHITE);
        setTextViewSize(tvAlignRight11);
        tvAlignRight11.setId(number++);

        // Payment shown for one period: "100" with "Pay/Month" gives "100 (Monthly)", and an
        // amount of "0" gives "-".
        String debtPaymentAmount = sharedpreferences.getString(book_id + "Debt Payment Amount" + debt_id, "0");
        String debtPaymentPer = sharedpreferences.getString(book_id + "Debt Payment Per" + debt_id, "null");
        String sPayment = payment(debtPaymentAmount, debtPaymentPer);
        tvPayment_DDA = findViewById(R.id.tvPayment_DDA);
        tvPayment_DDA.setText("Payment");
        setTextViewSize(tvPayment_DDA);

        tvColonPayment = new TextView(this);
        tvColonPayment.setText(" : " + sCurrencySymbol + " ");
        if(sPayment.equals("-"))
            tvColonPayment.setText(" : ");
        tvColonPayment.setTextColor(Color.BLACK);
        setTextViewSize(tvColonPayment);
        RelativeLayout.LayoutParams tvColonPayment_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvColonPayment_params.addRule(RelativeLayout.RIGHT_OF, tvAlignRight11.getId());
        tvColonPayment.setLayoutParams(tvColonPayment_params);
        tvColonPayment.setId(number++);

        etPayment_DDA = findViewById(R.id.etPayment_DDA);
        etPayment_DDA.setText(sPayment);
        setTextViewSize(etPayment_DDA);
        RelativeLayout.LayoutParams etPayment_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        etPayment_DDA_params.addRule(RelativeLayout.RIGHT_OF, tvColonPayment.getId());
        etPayment_DDA.setLayoutParams(etPayment_DDA_params);
        etPayment_DDA.setId(number++);
        etPayment_DDA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The payment value opens its dialog only in edit mode.
                if(i_edit == 1) {
                    popUpPayment();
                }
            }
        });

        tvCancelPayment_DDA = findViewById(R.id.tvCancelPayment_DDA);
        RelativeLayout.LayoutParams tvCancelPayment_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvCancelPayment_DDA_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tvCancelPayment_DDA.setLayoutParams(tvCancelPayment_DDA_params);
        tvCancelPayment_DDA.setPadding(dpAnySize_to_int(8), 0, dpAnySize_to_int(8), 0);
        tvCancelPayment_DDA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePayment();
            }
        });

        llPayment_DDA = findViewById(R.id.llPayment_DDA);
        RelativeLayout.LayoutParams llPayment_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        llPayment_DDA_params.addRule(RelativeLayout.BELOW, etPayment_DDA.getId());
        llPayment_DDA_params.setMargins(0, dpAnySize_to_int(3), 0, 0);
        llPayment_DDA.setLayoutParams(llPayment_DDA_params);

        rlPayment_DDA.removeAllViews();
        rlPayment_DDA.addView(tvAlignRight11);
        rlPayment_DDA.addView(tvPayment_DDA);
        rlPayment_DDA.addView(tvColonPayment);
        rlPayment_DDA.addView(etPayment_DDA);
        rlPayment_DDA.addView(llPayment_DDA);

        RelativeLayout rlFullyPaid_DDA = findViewById(R.id.rlFullyPaid_DDA);
        LinearLayout.LayoutParams rlFullyPaid_DDA_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlFullyPaid_DDA_params.setMargins(0, dpAnySize_to_int(10), 0, 0);
        rlFullyPaid_DDA.setLayoutParams(rlFullyPaid_DDA_params);

        TextView tvAlignRight12 = new TextView(this);
        tvAlignRight12.setText("Total Interest");
        tvAlignRight12.setTextColor(Color.WHITE);
        setTextViewSize(tvAlignRight12);
        tvAlignRight12.setId(number++);

        tvFullyPaid_DDA = findViewById(R.id.tvFullyPaid_DDA);
        tvFullyPaid_DDA.setText("Fully Paid in");
        setTextViewSize(tvFullyPaid_DDA);

        tvColonFullyPaid = new TextView(this);

        // Number of payment periods needed to clear the debt. It shows "-" when interest is set or
        // no payment is set.
        tvColonFullyPaid.setText(" : " + fullyPaidIn());

        tvColonFullyPaid.setTextColor(Color.BLACK);
        setTextViewSize(tvColonFullyPaid);
        RelativeLayout.LayoutParams tvColonFullyPaid_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvColonFullyPaid_params.addRule(RelativeLayout.RIGHT_OF, tvAlignRight12.getId());
        tvColonFullyPaid.setLayoutParams(tvColonFullyPaid_params);
        tvColonFullyPaid.setId(number++);

        LinearLayout llFullyPaid_DDA = findViewById(R.id.llFullyPaid_DDA);
        RelativeLayout.LayoutParams llFullyPaid_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        llFullyPaid_DDA_params.addRule(RelativeLayout.BELOW, tvColonFullyPaid.getId());
        llFullyPaid_DDA_params.setMargins(0, dpAnySize_to_int(3), 0, 0);
        llFullyPaid_DDA.setLayoutParams(llFullyPaid_DDA_params);

        rlFullyPaid_DDA.removeAllViews();
        rlFullyPaid_DDA.addView(tvAlignRight12);
        rlFullyPaid_DDA.addView(tvFullyPaid_DDA);
        rlFullyPaid_DDA.addView(tvColonFullyPaid);
        rlFullyPaid_DDA.addView(llFullyPaid_DDA);

        RelativeLayout rlDateCreated_DDA = findViewById(R.id.rlDateCreated_DDA);
        LinearLayout.LayoutParams rlDateCreated_DDA_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlDateCreated_DDA_params.setMargins(0, dpAnySize_to_int(10), 0, 0);
        rlDateCreated_DDA.setLayoutParams(rlDateCreated_DDA_params);

        TextView tvAlignRight13 = new TextView(this);
        tvAlignRight13.setText("Total Interest");
        tvAlignRight13.setTextColor(Color.WHITE);
        setTextViewSize(tvAlignRight13);
        tvAlignRight13.setId(number++);

        TextView tvDateCreated_DDA = findViewById(R.id.tvDateCreated_DDA);
        tvDateCreated_DDA.setText("Debt Created");
        setTextViewSize(tvDateCreated_DDA);

        TextView tvColonDateCreated = new TextView(this);
        // Creation date as stored, or "null" when the key is missing.
        tvColonDateCreated.setText(" : " + sharedpreferences.getString(book_id + "Date Debt Created" + debt_id, "null"));
        tvColonDateCreated.setTextColor(Color.BLACK);
        setTextViewSize(tvColonDateCreated);
        RelativeLayout.LayoutParams tvColonDateCreated_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvColonDateCreated_params.addRule(RelativeLayout.RIGHT_OF, tvAlignRight13.getId());
        tvColonDateCreated.setLayoutParams(tvColonDateCreated_params);
        tvColonDateCreated.setId(number++);

        LinearLayout llDateCreated_DDA = findViewById(R.id.llDateCreated_DDA);
        RelativeLayout.LayoutParams llDateCreated_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        llDateCreated_DDA_params.addRule(RelativeLayout.BELOW, tvDateCreated_DDA.getId());
        llDateCreated_DDA_params.setMargins(0, dpAnySize_to_int(3), 0, 0);
        llDateCreated_DDA.setLayoutParams(llDateCreated_DDA_params);

        rlDateCreated_DDA.removeAllViews();
        rlDateCreated_DDA.addView(tvAlignRight13);
        rlDateCreated_DDA.addView(tvDateCreated_DDA);
        rlDateCreated_DDA.addView(tvColonDateCreated);
        rlDateCreated_DDA.addView(llDateCreated_DDA);

        // The theme colour is stored as text under "Colour", and "#00574B" is used when that key
        // is absent. Color.parseColor throws IllegalArgumentException on text it cannot read.
        if (sharedpreferences.contains("Colour")) {
            rlHeader_DDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ibBack_DDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            tvDebtDetail_DDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ibEditSave_DDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ibDelete_DDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));

            llCurrency_DDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ibAddPhoto_DDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ibCancelPhoto_DDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));

            llName_DDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            llDescription_DDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ibMoreTotalDebt_DDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            llTotalDebt_DDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            llTotalPaid_DDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            llRemaining_DDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            llDateStart_DDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            llDueDate_DDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            llDuration_DDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            llTimeLeft_DDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            llInterest_DDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            llTotalInterest_DDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            llPayment_DDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            llFullyPaid_DDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            llDateCreated_DDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));

            // Colouring the status bar needs API 21 or later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            }
        } else {
            rlHeader_DDA.setBackgroundColor(Color.parseColor("#00574B"));
            ibBack_DDA.setBackgroundColor(Color.parseColor("#00574B"));
            tvDebtDetail_DDA.setBackgroundColor(Color.parseColor("#00574B"));
            ibEditSave_DDA.setBackgroundColor(Color.parseColor("#00574B"));
            ibDelete_DDA.setBackgroundColor(Color.parseColor("#00574B"));

            llCurrency_DDA.setBackgroundColor(Color.parseColor("#00574B"));
            ibAddPhoto_DDA.setBackgroundColor(Color.parseColor("#00574B"));
            ibCancelPhoto_DDA.setBackgroundColor(Color.parseColor("#00574B"));

            llName_DDA.setBackgroundColor(Color.parseColor("#00574B"));
            llDescription_DDA.setBackgroundColor(Color.parseColor("#00574B"));
            ibMoreTotalDebt_DDA.setBackgroundColor(Color.parseColor("#00574B"));
            llTotalDebt_DDA.setBackgroundColor(Color.parseColor("#00574B"));
            llTotalPaid_DDA.setBackgroundColor(Color.parseColor("#00574B"));
            llRemaining_DDA.setBackgroundColor(Color.parseColor("#00574B"));
            llDateStart_DDA.setBackgroundColor(Color.parseColor("#00574B"));
            llDueDate_DDA.setBackgroundColor(Color.parseColor("#00574B"));
            llDuration_DDA.setBackgroundColor(Color.parseColor("#00574B"));
            llTimeLeft_DDA.setBackgroundColor(Color.parseColor("#00574B"));
            llInterest_DDA.setBackgroundColor(Color.parseColor("#00574B"));
            llTotalInterest_DDA.setBackgroundColor(Color.parseColor("#00574B"));
            llPayment_DDA.setBackgroundColor(Color.parseColor("#00574B"));
            llFullyPaid_DDA.setBackgroundColor(Color.parseColor("#00574B"));
            llDateCreated_DDA.setBackgroundColor(Color.parseColor("#00574B"));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor("#00574B"));
            }
        }

        rlPhoto_DDA = findViewById(R.id.rlPhoto_DDA);
        // Tapping the total opens the plain total-debt dialog only when no interest is stored.
        // With interest, the base amount is changed from the view-with-interest dialog instead.
        // The view is disabled outside edit mode, so the tap does nothing then.
        etTotalDebt_DDA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sDebtInterestField = sharedpreferences.getString(book_id + "Debt Interest Field" + debt_id, "0");
                if(sDebtInterestField.equals("0") || sDebtInterestField.equals("null") || sDebtInterestField.equals("-")) {
                    popUpTotalDebt(false);
                }
            }
        });

        // Name and description start disabled; editSaveDDA enables them in edit mode.
        etName_DDA.setText(sharedpreferences.getString(book_id + "Debt Name" + debt_id, "null"));
        etName_DDA.setEnabled(false);
        etDescription_DDA.setText(sharedpreferences.getString(book_id + "Debt Description" + debt_id, "-"));
        etDescription_DDA.setEnabled(false);
        String sTotalPaid = sharedpreferences.getString(book_id + "Total Paid" + debt_id, "0");
        // Amounts pass through df and then changeCommaToDot, so a locale that writes "1234,5"
        // still shows "1234.5" and can parse it later.
        etTotalPaid_DDA.setText(changeCommaToDot(df.format(Double.valueOf(sTotalPaid))));
        etTotalPaid_DDA.setEnabled(false);

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        // Today as dd/MM/yyyy, the end date for the interest built up so far.
        String currentDate = sdf.format(cal.getTime());

        sDebtInterestField = sharedpreferences.getString(book_id + "Debt Interest Field" + debt_id, "0");
        sDebtInterestType = sharedpreferences.getString(book_id + "Debt Interest Type" + debt_id, "null");
        sDebtInterestPer = sharedpreferences.getString(book_id + "Debt Interest Per" + debt_id, "null");
        sTotalDebt = sharedpreferences.getString(book_id + "Debt Amount" + debt_id, "0");
        sharedpreferences.getString(book_id + "Remaining Debt" + debt_id, "0");
        String sDebtFinish = sharedpreferences.getString(book_id + "Debt Finish" + debt_id, "No");

        //check if there is an interest or not
        if (!sDebtInterestField.equals("0") && !sDebtInterestField.equals("null") && !sDebtInterestField.equals("-") && !sDebtInterestField.isEmpty()) {

            // With interest, the total shown is the stored base plus interest built up from the
            // start date to today, or to the finish date once the debt is finished. Example: base
            // 1000, interest 150 and 400 paid show a total of 1150 and a remaining 750.
            if(sDebtFinish.equals("Yes")) {
                currentDate = sharedpreferences.getString(book_id + "Debt Finish Date" + debt_id, "");
            }

            sTotalInterest = totalInterest(currentDate, sDebtInterestField, sDebtInterestType, sDebtInterestPer, sTotalDebt);
            etTotalDebt_DDA.setText(changeCommaToDot(df.format(Double.valueOf(sTotalDebt) + Double.valueOf(sTotalInterest))));

            // The total row is rebuilt with the more button between the colon and the value.
            rlTotalDebt_DDA.removeAllViews();
            rlTotalDebt_DDA.addView(tvAlignRight2);
            rlTotalDebt_DDA.addView(tvTotalDebt_DDA);
            rlTotalDebt_DDA.addView(tvColonTotalDebt);
            rlTotalDebt_DDA.addView(ibMoreTotalDebt_DDA);
            rlTotalDebt_DDA.addView(etTotalDebt_DDA);
            rlTotalDebt_DDA.addView(llTotalDebt_DDA);

            etRemaining_DDA.setText(changeCommaToDot(df.format(Double.valueOf(sTotalDebt) + Double.valueOf(sTotalInterest) - Double.valueOf(sTotalPaid))));
        } else {
            // Without interest the total is the stored base, and the remaining is base − paid.
            etTotalDebt_DDA.setText(changeCommaToDot(df.format(Double.valueOf(sTotalDebt))));
            etRemaining_DDA.setText(changeCommaToDot(df.format(Double.valueOf(sTotalDebt) - Double.valueOf(sTotalPaid))));
        }
        // Both totals stay disabled; only the dialogs change them.
        etTotalDebt_DDA.setEnabled(false);
        etRemaining_DDA.setEnabled(false);


        startDate = sharedpreferences.getString(book_id + "Debt Start" + debt_id, "null");

        // The screen stays read-only until the edit button is pressed.
        i_edit = 0;
        // date picker dialog
        myCalendar = Calendar.getInstance();

        rlDateStart_DDA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Date rows respond only in edit mode.
                if (i_edit == 1) {
                    new DatePickerDialog(DebtDetail.this, date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                }
            }
        });

        rlDueDate_DDA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (i_edit == 1) {
                    new DatePickerDialog(DebtDetail.this, date_1, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                }
            }
        });

        // Shows the paid-share bar in read-only mode; editSaveDDA removes it when editing starts.
        makeChart();


        // The read-only photo row holds only the image, or nothing when no photo is stored.
        if(mypath.exists()){
            rlPhoto_DDA.removeAllViews();
            rlPhoto_DDA.addView(iv_DDA);
        }
        else{
            rlPhoto_DDA.removeAllViews();
        }

        checkAllReminderDatas();

        LinearLayout llReminder_DDA = findViewById(R.id.llReminder_DDA);
        LinearLayout.LayoutParams llReminder_DDA_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llReminder_DDA_params.setMargins(0, dpAnySize_to_int(20), 0, 0);
        llReminder_DDA.setLayoutParams(llReminder_DDA_params);

        final TextView tvReminder_DDA = findViewById(R.id.tvReminder_DDA);
        setTextViewSize(tvReminder_DDA);

        final TextView tvReminder1_DDA = findViewById(R.id.tvReminder1_DDA);
        setTextViewSize(tvReminder1_DDA);
        final TextView tvReminder2_DDA = findViewById(R.id.tvReminder2_DDA);
        setTextViewSize(tvReminder2_DDA);
        final TextView tvReminder3_DDA = findViewById(R.id.tvReminder3_DDA);
        setTextViewSize(tvReminder3_DDA);
        final TextView tvReminder4_DDA = findViewById(R.id.tvReminder4_DDA);
        setTextViewSize(tvReminder4_DDA);

        cbReminder1_DDA = findViewById(R.id.cbReminder1_DDA);
        cbReminder2_DDA = findViewById(R.id.cbReminder2_DDA);
        cbReminder3_DDA = findViewById(R.id.cbReminder3_DDA);
        cbReminder4_DDA = findViewById(R.id.cbReminder4_DDA);

        // Each box is checked against the due date as soon as it is ticked. Nothing is scheduled
        // until the save.
        cbReminder1_DDA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbReminderClick(1);
            }
        });

        cbReminder2_DDA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbReminderClick(2);
            }
        });

        cbReminder3_DDA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbReminderClick(3);
            }
        });

        cbReminder4_DDA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbReminderClick(4);
            }
        });

        // A box starts ticked only when its stored state is exactly "Checked".
        if(sharedpreferences.getString(book_id + "Debt Reminder 1" + debt_id, "null").equals("Checked")) {
            cbReminder1_DDA.setChecked(true);
        }
        else{
            cbReminder1_DDA.setChecked(false);
        }
        if(sharedpreferences.getString(book_id + "Debt Reminder 2" + debt_id, "null").equals("Checked")) {
            cbReminder2_DDA.setChecked(true);
        }
        else{
            cbReminder2_DDA.setChecked(false);
        }
        if(sharedpreferences.getString(book_id + "Debt Reminder 3" + debt_id, "null").equals("Checked")) {
            cbReminder3_DDA.setChecked(true);
        }
        else{
            cbReminder3_DDA.setChecked(false);
        }
        if(sharedpreferences.getString(book_id + "Debt Reminder 4" + debt_id, "null").equals("Checked")) {
            cbReminder4_DDA.setChecked(true);
        }
        else{
            cbReminder4_DDA.setChecked(false);
        }
        // Boxes can change only in edit mode, or after a new due date is picked.
        cbReminder1_DDA.setEnabled(false);
        cbReminder2_DDA.setEnabled(false);
        cbReminder3_DDA.setEnabled(false);
        cbReminder4_DDA.setEnabled(false);
    }
    /**
     * The system back key follows the same rule as the back button. It passes the back button's
     * id, so a Yes in the dialog leads to the debt list.
     */
    @Override
    public void onBackPressed() {
        if(i_edit==1){
            popUpBackWithoutSaving(R.id.ibBack_DDA);
        }
        else toDebt();
    }
    /**
     * Handles a new start date from the picker. When a due date is stored, or a pending due date
     * other than "-" exists, the day is accepted only if it is not after that due date; otherwise
     * a toast refuses it. Without either, the day is accepted directly. An accepted day becomes
     * sEditDateStart, and duration, time left and, with interest, total interest, total debt and
     * remaining are recomputed, since all of them count from the start date.
     */
    private void updateLabel () {
        sharedpreferences.edit();

        // The year is read from the Date's text and appended, giving dd/MM/yyyy, e.g. "05/03/" +
        // "2024".
        String sDateFormat = "dd/MM/";
        SimpleDateFormat sdf = new SimpleDateFormat(sDateFormat, Locale.US);

        if (!sharedpreferences.getString(book_id + "Debt Due Date" + debt_id, "-").equals("-") && !sharedpreferences.getString(book_id + "Debt Due Date" + debt_id, "-").isEmpty()
                || !sEditDueDate.isEmpty()&&(sEditDueDate.isEmpty()|| !sEditDueDate.equals("-")))
        {
            // Day, month and year of the picked start day.
            date1 = getDateMonthYear((sdf.format(myCalendar.getTime()) + getSelectedYear()))[0];
            month1 = getDateMonthYear((sdf.format(myCalendar.getTime())+ getSelectedYear()))[1];
            year1 = getDateMonthYear((sdf.format(myCalendar.getTime())+ getSelectedYear()))[2];

            // A pending due date wins over the stored one.
            if (!sEditDueDate.isEmpty()&& !sEditDueDate.equals("-")){
                date2 = getDateMonthYear(sEditDueDate)[0];
                month2 = getDateMonthYear(sEditDueDate)[1];
                year2 = getDateMonthYear(sEditDueDate)[2];
            }
            else {
                date2 = getDateMonthYear(sharedpreferences.getString(book_id + "Debt Due Date" + debt_id, "-"))[0];
                month2 = getDateMonthYear(sharedpreferences.getString(book_id + "Debt Due Date" + debt_id, "-"))[1];
                year2 = getDateMonthYear(sharedpreferences.getString(book_id + "Debt Due Date" + debt_id, "-"))[2];
            }

            // A start date on the same day as the due date is allowed.
            if (checkDateStart(date1,month1,year1,date2,month2,year2)) {
                sEditDateStart = sdf.format(myCalendar.getTime()) + getSelectedYear();

                tvColonDateStart.setText(" : " + sEditDateStart);
                // Due date for the refresh: the pending one when set and not "-", else the stored
                // one.
                String sDueDate = sharedpreferences.getString(book_id + "Debt Due Date" + debt_id, "-");
                if (!sEditDueDate.isEmpty() && !sEditDueDate.equals("-")) {
                    sDueDate = sEditDueDate;
                }

                if (!sDueDate.isEmpty() && !sDueDate.equals("-")) {
                    tvColonDuration.setText(" : " + tvDuration(sDueDate));
                    tvColonTimeLeft.setText(" : " + timeLeft(0, sDueDate));
                }

                String sInterestField = sharedpreferences.getString(book_id + "Debt Interest Field" + debt_id, "0");
                String sInterestType = sharedpreferences.getString(book_id + "Debt Interest Type" + debt_id, "null");
                String sInterestPer = sharedpreferences.getString(book_id + "Debt Interest Per" + debt_id, "null");
                String sDebtAmount = sharedpreferences.getString(book_id + "Debt Amount" + debt_id, "0");

                if (!sEditInterestField.isEmpty() && !sEditInterestField.equals("-")) {
                    sInterestField = sEditInterestField;
                    sInterestType = sEditInterestType;
                    sInterestPer = sEditInterestPer;
                }

                if (!sEditTotalDebt.isEmpty()) {
                    sDebtAmount = sEditTotalDebt;
                }

                // Total interest is shown up to the due date, but the total and the remaining use
                // interest built up to today, as in onCreate.
                if (!sInterestField.isEmpty()&&!sInterestField.equals("0")&&!sInterestField.equals("-")){

                    String sTotalInterest = totalInterest(sDueDate,sInterestField,sInterestType,sInterestPer,sDebtAmount);
                    etTotalInterest_DDA.setText(sTotalInterest);

                    Calendar c = Calendar.getInstance();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                    String currentDate = dateFormat.format(c.getTime());

                    sTotalInterest = totalInterest(currentDate,sInterestField,sInterestType,sInterestPer,sDebtAmount);
                    etTotalDebt_DDA.setText(changeCommaToDot(df.format(Double.valueOf(sDebtAmount)+Double.valueOf(sTotalInterest))));

                    // Remaining subtracts the stored paid amount; nothing on this screen changes
                    // that amount.
                    String sTotalPaid = sharedpreferences.getString(book_id + "Total Paid" + debt_id, "0");
                    etRemaining_DDA.setText(changeCommaToDot(df.format(Double.valueOf(sDebtAmount) + Double.valueOf(sTotalInterest) - Double.valueOf(sTotalPaid))));

                }

            } else Toast.makeText(this, "Date start can not be after due date", Toast.LENGTH_SHORT).show();


        }
        else{
                    // Without a due date there is nothing to compare against, so the day is taken
                    // as picked.
                    sEditDateStart = sdf.format(myCalendar.getTime()) + getSelectedYear();
                    tvColonDateStart.setText(" : " + sEditDateStart);
            String sDueDate = sharedpreferences.getString(book_id + "Debt Due Date" + debt_id, "-");
            if (!sEditDueDate.isEmpty()) {
                sDueDate = sEditDueDate;
            }
            if (!sDueDate.isEmpty()&& !sDueDate.equals("-")){
                        tvColonDuration.setText(" : "+tvDuration(sDueDate));
                        tvColonTimeLeft.setText(" : "+timeLeft(0,sDueDate));
                    }

            }

    }
    /**
     * Handles a new due date from the picker. The day must not be before the start date, pending
     * or stored. An accepted day becomes sEditDueDate, and time left, total interest and duration
     * are refreshed. The reminder boxes are enabled, and if the day differs from the stored due
     * date every box is unticked, so reminders are chosen again for the new day.
     */
    private void updateLabel_1() {
        String sDateFormat = "dd/MM/";
        SimpleDateFormat sdf = new SimpleDateFormat(sDateFormat, Locale.US);

        // Start date: the pending one if any, else the stored one, which must then be in
        // dd/MM/yyyy form for getDateMonthYear.
        if (sEditDateStart.isEmpty()){
            date1 = getDateMonthYear(sharedpreferences.getString(book_id+"Debt Start"+debt_id, "-"))[0];
            month1 = getDateMonthYear(sharedpreferences.getString(book_id+"Debt Start"+debt_id, "-"))[1];
            year1 = getDateMonthYear(sharedpreferences.getString(book_id+"Debt Start"+debt_id, "-"))[2];
        }
        else {
            date1 = getDateMonthYear(sEditDateStart)[0];
            month1 = getDateMonthYear(sEditDateStart)[1];
            year1 = getDateMonthYear(sEditDateStart)[2];
        }

        date2 = getDateMonthYear((sdf.format(myCalendar.getTime())+ getSelectedYear()))[0];
        month2 = getDateMonthYear((sdf.format(myCalendar.getTime())+ getSelectedYear()))[1];
        year2 = getDateMonthYear((sdf.format(myCalendar.getTime())+ getSelectedYear()))[2];

        if (checkDateStart(date1,month1,year1,date2,month2,year2)) {
            sEditDueDate = sdf.format(myCalendar.getTime()) + getSelectedYear();
            tvColonDueDate.setText(" : " + sEditDueDate);
            // Time left counts from today, so a due date of today shows "-".
            tvColonTimeLeft.setText(" : " + timeLeft(0, sEditDueDate));

            String sDebtAmount = sharedpreferences.getString(book_id + "Debt Amount" + debt_id, "0");
            String sInterestField = sharedpreferences.getString(book_id + "Debt Interest Field" + debt_id, "0");
            String sInterestType = sharedpreferences.getString(book_id + "Debt Interest Type" + debt_id, "null");
            String sInterestPer = sharedpreferences.getString(book_id + "Debt Interest Per" + debt_id, "null");

            if (!sEditTotalDebt.isEmpty()) {
                sDebtAmount = sEditTotalDebt;
            }
            // Three interest cases: a pending non-zero interest, interest cleared in this edit
            // ("-"), or the stored values. Only the first and last compute a total, and a result
            // of "-" drops the currency symbol.
            if (!sEditInterestField.isEmpty() && !sEditInterestField.equals("-") && Double.valueOf(sEditInterestField) != 0) {
                sInterestField = sEditInterestField;
                sInterestType = sEditInterestType;
                sInterestPer = sEditInterestPer;

                tvColonTotalInterest.setText(" : " + sCurrencySymbol + " ");
                etTotalInterest_DDA.setText(totalInterest(sEditDueDate, sInterestField, sInterestType, sInterestPer, sDebtAmount));

                if (totalInterest(sEditDueDate, sInterestField, sInterestType, sInterestPer, sDebtAmount).equals("-")) {
                    tvColonTotalInterest.setText(" : ");
                }
            } else if (!sEditInterestField.isEmpty() && sEditInterestField.equals("-")) {
                tvColonTotalInterest.setText(" : -");
            } else {
                tvColonTotalInterest.setText(" : " + sCurrencySymbol + " ");
                etTotalInterest_DDA.setText(totalInterest(sEditDueDate, sInterestField, sInterestType, sInterestPer, sDebtAmount));

                if (totalInterest(sEditDueDate, sInterestField, sInterestType, sInterestPer, sDebtAmount).equals("-")) {
                    tvColonTotalInterest.setText(" : ");
                }
            }
            // A due date now exists, so reminders may be ticked.
            cbReminder1_DDA.setEnabled(true);
            cbReminder2_DDA.setEnabled(true);
            cbReminder3_DDA.setEnabled(true);
            cbReminder4_DDA.setEnabled(true);

            String duedate = sharedpreferences.getString(book_id + "Debt Due Date" + debt_id, "-");
            // Example: a stored due date of 10/05/2024 and a newly picked 20/05/2024 untick every
            // box, because the old reminder days no longer match.
            if (!duedate.equals(sEditDueDate)&&!sEditDueDate.equals("-")){
                cbReminder1_DDA.setChecked(false);
                cbReminder2_DDA.setChecked(false);
                cbReminder3_DDA.setChecked(false);
                cbReminder4_DDA.setChecked(false);
            }

            tvColonDuration.setText(" : "+tvDuration(sEditDueDate));
        }
        else Toast.makeText(this, "Due date can not be before date start", Toast.LENGTH_SHORT).show();
    }

    // Date.toString() ends with the four-digit year
    private String getSelectedYear(){
        // Date.toString ends like "... GMT 2024", so its last four characters are the year.
        String sTempToDate = myCalendar.getTime().toString();
        String setYear = "";
        for(int i=sTempToDate.length()-4;i<sTempToDate.length();i++){
            setYear=setYear+sTempToDate.charAt(i);
        }
        return  setYear;
    }
    /**
     * True when the first date is on or before the second. Example: 31/12/2023 against 01/01/2024
     * is true through the year test alone, equal dates are true, and 02/01/2024 against 01/01/2024
     * is false.
     */
    private boolean checkDateStart(int date1, int month1, int year1, int date2, int month2, int year2) {

        boolean b = false;
        if (year1<=year2){
            if (year1==year2){

                if (month1<=month2){

                    if (month1==month2){

                        if (date1<=date2){
                            b=true;
                        }
                    }
                    else b=true;
                }
            }
            else b=true;
        }
        return b;
    }
    /**
     * Formats the periodic payment as amount plus period, e.g. "250" with "Pay/Week" gives "250
     * (Weekly)". An amount of "0", or a period text outside the four "Pay/..." values, gives "-".
     * Any amount other than "0" must parse as a number.
     */
    private String payment (String sDebtPaymentAmount,String sDebtPaymentPer){
        String sPayment="-";

        if (!sDebtPaymentAmount.equals("0")){
            Double dPayment = Double.valueOf(sDebtPaymentAmount);

            if (sDebtPaymentPer.equals("Pay/Year")){
                sPayment = changeCommaToDot(df.format(dPayment)) + " (Yearly)";
            }
            else if (sDebtPaymentPer.equals("Pay/Month")){
                sPayment = changeCommaToDot(df.format(dPayment))+" (Monthly)";
            }
            else if (sDebtPaymentPer.equals("Pay/Week")){
                sPayment = changeCommaToDot(df.format(dPayment))+" (Weekly)";
            }
            else if (sDebtPaymentPer.equals("Pay/Day")){
                sPayment = changeCommaToDot(df.format(dPayment))+" (Daily)";
            }
        }
        return sPayment;
    }
    /**
     * Interest built up from the start date to the given date. It returns "-" when the date is
     * "-", empty or "null", or when interest() reports no interest. For type "%" each whole period
     * adds amount × rate / 100; for any other type each period adds the rate itself. Periods are
     * counted by duration, and "Interest/Day" takes the final branch and counts days. Example: a
     * flat 10 per week over 20 days counts 2 weeks and gives 20.
     */
    private String totalInterest(String date,String sInterestField,String sInterestType,String sInterestPer,String sDebtAmount){

    String sTotalInterest = "-";
    if (!date.equals("-")&&!date.isEmpty()&&!date.equals("null")){
        if (!interest(sInterestField,sInterestType,sInterestPer,sDebtAmount).equals("-")&&!date.equals("-")){

        Double dDebtAmount = Double.valueOf(sDebtAmount);
        Double dInt = Double.valueOf(sInterestField);
            String sInterestPeriod="";

            if (sInterestPer.equals("Interest/Year")){
                sInterestPeriod="year";
            }
            else if (sInterestPer.equals("Interest/Month")){
                sInterestPeriod="month";
            }
            else if (sInterestPer.equals("Interest/Week")){
                sInterestPeriod="week";
            }
            else{
                sInterestPeriod="day";

            }

        if (sInterestType.equals("%")) {
            Double dTempInterest = dDebtAmount * (dInt/100d);
            Double dTotalInterest = (dTempInterest* duration(sInterestPeriod,date));

        sTotalInterest = changeCommaToDot(df.format(dTotalInterest));
    }
        else {
            Double dTotalInterest = dInt* duration(sInterestPeriod,date);

            sTotalInterest = changeCommaToDot(df.format(dTotalInterest));
        }
    }
    }
    return sTotalInterest;
    }
    /**
     * Text for the interest of one period. With type "%" the amount is debt × rate / 100 followed
     * by the rate, so 1000 at 5% yearly gives "50 (5% Yearly)". With any other type the rate
     * itself is the amount, e.g. "20 (Weekly)". Empty, "-" or zero rates give "-", as does a
     * period text outside the four "Interest/..." values. Text that is not a number throws
     * NumberFormatException.
     */
    private String interest(String sInterestField, String sInterestType, String sInterestPer, String sDebtAmount) {
        String sInterest = "-";

        if (!sInterestField.isEmpty() && !sInterestField.equals("-") && Double.valueOf(sInterestField) != 0) {
            Double dDebtAmount = Double.valueOf(sDebtAmount);
            Double dInt = Double.valueOf(sInterestField);

            if (sInterestType.equals("%")) {
                Double dTempInterest = dDebtAmount * (dInt / 100d);
                if (sInterestPer.equals("Interest/Year")) {
                    sInterest = changeCommaToDot(df.format(dTempInterest)) + " (" + changeCommaToDot(df.format(dInt)) + "% Yearly)";
                } else if (sInterestPer.equals("Interest/Month")) {
                    sInterest = changeCommaToDot(df.format(dTempInterest)) + " (" + changeCommaToDot(df.format(dInt)) + "% Monthly)";
                } else if (sInterestPer.equals("Interest/Week")) {
                    sInterest = changeCommaToDot(df.format(dTempInterest)) + " (" + changeCommaToDot(df.format(dInt)) + "% Weekly)";
                } else if (sInterestPer.equals("Interest/Day")) {
                    sInterest = changeCommaToDot(df.format(dTempInterest)) + " (" + changeCommaToDot(df.format(dInt)) + "% Daily)";
                }
            } else {
                if (sInterestPer.equals("Interest/Year")) {
                    sInterest = changeCommaToDot(df.format(dInt)) + " (Yearly)";
                } else if (sInterestPer.equals("Interest/Month")) {
                    sInterest = changeCommaToDot(df.format(dInt)) + " (Monthly)";
                } else if (sInterestPer.equals("Interest/Week")) {
                    sInterest = changeCommaToDot(df.format(dInt)) + " (Weekly)";
                } else if (sInterestPer.equals("Interest/Day")) {
                    sInterest = changeCommaToDot(df.format(dInt)) + " (Daily)";
                }
            }
        }
        return sInterest;
    }

    /**
     * Writes the edited debt back under its slot keys. Pending values win over stored ones; for
     * interest and payment, "-" resets the stored keys and an empty string keeps them. It brings
     * the four reminders in line with the check boxes, cancelling old work by its stored tag and
     * scheduling new work with fresh tags. It then writes or deletes the profile photo and
     * commits. Callers must set the widgets to their final state first, since dates and totals are
     * read back from them.
     */
    private void saveDDA() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        // Today, the end date for the interest that is split off from the stored amount.
        String currentDate = simpleDateFormat.format(calendar.getTime());

        SharedPreferences.Editor editor = sharedpreferences.edit();
        String duedate;
        // The currency is also written under book-level keys that carry no slot index.
        editor.putString(book_id + "Currency Name", tvCurrency_DDA.getText().toString());
        editor.putString(book_id + "Currency Symbol", sCurrencySymbol);
        //store with debt_id as well
        editor.putString(book_id + "Currency Name" + debt_id, tvCurrency_DDA.getText().toString());
        editor.putString(book_id + "Currency Symbol" + debt_id, sCurrencySymbol);


        // An emptied name keeps the stored one; the description is written even when empty.
        if (!etName_DDA.getText().toString().isEmpty())
            editor.putString(book_id + "Debt Name" + debt_id, etName_DDA.getText().toString());
        editor.putString(book_id + "Debt Description" + debt_id, etDescription_DDA.getText().toString());

        String sDebtInterestField = sharedpreferences.getString(book_id + "Debt Interest Field" + debt_id, "0");
        String sDebtInterestType = sharedpreferences.getString(book_id + "Debt Interest Type" + debt_id, "null");
        String sDebtInterestPer = sharedpreferences.getString(book_id + "Debt Interest Per" + debt_id, "null");
        String sTotalDebt = sharedpreferences.getString(book_id + "Debt Amount" + debt_id, "0");

        if (!sEditInterestField.isEmpty() && !sEditInterestField.equals("-")) {
            sDebtInterestField = sEditInterestField;
            sDebtInterestType = sEditInterestType;
            sDebtInterestPer = sEditInterestPer;
        }


        if (!sEditTotalDebt.isEmpty() && !sEditTotalDebt.equals("-")) {
            sTotalDebt = sEditTotalDebt;
        }

        // Without interest the shown total is the base amount itself. It is stored as shown unless
        // it is empty or zero; e.g. typing 1500 stores "1500".
        if (sDebtInterestField.equals("0")
                || sDebtInterestField.equals("null")
                || sDebtInterestField.equals("-")
                || sDebtInterestField.isEmpty()) {
                   if (!etTotalDebt_DDA.getText().toString().isEmpty() && (Double.valueOf(etTotalDebt_DDA.getText().toString())) != 0) {
                    editor.putString(book_id + "Debt Amount" + debt_id, etTotalDebt_DDA.getText().toString());
                }

        } else {
            // With interest the shown total includes interest built up so far, so the stored base
            // comes from the pending or stored base instead, as base + interest − interest
            // formatted through df.
            String sTotalInterest = totalInterest(currentDate,
                    sDebtInterestField,
                    sDebtInterestType,
                    sDebtInterestPer,
                    sTotalDebt);

            Double dTotalDebt = Double.valueOf(sTotalDebt)
                    + Double.valueOf(sTotalInterest);

            if (!etTotalDebt_DDA.getText().toString().isEmpty() && (Double.valueOf(etTotalDebt_DDA.getText().toString())) != 0) {
                editor.putString(book_id + "Debt Amount" + debt_id,
                        changeCommaToDot(df.format(dTotalDebt - Double.valueOf(sTotalInterest))));
            }
        }

        // totalDebt is the shown total, interest included, or the stored base when the shown text
        // is empty or zero.
        if (!etTotalDebt_DDA.getText().toString().isEmpty() && (Double.valueOf(etTotalDebt_DDA.getText().toString())) != 0) {
            totalDebt = Double.valueOf(etTotalDebt_DDA.getText().toString());
        } else {
            totalDebt = Double.valueOf(sharedpreferences.getString(book_id + "Debt Amount" + debt_id, "0"));
        }

        if (!etTotalPaid_DDA.getText().toString().isEmpty() && Double.valueOf(etTotalPaid_DDA.getText().toString()) != 0) {
            totalPaid = Double.valueOf(etTotalPaid_DDA.getText().toString());
        } else {
            //!!!here because this number should aways be there
            totalPaid = Double.valueOf(sharedpreferences.getString(book_id + "Total Paid" + debt_id, "0"));
        }


        // Example: a shown total of 1150 with 400 paid stores a remaining of 750.
        remaining = totalDebt - totalPaid;


        editor.putString(book_id + "Remaining Debt" + debt_id, changeCommaToDot(df.format(remaining)));
        // Dates are read back from the colon labels, e.g. " : 05/03/2024" becomes "05/03/2024".
        editor.putString(book_id + "Debt Start" + debt_id, getDateFromTV(tvDateStart_DDA.getId()));
        // A label ending in "-" means the due date was cleared, so "-" is stored.
        if (tvColonDueDate.getText().toString().charAt(tvColonDueDate.getText().length() - 1) != '-') {
            editor.putString(book_id + "Debt Due Date" + debt_id, getDateFromTV(tvDueDate_DDA.getId()));
        } else editor.putString(book_id + "Debt Due Date" + debt_id, "-");
        // Committed here so the due date read on the next line is the one just written.
        editor.commit();
        duedate = sharedpreferences.getString(book_id + "Debt Due Date" + debt_id, "-");
        if (!duedate.equals("-")) {
            // Stored debt id, passed to each new reminder so its data names the debt.
            String sDebtID = sharedpreferences.getString(book_id + "Debt ID" + debt_id, "0");

            //if due date is changed cancel them to set the new ones with new due date
            if (!sEditDueDate.isEmpty() && !sEditDueDate.equals("-") && duedate != sEditDueDate) {


                //cancel and reset them
                if (sharedpreferences.getString(book_id + "Debt Reminder 1" + debt_id, "null").equals("Checked")) {
                    // cancelReminder gets the tag stored when this reminder was scheduled; the
                    // keys are then reset so storage shows no reminder.
                    NotificationHandler.cancelReminder(
                            sharedpreferences.getString(book_id + "Debt Reminder 1 tag" + debt_id, "null")
                    );
                    editor.putString(book_id + "Debt Reminder 1" + debt_id, "null");
                    editor.putString(book_id + "Debt Reminder 1 tag" + debt_id, "null");
                }
                if (sharedpreferences.getString(book_id + "Debt Reminder 2" + debt_id, "null").equals("Checked")) {
                    NotificationHandler.cancelReminder(
                            sharedpreferences.getString(book_id + "Debt Reminder 2 tag" + debt_id, "null")
                    );
                    editor.putString(book_id + "Debt Reminder 2" + debt_id, "null");
                    editor.putString(book_id + "Debt Reminder 2 tag" + debt_id, "null");
                }
                if (sharedpreferences.getString(book_id + "Debt Reminder 3" + debt_id, "null").equals("Checked")) {
                    NotificationHandler.cancelReminder(
                            sharedpreferences.getString(book_id + "Debt Reminder 3 tag" + debt_id, "null")
                    );
                    editor.putString(book_id + "Debt Reminder 3" + debt_id, "null");
                    editor.putString(book_id + "Debt Reminder 3 tag" + debt_id, "null");
                }
                if (sharedpreferences.getString(book_id + "Debt Reminder 4" + debt_id, "null").equals("Checked")) {
                    NotificationHandler.cancelReminder(
                            sharedpreferences.getString(book_id + "Debt Reminder 4 tag" + debt_id, "null")
                    );
                    editor.putString(book_id + "Debt Reminder 4" + debt_id, "null");
                    editor.putString(book_id + "Debt Reminder 4 tag" + debt_id, "null");
                }

                // The resets are committed before any new reminder is written. A ticked box then
                // overwrites its reset keys through the same editor.
                editor.commit();


                // Each ticked box gets a new UUID tag, stored beside its state, so a later save,
                // finish or delete can cancel the work by that tag.
                if (cbReminder1_DDA.isChecked()) {
                    editor.putString(book_id + "Debt Reminder 1" + debt_id, "Checked");
                    String tag = generateKey();
                    editor.putString(book_id + "Debt Reminder 1 tag" + debt_id, tag);
                    setAlert(1, tag, sDebtID);

                }
                if (cbReminder2_DDA.isChecked()) {
                    editor.putString(book_id + "Debt Reminder 2" + debt_id, "Checked");
                    String tag = generateKey();
                    editor.putString(book_id + "Debt Reminder 2 tag" + debt_id, tag);
                    setAlert(2, tag, sDebtID);
                }
                if (cbReminder3_DDA.isChecked()) {
                    editor.putString(book_id + "Debt Reminder 3" + debt_id, "Checked");
                    String tag = generateKey();
                    editor.putString(book_id + "Debt Reminder 3 tag" + debt_id, tag);
                    setAlert(3, tag, sDebtID);
                }
                if (cbReminder4_DDA.isChecked()) {
                    editor.putString(book_id + "Debt Reminder 4" + debt_id, "Checked");
                    String tag = generateKey();
                    editor.putString(book_id + "Debt Reminder 4 tag" + debt_id, tag);
                    setAlert(4, tag, sDebtID);
                }


            } else {
                //maybe reminder 1 is added or canceled
                if (!sharedpreferences.getString(book_id + "Debt Reminder 1" + debt_id, "null").equals("Checked")) {
                    // With the due date unchanged, a box ticked now but not in storage is
                    // scheduled, and a box unticked now but "Checked" in storage is cancelled. A
                    // box in the same state as storage is left alone.
                    if (cbReminder1_DDA.isChecked()) {
                        editor.putString(book_id + "Debt Reminder 1" + debt_id, "Checked");
                        String tag = generateKey();
                        editor.putString(book_id + "Debt Reminder 1 tag" + debt_id, tag);
                        setAlert(1, tag, sDebtID);
                    }
                } else if (!cbReminder1_DDA.isChecked()) {
                    NotificationHandler.cancelReminder(
                            sharedpreferences.getString(book_id + "Debt Reminder 1 tag" + debt_id, "null")
                    );
                    editor.putString(book_id + "Debt Reminder 1" + debt_id, "null");
                    editor.putString(book_id + "Debt Reminder 1 tag" + debt_id, "null");
                }

                //maybe reminder 2 is added or canceled
                if (!sharedpreferences.getString(book_id + "Debt Reminder 2" + debt_id, "null").equals("Checked")) {
                    if (cbReminder2_DDA.isChecked()) {
                        editor.putString(book_id + "Debt Reminder 2" + debt_id, "Checked");
                        String tag = generateKey();
                        editor.putString(book_id + "Debt Reminder 2 tag" + debt_id, tag);
                        setAlert(2, tag, sDebtID);
                    }
                } else if (!cbReminder2_DDA.isChecked()) {
                    NotificationHandler.cancelReminder(
                            sharedpreferences.getString(book_id + "Debt Reminder 2 tag" + debt_id, "null")
                    );
                    editor.putString(book_id + "Debt Reminder 2" + debt_id, "null");
                    editor.putString(book_id + "Debt Reminder 2 tag" + debt_id, "null");
                }

                //maybe reminder 3 is added or canceled
                if (!sharedpreferences.getString(book_id + "Debt Reminder 3" + debt_id, "null").equals("Checked")) {
                    if (cbReminder3_DDA.isChecked()) {
                        editor.putString(book_id + "Debt Reminder 3" + debt_id, "Checked");
                        String tag = generateKey();
                        editor.putString(book_id + "Debt Reminder 3 tag" + debt_id, tag);
                        setAlert(3, tag, sDebtID);
                    }
                } else if (!cbReminder3_DDA.isChecked()) {
                    NotificationHandler.cancelReminder(
                            sharedpreferences.getString(book_id + "Debt Reminder 3 tag" + debt_id, "null")
                    );
                    editor.putString(book_id + "Debt Reminder 3" + debt_id, "null");
                    editor.putString(book_id + "Debt Reminder 3 tag" + debt_id, "null");
                }

                //maybe reminder 4 is added or canceled
                if (!sharedpreferences.getString(book_id + "Debt Reminder 4" + debt_id, "null").equals("Checked")) {
                    if (cbReminder4_DDA.isChecked()) {
                        editor.putString(book_id + "Debt Reminder 4" + debt_id, "Checked");
                        String tag = generateKey();
                        editor.putString(book_id + "Debt Reminder 4 tag" + debt_id, tag);
                        setAlert(4, tag, sDebtID);
                    }
                } else if (!cbReminder4_DDA.isChecked()) {
                    NotificationHandler.cancelReminder(
                            sharedpreferences.getString(book_id + "Debt Reminder 4 tag" + debt_id, "null")
                    );
                    editor.putString(book_id + "Debt Reminder 4" + debt_id, "null");
                    editor.putString(book_id + "Debt Reminder 4 tag" + debt_id, "null");
                }
            }
        } else {
            //no due date set
            if (sharedpreferences.getString(book_id + "Debt Reminder 1" + debt_id, "null").equals("Checked")) {
                // With no due date every stored reminder is cancelled, whatever the boxes show.
                NotificationHandler.cancelReminder(
                        sharedpreferences.getString(book_id + "Debt Reminder 1 tag" + debt_id, "null")
                );
                editor.putString(book_id + "Debt Reminder 1" + debt_id, "null");
                editor.putString(book_id + "Debt Reminder 1 tag" + debt_id, "null");
            }
            if (sharedpreferences.getString(book_id + "Debt Reminder 2" + debt_id, "null").equals("Checked")) {
                NotificationHandler.cancelReminder(
                        sharedpreferences.getString(book_id + "Debt Reminder 2 tag" + debt_id, "null")
                );
                editor.putString(book_id + "Debt Reminder 2" + debt_id, "null");
                editor.putString(book_id + "Debt Reminder 2 tag" + debt_id, "null");
            }
            if (sharedpreferences.getString(book_id + "Debt Reminder 3" + debt_id, "null").equals("Checked")) {
                NotificationHandler.cancelReminder(
                        sharedpreferences.getString(book_id + "Debt Reminder 3 tag" + debt_id, "null")
                );
                editor.putString(book_id + "Debt Reminder 3" + debt_id, "null");
                editor.putString(book_id + "Debt Reminder 3 tag" + debt_id, "null");
            }
            if (sharedpreferences.getString(book_id + "Debt Reminder 4" + debt_id, "null").equals("Checked")) {
                NotificationHandler.cancelReminder(
                        sharedpreferences.getString(book_id + "Debt Reminder 4 tag" + debt_id, "null")
                );
                editor.putString(book_id + "Debt Reminder 4" + debt_id, "null");
                editor.putString(book_id + "Debt Reminder 4 tag" + debt_id, "null");
            }
        }

        //for interest
        //so i do not overwrite the old values with null
        if (!sEditInterestField.isEmpty() && !sEditInterestField.equals("-")) {
            // A pending interest is written in full. A cleared one ("-") stores field "0" and
            // period and type "null", the values the read paths treat as no interest.
            editor.putString(book_id + "Debt Interest Per" + debt_id, sEditInterestPer);
            editor.putString(book_id + "Debt Interest Type" + debt_id, sEditInterestType);
            editor.putString(book_id + "Debt Interest Field" + debt_id, sEditInterestField);
        } else if (!sEditInterestField.isEmpty() && sEditInterestField.equals("-")) {
            //sEdit... is -
            editor.putString(book_id + "Debt Interest Per" + debt_id, "null");
            editor.putString(book_id + "Debt Interest Type" + debt_id, "null");
            editor.putString(book_id + "Debt Interest Field" + debt_id, "0");
        }

        if (!sEditPaymentAmount.isEmpty() && !sEditPaymentAmount.equals("-")) {
            // Payment follows the same three states: a new amount and period, "0" and "null" when
            // cleared, or untouched when the pending amount is empty.
            editor.putString(book_id + "Debt Payment Amount" + debt_id, sEditPaymentAmount);
            editor.putString(book_id + "Debt Payment Per" + debt_id, sEditPaymentPer);
        } else if (!sEditPaymentAmount.isEmpty() && sEditPaymentAmount.equals("-")) {
            //this is only if there is a value and we need to overwrite it --> if empty it did not change
            editor.putString(book_id + "Debt Payment Amount" + debt_id, "0");
            editor.putString(book_id + "Debt Payment Per" + debt_id, "null");
        }

        // iPhoto decides between writing the shown photo and deleting the stored file, so a
        // removed photo disappears from storage only on save.
        if (iPhoto == 1) {
            saveDebtProfilePhoto();
        } else deleteDebtProfilePhoto();

        // The reminder, interest and payment puts made after the earlier commits are written by
        // this final commit.
        editor.commit();
    }

    /**
     * Handler for the edit button. From read-only it enables the fields, hides the chart, greys
     * the editable values and adds the cancel controls and photo buttons, then sets i_edit to 1.
     * In edit mode it checks the remaining amount: zero opens the finish dialog, below zero is
     * refused with a toast, and otherwise the labels are rebuilt from pending or stored values,
     * the layout returns to read-only and saveDDA writes everything.
     */
    private void editSaveDDA() {
        totalDebt = 0.0;
        totalPaid = 0.0;
        remaining = 0.0;

        // Entering edit mode.
        if (i_edit == 0) {
            //DO EDIT
            i_editMode = 1;
            ibEditSave_DDA.setImageResource(R.drawable.ic_save);
            removeChart();
            etName_DDA.setEnabled(true);
            etDescription_DDA.setEnabled(true);
            String sDebtInterestField = sharedpreferences.getString(book_id + "Debt Interest Field" + debt_id, "0");
            // Any of these tests enables typing the total, and an empty pending interest passes on
            // its own, so on the first entry into edit mode the total is always enabled.
            if (sDebtInterestField.equals("0") || sDebtInterestField.equals("null") || sDebtInterestField.equals("-") || sEditInterestField.isEmpty() || sEditInterestField.equals("-")) {
                etTotalDebt_DDA.setEnabled(true);
            }
            etName_DDA.setBackgroundColor(Color.parseColor("#C0C0C0"));
            etDescription_DDA.setBackgroundColor(Color.parseColor("#C0C0C0"));
            if (sDebtInterestField.equals("0") || sDebtInterestField.equals("null") || sDebtInterestField.equals("-") || sEditInterestField.isEmpty() || sEditInterestField.equals("-")) {
                etTotalDebt_DDA.setBackgroundColor(Color.parseColor("#C0C0C0"));
            }
            // Light grey marks the values that can be tapped or typed in.
            tvColonDateStart.setBackgroundColor(Color.parseColor("#C0C0C0")); //light grey
            tvColonDueDate.setBackgroundColor(Color.parseColor("#C0C0C0"));
            etInterest_DDA.setBackgroundColor(Color.parseColor("#C0C0C0"));
            etPayment_DDA.setBackgroundColor(Color.parseColor("#C0C0C0"));

            // Edit-mode photo row: the currency control, the image if present, then the two photo
            // buttons, added last so they draw over the image.
            rlPhoto_DDA.removeAllViews();
            rlPhoto_DDA.addView(llCurrency_DDA);
            if (iPhoto == 1) {
                rlPhoto_DDA.addView(iv_DDA);
            }
            rlPhoto_DDA.addView(ibCancelPhoto_DDA);
            rlPhoto_DDA.addView(ibAddPhoto_DDA);

            // The due date, interest and payment rows gain their cancel controls.
            rlDueDate_DDA.removeAllViews();
            rlDueDate_DDA.addView(tvAlignRight6);
            rlDueDate_DDA.addView(tvDueDate_DDA);
            rlDueDate_DDA.addView(tvColonDueDate);
            rlDueDate_DDA.addView(tvCancelDueDate_DDA);
            rlDueDate_DDA.addView(llDueDate_DDA);

            rlInterest_DDA.removeAllViews();
            rlInterest_DDA.addView(tvAlignRight9);
            rlInterest_DDA.addView(tvInterest_DDA);
            rlInterest_DDA.addView(tvColonInterest);
            rlInterest_DDA.addView(etInterest_DDA);
            rlInterest_DDA.addView(tvCancelInterest_DDA);
            rlInterest_DDA.addView(llInterest_DDA);

            rlPayment_DDA.removeAllViews();
            rlPayment_DDA.addView(tvAlignRight11);
            rlPayment_DDA.addView(tvPayment_DDA);
            rlPayment_DDA.addView(tvColonPayment);
            rlPayment_DDA.addView(etPayment_DDA);
            rlPayment_DDA.addView(tvCancelPayment_DDA);
            rlPayment_DDA.addView(llPayment_DDA);

            cbReminder1_DDA.setEnabled(true);
            cbReminder2_DDA.setEnabled(true);
            cbReminder3_DDA.setEnabled(true);
            cbReminder4_DDA.setEnabled(true);
            i_edit = 1;
        } else {
            //SAVE
            if (Double.valueOf(etRemaining_DDA.getText().toString()) == 0) {
                // A remaining of exactly zero asks whether to close the debt instead of saving
                // straight away.
                popUpFinishDebtLend();
            } else {
                // The remaining text must parse as a number; it came from df and changeCommaToDot.
                if (Double.valueOf(etRemaining_DDA.getText().toString()) < 0) {
                    Toast.makeText(DebtDetail.this, "Your remaining < 0", Toast.LENGTH_LONG).show();
                } else {
                    //SAVE
                    i_editMode = 0;
                    ibEditSave_DDA.setImageResource(R.drawable.ic_edit);
                    // The chart is drawn from the shown totals before saving.
                    makeChart();
                    // These stored values are read before saveDDA() below. Any branch that finds
                    // no pending edit shows the values as stored before this save; the amount
                    // is the one this save stores.
                    String sTotalDebt = sharedpreferences.getString(book_id + "Debt Amount" + debt_id, "0");
                    if (!sEditTotalDebt.isEmpty() && !sEditTotalDebt.equals("-")) sTotalDebt = sEditTotalDebt;
                    String sDebtInterestField = sharedpreferences.getString(book_id + "Debt Interest Field" + debt_id, "0");
                    String sDebtInterestType = sharedpreferences.getString(book_id + "Debt Interest Type" + debt_id, "null");
                    String sDebtInterestPer = sharedpreferences.getString(book_id + "Debt Interest Per" + debt_id, "null");
                    String sDebtPaymentAmount = sharedpreferences.getString(book_id + "Debt Payment Amount" + debt_id, "0");
                    String sDebtPaymentPer = sharedpreferences.getString(book_id + "Debt Payment Per" + debt_id, "null");

                    etName_DDA.setEnabled(false);
                    etDescription_DDA.setEnabled(false);
                    etTotalDebt_DDA.setEnabled(false);
                    // Interest label from the pending value, or "-" when cleared, or recomputed
                    // from storage. The amount used is the pending base when one was typed.
                    if (!sEditInterestField.isEmpty() && !sEditInterestField.equals("-")) {
                        sDebtInterestField = sEditInterestField;
                        sDebtInterestType = sEditInterestType;
                        sDebtInterestPer = sEditInterestPer;
                        String sInterest = interest(sDebtInterestField, sDebtInterestType, sDebtInterestPer, sTotalDebt);
                        tvColonInterest.setText(" : " + sCurrencySymbol + " ");
                        if (sInterest.equals("-")) {
                            tvColonInterest.setText(" : ");
                        }
                        etInterest_DDA.setText(sInterest);
                    } else if (!sEditInterestField.isEmpty() && sEditInterestField.equals("-")) {
                        tvColonInterest.setText(" : ");
                        etInterest_DDA.setText("-");
                    } else {
                        String sInterest = interest(sDebtInterestField, sDebtInterestType, sDebtInterestPer, sTotalDebt);
                        tvColonInterest.setText(" : " + sCurrencySymbol + " ");
                        if (sInterest.equals("-")) {
                            tvColonInterest.setText(" : ");
                        }
                        etInterest_DDA.setText(sInterest);
                    }
                    if (!sEditPaymentAmount.isEmpty() && !sEditPaymentAmount.equals("-")) {
                        sDebtPaymentAmount = sEditPaymentAmount;
                        sDebtPaymentPer = sEditPaymentPer;
                        String sPayment = payment(sDebtPaymentAmount, sDebtPaymentPer);
                        tvColonPayment.setText(" : " + sCurrencySymbol + " ");
                        if (sPayment.equals("-")) {
                            tvColonPayment.setText(" : ");
                        }
                        etPayment_DDA.setText(sPayment);
                    } else if (!sEditPaymentAmount.isEmpty() && sEditPaymentAmount.equals("-")) {
                        // A cleared payment only resets the label here; deletePayment has already
                        // set the value to "-".
                        tvColonPayment.setText(" : ");
                    } else {
                        String sPayment = payment(sDebtPaymentAmount, sDebtPaymentPer);
                        tvColonPayment.setText(" : " + sCurrencySymbol + " ");
                        if (sPayment.equals("-")) {
                            tvColonPayment.setText(" : ");
                        }
                        etPayment_DDA.setText(sPayment);
                    }
                    // White backgrounds mark the values as read-only again.
                    etName_DDA.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    etDescription_DDA.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    etTotalDebt_DDA.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    tvColonDateStart.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    tvColonDueDate.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    etInterest_DDA.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    etPayment_DDA.setBackgroundColor(Color.parseColor("#FFFFFF"));

                    // The read-only photo row shows only the image, if there is one.
                    rlPhoto_DDA.removeAllViews();
                    if (iPhoto == 1) {
                        rlPhoto_DDA.addView(iv_DDA);
                    }

                    rlDueDate_DDA.removeAllViews();
                    rlDueDate_DDA.addView(tvAlignRight6);
                    rlDueDate_DDA.addView(tvDueDate_DDA);
                    rlDueDate_DDA.addView(tvColonDueDate);
                    rlDueDate_DDA.addView(llDueDate_DDA);

                    rlInterest_DDA.removeAllViews();
                    rlInterest_DDA.addView(tvAlignRight9);
                    rlInterest_DDA.addView(tvInterest_DDA);
                    rlInterest_DDA.addView(tvColonInterest);
                    rlInterest_DDA.addView(etInterest_DDA);
                    rlInterest_DDA.addView(llInterest_DDA);

                    rlPayment_DDA.removeAllViews();
                    rlPayment_DDA.addView(tvAlignRight11);
                    rlPayment_DDA.addView(tvPayment_DDA);
                    rlPayment_DDA.addView(tvColonPayment);
                    rlPayment_DDA.addView(etPayment_DDA);
                    rlPayment_DDA.addView(llPayment_DDA);

                    // The boxes are locked again before saveDDA reads them.
                    cbReminder1_DDA.setEnabled(false);
                    cbReminder2_DDA.setEnabled(false);
                    cbReminder3_DDA.setEnabled(false);
                    cbReminder4_DDA.setEnabled(false);
                    // saveDDA runs after the labels are final, because it reads the dates back
                    // from them.
                    saveDDA();
                    checkAllReminderDatas();
                    i_edit = 0;
                }
            }
        }
    }

    /**
     * Asks whether to close the debt once the remaining amount is zero. Yes marks it finished with
     * today's date, cancels any ticked reminders, leaves edit mode with the same steps as a normal
     * save and calls saveDDA. Afterwards the edit button refuses to edit the debt, and interest
     * stops at the finish date.
     */
    private void popUpFinishDebtLend(){
        LayoutInflater li = LayoutInflater.from(this);
        final View promptsView = li.inflate(R.layout.pop_up_finish_debt_lend, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                this);
        alertDialogBuilder.setView(promptsView);
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        // Captured when the dialog opens; the Yes listener stores it as the finish date.
        final String currentDate = dateFormat.format(calendar.getTime());

        LinearLayout llMain_pufdl = promptsView.findViewById(R.id.llMain_pufdl);
        llMain_pufdl.setPadding(dpAnySize_to_int(6), 0, dpAnySize_to_int(6), dpAnySize_to_int(6));

        TextView tv_pufdl = promptsView.findViewById(R.id.tv_pufdl);
        setTextViewSize(tv_pufdl);
        tv_pufdl.setPadding(0, dpAnySize_to_int(20), 0, 0);
        tv_pufdl.setText("Finish this debt ?");

        TextView tv1_pufdl = promptsView.findViewById(R.id.tv1_pufdl);
        setTextViewSize(tv1_pufdl);
        tv1_pufdl.setPadding(0, dpAnySize_to_int(10), 0, 0);
        String rules = "If you choose Yes, then you cannot edit this debt information anymore and this debt will labeled Fully Paid. This action does not delete this debt information.";
        tv1_pufdl.setText(rules);

        LinearLayout llbt_pufdl = promptsView.findViewById(R.id.llbt_pufdl);
        llbt_pufdl.setPadding(0, dpAnySize_to_int(20), 0, 0);

        Button btNo_pufdl = promptsView.findViewById(R.id.btNo_pufdl);
        setTextViewSize(btNo_pufdl);
        btNo_pufdl.setPadding(0, dpAnySize_to_int(5), 0, dpAnySize_to_int(5));
        // Both buttons have width 0 and weight 1, so they share the row equally.
        LinearLayout.LayoutParams btNo_pufdl_params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        btNo_pufdl_params.setMargins(0,0,dpAnySize_to_int(3),0);
        btNo_pufdl.setLayoutParams(btNo_pufdl_params);
        btNo_pufdl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog1.dismiss();
            }
        });

        Button btYes_pufdl = promptsView.findViewById(R.id.btYes_pufdl);
        setTextViewSize(btYes_pufdl);
        btYes_pufdl.setPadding(0, dpAnySize_to_int(5), 0, dpAnySize_to_int(5));
        LinearLayout.LayoutParams btYes_pufdl_params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        btYes_pufdl_params.setMargins(dpAnySize_to_int(3),0,0,0);
        btYes_pufdl.setLayoutParams(btYes_pufdl_params);
        btYes_pufdl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The finish flag and date are committed before saveDDA runs.
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString(book_id + "Debt Finish" + debt_id, "Yes");
                editor.putString(book_id + "Debt Finish Date" + debt_id, currentDate);
                editor.commit();

                // Each reminder still "Checked" in storage is cancelled by its stored tag.
                if(sharedpreferences.getString(book_id + "Debt Reminder 1" + debt_id, "null").equals("Checked")){
                    NotificationHandler.cancelReminder(sharedpreferences.getString(book_id + "Debt Reminder 1 tag" + debt_id, "null"));
                }
                if(sharedpreferences.getString(book_id + "Debt Reminder 2" + debt_id, "null").equals("Checked")){
                    NotificationHandler.cancelReminder(sharedpreferences.getString(book_id + "Debt Reminder 2 tag" + debt_id, "null"));
                }
                if(sharedpreferences.getString(book_id + "Debt Reminder 3" + debt_id, "null").equals("Checked")){
                    NotificationHandler.cancelReminder(sharedpreferences.getString(book_id + "Debt Reminder 3 tag" + debt_id, "null"));
                }
                if(sharedpreferences.getString(book_id + "Debt Reminder 4" + debt_id, "null").equals("Checked")){
                    NotificationHandler.cancelReminder(sharedpreferences.getString(book_id + "Debt Reminder 4 tag" + debt_id, "null"));
                }

                i_editMode = 0;
                ibEditSave_DDA.setImageResource(R.drawable.ic_edit);
                makeChart();
                String sTotalDebt = sharedpreferences.getString(book_id + "Debt Amount" + debt_id, "0");
                if (!sEditTotalDebt.isEmpty() && !sEditTotalDebt.equals("-")) sTotalDebt = sEditTotalDebt;
                String sDebtInterestField = sharedpreferences.getString(book_id + "Debt Interest Field" + debt_id, "0");
                String sDebtInterestType = sharedpreferences.getString(book_id + "Debt Interest Type" + debt_id, "null");
                String sDebtInterestPer = sharedpreferences.getString(book_id + "Debt Interest Per" + debt_id, "null");
                String sDebtPaymentAmount = sharedpreferences.getString(book_id + "Debt Payment Amount" + debt_id, "0");
                String sDebtPaymentPer = sharedpreferences.getString(book_id + "Debt Payment Per" + debt_id, "null");

                etName_DDA.setEnabled(false);
                etDescription_DDA.setEnabled(false);
                etTotalDebt_DDA.setEnabled(false);
                if (sEditInterestField.isEmpty() == false && !sEditInterestField.equals("-")){
                    sDebtInterestField = sEditInterestField;
                    sDebtInterestType = sEditInterestType;
                    sDebtInterestPer = sEditInterestPer;
                    String sInterest = interest(sDebtInterestField, sDebtInterestType, sDebtInterestPer, sTotalDebt);
                    tvColonInterest.setText(" : " + sCurrencySymbol + " ");
                    if(sInterest.equals("-"))
                        tvColonInterest.setText(" : ");
                    etInterest_DDA.setText(sInterest);
                }else if (sEditInterestField.isEmpty() == false && sEditInterestField.equals("-")){
                    tvColonInterest.setText(" : ");
                    etInterest_DDA.setText("-");
                }else{
                    String sInterest = interest(sDebtInterestField, sDebtInterestType, sDebtInterestPer, sTotalDebt);
                    tvColonInterest.setText(" : " + sCurrencySymbol + " ");
                    if(sInterest.equals("-"))
                        tvColonInterest.setText(" : ");
                    etInterest_DDA.setText(sInterest);
                }
                if (sEditPaymentAmount.isEmpty() == false && !sEditPaymentAmount.equals("-")){
                    sDebtPaymentAmount = sEditPaymentAmount;
                    sDebtPaymentPer = sEditPaymentPer;
                    String sPayment = payment(sDebtPaymentAmount, sDebtPaymentPer);
                    tvColonPayment.setText(" : " + sCurrencySymbol + " ");
                    if(sPayment.equals("-"))
                        tvColonPayment.setText(" : ");
                    etPayment_DDA.setText(sPayment);
                }else if (sEditPaymentAmount.isEmpty() == false && sEditPaymentAmount.equals("-")){
                    tvColonPayment.setText(" : ");
                }else{
                    String sPayment = payment(sDebtPaymentAmount, sDebtPaymentPer);
                    tvColonPayment.setText(" : " + sCurrencySymbol + " ");
                    if(sPayment.equals("-"))
                        tvColonPayment.setText(" : ");
                    etPayment_DDA.setText(sPayment);
                }

                etName_DDA.setBackgroundColor(Color.parseColor("#FFFFFF"));
                etDescription_DDA.setBackgroundColor(Color.parseColor("#FFFFFF"));
                etTotalDebt_DDA.setBackgroundColor(Color.parseColor("#FFFFFF"));
                tvColonDateStart.setBackgroundColor(Color.parseColor("#FFFFFF"));
                tvColonDueDate.setBackgroundColor(Color.parseColor("#FFFFFF"));
                etInterest_DDA.setBackgroundColor(Color.parseColor("#FFFFFF"));
                etPayment_DDA.setBackgroundColor(Color.parseColor("#FFFFFF"));
                rlPhoto_DDA.removeAllViews();
                if(iPhoto == 1){
                    rlPhoto_DDA.addView(iv_DDA);
                }
                rlDueDate_DDA.removeAllViews();
                rlDueDate_DDA.addView(tvAlignRight6);
                rlDueDate_DDA.addView(tvDueDate_DDA);
                rlDueDate_DDA.addView(tvColonDueDate);
                rlDueDate_DDA.addView(llDueDate_DDA);

                rlInterest_DDA.removeAllViews();
                rlInterest_DDA.addView(tvAlignRight9);
                rlInterest_DDA.addView(tvInterest_DDA);
                rlInterest_DDA.addView(tvColonInterest);
                rlInterest_DDA.addView(etInterest_DDA);
                rlInterest_DDA.addView(llInterest_DDA);

                rlPayment_DDA.removeAllViews();
                rlPayment_DDA.addView(tvAlignRight11);
                rlPayment_DDA.addView(tvPayment_DDA);
                rlPayment_DDA.addView(tvColonPayment);
                rlPayment_DDA.addView(etPayment_DDA);
                rlPayment_DDA.addView(llPayment_DDA);

                cbReminder1_DDA.setEnabled(false);
                cbReminder2_DDA.setEnabled(false);
                cbReminder3_DDA.setEnabled(false);
                cbReminder4_DDA.setEnabled(false);

                saveDDA();
                checkAllReminderDatas();
                i_edit = 0;
                // alertDialog1 is kept apart from alertDialog, which other dialogs reuse.
                alertDialog1.dismiss();
            }
        });

        //------Button Colour----------------
        if (sharedpreferences.contains("Colour")) {
            btNo_pufdl.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            btYes_pufdl.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
        }else{
            btNo_pufdl.setBackgroundColor(Color.parseColor("#00574B"));
            btYes_pufdl.setBackgroundColor(Color.parseColor("#00574B"));
        }
        //------End Button Colour---------

        // show it
        alertDialog1 = alertDialogBuilder.create();
        alertDialog1.show();
    }

    /**
     * Counts whole days, weeks, months or years left before sDueDate, according to sPeriod.
     * Returns 0 when the due date is "null" or "-", when sPeriod is unrecognised, or when no
     * full period remains.
     */
    public int duration(String sPeriod, String sDueDate){
        // Example: from 01/01/2024 to 01/04/2024 there are 91 days. The month loop subtracts 31,
        // 29 and 31 to reach 0 and counts 3.
        int iDuration = 0;
        if(!sDueDate.equals("null") && !sDueDate.equals("-")) {
            // Start date: the pending one if picked, else the stored one, which must be
            // dd/MM/yyyy.
            String startDate = sharedpreferences.getString(book_id + "Debt Start" + debt_id, "null");

            if(sEditDateStart.isEmpty() == false){
                startDate = sEditDateStart;
            }

            int[] iDateMonthYear = getDateMonthYear(startDate);
            int iStartDate = iDateMonthYear[0];
            int iStartMonth = iDateMonthYear[1];
            int iStartYear = iDateMonthYear[2];

            // Days from the start date to sDueDate, or 0 when the due date is before the start.
            int iLeftDay = Integer.valueOf(timeLeft(1, sDueDate));

            if (sPeriod.equals("day")) {
                iDuration = Integer.valueOf(timeLeft(1, sDueDate));
            } else if (sPeriod.equals("week")) {
                // Weeks: 7 days are subtracted until nothing is left, and only whole weeks count,
                // so 20 days gives 2.
                do {
                    iLeftDay = iLeftDay - 7;
                    if (iLeftDay >= 0)
                        iDuration++;
                } while (iLeftDay > 0);
            } else if (sPeriod.equals("month")) {
                do {
                    // Each pass subtracts the length of the next calendar month, starting from the
                    // start month, so month lengths follow the real calendar.
                    iLeftDay = iLeftDay - totalDaysInMonth(iStartMonth, iStartYear);
                    if (iStartMonth == 12) {
                        iStartYear++;
                        iStartMonth = 1;
                    } else {
                        iStartMonth++;
                    }
                    if (iLeftDay >= 0)
                        iDuration++;
                } while (iLeftDay > 0);
            } else if (sPeriod.equals("year")) {
                do {
                    // A year holds 29 February of its start year only when it starts in January
                    // or February, else that of the next year; each pass moves on one year.
                    if ((iStartMonth <= 2 ? iStartYear : iStartYear + 1) % 4 == 0) {
                        iLeftDay = iLeftDay - 366;
                    } else {
                        iLeftDay = iLeftDay - 365;
                    }
                    // Example: 01/03/2023 to 01/03/2024 is 366 days. The tested February falls in
                    // 2024, a multiple of 4, so 366 is taken and 1 year counts.
                    iStartYear++;
                    // A period counts only when it fits whole; the loop ends once the days reach
                    // zero or below.
                    if (iLeftDay >= 0)
                        iDuration++;
                } while (iLeftDay > 0);
            }
        }
        return iDuration;
    }

    /**
     * Counts days to endDate from today (checkP 0) or from the start date, pending or stored
     * (checkP 1). The count is 0 when endDate is "-", "null" or before the reference day. With
     * checkP 0 the result is "-" for 0, "1 day" or "N days"; with checkP 1 it is the bare number,
     * which duration parses. Here date1/month1/year1 hold the end date and date2/month2/year2 the
     * reference day, unlike the fields with those names.
     */
    private String timeLeft(int checkP, String endDate)
    {
        int days = 0;
        if(!endDate.equals("-") && !endDate.equals("null") && checkDate(endDate, checkP))
        {
            int date2, month2, year2;
            if(checkP == 0)
            {
                Calendar cal = Calendar.getInstance();
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                String currentDate = dateFormat.format(cal.getTime());
                int[] currentTime = getDateMonthYear(currentDate);
                date2 = currentTime[0];
                month2 = currentTime[1];
                year2 = currentTime[2];
            }
            else
            {
                String startDate = sharedpreferences.getString(book_id+"Debt Start"+debt_id,"null");
                if(!sEditDateStart.isEmpty())   startDate = sEditDateStart;
                int[] startTime = getDateMonthYear(startDate);
                date2 = startTime[0];
                month2 = startTime[1];
                year2 = startTime[2];
            }
            int[] endTime = getDateMonthYear(endDate);
            int date1 = endTime[0];
            int month1 = endTime[1];
            int year1 = endTime[2];
            // Same year. Within one month the days are subtracted. The next month adds the rest of
            // the reference month plus the end day, and later months also add the whole months in
            // between. Example: 05/03/2024 to 07/03/2024 gives 2.
            if(year2 == year1)
            {
                if(month1 == month2)
                {
                    days += date1 - date2;
                }
                else
                {
                    int monthDiff = month1-month2;
                    if(monthDiff == 1)
                    {
                        days += totalDaysInMonth(month2,year2)-date2+date1;
                    }
                    else if(monthDiff > 1)
                    {
                        days += totalDaysInMonth(month2,year2)-date2+totalDaysInBetweenMonths(month2,month1,year1)+date1;
                    }
                }
            }
            else
            {
                // Across years, the count adds the rest of the reference month, the later months
                // of that year, any whole years in between, the earlier months of the end year and
                // the end day. Example: 20/12/2023 to 10/01/2024 gives 11 + 0 + 0 + 10 = 21.
                int yearDiff = year1-year2;
                if(yearDiff == 1)
                {
                    days = totalDaysInMonth(month2,year2)-date2+totalDaysLeftInCurrentYear(month2,year2)+totalDaysLeftInInputYear(month1,year1)+date1;
                }
                else if(yearDiff > 1)
                {
                    days = totalDaysInMonth(month2,year2)-date2+totalDaysLeftInCurrentYear(month2,year2)+totalDaysInBetweenYears(year2,year1)+totalDaysLeftInInputYear(month1,year1)+date1;
                }
            }
        }

        String timeLeft;

        // A zero count, such as a due date of today, shows "-" rather than "0 days".
        if( days == 0 )   timeLeft = "-";
        else if( days == 1 )    timeLeft = days+" day";
        else    timeLeft = days+" days";
        if( checkP == 1 )   timeLeft = String.valueOf(days);

        return timeLeft;
    }

    /**
     * Length of a month. February has 29 days in any year divisible by 4, and a month outside 1 to
     * 12 gives 0.
     */
    private int totalDaysInMonth(int month, int year)
    {
        int days = 0;
        if(month == 1)
        {
            days = 31;
        }if(month == 2)
        {
            if(year%4 == 0) days = 29;
            else days = 28;
        }if(month == 3)
        {
            days = 31;
        }if(month == 4)
        {
            days = 30;
        }if(month == 5)
        {
            days = 31;
        }if(month == 6)
        {
            days = 30;
        }if(month == 7)
        {
            days = 31;
        }if(month == 8)
        {
            days = 31;
        }if(month == 9)
        {
            days = 30;
        }if(month == 10)
        {
            days = 31;
        }if(month == 11)
        {
            days = 30;
        }if(month == 12)
        {
            days = 31;
        }
        return days;
    }

    /**
     * Days in the months strictly between month1 and month2 of one year, e.g. (1, 4, 2024) gives
     * 29 + 31 = 60.
     */
    private int totalDaysInBetweenMonths(int month1, int month2, int year)
    {
        int totalDays = 0;
        for(int i=month1+1; i<month2; i++)
        {
            totalDays = totalDays + totalDaysInMonth(i, year);
        }
        return totalDays;
    }

    /**
     * Days in the months after currentMonth up to December, e.g. (10, 2024) gives 30 + 31 = 61.
     */
    private int totalDaysLeftInCurrentYear(int currentMonth, int year)
    {
        int totalDays = 0;
        for(int i=currentMonth+1; i<=12; i++)
        {
            totalDays = totalDays + totalDaysInMonth(i, year);
        }
        return totalDays;
    }

    /**
     * Days in the months before inputMonth, e.g. (3, 2024) gives 31 + 29 = 60.
     */
    private int totalDaysLeftInInputYear(int inputMonth, int year)
    {
        int totalDays = 0;
        for(int i=1; i<inputMonth; i++)
        {
            totalDays = totalDays + totalDaysInMonth(i, year);
        }
        return totalDays;
    }

    /**
     * Days in the whole years strictly between the two, e.g. (2022, 2025) gives 365 + 366 = 731.
     */
    private int totalDaysInBetweenYears(int year1, int year2)
    {
        int totalDays = 0;
        for(int i=year1+1; i<year2; i++)
        {
            if(i%4 == 0) totalDays = totalDays + 366;
            else totalDays = totalDays + 365;
        }
        return totalDays;
    }

    /**
     * True when endDate is on or after the reference day, which is today for checkP 0 and the
     * start date for checkP 1. Calendar.MONTH counts from 0, hence the + 1.
     */
    private boolean checkDate(String endDate,int checkP)
    {
        int[] endTime = getDateMonthYear(endDate);
        int inputYear = endTime[2];
        int inputMonth = endTime[1];
        int inputDay = endTime[0];

        Calendar cal = Calendar.getInstance();
        int iYear = cal.get(Calendar.YEAR);
        int iMonth = cal.get(Calendar.MONTH)+1;
        int iDay = cal.get(Calendar.DAY_OF_MONTH);
        if(checkP == 1)
        {
            String startDate = sharedpreferences.getString(book_id+"Debt Start"+debt_id,"null");
            if(!sEditDateStart.isEmpty())   startDate = sEditDateStart;
            int[] startTime = getDateMonthYear(startDate);
            iYear = startTime[2];
            iMonth = startTime[1];
            iDay = startTime[0];
        }

        if(iYear > inputYear)    return false;
        else if(iYear == inputYear)
        {
            if(iMonth > inputMonth)    return false;
            else if(iMonth == inputMonth)
            {
                if(iDay > inputDay) return false;
            }
        }
        return true;
    }

    // Parses a "dd/MM/yyyy" string into {day, month, year}
    private int[] getDateMonthYear(String date)
    {
        char[] dateC = new char[2];
        char[] monthC = new char[2];
        char[] yearC = new char[4];
        int[] time = new int[3];

        // Reads fixed positions, so the input must be dd/MM/yyyy with a two-digit day and month:
        // "05/03/2024" gives {5, 3, 2024}. A shorter text throws StringIndexOutOfBoundsException,
        // and non-digits throw NumberFormatException.
        dateC[0] = date.charAt(0);
        dateC[1] = date.charAt(1);
        monthC[0] = date.charAt(3);
        monthC[1] = date.charAt(4);
        yearC[0] = date.charAt(6);
        yearC[1] = date.charAt(7);
        yearC[2] = date.charAt(8);
        yearC[3] = date.charAt(9);

        time[0] = Integer.valueOf(String.valueOf(dateC));
        time[1] = Integer.valueOf(String.valueOf(monthC));
        time[2] = Integer.valueOf(String.valueOf(yearC));

        return time;
    }

    /**
     * Goes to the debt list screen. When password protection is on, the "Pass" value this screen
     * received, or 1 if none, travels along.
     */
    private void toDebt()
    {
        clearBitmap();
        Intent intent = new Intent( DebtDetail.this, Debt.class );
        if(sharedpreferences.getInt("Password enable",0) == 1)
        {
            intent.putExtra("Pass",getIntent().getIntExtra("Pass",1));
        }
        startActivity(intent);
    }

    /**
     * Confirms leaving edit mode without saving. idBtFb names the control that asked: the back
     * button's id leads to the debt list and the floating button's id to the transaction list.
     * Both views keep their layout ids, because onCreate never calls setId on them.
     */
    private void popUpBackWithoutSaving(int idBtFb)
    {
        LayoutInflater li = LayoutInflater.from(DebtDetail.this);
        View promptsView = li.inflate(R.layout.pop_up_delete, null);
        final int fIdBtFb = idBtFb;

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DebtDetail.this);
        alertDialogBuilder.setView(promptsView);

        RelativeLayout rl_ddt = promptsView.findViewById(R.id.rl_ddt);
        RelativeLayout.LayoutParams rl_ddt_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl_ddt_params.setMargins(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
        rl_ddt_params.addRule(RelativeLayout.CENTER_VERTICAL);
        rl_ddt.setLayoutParams(rl_ddt_params);
        rl_ddt.setPadding(0, dpAnySize_to_int(20), 0, dpAnySize_to_int(10));

        TextView tv_ddt = promptsView.findViewById(R.id.tv_ddt);
        tv_ddt.setText("Continue without saving ?");
        setTextViewSize(tv_ddt);
        // A fixed id lets the button row be placed BELOW this text.
        tv_ddt.setId(3810);

        LinearLayout ll_ddt = promptsView.findViewById(R.id.ll_ddt);
        RelativeLayout.LayoutParams ll_ddt_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll_ddt_params.setMargins(0, dpAnySize_to_int(10), 0, 0);
        ll_ddt_params.addRule(RelativeLayout.BELOW, tv_ddt.getId());
        ll_ddt.setLayoutParams(ll_ddt_params);

        Button btCancel_adt = promptsView.findViewById(R.id.btCancel_adt);
        btCancel_adt.setText("No");
        setTextViewSize(btCancel_adt);
        LinearLayout.LayoutParams btCancel_adt_params = new LinearLayout.LayoutParams(0, dpAnySize_to_int(40), 1);
        btCancel_adt_params.setMargins(0, 0, dpAnySize_to_int(3), 0);
        btCancel_adt.setLayoutParams(btCancel_adt_params);
        btCancel_adt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        Button btOk_adt = promptsView.findViewById(R.id.btOk_adt);
        btOk_adt.setText("Yes");
        setTextViewSize(btOk_adt);
        LinearLayout.LayoutParams btOk_adt_params = new LinearLayout.LayoutParams(0, dpAnySize_to_int(40), 1);
        btOk_adt_params.setMargins(dpAnySize_to_int(3), 0, 0, 0);
        btOk_adt.setLayoutParams(btOk_adt_params);
        btOk_adt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yes leaves directly, and nothing pending is written.
                if(fIdBtFb == R.id.ibBack_DDA) {
                    toDebt();
                }
                else if(fIdBtFb == R.id.fabDebtTransaction_DDA) {
                    toDebtTransaction();
                }
            }
        });

        if(sharedpreferences.contains("Colour"))
        {
            btCancel_adt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            btOk_adt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
        }
        else
        {
            btCancel_adt.setBackgroundColor(Color.parseColor("#00574B"));
            btOk_adt.setBackgroundColor(Color.parseColor("#00574B"));
        }

        alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }
    /**
     * Deletes slot ID from the current book by moving every later debt down one slot and clearing
     * the last slot. Example: with 5 debts, deleting slot 1 moves slots 2, 3 and 4 to 1, 2 and 3,
     * clears slot 4 and stores a count of 4. The deleted debt's reminders are cancelled and its
     * photos deleted, and the later debts' photo files are renamed to their new slots. All key
     * writes go through one editor committed at the end, so every read inside sees the values from
     * before the delete.
     */
    private void deleteDebt (int ID){
        sharedpreferences = getSharedPreferences(mypreference,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();

        int jlh_Debt;
        jlh_Debt = sharedpreferences.getInt(book_id + "jlh_Debt",0);
        // Number of debts after the deleted one, which is the number to move.
        int jlh_copy = jlh_Debt - (ID+1);
        // Transaction count of the last slot, kept for clearing that slot's transaction keys at
        // the end.
        int jlh = sharedpreferences.getInt(book_id+"jlh_DebtTransaction"+(jlh_Debt-1),0);

        String[] sTimeCreated = new String[jlh_copy];
        String[] sDateCreated = new String[jlh_copy];
        String[] sCurrencyName = new String[jlh_copy];
        String[] sCurrencySymbol = new String[jlh_copy];
        String[] sNameDebt = new String[jlh_copy];
        String[] sDebtDescription = new String[jlh_copy];
        String[] sAmountDebt = new String[jlh_copy];
        String[] sTotalPaid = new String[jlh_copy];
        String[] sRemainingDebt =new String[jlh_copy];
        String[] sDebtStart = new String[jlh_copy];
        String[] sDueDate = new String[jlh_copy];
        Integer[] sJlh_DebtTransaction = new Integer[jlh_copy];
        // Inner arrays start empty and are sized per debt inside the loop below.
        String[][] sDebtTransactionAmount = new String[jlh_copy][0];
        String[][] sDebtTransactionDate = new String[jlh_copy][0];
        String[][] sDebtTransactionType = new String[jlh_copy][0];
        String[][] sDebtTransactionDescription = new String[jlh_copy][0];
        String[] sDebtReminder1 = new String[jlh_copy];
        String[] sDebtReminder1Tag = new String[jlh_copy];
        String[] sDebtReminder2 = new String[jlh_copy];
        String[] sDebtReminder2Tag = new String[jlh_copy];
        String[] sDebtReminder3 = new String[jlh_copy];
        String[] sDebtReminder3Tag = new String[jlh_copy];
        String[] sDebtReminder4 = new String[jlh_copy];
        String[] sDebtReminder4Tag = new String[jlh_copy];

        String[] sDebtID = new String[jlh_copy];
        String[] sDebtInterestPer = new String[jlh_copy];
        String[] sDebtInterestType = new String[jlh_copy];
        String[] sDebtInterestField = new String[jlh_copy];
        String[] sDebtPaymentPer = new String[jlh_copy];
        String[] sDebtPaymentAmount = new String[jlh_copy];
        String[] sDebtFinish = new String[jlh_copy];
        String[] sDebtFinishDate = new String[jlh_copy];

        // The deleted debt's ticked reminders are cancelled by their stored tags before its keys
        // are overwritten.
        if (sharedpreferences.getString(book_id + "Debt Reminder 1" + ID, "null").equals("Checked")) {
            NotificationHandler.cancelReminder(sharedpreferences.getString(book_id + "Debt Reminder 1 tag" + ID, "null"));
        }
        if (sharedpreferences.getString(book_id + "Debt Reminder 2" + ID, "null").equals("Checked")) {
            NotificationHandler.cancelReminder(sharedpreferences.getString(book_id + "Debt Reminder 2 tag" + ID, "null"));
        }
        if (sharedpreferences.getString(book_id + "Debt Reminder 3" + ID, "null").equals("Checked")) {
            NotificationHandler.cancelReminder(sharedpreferences.getString(book_id + "Debt Reminder 3 tag" + ID, "null"));
        }
        if (sharedpreferences.getString(book_id + "Debt Reminder 4" + ID, "null").equals("Checked")) {
            NotificationHandler.cancelReminder(sharedpreferences.getString(book_id + "Debt Reminder 4 tag" + ID, "null"));
        }


        // The deleted debt's own photos go first: a later debt without photos of its own would
        // otherwise show them once it moves into this slot.
        File ownDir = new ContextWrapper(getApplicationContext()).getDir("imageDir", Context.MODE_PRIVATE);
        // Transaction photos also have copies under a folder in the public DCIM directory, so both
        // places are cleared.
        File ownDcim = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Debt Book and Manager");
        new File(ownDir, book_id + "Debt Profile Photo" + ID + ".jpg").delete();
        for (int l = 0; l < sharedpreferences.getInt(book_id + "jlh_DebtTransaction" + ID, 0); l++) {
            new File(ownDir, book_id + "Debt Transaction Photo " + ID + " " + l + ".jpg").delete();
            new File(ownDcim, book_id + "Debt Transaction Photo " + ID + " " + l + ".jpg").delete();
        }

        // read every debt after the deleted one, to move it down by one slot
        int k = ID;
        // k runs over the slots after ID, from ID + 1 to the last.
        for (int i = 0; i<jlh_copy;i++){
            k++;
            sTimeCreated[i] = sharedpreferences.getString(book_id + "Time Debt Created" + k, "null");
            sDateCreated[i] = sharedpreferences.getString(book_id + "Date Debt Created" + k, "null");
            sCurrencyName[i] = sharedpreferences.getString(book_id+"Currency Name"+k, "null");
            sCurrencySymbol[i] = sharedpreferences.getString(book_id+"Currency Symbol"+k, "null");
            sNameDebt[i] = sharedpreferences.getString(book_id+"Debt Name"+k, "null");
            sDebtDescription[i] = sharedpreferences.getString(book_id+"Debt Description"+k, "null");
            sAmountDebt[i] = sharedpreferences.getString(book_id+"Debt Amount"+k, "0");
            sTotalPaid[i] = sharedpreferences.getString(book_id+"Total Paid"+k, "0");
            sRemainingDebt[i] = sharedpreferences.getString(book_id+"Remaining Debt"+k, "0");
            sDebtStart[i] = sharedpreferences.getString(book_id+"Debt Start"+k, "null");
            sDueDate[i] = sharedpreferences.getString(book_id+"Debt Due Date"+k, "-");
            sJlh_DebtTransaction[i] = sharedpreferences.getInt(book_id+"jlh_DebtTransaction"+k, 0);

            sDebtID[i] = sharedpreferences.getString(book_id+"Debt ID"+k, "null");
            sDebtInterestPer[i] = sharedpreferences.getString(book_id + "Debt Interest Per" + k, "null");
            sDebtInterestType[i] = sharedpreferences.getString(book_id + "Debt Interest Type" + k, "null");
            sDebtInterestField[i] = sharedpreferences.getString(book_id + "Debt Interest Field" + k, "0");
            sDebtPaymentPer[i] = sharedpreferences.getString(book_id + "Debt Payment Per" + k, "null");
            sDebtPaymentAmount[i] = sharedpreferences.getString(book_id + "Debt Payment Amount" + k, "0");
            sDebtFinish[i] = sharedpreferences.getString(book_id + "Debt Finish" + k, "No");
            sDebtFinishDate[i] = sharedpreferences.getString(book_id + "Debt Finish Date" + k, "No");

            int jlh_Transaction = sharedpreferences.getInt(book_id+"jlh_DebtTransaction"+k,0);
            // each debt has its own number of transactions
            sDebtTransactionAmount[i] = new String[jlh_Transaction];
            sDebtTransactionDate[i] = new String[jlh_Transaction];
            sDebtTransactionType[i] = new String[jlh_Transaction];
            sDebtTransactionDescription[i] = new String[jlh_Transaction];
            for (int j = 0; j< jlh_Transaction;j++){
                // Transaction keys have the form book_id + "Debt Name" + slot + "Debt Transaction
                // Amount" + index.
                sDebtTransactionAmount[i][j] = sharedpreferences.getString(book_id + "Debt Name" + k + "Debt Transaction Amount" + j, "null");
                sDebtTransactionDate[i][j] = sharedpreferences.getString(book_id+"Debt Name"+k+"Debt Transaction Date"+ j, "null");
                sDebtTransactionType[i][j] = sharedpreferences.getString(book_id+"Debt Name"+k+"Debt Transaction Type"+ j, "null");
                sDebtTransactionDescription[i][j] = sharedpreferences.getString(book_id+"Debt Name"+k+"Debt Transaction Description"+j, null);

                //foto pada internal
                ContextWrapper cw = new ContextWrapper(getApplicationContext());
                File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
                File file = new File(directory, book_id + "Debt Transaction Photo " + k + " " + j + ".jpg");
                // Files are renamed while reading, from the lowest slot up. By the time slot k's
                // files take the names for k − 1, the files that held those names were already
                // moved or deleted just before.
                if (file.exists())
                {
                    file.renameTo(new File(directory, book_id + "Debt Transaction Photo " + (k-1) + " " + j + ".jpg"));
                }

                //untuk external
                File source = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM), "Debt Book and Manager");
                // Creates the DCIM folder when it is missing, before looking inside it.
                if (!source.exists()) {
                    source.mkdir();
                }
                File fileDest = new File(source, book_id + "Debt Transaction Photo " + k + " " + j + ".jpg");
                if (fileDest.exists()){
                    fileDest.renameTo(new File(source, book_id + "Debt Transaction Photo " + (k-1) + " " + j + ".jpg"));
                }
            }

            sDebtReminder1[i] = sharedpreferences.getString(book_id + "Debt Reminder 1" + k, "null");
            sDebtReminder1Tag[i] = sharedpreferences.getString(book_id + "Debt Reminder 1 tag" + k, "null");
            sDebtReminder2[i] = sharedpreferences.getString(book_id + "Debt Reminder 2" + k, "null");
            sDebtReminder2Tag[i] = sharedpreferences.getString(book_id + "Debt Reminder 2 tag" + k, "null");
            sDebtReminder3[i] = sharedpreferences.getString(book_id + "Debt Reminder 3" + k, "null");
            sDebtReminder3Tag[i] = sharedpreferences.getString(book_id + "Debt Reminder 3 tag" + k, "null");
            sDebtReminder4[i] = sharedpreferences.getString(book_id + "Debt Reminder 4" + k, "null");
            sDebtReminder4Tag[i] = sharedpreferences.getString(book_id + "Debt Reminder 4 tag" + k, "null");

            //foto pada internal
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
            // The profile photo moves down a slot in the same way.
            File file = new File(directory, book_id + "Debt Profile Photo" + k + ".jpg");
            if (file.exists())
            {
                file.renameTo(new File(directory, book_id + "Debt Profile Photo" + (k-1) + ".jpg"));
            }

        }
        // write them back one slot lower
        int j = ID;
        // j runs from ID upward, so each debt lands one slot below where it was read.
        for (int i = 0; i<jlh_copy;i++){
            editor.putString(book_id+"Time Debt Created"+j, sTimeCreated[i]);
            editor.putString(book_id+ "Date Debt Created"+j, sDateCreated[i]);
            editor.putString(book_id+ "Currency Name"+j, sCurrencyName[i]);
            editor.putString(book_id+ "Currency Symbol"+j, sCurrencySymbol[i]);
            editor.putString(book_id+"Debt Name"+j, sNameDebt[i]);
            editor.putString(book_id+"Debt Description"+j, sDebtDescription[i]);
            editor.putString(book_id+"Debt Amount"+j, sAmountDebt[i]);
            editor.putString(book_id+"Total Paid"+j, sTotalPaid[i]);
            editor.putString(book_id+"Remaining Debt"+j, sRemainingDebt[i]);
            editor.putString(book_id+"Debt Start"+j, sDebtStart[i]);
            editor.putString(book_id+ "Debt Due Date"+j, sDueDate[i]);
            editor.putInt(book_id+"jlh_DebtTransaction"+j, sJlh_DebtTransaction[i]);
            editor.putString(book_id + "Debt ID" + j, sDebtID[i]);
            editor.putString(book_id + "Debt Interest Per" + j, sDebtInterestPer[i]);
            editor.putString(book_id + "Debt Interest Type" + j, sDebtInterestType[i]);
            editor.putString(book_id + "Debt Interest Field" + j, sDebtInterestField[i]);
            editor.putString(book_id + "Debt Payment Per" + j, sDebtPaymentPer[i]);
            editor.putString(book_id + "Debt Payment Amount" + j, sDebtPaymentAmount[i]);
            editor.putString(book_id + "Debt Finish" + j, sDebtFinish[i]);
            editor.putString(book_id + "Debt Finish Date" + j, sDebtFinishDate[i]);

            // Writes the moved debt's transactions under the new slot number.
            for (k = 0; k < sJlh_DebtTransaction[i];k++){
                editor.putString(book_id + "Debt Name" + j + "Debt Transaction Amount" + k, sDebtTransactionAmount[i][k]);
                editor.putString(book_id+"Debt Name"+j+"Debt Transaction Date"+ k, sDebtTransactionDate[i][k]);
                editor.putString(book_id+"Debt Name"+j+"Debt Transaction Type"+ k, sDebtTransactionType[i][k]);
                editor.putString(book_id+"Debt Name"+j+"Debt Transaction Description"+k, sDebtTransactionDescription[i][k]);
            }
            // The debt that held slot j before may have had more transactions; their keys go, so
            // the debt moving in takes none of them over. The count read is still the old one.
            for (k = sJlh_DebtTransaction[i]; k < sharedpreferences.getInt(book_id + "jlh_DebtTransaction" + j, 0); k++) {
                editor.remove(book_id + "Debt Name" + j + "Debt Transaction Amount" + k);
                editor.remove(book_id+"Debt Name"+j+"Debt Transaction Date"+ k);
                editor.remove(book_id+"Debt Name"+j+"Debt Transaction Type"+ k);
                editor.remove(book_id+"Debt Name"+j+"Debt Transaction Description"+k);
            }

            editor.putString(book_id + "Debt Reminder 1" + j, sDebtReminder1[i]);
            editor.putString(book_id + "Debt Reminder 1 tag" + j, sDebtReminder1Tag[i]);
            editor.putString(book_id + "Debt Reminder 2" + j, sDebtReminder2[i]);
            editor.putString(book_id + "Debt Reminder 2 tag" + j, sDebtReminder2Tag[i]);
            editor.putString(book_id + "Debt Reminder 3" + j, sDebtReminder3[i]);
            editor.putString(book_id + "Debt Reminder 3 tag" + j, sDebtReminder3Tag[i]);
            editor.putString(book_id + "Debt Reminder 4" + j, sDebtReminder4[i]);
            editor.putString(book_id + "Debt Reminder 4 tag" + j, sDebtReminder4Tag[i]);

            j++;
        }
        // the last slot is now free
        editor.remove(book_id+"Time Debt Created"+(jlh_Debt-1));
        // After the shift the last slot still holds a copy of the debt that moved down from it, so
        // all its keys go.
        editor.remove(book_id+ "Date Debt Created"+(jlh_Debt-1));
        editor.remove(book_id+ "Currency Name"+(jlh_Debt-1));
        editor.remove(book_id+ "Currency Symbol"+(jlh_Debt-1));
        editor.remove(book_id+"Debt Name"+(jlh_Debt-1));
        editor.remove(book_id+"Debt Description"+(jlh_Debt-1));
        editor.remove(book_id+"Debt Amount"+(jlh_Debt-1));
        editor.remove(book_id+"Total Paid"+(jlh_Debt-1));
        editor.remove(book_id+"Remaining Debt"+(jlh_Debt-1));
        editor.remove(book_id+"Debt Start"+(jlh_Debt-1));
        editor.remove(book_id+ "Debt Due Date"+(jlh_Debt-1));
        editor.remove(book_id+"jlh_DebtTransaction"+(jlh_Debt-1));
        editor.remove(book_id + "Debt ID" + (jlh_Debt - 1));
        editor.remove(book_id + "Debt Interest Per" + (jlh_Debt - 1));
        editor.remove(book_id + "Debt Interest Type" + (jlh_Debt - 1));
        editor.remove(book_id + "Debt Interest Field" + (jlh_Debt - 1));
        editor.remove(book_id + "Debt Payment Per" + (jlh_Debt - 1));
        editor.remove(book_id + "Debt Payment Amount" + (jlh_Debt - 1));
        editor.remove(book_id + "Debt Finish" + (jlh_Debt - 1));
        editor.remove(book_id + "Debt Finish Date" + (jlh_Debt - 1));
        // Uses the last slot's transaction count, read before any change.
        for (int l = 0; l < jlh;l++){
            editor.remove(book_id + "Debt Name" + (jlh_Debt-1) + "Debt Transaction Amount" + l);
            editor.remove(book_id+"Debt Name"+(jlh_Debt-1)+"Debt Transaction Date"+ l);
            editor.remove(book_id+"Debt Name"+(jlh_Debt-1)+"Debt Transaction Type"+ l);
            editor.remove(book_id+"Debt Name"+(jlh_Debt-1)+"Debt Transaction Description"+l);

            //foto pada internal
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
            File file = new File(directory, book_id + "Debt Transaction Photo " + (jlh_Debt-1) + " " + l + ".jpg");
            if (file.exists())
            {
                file.delete();
            }

            //untuk external
            File source = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM), "Debt Book and Manager");
            if (!source.exists()) {
                source.mkdir();
            }
            File fileDest = new File(source, book_id + "Debt Transaction Photo " + (jlh_Debt-1) + " " + l + ".jpg");
            if (fileDest.exists()){
                fileDest.delete();
            }
        }

        // The freed last slot's reminder keys go whatever the deleted debt had ticked, so a debt
        // added there later starts with none.
        editor.remove(book_id + "Debt Reminder 1" + (jlh_Debt - 1));
        editor.remove(book_id + "Debt Reminder 1 tag" + (jlh_Debt - 1));
        editor.remove(book_id + "Debt Reminder 2" + (jlh_Debt - 1));
        editor.remove(book_id + "Debt Reminder 2 tag" + (jlh_Debt - 1));
        editor.remove(book_id + "Debt Reminder 3" + (jlh_Debt - 1));
        editor.remove(book_id + "Debt Reminder 3 tag" + (jlh_Debt - 1));
        editor.remove(book_id + "Debt Reminder 4" + (jlh_Debt - 1));
        editor.remove(book_id + "Debt Reminder 4 tag" + (jlh_Debt - 1));

        //foto pada internal
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        File file = new File(directory, book_id + "Debt Profile Photo" + (jlh_Debt - 1) + ".jpg");
        if (file.exists())
        {
            file.delete();
        }

        // The count drops by one, and everything is written by this single commit.
        jlh_Debt--;
        editor.putInt(book_id + "jlh_Debt", jlh_Debt);
        editor.commit();
    }

    //This prompt the user if he wants to delete the debt or not
    private void popUpDeleteTransaction(int id){

        //Inflate the delete prompt layout
        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.pop_up_delete, null);

        //The dialog
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptsView);

        //This is the relative layout that holds everything
        RelativeLayout rl_ddt = promptsView.findViewById(R.id.rl_ddt);
        RelativeLayout.LayoutParams rl_ddt_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_ddt_params.setMargins(dpAnySize_to_int(5),0,dpAnySize_to_int(5),0);
        rl_ddt_params.addRule(RelativeLayout.CENTER_VERTICAL);
        rl_ddt.setLayoutParams(rl_ddt_params);
        rl_ddt.setPadding(0,dpAnySize_to_int(20),0,dpAnySize_to_int(10));

        //Setup the text that will tell the user that this debt will be delete
        TextView tv_ddt = promptsView.findViewById(R.id.tv_ddt);
        tv_ddt.setText("This debt will be deleted");
        setTextViewSize(tv_ddt);
        // A fixed id lets the button row go BELOW the message.
        tv_ddt.setId(3820);

        //Setup the linear layout that will hold the ok button and cancel button
        LinearLayout ll_ddt = promptsView.findViewById(R.id.ll_ddt);
        RelativeLayout.LayoutParams ll_ddt_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ll_ddt_params.setMargins(0,dpAnySize_to_int(10),0,0);
        ll_ddt_params.addRule(RelativeLayout.BELOW, tv_ddt.getId());
        ll_ddt.setLayoutParams(ll_ddt_params);

        //Setup the cancel button
        Button btCancel_adt = promptsView.findViewById(R.id.btCancel_adt);
        setTextViewSize(btCancel_adt);
        LinearLayout.LayoutParams btCancel_adt_params = new LinearLayout.LayoutParams(0, dpAnySize_to_int(40), 1);
        btCancel_adt_params.setMargins(0,0,dpAnySize_to_int(3),0);
        btCancel_adt.setLayoutParams(btCancel_adt_params);
        btCancel_adt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        //Set up the ok button
        Button btOk_adt = promptsView.findViewById(R.id.btOk_adt);
        setTextViewSize(btOk_adt);
        LinearLayout.LayoutParams btOk_adt_params = new LinearLayout.LayoutParams(0, dpAnySize_to_int(40), 1);
        btOk_adt_params.setMargins(dpAnySize_to_int(3),0,0,0);
        btOk_adt.setLayoutParams(btOk_adt_params);

        //We get the id of the debt and send it to deleteDebt()
        btOk_adt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // deleteDebt uses the field debt_id. Afterwards the user goes to the debt list,
                // since this slot now holds another debt or nothing.
                deleteDebt(debt_id);
                alertDialog.dismiss();
                toDebt();
            }
        });

        //Set the colour according to the current theme
        if(sharedpreferences.contains("Colour")){
            btCancel_adt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));
            btOk_adt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));
        }
        else{
            btCancel_adt.setBackgroundColor(Color.parseColor("#00574B"));
            btOk_adt.setBackgroundColor(Color.parseColor("#00574B"));
        }

        //Show the dialog
        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    //Goes to transactions of the debt
    private void toDebtTransaction(){
        clearBitmap();
        Intent intent = new Intent(this, DebtTransaction.class);
        // The transaction screen gets the start date and the slot index, an int under "Debt ID".
        intent.putExtra("Start Date", startDate);
        intent.putExtra("Debt ID", debt_id);

        //In case password protect is on
        if(sharedpreferences.getInt("Password enable", 0) == 1){
            intent.putExtra("Pass",getIntent().getIntExtra("Pass",1));
        }
        startActivity(intent);
    }

    //Sets the reminder conditions
    private void cbReminderClick(int cbIndex){

        //Getting due date
        String sDueDate = sharedpreferences.getString(book_id + "Debt Due Date" + debt_id, "-");

        // A due date picked in this edit wins over the stored one, including "-" after the due
        // date was cleared.
        if(!sEditDueDate.isEmpty())
            sDueDate = sEditDueDate;

        //If theres no due date set the date of the checkbox to false and notify the user to fill the due date
        if(sDueDate.equals("-") || sDueDate.isEmpty()){
            if(cbIndex == 1)
                cbReminder1_DDA.setChecked(false);
            else if(cbIndex == 2)
                cbReminder2_DDA.setChecked(false);
            else if(cbIndex == 3)
                cbReminder3_DDA.setChecked(false);
            else if(cbIndex == 4)
                cbReminder4_DDA.setChecked(false);
            Toast.makeText(this, "Fill due date first", Toast.LENGTH_SHORT).show();
        }
        else{
            // A box stays ticked only when its reminder day is still ahead of today; otherwise it
            // is unticked and a toast explains why.
            if(cbIndex == 1){
                if(!checkReminderDate(1)){
                    cbReminder1_DDA.setChecked(false);
                    Toast.makeText(this, "Reminder can not be set", Toast.LENGTH_SHORT).show();
                }
            }
            else if(cbIndex == 2){
                if(!checkReminderDate(2)){
                    cbReminder2_DDA.setChecked(false);
                    Toast.makeText(this, "Reminder can not be set", Toast.LENGTH_SHORT).show();
                }
            }
            else if(cbIndex == 3){
                if(!checkReminderDate(3)){
                    cbReminder3_DDA.setChecked(false);
                    Toast.makeText(this, "Reminder can not be set", Toast.LENGTH_SHORT).show();
                }
            }
            else if(cbIndex == 4){
                if(!checkReminderDate(4)){
                    cbReminder4_DDA.setChecked(false);
                    Toast.makeText(this, "Reminder can not be set", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    //Makes sure that the reminder cant be earlier than current date
    private boolean checkReminderDate(int index){
        //Getting info for due date
        String sDueDate;
        int date, month, year;
        int[] dateMonthYear;

        //If the user hasn't saved the changes to due date, we set sDueDate to sEditDueDate
        if(sEditDueDate.isEmpty()){
            sDueDate = sharedpreferences.getString(book_id + "Debt Due Date" + debt_id, "-");

            //This is where we get individual date, month, and year of due date
            dateMonthYear = getDateMonthYear(sDueDate);
            date = dateMonthYear[0];
            month = dateMonthYear[1];
            year = dateMonthYear[2];
        }
        else if(sEditDueDate.equals("-")){
            return false;
        }
        else{
            //This is where we get individual date, month, and year of due date
            dateMonthYear = getDateMonthYear(sEditDueDate);
            date = dateMonthYear[0];
            month = dateMonthYear[1];
            year = dateMonthYear[2];
        }

        //The following code is to get the date of the reminder
        //Basically its just taking minus(the index - 1) to the date
        //6 of December is due date, and index 2 is checked, the six minus 1 get date 5
        if(index > 1){
            // Subtracting may cross into the previous month: a due date of 01/03/2024 with index 3
            // gives 1 − 2 + 29, which is 28/02/2024.
            if(date - (index - 1) < 1){
                if(month != 1){
                    date = date - (index - 1) + totalDaysInMonth(month - 1, year);
                    month -= 1;
                }
                else{
                    // January wraps to December of the year before, which always has 31 days:
                    // 02/01/2024 with index 4 gives 30/12/2023.
                    date = date - (index - 1) + 31;
                    month = 12;
                    year -= 1;
                }
            }
            else{
                date = date - (index - 1);
            }
        }

        //getting current date
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        String formattedDate = dateFormat.format(calendar.getTime());

        //getting date, month, and year of the current date
        int date1 = getDateMonthYear(formattedDate)[0];
        int month1 = getDateMonthYear(formattedDate)[1];
        int year1 = getDateMonthYear(formattedDate)[2];

        //returns a boolean to check if due date can be input or not
        return checkIfDate2_Is_BeforeDate1(date, month, year, date1, month1, year1);
    }

    //This will check if the second date is strictly before the first date
    private boolean checkIfDate2_Is_BeforeDate1(int date, int month, int year, int date1, int month1, int year1){
        // Example: a reminder day of 06/12/2024 with today 05/12/2024 gives true, and the same day
        // gives false.
        boolean isEarlier = false;
        if(year1 <= year){
            if(year1 == year){
                if(month1 <= month){
                    if(month1 == month){
                        if(date1 < date){
                            isEarlier = true;
                        }
                    }
                    else{
                        isEarlier = true;
                    }
                }
            }
            else{
                isEarlier = true;
            }
        }
        return isEarlier;
    }

    //Sets the notification alarm
    private void setAlert(int index, String tag, String sDebtID){
        // Delay in milliseconds from now until the reminder moment computed by totalTime.
        long time = totalTime(index) - System.currentTimeMillis();
        // Random notification id from 1 to 50.
        int notificationId = (int) ((Math.random() * 50) + 1);
        Data data;

        // The message text follows the index: the due day itself, then one, two or three days
        // before.
        if(index == 1)
            data = createWorkInputData("Debt Reminder", "Today is the due date", notificationId, 0, book_id, sDebtID);
        else if(index == 2)
            data = createWorkInputData("Debt Reminder", "Tomorrow is the due date", notificationId, 0, book_id, sDebtID);
        else if(index == 3)
            data = createWorkInputData("Debt Reminder", "Two days before due date", notificationId, 0, book_id, sDebtID);
        else
            data = createWorkInputData("Debt Reminder", "Three days before due date", notificationId, 0, book_id, sDebtID);

        //These sets the alarm of the notification
        NotificationHandler.scheduleReminder(time, data, tag);
    }

    //This will create a work data input for the notification alarm
    private Data createWorkInputData(String sTitle, String sText, int id, int type, int book_id, String sDebtID){
        // Packs the notification fields into WorkManager Data. The book and debt ids use the same
        // names, "Book ID" and "String ID", that onCreate reads from its intent.
        return new Data.Builder().putString("title", sTitle).putString("text", sText).putInt("id", id).putInt("type", type)
                .putInt("Book ID", book_id).putString("String ID", sDebtID).build();
    }

    //This will generate a unique random string id
    private String generateKey(){
        // A random UUID string, used as the work tag of one reminder.
        return UUID.randomUUID().toString();
    }

    //Calculate total time till due date 12am
    private long totalTime(int index){
        // Returns the reminder moment in epoch milliseconds. Index 1 gives midnight at the start
        // of the due day, and indexes 2 to 4 give 24, 48 or 72 hours earlier. It returns 0 when
        // the pending due date is "-".
        String sDueDate;
        int dueMonth, dueDate, dueYear;
        int[] dueMonthYear;

        if(sEditDueDate.isEmpty()){
            sDueDate = sharedpreferences.getString(book_id + "Debt Due Date" + debt_id, "-");
            dueMonthYear = getDateMonthYear(sDueDate);
            dueDate = dueMonthYear[0];
            dueMonth = dueMonthYear[1];
            dueYear = dueMonthYear[2];
        }
        else if(sEditDueDate.equals("-")){
            return 0;
        }
        else{
            dueMonthYear = getDateMonthYear(sEditDueDate);
            dueDate = dueMonthYear[0];
            dueMonth = dueMonthYear[1];
            dueYear = dueMonthYear[2];
        }

        int currentMonth, currentDate, currentYear;
        int[] currentMonthYear;
        int addTime;

        Calendar calendar = Calendar.getInstance();

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        String formattedDate = dateFormat.format(calendar.getTime());

        currentMonthYear = getDateMonthYear(formattedDate);
        currentDate = currentMonthYear[0];
        currentMonth = currentMonthYear[1];
        currentYear = currentMonthYear[2];

        //Current hour, minute, and second
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
        formattedDate = timeFormat.format(calendar.getTime());

        int hour = getHourMinSec(formattedDate)[0];
        int minute = getHourMinSec(formattedDate)[1];
        int second = getHourMinSec(formattedDate)[2];

        int totalDays = 0;

        //To get total days till due date 12am
        if(currentYear == dueYear){
            // Whole days from today to the due date, counted as in timeLeft.
            if(dueMonth == currentMonth){
                totalDays = dueDate - currentDate;
            }
            else{
                if(dueMonth - currentMonth == 1){
                    totalDays = totalDaysInMonth(currentMonth, currentYear) - currentDate + dueDate;
                }
                else if(dueMonth - currentMonth > 1){
                    totalDays = totalDaysInMonth(currentMonth, currentYear) - currentDate + totalDaysInBetweenMonths(currentMonth, dueMonth, dueYear)
                            + dueDate;
                }
            }
        }
        else if(dueYear - currentYear == 1){
            totalDays = totalDaysInMonth(currentMonth, currentYear) - currentDate + totalDaysLeftInCurrentYear(currentMonth, currentYear)
                    + totalDaysLeftInInputYear(dueMonth, dueYear) + dueDate;
        }
        else if(dueYear - currentYear > 1){
            totalDays = totalDaysInMonth(currentMonth, currentYear) - currentDate + totalDaysLeftInCurrentYear(currentMonth, currentYear)
                    + totalDaysInBetweenYears(currentYear, dueYear) + totalDaysLeftInInputYear(dueMonth, dueYear) + dueDate;
        }

        //Seconds left until the end of today
        int secondsLeftToday = 86400 - (hour * 60 * 60 + minute * 60 + second);

        //Total time in seconds
        if(index == 1)
            addTime = (totalDays - 1) * 24 * 60 * 60 + secondsLeftToday;
        else if(index == 2)
            addTime = (totalDays - 1) * 24 * 60 * 60 + secondsLeftToday - (24 * 60 * 60);
        else if(index == 3)
            addTime = (totalDays - 1) * 24 * 60 * 60 + secondsLeftToday - (48 * 60 * 60);
        else if(index == 4)
            addTime = (totalDays - 1) * 24 * 60 * 60 + secondsLeftToday - (72 * 60 * 60);
        else
            addTime = 0;

        // Example: at 18:00:00 on 05/03/2024 with a due date of 07/03/2024, totalDays is 2 and
        // 21600 seconds remain today. Index 1 adds 86400 + 21600 seconds, reaching 07/03 at 00:00,
        // and index 2 adds 21600, reaching 06/03 at 00:00.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.SECOND, addTime);
        return cal.getTimeInMillis();
    }

    //This is to get the hour, minute, and second of current time
    private int[] getHourMinSec(String sDate){
        // The text must be HH:mm:ss; "18:05:09" gives {18, 5, 9}.
        int[] hourAndMin = new int[3];
        char[] hour = new char[2];

        hour[0] = sDate.charAt(0);
        hour[1] = sDate.charAt(1);

        hourAndMin[0] = Integer.valueOf(String.valueOf(hour));

        hour[0] = sDate.charAt(3);
        hour[1] = sDate.charAt(4);

        hourAndMin[1] = Integer.valueOf(String.valueOf(hour));

        hour[0] = sDate.charAt(6);
        hour[1] = sDate.charAt(7);

        hourAndMin[2] = Integer.valueOf(String.valueOf(hour));

        return hourAndMin;
    }

    //This is to get the date of the textviews
    private String getDateFromTV(int id){
        // Example: " : 05/03/2024" gives "05/03/2024". The label must hold at least 10 characters,
        // which is why saveDDA checks for a trailing "-" before reading the due date.
        String finalDate = "";
        String date = "";

        int index = 0;

        // The id picks which colon label to read.
        if(id == tvDateStart_DDA.getId()){
            date = tvColonDateStart.getText().toString();
        }
        if(id == tvDueDate_DDA.getId()){
            date = tvColonDueDate.getText().toString();
        }

        char[] charDate = new char[10];

        //The date is the last 10 characters of the text
        for(int i = date.length() - 1; i >= date.length() - 10; i--, index++){
            charDate[9 - index] = date.charAt(i);
        }

        for(int i = 0; i < 10; i++){
            finalDate = finalDate + charDate[i];
        }
        return finalDate;
    }

    /**
     * Dialog for the interest rate, its type and its period. It opens with the pending values, or
     * else the stored ones, when they are non-zero. OK accepts a non-empty, non-zero number,
     * stores it in the pending fields and recomputes interest, total interest, total debt,
     * remaining and fully-paid-in. The total then becomes read-only and the more button appears.
     * Cancel hands the total back to typing.
     */
    private void popUpInterest() {
        final LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.pop_up_interest, null);
        //builder
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptsView);
        // Ids from 3830 upward serve the RelativeLayout rules inside this dialog.
        int currentID = 3830;
        //rlParent_pui
        final RelativeLayout rlParent_pui = promptsView.findViewById(R.id.rlParent_pui);
        rlParent_pui.setPadding(0, dpAnySize_to_int(20), 0, dpAnySize_to_int(10));
        RelativeLayout.LayoutParams rlParent_pui_params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlParent_pui_params.setMargins(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
        rlParent_pui.setLayoutParams(rlParent_pui_params);
        rlParent_pui.setId(currentID);
        currentID++;
        //colon_pui
        final TextView colon_pui = promptsView.findViewById(R.id.colon_pui);
        colon_pui.setId(currentID);
        currentID++;
        //rlBtIvInterest_pui
        final RelativeLayout rlBtIvInterest_pui = promptsView.findViewById(R.id.rlBtIvInterest_pui);
        rlBtIvInterest_pui.setPadding(dpAnySize_to_int(5), 0, dpAnySize_to_int(3), 0);
        RelativeLayout.LayoutParams rlBtIvInterest_pui_params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlBtIvInterest_pui_params.addRule(RelativeLayout.ALIGN_TOP, colon_pui.getId());
        rlBtIvInterest_pui_params.addRule(RelativeLayout.ALIGN_BOTTOM, colon_pui.getId());
        rlBtIvInterest_pui.setLayoutParams(rlBtIvInterest_pui_params);
        rlBtIvInterest_pui.setId(currentID);
        currentID++;
        //btInterestPer_pui
        final Button btInterestPer_pui = promptsView.findViewById(R.id.btInterestPer_pui);
        setTextViewSize(btInterestPer_pui);
        //ivInterestPer_pui
        final ImageView ivInterestPer_pui = promptsView.findViewById(R.id.ivInterestPer_pui);
        //btInterestType_pui
        final Button btInterestType_pui = promptsView.findViewById(R.id.btInterestType_pui);
        setTextViewSize(btInterestType_pui);
        final RelativeLayout.LayoutParams btInterestType_pui_params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        btInterestType_pui_params.addRule(RelativeLayout.CENTER_VERTICAL);
        btInterestType_pui_params.addRule(RelativeLayout.RIGHT_OF, rlBtIvInterest_pui.getId());
        btInterestType_pui_params.addRule(RelativeLayout.ALIGN_TOP, colon_pui.getId());
        btInterestType_pui_params.addRule(RelativeLayout.ALIGN_BOTTOM, colon_pui.getId());
        btInterestType_pui_params.setMargins(dpAnySize_to_int(5), 0, 0, 0);
        btInterestType_pui.setLayoutParams(btInterestType_pui_params);
        btInterestType_pui.setId(currentID);
        currentID++;
        setTextViewSize(colon_pui);
        colon_pui.setPadding(0, dpAnySize_to_int(5), 0, dpAnySize_to_int(5));
        RelativeLayout.LayoutParams colon_pui_params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        colon_pui_params.addRule(RelativeLayout.CENTER_VERTICAL);
        colon_pui_params.addRule(RelativeLayout.RIGHT_OF, btInterestType_pui.getId());
        colon_pui_params.setMargins(dpAnySize_to_int(5), 0, 0, 0);
        colon_pui.setLayoutParams(colon_pui_params);
        //etInterestPer_pui
        final EditText etInterestPer_pui = promptsView.findViewById(R.id.etInterestPer_pui);
        setTextViewSize(etInterestPer_pui);
        etInterestPer_pui.setPadding(0, dpAnySize_to_int(10), 0, 0);
        etInterestPer_pui.setId(currentID);
        currentID++;
        //ll_pui
        final LinearLayout ll_pui = promptsView.findViewById(R.id.ll_pui);
        ll_pui.setPadding(0, dpAnySize_to_int(3), 0, 0);
        RelativeLayout.LayoutParams ll_pui_params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        ll_pui_params.addRule(RelativeLayout.BELOW, etInterestPer_pui.getId());
        ll_pui.setLayoutParams(ll_pui_params);
        //llBt_pui
        final LinearLayout llBt_pui = promptsView.findViewById(R.id.llBt_pui);
        llBt_pui.setPadding(0, dpAnySize_to_int(30), 0, 0);
        //btCancel_pui
        final Button btCancel_pui = promptsView.findViewById(R.id.btCancel_pui);
        setTextViewSize(btCancel_pui);
        LinearLayout.LayoutParams btCancel_pui_params = new LinearLayout.LayoutParams(
                0, dpAnySize_to_int(40), 1.0f);
        btCancel_pui_params.setMargins(0, 0, dpAnySize_to_int(3), 0);
        btCancel_pui.setLayoutParams(btCancel_pui_params);
        //btOk_pui
        final Button btOk_pui = promptsView.findViewById(R.id.btOk_pui);
        setTextViewSize(btOk_pui);
        LinearLayout.LayoutParams btOk_pui_params = new LinearLayout.LayoutParams(
                0, dpAnySize_to_int(40), 1.0f);
        btOk_pui_params.setMargins(dpAnySize_to_int(3), 0, 0, 0);
        btOk_pui.setLayoutParams(btOk_pui_params);
        //taking data from sharedpreferences
        String sDebtInterestField = sharedpreferences.getString((book_id + "Debt Interest Field") + debt_id, "0");
        String sDebtInterestPer = sharedpreferences.getString((book_id + "Debt Interest Per") + debt_id, "null");
        String sDebtInterestType = sharedpreferences.getString((book_id + "Debt Interest Type") + debt_id, "null");
        if(!sEditInterestField.isEmpty()&&!sEditInterestField.equals("-")) {
            sDebtInterestField = sEditInterestField;
            sDebtInterestPer = sEditInterestPer;
            sDebtInterestType = sEditInterestType;
        }
        // An empty stored field counts as "0" so that Double.valueOf can read it.
        if(sDebtInterestField.isEmpty()) sDebtInterestField="0";
        if(Double.valueOf(sDebtInterestField)!=0) {
            btInterestPer_pui.setText(sDebtInterestPer);
            btInterestType_pui.setText(sDebtInterestType);
            etInterestPer_pui.setText(sDebtInterestField);
        }
        //listener btInterestPer_pui
        btInterestPer_pui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //creating a popup menu
                final PopupMenu popuMmenu = new PopupMenu(DebtDetail.this, v);
                //inflating menu from xml resource
                popuMmenu.inflate(R.menu.menu_interest_per);
                //menu item click listener
                popuMmenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // The menu item's title becomes the period text stored later, which
                        // interest() and totalInterest() compare with values such as
                        // "Interest/Month".
                        btInterestPer_pui.setText(item.getTitle());
                        return true;
                    }
                });
                //displaying the popup
                popuMmenu.show();
            }
        });
        //listener ivInterestPer_pui
        ivInterestPer_pui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //creating a popup menu
                final PopupMenu popuMmenu = new PopupMenu(DebtDetail.this, v);
                //inflating menu from xml resource
                popuMmenu.inflate(R.menu.menu_interest_per);
                //menu item click listener
                popuMmenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        btInterestPer_pui.setText(item.getTitle());
                        return true;
                    }
                });
                //displaying the popup
                popuMmenu.show();
            }
        });
        //listener btInterestType_pui
        btInterestType_pui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //creating a popup menu
                final PopupMenu popuMmenu = new PopupMenu(DebtDetail.this, v);
                //inflating menu from xml resource
                popuMmenu.inflate(R.menu.menu_interest_type);
                //menu item click listener
                popuMmenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // The type title is compared with "%" later; any other title is treated as
                        // a flat amount.
                        btInterestType_pui.setText(item.getTitle());
                        return true;
                    }
                });
                //displaying the popup
                popuMmenu.show();
            }
        });
        //listener btCancel_pui
        btCancel_pui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel makes the total typeable again, with the grey editable look.
                etTotalDebt_DDA.setEnabled(true);
                etTotalDebt_DDA.setBackgroundColor(Color.parseColor("#C0C0C0"));
                alertDialog.dismiss();
            }
        });
        //listener btOk_pui
        btOk_pui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Text that is not a number throws NumberFormatException into the catch below,
                    // which shows a toast.
                    if(!etInterestPer_pui.getText().toString().isEmpty()&&Double.valueOf(etInterestPer_pui.getText().toString())!=0) {
                        String sInterestField = sharedpreferences.getString((book_id + "Debt Interest Field") + debt_id, "0");
                        if(!sEditInterestField.isEmpty()&&!sEditInterestField.equals("-")) sInterestField = sEditInterestField;
                        // base debt amount without interest
                        String sDebtAmount;
                        // Base amount without interest. When interest is already in play the shown
                        // total includes interest, so the pending or stored base is used;
                        // otherwise the shown total is the base.
                        if(!sInterestField.equals("0")&&!sInterestField.equals("null")&&!sInterestField.equals("-")&&!sInterestField.isEmpty()) {
                            sDebtAmount = sharedpreferences.getString(book_id+"Debt Amount"+debt_id,"0");
                            if(!sEditTotalDebt.isEmpty()) sDebtAmount=sEditTotalDebt;
                        }
                        else if(!etTotalDebt_DDA.getText().toString().isEmpty()&&Double.valueOf(etTotalDebt_DDA.getText().toString())!=0) sDebtAmount = etTotalDebt_DDA.getText().toString();
                        else sDebtAmount = sharedpreferences.getString(book_id+"Debt Amount"+debt_id,"0");

                        // The pending interest is set before the totals are recomputed, since
                        // those calls read it.
                        sEditInterestField = etInterestPer_pui.getText().toString();
                        sEditInterestType = btInterestType_pui.getText().toString();
                        sEditInterestPer = btInterestPer_pui.getText().toString();

                        String sDueDate = sharedpreferences.getString((book_id + "Debt Due Date") + debt_id, "-");
                        if(!sEditDueDate.isEmpty()) sDueDate = sEditDueDate;

                        tvColonInterest.setText(" : " + sCurrencySymbol + " ");
                        etInterest_DDA.setText(interest(sEditInterestField, sEditInterestType, sEditInterestPer, sDebtAmount));

                        tvColonTotalInterest.setText(" : " + sCurrencySymbol + " ");
                        // The row shows interest up to the due date, while the total and the
                        // remaining below use interest up to today.
                        String sTotalInterest = totalInterest(sDueDate, sEditInterestField, sEditInterestType, sEditInterestPer, sDebtAmount);
                        etTotalInterest_DDA.setText(sTotalInterest);

                        Calendar calendar = Calendar.getInstance();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                        String sCurrentDate = simpleDateFormat.format(calendar.getTime());
                        sTotalInterest = totalInterest(sCurrentDate, sEditInterestField, sEditInterestType, sEditInterestPer, sDebtAmount);
                        etTotalDebt_DDA.setText(changeCommaToDot(df.format(Double.valueOf(sDebtAmount) + Double.valueOf(sTotalInterest))));

                        String sPaid = sharedpreferences.getString((book_id + "Total Paid") + debt_id, "0");
                        // Example: a base of 1000, 50 a month over 3 whole months and 400 paid
                        // give a total of 1150 and a remaining of 750.
                        etRemaining_DDA.setText(changeCommaToDot(df.format(Double.valueOf(sDebtAmount) + Double.valueOf(sTotalInterest) - Double.valueOf(sPaid))));

                        tvColonFullyPaid.setText(" : " + fullyPaidIn());
                        // With interest the total can no longer be typed, and the more button is
                        // added to its row so the base can be changed from there.
                        etTotalDebt_DDA.setEnabled(false);
                        etTotalDebt_DDA.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        rlTotalDebt_DDA.removeAllViews();
                        rlTotalDebt_DDA.addView(tvAlignRight2);
                        rlTotalDebt_DDA.addView(tvTotalDebt_DDA);
                        rlTotalDebt_DDA.addView(tvColonTotalDebt);
                        rlTotalDebt_DDA.addView(ibMoreTotalDebt_DDA);
                        rlTotalDebt_DDA.addView(etTotalDebt_DDA);
                        rlTotalDebt_DDA.addView(llTotalDebt_DDA);
                        alertDialog.dismiss();
                    } else if(etInterestPer_pui.getText().toString().isEmpty())
                        Toast.makeText(DebtDetail.this,"Fill interest",Toast.LENGTH_SHORT).show();
                    else if(!etInterestPer_pui.getText().toString().isEmpty()&&Double.valueOf(etInterestPer_pui.getText().toString())==0)
                        Toast.makeText(DebtDetail.this,"Interest can not be 0",Toast.LENGTH_SHORT).show();
                } catch (NumberFormatException e) {
                    Toast.makeText(DebtDetail.this, "Fill a valid number", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //setting color scheme
        if(sharedpreferences.contains("Colour")) {
            rlBtIvInterest_pui.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            btInterestPer_pui.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ivInterestPer_pui.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            btInterestType_pui.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ll_pui.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            btCancel_pui.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            btOk_pui.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
        } else {
            rlBtIvInterest_pui.setBackgroundColor(Color.parseColor("#00574B"));
            btInterestPer_pui.setBackgroundColor(Color.parseColor("#00574B"));
            ivInterestPer_pui.setBackgroundColor(Color.parseColor("#00574B"));
            btInterestType_pui.setBackgroundColor(Color.parseColor("#00574B"));
            ll_pui.setBackgroundColor(Color.parseColor("#00574B"));
            btCancel_pui.setBackgroundColor(Color.parseColor("#00574B"));
            btOk_pui.setBackgroundColor(Color.parseColor("#00574B"));
        }
        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Dialog for the total debt or, with withInterest true, for the base amount under interest,
     * opened from the view-with-interest dialog. It opens with the pending or stored base. OK
     * accepts a non-zero number not below the amount already paid, keeps it as sEditTotalDebt and
     * refreshes interest, total interest, total, remaining and fully-paid-in. With interest, the
     * total adds the interest built up to today.
     */
    private void popUpTotalDebt(final boolean withInterest) {

        // inflate the dialog layout
        LayoutInflater li = LayoutInflater.from(DebtDetail.this);
        final View promptsView = li.inflate(R.layout.pop_up_total_debt, null);

        // use the inflated layout as the dialog's view
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                DebtDetail.this);
        alertDialogBuilder.setView(promptsView);

        // (255 << 8) & 0x000F00 is 0xFF00 & 0x0F00, which is 3840, the first id for this dialog.
        int id1 = (255 << 8) & 0x000F00;

        RelativeLayout rlParent_putd= promptsView.findViewById(R.id.rlParent_putd);
        rlParent_putd.setPadding(0,dpAnySize_to_int(20),0,dpAnySize_to_int(10));
        RelativeLayout.LayoutParams rlParent_putd_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlParent_putd_params.setMargins(dpAnySize_to_int(5),0,dpAnySize_to_int(5),0);
        rlParent_putd.setLayoutParams(rlParent_putd_params);
        rlParent_putd.setId(id1); id1++;
        TextView tv_putd = promptsView.findViewById(R.id.tv_putd);
        setTextViewSize(tv_putd);
        tv_putd.setPadding(0, 0, 0, dpAnySize_to_int(5));
        // When opened from the interest view, the label names the base amount.
        if(withInterest)
            tv_putd.setText("Debt Amount : ");
        final EditText et_putd = promptsView.findViewById(R.id.et_putd);
        setTextViewSize(et_putd);
        LinearLayout llBt_putd = promptsView.findViewById(R.id.llBt_putd);
        llBt_putd.setPadding(0,dpAnySize_to_int(20),0,0);
        Button btCancel_putd = promptsView.findViewById(R.id.btCancel_putd);
        setTextViewSize(btCancel_putd);
        LinearLayout.LayoutParams btCancel_putd_params =  new LinearLayout.LayoutParams(0, dpAnySize_to_int(40),1);
        btCancel_putd_params.setMargins(0, 0, dpAnySize_to_int(3), 0);
        btCancel_putd.setLayoutParams(btCancel_putd_params);
        Button btOk_putd = promptsView.findViewById(R.id.btOk_putd);
        setTextViewSize(btOk_putd);
        LinearLayout.LayoutParams btOk_putd_params =  new LinearLayout.LayoutParams(0, dpAnySize_to_int(40),1);
        btOk_putd_params.setMargins(dpAnySize_to_int(3), 0, 0, 0);
        btOk_putd.setLayoutParams(btOk_putd_params);

        String stotalDebt = sharedpreferences.getString(book_id + "Debt Amount" + debt_id, "0");
        if(!sEditTotalDebt.isEmpty())
            stotalDebt = sEditTotalDebt;

        Double dTotalDebt = Double.valueOf(stotalDebt);
        et_putd.setText(changeCommaToDot(df.format(dTotalDebt)));

        btCancel_putd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        btOk_putd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // Amount already paid, the lower bound for the new total.
                    Double dTotalPaid = Double.valueOf(sharedpreferences.getString(book_id + "Total Paid" + debt_id,"0"));
                    Double dTotalDebt = 0.0;

                    // The isEmpty test must stay first: Double.valueOf("") throws
                    // NumberFormatException, and short-circuiting keeps it from running. Text that is
                    // not a number, such as ".", throws into the catch below.
                    if(!et_putd.getText().toString().isEmpty()
                            &&  Double.valueOf(et_putd.getText().toString())!= 0
                            &&  Double.valueOf(et_putd.getText().toString()) >= dTotalPaid) {
                        dTotalDebt = Double.valueOf(et_putd.getText().toString());
                        // The typed text is kept as entered, not reformatted.
                        sEditTotalDebt = et_putd.getText().toString();
                        // tv2_puvdwi is set only after popUpMoreTotalDebt has run, and that is the
                        // only caller passing true.
                        if(withInterest)
                            tv2_puvdwi.setText(sCurrencySymbol + " " + sEditTotalDebt);

                        String sDebtInterestField = sharedpreferences.getString(book_id + "Debt Interest Field" + debt_id,"0");
                        String sDebtInterestType = sharedpreferences.getString(book_id + "Debt Interest Type" + debt_id,"null");
                        String sDebtInterestPer = sharedpreferences.getString(book_id + "Debt Interest Per" + debt_id,"null");
                        String sTotalDebt = et_putd.getText().toString();
                        String sDueDate = sharedpreferences.getString(book_id + "Debt Due Date" + debt_id,"-");
                        if(!sEditDueDate.isEmpty())
                            sDueDate = sEditDueDate;

                        // The interest rows are recomputed from the pending interest, or show "-"
                        // after it was cleared, or are recomputed from the stored values, always
                        // with the new amount.
                        if(!sEditInterestField.isEmpty()
                                && !sEditInterestField.equals("-")
                                &&  Double.valueOf(sEditInterestField)!= 0) {

                            sDebtInterestField = sEditInterestField;
                            sDebtInterestType = sEditInterestType;
                            sDebtInterestPer = sEditInterestPer;

                            tvColonInterest.setText(" : " + sCurrencySymbol + " ");
                            etInterest_DDA.setText(interest(sDebtInterestField,sDebtInterestType,sDebtInterestPer,sTotalDebt));

                            tvColonTotalInterest.setText(" : " + sCurrencySymbol + " ");
                            etTotalInterest_DDA.setText(totalInterest(sDueDate,sDebtInterestField,sDebtInterestType,sDebtInterestPer,sTotalDebt));
                            if(withInterest){
                                Calendar cal = Calendar.getInstance();
                                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                                String currentDate= sdf.format(cal.getTime());
                                tv4_puvdwi.setText(sCurrencySymbol + " " + totalInterest(currentDate,sDebtInterestField,sDebtInterestType,sDebtInterestPer,sTotalDebt));
                            }
                        }else if(!sEditInterestField.isEmpty()
                                && sEditInterestField.equals("-")){

                            tvColonInterest.setText(" : -");
                            tvColonTotalInterest.setText(" : -");

                        }else { //use original info

                            tvColonInterest.setText(" : " + sCurrencySymbol + " ");
                            etInterest_DDA.setText(interest(sDebtInterestField,sDebtInterestType,sDebtInterestPer,sTotalDebt));

                            tvColonTotalInterest.setText(" : " + sCurrencySymbol + " ");
                            etTotalInterest_DDA.setText(totalInterest(sDueDate,sDebtInterestField,sDebtInterestType,sDebtInterestPer,sTotalDebt));
                            if(withInterest){
                                Calendar cal = Calendar.getInstance();
                                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                                String currentDate= sdf.format(cal.getTime());
                                tv4_puvdwi.setText(sCurrencySymbol + " " + totalInterest(currentDate,sDebtInterestField,sDebtInterestType,sDebtInterestPer,sTotalDebt));
                            }
                        }

                        // Example with interest: a base of 2000, 5% a month over 3 whole months so
                        // far, and 400 paid give a total of 2300 and a remaining of 1900.
                        if(withInterest){
                            if(!sEditInterestField.isEmpty() && !sEditInterestField.equals("-")
                                    && Double.valueOf(sEditInterestField)!= 0) {
                                sDebtInterestField = sEditInterestField;
                                sDebtInterestType = sEditInterestType;
                                sDebtInterestPer = sEditInterestPer;
                            }

                            Calendar cal = Calendar.getInstance();
                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                            String currentDate= sdf.format(cal.getTime());

                            String totalInterest = totalInterest(currentDate,sDebtInterestField,sDebtInterestType,sDebtInterestPer,sTotalDebt);
                            etTotalDebt_DDA.setText(changeCommaToDot(df.format(dTotalDebt + Double.valueOf(totalInterest))));
                            Double dRemainingDebt = dTotalDebt + Double.valueOf(totalInterest) - dTotalPaid;
                            etRemaining_DDA.setText(changeCommaToDot(df.format(dRemainingDebt)));
                        }else {
                            // Without interest the typed text itself is shown as the total.
                            etTotalDebt_DDA.setText(et_putd.getText().toString());
                            Double dRemainingDebt = dTotalDebt - dTotalPaid;
                            etRemaining_DDA.setText(changeCommaToDot(df.format(dRemainingDebt)));
                        }

                        tvColonFullyPaid.setText(" : " + fullyPaidIn());

                        alertDialog.dismiss();
                    }else {

                        // Only the first failing test speaks: empty text, then an amount below
                        // what is paid, then zero. For instance, 0 typed with 50 already paid
                        // gives the "less than total paid" message, and 0 with nothing paid gives
                        // "can not be 0".
                        if(et_putd.getText().toString().isEmpty()){
                            if(withInterest)
                                Toast.makeText(DebtDetail.this, "Fill debt amount" , Toast.LENGTH_SHORT).show();
                            else
                                Toast.makeText(DebtDetail.this, "Fill total debt" , Toast.LENGTH_SHORT).show();
                        }else if(Double.valueOf(et_putd.getText().toString())< dTotalPaid){
                            Toast.makeText(DebtDetail.this, "Total debt can not be less than total paid" , Toast.LENGTH_SHORT).show();
                        }else if(dTotalDebt == 0.0){
                            Toast.makeText(DebtDetail.this, "Total debt can not be 0" , Toast.LENGTH_SHORT).show();
                        }else if(dTotalDebt < dTotalPaid){
                            Toast.makeText(DebtDetail.this, "Total debt can not be less than total paid" , Toast.LENGTH_SHORT).show();
                        }

                    }

                } catch (NumberFormatException e) {
                    Toast.makeText(DebtDetail.this, "Fill a valid number", Toast.LENGTH_SHORT).show();
                }
            }
        });

        if(sharedpreferences.contains("Colour")) {
            btCancel_putd.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            btOk_putd.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
        }else{
            btCancel_putd.setBackgroundColor(Color.parseColor("#00574B"));
            btOk_putd.setBackgroundColor(Color.parseColor("#00574B"));
        }

        // create alert dialog
        alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();

    }

    /**
     * Dialog showing the base amount and the interest built up so far, up to today or, for a
     * finished debt, up to its finish date. Pending amount and interest values are used when set.
     * In edit mode the amount is greyed and opens popUpTotalDebt(true), which writes back into
     * tv2_puvdwi and tv4_puvdwi.
     */
    private void popUpMoreTotalDebt() {

        // inflate the dialog layout
        LayoutInflater li = LayoutInflater.from(DebtDetail.this);
        final View promptsView = li.inflate(R.layout.pop_up_view_debt_with_interest, null);

        // use the inflated layout as the dialog's view
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                DebtDetail.this);
        alertDialogBuilder.setView(promptsView);

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String currentDate= sdf.format(cal.getTime());
        String sDebtInterestField = sharedpreferences.getString(book_id + "Debt Interest Field" + debt_id,"0");
        String sDebtInterestType = sharedpreferences.getString(book_id + "Debt Interest Type" + debt_id,"null");
        String sDebtInterestPer = sharedpreferences.getString(book_id + "Debt Interest Per" + debt_id,"null");
        String stotalDebt = sharedpreferences.getString(book_id + "Debt Amount" + debt_id,"0");
        String sDebtFinish = sharedpreferences.getString(book_id + "Debt Finish" + debt_id,"No");

        if(!sEditInterestField.isEmpty() && !sEditInterestField.equals("-")){
            sDebtInterestField = sEditInterestField;
            sDebtInterestType = sEditInterestType;
            sDebtInterestPer = sEditInterestPer;
        }

        if(!sEditTotalDebt.isEmpty())
            stotalDebt = sEditTotalDebt;

        if(sDebtFinish.equals("Yes")) {
            // A finished debt stops building interest on its finish date.
            currentDate = sharedpreferences.getString(book_id + "Debt Finish Date" + debt_id, "");
        }

        String sTotalInterest = totalInterest(currentDate,sDebtInterestField,sDebtInterestType,sDebtInterestPer,stotalDebt);

        RelativeLayout rlMain_puvdwi = promptsView.findViewById(R.id.rlMain_puvdwi);
        rlMain_puvdwi.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));

        ImageButton ibCancel_puvdwi = promptsView.findViewById(R.id.ibCancel_puvdwi);
        ibCancel_puvdwi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes through alertDialog2, which the nested total-debt dialog does not
                // replace.
                alertDialog2.dismiss();
            }
        });

        LinearLayout ll_puvdwi = promptsView.findViewById(R.id.ll_puvdwi);
        ll_puvdwi.setPadding(0, dpAnySize_to_int(15), 0, dpAnySize_to_int(15));
        TextView tv1_puvdwi = promptsView.findViewById(R.id.tv1_puvdwi);
        setTextViewSize(tv1_puvdwi);
        tv2_puvdwi = promptsView.findViewById(R.id.tv2_puvdwi);
        setTextViewSize(tv2_puvdwi);
        tv2_puvdwi.setPadding(0, dpAnySize_to_int(5), 0, 0);
        if(!sEditTotalDebt.isEmpty())
            stotalDebt = sEditTotalDebt;

        tv2_puvdwi.setText(sCurrencySymbol + " " + stotalDebt);

        // The amount can be changed only while editing.
        if(i_editMode == 1) {
            tv2_puvdwi.setBackgroundColor(Color.parseColor("#C0C0C0"));
            tv2_puvdwi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popUpTotalDebt(true);
                }
            });
        }

        LinearLayout ll1_puvdwi = promptsView.findViewById(R.id.ll1_puvdwi);
        LinearLayout.LayoutParams ll1_puvdwi_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,dpAnySize_to_int(3));
        ll1_puvdwi_params.setMargins(0, dpAnySize_to_int(3), 0, 0);
        ll1_puvdwi.setLayoutParams(ll1_puvdwi_params);
        TextView tv3_puvdwi = promptsView.findViewById(R.id.tv3_puvdwi);
        setTextViewSize(tv3_puvdwi);
        tv3_puvdwi.setPadding(0, dpAnySize_to_int(20), 0, 0);
        if(sDebtFinish.equals("Yes")) {
            String sDebtFinishDate = sharedpreferences.getString(book_id + "Debt Finish Date" + debt_id, "");
            // For a finished debt, the interest caption names its finish date.
            tv3_puvdwi.setText("Total Interest (" + sDebtFinishDate + ") :");
        }
        tv4_puvdwi = promptsView.findViewById(R.id.tv4_puvdwi);
        setTextViewSize(tv4_puvdwi);
        tv4_puvdwi.setPadding(0, dpAnySize_to_int(5), 0, 0);
        tv4_puvdwi.setText(sCurrencySymbol + " " + sTotalInterest);
        LinearLayout ll2_puvdwi = promptsView.findViewById(R.id.ll2_puvdwi);
        LinearLayout.LayoutParams ll2_puvdwi_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,dpAnySize_to_int(3));
        ll2_puvdwi_params.setMargins(0, dpAnySize_to_int(3), 0, 0);
        ll2_puvdwi.setLayoutParams(ll2_puvdwi_params);

        // create alert dialog
        alertDialog2 = alertDialogBuilder.create();

        // show it
        alertDialog2.show();

    }

    /**
     * Dialog for a periodic payment amount and period. It opens with the pending or stored values
     * when the amount is non-zero. OK accepts a non-empty, non-zero amount no bigger than the
     * pending or stored base, keeps it in sEditPaymentAmount and sEditPaymentPer, and refreshes
     * the payment and fully-paid-in labels.
     */
    private void popUpPayment(){
        LayoutInflater li = LayoutInflater.from(DebtDetail.this);
        View promptsView = li.inflate(R.layout.pop_up_debt_payment, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DebtDetail.this);
        alertDialogBuilder.setView(promptsView);

        // Ids from 4850 upward serve the rules inside this dialog.
        int id1 = 4850;

        RelativeLayout rl1_pudp = promptsView.findViewById(R.id.rl1_pudp);
        rl1_pudp.setPadding(0, dpAnySize_to_int(20), 0, dpAnySize_to_int(10));
        RelativeLayout.LayoutParams rl1_pudp_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl1_pudp_params.setMargins(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
        rl1_pudp.setLayoutParams(rl1_pudp_params);
        rl1_pudp.setId(id1); id1++;

        RelativeLayout rlBtIvPeriodicPayment_pudp = promptsView.findViewById(R.id.rlBtIvPeriodicPayment_pudp);
        rlBtIvPeriodicPayment_pudp.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(3), dpAnySize_to_int(3), dpAnySize_to_int(3));

        final Button btPeriodicPayment_pudp = promptsView.findViewById(R.id.btPeriodicPayment_pudp);
        setTextViewSize(btPeriodicPayment_pudp);

        TextView colon_pudp = promptsView.findViewById(R.id.colon_pudp);
        setTextViewSize(colon_pudp);
        colon_pudp.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), 0, dpAnySize_to_int(5));

        TextView tvCurrencyPeriodicPaymanet_pudp = promptsView.findViewById(R.id.tvCurrencyPeriodicPaymanet_pudp);
        // The symbol shown is the stored per-debt one.
        tvCurrencyPeriodicPaymanet_pudp.setText(sharedpreferences.getString(book_id + "Currency Symbol" + debt_id, "$"));
        setTextViewSize(tvCurrencyPeriodicPaymanet_pudp);
        tvCurrencyPeriodicPaymanet_pudp.setPadding(0, dpAnySize_to_int(5), dpAnySize_to_int(5), 0);

        final EditText etPeriodicPayment_pudp = promptsView.findViewById(R.id.etPeriodicPayment_pudp);
        setTextViewSize(etPeriodicPayment_pudp);
        etPeriodicPayment_pudp.setPadding(0,dpAnySize_to_int(5),0,0);

        etPeriodicPayment_pudp.setId(id1); id1++;

        LinearLayout ll_pudp = promptsView.findViewById(R.id.ll_pudp);
        ll_pudp.setPadding(0,dpAnySize_to_int(3),0,0);
        RelativeLayout.LayoutParams ll_pudp_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        ll_pudp_params.addRule(RelativeLayout.BELOW, etPeriodicPayment_pudp.getId());
        ll_pudp.setLayoutParams(ll_pudp_params);

        Button btCancel_pudp = promptsView.findViewById(R.id.btCancel_pudp);
        setTextViewSize(btCancel_pudp);
        LinearLayout.LayoutParams btCancel_pudp_params = new LinearLayout.LayoutParams(0, dpAnySize_to_int(40), 1.0f);
        btCancel_pudp_params.setMargins(0, 0, dpAnySize_to_int(3), 0);
        btCancel_pudp.setLayoutParams(btCancel_pudp_params);

        Button btOk_pudp = promptsView.findViewById(R.id.btOk_pudp);
        setTextViewSize(btOk_pudp);
        LinearLayout.LayoutParams btOk_pudp_params = new LinearLayout.LayoutParams(0, dpAnySize_to_int(40), 1.0f);
        btOk_pudp_params.setMargins(dpAnySize_to_int(3), 0, 0, 0);
        btOk_pudp.setLayoutParams(btOk_pudp_params);

        ImageView ivPeriodicPayment_pudp = promptsView.findViewById(R.id.ivPeriodicPayment_pudp);


        String pPAmount = sharedpreferences.getString(book_id + "Debt Payment Amount" + debt_id, "0");
        String pPPer = sharedpreferences.getString(book_id + "Debt Payment Per" + debt_id, "null");

        if (!sEditPaymentAmount.isEmpty() && !sEditPaymentAmount.equals("-")) {
            pPAmount = sEditPaymentAmount;
            pPPer = sEditPaymentPer;
        }

        // Double.valueOf is applied to the amount, so a cleared stored value must be "0", which is
        // what saveDDA stores.
        if (Double.valueOf(pPAmount) != 0) {
            btPeriodicPayment_pudp.setText(pPPer);
            etPeriodicPayment_pudp.setText(pPAmount);
        }

        btPeriodicPayment_pudp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(DebtDetail.this, v);
                popupMenu.inflate(R.menu.menu_pay_per);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // The chosen title becomes the button text; payment() recognises the four
                        // "Pay/..." titles.
                        btPeriodicPayment_pudp.setText(item.getTitle());
                        return true;
                    }
                });
                popupMenu.show();
            }
        });

        ivPeriodicPayment_pudp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(DebtDetail.this, v);
                popupMenu.inflate(R.menu.menu_pay_per);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        btPeriodicPayment_pudp.setText(item.getTitle());
                        return true;
                    }
                });
                popupMenu.show();
            }
        });

        btCancel_pudp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        btOk_pudp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String totalDebt = sharedpreferences.getString(book_id + "Debt Amount" + debt_id, "0");
                    if (!sEditTotalDebt.isEmpty())
                        totalDebt = sEditTotalDebt;

                    String sEtPeriodicPayment_pudp = etPeriodicPayment_pudp.getText().toString();
                    // Accepts an amount that is non-empty, non-zero and no bigger than the total debt;
                    // the branches below give one message for each way of failing. Double.valueOf
                    // throws NumberFormatException on text it cannot parse, which the catch below
                    // answers.
                    if (!sEtPeriodicPayment_pudp.isEmpty() && Double.valueOf(sEtPeriodicPayment_pudp) != 0 && Double.valueOf(sEtPeriodicPayment_pudp) <= Double.valueOf(totalDebt)) {

                        sEditPaymentAmount = sEtPeriodicPayment_pudp;
                        // Whatever text the period button shows is taken as the period.
                        sEditPaymentPer = btPeriodicPayment_pudp.getText().toString();

                        tvColonPayment.setText(" : " + sCurrencySymbol + " ");
                        etPayment_DDA.setText(payment(sEditPaymentAmount, sEditPaymentPer));
                        tvColonFullyPaid.setText(" : " + fullyPaidIn());

                        alertDialog.dismiss();

                    } else if (sEtPeriodicPayment_pudp.isEmpty()) {
                        Toast.makeText(DebtDetail.this, "Fill payment", Toast.LENGTH_SHORT).show();
                    } else if (!sEtPeriodicPayment_pudp.isEmpty() && Double.valueOf(sEtPeriodicPayment_pudp) == 0) {
                        Toast.makeText(DebtDetail.this, "Payment amount can not be 0", Toast.LENGTH_SHORT).show();
                    } else if (!sEtPeriodicPayment_pudp.isEmpty() && Double.valueOf(sEtPeriodicPayment_pudp) != 0 && Double.valueOf(sEtPeriodicPayment_pudp) > Double.valueOf(totalDebt)) {
                        Toast.makeText(DebtDetail.this, "Payment amount can not be bigger than total debt", Toast.LENGTH_SHORT).show();
                    }
                } catch (NumberFormatException e) {
                    Toast.makeText(DebtDetail.this, "Fill a valid number", Toast.LENGTH_SHORT).show();
                }
            }
        });

        if (sharedpreferences.contains("Colour")) {
            rlBtIvPeriodicPayment_pudp.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            btPeriodicPayment_pudp.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ivPeriodicPayment_pudp.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ll_pudp.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            btCancel_pudp.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            btOk_pudp.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
        } else {
            rlBtIvPeriodicPayment_pudp.setBackgroundColor(Color.parseColor("#00574B"));
            btPeriodicPayment_pudp.setBackgroundColor(Color.parseColor("#00574B"));
            ivPeriodicPayment_pudp.setBackgroundColor(Color.parseColor("#00574B"));
            ll_pudp.setBackgroundColor(Color.parseColor("#00574B"));
            btCancel_pudp.setBackgroundColor(Color.parseColor("#00574B"));
            btOk_pudp.setBackgroundColor(Color.parseColor("#00574B"));
        }

        alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }




    /**
     * Number of payment periods needed to pay the base amount, rounded up, with its unit. It
     * applies only when there is no interest (interest "-" or "0") and a payment is set; otherwise
     * it returns "-". Example: a base of 1000 and 300 a month give 3.3333, which becomes "4
     * months", while 900 and 300 give "3 months". The amount already paid is not taken into
     * account.
     */
    private String fullyPaidIn(){
        String s ="-";
        String interesetField = sharedpreferences.getString(book_id + "Debt Interest Field" + debt_id, "0");
        if (!sEditInterestField.isEmpty()) interesetField = sEditInterestField;

        String paymentAmount = sharedpreferences.getString(book_id + "Debt Payment Amount" + debt_id, "0");
        if(!sEditPaymentAmount.isEmpty()) paymentAmount = sEditPaymentAmount;

        // A pending interest field wins over the stored one, so a cleared "-" counts as no
        // interest.
        if((interesetField.equals("-") || interesetField.equals("0")) && !paymentAmount.equals("0") && !paymentAmount.equals("-")) {

            String sTotalDebt = sharedpreferences.getString(book_id + "Debt Amount" + debt_id, "0");
            if (!sEditTotalDebt.isEmpty())
                sTotalDebt = sEditTotalDebt;

            Double dTotalDebt = Double.valueOf(sTotalDebt);
            Double dPaymentAmount = Double.valueOf(paymentAmount);

            // The quotient is formatted through df first, so rounding to the set decimal places
            // happens before the check for a fraction.
            Double d = dTotalDebt/dPaymentAmount;

            s = changeCommaToDot(df.format(d));

            int i, j = 0;
            boolean decimal = false;

            for(i = 0; i < s.length(); i++){
                // changeCommaToDot has already turned any comma into a dot, so a dot marks a
                // fraction.
                if (s.charAt(i) == '.' || s.charAt(i) == '.') {
                    j = i;
                    decimal = true;
                }
            }

            // A fractional period count is rounded up to the next whole period
            if(decimal) {
                // The digits before the dot, plus one, give the next whole period.
                String s1 = "";
                for (i = 0; i < j; i++) {
                    s1 = s1 + s.charAt(i);
                }
                d = Double.valueOf(s1) + 1;
                s = changeCommaToDot(df.format(d));
            }

            String debtPaymentPer = sharedpreferences.getString(book_id + "Debt Payment Per" + debt_id, "null");
            // A pending period goes with a pending amount.
            if(!sEditPaymentAmount.isEmpty())
                debtPaymentPer = sEditPaymentPer;

            // A period text outside the four "Pay/..." values leaves the number without a unit.
            if (debtPaymentPer.equals("Pay/Day")) {
                if(Double.valueOf(s) == 1)
                    s = s + " day";
                else
                    s = s + " days";
            } else if (debtPaymentPer.equals("Pay/Week")) {
                if(Double.valueOf(s) == 1)
                    s = s + " week";
                else
                    s = s + " weeks";
            } else if (debtPaymentPer.equals("Pay/Month")) {
                if(Double.valueOf(s) == 1)
                    s = s + " month";
                else
                    s = s + " months";
            } else if (debtPaymentPer.equals("Pay/Year")) {
                if(Double.valueOf(s) == 1)
                    s = s + " year";
                else
                    s = s + " years";
            }
        }
        return s;
    }


    /**
     * Days from the start date to dueDate as "N days" or "1 day", or "-" for no due date or zero
     * days; e.g. 01/01/2024 to 01/04/2024 gives "91 days".
     */
    private String tvDuration(String dueDate){
        String s = "-";
        if(!dueDate.isEmpty() && !dueDate.equals("-")){
            int i = duration("day", dueDate);
            if(i == 0)
                s = "-";
            else if(i == 1)
                s = i + " day";
            else
                s = i + " days";
        }
        return s;
    }


    /**
     * Marks the due date as cleared ("-") in the pending field and resets the rows that depend on
     * it. The reminders are unticked and locked, and saveDDA later stores "-" and cancels any that
     * are scheduled.
     */
    private void deleteDueDate(){
        sEditDueDate = "-";

        tvColonDueDate.setText(" : " + sEditDueDate);

        // Both helpers return "-" for a "-" date.
        tvColonDuration.setText(" : " + tvDuration(sEditDueDate));
        tvColonTimeLeft.setText(" : " + timeLeft(0, sEditDueDate));

        tvColonTotalInterest.setText(" : ");
        etTotalInterest_DDA.setText("-");

        cbReminder1_DDA.setEnabled(false);
        cbReminder2_DDA.setEnabled(false);
        cbReminder3_DDA.setEnabled(false);
        cbReminder4_DDA.setEnabled(false);

        cbReminder1_DDA.setChecked(false);
        cbReminder2_DDA.setChecked(false);
        cbReminder3_DDA.setChecked(false);
        cbReminder4_DDA.setChecked(false);
    }


    /**
     * Marks the interest as cleared ("-") and shows the base amount as the total, with remaining =
     * base − paid. saveDDA later stores field "0" and period and type "null".
     */
    private void deleteInterest(){
        sEditInterestField = "-";

        tvColonInterest.setText(" : ");
        etInterest_DDA.setText("-");

        tvColonTotalInterest.setText(" : ");
        etTotalInterest_DDA.setText("-");

        String sTotalDebt = sharedpreferences.getString(book_id + "Debt Amount" + debt_id, "0");
        if(!sEditTotalDebt.isEmpty())
            sTotalDebt = sEditTotalDebt;

        etTotalDebt_DDA.setText(changeCommaToDot(df.format(Double.valueOf(sTotalDebt))));

        Double dTotalPaid = Double.valueOf(sharedpreferences.getString(book_id + "Total Paid" + debt_id, "0"));
        etRemaining_DDA.setText(changeCommaToDot(df.format(Double.valueOf(sTotalDebt) - dTotalPaid)));

        tvColonFullyPaid.setText(" : " + fullyPaidIn());

        // Rebuilt without ibMoreTotalDebt_DDA, since there is no interest left to view.
        rlTotalDebt_DDA.removeAllViews();
        rlTotalDebt_DDA.addView(tvAlignRight2);
        rlTotalDebt_DDA.addView(tvTotalDebt_DDA);
        rlTotalDebt_DDA.addView(tvColonTotalDebt);
        rlTotalDebt_DDA.addView(etTotalDebt_DDA);
        rlTotalDebt_DDA.addView(llTotalDebt_DDA);
    }


    /**
     * Marks the payment as cleared; saveDDA later stores amount "0" and period "null", and
     * fully-paid-in has nothing to count.
     */
    private void deletePayment(){
        sEditPaymentAmount = "-";

        tvColonPayment.setText(" : ");
        etPayment_DDA.setText("-");
        tvColonFullyPaid.setText(" : -");
    }


    private void checkAllReminderDatas(){
        String s = "";
        TextView tes = findViewById(R.id.tvTes_DTA);

        for (int i = 1; i <= 4; i++){
            s = s + sharedpreferences.getString(book_id + "Debt Reminder " + i + debt_id, "null") + " " + sharedpreferences.getString(book_id + "Debt Reminder " + i + " tag" + debt_id, "null") + "\n";
        }

        String s1 = s + "Debt ID : " + sharedpreferences.getString(book_id + "Debt ID" + debt_id, "null");
    }

    /**
     * Currency menu. The condensed title becomes the currency name, and getCurrencySymbol maps the
     * full title to a symbol. The symbol goes into each label whose value is an amount. Interest
     * labels change only when interest is shown, and total interest also needs a due date. Nothing
     * is stored until saveDDA.
     */
    private void menuCurrency(View v) {
        PopupMenu popupMenu = new PopupMenu(this,v);
        popupMenu.inflate(R.menu.menu_currency_type);

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                tvCurrency_DDA.setText(item.getTitleCondensed());

                sCurrencySymbol = getCurrencySymbol(item.getTitle().toString());

                tvColonTotalDebt.setText(" : "+sCurrencySymbol+" ");
                tvColonTotalPaid.setText(" : "+sCurrencySymbol+" ");
                tvColonRemaining.setText(" : "+sCurrencySymbol+" ");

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

    /**
     * Lets the user take a photo or pick one from the gallery. Without storage write permission on
     * API 16 or later, the permission is requested first with a code naming the choice, and
     * onRequestPermissionsResult goes on with it. The dialog closes either way.
     */
    private void popUpPickImage() {

        LayoutInflater li = LayoutInflater.from(DebtDetail.this);
        View promptsView = li.inflate(R.layout.pop_up_pick_image, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DebtDetail.this);

        alertDialogBuilder.setView(promptsView);

        ImageButton ibClose_pupi = promptsView.findViewById(R.id.ibClose_pupi);
        ibClose_pupi.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));

        LinearLayout llParent_pupi = promptsView.findViewById(R.id.llParent_pupi);
        llParent_pupi.setPadding(0, dpAnySize_to_int(20), 0, dpAnySize_to_int(10));

        LinearLayout llFromCamera_pupi = promptsView.findViewById(R.id.llFromCamera_pupi);
        llFromCamera_pupi.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));

        TextView tvCamera_pupi = promptsView.findViewById(R.id.tvCamera_pupi);
        setTextViewSize(tvCamera_pupi);

        LinearLayout llSpace_pupi = promptsView.findViewById(R.id.llSpace_pupi);
        LinearLayout.LayoutParams llSpace_pupi_params = new LinearLayout.LayoutParams(dpAnySize_to_int(20), ViewGroup.LayoutParams.WRAP_CONTENT);
        llSpace_pupi.setLayoutParams(llSpace_pupi_params);

        LinearLayout llFromGallery_pupi = promptsView.findViewById(R.id.llFromGallery_pupi);
        llFromGallery_pupi.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));

        TextView tvGallery_pupi = promptsView.findViewById(R.id.tvGallery_pupi);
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

                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN
                        && ActivityCompat.checkSelfPermission(DebtDetail.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                                                    != PackageManager.PERMISSION_GRANTED) {

                    requestPermission1(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            "permission required for writing external storage bla bla ...", STORAGE_WRITE_PERMISSION_BITMAP_SHARE);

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
                            "permission required for writing external storage bla bla ...", STORAGE_WRITE_PERMISSION_BITMAP_SHARE_2);

                } else {

                    pickFromGallery();

                }

                alertDialog.dismiss();

            }
        });

        ImageView ivCamera_pupi = promptsView.findViewById(R.id.ivCamera_pupi);
        ImageView ivGallery_pupi = promptsView.findViewById(R.id.ivGallery_pupi);

        if (sharedpreferences.contains("Colour")){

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

        alertDialog = alertDialogBuilder.create();

        alertDialog.show();

    }

    /**
     * Keeps the camera file's path across a restart; onCreate restores it.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera app may outlive this screen; its shot is read back from this file.
        if (srcFileFromCamera != null) {
            outState.putString("Camera File", srcFileFromCamera.getPath());
        }
    }

    /**
     * Takes back the camera or gallery result. The camera writes into srcFileFromCamera, which
     * must have been set by createImageFile or by the restore in onCreate. The gallery returns a
     * content URI whose file path is looked up in the media store, or a cache copy is made when no
     * path is given. The image is decoded at reduced size; on success it becomes the shown photo,
     * iPhoto is set and the edit-mode photo row is rebuilt. Nothing is stored until saveDDA.
     */
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {

        super.onActivityResult(reqCode,resultCode,data);

        // A result other than RESULT_OK leaves the photo as it was.
        switch(reqCode)
        {
            case CAMERA_REQUEST_CODE:

                if (resultCode == RESULT_OK) {

                    Bitmap shot = decodeSampledBitmapFromPathName(srcFileFromCamera.getPath(),getReqBitmapSize(3));
                    // A shot that can't be decoded leaves the photo as it was.
                    if (shot == null) {
                        Toast.makeText(DebtDetail.this, "Can not read the photo", Toast.LENGTH_SHORT).show();
                        break;
                    }

                    iv_DDA.setImageURI(Uri.parse(cameraFilePath));

                    photo = shot;

                    iv_DDA.setImageBitmap(photo);

                    iv_DDA.setMaxWidth(getReqBitmapSize(3));
                    iv_DDA.setMaxHeight(getReqBitmapSize(3));
                    iv_DDA.setAdjustViewBounds(true);
                    iv_DDA.setScaleType(ImageView.ScaleType.FIT_CENTER);

                    iPhoto = 1;

                    // The edit-mode row is rebuilt, currency control and image first, so the two
                    // buttons, added later, draw on top of the photo.
                    rlPhoto_DDA.removeAllViews();
                    rlPhoto_DDA.addView(llCurrency_DDA);
                    rlPhoto_DDA.addView(iv_DDA);
                    rlPhoto_DDA.addView(ibAddPhoto_DDA);
                    rlPhoto_DDA.addView(ibCancelPhoto_DDA);

                }

                break;

            case GALLERY_REQUEST_CODE:

                if (resultCode == RESULT_OK) {

                    Uri selectedImage = data.getData();
                    // Asks the media store for the file path column of the picked image.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(selectedImage,
                            filePathColumn, null, null, null);
                    String imgDecodableString = null;
                    if (cursor != null && cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        imgDecodableString = cursor.getString(columnIndex);
                    }
                    // The cursor is closed whether or not it had a row.
                    if (cursor != null) {
                        cursor.close();
                    }
                    // With no path from the media store, the image is copied into the cache and
                    // the copy is decoded.
                    if (imgDecodableString == null) {
                        imgDecodableString = copyPickedPhoto(selectedImage);
                    }

//                    imgDecodableString is path !

                    Bitmap picked = decodeSampledBitmapFromPathName(imgDecodableString,getReqBitmapSize(3));
                    // A picked image that can't be decoded leaves the photo as it was.
                    if (picked == null) {
                        Toast.makeText(DebtDetail.this, "Can not read the photo", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    photo = picked;

                    iv_DDA.setImageBitmap(photo);

                    iv_DDA.setMaxWidth(getReqBitmapSize(3));
                    iv_DDA.setMaxHeight(getReqBitmapSize(3));
                    iv_DDA.setAdjustViewBounds(true);
                    iv_DDA.setScaleType(ImageView.ScaleType.FIT_CENTER);

                    iPhoto = 1;

                    rlPhoto_DDA.removeAllViews();
                    rlPhoto_DDA.addView(llCurrency_DDA);
                    rlPhoto_DDA.addView(iv_DDA);
                    rlPhoto_DDA.addView(ibAddPhoto_DDA);
                    rlPhoto_DDA.addView(ibCancelPhoto_DDA);

                }

                break;

        }

    }

    /**
     * A picked image that the media store gives no file path for (a cloud or document picker) is
     * copied into the cache; the copy's path is used instead.
     */
    private String copyPickedPhoto(Uri uri) {
        // One fixed cache name, so each pick replaces the previous copy.
        File copy = new File(getCacheDir(), "Picked Photo.jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            // Copies in 8 KiB blocks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // A read or write failure gives null instead of a path.
            return null;
        }
        return copy.getPath();
    }

    /**
     * Asks for one permission. When the system says a reason should be shown, a dialog explains it
     * first and OK makes the request. The outcome arrives in onRequestPermissionsResult with
     * requestCode.
     */
    protected void requestPermission1(String permission, String rationale, final int requestCode) {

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

    /**
     * Plain dialog with a title, a message and two buttons; a null listener makes its button
     * simply close the dialog.
     */
    protected void showAlertDialog(@Nullable String title, @Nullable String message, @Nullable DialogInterface.OnClickListener onPositiveButtonClickListener, @NonNull String positiveText, @Nullable DialogInterface.OnClickListener onNegativeButtonClickListener, @NonNull String negativeText) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveText, onPositiveButtonClickListener);
        builder.setNegativeButton(negativeText, onNegativeButtonClickListener);

        builder.show();

    }

    /**
     * Goes on with the photo choice once storage access is answered. Codes other than the two
     * photo codes go to the base class.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {
            // On a grant, the camera or gallery action the user picked continues here.
            case STORAGE_WRITE_PERMISSION_BITMAP_SHARE:

                // An empty result, as when the request is interrupted, does nothing.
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

            default:

                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    /**
     * Opens an image picker limited to JPEG and PNG; the result comes back under
     * GALLERY_REQUEST_CODE.
     */
    public void pickFromGallery(){

        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        String[] mimeTypes = {"image/jpeg", "image/png"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        startActivityForResult(intent, GALLERY_REQUEST_CODE);

    }


    /**
     * Starts the camera with a content URI for a new file as its output. The authority must match
     * a FileProvider declared for the app, or getUriForFile throws. When the file cannot be
     * created, the camera is not started.
     */
    public void captureFromCamera(){

        try {

            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(DebtDetail.this,
                    "sands9.debtbookandmanager.provider", createImageFile()));

            startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE);

        }

        catch (IOException ex) {

            ex.printStackTrace();

        }

    }

    /**
     * Creates an empty JPEG file in the public DCIM/Camera folder, named from a timestamp plus
     * digits that createTempFile adds, and keeps it in srcFileFromCamera and cameraFilePath.
     * createTempFile throws IOException when the folder is missing or cannot be written.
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

        // Keep a file: URI of the image for showing it once the camera returns
        cameraFilePath = "file://" + image.getAbsolutePath();

        srcFileFromCamera = image;

        return image;

    }

    /**
     * Writes photo as a JPEG at quality 100 over the stored file for this slot. photo must not be
     * null. Write errors are printed to the log.
     */
    private void saveDebtProfilePhoto() {

        ContextWrapper cw = new ContextWrapper(getApplicationContext());

        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);

        File file = new File(directory, book_id+"Debt Profile Photo"+debt_id+".jpg");

        if (file.exists()){

            file.delete();
        }

        Log.d("path", file.toString());

        FileOutputStream fos;

        try {
            fos = new FileOutputStream(file);
            photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    /**
     * Removes this slot's stored photo, if any; saveDDA calls it when the photo was removed or
     * never set.
     */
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
     * Shrink factor: the longer side divided by req, rounded down. Example: 4000 × 3000 with req
     * 350 gives 11, which BitmapFactory rounds down to a power of two, here 8, decoding 500 × 375.
     * A picture smaller than req gives 0, which decodes at full size.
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

    /**
     * Two passes: the first reads only the size into options, and the second decodes with the
     * shrink factor. Returns null when the file cannot be decoded, which onActivityResult checks.
     */
    public static Bitmap decodeSampledBitmapFromPathName(String pathName, int req) {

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
     * Screen width divided by req, rounded down to a multiple of 50 and never below 50. Example:
     * 1080 pixels with req 3 gives 360, and the loop subtracts 50 seven times before dropping
     * under 50, so the result is 350.
     */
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

        return i*50; //50 is the smallest size , so to give the value possible working with all screen size , need to consider the smallest


    }

    // Maps a "Country (Currency)" label to its currency symbol; unknown labels fall back to "Rp".
    private String getCurrencySymbol(String sCountry) {
        String sSymbol = "Rp";

        // Exact, case-sensitive comparison with the menu's full titles; any title not listed falls
        // back to the default.
        if (sCountry.equals("Abkhazia (Abkhazian apsar[)"))
            sSymbol = "";
        else if (sCountry.equals("Abkhazia (Russian ruble)"))
            sSymbol = "₽";
        else if (sCountry.equals("Afghanistan (Afghan afghani)"))
            sSymbol = "؋";
        else if (sCountry.equals("Akrotiri and Dhekelia (Euro)"))
            sSymbol = "€";
        else if (sCountry.equals("Albania (Albanian lek)"))
            sSymbol = "L";
        else if (sCountry.equals("Alderney (Alderney pound)"))
            sSymbol = "£";
        else if (sCountry.equals("Alderney (British pound)"))
            sSymbol = "£";
        else if (sCountry.equals("Alderney (Guernsey pound)"))
            sSymbol = "£";
        else if (sCountry.equals("Algeria (Algerian dinar)"))
            sSymbol = "د.ج";
        else if (sCountry.equals("Andorra (Euro)"))
            sSymbol = "€";
        else if (sCountry.equals("Angola (Angolan kwanza)"))
            sSymbol = "Kz";
        else if (sCountry.equals("Anguilla (Eastern Caribbean dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Antigua and Barbuda (Eastern Caribbean dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Argentina (Argentine peso)"))
            sSymbol = "$";
        else if (sCountry.equals("Armenia (Armenian dram)"))
            sSymbol = "֏";
        else if (sCountry.equals("Artsakh (Artsakh dram)"))
            sSymbol = "դր.";
        else if (sCountry.equals("Artsakh (Armenian dram)"))
            sSymbol = "֏";
        else if (sCountry.equals("Aruba (Aruban florin)"))
            sSymbol = "ƒ";
        else if (sCountry.equals("Ascension Island (Saint Helena pound)"))
            sSymbol = "£";
        else if (sCountry.equals("Australia (Australian dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Austria (Euro)"))
            sSymbol = "€";
        else if (sCountry.equals("Azerbaijan (Azerbaijani manat)"))
            sSymbol = "₼";
        else if (sCountry.equals("Bahamas (Bahamian dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Bahrain (Bahraini dinar)"))
            sSymbol = "د.ب.";
        else if (sCountry.equals("Bangladesh (Bangladeshi taka)"))
            sSymbol = "৳";
        else if (sCountry.equals("Barbados (Barbadian dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Belarus (Belarusian ruble)"))
            sSymbol = "Br";
        else if (sCountry.equals("Belgium (Euro)"))
            sSymbol = "€";
        else if (sCountry.equals("Belize (Belize dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Benin (West African CFA franc)"))
            sSymbol = "Fr";
        else if (sCountry.equals("Bermuda (Bermudian dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Bhutan (Bhutanese ngultrum)"))
            sSymbol = "Nu.";
        else if (sCountry.equals("Bhutan (Indian rupee)"))
            sSymbol = "₹";
        else if (sCountry.equals("Bolivia (Bolivian boliviano)"))
            sSymbol = "Bs.";
        else if (sCountry.equals("Bonaire (United States dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Bosnia and Herzegovina (Bosnia and Herzegovina convertible mark)"))
            sSymbol = "KM";
        else if (sCountry.equals("Botswana (Botswana pula)"))
            sSymbol = "P";
        else if (sCountry.equals("Brazil (Brazilian real)"))
            sSymbol = "R$";
        else if (sCountry.equals("British Indian Ocean Territory (United States dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("British Virgin Islands (United States dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Brunei (Brunei dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Brunei (Singapore dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Bulgaria (Bulgarian lev)"))
            sSymbol = "\u043b\u0432.";
        else if (sCountry.equals("Burkina Faso (West African CFA franc)"))
            sSymbol = "Fr";
        else if (sCountry.equals("Burundi (Burundian franc)"))
            sSymbol = "Fr";
        else if (sCountry.equals("Cambodia (Cambodian riel)"))
            sSymbol = "៛";
        else if (sCountry.equals("Cameroon (Central African CFA franc)"))
            sSymbol = "Fr";
        else if (sCountry.equals("Canada (Canadian dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Cape Verde (Cape Verdean escudo)"))
            sSymbol = "Esc";
        else if (sCountry.equals("Cayman Islands (Cayman Islands dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Central African Republic (Central African CFA franc)"))
            sSymbol = "Fr";
        else if (sCountry.equals("Chad (Central African CFA franc)"))
            sSymbol = "Fr";
        else if (sCountry.equals("Chile (Chilean peso)"))
            sSymbol = "$";
        else if (sCountry.equals("China (Chinese yuan)"))
            sSymbol = "¥";
        else if (sCountry.equals("Colombia (Colombian peso)"))
            sSymbol = "$";
        else if (sCountry.equals("Comoros (Comorian franc)"))
            sSymbol = "Fr";
        else if (sCountry.equals("Congo, Democratic Republic of the (Congolese franc)"))
            sSymbol = "Fr";
        else if (sCountry.equals("Congo, Republic of the (Central African CFA franc)"))
            sSymbol = "Fr";
        else if (sCountry.equals("Cook Islands (Cook Islands dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Cook Islands (New Zealand dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Costa Rica (Costa Rican col\u00f3n)"))
            sSymbol = "₡";
        else if (sCountry.equals("C\u00f4te d'Ivoire (West African CFA franc)"))
            sSymbol = "Fr";
        else if (sCountry.equals("Croatia (Croatian kuna)"))
            sSymbol = "kn";
        else if (sCountry.equals("Cuba (Cuban peso)"))
            sSymbol = "$";
        else if (sCountry.equals("Cuba (Cuban convertible peso)"))
            sSymbol = "$";
        else if (sCountry.equals("Cura\u00e7ao (Netherlands Antillean guilder)"))
            sSymbol = "ƒ";
        else if (sCountry.equals("Cyprus (Euro)"))
            sSymbol = "€";
        else if (sCountry.equals("Czech Republic (Czech koruna)"))
            sSymbol = "K\u010d";
        else if (sCountry.equals("Denmark (Danish krone)"))
            sSymbol = "kr";
        else if (sCountry.equals("Djibouti (Djiboutian franc)"))
            sSymbol = "Fr";
        else if (sCountry.equals("Dominica (Eastern Caribbean dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Dominican Republic (Dominican peso)"))
            sSymbol = "$";
        else if (sCountry.equals("East Timor (United States dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Ecuador (United States dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Egypt (Egyptian pound)"))
            sSymbol = "£";
        else if (sCountry.equals("El Salvador (United States dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Equatorial Guinea (Central African CFA franc)"))
            sSymbol = "Fr";
        else if (sCountry.equals("Eritrea (Eritrean nakfa)"))
            sSymbol = "Nfk";
        else if (sCountry.equals("Estonia (Euro)"))
            sSymbol = "€";
        else if (sCountry.equals("Eswatini (Swazi lilangeni)"))
            sSymbol = "L";
        else if (sCountry.equals("Eswatini (South African rand)"))
            sSymbol = "R";
        else if (sCountry.equals("Ethiopia (Ethiopian birr)"))
            sSymbol = "Br";
        else if (sCountry.equals("Falkland Islands (Falkland Islands pound)"))
            sSymbol = "£";
        else if (sCountry.equals("Faroe Islands (Danish krone)"))
            sSymbol = "kr";
        else if (sCountry.equals("Faroe Islands (Faroese kr\u00f3na)"))
            sSymbol = "kr";
        else if (sCountry.equals("Fiji (Fijian dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Finland (Euro)"))
            sSymbol = "€";
        else if (sCountry.equals("France (Euro)"))
            sSymbol = "€";
        else if (sCountry.equals("French Polynesia (CFP franc)"))
            sSymbol = "₣";
        else if (sCountry.equals("Gabon (Central African CFA franc)"))
            sSymbol = "Fr";
        else if (sCountry.equals("Gambia, The (Gambian dalasi)"))
            sSymbol = "D";
        else if (sCountry.equals("Georgia (Georgian lari)"))
            sSymbol = "₾";
        else if (sCountry.equals("Germany (Euro)"))
            sSymbol = "€";
        else if (sCountry.equals("Ghana (Ghanaian cedi)"))
            sSymbol = "₵";
        else if (sCountry.equals("Gibraltar (Gibraltar pound)"))
            sSymbol = "£";
        else if (sCountry.equals("Greece (Euro)"))
            sSymbol = "€";
        else if (sCountry.equals("Grenada (Eastern Caribbean dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Guatemala (Guatemalan quetzal)"))
            sSymbol = "Q";
        else if (sCountry.equals("Guernsey (Guernsey pound)"))
            sSymbol = "£";
        else if (sCountry.equals("Guernsey (British pound)"))
            sSymbol = "£";
        else if (sCountry.equals("Guinea (Guinean franc)"))
            sSymbol = "Fr";
        else if (sCountry.equals("Guinea-Bissau (West African CFA franc)"))
            sSymbol = "Fr";
        else if (sCountry.equals("Guyana (Guyanese dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Haiti (Haitian gourde)"))
            sSymbol = "G";
        else if (sCountry.equals("Honduras (Honduran lempira)"))
            sSymbol = "L";
        else if (sCountry.equals("Hong Kong (Hong Kong dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Hungary (Hungarian forint)"))
            sSymbol = "Ft";
        else if (sCountry.equals("Iceland (Icelandic kr\u00f3na)"))
            sSymbol = "kr";
        else if (sCountry.equals("India (Indian rupee)"))
            sSymbol = "₹";
        else if (sCountry.equals("Indonesia (Indonesian rupiah)"))
            sSymbol = "Rp";
        else if (sCountry.equals("Iran (Iranian rial)"))
            sSymbol = "﷼";
        else if (sCountry.equals("Iraq (Iraqi dinar)"))
            sSymbol = "ع.د";
        else if (sCountry.equals("Ireland (Euro)"))
            sSymbol = "€";
        else if (sCountry.equals("Isle of Man (Manx pound)"))
            sSymbol = "£";
        else if (sCountry.equals("Isle of Man (British pound)"))
            sSymbol = "£";
        else if (sCountry.equals("Israel (Israeli new shekel)"))
            sSymbol = "₪";
        else if (sCountry.equals("Italy (Euro)"))
            sSymbol = "€";
        else if (sCountry.equals("Jamaica (Jamaican dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Japan (Japanese yen)"))
            sSymbol = "¥";
        else if (sCountry.equals("Jersey (Jersey pound)"))
            sSymbol = "£";
        else if (sCountry.equals("Jersey (British pound)"))
            sSymbol = "£";
        else if (sCountry.equals("Jordan (Jordanian dinar)"))
            sSymbol = "د.ا";
        else if (sCountry.equals("Kazakhstan (Kazakhstani tenge)"))
            sSymbol = "₸";
        else if (sCountry.equals("Kenya (Kenyan shilling)"))
            sSymbol = "Sh";
        else if (sCountry.equals("Kiribati (Kiribati dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Kiribati (Australian dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Korea, North (North Korean won)"))
            sSymbol = "₩";
        else if (sCountry.equals("Korea, South (South Korean won)"))
            sSymbol = "₩";
        else if (sCountry.equals("Kosovo (Euro)"))
            sSymbol = "€";
        else if (sCountry.equals("Kuwait (Kuwaiti dinar)"))
            sSymbol = "د.ك";
        else if (sCountry.equals("Kyrgyzstan (Kyrgyzstani som)"))
            sSymbol = "\u0441";
        else if (sCountry.equals("Laos (Lao kip)"))
            sSymbol = "₭";
        else if (sCountry.equals("Latvia (Euro)"))
            sSymbol = "€";
        else if (sCountry.equals("Lebanon (Lebanese pound)"))
            sSymbol = "ل.ل";
        else if (sCountry.equals("Lesotho (Lesotho loti)"))
            sSymbol = "L";
        else if (sCountry.equals("Lesotho (South African rand)"))
            sSymbol = "R";
        else if (sCountry.equals("Liberia (Liberian dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Libya (Libyan dinar)"))
            sSymbol = "ل.د";
        else if (sCountry.equals("Liechtenstein (Swiss franc)"))
            sSymbol = "Fr.";
        else if (sCountry.equals("Lithuania (Euro)"))
            sSymbol = "€";
        else if (sCountry.equals("Luxembourg (Euro)"))
            sSymbol = "€";
        else if (sCountry.equals("Macau (Macanese pataca)"))
            sSymbol = "P";
        else if (sCountry.equals("Madagascar (Malagasy ariary)"))
            sSymbol = "Ar";
        else if (sCountry.equals("Malawi (Malawian kwacha)"))
            sSymbol = "MK";
        else if (sCountry.equals("Malaysia (Malaysian ringgit)"))
            sSymbol = "RM";
        else if (sCountry.equals("Maldives (Maldivian rufiyaa)"))
            sSymbol = ".\u0783";
        else if (sCountry.equals("Mali (West African CFA franc)"))
            sSymbol = "Fr";
        else if (sCountry.equals("Malta (Euro)"))
            sSymbol = "€";
        else if (sCountry.equals("Marshall Islands (United States dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Mauritania (Mauritanian ouguiya)"))
            sSymbol = "UM";
        else if (sCountry.equals("Mauritius (Mauritian rupee)"))
            sSymbol = "₨";
        else if (sCountry.equals("Mexico (Mexican peso)"))
            sSymbol = "$";
        else if (sCountry.equals("Micronesia (United States dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Moldova (Moldovan leu)"))
            sSymbol = "L";
        else if (sCountry.equals("Monaco (Euro)"))
            sSymbol = "€";
        else if (sCountry.equals("Mongolia (Mongolian t\u00f6gr\u00f6g)"))
            sSymbol = "₮";
        else if (sCountry.equals("Montenegro (Euro)"))
            sSymbol = "€";
        else if (sCountry.equals("Montserrat (Eastern Caribbean dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Morocco (Moroccan dirham)"))
            sSymbol = ".د.م";
        else if (sCountry.equals("Mozambique (Mozambican metical)"))
            sSymbol = "MT";
        else if (sCountry.equals("Myanmar (Burmese kyat)"))
            sSymbol = "Ks";
        else if (sCountry.equals("Namibia (Namibian dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Namibia (South African rand)"))
            sSymbol = "R";
        else if (sCountry.equals("Nauru (Australian dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Nepal (Nepalese rupee)"))
            sSymbol = "";
        else if (sCountry.equals("Netherlands (Euro)"))
            sSymbol = "€";
        else if (sCountry.equals("New Caledonia (CFP franc)"))
            sSymbol = "₣";
        else if (sCountry.equals("New Zealand (New Zealand dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Nicaragua (Nicaraguan c\u00f3rdoba)"))
            sSymbol = "C$";
        else if (sCountry.equals("Niger (West African CFA franc)"))
            sSymbol = "Fr";
        else if (sCountry.equals("Nigeria (Nigerian naira)"))
            sSymbol = "₦";
        else if (sCountry.equals("Niue (New Zealand dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Niue (Niue dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("North Macedonia (Macedonian denar)"))
            sSymbol = "\u0434\u0435\u043d";
        else if (sCountry.equals("Northern Cyprus (Turkish lira)"))
            sSymbol = "₺";
        else if (sCountry.equals("Norway (Norwegian krone)"))
            sSymbol = "kr";
        else if (sCountry.equals("Oman (Omani rial)"))
            sSymbol = ".ر.ع";
        else if (sCountry.equals("Pakistan (Pakistani rupee)"))
            sSymbol = "₨";
        else if (sCountry.equals("Palau (United States dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Palestine (Israeli new shekel)"))
            sSymbol = "₪";
        else if (sCountry.equals("Palestine (Jordanian dinar)"))
            sSymbol = "د.ا";
        else if (sCountry.equals("Panama (Panamanian balboa)"))
            sSymbol = "B/.";
        else if (sCountry.equals("Panama (United States dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Papua New Guinea (Papua New Guinean kina)"))
            sSymbol = "K";
        else if (sCountry.equals("Paraguay (Paraguayan guaran\u00ed)"))
            sSymbol = "₲";
        else if (sCountry.equals("Peru (Peruvian sol)"))
            sSymbol = "S/.";
        else if (sCountry.equals("Philippines (Philippine peso)"))
            sSymbol = "₱";
        else if (sCountry.equals("Pitcairn Islands (New Zealand dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Pitcairn Islands (Pitcairn Islands dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Poland (Polish z\u0142oty)"))
            sSymbol = "z\u0142";
        else if (sCountry.equals("Portugal (Euro)"))
            sSymbol = "€";
        else if (sCountry.equals("Qatar (Qatari riyal)"))
            sSymbol = "ر.ق";
        else if (sCountry.equals("Romania (Romanian leu)"))
            sSymbol = "lei";
        else if (sCountry.equals("Russia (Russian ruble)"))
            sSymbol = "₽";
        else if (sCountry.equals("Rwanda (Rwandan franc)"))
            sSymbol = "Fr";
        else if (sCountry.equals("Saba (United States dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Sahrawi Republic (Algerian dinar)"))
            sSymbol = "د.ج";
        else if (sCountry.equals("Sahrawi Republic (Mauritanian ouguiya)"))
            sSymbol = "UM";
        else if (sCountry.equals("Sahrawi Republic (Moroccan dirham)"))
            sSymbol = ".د.م";
        else if (sCountry.equals("Sahrawi Republic (Sahrawi peseta)"))
            sSymbol = "₧";
        else if (sCountry.equals("Saint Helena (Saint Helena pound)"))
            sSymbol = "£";
        else if (sCountry.equals("Saint Kitts and Nevis (Eastern Caribbean dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Saint Lucia (Eastern Caribbean dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Saint Vincent and the Grenadines (Eastern Caribbean dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Samoa (Samoan t\u0101l\u0101)"))
            sSymbol = "T";
        else if (sCountry.equals("San Marino (Euro)"))
            sSymbol = "€";
        else if (sCountry.equals("S\u00e3o Tom\u00e9 and Pr\u00edncipe (S\u00e3o Tom\u00e9 and Pr\u00edncipe dobra)"))
            sSymbol = "Db";
        else if (sCountry.equals("Saudi Arabia (Saudi riyal)"))
            sSymbol = "ر.س";
        else if (sCountry.equals("Senegal (West African CFA franc)"))
            sSymbol = "Fr";
        else if (sCountry.equals("Serbia (Serbian dinar)"))
            sSymbol = "\u0434\u0438\u043d.";
        else if (sCountry.equals("Seychelles (Seychellois rupee)"))
            sSymbol = "₨";
        else if (sCountry.equals("Sierra Leone (Sierra Leonean leone)"))
            sSymbol = "Le";
        else if (sCountry.equals("Singapore (Singapore dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Singapore (Brunei dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Sint Eustatius (United States dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Sint Maarten (Netherlands Antillean guilder)"))
            sSymbol = "ƒ";
        else if (sCountry.equals("Slovakia (Euro)"))
            sSymbol = "€";
        else if (sCountry.equals("Slovenia (Euro)"))
            sSymbol = "€";
        else if (sCountry.equals("Solomon Islands (Solomon Islands dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Somalia (Somali shilling)"))
            sSymbol = "Sh";
        else if (sCountry.equals("Somaliland (Somaliland shilling)"))
            sSymbol = "Sl";
        else if (sCountry.equals("South Africa (South African rand)"))
            sSymbol = "R";
        else if (sCountry.equals("South Ossetia (Russian ruble)"))
            sSymbol = "₽";
        else if (sCountry.equals("Spain (Euro)"))
            sSymbol = "€";
        else if (sCountry.equals("South Sudan (South Sudanese pound)"))
            sSymbol = "£";
        else if (sCountry.equals("Sri Lanka (Sri Lankan rupee)"))
            sSymbol = "Rs";
        else if (sCountry.equals("Sudan (Sudanese pound)"))
            sSymbol = "ج.س.";
        else if (sCountry.equals("Suriname (Surinamese dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Sweden (Swedish krona)"))
            sSymbol = "kr";
        else if (sCountry.equals("Switzerland (Swiss franc)"))
            sSymbol = "Fr.";
        else if (sCountry.equals("Syria (Syrian pound)"))
            sSymbol = "£";
        else if (sCountry.equals("Taiwan (New Taiwan dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Tajikistan (Tajikistani somoni)"))
            sSymbol = "\u0405\u041c";
        else if (sCountry.equals("Tanzania (Tanzanian shilling)"))
            sSymbol = "Sh";
        else if (sCountry.equals("Thailand (Thai baht)"))
            sSymbol = "฿";
        else if (sCountry.equals("Togo (West African CFA franc)"))
            sSymbol = "Fr";
        else if (sCountry.equals("Tonga (Tongan pa\u02bbanga)"))
            sSymbol = "T$";
        else if (sCountry.equals("Transnistria (Transnistrian ruble)"))
            sSymbol = "\u0440.";
        else if (sCountry.equals("Trinidad and Tobago (Trinidad and Tobago dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Tunisia (Tunisian dinar)"))
            sSymbol = "د.ت";
        else if (sCountry.equals("Turkey (Turkish lira)"))
            sSymbol = "₺";
        else if (sCountry.equals("Turkmenistan (Turkmenistan manat)"))
            sSymbol = "m";
        else if (sCountry.equals("Turks and Caicos Islands (United States dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Tuvalu (Tuvaluan dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Tuvalu (Australian dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Uganda (Ugandan shilling)"))
            sSymbol = "Sh";
        else if (sCountry.equals("Ukraine (Ukrainian hryvnia)"))
            sSymbol = "₴";
        else if (sCountry.equals("Ukraine (Russian ruble)"))
            sSymbol = "₽";
        else if (sCountry.equals("United Arab Emirates (United Arab Emirates dirham)"))
            sSymbol = "د.إ";
        else if (sCountry.equals("United Kingdom (British pound)"))
            sSymbol = "£";
        else if (sCountry.equals("United States (United States dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Uruguay (Uruguayan peso)"))
            sSymbol = "$";
        else if (sCountry.equals("Uzbekistan (Uzbekistani so\u02bbm)"))
            sSymbol = "so'm";
        else if (sCountry.equals("Vanuatu (Vanuatu vatu)"))
            sSymbol = "Vt";
        else if (sCountry.equals("Vatican City (Euro)"))
            sSymbol = "€";
        else if (sCountry.equals("Venezuela (Venezuelan bol\u00edvar soberano)"))
            sSymbol = "Bs.S.";
        else if (sCountry.equals("Vietnam (Vietnamese \u0111\u1ed3ng)"))
            sSymbol = "₫";
        else if (sCountry.equals("Wallis and Futuna (CFP franc)"))
            sSymbol = "₣";
        else if (sCountry.equals("Yemen (Yemeni rial)"))
            sSymbol = "ر.ي";
        else if (sCountry.equals("Zambia (Zambian kwacha)"))
            sSymbol = "ZK";
        else if (sCountry.equals("Zimbabwe (RTGS dollar)"))
            sSymbol = "";

        return sSymbol;
    }

    /**
     * Draws the paid share as 50 bar cells and a percentage text, from the shown total and paid
     * amounts, each cell standing for 2%. Example: 750 paid of 1150 is 65.2%. count drops from 100
     * by 2 until it reaches 64, the first value not above the share, so 32 cells turn green and
     * the text reads "65%". An empty or "0" total leaves both values at 1.0, showing 100%.
     */
    private void makeChart(){
        DisplayMetrics displayMetrics = new DisplayMetrics();//Get screen size in pixels
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        Double dTotalDebt = 1.0, dTotalPaid = 1.0;

        if(!(etTotalDebt_DDA.getText().toString().isEmpty()) && !(etTotalDebt_DDA.getText().toString().equals("0")) && !(etTotalPaid_DDA.getText().toString().isEmpty())){
            dTotalDebt = Double.valueOf(etTotalDebt_DDA.getText().toString());
            dTotalPaid = Double.valueOf(etTotalPaid_DDA.getText().toString());
        }

        Double percentage = dTotalPaid/dTotalDebt*100.0;
        int count = 100;
        // At most 50 steps, so count ends between 0 and 100; a share of 100% or more stops at once
        // with every cell green.
        for(int i=0; i<50;i++){
            if (percentage>=count){
                i=50;
            }else{
                count-=2;
            }
        }

        // Restores the chart row's height, which removeChart set to 0.
        LinearLayout.LayoutParams rlChart_DDA_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpAnySize_to_int(36));
        rlChart_DDA_params.setMargins(dpAnySize_to_int(10), 0, dpAnySize_to_int(10), dpAnySize_to_int(10));
        rlChart_DDA.setLayoutParams(rlChart_DDA_params);

        RelativeLayout.LayoutParams llLineLeft_DDA_params = new RelativeLayout.LayoutParams(dpAnySize_to_int(3), dpAnySize_to_int(36));
        llLineLeft_DDA_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        findViewById(R.id.llLineLeft_DDA).setLayoutParams(llLineLeft_DDA_params);

        RelativeLayout.LayoutParams llLineTop_DDA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        findViewById(R.id.llLineTop_DDA).setLayoutParams(llLineTop_DDA_params);

        RelativeLayout.LayoutParams llChartMiddle_DDA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dpAnySize_to_int(30));
        llChartMiddle_DDA_params.setMargins(dpAnySize_to_int(3), dpAnySize_to_int(3), dpAnySize_to_int(3), 0);
        findViewById(R.id.llChartMiddle_DDA).setLayoutParams(llChartMiddle_DDA_params);

        RelativeLayout.LayoutParams llLineBottom_DDA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        llLineBottom_DDA_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        findViewById(R.id.llLineBottom_DDA).setLayoutParams(llLineBottom_DDA_params);

        RelativeLayout.LayoutParams llLineRight_DDA_params = new RelativeLayout.LayoutParams(dpAnySize_to_int(3), dpAnySize_to_int(36));
        llLineRight_DDA_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        findViewById(R.id.llLineRight_DDA).setLayoutParams(llLineRight_DDA_params);

        LinearLayout[] llChart = new LinearLayout[50];

        llChart[0] =findViewById(R.id.llChart_1_DDA);
        llChart[1] =findViewById(R.id.llChart_2_DDA);
        llChart[2] =findViewById(R.id.llChart_3_DDA);
        llChart[3] =findViewById(R.id.llChart_4_DDA);
        llChart[4] =findViewById(R.id.llChart_5_DDA);
        llChart[5] =findViewById(R.id.llChart_6_DDA);
        llChart[6] =findViewById(R.id.llChart_7_DDA);
        llChart[7] =findViewById(R.id.llChart_8_DDA);
        llChart[8] =findViewById(R.id.llChart_9_DDA);
        llChart[9] =findViewById(R.id.llChart_10_DDA);
        llChart[10] =findViewById(R.id.llChart_11_DDA);
        llChart[11] =findViewById(R.id.llChart_12_DDA);
        llChart[12] =findViewById(R.id.llChart_13_DDA);
        llChart[13] =findViewById(R.id.llChart_14_DDA);
        llChart[14] =findViewById(R.id.llChart_15_DDA);
        llChart[15] =findViewById(R.id.llChart_16_DDA);
        llChart[16] =findViewById(R.id.llChart_17_DDA);
        llChart[17] =findViewById(R.id.llChart_18_DDA);
        llChart[18] =findViewById(R.id.llChart_19_DDA);
        llChart[19] =findViewById(R.id.llChart_20_DDA);
        llChart[20] =findViewById(R.id.llChart_21_DDA);
        llChart[21] =findViewById(R.id.llChart_22_DDA);
        llChart[22] =findViewById(R.id.llChart_23_DDA);
        llChart[23] =findViewById(R.id.llChart_24_DDA);
        llChart[24] =findViewById(R.id.llChart_25_DDA);
        llChart[25] =findViewById(R.id.llChart_26_DDA);
        llChart[26] =findViewById(R.id.llChart_27_DDA);
        llChart[27] =findViewById(R.id.llChart_28_DDA);
        llChart[28] =findViewById(R.id.llChart_29_DDA);
        llChart[29] =findViewById(R.id.llChart_30_DDA);
        llChart[30] =findViewById(R.id.llChart_31_DDA);
        llChart[31] =findViewById(R.id.llChart_32_DDA);
        llChart[32] =findViewById(R.id.llChart_33_DDA);
        llChart[33] =findViewById(R.id.llChart_34_DDA);
        llChart[34] =findViewById(R.id.llChart_35_DDA);
        llChart[35] =findViewById(R.id.llChart_36_DDA);
        llChart[36] =findViewById(R.id.llChart_37_DDA);
        llChart[37] =findViewById(R.id.llChart_38_DDA);
        llChart[38] =findViewById(R.id.llChart_39_DDA);
        llChart[39] =findViewById(R.id.llChart_40_DDA);
        llChart[40] =findViewById(R.id.llChart_41_DDA);
        llChart[41] =findViewById(R.id.llChart_42_DDA);
        llChart[42] =findViewById(R.id.llChart_43_DDA);
        llChart[43] =findViewById(R.id.llChart_44_DDA);
        llChart[44] =findViewById(R.id.llChart_45_DDA);
        llChart[45] =findViewById(R.id.llChart_46_DDA);
        llChart[46] =findViewById(R.id.llChart_47_DDA);
        llChart[47] =findViewById(R.id.llChart_48_DDA);
        llChart[48] =findViewById(R.id.llChart_49_DDA);
        llChart[49] =findViewById(R.id.llChart_50_DDA);

        // count/2 cells from the left are green and the rest white.
        for(int i=0; i<count/2;i++){
            llChart[i].setBackgroundColor(Color.GREEN);
        }
        for(int i=count/2; i<50;i++){
            llChart[i].setBackgroundColor(Color.WHITE);
        }

        RelativeLayout.LayoutParams tvChart_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvChart_params.addRule(RelativeLayout.CENTER_VERTICAL);

        // A local whole-number format for the percentage, separate from the df field.
        DecimalFormat df = new DecimalFormat("#");
        tvChart_DDA.setText(changeCommaToDot(df.format(percentage))+"%");
        setTextViewSize(tvChart_DDA);
        tvChart_DDA.setTextColor(Color.BLACK);
        tvChart_DDA.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        tvChart_DDA.setLayoutParams(tvChart_params);
        // addView needs the text to have no parent. It is added here from onCreate, and
        // removeChart takes it out when edit mode starts, before a save adds it again.
        rlChart_DDA.addView(tvChart_DDA);
    }

    /**
     * Hides the chart in edit mode by giving its row zero height and removing the percentage text.
     */
    private void removeChart(){
        LinearLayout.LayoutParams rlChart_DDA_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        rlChart_DDA.setLayoutParams(rlChart_DDA_params);
        rlChart_DDA.removeView(tvChart_DDA);
    }

    /**
     * Converts dp to pixels for this screen's density, rounded: 7 dp at density 2.625 gives 18
     * pixels.
     */
    private int dp_to_int(int dp){
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    private void popUpBackRemovePhoto() {//If delete the photo, show a dialog asking user for "sure" and "go back".
        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.pop_up_delete, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptsView);
        // Fixed id for the message, so the buttons can be placed BELOW it.
        int k=3800;
        //popup title
        RelativeLayout rl_ddt = promptsView.findViewById(R.id.rl_ddt);
        RelativeLayout.LayoutParams rl_ddt_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_ddt_params.setMargins(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
        rl_ddt_params.addRule(RelativeLayout.CENTER_VERTICAL);
        rl_ddt.setLayoutParams(rl_ddt_params);
        rl_ddt.setPadding(0,dpAnySize_to_int(20), 0, dpAnySize_to_int(10));

        TextView tv_ddt = promptsView.findViewById(R.id.tv_ddt);
        tv_ddt.setText("Remove photo ?");
        setTextViewSize(tv_ddt);
        tv_ddt.setId(k++);

        //buttons
        LinearLayout ll_ddt = promptsView.findViewById(R.id.ll_ddt);
        RelativeLayout.LayoutParams ll_ddt_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ll_ddt_params.setMargins(0, dpAnySize_to_int(10), 0, 0);
        ll_ddt_params.addRule(RelativeLayout.BELOW, tv_ddt.getId());
        ll_ddt.setLayoutParams(ll_ddt_params);

        final Button btCancel_adt = promptsView.findViewById(R.id.btCancel_adt);
        btCancel_adt.setText("No");
        setTextViewSize(btCancel_adt);
        LinearLayout.LayoutParams btCancel_adt_params = new LinearLayout.LayoutParams(0, dpAnySize_to_int(40), 1f);
        btCancel_adt_params.setMargins(0, 0, dpAnySize_to_int(3), 0);
        btCancel_adt.setLayoutParams(btCancel_adt_params);
        btCancel_adt.setOnClickListener(new View.OnClickListener() {//Go back.
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        final Button btOk_adt = promptsView.findViewById(R.id.btOk_adt);
        btOk_adt.setText("Yes");
        setTextViewSize(btOk_adt);
        LinearLayout.LayoutParams btOk_adt_params = new LinearLayout.LayoutParams(0, dpAnySize_to_int(40), 1f);
        btOk_adt_params.setMargins(dpAnySize_to_int(3), 0, 0, 0);
        btOk_adt.setLayoutParams(btOk_adt_params);
        btOk_adt.setOnClickListener(new View.OnClickListener() {//Remove the photo.
            @Override
            public void onClick(View view) {
                // Only the view changes here; the stored file is deleted when saveDDA sees iPhoto
                // = 0.
                iPhoto = 0;
                rlPhoto_DDA.removeAllViews();
                rlPhoto_DDA.addView(llCurrency_DDA);
                rlPhoto_DDA.addView(ibAddPhoto_DDA);
                rlPhoto_DDA.addView(ibCancelPhoto_DDA);
                alertDialog.dismiss();
            }
        });

        //Set color, check preferences color
        if(sharedpreferences.contains("Colour")) {
            btCancel_adt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            btOk_adt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
        } else {
            btCancel_adt.setBackgroundColor(Color.parseColor("#00574B"));
            btOk_adt.setBackgroundColor(Color.parseColor("#00574B"));
        }

        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Scales a size given for a 720-pixel-wide screen to this screen, then converts it as dp.
     * Example: 5 on a 1080-pixel screen gives 720/5 = 144, then 1080/144 = 7, then 7 dp. Both
     * divisions drop the fraction, and dpSize must be between 1 and 720 or a division by zero
     * follows.
     */
    private int dpAnySize_to_int(int dpSize){
        //Get screen size
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int dpAnySize = 720/dpSize;
        dpAnySize = width / dpAnySize;
        return dp_to_int(dpAnySize);
    }

    private void setTextViewSize(TextView tv) {//This function set textview sizes. The smaller screen has smaller text size.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Integer division: 1080 pixels give 30 sp and 720 give 20 sp.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, displayMetrics.widthPixels / 36);
    }

    private void setTextButtonSize(Button bt) {//This function set button text sizes. The smaller screen has smaller text size.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        bt.setTextSize(TypedValue.COMPLEX_UNIT_SP, displayMetrics.widthPixels / 36);
    }

    private static String changeCommaToDot(String s) {//This function changes every comma to a dot.
        // DecimalFormat writes the default locale's decimal separator, a comma in many locales,
        // while Double.valueOf accepts only a dot. Every formatted amount passes through here
        // before it is shown or parsed again, e.g. "1234,5" becomes "1234.5".
        boolean bComma = false;
        String r = "";

        // The first loop only detects a comma and stops at the first one; text without any comma
        // is returned unchanged.
        for(int i=0;i<s.length();i++){
            if(s.charAt(i)==','){
                bComma = true;
                i=(s.length()+1);
            }
        }
        if(bComma){
            for(int i=0;i<s.length();i++){
                if(s.charAt(i)==','){
                    r=r+".";
                }else{
                    r=r+s.charAt(i);
                }
            }
        }
        if(!bComma){
            r=s;
        }

        return r;
    }

}
