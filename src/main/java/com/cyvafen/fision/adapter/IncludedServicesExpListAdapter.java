/*
 * Binds an expandable list of rate sheet items grouped under header strings, where each header
 * keys a list of items in the child map and the list asks for counts and views by position. Group
 * rows are inflated with their title and arrow hidden, so only child rows carry content. Each
 * child row shows the item's name in bold uppercase and its description. Unless the adapter was
 * built for included services, it then adds a promotion, an "included" or "subscribed" tag, or a
 * rate with its frequency. Row views are reused through convertView.
 */
package com.cyvafen.fision.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyvafen.fision.R;
import com.cyvafen.fision.response_models_v2.RatesheetListItemResponse;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

public class IncludedServicesExpListAdapter extends BaseExpandableListAdapter {
    private static final Charset utf8charset = StandardCharsets.UTF_8;
    private static final Charset iso88591charset = StandardCharsets.ISO_8859_1;
    /**
     * When true, child rows skip all promotion, status and rate handling and hide the check icon
     * and the status text.
     */
    private final boolean isIncludedServices;
    private final Context mContext;
    private final List<String> mListDataHeader;
    /**
     * Keys are the header strings in mListDataHeader; every header needs an entry here, or
     * getChild and getChildrenCount call a method on null and throw.
     */
    private final Map<String, List<RatesheetListItemResponse>> mListDataChild;


