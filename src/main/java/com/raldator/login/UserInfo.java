/*
 * Cloud DB record for one user, keyed by uid, holding its creation date, a comma-joined list of
 * codes, a VIP end time and a token string. The three non-key text fields are annotated NotNull
 * with empty defaults and are initialised to empty values. Only uid and createDate start as null.
 */
package com.raldator.login;

import com.huawei.agconnect.cloud.database.CloudDBZoneObject;
import com.huawei.agconnect.cloud.database.Text;
import com.huawei.agconnect.cloud.database.annotations.DefaultValue;
import com.huawei.agconnect.cloud.database.annotations.NotNull;
import com.huawei.agconnect.cloud.database.annotations.PrimaryKeys;

import java.util.Date;

@PrimaryKeys({"uid"})
public final class UserInfo extends CloudDBZoneObject {

    public UserInfo() {
        super(UserInfo.class);
    }

    /**
     * 创建时间
     */
    public Date createDate;

    /**
     * uid
     */
    public String uid;

    /**
     * 优惠码（多，中间用逗号隔开）
     */
    @DefaultValue(textValue = "")
    @NotNull
    public Text goodCodes = new Text("");

    /**
     * 会员结束时间
     */
    @DefaultValue(stringValue = "")
    @NotNull
    public String vipEndTime = "";


    /**
     * token
     */
    @DefaultValue(stringValue = "")
    @NotNull
    public String tokenNum = "";


    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Text getGoodCodes() {
        return goodCodes;
    }

    // Appends instead of replacing. With no codes (null or empty), the new code becomes the whole
    // value; otherwise it is joined with a comma, so "A" followed by setGoodCodes("B") gives
    // "A,B". Duplicates are not checked, so adding "A" again gives "A,B,A".
    public void setGoodCodes(String goodCode) {
        if (goodCodes == null || goodCodes.get().isEmpty()) {
            this.goodCodes = new Text(goodCode);
        } else {
            this.goodCodes = new Text(goodCodes.get() + "," + goodCode);
        }
    }

    public String getVipEndTime() {
        return vipEndTime;
    }

    public void setVipEndTime(String vipEndTime) {
        this.vipEndTime = vipEndTime;
    }

    public String getTokenNum() {
        return tokenNum;
    }

    public void setTokenNum(String tokenNum) {
        this.tokenNum = tokenNum;
    }

    @Override
    public String toString() {
        return "UserInfo{" +
                "createDate=" + createDate +
                ", uid='" + uid + '\'' +
                ", goodCodes=" + goodCodes +
                ", vipEndTime='" + vipEndTime + '\'' +
                ", tokenNum='" + tokenNum + '\'' +
                '}';
    }
}
