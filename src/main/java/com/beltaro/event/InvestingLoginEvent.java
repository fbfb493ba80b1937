package com.beltaro.event;

/**
 * Posted after a login started from the invest flow; carries no fields.
 */
public class InvestingLoginEvent {
}
