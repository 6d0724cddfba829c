/*
 * Read-only contract for a short drama item: author, cover URL, title, description, numeric counts
 * and times, a status code and a finished flag, with no setters.
 */
package com.fenriria.app.ad.base;

public interface SkitInfo {
    String getAuthorName();

    String getCoverUrl();

    String getTitle();

    long getDuration();

    int getCurrentEpisode();

    long getPublishTime();

    int getEpisodeCount();

    int getPlayCount();

    int getLikeCount();

    int getStatus();

    String getDescription();

    boolean isFinished();
}
