package com.gs.zhizhigs.beans.oa;

/**
 * A circulation's state (OAMarkBean.isFinished): still circulating, finished, or closed.
 */
public enum MarkStatusType {
    TYPE_MARKING(0),
    TYPE_FINISH(1),
    TYPE_CLOSE(2);

    private final int value;

    MarkStatusType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
