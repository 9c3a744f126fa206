// Part of the shop server's replacement for tests and the start: captcha, SMS codes, sign-in and the account.
package com.fenvenor.instalment.server;

import java.util.Map;

/** Image and SMS codes, login, register, logout, passwords, phone, account info. */
final class AccountApi {

    private final Store store;

    AccountApi(Store store) {
        this.store = store;
    }

    void register(ShopServer server) {
        server.route("/writeImages", this::imageCode);
        server.route("/sms/imgSendVerCode.json", this::sendSms);
        server.route("/sms/checkVerCode.json", this::checkSms);
        server.route("/user/changePassword.json", this::changePassword);
        server.route("/user/login.json", this::login);
        server.route("/user/smsLogin.json", this::smsLogin);
        server.route("/user/register.json", this::registerUser);
        server.route("/user/logout.json", this::logout);
        server.signedIn("/user/bindPhone.json", this::bindPhone);
        server.signedIn("/user/setPayPassword.json", this::setPayPassword);
        server.signedIn("/user/getAccountInfo.json", this::accountInfo);
        server.signedIn("/user/getCashInfo.json", this::cashInfo);
    }

    /** Draws a new six-digit code for the mobile, in white on a dark colour. */
    private Reply imageCode(Call c) {
        String code = store.newImageCode(c.param("mobile"));
        return Reply.png(code.hashCode() & 0x7f7f7f | 0x404040, 120, 48, code);
    }

    /** Checks the image code, then "sends" an SMS code to the mobile. */
    private Reply sendSms(Call c) {
        String mobile = c.param("mobile");
        if (!mobile.matches("^1[0-9]{10}$")) {
            return Reply.fail(1001, "手机号格式不正确");
        }
        if (!store.checkImageCode(mobile, c.param("authCodeName"))) {
            return Reply.fail(Reply.WRONG_CAPTCHA, "图形验证码错误");
        }
        store.sendSms(mobile);
        return Reply.ok(Reply.map());
    }

    /** Checks the SMS code without using it up; the next step sends it again. */
    private Reply checkSms(Call c) {
        if (!store.checkSms(c.param("mobile"), c.param("verCode"), false)) {
            return Reply.fail(1003, "短信验证码错误或已过期");
        }
        return Reply.ok(Reply.map());
    }

    /** Sets the login password (type 1) or the pay password (other types) of the mobile's user. */
    private Reply changePassword(Call c) {
        Store.User user = store.users.get(c.param("mobile"));
        if (user == null) {
            return Reply.fail(1004, "该手机号未注册");
        }
        if (!store.checkSms(user.mobile, c.param("verCode"), true)) {
            return Reply.fail(1003, "短信验证码错误或已过期");
        }
        String password = c.param("newPass");
        if ("1".equals(c.param("type"))) {
            if (password.length() < 6 || password.length() > 20) {
                return Reply.fail(1007, "密码长度应为6-20位");
            }
            user.password = password;
        } else {
            if (!password.matches("[0-9]{6}")) {
                return Reply.fail(1007, "支付密码应为6位数字");
            }
            user.payPassword = password;
        }
        return Reply.ok(Reply.map());
    }

    /** Login with mobile and password: a new token. */
    private Reply login(Call c) {
        Store.User user = store.users.get(c.param("userName"));
        if (user == null) {
            return Reply.fail(1004, "该手机号未注册");
        }
        if (user.password == null || !user.password.equals(c.param("userPass"))) {
            return Reply.fail(1005, "用户名或密码错误");
        }
        return Reply.ok(Reply.map("token", store.issueToken(user), "userFlag", 0));
    }

    /** Login with mobile and SMS code; an unknown mobile is registered on the way (userFlag 1). */
    private Reply smsLogin(Call c) {
        String mobile = c.param("mobile");
        if (!store.checkSms(mobile, c.param("verCode"), true)) {
            return Reply.fail(1003, "短信验证码错误或已过期");
        }
        Store.User user = store.users.get(mobile);
        int flag = 0;
        if (user == null) {
            user = store.addUser(mobile, null);
            flag = 1;
        }
        return Reply.ok(Reply.map("token", store.issueToken(user), "userFlag", flag));
    }

    /** A new user with a password, signed in at once. */
    private Reply registerUser(Call c) {
        String mobile = c.param("userName");
        if (store.users.containsKey(mobile)) {
            return Reply.fail(1006, "该手机号已注册");
        }
        String password = c.param("userPass");
        if (password.length() < 6 || password.length() > 20) {
            return Reply.fail(1007, "密码长度应为6-20位");
        }
        if (!store.checkSms(mobile, c.param("verCode"), true)) {
            return Reply.fail(1003, "短信验证码错误或已过期");
        }
        Store.User user = store.addUser(mobile, password);
        return Reply.ok(Reply.map("token", store.issueToken(user), "userFlag", 1));
    }

    /** Drops the token; one the server no longer knows answers 10001, which the app takes as logged out too. */
    private Reply logout(Call c) {
        if (store.tokens.remove(c.token()) == null) {
            return Reply.expired();
        }
        return Reply.ok(Reply.map());
    }

    /** Moves the user to a new mobile, proven by the SMS code sent to it. */
    private Reply bindPhone(Call c, Store.User user) {
        String mobile = c.param("mobile");
        if (store.users.containsKey(mobile)) {
            return Reply.fail(1006, "该手机号已被使用");
        }
        if (!store.checkSms(mobile, c.param("verCode"), true)) {
            return Reply.fail(1003, "短信验证码错误或已过期");
        }
        store.users.remove(user.mobile);
        user.mobile = mobile;
        store.users.put(mobile, user);
        return Reply.ok(Reply.map());
    }

    /** Sets the pay password of the signed-in user: six digits. */
    private Reply setPayPassword(Call c, Store.User user) {
        String password = c.param("payPassword");
        if (!password.matches("[0-9]{6}")) {
            return Reply.fail(1007, "支付密码应为6位数字");
        }
        user.payPassword = password;
        return Reply.ok(Reply.map());
    }

    /** The account of the signed-in user. */
    private Reply accountInfo(Call c, Store.User user) {
        return Reply.data(account(user));
    }

    /** Whether the ID card photos are uploaded. */
    private Reply cashInfo(Call c, Store.User user) {
        return Reply.data(Reply.map("isUploadId", user.isUploadId));
    }

    /** The account as UserAccountBean reads it. */
    static Map<String, Object> account(Store.User user) {
        return Reply.map("mobilePhone", user.mobile, "loginName", user.mobile,
                "isBindCard", user.cardCode != null,
                "cardType", user.cardCode != null ? "储蓄卡" : "",
                "bankCardCode", user.cardCode != null ? user.cardCode.substring(user.cardCode.length() - 4) : "",
                "isPassword", user.password != null,
                "isPayPassword", user.payPassword != null,
                "isRealnameApprove", user.approved,
                "realname", user.realname, "idCard", user.idCard,
                "isUploadId", user.isUploadId, "usable", user.usable,
                "authorization", user.authorization);
    }
}
