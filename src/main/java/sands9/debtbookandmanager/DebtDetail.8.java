package sands9.debtbookandmanager;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;

public class DebtDetail extends Activity {

    int book_id;
    SharedPreferences sharedpreferences;
    String sCurrencySymbol;
    /**
     * Deletes the debt in slot ID of the current book. Every later debt moves down one slot, the
     * now-unused last slot is cleared, and the count drops by one. ID must lie in 0..jlh_Debt-1,
     * or jlh_copy goes negative and the array allocations throw NegativeArraySizeException.
     */
    private void deleteDebt (int ID){
        sharedpreferences = getSharedPreferences("mypref",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();

        int jlh_Debt;
        jlh_Debt = sharedpreferences.getInt(book_id + "jlh_Debt",0);
        // Number of debts after the deleted one. For example, with jlh_Debt = 5 and ID = 1 this is
        // 3: slots 2, 3 and 4 move to 1, 2 and 3, and slot 4 is cleared.
        int jlh_copy = jlh_Debt - (ID+1);
        // Transaction count of the last slot, read now so the clean-up below knows how many
        // transaction keys and photos that slot owned.
        int jlh = sharedpreferences.getInt(book_id+"jlh_DebtTransaction"+(jlh_Debt-1),0);

        String[] sTimeCreated = new String[jlh_copy];
        String[] sDateCreated = new String[jlh_copy];
        String[] sCurrencyName = new String[jlh_copy];
        // This local array hides the sCurrencySymbol field for the rest of the method.
        String[] sCurrencySymbol = new String[jlh_copy];
        String[] sNameDebt = new String[jlh_copy];
        String[] sDebtDescription = new String[jlh_copy];
        String[] sAmountDebt = new String[jlh_copy];
        String[] sTotalPaid = new String[jlh_copy];
        String[] sRemainingDebt =new String[jlh_copy];
        String[] sDebtStart = new String[jlh_copy];
        String[] sDueDate = new String[jlh_copy];
        Integer[] sJlh_DebtTransaction = new Integer[jlh_copy];
        String[][] sDebtTransactionAmount = new String[jlh_copy][0];
        String[][] sDebtTransactionDate = new String[jlh_copy][0];
        String[][] sDebtTransactionType = new String[jlh_copy][0];
        String[][] sDebtTransactionDescription = new String[jlh_copy][0];
        String[] sDebtReminder1 = new String[jlh_copy];
        String[] sDebtReminder1Tag = new String[jlh_copy];
        String[] sDebtReminder2 = new String[jlh_copy];
        String[] sDebtReminder2Tag = new String[jlh_copy];
        String[] sDebtReminder3 = new String[jlh_copy];
        String[] sDebtReminder3Tag = new String[jlh_copy];
        String[] sDebtReminder4 = new String[jlh_copy];
        String[] sDebtReminder4Tag = new String[jlh_copy];

        String[] sDebtID = new String[jlh_copy];
        String[] sDebtInterestPer = new String[jlh_copy];
        String[] sDebtInterestType = new String[jlh_copy];
        String[] sDebtInterestField = new String[jlh_copy];
        String[] sDebtPaymentPer = new String[jlh_copy];
        String[] sDebtPaymentAmount = new String[jlh_copy];
        String[] sDebtFinish = new String[jlh_copy];
        String[] sDebtFinishDate = new String[jlh_copy];

        // Cancel the deleted debt's own reminders by their tags, since slot ID is about to be
        // taken by the next debt.
        if (sharedpreferences.getString(book_id + "Debt Reminder 1" + ID, "null").equals("Checked")) {
            NotificationHandler.cancelReminder(sharedpreferences.getString(book_id + "Debt Reminder 1 tag" + ID, "null"));
        }
        if (sharedpreferences.getString(book_id + "Debt Reminder 2" + ID, "null").equals("Checked")) {
            NotificationHandler.cancelReminder(sharedpreferences.getString(book_id + "Debt Reminder 2 tag" + ID, "null"));
        }
        if (sharedpreferences.getString(book_id + "Debt Reminder 3" + ID, "null").equals("Checked")) {
            NotificationHandler.cancelReminder(sharedpreferences.getString(book_id + "Debt Reminder 3 tag" + ID, "null"));
        }
        if (sharedpreferences.getString(book_id + "Debt Reminder 4" + ID, "null").equals("Checked")) {
            NotificationHandler.cancelReminder(sharedpreferences.getString(book_id + "Debt Reminder 4 tag" + ID, "null"));
        }


        // read every debt after the deleted one, to move it down by one slot
        int k = ID;
        // k runs from ID+1 to jlh_Debt-1, so entry i of each array holds slot ID+1+i.
        for (int i = 0; i<jlh_copy;i++){
            k++;
            sTimeCreated[i] = sharedpreferences.getString(book_id + "Time Debt Created" + k, "null");
            sDateCreated[i] = sharedpreferences.getString(book_id + "Date Debt Created" + k, "null");
            sCurrencyName[i] = sharedpreferences.getString(book_id+"Currency Name"+k, "null");
            sCurrencySymbol[i] = sharedpreferences.getString(book_id+"Currency Symbol"+k, "null");
            sNameDebt[i] = sharedpreferences.getString(book_id+"Debt Name"+k, "null");
            sDebtDescription[i] = sharedpreferences.getString(book_id+"Debt Description"+k, "null");
            sAmountDebt[i] = sharedpreferences.getString(book_id+"Debt Amount"+k, "0");
            sTotalPaid[i] = sharedpreferences.getString(book_id+"Total Paid"+k, "0");
            sRemainingDebt[i] = sharedpreferences.getString(book_id+"Remaining Debt"+k, "0");
            sDebtStart[i] = sharedpreferences.getString(book_id+"Debt Start"+k, "null");
            sDueDate[i] = sharedpreferences.getString(book_id+"Debt Due Date"+k, "-");
            sJlh_DebtTransaction[i] = sharedpreferences.getInt(book_id+"jlh_DebtTransaction"+k, 0);

            sDebtID[i] = sharedpreferences.getString(book_id+"Debt ID"+k, "null");
            sDebtInterestPer[i] = sharedpreferences.getString(book_id + "Debt Interest Per" + k, "null");
            sDebtInterestType[i] = sharedpreferences.getString(book_id + "Debt Interest Type" + k, "null");
            sDebtInterestField[i] = sharedpreferences.getString(book_id + "Debt Interest Field" + k, "0");
            sDebtPaymentPer[i] = sharedpreferences.getString(book_id + "Debt Payment Per" + k, "null");
            sDebtPaymentAmount[i] = sharedpreferences.getString(book_id + "Debt Payment Amount" + k, "0");
            sDebtFinish[i] = sharedpreferences.getString(book_id + "Debt Finish" + k, "No");
            sDebtFinishDate[i] = sharedpreferences.getString(book_id + "Debt Finish Date" + k, "No");

            // Same value as sJlh_DebtTransaction[i]; it sizes this debt's inner transaction
            // arrays.
            int x = sharedpreferences.getInt(book_id+"jlh_DebtTransaction"+k,0);
            // each debt has its own number of transactions
            sDebtTransactionAmount[i] = new String[x];
            sDebtTransactionDate[i] = new String[x];
            sDebtTransactionType[i] = new String[x];
            sDebtTransactionDescription[i] = new String[x];
            for (int j = 0; j< x;j++){
                // Transaction keys embed the literal text "Debt Name" and the slot number, not the
                // debt's name, so they must be rewritten under the new slot as well.
                sDebtTransactionAmount[i][j] = sharedpreferences.getString(book_id + "Debt Name" + k + "Debt Transaction Amount" + j, "null");
                sDebtTransactionDate[i][j] = sharedpreferences.getString(book_id+"Debt Name"+k+"Debt Transaction Date"+ j, "null");
                sDebtTransactionType[i][j] = sharedpreferences.getString(book_id+"Debt Name"+k+"Debt Transaction Type"+ j, "null");
                sDebtTransactionDescription[i][j] = sharedpreferences.getString(book_id+"Debt Name"+k+"Debt Transaction Description"+j, "null");

                //foto pada internal
                ContextWrapper cw = new ContextWrapper(getApplicationContext());
                File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
                File file = new File(directory, book_id + "Debt Transaction Photo " + k + " " + j + ".jpg");
                // Photo files are renamed on disk right away, not at commit. This must go in
                // ascending k so that slot k-1 has already moved out before k moves into it.
                if (file.exists())
                {
                    file.renameTo(new File(directory, book_id + "Debt Transaction Photo " + (k-1) + " " + j + ".jpg"));
                }

                //untuk external
                File source = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM), "Debt Book and Manager");
                // The DCIM folder is created if missing before the copy there is looked up.
                if (!source.exists()) {
                    source.mkdir();
                }
                File fileDest = new File(source, book_id + "Debt Transaction Photo " + k + " " + j + ".jpg");
                if (fileDest.exists()){
                    fileDest.renameTo(new File(source, book_id + "Debt Transaction Photo " + (k-1) + " " + j + ".jpg"));
                }
            }

            sDebtReminder1[i] = sharedpreferences.getString(book_id + "Debt Reminder 1" + k, "null");
            sDebtReminder1Tag[i] = sharedpreferences.getString(book_id + "Debt Reminder 1 tag" + k, "null");
            sDebtReminder2[i] = sharedpreferences.getString(book_id + "Debt Reminder 2" + k, "null");
            sDebtReminder2Tag[i] = sharedpreferences.getString(book_id + "Debt Reminder 2 tag" + k, "null");
            sDebtReminder3[i] = sharedpreferences.getString(book_id + "Debt Reminder 3" + k, "null");
            sDebtReminder3Tag[i] = sharedpreferences.getString(book_id + "Debt Reminder 3 tag" + k, "null");
            sDebtReminder4[i] = sharedpreferences.getString(book_id + "Debt Reminder 4" + k, "null");
            sDebtReminder4Tag[i] = sharedpreferences.getString(book_id + "Debt Reminder 4 tag" + k, "null");

            //foto pada internal
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
            File file = new File(directory, book_id + "Debt Profile Photo" + k + ".jpg");
            // The profile photo moves down with its debt, in the same ascending order as the
            // transaction photos.
            if (file.exists())
            {
                file.renameTo(new File(directory, book_id + "Debt Profile Photo" + (k-1) + ".jpg"));
            }

        }
        // write them back one slot lower
        int j = ID;
        // j runs from ID to jlh_Debt-2, so the last slot is never written here and the removals
        // below cannot clash with these puts.
        for (int i = 0; i<jlh_copy;i++){
            editor.putString(book_id+"Time Debt Created"+j, sTimeCreated[i]);
            editor.putString(book_id+ "Date Debt Created"+j, sDateCreated[i]);
            editor.putString(book_id+ "Currency Name"+j, sCurrencyName[i]);
            editor.putString(book_id+ "Currency Symbol"+j, sCurrencySymbol[i]);
            editor.putString(book_id+"Debt Name"+j, sNameDebt[i]);
            editor.putString(book_id+"Debt Description"+j, sDebtDescription[i]);
            editor.putString(book_id+"Debt Amount"+j, sAmountDebt[i]);
            editor.putString(book_id+"Total Paid"+j, sTotalPaid[i]);
            editor.putString(book_id+"Remaining Debt"+j, sRemainingDebt[i]);
            editor.putString(book_id+"Debt Start"+j, sDebtStart[i]);
            editor.putString(book_id+ "Debt Due Date"+j, sDueDate[i]);
            editor.putInt(book_id+"jlh_DebtTransaction"+j, sJlh_DebtTransaction[i]);
            editor.putString(book_id + "Debt ID" + j, sDebtID[i]);
            editor.putString(book_id + "Debt Interest Per" + j, sDebtInterestPer[i]);
            editor.putString(book_id + "Debt Interest Type" + j, sDebtInterestType[i]);
            editor.putString(book_id + "Debt Interest Field" + j, sDebtInterestField[i]);
            editor.putString(book_id + "Debt Payment Per" + j, sDebtPaymentPer[i]);
            editor.putString(book_id + "Debt Payment Amount" + j, sDebtPaymentAmount[i]);
            editor.putString(book_id + "Debt Finish" + j, sDebtFinish[i]);
            editor.putString(book_id + "Debt Finish Date" + j, sDebtFinishDate[i]);

            // k is reused here as the transaction index; its value from the read loop is no longer
            // needed.
            for (k = 0; k < sJlh_DebtTransaction[i];k++){
                editor.putString(book_id + "Debt Name" + j + "Debt Transaction Amount" + k, sDebtTransactionAmount[i][k]);
                editor.putString(book_id+"Debt Name"+j+"Debt Transaction Date"+ k, sDebtTransactionDate[i][k]);
                editor.putString(book_id+"Debt Name"+j+"Debt Transaction Type"+ k, sDebtTransactionType[i][k]);
                editor.putString(book_id+"Debt Name"+j+"Debt Transaction Description"+k, sDebtTransactionDescription[i][k]);
            }

            editor.putString(book_id + "Debt Reminder 1" + j, sDebtReminder1[i]);
            editor.putString(book_id + "Debt Reminder 1 tag" + j, sDebtReminder1Tag[i]);
            editor.putString(book_id + "Debt Reminder 2" + j, sDebtReminder2[i]);
            editor.putString(book_id + "Debt Reminder 2 tag" + j, sDebtReminder2Tag[i]);
            editor.putString(book_id + "Debt Reminder 3" + j, sDebtReminder3[i]);
            editor.putString(book_id + "Debt Reminder 3 tag" + j, sDebtReminder3Tag[i]);
            editor.putString(book_id + "Debt Reminder 4" + j, sDebtReminder4[i]);
            editor.putString(book_id + "Debt Reminder 4 tag" + j, sDebtReminder4Tag[i]);

            j++;
        }
        // the last slot is now free
        editor.remove(book_id+"Time Debt Created"+(jlh_Debt-1));
        editor.remove(book_id+ "Date Debt Created"+(jlh_Debt-1));
        editor.remove(book_id+ "Currency Name"+(jlh_Debt-1));
        editor.remove(book_id+ "Currency Symbol"+(jlh_Debt-1));
        editor.remove(book_id+"Debt Name"+(jlh_Debt-1));
        editor.remove(book_id+"Debt Description"+(jlh_Debt-1));
        editor.remove(book_id+"Debt Amount"+(jlh_Debt-1));
        editor.remove(book_id+"Total Paid"+(jlh_Debt-1));
        editor.remove(book_id+"Remaining Debt"+(jlh_Debt-1));
        editor.remove(book_id+"Debt Start"+(jlh_Debt-1));
        editor.remove(book_id+ "Debt Due Date"+(jlh_Debt-1));
        editor.remove(book_id+"jlh_DebtTransaction"+(jlh_Debt-1));
        editor.remove(book_id + "Debt ID" + (jlh_Debt - 1));
        editor.remove(book_id + "Debt Interest Per" + (jlh_Debt - 1));
        editor.remove(book_id + "Debt Interest Type" + (jlh_Debt - 1));
        editor.remove(book_id + "Debt Interest Field" + (jlh_Debt - 1));
        editor.remove(book_id + "Debt Payment Per" + (jlh_Debt - 1));
        editor.remove(book_id + "Debt Payment Amount" + (jlh_Debt - 1));
        editor.remove(book_id + "Debt Finish" + (jlh_Debt - 1));
        editor.remove(book_id + "Debt Finish Date" + (jlh_Debt - 1));
        // jlh was read before any change, so it matches the transaction count the last slot had.
        for (int l = 0; l < jlh;l++){
            editor.remove(book_id + "Debt Name" + (jlh_Debt-1) + "Debt Transaction Amount" + l);
            editor.remove(book_id+"Debt Name"+(jlh_Debt-1)+"Debt Transaction Date"+ l);
            editor.remove(book_id+"Debt Name"+(jlh_Debt-1)+"Debt Transaction Type"+ l);
            editor.remove(book_id+"Debt Name"+(jlh_Debt-1)+"Debt Transaction Description"+l);

            //foto pada internal
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
            // Both the internal and the DCIM copies of the last slot's transaction photos are
            // deleted.
            File file = new File(directory, book_id + "Debt Transaction Photo " + (jlh_Debt-1) + " " + l + ".jpg");
            if (file.exists())
            {
                file.delete();
            }

            //untuk external
            File source = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM), "Debt Book and Manager");
            if (!source.exists()) {
                source.mkdir();
            }
            File fileDest = new File(source, book_id + "Debt Transaction Photo " + (jlh_Debt-1) + " " + l + ".jpg");
            if (fileDest.exists()){
                fileDest.delete();
            }
        }

        // These reads still return the stored values, because editor changes are not visible until
        // commit. So this checks the deleted debt's reminder flags, not the values written above.
        if (sharedpreferences.getString(book_id + "Debt Reminder 1" + ID, "null").equals("Checked")) {
            editor.remove(book_id + "Debt Reminder 1" + (jlh_Debt - 1));
            editor.remove(book_id + "Debt Reminder 1 tag" + (jlh_Debt - 1));
        }
        if (sharedpreferences.getString(book_id + "Debt Reminder 2" + ID, "null").equals("Checked")) {
            editor.remove(book_id + "Debt Reminder 2" + (jlh_Debt - 1));
            editor.remove(book_id + "Debt Reminder 2 tag" + (jlh_Debt - 1));
        }
        if (sharedpreferences.getString(book_id + "Debt Reminder 3" + ID, "null").equals("Checked")) {
            editor.remove(book_id + "Debt Reminder 3" + (jlh_Debt - 1));
            editor.remove(book_id + "Debt Reminder 3 tag" + (jlh_Debt - 1));
        }
        if (sharedpreferences.getString(book_id + "Debt Reminder 4" + ID, "null").equals("Checked")) {
            editor.remove(book_id + "Debt Reminder 4" + (jlh_Debt - 1));
            editor.remove(book_id + "Debt Reminder 4 tag" + (jlh_Debt - 1));
        }

        //foto pada internal
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        // Only the internal copy of the last slot's profile photo is deleted.
        File file = new File(directory, book_id + "Debt Profile Photo" + (jlh_Debt - 1) + ".jpg");
        if (file.exists())
        {
            file.delete();
        }

        jlh_Debt--;
        editor.putInt(book_id + "jlh_Debt", jlh_Debt);
        // commit writes every put and remove together and synchronously. Until then, only the
        // photo files on disk have changed.
        editor.commit();
    }
}
