/*
 * A plain data holder for one content record as a list of string properties, filled and read only
 * through the paired getters and setters. Every field is a String, including ids, times, order
 * values and yes/no flags, so callers compare or parse text themselves. The setters store values
 * as given, with no checks, trimming or conversion. The three image fields start as empty strings,
 * while every other field stays null until its setter is called.
 */
package data;

/**
 * No constructor is declared, so instances come from the default constructor and are then filled
 * one setter at a time.
 */
public class Data_ {


	/**
	 * Held as text rather than a number, so "07" and "7" are different ids here.
	 */
	private String id;//ID
	private String inputtime;//发布时间
	private String catid;//类别
	private String thumb;//缩略图
	private String thumb_f;//放大图
	private String thumb_w;//水印图
	private String copyfrom;//文章来源
	private String title;//标题
	private String keywords;//关键词
	private String description;//简述
	private String url;//链接
	/**
	 * A string like the rest, so a check on it must compare text, and an unset value is null
	 * rather than false.
	 */
	private String islink;//是否有url指向
	private String listorder;
	private String flag;
	private String status;
	private String sysadd;
	private String posids;//推荐位置
	private String xiaotu;
	private String username;
	private String style;//样式
	private String updatetime;//更新时间
	private String bingkuname;
	private String typeid;

	/**
	 * These three start as "" rather than null, so a reader that never had them set still gets a
	 * usable empty string from getImage, getImage2 or getImage3.
	 */
	String image="";
	String image2="";
	String image3="";


	/**
	 * Returns whatever text setFlag stored, or null if it was never called.
	 */
	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getImage3() {
		return image3;
	}

	public void setImage3(String image3) {
		this.image3 = image3;
	}

	public String getImage2() {
		return image2;
	}

	public void setImage2(String image2) {
		this.image2 = image2;
	}



	public String getBingkuname() {
		return bingkuname;
	}

	public void setBingkuname(String bingkuname) {
		this.bingkuname = bingkuname;
	}



	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}


	/**
	 * Like every getter here except the image ones, this returns null until its setter has run.
	 */
	public String getSysadd() {
		return sysadd;
	}



	public String getUsername() {
		return username;
	}



	public String getStyle() {
		return style;
	}



	public String getStatus() {
		return status;
	}


	public String getTitle() {
		return title;
	}



	public String getUrl() {
		return url;
	}



	public String getCopyfrom() {
		return copyfrom;
	}



	public String getUpdatetime() {
		return updatetime;
	}



	public String getThumb_f() {
		return thumb_f;
	}



	public String getKeywords() {
		return keywords;
	}



	public String getListorder() {
		return listorder;
	}



	public String getId() {
		return id;
	}



	public String getInputtime() {
		return inputtime;
	}



	public String getThumb() {
		return thumb;
	}



	public String getCatid() {
		return catid;
	}



	public String getIslink() {
		return islink;
	}



	public String getPosids() {
		return posids;
	}



	public String getXiaotu() {
		return xiaotu;
	}



	public String getThumb_w() {
		return thumb_w;
	}



	public String getTypeid() {
		return typeid;
	}



	/**
	 * Stores the value as given, with no trimming or check, so null or "" is kept as is.
	 */
	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}



	public void setSysadd(String sysadd) {
		this.sysadd = sysadd;
	}



	public void setUsername(String username) {
		this.username = username;
	}



	public void setStyle(String style) {
		this.style = style;
	}



	public void setStatus(String status) {
		this.status = status;
	}


	public void setTitle(String title) {
		this.title = title;
	}



	public void setUrl(String url) {
		this.url = url;
	}



	public void setCopyfrom(String copyfrom) {
		this.copyfrom = copyfrom;
	}



	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}



	public void setThumb_f(String thumb_f) {
		this.thumb_f = thumb_f;
	}



	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}



	public void setListorder(String listorder) {
		this.listorder = listorder;
	}



	public void setId(String id) {
		this.id = id;
	}



	public void setInputtime(String inputtime) {
		this.inputtime = inputtime;
	}



	public void setThumb(String thumb) {
		this.thumb = thumb;
	}



	public void setCatid(String catid) {
		this.catid = catid;
	}



	public void setIslink(String islink) {
		this.islink = islink;
	}



	public void setPosids(String posids) {
		this.posids = posids;
	}



	public void setXiaotu(String xiaotu) {
		this.xiaotu = xiaotu;
	}



	public void setThumb_w(String thumb_w) {
		this.thumb_w = thumb_w;
	}
}
