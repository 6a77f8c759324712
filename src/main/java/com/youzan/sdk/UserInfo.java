/*
 * Holds a user's profile as nullable strings and serialises it to a flat JSON object for the web
 * page. Getters never return null: missing values read as empty strings, except gender, which
 * reads as "1". toJson reads every field through those getters and escapes each value, so an unset
 * field appears as "" rather than null. The customer type can be set only from inside the package.
 */
package com.youzan.sdk;

public final class UserInfo {

    /**
     * 头像链接
     */
    private String avatar;
    /**
     * 用户id
     */
    private String userId;
    /**
     * 用户昵称
     */
    private String nickName;
    /**
     * 真实姓名
     */
    private String userName;
    /**
     * 用户性别 "0" 或 "1"
     */
    private String gender;
    /**
     * 手机号码
     */
    private String telephone;
    /**
     * 用户类型
     */
    private String customerType;

    /**
     * 获取用户头像链接
     *
     * @return 头像链接
     */
    public String getAvatar() {
        return avatar == null ? "" : avatar;
    }

    /**
     * set user avatar
     *
     * @param avatar 头像图片链接
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * 设置用户性别
     *
     * @param gender 用户性别，0 记为 "0"，其它值记为 "1"
     */
    public void setGender(int gender) {
        // Only 0 stores "0"; any other int stores "1", so setGender(2) and setGender(-1) both give
        // "1".
        this.gender = gender == 0 ? "0" : "1";
    }

    /**
     * 获取用户性别，未设置时为1
     *
     * @return 用户性别
     */
    public String getGender() {
        // An unset gender reads as "1", the same as any non-zero input, so an unset user and a
        // setGender(1) user serialise identically.
        return gender == null ? "1" : gender;
    }

    /**
     * 设置用户昵称
     *
     * @param nickName 用户昵称
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * 获取用户昵称
     *
     * @return 用户昵称
     */
    public String getNickName() {
        return nickName == null ? "" : nickName;
    }

    /**
     * 设置用户电话
     *
     * @param telephone 用户电话
     */
    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    /**
     * 获取用户电话
     *
     * @return 用户电话
     */
    public String getTelephone() {
        return telephone == null ? "" : telephone;
    }

    /**
     * 设置用户user_id
     *
     * @param userId user id
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 获取用户user_id
     *
     * @return userid
     */
    public String getUserId() {
        return userId == null ? "" : userId;
    }

    /**
     * 设置用户真实姓名
     * user name
     *
     * @param userName user name
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * 获取用户用户真实姓名
     *
     * @return 获取用户真实姓名
     */
    public String getUserName() {
        return userName == null ? "" : userName;
    }

    /**
     * Package-private; YouzanSdk.login fills it from the configured alias before storing and
     * registering the user.
     */
    void setCustomerType(String customType) {
        this.customerType = customType;
    }

    /**
     * 获取用户类型
     *
     * @return 用户类型
     */
    public String getCustomerType() {
        return customerType == null ? "" : customerType;
    }

    /**
     * Keys come out in a fixed order with snake_case names, and every value is a quoted string,
     * gender included. A fresh object gives {"avatar":"", "user_id":"", "nick_name":"",
     * "user_name":"", "gender":"1", "telephone":"", "customer_type":""}.
     */
    public String toJson() {
        StringBuilder body = new StringBuilder(128);
        body.append("{");
        body.append("\"avatar\":\"").append(escape(getAvatar())).append("\"");
        body.append(", ");
        body.append("\"user_id\":\"").append(escape(getUserId())).append("\"");
        body.append(", ");
        body.append("\"nick_name\":\"").append(escape(getNickName())).append("\"");
        body.append(", ");
        body.append("\"user_name\":\"").append(escape(getUserName())).append("\"");
        body.append(", ");
        body.append("\"gender\":\"").append(escape(getGender())).append("\"");
        body.append(", ");
        body.append("\"telephone\":\"").append(escape(getTelephone())).append("\"");
        body.append(", ");
        body.append("\"customer_type\":\"").append(escape(getCustomerType())).append("\"");
        body.append("}");
        return body.toString();
    }

    // escape quotes, backslashes and line breaks so a value cannot break out of its JSON string
    private static String escape(String value) {
        // The getters guarantee a non-null argument here; a direct null would throw on length().
        StringBuilder out = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char ch = value.charAt(i);
            // For example, the value a"b\c becomes a\"b\\c, and a line break becomes the two
            // characters \n.
            switch (ch) {
                case '"':
                    out.append("\\\"");
                    break;
                case '\\':
                    out.append("\\\\");
                    break;
                case '\n':
                    out.append("\\n");
                    break;
                case '\r':
                    out.append("\\r");
                    break;
                default:
                    out.append(ch);
            }
        }
        return out.toString();
    }
}
