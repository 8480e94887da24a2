package com.cyvafen.fision.responseModels;

/**
 * The "Customer_number" part of a DataResponse reply. No screen reads its fields; the customer
 * number check at sign-up parses ValidateCustomerNumberResponse instead.
 */
public class CustomerNumberResponse {
}
