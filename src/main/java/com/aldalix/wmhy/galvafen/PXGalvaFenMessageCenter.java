/*
 * Bridges the script message layer and the GalvaFen game SDK in both directions. The Recv methods
 * read requests from script messages (mostly a JSON payload in msg.jsono) and turn them into SDK
 * calls: payment, role data reports and cloud tracking events. The Send methods wrap SDK results
 * into response messages for ScriptMessageMgr.Ins. Login and server list results are first offered
 * to the front-end page through PXMainActivity.Ins.callLoginJs. The constructor publishes the
 * instance in Ins, and PXGalvaFenSDK creates it before initializing the SDK. lastSubmitData holds
 * the latest submit payload, so SubmitDataOnLogout can report the same role again as a logout.
 */
package com.aldalix.wmhy.galvafen;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aldalix.scriptmessage.ScriptMessageMgr;
import com.aldalix.scriptmessage.galvafen.message.ReqGalvaFenCloudPostMessage;
import com.aldalix.scriptmessage.galvafen.message.ReqGalvaFenPayMessage;
import com.aldalix.scriptmessage.galvafen.message.ReqGalvaFenPayOrderMessage;
import com.aldalix.scriptmessage.galvafen.message.ReqGalvaFenPointMessage;
import com.aldalix.scriptmessage.galvafen.message.ReqGalvaFenSubmitExtraMessage;
import com.aldalix.scriptmessage.galvafen.message.ResGalvaFenAntiAddictionQueryResultMessage;
import com.aldalix.scriptmessage.galvafen.message.ResGalvaFenInitResultMessage;
import com.aldalix.scriptmessage.galvafen.message.ResGalvaFenLoginResultMessage;
import com.aldalix.scriptmessage.galvafen.message.ResGalvaFenLogoutMessage;
import com.aldalix.scriptmessage.galvafen.message.ResGalvaFenPayResultMessage;
import com.aldalix.scriptmessage.galvafen.message.ResGalvaFenServerListMessage;
import com.aldalix.utils.CommonUtils;
import com.aldalix.wmhy.GameConst;
import com.aldalix.wmhy.PXMainActivity;
import com.galvafen.sdk.GalvaFenCode;
import com.galvafen.sdk.GalvaFenGameSDK;
import com.galvafen.sdk.GalvaFenPlugins;
import com.galvafen.sdk.model.PayParams;
import com.galvafen.sdk.model.UserExtraData;
import com.galvafen.sdk.plugins.trackingio.pojo.TrackingOrder;
import com.galvafen.sdk.plugins.trackingio.pojo.TrackingPay;
import com.galvafen.sdk.plugins.trackingio.pojo.TrackingUser;

public class PXGalvaFenMessageCenter {
	/**
	 * Set by the constructor, so it stays null until an instance exists, and the most recently
	 * built instance wins.
	 */
	public static PXGalvaFenMessageCenter Ins = null;
	//缓存上次提交的用户数据信息，用于留存数据最后一次同步
	private JSONObject lastSubmitData;

	public PXGalvaFenMessageCenter() {
		Ins = this;
		
	}
	//// 来自服务器的消息 ////
	public void RecvReqGalvaFenPayMessage(ReqGalvaFenPayMessage msg) {
		CommonUtils.GalvaFenTag(GameConst.SDK_PAY_START, "调用SDK支付-开始");
		PayParams params = new PayParams();
		// Only a fixpay value of 1 marks the payment as fixed-price; any other number makes it
		// non-fixed.
		params.setFixedPay(msg.jsono.getInteger("fixpay") == 1);
		params.setProductId(msg.jsono.getInteger("productId"));
		params.setProductName(msg.jsono.getString("productName"));
		params.setProductDesc(msg.jsono.getString("productDesc"));
		params.setRatio(msg.jsono.getInteger("ratio"));
		params.setCoinName(msg.jsono.getString("coinName"));
		params.setPrice(msg.jsono.getInteger("price"));
		params.setBuyNum(msg.jsono.getInteger("buyNum"));
		params.setServerID(msg.jsono.getString("serverID"));
		params.setServerName(msg.jsono.getString("serverName"));
		params.setRoleID(msg.jsono.getString("roleID"));
		params.setRoleName(msg.jsono.getString("roleName"));
		params.setRoleLevel(msg.jsono.getString("roleLevel"));
		params.setVip(msg.jsono.getString("vip"));
		params.setOrderID(msg.jsono.getString("orderID"));
		params.setExtension(msg.jsono.getString("extension"));
		// Only the call is logged here; the outcome arrives later through onPayResult in
		// PXGalvaFenSDK, which forwards the code back to the script side.
		GalvaFenGameSDK.getInstance().pay(params);
        CommonUtils.GalvaFenTag(GameConst.SDK_PAY_COMPLETE, "调用SDK支付-完成");
	}
	