    public IncludedServicesExpListAdapter(Context context, List<String> listDataHeader, Map<String, List<RatesheetListItemResponse>> listChildData, boolean isIncludedServices) {
        this.mContext = context;
        this.mListDataHeader = listDataHeader;
        this.mListDataChild = listChildData;
        this.isIncludedServices = isIncludedServices;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Resolves the group's header string first, then indexes into that header's item list.
        return this.mListDataChild.get(this.mListDataHeader.get(groupPosition)).get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        View v = null;
        // Any exception during binding is caught at the end, and the row is returned with whatever
        // was set before it.
        try {
            RatesheetListItemResponse listChildData = (RatesheetListItemResponse) getChild(groupPosition, childPosition);
            // A recycled row still carries the previous item's texts and visibilities; only the
            // fields set below change.
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) this.mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.row_list_included_services, null);
            }
            TextView txtListChild = convertView
                    .findViewById(R.id.expandedListItem);
            TextView tvFree = convertView
                    .findViewById(R.id.expandedListItemSubTitle);
            TextView tvMonthly = convertView.findViewById(R.id.services_type);
            TextView tvSpecial_type = convertView.findViewById(R.id.Special_type);
            ImageView iv_check_icon = convertView.findViewById(R.id.check_icon);
            RelativeLayout relative_list_level_two = convertView.findViewById(R.id.item_row);
            TextView tv_promotion_price = convertView.findViewById(R.id.tv_promotion_price);
            TextView tv_promotion_details = convertView.findViewById(R.id.tv_promotion_details);
            LinearLayout priceLayoutContainer = convertView.findViewById(R.id.price_layout_container);
            LinearLayout rightLayout = convertView.findViewById(R.id.right_layout);
            ImageView rightIcon = convertView.findViewById(R.id.right_icon);
            try {
                Log.e("NNNN", listChildData.getName());
                // The name is uppercased before conversion; if conversion throws, the catch falls
                // back to the plain uppercased name.
                String normalStr = convertUnicodePoints(listChildData.getName().toUpperCase());
                txtListChild.setText(normalStr);

            } catch (Exception e) {
                e.printStackTrace();
                txtListChild.setText(listChildData.getName().toUpperCase());
            }
            txtListChild.setTypeface(null, Typeface.BOLD);

            // A null or empty description hides the subtitle, the right icon and the status text
            // together.
            if (listChildData.getDescription() != null && !listChildData.getDescription().equals("")) {
                tvFree.setVisibility(View.VISIBLE);
                rightIcon.setVisibility(View.VISIBLE);
                tvMonthly.setVisibility(View.VISIBLE);
                tvFree.setText(listChildData.getDescription());
            } else {
                tvFree.setVisibility(View.GONE);
                rightIcon.setVisibility(View.GONE);
                tvMonthly.setVisibility(View.GONE);
            }
            // This runs after the description block, so for included services the status text
            // stays hidden even when a description made it visible.
            if (isIncludedServices) {
                iv_check_icon.setVisibility(View.GONE);
                tvMonthly.setVisibility(View.GONE);
            } else {

                // Only the first promotion is shown: the promotion label string plus a space is
                // drawn in default_button_bg color, the promotion text in black, and both are
                // joined into one spannable for the price view.
                if (listChildData.getRatesheetPromotions() != null && listChildData.getRatesheetPromotions().size() > 0) {
                    priceLayoutContainer.setVisibility(View.VISIBLE);
                    SpannableStringBuilder builder = new SpannableStringBuilder();

                    String label = mContext.getString(R.string.promotion_colon) + " ";
                    SpannableString promoSpan = new SpannableString(label);
                    promoSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.default_button_bg)), 0, label.length(), 0);
                    builder.append(promoSpan);

                    String promotion = listChildData.getRatesheetPromotions().get(0).getPromotion();
                    SpannableString promotionSpan = new SpannableString(promotion);
                    promotionSpan.setSpan(new ForegroundColorSpan(Color.BLACK), 0, promotion.length(), 0);
                    builder.append(promotionSpan);

                    // With a promotion, the right status layout and the details line are hidden,
                    // leaving only the spannable in the price container.
                    rightLayout.setVisibility(View.GONE);
                    tv_promotion_price.setText(builder, TextView.BufferType.SPANNABLE);
                    tv_promotion_details.setVisibility(View.GONE);
                } else {
                    priceLayoutContainer.setVisibility(View.GONE);
                    // Checked in order: included "1" wins over subscribed "1", which wins over the
                    // rate. Comparisons ignore case, and a null flag counts as not set.
                    if (listChildData.getIncluded() != null && listChildData.getIncluded().equalsIgnoreCase("1")) {
                        rightLayout.setVisibility(View.VISIBLE);
                        tvMonthly.setText(mContext.getString(R.string.included) + " ");
                        tvMonthly.setTextColor(ContextCompat.getColor(mContext, R.color.include_green_color));
                        // The check icon beside the included tag is shown only when the item has a
                        // description.
                        if (listChildData.getDescription() == null || listChildData.getDescription().equals("")) {
                            iv_check_icon.setVisibility(View.GONE);
                        } else {
                            iv_check_icon.setVisibility(View.VISIBLE);
                        }

                    } else if (listChildData.getSrvSubCategory() != null && listChildData.getSrvSubCategory().equalsIgnoreCase("1")) {
                        rightLayout.setVisibility(View.VISIBLE);
                        tvMonthly.setText(mContext.getString(R.string.subscribed) + " ");
                        tvMonthly.setTextColor(ContextCompat.getColor(mContext, R.color.include_green_color));
                        iv_check_icon.setVisibility(View.VISIBLE);
                    } else {
                        // With neither rate nor description, the name's layout params are replaced
                        // by fixed margins of 26 left and 38 top and bottom, in raw pixels as
                        // setMargins takes them.
                        if (listChildData.getRate() == null && listChildData.getDescription() == null) {
                            rightIcon.setVisibility(View.GONE);
                            try {
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                                        RelativeLayout.LayoutParams.WRAP_CONTENT
                                );
                                params.setMargins(26, 38, 0, 38);
                                txtListChild.setLayoutParams(params);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            rightIcon.setVisibility(View.VISIBLE);
                        }
                        // Rate and frequency join with one space, so rate "9.99" and frequency
                        // "monthly" give "9.99 monthly", while a null frequency leaves "9.99 "
                        // with a trailing space.
                        if (listChildData.getRate() != null) {
                            rightLayout.setVisibility(View.VISIBLE);
                            tvMonthly.setVisibility(View.VISIBLE);
                            tvMonthly.setText((listChildData.getRate() != null ? listChildData.getRate() : "") + " " + (listChildData.getFrq() != null ? listChildData.getFrq() : ""));
                            tvMonthly.setTextColor(ContextCompat.getColor(mContext, R.color.default_button_bg));
                        }
                        iv_check_icon.setVisibility(View.GONE);
                    }
                }
                // The special-type text shows only for items without promotions, and this check
                // runs for every row outside included services, whichever branch ran above.
                if (listChildData.getRatesheetPromotions() != null && listChildData.getRatesheetPromotions().size() != 0) {
                    tvSpecial_type.setVisibility(View.GONE);
                } else
                    tvSpecial_type.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Walks the string one char at a time. Each char whose code point is 125 or more is written
     * through the format as the same char; lower chars are copied unchanged.
     */
    public String convertUnicodePoints(String normalPoints) {
        // The loop bound is the string length, equal to the array length, so each index reads the
        // same char from both. Example: "CAFÉ" copies C, A and F directly, while É has code point
        // 201, goes through format and comes back unchanged, giving "CAFÉ" again.
        char[] tempChar = normalPoints.toCharArray();
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < normalPoints.length(); i++) {
            // Code points are read per UTF-16 index, so each half of a surrogate pair is written
            // on its own, and the pair stays whole.
            if (Character.codePointAt(normalPoints, i) < 125) {
                result.append(tempChar[i]);
            } else {
                result.append(String.format("%c", (int) tempChar[i]));
            }
        }
        return result.toString();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Uses the same header lookup as getChild; the size of that header's item list is the
        // child count.
        return this.mListDataChild.get(this.mListDataHeader.get(groupPosition))
                .size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.mListDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.mListDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds returns false, so the list does not rely on ids
        // to track items across data changes.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.row_group_included_services,
                    null);
        }

        // Title and arrow are hidden for every group, so a header string never appears on screen
        // in this list.
        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.listTitle);
        ImageView iv_exp_collaps = convertView.findViewById(R.id.exp_collaps_image_id);
        iv_exp_collaps.setVisibility(View.GONE);
        lblListHeader.setVisibility(View.GONE);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row is selectable, whatever its item holds.
        return true;
    }
}
