/*
 * Runs the transaction screen of one lend in a book. It lists the lend's added and collected
 * amounts and lets the user add, collect, edit or delete them, each with an optional photo, while
 * keeping the lend's totals in step. All data lives in one SharedPreferences file, in keys built
 * from book_id, a label, debt_id and, for transactions, an index from 0 to count-1, with the count
 * kept under "jlh_LendTransaction". Each change reads the lend amount and the collected total,
 * adds interest from the lend start when a rate is set, writes the new remaining amount and
 * rebuilds the list through updateTransactionList. Photos are stored twice: a JPEG in the private
 * imageDir that the list shows, and a copy of the source file in a DCIM folder that the viewer
 * opens. A collection or edit that brings the remaining to exactly zero goes through a confirm
 * dialog that marks the lend finished and cancels its reminders.
 */
package sands9.debtbookandmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Calendar;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import java.text.SimpleDateFormat;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.os.Environment;
import android.content.Intent;
import java.util.Locale;
import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.widget.PopupMenu;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

/**
 * An Activity that keeps its state in plain fields. The photo fields and the dialog fields are
 * shared between the add form, the edit dialog and the activity-result callbacks, so each dialog's
 * buttons reach their dialog through a field rather than a local.
 */
public class LendTransaction extends Activity {

    /**
     * Name of the private SharedPreferences file that every read and write here goes through; the
     * transactions, the totals, the sort choice, the colour and the photo-edit flag all live in
     * it.
     */
    public static final String mypreference = "mypref";

    /**
     * Book index read from the "book_id" preference. It starts every per-lend key, so the same
     * lend index in two books maps to separate keys.
     */
    int book_id;

    TextView tvName_LTA;
    TextView tvNameField_LTA;
    TextView tvRemaining_LTA;
    TextView tvRemainingAmount_LTA;
    ImageButton ibAscDes_LTA;
    ScrollView scTransactionList_LTA;
    LinearLayout llTransactionList_LTA;
    RelativeLayout rlMain_LTA;
    RelativeLayout rl1_LTA;
    RelativeLayout rlSort_LTA;
    RelativeLayout rlAddPay_LTA;
    RelativeLayout rlAddDebt_LTA;
    RelativeLayout rlPayDebt_LTA;
    RelativeLayout.LayoutParams rlSortParams;
    RelativeLayout.LayoutParams scTransactionListParams;
    Button btSort_LTA;
    EditText etAmount_LTA;
    EditText etDescription_LTA;
    TextView tvAddPay_LTA;
    TextView tvDateAddPay_LTA;
    /**
     * Reopened in deleteTransaction, updateLabel_1 and updateLabel_edit under the same file name,
     * so the reassignment points at the same data.
     */
    SharedPreferences sharedpreferences;
    /**
     * Shared by both date pickers: each picker opens on the last date chosen in either form, and
     * updateLabel_1 and updateLabel_edit format whatever it holds.
     */
    Calendar myCalendar;

