package sands9.debtbookandmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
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

import java.io.File;
import java.text.DecimalFormat;

/**
 * Lists the lend transactions of one debt, read from SharedPreferences keys built from book_id and
 * debt_id, and offers sorting, editing, deleting and photo viewing per transaction.
 */
public class LendTransaction extends Activity {

    SharedPreferences sharedpreferences;

    int book_id;
    int debt_id;

    String sCurrencySymbol;

    DecimalFormat df;

    LinearLayout llTransactionList_LTA;

    /**
     * Sort direction flag passed to the sort methods and saved with the sort label.
     */
    int iAscending = 0;

    private View.OnClickListener oclDeleteTransaction;
    private View.OnClickListener oclEditPayDebt;
    private View.OnClickListener oclViewImage1;

    //---------------onBackPressed()----------------//
    @Override
    public void onBackPressed() {
        // super is not called, so back is routed to toDebtDetail() instead of the default finish.
        toDebtDetail();
    }

    //---------------onBackPressed()----------------//


    //-------------- shared pref Bt Sort-------------//
    Button btSort_LTA;

    private void saveBtSortTransaactionAsc(){
        SharedPreferences.Editor editor = sharedpreferences.edit();
        // Both keys include book_id and debt_id, so each debt keeps its own sort label and
        // direction. commit() writes synchronously.
        editor.putString(book_id+"Lend Transaction Bt Sort" + debt_id,btSort_LTA.getText().toString());
        editor.putInt(book_id+"Lend Transaction Bt Sort Asc" + debt_id, iAscending);
        editor.commit();
    }
    //-------------- shared pref Bt Sort-------------//



