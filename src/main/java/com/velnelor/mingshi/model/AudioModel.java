/*
 * One audio track: url is what MusicPlayService plays, and setUrl lets that service's onError swap
 * in the second entry of urls. size and hours have no getters.
 */
package com.velnelor.mingshi.model;

public class AudioModel implements IModel {
    private int id;
    private String name;
    private String url;
    private String[] urls;
    private double size;
    private int hours;

    public AudioModel() {
    }

    public int getId() {
        return id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String[] getUrls() {
        return urls;
    }
}
