package cn.melmerex.ott.ui.user.util;

import android.content.Context;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.widget.EditText;
import android.widget.ImageView;

import cn.telrotix.grand.R;
import cn.melmerex.ott.ui.search.ToastUtils;
import cn.melmerex.ott.utils.Lg;
import cn.melmerex.ott.utils.Utils;

import com.ta.utdid2.android.utils.StringUtils;

/**
 * 
 * @ClassName: LoginUtil
 * @Description: 用户登录相关工具类
 */
public class LoginUtil {
	private static final String TAG = "LoginUtil";
	
	/**
	 * 
	 * @Title: isEmptyPhone
	 * @Description: 判断手机号的合法性
	 * @param mContext
	 * @param phone
	 * @return
	 * @return: boolean
	 */
	public static boolean isEmptyPhone(Context mContext, String phone) {
		// 输入手机号为空
		if (phone == null || phone.length() <= 0) {
			// Returns true when the phone is not usable, after showing a toast; false means it
			// passed.
			ToastUtils.show_common(
					mContext,Utils.getInterString(mContext, R.string.phone_is_not));
			return true;
		}

		// 手机位数错误
		if (phone.length() != 11) {
			// Only the length is checked: any 11-character string passes, digits or not.
			ToastUtils.show_common(
					mContext,
					Utils.getInterString(mContext, R.string.phone_is_error));
			return true;
		}

		return false;
	}

	/**
	 * 
	 * @Title: isEmptyPasswd
	 * @Description: 判断密码合法性
	 * @param mContext
	 * @param passwd
	 * @return
	 * @return: boolean
	 */
	public static boolean isEmptyPasswd(Context mContext, String passwd) {

		// 输入密码为空
		if (passwd.length() == 0 || StringUtils.isEmpty(passwd)) {
			ToastUtils.show_common(mContext, Utils.getInterString(mContext, R.string.password_is_not));
			return true;
		}

		// 密码须为8到12位的字母加数字
		if (passwd.length() < 8 || passwd.length() > 12 || !isLetterDigit(passwd)) {
			// Passwords must be 8 to 12 ASCII letters and digits with at least one of each:
			// "abc12345" passes, "abcdefgh" and "abc_1234" fail.
			ToastUtils.show_common(mContext, Utils.getInterString(mContext, R.string.password_size));
			return true;
		}

		return false;
	}

	/**
	 * 
	 * @Title: isLetterDigit
	 * @Description: 字母和数字组合判断
	 * @param str
	 * @return
	 * @return: boolean
	 */
	public static boolean isLetterDigit(String str) {
		boolean isDigit = false;// 定义一个boolean值，用来表示是否包含数字
		boolean isLetter = false;// 定义一个boolean值，用来表示是否包含字母
		for (int i = 0; i < str.length(); i++) {// 用循环来判断是否包含数字和字母
			if (Character.isDigit(str.charAt(i))) {
				isDigit = true;// 用Character的静态方法isDigit来判断是否为数字
			}
			if (Character.isLetter(str.charAt(i))) {// 用Character的静态方法isLetter来判断是否为字母
				isLetter = true;
			}
		}
		// Character.isLetter also accepts non-ASCII letters, so this pattern limits the whole
		// string to ASCII; an empty string fails both checks.
		String regex = "^[a-zA-Z0-9]+$"; // 字母数字组合
		boolean isRight = isDigit && isLetter && str.matches(regex);
		Lg.d(TAG, "isRight" + isRight);
		return isRight;
	}

	/**
	 * 
	 * @Title: isEditTextShow
	 * @Description: editText密码是否可视
	 * @param isPasswordShow
	 * @param etView
	 * @param imgView
	 * @return: void
	 */
	public static void isEditTextShow(boolean isPasswordShow,
			EditText etView, ImageView imgView) {
		/** 密码是否可见 */
		if (isPasswordShow) { // 可见
			imgView.setBackgroundResource(R.drawable.passwd_visible);
			etView.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			imgView.setBackgroundResource(R.drawable.passwd_invisible);
			etView.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		// 设置光标选中
		CharSequence text = etView.getText();
		if (text instanceof Spannable) {
			Spannable spanText = (Spannable) text;
			// Changing the input type can move the caret, so it is put back after the last
			// character.
			Selection.setSelection(spanText, text.length());
		}
	}
}
