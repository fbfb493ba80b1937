package com.beltaro.event;

import com.beltaro.model.FinancialListModel;

import java.util.ArrayList;

/**
 * Hands the discover entries of the financial page to the discover tab. The list is passed as
 * given and may be null or empty.
 */
public class DiscoverListEvent {
    private ArrayList<FinancialListModel.DiscoverListEntity> discoverList;

    public DiscoverListEvent(ArrayList<FinancialListModel.DiscoverListEntity> discoverList) {
        this.discoverList = discoverList;
    }

    public ArrayList<FinancialListModel.DiscoverListEntity> getDiscoverList() {
        return discoverList;
    }
}
