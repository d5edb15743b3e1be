package sands9.debtbookandmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DebtDetail extends Activity {

    private DatePickerDialog.OnDateSetListener date;
    SharedPreferences sharedpreferences;
    AlertDialog alertDialog;
    int book_id;
    int date1, month1, year1, date2, month2, year2, debt_id;
    String startDate, sEditDateStart;

    /**
     * Counts the days from a reference date to endDate, given as "dd/MM/yyyy". With checkP 0 the
     * reference is today; with checkP 1 it is the debt's start date. Returns "-", "1 day" or "N
     * days", but with checkP 1 only the bare number, so "0" when nothing was counted.
     */
    private String timeLeft(int checkP, String endDate)
    {
        int days = 0;
        // An end date of "-", "null" or one before the reference date leaves days at 0. Because of
        // checkDate, the branches below never see an end before the reference.
        if(!endDate.equals("-") && !endDate.equals("null") && checkDate(endDate, checkP))
        {
            // These locals hide the fields of the same names, so the fields keep their values.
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
                // A non-empty edited start date takes precedence over the saved one, the same rule
                // checkDate uses.
                if(!sEditDateStart.isEmpty())   startDate = sEditDateStart;
                int[] startTime = getDateMonthYear(startDate);
                date2 = startTime[0];
                month2 = startTime[1];
                year2 = startTime[2];
            }
            int[] startTime = getDateMonthYear(endDate);
            int date1 = startTime[0];
            int month1 = startTime[1];
            int year1 = startTime[2];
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
                        // Example: 28/01/2024 to 02/03/2024 gives 31-28 for the rest of January,
                        // 29 for February and 2 in March, so 34.
                        days += totalDaysInMonth(month2,year2)-date2+totalDaysInBetweenMonths(month2,month1,year1)+date1;
                    }
                }
            }
            else
            {
                int yearDiff = year1-year2;
                if(yearDiff == 1)
                {
                    // Example: 30/12/2023 to 02/01/2024 gives 31-30, plus 0 for later months of
                    // 2023, plus 0 for earlier months of 2024, plus 2, so 3.
                    days = totalDaysInMonth(month2,year2)-date2+totalDaysLeftInCurrentYear(month2,year2)+totalDaysLeftInInputYear(month1,year1)+date1;
                }
                else if(yearDiff > 1)
                {
                    days = totalDaysInMonth(month2,year2)-date2+totalDaysLeftInCurrentYear(month2,year2)+totalDaysInBetweenYears(year2,year1)+totalDaysLeftInInputYear(month1,year1)+date1;
                }
            }
        }

        String timeLeft;

        if( days == 0 )   timeLeft = "-";
        else if( days == 1 )    timeLeft = days+" day";
        else    timeLeft = days+" days";
        // With checkP 1 this replaces the "-" and "day" labels set just above.
        if( checkP == 1 )   timeLeft = String.valueOf(days);

        return timeLeft;
    }

    /**
     * A month outside 1..12 gives 0.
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
     * Excludes both end months. For example, (1, 4) sums February and March.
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
     * Sums the months after currentMonth up to December.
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
     * Sums the months before inputMonth, from January on.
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
     * Counts only the whole years strictly between the two years.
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
     * True when endDate is on or after the reference date, so the same day passes and counts 0
     * days.
     */
    private boolean checkDate(String endDate,int checkP)
    {
        int[] endTime = getDateMonthYear(endDate);
        int inputYear = endTime[2];
        int inputMonth = endTime[1];
        int inputDay = endTime[0];

        Calendar cal = Calendar.getInstance();
        int iYear = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, and the parsed months are 1..12.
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

    private void toDebt()
    {
        clearBitmap();
        Intent intent = new Intent( DebtDetail.this, Debt.class );
        // The "Pass" extra is forwarded only while the password setting is on, and it defaults to
        // 1 when absent.
        if(sharedpreferences.getInt("Password enable",0) == 1)
        {
            intent.putExtra("Pass",getIntent().getIntExtra("Pass",1));
        }
        startActivity(intent);
    }

    private void popUpBackWithoutSaving(int idBtFb)
    {
        LayoutInflater li = LayoutInflater.from(DebtDetail.this);
        View promptsView = li.inflate(R.layout.pop_up_delete, null);
        final int fIdBtFb = idBtFb;

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DebtDetail.this);
        alertDialogBuilder.setView(promptsView);

        RelativeLayout rl_ddt = (RelativeLayout) promptsView.findViewById(R.id.rl_ddt);
        RelativeLayout.LayoutParams rl_ddt_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl_ddt_params.setMargins(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
        rl_ddt_params.addRule(RelativeLayout.CENTER_VERTICAL);
        rl_ddt.setLayoutParams(rl_ddt_params);
        rl_ddt.setPadding(0, dpAnySize_to_int(20), 0, dpAnySize_to_int(10));

        TextView tv_ddt = (TextView) promptsView.findViewById(R.id.tv_ddt);
        tv_ddt.setText("Continue without saving ?");
        setTextViewSize(tv_ddt);
        // The label needs a concrete id so the button row's BELOW rule can anchor to it. The id
        // must be set before that rule is added.
        tv_ddt.setId(3810);

        LinearLayout ll_ddt = (LinearLayout) promptsView.findViewById(R.id.ll_ddt);
        RelativeLayout.LayoutParams ll_ddt_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll_ddt_params.setMargins(0, dpAnySize_to_int(10), 0, 0);
        ll_ddt_params.addRule(RelativeLayout.BELOW, tv_ddt.getId());
        ll_ddt.setLayoutParams(ll_ddt_params);

        Button btCancel_adt = (Button) promptsView.findViewById(R.id.btCancel_adt);
        btCancel_adt.setText("No");
        setTextViewSize(btCancel_adt);
        // Zero width with weight 1 on both buttons splits the row equally.
        LinearLayout.LayoutParams btCancel_adt_params = new LinearLayout.LayoutParams(0, dpAnySize_to_int(40), 1);
        btCancel_adt_params.setMargins(0, 0, dpAnySize_to_int(3), 0);
        btCancel_adt.setLayoutParams(btCancel_adt_params);
        btCancel_adt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        Button btOk_adt = (Button) promptsView.findViewById(R.id.btOk_adt);
        btOk_adt.setText("Yes");
        setTextViewSize(btOk_adt);
        LinearLayout.LayoutParams btOk_adt_params = new LinearLayout.LayoutParams(0, dpAnySize_to_int(40), 1);
        btOk_adt_params.setMargins(dpAnySize_to_int(3), 0, 0, 0);
        btOk_adt.setLayoutParams(btOk_adt_params);
        btOk_adt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the back button and the transaction button lead anywhere. Any other id
                // closes nothing and does nothing.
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

        // The No button dismisses whatever this field holds when it is clicked, so it must be
        // assigned before the dialog is shown.
        alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }
}
