package com.evdadex.ui.models;

import com.evdadex.base.BaseResponse;

import java.util.List;

/**
 * One news channel: its display name and the category key news/search takes. The channel reply
 * is a list of these, which is why it extends BaseResponse of that list.
 */
public class SortModel extends BaseResponse<List<SortModel>> {
    private String name;
    private String category;

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }
}
