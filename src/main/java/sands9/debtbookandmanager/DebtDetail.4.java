package sands9.debtbookandmanager;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Detail screen for one debt. All of its values are kept in SharedPreferences under keys built as
 * book_id + field name + debt_id.
 */
public class DebtDetail extends Activity {
    SharedPreferences sharedpreferences;
    //values from SharedPreferences
    int book_id;
    int debt_id;

    //book views
    EditText etName_DDA;
    EditText etDescription_DDA;
    TextView tvCurrency_DDA;
    TextView etTotalDebt_DDA;
    TextView tvDateStart_DDA;
    TextView tvDueDate_DDA;
    TextView tvColonDueDate;
    EditText etTotalPaid_DDA;
    CheckBox cbReminder1_DDA;
    CheckBox cbReminder2_DDA;
    CheckBox cbReminder3_DDA;
    CheckBox cbReminder4_DDA;
    //values to submit
    String sCurrencySymbol;
    String sEditTotalDebt;
    String sEditDueDate;
    String sEditInterestField;
    String sEditInterestType;
    String sEditInterestPer;
    String sEditPaymentAmount;
    String sEditPaymentPer;
    DecimalFormat df;
    int iPhoto;

    Double totalDebt;
    Double totalPaid;
    Double remaining;

    /**
     * Writes every edited field of debt debt_id in book book_id to SharedPreferences. It
     * recomputes the remaining debt and keeps the four due date reminders matching the due date
     * and the checkboxes.
     */
    private void saveDDA() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        String currentDate = simpleDateFormat.format(calendar.getTime());

        SharedPreferences.Editor editor = sharedpreferences.edit();
        String duedate;
        // Currency is stored per book and again per debt, so both keys get the same values.
        editor.putString(book_id + "Currency Name", tvCurrency_DDA.getText().toString());
        editor.putString(book_id + "Currency Symbol", sCurrencySymbol);
        //store with debt_id as well
        editor.putString(book_id + "Currency Name" + debt_id, tvCurrency_DDA.getText().toString());
        editor.putString(book_id + "Currency Symbol" + debt_id, sCurrencySymbol);


        // An empty name keeps the stored name. The description is always overwritten, even with
        // empty text.
        if (!etName_DDA.getText().toString().isEmpty())
            editor.putString(book_id + "Debt Name" + debt_id, etName_DDA.getText().toString());
        editor.putString(book_id + "Debt Description" + debt_id, etDescription_DDA.getText().toString());

        String sDebtInterestField = sharedpreferences.getString(book_id + "Debt Interest Field" + debt_id, "0");
        String sDebtInterestType = sharedpreferences.getString(book_id + "Debt Interest Type" + debt_id, "null");
        String sDebtInterestPer = sharedpreferences.getString(book_id + "Debt Interest Per" + debt_id, "null");
        String sTotalDebt = sharedpreferences.getString(book_id + "Debt Amount" + debt_id, "0");

        // Empty means the interest was not edited, and "-" means it was cleared. Only a real value
        // replaces the stored interest used for the calculation below.
        if (!sEditInterestField.isEmpty() && !sEditInterestField.equals("-")) {
            sDebtInterestField = sEditInterestField;
            sDebtInterestType = sEditInterestType;
            sDebtInterestPer = sEditInterestPer;
        }


        if (!sEditTotalDebt.isEmpty() && !sEditTotalDebt.equals("-")) {
            sTotalDebt = sEditTotalDebt;
        }

        // Any of these values means the debt has no interest, so the entered total is stored as it
        // is.
        if (sDebtInterestField.equals("0")
                || sDebtInterestField.equals("null")
                || sDebtInterestField.equals("-")
                || sDebtInterestField.isEmpty()) {
                   // An empty or zero total leaves the stored amount as it is. Text that is not a
                   // number makes Double.valueOf throw.
                   if (!etTotalDebt_DDA.getText().toString().isEmpty() && (Double.valueOf(etTotalDebt_DDA.getText().toString())) != 0) {
                    editor.putString(book_id + "Debt Amount" + debt_id, etTotalDebt_DDA.getText().toString());
                }

        } else {
            // Today's date in dd/MM/yyyy form is passed, together with the stored or newly edited
            // interest settings.
            String sTotalInterest = totalInterest(currentDate,
                    sDebtInterestField,
                    sDebtInterestType,
                    sDebtInterestPer,
                    sTotalDebt);

            Double dTotalDebt = Double.valueOf(sTotalDebt)
                    + Double.valueOf(sTotalInterest);

            if (!etTotalDebt_DDA.getText().toString().isEmpty() && (Double.valueOf(etTotalDebt_DDA.getText().toString())) != 0) {
                // The stored amount is the principal, not principal plus interest: with sTotalDebt
                // 100 and interest 5, dTotalDebt is 105 and 105 - 5 writes back 100, run through
                // df and changeCommaToDot.
                editor.putString(book_id + "Debt Amount" + debt_id,
                        changeCommaToDot(df.format(dTotalDebt - Double.valueOf(sTotalInterest))));
            }
        }

