/*
 * Small value types. Entry2 ties an index and a device string to an OpenDoorPair; index and device
 * are public fields, while the pair is read only through its getter.
 */
package com.dalretec.eltavex.sdk.core.bluetooth.opendoor;

/**
 * 此类存放一些小实体
 */
public class OpenDoorEntries {

	
    public static class Entry2 { 
    	public Entry2(int index, String device, OpenDoorPair pair) { 
    	    this.index = index; 
    	    this.device = device;
    	    this.pair = pair;
    	  } 
    	  public int index; 
    	  public String device; 
    	  private OpenDoorPair pair;
    	  public String getDevice() {
			return device;
		}
    	  public OpenDoorPair getPair() { 
        	return pair;
      	} 
    } 
	
}
