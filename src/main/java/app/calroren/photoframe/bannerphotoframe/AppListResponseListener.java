/*
 * Handles the app-list reply by decoding the raw string with ResponseDecoder and parsing the
 * result as JSON. When success is 1 it stores the ad settings, then each placement, then each app
 * into Global.adConfig, using Global.preferences for the settings. Any exception is logged to
 * Crashlytics and printed, and whatever saving remains is skipped.
 */
package app.calroren.photoframe.bannerphotoframe;

import com.crashlytics.android.Crashlytics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import decoder.ResponseDecoder;

final class AppListResponseListener implements com.android.volley.Response.Listener<String> {

    @Override
    public void onResponse(String response) {
        ResponseDecoder decoder = new ResponseDecoder();
        decoder.decode(response);
        try {
            JSONObject jObj = new JSONObject(decoder.getResult());
            // In org.json a missing key throws JSONException, so getInt and the getJSONObject and
            // getJSONArray calls below jump straight to the catch, and settings already saved stay
            // saved.
            int success = jObj.getInt("success");
            if (success == 1) {
                JSONObject serverSetting = jObj.getJSONObject("result");
                if (serverSetting != null) {
                    Global.adConfig.saveSettings(serverSetting,Global.preferences);
                    JSONArray placementList = serverSetting.getJSONArray("placement_list");
                    if (placementList != null && placementList.length() != 0) {
                        for (int i = 0; i < placementList.length(); i++) {
                            JSONObject placementDetail = placementList.getJSONObject(i);
                            Global.adConfig.savePlacement(placementDetail);
                        }
                    }
                }
                JSONArray app_list = jObj.getJSONArray("app_list");
                if(app_list!=null && app_list.length()!=0){
                    for (int i = 0; i < app_list.length(); i++) {
                        JSONObject appJson = app_list.getJSONObject(i);
                        // The array index is passed along, so the third app in the list is saved
                        // with index 2.
                        Global.adConfig.saveApp(appJson,i);
                    }
                }

            }


        } catch (JSONException e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        } catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
    }
}
