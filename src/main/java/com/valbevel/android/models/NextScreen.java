package com.valbevel.android.models;

/**
 * Where a card leads when it is opened; the server sends it with the card.
 */
public class NextScreen {
}
