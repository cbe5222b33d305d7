/* Stand-in for the WeChat SDK, whose served packages have other names: the share request. */
package com.tencent.mm.sdk.modelmsg;

import android.content.Intent;

public class SendMessageToWX {

    public static class Req extends BaseReq {

        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;

        public void toIntent(Intent intent) {
            intent.putExtra("scene", scene);
            intent.putExtra("title", message.title);
            intent.putExtra("description", message.description);
            intent.putExtra("webpageUrl", message.mediaObject.webpageUrl);
        }
    }
}
