/*
 * Keeps one video's id, title, URL, duration, view count, like count and category name, and
 * exposes them through getters for the list rows and the detail screen. The constructor takes
 * eleven String parameters in a fixed order. Because all of them are strings, a swapped pair still
 * compiles and simply shows the wrong text.
 */
package com.quadania.WhatsStatusVideo.Item;

/** One video, as the server lists it, with the fields that the screens show. */
public class SubCategoryList {

    private String id, video_title, video_url, video_duration, totel_viewer, total_likes, category_name;

    public SubCategoryList(String id, String cat_id, String video_title, String video_url, String video_thumbnail_b,
                           String video_thumbnail_s, String video_duration, String totel_viewer, String total_likes,
                           String category_name, String already_like) {
        this.id = id;
        this.video_title = video_title;
        this.video_url = video_url;
        this.video_duration = video_duration;
        this.totel_viewer = totel_viewer;
        this.total_likes = total_likes;
        this.category_name = category_name;
    }

    public String getId() {
        return id;
    }

    public String getVideo_title() {
        return video_title;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getVideo_duration() {
        return video_duration;
    }

    public String getTotel_viewer() {
        return totel_viewer;
    }

    public String getTotal_likes() {
        return total_likes;
    }

    public String getCategory_name() {
        return category_name;
    }
}
