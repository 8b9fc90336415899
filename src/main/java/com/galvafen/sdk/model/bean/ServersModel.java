/*
 * Describes a server category: a name, a flat server list, paged groups of ServerPage, a page
 * size, a domain and a platform tag. Two of the fields have no getX method. The list is read
 * through obtainList and the custom names through obtainCustomnames, while both still have
 * ordinary setters.
 */
package com.galvafen.sdk.model.bean;

import java.util.ArrayList;

public class ServersModel {

    private String categoryname;

    /**
     * Read through obtainCustomnames, not a getter, and cleared by clearCustomNames.
     */
    private ArrayList<String> customnames;

    /** 服务器域名 */
    private String domain;

    /**
     * Each group is a ServerPage, which holds its own name, page number and ServerModel list.
     */
    private ArrayList<ServerPage> groups;

    /**
     * Read only through obtainList; no getList method exists.
     */
    private ArrayList<ServerModel> list;

    /** 一页显示多少个 */
    private int pagesize;

    /** 平台标识 */
    private String platform;

    /**
     * Sets customnames to null rather than emptying it, so obtainCustomnames returns null
     * afterward.
     */
    public void clearCustomNames() {
        setCustomnames(null);
    }

    public String getCategoryname() {
        return categoryname;
    }

    public String getDomain() {
        return domain;
    }

    public ArrayList<ServerPage> getGroups() {
        return groups;
    }

    public int getPagesize() {
        return pagesize;
    }

    public String getPlatform() {
        return platform;
    }

    public ArrayList<String> obtainCustomnames() {
        return customnames;
    }

    public ArrayList<ServerModel> obtainList() {
        return list;
    }

    public void setCategoryname(String categoryname) {
        this.categoryname = categoryname;
    }

    public void setCustomnames(ArrayList<String> customnames) {
        this.customnames = customnames;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setGroups(ArrayList<ServerPage> groups) {
        this.groups = groups;
    }

    public void setList(ArrayList<ServerModel> list) {
        this.list = list;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
