/*
 * Carries one circulation between screens as a Serializable bean with private fields behind
 * getters and setters. Every field is a boxed type, so any of them may be null when the server
 * leaves it out, and a caller that unboxes a numeric field to int must check for null first. The
 * image and file fields are single strings that hold several urls, which callers split on ",".
 */
package com.gs.zhizhigs.beans.oa;

import java.io.Serializable;

/**
 * One circulation (process instance) as the list and get endpoints answer it. Images and files
 * are urls joined by ",".
 */
public class OAMarkBean implements Serializable {
    /**
     * Boxed, so a missing id reads as null rather than 0.
     */
    private Integer id;
    private Integer createUserId;
    private String createUserName;
    private Integer departmentID;
    private String departmentName;
    private Integer enabledMark;
    /** A MarkStatusType value. */
    private Integer isFinished;
    private String processInstanceTitle;
    private String processInstanceContent;
    /**
     * Kept as the text the server sends; nothing here parses it.
     */
    private String createTime;
    /**
     * Splitting on "," gives one url per entry, e.g. "a.jpg,b.jpg" gives two entries.
     */
    private String processInstanceImg;
    /**
     * Same comma-joined form as processInstanceImg.
     */
    private String processInstanceFile;

    public Integer getId() { return id; }

    public void setId(Integer id) { this.id = id; }

    public Integer getCreateUserId() { return createUserId; }

    public void setCreateUserId(Integer createUserId) { this.createUserId = createUserId; }

    public String getCreateUserName() { return createUserName; }

    public void setCreateUserName(String createUserName) { this.createUserName = createUserName; }

    public Integer getDepartmentID() { return departmentID; }

    public void setDepartmentID(Integer departmentID) { this.departmentID = departmentID; }

    public String getDepartmentName() { return departmentName; }

    public void setDepartmentName(String departmentName) { this.departmentName = departmentName; }

    public Integer getEnabledMark() { return enabledMark; }

    public void setEnabledMark(Integer enabledMark) { this.enabledMark = enabledMark; }

    /**
     * Returns the boxed Integer, so unboxing a missing value throws; JavaBeans introspection does
     * not treat an isX method that returns Integer as a getter.
     */
    public Integer isFinished() { return isFinished; }

    /**
     * Pairs with isFinished() and stores the value as given, e.g.
     * MarkStatusType.TYPE_FINISH.getValue(), which is 1.
     */
    public void setFinished(Integer finished) { this.isFinished = finished; }

    public String getProcessInstanceTitle() { return processInstanceTitle; }

    public void setProcessInstanceTitle(String processInstanceTitle) { this.processInstanceTitle = processInstanceTitle; }

    public String getProcessInstanceContent() { return processInstanceContent; }

    public void setProcessInstanceContent(String processInstanceContent) { this.processInstanceContent = processInstanceContent; }

    public String getCreateTime() { return createTime; }

    public void setCreateTime(String createTime) { this.createTime = createTime; }

    public String getProcessInstanceImg() { return processInstanceImg; }

    public void setProcessInstanceImg(String processInstanceImg) { this.processInstanceImg = processInstanceImg; }

    public String getProcessInstanceFile() { return processInstanceFile; }

    public void setProcessInstanceFile(String processInstanceFile) { this.processInstanceFile = processInstanceFile; }
}
