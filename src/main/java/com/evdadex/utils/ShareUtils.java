/*
 * Shares a web page to WeChat through App.api, either to a chat or to the timeline. shareWeb sends
 * the app name as the title with no thumbnail; shareOther first downloads and shrinks an image
 * into JPEG thumbnail bytes. A failed thumbnail still lets the share go out without an image.
 */
package com.evdadex.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evdadex.R;
import com.evdadex.base.App;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * WeChat web-page sharing. scene 0: friend, 1: timeline.
 */
public class ShareUtils {
    /**
     * The largest thumbnail side in pixels.
     */
    private static final int THUMB_SIZE = 150;

    public static void shareWeb(String url, int scene) {
        String title = App.getContext().getString(R.string.app_name);
        send(url, scene, title, "", null);
    }

    /**
     * Runs off the main thread: it downloads the thumbnail first.
     */
    public static void shareOther(String url, int scene, String title, String description, String imageUrl) {
        byte[] thumb = null;
        try {
            thumb = loadThumb(imageUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        send(url, scene, title, description, thumb);
    }

    private static void send(String url, int scene, String title, String description, byte[] thumb) {
        // Does nothing when the WeChat API object was never set.
        if (App.api == null) {
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        if (thumb != null) {
            msg.thumbData = thumb;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp suffix gives each request its own transaction id.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // 1 selects the timeline; any other value sends to a chat.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        App.api.sendReq(req);
    }

    private static byte[] loadThumb(String imageUrl) throws Exception {
        if (StringUtils.isEmpty(imageUrl)) {
            return null;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(imageUrl).openConnection();
        // Each timeout is 3 seconds, so a slow host bounds how long shareOther blocks.
        conn.setConnectTimeout(3000);
        conn.setReadTimeout(3000);
        Bitmap bitmap;
        InputStream is = conn.getInputStream();
        try {
            bitmap = BitmapFactory.decodeStream(is);
        } finally {
            is.close();
            conn.disconnect();
        }
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Only shrinks the image: 600x300 gives min(0.25, 0.5) = 0.25, for 150x75, while an image
        // of 150x150 or smaller keeps a scale of 1.
        float scale = Math.min(1f, Math.min((float) THUMB_SIZE / w, (float) THUMB_SIZE / h));
        // Math.max keeps each side at least 1, since a very thin image could otherwise round to 0.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (w * scale)), Math.max(1, (int) (h * scale)), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
        // createScaledBitmap can return the same bitmap when the size is unchanged, so the source
        // is recycled only when it differs.
        if (thumb != bitmap) {
            bitmap.recycle();
        }
        thumb.recycle();
        return out.toByteArray();
    }
}
