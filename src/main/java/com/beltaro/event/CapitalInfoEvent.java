package com.beltaro.event;

import com.beltaro.model.UserCapitalInfoModel;

/**
 * Account summary for the income panels; null means the user is logged out.
 */
public class CapitalInfoEvent {
    private UserCapitalInfoModel capitalInfo;

    public CapitalInfoEvent(UserCapitalInfoModel capitalInfo) {
        this.capitalInfo = capitalInfo;
    }

    public UserCapitalInfoModel getCapitalInfo() {
        return capitalInfo;
    }
}
