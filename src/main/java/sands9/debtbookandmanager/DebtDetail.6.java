package sands9.debtbookandmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Screen for one debt, identified by book_id and debt_id, whose data lives in SharedPreferences.
 */
public class DebtDetail extends Activity{

    SharedPreferences sharedpreferences;
    AlertDialog alertDialog1;

    LinearLayout llPayment_DDA, llDueDate_DDA, llInterest_DDA;

    int i_editMode, iPhoto, book_id, debt_id, i_edit;
    String sCurrencySymbol, startDate, sEditDateStart, sEditInterestField, sEditInterestType, sEditInterestPer,
            sEditPaymentAmount, sEditPaymentPer;

    RelativeLayout rlPhoto_DDA, rlDueDate_DDA, rlInterest_DDA, rlPayment_DDA;
    EditText etName_DDA, etDescription_DDA;
    TextView etTotalDebt_DDA, etInterest_DDA, etPayment_DDA, tvColonDateStart, tvColonDueDate, tvColonInterest,
            tvColonPayment, tvDueDate_DDA, tvInterest_DDA, tvPayment_DDA, tvAlignRight6, tvAlignRight9, tvAlignRight11;
    ImageButton ibEditSave_DDA;
    ImageView iv_DDA;
    CheckBox cbReminder1_DDA, cbReminder2_DDA, cbReminder3_DDA, cbReminder4_DDA;

