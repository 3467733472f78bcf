/*
 * Builds and sends the account requests under the "store" path. Each static method packs its
 * arguments into a string-to-string map and posts it to NAMESPACE + "/" + an action name from API,
 * passing the caller's HttpCallback to execute. Int arguments are turned into decimal strings
 * before posting, and the login and registration calls also add the device id read from the
 * AppConfig singleton. The methods keep no state of their own, and every request goes through the
 * shared HttpClient instance, so tags passed to ApiRequest.cancel apply here too.
 */
package com.welvotec.lib.api;

import com.welvotec.lib.http.AppConfig;
import com.welvotec.lib.http.HttpCallback;
import com.welvotec.lib.http.HttpClient;

import java.util.HashMap;
import java.util.Map;

public class AccountApiRequest extends ApiRequest {


    /**
     * Prefix of every path this class posts to; for example NAMESPACE + "/" + API.LOGIN gives
     * "store/login".
     */
    private static final String NAMESPACE = "store";

    /**
     * Action names appended after the prefix. A constant's name does not always match the value
     * sent, e.g. RESENTLIST sends "viewList".
     */
    public static class API {
        public static final String GET_LOGIN_CODE = "getCode";  //发送验证码
        public static final String REGISTER = "register";// 注册
        public static final String LOGIN = "login";//登录
        public static final String QUICKLOGIN = "quickLogin";//快捷登录
        public static final String SMSLOGIN = "smsLogin";//短信登录
        public static final String BINDPHONE = "bindPhone"; // 绑定手机号
        public static final String SETPASSWORD = "setPassword"; //设置密码
        public static final String CENTER = "center"; //个人中心
        public static final String HOME = "home"; // 首页信息
        public static final String MYPROMOTE = "myPromote"; // 我的推广
        public static final String PROMOTELIST = "promoteList";//推广记录
        public static final String UPDATEPASSWORD = "updatePassword"; // 更改密码
        public static final String UPDATEPAYPWD = "updatePaypwd";// 更改支付密码
        public static final String CHECKPHONE = "checkPhone"; //检查验证码
        public static final String UPDATEPHONE = "updatePhone"; //验证并更改手机
        public static final String LOGOUT = "logout"; // 退出登录
        public static final String UPDATEAVATAR = "updateAvatar";// 更改用户头像;
        public static final String PHOTO = "photo"; // 用户形象照;
        public static final String UPDATEPHOTO = "updatePhoto"; //修改形象照
        /**
         * Used by resentList, which therefore posts to "store/viewList".
         */
        public static final String RESENTLIST = "viewList";//最近观看
    }

    /**
     * 获取登录验证码
     *
     * @param phone    手机号
     * @param type     发送类型
     * @param callback
     */
    public static void getLoginCode(String phone, int type, HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        // String.valueOf turns the int into its decimal text, so type 2 is sent as "2".
        params.put("type", String.valueOf(type));
        HttpClient.getInstance().post(NAMESPACE + "/" + API.GET_LOGIN_CODE, params).execute(callback);
    }

    /**
     * 注册
     *
     * @param phone     手机号
     * @param code      验证码
     * @param callback
     */
    public static void register(String phone, String code, HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        // The device id is added here and in login, quickLogin, smsLogin and bindPhone, but in
        // none of the other calls in this class.
        params.put("device", AppConfig.getInstance().getDeviceId());
        HttpClient.getInstance().post(NAMESPACE + "/" + API.REGISTER, params).execute(callback);
    }

    /**
     * 登录
     *
     * @param phone     手机号
     * @param password  登录密码
     * @param callback
     */
    public static void login(String phone, String password, HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", password);
        params.put("device", AppConfig.getInstance().getDeviceId());
        HttpClient.getInstance().post(NAMESPACE + "/" + API.LOGIN, params).execute(callback);
    }

    /**
     * 快捷登录
     *
     * @param phone    手机号
     * @param code     验证码
     * @param openid   开放标识
     * @param userName 用户昵称
     * @param avatar   用户头像
     * @param gender   性别
     * @param city     城市
     * @param callback
     */
    public static void quickLogin(String phone, String code, String openid, String userName, String avatar, int gender, String city, HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        params.put("openid", openid);
        params.put("userName", userName);
        params.put("avatar", avatar);
        // gender is sent as a decimal string like the other int fields, while the remaining
        // profile fields are passed through unchanged.
        params.put("gender", String.valueOf(gender));
        params.put("city", city);
        params.put("device", AppConfig.getInstance().getDeviceId());
        HttpClient.getInstance().post(NAMESPACE + "/" + API.QUICKLOGIN, params).execute(callback);
    }

    /**
     * 短信登录
     *
     * @param phone    手机号
     * @param code     验证码
     * @param callback
     */
    public static void smsLogin(String phone, String code, HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        params.put("device", AppConfig.getInstance().getDeviceId());
        // Same fields as register (phone, code, device); only the action name differs.
        HttpClient.getInstance().post(NAMESPACE + "/" + API.SMSLOGIN, params).execute(callback);
    }

    /**
     * 绑定手机号
     *
     * @param openid
     * @param callback
     */
    public static void bindPhone(String openid, HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        // Only openid and the device id are sent; the request carries no phone field.
        params.put("openid", openid);
        params.put("device", AppConfig.getInstance().getDeviceId());
        HttpClient.getInstance().post(NAMESPACE + "/" + API.BINDPHONE, params).execute(callback);
    }

