/*
 * Plain holder pairing a device name string with its number string.
 */
package com.telvavio.karassn.helper;

public class DeviceInfo {
    public String nameString;  
    public String numberString;
}
