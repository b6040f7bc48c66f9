package com.dornemex.re.housekeeper.improve.common.bean;

/**
 * 社区进出状态校验
 *
 */
public class CheckCommunityPassBean {
    /**
     *  "leftInTimes": 0,
     *  "leftOutTimes": 0,
     *  "pass": true,
     *  "communityPassVo": {
     *      "roomName": "",
     *      "visitingReason": "",
     *      "type": 1
     *  }
     */
    public int leftInTimes;//剩余进次数。无剩余次数，则为0
    public int leftOutTimes;//剩余出次数。无剩余次数，则为0
    public boolean pass;//是否验证通过

    /**
     * Visitor details to show. The sample payload carries only roomName, visitingReason and type,
     * so the owner and guest fields may be missing.
     */
    public CommunityPassVo communityPassVo;

    public static class CommunityPassVo {
        public String ownerName;//业主姓名
        public String ownerPhone;//业主手机
        public String guestName;//客人姓名
        public String guestPhone;//客人手机
        public String roomName;//楼号房间号
        public String visitingReason;//访问事由
        public int type;//0：进出门请求  1：领导巡场请求
    }
}
