package com.valbevel.android.network.exclusions;

import com.google.b.b_2;
import com.google.b.c_2;

public class AnnotationExclusionStrategy implements b_2 {

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }

    @Override
    public boolean shouldSkipField(c_2 f) {
        // A field is skipped whenever an Exclude annotation is found on it.
        return f.a(Exclude.class) != null;
    }
}