    /**
     * 设置密码
     *
     * @param password        登录密码
     * @param confirmPassword 确定密码
     * @param paypwd          支付密码
     * @param confirmPaypwd   确定支付密码
     * @param callback
     */
    public static void setPassword(String password, String confirmPassword, String paypwd, String confirmPaypwd, HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        // Both passwords and both confirmations are sent as given; this method does not compare
        // them, so a mismatch is not caught here.
        params.put("password", password);
        params.put("confirmPassword", confirmPassword);
        params.put("paypwd", paypwd);
        params.put("confirmPaypwd", confirmPaypwd);
        HttpClient.getInstance().post(NAMESPACE + "/" + API.SETPASSWORD, params).execute(callback);
    }

    /**
     * 个人中心
     *
     * @param callback
     */
    public static void center(HttpCallback callback) {
        // The map stays empty, so no fields are posted; home, myPromote, logout and photo post an
        // empty map in the same way.
        HashMap<String, String> params = new HashMap<>();
        HttpClient.getInstance().post(NAMESPACE + "/" + API.CENTER, params).execute(callback);
    }

    /**
     * 首页信息
     *
     * @param callback
     */
    public static void home(HttpCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        HttpClient.getInstance().post(NAMESPACE + "/" + API.HOME, params).execute(callback);
    }

    /**
     * 我的推广
     *
     * @param callback
     */
    public static void myPromote(HttpCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        HttpClient.getInstance().post(NAMESPACE + "/" + API.MYPROMOTE, params).execute(callback);
    }

    /**
     * 推广记录
     *
     * @param type     类型
     * @param page     分页
     * @param callback
     */
    public static void promoteList(int type, int page, HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        // page is passed as given, so the caller decides which page number to start from; e.g.
        // type 1, page 2 posts "1" and "2".
        params.put("type", String.valueOf(type));
        params.put("page", String.valueOf(page));
        HttpClient.getInstance().post(NAMESPACE + "/" + API.PROMOTELIST, params).execute(callback);
    }

    /**
     * 更改密码
     *
     * @param oldPassword 原密码
     * @param newPassword 新密码
     * @param callback
     */
    public static void updatePassword(String oldPassword, String newPassword, HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("oldPassword", oldPassword);
        params.put("newPassword", newPassword);
        HttpClient.getInstance().post(NAMESPACE + "/" + API.UPDATEPASSWORD, params).execute(callback);
    }

    /**
     * 更改支付密码
     *
     * @param oldPassword 原密码
     * @param newPassword 新密码
     * @param code        验证码
     * @param callback
     */
    public static void updatePaypwd(String oldPassword, String newPassword,String code, HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("oldPassword", oldPassword);
        params.put("newPassword", newPassword);
        // Unlike updatePassword, this call also sends a verification code along with the old and
        // new payment password.
        params.put("code", code);
        HttpClient.getInstance().post(NAMESPACE + "/" + API.UPDATEPAYPWD, params).execute(callback);
    }

    /**
     * 验证验证码
     *
     * @param phone    手机号
     * @param code     验证码
     * @param paypwd   支付密码
     * @param callback
     */
    public static void checkPhone(String phone, String code, String paypwd, HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        // The payment password is posted in the same form as the phone and code.
        params.put("paypwd", paypwd);
        HttpClient.getInstance().post(NAMESPACE + "/" + API.CHECKPHONE, params).execute(callback);
    }

    /**
     * 验证并更改手机
     *
     * @param phone    新手机号
     * @param code     验证码
     * @param callback
     */
    public static void updatePhone(String phone, String code, HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        // phone here is the new number to switch to, and code is passed with it unchanged.
        HttpClient.getInstance().post(NAMESPACE + "/" + API.UPDATEPHONE, params).execute(callback);
    }

    /**
     * 退出登录
     *
     * @param callback
     */
    public static void logout(HttpCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        HttpClient.getInstance().post(NAMESPACE + "/" + API.LOGOUT, params).execute(callback);
    }

    /**
     * 更改用户头像
     *
     * @param avatar   头像路径
     * @param callback
     */
    public static void updateAvatar(String avatar, HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        // avatar is posted as a plain string field; this call uploads no file.
        params.put("avatar", avatar);
        HttpClient.getInstance().post(NAMESPACE + "/" + API.UPDATEAVATAR, params).execute(callback);
    }

    /**
     * 个人形象
     *
     * @param callback
     */
    public static void photo(HttpCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        HttpClient.getInstance().post(NAMESPACE + "/" + API.PHOTO, params).execute(callback);
    }

    /**
     * 修改形象照
     *
     * @param photo
     * @param callback
     */
    public static void updatePhoto(String photo, HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        // photo is a plain string field as well; no file is attached.
        params.put("photo", photo);
        HttpClient.getInstance().post(NAMESPACE + "/" + API.UPDATEPHOTO, params).execute(callback);
    }

    /**
     * 最近观看
     */
    public static void resentList(HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        // Page and type are fixed, so this always requests page "1" with type "2" and callers
        // cannot ask for later pages.
        params.put("page", "1");
        params.put("type", "2");
        HttpClient.getInstance().post(NAMESPACE + "/" + API.RESENTLIST, params).execute(callback);
    }
}
