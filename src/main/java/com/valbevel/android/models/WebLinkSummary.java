/*
 * Plain field holder with no behaviour; callers read and write the public fields directly.
 */
package com.valbevel.android.models;

import java.util.List;

public class WebLinkSummary {
    public String url;
    public String type;
    public List<String> images;
    public String domain;
    public String description;
}
