/*
 * Holds the outcome of one request made by HttpRequester: the status code, the body text and the
 * charset used to decode it.
 */
package com.dalretec.eltavex.sdk.common.http;

import com.dalretec.eltavex.sdk.common.util.MiaodLogger;

public final class HttpResult {
	/**
	 * Stays -1 until a response status is read; HttpRequester also sets -1 after a failure while
	 * reading the body.
	 */
	protected int statusCode = -1;
	protected String content = null;
	protected String charset = null;
	
	private String tag = HttpResult.class.getSimpleName();
	
	/**
	 * Returns the content as it is, possibly null; null or empty content is only logged.
	 */
	public String getContent(){
		if(content ==null || content.length()==0){
			MiaodLogger.error(tag,"API_HTTP_NO_DATA ");
		}
		return this.content;
	}
	
	@Override
	public String toString(){
		// May return null, because it passes getContent straight through.
		return this.getContent();
		
	}
	
	public void setContent(String content){
		this.content = content;
	}
}
