/*
 * Derives the billing overview state from stored account flags and a billing statement, and
 * applies it to a balance button and a due-amount text view. isAutoPayOn treats autopay as on when
 * the autopay and auto-debit flags are both "1" or the autopay-card flag is "1"; setDueDate
 * repeats that test inline. setDueDate first resets the views. When a statement is present and the
 * account has one, it parses the credit, past-due and amount-due strings as doubles and picks one
 * message in a fixed priority: credit, past due, nothing owed with autopay, amount due, then the
 * autopay schedule. With no statement it only switches the button to manage autopay when autopay
 * is on.
 */
package com.cyvafen.fision.util;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.Button;
import android.widget.TextView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.response_models_v2.GetBillingAddressDateWise;

import java.util.Locale;

public class BillingUtil {

    /**
     * @param sharedPreference
     * @return true/false
     */
    public static boolean isAutoPayOn(final HotwireSharedPreference sharedPreference) {
        // Example: autopay "1" with auto-debit "0" and card "0" gives false, while card "1" gives
        // true whatever the other flags are. Each getter must return a non-null string, since
        // equalsIgnoreCase is called on it.
        return (sharedPreference.getAutoPayActive().equalsIgnoreCase("1") && sharedPreference.getAutoDebitActive().equalsIgnoreCase("1"))
                || sharedPreference.getAutoPayCardActive().equalsIgnoreCase("1");
    }

    /**
     * Passes the stored paperless billing status straight through, with no inversion.
     */
    public static boolean isPaperBillOn(final HotwireSharedPreference sharedPreference) {
        return sharedPreference.getPaperlessBillingStatus();
    }

