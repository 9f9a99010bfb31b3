package com.quadania.WhatsStatusVideo.InterFace;

/** Called when a row is tapped, with its position, the list's type and the item's id. */
public interface InterstitialAdView {

    void position(int pos, String itemType, String item_id);
}
