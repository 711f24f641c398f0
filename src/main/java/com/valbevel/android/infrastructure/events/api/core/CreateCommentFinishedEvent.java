/*
 * A ResultEvent whose success payload is a Comment, read back through getResult().
 */
package com.valbevel.android.infrastructure.events.api.core;

import com.valbevel.android.infrastructure.events.ResultEvent;
import com.valbevel.android.models.Comment;

public class CreateCommentFinishedEvent extends ResultEvent<Comment> {
}
