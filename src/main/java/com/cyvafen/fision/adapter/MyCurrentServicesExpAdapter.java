/*
 * Binds an expandable list of current services, where each header string keys a list of plain
 * service names in the child map. Group rows show the header in black with an icon picked by the
 * header text. Child rows show the service name recased to title case, with HD and DVR kept in
 * capitals. Row views are reused through convertView.
 */
package com.cyvafen.fision.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvafen.fision.R;

import java.util.List;
import java.util.Map;
import java.util.Objects;

@SuppressWarnings("ALL")
public class MyCurrentServicesExpAdapter extends BaseExpandableListAdapter {
    private final Context mContext;
    private final List<String> mListDataHeader;
    /**
     * Every header must be a key here; requireNonNull turns a missing key into a
     * NullPointerException in getChildrenCount and getChild.
     */
    private final Map<String, List<String>> mListDataChild;
    private boolean isIncludedServices;


    public MyCurrentServicesExpAdapter(Context context, List<String> listDataHeader, Map<String, List<String>> listChildData) {
        this.mContext = context;
        this.mListDataHeader = listDataHeader;
        this.mListDataChild = listChildData;
        this.isIncludedServices = this.isIncludedServices;
    }


    @Override
    public int getGroupCount() {
        return this.mListDataHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return Objects.requireNonNull(this.mListDataChild.get(this.mListDataHeader.get(groupPosition)))
                .size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.mListDataHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return Objects.requireNonNull(this.mListDataChild.get(this.mListDataHeader.get(groupPosition))).get(childPosititon);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.row_groupview_mycurrent_services,
                    null);
        }

        TextView lblListHeader = convertView
                .findViewById(R.id.listTitle);
        lblListHeader.setTextColor(mContext.getResources().getColor(R.color.black));
        ImageView iv_exp_collaps = convertView.findViewById(R.id.exp_collaps_image_id);
        // The icon is set visible each time because setItemIcon hides it for an empty header, and
        // a recycled row would otherwise stay hidden.
        iv_exp_collaps.setVisibility(View.VISIBLE);
        setItemIcon(headerTitle, iv_exp_collaps);

        lblListHeader.setText(headerTitle);

        return convertView;
    }

    private void setItemIcon(final String listHeader, final ImageView tvLeftIcon) {
        // Matching is exact and case-sensitive on the header text; the TV and DirecTV headers
        // share one icon, and any header not listed gets the equipment icon.
        switch (listHeader) {
            case "Fision Internet":
                tvLeftIcon.setImageResource(R.mipmap.my_services_icon_internet);
                break;
            case "Fision TV":
            case "DirecTV":
                tvLeftIcon.setImageResource(R.mipmap.my_services_icon_tv);
                break;
            case "Fision Voice":
                tvLeftIcon.setImageResource(R.mipmap.my_services_icon_voice);
                break;
            case "Bundles":
                tvLeftIcon.setImageResource(R.drawable.ic_bundles);
                break;
            case "Bulk Services":
                tvLeftIcon.setImageResource(R.drawable.ic_included_services);
                break;
            case "Wiring and Maintenance":
                tvLeftIcon.setImageResource(R.drawable.ic_maintenance);
                break;
            case "Fision Security":
                tvLeftIcon.setImageResource(R.mipmap.my_services_icon_security);
                break;
            // An empty header hides the icon and sets no image.
            case "":
                tvLeftIcon.setVisibility(View.GONE);
                break;
            default:
                tvLeftIcon.setImageResource(R.drawable.ic_equipment);
                break;
        }
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        String listChildData = (String) getChild(groupPosition, childPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.row_childview_my_current_services, null);
        }
        TextView txtListChild = convertView.findViewById(R.id.expandedListItem);
        // A null name skips both the recasing and the setText call.
        if (listChildData != null) {
            try {
                // Lowercasing first means only letters after whitespace end up uppercase; for
                // example "FISION HD DVR box" becomes "fision hd dvr box", then "Fision Hd Dvr
                // Box", and the loops below turn it into "Fision HD DVR Box".
                String tempValue = MyCurrentServicesExpAdapter.this.capitalizeAllFirstLetter(listChildData.toLowerCase());
                // Each loop repeats until no match remains, but one replace already changes every
                // occurrence, so each body runs at most once.
                while (tempValue.contains("Hd")) {
                    tempValue = tempValue.replace("Hd", "HD");
                }
                // Lowercase "dvr" can remain after capitalizing when it does not follow
                // whitespace, as in "mydvr", which becomes "Mydvr" and then "MyDVR".
                while (tempValue.contains("dvr")) {
                    tempValue = tempValue.replace("dvr", "DVR");
                }

                // "Dvr" is what capitalizing produces for a word starting with dvr, such as "Dvr
                // Box".
                while (tempValue.contains("Dvr")) {
                    tempValue = tempValue.replace("Dvr", "DVR");
                }
                txtListChild.setText(tempValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return convertView;
    }

    /**
     * Uppercases the first char and every char that follows whitespace, leaving all other chars as
     * given, which is why the caller lowercases first. The string must be non-empty because ch[0]
     * is read unconditionally; an empty one throws, and getChildView catches that.
     */
    String capitalizeAllFirstLetter(String str) {
        char[] ch = str.toCharArray();
        ch[0] = Character.toUpperCase(ch[0]);
        for (int i = 1; i < ch.length; i++) {
            if (Character.isWhitespace(ch[i - 1])) {
                ch[i] = Character.toUpperCase(ch[i]);
            }
        }
        return new String(ch);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
