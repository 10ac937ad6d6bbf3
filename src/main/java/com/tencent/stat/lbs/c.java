/*
 * Handler running on the looper given to its constructor that routes each message, by its what
 * code, to the StatLbsClient it holds. msg.obj carries the argument and is cast without a check,
 * so its type must match the code: a StatLbsClearOption for 0, a JSONObject for 1, a
 * StatLbsRequestOption for 2, and nothing for 3 and 4. Other codes go to the base Handler.
 */
package com.tencent.stat.lbs;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  LBS 消息处理类
 */
class c extends Handler{
	final StatLbsClient a;

	public c(StatLbsClient client, Looper looper)
	{
		super(looper);
		a = client;
	}

	@Override
	public void handleMessage(Message msg)
    { 	
		StatLbsClient.g.d("LocationHandler>>handleMessage msg:"+msg);
        switch (msg.what) { 
	        case 0:
	        	StatLbsClearOption op_end=(StatLbsClearOption)msg.obj;
	        	StatLbsClient.access$2700(a, op_end);
	            break; 
	        case 1:
	        	//注册， msg是注册参数
	        	JSONObject op=(JSONObject)msg.obj;
	        	// get throws JSONException when "user" is absent, which ends the message here; opt
	        	// instead gives null for a missing "option", and that null is passed on.
	        	try {
	        		StatUser u=(StatUser)op.get("user");
					StatLbsRegisterOption rop=(StatLbsRegisterOption)op.opt("option");
					a.a(u,rop);
				} catch (JSONException e) {
					StatLbsClient.g.w(e);
				}
	            break;
	        case 2: 
	        	StatLbsRequestOption op_req=(StatLbsRequestOption)msg.obj;
	        	StatLbsClient.access$3000(a, op_req);
	            break; 
	        case 3:
	        	a.g();
	            break; 
	        case 4:
	        	a.j();
	        	break; 
	     default: 
	    	 super.handleMessage(msg);
	            break; 
        } 
    } 
}
