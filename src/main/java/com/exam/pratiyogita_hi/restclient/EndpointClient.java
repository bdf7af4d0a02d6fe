/*
 * Holds a client id, a key and the category and test ids of a request, each behind a getter and
 * setter with no checks. The ints read as 0 and the strings as null until they are set.
 */
package com.exam.pratiyogita_hi.restclient;

public class EndpointClient {
    private String clientid;
    private String key;
    private int req_categoryid;
    private int req_testid;

    public String getClientid() {
        return clientid;
    }

    public void setClientid(String clientid) {
        this.clientid = clientid;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getReq_categoryid() {
        return req_categoryid;
    }

    public void setReq_categoryid(int req_categoryid) {
        this.req_categoryid = req_categoryid;
    }

    public int getReq_testid() {
        return req_testid;
    }

    public void setReq_testid(int req_testid) {
        this.req_testid = req_testid;
    }

}
