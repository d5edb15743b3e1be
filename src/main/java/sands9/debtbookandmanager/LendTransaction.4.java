package sands9.debtbookandmanager;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Screen for the transactions of one lend. Its preference keys combine book_id and debt_id. Each
 * transaction's fields sit under per-index keys from 0 to the stored count minus one.
 */
public class LendTransaction extends Activity {

    DecimalFormat df;
    int book_id,debt_id;
    SharedPreferences sharedpreferences;
    Bitmap photo;
    EditText etAmount_LTA;
    EditText etDescription_LTA;
    ImageView iv_LTA;
    String sCurrencySymbol;
    TextView tvAddPay_LTA;
    TextView tvDateAddPay_LTA;
    TextView tvRemainingAmount_LTA;

    /**
     * Removes the transaction at index id and reverses its effect on the totals. Later entries
     * shift down so indices stay 0 to count-1. Expects df to be set and id to be within the stored
     * count.
     */
    private void deleteTransaction(final int id){

        sharedpreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedpreferences.edit();

        int jlh_DebtTransaction = sharedpreferences.getInt(book_id+"jlh_LendTransaction"+debt_id,0);
        // Number of entries stored after the deleted one. With 5 entries and id 1 this is
        // 5-(1+1)=3, so entries 2, 3 and 4 move down to 1, 2 and 3.
        int jlh_copy = jlh_DebtTransaction-(id+1);
        Double debtAmount = Double.valueOf(sharedpreferences.getString(book_id+"Lend Amount"+debt_id,"0"));
        Double totalPaid = Double.valueOf(sharedpreferences.getString(book_id+"Total Collected"+debt_id, "0"));
        Double remainingDebt = Double.valueOf((sharedpreferences.getString(book_id+"Remaining Lend"+debt_id,"0")));

        Double amount = Double.valueOf(sharedpreferences.getString(book_id+"Lend Name"+debt_id+"Lend Transaction Amount"+id,"0"));
        String sLendTransctionType = sharedpreferences.getString(book_id + "Lend Name" + debt_id + "Lend Transaction Type" + id, "Add");

        // A missing type counts as "Add". An added amount is taken off both the lend amount and
        // the remaining. A collection is taken off the total collected, and the remaining becomes
        // the lend amount minus the collected total.
        if (sLendTransctionType.equals("Add")) {
            debtAmount = debtAmount - amount;
            remainingDebt = remainingDebt - amount;
        }
        else {
            totalPaid = totalPaid-amount;
            remainingDebt = debtAmount - totalPaid;
        }

        // df.format may write a decimal comma under some locales. Values are stored with a dot
        // because they are read back with Double.valueOf.
        editor.putString(book_id+"Total Collected"+debt_id,changeCommaToDot(df.format(totalPaid)));
        editor.putString(book_id+"Lend Amount"+debt_id,changeCommaToDot(df.format(debtAmount)));
        editor.putString(book_id+"Remaining Lend"+debt_id,changeCommaToDot(df.format(remainingDebt)));
        tvRemainingAmount_LTA.setText(getMoneyFormat(changeCommaToDot(df.format(remainingDebt))));
        // Totals are committed here, before the entries are shifted. The shift and the new count
        // go in the second commit.
        editor.commit();

        String sDebtTransactionAmount[] = new String[jlh_copy];
        String sDebtTransactionDate[] = new String[jlh_copy];
        String sDebtTransactionType[] = new String[jlh_copy];
        String sDebtTransactionDescription[] = new String[jlh_copy];

        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        File file;

        File myDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),"Debt Book and Manager - FREE");
        int n = id;
        // Each later entry n is read, and its photo moves from slot n to n-1, so photo names
        // follow the shifted indices.
        for (int j = 0; j < jlh_copy; j++) {
            n++;
            sDebtTransactionAmount[j] = sharedpreferences.getString(book_id + "Lend Name" + debt_id + "Lend Transaction Amount" + n, "0");
            sDebtTransactionDate[j] = sharedpreferences.getString(book_id + "Lend Name" + debt_id + "Lend Transaction Date" + n, "null");
            sDebtTransactionType[j] = sharedpreferences.getString(book_id + "Lend Name" + debt_id + "Lend Transaction Type" + n, "null");
            sDebtTransactionDescription[j] = sharedpreferences.getString(book_id + "Lend Name" + debt_id + "Lend Transaction Description" + n, "...");

            file = new File(directory, book_id + "Lend Transaction Photo " + debt_id + " " + n + ".jpg");
            if (file.exists() == true) {
                file.renameTo(new File(directory, book_id + "Lend Transaction Photo " + debt_id + " " + (n-1) + ".jpg"));
            }
            else {
                // When entry n has no photo, whatever photo is still at n-1 is removed. In the
                // first pass that is the deleted entry's photo, so the entry moving into n-1 does
                // not take it over.
                file = new File(directory, book_id + "Lend Transaction Photo " + debt_id + " " + (n - 1) + ".jpg");
                if (file.exists() == true) {
                    file.delete();
                }
            }

            // The same shift is applied to the copy in the public DCIM folder, so both folders
            // stay in step.
            file = new File(myDir, book_id + "Lend Transaction Photo " + debt_id + " " + n + ".jpg");
            if (file.exists() == true) {
                file.renameTo(new File(myDir, book_id + "Lend Transaction Photo " + debt_id + " " + (n-1) + ".jpg"));
            }
            else {
                file = new File(myDir, book_id + "Lend Transaction Photo " + debt_id + " " + (n-1) + ".jpg");
                if (file.exists() == true) {
                    file.delete();
                }
            }
        }

        int m = id;
        // Writes the copies back one index lower, starting at id, which overwrites the deleted
        // entry.
        for(int i=0; i<jlh_copy; i++){
            editor.putString(book_id+"Lend Name"+debt_id+"Lend Transaction Amount"+m,sDebtTransactionAmount[i]);
            editor.putString(book_id+"Lend Name"+debt_id+"Lend Transaction Date"+m,sDebtTransactionDate[i]);
            editor.putString(book_id+"Lend Name"+debt_id+"Lend Transaction Type"+m,sDebtTransactionType[i]);
            editor.putString(book_id+"Lend Name"+debt_id+"Lend Transaction Description"+m,sDebtTransactionDescription[i]);
            m++;
        }

        // After the shift the highest index holds a copy of the entry below it, so its keys are
        // removed. When id was the last entry nothing was shifted, and this removes the deleted
        // entry itself.
        editor.remove(book_id+"Lend Name"+debt_id+"Lend Transaction Amount"+(jlh_DebtTransaction-1));
        editor.remove(book_id+"Lend Name"+debt_id+"Lend Transaction Date"+(jlh_DebtTransaction-1));
        editor.remove(book_id+"Lend Name"+debt_id+"Lend Transaction Type"+(jlh_DebtTransaction-1));
        editor.remove(book_id+"Lend Name"+debt_id+"Lend Transaction Description"+(jlh_DebtTransaction-1));

        // the last slot is now unused, drop its photo if any
        file = new File(directory, book_id + "Lend Transaction Photo " + debt_id + " " + (jlh_DebtTransaction-1) + ".jpg");
        if (file.exists() == true){
            file.delete();
        }
        file = new File(myDir, book_id + "Lend Transaction Photo " + debt_id + " " + (jlh_DebtTransaction-1) + ".jpg");
        if (file.exists() == true){
            file.delete();
        }

        // The count is lowered in the same commit as the shifted keys.
        jlh_DebtTransaction = jlh_DebtTransaction-1;
        editor.putInt(book_id+"jlh_LendTransaction"+debt_id,jlh_DebtTransaction);
        editor.commit();

        updateTransactionList();
    }

    /**
     * Records an added or collected amount for this lend. Inputs are checked in order: amount
     * filled, amount not zero, a date picked. Each failure only shows a toast.
     */
    private void saveAddPayDebt(){
        if (etAmount_LTA.getText().toString().isEmpty() != true) {
            Double amount = Double.valueOf(etAmount_LTA.getText().toString());
            if (amount != 0) {
                // The label still reading "Date" means no date was chosen.
                if (tvDateAddPay_LTA.getText().toString().equals("Date") != true) {

                    SharedPreferences.Editor editor = sharedpreferences.edit();

                    int jlh_DebtTransaction = sharedpreferences.getInt(book_id+"jlh_LendTransaction"+debt_id,0);
                    Double debtAmount = Double.valueOf(sharedpreferences.getString(book_id+"Lend Amount"+debt_id,"0"));
                    Double totalPaid = Double.valueOf(sharedpreferences.getString(book_id+"Total Collected"+debt_id,"0"));
                    Double remainingDebt = Double.valueOf(sharedpreferences.getString(book_id+"Remaining Lend"+debt_id,"0"));
                    String sTotalDebt = sharedpreferences.getString(book_id+"Total Collected"+debt_id, "0");

                    Calendar c;
                    SimpleDateFormat dateFormat;
                    String currentDate;
                    c = Calendar.getInstance();
                    dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                    currentDate = dateFormat.format(c.getTime());

                    //perhitungan Interest
                    String sDebtInterestField = sharedpreferences.getString(book_id + "Lend Interest Field" + debt_id, "0");
                    String sDebtInterestType = sharedpreferences.getString(book_id + "Lend Interest Type" + debt_id, "null");
                    String sDebtInterestPer = sharedpreferences.getString(book_id + "Lend Interest Per" + debt_id, "null");
                    String sTotalDebt2 = sharedpreferences.getString(book_id + "Lend Amount" + debt_id, "0");
                    String sTotalDebtWithInterest = "0";
                    // An interest field of "0", "null", "-" or empty means no interest. Otherwise
                    // interest is computed up to today from the stored lend amount.
                    if ((sDebtInterestField.equals("0") == true) || (sDebtInterestField.equals("null") == true) || (sDebtInterestField.equals("-") == true) || (sDebtInterestField.isEmpty() == true)) {
                        sTotalDebtWithInterest = "0";
                    } else {
                        sTotalDebtWithInterest = totalInterest(currentDate, sDebtInterestField, sDebtInterestType, sDebtInterestPer, sTotalDebt2);
                    }

                    // The mode is told apart by the exact label text, tabs and currency symbol
                    // included. Any other text is treated as a collection.
                    if (tvAddPay_LTA.getText().toString().equals("Add\t\t\t : " + sCurrencySymbol + " ") == true) {
                        debtAmount = debtAmount + amount;

                        //menghitung sisa hutang
                        if ((sDebtInterestField.equals("0") == true) || (sDebtInterestField.equals("null") == true) || (sDebtInterestField.equals("-") == true) || (sDebtInterestField.isEmpty() == true)) {
                            remainingDebt = debtAmount - totalPaid;
                        } else {
                            sTotalDebt = String.valueOf(debtAmount);
                            // Interest is computed again on the enlarged lend amount, so the
                            // remaining reflects the new principal.
                            sTotalDebtWithInterest = totalInterest(currentDate, sDebtInterestField, sDebtInterestType, sDebtInterestPer, sTotalDebt);
                            remainingDebt = debtAmount + Double.valueOf(sTotalDebtWithInterest) - totalPaid;
                        }

                        // An addition that leaves the remaining at exactly zero is refused and
                        // nothing is written.
                        if (remainingDebt.equals(0.00)) {
                            Toast.makeText(this, "Add lend makes Remaining = 0", Toast.LENGTH_LONG).show();
                        } else {
                            //addpay
                            editor.putString((book_id + "Lend Name" + debt_id + "Lend Transaction Type" + jlh_DebtTransaction), "Add");
                            editor.putString((book_id + "Lend Amount" + debt_id), changeCommaToDot(df.format(debtAmount)));
                            editor.putString((book_id + "Remaining Lend" + debt_id), changeCommaToDot(df.format(remainingDebt)));
                            editor.putString((book_id + "Lend Name" + debt_id + "Lend Transaction Amount" + jlh_DebtTransaction), etAmount_LTA.getText().toString());
                            editor.putString((book_id + "Lend Name" + debt_id + "Lend Transaction Date" + jlh_DebtTransaction), tvDateAddPay_LTA.getText().toString());

                            if (photo != null) {
                                // The photo is stored under the index the new entry takes, before
                                // the count is raised. It is then cleared so the next entry does
                                // not reuse it.
                                saveTransactionPhoto(jlh_DebtTransaction);
                                photo = null;
                                iv_LTA.setImageBitmap(photo);
                            }
                            // With no description the key stays unset, and readers fall back to
                            // their default.
                            if (etDescription_LTA.getText().toString().isEmpty() != true) {
                                editor.putString((book_id + "Lend Name" + debt_id + "Lend Transaction Description" + jlh_DebtTransaction), etDescription_LTA.getText().toString());
                            }

                            // The count goes up in the same commit as the entry, so the stored
                            // count is always the next free index.
                            jlh_DebtTransaction = jlh_DebtTransaction + 1;
                            editor.putInt(book_id+"jlh_LendTransaction"+debt_id,jlh_DebtTransaction);
                            editor.commit();

                            tvRemainingAmount_LTA.setText(getMoneyFormat(changeCommaToDot(df.format(remainingDebt))));
                            updateTransactionList();
                            closeAddPayDebt();
                        }

                    } else {
                        totalPaid = totalPaid + amount;

                        //menghitung sisa hutang
                        if ((sDebtInterestField.equals("0") == true) || (sDebtInterestField.equals("null") == true) || (sDebtInterestField.equals("-") == true) || (sDebtInterestField.isEmpty() == true)) {
                            remainingDebt = debtAmount - totalPaid;
                        } else {
                            remainingDebt = debtAmount + Double.valueOf(sTotalDebtWithInterest) - totalPaid;
                        }

                        // A collection is stored only while something is still owed after it.
                        if (remainingDebt > 0) {
                            editor.putString((book_id + "Total Collected" + debt_id), changeCommaToDot(df.format(totalPaid)));
                            editor.putString((book_id + "Lend Name" + debt_id + "Lend Transaction Type" + jlh_DebtTransaction), "Pay");
                            editor.putString((book_id + "Lend Amount" + debt_id), changeCommaToDot(df.format(debtAmount)));
                            editor.putString((book_id + "Remaining Lend" + debt_id), changeCommaToDot(df.format(remainingDebt)));

                            editor.putString((book_id + "Lend Name" + debt_id + "Lend Transaction Amount" + jlh_DebtTransaction), etAmount_LTA.getText().toString());
                            editor.putString((book_id + "Lend Name" + debt_id + "Lend Transaction Date" + jlh_DebtTransaction), tvDateAddPay_LTA.getText().toString());

                            if (photo != null) {
                                saveTransactionPhoto(jlh_DebtTransaction);
                                photo = null;
                                iv_LTA.setImageBitmap(photo);
                            }
                            if (etDescription_LTA.getText().toString().isEmpty() != true) {
                                editor.putString((book_id + "Lend Name" + debt_id + "Lend Transaction Description" + jlh_DebtTransaction), etDescription_LTA.getText().toString());
                            }

                            jlh_DebtTransaction = jlh_DebtTransaction + 1;
                            editor.putInt(book_id+"jlh_LendTransaction"+debt_id,jlh_DebtTransaction);
                            editor.commit();
                            tvRemainingAmount_LTA.setText(getMoneyFormat(changeCommaToDot(df.format(remainingDebt))));
                            updateTransactionList();
                            closeAddPayDebt();

                        } else if (remainingDebt.equals(0.00)) {
                            // A collection that settles the lend exactly writes nothing here. The
                            // finishing popup gets 1 when interest applies, else 0.
                            int nCountInterest = 0;
                            if ((sDebtInterestField.equals("0") == true) || (sDebtInterestField.equals("null") == true) || (sDebtInterestField.equals("-") == true) || (sDebtInterestField.isEmpty() == true)) {
                                nCountInterest = 0;
                            } else {
                                nCountInterest = 1;
                            }
                            popUpFinishDebtLend(currentDate, nCountInterest);
                        } else {
                            // A collection larger than the remaining is refused.
                            Toast.makeText(this, "Collect amount can not bigger than remaining lend" ,Toast.LENGTH_SHORT).show();
                        }
                    }

                } else {
                    Toast.makeText(this, "Fill date", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "The amount can not be 0", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "Fill amount", Toast.LENGTH_SHORT).show();
        }
    }
}
