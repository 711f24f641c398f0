package com.valbevel.android.infrastructure.events.fragments;

/**
 * An event that is sent when the search is cleared.
 */
public class SearchClearedEvent
{
}
