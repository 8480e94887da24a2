/*
 * Reuses the channels list layout, with its title hidden, to show three identical restaurant rows.
 * Tapping any row replaces the fragment container with RestaurantFragment. onCreateView saves the
 * inflater and the list view. onActivityCreated attaches the adapter and the click handler once
 * the host activity is available.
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

public class RestaurantMenusFragment extends BaseFragment implements Const {

    /**
     * This is used for getting the identifier of this "RestaurantMenusFragment".
     */
    public final static String IDENTIFIER =
            "com.cyvafen.fision.fragment.dashboard.community.RestaurantMenusFragment";
    /**
     * Saved from onCreateView so the adapter's getView can inflate rows.
     */
    LayoutInflater layoutInflater;
    ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater = inflater;
        View baseView = inflater.inflate(R.layout.fragment_community_channels, container, false);
        // Hides the shared layout's channels title, so only the list is shown.
        baseView.findViewById(R.id.channels_title).setVisibility(View.GONE);
        listView = (ListView) baseView.findViewById(R.id.channels_listview);
        return baseView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setAdapter();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is ignored, so every row opens the same RestaurantFragment with the
                // same fixed title string.
                hotwireUtil.replaceFragmentByStringIdentification((AppCompatActivity) activity, R.id.fragment_container,
                        RestaurantFragment.IDENTIFIER, "Harbor Seafood Grill", true, true);

            }
        });

    }

    private void setAdapter() {
        BaseAdapter adapter = new BaseAdapter() {

            @Override
            public Object getItem(int position) {
                // Returns the position itself, boxed as an Integer; nothing here reads it.
                return position;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public int getCount() {
                // A fixed count of three with no backing data, so each row gets the same image and
                // title.
                return 3;
            }


            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    // Only inflated when no recycled view is given; the image and title below are
                    // set on every call, so recycled rows look the same as new ones.
                    convertView = layoutInflater.inflate(R.layout.channel_list_item, parent, false);
                }

                ImageView iconImageView = (ImageView) convertView.findViewById(R.id.channel_image);
                TextView titleTextView = (TextView) convertView.findViewById(R.id.channel_title);

                iconImageView.setImageResource(R.drawable.restaurant_image);
                titleTextView.setText("Harbor Seafood Grill");

                return convertView;
            }
        };

        listView.setAdapter(adapter);
    }

}
