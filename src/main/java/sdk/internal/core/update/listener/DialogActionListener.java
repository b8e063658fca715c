/*
 * Callback for dialog actions; UpdateDialog sends 0 for update and 1 for close.
 */
package sdk.internal.core.update.listener;

/**
 * 更新弹窗对话框行为交互监听器
 */
public interface DialogActionListener {
    void onAction(int tag);
}
