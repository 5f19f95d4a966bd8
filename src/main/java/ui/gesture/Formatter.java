package ui.gesture;

/**
 * 格式化回调接口
 */
public interface Formatter {

    /**
     * 将浮点数格式化为字符串
     *
     * @param value 浮点数
     * @return 字符串
     */
    String format(float value);
}
