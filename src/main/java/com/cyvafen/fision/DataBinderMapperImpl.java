/*
 * Maps layout resource ids and root-view tags to binding classes for the app's eighteen binding
 * layouts. LAYOUT_NAMES and LAYOUT_IDS are parallel arrays: one position links a layout's name,
 * its resource id and the switch case that builds its binding. getDataBinder finds the position by
 * id, checks the root tag against that name, and then constructs the binding. getLayoutId goes the
 * other way, from tag to id, and convertBrIdToString turns variable ids back into names.
 */
package com.cyvafen.fision;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvafen.fision.databinding.*;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's data-binding mapper, as the data-binding compiler writes it: each binding layout's
 * root carries the tag "layout/<name>_0", and that layout binds to its *BindingImpl class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Order matters: position i here must name the same layout as LAYOUT_IDS[i] and as case i in
     * getDataBinder. A new layout has to go in at the same position in all three, or tag checks
     * and bindings land on the wrong layout.
     */
    private static final String[] LAYOUT_NAMES = {
            "fragment_community_second_level",
            "fragment_community_v3",
            "fragment_ftv_plus_tabs",
            "fragment_ltv_template",
            "fragment_tivo_message_details",
            "fragment_tivo_messages",
            "fragment_tivo_text_template",
            "fragment_vod_template",
            "third_level_pages_header_context_item_layout",
            "third_level_pages_image_header_context_item_layout",
            "third_level_pages_item_layout",
            "third_level_pages_live_item_layout",
            "third_level_pages_single_image_item_layout",
            "third_level_pages_vod_item_layout",
            "tivo_message_details_img_txt",
            "tivo_msg_details_hdr_txt",
            "tivo_msg_details_vod_tmplt",
            "activity_ftv_plus_player"
    };

    /**
     * Resource ids that run parallel to LAYOUT_NAMES; the tag check and the switch both use the
     * index found in this array.
     */
    private static final int[] LAYOUT_IDS = {
            R.layout.fragment_community_second_level,
            R.layout.fragment_community_v3,
            R.layout.fragment_ftv_plus_tabs,
            R.layout.fragment_ltv_template,
            R.layout.fragment_tivo_message_details,
            R.layout.fragment_tivo_messages,
            R.layout.fragment_tivo_text_template,
            R.layout.fragment_vod_template,
            R.layout.third_level_pages_header_context_item_layout,
            R.layout.third_level_pages_image_header_context_item_layout,
            R.layout.third_level_pages_item_layout,
            R.layout.third_level_pages_live_item_layout,
            R.layout.third_level_pages_single_image_item_layout,
            R.layout.third_level_pages_vod_item_layout,
            R.layout.tivo_message_details_img_txt,
            R.layout.tivo_msg_details_hdr_txt,
            R.layout.tivo_msg_details_vod_tmplt,
            R.layout.activity_ftv_plus_player
    };

    /**
     * Indexed by the BR ids, so this order must match BR's constants: BR.isPlaying is 3, and
     * BR_NAMES[3] is "isPlaying".
     */
    private static final String[] BR_NAMES = {
            "_all", "dataDto", "index", "isPlaying", "isPortrait", "menu", "menuPage", "uiCode", "uiStatus"
    };

    /**
     * Linear search over the 18 ids. It returns -1 for a layout this mapper does not bind.
     */
    private static int indexOf(int layoutId) {
        for (int i = 0; i < LAYOUT_IDS.length; i++) {
            if (LAYOUT_IDS[i] == layoutId) return i;
        }
        return -1;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int index = indexOf(layoutId);
        // A layout id from elsewhere yields null rather than an error, so a merged mapper can
        // still ask its other mappers.
        if (index < 0) return null;
        Object tag = view.getTag();
        // A root without a tag can't be matched to a layout, so it fails at once instead of
        // building a binding on an unverified view.
        if (tag == null) throw new RuntimeException("view must have a tag");
        // The tag must name exactly this layout. For R.layout.fragment_tivo_messages (index 5) it
        // must equal "layout/fragment_tivo_messages_0".
        if (!("layout/" + LAYOUT_NAMES[index] + "_0").equals(tag)) {
            throw new IllegalArgumentException("The tag for " + LAYOUT_NAMES[index] + " is invalid. Received: " + tag);
        }
        // The case number is the array position, so case 17 builds the player activity's binding,
        // matching the last entry of both arrays.
        switch (index) {
            case 0: return new FragmentCommunitySecondLevelBindingImpl(component, view);
            case 1: return new FragmentCommunityV3BindingImpl(component, view);
            case 2: return new FragmentFtvPlusTabsBindingImpl(component, view);
            case 3: return new FragmentLtvTemplateBindingImpl(component, view);
            case 4: return new FragmentTivoMessageDetailsBindingImpl(component, view);
            case 5: return new FragmentTivoMessagesBindingImpl(component, view);
            case 6: return new FragmentTivoTextTemplateBindingImpl(component, view);
            case 7: return new FragmentVodTemplateBindingImpl(component, view);
            case 8: return new ThirdLevelPagesHeaderContextItemLayoutBindingImpl(component, view);
            case 9: return new ThirdLevelPagesImageHeaderContextItemLayoutBindingImpl(component, view);
            case 10: return new ThirdLevelPagesItemLayoutBindingImpl(component, view);
            case 11: return new ThirdLevelPagesLiveItemLayoutBindingImpl(component, view);
            case 12: return new ThirdLevelPagesSingleImageItemLayoutBindingImpl(component, view);
            case 13: return new ThirdLevelPagesVodItemLayoutBindingImpl(component, view);
            case 14: return new TivoMessageDetailsImgTxtBindingImpl(component, view);
            case 15: return new TivoMsgDetailsHdrTxtBindingImpl(component, view);
            case 16: return new TivoMsgDetailsVodTmpltBindingImpl(component, view);
            case 17: return new ActivityFtvPlusPlayerBindingImpl(component, view);
            default: return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No binding layout has a <merge> root.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // The tag != null test sits in the loop condition, so a null tag skips straight to
        // returning 0 without calling equals.
        for (int i = 0; tag != null && i < LAYOUT_NAMES.length; i++) {
            if (("layout/" + LAYOUT_NAMES[i] + "_0").equals(tag)) return LAYOUT_IDS[i];
        }
        // 0 means that no layout name here matches the tag.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Ids outside 0..8, such as 9 or -1, give null instead of throwing.
        return localId >= 0 && localId < BR_NAMES.length ? BR_NAMES[localId] : null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> result = new ArrayList<>(1);
        // The library's base-adapters mapper is the only dependency listed, so its bindings become
        // reachable alongside this mapper's.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