    /**
     * Asks for confirmation before marking this debt as fully paid. Yes stores the finish flag and
     * date, cancels checked reminders, and redraws the screen read-only. No only closes the
     * dialog.
     */
    private void popUpFinishDebtLend(){
        LayoutInflater li = LayoutInflater.from(this);
        final View promptsView = li.inflate(R.layout.pop_up_finish_debt_lend, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                this);
        alertDialogBuilder.setView(promptsView);
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        // The date is taken when the dialog opens, not when Yes is pressed. It is final so the
        // click listener can capture it.
        final String currentDate = dateFormat.format(calendar.getTime());

        LinearLayout llMain_pufdl = (LinearLayout) promptsView.findViewById(R.id.llMain_pufdl);
        llMain_pufdl.setPadding(dpAnySize_to_int(6), 0, dpAnySize_to_int(6), dpAnySize_to_int(6));

        TextView tv_pufdl = (TextView) promptsView.findViewById(R.id.tv_pufdl);
        setTextViewSize(tv_pufdl);
        tv_pufdl.setPadding(0, dpAnySize_to_int(20), 0, 0);
        tv_pufdl.setText("Finish this debt ?");

        TextView tv1_pufdl = (TextView) promptsView.findViewById(R.id.tv1_pufdl);
        setTextViewSize(tv1_pufdl);
        tv1_pufdl.setPadding(0, dpAnySize_to_int(10), 0, 0);
        String rules = "If you choose Yes, then you cannot edit this debt information anymore and this debt will labeled Fully Paid. This action does not delete this debt information.";
        tv1_pufdl.setText(rules);

        LinearLayout llbt_pufdl = (LinearLayout) promptsView.findViewById(R.id.llbt_pufdl);
        llbt_pufdl.setPadding(0, dpAnySize_to_int(20), 0, 0);

        Button btNo_pufdl = (Button) promptsView.findViewById(R.id.btNo_pufdl);
        setTextViewSize(btNo_pufdl);
        btNo_pufdl.setPadding(0, dpAnySize_to_int(5), 0, dpAnySize_to_int(5));
        // Width 0 with weight 1 splits the row equally between No and Yes. The 3dp margins on each
        // leave a 6dp gap.
        LinearLayout.LayoutParams btNo_pufdl_params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        btNo_pufdl_params.setMargins(0,0,dpAnySize_to_int(3),0);
        btNo_pufdl.setLayoutParams(btNo_pufdl_params);
        btNo_pufdl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This reads the field at click time, which by then holds the dialog created at
                // the end of this method.
                alertDialog1.dismiss();
            }
        });

        Button btYes_pufdl = (Button) promptsView.findViewById(R.id.btYes_pufdl);
        setTextViewSize(btYes_pufdl);
        btYes_pufdl.setPadding(0, dpAnySize_to_int(5), 0, dpAnySize_to_int(5));
        LinearLayout.LayoutParams btYes_pufdl_params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        btYes_pufdl_params.setMargins(dpAnySize_to_int(3),0,0,0);
        btYes_pufdl.setLayoutParams(btYes_pufdl_params);
        btYes_pufdl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = sharedpreferences.edit();
                // Preference keys join book_id, a label and debt_id, e.g. book 2, debt 15 gives
                // "2Debt Finish15". Every read and write of this debt must build keys the same
                // way.
                editor.putString(book_id + "Debt Finish" + debt_id, "Yes");
                editor.putString(book_id + "Debt Finish Date" + debt_id, currentDate);
                editor.commit();

                // A reminder is cancelled only if its flag is "Checked". A missing key reads as
                // "null" and is skipped.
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

                // Returns the screen to view mode before the finished state is shown.
                i_editMode = 0;
                ibEditSave_DDA.setImageResource(R.drawable.ic_edit);
                makeChart();
                String sTotalDebt = sharedpreferences.getString(book_id + "Debt Amount" + debt_id, "0");
                String sDebtInterestField = sharedpreferences.getString(book_id + "Debt Interest Field" + debt_id, "0");
                String sDebtInterestType = sharedpreferences.getString(book_id + "Debt Interest Type" + debt_id, "null");
                String sDebtInterestPer = sharedpreferences.getString(book_id + "Debt Interest Per" + debt_id, "null");
                String sDebtPaymentAmount = sharedpreferences.getString(book_id + "Debt Payment Amount" + debt_id, "0");
                String sDebtPaymentPer = sharedpreferences.getString(book_id + "Debt Payment Per" + debt_id, "null");

                // Disabling the inputs makes a finished debt read-only, as the dialog text
                // promises.
                etName_DDA.setEnabled(false);
                etDescription_DDA.setEnabled(false);
                etTotalDebt_DDA.setEnabled(false);
                // Unsaved edit values take precedence over stored ones. An empty string means not
                // edited, and "-" means cleared, which shows "-" with no currency symbol.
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
                // A view that already has a parent cannot be added again, so each container is
                // emptied before re-adding. Add order sets drawing order, with later children on
                // top.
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

                // Reminders are already cancelled above, so their checkboxes are locked too.
                cbReminder1_DDA.setEnabled(false);
                cbReminder2_DDA.setEnabled(false);
                cbReminder3_DDA.setEnabled(false);
                cbReminder4_DDA.setEnabled(false);

                saveDDA();
                checkAllReminderDatas();
                i_edit = 0;
                alertDialog1.dismiss();
            }
        });

        //------Button Colour----------------
        if (sharedpreferences.contains("Colour")) {
            // Color.parseColor throws IllegalArgumentException on a malformed value, so the stored
            // "Colour" must be a valid colour string.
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
     * Counts whole days, weeks, months or years left before sDueDate, according to sPageType.
     * Returns 0 when the due date is "null" or "-", when sPageType is unrecognised, or when no
     * full period remains.
     */
    public int duration(String sPageType, String sDueDate){
        int iDuration = 0;
        if(!sDueDate.equals("null") && !sDueDate.equals("-")) {
            // This local hides the startDate field. An edited start date, if non-empty, overrides
            // the stored one.
            String startDate = sharedpreferences.getString(book_id + "Debt Start" + debt_id, "null");

            if(sEditDateStart.isEmpty() == false){
                startDate = sEditDateStart;
            }

            // The array is read as day, month, year. Month is 1-12, as the December wrap below
            // expects.
            int[] iDateMonthYear = getDateMonthYear(startDate);
            int iStartDate = iDateMonthYear[0];
            int iStartMonth = iDateMonthYear[1];
            int iStartYear = iDateMonthYear[2];

            // Integer.valueOf throws NumberFormatException if timeLeft returns anything other than
            // a whole number.
            int iLeftDay = Integer.valueOf(timeLeft(1, sDueDate));

            if (sPageType.equals("day")) {
                iDuration = Integer.valueOf(timeLeft(1, sDueDate));
            } else if (sPageType.equals("week")) {
                // The loop counts only periods that fit completely. For example, 20 days gives 13,
                // then 6, then -1, so the result is 2. Exactly 14 days also gives 2, and 0 or
                // fewer days gives 0.
                do {
                    iLeftDay = iLeftDay - 7;
                    if (iLeftDay >= 0)
                        iDuration++;
                } while (iLeftDay > 0);
            } else if (sPageType.equals("month")) {
                // Each pass subtracts the length of the next calendar month, starting from the
                // start month. After December it wraps to January of the next year. With 31-day
                // and 28-day months ahead, 60 days left counts 2.
                do {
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
            } else if (sPageType.equals("year")) {
                do {
                    if (iStartYear % 4 == 0) {
                        iLeftDay = iLeftDay - 366;
                    } else {
                        iLeftDay = iLeftDay - 365;
                    }
                    if (iLeftDay >= 0)
                        iDuration++;
                } while (iLeftDay > 0);
            }
        }
        return iDuration;
    }
}