	public void RecvReqGalvaFenPayOrderMessage(ReqGalvaFenPayOrderMessage msg) {
	}

	/**
	 * 调用SDK数据上报
	 *
	 * @param msg
	 */
	public void RecvReqGalvaFenSubmitMessage(ReqGalvaFenSubmitExtraMessage msg) {
		// The payload is cached before the justupdate check, so an update-only message still
		// refreshes the role data that SubmitDataOnLogout will report later.
		lastSubmitData = msg.jsono;
		// A justupdate of "1", compared case-insensitively and read as a string, means cache only
		// and skip the SDK report. An absent or null key, or any other value, lets the report go
		// ahead.
		if (!(msg.jsono.containsKey("justupdate") && msg.jsono.get("justupdate") != null && "1".equalsIgnoreCase(msg.jsono.getString("justupdate")))) {
			// A type of 0 is never reported to the SDK. Any non-zero type is passed through as the
			// data type.
			if (msg.jsono.getInteger("type") != 0) {
				UserExtraData data = new UserExtraData();
				data.setDataType(msg.jsono.getInteger("type"));
				data.setServerID(msg.jsono.getString("serverID"));
				data.setServerName(msg.jsono.getString("serverName"));
				data.setRoleID(msg.jsono.getString("roleID"));
				data.setRoleName(msg.jsono.getString("roleName"));
				data.setRoleLevel(msg.jsono.getString("roleLevel"));
				data.setRoleCTime(msg.jsono.getInteger("roleCTime"));
				data.setRoleLevelIMTime(msg.jsono.getInteger("roleLevelIMTime"));
				data.setMoneyNum(msg.jsono.getString("money"));
				data.setVip(msg.jsono.getString("vipLevel"));
				data.setPower(msg.jsono.getString("rolePower"));
				GalvaFenGameSDK.getInstance().submitExtraData(data);
			}
		}
	}

	//云游戏打点
	public void RecvGalvaFenCloudPostMessage(ReqGalvaFenCloudPostMessage msg) {
		// cloudtype selects the tracking event: 1 is register and 2 is login (both keyed by uid),
		// 3 is an order and 4 is a payment. Any other value sends nothing.
		if (msg.cloudtype == 1) {
			TrackingUser user = new TrackingUser();
			user.setAccountId(msg.uid);
			GalvaFenPlugins.getData().setTrackingRegister(user);
		} else if (msg.cloudtype == 2) {
			TrackingUser user = new TrackingUser();
			user.setAccountId(msg.uid);
			GalvaFenPlugins.getData().setTrackingLogin(user);
		} else if (msg.cloudtype == 3) {
			// The order event carries amount, order number and extension. The pay event further
			// down carries product id, name and count instead of the extension.
			TrackingOrder order = new TrackingOrder();
			order.setCurrencyAmount(msg.money);
			order.setTransactionId(msg.orderno);
			order.setExtension(msg.ext);
			GalvaFenPlugins.getData().setTrackingOrder(order);
		} else if (msg.cloudtype == 4) {
			TrackingPay pay = new TrackingPay();
			pay.setCurrencyAmount(msg.money);
			pay.setTransactionId(msg.orderno);
			pay.setProductId(msg.productid);
			pay.setProductName(msg.productname);
			pay.setProductCount(Integer.valueOf(msg.productcount));
			GalvaFenPlugins.getData().setTrackingPay(pay);
		}
	}

	public void RecvGalvaFenPointMessage(ReqGalvaFenPointMessage msg) {
	}
	
	//// 返回服务器的消息  ////
	
	public void SendGalvaFenTokenMessage(String string, String string2) {
	}

	/**
	 * The SDK pay code is forwarded unchanged in the status field. The script side interprets
	 * success, fail, cancel or wait.
	 */
	public void SendGalvaFenPayResultMessage(int code) {
		ResGalvaFenPayResultMessage message = new ResGalvaFenPayResultMessage();
		message.status = code;
		ScriptMessageMgr.Ins.SendMessage(message);
	}

	public void SendGalvaFenLogoutMessage() {
		ResGalvaFenLogoutMessage message = new ResGalvaFenLogoutMessage();
		ScriptMessageMgr.Ins.SendMessage(message);
	}

