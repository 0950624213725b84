/*
 * Holds six String fields added to ParseBase: profileId, actorId, casterId, nickName, thumbUrl and
 * userUniqueId. Each starts null, and each accessor reads or replaces just its own field, with
 * nothing linking the ids to one another.
 */
package com.calvivia.android.yg.utils.socket.parse;

public class ParseLogin extends ParseBase {
    private String profileId;
    private String actorId;
    private String casterId;
    private String nickName;
    private String thumbUrl;
    private String userUniqueId;

    public String getActorId() {
        return actorId;
    }

    public String getCasterId() {
        return casterId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getProfileId() {
        return profileId;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getUserUniqueId() {
        return userUniqueId;
    }

    public void setActorId(String actorId) {
        this.actorId = actorId;
    }

    public void setCasterId(String casterId) {
        this.casterId = casterId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setUserUniqueId(String userUniqueId) {
        this.userUniqueId = userUniqueId;
    }

}
