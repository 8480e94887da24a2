/*
 * Feeds an expandable list with channel lineup packages. Each entry of the title list is a group,
 * and its children are the list stored in the map under that same package object. Group rows and
 * child rows both show the package name and carry the package_id as the view tag, so click
 * handling can read the ID straight from the row. Every group package must be a key in the map,
 * because child counts and child lookups use the map value directly.
 */
package com.cyvafen.fision.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyvafen.fision.R;
import com.cyvafen.fision.response_models_v2.ChannelLineupPackages;

import java.util.LinkedHashMap;
import java.util.List;

public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private final Context mContext;
    private final List<ChannelLineupPackages.Packages> mExpandableListTitle;
    private final LinkedHashMap<ChannelLineupPackages.Packages, List<ChannelLineupPackages.Packages>> mExpandableListDetail;

    public ExpandableListAdapter(Context context, List<ChannelLineupPackages.Packages> expandableListTitle,
                                 LinkedHashMap<ChannelLineupPackages.Packages, List<ChannelLineupPackages.Packages>> expandableListDetail) {
        mContext = context;
        mExpandableListTitle = expandableListTitle;
        mExpandableListDetail = expandableListDetail;
    }

    @Override
    public Object getChild(int listPosition, int expandedListPosition) {
        // Returns the child's name rather than the package. getChildView casts it to String for
        // display, while getChildPackage gives the full object for the tag.
        return this.mExpandableListDetail.get(this.mExpandableListTitle.get(listPosition)).get(expandedListPosition).getName();
    }

    private ChannelLineupPackages.Packages getChildPackage(int listPosition, int expandedListPosition) {
        return this.mExpandableListDetail.get(this.mExpandableListTitle.get(listPosition)).get(expandedListPosition);
    }

    @Override
    public long getChildId(int listPosition, int expandedListPosition) {
        // Child IDs are just positions inside the group, which is why hasStableIds reports false.
        return expandedListPosition;
    }

    @SuppressLint({"ViewHolder", "SetTextI18n"})
    @Override
    public View getChildView(int listPosition, final int expandedListPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        final String expandedListText = (String) getChild(listPosition, expandedListPosition);
        // Inflates a new row only when no recycled row is offered; a reused row is simply rebound.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.list_item, parent, false);
        }
        TextView expandedListTextView = convertView.findViewById(R.id.expandedListItem);
        expandedListTextView.setText(expandedListText);
        // The tag is set on every bind, so a recycled row never keeps the ID of the child it
        // showed before.
        convertView.setTag(getChildPackage(listPosition, expandedListPosition).getPackage_id());
        return convertView;
    }

    @Override
    public int getChildrenCount(int listPosition) {
        return this.mExpandableListDetail.get(this.mExpandableListTitle.get(listPosition)).size();
    }

    @Override
    public Object getGroup(int listPosition) {
        return this.mExpandableListTitle.get(listPosition).getName();
    }

    @Override
    public int getGroupCount() {
        return this.mExpandableListTitle.size();
    }

    @Override
    public long getGroupId(int listPosition) {
        return listPosition;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getGroupView(int listPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String listTitle = (String) getGroup(listPosition);
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.mContext.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.list_group, parent, false);
        }
        TextView listTitleTextView = convertView.findViewById(R.id.listTitle);
        listTitleTextView.setText(listTitle);
        ImageView ivExpandedIcon = convertView.findViewById(R.id.expand_icon);
        // A group with no children shows a right arrow instead of an expand state. Otherwise the
        // icon follows isExpanded: the collapse icon when the group is open and the expand icon
        // when it is closed.
        if (getChildrenCount(listPosition) == 0) {
            ivExpandedIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_menu_rightarrow));
        } else {
            ivExpandedIcon.setImageResource(isExpanded ? R.drawable.ic_menu_collapse : R.drawable.ic_menu_expand);
        }

        // Group rows use the same tag scheme as child rows: the group's package_id.
        convertView.setTag(mExpandableListTitle.get(listPosition).getPackage_id());
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int listPosition, int expandedListPosition) {
        // Every child can be selected, so child clicks reach the list's listener.
        return true;
    }
}