    /**
     * All views, util and context must be non-null; getBillingAddressDateWise may be null, which
     * sends control to the no-statement branch at the end.
     */
    public static void setDueDate(final HotwireSharedPreference sharedPreference,
                                  final GetBillingAddressDateWise.Data getBillingAddressDateWise,
                                  final Button balanceViewBtn,
                                  final HotwireUtil util,
                                  final TextView dueTextView,
                                  final Context context) {

        // The amounts stay 0.0 unless a statement is used, and the checks below compare with
        // exactly 0, so a parsed "0.00" counts as zero.
        double  credit = 0.0,
                accountAmountDue = 0.0,
                accountPastAmountDue = 0.0;

        // Each call starts from the disabled background and default text colour so the views do
        // not keep the previous result; the button's enabled flag is changed only in the branches
        // below.
        balanceViewBtn.setBackgroundResource(R.drawable.disabled_button);
        dueTextView.setTextColor(context.getResources().getColor(R.color.tab_color_selected));

        // The hasStatement flag must be "1" as well as the data being present; otherwise the
        // statement amounts are ignored.
        if(getBillingAddressDateWise != null && getBillingAddressDateWise.getStatementData() != null &&
                sharedPreference.getHasStatement().equalsIgnoreCase("1")) {

            // A missing amount counts as "0.00"; a non-numeric string makes parseDouble throw
            // NumberFormatException, which nothing in this method catches.
            credit = Double.parseDouble(getBillingAddressDateWise.getStatementData().getCredits() == null
                    ? "0.00" : getBillingAddressDateWise.getStatementData().getCredits());

            accountPastAmountDue = Double.parseDouble(getBillingAddressDateWise.getStatementData().getAccountPastAmountDue() == null
                    ? "0.00" : getBillingAddressDateWise.getStatementData().getAccountPastAmountDue());

            accountAmountDue = Double.parseDouble(getBillingAddressDateWise.getStatementData().getAccountAmountDue() != null
                    ? getBillingAddressDateWise.getStatementData().getAccountAmountDue() : "0.00");

            //we have CR on account
            if (credit > 0) {
                // Credit takes priority over any past or current amount due. The button is enabled
                // with the manage-autopay style only when autopay is on; otherwise it is disabled
                // and keeps the disabled background set at the top.
                if ((sharedPreference.getAutoPayActive().equalsIgnoreCase("1") && sharedPreference.getAutoDebitActive().equalsIgnoreCase("1"))
                        || sharedPreference.getAutoPayCardActive().equalsIgnoreCase("1")) {
                    //auto pay : CR
                    balanceViewBtn.setEnabled(true);
                    balanceViewBtn.setBackgroundResource(R.drawable.overview_magae_autopay_button);
                } else {
                    //auto pay off : CR
                    balanceViewBtn.setEnabled(false);
                }

                // Example: credit 12.5 becomes the dollar sign string followed by "12.50"; the
                // default locale may use a comma as the decimal separator.
                String balanceCr = context.getString(R.string.dollar_sign)+String.format(Locale.getDefault(),"%.2f", credit);

                dueTextView.setText(context.getString(R.string.you_have_payment_str)+" "+balanceCr);
                dueTextView.setTextColor(context.getResources().getColor(R.color.include_green_color));
            }else if(accountPastAmountDue > 0 && !sharedPreference.getAutoPayActive().equalsIgnoreCase("1")) {
                // we have past due

                balanceViewBtn.setEnabled(true);
                balanceViewBtn.setBackgroundResource(R.drawable.overview_magae_autopay_button);


                String dueDate = (context.getString(R.string.due_on)) + " "
                        + (getBillingAddressDateWise.getStatementData() != null
                        && getBillingAddressDateWise.getStatementData().getDueDate() != null ?
                        util.getdate_customformatInEnglish(getBillingAddressDateWise.getStatementData().getDueDate().split(" ")[0])
                        : " ");

                String pastDueStr = context.getString(R.string.txt_past_due);

                try {
                    // An amount with no fraction gets ".00" appended and written back into the
                    // statement data, so "45" becomes "45.00" before the split.
                    if (!getBillingAddressDateWise.getStatementData().getAccountPastAmountDue().contains(".")) {
                        getBillingAddressDateWise.getStatementData().setAccountPastAmountDue(getBillingAddressDateWise.getStatementData().getAccountPastAmountDue() + ".00");
                    }
                    // Example: "45.5" splits into "45" and "5", the fraction is padded to "50",
                    // and the result is "45.50"; any exception in this block is caught and leaves
                    // the text at its reset state.
                    String[] arr = getBillingAddressDateWise.getStatementData().getAccountPastAmountDue().split("\\.");
                    // pad a single-digit fraction to two digits
                    String cents = arr[1].length() == 1 ? arr[1] + "0" : arr[1];

                    String currency = arr[0] + "." + cents;


                    // The rebuilt amount is parsed and formatted again to two decimals, then the
                    // past-due label follows it after a space.
                    pastDueStr = new StringBuilder().append(context
                            .getString(R.string.dollar_sign))
                            .append(String.format(Locale.getDefault(), "%.2f", Double.parseDouble(currency))).append(" ")
                            .append(pastDueStr).toString();
                    dueTextView.setText(" " + pastDueStr);

                    dueTextView.setTextColor(context.getResources().getColor(R.color.icon_red));

                    // The alert icon goes on the left, and setTextViewDrawableColor then tints it
                    // the same red as the text.
                    dueTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_alert,0,0,0);
                    setTextViewDrawableColor(dueTextView,R.color.icon_red,context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if(accountPastAmountDue > 0 && !sharedPreference.getAutoPayActive().equalsIgnoreCase("1")){
                // we have past due

                balanceViewBtn.setEnabled(true);
                balanceViewBtn.setBackgroundResource(R.drawable.overview_magae_autopay_button);

                String due = context.getString(R.string.due_on) + " "
                        + (getBillingAddressDateWise.getStatementData() != null
                        && getBillingAddressDateWise.getStatementData().getDueDate() != null ?
                        util.getdate_customformatInEnglish(getBillingAddressDateWise.getStatementData().getDueDate().split(" ")[0])
                        : " ");

                String pastDueStr = context.getString(R.string.past_due_paymentStrBilling);

                try {
                    if (!getBillingAddressDateWise.getStatementData().getAccountPastAmountDue().contains(".")) {
                        getBillingAddressDateWise.getStatementData().setAccountPastAmountDue(getBillingAddressDateWise.getStatementData().getAccountPastAmountDue() + ".00");
                    }
                    String[] arr = getBillingAddressDateWise.getStatementData().getAccountPastAmountDue().split("\\.");
                    String cents = arr[1].length() == 1 ? arr[1] + "0" : arr[1];

                    String currency = arr[0] + "." + cents;


                    String amountStr = new StringBuilder().append(context
                            .getString(R.string.dollar_sign))
                            .append(String.format(Locale.getDefault(), "%.2f", Double.parseDouble(currency))).append(" ")
                            .append(pastDueStr).toString();
                    dueTextView.setText(Html.fromHtml(amountStr), TextView.BufferType.SPANNABLE);
                    dueTextView.setText(" " + pastDueStr + " "
                            + (getBillingAddressDateWise.getStatementData() != null
                            && getBillingAddressDateWise.getStatementData().getDueDate() != null ?
                            util.getdate_customformatInEnglish(getBillingAddressDateWise.getStatementData().getDueDate().split(" ")[0])
                            : " "));
                    dueTextView.setTextColor(context.getResources().getColor(R.color.icon_red));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            //we have no credit , no past amount due
            else if (accountPastAmountDue == 0 && credit == 0 && accountAmountDue == 0
                    && sharedPreference.getAutoPayActive().equalsIgnoreCase("1")) {
                // All three amounts are exactly zero and autopay is active; the text keeps the
                // default colour set at the top.
                balanceViewBtn.setEnabled(true);
                balanceViewBtn.setBackgroundResource(R.drawable.overview_magae_autopay_button);

                dueTextView.setText(R.string.no_payment_str);
            } else if (accountPastAmountDue == 0 && accountAmountDue > 0 && !sharedPreference.getAutoPayActive().equalsIgnoreCase("1")) {
                //we have due

                balanceViewBtn.setEnabled(true);
                balanceViewBtn.setBackgroundResource(R.drawable.overview_magae_autopay_button);

                // The due date is taken as a date, a space and a time, and only the part before
                // the first space goes to the formatter; a missing date leaves just a blank after
                // the label.
                String due = context.getString(R.string.due_on) + " "
                        + (getBillingAddressDateWise.getStatementData() != null
                        && getBillingAddressDateWise.getStatementData().getDueDate() != null ?
                        util.getdate_customformatInEnglish(getBillingAddressDateWise.getStatementData().getDueDate().split(" ")[0])
                        : " ");

                dueTextView.setText(due);

            } else if(sharedPreference.getAutoPayActive().equalsIgnoreCase("1") &&
                    (sharedPreference.getAutoDebitActive().equalsIgnoreCase("1")
                            || sharedPreference.getAutoPayCardActive().equalsIgnoreCase("1"))) {

                // Reached when no amount case matched but autopay and either auto-debit or card
                // are on; unlike isAutoPayOn, the card flag alone is not enough here.
                balanceViewBtn.setEnabled(true);
                balanceViewBtn.setBackgroundResource(R.drawable.overview_magae_autopay_button);

                // Uses the autopay date rather than the due date, trimmed at the first space in
                // the same way.
                String due = ((context.getString(R.string.auto_payment_schedule)) + " "
                        + (getBillingAddressDateWise.getStatementData() != null
                        && getBillingAddressDateWise.getStatementData().getAutopayDate() != null ?
                        util.getdate_customformatInEnglish(getBillingAddressDateWise.getStatementData().getAutopayDate().split(" ")[0])
                        : " "));

                // Clears the left icon, such as the alert set by the past-due branch, only when
                // one is present.
                if(dueTextView.getCompoundDrawables()[0] != null){
                    dueTextView.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                }
                dueTextView.setText(due);

                dueTextView.setTextColor(context.getResources().getColor(R.color.include_green_color));
            }
        }
        else if((sharedPreference.getAutoPayActive().equalsIgnoreCase("1") &&
                sharedPreference.getAutoDebitActive().equalsIgnoreCase("1"))
                || sharedPreference.getAutoPayCardActive().equalsIgnoreCase("1")){
            // Without a usable statement, the button is relabelled to manage autopay when autopay
            // is on, and the text view keeps its reset colour and current text.
            balanceViewBtn.setText(context.getString(R.string.manage_autopay_str));

            balanceViewBtn.setEnabled(true);
            balanceViewBtn.setBackgroundResource(R.drawable.overview_magae_autopay_button);
            //balance view button - manage autopay
        }

    }

    /**
     * Applies a SRC_IN filter so every non-null compound drawable takes the solid colour of the
     * resource; Context.getColor requires API level 23 or later.
     */
    private static void setTextViewDrawableColor(TextView textView, int color, Context context) {
        for (Drawable drawable : textView.getCompoundDrawables()) {
            if (drawable != null) {
                drawable.setColorFilter(new PorterDuffColorFilter(context.getColor(color), PorterDuff.Mode.SRC_IN));
            }
        }
    }
}
