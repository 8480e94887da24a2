/*
 * Lists four meal categories, each row with an image, under a header image that cannot be
 * selected. onCreateView inflates the list and the header. onActivityCreated then builds parallel
 * lists of names and images, adds the header, and attaches an adapter and a click handler. A click
 * stores the row's index in the static CommunityInformationPagerFragment.Position and then
 * replaces the fragment container with that pager fragment.
 */
package com.cyvafen.fision.fragment.dashboard.community;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvafen.fision.R;
import com.cyvafen.fision.constant.Const;
import com.cyvafen.fision.fragment.BaseFragment;

import java.util.ArrayList;

/**
 * MenuPages Listing page.
 */
public class MenuFragment extends BaseFragment implements Const {

    /**
     * This is used for getting the identifier of this "MenuFragment".
     */
    public final static String IDENTIFIER =
            "com.cyvafen.fision.fragment.dashboard.community.MenuFragment";
    private ListView listView;
    private View listHeader;
    /**
     * Saved from onCreateView so the anonymous adapter's getView can inflate rows.
     */
    private LayoutInflater layoutInflater;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater = inflater;
        View baseView = inflater.inflate(R.layout.listview_with_header, container, false);
        listView = (ListView) baseView.findViewById(R.id.listview);
        // Inflated against listView so it gets the right layout params, but not attached; it is
        // added as a header in onActivityCreated.
        listHeader = inflater.inflate(R.layout.list_header_with_image, listView, false);

        return baseView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // items and images are parallel lists: index i of one matches index i of the other.
        // getCount uses items.size() while getView indexes images, so both lists must keep the
        // same length and order.
        final ArrayList<String> items = new ArrayList<>();
        items.add("BreakFast");
        items.add("Lunch");
        items.add("Dinner");
        items.add("Specials");
        final ArrayList<Integer> images = new ArrayList<>();
        images.add(R.drawable.breakfast_image);
        images.add(R.drawable.lunch_image);
        images.add(R.drawable.dinner_image);
        images.add(R.drawable.special_image);

        // The header is added before setAdapter, because ListView on older platform versions
        // throws if a header is added after an adapter is set.
        listView.addHeaderView(listHeader, null, false);
        BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                // Every row reports id 0, and the click handler never reads the id.
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    // A row is inflated only when no recycled view is passed in; both fields below
                    // are refilled on every call, so a reused row shows its new position.
                    convertView = layoutInflater.inflate(R.layout.listitem_with_image, parent, false);
                }
                TextView txt = (TextView) convertView.findViewById(R.id.Txt_id);
                ImageView img = (ImageView) convertView.findViewById(R.id.menu_image);
                img.setImageResource(images.get(position));
                // The row text is the index, not the item name. For example, the Lunch row shows
                // "1", and the click handler parses that text back to 1.
                txt.setText(String.valueOf(position));

                return convertView;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The index is read back from the row's text instead of using the position
                // argument, which counts the header. The header is added as not selectable, so it
                // never reaches this handler; it has no Txt_id view.
                CommunityInformationPagerFragment.Position = Integer.valueOf(((TextView) view.findViewById(R.id.Txt_id)).getText().toString());
                // Position is set on the line above before this call, so the value is already in
                // place when the pager fragment is created.
                hotwireUtil.replaceFragmentByStringIdentification((AppCompatActivity) activity, R.id.fragment_container,
                        CommunityInformationPagerFragment.IDENTIFIER, "Harbor Seafood Grill", true, true);


            }
        });

    }
}
