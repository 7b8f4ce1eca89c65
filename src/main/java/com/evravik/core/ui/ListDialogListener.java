package com.evravik.core.ui;

/**
 * 列表对话框的选择回调
 */
public interface ListDialogListener {
    /**
     * position 为所选项在列表中的下标，从 0 开始
     */
    public void onItemSelected(int position);
}
