/*
 * Holds two research URL strings, research1Url and research2Url, exposed as public fields and
 * through getters and setters; both stay null until set.
 */
package com.syratec.profitbandit.sellonamazon.util.instances;

public class ResearchScreensInstance {
    
    public String research1Url;
    public String research2Url;

    public ResearchScreensInstance() {

    }

    public void setLoginToAmazonUrl(String loginToAmazonUrl) {
    }

    public String getResearch1Url() {
        return research1Url;
    }

    public void setResearch1Url(String research1Url) {
        this.research1Url = research1Url;
    }

    public String getResearch2Url() {
        return research2Url;
    }

    public void setResearch2Url(String research2Url) {
        this.research2Url = research2Url;
    }
}
