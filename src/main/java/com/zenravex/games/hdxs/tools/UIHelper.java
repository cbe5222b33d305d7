package com.zenravex.games.hdxs.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class UIHelper {

    /** Loads the image at the URL off the main thread and shows it in the view. */
    public static void showUserFace(final ImageView view, final String url) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            public void run() {
                try {
                    HttpResponse httpResponse = new DefaultHttpClient().execute(new HttpGet(url));
                    if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        byte[] data = EntityUtils.toByteArray(httpResponse.getEntity());
                        final Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                        if (bitmap != null) {
                            handler.post(new Runnable() {
                                public void run() {
                                    view.setImageBitmap(bitmap);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            };
        }.start();
    }
}
