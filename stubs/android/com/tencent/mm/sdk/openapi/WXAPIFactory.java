/*
 * Stand-in for the WeChat SDK, whose served packages have other names. WeChat counts as installed
 * when package com.tencent.mm is; a request goes to that package as an Intent with its fields.
 */
package com.tencent.mm.sdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelmsg.BaseReq;

public class WXAPIFactory {

    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    public static final String ACTION_SEND_REQ = "com.tencent.mm.sdk.SEND_REQ";

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXAPI(context, appId);
    }

    private static class WXAPI implements IWXAPI {

        private final Context context;
        private String appId;

        WXAPI(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        public boolean registerApp(String appId) {
            this.appId = appId;
            return true;
        }

        public boolean isWXAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        public boolean sendReq(BaseReq req) {
            Intent intent = new Intent(ACTION_SEND_REQ).setPackage(WECHAT_PACKAGE);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("appId", appId);
            intent.putExtra("transaction", req.transaction);
            req.toIntent(intent);
            try {
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        }
    }
}
