/*
 * Declares ReportPost with no fields or methods and only the default constructor.
 */
package com.zalrotec.zalrotec.client.entities;

public class ReportPost {

	
}
