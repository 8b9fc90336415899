/*
 * Pairs a server domain with a list of ServersModel entries; createServers builds one through the
 * setters, so the instance holds the very list passed in, and later changes to that list show
 * through getServers.
 */
package com.galvafen.sdk.model.bean;

import java.util.ArrayList;

public class GalvaFenServers {
    String domain;
    ArrayList<ServersModel> servers;

    public static GalvaFenServers createServers(ArrayList<ServersModel> serversModels,String domain){
        GalvaFenServers galvaFenServers = new GalvaFenServers();
        galvaFenServers.setDomain(domain);
        galvaFenServers.setServers(serversModels);
        return galvaFenServers;
    }

    public String getDomain() {
        return domain;
    }

    public ArrayList<ServersModel> getServers() {
        return servers;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setServers(ArrayList<ServersModel> servers) {
        this.servers = servers;
    }
}
