/*
 * Plain holder for one video record: nine String fields with accessors and no logic. Unset fields
 * stay null, and values are kept exactly as set, ids and times included, without any parsing or
 * checks.
 */
package data;

/**
 * One video of the video lists.
 */
public class Home_data {
    /**
     * A String like every other field, so any comparison on it is textual, not numeric.
     */
    private String id;
    private String catid;
    private String title;
    private String updatetime;
    private String xiaotu;
    private String shipin;
    private String thumb;
    private String keywords;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getXiaotu() {
        return xiaotu;
    }

    public void setXiaotu(String xiaotu) {
        this.xiaotu = xiaotu;
    }

    public String getShipin() {
        return shipin;
    }

    public void setShipin(String shipin) {
        this.shipin = shipin;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
