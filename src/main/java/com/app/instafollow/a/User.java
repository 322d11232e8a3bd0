/*
 * Holds a user name, a password and a numeric id, all set once in the constructor. userId has no
 * getter here, so it is read only through serialization.
 */
package com.app.instafollow.a;

/**
 * The signed-in account as Api saves it with Gson under Keys.USER and Keys.USER_OLD.
 */
public class User {
    private String userName;
    private String password;
    private long userId;

    public User(String userName, String password, long userId) {
        this.userName = userName;
        this.password = password;
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }
}