        if (!etTotalDebt_DDA.getText().toString().isEmpty() && (Double.valueOf(etTotalDebt_DDA.getText().toString())) != 0) {
            totalDebt = Double.valueOf(etTotalDebt_DDA.getText().toString());
        } else {
            // The editor is not committed until after this, so this fallback reads the amount
            // stored before this save.
            totalDebt = Double.valueOf(sharedpreferences.getString(book_id + "Debt Amount" + debt_id, "0"));
        }

        // An empty or zero paid field falls back to the stored "Total Paid", defaulting to "0".
        if (!etTotalPaid_DDA.getText().toString().isEmpty() && Double.valueOf(etTotalPaid_DDA.getText().toString()) != 0) {
            totalPaid = Double.valueOf(etTotalPaid_DDA.getText().toString());
        } else {
            //!!!here because this number should aways be there
            totalPaid = Double.valueOf(sharedpreferences.getString(book_id + "Total Paid" + debt_id, "0"));
        }


        // For example, a total of 250 with 75 paid stores 175 as remaining.
        remaining = totalDebt - totalPaid;


        // changeCommaToDot keeps the stored text in the dot form Double.valueOf reads back, since
        // df may format with a comma.
        editor.putString(book_id + "Remaining Debt" + debt_id, changeCommaToDot(df.format(remaining)));
        editor.putString(book_id + "Debt Start" + debt_id, getDateFromTV(tvDateStart_DDA.getId()));
        // A due date label ending in '-' means no due date. Empty label text makes charAt throw.
        if (tvColonDueDate.getText().toString().charAt(tvColonDueDate.getText().length() - 1) != '-') {
            editor.putString(book_id + "Debt Due Date" + debt_id, getDateFromTV(tvDueDate_DDA.getId()));
        } else editor.putString(book_id + "Debt Due Date" + debt_id, "-");
        editor.commit();
        // This reads back the due date committed just above, so it holds either a date or "-" for
        // no due date.
        duedate = sharedpreferences.getString(book_id + "Debt Due Date" + debt_id, "-");
        if (!duedate.equals("-")) {
            // The stored debt ID, "0" if missing, is passed to every setAlert call below.
            String sDebtID = sharedpreferences.getString(book_id + "Debt ID" + debt_id, "0");

            //if due date is changed cancel them to set the new ones with new due date
            if (!sEditDueDate.isEmpty() && !sEditDueDate.equals("-") && duedate != sEditDueDate) {


                //cancel and reset them
                if (sharedpreferences.getString(book_id + "Debt Reminder 1" + debt_id, "null").equals("Checked")) {
                    // The stored tag identifies the scheduled reminder to cancel before its keys
                    // are reset to "null".
                    NotificationHandler.cancelReminder(
                            sharedpreferences.getString(book_id + "Debt Reminder 1 tag" + debt_id, "null")
                    );
                    editor.putString(book_id + "Debt Reminder 1" + debt_id, "null");
                    editor.putString(book_id + "Debt Reminder 1 tag" + debt_id, "null");
                }
                if (sharedpreferences.getString(book_id + "Debt Reminder 2" + debt_id, "null").equals("Checked")) {
                    NotificationHandler.cancelReminder(
                            sharedpreferences.getString(book_id + "Debt Reminder 2 tag" + debt_id, "null")
                    );
                    editor.putString(book_id + "Debt Reminder 2" + debt_id, "null");
                    editor.putString(book_id + "Debt Reminder 2 tag" + debt_id, "null");
                }
                if (sharedpreferences.getString(book_id + "Debt Reminder 3" + debt_id, "null").equals("Checked")) {
                    NotificationHandler.cancelReminder(
                            sharedpreferences.getString(book_id + "Debt Reminder 3 tag" + debt_id, "null")
                    );
                    editor.putString(book_id + "Debt Reminder 3" + debt_id, "null");
                    editor.putString(book_id + "Debt Reminder 3 tag" + debt_id, "null");
                }
                if (sharedpreferences.getString(book_id + "Debt Reminder 4" + debt_id, "null").equals("Checked")) {
                    NotificationHandler.cancelReminder(
                            sharedpreferences.getString(book_id + "Debt Reminder 4 tag" + debt_id, "null")
                    );
                    editor.putString(book_id + "Debt Reminder 4" + debt_id, "null");
                    editor.putString(book_id + "Debt Reminder 4 tag" + debt_id, "null");
                }

                // The cleared reminder keys are committed first, so the checked boxes below start
                // from "null" and each gets a fresh tag from generateKey.
                editor.commit();


                if (cbReminder1_DDA.isChecked()) {
                    editor.putString(book_id + "Debt Reminder 1" + debt_id, "Checked");
                    String tag = generateKey();
                    editor.putString(book_id + "Debt Reminder 1 tag" + debt_id, tag);
                    setAlert(1, tag, sDebtID);

                }
                if (cbReminder2_DDA.isChecked()) {
                    editor.putString(book_id + "Debt Reminder 2" + debt_id, "Checked");
                    String tag = generateKey();
                    editor.putString(book_id + "Debt Reminder 2 tag" + debt_id, tag);
                    setAlert(2, tag, sDebtID);
                }
                if (cbReminder3_DDA.isChecked()) {
                    editor.putString(book_id + "Debt Reminder 3" + debt_id, "Checked");
                    String tag = generateKey();
                    editor.putString(book_id + "Debt Reminder 3 tag" + debt_id, tag);
                    setAlert(3, tag, sDebtID);
                }
                if (cbReminder4_DDA.isChecked()) {
                    editor.putString(book_id + "Debt Reminder 4" + debt_id, "Checked");
                    String tag = generateKey();
                    editor.putString(book_id + "Debt Reminder 4 tag" + debt_id, tag);
                    setAlert(4, tag, sDebtID);
                }


            } else {
                //maybe reminder 1 is added or canceled
                if (!sharedpreferences.getString(book_id + "Debt Reminder 1" + debt_id, "null").equals("Checked")) {
                    if (cbReminder1_DDA.isChecked()) {
                        editor.putString(book_id + "Debt Reminder 1" + debt_id, "Checked");
                        String tag = generateKey();
                        editor.putString(book_id + "Debt Reminder 1 tag" + debt_id, tag);
                        setAlert(1, tag, sDebtID);
                    }
                } else if (!cbReminder1_DDA.isChecked()) {
                    NotificationHandler.cancelReminder(
                            sharedpreferences.getString(book_id + "Debt Reminder 1 tag" + debt_id, "null")
                    );
                    editor.putString(book_id + "Debt Reminder 1" + debt_id, "null");
                    editor.putString(book_id + "Debt Reminder 1 tag" + debt_id, "null");
                }

                //maybe reminder 2 is added or canceled
                if (!sharedpreferences.getString(book_id + "Debt Reminder 2" + debt_id, "null").equals("Checked")) {
                    if (cbReminder2_DDA.isChecked()) {
                        editor.putString(book_id + "Debt Reminder 2" + debt_id, "Checked");
                        String tag = generateKey();
                        editor.putString(book_id + "Debt Reminder 2 tag" + debt_id, tag);
                        setAlert(2, tag, sDebtID);
                    }
                } else if (!cbReminder2_DDA.isChecked()) {
                    NotificationHandler.cancelReminder(
                            sharedpreferences.getString(book_id + "Debt Reminder 2 tag" + debt_id, "null")
                    );
                    editor.putString(book_id + "Debt Reminder 2" + debt_id, "null");
                    editor.putString(book_id + "Debt Reminder 2 tag" + debt_id, "null");
                }

                //maybe reminder 3 is added or canceled
                if (!sharedpreferences.getString(book_id + "Debt Reminder 3" + debt_id, "null").equals("Checked")) {
                    if (cbReminder3_DDA.isChecked()) {
                        editor.putString(book_id + "Debt Reminder 3" + debt_id, "Checked");
                        String tag = generateKey();
                        editor.putString(book_id + "Debt Reminder 3 tag" + debt_id, tag);
                        setAlert(3, tag, sDebtID);
                    }
                } else if (!cbReminder3_DDA.isChecked()) {
                    NotificationHandler.cancelReminder(
                            sharedpreferences.getString(book_id + "Debt Reminder 3 tag" + debt_id, "null")
                    );
                    editor.putString(book_id + "Debt Reminder 3" + debt_id, "null");
                    editor.putString(book_id + "Debt Reminder 3 tag" + debt_id, "null");
                }

                //maybe reminder 4 is added or canceled
                if (!sharedpreferences.getString(book_id + "Debt Reminder 4" + debt_id, "null").equals("Checked")) {
                    if (cbReminder4_DDA.isChecked()) {
                        editor.putString(book_id + "Debt Reminder 4" + debt_id, "Checked");
                        String tag = generateKey();
                        editor.putString(book_id + "Debt Reminder 4 tag" + debt_id, tag);
                        setAlert(4, tag, sDebtID);
                    }
                } else if (!cbReminder4_DDA.isChecked()) {
                    NotificationHandler.cancelReminder(
                            sharedpreferences.getString(book_id + "Debt Reminder 4 tag" + debt_id, "null")
                    );
                    editor.putString(book_id + "Debt Reminder 4" + debt_id, "null");
                    editor.putString(book_id + "Debt Reminder 4 tag" + debt_id, "null");
                }
            }
        } else {
            //no due date set
            if (sharedpreferences.getString(book_id + "Debt Reminder 1" + debt_id, "null").equals("Checked")) {
                NotificationHandler.cancelReminder(
                        sharedpreferences.getString(book_id + "Debt Reminder 1 tag" + debt_id, "null")
                );
                editor.putString(book_id + "Debt Reminder 1" + debt_id, "null");
                editor.putString(book_id + "Debt Reminder 1 tag" + debt_id, "null");
            }
            if (sharedpreferences.getString(book_id + "Debt Reminder 2" + debt_id, "null").equals("Checked")) {
                NotificationHandler.cancelReminder(
                        sharedpreferences.getString(book_id + "Debt Reminder 2 tag" + debt_id, "null")
                );
                editor.putString(book_id + "Debt Reminder 2" + debt_id, "null");
                editor.putString(book_id + "Debt Reminder 2 tag" + debt_id, "null");
            }
            if (sharedpreferences.getString(book_id + "Debt Reminder 3" + debt_id, "null").equals("Checked")) {
                NotificationHandler.cancelReminder(
                        sharedpreferences.getString(book_id + "Debt Reminder 3 tag" + debt_id, "null")
                );
                editor.putString(book_id + "Debt Reminder 3" + debt_id, "null");
                editor.putString(book_id + "Debt Reminder 3 tag" + debt_id, "null");
            }
            if (sharedpreferences.getString(book_id + "Debt Reminder 4" + debt_id, "null").equals("Checked")) {
                NotificationHandler.cancelReminder(
                        sharedpreferences.getString(book_id + "Debt Reminder 4 tag" + debt_id, "null")
                );
                editor.putString(book_id + "Debt Reminder 4" + debt_id, "null");
                editor.putString(book_id + "Debt Reminder 4 tag" + debt_id, "null");
            }
        }

