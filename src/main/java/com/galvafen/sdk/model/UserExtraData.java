/*
 * Carries a role's data from the game to UserManager.submitExtraData. That method copies the
 * server, role and VIP fields into RoleInfo, overwrites the deprecated party, profession, gender
 * and friend fields with fixed defaults, forwards the object to the channel and then fills in
 * openId. The class itself is a plain holder that does no validation: every field accepts null or
 * any value, and toString renders most of them for logging.
 */
package com.galvafen.sdk.model;

/**
 * 上传用户资料
 *
 */
public class UserExtraData {

    /**
     * No code shown here checks this value; it defaults to 0 when never set.
     */
    private int dataType; // 提交数据的类型
    private String serverID;    // 服务器ID
    private String serverName; // 服务器名称
    private String roleID; // 角色ID
    private String roleName; // 角色名称
    private String roleLevel; // 角色等级
    private String vip; // 角色vip信息
    private String moneyNum; // 虚拟币
    /**
     * Both times default to 0 when never set, and no unit or ordering between them is enforced
     * here.
     */
    private long roleCTime; // 角色创建时间
    private long roleLevelIMTime; // 角色等级变化时间
    /**
     * UserManager.submitExtraData replaces the deprecated fields from here through friendList with
     * RoleInfo defaults before the channel sees them. Values a game sets on these fields are
     * therefore not forwarded.
     */
    private String professionID; //角色职业ID DEPRECATED
    private String profession;  // 角色职业名称 DEPRECATED
    private String gender;  // 角色性别 DEPRECATED
    private String partyID;  //帮派id DEPRECATED
    private String partyName;  // 帮派名称 DEPRECATED
    private String partyRoleID;  // 帮派角色ID DEPRECATED
    private String partyRoleName; // 帮派角色名称 DEPRECATED
    private String friendList; // DEPRECATED
    private String power;
    /**
     * UserManager.submitExtraData sets this from the SDK's openId only after the channel call.
     * While the channel runs, the object still holds whatever openId it had on entry.
     */
    private String openId; // sdk获取的openId

    public int getDataType() {
        return dataType;
    }

    public String getFriendList() {
        return friendList;
    }

    public String getGender() {
        return gender;
    }

    public String getMoneyNum() {
        return moneyNum;
    }

    public String getOpenId() {
        return openId;
    }

    public String getPartyID() {
        return partyID;
    }

    public String getPartyName() {
        return partyName;
    }

    public String getPartyRoleID() {
        return partyRoleID;
    }

    public String getPartyRoleName() {
        return partyRoleName;
    }

    public String getPower() {
        return power;
    }

    public String getProfession() {
        return profession;
    }

    public String getProfessionID() {
        return professionID;
    }

    public long getRoleCTime() {
        return roleCTime;
    }

    public String getRoleID() {
        return roleID;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public long getRoleLevelIMTime() {
        return roleLevelIMTime;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerID() {
        return serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public String getVip() {
        return vip;
    }

    /**
     * 设置提交数据类型
     *
     */
    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    /**
     * 设置好友列表
     */
    @Deprecated
    public void setFriendList(String friendList) {
        this.friendList = friendList;
    }

    /**
     * 设置角色性别
     */
    @Deprecated
    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * 设置角色虚拟币余额
     */
    public void setMoneyNum(String moneyNum) {
        this.moneyNum = moneyNum;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /**
     * 设置角色公会id
     */
    @Deprecated
    public void setPartyID(String partyID) {
        this.partyID = partyID;
    }

    /**
     * 设置角色公会名称
     */
    @Deprecated
    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    /**
     * 设置角色的公会职位ID
     */
    @Deprecated
    public void setPartyRoleID(String partyRoleID) {
        this.partyRoleID = partyRoleID;
    }

    /**
     * 设置角色的公会职位名称
     */
    @Deprecated
    public void setPartyRoleName(String partyRoleName) {
        this.partyRoleName = partyRoleName;
    }

    /**
     * 设置角色战力
     *
     */
    public void setPower(String power) {
        this.power = power;
    }

    /**
     * 设置角色职业名称
     */
    @Deprecated
    public void setProfession(String profession) {
        this.profession = profession;
    }

    /**
     * 设置角色职业id
     */
    @Deprecated
    public void setProfessionID(String professionID) {
        this.professionID = professionID;
    }

    /**
     * 角色创建时的时间
     */
    public void setRoleCTime(long roleCTime) {
        this.roleCTime = roleCTime;
    }

    /**
     * 设置角色ID
     *
     * @param roleID 角色ID
     */
    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    /**
     * 设置角色等级
     *
     * @param roleLevel 角色等级
     */
    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    /**
     * 角色等级变化时的时间
     */
    public void setRoleLevelIMTime(long roleLevelIMTime) {
        this.roleLevelIMTime = roleLevelIMTime;
    }

    /**
     * 设置角色名
     *
     * @param roleName 角色名称
     */
    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    /**
     * 设置服务器ID
     *
     * @param serverID 服务器ID
     */
    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    /**
     * 设置服务器名称
     */
    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    /**
     * 设置角色VIP等级
     */
    public void setVip(String vip) {
        // This value is copied into RoleInfo on submission, and PayManager.pay later places it on
        // every payment.
        this.vip = vip;
    }

    /**
     * Builds "[name:value , ...]" from 19 entries, each followed by " , ", so the output ends with
     * " , ]". Null strings print as "null", and friendList is the one field left out. For example,
     * an object with only dataType set to 2 starts "[dataType:2 , serverID:null , " and ends
     * "openId:null , ]".
     */
    @Override
    public String toString() {
        // The array size must match the number of entries assigned below; adding a field without
        // enlarging the array throws ArrayIndexOutOfBoundsException.
        String[] fields = new String[19];
        fields[0] = "dataType:" + dataType + " , ";
        fields[1] = "serverID:" + serverID + " , ";
        fields[2] = "serverName:" + serverName + " , ";
        fields[3] = "roleID:" + roleID + " , ";
        fields[4] = "roleName:" + roleName + " , ";
        fields[5] = "roleLevel:" + roleLevel + " , ";
        fields[6] = "moneyNum:" + moneyNum + " , ";
        fields[7] = "roleCTime:" + roleCTime + " , ";
        fields[8] = "roleLevelIMTime:" + roleLevelIMTime + " , ";
        fields[9] = "professionID:" + professionID + " , ";
        fields[10] = "profession:" + profession + " , ";
        fields[11] = "gender:" + gender + " , ";
        fields[12] = "power:" + power + " , ";
        fields[13] = "vip:" + vip + " , ";
        fields[14] = "partyID:" + partyID + " , ";
        fields[15] = "partyName:" + partyName + " , ";
        fields[16] = "partyRoleID:" + partyRoleID + " , ";
        fields[17] = "partyRoleName:" + partyRoleName + " , ";
        fields[18] = "openId:" + openId + " , ";

        String value = "[";
        // Each += creates a new String, which is a small cost with 19 short entries.
        for (String field : fields) {
            value += field;
        }
        value += "]";

        return value;
    }
}
