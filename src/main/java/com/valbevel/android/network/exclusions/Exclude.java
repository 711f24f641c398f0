/*
 * Marks fields for AnnotationExclusionStrategy; runtime retention lets Gson see the annotation
 * through reflection.
 */
package com.valbevel.android.network.exclusions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface Exclude {}
