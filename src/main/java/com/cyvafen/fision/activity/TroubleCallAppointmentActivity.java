package com.cyvafen.fision.activity;

/**
 * Host of the trouble-call (work order) appointment screens. It is opened with the same extras that
 * ZeroPaddingBackEnabledActivity reads (fragment_to_open, toolBarTitle, appointmentFlowFlag, wipRequestData), so it is
 * that activity under the name the appointment screens look for.
 */
public class TroubleCallAppointmentActivity extends ZeroPaddingBackEnabledActivity {
}
