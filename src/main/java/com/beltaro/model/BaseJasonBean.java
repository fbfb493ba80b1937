package com.beltaro.model;

/**
 * Common base of the JSON beans; it adds no fields of its own.
 */
public class BaseJasonBean {
}
