package com.quadania.WhatsStatusVideo.Item;

/** The app's settings; here the ad unit of the rewarded videos. */
public class AboutUsList {

    private String rewarded_video_ads_id;

    public AboutUsList(String rewarded_video_ads_id) {
        this.rewarded_video_ads_id = rewarded_video_ads_id;
    }

    public String getRewarded_video_ads_id() {
        return rewarded_video_ads_id;
    }
}
