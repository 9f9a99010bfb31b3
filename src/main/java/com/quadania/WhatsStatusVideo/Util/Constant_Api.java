package com.quadania.WhatsStatusVideo.Util;

import com.quadania.WhatsStatusVideo.Item.AboutUsList;
import com.quadania.WhatsStatusVideo.Item.SubCategoryList;

import java.util.ArrayList;
import java.util.List;

/** The server's addresses, the key of its JSON arrays, and the lists that the screens share. */
public class Constant_Api {

    public static final String server_url = "http://rewards.example/app/";
    public static final String latest_video = server_url + "api.php?latest_video&user_id=";
    public static final String tag = "VIDEO_APP";

    public static List<SubCategoryList> subCategoryLists = new ArrayList<>();
    public static AboutUsList aboutUsList;
}
