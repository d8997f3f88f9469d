/*
 * Enum of the two request methods, GET and POST.
 */
package com.sytario.buzzle.webservice;

public enum RequestMethod 
{ 
        GET, 
        POST 
}
