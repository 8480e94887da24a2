package com.cyvafen.fision.model.FAQHelp.TabFragmentResponse;

import com.cyvafen.fision.responseModels.HotwireBaseResponse;

/** Reply of the help items tree of one topic; the tab fragments ask for it but read nothing from it. */
public class TabFAQFragmentResponse extends HotwireBaseResponse {
}
