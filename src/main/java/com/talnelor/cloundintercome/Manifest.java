/*
 * Holds permission name strings as compile-time constants, grouped in the nested permission class
 * so callers refer to them as Manifest.permission.NAME.
 */
package com.talnelor.cloundintercome;

public final class Manifest {
	
	public final static class permission {
	    
	    /**
	     * 接收消息权限
	     */
	    public static final String RECEIVE_MSG = "com.talnelor.dilin.permission.RECEIVE_MSG";
	    
	    /**
	     * 小米推送权限 
	     */
	    public static final String MIPUSH_RECEIVE = "com.talnelor.dilin.permission.MIPUSH_RECEIVE";

	    /**
	     * 来电通知广播权限（签名级）
	     */
	    public static final String CALL_IN = "com.talnelor.cloundintercome.permission.CALL_IN";
        
    }
}