    //---------------refresh Transaction list ----------------//
    private void updateTransactionList(){
        // The list is cleared first so that calling this again does not duplicate rows.
        llTransactionList_LTA.removeAllViews();

        // Transaction count for this book and debt. With the default 0 the list stays empty.
        int jlh_DebtTransaction = sharedpreferences.getInt(book_id + "jlh_LendTransaction" + debt_id,0);

        int[] index = new int[0];
        // The sort is chosen by the button's exact label. Any other text leaves index empty and no
        // rows are drawn, so the labels saved by saveBtSortTransaactionAsc must match these
        // strings.
        if(btSort_LTA.getText().toString().equals("Sort by Transaction Date")){
            index = sortByDateTransaction(iAscending);
        }else if(btSort_LTA.getText().toString().equals("Sort by Transaction Created")){
            index = sortByDateCreated(iAscending);
        }

        // Rows are drawn only when there are stored transactions and a sort produced an order.
        if(jlh_DebtTransaction > 0 && index.length > 0){

            //---bg transaction---//
            LinearLayout.LayoutParams relativeLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams.setMargins(dpAnySize_to_int(5),dpAnySize_to_int(5),dpAnySize_to_int(5),0);

            //---delete and edit transaction (1)---//
            RelativeLayout.LayoutParams rlEdit = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            RelativeLayout.LayoutParams rlDelete = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            RelativeLayout.LayoutParams linearLayoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            //---add pay date text view add/pay (2)---//
            LinearLayout.LayoutParams linearLayoutAddPayDebt = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            //---image view---//
            //--relative layout--//
            RelativeLayout.LayoutParams iv_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            iv_params.addRule(RelativeLayout.CENTER_VERTICAL);
            iv_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            iv_params.setMargins(0, dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));

            LinearLayout.LayoutParams rl_iv_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

            //--LinearLayout--//
            LinearLayout.LayoutParams llv_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            RelativeLayout.LayoutParams rl_llh_iv_llv = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rl_llh_iv_llv.setMargins(dpAnySize_to_int(5), dpAnySize_to_int(5), 0, 0);

            //---array---//
            RelativeLayout[] rl = new RelativeLayout[jlh_DebtTransaction];
            LinearLayout[] llv = new LinearLayout[jlh_DebtTransaction];
            // Sized count*3 because the inner loop adds three entries per transaction and k keeps
            // counting across transactions.
            TextView[] tv = new TextView[jlh_DebtTransaction*3];
            EditText[] texts = new EditText[jlh_DebtTransaction];
            TextView[] views = new TextView[jlh_DebtTransaction];
            LinearLayout[] llhAddPayDate = new LinearLayout[jlh_DebtTransaction*3];
            ImageButton[] ibEdit = new ImageButton[jlh_DebtTransaction];
            ImageButton[] ibDelete = new ImageButton[jlh_DebtTransaction];
            LinearLayout[] llh = new LinearLayout[jlh_DebtTransaction];
            ImageView[] iv = new ImageView[jlh_DebtTransaction]; //image view;
            LinearLayout[] llh_iv_llv = new LinearLayout[jlh_DebtTransaction]; //image and add/pay labels
            RelativeLayout[] rl_iv = new RelativeLayout[jlh_DebtTransaction];

            // Ids run upward from 8000, four per transaction (rl, llh, llh_iv_llv, tv1). The first
            // row gets 8000 to 8003, the second 8004 to 8007. The BELOW and RIGHT_OF rules further
            // down depend on these ids.
            int id = 8000;
            int k = 0;

            for(int a = 0; a < jlh_DebtTransaction;a++){//looping jlh debt transaksi

                // Each row is built for the stored transaction i = index[a], not for the display
                // position a. The arrays are indexed by i, so index must be a permutation of
                // 0..jlh_DebtTransaction-1. A shorter index makes this loop read past its end.
                int i = index[a];

                //---layouting---/

                rl[i] = new RelativeLayout(this);
                rl[i].setId(id);
                id++;

                rl[i].setLayoutParams(relativeLayoutParams);
                rl[i].setBackgroundColor(Color.parseColor("#808080"));


                //----delete and edit-----//
                ibEdit[i] = new ImageButton(this);
                ibDelete[i] = new ImageButton(this);

                llh[i] = new LinearLayout(this);
                llh[i].setId(id);
                id++;

                llh[i].setLayoutParams(linearLayoutParams2);
                llh[i].setOrientation(LinearLayout.HORIZONTAL);

                ibDelete[i].setImageResource(R.drawable.ic_delete);
                ibDelete[i].setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
                ibDelete[i].setLayoutParams(rlDelete);
                ibDelete[i].setBackgroundColor(Color.parseColor("#808080"));
                // The delete button carries the stored index i as its id, not the display position
                // a.
                ibDelete[i].setId(i);
                ibDelete[i].setOnClickListener(oclDeleteTransaction);

                // The edit button carries the stored index i as its id, so one shared listener
                // serves every row.
                ibEdit[i].setId(i);
                ibEdit[i].setImageResource(R.drawable.ic_edit);
                ibEdit[i].setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
                ibEdit[i].setLayoutParams(rlEdit);
                ibEdit[i].setBackgroundColor(Color.parseColor("#808080"));
                ibEdit[i].setOnClickListener(oclEditPayDebt);

                //------linear layout horizontal (image view, add/pay and date)------//
                llh_iv_llv[i] = new LinearLayout(this);
                llh_iv_llv[i].setLayoutParams(rl_llh_iv_llv);
                llh_iv_llv[i].setOrientation(LinearLayout.HORIZONTAL);
                llh_iv_llv[i].setId(id);
                id++;
                //------------------------------------------//
                rl_iv[i] = new RelativeLayout(this);
                rl_iv_params.setMargins(0,dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
                rl_iv[i].setLayoutParams(rl_iv_params);
                rl_iv[i].setBackgroundColor(Color.BLACK);

                //-----image view set according to image internal storage-----//

                iv[i] = new ImageView(this);

                ContextWrapper cw = new ContextWrapper(getApplicationContext());
                File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
                // The photo file name is built from book_id, debt_id and the stored index i. Rows
                // without a file show no image.
                File file = new File(directory, book_id + "Lend Transaction Photo " + debt_id + " " + i +".jpg");

                if(file.exists()) {

                    Bitmap b2 = decodeSampledBitmapFromPathName(file.getPath(),getReqBitmapSize(7));// img path, img size

                    iv[i].setImageBitmap(b2);

                    // The image view is sized to the decoded bitmap's pixel size.
                    RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(b2.getWidth(), b2.getHeight());
                    ivParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    iv[i].setLayoutParams(ivParams);
                    // Only a row that has a photo gets an id and a click listener on its image.
                    iv[i].setId(i);
                    iv[i].setOnClickListener(oclViewImage1);
                }

                //------linear layout vertical (add/pay, date) -------//
                llv[i] = new LinearLayout(this);
                llv[i].setOrientation(LinearLayout.VERTICAL);
                llv[i].setLayoutParams(llv_params);
                //---------------------------------------------------//

                //--------add/pay, date-----------
                for(int j = 0; j < 3;j++){


                    llhAddPayDate[k] = new LinearLayout(this);
                    llhAddPayDate[k].setLayoutParams(linearLayoutAddPayDebt);
                    llhAddPayDate[k].setOrientation(LinearLayout.HORIZONTAL);
                    //------------------------------------------//
                    tv[k] = new TextView(this);
                    setTextViewSize(tv[k]);
                    tv[k].setTextColor(Color.parseColor("#FFFFFF"));
                    //------------------------------------------//

                    if (j == 0) {

                        //add/pay
                        RelativeLayout rl1 = new RelativeLayout(this);

                        TextView tv1 = new TextView(this);
                        setTextViewSize(tv1);
                        tv1.setTextColor(Color.parseColor("#FFFFFF"));

                        TextView tv2 = new TextView(this);
                        setTextViewSize(tv2);
                        tv2.setTextColor(Color.parseColor("#FFFFFF"));


                        // Any type other than "Add", including a missing key (read as "null"), is
                        // shown as "Collect".
                        if (sharedpreferences.getString(book_id+"Lend Name" + debt_id + "Lend Transaction Type" + i, "null").equals("Add")) {

                            // Double.valueOf throws NumberFormatException if the stored amount is
                            // not numeric. A missing amount reads as "0".
                            Double dAdd = Double.valueOf(sharedpreferences.getString(book_id+"Lend Name" + debt_id + "Lend Transaction Amount" + i, "0"));

                                //to add
                                tv[k].setText("Add");
                                tv2.setText(" : "+sCurrencySymbol+" "+getMoneyFormat(changeCommaToDot(df.format(dAdd))));
                                tv1.setText("Date");
                            } else {

                            Double dPay = Double.valueOf(sharedpreferences.getString(book_id+"Lend Name" + debt_id + "Lend Transaction Amount" + i, "0"));
                                tv[k].setText("Collect");
                                tv2.setText(" : "+sCurrencySymbol+" "+getMoneyFormat(changeCommaToDot(df.format(dPay))));
                                tv1.setText("Collect");
                            }

                        // tv1 is stacked under tv[k] in rl1 and drawn in the row background
                        // #808080, so it stays hidden and only widens the label cell. On an Add
                        // row both lines are as wide as "Date"; on a Collect row both are as wide
                        // as "Collect", so their ":" columns line up.
                        tv1.setTextColor(Color.parseColor("#808080"));
                        rl1.addView(tv1);
                        rl1.addView(tv[k]);
                        llhAddPayDate[k].addView(rl1);
                        llhAddPayDate[k].addView(tv2);

                    }else if (j == 1) {
                            //date
                        RelativeLayout rl1 = new RelativeLayout(this);

                        TextView tv1 = new TextView(this);
                        setTextViewSize(tv1);
                        tv1.setTextColor(Color.parseColor("#FFFFFF"));

                        TextView tv2 = new TextView(this);
                        setTextViewSize(tv2);
                        tv2.setTextColor(Color.parseColor("#FFFFFF"));


                        tv[k].setText("Date");
                        tv2.setText(" : "+sharedpreferences.getString(book_id+"Lend Name" + debt_id + "Lend Transaction Date" + i, "null"));
                        if (sharedpreferences.getString(book_id+"Lend Name" + debt_id + "Lend Transaction Type" + i, "null").equals("Add")) {
                            //date add
                            tv1.setText("Date");
                        }else{
                            //date pay
                            tv1.setText("Collect");
                        }

                        tv1.setTextColor(Color.parseColor("#808080"));
                        rl1.addView(tv1);
                        rl1.addView(tv[k]);
                        llhAddPayDate[k].addView(rl1);
                        llhAddPayDate[k].addView(tv2);
                    }

                    llv[i].addView(llhAddPayDate[k]);//add tv ke "llv" yg dah add ke "llh_iv_llv[i]"//
                        k++;
                }
                //---------------------------------------------------//
                //-----transaction description----//
                TextView tv1 = new TextView(this);
                setTextViewSize(tv1);
                tv1.setPadding(dpAnySize_to_int(5),0,0,0);
                tv1.setTextColor(Color.parseColor("#FFFFFF"));
                RelativeLayout.LayoutParams tv1_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tv1_params.addRule(RelativeLayout.BELOW,llh_iv_llv[i].getId());
                tv1.setLayoutParams(tv1_params);
                tv1.setId(id);
                id++;
                //------------------------------------------//
                TextView tv2 = new TextView(this);
                setTextViewSize(tv2);
                tv2.setPadding(0,0,dpAnySize_to_int(5),dpAnySize_to_int(5));
                tv2.setTextColor(Color.parseColor("#FFFFFF"));
                RelativeLayout.LayoutParams tv2_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tv2_params.addRule(RelativeLayout.BELOW,llh_iv_llv[i].getId());
                // The description text sits below the image-and-amount row, to the right of its
                // label. tv1 needs its id before this rule is added.
                tv2_params.addRule(RelativeLayout.RIGHT_OF,tv1.getId());
                tv2.setLayoutParams(tv2_params);
                //-------------------------------------//
                String sDescription = sharedpreferences.getString(book_id+"Lend Name" + debt_id + "Lend Transaction Description" + i, "...");
                // A missing or empty description is shown as "...".
                if(sDescription.equals("...")||sDescription.isEmpty()){
                    sDescription = "...";
                }
                tv1.setText("Description : ");
                tv2.setText(sDescription);

                //--------------------------------------//
                llh[i].addView(ibEdit[i]);
                llh[i].addView(ibDelete[i]);

                if (file.exists()) {
                    rl_iv[i].addView(iv[i]);
                    llh_iv_llv[i].addView(rl_iv[i]);//image view in side linear parent horizontal//
                }
                llh_iv_llv[i].addView(llv[i]);//add side linear v to side linear h//



                //---------------add from 0 to 3 in side--------------//
                rl[i].addView(llh[i]);
                rl[i].addView(llh_iv_llv[i]);
                rl[i].addView(tv1);
                rl[i].addView(tv2);

                llTransactionList_LTA.addView(rl[i]);//add rl per transaction to debt class parent linear
            }
        }
    }
    //---------------refresh Transaction list ----------------//


