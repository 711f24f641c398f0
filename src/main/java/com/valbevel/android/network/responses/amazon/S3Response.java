/*
 * Maps an XML body with the root element PostResponse using Simple XML annotations. Each of the
 * four elements is required by default, so a body that lacks one fails to parse.
 */
package com.valbevel.android.network.responses.amazon;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "PostResponse") public class S3Response {
  @Element(name = "Location") public String path;
  @Element(name = "Bucket") public String bucket;
  @Element(name = "Key") public String key;
  @Element(name = "ETag") public String etag;
}
