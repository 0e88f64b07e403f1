/*
 * Holds app-wide public static values that are not final, so any code can reassign them at
 * runtime: an exit flag, a video-list string and three server addresses.
 */
package constant;

public class Constant {

	public static boolean EXIT = false;// 是否连续点击两次退出程序
	public static String video_url_one = "";// 视频列表内容

	public static String pulicUrl = "http://api.clinic-app.example/api.php";

	/** Address of the booking form (YuyueActivity). */
	public static String yuyueUrl = "http://p.booking.example/admin/form/add";

	/**
	 * Ends in "&", so callers append further query parameters directly after it.
	 */
	public static String contenturl = "http://app.clinic-app.example/index.php?m=content&c=index&a=show&";
}
