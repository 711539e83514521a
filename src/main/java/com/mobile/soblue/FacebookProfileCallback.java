package com.mobile.soblue;

import android.util.Log;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the Graph API reply to the profile request built in SocialShareManager. It copies id,
 * name and gender, and also the picture URL when one is present, into a new JSON object. It then
 * writes that object to the debug log under SocialShareManager's tag.
 */
class FacebookProfileCallback implements GraphRequest.GraphJSONObjectCallback {
    final SocialShareManager owner;

    FacebookProfileCallback (SocialShareManager owner) {
        this.owner = owner;
    }
    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        // 解析 Json
        if (object != null) {
            try {
                JSONObject fbInfo = new JSONObject();
                // 解析数据
                fbInfo.put("id", object.getString("id"));
                // getString throws if id, name or gender is missing, which leads to the
                // RuntimeException below.
                fbInfo.put("name", object.getString("name"));
                fbInfo.put("gender", object.getString("gender"));
                // The picture is optional: a missing picture or data object just leaves icon out.
                JSONObject picJson = object.optJSONObject("picture");
                if (picJson != null) {
                    JSONObject dataJson = picJson.optJSONObject("data");
                    if (dataJson != null) {
                        fbInfo.put("icon", dataJson.getString("url"));
                    }
                }

                // 获取到用户基础信息
                Log.d(SocialShareManager.logTag, "============fbInfo== " + fbInfo.toString());
            } catch (JSONException e) {
                Log.d(SocialShareManager.logTag, "============JSONException== ");
                // Rethrows as unchecked, so a malformed reply propagates out of the callback
                // instead of being only logged.
                throw new RuntimeException(e);
            }
        } else {
            // A null object means the reply carried no JSON body; only a log line results.
            Log.d(SocialShareManager.logTag, "============JSONException== null");
        }
    }
}
