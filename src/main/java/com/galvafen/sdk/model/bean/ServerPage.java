/*
 * One named page of ServerModel entries along with its page number; the setter keeps the passed
 * list itself, and the getter hands it back as is.
 */
package com.galvafen.sdk.model.bean;

import java.util.ArrayList;

public class ServerPage {

    private ArrayList<ServerModel> list;

    private String name;

    private int page;

    public ArrayList<ServerModel> getList() {
        return list;
    }

    public String getName() {
        return name;
    }

    public int getPage() {
        return page;
    }

    public void setList(ArrayList<ServerModel> list) {
        this.list = list;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
