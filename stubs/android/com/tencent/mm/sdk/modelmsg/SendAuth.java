/* Stand-in for the WeChat SDK, whose served packages have other names: the sign-in request. */
package com.tencent.mm.sdk.modelmsg;

import android.content.Intent;

public class SendAuth {

    public static class Req extends BaseReq {

        public String scope;
        public String state;

        public void toIntent(Intent intent) {
            intent.putExtra("scope", scope);
            intent.putExtra("state", state);
        }
    }
}
