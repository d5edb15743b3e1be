package sands9.debtbookandmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.work.Data;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.UUID;

/**
 * Shows one debt; its stored values are read from SharedPreferences under keys built as book_id +
 * name + debt_id, so both ids must be set before any reminder method runs.
 */
public class DebtDetail extends Activity {
    //Views, preferences and state of the current debt
    SharedPreferences sharedpreferences;
    AlertDialog alertDialog;
    CheckBox cbReminder1_DDA, cbReminder2_DDA, cbReminder3_DDA, cbReminder4_DDA;
    int debt_id;
    int book_id;
    TextView tvColonDateStart, tvColonDueDate, tvDateStart_DDA, tvDueDate_DDA;
    /**
     * sEditDueDate must be non-null before a reminder checkbox is used; empty means "use the
     * stored due date" and "-" means no due date.
     */
    String startDate, sEditDueDate;

    //This prompt the user if he wants to delete the debt or not
    private void popUpDeleteTransaction(int id){

        //Inflate the delete prompt layout
        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.pop_up_delete, null);

        //The dialog
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptsView);

        //This is the relative layout that holds everything
        RelativeLayout rl_ddt = (RelativeLayout) promptsView.findViewById(R.id.rl_ddt);
        RelativeLayout.LayoutParams rl_ddt_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_ddt_params.setMargins(dpAnySize_to_int(5),0,dpAnySize_to_int(5),0);
        rl_ddt_params.addRule(RelativeLayout.CENTER_VERTICAL);
        rl_ddt.setLayoutParams(rl_ddt_params);
        rl_ddt.setPadding(0,dpAnySize_to_int(20),0,dpAnySize_to_int(10));

        //Setup the text that will tell the user that this debt will be delete
        TextView tv_ddt = (TextView) promptsView.findViewById(R.id.tv_ddt);
        tv_ddt.setText("This debt will be deleted");
        setTextViewSize(tv_ddt);
        // The id has to be set before the BELOW rule below reads tv_ddt.getId(), or the button row
        // would not be placed under the text.
        tv_ddt.setId(3820);

        //Setup the linear layout that will hold the ok button and cancel button
        LinearLayout ll_ddt = (LinearLayout) promptsView.findViewById(R.id.ll_ddt);
        RelativeLayout.LayoutParams ll_ddt_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ll_ddt_params.setMargins(0,dpAnySize_to_int(10),0,0);
        ll_ddt_params.addRule(RelativeLayout.BELOW, tv_ddt.getId());
        ll_ddt.setLayoutParams(ll_ddt_params);

        //Setup the cancel button
        Button btCancel_adt = (Button) promptsView.findViewById(R.id.btCancel_adt);
        setTextViewSize(btCancel_adt);
        // Width 0 with weight 1 on both buttons splits the row equally between Cancel and Ok.
        LinearLayout.LayoutParams btCancel_adt_params = new LinearLayout.LayoutParams(0, dpAnySize_to_int(40), 1);
        btCancel_adt_params.setMargins(0,0,dpAnySize_to_int(3),0);
        btCancel_adt.setLayoutParams(btCancel_adt_params);
        btCancel_adt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // alertDialog is only assigned at the end of this method, which is fine because
                // the click can only come after show().
                alertDialog.dismiss();
            }
        });

        //Set up the ok button
        Button btOk_adt = (Button) promptsView.findViewById(R.id.btOk_adt);
        setTextViewSize(btOk_adt);
        LinearLayout.LayoutParams btOk_adt_params = new LinearLayout.LayoutParams(0, dpAnySize_to_int(40), 1);
        btOk_adt_params.setMargins(dpAnySize_to_int(3),0,0,0);
        btOk_adt.setLayoutParams(btOk_adt_params);

        //We get the id of the debt and send it to deleteDebt()
        btOk_adt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes the debt in the debt_id field; the id argument of this method is not
                // used.
                deleteDebt(debt_id);
                alertDialog.dismiss();
                toDebt();
            }
        });

        //Set the colour according to the current theme
        if(sharedpreferences.contains("Colour")){
            // The stored colour must be a string Color.parseColor accepts, or it throws
            // IllegalArgumentException.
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
        intent.putExtra("Start Date", startDate);
        intent.putExtra("Debt ID", debt_id);

        //In case password protect is on
        if(sharedpreferences.getInt("Password enable", 0) == 1){
            // If the incoming intent has no "Pass" extra, 1 is passed on.
            intent.putExtra("Pass",getIntent().getIntExtra("Pass",1));
        }
        startActivity(intent);
    }

    //Sets the reminder conditions
    private void cbReminderClick(int cbIndex){

        //Getting due date
        String sDueDate = sharedpreferences.getString(book_id + "Debt Due Date" + debt_id, "-");

        // An unsaved due date edit takes priority over the stored one.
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
            if(cbIndex == 1){
                // Index 1 is the due day itself, 2 one day before, 3 two days before, 4 three days
                // before.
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
            if(date - (index - 1) < 1){
                if(month != 1){
                    date = date - (index - 1) + totalDaysInMonth(month - 1, year);
                    month -= 1;
                }
                else{
                    // December always has 31 days, so 2/1/2025 with index 4 gives -1 + 31 =
                    // 30/12/2024.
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
        long time = totalTime(index) - System.currentTimeMillis();
        // Gives a whole number from 1 to 50, sent as the notification "id".
        int m = (int) ((Math.random() * 50) + 1);
        Data data;

        // Any index other than 1 to 3 gets the three-days text.
        if(index == 1)
            data = createWorkInputData("Debt Reminder", "Today is the due date", m, 0, book_id, sDebtID);
        else if(index == 2)
            data = createWorkInputData("Debt Reminder", "Tomorrow is the due date", m, 0, book_id, sDebtID);
        else if(index == 3)
            data = createWorkInputData("Debt Reminder", "Two days before due date", m, 0, book_id, sDebtID);
        else
            data = createWorkInputData("Debt Reminder", "Three days before due date", m, 0, book_id, sDebtID);

        //These sets the alarm of the notification
        NotificationHandler.scheduleReminder(time, data, tag);
    }

    //This will create a work data input for the notification alarm
    private Data createWorkInputData(String sTitle, String sText, int id, int check, int book_id, String debt_id){
        // The key names and types here are what the scheduled work reads back; "type" is always 0
        // from this class.
        Data inputData = new Data.Builder().putString("title", sTitle).putString("text", sText).putInt("id", id).putInt("type", check)
                .putInt("Book ID", book_id).putString("String ID", debt_id).build();

        return inputData;
    }

    //This will generate a unique random string id
    private String generateKey(){
        return UUID.randomUUID().toString();
    }

    //Calculate total time till due date 12am
    private long totalTime(int index){
        String sDueDate;
        int dueMonth, dueDate, dueYear;
        int[] dueMonthYear;
        long totalTime = 0;

        if(sEditDueDate.isEmpty()){
            sDueDate = sharedpreferences.getString(book_id + "Debt Due Date" + debt_id, "-");
            dueMonthYear = getDateMonthYear(sDueDate);
            dueDate = dueMonthYear[0];
            dueMonth = dueMonthYear[1];
            dueYear = dueMonthYear[2];
        }
        else if(sEditDueDate.equals("-")){
            // A cleared due date gives 0, so the delay computed in setAlert is negative.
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

        SimpleDateFormat DateFormat = new SimpleDateFormat("dd/MM/yyyy");
        String formattedDate = DateFormat.format(calendar.getTime());

        currentMonthYear = getDateMonthYear(formattedDate);
        currentDate = currentMonthYear[0];
        currentMonth = currentMonthYear[1];
        currentYear = currentMonthYear[2];

        //Current hour, minute, and second
        SimpleDateFormat TimeformattedDate = new SimpleDateFormat("HH:mm:ss");
        formattedDate = TimeformattedDate.format(calendar.getTime());

        int hour = getHourMinSec(formattedDate)[0];
        int minute = getHourMinSec(formattedDate)[1];
        int second = getHourMinSec(formattedDate)[2];

        int totalDays = 0;

        //To get total days till due date 12am
        if(currentYear == dueYear){
            if(dueMonth == currentMonth){
                totalDays = dueDate - currentDate;
            }
            else{
                if(dueMonth - currentMonth == 1){
                    // Rest of the current month plus the days into the due month. For example,
                    // 28/1 to 3/2 gives 31 - 28 + 3 = 6 days.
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

        // The offset is added to a fresh "now", which is taken slightly later than the clock
        // values read above.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.SECOND, addTime);
        totalTime = cal.getTimeInMillis();

        return totalTime;
    }

    //This is to get the hour, minute, and second of current time
    private int[] getHourMinSec(String sDate){
        // Expects the fixed "HH:mm:ss" layout, reading positions 0-1, 3-4 and 6-7. Integer.valueOf
        // accepts leading zeros, so "08" gives 8.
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
        String finalDate = "";
        String date = "";

        int index = 0;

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


}
