package com.example.aaniads;

import android.content.Context;
import android.util.Log;

import com.example.aaniads.util.Util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Scanner;

/**
 * Holds the ad library's state: the application context, the ad-block flag and the ads loaded
 * from the bundled list assets/ads.json.
 */
public class Aaniads {

    public static Context context;
    public static boolean Isblock;
    public static List<AdsResponce> myModel;

    public static void init(Context context) {
        Aaniads.context = context;
        myModel = new ArrayList<>();
        try {
            InputStream input = context.getAssets().open("ads.json");
            JSONArray ads = new JSONArray(new Scanner(input, "UTF-8").useDelimiter("\\A").next());
            input.close();
            for (int i = 0; i < ads.length(); i++) {
                JSONObject ad = ads.getJSONObject(i);
                myModel.add(new AdsResponce(ad.getString("id"), ad.getString("name"),
                        ad.getString("description"), ad.getString("rating"), ad.getString("packagename")));
            }
        } catch (Exception e) {
            Log.e("Aaniads", "Ad list not loaded", e);
        }
    }

    /**
     * One ad, at random, of the apps that are not installed; null when there is none.
     */
    public static AdsResponce getdata() {
        List<AdsResponce> ads = Util.getallAdsApps(context);
        if (ads.size() == 0) {
            return null;
        }
        return ads.get(new Random().nextInt(ads.size()));
    }

    /**
     * Up to four of the apps that are not installed, in random order.
     */
    public static List<AdsResponce> get4data() {
        List<AdsResponce> ads = new ArrayList<>(Util.getallAdsApps(context));
        Collections.shuffle(ads);
        return ads.subList(0, Math.min(4, ads.size()));
    }
}
