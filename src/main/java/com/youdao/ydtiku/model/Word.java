package com.youdao.ydtiku.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A word looked up by the quick query: its meanings, its phonetic spelling and the URL of its
 * pronunciation (null when the dictionary gives none).
 */
public class Word {

    private List<String> paraphrase = new ArrayList<>();
    private String phone;
    private String videoUrl;

    public List<String> getParaphrase() {
        return paraphrase;
    }

    public String getPhone() {
        return phone;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
