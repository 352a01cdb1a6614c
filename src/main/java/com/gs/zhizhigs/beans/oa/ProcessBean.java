package com.gs.zhizhigs.beans.oa;

/**
 * One step of a circulation: who, whether it is done (isFinished 0 = still circulating), the
 * opinion and when it was given. The creator's own step has auditorUserId == createUserId.
 */
public class ProcessBean {
    private String auditorName;
    private Integer auditorUserId;
    private Integer createUserId;
    private Integer isFinished;
    private String remark;
    private String auditorTime;

    public String getAuditorName() { return auditorName; }

    public Integer getAuditorUserId() { return auditorUserId; }

    public Integer getCreateUserId() { return createUserId; }

    public Integer isFinished() { return isFinished; }

    public String getRemark() { return remark; }

    public String getAuditorTime() { return auditorTime; }
}
