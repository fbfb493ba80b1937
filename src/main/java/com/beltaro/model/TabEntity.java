package com.beltaro.model;

import com.beltaro.widget.tablayout.listener.ITabEntity;

/**
 * A tab that shows only a title.
 */
public class TabEntity implements ITabEntity {
	private String title;

	public TabEntity(String title) {
		this.title = title;
	}

	@Override
	public String getTabTitle() {
		return title;
	}
}
