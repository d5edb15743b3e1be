package sands9.debtbookandmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class LendTransaction extends Activity {
    SharedPreferences sharedpreferences;
    DecimalFormat df;
    TextView tvRemainingAmount_LTA;
    ImageView iv_edt;

    int book_id;
    int debt_id;
    int photoOri;
    AlertDialog.Builder alertDialogBuilder;
    AlertDialog alertDialogEdit;
    int photoEditExist;
    int firstPhotoEditTransactionExist;
    int iEditTransactionFileExist;
    int iRemovePhoto;
    String sCurrencySymbol;
    int iAddPhotoEdit;
    int iAddPhotoEditReturn;
    int iRemovePhoto2;
    Calendar myCalendar;
    Bitmap photo;
    TextView tvDateAddPay_adt;

    /**
     * Opens a dialog for editing stored lend transaction RowsTAID of lend debt_id in book book_id.
     * On Done it rewrites the lend totals and this transaction's entries in sharedpreferences,
     * then syncs the photo file.
     */
    private void editDebtTransaction(int RowsTAID)
    {
        // These flags are activity fields shared by every edit dialog, so each opening resets them
        // before the photo and Done logic reads them.
        firstPhotoEditTransactionExist = 0;
        iAddPhotoEdit = 0;
        photoEditExist = 0;
        iAddPhotoEditReturn = 0;

        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.edit_debt_transaction, null);

        alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setView(promptsView);

        iRemovePhoto = 0;
        iRemovePhoto2 = 0;
        iEditTransactionFileExist = 0;

        // A value of 1 means the amount, date and description come from the launching intent's
        // extras rather than from stored preferences.
        int iEditPhotoTransaction = sharedpreferences.getInt("Edit Photo Transaction", 0);
        photoOri = 1;
        if (iEditPhotoTransaction == 1)
        {
            // The flag is cleared at once so the next opening reads stored values again; the local
            // copy still steers this opening.
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putInt("Edit Photo Transaction", 0);
            editor.commit();
        }
        photo = null;

        RelativeLayout rlParent_edt = (RelativeLayout) promptsView.findViewById(R.id.rlParent_edt);

        rlParent_edt.setPadding(0, 0, 0, dpAnySize_to_int(20));

        LinearLayout llDoneClose_edt = (LinearLayout) promptsView.findViewById(R.id.llDoneClose_edt);
        // Ids are derived from the row number: RowsTAID, RowsTAID + 1 and RowsTAID + 2. The BELOW
        // rules further down place views by these ids, so the offsets must stay distinct.
        llDoneClose_edt.setId(RowsTAID);

        ImageButton ibDone_edt = (ImageButton) promptsView.findViewById(R.id.ibDone_edt);
        ibDone_edt.setId(RowsTAID + 1);
        ibDone_edt.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));

        ImageButton ibClose_edt = (ImageButton) promptsView.findViewById(R.id.ibClose_edt);
        ibClose_edt.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));

        LinearLayout ll_edt = (LinearLayout) promptsView.findViewById(R.id.ll_edt);
        ll_edt.setId(RowsTAID + 2);
        ll_edt.setPadding(0, dpAnySize_to_int(5), 0, 0);
        RelativeLayout.LayoutParams ll_edt_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Must come after ibDone_edt gets its new id, otherwise the rule would point at an id that
        // no longer exists in the layout.
        ll_edt_params.addRule(RelativeLayout.BELOW, ibDone_edt.getId());
        ll_edt_params.setMargins(dpAnySize_to_int(5), dpAnySize_to_int(50), dpAnySize_to_int(5), 0);
        ll_edt.setLayoutParams(ll_edt_params);

        //btAdd_adt
        final Button btAdd_adt = (Button) promptsView.findViewById(R.id.btAdd_adt);
        setTextViewSize(btAdd_adt);
        LinearLayout.LayoutParams btAdd_adt_params = new LinearLayout.LayoutParams(0, dpAnySize_to_int(40), 1.0f);
        btAdd_adt_params.setMargins(0, 0, dpAnySize_to_int(3), 0);
        btAdd_adt.setLayoutParams(btAdd_adt_params);

        //btPay_adt
        final Button btPay_adt = (Button) promptsView.findViewById(R.id.btPay_adt);
        setTextViewSize(btPay_adt);
        LinearLayout.LayoutParams btPay_adt_params = new LinearLayout.LayoutParams(0, dpAnySize_to_int(40), 1.0f);
        btPay_adt_params.setMargins(dpAnySize_to_int(3), 0, 0, 0);
        btPay_adt.setLayoutParams(btPay_adt_params);

        //llAddPay_edt
        LinearLayout llAddPay_edt = (LinearLayout) promptsView.findViewById(R.id.llAddPay_edt);
        llAddPay_edt.setPadding( 0, dpAnySize_to_int(10), 0, 0);

        //tvAddPay_adt
        final TextView tvAddPay_adt = (TextView) promptsView.findViewById(R.id.tvAddPay_adt);
        setTextViewSize(tvAddPay_adt);

        //etAddPay_adt
        final EditText etAddPay_adt = (EditText) promptsView.findViewById(R.id.etAddPay_adt);
        etAddPay_adt.setText("0");
        setTextViewSize(etAddPay_adt);

        LinearLayout llSpace_edt = (LinearLayout) promptsView.findViewById(R.id.llSpace_edt);
        LinearLayout.LayoutParams llSpace_edt_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        llSpace_edt_params.setMargins(0, dpAnySize_to_int(3), 0, 0);
        llSpace_edt.setLayoutParams(llSpace_edt_params);

        LinearLayout llDate_edt = (LinearLayout) promptsView.findViewById(R.id.llDate_edt);
        llDate_edt.setPadding(0, dpAnySize_to_int(8), 0, 0);

        ImageView ivDate_edt = (ImageView) promptsView.findViewById(R.id.ivDate_edt);
        ivDate_edt.setPadding(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);

        tvDateAddPay_adt = (TextView) promptsView.findViewById(R.id.tvDateAddPay_adt);
        setTextViewSize(tvDateAddPay_adt);

        LinearLayout llSpace1_edt = (LinearLayout) promptsView.findViewById(R.id.llSpace1_edt);
        LinearLayout.LayoutParams llSpace1_edt_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        llSpace1_edt_params.setMargins(0, dpAnySize_to_int(3), 0, 0);
        llSpace1_edt.setLayoutParams(llSpace1_edt_params);

        LinearLayout llDescription_edt = (LinearLayout) promptsView.findViewById(R.id.llDescription_edt);
        llDescription_edt.setPadding(0, dpAnySize_to_int(10), 0, 0);

        TextView tvDescription_adt = (TextView) promptsView.findViewById(R.id.tvDescription_adt);
        setTextViewSize(tvDescription_adt);

        final EditText etDescription_adt = (EditText) promptsView.findViewById(R.id.etDescription_adt);
        setTextViewSize(etDescription_adt);

        LinearLayout llSpace2_edt = (LinearLayout) promptsView.findViewById(R.id.llSpace2_edt);
        LinearLayout.LayoutParams llSpace2_edt_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        llSpace2_edt_params.setMargins(0, dpAnySize_to_int(3), 0, 0);
        llSpace2_edt.setLayoutParams(llSpace2_edt_params);

        iv_edt = (ImageView) promptsView.findViewById(R.id.iv_edt);
        RelativeLayout.LayoutParams iv_edt_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        iv_edt_params.addRule(RelativeLayout.BELOW, ll_edt.getId());
        iv_edt_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iv_edt_params.setMargins(0, dpAnySize_to_int(20), 0, 0);
        iv_edt.setLayoutParams(iv_edt_params);

        LinearLayout llPhoto_edt = (LinearLayout) promptsView.findViewById(R.id.llPhoto_edt);
        RelativeLayout.LayoutParams llPhoto_edt_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llPhoto_edt_params.addRule(RelativeLayout.BELOW, ll_edt.getId());
        llPhoto_edt_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        llPhoto_edt_params.setMargins(0, dpAnySize_to_int(17), 0, 0);
        llPhoto_edt.setLayoutParams(llPhoto_edt_params);

        ImageButton ibAddPhoto_edt = (ImageButton) promptsView.findViewById(R.id.ibAddPhoto_edt);
        ibAddPhoto_edt.setPadding(dpAnySize_to_int(3), dpAnySize_to_int(3), dpAnySize_to_int(3), dpAnySize_to_int(3));

        ImageButton ibRemovePhoto_edt = (ImageButton) promptsView.findViewById(R.id.ibRemovePhoto_edt);
        ibRemovePhoto_edt.setPadding(dpAnySize_to_int(3), dpAnySize_to_int(3), dpAnySize_to_int(3), dpAnySize_to_int(3));

        // With no stored "Colour", the default "#00574B" is used. The same fallback is repeated
        // wherever a button is re-enabled.
        if (sharedpreferences.contains("Colour"))
        {
            btAdd_adt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            btPay_adt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));

            llSpace_edt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            llSpace1_edt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            llSpace2_edt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
        }
        else
        {
            btAdd_adt.setBackgroundColor(Color.parseColor("#00574B"));
            btPay_adt.setBackgroundColor(Color.parseColor("#00574B"));

            llSpace_edt.setBackgroundColor(Color.parseColor("#00574B"));
            llSpace1_edt.setBackgroundColor(Color.parseColor("#00574B"));
            llSpace2_edt.setBackgroundColor(Color.parseColor("#00574B"));
        }

        //TRANS PHOTO
        File filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File file = new File(filePath, "Debt Book and Manager - FREE");
        // The photo path is keyed by book, lend and row. For example, book_id 2, debt_id 5 and
        // RowsTAID 7 give "2Lend Transaction Photo 5 7.jpg" in the app folder under DCIM.
        File file1 = new File(file, book_id + "Lend Transaction Photo " + debt_id + " " + RowsTAID + ".jpg");

        // This view's id carries the row number, the same value given to llDoneClose_edt.
        iv_edt.setId(RowsTAID);
        iv_edt.setOnClickListener(oclViewImage);
        if (file1.exists())
        {
            Bitmap bitmap2 = decodeSampledBitmapFromPathName(file1.getPath(), getReqBitmapSize(3));
            iv_edt.setImageBitmap(bitmap2);
            iv_edt.setMaxHeight(getReqBitmapSize(3));
            iv_edt.setMaxWidth(getReqBitmapSize(3));
            iv_edt.setAdjustViewBounds(true);
            iv_edt.setScaleType(ImageView.ScaleType.FIT_CENTER);

            // photoEditExist tracks whether a photo is attached now and changes while editing.
            // firstPhotoEditTransactionExist records the state at opening and stays fixed.
            photoEditExist = 1;
            firstPhotoEditTransactionExist = 1;
        }

        // Any stored type other than "Add", including a missing one, is treated as a payment.
        if (sharedpreferences.getString(book_id + "Lend Name" + debt_id + "Lend Transaction Type" + RowsTAID, "null").equals("Add"))
        {
            // Done decides the mode by comparing this label text exactly, so the "Add" and "Pay"
            // strings here, in the listeners and in the Done handler must stay identical.
            tvAddPay_adt.setText("Add\t\t\t : " + sCurrencySymbol + " ");


            // The greyed, disabled button marks the current mode, so only the other mode can be
            // chosen.
            btAdd_adt.setBackgroundColor(Color.parseColor("#505050"));
            btAdd_adt.setEnabled(false);
            if (sharedpreferences.contains("Colour"))
            {
                btPay_adt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            }
            else
            {
                btPay_adt.setBackgroundColor(Color.parseColor("#00574B"));
            }
            btPay_adt.setEnabled(true);

        }
        else
        {
            tvAddPay_adt.setText("Pay   : " + sCurrencySymbol + " ");

            if (sharedpreferences.contains("Colour"))
            {
                btAdd_adt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            }
            else
            {
                btAdd_adt.setBackgroundColor(Color.parseColor("#00574B"));
            }
            btAdd_adt.setEnabled(true);
            btPay_adt.setBackgroundColor(Color.parseColor("#505050"));
            btPay_adt.setEnabled(false);
        }

        btAdd_adt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                tvAddPay_adt.setText("Add\t\t\t : " + sCurrencySymbol + " ");

                btAdd_adt.setBackgroundColor(Color.parseColor("#505050"));
                btAdd_adt.setEnabled(false);
                if (sharedpreferences.contains("Colour"))
                {
                    btPay_adt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
                }
                else
                {
                    btPay_adt.setBackgroundColor(Color.parseColor("#00574B"));
                }
                btPay_adt.setEnabled(true);
            }
        });

        btPay_adt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvAddPay_adt.setText("Pay   : " + sCurrencySymbol + " ");

                if (sharedpreferences.contains("Colour"))
                {
                    btAdd_adt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
                }
                else
                {
                    btAdd_adt.setBackgroundColor(Color.parseColor("#00574B"));
                }
                btAdd_adt.setEnabled(true);
                btPay_adt.setBackgroundColor(Color.parseColor("#505050"));
                btPay_adt.setEnabled(false);
            }
        });

        if(iEditPhotoTransaction == 1)
        {
            Double dAdd = 0.00;
            // An empty amount extra is shown as zero.
            if (!getIntent().getStringExtra("Amount").isEmpty())
            {
                dAdd = Double.valueOf(getIntent().getStringExtra("Amount"));
            }
            // Formatting and then swapping comma for dot keeps the text parseable by
            // Double.valueOf, which accepts only a dot separator.
            etAddPay_adt.setText(changeCommaToDot(df.format(dAdd)));
            tvDateAddPay_adt.setText(getIntent().getStringExtra("Date"));
            etDescription_adt.setText(getIntent().getStringExtra("Description"));
        }
        else
        {
            Double dAdd = Double.valueOf(sharedpreferences.getString(book_id + "Lend Name" + debt_id + "Lend Transaction Amount" + RowsTAID,"0"));
            etAddPay_adt.setText(changeCommaToDot(df.format(dAdd)));
            tvDateAddPay_adt.setText(sharedpreferences.getString(book_id + "Lend Name" + debt_id + "Lend Transaction Date" + RowsTAID,"null"));
            etDescription_adt.setText(sharedpreferences.getString(book_id + "Lend Name" + debt_id + "Lend Transaction Description" + RowsTAID,""));
        }

        llDate_edt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The picker opens at myCalendar's date, and the chosen date goes to date_edit.
                new DatePickerDialog(LendTransaction.this, date_edit, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        ibAddPhoto_edt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // A new pick starts with no returned image. Done replaces an existing photo only
                // when iAddPhotoEditReturn is 1.
                iAddPhotoEditReturn = 0;
                iAddPhotoEdit = 1;

                popUpPickImage();
            }
        });

        ibRemovePhoto_edt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Removal is offered only while a photo is attached.
                if (photoEditExist == 1)
                {
                    popUpDeletePhotoTransaction();
                }
            }
        });

        ibDone_edt.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v)
            {
            // The empty check comes first so Double.valueOf never receives an empty string.
            if (!etAddPay_adt.getText().toString().isEmpty())
            {
                // Zero amounts are rejected, and nothing is written.
                if (Double.valueOf(etAddPay_adt.getText().toString()) != 0)
                {
                    SharedPreferences.Editor editor = sharedpreferences.edit();

                    Double debtAmount = Double.valueOf(sharedpreferences.getString(book_id + "Lend Amount" + debt_id, "0"));
                    Double totalPaid = Double.valueOf(sharedpreferences.getString(book_id + "Total Collected" + debt_id, "0"));
                    Double oldRemainingDebt = Double.valueOf(sharedpreferences.getString("Remaining Debt" + debt_id, "0"));

                    //CALCULATE INTEREST
                    String sDebtInterestField = sharedpreferences.getString(book_id + "Lend Interest Field" + debt_id, "0");
                    boolean interestExist = false;
                    Double dTotalInterest = 0.00;
                    // Interest applies only when the field holds a real value; "0", "null", "-"
                    // and empty all mean no interest.
                    if (!sDebtInterestField.equals("0") && !sDebtInterestField.equals("null") && !sDebtInterestField.equals("-") && !sDebtInterestField.isEmpty())
                    {
                        interestExist = true;

                        Calendar cal = Calendar.getInstance();
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                        String currentDate = dateFormat.format(cal.getTime());
                        String sDebtInterestType = sharedpreferences.getString(book_id + "Lend Interest Type" + debt_id, "null");
                        String sDebtInterestPer = sharedpreferences.getString(book_id + "Lend Interest Per" + debt_id, "null");
                        String sTotalDebt = String.valueOf(debtAmount);

                        // Interest runs up to today's date, in dd/MM/yyyy, on the lend amount as
                        // it stood before this edit.
                        dTotalInterest = Double.valueOf(totalInterest(currentDate, sDebtInterestField, sDebtInterestType, sDebtInterestPer, sTotalDebt));
                    }

                    Double dOriginal = Double.valueOf(sharedpreferences.getString(book_id + "Lend Name" + debt_id + "Lend Transaction Amount" + RowsTAID, "0"));
                    Double dEdit = Double.valueOf(etAddPay_adt.getText().toString());

                    // Undo the stored amount under its old type, then apply the new amount under
                    // the chosen type. Start from lend 1000 and collected 300. Add 200 edited to
                    // Add 250 gives lend 1050. Add 200 changed to Pay 150 gives lend 800 and
                    // collected 450.
                    if (sharedpreferences.getString(book_id + "Lend Name" + debt_id + "Lend Transaction Type" + RowsTAID, "null").equals("Add")) //collect more lend
                    {
                        if (tvAddPay_adt.getText().toString().equals("Add\t\t\t : " + sCurrencySymbol + " ")) //collect more lend
                        {
                            //change total debt
                            debtAmount = debtAmount - dOriginal + dEdit;
                        }
                        else //repay lend
                        {
                            totalPaid = totalPaid + dEdit;
                            debtAmount = debtAmount - dOriginal;
                        }
                    }
                    else //Pay
                    {
                        // Pay 100 changed to Add 120 gives collected 200 and lend 1120. Pay 100
                        // edited to Pay 80 gives collected 280.
                        if (tvAddPay_adt.getText().toString().equals("Add\t\t\t : " + sCurrencySymbol + " "))//collect more lend
                        {
                            totalPaid = totalPaid - dOriginal;
                            debtAmount = debtAmount + dEdit;
                        }
                        else //repay lend
                        {
                            totalPaid = totalPaid - dOriginal + dEdit;
                        }
                    }

                    Double remainingDebt;
                    if (interestExist)
                    {
                        // Remaining is lend plus interest minus collected. For example, 1050 + 40
                        // - 300 = 790.
                        remainingDebt = debtAmount + dTotalInterest - totalPaid;
                    }
                    else
                    {
                        remainingDebt = debtAmount - totalPaid;
                    }

                    // A positive balance saves here. Exactly zero hands off to the finish popup
                    // without writing anything here. A negative balance is refused and nothing is
                    // stored.
                    if (remainingDebt > 0)
                    {
                        if (tvAddPay_adt.getText().toString().equals("Add\t\t\t : " + sCurrencySymbol + " "))//collect more lend
                        {
                            // The type saved is the mode chosen now, not the one originally
                            // stored.
                            editor.putString(book_id + "Lend Name" + debt_id + "Lend Transaction Type" + RowsTAID, "Add");
                        }
                        else
                        {
                            editor.putString(book_id + "Lend Name" + debt_id + "Lend Transaction Type" + RowsTAID, "Pay");
                        }


                        // Totals are stored with a dot separator so later Double.valueOf reads
                        // succeed.
                        editor.putString(book_id + "Total Collected" + debt_id, changeCommaToDot(df.format(totalPaid)));
                        editor.putString(book_id + "Lend Amount" + debt_id, changeCommaToDot(df.format(debtAmount)));
                        editor.putString(book_id + "Remaining Lend" + debt_id, changeCommaToDot(df.format(remainingDebt)));
                        // The amount is stored exactly as typed, not passed through df.
                        editor.putString(book_id + "Lend Name" + debt_id + "Lend Transaction Amount" + RowsTAID, etAddPay_adt.getText().toString());
                        editor.putString(book_id + "Lend Name" + debt_id + "Lend Transaction Date" + RowsTAID, tvDateAddPay_adt.getText().toString());
                        editor.putString(book_id + "Lend Name" + debt_id + "Lend Transaction Description" + RowsTAID, etDescription_adt.getText().toString());
                        // commit writes synchronously, so the list refresh below reads the new
                        // values.
                        editor.commit();

                        // A photo attached now and absent at opening is saved. One that existed at
                        // opening is rewritten only if a new one was picked.
                        if (photoEditExist == 1)
                        {
                            if (firstPhotoEditTransactionExist == 0)
                            {
                                saveTransactionPhoto(RowsTAID);
                                iAddPhotoEdit = 0;
                                iAddPhotoEditReturn = 0;
                            }
                            else//Photo Exist
                            {
                                if (iAddPhotoEditReturn == 1)//New/Change Photo
                                {
                                    saveTransactionPhoto(RowsTAID);
                                    iAddPhotoEdit = 0;
                                    iAddPhotoEditReturn = 0;
                                }
                            }

                        }
                        else//PhotoEditExist == 0
                        {
                            // No photo attached at Done means it was removed or never existed, so
                            // the row's file is deleted.
                            deleteTransactionPhoto(RowsTAID);
                        }

                        updateTransactionList();
                        // The balance label shows the same formatted remaining value that was just
                        // stored.
                        tvRemainingAmount_LTA.setText(getMoneyFormat(changeCommaToDot(df.format(remainingDebt))));
                        // Drops the picked bitmap so the next dialog does not reuse it.
                        photo = null;
                        alertDialogEdit.dismiss();
                    }
                    else if (remainingDebt == 0)
                    {
                        // The computed totals and field texts are passed along because nothing has
                        // been stored yet on this path.
                        popUpFinishDebtLendFrormEditTransaction(tvAddPay_adt.getText().toString(), totalPaid, debtAmount, remainingDebt, RowsTAID, etAddPay_adt.getText().toString(), etDescription_adt.getText().toString(), tvDateAddPay_adt.getText().toString());
                    }
                    else
                    {
                        Toast.makeText(LendTransaction.this, "Collect amount can not be bigger than remaining lend", Toast.LENGTH_LONG).show();
                    }

                }
                else
                {
                    Toast.makeText(LendTransaction.this, "The amount can not be 0", Toast.LENGTH_SHORT).show();
                }
            }
            else
                {
                Toast.makeText(LendTransaction.this, "Fill amount", Toast.LENGTH_SHORT).show();
            }
            }
        });

        ibClose_edt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // Closing discards all edits, because only Done writes preferences or photo files.
            alertDialogEdit.dismiss();
            }
        });

        // create alert dialog
        alertDialogEdit = alertDialogBuilder.create();

        // show it
        alertDialogEdit.show();
    }

    private DatePickerDialog.OnDateSetListener date_edit;
    private View.OnClickListener oclViewImage;

}
