package sands9.debtbookandmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class LendTransaction extends Activity {

    ImageView iv_LTA;
    Bitmap photo;

    int book_id, debt_id;
    RelativeLayout rlMain_LTA, rl1_LTA;
    EditText etAmount_LTA, etDescription_LTA;
    ScrollView scTransactionList_LTA;
    TextView tvAddPay_LTA, tvDateAddPay_LTA, tvRemainingAmount_LTA;

    SharedPreferences sharedpreferences;
    RelativeLayout rlAddPay_LTA, rlPayDebt_LTA, rlAddDebt_LTA;
    RelativeLayout rlSort_LTA;
    RelativeLayout.LayoutParams scTransactionListParams;
    RelativeLayout.LayoutParams rlSortParams;

    String sCurrencySymbol;

    AlertDialog alertDialog1;

    DecimalFormat df;

    Calendar myCalendar;

    private void popUpFinishDebtLend(String date, int interestExist) {
        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.pop_up_finish_debt_lend, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptsView);

        // Copied into a final local so the Yes listener can capture it; it is stored as the lend's
        // finish date.
        final String currentDate = date;

        LinearLayout llMain_pufdl = (LinearLayout) promptsView.findViewById(R.id.llMain_pufdl);
        llMain_pufdl.setPadding(dpAnySize_to_int(6), 0, dpAnySize_to_int(6), dpAnySize_to_int(6));

        TextView tv_pufdl = (TextView) promptsView.findViewById(R.id.tv_pufdl);
        setTextViewSize(tv_pufdl);
        tv_pufdl.setPadding(0, dpAnySize_to_int(20), 0, 0);
        String sTV_pufdl = "Finish this lend ?";
        tv_pufdl.setText(sTV_pufdl);

        TextView tv1_pufdl = (TextView) promptsView.findViewById(R.id.tv1_pufdl);
        setTextViewSize(tv1_pufdl);
        tv1_pufdl.setPadding(0, dpAnySize_to_int(10), 0, 0);
        String sTV1_pufdl = "If you choose Yes, then you cannot edit this lend information anymore and this lend will labeled Fully Collected. This action does not delete this lend information.";
        tv1_pufdl.setText(sTV1_pufdl);

        LinearLayout llbt_pufdl = (LinearLayout) promptsView.findViewById(R.id.llbt_pufdl);
        llbt_pufdl.setPadding(0, dpAnySize_to_int(20), 0, 0);

        Button btNo_pufdl = (Button) promptsView.findViewById(R.id.btNo_pufdl);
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

        Button btYes_pufdl = (Button) promptsView.findViewById(R.id.btYes_pufdl);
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
                        // Marking the lend finished is committed on its own, before the reminders
                        // are cancelled and the closing payment is recorded.
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putString(book_id + "Lend Finish" + debt_id, "Yes");
                        editor.putString(book_id + "Lend Finish Date" + debt_id, currentDate);
                        editor.commit();
                        // Cancel alarm reminder
                        if (sharedpreferences.getString(book_id + "Lend Reminder 1" + debt_id, "null").equals("Checked")) {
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
                        // Interest counts as off when the field is "0", "null", "-" or empty; the
                        // same test is repeated below and the two must stay in step.
                        if (sDebtInterestField.equals("0") || sDebtInterestField.equals("null") || sDebtInterestField.equals("-") || (sDebtInterestField.isEmpty())) {
                            // not using interest
                        } else {
                            // using interest
                            sTotalInterest = totalInterest(today, sDebtInterestField, sDebtInterestType, sDebtInterestPer, sTotalDebt);
                        }

                        // Double.valueOf throws NumberFormatException if the amount field is empty
                        // or not a number, so this needs a numeric amount.
                        totalPaid = totalPaid + Double.valueOf(etAmount_LTA.getText().toString());
                        if (sDebtInterestField.equals("0") || sDebtInterestField.equals("null") || sDebtInterestField.equals("-") || (sDebtInterestField.isEmpty())) {
                            // not using interest
                            remainingDebt = debtAmount - totalPaid;
                        } else {
                            // using interest
                            remainingDebt = (debtAmount + Double.valueOf(sTotalInterest)) - totalPaid;
                        }
                        // The formatter may write a comma as the decimal separator under some
                        // locales; it is switched to a dot so later Double.valueOf reads of these
                        // values still parse.
                        editor.putString(book_id + "Total Collected" + debt_id, changeCommaToDot(df.format(totalPaid)));
                        // Transaction fields are keyed by the current count, so the new entry
                        // fills slot n of slots 0..n before the count is raised.
                        editor.putString(book_id + "Lend Name" + debt_id + "Lend Transaction Type" + jlh_DebtTransaction, "Pay");
                        editor.putString(book_id + "Lend Amount" + debt_id, changeCommaToDot(df.format(debtAmount)));
                        editor.putString(book_id + "Remaining Lend" + debt_id, changeCommaToDot(df.format(remainingDebt)));

                        editor.putString(book_id + "Lend Name" + debt_id + "Lend Transaction Amount" + jlh_DebtTransaction, etAmount_LTA.getText().toString());
                        editor.putString(book_id + "Lend Name" + debt_id + "Lend Transaction Date" + jlh_DebtTransaction, tvDateAddPay_LTA.getText().toString());

                        // The photo is saved under the same slot index, then cleared so the next
                        // transaction does not save it again.
                        if (photo != null) {
                            saveTransactionPhoto(jlh_DebtTransaction);
                            photo = null;
                            iv_LTA.setImageBitmap(photo);
                        }

                        // The description key is written only when text is present, so readers
                        // must allow it to be absent.
                        if (!etDescription_LTA.getText().toString().isEmpty()) {
                            editor.putString(book_id + "Lend Name" + debt_id + "Lend Transaction Description" + jlh_DebtTransaction, etDescription_LTA.getText().toString());
                        }
                        // The count is raised only after every field of the slot is written, and
                        // the second commit stores the count with them.
                        jlh_DebtTransaction++;
                        editor.putInt(book_id + "jlh_LendTransaction" + debt_id, jlh_DebtTransaction);
                        editor.commit();
                        tvRemainingAmount_LTA.setText(getMoneyFormat(changeCommaToDot(df.format(remainingDebt))));

                        // The list is rebuilt after the commit so it sees the new entry; closing
                        // the form then resets the inputs and layout.
                        updateTransactionList();
                        closeAddPayDebt();
                        alertDialog1.dismiss();
                    }
                }
        );

        if (sharedpreferences.contains("Colour")) {
            // Color.parseColor throws IllegalArgumentException if the saved "Colour" string is not
            // a valid colour.
            btNo_pufdl.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            btYes_pufdl.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
        } else {
            btNo_pufdl.setBackgroundColor(Color.parseColor("#00574B"));
            btYes_pufdl.setBackgroundColor(Color.parseColor("#00574B"));
        }

        // Both listeners read alertDialog1 when clicked, not when created, so assigning the field
        // here makes their dismiss() close this dialog.
        alertDialog1 = alertDialogBuilder.create();
        alertDialog1.show();
    }

    /**
     * Clears the entry form, restores the theme colour on both tabs and rebuilds the screen
     * without the add/collect panel.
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

        int transactionCount = sharedpreferences.getInt(book_id + "jlh_LendTransaction" + debt_id, 0);
        // Children are removed and re-added in top-to-bottom order; each BELOW rule points at the
        // view added just before.
        rlMain_LTA.removeAllViews();
        rlMain_LTA.addView(rl1_LTA);
        // The sort bar is shown only once transactions exist; without it the list sits lower, 30
        // instead of 10.
        if (transactionCount > 0) {
            rlSortParams.addRule(RelativeLayout.BELOW, rl1_LTA.getId());
            rlSort_LTA.setLayoutParams(rlSortParams);
            rlMain_LTA.addView(rlSort_LTA);
            // The shared params object is reused; addRule with BELOW replaces the earlier anchor
            // instead of adding a second one.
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
     * Grey marks the chosen tab and the other tab gets the theme colour; the panel goes between
     * the header and the sort bar or list.
     */
    private void onClickAddDebt() {
        // The tabs pad "Add" so its colon roughly lines up with the "Collect" label.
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

    private void toDebtDetail() {
        // The sort choice is saved as ascending before leaving this screen.
        saveBtSortTransaactionAsc();
        Intent intent = new Intent(this, LendDetail.class);
        String sDebtID = sharedpreferences.getString(book_id + "Lend ID" + debt_id, "null");
        intent.putExtra("String ID", sDebtID);
        // The "Pass" extra is forwarded only while the password lock is on, and defaults to 1 if
        // it was never passed in.
        if (sharedpreferences.getInt("Password enable", 0) == 1) {
            intent.putExtra("Pass", getIntent().getIntExtra("Pass", 1));
        }
        startActivity(intent);
    }

    private void updateLabel_1() {
        // Preferences are fetched again here before the start date is read.
        sharedpreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String myFormat = "dd/MM/";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        String debtStart = sharedpreferences.getString(book_id + "Lend Start" + debt_id, "null");

        // The stored start date must be "dd/MM/yyyy": day at 0-1, month at 3-4, year at 6-9. Any
        // other value makes charAt or Integer.valueOf throw.
        char[] tcd = {debtStart.charAt(0), debtStart.charAt(1)};
        int tgl1 = Integer.valueOf(String.valueOf(tcd));
        tcd[0] = debtStart.charAt(3);
        tcd[1] = debtStart.charAt(4);
        int bln1 = Integer.valueOf(String.valueOf(tcd));
        char[] tcd2 = {debtStart.charAt(6), debtStart.charAt(7), debtStart.charAt(8), debtStart.charAt(9)};
        int thn1 = Integer.valueOf(String.valueOf(tcd2));

        // Yields the same layout as the start date. For example, "07/11/" plus a four-digit year
        // gives day 7, month 11, with the year read from positions 6-9.
        String sDateSelected = sdf.format(myCalendar.getTime()) + getSelectedYear();
        char[] tcds = {sDateSelected.charAt(0), sDateSelected.charAt(1)};
        int tgl2 = Integer.valueOf(String.valueOf(tcds));
        tcds[0] = sDateSelected.charAt(3);
        tcds[1] = sDateSelected.charAt(4);
        int bln2 = Integer.valueOf(String.valueOf(tcds));
        char[] tcds2 = {sDateSelected.charAt(6), sDateSelected.charAt(7), sDateSelected.charAt(8), sDateSelected.charAt(9)};
        int thn2 = Integer.valueOf(String.valueOf(tcds2));

        // The chosen date is shown only if it is on or after the start date; otherwise the label
        // keeps its previous text.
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
        // Assumes a four-digit year at the end of the string.
        for (int i = str.length() - 4; i < str.length(); i++) {
            year += str.charAt(i);
        }
        return year;
    }

    /**
     * Compares year, then month, then day, and returns true when the second date is the same as or
     * after the first. For example, 15/03 against 14/03 in the same year is true, and 01/04
     * against 30/03 is false.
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
}
