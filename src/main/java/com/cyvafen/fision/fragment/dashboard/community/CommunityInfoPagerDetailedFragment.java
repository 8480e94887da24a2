/*
 * Shows a list of five identical sample menu rows, each with a title, description, price and fixed
 * image. onCreateView inflates the list layout, and initViews fills commInfoListModel.
 * onActivityCreated then attaches an inline BaseAdapter that reads that list, so the list must be
 * filled before setListData runs. The adapter reuses recycled row views and inflates a row only
 * when none is passed in.
 */
package com.cyvafen.fision.fragment.dashboard.community;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyvafen.fision.R;
import com.cyvafen.fision.model.CommunityInfoPagerListDetailModel;

import java.util.ArrayList;

public class CommunityInfoPagerDetailedFragment extends Fragment {

    public static final String IDENTIFIER = CommunityInfoPagerDetailedFragment.class.getName();
    private ListView listView;
    /**
     * Kept from onCreateView so that the adapter's getView can inflate rows later.
     */
    LayoutInflater layoutInflater;
    /**
     * A field that is cleared and refilled with five rows on each onCreateView call on the same
     * instance.
     */
    ArrayList<CommunityInfoPagerListDetailModel> commInfoListModel = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        layoutInflater = inflater;

        View view = inflater.inflate(R.layout.communityinfopager_list_layout, container, false);

        initViews(view);

        return view;
    }

    private void initViews(View view) {

        listView = view.findViewById(R.id.listview);

        commInfoListModel.clear();

        // Every row gets the same sample values. The price is stored without a currency sign,
        // which getView adds.
        for (int i = 0; i < 5; i++) {


            CommunityInfoPagerListDetailModel commList = new CommunityInfoPagerListDetailModel();
            commList.setTitle("PanCakes With Blueberry");
            commList.setDesc("with a side of bacon, sausage or homefries");
            commList.setPrice("9");

            commInfoListModel.add(commList);

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // Runs after onCreateView, so listView and commInfoListModel are already set.
        setListData();

    }

    private void setListData() {
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return commInfoListModel.size();
            }

            @Override
            public Object getItem(int i) {
                return commInfoListModel.get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {

                // Only a null view is inflated; a recycled row is reused. attachToRoot is false
                // because the ListView adds the row itself.
                if (view == null)
                    view = layoutInflater.inflate(R.layout.communityinfopager_detail_layout, viewGroup, false);

                TextView txtTitle = view.findViewById(R.id.Txt_Title);
                TextView txtDesc = view.findViewById(R.id.Txt_desc);
                TextView txtPrice = view.findViewById(R.id.Txt_price);
                ImageView img = view.findViewById(R.id.Img);


                txtTitle.setText(commInfoListModel.get(i).getTitle());
                txtDesc.setText(commInfoListModel.get(i).getDesc());
                // A stored price of "9" shows as "$9".
                txtPrice.setText("$" + commInfoListModel.get(i).getPrice());

                img.setImageResource(R.drawable.breakfast_image);


                return view;
            }
        });
    }
}
