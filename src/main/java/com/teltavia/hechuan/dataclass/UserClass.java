/*
 * An ORMLite row of the signed-in user and the visit session. It is Serializable, so the row can
 * be put into an Intent extra. HttpHelper.userParams reads row 1 and sends its sessionId and token
 * with requests. Setters only store values; the table changes only when the row is saved through
 * its Dao.
 */
package com.teltavia.hechuan.dataclass;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * The signed-in user and the visit session; the table holds one row, id 1.
 */
@DatabaseTable(tableName = "user")
public class UserClass implements Serializable {

    /**
     * The key is set by the caller, not generated; requests read the row whose id is 1.
     */
    @DatabaseField(id = true)
    public int id;
    /** The backend's id of the user. */
    @DatabaseField
    public String userId;
    /**
     * HttpHelper.userParams sends this as sessionId, and a null value goes out as an empty string.
     */
    @DatabaseField
    public String sessionId;
    /**
     * Sent as token by HttpHelper.userParams; a null token, or a missing row 1, is sent as an
     * empty string.
     */
    @DatabaseField
    public String token;
    @DatabaseField
    public String nickname;
    /**
     * The avatar link is kept as a string column named img_url.
     */
    @DatabaseField
    public String img_url;
    @DatabaseField
    public String telephone;
    @DatabaseField
    public String unionId;
    @DatabaseField
    public String phoneCode;
    /** 1 while signed in, 0 otherwise. */
    @DatabaseField
    public int is_login;
    /** 0 for an account that needs no contact information to publish. */
    @DatabaseField
    public int login_type;

    public void setId(int id) {
        this.id = id;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickname() {
        return nickname;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    /**
     * Keep is_login at 1 or 0, the two values the field's comment defines.
     */
    public void setIs_login(int is_login) {
        this.is_login = is_login;
    }
}
