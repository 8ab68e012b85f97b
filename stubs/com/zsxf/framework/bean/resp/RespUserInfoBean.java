/*
 * Stand-in for the maker's client library (com.zsxf.framework), which no registry serves:
 * the /userinfo reply.
 */
package com.zsxf.framework.bean.resp;

public class RespUserInfoBean {
    private String code;
    private String msg;
    private UserInfo data;

    public UserInfo getData() {
        return data;
    }

    public static class UserInfo {
        private String userName;
        private String avatar;
        /** "1" for a member. */
        private String userType;
        /** Membership end, "yyyy-MM-dd HH:mm:ss"; empty for none. */
        private String endDate;

        public String getUserName() {
            return userName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUserType() {
            return userType;
        }

        public String getEndDate() {
            return endDate;
        }
    }
}
