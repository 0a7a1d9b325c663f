/*
 * Wraps a single abtest string, which stays null until set.
 */
package com.youdao.course.model.config;

public class AbtestModel {

    private String abtest;

    public String getAbtest() {
        return abtest;
    }

    public void setAbtest(String abtest) {
        this.abtest = abtest;
    }
}
