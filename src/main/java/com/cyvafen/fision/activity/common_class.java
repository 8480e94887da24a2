/*
 * Keeps the app's shared state in one private SharedPreferences file named "ComonData" and exposes
 * it as typed getters and setters, covering server addresses, access tokens and their expiry, the
 * selected set-top box and DVR flags, guide time windows and event navigation positions. The
 * constructor opens the file and creates one Editor, and every setter reuses that Editor; most
 * setters commit synchronously, while setLoadChannelData and sharedPrefReset use apply. The
 * channel lookups parse the cached channel JSON, an object holding an "Items" array, on every
 * call, and turn a station id or channel number into a "number:callsign" label. The token checks
 * convert the stored expiry string to epoch milliseconds and treat a token as expired one minute
 * early; TokenTimeout also clears the tokens and broadcasts "Token_Expire". resetStb clears the
 * per-box state before a different box is chosen.
 */
package com.cyvafen.fision.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.ActionBar;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvafen.fision.R;
import com.cyvafen.fision.constant.Const;
import com.cyvafen.fision.model.StbModel;
import com.cyvafen.fision.network.Response_string;
import com.cyvafen.fision.util.HotwireSharedPreference;
import com.cyvafen.fision.util.HotwireUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every instance opens the same "ComonData" file, and Android returns one shared SharedPreferences
 * object per name within a process, so a value one instance commits is visible to every other
 * instance, although each instance keeps its own Editor.
 */
public class common_class implements Const {
    private static final String TAG = common_class.class.getSimpleName();
    private SharedPreferences sharedPreferences = null;
    private SharedPreferences.Editor editor;
    private String RemoteControlToken;
    /**
     * setJsonObject mirrors the stored value here for in-memory reads, but getJsonObject ignores
     * this field and reads from preferences.
     */
    public String jsonObject;
    private Response_string<String> GetResponse;
    private final String res = "";
    private Context context;

