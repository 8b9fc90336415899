/*
 * Holds SDK settings as int codes and strings, with named constants for the values some fields
 * take. Fields start at set defaults: guest at SDK_SET_GUEST_OPEN, antiAddiction at
 * SDK_SET_ANTI_ADDICTION_CLOSE, installStatus at INSTALL_DEFAULT_OR_NEW and rechargeRealName at
 * PAY_AUTH_STATUS_NO_NEED. A setter later replaces these. The other ints start at 0 and the
 * strings and upgrade at null.
 */
package com.galvafen.sdk.model.bean;

public class SDKSetting {
    public static final int SETTING_SWITCH_USER_TRUE = 1;
    public static final int SDK_SET_GUEST_OPEN = 1;
    public static final int SDK_SET_GUEST_CLOSE = 0;
    /**
     * Anti-addiction takes three codes from 0 to 2; the default is 0.
     */
    public static final int SDK_SET_ANTI_ADDICTION_CLOSE = 0;
    public static final int SDK_SET_ANTI_ADDICTION_OPEN = 1;
    public static final int SDK_SET_ANTI_ADDICTION_OPEN_RULES = 2;
    public static final int SETTING_SWITCH_PAY_TRUE = 1;
    /**
     * The recharge real-name codes run from 0 to 2, and rechargeRealName starts at 0.
     */
    public static final int PAY_AUTH_STATUS_NO_NEED = 0;
    public static final int PAY_AUTH_STATUS_NOT_CLOSE = 1;
    public static final int PAY_AUTH_STATUS_CAN_CLOSE = 2;
    /**
     * installStatus is 0 by default and 1 for INSTALL_COVER.
     */
    public static final int INSTALL_DEFAULT_OR_NEW = 0;
    public static final int INSTALL_COVER = 1;

    private int um;

    private int guest = SDK_SET_GUEST_OPEN;

    private int pm;

    private String support;

    private int antiAddiction = SDK_SET_ANTI_ADDICTION_CLOSE;

    private Upgrade upgrade;

    private int installStatus = INSTALL_DEFAULT_OR_NEW;

    private int rechargeRealName = PAY_AUTH_STATUS_NO_NEED;

    private String payType;

    private String zf;


    /**
     * Every accessor returns or assigns its field directly, and no setter checks its value against
     * the constants above.
     */
    public int getAntiAddiction() {
        return antiAddiction;
    }

    public int getGuest() {
        return guest;
    }

    public int getInstallStatus() {
        return installStatus;
    }

    public String getPayType() {
        return payType;
    }

    public int getPm() {
        return pm;
    }

    public int getRechargeRealName() {
        return rechargeRealName;
    }

    public String getSupport() {
        return support;
    }

    public int getUm() {
        return um;
    }

    public Upgrade getUpgrade() {
        return upgrade;
    }

    public String getZf() {
        return zf;
    }

    public void setAntiAddiction(int antiAddiction) {
        this.antiAddiction = antiAddiction;
    }

    public void setGuest(int guest) {
        this.guest = guest;
    }

    public void setInstallStatus(int installStatus) {
        this.installStatus = installStatus;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPm(int pm) {
        this.pm = pm;
    }

    public void setRechargeRealName(int rechargeRealName) {
        this.rechargeRealName = rechargeRealName;
    }

    public void setSupport(String support) {
        this.support = support;
    }

    public void setUm(int um) {
        this.um = um;
    }

    public void setUpgrade(Upgrade upgrade) {
        this.upgrade = upgrade;
    }

    public void setZf(String zf) {
        this.zf = zf;
    }
}
