/*
 * Turns a payment result message into order counters and a toast for the my-order list. The
 * message's obj must be a String for every what, because PayResult is built before the switch.
 */
package com.cyvevo.drinktea.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cyvevo.drinktea.common.MyApplication;
import com.cyvevo.drinktea.payment.PayResult;

class MyOrderPayResultHandler extends Handler {
	final MyOrderAdapter adapter;
	
	MyOrderPayResultHandler(MyOrderAdapter adapter){
		super();
		this.adapter = adapter;
	}
	
	@Override
	public void handleMessage(Message message){
		PayResult result = new PayResult((String)message.obj);
        switch (message.what)
        {        
        case 1:
            // Only status "9000" moves one order from the waiting-for-payment count to the
            // waiting-for-shipment count, and waitPayCount is kept from going below zero.
            if(result.getResultStatus().equals("9000")){
            	if(MyApplication.waitPayCount > 0)
            		MyApplication.waitPayCount--;
            	MyApplication.waitSendCount++;
            }
        	Toast.makeText(adapter.context, PayResult.statusMessages.get(result.getResultStatus()), Toast.LENGTH_SHORT).show();
        	break;
        case 2:
        	Toast.makeText(adapter.context, result.getResultStatus(), Toast.LENGTH_SHORT).show();
        	break;
        }
	}
}
