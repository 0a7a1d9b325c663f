/*
 * A no-argument callback for a new announcement; it carries no announcement data.
 */
package com.youdao.ydchatroom.interfaces;

public interface AnnouncementListener {

    void onNewAnnouncement();
}
