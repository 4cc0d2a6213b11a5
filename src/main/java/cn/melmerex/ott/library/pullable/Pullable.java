package cn.melmerex.ott.library.pullable;

/**
 * Each direction is checked on its own, so a view can allow only one.
 */
public interface Pullable {
	/**
	 * 判断是否可以下拉，如果不需要下拉功能可以直接return false
	 * 
	 * @return true if you want allow pull down refreshing,otherwise false
	 */
	boolean canPullDown();

	/**
	 * 判断是否可以上拉，如果不需要上拉功能可以直接return false
	 * 
	 * @return true if you want allow pull up refreshing,otherwise false
	 */
	boolean canPullUp();

}