        //for interest
        //so i do not overwrite the old values with null
        if (!sEditInterestField.isEmpty() && !sEditInterestField.equals("-")) {
            editor.putString(book_id + "Debt Interest Per" + debt_id, sEditInterestPer);
            editor.putString(book_id + "Debt Interest Type" + debt_id, sEditInterestType);
            editor.putString(book_id + "Debt Interest Field" + debt_id, sEditInterestField);
        } else if (!sEditInterestField.isEmpty() && sEditInterestField.equals("-")) {
            //sEdit... is -
            editor.putString(book_id + "Debt Interest Per" + debt_id, "null");
            editor.putString(book_id + "Debt Interest Type" + debt_id, "null");
            editor.putString(book_id + "Debt Interest Field" + debt_id, "0");
        }

        // Payment follows the same rule: empty means unchanged and "-" resets it to "0" and
        // "null".
        if (!sEditPaymentAmount.isEmpty() && !sEditPaymentAmount.equals("-")) {
            editor.putString(book_id + "Debt Payment Amount" + debt_id, sEditPaymentAmount);
            editor.putString(book_id + "Debt Payment Per" + debt_id, sEditPaymentPer);
        } else if (!sEditPaymentAmount.isEmpty() && sEditPaymentAmount.equals("-")) {
            //this is only if there is a value and we need to overwrite it --> if empty it did not change
            editor.putString(book_id + "Debt Payment Amount" + debt_id, "0");
            editor.putString(book_id + "Debt Payment Per" + debt_id, "null");
        }

        // A value of 1 saves the profile photo. Any other value deletes it.
        if (iPhoto == 1) {
            saveDebtProfilePhoto();
        } else deleteDebtProfilePhoto();

        // This commit flushes the reminder, interest, payment and photo changes made after the
        // earlier commits.
        editor.commit();
    }

}
