/*
 * Describes one server entry with an int ID, a name, a show-status string and three int fields
 * (iscommend, status, type). Each field has a getter and setter that read or assign it with no
 * checks. The int fields start at 0 and the strings at null until set.
 */
package com.galvafen.sdk.model.bean;

public class ServerModel {

    private int iscommend;

    private int serverid;

    private String servername;

    private String showstatus;

    private int status;

    private int type;

    public int getIscommend() {
        return iscommend;
    }

    public void setIscommend(int iscommend) {
        this.iscommend = iscommend;
    }

    public int getServerid() {
        return serverid;
    }

    public void setServerid(int serverid) {
        this.serverid = serverid;
    }

    public String getServername() {
        return servername;
    }

    public void setServername(String servername) {
        this.servername = servername;
    }

    public String getShowstatus() {
        return showstatus;
    }

    public void setShowstatus(String showstatus) {
        this.showstatus = showstatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