	/**
	 * Builds the page payload with msgid 1002 and reads currflag from the SDK at send time. Only
	 * when the page rejects it does it fall back to a script message with the same fields.
	 */
	public void SendLoginResultMessage(int code, boolean isSwitch, String token) {
		JSONObject data = new JSONObject();
		data.put("msgid",1002);
		// The page takes code 0 as success, as in its other replies; the SDK's success is 1, so a
		// failed login reaches the page as the SDK's login failure code. The script fallback below
		// carries the SDK's code.
		data.put("code",code == 1 ? 0 : GalvaFenCode.CODE_LOGIN_FAIL);
		data.put("isSwitch",isSwitch);
		data.put("token",token);
		// currflag is sent as a string in both the page payload and the fallback message. Each one
		// reads it separately from the SDK.
		data.put("currflag",String.valueOf(GalvaFenGameSDK.getInstance().getCurrFlag()));

		// 无法直接交给前端页面时，改走脚本消息通道
		if(!PXMainActivity.Ins.callLoginJs(data)){
			ResGalvaFenLoginResultMessage message = new ResGalvaFenLoginResultMessage();
			message.code = code;
			message.isSwitch = isSwitch;
			message.token = token;
			message.currflag = String.valueOf(GalvaFenGameSDK.getInstance().getCurrFlag());
			ScriptMessageMgr.Ins.SendMessage(message);
		}
	}

	public void SendInitResultMessage(int code) {
		ResGalvaFenInitResultMessage message = new ResGalvaFenInitResultMessage();
		message.code = code;
		ScriptMessageMgr.Ins.SendMessage(message);
	}

	/**
	 * The SDK's server list JSON is parsed into an object and tagged with msgid 1003 and code 0
	 * before going to the page. Code is 0 here even when onServerListResult reported a failure,
	 * because both of its branches call this method.
	 */
	public void SendServerListMessage(String result) {
		JSONObject data = JSON.parseObject(result);
		data.put("msgid",1003);
		data.put("code",0);

		// 无法直接交给前端页面时，改走脚本消息通道
		if(!PXMainActivity.Ins.callLoginJs(data)){
			ResGalvaFenServerListMessage message = new ResGalvaFenServerListMessage();
			// The fallback carries the original JSON string zlib-compressed, not the tagged
			// object, so msgid and code reach only the page path.
			message.result = CommonUtils.ZlibCompress(result);
			ScriptMessageMgr.Ins.SendMessage(message);
		}
	}

	/**
	 * code is the query status and status is the SDK's middle code. onAntiAddictionResult filters
	 * which combinations arrive here.
	 */
	public void SendAntiAddictionQueryResultMessage(int code, int status) {
		ResGalvaFenAntiAddictionQueryResultMessage message = new ResGalvaFenAntiAddictionQueryResultMessage();
		message.code = code;
		message.status = status;
		ScriptMessageMgr.Ins.SendMessage(message);
	}

	/**
	 * 登出时以最后一次提交的角色数据上报登出数据，没有提交过则上报默认值
	 */
	public void SubmitDataOnLogout() {
		// Data type 4 is the logout report in both branches. With a cached payload, its server,
		// role, money, vip and power fields are reused. Without one, "0" and "无" (none)
		// placeholders are sent so a logout is still reported.
		if (lastSubmitData != null) {
			UserExtraData data = new UserExtraData();
			data.setDataType(4);
			data.setServerID(lastSubmitData.getString("serverID"));
			data.setServerName(lastSubmitData.getString("serverName"));
			data.setRoleID(lastSubmitData.getString("roleID"));
			data.setRoleName(lastSubmitData.getString("roleName"));
			data.setRoleLevel(lastSubmitData.getString("roleLevel"));
			// Read as integers from the cached JSON and passed to the same setters that take the
			// long 0L values in the default branch.
			data.setRoleCTime(lastSubmitData.getInteger("roleCTime"));
			data.setRoleLevelIMTime(lastSubmitData.getInteger("roleLevelIMTime"));
			data.setMoneyNum(lastSubmitData.getString("money"));
			data.setVip(lastSubmitData.getString("vipLevel"));
			data.setPower(lastSubmitData.getString("rolePower"));
			GalvaFenGameSDK.getInstance().submitExtraData(data);
		} else {
			UserExtraData data = new UserExtraData();
			data.setDataType(4);
			data.setServerID("0");
			data.setServerName("无");
			data.setRoleID("0");
			data.setRoleName("无");
			data.setRoleLevel("0");
			data.setRoleCTime(0L);
			data.setRoleLevelIMTime(0L);
			data.setMoneyNum("0");
			data.setVip("0");
			data.setPower("0");
			GalvaFenGameSDK.getInstance().submitExtraData(data);
		}
	}
}
