package sands9.debtbookandmanager;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class LendTransaction extends Activity {
    int debt_id,book_id;
    DecimalFormat df;
    SharedPreferences sharedpreferences;


    private void toRemoveEditPhotoTransaction (int idTransaction, int type, int iRemovePhoto, int photoOri, int photoBitmap,
                                                          String amount, String date, String description){
        Intent TransactionDetailsActivity = new Intent(this, RemoveEditTransactionPhotoLend.class);
        TransactionDetailsActivity.putExtra("Transaction ID",idTransaction);
        TransactionDetailsActivity.putExtra("Lend ID",debt_id);
        TransactionDetailsActivity.putExtra("Remove Photo",iRemovePhoto);
        TransactionDetailsActivity.putExtra("Photo Ori",photoOri);
        TransactionDetailsActivity.putExtra("Photo Bitmap",photoBitmap);
        TransactionDetailsActivity.putExtra("Type",type);
        TransactionDetailsActivity.putExtra("Amount",amount);
        TransactionDetailsActivity.putExtra("Date",date);
        TransactionDetailsActivity.putExtra("Description",description);

        // The "Pass" extra is forwarded only while the password option is on. It defaults to 1
        // when this activity did not receive one.
        if(sharedpreferences.getInt("Password enable",0) == 1){
            int passInt = getIntent().getIntExtra("Pass", 1);
            TransactionDetailsActivity.putExtra("Pass",passInt);
        }
        startActivity(TransactionDetailsActivity);

    }

    /// set foto
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidthHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize ;
        // Scales by the longer side with integer division. A 4000x3000 image with 500 gives 8. An
        // image smaller than the target gives 0, which the decoder treats like 1. reqWidthHeight
        // must not be 0.
        if (height > width) {
            inSampleSize = height/reqWidthHeight;
        } else {
            inSampleSize = width/reqWidthHeight;
        }


        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmapFromPathName(String pathName, int reqWidthHeight) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight and returns no bitmap. The flag must be
        // cleared again before the second pass, or that pass returns no bitmap either.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidthHeight);
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(pathName, options);
    }

    public int getReqBitmapSize(int num){

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        // Rounds width/num down to a multiple of 50, with a minimum of 50. A 1080px width with num
        // 3 gives 360, which becomes 350. num must not be 0.
        int q1 = width/num;
        int ii = 0;
        do{
            q1 = q1 - 50;
            ii++;
        }while(q1>=50);

        return ii*50;

    }

    ///copy
    private void exportFile(File fileFrom, File fileTo) throws IOException {

        // A missing source file is silently skipped. Both channels are closed in the finally block
        // even if the transfer throws.
        if(fileFrom.exists()){
            FileChannel srcChannel = null;
            FileChannel dstChannel = null ;
            try {
                srcChannel = new FileInputStream(fileFrom).getChannel();
                dstChannel = new FileOutputStream(fileTo).getChannel();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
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

    private String totalInterest(String duration, String typeInt, String interestType, String perInt, String debtAmt){
        String r = "-";

        Double totalInt;
        int durationCount;

        // Returns "-" when there is no due date or no interest. The numeric strings must parse as
        // Double, or Double.valueOf throws.
        if(!duration.equals("-") && !interest(typeInt, interestType, perInt, debtAmt).equals("-")) {

            if (!duration.equals("-")) {
                Double debtAmt2 = Double.valueOf(debtAmt);
                Double typeInt2 = Double.valueOf(typeInt);
                String durationString = "day";

                // Any unrecognised period text falls back to counting days.
                if (perInt.equals("Interest/Year")) {
                    durationString = "year";
                } else if (perInt.equals("Interest/Month")) {
                    durationString = "month";
                } else if (perInt.equals("Interest/Week")) {
                    durationString = "week";
                } else {
                    durationString = "day";
                }

                // A percentage rate gives the per-period interest amount * rate / 100 times the
                // number of full periods. For 1000 at 5% monthly over 3 months: 50 * 3 = 150. A
                // fixed rate is simply rate * periods.
                if (interestType.equals("%")) {

                    Double totalInterest1 = debtAmt2 * (typeInt2 / 100);
                    durationCount = duration(durationString, duration);
                    totalInt = totalInterest1 * durationCount;
                    r = changeCommaToDot(df.format(totalInt));


                } else {

                    durationCount = duration(durationString, duration);
                    totalInt = typeInt2 * durationCount;
                    r = changeCommaToDot(df.format(totalInt));
                }
            }
        }
        return  r;
    }

    private String interest(String typeInt, String interestType, String perInt, String debtAmt){

        String r = "-";

        // An empty, "-" or zero rate means no interest, and the result is "-". A period text other
        // than the four listed also leaves "-".
        if(!typeInt.isEmpty() && !typeInt.equals("-") && Double.valueOf(typeInt) != 0) {

            String interest;

            Double debtAmt2 = Double.valueOf(debtAmt);
            Double typeInt2 = Double.valueOf(typeInt);

            // For a percentage the result looks like "50 (5% Monthly)". For a fixed amount it
            // looks like "50 (Monthly)".
            if (interestType.equals("%")) {

                Double totalInterest = debtAmt2 * (typeInt2 / 100);

                if (perInt.equals("Interest/Year")) {
                    interest = " Yearly)";
                    r = changeCommaToDot(df.format(totalInterest)) + " (" + changeCommaToDot(df.format(typeInt2)) + "%" + interest;

                } else if (perInt.equals("Interest/Month")) {
                    interest = " Monthly)";
                    r = changeCommaToDot(df.format(totalInterest)) + " (" + changeCommaToDot(df.format(typeInt2)) + "%" + interest;

                } else if (perInt.equals("Interest/Week")) {
                    interest = " Weekly)";
                    r = changeCommaToDot(df.format(totalInterest)) + " (" + changeCommaToDot(df.format(typeInt2)) + "%" + interest;

                } else if (perInt.equals("Interest/Day")) {
                    interest = " Daily)";
                    r = changeCommaToDot(df.format(totalInterest)) + " (" + changeCommaToDot(df.format(typeInt2)) + "%" + interest;

                }

            } else {
                if (perInt.equals("Interest/Year")) {
                    interest = " (Yearly)";
                    r = changeCommaToDot(df.format(typeInt2)) + interest;

                } else if (perInt.equals("Interest/Month")) {
                    interest = " (Monthly)";
                    r = changeCommaToDot(df.format(typeInt2)) + interest;

                } else if (perInt.equals("Interest/Week")) {
                    interest = " (Weekly)";
                    r = changeCommaToDot(df.format(typeInt2)) + interest;

                } else if (perInt.equals("Interest/Day")) {
                    interest = " (Daily)";
                    r = changeCommaToDot(df.format(typeInt2)) + interest;

                }


            }

        }

        return r;
    }

    public int duration(String type, String dueDate){

        int r = 0;

        // A due date of "null" or "-" means there is no due date, and the result is 0.
        if(!dueDate.equals("null") && !dueDate.equals("-")) {
            String date = sharedpreferences.getString(book_id + "Lend Start" + debt_id, "null");

            int[] x = getDateMonthYear(date);
            int due_day = x[0];
            int due_month = x[1];
            int due_year = x[2];

            // Mode 1 makes timeLeft return a bare number, which Integer.valueOf needs. Any other
            // mode would return text such as "5 days" or "-".
            int due = Integer.valueOf(timeLeft(1, dueDate));
            if (type.equals("day")) {
                r = Integer.valueOf(timeLeft(1, dueDate));
            } else if (type.equals("week")) {
                // Only full periods count. With due = 20: 13 gives 1, 6 gives 2, -1 stops, so 2
                // weeks. A due of 0 still runs once and yields 0.
                do {
                    due -= 7;
                    if (due >= 0) {
                        r++;
                    }
                } while (due > 0);
            } else if (type.equals("month")) {
                // Month lengths are subtracted starting from the stored start month and stepping
                // forward, wrapping December into January of the next year, so the count follows
                // the real calendar.
                do {
                    due -= totalDaysInMonth(due_month, due_year);
                    if (due_month == 12) {
                        due_month = 1;
                        due_year++;
                    } else {
                        due_month++;
                    }
                    if (due >= 0) {
                        r++;
                    }
                } while (due > 0);
            } else if (type.equals("year")) {
                do {
                    if (due_year % 4 == 0) {
                        due -= 366;
                    } else {
                        due -= 365;
                    }

                    if (due >= 0) {
                        r++;
                    }
                } while (due > 0);


            }
        }

        return r;
    }

    private String timeLeft(int mode, String until){

        int r = 0;

        if(!until.equals("-") && !until.equals("null")) {
            // A due date earlier than the reference date leaves r at 0, which shows as "-" (or "0"
            // in mode 1).
            if (checkDate(until, mode)) {

                String date;
                int currentDay;
                int currentMonth;
                int currentYear;

                // Mode 0 counts from today. Any other mode counts from the stored lend start date.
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


                // Days from the reference date to the due date. For day 25 of a 31-day month to
                // day 3 of the next month: 31 - 25 + 3 = 9.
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
            String rr;
            if (r == 0) {
                rr = "-";
            } else if (r == 1) {
                rr = r + " day";
            } else {
                rr = r + " days";
            }
            // Mode 1 always overrides the text with the plain count, including "0" when the date
            // is before the start.
            if (mode == 1){
                rr = String.valueOf(r);
            }
            return rr;



    }

    /**
     * Returns 0 for a month outside 1..12. Every year divisible by 4 is treated as a leap year
     * here and in the year helpers.
     */
    private int totalDaysInMonth(int month, int year){
        int r = 0;
        if(month == 1){
            r  = 31;
        }
        if(month == 2){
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

    /**
     * Both end months are excluded. From month 3 to month 6 this adds months 4 and 5 only.
     */
    private int totalDaysInBetweenMonths(int month1, int month2, int year){ //both end months excluded
        int r = 0;
        for(int i = month1 + 1; i < month2; i++){
            r += totalDaysInMonth(i, year);
        }
        return r;
    }

    private int totalDaysLeftInCurrentYear(int month, int year){
        int r = 0;
        for(int i = month+1;i <= 12; i++){
            r += totalDaysInMonth(i, year);
        }
        return r;
    }

    private  int totalDaysLeftInInputYear(int month, int year){
        int r = 0;
        for(int i = 1;i < month; i++){
            r += totalDaysInMonth(i, year);
        }
        return r;
    }

    private  int totalDaysInBetweenYears(int year1, int year2){
        int r = 0;
        for(int i = year1 + 1;i < year2; i++){
            if(i % 4 == 0){
                r += 366;
            }else{
                r += 365;
            }
        }
        return r;
    }

    private boolean checkDate(String date, int mode){

        boolean r = true;

        int[] x = getDateMonthYear(date);
        int due_day = x[0];
        int due_month = x[1];
        int due_year = x[2];


        Calendar cal = Calendar.getInstance();
        int currentYear = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to match the 1..12 months used elsewhere.
        int currentMonth = cal.get(Calendar.MONTH) + 1;
        int currentDay = cal.get(Calendar.DAY_OF_MONTH);

        if(mode == 1){
            String date2 = sharedpreferences.getString(book_id +"Lend Start" + debt_id, "null");
            int[] x2 = getDateMonthYear(date2);

            currentDay = x2[0];
            currentMonth = x2[1];
            currentYear = x2[2];
        }


        // Returns true when date is the same as or later than the reference date.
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
    private int dp_to_int(int hi) {
        Resources r = getResources();
        int px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, hi, r.getDisplayMetrics()));
        return px;
    }

    private int dpAnySize_to_int(int bi) {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = (int) metrics.widthPixels;

        // size scaled to the screen width, relative to a 720px wide screen
        int az = 720 / bi;
        return dp_to_int(width / az);
    }

    ///////////////////set textview and button size
    private void setTextViewSize(TextView tv) {

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = (int) metrics.widthPixels;
        // Text size follows the screen width. A 1080px width gives 30 sp.
        int jj = width/36;
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, jj);
    }

    private void setTextButtonSize(Button bt) {

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = (int) metrics.widthPixels;
        int jj = width/36;
        bt.setTextSize(TypedValue.COMPLEX_UNIT_SP, jj);
    }

    ///////////////////////////////format
    public static String getMoneyFormat(String moneyPure) {

        String moneyFormat = "";
        String moneyFormat2 = "";
        //cek apakah ada titik atau tidak
        boolean titikCheck = false;
        int titikPosition = 0;

        // Keeps the position of the last '.' if there is more than one.
        for (int i = 0; i < moneyPure.length(); i++) {
            if (moneyPure.charAt(i) == '.') {
                titikCheck = true;
                titikPosition = i;
            }
        }

        if (!titikCheck) {

            int i1 = 0;
            int i2 = moneyPure.length() - 1;

            // Digits are read right to left, with a comma after every third one when more digits
            // remain. The result is reversed below, so "1234567.5" becomes "1,234,567.5". At least
            // one digit must come before any '.', or charAt gets a negative index.
            do {

                moneyFormat += (moneyPure.charAt(i2));
                i2--;
                i1++;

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


        for (int i = (moneyFormat.length()) - 1; i >= 0; i--) {
            moneyFormat2 += moneyFormat.charAt(i);
        }

        if (titikCheck) {

            // The decimal part, including the '.', is appended unchanged.
            for (int i = titikPosition; i < moneyPure.length(); i++) {
                moneyFormat2 += moneyPure.charAt(i);
            }
        }

        return moneyFormat2;
    }

    private static String changeCommaToDot(String m) {

        boolean commaExist = false;
        String r = "";

        for (int i = 0; i < m.length(); i++) {
            if(m.charAt(i) == ','){
                commaExist = true;
                // Pushes i past the end to leave the loop at the first comma found.
                i = m.length() + 1;
            }
        }

        // Turns every comma in the formatted number into a dot, so "1,5" becomes "1.5".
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
