/*
 * Holds the address the ws connection uses, an IP string, an int port and a domain, together with
 * an int error and a reason string.
 */
package com.zenvira.chaodewang.api.result.entity;

/**
 * ws的IP和端口
 *
 */

public class WsAddressInfo {

    public int error;
    public String reason;
    public String IP;
    /**
     * port is 0 when never set, and nothing here checks its range.
     */
    public int port;
    public String domain;

    public String getDomain() {
        return domain;
    }

    public int getError() {
        return error;
    }

    public String getIP() {
        return IP;
    }

    public int getPort() {
        return port;
    }

    public String getReason() {
        return reason;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setError(int error) {
        this.error = error;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
