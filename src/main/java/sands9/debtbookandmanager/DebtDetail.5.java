package sands9.debtbookandmanager;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Activity showing the details of one debt. It switches the screen between edit mode
 * and view mode, rebuilding the layout rows and refreshing the interest and payment fields.
 */
public class DebtDetail extends Activity {

    SharedPreferences sharedpreferences;
    int book_id;
    int debt_id;
    String sCurrencySymbol;
    TextView tvColonDateStart;
    TextView tvColonDueDate;
    TextView tvInterest_DDA;
    String sEditInterestField;
    String sEditInterestType;
    String sEditInterestPer;
    TextView tvColonInterest;
    TextView etInterest_DDA;
    String sEditPaymentAmount;
    String sEditPaymentPer;
    TextView tvColonPayment;
    TextView etPayment_DDA;
    Double totalDebt;
    Double totalPaid;
    Double remaining;
    ImageButton ibEditSave_DDA;
    ImageButton ibAddPhoto_DDA;
    ImageButton ibCancelPhoto_DDA;
    int i_editMode;
    int i_edit;
    LinearLayout llCurrency_DDA;
    EditText etRemaining_DDA;
    TextView etTotalDebt_DDA;
    EditText etName_DDA;
    EditText etDescription_DDA;
    RelativeLayout rlDueDate_DDA;
    TextView tvDueDate_DDA;
    TextView tvCancelDueDate_DDA;
    LinearLayout llDueDate_DDA;
    RelativeLayout rlInterest_DDA;
    LinearLayout llInterest_DDA;
    RelativeLayout rlPayment_DDA;
    TextView tvCancelInterest_DDA;
    LinearLayout llPayment_DDA;
    TextView tvCancelPayment_DDA;
    ImageView iv_DDA;
    CheckBox cbReminder1_DDA;
    CheckBox cbReminder2_DDA;
    CheckBox cbReminder3_DDA;
    CheckBox cbReminder4_DDA;
    TextView tvAlignRight11;
    TextView tvPayment_DDA;
    TextView tvAlignRight9;
    TextView tvAlignRight6;
    RelativeLayout rlPhoto_DDA;
    int iPhoto;

