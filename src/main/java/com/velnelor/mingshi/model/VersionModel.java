/*
 * Serializable holder for version data, wrapped by VersionRespBean; getters cover url, version
 * code, introduction and fforce, while version_name and passageway have no getter.
 */
package com.velnelor.mingshi.model;

public class VersionModel implements IModel {
    private String version_name;
    private String passageway;
    private int version_code;
    private String url;
    private String version_introduction;
    private int fforce;

    public VersionModel() {
    }

    public String getUrl() {
        return url;
    }

    public int getVersionCode() {
        return version_code;
    }

    public String getVersionIntroduction() {
        return version_introduction;
    }

    public int getFforce() {
        return fforce;
    }
}
