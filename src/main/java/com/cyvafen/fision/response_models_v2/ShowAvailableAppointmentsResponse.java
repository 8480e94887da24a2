/*
 * Holds a list of available appointment time slots under data.availableServiceTimeData, as
 * Serializable non-static inner classes. Each slot keeps its times and load figures as strings,
 * plus an itemType int and a rescheduling flag.
 */
package com.cyvafen.fision.response_models_v2;

import java.io.Serializable;
import java.util.ArrayList;

public class ShowAvailableAppointmentsResponse implements Serializable {
    public Data data;

    public class Data implements Serializable {

        public ArrayList<AvailableServiceTimeData> availableServiceTimeData;

        public class AvailableServiceTimeData implements Serializable {
            public String employeeNumber, serviceTimeFrameTypeCode, fromDate,
                    toDate, percentageFull, consultationType, arrivalWindowCode,
                    arrivalWindowPercentageFull, closestTaskTier, closestTaskDistance,consultationPhone= "",propertyConsultationType = "",
            jobDetailText = "", jobDetailTextAlternate = "", jobTypeTitle = "";
            public boolean requiresReschedulingOtherTasks;
            public int itemType;

            /**
             * This is the only constructor. It sets fromDate and itemType; the remaining fields
             * keep their defaults (null, "" for the initialised strings, false, 0) until assigned.
             */
            public AvailableServiceTimeData(String fromDate, int itemType) {
                this.fromDate = fromDate;
                this.itemType = itemType;
            }
        }
    }
}
