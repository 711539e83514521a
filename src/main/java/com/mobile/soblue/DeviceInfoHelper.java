/*
 * Produces a fingerprint from a storage-backed device ID and the package name and posts it to the
 * script as Bridge.sendDeviceFingerprint. setActivity has to come first, because reading the ID,
 * opening settings, requesting permissions and the script call all go through the stored
 * MainActivity. requestStoragePermission is the entry point. With read and write storage
 * permission, it computes the fingerprint and ID, keeps them in the public fields and queues a
 * JsEvalTask on the GL thread. Without them, it passes the permission request to the activity.
 */
package com.mobile.soblue;

import deviceid.storage.core.StorageIdProvider;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.PermissionChecker;

import java.security.MessageDigest;

public class DeviceInfoHelper {

    /**
     * MD5 hex result of the last send, or empty if the ID was unavailable.
     */
    public static String deviceFingerprint = "";
    /**
     * Raw storage ID sent alongside the fingerprint; empty without write permission.
     */
    public static String storageId = "";
    /**
     * Null until setActivity runs; most methods here dereference it.
     */
    private static MainActivity activity;



    // 读取存储id 用来生成设备指纹
    public static String readStorageId(){
        // 读取存储id 需要写存储权限
        if(!checkPermission(activity,"android.permission.WRITE_EXTERNAL_STORAGE")){
            // An empty ID here becomes an empty fingerprint in computeFingerprint.
            return "";
        }
        return StorageIdProvider.getId(activity);
    }

    public static void requestStoragePermission() {
        // Needs both permissions, though readStorageId itself checks only the write permission.
        if (checkPermission(activity,"android.permission.READ_EXTERNAL_STORAGE") && checkPermission(activity,"android.permission.WRITE_EXTERNAL_STORAGE")) {
            sendDeviceFingerprint();  // 发送手机设备唯一码
        } else {
            // No script call happens on this path.
            activity.requestStoragePermission();
        }
    }

    public static void openAppSettings(int reqCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI points the settings screen at this app's own details page.
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivityForResult(intent, reqCode);
    }

    // 动态检测权限 判断当前的权限是否为打开(true) 还是禁止(false)
    // Activity:活动 Permission:权限
    public static Boolean checkPermission(Context mContext, String permission) {
        // Build 编译 VERSION 运行
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)  // API 23
            return true;
        // Reports the runtime grant state; on API 22 and below the early return treats every
        // permission as granted.
        return PermissionChecker.checkSelfPermission(mContext,permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 把一个字符串用MD5加密算法转换成字符串返回
     */
    public static String md5(String var) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // Hashes the default-charset bytes (UTF-8 on Android), so non-ASCII input is hashed as
            // UTF-8.
            md5.update(var.getBytes());
            byte[] messageDigest = md5.digest();
            //字节数组转换为 十六进制 数
            StringBuffer hexString = new StringBuffer();
            for (int i=0; i<messageDigest.length; i++) {
                int v = messageDigest[i];
                // Maps the signed byte into 0 to 255; for example -16 becomes 240, printed as f0.
                if(v<0)  v += 256;
                // The leading zero keeps two hex digits per byte, so 16 digest bytes always give
                // 32 characters; 5 prints as 05.
                if(v<16) hexString.append("0");
                hexString.append(Integer.toHexString(v));
            }
            return  hexString.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
            // Null is returned only when MD5 cannot be obtained or hashing throws.
            return null;
        }
    }

    public static void setActivity(MainActivity activity) {
        DeviceInfoHelper.activity = activity;
    }

    public static void sendDeviceFingerprint() {
        deviceFingerprint = computeFingerprint();
        storageId = readStorageId();
        // With no ID this is Bridge.sendDeviceFingerprint("",""); otherwise it carries the ID and
        // then its 32-character hash.
        String script = String.format("Bridge.sendDeviceFingerprint(\"%s\",\"%s\");",storageId, deviceFingerprint);
        // JsEvalTask evaluates the script through the Cocos2d-x bridge when the GL thread runs it.
        activity.runOnGLThread(new JsEvalTask(script));
    }

    // 生成设备指纹，这是一串字符
    public static String computeFingerprint() {
        // Reads the ID separately from sendDeviceFingerprint, so each send reads it twice.
        String sid = readStorageId();
        if (!sid.isEmpty()) {
            String appName = activity.getPackageName();  // app的包名
            // For ID abc and package p.q the hashed input is abcp.q, with no separator.
            return md5(sid + appName);
        } else {
            return "";
        }
    }


}
