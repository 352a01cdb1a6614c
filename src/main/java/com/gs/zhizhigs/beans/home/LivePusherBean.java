package com.gs.zhizhigs.beans.home;

import java.io.Serializable;

/**
 * One pusher (a law-enforcement user's camera) of a live room. isPlay: 0 not started, 1 playing,
 * -1 ended (see LIVE_STATUS). The server gives the address to push to and the one to play from.
 * Written in Java because callers read it both as bean.getTitle() and as bean.userName.
 */
public class LivePusherBean implements Serializable {
    private Integer id;
    private Integer apparitorID;
    private Integer userID;
    private String userName;
    private String title;
    private Integer isPlay;
    private String pushUrl;
    private String playUrl;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }

    public Integer getApparitorID() { return apparitorID; }
    public void setApparitorID(Integer apparitorID) { this.apparitorID = apparitorID; }

    public Integer getUserID() { return userID; }
    public void setUserID(Integer userID) { this.userID = userID; }

    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public Integer getIsPlay() { return isPlay; }
    public void setIsPlay(Integer isPlay) { this.isPlay = isPlay; }

    public String getPushUrl() { return pushUrl; }
    public void setPushUrl(String pushUrl) { this.pushUrl = pushUrl; }

    public String getPlayUrl() { return playUrl; }
    public void setPlayUrl(String playUrl) { this.playUrl = playUrl; }
}
