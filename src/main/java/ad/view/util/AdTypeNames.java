package ad.view.util;

public class AdTypeNames {
	public static String normalizeStyle(String style) {
		// Both styles map to the same half-screen label. Any other value, including null, is
		// returned unchanged.
		if ("halfScreen".equals(style) || "fullScreen".equals(style))
			return "半屏广告";
		return style;
	}
	
	/**
	 * Codes without a case, such as 17 to 59, return the default "未设置" label.
	 */
	public static String getAdTypeName(int type) {
		String name = "未设置";
		switch (type) {
			case 70:
				name = "开屏(自渲染)";
				break;
			case 10:
				name = "开屏";
				break;
			case 11:
				name = "激励视频";
				break;
			case 12:
				name = "全屏视频";
				break;
			case 13:
				name = "插屏(模板)";
				break;
			case 14:
				name = "Draw广告(模板)";
				break;
			case 15:
				name = "信息流广告(模板)";
				break;
			case 16:
				name = "Banner广告(模板)";
				break;
			case 60:
				name = "贴片(自渲染)";
				break;
			case 61:
				name = "插屏(自渲染)";
				break;
			case 62:
				name = "Draw视频(自渲染)";
				break;
			case 63:
				name = "信息流(自渲染)";
				break;
			case 64:
				name = "直播(自渲染)";
				break;
			case 65:
				name = "Banner20:3(自渲染)";
				break;
			case 66:
				name = "百度竖版视频(自渲染)";
				break;
			case 67:
				name = "头条Banner自渲染(自渲染)";
				break;
			case 68:
				name = "百度内容H5(自渲染)";
				break;
			case 69:
				name = "浮层(自渲染)";
				break;
			default:
				break;
		}
		return name;
	}
}