    //-------- pop up delete transaction------------//
    AlertDialog alertDialog;

    private void popUpDeleteTransaction(int i){
        // Copied to a final local so the anonymous OK listener can capture it.
        final int id  = i;

        //-----pop up view----//
        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.pop_up_delete, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setView(promptsView);

        int id2 = 4800;

        //----relative layout----//
        RelativeLayout rl_ddt =  (RelativeLayout)promptsView.findViewById(R.id.rl_ddt);
        RelativeLayout.LayoutParams rl_ddt_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl_ddt_params.setMargins(dpAnySize_to_int(5),0,dpAnySize_to_int(5),0);
        rl_ddt_params.addRule(RelativeLayout.CENTER_VERTICAL);
        rl_ddt.setLayoutParams(rl_ddt_params);
        rl_ddt.setPadding(0,dpAnySize_to_int(20),0,dpAnySize_to_int(10));

        //----text view----//
        TextView tv_ddt = (TextView)promptsView.findViewById(R.id.tv_ddt);
        tv_ddt.setText("This debt transaction will be deleted");
        setTextViewSize(tv_ddt);
        // tv_ddt gets an id so ll_ddt can be placed BELOW it.
        tv_ddt.setId(id2);
        id2++;

        //------linear layout------//
        LinearLayout ll_ddt = (LinearLayout)promptsView.findViewById(R.id.ll_ddt);
        RelativeLayout.LayoutParams ll_ddt_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll_ddt_params.setMargins(0,dpAnySize_to_int(10),0,0);
        ll_ddt_params.addRule(RelativeLayout.BELOW,tv_ddt.getId());
        ll_ddt.setLayoutParams(ll_ddt_params);
        //------------
        Button btCancel_adt = (Button)promptsView.findViewById(R.id.btCancel_adt);
        setTextViewSize(btCancel_adt);
        // Width 0 with weight 1 makes Cancel and OK split the row equally. The two 3dp margins
        // leave a 6dp gap between them.
        LinearLayout.LayoutParams btCancel_adt_params  = new LinearLayout.LayoutParams(0, dpAnySize_to_int(40),1.0f);
        btCancel_adt_params.setMargins(0,0,dpAnySize_to_int(3),0);
        btCancel_adt.setLayoutParams(btCancel_adt_params);
        btCancel_adt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // alertDialog is assigned before show(), so it is set by the time either button
                // can be clicked.
                alertDialog.dismiss();
            }
        });
        //------------
        Button btOk_adt = (Button)promptsView.findViewById(R.id.btOk_adt);
        setTextViewSize(btOk_adt);
        LinearLayout.LayoutParams btOk_adt_params  = new LinearLayout.LayoutParams(0, dpAnySize_to_int(40),1.0f);
        btOk_adt_params.setMargins(dpAnySize_to_int(3),0,0,0);
        btOk_adt.setLayoutParams(btOk_adt_params);
        btOk_adt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes by the stored transaction index passed in, not by display position.
                deleteTransaction(id);

                alertDialog.dismiss();
            }
        });
        //----------button cancel and ok bt colour----//
        if(sharedpreferences.contains("Colour")){
            // Color.parseColor throws IllegalArgumentException if the stored "Colour" string is
            // not a valid colour.
            btCancel_adt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            btOk_adt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
        }else {
            btCancel_adt.setBackgroundColor(Color.parseColor("#00574B"));
            btOk_adt.setBackgroundColor(Color.parseColor("#00574B"));
        }

        //---------------//
        alertDialog = alertDialogBuilder.create();

        alertDialog.show();
        //-----pop up view----//
    }
    //-------- pop up delete transaction------------//

}