    /**
     * Toggles between edit and view mode using i_edit (0 means viewing). The first tap enters edit
     * mode; the next tap validates, saves and returns to view mode. When validation fails, i_edit
     * stays 1 so the screen remains editable.
     */
    private void editSaveDDA() {
        totalDebt = 0.0;
        totalPaid = 0.0;
        remaining = 0.0;

        // Preference keys are book_id + label + debt_id. For example, book 2 and debt 7 give
        // "2Debt Amount7".
        if (i_edit == 0) {
            //DO EDIT
            i_editMode = 1;
            ibEditSave_DDA.setImageResource(R.drawable.ic_save);
            removeChart();
            etName_DDA.setEnabled(true);
            etDescription_DDA.setEnabled(true);
            String sDebtInterestField = sharedpreferences.getString(book_id + "Debt Interest Field" + debt_id, "0");
            // The total can be edited only when no interest is stored ("0", "null" or "-") or the
            // pending interest edit is empty or "-". Otherwise the total is left locked.
            if (sDebtInterestField.equals("0") || sDebtInterestField.equals("null") || sDebtInterestField.equals("-") || sEditInterestField.isEmpty() || sEditInterestField.equals("-")) {
                etTotalDebt_DDA.setEnabled(true);
            }
            // Grey backgrounds mark the fields that are editable in this mode. On save they go
            // back to white.
            etName_DDA.setBackgroundColor(Color.parseColor("#C0C0C0"));
            etDescription_DDA.setBackgroundColor(Color.parseColor("#C0C0C0"));
            if (sDebtInterestField.equals("0") || sDebtInterestField.equals("null") || sDebtInterestField.equals("-") || sEditInterestField.isEmpty() || sEditInterestField.equals("-")) {
                etTotalDebt_DDA.setBackgroundColor(Color.parseColor("#C0C0C0"));
            }
            tvColonDateStart.setBackgroundColor(Color.parseColor("#C0C0C0")); //light grey
            tvColonDueDate.setBackgroundColor(Color.parseColor("#C0C0C0"));
            etInterest_DDA.setBackgroundColor(Color.parseColor("#C0C0C0"));
            etPayment_DDA.setBackgroundColor(Color.parseColor("#C0C0C0"));

            // A view can have only one parent, so each row is cleared before its children are
            // re-added. Children added later are drawn above earlier ones.
            rlPhoto_DDA.removeAllViews();
            rlPhoto_DDA.addView(llCurrency_DDA);
            if (iPhoto == 1) {
                rlPhoto_DDA.addView(iv_DDA);
            }
            // The cancel and add controls exist only in edit mode. The view-mode rebuild below
            // leaves them out.
            rlPhoto_DDA.addView(ibCancelPhoto_DDA);
            rlPhoto_DDA.addView(ibAddPhoto_DDA);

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
                popUpFinishDebtLend();
            } else {
                // A negative remaining only shows a toast. Nothing is saved and the screen stays
                // in edit mode.
                if (Double.valueOf(etRemaining_DDA.getText().toString()) < 0) {
                    Toast.makeText(DebtDetail.this, "Your remaining < 0", Toast.LENGTH_LONG).show();
                } else {
                    //SAVE
                    i_editMode = 0;
                    ibEditSave_DDA.setImageResource(R.drawable.ic_edit);
                    makeChart();
                    // These stored values are read before saveDDA() below. Any branch that finds
                    // no pending edit shows the values as stored before this save.
                    String sTotalDebt = sharedpreferences.getString(book_id + "Debt Amount" + debt_id, "0");
                    String sDebtInterestField = sharedpreferences.getString(book_id + "Debt Interest Field" + debt_id, "0");
                    String sDebtInterestType = sharedpreferences.getString(book_id + "Debt Interest Type" + debt_id, "null");
                    String sDebtInterestPer = sharedpreferences.getString(book_id + "Debt Interest Per" + debt_id, "null");
                    String sDebtPaymentAmount = sharedpreferences.getString(book_id + "Debt Payment Amount" + debt_id, "0");
                    String sDebtPaymentPer = sharedpreferences.getString(book_id + "Debt Payment Per" + debt_id, "null");

                    etName_DDA.setEnabled(false);
                    etDescription_DDA.setEnabled(false);
                    etTotalDebt_DDA.setEnabled(false);
                    // A pending interest edit that is not empty and not "-" replaces all three
                    // stored interest values.
                    if (!sEditInterestField.isEmpty() && !sEditInterestField.equals("-")) {
                        sDebtInterestField = sEditInterestField;
                        sDebtInterestType = sEditInterestType;
                        sDebtInterestPer = sEditInterestPer;
                        String sInterest = interest(sDebtInterestField, sDebtInterestType, sDebtInterestPer, sTotalDebt);
                        tvColonInterest.setText(" : " + sCurrencySymbol + " ");
                        // The currency symbol is dropped whenever the formatted result is "-".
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
                    // Payment follows the same rules: a value overrides, "-" clears and an empty
                    // edit falls back to the stored values.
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
                        tvColonPayment.setText(" : ");
                    } else {
                        String sPayment = payment(sDebtPaymentAmount, sDebtPaymentPer);
                        tvColonPayment.setText(" : " + sCurrencySymbol + " ");
                        if (sPayment.equals("-")) {
                            tvColonPayment.setText(" : ");
                        }
                        etPayment_DDA.setText(sPayment);
                    }
                    etName_DDA.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    etDescription_DDA.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    etTotalDebt_DDA.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    tvColonDateStart.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    tvColonDueDate.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    etInterest_DDA.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    etPayment_DDA.setBackgroundColor(Color.parseColor("#FFFFFF"));

                    // The photo row is rebuilt without the currency and photo controls. The image
                    // is kept only when iPhoto is 1.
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

                    cbReminder1_DDA.setEnabled(false);
                    cbReminder2_DDA.setEnabled(false);
                    cbReminder3_DDA.setEnabled(false);
                    cbReminder4_DDA.setEnabled(false);
                    // Saving runs after the widgets are reset, and the reminders are checked after
                    // that. i_edit goes back to 0 last, so the next tap enters edit mode.
                    saveDDA();
                    checkAllReminderDatas();
                    i_edit = 0;
                }
            }
        }
    }
}
