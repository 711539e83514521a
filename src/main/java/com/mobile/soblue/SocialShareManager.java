/*
 * Static bridge between the game script and Facebook and WhatsApp features. init must run first
 * with the activity: it stores it, creates the CallbackManager and registers the login and share
 * callbacks on it. login either reports a still-valid token at once through Bridge.sdkPlatLogin or
 * starts a fresh Facebook login asking for public_profile. shareContent parses a JSON request and
 * shows the share dialog for a link or a photo. The remaining methods send plain text through
 * Android intents or open WhatsApp, and a missing WhatsApp is reported to the script through
 * Bridge.showNativeTips.
 */
package com.mobile.soblue;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.jalrovex.union.Link;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialShareManager {

    /**
     * Set by init; every method that shows UI or starts an intent depends on it.
     */
    private static MainActivity activity;
    /**
     * Shared by the login callback and the share dialog; a new one is created on each init.
     */
    public static CallbackManager callbackManager;
    private static ShareDialog shareDialog;
    private static final String PUBLIC_PROFILE = "public_profile";
    /**
     * Log tag also used by FacebookProfileCallback.
     */
    static String logTag = "Bmvcbhwhu";

    /**
     * 初始化sdk
     */
    public static void init(MainActivity activity) {
        SocialShareManager.activity = activity;
        //创建facebook回调
        callbackManager = CallbackManager.Factory.create();
        // Both registrations use callbackManager, so they must follow its creation above.
        loginWithPublicProfile();
        initShareDialog();
    }

    /**
     * 注册Facebook登录回调
     */
    private static void loginWithPublicProfile() {
        LoginManager.getInstance().registerCallback(callbackManager, new FbLoginCallback());
    }

    /**
     * 获取Facebook账号信息
     *
     * @param accessToken
     * @method requestUserProfile
     * @description Facebook相关的方法
     */
    private void requestUserProfile(AccessToken accessToken) {
        GraphRequest request;
        Bundle parameters = new Bundle();
        // Asks for id, name, gender and picture; the reply reaches FacebookProfileCallback
        // asynchronously after executeAsync.
        parameters.putString("fields", "id,name,gender,picture");
        request = GraphRequest.newMeRequest(
                AccessToken.getCurrentAccessToken(),
                new FacebookProfileCallback(this));
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * 初始化分享面板
     *
     * @description Facebook分享相关的方法
     */
    private static void initShareDialog() {

        // Needs activity, which init stores before calling this.
        shareDialog = new ShareDialog(activity);
        shareDialog.registerCallback(callbackManager, new FbShareCallback());
    }


    public static void shareContent(String content) {
        try {

            // Input is JSON with shareType, shareUrl and imgPath; each type needs only its own key.
            // Malformed input or a missing shareType is logged and shows nothing.
            JSONObject shareObject = new JSONObject(content);
            // Any value other than 1 or 2 falls through both branches and shows nothing.
            int shareType = shareObject.getInt("shareType"); // 分享类型（1-链接；2-照片）
            String shareUrl = shareObject.optString("shareUrl"); // 分享地址
            String imgPath = shareObject.optString("imgPath"); // 图片地址
            if (shareType == 1) {  // 链接
                // When the dialog cannot show link content, nothing is shown and nothing is
                // reported.
                if (ShareDialog.canShow(ShareLinkContent.class)) {
                    ShareLinkContent linkContent = new ShareLinkContent.Builder()
                            .setContentUrl(Uri.parse(shareUrl)).build(); // shareURL
                    shareDialog.show(activity, linkContent);
                }
            } else if (shareType == 2) { // 照片
                if (ShareDialog.canShow(SharePhotoContent.class)) {

                    // A missing imgPath also comes back as an empty string; decodeFile then
                    // returns null, which is handled just below.
                    Bitmap bitmap = BitmapFactory.decodeFile(imgPath); // 传过来的是一个地址，根据地址解析出bitmap
                    if (bitmap == null) {

                        Log.e(logTag, "======================can't find the image!");
                        return;

                    }

                    // 把图片给封装起来SharePhoto
                    SharePhoto sharePhoto = new SharePhoto.Builder()
                            .setBitmap(bitmap)
                            .build();
                    // 构建SharePhotoContent
                    SharePhotoContent photoContent = new SharePhotoContent.Builder()
                            .addPhoto(sharePhoto)
                            .build();

                    shareDialog.show(activity, photoContent);
                }
            }

        } catch (JSONException e) {
            Log.e(logTag, "======================bad share content: " + content, e);
        }
    }

    // 登出
    public static void logOut() {
        LoginManager.getInstance().logOut();
    }

    // 登录
    public static void login() {
        // 先检测是否有现有的访问令牌
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // A token counts as logged in only if present and not expired.
        boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
        if (isLoggedIn) {
            // 已经登录过，直接回调给JS登录成功
             handleFacebookAccessToken(accessToken);
        } else {
            // 还未登录
            Log.e(logTag, "====facebook login");
            LoginManager manager = LoginManager.getInstance();
            // Logging out first clears any expired session before the new login.
            manager.logOut();     // 清除登录信息
            manager.setLoginBehavior(manager.getLoginBehavior());
            manager.setDefaultAudience(manager.getDefaultAudience());
            // The login result goes to the callback registered on callbackManager in init.
            manager.logInWithReadPermissions(activity, Arrays.asList(PUBLIC_PROFILE)); // fb 授权
        }
    }

    /**
     * 通知JS层登录成功
     */
    static void handleFacebookAccessToken(AccessToken accessToken) {
        // 回调给JS层
        String js = String.format("Bridge.sdkPlatLogin(\"%s\",\"%s\",\"%s\");",
                "fb" + accessToken.getUserId(),
                accessToken.getToken(),
                "2");
        // Sends Bridge.sdkPlatLogin with "fb" prefixed to the user ID, the token and a fixed "2".
        // User 123 yields fb123 as the first argument.
        Link.callbackJs(js);
    }

    // 分享文本到其它地方
    public static void shareText(String var) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, var);
        intent.setType("text/plain");
        // Shows whichever apps accept text/plain. If none can, startActivity throws
        // ActivityNotFoundException, which this method does not catch.
        activity.startActivity(intent);
    }

    // 分享文本到WhatsApp
    public static void shareTextToWhatsApp(String var) {
        Intent sendIntent = new Intent("android.intent.action.SEND");
        sendIntent.setType("text/plain");
        // Pinning the package limits the send to WhatsApp, so the intent fails instead of offering
        // a chooser when WhatsApp is absent.
        sendIntent.setPackage("com.whatsapp");
        sendIntent.putExtra(Intent.EXTRA_TEXT, var);
        try {
            activity.startActivity(sendIntent);
        } catch (ActivityNotFoundException ex) {

            // Tells the script to show its Tips_InstallWhatsApp message.
            String js = String.format("Bridge.showNativeTips(\"%s\");", "Tips_InstallWhatsApp");
            Link.callbackJs(js);
            Log.e(logTag, "==========Whatsapp have not been installed.");
        }
    }

    // 打开WhatsApp链接
    public static void openWhatsAppLink(String var) {
        // Any exception ends in the same install tip, including ActivityNotFoundException when
        // WhatsApp is absent or a null link failing in Uri.parse.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(var));
            intent.setPackage("com.whatsapp");
            activity.startActivity(intent);
        } catch (Exception e) {

            String js = String.format("Bridge.showNativeTips(\"%s\");", "Tips_InstallWhatsApp");

            Link.callbackJs(js);

        }

    }
}
