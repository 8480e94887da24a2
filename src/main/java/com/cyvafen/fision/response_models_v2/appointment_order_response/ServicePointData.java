/*
 * Describes one service point by code, description and status strings, plus the TaskData entries
 * under it, and is itself listed inside WipInfoData. It implements Serializable, as do TaskData
 * and the parent records, so the nested order tree can be serialized whole.
 */
package com.cyvafen.fision.response_models_v2.appointment_order_response;

import java.io.Serializable;
import java.util.List;

public class ServicePointData implements Serializable {
    private String servicePoint;

    private String servicePointCode;

    private String servicePointDesc;

    private String servicePointStatus;

    /**
     * Starts null, so a service point whose tasks were never set returns null rather than an empty
     * list. Iterate only after a null check. The list is stored and returned by reference.
     */
    private List<TaskData> taskListData = null;

    public String getServicePoint ()
    {
        return servicePoint;
    }

    public void setServicePoint (String servicePoint)
    {
        this.servicePoint = servicePoint;
    }

    public String getServicePointCode ()
    {
        return servicePointCode;
    }

    public void setServicePointCode (String servicePointCode)
    {
        this.servicePointCode = servicePointCode;
    }

    public String getServicePointDesc ()
    {
        return servicePointDesc;
    }

    public void setServicePointDesc (String servicePointDesc)
    {
        this.servicePointDesc = servicePointDesc;
    }

    public String getServicePointStatus()
    {
        return servicePointStatus;
    }

    public void setServicePointStatus (String servicePointStatus) { this.servicePointStatus = servicePointStatus; }

    public List<TaskData> getTaskListData()
    {
        return taskListData;
    }

    public void setTaskListData (List<TaskData> taskListData)
    {
        this.taskListData = taskListData;
    }
}
