/*
 * Stand-in for the WeChat SDK, whose served packages have other names: a request to WeChat.
 * IWXAPI.sendReq hands its fields to the WeChat app as Intent extras.
 */
package com.tencent.mm.sdk.modelmsg;

import android.content.Intent;

public abstract class BaseReq {

    public String transaction;

    /** Puts this request's own fields into the Intent that carries it. */
    public abstract void toIntent(Intent intent);
}
