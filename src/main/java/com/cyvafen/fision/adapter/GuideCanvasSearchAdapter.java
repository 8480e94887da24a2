/*
 * Shows guide program search results as title and show-type rows, and reports the tapped result
 * object to an IonItemClick listener. The caller's list is read directly by position, and a null
 * list is treated like an empty one.
 */
package com.cyvafen.fision.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.responseModels.GuideProgramSearchResultListResponse;

import java.util.ArrayList;

public class GuideCanvasSearchAdapter extends RecyclerView.Adapter<GuideCanvasSearchAdapter.MyViewHodler> {
    private final IonItemClick ionItemClick;
    private final ArrayList<GuideProgramSearchResultListResponse> searchResultListResponseslist;

    /**
     * The owner implements this to receive the complete result object of the tapped row.
     */
    public interface IonItemClick {
        public void onitemclick(GuideProgramSearchResultListResponse guideProgramSearchResultListResponse);
    }

    public GuideCanvasSearchAdapter(IonItemClick ionItemClick, ArrayList<GuideProgramSearchResultListResponse> searchResultListResponseslist) {
        this.ionItemClick = ionItemClick;
        this.searchResultListResponseslist = searchResultListResponseslist;
    }

    @NonNull
    @Override
    public MyViewHodler onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_guide_canvas_search, viewGroup, false);
        MyViewHodler myViewHodler = new MyViewHodler(view);
        return myViewHodler;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHodler myViewHodler, final int i) {

        // This guard mirrors getItemCount's handling of a null or empty list, so nothing is
        // indexed when there are no results.
        if (searchResultListResponseslist !=null && searchResultListResponseslist.size()>0) {
            final GuideProgramSearchResultListResponse resultListResponse = searchResultListResponseslist.get(i);
            myViewHodler.txt_title.setText(resultListResponse.getName());
            // The row's second line holds the result's show type.
            myViewHodler.txt_description.setText(resultListResponse.getShowType());

            // The listener captures this bind's result object rather than its position, so a tap
            // reports the element that was bound to the row.
            myViewHodler.rl_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ionItemClick.onitemclick(resultListResponse);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows, and otherwise the list size: for example, 3 results
        // give 3 rows.
        return (searchResultListResponseslist != null && searchResultListResponseslist.size() > 0) ? searchResultListResponseslist.size() : 0;
    }

    static class MyViewHodler extends RecyclerView.ViewHolder {
        TextView txt_title, txt_description;
        ImageView img_arrow;
        RelativeLayout rl_parent;

        MyViewHodler(View view) {
            super(view);
            txt_title = view.findViewById(R.id.txt_title);
            txt_description = view.findViewById(R.id.txt_description);
            img_arrow = view.findViewById(R.id.img_arrow);
            rl_parent = view.findViewById(R.id.rl_parent);
        }
    }
}
