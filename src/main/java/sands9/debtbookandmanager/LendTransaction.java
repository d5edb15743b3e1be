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

/**
 * Screen for the transactions of one lend, chosen by book_id together with debt_id. Stored keys
 * combine both ids.
 */
public class LendTransaction extends Activity {

    public static final String mypreference = "mypref";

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
    SharedPreferences sharedpreferences;
    Calendar myCalendar;

    int iAscending = 1;
    private View.OnClickListener oclDeleteTransaction = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The clicked view's id is passed as the transaction id, so each row view must carry
            // its transaction's id.
            popUpDeleteTransaction(view.getId());
        }
    };
    int debt_id;
    private DatePickerDialog.OnDateSetListener date_1 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // DatePicker months run 0 to 11 like Calendar.MONTH, so monthOfYear is stored
            // unchanged. Both date listeners share myCalendar, so the latest pick overwrites the
            // earlier one.
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel_1();
        }
    };
    DecimalFormat df;
    String dformat;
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
    String sCurrencySymbol;
    ImageView iv_LTA;
    Bitmap photo;
    /**
     * These codes tell gallery and camera results apart, so they must stay different from each
     * other.
     */
    private final int GALLERY_REQUEST_CODE = 999;
    private final int CAMERA_REQUEST_CODE = 888;
    private String cameraFilePath;
    String srcFilePath;
    File srcFileFromCamera;
    TextView tvDateAddPay_adt;
    AlertDialog alertDialog;
    AlertDialog.Builder alertDialogBuilder;
    int photoEditExist = 0;
    int photoOri = 1;
    int firstPhotoEditTransactionExist = 0;
    int iEditTransactionFileExist;
    AlertDialog alertDialogEdit;
    ImageView iv_edt;
    int iAddPhotoEdit = 0;
    int iRemovePhoto;
    int iRemovePhoto2;
    int iAddPhotoEditReturn;
    public static final String SInputdecimal = "4";
    String Sdecimal = "4";

    public final int STORAGE_WRITE_PERMISSION_BITMAP_SHARE = 1;//storage permission int code to share picture in the message
    public final int STORAGE_WRITE_PERMISSION_BITMAP_SHARE_2 = 2;
    AlertDialog alertDialog1;
    private View.OnClickListener oclViewImage1 = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // As in the other row listeners, the view id selects the transaction whose image is
            // shown.
            viewImage1(view.getId());
        }
    };
    private DatePickerDialog.OnDateSetListener date_edit = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Same steps as date_1, but this refreshes the edit dialog's date label instead.
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel_edit();
        }
    };
    private View.OnClickListener oclViewImage = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            viewImage(view.getId());
        }
    };



}
