/*
 * MultiResultEvent and ResultEvent both implement this shared success check.
 */
package com.valbevel.android.infrastructure.events;

public interface IResultEvent {
    boolean succeeded();
}
