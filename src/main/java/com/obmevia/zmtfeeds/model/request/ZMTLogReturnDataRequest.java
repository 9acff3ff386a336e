/*
 * Pairs one device-identifier object with a list of log entries, the data part of a log-return
 * request. Fields are public and also exposed through getters and setters.
 */
package com.obmevia.zmtfeeds.model.request;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * ClassName：该类为参数udid和logs
 */
public class ZMTLogReturnDataRequest implements Serializable{
    public ZMTUdidRequest udid;
    public ArrayList<ZMTLogReturnLogRequest> logs;

    /**
     * Both references are stored as passed, without copying or null checks, so later changes to
     * the caller's list show through this object.
     */
    public ZMTLogReturnDataRequest(ZMTUdidRequest udid, ArrayList<ZMTLogReturnLogRequest> logs) {
        this.udid = udid;
        this.logs = logs;
    }

    public ArrayList<ZMTLogReturnLogRequest> getLogs() {
        return logs;
    }

    public ZMTUdidRequest getUdid() {
        return udid;
    }

    public void setLogs(ArrayList<ZMTLogReturnLogRequest> logs) {
        this.logs = logs;
    }

    public void setUdid(ZMTUdidRequest udid) {
        this.udid = udid;
    }
}
