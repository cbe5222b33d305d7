/* Stand-in for the WeChat SDK, whose served packages have other names: a shared web page. */
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {

    public String webpageUrl;
}
