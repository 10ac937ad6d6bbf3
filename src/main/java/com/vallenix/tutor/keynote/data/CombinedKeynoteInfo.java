/*
 * Holds one episode's combined keynote: its id, category, download URL and file name, all set once
 * in the constructor, plus a list of page image names that grows through addPageImageName.
 */
package com.vallenix.tutor.keynote.data;

import com.vallenix.tutor.live.common.data.course.EpisodeCategory;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseModel;

public class CombinedKeynoteInfo extends BaseModel {
    private int episodeId;
    private EpisodeCategory episodeCategory;
    /**
     * Stays null until the first addPageImageName call, so getPageImageNames returns null for an
     * object with no pages added.
     */
    private List<String> pageImageNames;
    private String combinedKeynoteDownloadUrl;
    private String combinedKeynoteFileName;

    public CombinedKeynoteInfo(int episodeId, EpisodeCategory episodeCategory, String combinedKeynoteDownloadUrl, String combinedKeynoteFileName) {
        this.episodeId = episodeId;
        this.episodeCategory = episodeCategory;
        this.combinedKeynoteDownloadUrl = combinedKeynoteDownloadUrl;
        this.combinedKeynoteFileName = combinedKeynoteFileName;
    }

    public List<String> getPageImageNames() {
        return this.pageImageNames;
    }

    public int getEpisodeId() {
        return this.episodeId;
    }

    public EpisodeCategory getEpisodeCategory() {
        return this.episodeCategory;
    }

    /**
     * Creates the list on first use and appends in call order, keeping duplicates and null names
     * as given.
     */
    public void addPageImageName(String pageImageName) {
        if (this.pageImageNames == null) {
            this.pageImageNames = new ArrayList<>();
        }

        this.pageImageNames.add(pageImageName);
    }

    public String getCombinedKeynoteDownloadUrl() {
        return this.combinedKeynoteDownloadUrl;
    }

    public String getCombinedKeynoteFileName() {
        return this.combinedKeynoteFileName;
    }
}
