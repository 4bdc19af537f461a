/*
 * Changes an account's password on the set-password screen and checks it through the portal's
 * ValidateUser result. It also checks the screen's refusals for empty fields, a wrong old password
 * and a change the portal rejects. The @After step resets the password straight over HTTP, without
 * the app, and JUnit runs it after every test, failing or not, so each test starts from the same
 * password.
 */
package com.jy365;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.jy365.acitivity.SetPwdAcitivity;
import com.jy365.xiangtan.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;

/** Changing the password, as lisi (restored to 123456 after each test). */
public class SetPasswordTest extends AppTestBase {
	@After
	public void restorePassword() throws Exception {
		new URL("http://www.portal.example/ipad/default.aspx?method=SetUserPassword&UserID=lisi&Password=123456")
				.openStream().close();
	}

	/**
	 * Sets all three fields before clicking, so an empty string leaves that field blank.
	 */
	private static void submit(SetPwdAcitivity set, String user, String old, String password) {
		((EditText) set.findViewById(R.id.yksettingpasswordUserID)).setText(user);
		((EditText) set.findViewById(R.id.yksettingpasswordPW_old)).setText(old);
		((EditText) set.findViewById(R.id.yksettingpasswordPW)).setText(password);
		click(set, R.id.yksettingpasswordBT);
	}

	/** The portal's login result for lisi with this password (1 logged in, 2 wrong password). */
	private static String validate(String password) throws Exception {
		// Keeps only the digits after "Result": in the answer; if the pattern doesn't match, the
		// whole answer is returned and the equality checks fail.
		return portal("method=ValidateUser&UserID=lisi&password=" + password).replaceAll(".*\"Result\":(\\d+).*", "$1");
	}

	@Test
	public void changedPasswordHoldsForNextLogin() throws Exception {
		login("lisi", "123456", false);
		SetPwdAcitivity set = launch(SetPwdAcitivity.class, null);
		// The old and new passwords differ, so validation can tell which one is in force.
		submit(set, "lisi", "123456", "654321");
		waitForToast("修改成功");
		assertEquals("2", validate("123456"));
		assertEquals("1", validate("654321"));
	}

	@Test
	public void refusesEmptyFieldsWrongOldPasswordAndFailedChange() throws Exception {
		login("lisi", "123456", false);
		SetPwdAcitivity set = launch(SetPwdAcitivity.class, null);
		// Each case leaves exactly one field blank, and every case must give the same message.
		String[][] empty = { { "", "123456", "654321" }, { "lisi", "", "654321" }, { "lisi", "123456", "" } };
		for (String[] fields : empty) {
			// Resetting the toasts means the text read belongs to this submit; it is read at once,
			// without waiting, so the refusal comes straight from the click.
			ShadowToast.reset();
			submit(set, fields[0], fields[1], fields[2]);
			assertEquals("用户名或密码不能为空", ShadowToast.getTextOfLatestToast());
		}
		// Same account, wrong old password: this is also refused at once, without waiting.
		submit(set, "lisi", "12345", "654321");
		assertEquals("输入原密码错误", ShadowToast.getTextOfLatestToast());
		// the portal refuses an unknown user id: the old password was right, the change fails
		submit(set, "nobody", "123456", "654321");
		waitForToast("修改失败");
		// The rejected change must leave the password as it was.
		assertEquals("1", validate("123456"));
	}
}
