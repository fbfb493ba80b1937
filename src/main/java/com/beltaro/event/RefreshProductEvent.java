package com.beltaro.event;

/**
 * Asks product and menu screens to reload after the user's state changed; carries no fields.
 */
public class RefreshProductEvent {
}