    /**
     * Sort direction: 1 is ascending, any other value descending. It is restored per lend in
     * onCreate and stored again only by saveBtSortTransaactionAsc.
     */
    int iAscending = 1;
    /**
     * Delete buttons in the list get their transaction's storage index as view id, so the id read
     * here is the index passed on.
     */
    private View.OnClickListener oclDeleteTransaction = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            popUpDeleteTransaction(view.getId());
        }
    };
    /**
     * Lend index from the "Lend ID" extra, 0 when missing; together with book_id it scopes every
     * key read here.
     */
    int debt_id;
    /**
     * Stores the picked day in myCalendar before updateLabel_1 checks it against the lend start; a
     * rejected pick still stays in myCalendar, so the next picker opens on it.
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
     * Built in onCreate from the decimal count. Its "#" digits drop trailing zeros, so with four
     * places 2.5 prints as "2.5" and 1.23456 as "1.2346". Its symbols follow the default locale,
     * which is why its output passes through changeCommaToDot.
     */
    DecimalFormat df;
    String dformat;
    /**
     * Edit buttons carry the storage index as id, like the delete buttons; the finish flag is read
     * again on each click.
     */
    private View.OnClickListener oclEditPayDebt = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // a finished lend can no longer be edited
            if (!sharedpreferences.getString(book_id + "Lend Finish" + debt_id, "No").equals("Yes")) {
                editDebtTransaction(view.getId());
            } else {
                Toast.makeText(LendTransaction.this, "Lend is already finished", Toast.LENGTH_LONG).show();
            }
        }
    };
    /**
     * Part of the Add label text that saveAddPayDebt and the edit dialog compare against, so it
     * must not change between setting a label and reading it back.
     */
    String sCurrencySymbol;
    /**
     * Preview of the photo chosen for the add form; cleared after a save and by the remove button.
     */
    ImageView iv_LTA;
    /**
     * Downscaled bitmap waiting to be saved, used by the add form and the edit dialog alike;
     * saveTransactionPhoto compresses it, so it must be non-null whenever that is called.
     */
    Bitmap photo;
    /**
     * Request codes that onActivityResult switches on to tell a gallery pick from a camera shot.
     */
    private final int GALLERY_REQUEST_CODE = 999;
    private final int CAMERA_REQUEST_CODE = 888;
    private String cameraFilePath;
    /**
     * Path of the full-size source of the current photo, a camera file or a gallery path.
     * saveTransactionPhoto copies it to the DCIM folder, and viewImage opens it for a photo not
     * saved yet.
     */
    String srcFilePath;
    /**
     * Temp file the camera writes into. createImageFile sets it, and onSaveInstanceState keeps its
     * path because this activity may be recreated while the camera app runs.
     */
    File srcFileFromCamera;
    /**
     * Date label of the open edit dialog; it is a field so that updateLabel_edit, called from the
     * picker listener, can write to it.
     */
    TextView tvDateAddPay_adt;
    /**
     * Shared by the delete and pick-image popups. Each one stores its dialog here so its buttons
     * can dismiss it, and opening one replaces the other.
     */
    AlertDialog alertDialog;
    AlertDialog.Builder alertDialogBuilder;
    /**
     * 1 while the edit dialog shows a photo. At 1, Done saves the photo or keeps the stored one;
     * at 0, Done deletes both stored copies.
     */
    int photoEditExist = 0;
    /**
     * 1 while the edit dialog shows the stored photo or none. editDebtTransaction sets it to 0
     * when a photo comes back from EditTransactionPhotoLend, and the value travels to the photo
     * screens as "Photo Ori".
     */
    int photoOri = 1;
    /**
     * 1 when the DCIM copy of the edited transaction's photo existed as the dialog opened; Done
     * then saves again only for a new photo.
     */
    int firstPhotoEditTransactionExist = 0;
    int iEditTransactionFileExist;
    /**
     * The open edit dialog; Done, Close and the finish popup dismiss it through this field.
     */
    AlertDialog alertDialogEdit;
    /**
     * Photo view of the edit dialog. Its id is set to the transaction index, so oclViewImage knows
     * which file to open.
     */
    ImageView iv_edt;
    /**
     * When 1, onActivityResult puts a returned photo into the edit dialog instead of the add form;
     * editDebtTransaction resets it to 0 on each open.
     */
    int iAddPhotoEdit = 0;
    /**
     * The "Remove Photo" extra of a return from a photo screen; it is passed on again to the
     * remove screen.
     */
    int iRemovePhoto;
    int iRemovePhoto2;
    /**
     * 1 when the edit dialog holds a new photo not yet stored. Done then saves it, and viewImage
     * opens its source file.
     */
    int iAddPhotoEditReturn;
    public static final String SInputdecimal = "4";
    /**
     * Number of decimal places as a string: 4 unless a value is stored under the preference key
     * "4". onCreate turns it into the df pattern.
     */
    String Sdecimal = "4";

    public final int STORAGE_WRITE_PERMISSION_BITMAP_SHARE = 1;//storage permission int code to share picture in the message
    /**
     * Request code for the gallery route; onRequestPermissionsResult opens the picker when the
     * permission is granted.
     */
    public final int STORAGE_WRITE_PERMISSION_BITMAP_SHARE_2 = 2;
    /**
     * Held by both finish popups and the photo-removal popup, so their buttons can dismiss them.
     * The edit-path finish popup also closes the edit dialog.
     */
    AlertDialog alertDialog1;
    /**
     * List thumbnails carry their storage index as id, so a tap opens that transaction's DCIM
     * copy.
     */
    private View.OnClickListener oclViewImage1 = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            viewImage1(view.getId());
        }
    };
    /**
     * Same as date_1 but for the edit dialog; the result goes through updateLabel_edit.
     */
    private DatePickerDialog.OnDateSetListener date_edit = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel_edit();
        }
    };
    /**
     * Tapping the edit dialog's photo passes iv_edt's id, the transaction index, to viewImage.
     */
    private View.OnClickListener oclViewImage = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            viewImage(view.getId());
        }
    };

    /**
     * Reads the lend's keys, sizes and wires every view, shows the remaining amount, then builds
     * the list. The order matters: btSort_LTA's text and iAscending are restored before
     * updateTransactionList, which reads both, and the ids from 7000 are set before any
     * RelativeLayout rule that names them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera temp file if the activity was recreated while the camera app ran, so
        // onActivityResult can still find the shot.
        if (savedInstanceState != null && savedInstanceState.getString("Camera File") != null) {
            srcFileFromCamera = new File(savedInstanceState.getString("Camera File"));
        }
        setContentView(R.layout.activity_lend_transaction);
        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        book_id = sharedpreferences.getInt("book_id", 0);
        debt_id = getIntent().getIntExtra("Lend ID", 0);
        // The currency symbol is stored per lend; "$" is used when none is set.
        sCurrencySymbol = sharedpreferences.getString(book_id + "Currency Symbol Lend" + debt_id, "$");
        // The decimal count is a string preference; a stored value that is not a whole number
        // makes Integer.valueOf below throw.
        if (sharedpreferences.contains("4")) {
            Sdecimal = sharedpreferences.getString("4", "0");
        }
        // Pattern "#." followed by one "#" for each decimal place, e.g. "#.####" for 4.
        dformat = "#.";
        for (int i = 0; i < Integer.valueOf(Sdecimal); i++) {
            dformat = dformat + "#";
        }
        df = new DecimalFormat(dformat);

        // views get ids from here on so RelativeLayout rules can refer to them
        int id = 7000;
        iv_LTA = findViewById(R.id.iv_LTA);

        rlMain_LTA = findViewById(R.id.rlMain_LTA);

        rl1_LTA = findViewById(R.id.rl1_LTA);
        rlAddPay_LTA = findViewById(R.id.rlAddPay_LTA);
        rlSort_LTA = findViewById(R.id.rlSort_LTA);

        scTransactionList_LTA = findViewById(R.id.scTransactionList_LTA);
        llTransactionList_LTA = findViewById(R.id.llTransactionList_LTA);

        ImageButton ibBack_LTA = findViewById(R.id.ibBack_LTA);
        ibBack_LTA.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(10), dpAnySize_to_int(5), dpAnySize_to_int(10));
        ibBack_LTA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toDebtDetail();
            }
        });

        TextView tvDebtTransaction_LTA = findViewById(R.id.tvDebtTransaction_LTA);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float width = displayMetrics.widthPixels;
        // Title size is width / 28.8 sp: a 720 px wide screen gives 25 sp and a 1080 px one 37.5
        // sp.
        float baseSize = Float.valueOf("28.8");
        float textScale = width / baseSize;
        // title text scales with the screen width
        tvDebtTransaction_LTA.setTextSize(TypedValue.COMPLEX_UNIT_SP, textScale);

        RelativeLayout rlHeader_LTA = findViewById(R.id.rlHeader_LTA);
        // The header gets id 7000 so the name row below can name it in a BELOW rule; each later
        // setId takes the next number.
        rlHeader_LTA.setId(id);
        id++;

        RelativeLayout rlName_LTA = findViewById(R.id.rlName_LTA);
        RelativeLayout.LayoutParams rlName_LTA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Margins and paddings here go through dpAnySize_to_int, so they grow with the screen
        // width.
        rlName_LTA_params.setMargins(dpAnySize_to_int(5), dpAnySize_to_int(30), dpAnySize_to_int(5), 0);
        rlName_LTA_params.addRule(RelativeLayout.BELOW, rlHeader_LTA.getId());
        rlName_LTA.setLayoutParams(rlName_LTA_params);
        rlName_LTA.setId(id);
        id++;

        TextView tvName_Remaining_LTA = findViewById(R.id.tvName_Remaining_LTA);
        // Every label gets its text size from the screen width through setTextViewSize.
        setTextViewSize(tvName_Remaining_LTA);

        tvName_LTA = findViewById(R.id.tvName_LTA);
        setTextViewSize(tvName_LTA);

        TextView tvColonName_LTA = findViewById(R.id.tvColonName_LTA);
        setTextViewSize(tvColonName_LTA);

        tvNameField_LTA = findViewById(R.id.tvNameField_LTA);
        setTextViewSize(tvNameField_LTA);
        tvNameField_LTA.setId(id);
        id++;

        LinearLayout llName_LTA = findViewById(R.id.llName_LTA);
        // A strip of height dpAnySize_to_int(3) placed under the name value; it only carries the
        // theme colour set further down.
        RelativeLayout.LayoutParams llName_LTA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        llName_LTA_params.setMargins(0, dpAnySize_to_int(3), 0, 0);
        llName_LTA_params.addRule(RelativeLayout.BELOW, tvNameField_LTA.getId());
        llName_LTA.setLayoutParams(llName_LTA_params);

        RelativeLayout rlRemaining_LTA = findViewById(R.id.rlRemaining_LTA);
        RelativeLayout.LayoutParams rlRemaining_LTA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlRemaining_LTA_params.setMargins(dpAnySize_to_int(5), dpAnySize_to_int(10), dpAnySize_to_int(5), 0);
        rlRemaining_LTA_params.addRule(RelativeLayout.BELOW, rlName_LTA.getId());
        rlRemaining_LTA.setLayoutParams(rlRemaining_LTA_params);
        rlRemaining_LTA.setId(id);
        id++;

        tvRemaining_LTA = findViewById(R.id.tvRemaining_LTA);
        setTextViewSize(tvRemaining_LTA);

        tvRemainingAmount_LTA = findViewById(R.id.tvRemainingAmount_LTA);
        setTextViewSize(tvRemainingAmount_LTA);
        tvRemainingAmount_LTA.setId(id);
        id++;

        LinearLayout llRemaining_LTA = findViewById(R.id.llRemaining_LTA);
        RelativeLayout.LayoutParams llRemaining_LTA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        llRemaining_LTA_params.setMargins(0, dpAnySize_to_int(3), 0, 0);
        llRemaining_LTA_params.addRule(RelativeLayout.BELOW, tvRemainingAmount_LTA.getId());
        llRemaining_LTA.setLayoutParams(llRemaining_LTA_params);

        LinearLayout llBtAddPayDebt_LTA = findViewById(R.id.llBtAddPayDebt_LTA);
        RelativeLayout.LayoutParams llBtAddPayDebt_LTA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        llBtAddPayDebt_LTA_params.addRule(RelativeLayout.BELOW, rlRemaining_LTA.getId());
        llBtAddPayDebt_LTA_params.setMargins(0, dpAnySize_to_int(20), 0, 0);
        llBtAddPayDebt_LTA.setLayoutParams(llBtAddPayDebt_LTA_params);

        rlAddDebt_LTA = findViewById(R.id.rlAddDebt_LTA);
        // Width 0 with weight 1 on both the add and collect tabs makes them split the row's width
        // evenly.
        LinearLayout.LayoutParams rlAddDebt_LTA_params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        rlAddDebt_LTA_params.setMargins(dpAnySize_to_int(6), 0, dpAnySize_to_int(3), 0);
        rlAddDebt_LTA.setLayoutParams(rlAddDebt_LTA_params);
        rlAddDebt_LTA.setPadding(0, dpAnySize_to_int(5), 0, dpAnySize_to_int(5));
        rlAddDebt_LTA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickAddDebt();
            }
        });

        ImageView ivAddDebt = findViewById(R.id.ivAddDebt);
        ivAddDebt.setPadding(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);

        TextView tvAddDebt_LTA = findViewById(R.id.tvAddDebt_LTA);
        setTextViewSize(tvAddDebt_LTA);

        rlPayDebt_LTA = findViewById(R.id.rlPayDebt_LTA);
        LinearLayout.LayoutParams rlPayDebt_LTA_params =
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        rlPayDebt_LTA_params.setMargins(dpAnySize_to_int(3), 0, dpAnySize_to_int(6), 0);
        rlPayDebt_LTA.setLayoutParams(rlPayDebt_LTA_params);
        rlPayDebt_LTA.setPadding(0, dpAnySize_to_int(5), 0, dpAnySize_to_int(5));
        rlPayDebt_LTA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickPayDebt();
            }
        });

        ImageView ivPayDebt = findViewById(R.id.ivPayDebt);
        ivPayDebt.setPadding(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);

        TextView tvPayDebt_LTA = findViewById(R.id.tvPayDebt_LTA);
        setTextViewSize(tvPayDebt_LTA);

        RelativeLayout rlrlAddPay_LTA = findViewById(R.id.rlrlAddPay_LTA);
        FrameLayout.LayoutParams rlrlAddPay_LTA_params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        rlrlAddPay_LTA_params.setMargins(dpAnySize_to_int(5), dpAnySize_to_int(10), dpAnySize_to_int(5), 0);
        rlrlAddPay_LTA.setLayoutParams(rlrlAddPay_LTA_params);
        rlrlAddPay_LTA.setPadding(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), dpAnySize_to_int(10));

        ImageView ivProceedAddPay_LTA = findViewById(R.id.ivProceedAddPay_LTA);
        ivProceedAddPay_LTA.setPadding(dpAnySize_to_int(2), dpAnySize_to_int(5), dpAnySize_to_int(2), dpAnySize_to_int(5));
        // Proceed is refused for a finished lend. The flag is read at click time, so a finish
        // confirmed on this screen takes effect at once.
        ivProceedAddPay_LTA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String sDebtFinish = sharedpreferences.getString(book_id + "Lend Finish" + debt_id, "No");
                if (sDebtFinish.equals("Yes")) {
                    Toast.makeText(LendTransaction.this, "This lend is already finished", Toast.LENGTH_LONG).show();
                } else {
                    saveAddPayDebt();
                }
            }
        });

        ImageView ivCancelAddPay_LTA = findViewById(R.id.ivCancelAddPay_LTA);
        ivCancelAddPay_LTA.setPadding(dpAnySize_to_int(2), dpAnySize_to_int(5), dpAnySize_to_int(2), dpAnySize_to_int(5));
        ivCancelAddPay_LTA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeAddPayDebt();
            }
        });

        // Its text is set by onClickAddDebt or onClickPayDebt and read back by saveAddPayDebt to
        // choose between adding and collecting.
        tvAddPay_LTA = findViewById(R.id.tvAddPay_LTA);
        setTextViewSize(tvAddPay_LTA);
        tvAddPay_LTA.setPadding(0, dpAnySize_to_int(5), 0, 0);

        etAmount_LTA = findViewById(R.id.etAmount_LTA);
        setTextViewSize(etAmount_LTA);
        etAmount_LTA.setPadding(0, dpAnySize_to_int(5), 0, 0);
        etAmount_LTA.setId(id);
        id++;

        LinearLayout llAddPay_LTA = findViewById(R.id.llAddPay_LTA);
        RelativeLayout.LayoutParams llAddPay_LTA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        llAddPay_LTA_params.addRule(RelativeLayout.BELOW, etAmount_LTA.getId());
        llAddPay_LTA.setLayoutParams(llAddPay_LTA_params);
        llAddPay_LTA.setPadding(0, dpAnySize_to_int(3), 0, 0);

        // Starts at the current time, so the pickers open on today until a date is chosen.
        myCalendar = Calendar.getInstance();

        RelativeLayout rlDate_LTA = findViewById(R.id.rlDate_LTA);
        rlDate_LTA.setPadding(0, dpAnySize_to_int(10), 0, 0);
        // The picker's choice goes through date_1, which checks it against the lend start before
        // showing it.
        rlDate_LTA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(LendTransaction.this, date_1, myCalendar.get(Calendar.YEAR), myCalendar
                        .get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        rlDate_LTA.setId(id);
        id++;

        ImageView ivDate_LTA = findViewById(R.id.ivDate_LTA);
        ivDate_LTA.setPadding(dpAnySize_to_int(3), dpAnySize_to_int(5), dpAnySize_to_int(3), dpAnySize_to_int(3));

        tvDateAddPay_LTA = findViewById(R.id.tvDateAddPay_LTA);
        tvDateAddPay_LTA.setPadding(dpAnySize_to_int(5), 0, 0, 0);
        setTextViewSize(tvDateAddPay_LTA);

        LinearLayout llDateAddPay_LTA = findViewById(R.id.llDateAddPay_LTA);
        RelativeLayout.LayoutParams llDateAddPay_LTA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        llDateAddPay_LTA_params.addRule(RelativeLayout.BELOW, rlDate_LTA.getId());
        llDateAddPay_LTA.setLayoutParams(llDateAddPay_LTA_params);
        llDateAddPay_LTA.setPadding(0, dpAnySize_to_int(3), 0, 0);

        TextView tvDescription_LTA = findViewById(R.id.tvDescription_LTA);
        setTextViewSize(tvDescription_LTA);
        tvDescription_LTA.setPadding(0, dpAnySize_to_int(8), 0, 0);

        etDescription_LTA = findViewById(R.id.etDescription_LTA);
        setTextViewSize(etDescription_LTA);
        etDescription_LTA.setPadding(0, dpAnySize_to_int(8), 0, 0);
        etDescription_LTA.setId(id);
        id++;

        LinearLayout llDescription_LTA = findViewById(R.id.llDescription_LTA);
        RelativeLayout.LayoutParams llDescription_LTA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        llDescription_LTA_params.addRule(RelativeLayout.BELOW, etDescription_LTA.getId());
        llDescription_LTA.setLayoutParams(llDescription_LTA_params);
        llDescription_LTA.setPadding(0, dpAnySize_to_int(3), 0, 0);
        llDescription_LTA.setId(id);
        id++;

        RelativeLayout rlAddPhoto_LTA = findViewById(R.id.rlAddPhoto_LTA);
        RelativeLayout.LayoutParams rlAddPhoto_LTA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlAddPhoto_LTA_params.addRule(RelativeLayout.BELOW, llDescription_LTA.getId());
        rlAddPhoto_LTA_params.setMargins(0, dpAnySize_to_int(8), 0, 0);
        rlAddPhoto_LTA.setLayoutParams(rlAddPhoto_LTA_params);
        rlAddPhoto_LTA.setPadding(dpAnySize_to_int(3), dpAnySize_to_int(3), dpAnySize_to_int(3), dpAnySize_to_int(3));
        rlAddPhoto_LTA.setId(id);
        id++;
        // Both the camera and the gallery route end in onActivityResult; with iAddPhotoEdit at 0
        // the picture lands in iv_LTA.
        rlAddPhoto_LTA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popUpPickImage();
            }
        });

        TextView tvAddPhoto_LTA = findViewById(R.id.tvAddPhoto_LTA);
        setTextViewSize(tvAddPhoto_LTA);
        tvAddPhoto_LTA.setPadding(dpAnySize_to_int(3), 0, 0, 0);

        ImageButton ibRemovePhoto_LTA = findViewById(R.id.ibRemovePhoto_LTA);
        RelativeLayout.LayoutParams ibRemovePhoto_LTA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ibRemovePhoto_LTA_params.addRule(RelativeLayout.RIGHT_OF, rlAddPhoto_LTA.getId());
        ibRemovePhoto_LTA_params.addRule(RelativeLayout.ALIGN_TOP, rlAddPhoto_LTA.getId());
        ibRemovePhoto_LTA_params.addRule(RelativeLayout.ALIGN_BOTTOM, rlAddPhoto_LTA.getId());
        ibRemovePhoto_LTA_params.setMargins(dpAnySize_to_int(5), 0, 0, 0);
        ibRemovePhoto_LTA.setLayoutParams(ibRemovePhoto_LTA_params);
        ibRemovePhoto_LTA.setPadding(dpAnySize_to_int(3), 0, dpAnySize_to_int(3), 0);
        ibRemovePhoto_LTA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dropping the bitmap is enough: saveAddPayDebt stores a photo only when photo is
                // non-null.
                photo = null;
                iv_LTA.setImageBitmap(photo);
            }
        });

        // A local with the same name as the field. Both come from the same layout id, so the
        // params set here apply to the view the field points at.
        ImageView iv_LTA = findViewById(R.id.iv_LTA);
        RelativeLayout.LayoutParams iv_LTA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        iv_LTA_params.addRule(RelativeLayout.BELOW, rlAddPhoto_LTA.getId());
        iv_LTA_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iv_LTA_params.setMargins(0, dpAnySize_to_int(10), 0, 0);
        iv_LTA.setLayoutParams(iv_LTA_params);

        btSort_LTA = findViewById(R.id.btSort_LTA);
        setTextViewSize(btSort_LTA);
        RelativeLayout.LayoutParams btSort_LTA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        btSort_LTA_params.setMargins(dpAnySize_to_int(5), dpAnySize_to_int(20), 0, 0);
        btSort_LTA.setLayoutParams(btSort_LTA_params);
        btSort_LTA.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
        // The chosen menu title becomes the button text, which updateTransactionList compares to
        // pick the order.
        btSort_LTA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menuSort(view);
            }
        });
        btSort_LTA.setId(id);
        id++;

        // The sort icon and the direction arrow sit to the right of the sort button and match its
        // height through ALIGN_TOP and ALIGN_BOTTOM.
        ImageButton ibSort_LTA = findViewById(R.id.ibSort_LTA);
        RelativeLayout.LayoutParams ibSort_LTA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ibSort_LTA_params.addRule(RelativeLayout.RIGHT_OF, btSort_LTA.getId());
        ibSort_LTA_params.addRule(RelativeLayout.ALIGN_TOP, btSort_LTA.getId());
        ibSort_LTA_params.addRule(RelativeLayout.ALIGN_BOTTOM, btSort_LTA.getId());
        ibSort_LTA.setLayoutParams(ibSort_LTA_params);
        ibSort_LTA.setId(id);
        id++;

        ibAscDes_LTA = findViewById(R.id.ibAscDes_LTA);
        RelativeLayout.LayoutParams ibAscDes_LTA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ibAscDes_LTA_params.addRule(RelativeLayout.RIGHT_OF, ibSort_LTA.getId());
        ibAscDes_LTA_params.addRule(RelativeLayout.ALIGN_TOP, btSort_LTA.getId());
        ibAscDes_LTA_params.addRule(RelativeLayout.ALIGN_BOTTOM, btSort_LTA.getId());
        ibAscDes_LTA_params.setMargins(dpAnySize_to_int(5), 0, 0, 0);
        ibAscDes_LTA.setLayoutParams(ibAscDes_LTA_params);
        ibAscDes_LTA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ascDesc();
            }
        });

        // The first placement puts the list under rl1_LTA with a 30-unit top margin. The block
        // further down moves it under the sort row when there are transactions.
        scTransactionListParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        scTransactionListParams.setMargins(0, dpAnySize_to_int(30), 0, dpAnySize_to_int(5));
        scTransactionListParams.addRule(RelativeLayout.BELOW, rl1_LTA.getId());
        scTransactionList_LTA.setLayoutParams(scTransactionListParams);

        // The name is shown as stored; a missing key shows the text "null".
        tvNameField_LTA.setText(sharedpreferences.getString(book_id + "Lend Name" + debt_id, "null"));

        // Totals are stored as dot-decimal strings so Double.valueOf can read them; a missing key
        // counts as 0.
        String sTotalPaid = sharedpreferences.getString(book_id + "Total Collected" + debt_id, "0");
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        String currentDate = dateFormat.format(calendar.getTime());
        String sDebtInterestField = sharedpreferences.getString(book_id + "Lend Interest Field" + debt_id, "0");
        String sDebtInterestType = sharedpreferences.getString(book_id + "Lend Interest Type" + debt_id, "null");
        String sDebtInterestPer = sharedpreferences.getString(book_id + "Lend Interest Per" + debt_id, "null");
        String sTotalDebt = sharedpreferences.getString(book_id + "Lend Amount" + debt_id, "0");
        sharedpreferences.getString(book_id + "Remaining Lend" + debt_id, "0");
        String sDebtFinish = sharedpreferences.getString(book_id + "Lend Finish" + debt_id, "No");

        // An interest field of "0", "null", "-" or empty means no interest. The remaining is then
        // the lend amount minus the collected total, e.g. 500 - 120 = 380.
        if (sDebtInterestField.equals("0") || sDebtInterestField.equals("null") || sDebtInterestField.equals("-") || sDebtInterestField.isEmpty()) {
            tvRemainingAmount_LTA.setText(sCurrencySymbol + " " +
                    getMoneyFormat(changeCommaToDot(df.format(Double.valueOf(sTotalDebt) - Double.valueOf(sTotalPaid)))));
        } else {
            // For a finished lend, interest runs up to the stored finish date instead of today, so
            // the shown amount stops growing.
            if (sDebtFinish.equals("Yes")) {
                currentDate = sharedpreferences.getString(book_id + "Lend Finish Date" + debt_id, "");
            }
            // E.g. 1000 at 2 % per month over 3 whole months gives 60, so 1000 + 60 - 120 shows
            // 940.
            String sTotalInterest = totalInterest(currentDate, sDebtInterestField, sDebtInterestType, sDebtInterestPer, sTotalDebt);

            tvRemainingAmount_LTA.setText(sCurrencySymbol + " " +
                    getMoneyFormat(changeCommaToDot(df.format(Double.valueOf(sTotalDebt) + Double.valueOf(sTotalInterest) - Double.valueOf(sTotalPaid)))));
        }

        // Restores the sort label and direction that saveBtSortTransaactionAsc saved, with
        // transaction-date order ascending as the default; updateTransactionList below depends on
        // both.
        String sBtSort = sharedpreferences.getString(book_id + "Lend Transaction Bt Sort" + debt_id, "Sort by Transaction Date");
        iAscending = sharedpreferences.getInt(book_id + "Lend Transaction Bt Sort Asc" + debt_id, 1);
        btSort_LTA.setText(sBtSort);
        if (iAscending == 1) {
            ibAscDes_LTA.setImageResource(R.drawable.ic_arrow_down);
        } else {
            ibAscDes_LTA.setImageResource(R.drawable.ic_arrow_up);
        }

        if (sharedpreferences.contains("Colour")) {
            // Color.parseColor throws on a stored string it can not read; the same stored colour
            // is parsed again for each view.
            rlHeader_LTA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ibBack_LTA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            tvDebtTransaction_LTA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            llName_LTA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            llRemaining_LTA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));

            rlAddDebt_LTA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            rlPayDebt_LTA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            btSort_LTA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ibSort_LTA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ibAscDes_LTA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));

            // Status bar colouring needs API 21 or later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            }
        } else {
            rlHeader_LTA.setBackgroundColor(Color.parseColor("#00574B"));
            ibBack_LTA.setBackgroundColor(Color.parseColor("#00574B"));
            tvDebtTransaction_LTA.setBackgroundColor(Color.parseColor("#00574B"));
            llName_LTA.setBackgroundColor(Color.parseColor("#00574B"));
            llRemaining_LTA.setBackgroundColor(Color.parseColor("#00574B"));

            rlAddDebt_LTA.setBackgroundColor(Color.parseColor("#00574B"));
            rlPayDebt_LTA.setBackgroundColor(Color.parseColor("#00574B"));
            btSort_LTA.setBackgroundColor(Color.parseColor("#00574B"));
            ibSort_LTA.setBackgroundColor(Color.parseColor("#00574B"));
            ibAscDes_LTA.setBackgroundColor(Color.parseColor("#00574B"));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor("#00574B"));
            }
        }

        updateTransactionList();

        rlSortParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlSortParams.addRule(RelativeLayout.BELOW, rl1_LTA.getId());
        rlSort_LTA.setLayoutParams(rlSortParams);

        // rlMain_LTA is refilled from scratch so its children come in a known order: the header
        // block, the sort row if any, then the list.
        int jlh_DebtTransaction = sharedpreferences.getInt(book_id + "jlh_LendTransaction" + debt_id, 0);
        rlMain_LTA.removeAllViews();
        rlMain_LTA.addView(rl1_LTA);
        // sort controls are shown only when there are transactions
        if (jlh_DebtTransaction > 0) {
            rlMain_LTA.addView(rlSort_LTA);
            // addRule replaces the earlier BELOW rule, so the list now sits under the sort row
            // with a smaller top margin.
            scTransactionListParams.addRule(RelativeLayout.BELOW, rlSort_LTA.getId());
            scTransactionListParams.setMargins(0, dpAnySize_to_int(10), 0, dpAnySize_to_int(5));
            scTransactionList_LTA.setLayoutParams(scTransactionListParams);
        }
        rlMain_LTA.addView(scTransactionList_LTA);

        // Back from EditTransactionPhotoLend or RemoveEditTransactionPhotoLend, which set this flag:
        // the edit dialog opens again on the transaction it was editing.
        if (sharedpreferences.getInt("Edit Photo Transaction", 0) == 1) {
            editDebtTransaction(getIntent().getIntExtra("Transaction ID", 0));
        }
    }

    /**
     * Only the camera file path needs saving here; all lend data is already in preferences.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera app may outlive this screen; its shot is read back from this file.
        if (srcFileFromCamera != null) {
            outState.putString("Camera File", srcFileFromCamera.getPath());
        }
    }

    //---------------onBackPressed()----------------//
    @Override
    public void onBackPressed() {
        // Back goes through toDebtDetail, which also stores the sort choice.
        toDebtDetail();
    }

    /**
     * Saves the sort label and direction under per-lend keys. commit writes synchronously, so the
     * values are stored before toDebtDetail starts the next screen.
     */
    private void saveBtSortTransaactionAsc(){
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(book_id+"Lend Transaction Bt Sort" + debt_id,btSort_LTA.getText().toString());
        editor.putInt(book_id+"Lend Transaction Bt Sort Asc" + debt_id, iAscending);
        editor.commit();
    }
    //-------------- shared pref Bt Sort-------------//



    //---------------refresh Transaction list ----------------//
    private void updateTransactionList(){
        // Rebuilds every row from preferences in the chosen order. Clearing first is needed
        // because each call adds fresh views for all transactions.
        llTransactionList_LTA.removeAllViews();

        // Count of stored transactions for this lend; the view arrays below are sized by it.
        int jlh_DebtTransaction = sharedpreferences.getInt(book_id + "jlh_LendTransaction" + debt_id,0);

        int[] index = new int[0];
        // The order comes from the sort button's text; a text that matches neither title leaves
        // index empty and the list blank.
        if(btSort_LTA.getText().toString().equals("Sort by Transaction Date")){
            index = sortByDateTransaction(iAscending);
        }else if(btSort_LTA.getText().toString().equals("Sort by Transaction Created")){
            index = sortByDateCreated(iAscending);
        }

        // The length check also covers a count of 0, where both sort methods return an empty
        // array.
        if(jlh_DebtTransaction > 0 && index.length > 0){

            //---bg transaction---//
            LinearLayout.LayoutParams relativeLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Layout params are built once and shared by every row of the same kind.
            relativeLayoutParams.setMargins(dpAnySize_to_int(5),dpAnySize_to_int(5),dpAnySize_to_int(5),0);

            //---delete and edit transaction (1)---//
            RelativeLayout.LayoutParams rlEdit = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            RelativeLayout.LayoutParams rlDelete = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            RelativeLayout.LayoutParams linearLayoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            //---add pay date text view add/pay (2)---//
            LinearLayout.LayoutParams linearLayoutAddPayDebt = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            //---image view---//
            //--relative layout--//
            RelativeLayout.LayoutParams iv_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            iv_params.addRule(RelativeLayout.CENTER_VERTICAL);
            iv_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            iv_params.setMargins(0, dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));

            LinearLayout.LayoutParams rl_iv_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

            //--LinearLayout--//
            LinearLayout.LayoutParams llv_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            RelativeLayout.LayoutParams rl_llh_iv_llv = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rl_llh_iv_llv.setMargins(dpAnySize_to_int(5), dpAnySize_to_int(5), 0, 0);

            //---array---//
            RelativeLayout[] rl = new RelativeLayout[jlh_DebtTransaction];
            // The arrays are indexed by the storage index i, not by row position, so each slot is
            // filled exactly once even though rows are visited in sorted order.
            LinearLayout[] llv = new LinearLayout[jlh_DebtTransaction];
            // Three text rows per transaction; k runs across all of them, three per transaction.
            TextView[] tv = new TextView[jlh_DebtTransaction*3];
            EditText[] texts = new EditText[jlh_DebtTransaction];
            TextView[] views = new TextView[jlh_DebtTransaction];
            LinearLayout[] llhAddPayDate = new LinearLayout[jlh_DebtTransaction*3];
            ImageButton[] ibEdit = new ImageButton[jlh_DebtTransaction];
            ImageButton[] ibDelete = new ImageButton[jlh_DebtTransaction];
            LinearLayout[] llh = new LinearLayout[jlh_DebtTransaction];
            ImageView[] iv = new ImageView[jlh_DebtTransaction]; //image view;
            LinearLayout[] llh_iv_llv = new LinearLayout[jlh_DebtTransaction]; //image and add/pay labels
            RelativeLayout[] rl_iv = new RelativeLayout[jlh_DebtTransaction];

            // Row view ids start at 8000 and grow by four per transaction: the row, the button
            // bar, the image-and-labels row and the description label.
            int id = 8000;
            int k = 0;

            for(int a = 0; a < jlh_DebtTransaction;a++){//looping jlh debt transaksi

                // i is the storage index of the a-th row in sorted order, e.g. index [2, 0, 1]
                // shows transaction 2 first.
                int i = index[a];

                //---layouting---/

                rl[i] = new RelativeLayout(this);
                rl[i].setId(id);
                id++;

                rl[i].setLayoutParams(relativeLayoutParams);
                rl[i].setBackgroundColor(Color.parseColor("#808080"));


                //----delete and edit-----//
                ibEdit[i] = new ImageButton(this);
                ibDelete[i] = new ImageButton(this);

                llh[i] = new LinearLayout(this);
                llh[i].setId(id);
                id++;

                llh[i].setLayoutParams(linearLayoutParams2);
                llh[i].setOrientation(LinearLayout.HORIZONTAL);

                ibDelete[i].setImageResource(R.drawable.ic_delete);
                ibDelete[i].setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
                ibDelete[i].setLayoutParams(rlDelete);
                ibDelete[i].setBackgroundColor(Color.parseColor("#808080"));
                // The button's id is the storage index; the click listeners read it back with
                // getId.
                ibDelete[i].setId(i);
                ibDelete[i].setOnClickListener(oclDeleteTransaction);

                ibEdit[i].setId(i);
                ibEdit[i].setImageResource(R.drawable.ic_edit);
                ibEdit[i].setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
                ibEdit[i].setLayoutParams(rlEdit);
                ibEdit[i].setBackgroundColor(Color.parseColor("#808080"));
                ibEdit[i].setOnClickListener(oclEditPayDebt);

                //------linear layout horizontal (image view, add/pay and date)------//
                llh_iv_llv[i] = new LinearLayout(this);
                llh_iv_llv[i].setLayoutParams(rl_llh_iv_llv);
                llh_iv_llv[i].setOrientation(LinearLayout.HORIZONTAL);
                llh_iv_llv[i].setId(id);
                id++;
                //------------------------------------------//
                rl_iv[i] = new RelativeLayout(this);
                // rl_iv_params is shared, so setting its margins here sets them for every row's
                // image frame.
                rl_iv_params.setMargins(0,dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
                rl_iv[i].setLayoutParams(rl_iv_params);
                rl_iv[i].setBackgroundColor(Color.BLACK);

                //-----image view set according to image internal storage-----//

                iv[i] = new ImageView(this);

                ContextWrapper cw = new ContextWrapper(getApplicationContext());
                File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
                // The list shows the private imageDir copy. Its name is book_id, the fixed label,
                // debt_id and the index, e.g. book 1, lend 3, index 0 gives "1Lend Transaction
                // Photo 3 0.jpg".
                File file = new File(directory, book_id + "Lend Transaction Photo " + debt_id + " " + i +".jpg");

                if(file.exists()) {

                    // Thumbnails are decoded for about a seventh of the screen width, rounded down
                    // to a multiple of 50 by getReqBitmapSize.
                    Bitmap b2 = decodeSampledBitmapFromPathName(file.getPath(),getReqBitmapSize(7));// img path, img size

                    iv[i].setImageBitmap(b2);

                    // The view takes the bitmap's own decoded size, which depends on the
                    // power-of-two sampling rather than on the requested size.
                    RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(b2.getWidth(), b2.getHeight());
                    ivParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    iv[i].setLayoutParams(ivParams);
                    // The thumbnail also carries the storage index, for oclViewImage1.
                    iv[i].setId(i);
                    iv[i].setOnClickListener(oclViewImage1);
                }

                //------linear layout vertical (add/pay, date) -------//
                llv[i] = new LinearLayout(this);
                llv[i].setOrientation(LinearLayout.VERTICAL);
                llv[i].setLayoutParams(llv_params);
                //---------------------------------------------------//

                //--------add/pay, date-----------
                for(int j = 0; j < 3;j++){


                    // j 0 fills the amount row and j 1 the date row; j 2 matches neither branch,
                    // so an empty row is added.
                    llhAddPayDate[k] = new LinearLayout(this);
                    llhAddPayDate[k].setLayoutParams(linearLayoutAddPayDebt);
                    llhAddPayDate[k].setOrientation(LinearLayout.HORIZONTAL);
                    //------------------------------------------//
                    tv[k] = new TextView(this);
                    setTextViewSize(tv[k]);
                    tv[k].setTextColor(Color.parseColor("#FFFFFF"));
                    //------------------------------------------//

                    if (j == 0) {

                        //add/pay
                        RelativeLayout rl1 = new RelativeLayout(this);

                        TextView tv1 = new TextView(this);
                        setTextViewSize(tv1);
                        tv1.setTextColor(Color.parseColor("#FFFFFF"));

                        TextView tv2 = new TextView(this);
                        setTextViewSize(tv2);
                        tv2.setTextColor(Color.parseColor("#FFFFFF"));


                        // Any type other than "Add", including a missing one, is shown as a
                        // collection.
                        if (sharedpreferences.getString(book_id+"Lend Name" + debt_id + "Lend Transaction Type" + i, "null").equals("Add")) {

                            Double dAdd = Double.valueOf(sharedpreferences.getString(book_id+"Lend Name" + debt_id + "Lend Transaction Amount" + i, "0"));

                                //to add
                                tv[k].setText("Add");
                                // Amounts go through df, then changeCommaToDot, then
                                // getMoneyFormat, e.g. 1234.5 shows as "1,234.5".
                                tv2.setText(" : "+sCurrencySymbol+" "+getMoneyFormat(changeCommaToDot(df.format(dAdd))));
                                tv1.setText("Date");
                            } else {

                            Double dPay = Double.valueOf(sharedpreferences.getString(book_id+"Lend Name" + debt_id + "Lend Transaction Amount" + i, "0"));
                                tv[k].setText("Collect");
                                tv2.setText(" : "+sCurrencySymbol+" "+getMoneyFormat(changeCommaToDot(df.format(dPay))));
                                tv1.setText("Collect");
                            }

                        tv1.setTextColor(Color.parseColor("#808080"));
                        // tv1 and tv[k] go into the same RelativeLayout without rules, so both are
                        // drawn at its top-left corner, tv[k] on top.
                        rl1.addView(tv1);
                        rl1.addView(tv[k]);
                        llhAddPayDate[k].addView(rl1);
                        llhAddPayDate[k].addView(tv2);

                    }else if (j == 1) {
                            //date
                        RelativeLayout rl1 = new RelativeLayout(this);

                        TextView tv1 = new TextView(this);
                        setTextViewSize(tv1);
                        tv1.setTextColor(Color.parseColor("#FFFFFF"));

                        TextView tv2 = new TextView(this);
                        setTextViewSize(tv2);
                        tv2.setTextColor(Color.parseColor("#FFFFFF"));


                        tv[k].setText("Date");
                        // The date is shown as stored, in the dd/MM/yyyy form the date labels
                        // produce.
                        tv2.setText(" : "+sharedpreferences.getString(book_id+"Lend Name" + debt_id + "Lend Transaction Date" + i, "null"));
                        if (sharedpreferences.getString(book_id+"Lend Name" + debt_id + "Lend Transaction Type" + i, "null").equals("Add")) {
                            //date add
                            tv1.setText("Date");
                        }else{
                            //date pay
                            tv1.setText("Collect");
                        }

                        tv1.setTextColor(Color.parseColor("#808080"));
                        rl1.addView(tv1);
                        rl1.addView(tv[k]);
                        llhAddPayDate[k].addView(rl1);
                        llhAddPayDate[k].addView(tv2);
                    }

                    llv[i].addView(llhAddPayDate[k]);//add tv ke "llv" yg dah add ke "llh_iv_llv[i]"//
                        k++;
                }
                //---------------------------------------------------//
                //-----transaction description----//
                TextView tv1 = new TextView(this);
                setTextViewSize(tv1);
                tv1.setPadding(dpAnySize_to_int(5),0,0,0);
                tv1.setTextColor(Color.parseColor("#FFFFFF"));
                RelativeLayout.LayoutParams tv1_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The description label and its text sit below the image-and-labels row, which is
                // why that row needs an id.
                tv1_params.addRule(RelativeLayout.BELOW,llh_iv_llv[i].getId());
                tv1.setLayoutParams(tv1_params);
                tv1.setId(id);
                id++;
                //------------------------------------------//
                TextView tv2 = new TextView(this);
                setTextViewSize(tv2);
                tv2.setPadding(0,0,dpAnySize_to_int(5),dpAnySize_to_int(5));
                tv2.setTextColor(Color.parseColor("#FFFFFF"));
                RelativeLayout.LayoutParams tv2_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tv2_params.addRule(RelativeLayout.BELOW,llh_iv_llv[i].getId());
                tv2_params.addRule(RelativeLayout.RIGHT_OF,tv1.getId());
                tv2.setLayoutParams(tv2_params);
                //-------------------------------------//
                String sDescription = sharedpreferences.getString(book_id+"Lend Name" + debt_id + "Lend Transaction Description" + i, "...");
                // An empty stored description shows as "..." just like a missing one.
                if(sDescription.equals("...")||sDescription.isEmpty()){
                    sDescription = "...";
                }
                tv1.setText("Description : ");
                tv2.setText(sDescription);

                //--------------------------------------//
                llh[i].addView(ibEdit[i]);
                llh[i].addView(ibDelete[i]);

                // The image frame is added only when the private photo exists; otherwise the
                // labels start at the left edge.
                if (file.exists()) {
                    rl_iv[i].addView(iv[i]);
                    llh_iv_llv[i].addView(rl_iv[i]);//image view in side linear parent horizontal//
                }
                llh_iv_llv[i].addView(llv[i]);//add side linear v to side linear h//



                //---------------add from 0 to 3 in side--------------//
                rl[i].addView(llh[i]);
                // Children of a row: the edit and delete bar aligned right, then the content, then
                // the description pair below it.
                rl[i].addView(llh_iv_llv[i]);
                rl[i].addView(tv1);
                rl[i].addView(tv2);

                // Rows are appended in sorted order, which is the order they appear on screen.
                llTransactionList_LTA.addView(rl[i]);//add rl per transaction to debt class parent linear
            }
        }
    }

    /**
     * Asks before deleting; i is the storage index taken from the row's delete button. The dialog
     * goes into the alertDialog field so its own buttons can dismiss it.
     */
    private void popUpDeleteTransaction(int i){
        final int id  = i;

        //-----pop up view----//
        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.pop_up_delete, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setView(promptsView);

        // Ids from 4800 serve only the rule that puts the buttons under the text inside this
        // dialog.
        int id2 = 4800;

        //----relative layout----//
        RelativeLayout rl_ddt =  promptsView.findViewById(R.id.rl_ddt);
        RelativeLayout.LayoutParams rl_ddt_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl_ddt_params.setMargins(dpAnySize_to_int(5),0,dpAnySize_to_int(5),0);
        rl_ddt_params.addRule(RelativeLayout.CENTER_VERTICAL);
        rl_ddt.setLayoutParams(rl_ddt_params);
        rl_ddt.setPadding(0,dpAnySize_to_int(20),0,dpAnySize_to_int(10));

        //----text view----//
        TextView tv_ddt = promptsView.findViewById(R.id.tv_ddt);
        tv_ddt.setText("This debt transaction will be deleted");
        setTextViewSize(tv_ddt);
        tv_ddt.setId(id2);
        id2++;

        //------linear layout------//
        LinearLayout ll_ddt = promptsView.findViewById(R.id.ll_ddt);
        RelativeLayout.LayoutParams ll_ddt_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll_ddt_params.setMargins(0,dpAnySize_to_int(10),0,0);
        ll_ddt_params.addRule(RelativeLayout.BELOW,tv_ddt.getId());
        ll_ddt.setLayoutParams(ll_ddt_params);
        //------------
        Button btCancel_adt = promptsView.findViewById(R.id.btCancel_adt);
        setTextViewSize(btCancel_adt);
        LinearLayout.LayoutParams btCancel_adt_params  = new LinearLayout.LayoutParams(0, dpAnySize_to_int(40),1.0f);
        btCancel_adt_params.setMargins(0,0,dpAnySize_to_int(3),0);
        btCancel_adt.setLayoutParams(btCancel_adt_params);
        // Cancel only closes the dialog; nothing has been changed yet.
        btCancel_adt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        //------------
        Button btOk_adt = promptsView.findViewById(R.id.btOk_adt);
        setTextViewSize(btOk_adt);
        LinearLayout.LayoutParams btOk_adt_params  = new LinearLayout.LayoutParams(0, dpAnySize_to_int(40),1.0f);
        btOk_adt_params.setMargins(dpAnySize_to_int(3),0,0,0);
        btOk_adt.setLayoutParams(btOk_adt_params);
        btOk_adt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes first and dismisses afterwards; deleteTransaction rebuilds the list
                // itself.
                deleteTransaction(id);

                alertDialog.dismiss();
            }
        });
        //----------button cancel and ok bt colour----//
        if(sharedpreferences.contains("Colour")){
            btCancel_adt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            btOk_adt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
        }else {
            btCancel_adt.setBackgroundColor(Color.parseColor("#00574B"));
            btOk_adt.setBackgroundColor(Color.parseColor("#00574B"));
        }

        //---------------//
        alertDialog = alertDialogBuilder.create();

        alertDialog.show();
        //-----pop up view----//
    }

    /**
     * Removes the transaction at storage index id and shifts every later one down by one, so the
     * indexes stay 0 to count-1 with no gaps, and the photos are renamed to follow. The totals are
     * adjusted first, from the deleted entry's own amount and type.
     */
    private void deleteTransaction(final int id){

        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedpreferences.edit();

        int jlh_DebtTransaction = sharedpreferences.getInt(book_id+"jlh_LendTransaction"+debt_id,0);
        // Number of entries after the deleted one, e.g. count 5 and id 1 give 3, the indexes 2, 3
        // and 4.
        int jlh_copy = jlh_DebtTransaction-(id+1);
        Double debtAmount = Double.valueOf(sharedpreferences.getString(book_id+"Lend Amount"+debt_id,"0"));
        Double totalPaid = Double.valueOf(sharedpreferences.getString(book_id+"Total Collected"+debt_id, "0"));
        Double remainingDebt = Double.valueOf((sharedpreferences.getString(book_id+"Remaining Lend"+debt_id,"0")));

        Double amount = Double.valueOf(sharedpreferences.getString(book_id+"Lend Name"+debt_id+"Lend Transaction Amount"+id,"0"));
        String sLendTransctionType = sharedpreferences.getString(book_id + "Lend Name" + debt_id + "Lend Transaction Type" + id, "Add");

        // A missing type counts as "Add". An added amount is taken off the lend amount, a
        // collection off the total collected. The remaining is then worked out as on adding or
        // collecting: the lend amount, plus its interest up to today when it has interest, less the
        // collected total.
        if (sLendTransctionType.equals("Add")) {
            debtAmount = debtAmount - amount;
        }
        else {
            totalPaid = totalPaid-amount;
        }
        String sDebtInterestField = sharedpreferences.getString(book_id + "Lend Interest Field" + debt_id, "0");
        String sDebtInterestType = sharedpreferences.getString(book_id + "Lend Interest Type" + debt_id, "null");
        String sDebtInterestPer = sharedpreferences.getString(book_id + "Lend Interest Per" + debt_id, "null");
        String currentDate = new SimpleDateFormat("dd/MM/yyyy").format(Calendar.getInstance().getTime());
        if (sDebtInterestField.equals("0") || sDebtInterestField.equals("null") || sDebtInterestField.equals("-") || sDebtInterestField.isEmpty()) {
            remainingDebt = debtAmount - totalPaid;
        } else {
            remainingDebt = debtAmount + Double.valueOf(totalInterest(currentDate, sDebtInterestField, sDebtInterestType, sDebtInterestPer, String.valueOf(debtAmount))) - totalPaid;
        }

        // Totals are written through df and changeCommaToDot so they stay dot-decimal strings that
        // later reads can parse.
        editor.putString(book_id+"Total Collected"+debt_id,changeCommaToDot(df.format(totalPaid)));
        editor.putString(book_id+"Lend Amount"+debt_id,changeCommaToDot(df.format(debtAmount)));
        editor.putString(book_id+"Remaining Lend"+debt_id,changeCommaToDot(df.format(remainingDebt)));
        tvRemainingAmount_LTA.setText(getMoneyFormat(changeCommaToDot(df.format(remainingDebt))));
        // The totals are committed before the entries move; the shifted keys follow in a second
        // commit.
        editor.commit();

        // Later entries are read into arrays before any write, so the copies below never read a
        // slot that was already overwritten.
        String sDebtTransactionAmount[] = new String[jlh_copy];
        String sDebtTransactionDate[] = new String[jlh_copy];
        String sDebtTransactionType[] = new String[jlh_copy];
        String sDebtTransactionDescription[] = new String[jlh_copy];

        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        File file;

        // The DCIM folder that holds the copies the viewer opens.
        File myDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),"Debt Book and Manager");
        int n = id;
        // n runs from id+1 to count-1, and each existing photo n is renamed to n-1, e.g. deleting
        // 1 of 5 moves photos 2, 3 and 4 to 1, 2 and 3.
        for (int j = 0; j < jlh_copy; j++) {
            n++;
            sDebtTransactionAmount[j] = sharedpreferences.getString(book_id + "Lend Name" + debt_id + "Lend Transaction Amount" + n, "0");
            sDebtTransactionDate[j] = sharedpreferences.getString(book_id + "Lend Name" + debt_id + "Lend Transaction Date" + n, "null");
            sDebtTransactionType[j] = sharedpreferences.getString(book_id + "Lend Name" + debt_id + "Lend Transaction Type" + n, "null");
            // A missing description is read as "..." and written back as that text; the list shows
            // it the same way.
            sDebtTransactionDescription[j] = sharedpreferences.getString(book_id + "Lend Name" + debt_id + "Lend Transaction Description" + n, "...");

            file = new File(directory, book_id + "Lend Transaction Photo " + debt_id + " " + n + ".jpg");
            if (file.exists() == true) {
                file.renameTo(new File(directory, book_id + "Lend Transaction Photo " + debt_id + " " + (n-1) + ".jpg"));
            }
            else {
                // With no photo at n, a photo left at n-1 is removed, so slot n-1 ends without
                // one, matching the entry that moves there.
                file = new File(directory, book_id + "Lend Transaction Photo " + debt_id + " " + (n - 1) + ".jpg");
                if (file.exists() == true) {
                    file.delete();
                }
            }

            // The DCIM copies are renamed the same way, so both folders keep matching indexes.
            file = new File(myDir, book_id + "Lend Transaction Photo " + debt_id + " " + n + ".jpg");
            if (file.exists() == true) {
                file.renameTo(new File(myDir, book_id + "Lend Transaction Photo " + debt_id + " " + (n-1) + ".jpg"));
            }
            else {
                file = new File(myDir, book_id + "Lend Transaction Photo " + debt_id + " " + (n-1) + ".jpg");
                if (file.exists() == true) {
                    file.delete();
                }
            }
        }

        // Writes the saved entries one slot lower, starting at the deleted index, e.g. entries 2,
        // 3 and 4 go to 1, 2 and 3.
        int m = id;
        for(int i=0; i<jlh_copy; i++){
            editor.putString(book_id+"Lend Name"+debt_id+"Lend Transaction Amount"+m,sDebtTransactionAmount[i]);
            editor.putString(book_id+"Lend Name"+debt_id+"Lend Transaction Date"+m,sDebtTransactionDate[i]);
            editor.putString(book_id+"Lend Name"+debt_id+"Lend Transaction Type"+m,sDebtTransactionType[i]);
            editor.putString(book_id+"Lend Name"+debt_id+"Lend Transaction Description"+m,sDebtTransactionDescription[i]);
            m++;
        }

        // The old last slot now repeats the entry before it, so its keys are removed. When the
        // last entry itself is deleted, jlh_copy is 0 and only this removal happens.
        editor.remove(book_id+"Lend Name"+debt_id+"Lend Transaction Amount"+(jlh_DebtTransaction-1));
        editor.remove(book_id+"Lend Name"+debt_id+"Lend Transaction Date"+(jlh_DebtTransaction-1));
        editor.remove(book_id+"Lend Name"+debt_id+"Lend Transaction Type"+(jlh_DebtTransaction-1));
        editor.remove(book_id+"Lend Name"+debt_id+"Lend Transaction Description"+(jlh_DebtTransaction-1));

        // the last slot is now unused, drop its photo if any
        file = new File(directory, book_id + "Lend Transaction Photo " + debt_id + " " + (jlh_DebtTransaction-1) + ".jpg");
        if (file.exists() == true){
            file.delete();
        }
        file = new File(myDir, book_id + "Lend Transaction Photo " + debt_id + " " + (jlh_DebtTransaction-1) + ".jpg");
        if (file.exists() == true){
            file.delete();
        }

        // The count drops by one and is committed with the shifted entries before the list is
        // rebuilt.
        jlh_DebtTransaction = jlh_DebtTransaction-1;
        editor.putInt(book_id+"jlh_LendTransaction"+debt_id,jlh_DebtTransaction);
        editor.commit();

        updateTransactionList();
    }

    /**
     * Records an added or collected amount for this lend. Inputs are checked in order: amount
     * filled, amount a number and not zero, a date picked. Each failure only shows a toast.
     */
    private void saveAddPayDebt(){
        try {
            if (etAmount_LTA.getText().toString().isEmpty() != true) {
                // Double.valueOf throws on text such as "1,5" or "abc"; the catch at the end turns
                // that into a toast.
                Double amount = Double.valueOf(etAmount_LTA.getText().toString());
                if (amount != 0) {
                    // The label reads "Date" until a pick passes updateLabel_1, so this asks for a
                    // chosen date.
                    if (tvDateAddPay_LTA.getText().toString().equals("Date") != true) {

                        SharedPreferences.Editor editor = sharedpreferences.edit();

                        int jlh_DebtTransaction = sharedpreferences.getInt(book_id+"jlh_LendTransaction"+debt_id,0);
                        Double debtAmount = Double.valueOf(sharedpreferences.getString(book_id+"Lend Amount"+debt_id,"0"));
                        Double totalPaid = Double.valueOf(sharedpreferences.getString(book_id+"Total Collected"+debt_id,"0"));
                        Double remainingDebt = Double.valueOf(sharedpreferences.getString(book_id+"Remaining Lend"+debt_id,"0"));
                        String sTotalDebt = sharedpreferences.getString(book_id+"Total Collected"+debt_id, "0");

                        Calendar c;
                        SimpleDateFormat dateFormat;
                        String currentDate;
                        c = Calendar.getInstance();
                        dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                        // Today in the dd/MM/yyyy form that totalInterest, and through it duration
                        // and timeLeft, parse by character position.
                        currentDate = dateFormat.format(c.getTime());

                        //perhitungan Interest
                        String sDebtInterestField = sharedpreferences.getString(book_id + "Lend Interest Field" + debt_id, "0");
                        String sDebtInterestType = sharedpreferences.getString(book_id + "Lend Interest Type" + debt_id, "null");
                        String sDebtInterestPer = sharedpreferences.getString(book_id + "Lend Interest Per" + debt_id, "null");
                        String sTotalDebt2 = sharedpreferences.getString(book_id + "Lend Amount" + debt_id, "0");
                        // Interest up to today on the stored lend amount. The Collect branch uses
                        // it as is; the Add branch computes it again for the new amount.
                        String sTotalDebtWithInterest = "0";
                        if ((sDebtInterestField.equals("0") == true) || (sDebtInterestField.equals("null") == true) || (sDebtInterestField.equals("-") == true) || (sDebtInterestField.isEmpty() == true)) {
                            sTotalDebtWithInterest = "0";
                        } else {
                            sTotalDebtWithInterest = totalInterest(currentDate, sDebtInterestField, sDebtInterestType, sDebtInterestPer, sTotalDebt2);
                        }

                        // The mode is read from the label that onClickAddDebt sets; any other
                        // label, such as the one onClickPayDebt sets, means a collection.
                        if (tvAddPay_LTA.getText().toString().equals("Add\t\t\t : " + sCurrencySymbol + " ") == true) {
                            // Adding raises the lend amount, e.g. 500 + 200 = 700, which with 120
                            // collected and no interest leaves 580.
                            debtAmount = debtAmount + amount;

                            //menghitung sisa hutang
                            if ((sDebtInterestField.equals("0") == true) || (sDebtInterestField.equals("null") == true) || (sDebtInterestField.equals("-") == true) || (sDebtInterestField.isEmpty() == true)) {
                                remainingDebt = debtAmount - totalPaid;
                            } else {
                                sTotalDebt = String.valueOf(debtAmount);
                                sTotalDebtWithInterest = totalInterest(currentDate, sDebtInterestField, sDebtInterestType, sDebtInterestPer, sTotalDebt);
                                remainingDebt = debtAmount + Double.valueOf(sTotalDebtWithInterest) - totalPaid;
                            }

                            // An add that leaves the remaining at exactly zero is refused, so only
                            // a collection can close a lend.
                            if (remainingDebt.equals(0.00)) {
                                Toast.makeText(this, "Add lend makes Remaining = 0", Toast.LENGTH_LONG).show();
                            } else {
                                //addpay
                                editor.putString((book_id + "Lend Name" + debt_id + "Lend Transaction Type" + jlh_DebtTransaction), "Add");
                                // The new entry goes at index count, the next free slot, so
                                // creation order equals storage order.
                                editor.putString((book_id + "Lend Amount" + debt_id), changeCommaToDot(df.format(debtAmount)));
                                editor.putString((book_id + "Remaining Lend" + debt_id), changeCommaToDot(df.format(remainingDebt)));
                                // The amount is stored as typed, not through df, so it keeps the
                                // user's own digits.
                                editor.putString((book_id + "Lend Name" + debt_id + "Lend Transaction Amount" + jlh_DebtTransaction), etAmount_LTA.getText().toString());
                                editor.putString((book_id + "Lend Name" + debt_id + "Lend Transaction Date" + jlh_DebtTransaction), tvDateAddPay_LTA.getText().toString());

                                // The photo is saved under the same index before the count moves
                                // on, and then the preview is cleared.
                                if (photo != null) {
                                    saveTransactionPhoto(jlh_DebtTransaction);
                                    photo = null;
                                    iv_LTA.setImageBitmap(photo);
                                }
                                // Without a description no key is written, and the list shows
                                // "..." for it.
                                if (etDescription_LTA.getText().toString().isEmpty() != true) {
                                    editor.putString((book_id + "Lend Name" + debt_id + "Lend Transaction Description" + jlh_DebtTransaction), etDescription_LTA.getText().toString());
                                }

                                // The count and every key of the new entry go out in one commit.
                                jlh_DebtTransaction = jlh_DebtTransaction + 1;
                                editor.putInt(book_id+"jlh_LendTransaction"+debt_id,jlh_DebtTransaction);
                                editor.commit();

                                tvRemainingAmount_LTA.setText(getMoneyFormat(changeCommaToDot(df.format(remainingDebt))));
                                // Refreshes the list, then closeAddPayDebt empties the form and
                                // hides it.
                                updateTransactionList();
                                closeAddPayDebt();
                            }

                        } else {
                            // A collection raises the collected total only; the lend amount and
                            // its interest stay as they were.
                            totalPaid = totalPaid + amount;

                            //menghitung sisa hutang
                            if ((sDebtInterestField.equals("0") == true) || (sDebtInterestField.equals("null") == true) || (sDebtInterestField.equals("-") == true) || (sDebtInterestField.isEmpty() == true)) {
                                remainingDebt = debtAmount - totalPaid;
                            } else {
                                remainingDebt = debtAmount + Double.valueOf(sTotalDebtWithInterest) - totalPaid;
                            }
                            // Rounded as it is stored, so sums such as 0.1 + 0.2 leave no binary
                            // rest; adding 0.0 turns the "-0" of a rest just under zero into 0.
                            remainingDebt = Double.valueOf(changeCommaToDot(df.format(remainingDebt))) + 0.0;

                            // Three outcomes: above zero saves, exactly zero asks to finish, below
                            // zero refuses. E.g. with 100 remaining, collecting 60 saves and
                            // leaves 40, 100 asks, 120 is refused.
                            if (remainingDebt > 0) {
                                editor.putString((book_id + "Total Collected" + debt_id), changeCommaToDot(df.format(totalPaid)));
                                editor.putString((book_id + "Lend Name" + debt_id + "Lend Transaction Type" + jlh_DebtTransaction), "Pay");
                                editor.putString((book_id + "Lend Amount" + debt_id), changeCommaToDot(df.format(debtAmount)));
                                editor.putString((book_id + "Remaining Lend" + debt_id), changeCommaToDot(df.format(remainingDebt)));

                                editor.putString((book_id + "Lend Name" + debt_id + "Lend Transaction Amount" + jlh_DebtTransaction), etAmount_LTA.getText().toString());
                                editor.putString((book_id + "Lend Name" + debt_id + "Lend Transaction Date" + jlh_DebtTransaction), tvDateAddPay_LTA.getText().toString());

                                if (photo != null) {
                                    saveTransactionPhoto(jlh_DebtTransaction);
                                    photo = null;
                                    iv_LTA.setImageBitmap(photo);
                                }
                                if (etDescription_LTA.getText().toString().isEmpty() != true) {
                                    editor.putString((book_id + "Lend Name" + debt_id + "Lend Transaction Description" + jlh_DebtTransaction), etDescription_LTA.getText().toString());
                                }

                                jlh_DebtTransaction = jlh_DebtTransaction + 1;
                                editor.putInt(book_id+"jlh_LendTransaction"+debt_id,jlh_DebtTransaction);
                                editor.commit();
                                tvRemainingAmount_LTA.setText(getMoneyFormat(changeCommaToDot(df.format(remainingDebt))));
                                updateTransactionList();
                                closeAddPayDebt();

                            } else if (remainingDebt.equals(0.00)) {
                                // Double.equals compares bit patterns, so only +0.0 matches; the +
                                // 0.0 step above makes a "-0" rest match too. Nothing is written
                                // yet: popUpFinishDebtLend saves the collection if the user
                                // agrees.
                                int nCountInterest = 0;
                                if ((sDebtInterestField.equals("0") == true) || (sDebtInterestField.equals("null") == true) || (sDebtInterestField.equals("-") == true) || (sDebtInterestField.isEmpty() == true)) {
                                    nCountInterest = 0;
                                } else {
                                    nCountInterest = 1;
                                }
                                // Passes today as the finish date; the entry's values are read
                                // again from the still-filled form when Yes is pressed.
                                popUpFinishDebtLend(currentDate, nCountInterest);
                            } else {
                                Toast.makeText(this, "Collect amount can not bigger than remaining lend" ,Toast.LENGTH_SHORT).show();
                            }
                        }

                    } else {
                        Toast.makeText(this, "Fill date", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "The amount can not be 0", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "Fill amount", Toast.LENGTH_SHORT).show();
            }
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Fill a valid number", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Confirm dialog for a collection that brings the remaining to zero. On Yes it marks the lend
     * finished with date as its finish date, cancels checked reminders, then records the
     * collection from the still-filled add form in the same way saveAddPayDebt does. No writes
     * nothing and leaves the form filled.
     */
    private void popUpFinishDebtLend(String date, int interestExist) {
        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.pop_up_finish_debt_lend, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptsView);

        final String currentDate = date;

        LinearLayout llMain_pufdl = promptsView.findViewById(R.id.llMain_pufdl);
        llMain_pufdl.setPadding(dpAnySize_to_int(6), 0, dpAnySize_to_int(6), dpAnySize_to_int(6));

        TextView tv_pufdl = promptsView.findViewById(R.id.tv_pufdl);
        setTextViewSize(tv_pufdl);
        tv_pufdl.setPadding(0, dpAnySize_to_int(20), 0, 0);
        tv_pufdl.setText("Finish this lend ?");

        TextView tv1_pufdl = promptsView.findViewById(R.id.tv1_pufdl);
        setTextViewSize(tv1_pufdl);
        tv1_pufdl.setPadding(0, dpAnySize_to_int(10), 0, 0);
        tv1_pufdl.setText("If you choose Yes, then you cannot edit this lend information anymore and this lend will labeled Fully Collected. This action does not delete this lend information.");

        LinearLayout llbt_pufdl = promptsView.findViewById(R.id.llbt_pufdl);
        llbt_pufdl.setPadding(0, dpAnySize_to_int(20), 0, 0);

        Button btNo_pufdl = promptsView.findViewById(R.id.btNo_pufdl);
        setTextViewSize(btNo_pufdl);
        btNo_pufdl.setPadding(0, dpAnySize_to_int(5), 0, dpAnySize_to_int(5));
        LinearLayout.LayoutParams btNo_pufdl_params = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        btNo_pufdl_params.setMargins(0, 0, dpAnySize_to_int(3), 0);
        btNo_pufdl.setLayoutParams(btNo_pufdl_params);
        btNo_pufdl.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog1.dismiss();
                    }
                }
        );

        Button btYes_pufdl = promptsView.findViewById(R.id.btYes_pufdl);
        setTextViewSize(btYes_pufdl);
        btYes_pufdl.setPadding(0, dpAnySize_to_int(5), 0, dpAnySize_to_int(5));
        LinearLayout.LayoutParams btYes_pufdl_params = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        btYes_pufdl_params.setMargins(dpAnySize_to_int(3), 0, 0, 0);
        btYes_pufdl.setLayoutParams(btYes_pufdl_params);
        btYes_pufdl.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        // The finish flag and date are committed before the entry is written; that
                        // flag is what blocks later edits and proceeds.
                        editor.putString(book_id + "Lend Finish" + debt_id, "Yes");
                        editor.putString(book_id + "Lend Finish Date" + debt_id, currentDate);
                        editor.commit();
                        // Cancel alarm reminder
                        if (sharedpreferences.getString(book_id + "Lend Reminder 1" + debt_id, "null").equals("Checked")) {
                            // Each of the four reminder slots marked "Checked" is cancelled by its
                            // stored tag; unchecked slots are left alone.
                            NotificationHandler.cancelReminder(sharedpreferences.getString(book_id + "Lend Reminder 1 tag" + debt_id, "null"));
                        }
                        if (sharedpreferences.getString(book_id + "Lend Reminder 2" + debt_id, "null").equals("Checked")) {
                            NotificationHandler.cancelReminder(sharedpreferences.getString(book_id + "Lend Reminder 2 tag" + debt_id, "null"));
                        }
                        if (sharedpreferences.getString(book_id + "Lend Reminder 3" + debt_id, "null").equals("Checked")) {
                            NotificationHandler.cancelReminder(sharedpreferences.getString(book_id + "Lend Reminder 3 tag" + debt_id, "null"));
                        }
                        if (sharedpreferences.getString(book_id + "Lend Reminder 4" + debt_id, "null").equals("Checked")) {
                            NotificationHandler.cancelReminder(sharedpreferences.getString(book_id + "Lend Reminder 4 tag" + debt_id, "null"));
                        }
                        // -- Cancel alarm reminder
                        int jlh_DebtTransaction = sharedpreferences.getInt(book_id + "jlh_LendTransaction" + debt_id, 0);
                        Double debtAmount = Double.valueOf(sharedpreferences.getString(book_id + "Lend Amount" + debt_id, "0"));
                        Double totalPaid = Double.valueOf(sharedpreferences.getString(book_id + "Total Collected" + debt_id, "0"));
                        Double remainingDebt = Double.valueOf(sharedpreferences.getString(book_id + "Remaining Debt" + debt_id, "0"));
                        Calendar cal = Calendar.getInstance();
                        SimpleDateFormat currentDateSDF = new SimpleDateFormat("dd/MM/yyyy");
                        String today = currentDateSDF.format(cal.getTime());

                        String sDebtInterestField = sharedpreferences.getString(book_id + "Lend Interest Field" + debt_id, "0");
                        String sDebtInterestType = sharedpreferences.getString(book_id + "Lend Interest Type" + debt_id, "null");
                        String sDebtInterestPer = sharedpreferences.getString(book_id + "Lend Interest Per" + debt_id, "null");
                        String sTotalDebt = sharedpreferences.getString(book_id + "Lend Amount" + debt_id, "0");
                        String sTotalInterest = "0";
                        if (sDebtInterestField.equals("0") || sDebtInterestField.equals("null") || sDebtInterestField.equals("-") || (sDebtInterestField.isEmpty())) {
                            // not using interest
                        } else {
                            // using interest
                            sTotalInterest = totalInterest(today, sDebtInterestField, sDebtInterestType, sDebtInterestPer, sTotalDebt);
                        }

                        // The collected amount is read again from etAmount_LTA, which has not been
                        // cleared, since saveAddPayDebt stops before closeAddPayDebt on this path.
                        totalPaid = totalPaid + Double.valueOf(etAmount_LTA.getText().toString());
                        if (sDebtInterestField.equals("0") || sDebtInterestField.equals("null") || sDebtInterestField.equals("-") || (sDebtInterestField.isEmpty())) {
                            // not using interest
                            remainingDebt = debtAmount - totalPaid;
                        } else {
                            // using interest
                            remainingDebt = (debtAmount + Double.valueOf(sTotalInterest)) - totalPaid;
                        }
                        // Rounded as it is stored, so sums such as 0.1 + 0.2 leave no binary rest;
                        // adding 0.0 turns the "-0" of a rest just under zero into 0.
                        remainingDebt = Double.valueOf(changeCommaToDot(df.format(remainingDebt))) + 0.0;
                        editor.putString(book_id + "Total Collected" + debt_id, changeCommaToDot(df.format(totalPaid)));
                        // Saved as a "Pay" entry at the next free index, like a normal collection.
                        editor.putString(book_id + "Lend Name" + debt_id + "Lend Transaction Type" + jlh_DebtTransaction, "Pay");
                        editor.putString(book_id + "Lend Amount" + debt_id, changeCommaToDot(df.format(debtAmount)));
                        editor.putString(book_id + "Remaining Lend" + debt_id, changeCommaToDot(df.format(remainingDebt)));

                        editor.putString(book_id + "Lend Name" + debt_id + "Lend Transaction Amount" + jlh_DebtTransaction, etAmount_LTA.getText().toString());
                        editor.putString(book_id + "Lend Name" + debt_id + "Lend Transaction Date" + jlh_DebtTransaction, tvDateAddPay_LTA.getText().toString());

                        if (photo != null) {
                            saveTransactionPhoto(jlh_DebtTransaction);
                            photo = null;
                            iv_LTA.setImageBitmap(photo);
                        }

                        if (!etDescription_LTA.getText().toString().isEmpty()) {
                            editor.putString(book_id + "Lend Name" + debt_id + "Lend Transaction Description" + jlh_DebtTransaction, etDescription_LTA.getText().toString());
                        }
                        jlh_DebtTransaction++;
                        editor.putInt(book_id + "jlh_LendTransaction" + debt_id, jlh_DebtTransaction);
                        editor.commit();
                        tvRemainingAmount_LTA.setText(getMoneyFormat(changeCommaToDot(df.format(remainingDebt))));

                        // The list and the form are refreshed before the confirm dialog is closed.
                        updateTransactionList();
                        closeAddPayDebt();
                        alertDialog1.dismiss();
                    }
                }
        );

        if (sharedpreferences.contains("Colour")) {
            btNo_pufdl.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            btYes_pufdl.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
        } else {
            btNo_pufdl.setBackgroundColor(Color.parseColor("#00574B"));
            btYes_pufdl.setBackgroundColor(Color.parseColor("#00574B"));
        }

        alertDialog1 = alertDialogBuilder.create();
        alertDialog1.show();
    }

    /**
     * Empties the add form, resets both tabs to the theme colour and lays the screen out without
     * the form. The sort row is shown only with at least one transaction; with none, the list sits
     * under rl1_LTA with a 30-unit margin.
     */
    private void closeAddPayDebt() {
        etAmount_LTA.setText("");
        tvDateAddPay_LTA.setText("Date");
        etDescription_LTA.setText("");

        if (sharedpreferences.contains("Colour")) {
            rlAddDebt_LTA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            rlPayDebt_LTA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
        } else {
            rlAddDebt_LTA.setBackgroundColor(Color.parseColor("#00574B"));
            rlPayDebt_LTA.setBackgroundColor(Color.parseColor("#00574B"));
        }

        // The count is read again because a save just before may have raised it from 0 to 1, which
        // brings in the sort row.
        int transactionCount = sharedpreferences.getInt(book_id + "jlh_LendTransaction" + debt_id, 0);
        rlMain_LTA.removeAllViews();
        rlMain_LTA.addView(rl1_LTA);
        if (transactionCount > 0) {
            // rlSortParams is shared, and its BELOW rule is reset here because onClickAddDebt and
            // onClickPayDebt point it at the form.
            rlSortParams.addRule(RelativeLayout.BELOW, rl1_LTA.getId());
            rlSort_LTA.setLayoutParams(rlSortParams);
            rlMain_LTA.addView(rlSort_LTA);
            scTransactionListParams.addRule(RelativeLayout.BELOW, rlSort_LTA.getId());
            scTransactionListParams.setMargins(0, dpAnySize_to_int(10), 0, dpAnySize_to_int(5));
            scTransactionList_LTA.setLayoutParams(scTransactionListParams);
        } else {
            scTransactionListParams.addRule(RelativeLayout.BELOW, rl1_LTA.getId());
            scTransactionListParams.setMargins(0, dpAnySize_to_int(30), 0, dpAnySize_to_int(5));
            scTransactionList_LTA.setLayoutParams(scTransactionListParams);
        }
        rlMain_LTA.addView(scTransactionList_LTA);
    }

    /**
     * Shows the form in Add mode. The exact label text set here, spacing and symbol included, is
     * what saveAddPayDebt compares to choose adding. The chosen tab takes a fixed colour, the
     * other the theme colour, and the form is placed between rl1_LTA and the sort row.
     */
    private void onClickAddDebt() {
        tvAddPay_LTA.setText("Add" + "\t\t\t" + " : " + sCurrencySymbol + " ");

        rlAddDebt_LTA.setBackgroundColor(Color.parseColor("#808080"));
        if (sharedpreferences.contains("Colour")) {
            rlPayDebt_LTA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
        } else {
            rlPayDebt_LTA.setBackgroundColor(Color.parseColor("#00574B"));
        }
        int transactionCount = sharedpreferences.getInt(book_id + "jlh_LendTransaction" + debt_id, 0);
        rlMain_LTA.removeAllViews();
        rlMain_LTA.addView(rl1_LTA);
        rlMain_LTA.addView(rlAddPay_LTA);
        if (transactionCount > 0) {
            rlSortParams.addRule(RelativeLayout.BELOW, rlAddPay_LTA.getId());
            rlSort_LTA.setLayoutParams(rlSortParams);
            rlMain_LTA.addView(rlSort_LTA);
            scTransactionListParams.addRule(RelativeLayout.BELOW, rlSort_LTA.getId());
            scTransactionListParams.setMargins(0, dpAnySize_to_int(10), 0, dpAnySize_to_int(5));
            scTransactionList_LTA.setLayoutParams(scTransactionListParams);
        } else {
            scTransactionListParams.addRule(RelativeLayout.BELOW, rlAddPay_LTA.getId());
            scTransactionListParams.setMargins(0, dpAnySize_to_int(30), 0, dpAnySize_to_int(5));
            scTransactionList_LTA.setLayoutParams(scTransactionListParams);
        }
        rlMain_LTA.addView(scTransactionList_LTA);
    }

    /**
     * Same layout as onClickAddDebt, but it sets a Collect label, which saveAddPayDebt treats as a
     * collection because it is not the Add label.
     */
    private void onClickPayDebt() {
        tvAddPay_LTA.setText("Collect : " + sCurrencySymbol + " ");

        rlPayDebt_LTA.setBackgroundColor(Color.parseColor("#808080"));
        if (sharedpreferences.contains("Colour")) {
            rlAddDebt_LTA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
        } else {
            rlAddDebt_LTA.setBackgroundColor(Color.parseColor("#00574B"));
        }
        int transactionCount = sharedpreferences.getInt(book_id + "jlh_LendTransaction" + debt_id, 0);
        rlMain_LTA.removeAllViews();
        rlMain_LTA.addView(rl1_LTA);
        rlMain_LTA.addView(rlAddPay_LTA);
        if (transactionCount > 0) {
            rlSortParams.addRule(RelativeLayout.BELOW, rlAddPay_LTA.getId());
            rlSort_LTA.setLayoutParams(rlSortParams);
            rlMain_LTA.addView(rlSort_LTA);
            scTransactionListParams.addRule(RelativeLayout.BELOW, rlSort_LTA.getId());
            scTransactionListParams.setMargins(0, dpAnySize_to_int(10), 0, dpAnySize_to_int(5));
            scTransactionList_LTA.setLayoutParams(scTransactionListParams);
        } else {
            scTransactionListParams.addRule(RelativeLayout.BELOW, rlAddPay_LTA.getId());
            scTransactionListParams.setMargins(0, dpAnySize_to_int(30), 0, dpAnySize_to_int(5));
            scTransactionList_LTA.setLayoutParams(scTransactionListParams);
        }
        rlMain_LTA.addView(scTransactionList_LTA);
    }

    /**
     * Saves the sort choice, then opens LendDetail. When a password is enabled, the "Pass" extra
     * this screen received is passed on, with 1 as the default.
     */
    private void toDebtDetail() {
        saveBtSortTransaactionAsc();
        Intent intent = new Intent(this, LendDetail.class);
        // LendDetail gets the string id stored for this lend, not the index debt_id.
        String sDebtID = sharedpreferences.getString(book_id + "Lend ID" + debt_id, "null");
        intent.putExtra("String ID", sDebtID);
        if (sharedpreferences.getInt("Password enable", 0) == 1) {
            intent.putExtra("Pass", getIntent().getIntExtra("Pass", 1));
        }
        startActivity(intent);
    }

    /**
     * Accepts the picked date for the add form only if it is on or after the lend start. Both
     * dates are read as dd/MM/yyyy by fixed character positions, so the stored "Lend Start" must
     * have that exact form; a missing one reads as "null", which is too short, and charAt throws.
     */
    private void updateLabel_1() {
        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        String myFormat = "dd/MM/";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        String debtStart = sharedpreferences.getString(book_id + "Lend Start" + debt_id, "null");

        // Day from characters 0-1, month from 3-4, year from 6-9; Integer.valueOf reads a leading
        // zero, so "07" gives 7.
        char[] tcd = {debtStart.charAt(0), debtStart.charAt(1)};
        int tgl1 = Integer.valueOf(String.valueOf(tcd));
        tcd[0] = debtStart.charAt(3);
        tcd[1] = debtStart.charAt(4);
        int bln1 = Integer.valueOf(String.valueOf(tcd));
        char[] tcd2 = {debtStart.charAt(6), debtStart.charAt(7), debtStart.charAt(8), debtStart.charAt(9)};
        int thn1 = Integer.valueOf(String.valueOf(tcd2));

        // The picked date as "dd/MM/" plus the year taken from Date.toString.
        String sDateSelected = sdf.format(myCalendar.getTime()) + getSelectedYear();
        char[] tcds = {sDateSelected.charAt(0), sDateSelected.charAt(1)};
        int tgl2 = Integer.valueOf(String.valueOf(tcds));
        tcds[0] = sDateSelected.charAt(3);
        tcds[1] = sDateSelected.charAt(4);
        int bln2 = Integer.valueOf(String.valueOf(tcds));
        char[] tcds2 = {sDateSelected.charAt(6), sDateSelected.charAt(7), sDateSelected.charAt(8), sDateSelected.charAt(9)};
        int thn2 = Integer.valueOf(String.valueOf(tcds2));

        // After a rejected pick the label keeps its earlier text, so saveAddPayDebt still sees
        // "Date" if nothing valid was chosen.
        if (checkDateStart(tgl1, bln1, thn1, tgl2, bln2, thn2)) {
            tvDateAddPay_LTA.setText(sdf.format(myCalendar.getTime()) + getSelectedYear());
        } else {
            Toast.makeText(this, "Transaction date can not be before start date", Toast.LENGTH_SHORT).show();
        }
    }

    // Takes the last four characters of Date.toString(), which hold the year
    private String getSelectedYear() {
        String str = myCalendar.getTime().toString();
        String year = "";
        for (int i = str.length() - 4; i < str.length(); i++) {
            year += str.charAt(i);
        }
        return year;
    }

    /**
     * True when date 2 (tgl2, bln2, thn2) is the same as or later than date 1, comparing year,
     * then month, then day. E.g. a start on day 10 of month 2 and a pick on day 5 of month 3 in
     * the same year gives true; a pick on day 9 of month 2 gives false.
     */
    private boolean checkDateStart(int tgl1, int bln1, int thn1, int tgl2, int bln2, int thn2) {
        boolean legal = false;
        if (thn1 <= thn2) {
            if (thn1 == thn2) {
                if (bln1 <= bln2) {
                    if (bln1 == bln2) {
                        if (tgl1 <= tgl2) {
                            // legal
                            legal = true;
                        } else {
                            // illegal
                        }
                    } else {
                        // legal
                        legal = true;
                    }
                } else {
                    // illegal
                }
            } else {
                // legal
                legal = true;
            }
        } else {
            // illegal
        }
        return legal;
    }

    /**
     * Opens the edit dialog for the transaction at storage index RowsTAID. The form starts from
     * the stored entry or, when coming back from a photo screen with the "Edit Photo Transaction"
     * flag at 1, from the values carried in the intent extras; the flag is cleared so the next
     * open reads storage again. Done recomputes the totals from the old and new entry, then saves,
     * asks to finish or refuses, like saveAddPayDebt.
     */
    private void editDebtTransaction(int RowsTAID)
    {
        // Photo state is reset on each open, since these fields outlive any earlier dialog.
        firstPhotoEditTransactionExist = 0;
        iAddPhotoEdit = 0;
        photoEditExist = 0;
        iAddPhotoEditReturn = 0;

        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.edit_debt_transaction, null);

        alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setView(promptsView);

        iRemovePhoto = 0;
        iRemovePhoto2 = 0;
        iEditTransactionFileExist = 0;

        // Read before it is reset, so the branch further down still knows the dialog was reopened
        // from a photo screen.
        int iEditPhotoTransaction = sharedpreferences.getInt("Edit Photo Transaction", 0);
        photoOri = 1;
        if (iEditPhotoTransaction == 1)
        {
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putInt("Edit Photo Transaction", 0);
            editor.commit();
        }
        // A photo waiting on the add form is dropped, so a save from this dialog uses only a photo
        // picked for it.
        photo = null;

        RelativeLayout rlParent_edt = promptsView.findViewById(R.id.rlParent_edt);

        rlParent_edt.setPadding(0, 0, 0, dpAnySize_to_int(20));

        LinearLayout llDoneClose_edt = promptsView.findViewById(R.id.llDoneClose_edt);
        // Ids derived from RowsTAID let ll_edt be placed below ibDone_edt; RowsTAID itself also
        // becomes iv_edt's id.
        llDoneClose_edt.setId(RowsTAID);

        ImageButton ibDone_edt = promptsView.findViewById(R.id.ibDone_edt);
        ibDone_edt.setId(RowsTAID + 1);
        ibDone_edt.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));

        ImageButton ibClose_edt = promptsView.findViewById(R.id.ibClose_edt);
        ibClose_edt.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));

        LinearLayout ll_edt = promptsView.findViewById(R.id.ll_edt);
        ll_edt.setId(RowsTAID + 2);
        ll_edt.setPadding(0, dpAnySize_to_int(5), 0, 0);
        RelativeLayout.LayoutParams ll_edt_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll_edt_params.addRule(RelativeLayout.BELOW, ibDone_edt.getId());
        ll_edt_params.setMargins(dpAnySize_to_int(5), dpAnySize_to_int(50), dpAnySize_to_int(5), 0);
        ll_edt.setLayoutParams(ll_edt_params);

        //btAdd_adt
        final Button btAdd_adt = promptsView.findViewById(R.id.btAdd_adt);
        setTextViewSize(btAdd_adt);
        LinearLayout.LayoutParams btAdd_adt_params = new LinearLayout.LayoutParams(0, dpAnySize_to_int(40), 1.0f);
        btAdd_adt_params.setMargins(0, 0, dpAnySize_to_int(3), 0);
        btAdd_adt.setLayoutParams(btAdd_adt_params);

        //btPay_adt
        final Button btPay_adt = promptsView.findViewById(R.id.btPay_adt);
        setTextViewSize(btPay_adt);
        LinearLayout.LayoutParams btPay_adt_params = new LinearLayout.LayoutParams(0, dpAnySize_to_int(40), 1.0f);
        btPay_adt_params.setMargins(dpAnySize_to_int(3), 0, 0, 0);
        btPay_adt.setLayoutParams(btPay_adt_params);

        //llAddPay_edt
        LinearLayout llAddPay_edt = promptsView.findViewById(R.id.llAddPay_edt);
        llAddPay_edt.setPadding( 0, dpAnySize_to_int(10), 0, 0);

        //tvAddPay_adt
        final TextView tvAddPay_adt = promptsView.findViewById(R.id.tvAddPay_adt);
        setTextViewSize(tvAddPay_adt);

        //etAddPay_adt
        final EditText etAddPay_adt = promptsView.findViewById(R.id.etAddPay_adt);
        // Starts at "0" and is overwritten further down from storage or from the extras.
        etAddPay_adt.setText("0");
        setTextViewSize(etAddPay_adt);

        LinearLayout llSpace_edt = promptsView.findViewById(R.id.llSpace_edt);
        LinearLayout.LayoutParams llSpace_edt_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        llSpace_edt_params.setMargins(0, dpAnySize_to_int(3), 0, 0);
        llSpace_edt.setLayoutParams(llSpace_edt_params);

        LinearLayout llDate_edt = promptsView.findViewById(R.id.llDate_edt);
        llDate_edt.setPadding(0, dpAnySize_to_int(8), 0, 0);

        ImageView ivDate_edt = promptsView.findViewById(R.id.ivDate_edt);
        ivDate_edt.setPadding(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);

        tvDateAddPay_adt = promptsView.findViewById(R.id.tvDateAddPay_adt);
        setTextViewSize(tvDateAddPay_adt);

        LinearLayout llSpace1_edt = promptsView.findViewById(R.id.llSpace1_edt);
        LinearLayout.LayoutParams llSpace1_edt_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        llSpace1_edt_params.setMargins(0, dpAnySize_to_int(3), 0, 0);
        llSpace1_edt.setLayoutParams(llSpace1_edt_params);

        LinearLayout llDescription_edt = promptsView.findViewById(R.id.llDescription_edt);
        llDescription_edt.setPadding(0, dpAnySize_to_int(10), 0, 0);

        TextView tvDescription_adt = promptsView.findViewById(R.id.tvDescription_adt);
        setTextViewSize(tvDescription_adt);

        final EditText etDescription_adt = promptsView.findViewById(R.id.etDescription_adt);
        setTextViewSize(etDescription_adt);

        LinearLayout llSpace2_edt = promptsView.findViewById(R.id.llSpace2_edt);
        LinearLayout.LayoutParams llSpace2_edt_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        llSpace2_edt_params.setMargins(0, dpAnySize_to_int(3), 0, 0);
        llSpace2_edt.setLayoutParams(llSpace2_edt_params);

        iv_edt = promptsView.findViewById(R.id.iv_edt);
        RelativeLayout.LayoutParams iv_edt_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        iv_edt_params.addRule(RelativeLayout.BELOW, ll_edt.getId());
        iv_edt_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iv_edt_params.setMargins(0, dpAnySize_to_int(20), 0, 0);
        iv_edt.setLayoutParams(iv_edt_params);

        LinearLayout llPhoto_edt = promptsView.findViewById(R.id.llPhoto_edt);
        RelativeLayout.LayoutParams llPhoto_edt_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llPhoto_edt_params.addRule(RelativeLayout.BELOW, ll_edt.getId());
        llPhoto_edt_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        llPhoto_edt_params.setMargins(0, dpAnySize_to_int(17), 0, 0);
        llPhoto_edt.setLayoutParams(llPhoto_edt_params);

        ImageButton ibAddPhoto_edt = promptsView.findViewById(R.id.ibAddPhoto_edt);
        ibAddPhoto_edt.setPadding(dpAnySize_to_int(3), dpAnySize_to_int(3), dpAnySize_to_int(3), dpAnySize_to_int(3));

        ImageButton ibRemovePhoto_edt = promptsView.findViewById(R.id.ibRemovePhoto_edt);
        ibRemovePhoto_edt.setPadding(dpAnySize_to_int(3), dpAnySize_to_int(3), dpAnySize_to_int(3), dpAnySize_to_int(3));

        if (sharedpreferences.contains("Colour"))
        {
            btAdd_adt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            btPay_adt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));

            llSpace_edt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            llSpace1_edt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            llSpace2_edt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
        }
        else
        {
            btAdd_adt.setBackgroundColor(Color.parseColor("#00574B"));
            btPay_adt.setBackgroundColor(Color.parseColor("#00574B"));

            llSpace_edt.setBackgroundColor(Color.parseColor("#00574B"));
            llSpace1_edt.setBackgroundColor(Color.parseColor("#00574B"));
            llSpace2_edt.setBackgroundColor(Color.parseColor("#00574B"));
        }

        //TRANS PHOTO
        File filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // The dialog's current photo is looked up in the DCIM folder, not in imageDir where the
        // list reads.
        File file = new File(filePath, "Debt Book and Manager");
        File file1 = new File(file, book_id + "Lend Transaction Photo " + debt_id + " " + RowsTAID + ".jpg");

        iv_edt.setId(RowsTAID);
        iv_edt.setOnClickListener(oclViewImage);
        // A stored photo counts as the starting photo: Done saves again only if a new one replaces
        // it.
        if (file1.exists())
        {
            // Shown at about a third of the screen width, rounded down to a multiple of 50.
            Bitmap bitmap2 = decodeSampledBitmapFromPathName(file1.getPath(), getReqBitmapSize(3));
            iv_edt.setImageBitmap(bitmap2);
            iv_edt.setMaxHeight(getReqBitmapSize(3));
            iv_edt.setMaxWidth(getReqBitmapSize(3));
            iv_edt.setAdjustViewBounds(true);
            iv_edt.setScaleType(ImageView.ScaleType.FIT_CENTER);

            photoEditExist = 1;
            firstPhotoEditTransactionExist = 1;
        }

        // The button of the current type is greyed and disabled, so the other one acts as the
        // switch. Done reads the mode from the label text alone; the pay label "Pay   : " only has
        // to differ from the Add label.
        if (sharedpreferences.getString(book_id + "Lend Name" + debt_id + "Lend Transaction Type" + RowsTAID, "null").equals("Add"))
        {
            tvAddPay_adt.setText("Add\t\t\t : " + sCurrencySymbol + " ");


            btAdd_adt.setBackgroundColor(Color.parseColor("#505050"));
            btAdd_adt.setEnabled(false);
            if (sharedpreferences.contains("Colour"))
            {
                btPay_adt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            }
            else
            {
                btPay_adt.setBackgroundColor(Color.parseColor("#00574B"));
            }
            btPay_adt.setEnabled(true);

        }
        else
        {
            tvAddPay_adt.setText("Pay   : " + sCurrencySymbol + " ");

            if (sharedpreferences.contains("Colour"))
            {
                btAdd_adt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            }
            else
            {
                btAdd_adt.setBackgroundColor(Color.parseColor("#00574B"));
            }
            btAdd_adt.setEnabled(true);
            btPay_adt.setBackgroundColor(Color.parseColor("#505050"));
            btPay_adt.setEnabled(false);
        }

        // Switching to Add sets the Add label that Done compares and greys the Add button, so only
        // Pay can be pressed next.
        btAdd_adt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                tvAddPay_adt.setText("Add\t\t\t : " + sCurrencySymbol + " ");

                btAdd_adt.setBackgroundColor(Color.parseColor("#505050"));
                btAdd_adt.setEnabled(false);
                if (sharedpreferences.contains("Colour"))
                {
                    btPay_adt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
                }
                else
                {
                    btPay_adt.setBackgroundColor(Color.parseColor("#00574B"));
                }
                btPay_adt.setEnabled(true);
            }
        });

        // Switching to Pay: any label other than the Add one makes Done treat the entry as a
        // collection.
        btPay_adt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvAddPay_adt.setText("Pay   : " + sCurrencySymbol + " ");

                if (sharedpreferences.contains("Colour"))
                {
                    btAdd_adt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
                }
                else
                {
                    btAdd_adt.setBackgroundColor(Color.parseColor("#00574B"));
                }
                btAdd_adt.setEnabled(true);
                btPay_adt.setBackgroundColor(Color.parseColor("#505050"));
                btPay_adt.setEnabled(false);
            }
        });

        // Back from a photo screen: the form is refilled from the extras rather than from storage,
        // so edits not yet saved survive the trip.
        if(iEditPhotoTransaction == 1)
        {
            Double dAdd = 0.00;
            // An empty amount extra is shown as zero, and so is one that is no number.
            if (!getIntent().getStringExtra("Amount").isEmpty())
            {
                try {
                    dAdd = Double.valueOf(getIntent().getStringExtra("Amount"));
                } catch (NumberFormatException e) {
                    Toast.makeText(LendTransaction.this, "Fill a valid number", Toast.LENGTH_SHORT).show();
                }
            }
            // Shown through df, so e.g. "12.50" becomes "12.5".
            etAddPay_adt.setText(changeCommaToDot(df.format(dAdd)));
            tvDateAddPay_adt.setText(getIntent().getStringExtra("Date"));
            etDescription_adt.setText(getIntent().getStringExtra("Description"));
            // "Type" 1 is Pay, 0 Add. "Photo Bitmap" 1: a photo was taken on
            // EditTransactionPhotoLend; its DCIM copy is the source Done saves. "Remove Photo" 1:
            // the photo was removed on RemoveEditTransactionPhotoLend.
            (getIntent().getIntExtra("Type", 0) == 1 ? btPay_adt : btAdd_adt).performClick();
            iAddPhotoEditReturn = getIntent().getIntExtra("Photo Bitmap", 0);
            iRemovePhoto = getIntent().getIntExtra("Remove Photo", 0);
            if (iAddPhotoEditReturn == 1) {
                // 0 records that the dialog now holds a photo from the photo screen rather than
                // the stored one.
                photoOri = 0;
                // The returned source file has a fixed name with no index, so only one exists at a
                // time; it is decoded at a third of the screen width for display.
                srcFilePath = new File(file, "Lend Edit Transaction Photo " + ".jpg").getPath();
                photo = decodeSampledBitmapFromPathName(srcFilePath, getReqBitmapSize(3));
                iv_edt.setImageBitmap(photo);
                photoEditExist = 1;
            }
            // A removal wins over a returned photo: the view is cleared, and Done then deletes
            // both stored copies.
            if (iRemovePhoto == 1) {
                iv_edt.setImageBitmap(null);
                photoEditExist = 0;
            }
        }
        else
        {
            // A fresh open reads the amount, date and description from storage; a missing
            // description shows as empty.
            Double dAdd = Double.valueOf(sharedpreferences.getString(book_id + "Lend Name" + debt_id + "Lend Transaction Amount" + RowsTAID,"0"));
            etAddPay_adt.setText(changeCommaToDot(df.format(dAdd)));
            tvDateAddPay_adt.setText(sharedpreferences.getString(book_id + "Lend Name" + debt_id + "Lend Transaction Date" + RowsTAID,"null"));
            etDescription_adt.setText(sharedpreferences.getString(book_id + "Lend Name" + debt_id + "Lend Transaction Description" + RowsTAID,""));
        }

        llDate_edt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Opens on myCalendar, which both forms share; the choice goes through date_edit.
                new DatePickerDialog(LendTransaction.this, date_edit, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        ibAddPhoto_edt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The photo is taken on EditTransactionPhotoLend, with the form as it stands; a
                // new photo replaces a removed one.
                toEditTransactionPhoto(RowsTAID, btAdd_adt.isEnabled() ? 1 : 0, 0, photoOri, iAddPhotoEditReturn,
                        etAddPay_adt.getText().toString(), tvDateAddPay_adt.getText().toString(), etDescription_adt.getText().toString());
            }
        });

        ibRemovePhoto_edt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Removal is offered only while the dialog shows a photo; the remove screen gets
                // the same form state as the photo screen.
                if (photoEditExist == 1)
                {
                    toRemoveEditPhotoTransaction(RowsTAID, btAdd_adt.isEnabled() ? 1 : 0, iRemovePhoto, photoOri, iAddPhotoEditReturn,
                            etAddPay_adt.getText().toString(), tvDateAddPay_adt.getText().toString(), etDescription_adt.getText().toString());
                }
            }
        });

        // Done checks the amount as saveAddPayDebt does, then recomputes the totals by taking out
        // the stored entry and putting in the edited one.
        ibDone_edt.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v)
            {
            try {
                if (!etAddPay_adt.getText().toString().isEmpty())
                {
                    if (Double.valueOf(etAddPay_adt.getText().toString()) != 0)
                    {
                        SharedPreferences.Editor editor = sharedpreferences.edit();

                        // Totals are read again from storage each time Done is pressed.
                        Double debtAmount = Double.valueOf(sharedpreferences.getString(book_id + "Lend Amount" + debt_id, "0"));
                        Double totalPaid = Double.valueOf(sharedpreferences.getString(book_id + "Total Collected" + debt_id, "0"));
                        Double oldRemainingDebt = Double.valueOf(sharedpreferences.getString("Remaining Debt" + debt_id, "0"));

                        //CALCULATE INTEREST
                        String sDebtInterestField = sharedpreferences.getString(book_id + "Lend Interest Field" + debt_id, "0");
                        boolean interestExist = false;
                        Double dTotalInterest = 0.00;
                        // Interest is worked out up to today on the lend amount as it stands
                        // before this edit.
                        if (!sDebtInterestField.equals("0") && !sDebtInterestField.equals("null") && !sDebtInterestField.equals("-") && !sDebtInterestField.isEmpty())
                        {
                            interestExist = true;

                            Calendar cal = Calendar.getInstance();
                            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                            String currentDate = dateFormat.format(cal.getTime());
                            String sDebtInterestType = sharedpreferences.getString(book_id + "Lend Interest Type" + debt_id, "null");
                            String sDebtInterestPer = sharedpreferences.getString(book_id + "Lend Interest Per" + debt_id, "null");
                            String sTotalDebt = String.valueOf(debtAmount);

                            dTotalInterest = Double.valueOf(totalInterest(currentDate, sDebtInterestField, sDebtInterestType, sDebtInterestPer, sTotalDebt));
                        }

                        // dOriginal is the stored amount of this entry and dEdit the new one; the
                        // four branches below undo the old entry and apply the new one. E.g. an
                        // Add of 50 changed to a Pay of 50 takes 50 off the lend amount and adds
                        // 50 to the collected total.
                        Double dOriginal = Double.valueOf(sharedpreferences.getString(book_id + "Lend Name" + debt_id + "Lend Transaction Amount" + RowsTAID, "0"));
                        Double dEdit = Double.valueOf(etAddPay_adt.getText().toString());

                        if (sharedpreferences.getString(book_id + "Lend Name" + debt_id + "Lend Transaction Type" + RowsTAID, "null").equals("Add")) //collect more lend
                        {
                            // Add stays Add: only the lend amount changes, e.g. 500 with an entry
                            // of 50 edited to 70 becomes 520.
                            if (tvAddPay_adt.getText().toString().equals("Add\t\t\t : " + sCurrencySymbol + " ")) //collect more lend
                            {
                                //change total debt
                                debtAmount = debtAmount - dOriginal + dEdit;
                            }
                            else //repay lend
                            {
                                totalPaid = totalPaid + dEdit;
                                debtAmount = debtAmount - dOriginal;
                            }
                        }
                        else //Pay
                        {
                            // Pay turned into Add: the old collection is taken off the collected
                            // total and the new amount is added to the lend.
                            if (tvAddPay_adt.getText().toString().equals("Add\t\t\t : " + sCurrencySymbol + " "))//collect more lend
                            {
                                totalPaid = totalPaid - dOriginal;
                                debtAmount = debtAmount + dEdit;
                            }
                            else //repay lend
                            {
                                // Pay stays Pay: e.g. a collected total of 200 with an entry of 30
                                // edited to 20 becomes 190.
                                totalPaid = totalPaid - dOriginal + dEdit;
                            }
                        }

                        Double remainingDebt;
                        if (interestExist)
                        {
                            // E.g. a lend of 1000 with 60 interest and 1060 collected leaves 0,
                            // which opens the finish dialog.
                            remainingDebt = debtAmount + dTotalInterest - totalPaid;
                        }
                        else
                        {
                            remainingDebt = debtAmount - totalPaid;
                        }
                        // Rounded as it is stored, so sums such as 0.1 + 0.2 leave no binary rest;
                        // adding 0.0 turns the "-0" of a rest just under zero into 0.
                        remainingDebt = Double.valueOf(changeCommaToDot(df.format(remainingDebt))) + 0.0;

                        // Same three outcomes as a new collection: above zero saves, exactly zero
                        // asks to finish, below zero refuses.
                        if (remainingDebt > 0)
                        {
                            if (tvAddPay_adt.getText().toString().equals("Add\t\t\t : " + sCurrencySymbol + " "))//collect more lend
                            {
                                editor.putString(book_id + "Lend Name" + debt_id + "Lend Transaction Type" + RowsTAID, "Add");
                            }
                            else
                            {
                                editor.putString(book_id + "Lend Name" + debt_id + "Lend Transaction Type" + RowsTAID, "Pay");
                            }


                            // The totals and the edited entry are committed together, before the
                            // photo files are touched.
                            editor.putString(book_id + "Total Collected" + debt_id, changeCommaToDot(df.format(totalPaid)));
                            editor.putString(book_id + "Lend Amount" + debt_id, changeCommaToDot(df.format(debtAmount)));
                            editor.putString(book_id + "Remaining Lend" + debt_id, changeCommaToDot(df.format(remainingDebt)));
                            editor.putString(book_id + "Lend Name" + debt_id + "Lend Transaction Amount" + RowsTAID, etAddPay_adt.getText().toString());
                            editor.putString(book_id + "Lend Name" + debt_id + "Lend Transaction Date" + RowsTAID, tvDateAddPay_adt.getText().toString());
                            // Unlike the add form, the description is always written, so an
                            // emptied field clears it.
                            editor.putString(book_id + "Lend Name" + debt_id + "Lend Transaction Description" + RowsTAID, etDescription_adt.getText().toString());
                            editor.commit();

                            // Photo outcome: a photo where none was stored before is saved, a
                            // stored one is saved again only when a new one came back, and no
                            // photo deletes both copies.
                            if (photoEditExist == 1)
                            {
                                if (firstPhotoEditTransactionExist == 0)
                                {
                                    // saveTransactionPhoto needs photo and srcFilePath, set by
                                    // onActivityResult or by the return from the photo screen.
                                    saveTransactionPhoto(RowsTAID);
                                    iAddPhotoEdit = 0;
                                    iAddPhotoEditReturn = 0;
                                }
                                else//Photo Exist
                                {
                                    if (iAddPhotoEditReturn == 1)//New/Change Photo
                                    {
                                        saveTransactionPhoto(RowsTAID);
                                        iAddPhotoEdit = 0;
                                        iAddPhotoEditReturn = 0;
                                    }
                                }

                            }
                            else//PhotoEditExist == 0
                            {
                                // When the dialog shows no photo, both copies are deleted; for an
                                // entry that never had one, the missing files are skipped.
                                deleteTransactionPhoto(RowsTAID);
                            }

                            updateTransactionList();
                            tvRemainingAmount_LTA.setText(getMoneyFormat(changeCommaToDot(df.format(remainingDebt))));
                            // photo is cleared so a later save from the add form does not reuse
                            // it.
                            photo = null;
                            alertDialogEdit.dismiss();
                        }
                        else if (remainingDebt == 0)
                        {
                            // Hands the computed totals to the confirm dialog; nothing is written
                            // unless Yes is pressed.
                            popUpFinishDebtLendFrormEditTransaction(tvAddPay_adt.getText().toString(), totalPaid, debtAmount, remainingDebt, RowsTAID, etAddPay_adt.getText().toString(), etDescription_adt.getText().toString(), tvDateAddPay_adt.getText().toString());
                        }
                        else
                        {
                            Toast.makeText(LendTransaction.this, "Collect amount can not be bigger than remaining lend", Toast.LENGTH_LONG).show();
                        }

                    }
                    else
                    {
                        Toast.makeText(LendTransaction.this, "The amount can not be 0", Toast.LENGTH_SHORT).show();
                    }
                }
                else
                    {
                    Toast.makeText(LendTransaction.this, "Fill amount", Toast.LENGTH_SHORT).show();
                }
            } catch (NumberFormatException e) {
                Toast.makeText(LendTransaction.this, "Fill a valid number", Toast.LENGTH_SHORT).show();
            }
            }
        });

        ibClose_edt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // Close drops every change made in the dialog; nothing is written before Done.
            alertDialogEdit.dismiss();
            }
        });

        // create alert dialog
        alertDialogEdit = alertDialogBuilder.create();

        // show it
        alertDialogEdit.show();
    }



    /**
     * Asks before removing the edit dialog's photo. Yes only clears the view and sets
     * photoEditExist to 0; the files are deleted when Done is pressed, and Close leaves them
     * untouched.
     */
    private void popUpDeletePhotoTransaction(){
        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.pop_up_delete, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptsView);
        // Ids from 400800 serve only the BELOW rule inside this dialog.
        int id = 400800;
        RelativeLayout rl_ddt = promptsView.findViewById(R.id.rl_ddt);
        RelativeLayout.LayoutParams rl_ddt_params = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        rl_ddt_params.setMargins(dpAnySize_to_int(5),0,dpAnySize_to_int(5),0);
        rl_ddt_params.addRule(RelativeLayout.CENTER_VERTICAL);
        rl_ddt.setLayoutParams(rl_ddt_params);
        rl_ddt.setPadding(0,dpAnySize_to_int(20),0,dpAnySize_to_int(10));

        TextView tv_ddt = promptsView.findViewById(R.id.tv_ddt);
        tv_ddt.setText("Remove this photo?");
        setTextViewSize(tv_ddt);
        tv_ddt.setId(id);
        id++;

        LinearLayout ll_ddt = promptsView.findViewById(R.id.ll_ddt);
        RelativeLayout.LayoutParams ll_ddt_params = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        ll_ddt_params.setMargins(0,dpAnySize_to_int(10),0,0);
        ll_ddt_params.addRule(RelativeLayout.BELOW,tv_ddt.getId());
        ll_ddt.setLayoutParams(ll_ddt_params);

        Button btCancel_adt = promptsView.findViewById(R.id.btCancel_adt);
        // The delete layout is reused, with its buttons relabelled No and Yes.
        btCancel_adt.setText("No");
        setTextViewSize(btCancel_adt);
        LinearLayout.LayoutParams btCancel_adt_params = new LinearLayout.LayoutParams(0, dpAnySize_to_int(40),1);
        btCancel_adt_params.setMargins(0,0,dpAnySize_to_int(3),0);
        btCancel_adt.setLayoutParams(btCancel_adt_params);
        btCancel_adt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog1.dismiss();
            }
        });

        Button btOk_adt = promptsView.findViewById(R.id.btOk_adt);
        btOk_adt.setText("Yes");
        setTextViewSize(btOk_adt);
        LinearLayout.LayoutParams btOk_adt_params = new LinearLayout.LayoutParams(0,dpAnySize_to_int(40),1);
        btOk_adt_params.setMargins(dpAnySize_to_int(3),0,0,0);
        btOk_adt.setLayoutParams(btOk_adt_params);
        btOk_adt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the dialog state changes; Done later deletes the files because
                // photoEditExist is 0.
                iv_edt.setImageBitmap(null);
                photoEditExist = 0;
                alertDialog1.dismiss();
            }
        });

        if (sharedpreferences.contains("Colour")) {
            btCancel_adt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            btOk_adt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
        } else {
            btCancel_adt.setBackgroundColor(Color.parseColor("#00574B"));
            btOk_adt.setBackgroundColor(Color.parseColor("#00574B"));
        }


        alertDialog1 = alertDialogBuilder.create();
        alertDialog1.show();
    }

    /**
     * Confirm dialog for an edit that brings the remaining to zero. The values Done computed are
     * captured for the Yes listener, which marks the lend finished today, cancels checked
     * reminders, writes the edited entry and the totals, and closes both this dialog and the edit
     * dialog.
     */
    private void popUpFinishDebtLendFrormEditTransaction(String sAddPay, Double totalPaid, Double debtAmount, Double remainingDebt,
                                                         int i,String sAddPayAmount, String sDescription, String sDateAddPay){
        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.pop_up_finish_debt_lend, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptsView);
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        // The finish date is today, taken when the dialog is built.
        final String currentDate = dateFormat.format(calendar.getTime());
        // Local finals let the anonymous listener capture the values passed in.
        final String final_sAddPay = sAddPay;
        final String final_sAddPayAmount = sAddPayAmount;
        final String final_sDescription = sDescription;
        final String final_sDateAddPay = sDateAddPay;
        final Double final_totalPaid = totalPaid;
        final Double final_debtAmount = debtAmount;
        final Double final_remainingDebt = remainingDebt;
        final int final_i = i;

        LinearLayout llMain_pufdl = promptsView.findViewById(R.id.llMain_pufdl);
        llMain_pufdl.setPadding(dpAnySize_to_int(6),0,dpAnySize_to_int(6),dpAnySize_to_int(6));

        TextView tv_pufdl = promptsView.findViewById(R.id.tv_pufdl);
        setTextViewSize(tv_pufdl);
        tv_pufdl.setPadding(0,dpAnySize_to_int(20),0,0);
        tv_pufdl.setText("Finish this lend ?");

        TextView tv1_pufdl = promptsView.findViewById(R.id.tv1_pufdl);
        setTextViewSize(tv1_pufdl);
        tv1_pufdl.setPadding(0,dpAnySize_to_int(10),0,0);
        String rules = "If you choose Yes, then you cannot edit this lend information anymore and this lend will labeled Fully Collected. This action does not delete this lend information.";
        tv1_pufdl.setText(rules);

        LinearLayout llbt_pufdl = promptsView.findViewById(R.id.llbt_pufdl);
        llbt_pufdl.setPadding(0,dpAnySize_to_int(20),0,0);

        Button btNo_pufdl = promptsView.findViewById(R.id.btNo_pufdl);
        setTextViewSize(btNo_pufdl);
        btNo_pufdl.setPadding(0,dpAnySize_to_int(5),0, dpAnySize_to_int(5));
        LinearLayout.LayoutParams btNo_pufdl_params = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,1);
        btNo_pufdl_params.setMargins(0,0,dpAnySize_to_int(3),0);
        btNo_pufdl.setLayoutParams(btNo_pufdl_params);
        btNo_pufdl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog1.dismiss();
            }
        });

        Button btYes_pufdl = promptsView.findViewById(R.id.btYes_pufdl);
        setTextViewSize(btYes_pufdl);
        btYes_pufdl.setPadding(0,dpAnySize_to_int(5),0, dpAnySize_to_int(5));
        LinearLayout.LayoutParams btYes_pufdl_params = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,1);
        btYes_pufdl_params.setMargins(dpAnySize_to_int(3),0,0,0);
        btYes_pufdl.setLayoutParams(btYes_pufdl_params);
        btYes_pufdl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString(book_id+"Lend Finish"+debt_id,"Yes");
                editor.putString(book_id+"Lend Finish Date"+debt_id,currentDate);




                // The finish flag is committed first; the same editor is reused for the entry and
                // committed again below.
                editor.commit();

              //cancel scheduled reminders of this lend
                if(sharedpreferences.getString(book_id+"Lend Reminder 1"+debt_id,"null").equals("Checked")) {
                    NotificationHandler.cancelReminder(sharedpreferences.getString(book_id+"Lend Reminder 1 tag"+debt_id,"null"));

                }
                if(sharedpreferences.getString(book_id+"Lend Reminder 2"+debt_id,"null").equals("Checked")) {
                    NotificationHandler.cancelReminder(sharedpreferences.getString(book_id+"Lend Reminder 2 tag"+debt_id,"null"));
                }
                if(sharedpreferences.getString(book_id+"Lend Reminder 3"+debt_id,"null").equals("Checked")) {
                    NotificationHandler.cancelReminder(sharedpreferences.getString(book_id+"Lend Reminder 3 tag"+debt_id,"null"));
                }
                if(sharedpreferences.getString(book_id+"Lend Reminder 4"+debt_id,"null").equals("Checked")) {
                    NotificationHandler.cancelReminder(sharedpreferences.getString(book_id+"Lend Reminder 4 tag"+debt_id,"null"));
                }

                // The entry type follows the label passed in, the same test Done uses.
                if(final_sAddPay.equals("Add\t\t\t : "+sCurrencySymbol+" ")) {
                    editor.putString(book_id + "Lend Name" + debt_id + "Lend Transaction Type" + final_i, "Add");
                }
                else{
                    editor.putString(book_id + "Lend Name" + debt_id + "Lend Transaction Type" + final_i, "Pay");
                }

                editor.putString(book_id+"Total Collected"+debt_id, changeCommaToDot(df.format(final_totalPaid)));
                editor.putString(book_id+"Lend Amount"+debt_id, changeCommaToDot(df.format(final_debtAmount)));
                editor.putString(book_id+"Remaining Lend"+debt_id, changeCommaToDot(df.format(final_remainingDebt)));

                editor.putString(book_id + "Lend Name" + debt_id + "Lend Transaction Amount" + final_i, final_sAddPayAmount);
                editor.putString(book_id + "Lend Name" + debt_id + "Lend Transaction Date" + final_i, final_sDateAddPay);
                editor.putString(book_id + "Lend Name" + debt_id + "Lend Transaction Description" + final_i, final_sDescription);
                editor.commit();
                // The list and the remaining amount are refreshed before both dialogs close.
                updateTransactionList();
                tvRemainingAmount_LTA.setText(getMoneyFormat(changeCommaToDot(df.format(final_remainingDebt))));
                photo = null;
                alertDialogEdit.dismiss();
                alertDialog1.dismiss();

            }
        });

        if (sharedpreferences.contains("Colour")) {
            btNo_pufdl.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            btYes_pufdl.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
        } else {
            btNo_pufdl.setBackgroundColor(Color.parseColor("#00574B"));
            btYes_pufdl.setBackgroundColor(Color.parseColor("#00574B"));
        }


        alertDialog1 = alertDialogBuilder.create();
        alertDialog1.show();
    }


    /**
     * Same check as updateLabel_1, for the edit dialog: the pick is shown only if it is not before
     * the lend start, and the stored start must have the same dd/MM/yyyy layout.
     */
    private void updateLabel_edit() {
        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        String myFormat = "dd/MM/";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        String startDate = sharedpreferences.getString(book_id+"Lend Start"+debt_id,"null");

        char[] chars = {startDate.charAt(0),startDate.charAt(1)};
        int date1 = Integer.valueOf(String.valueOf(chars));

        chars[0]=startDate.charAt(3);chars[1]=startDate.charAt(4);
        int month1 = Integer.valueOf(String.valueOf(chars));

        chars = new char[]{startDate.charAt(6),startDate.charAt(7),startDate.charAt(8),startDate.charAt(9)};
        int year1 = Integer.valueOf(String.valueOf(chars));


        String transactionDate =sdf.format(myCalendar.getTime())+getSelectedYear();

        chars = new char[]{transactionDate.charAt(0),transactionDate.charAt(1)};
        int date2 = Integer.valueOf(String.valueOf(chars));

        chars[0]=transactionDate.charAt(3);chars[1]=transactionDate.charAt(4);
        int month2 = Integer.valueOf(String.valueOf(chars));

        chars = new char[]{transactionDate.charAt(6),transactionDate.charAt(7),transactionDate.charAt(8),transactionDate.charAt(9)};
        int year2 = Integer.valueOf(String.valueOf(chars));

        // A rejected pick leaves the dialog's label at its previous date.
        if(checkDateStart(date1,month1,year1,date2,month2,year2)) {
            tvDateAddPay_adt.setText(sdf.format(myCalendar.getTime())+getSelectedYear());
        }
        else{
            Toast.makeText(LendTransaction.this, "Transaction date can not be before start date", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * New entries are appended at index count, so storage order is creation order. Returns 0 to
     * count-1, reversed when ascending is not 1, e.g. three entries give [0, 1, 2] or [2, 1, 0];
     * with no entries it returns an empty array.
     */
    private int[] sortByDateCreated(int ascending){
        int jlhTransactionInOneDebt = sharedpreferences.getInt(book_id+"jlh_LendTransaction"+debt_id,0);
        int[] indexInOneBook = new int[]{};
        if (jlhTransactionInOneDebt>0){
            indexInOneBook = new int[jlhTransactionInOneDebt];
            for (int j = 0; j < jlhTransactionInOneDebt; j++) {
                indexInOneBook[j] = j;
            }

            if(ascending!=1){
                int[] copyIndexInOneBook = new int[jlhTransactionInOneDebt];
                int k=jlhTransactionInOneDebt;
                for (int j = 0; j < jlhTransactionInOneDebt; j++) {
                    k--;
                    copyIndexInOneBook[j] = indexInOneBook[k];
                }
                return copyIndexInOneBook;
            }
        }
        return indexInOneBook;
    }


    /**
     * Orders storage indexes by each entry's date, oldest first, then reverses unless ascending is
     * 1. Every stored date must be in dd/MM/yyyy form; a missing one reads as "null" and
     * getDateMonthYear throws on it.
     */
    private int[] sortByDateTransaction(int ascending){
        int jlhTransactionInOneDebt = sharedpreferences.getInt(book_id+"jlh_LendTransaction"+debt_id,0);
        int[] indexTransactionInOneDebt = new int[]{};

        if (jlhTransactionInOneDebt>0) {
            indexTransactionInOneDebt = new int[jlhTransactionInOneDebt];
            int[] dd = new int[jlhTransactionInOneDebt];
            int[] mm = new int[jlhTransactionInOneDebt];
            int[] yy = new int[jlhTransactionInOneDebt];

            for (int j = 0; j < jlhTransactionInOneDebt; j++) {
                // Each date is parsed three times, once per field; the values line up with
                // indexTransactionInOneDebt, which starts as 0 to count-1.
                dd[j] = getDateMonthYear(sharedpreferences.getString(book_id + "Lend Name" + debt_id + "Lend Transaction Date" + j, "null"))[0];
                mm[j] = getDateMonthYear(sharedpreferences.getString(book_id + "Lend Name" + debt_id + "Lend Transaction Date" + j, "null"))[1];
                yy[j] = getDateMonthYear(sharedpreferences.getString(book_id + "Lend Name" + debt_id + "Lend Transaction Date" + j, "null"))[2];
                indexTransactionInOneDebt[j] = j;
            }

            indexTransactionInOneDebt = sortDate(jlhTransactionInOneDebt,indexTransactionInOneDebt,yy,mm,dd);
        }

        // The reverse also runs for a count of 0, where it returns an empty array as well.
        if(ascending!=1){
            int[] copyIndexTransactionInOneDebt = new int[jlhTransactionInOneDebt];
            int k = jlhTransactionInOneDebt;
            for (int j = 0; j < jlhTransactionInOneDebt; j++) {
                k--;
                copyIndexTransactionInOneDebt[j] = indexTransactionInOneDebt[k];
            }
            return copyIndexTransactionInOneDebt;
        }

        return indexTransactionInOneDebt;
    }
    /**
     * Sorts index by year, then by month among equal years, then by day among equal months, each
     * pass a bubble sort. Bubble sort swaps only strictly greater neighbours, so entries with the
     * same date keep their creation order. Each value array is copied in the current index order
     * before its pass and swapped together with index.
     */
    private int[] sortDate(int jlh,int[] index, int[] y, int[] m, int[] d ){
        boolean sorted = false;
        int iTemp;
        int[] y1 = copy(y,index);
        // Repeats whole sweeps until one makes no swap.
        while (!sorted) {
            sorted = true;
            for (int i = 0; i < jlh - 1; i++) {
                if (y1[i] > y1[i + 1]) {
                    iTemp = y1[i];
                    y1[i] = y1[i + 1];
                    y1[i + 1] = iTemp;
                    sorted = false;

                    iTemp = index[i];
                    index[i] =index[i+1];
                    index[i + 1] = iTemp;

                }
            }
        }

        // m1 is copied after the year pass, so it lines up with y1 and index. E.g. day 10 month 2
        // year Y (0), day 5 month 1 year Y+1 (1) and day 1 month 2 year Y (2): the year pass gives
        // [0, 2, 1], the month pass changes nothing, and the day pass swaps the first two, giving
        // [2, 0, 1].
        int[] m1 = copy(m,index);
        sorted = false;
        while (!sorted) {
            sorted = true;
            for (int i = 0; i < jlh - 1; i++) {
                // The year test keeps months from moving across a year boundary the first pass
                // already fixed.
                if (y1[i] == y1[i + 1] && m1[i] > m1[i + 1]) {
                    iTemp = m1[i];
                    m1[i] = m1[i + 1];
                    m1[i + 1] = iTemp;
                    sorted = false;

                    iTemp = index[i];
                    index[i] =index[i+1];
                    index[i + 1] = iTemp;


                }
            }
        }

        int[] d1 = copy(d,index);
        sorted = false;
        while (!sorted) {
            sorted = true;
            for (int i = 0; i < jlh - 1; i++) {
                if (y1[i] == y1[i + 1] && m1[i] == m1[i + 1] && d1[i] > d1[i + 1]) {
                    iTemp = d1[i];
                    d1[i] = d1[i + 1];
                    d1[i + 1] = iTemp;
                    sorted = false;

                    iTemp = index[i];
                    index[i] =index[i+1];
                    index[i + 1] = iTemp;


                }
            }
        }

        return index;
    }

    /**
     * Returns ori reordered by index, copy[i] = ori[index[i]], e.g. ori [5, 7, 9] with index [2,
     * 0, 1] gives [9, 5, 7]. index must be at least as long as ori.
     */
    private static int[] copy(int[] ori, int[] index){
        int[] copy =new int[ori.length];
        for(int i=0; i<ori.length;i++){
            int j = index[i];
            copy[i]=ori[j];
        }
        return copy;
    }

    /**
     * Splits a dd/MM/yyyy string into {day, month, year} from characters 0-1, 3-4 and 6-9. A
     * shorter string throws StringIndexOutOfBoundsException and a non-digit NumberFormatException.
     */
    private int[] getDateMonthYear(String s){
        int[] time = new int[3];
        char[] chars = new char[2];
        chars[0]=s.charAt(0);
        chars[1]=s.charAt(1);
        time[0] = Integer.valueOf(String.valueOf(chars));

        chars[0]=s.charAt(3);
        chars[1]=s.charAt(4);
        time[1] = Integer.valueOf(String.valueOf(chars));

        chars = new char[4];
        chars[0]=s.charAt(6);
        chars[1]=s.charAt(7);
        chars[2]=s.charAt(8);
        chars[3]=s.charAt(9);
        time[2] = Integer.valueOf(String.valueOf(chars));
        return time;
    }



    /**
     * Flips the direction between 1 (ascending, down arrow) and 0 (descending, up arrow) and
     * rebuilds the list; the choice is stored only when toDebtDetail saves it.
     */
    private void ascDesc(){
        llTransactionList_LTA.removeAllViews();
        if(iAscending==1) {
            iAscending = 0;
            ibAscDes_LTA.setImageResource(R.drawable.ic_arrow_up);
            updateTransactionList();
        }
        else{
            iAscending = 1;
            ibAscDes_LTA.setImageResource(R.drawable.ic_arrow_down);
            updateTransactionList();
        }
    }

    /**
     * Shows the sort menu. The chosen item's title is written to the button and the list is
     * rebuilt from it, so the menu titles must match the two strings updateTransactionList
     * compares.
     */
    private void menuSort(View v) {
        PopupMenu popupMenu=new PopupMenu(this, v);
        popupMenu.inflate(R.menu.menu_sort_debt_transaction);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The button text is the only place the sort choice is kept until
                // saveBtSortTransaactionAsc stores it.
                btSort_LTA.setText(item.getTitle());
                llTransactionList_LTA.removeAllViews();
                updateTransactionList();
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * Turns a camera shot or gallery pick into the downscaled photo bitmap and srcFilePath, and
     * shows it in the edit dialog when iAddPhotoEdit is 1, otherwise in the add form's preview.
     * Nothing is saved here; saving happens on Proceed or Done.
     */
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data){
        super.onActivityResult(reqCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Any result other than RESULT_OK leaves photo and srcFilePath unchanged.
            switch (reqCode) {
                //for image capture from camera
                case CAMERA_REQUEST_CODE:
                    // Reads the file the camera wrote through EXTRA_OUTPUT; the intent data is not
                    // used on this branch.
                    photo = decodeSampledBitmapFromPathName(srcFileFromCamera.getPath(), getReqBitmapSize(3));
                    srcFilePath = srcFileFromCamera.getPath();
                    if (iAddPhotoEdit == 1) {
                        // These flags tell Done a new photo is waiting and must be saved.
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
                case GALLERY_REQUEST_CODE:
                    Uri selectedImage = data.getData();
                    // Asks the media store for the file path behind the picked URI.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    String imgDecodableString = null;
                    // moveToFirst is false for an empty result, which leaves the path null and
                    // leads to the cache copy.
                    if (cursor != null && cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        imgDecodableString = cursor.getString(columnIndex);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (imgDecodableString == null) {
                        imgDecodableString = copyPickedPhoto(selectedImage);
                    }
                    photo = decodeSampledBitmapFromPathName(imgDecodableString, getReqBitmapSize(3));
                    srcFilePath = imgDecodableString;
                    // Same routing as in the camera branch.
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

    /**
     * A picked image that the media store gives no file path for (a cloud or document picker) is
     * copied into the cache; the copy's path is used instead.
     */
    private String copyPickedPhoto(Uri uri) {
        // A fixed name, so each pick overwrites the previous copy; an IOException returns null.
        File copy = new File(getCacheDir(), "Picked Photo.jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            return null;
        }
        return copy.getPath();
    }

    /**
     * Requests one permission. When the platform says a rationale should be shown, the request
     * waits behind an explanation dialog whose OK button makes it; the outcome reaches
     * onRequestPermissionsResult with requestCode.
     */
    protected void requestPermission1(final String permission, String rationale, final int requestCode){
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

    /**
     * Generic two-button dialog; a button given a null listener only closes the dialog.
     */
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
        // every file in the old DCIM "Debt Book and Manager - FREE" folder. The copies that
        // viewImage and viewImage1 open are kept in "Debt Book and Manager", which it does not
        // touch.
        deleteOldDataForFirstTimeUse();
        // Codes 1 and 2 are the ones popUpPickImage passes for camera and gallery. Only one
        // permission is ever requested, so only grantResults[0] is checked; a cancelled request
        // gives an empty array and does nothing.
        switch (requestCode){
            case STORAGE_WRITE_PERMISSION_BITMAP_SHARE:
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    captureFromCamera();
                }else if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED){
                    Toast.makeText(this, "you denied permission but you need to give permission for sharing image. ", Toast.LENGTH_SHORT).show();
                }
                break;
            case STORAGE_WRITE_PERMISSION_BITMAP_SHARE_2:
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    pickFromGallery();
                }else if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED){
                    Toast.makeText(this, "you denied permission but you need to give permission for sharing image. ", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Deletes only the direct children of the old DCIM folder "Debt Book and Manager - FREE". The
     * folder itself is kept. The photos of this screen are in "Debt Book and Manager" instead.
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

    public void pickFromGallery(){
        //Create an Intent with action as ACTION_PICK
        Intent intent=new Intent(Intent.ACTION_PICK);
        // Sets the type as image/*. This ensures only components of type image are selected
        intent.setType("image/*");
        //We pass an extra array with the accepted mime types. This will ensure only components with these MIME types as targeted.
        String[] mimeTypes = {"image/jpeg", "image/png"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES,mimeTypes);
        // Launching the Intent
        startActivityForResult(intent,GALLERY_REQUEST_CODE);
    }

    /**
     * Starts the camera with EXTRA_OUTPUT pointing at a new temp file, so the camera writes the
     * full-size image there. createImageFile stores that file in srcFileFromCamera before the
     * camera starts; if it throws, no camera starts and the trace is only printed.
     */
    public void captureFromCamera(){
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The FileProvider gives the camera app a content URI for the file rather than a raw
            // file path.
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(this,
                            "sands9.debtbookandmanager.provider",
                            createImageFile()));
            startActivityForResult(intent, CAMERA_REQUEST_CODE);
        }
        catch (IOException ex){
            ex.printStackTrace();
        }
    }

    /**
     * Creates an empty file in the DCIM Camera folder, named "JPEG_" plus a yyyyMMdd_HHmmss stamp,
     * the random digits createTempFile adds, and ".jpg". createTempFile throws IOException when
     * that folder is missing or not writable.
     */
    public File createImageFile() throws IOException{
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        cameraFilePath = "file://"+image.getAbsolutePath();
        srcFileFromCamera = image;
        return image;
    }

    /**
     * Offers camera or gallery. On API 16 and later WRITE_EXTERNAL_STORAGE is checked first;
     * without it the request goes out with code 1 for the camera or 2 for the gallery, and the
     * choice resumes in onRequestPermissionsResult. The dialog is kept in alertDialog and closed
     * right after either choice.
     */
    private void popUpPickImage(){

        int id = 4900;

        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.pop_up_pick_image, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptsView);

        ImageButton ibClose_pupi = promptsView.findViewById(R.id.ibClose_pupi);
        // The close button gets 4900, which the BELOW rule below names.
        ibClose_pupi.setId(id++);
        ibClose_pupi.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5),dpAnySize_to_int(5),dpAnySize_to_int(5));
        ibClose_pupi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        LinearLayout llParent_pupi = promptsView.findViewById(R.id.llParent_pupi);
        RelativeLayout.LayoutParams llParent_pupi_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llParent_pupi_params.addRule(RelativeLayout.CENTER_IN_PARENT);
        llParent_pupi_params.addRule(RelativeLayout.BELOW, ibClose_pupi.getId());
        llParent_pupi_params.setMargins(0,dpAnySize_to_int(10),0,0);
        llParent_pupi.setLayoutParams(llParent_pupi_params);

        LinearLayout llFromCamera_pupi = promptsView.findViewById(R.id.llFromCamera_pupi);
        llFromCamera_pupi.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5),dpAnySize_to_int(5),dpAnySize_to_int(5));
        LinearLayout.LayoutParams llFromCamera_pupi_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llFromCamera_pupi_params.setMargins(0,dpAnySize_to_int(10),0,dpAnySize_to_int(10));
        llFromCamera_pupi.setLayoutParams(llFromCamera_pupi_params);
        llFromCamera_pupi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                    // The permission is checked on each tap, so a grant from an earlier run skips
                    // the request.
                    if(ActivityCompat.checkSelfPermission(LendTransaction.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                        requestPermission1(Manifest.permission.WRITE_EXTERNAL_STORAGE, "permission required for writing external storage bla bla ...", STORAGE_WRITE_PERMISSION_BITMAP_SHARE);
                    }else{
                        captureFromCamera();
                    }
                }else{
                    captureFromCamera();
                }
                // The dialog closes at once; the picker or the permission prompt carries on
                // without it.
                alertDialog.dismiss();
            }
        });
        ImageView ivCamera_pupi = promptsView.findViewById(R.id.ivCamera_pupi);
        LinearLayout.LayoutParams ivCamera_pupi_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ivCamera_pupi_params.setMargins(0,dpAnySize_to_int(5),0,0);
        ivCamera_pupi.setLayoutParams(ivCamera_pupi_params);
        TextView tvCamera_pupi = promptsView.findViewById(R.id.tvCamera_pupi);
        setTextViewSize(tvCamera_pupi);
        LinearLayout.LayoutParams tvCamera_pupi_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvCamera_pupi_params.setMargins(0,dpAnySize_to_int(5),0,0);
        tvCamera_pupi.setLayoutParams(tvCamera_pupi_params);

        LinearLayout llSpace_pupi = promptsView.findViewById(R.id.llSpace_pupi);
        LinearLayout.LayoutParams llSpace_pupi_params = new LinearLayout.LayoutParams(dpAnySize_to_int(20), ViewGroup.LayoutParams.WRAP_CONTENT);
        llSpace_pupi.setLayoutParams(llSpace_pupi_params);

        LinearLayout llFromGallery_pupi = promptsView.findViewById(R.id.llFromGallery_pupi);
        llFromGallery_pupi.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5),dpAnySize_to_int(5),dpAnySize_to_int(5));
        LinearLayout.LayoutParams llFromGallery_pupi_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llFromGallery_pupi_params.setMargins(0,dpAnySize_to_int(10),0,dpAnySize_to_int(10));
        llFromGallery_pupi.setLayoutParams(llFromGallery_pupi_params);
        llFromGallery_pupi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                    if(ActivityCompat.checkSelfPermission(LendTransaction.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                        requestPermission1(Manifest.permission.WRITE_EXTERNAL_STORAGE, "permission required for writing external storage bla bla ...", STORAGE_WRITE_PERMISSION_BITMAP_SHARE_2);
                    }else{
                        pickFromGallery();
                    }
                }else{
                    pickFromGallery();
                }
                alertDialog.dismiss();
            }
        });
        ImageView ivGallery_pupi = promptsView.findViewById(R.id.ivGallery_pupi);
        LinearLayout.LayoutParams ivGallery_pupi_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ivGallery_pupi_params.setMargins(0,dpAnySize_to_int(5),0,0);
        ivGallery_pupi.setLayoutParams(ivGallery_pupi_params);
        TextView tvGallery_pupi = promptsView.findViewById(R.id.tvGallery_pupi);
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
     * Stores the photo of transaction id_DebtTransaction twice: the photo bitmap as a JPEG in the
     * private imageDir, which the list shows, and a byte copy of srcFilePath in the DCIM folder,
     * which the viewer opens. Files of the same name are overwritten. A failed private write
     * leaves for LendDetail through toDebtDetail; a failed copy only shows a toast.
     */
    private void saveTransactionPhoto(int id_DebtTransaction) {
        // save in directory 1
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        File file = new File(directory, book_id + "Lend Transaction Photo " + debt_id + " " + id_DebtTransaction + ".jpg");
        Log.d("path", file.toString());
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Quality 100 gives the least compression loss on the downscaled bitmap.
            photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (java.io.IOException e) {
            e.printStackTrace();
            toDebtDetail();
        }
        // save in directory 2

        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Debt Book and Manager");
        if(!storageDir.exists()){
            // mkdir makes only the last folder, so DCIM itself must already exist.
            storageDir.mkdir();
        }
        File fileDest = new File(storageDir, book_id + "Lend Transaction Photo " + debt_id + " " + id_DebtTransaction + ".jpg");
        // new File throws on a null path, so srcFilePath must be set whenever photo is.
        File fileSrc = new File(srcFilePath);
        try {
            exportFile(fileSrc, fileDest);
        } catch (IOException e) {
            Toast.makeText(this, "IOException save original transaction photo", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Deletes both stored copies of the transaction's photo; a missing copy is skipped. The DCIM
     * folder is created if absent before the check.
     */
    private void deleteTransactionPhoto(int id_DebtTransaction) {

        // delete in directory 1
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        File file = new File(directory, book_id + "Lend Transaction Photo " + debt_id + " " + id_DebtTransaction + ".jpg");
        if (file.exists()) { file.delete(); }

        // delete in directory 2
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Debt Book and Manager");
        if(!storageDir.exists()){
            storageDir.mkdir();
        }
        File fileDest = new File(storageDir, book_id + "Lend Transaction Photo " + debt_id + " " + id_DebtTransaction + ".jpg");
        if (fileDest.exists()) { fileDest.delete(); }

    }

    /**
     * Opens the DCIM copy of transaction id in an outside viewer, or shows a toast when that copy
     * is missing. Only the DCIM copy is looked at, though the list thumbnail comes from imageDir.
     */
    private void viewImage1(int id) {
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Debt Book and Manager");
        File file = new File(storageDir, book_id + "Lend Transaction Photo " + debt_id + " " + id + ".jpg");

        if (file.exists()) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // FileProvider turns the file into a content URI, and FLAG_GRANT_READ_URI_PERMISSION
            // lets the viewer read it.
            Uri uri = FileProvider.getUriForFile(LendTransaction.this, "sands9.debtbookandmanager.provider", file);
            intent.setDataAndType(uri, "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } else {
            Toast.makeText(this, "File does not exist", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Like viewImage1, but while the edit dialog holds a new photo not yet saved it opens that
     * photo's source file instead of the stored copy.
     */
    private void viewImage(int id) {
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Debt Book and Manager");
        File file = new File(storageDir, book_id + "Lend Transaction Photo " + debt_id + " " + id + ".jpg");

        if(iAddPhotoEditReturn == 1) {
            file = new File(srcFilePath);
        }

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
     * Starts EditTransactionPhotoLend with the transaction index, the lend index, the photo flags
     * and the dialog's current amount, date and description, which come back in the extras
     * editDebtTransaction reads. The caller passes type 1 when the Add button is enabled, which is
     * when Pay is the selected mode.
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
            // Passed on only when a password is enabled; 1 is used when this screen got no "Pass"
            // extra.
            intent.putExtra("Pass", getIntent().getIntExtra("Pass", 1));
        }
        startActivity(intent);
    }


    /**
     * Same extras as toEditTransactionPhoto, sent to RemoveEditTransactionPhotoLend.
     */
    private void toRemoveEditPhotoTransaction (int idTransaction, int type, int iRemovePhoto, int photoOri, int photoBitmap,
                                                          String amount, String date, String description){
        Intent intent = new Intent(this, RemoveEditTransactionPhotoLend.class);
        intent.putExtra("Transaction ID",idTransaction);
        intent.putExtra("Lend ID",debt_id);
        intent.putExtra("Remove Photo",iRemovePhoto);
        intent.putExtra("Photo Ori",photoOri);
        intent.putExtra("Photo Bitmap",photoBitmap);
        intent.putExtra("Type",type);
        intent.putExtra("Amount",amount);
        intent.putExtra("Date",date);
        intent.putExtra("Description",description);

        if(sharedpreferences.getInt("Password enable",0) == 1){
            intent.putExtra("Pass",getIntent().getIntExtra("Pass", 1));
        }
        startActivity(intent);

    }

    /// set foto
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidthHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        // The sample size is the longer side divided by reqWidthHeight, rounded down, e.g. 4000 x
        // 3000 with 300 gives 13. BitmapFactory rounds it down to a power of two, 8 here, which
        // decodes 500 x 375; a result below 1, as for an image smaller than the target, decodes at
        // full size.
        final int width = options.outWidth;
        int inSampleSize ;
        if (height > width) {
            inSampleSize = height/reqWidthHeight;
        } else {
            inSampleSize = width/reqWidthHeight;
        }


        return inSampleSize;
    }

    /**
     * Decodes twice: the first pass with inJustDecodeBounds only fills outWidth and outHeight
     * without allocating pixels, and the second decodes at the sample size worked out from them.
     * The longer side ends up between the target and just under twice it, or at full size for an
     * image smaller than the target.
     */
    public static Bitmap decodeSampledBitmapFromPathName(String pathName, int reqWidthHeight) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidthHeight);
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(pathName, options);
    }

    /**
     * Screen width divided by num, rounded down to a multiple of 50 but never below 50. E.g. at
     * 1080 px, num 3 turns 360 into 350 and num 7 turns 154 into 150; a quotient under 100, such
     * as 60, gives 50.
     */
    public int getReqBitmapSize(int num){

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        // rest starts as the width share; each pass takes 50 off and counts one, repeating while
        // at least 50 is left.
        int rest = width/num;
        int fifties = 0;
        do{
            rest = rest - 50;
            fifties++;
        }while(rest>=50);

        return fifties*50;

    }

    ///copy
    private void exportFile(File fileFrom, File fileTo) throws IOException {

        // A missing source file is silently skipped; one that can not be opened, or a target that
        // can not be, throws to the caller. Both channels are closed in the finally block even if
        // the transfer throws.
        if(fileFrom.exists()){
            FileChannel srcChannel = null;
            FileChannel dstChannel = null ;
            try {
                srcChannel = new FileInputStream(fileFrom).getChannel();
                dstChannel = new FileOutputStream(fileTo).getChannel();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                if (srcChannel != null) {
                    srcChannel.close();
                }
                throw e;
            }
            try {

                //transfer bytes from this channel's file to the dest
                srcChannel.transferTo(0, srcChannel.size(), dstChannel);
            } finally {
                if (srcChannel != null) {
                    srcChannel.close();
                }
                if (dstChannel != null) {
                    dstChannel.close();
                }
            }
        }

    }
    ///////////////total interest
    /////////////////total interest

    private String totalInterest(String date, String rate, String interestType, String perInt, String debtAmt){
        // Interest earned from the lend start up to date: the per-period interest times the number
        // of whole periods from duration. A "%" type takes debtAmt x rate / 100 per period; any
        // other type takes rate itself. E.g. 1000 at 5 % per week over 20 days gives 2 whole
        // weeks, so 1000 x 0.05 x 2 = 100. Returns "-" when date is "-" or interest finds none.
        String r = "-";

        Double totalInt;
        int durationCount;

        // interest is called here only to see whether it finds any interest at all.
        if(!date.equals("-") && !interest(rate, interestType, perInt, debtAmt).equals("-")) {

            if (!date.equals("-")) {
                Double debtAmt2 = Double.valueOf(debtAmt);
                Double rate2 = Double.valueOf(rate);
                String durationString = "day";

                // Any per value other than year, month or week counts by days.
                if (perInt.equals("Interest/Year")) {
                    durationString = "year";
                } else if (perInt.equals("Interest/Month")) {
                    durationString = "month";
                } else if (perInt.equals("Interest/Week")) {
                    durationString = "week";
                } else {
                    durationString = "day";
                }

                // A "%" rate is taken of the lend amount each period; any other type is a fixed
                // sum each period.
                if (interestType.equals("%")) {

                    Double totalInterest1 = debtAmt2 * (rate2 / 100);
                    durationCount = duration(durationString, date);
                    totalInt = totalInterest1 * durationCount;
                    r = changeCommaToDot(df.format(totalInt));


                } else {

                    durationCount = duration(durationString, date);
                    totalInt = rate2 * durationCount;
                    r = changeCommaToDot(df.format(totalInt));
                }
            }
        }
        return  r;
    }

    private String interest(String rate, String interestType, String perInt, String debtAmt){

        // Builds the per-period interest text, e.g. 1000 at 2 % per month gives "20 (2% Monthly)"
        // and a fixed 15 per week "15 (Weekly)"; totalInterest only compares the result with "-".
        // It stays "-" for an empty, "-" or zero rate, and for a per value outside the four known
        // ones.
        String r = "-";

        // A rate that is not a number makes Double.valueOf throw here.
        if(!rate.isEmpty() && !rate.equals("-") && Double.valueOf(rate) != 0) {

            String interest;

            Double debtAmt2 = Double.valueOf(debtAmt);
            Double rate2 = Double.valueOf(rate);

            if (interestType.equals("%")) {

                Double totalInterest = debtAmt2 * (rate2 / 100);

                if (perInt.equals("Interest/Year")) {
                    interest = " Yearly)";
                    r = changeCommaToDot(df.format(totalInterest)) + " (" + changeCommaToDot(df.format(rate2)) + "%" + interest;

                } else if (perInt.equals("Interest/Month")) {
                    interest = " Monthly)";
                    r = changeCommaToDot(df.format(totalInterest)) + " (" + changeCommaToDot(df.format(rate2)) + "%" + interest;

                } else if (perInt.equals("Interest/Week")) {
                    interest = " Weekly)";
                    r = changeCommaToDot(df.format(totalInterest)) + " (" + changeCommaToDot(df.format(rate2)) + "%" + interest;

                } else if (perInt.equals("Interest/Day")) {
                    interest = " Daily)";
                    r = changeCommaToDot(df.format(totalInterest)) + " (" + changeCommaToDot(df.format(rate2)) + "%" + interest;

                }

            } else {
                if (perInt.equals("Interest/Year")) {
                    interest = " (Yearly)";
                    r = changeCommaToDot(df.format(rate2)) + interest;

                } else if (perInt.equals("Interest/Month")) {
                    interest = " (Monthly)";
                    r = changeCommaToDot(df.format(rate2)) + interest;

                } else if (perInt.equals("Interest/Week")) {
                    interest = " (Weekly)";
                    r = changeCommaToDot(df.format(rate2)) + interest;

                } else if (perInt.equals("Interest/Day")) {
                    interest = " (Daily)";
                    r = changeCommaToDot(df.format(rate2)) + interest;

                }


            }

        }

        return r;
    }

    /**
     * Counts whole periods of type from the lend start to dueDate. Days come straight from
     * timeLeft in mode 1; weeks, months and years subtract period lengths from that day count and
     * count each subtraction that stays at or above 0.
     */
    public int duration(String type, String dueDate){

        int r = 0;

        // A due date of "null" or "-" gives 0 periods.
        if(!dueDate.equals("null") && !dueDate.equals("-")) {
            String date = sharedpreferences.getString(book_id + "Lend Start" + debt_id, "null");

            int[] x = getDateMonthYear(date);
            int start_day = x[0];
            int start_month = x[1];
            int start_year = x[2];

            // due is the day count from the lend start, which each loop below eats into.
            int due = Integer.valueOf(timeLeft(1, dueDate));
            if (type.equals("day")) {
                r = Integer.valueOf(timeLeft(1, dueDate));
            } else if (type.equals("week")) {
                // E.g. 20 days go to 13, then 6, then -1, so 2 weeks; exactly 14 days also gives
                // 2.
                do {
                    due -= 7;
                    if (due >= 0) {
                        r++;
                    }
                } while (due > 0);
            } else if (type.equals("month")) {
                // Months use their real lengths from the start month on, e.g. a start in month 1
                // of a year not divisible by 4 with 59 days: 59 - 31 = 28, then 28 - 28 = 0, so 2
                // months.
                do {
                    due -= totalDaysInMonth(start_month, start_year);
                    if (start_month == 12) {
                        start_month = 1;
                        start_year++;
                    } else {
                        start_month++;
                    }
                    if (due >= 0) {
                        r++;
                    }
                } while (due > 0);
            } else if (type.equals("year")) {
                do {
                    // A year holds 29 February of its start year only when it starts in January
                    // or February, else that of the next year; each pass moves on one year.
                    if ((start_month <= 2 ? start_year : start_year + 1) % 4 == 0) {
                        due -= 366;
                    } else {
                        due -= 365;
                    }
                    start_year++;

                    if (due >= 0) {
                        r++;
                    }
                } while (due > 0);


            }
        }

        return r;
    }

    private String timeLeft(int mode, String until){

        // Days from a reference date to until: today in mode 0, the lend start in mode 1. Mode 1
        // returns the bare number as text, which duration reads with Integer.valueOf; mode 0
        // returns "-", "1 day" or "N days".
        int r = 0;

        if(!until.equals("-") && !until.equals("null")) {
            // An until date before the reference leaves r at 0.
            if (checkDate(until, mode)) {

                String date;
                int currentDay;
                int currentMonth;
                int currentYear;

                // This df is a local date format that hides the DecimalFormat field only inside
                // this block.
                if (mode == 0) {
                    Calendar c = Calendar.getInstance();
                    SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
                    date = df.format(c.getTime());
                    int[] x = getDateMonthYear(date);

                    currentDay = x[0];
                    currentMonth = x[1];
                    currentYear = x[2];
                } else {
                    date = sharedpreferences.getString(book_id + "Lend Start" + debt_id, "null");
                    int[] x = getDateMonthYear(date);

                    currentDay = x[0];
                    currentMonth = x[1];
                    currentYear = x[2];
                }


                int[] x1 = getDateMonthYear(until);
                int due_day = x1[0];
                int due_month = x1[1];
                int due_year = x1[2];


                // Same month: the plain day difference. A later month: the rest of the reference
                // month, the full months between, then the due day, e.g. day 20 of month 1 to day
                // 5 of month 3 in a year not divisible by 4 gives 11 + 28 + 5 = 44.
                if (currentYear == due_year) {
                    if (currentMonth == due_month) {
                        r = due_day - currentDay;
                    } else {
                        int diffMonth = due_month - currentMonth;
                        if (diffMonth == 1) {
                            r += totalDaysInMonth(currentMonth, currentYear) - currentDay + due_day;
                        } else if (diffMonth > 1) {
                            r += totalDaysInMonth(currentMonth, currentYear) - currentDay +
                                    totalDaysInBetweenMonths(currentMonth, due_month, due_year) + due_day;
                        }
                    }
                } else {
                    // A later year: the rest of the reference month and year, any full years
                    // between, the months before the due month and the due day, e.g. day 30 of
                    // month 12 to day 2 of month 1 of the next year gives 1 + 0 + 0 + 2 = 3.
                    int diffYear = due_year - currentYear;
                    if (diffYear == 1) {
                        r += (totalDaysInMonth(currentMonth, currentYear) - currentDay) +
                                totalDaysLeftInCurrentYear(currentMonth, currentYear) + totalDaysLeftInInputYear(due_month, due_year) + due_day;
                    } else if (diffYear > 1) {
                        r += (totalDaysInMonth(currentMonth, currentYear) - currentDay) +
                                totalDaysLeftInCurrentYear(currentMonth, currentYear) + totalDaysInBetweenYears(currentYear, due_year)
                                + totalDaysLeftInInputYear(due_month, due_year) + due_day;
                    }
                }
            }
        }



            ///return
            String text;
            // In mode 0 a count of 0 shows as "-"; mode 1 replaces the text below with the bare
            // number.
            if (r == 0) {
                text = "-";
            } else if (r == 1) {
                text = r + " day";
            } else {
                text = r + " days";
            }
            if (mode == 1){
                text = String.valueOf(r);
            }
            return text;



    }

    /**
     * Length of months 1 to 12; any other month number gives 0.
     */
    private int totalDaysInMonth(int month, int year){
        int r = 0;
        if(month == 1){
            r  = 31;
        }
        if(month == 2){
            // Any year divisible by 4 is taken as a leap year here.
            if(year % 4 == 0){
                r = 29;
            }else {
                r = 28;
            }
        }
        if(month == 3){
            r = 31;
        }
        if(month == 4){
            r = 30;
        }
        if(month == 5){
            r = 31;
        }
        if(month == 6){
            r = 30;
        }
        if(month == 7){
            r = 31;
        }
        if(month == 8){
            r = 31;
        }
        if(month == 9){
            r = 30;
        }
        if(month == 10){
            r = 31;
        }
        if(month == 11){
            r = 30;
        }
        if(month == 12){
            r = 31;
        }
        return r;

    }

    private int totalDaysInBetweenMonths(int month1, int month2, int year){ //both end months excluded
        int r = 0;
        // E.g. months 1 and 4 add February and March.
        for(int i = month1 + 1; i < month2; i++){
            r += totalDaysInMonth(i, year);
        }
        return r;
    }

    /**
     * Days in the months after month up to December, e.g. month 10 gives 30 + 31 = 61.
     */
    private int totalDaysLeftInCurrentYear(int month, int year){
        int r = 0;
        for(int i = month+1;i <= 12; i++){
            r += totalDaysInMonth(i, year);
        }
        return r;
    }

    /**
     * Days in the months before month, e.g. month 3 in a year divisible by 4 gives 31 + 29 = 60.
     */
    private  int totalDaysLeftInInputYear(int month, int year){
        int r = 0;
        for(int i = 1;i < month; i++){
            r += totalDaysInMonth(i, year);
        }
        return r;
    }

    /**
     * Days in the years strictly between year1 and year2, counting 366 for each year divisible by
     * 4.
     */
    private  int totalDaysInBetweenYears(int year1, int year2){
        int r = 0;
        for(int i = year1 + 1;i < year2; i++){
            // Same divisible-by-4 leap rule as totalDaysInMonth.
            if(i % 4 == 0){
                r += 366;
            }else{
                r += 365;
            }
        }
        return r;
    }

    /**
     * True when date is on or after the reference, which is today, or the lend start in mode 1.
     * Calendar months start at 0, hence the + 1 on the month.
     */
    private boolean checkDate(String date, int mode){

        boolean r = true;

        int[] x = getDateMonthYear(date);
        int due_day = x[0];
        int due_month = x[1];
        int due_year = x[2];


        Calendar cal = Calendar.getInstance();
        int currentYear = cal.get(Calendar.YEAR);
        int currentMonth = cal.get(Calendar.MONTH) + 1;
        int currentDay = cal.get(Calendar.DAY_OF_MONTH);

        // Mode 1 replaces today with the lend start as the reference.
        if(mode == 1){
            String date2 = sharedpreferences.getString(book_id +"Lend Start" + debt_id, "null");
            int[] x2 = getDateMonthYear(date2);

            currentDay = x2[0];
            currentMonth = x2[1];
            currentYear = x2[2];
        }


        if(currentYear > due_year){
            r = false;
        }else {

            if (currentYear == due_year) {

                if (currentMonth > due_month) {
                    r = false;
                } else {
                    if (currentMonth == due_month) {

                        if (currentDay > due_day) {
                            r = false;
                        }
                    }
                }
            }
        }

        return r;

    }

    /////////////////dp_to_int
    private int dp_to_int(int dp) {
        // Converts dp to pixels with the display density, rounded to the nearest whole pixel.
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * Scales size by the screen width against a 720 px base, then treats the result as dp. parts
     * is 720 / size in whole numbers, e.g. size 5 gives 144 parts and, on a 1080 px screen, 1080 /
     * 144 = 7 dp; size 30 gives 24 parts and 45 dp. size must be between 1 and 720, or a division
     * by zero follows.
     */
    private int dpAnySize_to_int(int size) {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;

        // size scaled to the screen width, relative to a 720px wide screen
        int parts = 720 / size;
        return dp_to_int(width / parts);
    }

    ///////////////////set textview and button size
    private void setTextViewSize(TextView tv) {

        // Text size is the screen width divided by 36, in whole sp, e.g. 1080 px gives 30 sp.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width/36);
    }

    /**
     * Same width / 36 rule as setTextViewSize, for a Button.
     */
    private void setTextButtonSize(Button bt) {

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        bt.setTextSize(TypedValue.COMPLEX_UNIT_SP, width/36);
    }

    ///////////////////////////////format
    public static String getMoneyFormat(String moneyPure) {

        // Inserts a comma after every three digits of the part before the dot, working from the
        // right, then appends the dot and what follows unchanged. E.g. "1234567.89": the digits 7
        // 6 5 , 4 3 2 , 1 are collected backwards, reversed to "1,234,567", and ".89" is added.
        // The input must use a dot as decimal mark, which changeCommaToDot ensures.
        String moneyFormat = "";
        String moneyFormat2 = "";
        //cek apakah ada titik atau tidak
        boolean titikCheck = false;
        int titikPosition = 0;

        // The last dot found wins; df output holds at most one.
        for (int i = 0; i < moneyPure.length(); i++) {
            if (moneyPure.charAt(i) == '.') {
                titikCheck = true;
                titikPosition = i;
            }
        }

        // Without a dot the whole string is the integer part.
        if (!titikCheck) {

            int i1 = 0;
            int i2 = moneyPure.length() - 1;

            do {

                moneyFormat += (moneyPure.charAt(i2));
                i2--;
                i1++;

                // The i2 >= 0 test keeps a comma from being added before the first digit, so "123"
                // stays "123".
                if (i1 % 3 == 0 && i2 >= 0) {
                    moneyFormat += (",");
                }
            } while (i1 < moneyPure.length());

        } else {

            int i1 = 0;
            int i2 = titikPosition - 1;

            do {

                moneyFormat += (moneyPure.charAt(i2));
                i2--;
                i1++;

                if (i1 % 3 == 0 && i2 >= 0) {
                    moneyFormat += (",");
                }
            } while (i1 < titikPosition);
        }


        // moneyFormat was built backwards; reversing it restores the order.
        for (int i = (moneyFormat.length()) - 1; i >= 0; i--) {
            moneyFormat2 += moneyFormat.charAt(i);
        }

        // The fraction part is appended with its dot and digits unchanged.
        if (titikCheck) {

            for (int i = titikPosition; i < moneyPure.length(); i++) {
                moneyFormat2 += moneyPure.charAt(i);
            }
        }

        return moneyFormat2;
    }

    private static String changeCommaToDot(String m) {

        // Turns every comma into a dot, so df output from a comma-decimal locale, e.g. "12,5",
        // becomes "12.5" for Double.valueOf; text with no comma is returned as is.
        boolean commaExist = false;
        String r = "";

        for (int i = 0; i < m.length(); i++) {
            if(m.charAt(i) == ','){
                commaExist = true;
                // Setting i past the end stops the search at the first comma.
                i = m.length() + 1;
            }
        }

        if(commaExist){
            for (int i = 0; i < m.length(); i++) {
                if (m.charAt(i) == ',') {
                    r += ".";
                } else {
                    r += m.charAt(i);
                }
            }
        }

        if(!commaExist) {
            r = m;
        }

        return r;
    }



}
