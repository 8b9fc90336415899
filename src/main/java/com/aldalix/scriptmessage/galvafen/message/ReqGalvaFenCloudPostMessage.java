/*
 * Carries nine order and product fields as a script message. getJsonObject copies every public
 * field into a new JSONObject under a key spelled like the field, and setJsonObject reads the same
 * keys back, so a new field needs a line in both methods.
 */
package com.aldalix.scriptmessage.galvafen.message;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.aldalix.scriptmessage.ScriptMessage;

public class ReqGalvaFenCloudPostMessage extends ScriptMessage{

	public int cloudtype;
	public String uid;
	public String orderno;
	public int money;
	public String currtype;
	public String productname;
	public String productcount;
	public String productid;
	public String ext;

	@Override
	public int getId() {
		return 101220;
	}

	@Override
	protected JSONObject getJsonObject() {
		JSONObject object = new JSONObject();
		object.put("cloudtype", cloudtype);
		object.put("uid", uid);
		object.put("orderno", orderno);
		object.put("money", money);
		object.put("currtype", currtype);
		object.put("productname", productname);
		object.put("productcount", productcount);
		object.put("productid", productid);
		object.put("ext", ext);
		return object;
	}
	
	@Override
	public void setJsonObject(JSONObject object) {
		try {
			// A missing key leaves 0 in the int fields and null in the string fields, because
			// getIntValue defaults to 0 and getString returns null.
			cloudtype = object.getIntValue("cloudtype");
			uid = object.getString("uid");
			orderno = object.getString("orderno");
			money = object.getIntValue("money");
			currtype = object.getString("currtype");
			productname = object.getString("productname");
			productcount = object.getString("productcount");
			productid = object.getString("productid");
			ext = object.getString("ext");
		} catch (JSONException e) {
			// A parse failure is only logged. Fields assigned before the failing key keep their
			// new values, and the rest keep their old ones.
			e.printStackTrace();
		}
	}
}
