package sands9.debtbookandmanager;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Shows one debt of one book. Every stored value is keyed as book_id + label + debt_id, so book 2,
 * debt 7 reads "2Debt Due Date7". The sEdit fields hold unsaved edits and override stored values
 * when set. Empty or "-" means not set.
 */
public class DebtDetail extends Activity {
    Calendar myCalendar;
    SharedPreferences sharedpreferences;
    DecimalFormat df;

    TextView tvColonDateStart,tvColonDueDate,tvColonDuration,tvColonTimeLeft,
            tvColonTotalInterest;
    TextView etTotalDebt_DDA,etTotalInterest_DDA;
    EditText etRemaining_DDA;
    CheckBox cbReminder1_DDA,cbReminder2_DDA,cbReminder3_DDA,cbReminder4_DDA;

    int i_edit, date1,month1,year1, date2,month2,year2;
    String sCurrencySymbol,sEditDateStart,sEditDueDate,sEditTotalDebt,sEditInterestField,sEditInterestType,
            sEditInterestPer;

    int book_id, debt_id;
    @Override
    public void onBackPressed() {
        // When i_edit is 1, a prompt from popUpBackWithoutSaving comes first. Otherwise the screen
        // returns to the debt list through toDebt.
        if(i_edit==1){
            popUpBackWithoutSaving(R.id.ibBack_DDA);
        }
        else toDebt();
    }
    private void updateLabel () {
        sharedpreferences.edit();

        // The year is left out of the pattern and appended from getSelectedYear. The result takes
        // the same dd/MM/yyyy shape used for today's date below.
        String sDateFormat = "dd/MM/";
        SimpleDateFormat sdf = new SimpleDateFormat(sDateFormat, Locale.US);

        // The start date is checked against a due date only if one exists, either stored or
        // edited. Without a due date, the else branch accepts any start date.
        if (!sharedpreferences.getString(book_id + "Debt Due Date" + debt_id, "-").equals("-") && !sharedpreferences.getString(book_id + "Debt Due Date" + debt_id, "-").isEmpty()
                || !sEditDueDate.isEmpty()&&(sEditDueDate.isEmpty()|| !sEditDueDate.equals("-")))
        {
            date1 = getDateMonthYear((sdf.format(myCalendar.getTime()) + getSelectedYear()))[0];
            month1 = getDateMonthYear((sdf.format(myCalendar.getTime())+ getSelectedYear()))[1];
            year1 = getDateMonthYear((sdf.format(myCalendar.getTime())+ getSelectedYear()))[2];

            // An edited due date takes priority over the stored one.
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

            if (checkDateStart(date1,month1,year1,date2,month2,year2)) {
                sEditDateStart = sdf.format(myCalendar.getTime()) + getSelectedYear();

                tvColonDateStart.setText(" : " + sEditDateStart);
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

                // Value, type and period are overridden together, so the stored and edited
                // settings are never mixed.
                if (!sEditInterestField.isEmpty() && !sEditInterestField.equals("-")) {
                    sInterestField = sEditInterestField;
                    sInterestType = sEditInterestType;
                    sInterestPer = sEditInterestPer;
                }

                if (!sEditTotalDebt.isEmpty()) {
                    sDebtAmount = sEditTotalDebt;
                }

                // An interest of empty, "0" or "-" means none. In that case the totals keep
                // whatever they already show.
                if (!sInterestField.isEmpty()&&!sInterestField.equals("0")&&!sInterestField.equals("-")){

                    // The total interest field shows interest accrued up to the due date.
                    String sTotalInterest = totalInterest(sDueDate,sInterestField,sInterestType,sInterestPer,sDebtAmount);
                    etTotalInterest_DDA.setText(sTotalInterest);

                    Calendar c = Calendar.getInstance();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                    String currentDate = dateFormat.format(c.getTime());

                    // Interest up to today, not the due date, feeds Total Debt and Remaining. For
                    // example, 1000 owed, 50 interest so far and 200 paid leaves 850.
                    sTotalInterest = totalInterest(currentDate,sInterestField,sInterestType,sInterestPer,sDebtAmount);
                    etTotalDebt_DDA.setText(changeCommaToDot(df.format(Double.valueOf(sDebtAmount)+Double.valueOf(sTotalInterest))));

                    String sTotalPaid = sharedpreferences.getString(book_id + "Total Paid" + debt_id, "0");
                    etRemaining_DDA.setText(changeCommaToDot(df.format(Double.valueOf(sDebtAmount) + Double.valueOf(sTotalInterest) - Double.valueOf(sTotalPaid))));

                }

            } else Toast.makeText(this, "Date start can not be after due date", Toast.LENGTH_SHORT).show();


        }
        else{
                    sEditDateStart = sdf.format(myCalendar.getTime()) + getSelectedYear();
                    tvColonDateStart.setText(" : " + sEditDateStart);
            String sDueDate = sharedpreferences.getString(book_id + "Debt Due Date" + debt_id, "-");
            // Any non-empty edit wins here, even "-". The next check then skips the duration and
            // time-left labels.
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
     * Sets the due date only if it is not before the start date. The edited start date is used
     * first, then the stored one.
     */
    private void updateLabel_1() {
        String sDateFormat = "dd/MM/";
        SimpleDateFormat sdf = new SimpleDateFormat(sDateFormat, Locale.US);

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
            tvColonTimeLeft.setText(" : " + timeLeft(0, sEditDueDate));

            String sDebtAmount = sharedpreferences.getString(book_id + "Debt Amount" + debt_id, "0");
            String sInterestField = sharedpreferences.getString(book_id + "Debt Interest Field" + debt_id, "0");
            String sInterestType = sharedpreferences.getString(book_id + "Debt Interest Type" + debt_id, "null");
            String sInterestPer = sharedpreferences.getString(book_id + "Debt Interest Per" + debt_id, "null");

            if (!sEditTotalDebt.isEmpty()) {
                sDebtAmount = sEditTotalDebt;
            }
            // An edited interest replaces the stored one only if it is a non-zero number. A
            // non-numeric value makes Double.valueOf throw NumberFormatException.
            if (!sEditInterestField.isEmpty() && !sEditInterestField.equals("-") && Double.valueOf(sEditInterestField) != 0) {
                sInterestField = sEditInterestField;
                sInterestType = sEditInterestType;
                sInterestPer = sEditInterestPer;

                tvColonTotalInterest.setText(" : " + sCurrencySymbol + " ");
                etTotalInterest_DDA.setText(totalInterest(sEditDueDate, sInterestField, sInterestType, sInterestPer, sDebtAmount));

                // totalInterest returns "-" when there is no interest or no date. The currency
                // prefix is then dropped from the label.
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
            // A valid due date makes the reminder options available.
            cbReminder1_DDA.setEnabled(true);
            cbReminder2_DDA.setEnabled(true);
            cbReminder3_DDA.setEnabled(true);
            cbReminder4_DDA.setEnabled(true);

            String duedate = sharedpreferences.getString(book_id + "Debt Due Date" + debt_id, "-");
            // Moving the due date away from the stored one clears all four reminders. They must be
            // chosen again for the new date.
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
        String sTempToDate = myCalendar.getTime().toString();
        String setYear = "";
        // Copies the last four characters of the Date string.
        for(int i=sTempToDate.length()-4;i<sTempToDate.length();i++){
            setYear=setYear+sTempToDate.charAt(i);
        }
        return  setYear;
    }
    /**
     * True when the first date is on or before the second, so equal dates pass. Same year with
     * month1 greater than month2 gives false.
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
    private String payment (String sDebtPaymentAmount,String sDebtPaymentPer){
        String sPayment="-";

        // Only the exact string "0" counts as no payment. An unknown period also leaves "-".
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
    private String totalInterest(String date,String sInterestField,String sInterestType,String sInterestPer,String sDebtAmount){

    String sTotalInterest = "-";
    // Returns "-" when the date is missing or "null", or when interest() finds no usable rate.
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

        // A percent rate is charged on the debt amount once per period. For example, 1000 at 5%
        // per month is 50 per month, 150 if duration gives 3 months. A fixed rate is charged as is
        // for each period.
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
    private String interest(String sInterestField, String sInterestType, String sInterestPer, String sDebtAmount) {
        String sInterest = "-";

        // Returns "-" for an empty, "-" or zero rate, and for an unknown period. For example, 2000
        // at 3% Interest/Month gives 60 followed by "(3% Monthly)".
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
}