    /**
     * The caller must pass a non-null Context: any exception here is printed and swallowed, which
     * leaves sharedPreferences and editor unset, and every accessor below dereferences them
     * without a check.
     */
    public common_class(Context context) {

        try {
            this.context = context;
            sharedPreferences = context.getSharedPreferences("ComonData",
                    Context.MODE_PRIVATE);
            editor = null;
            editor = sharedPreferences.edit();
            // Applying an editor that has no pending edits writes nothing; the same editor is kept
            // so that later puts and commits can go through it.
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Returns "" until something stores a value; prefillData seeds this key only when it is
     * absent.
     */
    public String getIpaddr() {
        return sharedPreferences.getString("ipaddr", "");
    }

    public void setIpaddr(String Ipaddr) {
        editor.putString("ipaddr", Ipaddr);
        // commit writes to disk synchronously before it returns, so a reader in another component
        // sees the value right away; the boolean result is ignored.
        editor.commit();
    }

    public String getpropertydata() {
        return sharedPreferences.getString("propertydata", "");
    }

    public void setpropertydata(String propertyData) {
        editor.putString("propertydata", propertyData);
        editor.commit();
    }
    public String getHouseInfoData() {
        return sharedPreferences.getString("HouseInfoData", "");
    }

    public void setHouseInfoData(String houseInfoData) {
        editor.putString("HouseInfoData", houseInfoData);
        editor.commit();
    }

    public boolean isLivingroom_DVRslected() {
        return sharedPreferences.getBoolean("Livingroom_DVRslected", false);

    }

    public void setLivingroom_DVRslected(boolean Livingroom_DVRslected) {
        editor.putBoolean("Livingroom_DVRslected", Livingroom_DVRslected);
        editor.commit();
    }

    public int getDVRslected_pos() {
        return sharedPreferences.getInt("DVRslected_pos", 0);

    }

    public void setDVRslected_pos(int DVRslected_pos) {
        editor.putInt("DVRslected_pos", DVRslected_pos);
        editor.commit();
    }

    /**
     * Returns the used share of the disk as a percentage: the free share is computed first and
     * then subtracted from 100. Example: FreeBytes 25 and TotalBytes 100 give 25, and the method
     * returns 75. A missing key throws a JSONException, which is caught, and the method returns 0.
     * Because the division is done in float, a TotalBytes of zero yields Infinity or NaN instead
     * of an exception.
     */
    public Float GetDiskSpca(JSONObject jsonObject) {
        float freepersent = 0;
        try {
            freepersent = ((jsonObject.getLong("FreeBytes") * 100.0F) / jsonObject.getLong("TotalBytes"));
            freepersent = 100 - freepersent;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return freepersent;
    }

    public String getProgramId() {
        return sharedPreferences.getString("ProgramId", "");
    }

    public void setProgramId(String ProgramId) {
        editor.putString("ProgramId", ProgramId);
        editor.commit();
    }


    /**
     * Both branches request SCREEN_ORIENTATION_SENSOR, so the activity follows the sensor whatever
     * the resource says, and only the returned flag reflects R.bool.isHandest.
     */
    public boolean setHandset(Activity activity) {
        boolean foundTablet = context.getResources().getBoolean(R.bool.isHandest);

        if (foundTablet) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
        return foundTablet;
    }

    /**
     * Reads the live configuration orientation, not the value stored by setorientatmode;
     * getorientatmode returns the stored value instead.
     */
    public int getorientationmode() {
        return context.getResources().getConfiguration().orientation;
    }

    public void setorientatmode(int mode) {
        editor.putInt("orientmode", mode);
        editor.commit();
    }

    public int getorientatmode() {
        // Returns 0 when the key has never been written.
        return sharedPreferences.getInt("orientmode", 0);
    }

    public String getJsonObject() {
        return sharedPreferences.getString("JsonObject", "");
    }

    public void setJsonObject(String JsonObject) {
        editor.putString("JsonObject", JsonObject);
        editor.commit();
        this.jsonObject = JsonObject;
    }

    public boolean isSettings() {
        return sharedPreferences.getBoolean("settings", false);
    }

    public void setSettings(boolean Settings) {
        editor.putBoolean("settings", Settings);
        editor.commit();
    }

    /**
     * After the key is removed, isSettings falls back to its default of false, so readers cannot
     * tell this apart from setSettings(false), but contains("settings") becomes false.
     */
    public void removeSettings() {
        editor.remove("settings");
        editor.commit();
    }

    public String getDeviceid() {
        return sharedPreferences.getString("deviceid", "");
    }

    public void setDeviceid(String Deviceid) {
        editor.putString("deviceid", Deviceid);
        editor.commit();
    }

    public String getComm_Ipaddr() {
        return sharedPreferences.getString("com_ipaddr", "");
    }

    public void setComm_Ipaddr(String Ipaddr) {
        editor.putString("com_ipaddr", Ipaddr);
        editor.commit();
    }

    public String getComm_extension() {
        return sharedPreferences.getString("com_extension", "");
    }

    public void setComm_extension(String extension) {
        editor.putString("com_extension", extension);
        editor.commit();
    }

    public String getComm_acc_id() {
        return sharedPreferences.getString("com_acc_id", "");
    }

    public void setComm_acc_id(String accountId) {
        editor.putString("com_acc_id", accountId);
        editor.commit();
    }

    public String getComm_lang() {
        return sharedPreferences.getString("com_lang", "");
    }

    public void setComm_lang(String language) {
        editor.putString("com_lang", language);
        editor.commit();
    }


    public String getMDSToken() {
        return sharedPreferences.getString("MDSToken", "");
    }

    public void setMDSToken(String MDSToken) {
        editor.putString("MDSToken", MDSToken);
        editor.commit();
    }

    public String getRemoteControlToken() {
        return sharedPreferences.getString("RemoteControlToken", "");
    }

    public void setRemoteControlToken(String RemoteControlToken) {
        editor.putString("RemoteControlToken", RemoteControlToken);
        editor.commit();
    }

    /**
     * The expiry is stored as raw text; isTokenExpired and TokenTimeout convert it through
     * millisecondsfrom_date_time.
     */
    public String getMDSToken_Expiry() {
        return sharedPreferences.getString("MDSToken_Expiry", "");
    }

    public void setMDSToken_Expiry(String MDSToken_Expiry) {
        editor.putString("MDSToken_Expiry", MDSToken_Expiry);
        editor.commit();
    }

    /**
     * Expects text shaped like yyyy-MM-ddTHH:mm:ssZ. Every "T" is replaced by a space and the last
     * character is cut off before the text is parsed against yyyy-MM-dd HH:mm:ss. Empty input or a
     * parse failure returns 0, and null input throws from length(). DateFormat.parse stops once
     * the pattern is satisfied, so any extra text after the seconds, such as a fraction, is
     * ignored rather than rejected.
     */
    public long millisecondsfrom_date_time(String time) {
        long timeInMilliseconds = 0;
        if (time.length() > 0) {
            String CheckChannel = time.replace("T", " ");
            String Date = "yyyy-MM-dd HH:mm:ss";
            SimpleDateFormat sdf = new SimpleDateFormat(Date, Locale.US);
            // Parsing in UTC makes the result the same on devices in every time zone;
            // getMillisFromDateTime leaves the zone unset and so differs from this result by the
            // device's offset.
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            sdf.setLenient(false);
            try {
                // drop the trailing zone designator before parsing
                Date mDate = sdf.parse(CheckChannel.substring(0, CheckChannel.length() - 1));
                timeInMilliseconds = mDate.getTime();


            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return timeInMilliseconds;
    }

    /**
     * Prefers "ChannelData" and falls back to "EPG_Channel_data" only when the first is empty,
     * returning "" when both are empty. Callers invoke this twice, once to test the value and once
     * to parse it, so each lookup reads preferences twice.
     */
    private String getLoadChannelData() {
        String ChannelData = sharedPreferences.getString("ChannelData", "");
        String res = "";
        String EPGChannelData = sharedPreferences.getString("EPG_Channel_data", "");
        if (!TextUtils.isEmpty(ChannelData))
            res = ChannelData;
        else if (!TextUtils.isEmpty(EPGChannelData))
            res = EPGChannelData;
        return res;
    }

    /**
     * Uses apply rather than commit: the in-memory value changes at once, so a lookup made right
     * after this call already sees the new data, while the disk write happens in the background.
     */
    public void setLoadChannelData(String ChannelData) {
        editor.putString("ChannelData", ChannelData);
        editor.apply();
    }

    /**
     * Has two matching modes. When ChannelNoFromObj is non-empty, an item matches on its
     * ChannelNumber as text and Stationid is ignored; otherwise an item matches when the third
     * "/"-separated part of StationExtId equals Stationid. Example: a StationExtId of "a/b/123"
     * splits into three parts, so it matches Stationid "123". The first match wins. showchno true
     * yields only the number, and false yields "7:ABC". A missing ChannelNumber reads as 0, so a
     * ChannelNoFromObj of "0" matches such an item.
     */
    public String getChannelName(String Stationid, boolean showchno, String ChannelNoFromObj) {
        String channel_name_with_channel_no = "";
        try {
            if (!TextUtils.isEmpty(getLoadChannelData())) {
                JSONObject object = new JSONObject(getLoadChannelData());
                JSONArray jsonArray = object.getJSONArray("Items");
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject itemobj = jsonArray.getJSONObject(i);
                        if (itemobj.length() > 0 && itemobj.optString("StationExtId", "").length() > 0) {
                            // A StationExtId with fewer than three parts makes CheckChannel[2]
                            // throw; the outer catch takes it and the scan ends, returning ""
                            // unless a match was found earlier.
                            String[] CheckChannel = itemobj.get("StationExtId").toString().split("/");
                            // Items whose third part is empty are skipped in both matching modes.
                            if (CheckChannel[2].length() > 0) {
                                if (!TextUtils.isEmpty(ChannelNoFromObj)) {
                                    if (String.valueOf(itemobj.optInt("ChannelNumber", 0)).equals(ChannelNoFromObj)) {
                                        if (showchno)
                                            channel_name_with_channel_no = String.valueOf(itemobj.optInt("ChannelNumber", 0));
                                        else
                                            channel_name_with_channel_no = itemobj.optInt("ChannelNumber", 0) + ":" + itemobj.optString("CallSign", "");
                                        break;
                                    }
                                } else {
                                    if (CheckChannel[2].equals(Stationid)) {
                                        if (showchno)
                                            channel_name_with_channel_no = String.valueOf(itemobj.optInt("ChannelNumber", 0));
                                        else
                                            channel_name_with_channel_no = itemobj.optInt("ChannelNumber", 0) + ":" + itemobj.optString("CallSign", "");
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channel_name_with_channel_no;
    }

    /**
     * Builds a map keyed by ChannelNumber, "_" and StationId, so channel 7 with StationId "abc" is
     * stored under "7_abc". A later item with the same key replaces the earlier one. No data or
     * invalid JSON gives an empty map, and an exception part-way through returns the entries added
     * so far.
     */
    public HashMap<String, JSONObject> getStationsHashMap() {
        HashMap<String, JSONObject> res = new HashMap<>();
        try {
            if (!TextUtils.isEmpty(getLoadChannelData())) {
                JSONObject object = new JSONObject(getLoadChannelData());
                JSONArray jsonArray = object.getJSONArray("Items");
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject itemobj = jsonArray.getJSONObject(i);
                        if (itemobj.length() > 0 && itemobj.optString("StationExtId", "").length() > 0) {
                            String[] CheckChannel = itemobj.get("StationExtId").toString().split("/");
                            if (CheckChannel[2].length() > 0)
                                res.put(String.valueOf(itemobj.optInt("ChannelNumber", 0)).concat("_").concat(itemobj.optString("StationId", "")), itemobj);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Looks the entry up by rec_channel_number, which must therefore be a key in the
     * "number_stationId" form built by getStationsHashMap; channel_no only has to be non-empty and
     * is never used as a key. A key not in the map makes get return null, the resulting exception
     * is caught, and the method returns "".
     */
    public String getChannelNameHashMap(String channel_no, HashMap<String, JSONObject> stationsHashMap,String rec_channel_number) {
        String channelname = "";
        try {
            if (stationsHashMap != null && stationsHashMap.size() > 0) {
                if (channel_no!=null && channel_no.length() > 0) {
                    if (rec_channel_number!=null && rec_channel_number.length() > 0) {
                        channelname = stationsHashMap.get(rec_channel_number).optInt("ChannelNumber", 0) + ":" + stationsHashMap.get(rec_channel_number).optString("CallSign", "");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channelname;
    }

    /**
     * Uses the same matching as the preference-backed overload, but works on a list the caller
     * already holds. In the station-id mode with showchno false, the list index is appended, so a
     * match at index 3 gives "7:ABC:3"; the channel-number mode does not append it. A null list
     * throws inside the try, and the method returns "".
     */
    public String getChannelName(String Stationid, boolean showchno, ArrayList<JSONObject> epgChannelList, String ChannelNameFromObj) {
        String channel_name_with_channel_no = "";
        try {
            if (epgChannelList.size() > 0) {
                for (int i = 0; i < epgChannelList.size(); i++) {
                    JSONObject itemobj = epgChannelList.get(i);
                    if (itemobj.length() > 0 && itemobj.optString("StationExtId", "").length() > 0) {
                        String[] CheckChannel = itemobj.get("StationExtId").toString().split("/");
                        if (CheckChannel[2].length() > 0) {
                            if (!TextUtils.isEmpty(ChannelNameFromObj)) {
                                if (String.valueOf(itemobj.optInt("ChannelNumber", 0)).equals(ChannelNameFromObj)) {
                                    if (showchno)
                                        channel_name_with_channel_no = String.valueOf(itemobj.optInt("ChannelNumber", 0));
                                    else
                                        channel_name_with_channel_no = itemobj.optInt("ChannelNumber", 0) + ":" + itemobj.optString("CallSign", "");
                                    break;
                                }
                            } else {
                                if (CheckChannel[2].equals(Stationid)) {
                                    if (showchno)
                                        channel_name_with_channel_no = String.valueOf(itemobj.optInt("ChannelNumber", 0));
                                    else
                                        channel_name_with_channel_no = itemobj.optInt("ChannelNumber", 0) + ":" + itemobj.optString("CallSign", "") + ":" + i;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channel_name_with_channel_no;
    }

    boolean first = true;

    /**
     * A token counts as valid while the current time is more than 60,000 ms before the parsed
     * expiry. Otherwise both tokens are blanked and an implicit broadcast with action
     * "Token_Expire" is sent. When no expiry is stored, nothing happens.
     */
    void TokenTimeout() {
        Log.e(TAG, "TokenTimeout: token expiry " + getMDSToken_Expiry());
        if (getMDSToken_Expiry() != null && getMDSToken_Expiry().length() > 0) {
            // getMillisFromDateTime is called here only to log its result next to the UTC-based
            // value; it parses in the device's default zone.
            Log.e(TAG, "TokenTimeout: check expiry " + System.currentTimeMillis() + " < " + millisecondsfrom_date_time(getMDSToken_Expiry()) + " = " + getMillisFromDateTime(getMDSToken_Expiry()));
            if (System.currentTimeMillis() < millisecondsfrom_date_time(getMDSToken_Expiry()) - (60 * 1000)) {
                Log.e(TAG, "currentTimeout=======" + System.currentTimeMillis());
            } else {
                Log.e(TAG, "TokenTimeout: expired call API..");
                // These locals shadow the fields but open the same file; apply updates the
                // in-memory values before the broadcast goes out, so any receiver that reads the
                // tokens already sees them empty.
                SharedPreferences sharedPreferences = context.getSharedPreferences("ComonData",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("MDSToken", "");
                editor.putString("RemoteControlToken", "");
                editor.apply();
                context.sendBroadcast(new Intent().setAction("Token_Expire"));
            }
        }
    }

    /**
     * Only logs the outcome: the access token counts as live while the current time is more than
     * one minute before getAccessTokenExp(), and nothing is stored or broadcast either way.
     */
    public void JwtTokenTimeOut(HotwireSharedPreference hotwireSharedPreference) {
        if (hotwireSharedPreference != null) {
            if (System.currentTimeMillis() < hotwireSharedPreference.getAccessTokenExp() - 60 * 1000) {
                Log.e("analyseJwtTime ", String.valueOf(System.currentTimeMillis()));
            } else {
                Log.e("analyseJwtTime out ", String.valueOf(System.currentTimeMillis()));
            }
        } else {
            Log.e("analyseJwtTime out ", String.valueOf(System.currentTimeMillis()));
        }
    }

    /**
     * Uses the same one-minute margin as TokenTimeout but changes no state. An empty expiry
     * returns false. An expiry that cannot be parsed converts to 0, so the check compares the
     * current time with -60,000 and returns true.
     */
    public boolean isTokenExpired() {
        boolean Expired = false;
        if (!TextUtils.isEmpty(getMDSToken_Expiry())) {
            if (System.currentTimeMillis() >= millisecondsfrom_date_time(getMDSToken_Expiry()) - (60 * 1000)) {
                Expired = true;
            }
        }
        return Expired;
    }

    public String getMrsubID() {
        return sharedPreferences.getString("MrsubID", "");
    }

    /**
     * The log write is wrapped in its own try so that a logging failure never stops the store. A
     * non-empty value is also copied to the community key; the empty value passed by resetStb
     * clears "MrsubID" but leaves the community copy untouched.
     */
    public void setMrsubID(String Value) {
        try {
            HotwireUtil.saveGuideLogToLocal(context, TAG, " setMrsubID " + Value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.putString("MrsubID", Value);
        editor.commit();
        if (!TextUtils.isEmpty(Value))
            setMrSubIdCommunity(Value);
    }
    /**
     * The preference key really is the literal "setMrSubIdCommunity", and getMrSubIdCommunity
     * reads the same key.
     */
    public void setMrSubIdCommunity(String Value) {
        editor.putString("setMrSubIdCommunity", Value);
        editor.commit();
    }
    public String getMrSubIdCommunity() {
        return sharedPreferences.getString("setMrSubIdCommunity", "");
    }

    public String getequipGuid() {
        return sharedPreferences.getString("equipGuid", "");
    }

    public void setequipGuid(String equipGuid) {
        editor.putString("equipGuid", equipGuid);
        editor.commit();
    }

    public void mrSubIdsReset() {
    }

    public String getebsLoc() {
        return sharedPreferences.getString("ebsLoc", "");
    }

    public void setebsLoc(String ebsLoc) {
        editor.putString("ebsLoc", ebsLoc);
        editor.commit();
    }

    public String getstblist() {
        return sharedPreferences.getString("stblist", "");
    }

    public void setstblist(String stbList) {
        editor.putString("stblist", stbList);
        editor.commit();
    }

    /**
     * Removes both channel caches first, so getLoadChannelData returns "" and every channel lookup
     * yields empty results until new data is stored. Each setter below commits on its own. The
     * three event positions are set to -1 while their getters default to 0 when the key is absent,
     * so -1 marks a reset and 0 marks a value never written.
     */
    void resetStb() {
        try {
            HotwireUtil.saveGuideLogToLocal(context, TAG, "reset STB");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (editor != null)
            editor.remove("EPG_Channel_data").commit();
        if (editor != null)
            editor.remove("ChannelData").commit();
        setstblist("");
        setMrsubID("");
        setequipGuid("");
        setDVRslected_pos(0);
        setDeviceid("");
        setDVREnabled(false);
        setShowCommunityBanner(false);
        setFisionGoEnabled(false);
        setRDVRRedirect(false);
        setTvFisionClick(false);


        setCommunityMessages("");

        setEventDeepLink(false);
        setEventIsUpdate(false);
        setEventTabPos(-1);
        setEventTabItemPos(-1);
        setEventTabMenuId("");
        setTMPItemPos(-1);
        setIsDeepLink(false);
    }

    /**
     * Blanks the same two tokens as TokenTimeout, but commits synchronously and sends no
     * broadcast.
     */
    public void setTokenEmpty() {
        setMDSToken("");
        setRemoteControlToken("");
    }

    /**
     * Requires both the subscription flag and the HasDVR flag; either one missing or false gives
     * false.
     */
    private boolean isDVREnabled() {
        return (sharedPreferences.getBoolean("DVREnabled", false) && sharedPreferences.getBoolean("HasDVR", false));

    }

    /**
     * isDVROptionEnabled already requires isDVREnabled, so the result is the same as calling
     * isDVROptionEnabled alone.
     */
    public boolean isDVRMenuEnabled() {
        return (isDVREnabled() && isDVROptionEnabled());

    }

    /**
     * Returns true only when the DVR flags hold, a box list and a subscriber id are stored, and
     * the list contains an entry with that subscriber id whose isMrSubIdDvr is true. Entries with
     * the id but without DVR are passed over and the scan continues. The list is parsed with Gson
     * on every call, and no try block surrounds the parse, so invalid JSON in "stblist" propagates
     * Gson's exception to the caller.
     */
    public boolean isDVROptionEnabled() {
        boolean isEnabled = false;
        if (isDVREnabled() && (getstblist().length() > 0) && (!TextUtils.isEmpty(getMrsubID()))) {
            ArrayList<StbModel> stblist = new Gson().fromJson(getstblist(), new TypeToken<ArrayList<StbModel>>() {
            }.getType());
            if (stblist.size() > 0) {
                for (int i = 0; i < stblist.size(); i++) {
                    if (getMrsubID().equals(stblist.get(i).getMrSubscriberId())) {
                        if (stblist.get(i).isMrSubIdDvr()) {
                            isEnabled = true;
                            break;
                        }
                    }
                }
            }
        }

        return (isDVREnabled() && isEnabled);

    }

    public void setDVREnabled(boolean DVRSubscription) {
        editor.putBoolean("DVREnabled", DVRSubscription);
        editor.commit();
    }

    public void setFisionGoEnabled(boolean fisionGoEnabled) {
        editor.putBoolean("FisionGoEnabled", fisionGoEnabled);
        editor.commit();
    }

    public boolean isFisionGoEnabled() {
        return sharedPreferences.getBoolean("FisionGoEnabled", false);

    }

    public void setShowCommunityBanner(boolean CommunityBanner) {
        editor.putBoolean("ShowCommunityBanner", CommunityBanner);
        editor.commit();
    }

    public boolean isShowCommunityBanner() {
        return sharedPreferences.getBoolean("ShowCommunityBanner", false);

    }

    public void setMrSubIdDVREnabled(boolean DVRSubscription) {
        editor.putBoolean("MrSubIdDVREnabled", DVRSubscription);
        editor.commit();
    }

    /**
     * Reads a separately stored flag, not one derived from the box list the way isDVROptionEnabled
     * is.
     */
    public boolean isMrSubIdDVR() {
        return sharedPreferences.getBoolean("MrSubIdDVREnabled", false);

    }

    public void setIsRcuPaired(boolean rcupaired) {
        editor.putBoolean("IsRcuPaired", rcupaired);
        editor.commit();
    }

    public boolean IsRcuPaired() {
        return sharedPreferences.getBoolean("IsRcuPaired", false);
    }

    public boolean isHasDVR() {
        return sharedPreferences.getBoolean("HasDVR", false);

    }

    public void setHasDVR(boolean hasdvr) {
        editor.putBoolean("HasDVR", hasdvr);
        editor.commit();
    }

    public void setHasIPTV(boolean hasIPTV) {
        editor.putBoolean("HasIPTV", hasIPTV);
        editor.commit();
    }

    public boolean isHasIPTV() {
        return sharedPreferences.getBoolean("HasIPTV", false);

    }

    public void setHasMrSubscriberIdList(boolean hasmrsubidlist) {
        editor.putBoolean("HasMrSubscriberIdList", hasmrsubidlist);
        editor.commit();
    }

    public boolean getHasMrSubscriberIdList() {
        return sharedPreferences.getBoolean("HasMrSubscriberIdList", false);

    }

    public void setMrSubscriberIdListCount(int MrSubscriberIdListCount) {
        editor.putInt("MrSubscriberIdListCount", MrSubscriberIdListCount);
        editor.commit();
    }

    public int getMrSubscriberIdListCount() {
        return sharedPreferences.getInt("MrSubscriberIdListCount", 0);

    }

    public void setMrSubscriberIdList(String mrSubscriberIdList) {
        editor.putString("MrSubscriberIdList", mrSubscriberIdList);
        editor.commit();
    }

    public String getMrSubscriberIdList() {
        return sharedPreferences.getString("MrSubscriberIdList", "");

    }

    public boolean isRDVRRedirect() {
        return sharedPreferences.getBoolean("RDVRRedirect", false);
    }

    /**
     * This key defaults to true, unlike the other flags here, so it reads true until something
     * writes false.
     */
    public boolean isStbFromLogin() {
        return sharedPreferences.getBoolean("StbFromLogin", true);
    }

    public void setRDVRRedirect(boolean rdvrredirect) {
        editor.putBoolean("RDVRRedirect", rdvrredirect);
        editor.commit();
    }

    // Guide Time click
    public void setGuideStartMillis(long GuideStartMillis) {
        editor.putLong("GuideStartMillis", GuideStartMillis);
        editor.commit();
    }

    public long getGuideStartMillis() {
        return sharedPreferences.getLong("GuideStartMillis", 0);
    }

    public void setGuideEndMillis(long GuideEndMillis) {
        editor.putLong("GuideEndMillis", GuideEndMillis);
        editor.commit();
    }

    public long getGuideEndMillis() {
        return sharedPreferences.getLong("GuideEndMillis", 0);
    }

    public void setGuideClickMillis(long GuideClickMillis) {
        editor.putLong("GuideClickMillis", GuideClickMillis);
        editor.commit();
    }

    public long getGuideClickMillisEnd() {
        return sharedPreferences.getLong("GuideClickMillisEnd", 0);
    }

    public void setGuideClickMillisEnd(long GuideClickMillisEnd) {
        editor.putLong("GuideClickMillisEnd", GuideClickMillisEnd);
        editor.commit();
    }

    public long getGuideClickMillis() {
        return sharedPreferences.getLong("GuideClickMillis", 0);
    }

    /**
     * Zero is also what the four getters return for keys never written, so after this reset
     * callers cannot tell a reset window from one that was never set.
     */
    public void guideMillisClickReset() {
        setGuideStartMillis(0);
        setGuideEndMillis(0);
        setGuideClickMillis(0);
        setGuideClickMillisEnd(0);
    }

    // Guide - Record Screen Click
    public void setScheduledRecordClick(boolean ScheduledRecordClick) {
        editor.putBoolean("ScheduledRecordClick", ScheduledRecordClick);
        editor.commit();
    }

    public boolean getScheduledRecordClick() {
        return sharedPreferences.getBoolean("ScheduledRecordClick", false);
    }

    public void setTvFisionClick(boolean TvFisionClick) {
        editor.putBoolean("TvFisionClick", TvFisionClick);
        editor.commit();
    }

    public boolean isTvFisionClick() {
        return sharedPreferences.getBoolean("TvFisionClick", false);
    }
    //Shared preference reset
    public void sharedPrefReset(){
        if(editor!=null)
            editor.clear().apply();
    }

    public void setNavigateCommunityFrag(boolean Status) {
        editor.putBoolean("NavigateCommunityFrag", Status);
        editor.commit();
    }

    public boolean getNavigateCommunityFrag() {
        return sharedPreferences.getBoolean("NavigateCommunityFrag", false);
    }

    /**
     * Returns true only when the given title and the bar's current title both pass the utility's
     * non-empty check and are exactly equal; a null bar, a null title or any exception gives
     * false.
     */
    public boolean isTitleBar(ActionBar supportActionBar, String title) {
        try {
            if (supportActionBar != null && HotwireUtil.getInstance().isnotempty(title)) {
                if (supportActionBar.getTitle() != null && HotwireUtil.getInstance().isnotempty(supportActionBar.getTitle().toString())) {
                    if (supportActionBar.getTitle().toString().equals(title))
                        return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }


    /**
     * Despite the parameter name, the value is stored and returned as a string; resetStb writes
     * "".
     */
    public void setCommunityMessages(String msgCount) {
        editor.putString("CommunityMessages", msgCount);
        editor.commit();
    }

    public String getCommunityMessages() {
        return sharedPreferences.getString("CommunityMessages", "");
    }


    public void setPropertyType(String Value) {
        editor.putString("PropertyType", Value);
        editor.commit();
    }

    public String getPropertyType() {
        return sharedPreferences.getString("PropertyType", "");
    }

    public void setPropertyLogo(String Value) {
        editor.putString("PropertyLogo", Value);
        editor.commit();
    }

    public String getPropertyLogo() {
        return sharedPreferences.getString("PropertyLogo", "");
    }

    // Scheduled Screen
    public void setClickScheduled(boolean Value) {
        editor.putBoolean("ClickScheduled", Value);
        editor.commit();
    }
    public boolean getClickScheduled() {
        return sharedPreferences.getBoolean("ClickScheduled", false);
    }

    // Supports Navigation
    public void setSupportNavigation(boolean Value) {
        editor.putBoolean("supportNavigation", Value);
        editor.commit();
    }

    public boolean getSupportNavigation() {
        return sharedPreferences.getBoolean("supportNavigation", false);
    }

    // Saved events
    public void setSavedEvents(String savedEvents) {
        editor.putString("SavedEvents", savedEvents);
        editor.commit();
    }

    public String getSavedEvents() {
        return sharedPreferences.getString("SavedEvents", "");
    }

    public void setEventSaved(boolean EventSaved) {
        editor.putBoolean("EventSaved", EventSaved);
        editor.commit();
    }

    public boolean getEventSaved() {
        return sharedPreferences.getBoolean("EventSaved", false);
    }
    public void setEventDeepLink(boolean eventDeepLink) {
        editor.putBoolean("EventDeepLink", eventDeepLink);
        editor.commit();
    }

    public boolean getEventDeepLink() {
        return sharedPreferences.getBoolean("EventDeepLink", false);
    }
    // Whether the event is updated or newly created
    public void setEventIsUpdate(boolean Status) {
        editor.putBoolean("EventIsUpdate", Status);
        editor.commit();
    }

    public boolean getEventIsUpdate() {
        return sharedPreferences.getBoolean("EventIsUpdate", false);
    }

    public void setEventTabPos(int Pos) {
        editor.putInt("EventTabPos", Pos);
        editor.commit();
    }

    public int getEventTabPos() {
        // Returns 0 when the key is absent, whereas resetStb writes -1, so the two cases stay
        // distinguishable.
        return sharedPreferences.getInt("EventTabPos", 0);
    }

    public void setEventTabItemPos(int Pos) {
        editor.putInt("EventTabItemPos", Pos);
        editor.commit();
    }

    public int getEventTabItemPos() {
        return sharedPreferences.getInt("EventTabItemPos", 0);
    }

    public void setEventTabMenuId(String menuId) {
        editor.putString("EventTabMenuId", menuId);
        editor.commit();
    }

    public String getEventTabMenuId() {
        return sharedPreferences.getString("EventTabMenuId", "");
    }

    public void setTMPItemPos(int Pos) {
        editor.putInt("TMPItemPos", Pos);
        editor.commit();
    }

    public int getTMPItemPos() {
        return sharedPreferences.getInt("TMPItemPos", 0);
    }

    // Update Splash API Status
    void setSplashAPI(boolean Status) {
        editor.putBoolean("SplashAPI", Status);
        editor.commit();
    }

    public boolean getSplashAPI() {
        return sharedPreferences.getBoolean("SplashAPI", false);
    }
    // Update Splash reload status
    public void setSplashReloadStatus(boolean Status) {
        editor.putBoolean("SplashReloadStatus", Status);
        editor.commit();
    }

    boolean getSplashReloadStatus() {
        return sharedPreferences.getBoolean("SplashReloadStatus", false);
    }

    public void setIsDeepLink(boolean getIsDeepLink) {
        editor.putBoolean("IsDeepLink", getIsDeepLink);
        editor.commit();
    }

    public boolean getIsDeepLink() {
        return sharedPreferences.getBoolean("IsDeepLink", false);
    }

    public void setFisionTVLaunched(boolean isFisionTVLaunched) {
        editor.putBoolean("IsFisionTVLaunched", isFisionTVLaunched);
        editor.commit();
    }
    public boolean isFisionTVLaunched() {
        return sharedPreferences.getBoolean("IsFisionTVLaunched", false);
    }

    public void setFisionTVSubItems(boolean subItemsLaunched) {
        editor.putBoolean("FisionTVSubItemsLaunched", subItemsLaunched);
        editor.commit();
    }
    public boolean isFisionTVSubItems() {
        return sharedPreferences.getBoolean("FisionTVSubItemsLaunched", false);
    }
    public void setTVELaunched(boolean isTVELaunched) {
        editor.putBoolean("IsTVELaunched", isTVELaunched);
        editor.commit();
    }

    public boolean isTVELaunched() {
        return sharedPreferences.getBoolean("IsTVELaunched", false);
    }

    public void setRecordDetailsLaunched(boolean isRecordDetailsLaunched) {
        editor.putBoolean("isRecordDetailsLaunched", isRecordDetailsLaunched);
        editor.commit();
    }
    public boolean isRecordDetailsLaunched() {
        return sharedPreferences.getBoolean("isRecordDetailsLaunched", false);
    }

    public void setPropertyName(String Value) {
        editor.putString("PropertyName", Value);
        editor.commit();
    }
    public String getPropertyName() {
        return sharedPreferences.getString("PropertyName", "");
    }

    /**
     * The log call has its own try so that a logging failure does not skip the seeding below.
     * Load_STBList runs first and shares a try block with the seeding, so if it throws, no
     * defaults are written.
     */
    public void prefillData() {
        try {
            HotwireUtil.saveGuideLogToLocal(context, TAG, "prefillData");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            HotwireUtil.getInstance().Load_STBList(context);

            // The default address is written only when the key is absent, so a value stored
            // earlier survives repeated calls.
            if (!(sharedPreferences.contains("ipaddr"))) {
                setIpaddr("https://dvr-api.example/RemoteDVRApi/api/v1/");
            }
            // The device id is overwritten on every call, unlike the keys around it.
            setDeviceid("YOUR_DEVICE_ID");

            // The value seeded here equals the getter's default, so the effect is only that
            // contains() becomes true for this key.
            if (!(sharedPreferences.contains("Livingroom_DVRslected"))) {
                setLivingroom_DVRslected(false);
            }

            if (!(sharedPreferences.contains("DVRslected_pos"))) {
                setDVRslected_pos(0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The pattern needs a literal T and a literal Z, and no time zone is set, so the text is read
     * in the device's default zone; the result therefore differs from millisecondsfrom_date_time's
     * UTC result by the device's offset. Empty input or a parse failure returns 0, and null
     * throws. In this class it is called only from TokenTimeout's log line.
     */
    public long getMillisFromDateTime(String dateformat) {
        long timeInMilliseconds = 0;
        if (dateformat.length() > 0) {
            String Date = "yyyy-MM-dd'T'HH:mm:ss'Z'";
            SimpleDateFormat sdf = new SimpleDateFormat(Date, Locale.US);
            sdf.setLenient(false);
            try {
                Date mDate = sdf.parse(dateformat);
                timeInMilliseconds = mDate.getTime();
                Log.e(TAG, "getMillisFromDateTime: " + dateformat + " " + timeInMilliseconds);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return timeInMilliseconds;
    }

    /**
     * Stored under its own key, so setTokenEmpty, TokenTimeout and resetStb leave it in place;
     * only sharedPrefReset or setJWTFromMDSToken changes it.
     */
    public String getJWTFromMDSToken() {
        return sharedPreferences.getString("mds_JWT_Token", "");
    }

    public void setJWTFromMDSToken(String jwtFromMdsToken) {
        editor.putString("mds_JWT_Token", jwtFromMdsToken);
        editor.commit();
    }
}
