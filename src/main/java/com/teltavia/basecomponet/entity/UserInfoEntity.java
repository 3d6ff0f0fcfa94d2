package com.teltavia.basecomponet.entity;

/**
 * The signed-in user as the shell keeps it.
 */
public class UserInfoEntity {

    public String userId;
    public String sessionId;
    public String token;
    public String telephone;
    /** 1 while signed in. */
    public int is_login;
    /** 0 for an account that needs no contact information to publish. */
    public int login_type;
}
