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

public class DebtDetail extends Activity {

    int i_edit;
    int book_id, debt_id;
    AlertDialog alertDialog, alertDialog1, alertDialog2;
    CheckBox cbReminder1_DDA, cbReminder2_DDA, cbReminder3_DDA, cbReminder4_DDA;
    TextView tvCurrency_DDA, etTotalDebt_DDA, tvCancelDueDate_DDA, tvDueDate_DDA, tvCancelInterest_DDA, etInterest_DDA, tvCancelPayment_DDA, etPayment_DDA, tvColonDateStart, tvDateStart_DDA, tvChart_DDA, tvColonDueDate, tvColonDuration, tvDuration_DDA, tvFullyPaid_DDA, tvName_DDA, tvDescription_DDA, etTotalInterest_DDA, tvColonTimeLeft, tvTimeLeft_DDA, tv2_puvdwi, tv4_puvdwi;
    EditText etName_DDA, etDescription_DDA, etTotalPaid_DDA;
    TextView tvColonFullyPaid, tvColonTotalDebt, tvColonTotalPaid, tvTotalDebt_DDA, tvColonRemaining, tvRemaining_DDA, tvColonPayment, tvPayment_DDA, tvColonInterest, tvInterest_DDA, tvColonTotalInterest, tvTotalInterest_DDA, tvTotalPaid_DDA;
    TextView tvAlignRight2, tvAlignRight6, tvAlignRight9, tvAlignRight10, tvAlignRight11;
    EditText etRemaining_DDA;
    LinearLayout llName_DDA, llDescription_DDA, llTotalDebt_DDA, llDueDate_DDA, llInterest_DDA, llDuration_DDA, llCurrency_DDA, llPayment_DDA, llDateStart_DDA, llTotalInterest_DDA, llTotalPaid_DDA, llRemaining_DDA;
    String sCurrencySymbol = "USD", sEditTotalDebt = "", sEditDueDate = "", sEditDateStart = "", sEditInterestField = "", sEditInterestType = "", sEditInterestPer = "", sEditPaymentAmount = "", sEditPaymentPer = "";
    Calendar myCalendar;
    int year1, month1, date1;
    int year2, month2, date2;
    int i_editMode = 0;
    /**
     * These are boxed Doubles and start null, so unboxing them before assignment throws
     * NullPointerException.
     */
    Double totalDebt, totalPaid, remaining;
    DecimalFormat df;
    RelativeLayout rlName_DDA, rlDescription_DDA, rlTotalDebt_DDA, rlDueDate_DDA, rlInterest_DDA, rlChart_DDA, rlDuration_DDA, rlDateStart_DDA, rlTotalInterst_DDA, rlTotalPaid_DDA, rlRemaining_DDA, rlTimeLeft_DDA, rlPayment_DDA;
    Bitmap photo = null;
    /**
     * Request codes must stay distinct so a returned result can be told apart as gallery or
     * camera.
     */
    private final int GALLERY_REQUEST_CODE = 999,  CAMERA_REQUEST_CODE = 888;
    /**
     * These codes tell the permission callback which share flow asked for storage access.
     */
    public final int STORAGE_WRITE_PERMISSION_BITMAP_SHARE = 1,  STORAGE_WRITE_PERMISSION_BITMAP_SHARE_2 = 2;
    ImageView iv_DDA;
    ImageButton ibEditSave_DDA, ibAddPhoto_DDA, ibCancelPhoto_DDA, ibMoreTotalDebt_DDA;
    RelativeLayout rlPhoto_DDA;
    private String cameraFilePath;
    File srcFileFromCamera;
    Bitmap b;
    int iPhoto = 0;

    String startDate;
    String dformat;

    SharedPreferences sharedpreferences;
    /**
     * Renaming this preference file would orphan values already saved under it.
     */
    public static final String mypreference = "mypref";
    public static final String SInputdecimal = "4";
    String Sdecimal = SInputdecimal;

    /**
     * Both date listeners write into the same myCalendar, so a second picker overwrites the first
     * one's date before its label method runs. DatePicker reports the month zero-based, which is
     * what Calendar.MONTH expects, so no adjustment is made.
     */
    private DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Only year, month and day are set; the time-of-day fields keep whatever myCalendar
            // already held.
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();
        }

    };

    /**
     * Same calendar update as date, but it refreshes the label through updateLabel_1 instead.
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

}
