package com.beltaro.widget.tablayout.listener;

/**
 * One tab of a CommonTabLayout.
 */
public interface ITabEntity {
    String getTabTitle();
}
