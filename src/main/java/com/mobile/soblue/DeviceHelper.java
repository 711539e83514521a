/*
 * Builds a device fingerprint and hands it to the game script across the Cocos2d-x bridge.
 * setActivity must be called first, because every other method except checkPermission and md5 goes
 * through the stored MainActivity. The usual entry is requestStoragePermission. With both storage
 * permissions granted, it reads the storage ID and hashes it together with the package name into
 * an MD5 hex fingerprint. It stores both values in the public static fields and queues
 * Bridge.sendDeviceFingerprint on the GL thread. Otherwise it asks the activity to request the
 * permissions.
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

public class DeviceHelper {
    /**
     * Set by setActivity. While it is null, any method that uses it throws.
     */
    private static MainActivity activity;
    /**
     * Last computed fingerprint. It is empty before the first send and whenever the storage ID
     * cannot be read.
     */
    public static String deviceFingerprint = "";
    public static String storageId = "";

    public static void sendDeviceFingerprint() {
        deviceFingerprint = computeFingerprint();
        storageId = readStorageId();
        // Without write permission both values are empty, giving
        // Bridge.sendDeviceFingerprint("","");.
        String script = String.format("Bridge.sendDeviceFingerprint(\"%s\",\"%s\");",storageId, deviceFingerprint);
        // The script is not evaluated on the calling thread but queued on the activity's GL
        // thread.
        activity.runOnGLThread(new EvalScriptTask(script));
    }

    // 生成设备指纹，这是一串字符
    public static String computeFingerprint() {
        // An empty ID (no permission) yields an empty fingerprint instead of a hash of the package
        // name alone.
        String sid = readStorageId();
        if (!sid.isEmpty()) {
            String appName = activity.getPackageName();
            // The ID and package name are joined with no separator before hashing.
            return md5(sid + appName);
        } else {
            return "";
        }
    }

    // 动态检测权限 判断当前的权限是否为打开(true) 还是禁止(false)
    // Activity:活动 Permission:权限
    public static Boolean checkPermission(Context mContext, String permission) {
        // Build 编译 VERSION 运行
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)  // API 23
            return true;

        return PermissionChecker.checkSelfPermission(mContext,permission) == PackageManager.PERMISSION_GRANTED;
    }

    // 把一个字符串用MD5加密算法转换成字符串返回
    public static String md5(String clearData) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            md5.update(clearData.getBytes());
            byte[] messageDigest = md5.digest();
            //字节数组转换为 十六进制 数
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Java bytes are signed, so -1 (0xFF) becomes 255 before formatting.
                int var = messageDigest[i];
                if (var < 0) var += 256;
                // Pads single-digit values so each byte gives two characters and the result is
                // always 32 characters long; byte 10 gives "0a".
                if (var < 16) hexString.append("0");
                hexString.append(Integer.toHexString(var));
            }
            return hexString.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached only when MD5 is unavailable or hashing throws; the result is then null instead
        // of a hex string.
        return null;
    }

    /**
     * Opens this app's page in the system settings. The outcome comes back through the activity's
     * onActivityResult with reqCode.
     */
    public static void openAppSettings(int reqCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivityForResult(intent, reqCode);
    }

    public static void setActivity(MainActivity activity) {
        DeviceHelper.activity = activity;
    }

    // 读取存储id
    public static String readStorageId(){
        // Only the write permission gates the read; the read permission is checked by
        // requestStoragePermission instead.
        if(!checkPermission(activity,"android.permission.WRITE_EXTERNAL_STORAGE")){
            return "";
        }
        return StorageIdProvider.getId(activity);
    }

    // 检测读写存储权限，已授权则发送设备指纹，否则请求权限
    public static void requestStoragePermission() {
        // 进行检测设备权限
        if (checkPermission(activity,"android.permission.READ_EXTERNAL_STORAGE") && checkPermission(activity,"android.permission.WRITE_EXTERNAL_STORAGE")) {
            // Both read and write must be granted before the fingerprint is sent.
            sendDeviceFingerprint();
        } else {
            // Nothing is sent from here in this case; the activity handles the permission request.
            activity.requestStoragePermission();
        }
    }
}
